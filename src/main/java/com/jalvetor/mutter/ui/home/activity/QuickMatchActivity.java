/*
 * Screen that looks up a room for the user and sends them into it. startQuickMatch creates the
 * home view model and observes its room result. It then posts loadHomeRooms to run after 500 ms. A
 * returned room opens a password dialog when the room is locked and belongs to another user, and
 * otherwise routes straight in. An empty result shows a message and closes the screen. onDestroy
 * cancels the delayed load if it has not run yet.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.ui.home.viewmodel.HomeViewModel;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.dialog.LockRoomDialog;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.ViewClickUtils;
import io.reactivex.functions.Consumer;

public class QuickMatchActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Set in startQuickMatch before the delayed runnable that reads it is posted.
     */
    private HomeViewModel viewModel;


    /**
     * Kept in a field so onDestroy can cancel the pending load.
     */
    Handler handler3;

    /**
     * 开始快速匹配
     */
    void startQuickMatch() {
        //快速匹配
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // Bound to this activity's lifecycle, so updates arrive only while it is started and stop
        // after destroy.
        viewModel.getRoomLiveData().observe(this, new Observer<BaseBean<Room>>() {
            @Override
            public void onChanged(BaseBean<Room> roomBaseBean) {
                // A null result is ignored and the screen stays open.
                if (roomBaseBean == null) {
                    return;
                }
                Room room = roomBaseBean.dataInfo;
                if (room != null) {
                        // 加锁且不是自己的房间时先输入密码
                        if (room.getPwStatus() == 1 && room.getUid() != LoginManager.getInstance().getUser().uid) {
                            new LockRoomDialog(QuickMatchActivity.this)
                                    .setListener(new LockRoomDialog.OnCodeEnteredListener() {
                                        @Override
                                        public void onCodeEntered(String password) {
                                            // The typed password is passed to the router with the
                                            // room's number and type.
                                            AppRouter.enterRoomChecked(QuickMatchActivity.this, room.getRoomNo(), room.getRoomType(), password, "",true);
                                        }
                                    })
                                    .setConfirmText(R.string.call_confirm)
                                    .show();
                        } else {
                            AppRouter.enterRoomChecked(QuickMatchActivity.this, room.getRoomNo(), room.getRoomType(), "", "",true);
                        }
                } else {
                    // retMsg is shown when present; a null or empty message falls back to the
                    // generic room-state string.
                    if (!TextUtils.isEmpty(roomBaseBean.retMsg)) {
                        ToastHelper.showShort(roomBaseBean.retMsg);
                    } else {
                        ToastHelper.showShort(getString(R.string.room_state));
                    }
                    // Only the no-room branch closes the screen.
                    finish();
                }
            }
        });

        handler3 = new Handler();
        handler3.postDelayed(new Runnable() {
            public void run() {
                // The user may leave within the 500 ms delay, so the load is skipped once the
                // activity is finishing or destroyed.
                if (ActivityUtils.isFinishingOrDestroyed(QuickMatchActivity.this)) {
                    return;
                }
                viewModel.loadHomeRooms();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler3 != null) {
            // A null token removes every pending callback, so the delayed load cannot run after
            // destruction.
            handler3.removeCallbacksAndMessages(null);
            handler3 = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        // The observer is registered before the load is scheduled.
        startQuickMatch();

        // The back icon goes through the throttled click helper and then runs the normal back
        // handling.
        ViewClickUtils.setThrottledClick(ivBack, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                onBackPressed();
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This layout must contain iv_back, because the view binding requires it.
        return R.layout.activity_quick_match;
    }
}
