/*
 * An image view that shows a gender icon, or hides itself, depending on an integer code.
 */
package com.jalvetor.mutter.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.jalvetor.mutter.R;

public class GenderView extends AppCompatImageView {



    public GenderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GenderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 1 shows the male icon and 2 the female icon; any other value sets GONE, so the view takes no
     * space in the layout.
     */
    public void setSex(int sex){
        if (sex==1){
            setImageResource(R.mipmap.ic_male);
            setVisibility(VISIBLE);
        }else if (sex==2){
            setImageResource(R.mipmap.ic_female);
            setVisibility(VISIBLE);
        }else {
            setVisibility(GONE);
        }

    }


}
