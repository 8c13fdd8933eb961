/*
 * Fills a shop section header from an item's grade. It indents the level image by a margin that
 * depends on screen width, then picks the label and image for grades 0 to 3. ButterKnife fills the
 * two view fields in the constructor, so they are set before bindData can run.
 */
package com.jalvetor.mutter.ui.purchase.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.utils.DisplayUtils;

public class ShopHeaderHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_dress_level)
    ImageView ivDressLevel;

    @BindView(R.id.tv_dress_level)
    TextView tvDressLevel;

    public ShopHeaderHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(ShopInfoPurBean bean) {
        // The cast requires the image's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivDressLevel.getLayoutParams();
        // Splits the width left over after 300dp into sixths. On a 1080px screen at density 3,
        // 300dp is 900px, so the margin is (1080 - 900) / 6 = 30px.
        layoutParams.leftMargin = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(300.0F)) / 6;
        ivDressLevel.requestLayout();
        // Any other grade matches no case, so a recycled header keeps its previous text and image.
        switch (bean.getGrade()) {
            case 0:
                tvDressLevel.setText("兑换专区");
                ivDressLevel.setImageResource(R.mipmap.img_level_a);
                break;
            case 1:
                tvDressLevel.setText(R.string.level_b);
                ivDressLevel.setImageResource(R.mipmap.img_level_b);
                break;
            case 2:
                tvDressLevel.setText(R.string.level_c);
                ivDressLevel.setImageResource(R.mipmap.img_level_c);
                break;
            case 3:
                tvDressLevel.setText(R.string.level_sp);
                ivDressLevel.setImageResource(R.mipmap.img_level_sp);
                break;
        }
    }
}
