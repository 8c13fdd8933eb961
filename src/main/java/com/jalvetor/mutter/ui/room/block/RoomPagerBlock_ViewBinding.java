/*
 * Binds the ViewPager of a RoomPagerBlock to its field on construction and nulls it on unbind; a
 * second unbind throws.
 */
package com.jalvetor.mutter.ui.room.block;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvetor.mutter.R;

public class RoomPagerBlock_ViewBinding implements Unbinder {
    private RoomPagerBlock target;

    @UiThread
    public RoomPagerBlock_ViewBinding(RoomPagerBlock roomPagerBlock, View view) {
        this.target = roomPagerBlock;
        // The layout must hold mViewPager as a ViewPager, or this lookup throws with the field
        // name in its message.
        roomPagerBlock.mViewPager = Utils.findRequiredViewAsType(view, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        RoomPagerBlock roomPagerBlock = this.target;
        if (roomPagerBlock == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        roomPagerBlock.mViewPager = null;
    }
}
