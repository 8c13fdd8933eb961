/*
 * Changes a room's custom mic name and image through RoomFileModel, reporting outcomes to
 * MicBackgroundView. Each method passes its key back to the view on success; on failure it picks a
 * toast by error code, then tells the view the request finished. Both methods share
 * showForbiddenToast for code 40056.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.MicBackgroundView;
import com.jalvetor.mutter.ui.room.model.RoomFileModel;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.ToastHelper;

import java.io.File;

public class RoomCustomPresenter extends BasePresenter<MicBackgroundView> {
    private final RoomFileModel model = new RoomFileModel();

    public RoomCustomPresenter(MicBackgroundView view) {
        super(view);
    }

    // The ban duration comes back either as an integer or as a decimal string
    private void showForbiddenToast(ApiException e) {
        try {
            // A payload of "3600" parses as a long; "3600.0" fails here and is retried below as a
            // double truncated to 3600; if both fail, including for a null payload, no toast is
            // shown.
            ToastHelper.showShort("你的房间因为违规，自定义功能已经被封禁，封禁时长" + DateUtils.formatTimeSpan(Long.parseLong(e.getPayload().toString())));
        } catch (Exception ex) {
            try {
                ToastHelper.showShort("你的房间因为违规，自定义功能已经被封禁，封禁时长" + DateUtils.formatTimeSpan((long) Double.parseDouble(e.getPayload().toString())));
            } catch (Exception ex1) {
            }
        }
    }

    /**
     * The key is not sent to the model; it is only handed back to onNicknameUpdated.
     */
    public void updateNickname(int roomId, int sex, int index, String name, int key) {
        model.submitRoomOption(roomId, sex, index, name, new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                notifyViews(view -> view.onNicknameUpdated(key));
            }

            @Override
            public void onFailure(ApiException e) {
                // Each failure shows at most one toast: specific texts for 40055 and 40045, the
                // ban toast for 40056 (which may show nothing), otherwise the generic text with
                // the code appended.
                switch (e.getCode()) {
                    case 40055:
                        ToastHelper.showShort("自定义名称不可用");
                        break;
                    case 40045:
                        ToastHelper.showResShort(R.string.room_bg_too_large);
                        break;
                    case 40056:
                        showForbiddenToast(e);
                        break;
                    default:
                        ToastHelper.showShort("麦位名称修改失败:" + e.getCode());
                        break;
                }
                // Runs after every failure branch, whereas success calls only onNicknameUpdated.
                notifyViews(view -> view.onNicknameRequestFinished());
            }
        });
    }

    public void uploadCustomImage(int roomId, String filePath, int sex, File file, int key) {
        model.uploadFile(roomId, filePath, sex, file, new ApiObserver() {
            @Override
            public void onSuccess(Object o) {
                notifyViews(view -> view.onImageUploaded(key));
            }

            @Override
            public void onFailure(ApiException e) {
                // Unlike updateNickname, 40045 has no case here and falls through to the default
                // toast with its code.
                switch (e.getCode()) {
                    case 40055:
                        ToastHelper.showShort("自定义图不可用");
                        break;
                    case 40056:
                        showForbiddenToast(e);
                        break;
                    default:
                        ToastHelper.showShort("麦位图修改失败，请重新上传:" + e.getCode());
                        break;
                }
                notifyViews(view -> view.onImageRequestFinished());
            }
        });
    }
}
