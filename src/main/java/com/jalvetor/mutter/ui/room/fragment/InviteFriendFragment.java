/*
 * Lays out the invite-friends screen from a single RoomInviteBlock module using ConstraintSet
 * rules. createModules builds the block and keeps it in a field. applyConstraints compares the
 * fragment it is given against that field and pins the block's view to the parent top. The two
 * init hooks do nothing.
 */
package com.jalvetor.mutter.ui.room.fragment;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.base.fragment.DebrisFragment;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.block.RoomInviteBlock;
import com.jalvetor.mutter.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendFragment extends DebrisFragment<RoomActivity> {

    RoomInviteBlock inviteBlock;

    @Override
    @NonNull
    protected List<BaseFragment2> createModules() {
        // Kept in the field so that applyConstraints can recognise this same instance with equals.
        inviteBlock = new RoomInviteBlock();

        List<BaseFragment2> list = new ArrayList<>();
        list.add(inviteBlock);

        return list;
    }

    @Override
    protected void applyConstraints(BaseFragment2 fragment, ConstraintSet constraintSet, int id,
            int visibility) {
        // ：专用于邀请好友,配置对应业务的约束关系

        if (fragment.equals(inviteBlock)) {
            // Only the top edge is tied here, with a margin of dpToPx(76); no horizontal anchor is
            // set.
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
