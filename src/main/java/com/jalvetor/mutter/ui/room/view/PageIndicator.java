/*
 * Builds a row of dot images in a given LinearLayout and highlights the dot that matches the
 * ViewPager's selected page. The constructor adds count square dots with the given side margins
 * and marks the first as selected; onPageSelected then resets the background of every dot.
 * Positions are taken modulo count, so a pager with more pages than dots wraps around the
 * indicator. It only reacts once added to a ViewPager as a page change listener.
 */
package com.jalvetor.mutter.ui.room.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class PageIndicator implements ViewPager.OnPageChangeListener {

    private int count;
    private List<ImageView> dots;
    private int selectedDrawableRes;
    private int unselectedDrawableRes;

    public PageIndicator(Context context, LinearLayout linearLayout, int count, int height,
                         int margin,
                         @DrawableRes int selectedDrawableRes,
                         @DrawableRes int unselectedDrawableRes) {
        this.count = count;
        dots = new ArrayList<>();

        this.selectedDrawableRes = selectedDrawableRes;
        this.unselectedDrawableRes = unselectedDrawableRes;

        for (int i = 0; i < this.count; i++) {
            ImageView dot = new ImageView(context);
            // Width and height are both set to height below, so each dot is square.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            llp.leftMargin = margin;
            llp.rightMargin = margin;
            llp.height = height;
            llp.width = height;
            // 默认选中第一张
            if (i == 0) {
                dot.setBackgroundResource(this.selectedDrawableRes);
            } else {
                dot.setBackgroundResource(this.unselectedDrawableRes);
            }
            linearLayout.addView(dot, llp);
            dots.add(dot);
        }
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < count; i++) {
            // The modulo maps pages past the last dot back onto the row, e.g. count 3 and position
            // 7 select dot 1; with count 0 the loop body never runs, so the modulo is never
            // evaluated.
            if (position % count == i) {
                dots.get(i).setBackgroundResource(selectedDrawableRes);
            } else {
                dots.get(i).setBackgroundResource(unselectedDrawableRes);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
