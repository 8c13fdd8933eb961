/*
 * Binds one room entry of the home list to a reused row and routes taps on that row into the room.
 * The constructor stores the source type and the hot-value mode, then ButterKnife fills the view
 * fields. bind picks one of two layouts by useCustomizedCover. It then sets the door art, host,
 * title, online badge, red-pack animation, state label and tag, and finally installs a throttled
 * click. A tap goes through onRoomClick, which either opens a password dialog whose confirm calls
 * enterRoom, or enters the room directly.
 */
package com.jalvetor.mutter.ui.home.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.bean.HouseTypeTagItemBean;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.room.dialog.LockRoomDialog;
import com.jalvetor.mutter.utils.AppRouter;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.Random;

//房间信息holder
public class RoomInfoHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.onlineNum)
    TextView mOnlineNum;
    @BindView(R.id.onlineNumDes)
    TextView mOnlineNumDes;
    @BindView(R.id.door_static)
    ImageView mDoorStatic;
    @BindView(R.id.door_dynamic)
    SVGAImageView mDoorDynamic;
    @BindView(R.id.lock)
    ImageView mLock;
    @BindView(R.id.room_name)
    TextView mRoomName;
    @BindView(R.id.room_tag)
    TextView mRoomTag;
    @BindView(R.id.room_state)
    TextView mRoomState;
    @BindView(R.id.room_online_num_state)
    ImageView mRoomOnlineNumState;
    @BindView(R.id.container)
    RelativeLayout mContainer;

    @BindView(R.id.headPic)
    AvatarView headPic;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.lv_red)
    LottieAnimationView lvRed;
    @BindView(R.id.v_name)
    View vwName;

    @BindView(R.id.fy_bottom)
    ConstraintLayout clBottom;
    @BindView(R.id.tv_roomName)
    TextView roomName;
    @BindView(R.id.hot_value)
    TextView roomHotValue;
    @BindView(R.id.hot_icon)
    ImageView roomHotIcon;
    @BindView(R.id.room_flag)
    TextView roomFlag;
    @BindView(R.id.room_flag_layout)
    LinearLayout roomFlagLayout;

    /**
     * Context of the item view, used for colors, the password dialog and room routing.
     */
    private Context mContext;
    //来源：1派对 2搜索 3关注
    private int mSourceType = 0;
    /**
     * When true, bind shows the room's own hot text; otherwise it shows a value derived from the
     * online count.
     */
    private boolean mUseRealHot;

    public RoomInfoHolder(@NonNull View itemView, int sourceType, boolean useRealHot) {
        super(itemView);
        mSourceType = sourceType;
        mUseRealHot = useRealHot;
        mContext = itemView.getContext();
        // Fills every @BindView field; bind relies on all of them being non-null.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Rows are reused, so every branch sets the visibility of each view it touches instead of
     * relying on the layout defaults. audioRoomInfo must be non-null; its curUser and roomTitle
     * may be null, and its tagIds may be null or empty.
     */
    public void bind(RoomsInfo.AudioRoomInfo audioRoomInfo) {
        // Standard layout: door art, host avatar and name, lock and tag, with the bottom cover bar
        // hidden and its background cleared.
        if (!audioRoomInfo.useCustomizedCover) {
            clBottom.setVisibility(View.GONE);
            clBottom.setBackgroundResource(0);
            mRoomName.setVisibility(View.VISIBLE);
            headPic.setVisibility(View.VISIBLE);
            mRoomName.setVisibility(View.VISIBLE);
            vwName.setVisibility(View.VISIBLE);
            roomFlagLayout.setVisibility(View.VISIBLE);

            tvName.setTextColor(mContext.getResources().getColor(R.color.FFDCE6));
            mRoomName.setTextColor(mContext.getResources().getColor(R.color.FFFFFF));
            // Stops any door animation left from the previously bound row before choosing which
            // door view to show.
            mDoorDynamic.stopAnimation(true);
            // doorId 0 hides both door views, as does an id for which the goods cache returns
            // null.
            if (audioRoomInfo.doorId == 0) {
                mDoorStatic.setVisibility(View.GONE);
                mDoorDynamic.setVisibility(View.GONE);
            } else {
                GoodsItemBean itemBean = GoodsDownloadManager.getInstance().findGoodsById(String.valueOf(audioRoomInfo.doorId));
                if (itemBean == null) {
                    // 找不到门的商品信息
                    mDoorStatic.setVisibility(View.GONE);
                    mDoorDynamic.setVisibility(View.GONE);
                } else {
                    // Grades 1 and 3 switch the host name and title from the light colors set
                    // above to black_80; other grades keep them.
                    if (itemBean.grade == 1 ||
                            itemBean.grade == 3) {
                        tvName.setTextColor(mContext.getResources().getColor(R.color.black_80));
                        mRoomName.setTextColor(mContext.getResources().getColor(R.color.black_80));
                    }
                    // Without an animation a static image is shown, loading .gif resources as GIF
                    // and anything else with door_default as fallback; with one, the SVGA view
                    // plays it by the door id.
                    if (TextUtils.isEmpty(itemBean.animation)) {
                        mDoorStatic.setVisibility(View.VISIBLE);
                        mDoorDynamic.setVisibility(View.GONE);
                        if (itemBean.resource.endsWith(".gif")) {
                            ImageLoader.loadGifCenterCrop(mDoorStatic.getContext(), mDoorStatic, UrlResolver.toImageUrl(itemBean.resource));
                        } else {
                            ImageLoader.loadImageWithFallback(mDoorStatic.getContext(), mDoorStatic, UrlResolver.toImageUrl(itemBean.resource), R.mipmap.door_default);
                        }
                    } else {
                        mDoorStatic.setVisibility(View.GONE);
                        mDoorDynamic.setVisibility(View.VISIBLE);
                        SvgaUtils.loadGoodsAnimation(mDoorDynamic, String.valueOf(audioRoomInfo.doorId));
                    }
                }
            }

            // Without a current user the avatar and name are blanked so a reused row does not keep
            // the previous host.
            if (audioRoomInfo.curUser != null) {
                headPic.setAvatarAndHeadgear(audioRoomInfo.curUser.avatar, audioRoomInfo.curUser.status,
                        audioRoomInfo.curUser.hatId, audioRoomInfo.curUser.sex);
                tvName.setText(audioRoomInfo.curUser.userName);
            } else {
                headPic.setStaticAvatar("", 0, 0);
                tvName.setText("");
            }

            // pwStatus 1 shows the lock icon; the same value makes onRoomClick ask for a password.
            mLock.setVisibility(audioRoomInfo.pwStatus == 1 ? View.VISIBLE : View.GONE);
            // Newlines are stripped so the title stays on one line, e.g. "Chat\nRoom" becomes
            // "ChatRoom".
            if (!TextUtils.isEmpty(audioRoomInfo.roomTitle)) {
                mRoomName.setText(audioRoomInfo.roomTitle.replace("\n", ""));
            } else {
                mRoomName.setText("");
            }
        } else {
            // Custom cover layout: the bottom bar carries the title and hot value, the static door
            // view is reused to show the cover image, and the avatar, name and flag row are
            // hidden.
            clBottom.setVisibility(View.VISIBLE);
            clBottom.setBackgroundResource(R.drawable.bg_img_room_item);
            mDoorStatic.setVisibility(View.VISIBLE);
            mDoorDynamic.setVisibility(View.GONE);
            mRoomName.setVisibility(View.GONE);
            headPic.setVisibility(View.GONE);
            headPic.setStaticAvatar("", 0, 0);
            mRoomName.setVisibility(View.GONE);
            vwName.setVisibility(View.GONE);
            roomFlagLayout.setVisibility(View.GONE);

            if (mUseRealHot) {
                roomHotValue.setText(audioRoomInfo.hot);
            } else {
                // Derived hot value: onlineCount times 10 plus 1 to 10, e.g. 5 online gives 51 to
                // 60, with a new value on each bind.
                int hot = audioRoomInfo.onlineCount * 10 + new Random().nextInt(10) + 1;
                roomHotValue.setText(String.valueOf(hot));
            }

            if (!TextUtils.isEmpty(audioRoomInfo.roomTitle)) {
                roomName.setText(audioRoomInfo.roomTitle.replace("\n", ""));
            } else {
                roomName.setText("");
            }
            // Loads customizedCover into mDoorStatic, which was made visible above.
            ImageLoader.loadConvertedImage(mDoorStatic.getContext(), mDoorStatic,
                UrlResolver.toImageUrl(audioRoomInfo.customizedCover));
        }
        mOnlineNum.setText(String.valueOf(audioRoomInfo.onlineCount));
        // Badge for standard layouts only: room_hot at 10 or more online, room_single at exactly
        // 1, none for 0 or 2 to 9. Later steps may still hide it.
        if (audioRoomInfo.useCustomizedCover) {
            mRoomOnlineNumState.setVisibility(View.GONE);
        } else {
            if (audioRoomInfo.onlineCount >= 10) {
                mRoomOnlineNumState.setVisibility(View.VISIBLE);
                mRoomOnlineNumState.setImageResource(R.mipmap.room_hot);
            } else if (audioRoomInfo.onlineCount == 1) {
                mRoomOnlineNumState.setVisibility(View.VISIBLE);
                mRoomOnlineNumState.setImageResource(R.mipmap.room_single);
            } else {
                mRoomOnlineNumState.setVisibility(View.GONE);
            }
        }

        // Runs after the badge is set so that a red pack hides it. The Lottie view is cancelled
        // before loading so the previous row's animation stops, and repeat count -1 loops it
        // indefinitely. Without a red pack the animation is cancelled and the view hidden.
        if (audioRoomInfo.redPack > 0) {
            mRoomOnlineNumState.setVisibility(View.GONE);
            lvRed.setVisibility(View.VISIBLE);
            lvRed.cancelAnimation();
            lvRed.setImageAssetsFolder("homeredpack/images/");
            lvRed.setAnimation("homeredpack/data.json");
            lvRed.playAnimation();
            lvRed.setRepeatCount(-1);
        } else {
            lvRed.cancelAnimation();
            lvRed.setVisibility(View.GONE);
        }

        if (audioRoomInfo.useCustomizedCover) {
            mRoomState.setVisibility(View.GONE);
        } else {
            mRoomState.setVisibility(View.VISIBLE);
            // Statuses 1, 3, 4 and 5 show a fixed label. Status 2 shows the one-on-one label
            // formatted with "男" for sex 1 or "女" for sex 2, and is hidden for other sexes or when
            // there is no current user. Any other status hides the label.
            switch (audioRoomInfo.roomCurrentStatus) {
                case 1:
                    mRoomState.setText(CommonUtils.getString(R.string.room_state_subject));
                    break;
                case 3:
                    mRoomState.setText(CommonUtils.getString(R.string.room_state_auction));
                    break;
                case 4:
                    mRoomState.setText(CommonUtils.getString(R.string.room_state_nominate));
                    break;
                case 2:
                    if (audioRoomInfo.curUser == null) {
                        mRoomState.setText("");
                        mRoomState.setVisibility(View.GONE);
                    } else {
                        if (audioRoomInfo.curUser.sex == 1) {
                            mRoomState.setText(String.format(CommonUtils.getString(R.string.room_state_one_on_one), "男"));
                        } else if (audioRoomInfo.curUser.sex == 2) {
                            mRoomState.setText(String.format(CommonUtils.getString(R.string.room_state_one_on_one), "女"));
                        } else {
                            mRoomState.setVisibility(View.GONE);
                            mRoomState.setText("");
                        }
                    }
                    break;
                case 5:
                    mRoomState.setText(CommonUtils.getString(R.string.room_state_talent));
                    break;
                default:
                    mRoomState.setVisibility(View.GONE);
                    mRoomState.setText("");
                    break;
            }
        }

        // Applied after the status switch so it overrides it: roomType 2 always hides the online
        // badge. With exactly 2 online it shows room_guardian in the state label, even on
        // custom-cover rows where the label was hidden.
        if (audioRoomInfo.roomType == 2) {
            mRoomOnlineNumState.setVisibility(View.GONE);
            if (audioRoomInfo.onlineCount == 2) {
                mRoomState.setVisibility(View.VISIBLE);
                mRoomState.setText(CommonUtils.getString(R.string.room_guardian));
            }
        }
        // Only the first tag id is used, looked up together with the room type. An unknown tag
        // hides both tag views; roomFlag shows only on custom-cover rows.
        if (audioRoomInfo.tagIds == null || audioRoomInfo.tagIds.size() == 0) {
            mRoomTag.setVisibility(View.GONE);
            roomFlag.setVisibility(View.GONE);
        } else {
            Integer roomTagId = audioRoomInfo.tagIds.get(0);
            HouseTypeTagItemBean.TagInfoBeansBean tagItem = GoodsDownloadManager.getInstance()
                .findRoomTag(audioRoomInfo.roomType, String.valueOf(roomTagId));
            if (tagItem == null) {
                mRoomTag.setVisibility(View.GONE);
                roomFlag.setVisibility(View.GONE);
            } else {
                mRoomTag.setVisibility(View.VISIBLE);
                tagItem.setItemBg(mRoomTag);
                mRoomTag.setText(tagItem.getName());
                if (audioRoomInfo.useCustomizedCover) {
                    roomFlag.setVisibility(View.VISIBLE);
                    tagItem.setRoomFlagBg(roomFlag);
                    roomFlag.setText(tagItem.getName());
                } else {
                    // 非自定义封面，不显示roomFlag
                    roomFlag.setVisibility(View.GONE);
                }
            }
        }
        // Installed again on every bind so the click captures this row's room, not one from an
        // earlier bind.
        ViewClickUtils.setThrottledClick(itemView, v ->
            onRoomClick(audioRoomInfo, v));
    }

    /**
     * Without a logged-in user it logs out, shows a re-login toast and stops. Otherwise a room
     * with pwStatus 1 whose uid differs from the logged-in user's uid asks for a password and
     * enters through enterRoom on confirm. Any other room is entered at once with an empty
     * password.
     */
    private void onRoomClick(RoomsInfo.AudioRoomInfo audioRoomInfo, View v) throws Exception {
        if (LoginManager.getInstance().getUser() == null) {
            LoginManager.getInstance().logout(false);
            ToastHelper.showResShort( R.string.user_dorelogin);
            return;
        }

        if (audioRoomInfo.pwStatus == 1 && audioRoomInfo.uid != LoginManager.getInstance().getUser().uid) {
            LockRoomDialog pswInputDialog = new LockRoomDialog(mContext);
            pswInputDialog.setListener(psw -> {
                enterRoom(audioRoomInfo, psw);
            });
            pswInputDialog.setConfirmText(R.string.ok).show();
        } else {
            // Records the list the tap came from in AppRouter.pageFrom before routing; an unknown
            // source type leaves its previous value.
            switch (mSourceType) {
                case 1:
                    AppRouter.pageFrom = "party";
                    break;
                case 2:
                    AppRouter.pageFrom = "search";
                    break;
                case 3:
                    AppRouter.pageFrom = "follow";
                    break;
                default:
                    break;
            }
            AppRouter.enterRoom(mContext, audioRoomInfo.roomNo, audioRoomInfo.roomType, "");
        }
        // Tracked on both paths, including when only the password dialog was shown.
        StatisticsManager.getInstance().trackEvent("home_enter_room");

    }

    /**
     * Called from the password dialog's listener; sets pageFrom by mSourceType as the direct path
     * does, then enters with the typed password.
     */
    private void enterRoom(RoomsInfo.AudioRoomInfo audioRoomInfo, String psw) {
        switch (mSourceType) {
            case 1:
                AppRouter.pageFrom = "party";
                break;
            case 2:
                AppRouter.pageFrom = "search";
                break;
            case 3:
                AppRouter.pageFrom = "follow";
                break;
            default:
                break;
        }
        AppRouter.enterRoom(mContext, audioRoomInfo.roomNo, audioRoomInfo.roomType, psw);
    }
}
