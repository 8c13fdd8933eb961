/*
 * Lays out the room user panel from a single RoomUserBlock module using ConstraintSet rules.
 * createModules builds the block and keeps it in userBlock. applyConstraints matches the fragment
 * it is given against that field and places it dpToPx(76) below the parent top. beforeInit and
 * afterInit are empty.
 */
package com.jalvetor.mutter.ui.room.fragment;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.base.fragment.DebrisFragment;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.block.RoomUserBlock;
import com.jalvetor.mutter.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomHomeUserFragment extends DebrisFragment<RoomActivity> {

    RoomUserBlock userBlock;
    @Override
    @NonNull
    protected List<BaseFragment2> createModules() {
        userBlock = new RoomUserBlock();
        List<BaseFragment2> list = new ArrayList<>();
        list.add(userBlock);
        return list;
    }

    @Override
    protected void applyConstraints(BaseFragment2 fragment, ConstraintSet constraintSet, int id,
                                    int visibility) {
        // Any other fragment gets no constraints; userBlock must already be set by createModules
        // for this to match.
        if (fragment.equals(userBlock)) {
            constraintSet.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.setMargin(id, ConstraintSet.TOP, DisplayUtils.dpToPx(76));
        }
    }

    @Override
    protected void beforeInit() {

    }

    @Override
    protected void afterInit() {

    }
}
