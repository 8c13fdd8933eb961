/*
 * Shows a popup menu for one chat message with revoke, copy and delete items. bindMessage stores
 * the message, its list position and whether it is the user's own, then sets item visibility and
 * measures the menu. showAboveView needs those measured sizes to center the menu above the anchor.
 * A click first fades the menu out, then deletes the message through ChatManager, copies its text
 * to the clipboard, or asks for confirmation and hands the revoke to RemarkPresenter. Results
 * reach the chat list as EventBus events that carry the message and its position.
 */
package com.jalvetor.mutter.ui.talk.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.dialog.BottomListDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.mvp.contract.FieldView;
import com.jalvetor.mutter.mvp.contract.PairSetter;
import com.jalvetor.mutter.talk.history.holder.ChatMessageDeletedEvent;
import com.jalvetor.mutter.talk.history.holder.ChatMessageRecalledEvent;
import com.jalvetor.mutter.chat.presenter.RemarkPresenter;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.DisplayUtils;

import io.reactivex.functions.Consumer;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天列表点击的弹出菜单
 */

public class ChatItemMenuPopupWindow extends PopupWindow implements Consumer<View>, FieldView {

    @BindView(R.id.gap1)
    View gap1;
    @BindView(R.id.gap2)
    View gap2;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_copy)
    TextView mTvCopy;
    @BindView(R.id.tv_revoke)
    TextView mTvRevoke;

    /**
     * Root of the inflated menu, and also the view that runs the fade animations and the delayed
     * dismiss post.
     */
    private View contentView;
    /**
     * Measured in bindMessage and used by showAboveView for placement; stays zero until
     * bindMessage runs.
     */
    private int menuWidth;
    private int menuHeight;
    private boolean isSelf;

    /**
     * Message and adapter position from the last bindMessage call. Every click and both presenter
     * callbacks read them, so the result event carries whatever was bound last.
     */
    private CustomTalkHistoryBean message;
    /**
     * Conversation id sent with the message id when a revoke is requested.
     */
    private String targetId;
    private int position;

    private Context context;

    /**
     * Created with this window as its FieldView, so revoke results arrive in showField and
     * showFieldText.
     */
    private PairSetter presenter;

    public ChatItemMenuPopupWindow(Context context, String targetId) {
        super(context);
        this.targetId = targetId;
        initView(context);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {

        this.context = context;

        // ButterKnife.bind fills the @BindView fields from this view, so it must run before the
        // throttled click listeners below use those fields.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_popup_menu_chat, null, false);
        setContentView(contentView);
        this.contentView = contentView;
        ButterKnife.bind(this, contentView);

        presenter = new RemarkPresenter(this);

        setFocusable(true);
        setTouchable(true);

        // Returning false lets every touch go on to normal handling instead of being consumed.
        setTouchInterceptor((v, event) -> false);

        // A transparent background (color 0), so only the layout's own drawing shows.
        setBackgroundDrawable(new ColorDrawable(0));

        ViewClickUtils.setThrottledClick(mTvRevoke, this);
        ViewClickUtils.setThrottledClick(mTvDelete, this);
        ViewClickUtils.setThrottledClick(mTvCopy, this);

    }


    /**
     * Must be called before showAboveView. measure(0, 0) passes UNSPECIFIED specs, so the sizes
     * are the content's natural size. Measuring has to follow updateItemVisibility, because hidden
     * items change that size.
     */
    public void bindMessage(boolean isSelf, CustomTalkHistoryBean msg, int position) {
        this.message = msg;
        this.position = position;
        this.isSelf = isSelf;

        updateItemVisibility();

        contentView.measure(0, 0);
        menuHeight = contentView.getMeasuredHeight();
        menuWidth = contentView.getMeasuredWidth();

    }

    private void updateItemVisibility() {

        // Revoke shows only for the user's own message that did not fail to send and whose type is
        // none of the gift and invite types listed.
        if (isSelf && message.messageSendStatus != Message.SentStatus.FAILED &&
                message.messageType != CustomTalkHistoryBean.MESSAGE_TYPE_GIFT &&
                message.messageType != CustomTalkHistoryBean.MESSAGE_TYPE_INVITE_ROOM &&
                message.messageType != CustomTalkHistoryBean.MESSAGE_TYPE_INVITE_DEPTH_FRIEND &&
                message.messageType != CustomTalkHistoryBean.MESSAGE_TYPE_SYSTEM_NEW_USER_GIFT) {
            mTvRevoke.setVisibility(View.VISIBLE);
        } else {
            mTvRevoke.setVisibility(View.GONE);
        }


        if (message.messageType == CustomTalkHistoryBean.MESSAGE_TYPE_TEXT) {
            mTvCopy.setVisibility(View.VISIBLE);

        } else {
            mTvCopy.setVisibility(View.GONE);

        }


        if (isSelf) {
            mTvDelete.setVisibility(View.VISIBLE);
        } else {
            mTvDelete.setVisibility(View.GONE);
        }

        // A separator shows only between two visible items. An own text message shows revoke,
        // copy, delete and both gaps. Another user's text message shows copy alone with no gaps.
        // An own gift message shows delete alone.
        if (mTvCopy.getVisibility() == View.VISIBLE && mTvRevoke.getVisibility() == View.VISIBLE) {
            gap1.setVisibility(View.VISIBLE);
        } else {
            gap1.setVisibility(View.GONE);
        }

        if (mTvDelete.getVisibility() == View.VISIBLE && mTvRevoke.getVisibility() == View.VISIBLE) {
            gap2.setVisibility(View.VISIBLE);
        } else {
            gap2.setVisibility(View.GONE);
        }
    }


    public void showAboveView(View anchor) {
        int width = anchor.getWidth();

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // Gravity 0 with screen coordinates centers the menu on the anchor, 5dp above it. Example:
        // an anchor at x=100 with width 300 and a menu width of 200 gives x = 100 + (300-200)/2 =
        // 150. y is the anchor's top minus the menu height minus 5dp.
        showAtLocation(anchor,
                0,
                location[0] + (width - menuWidth) / 2,
                location[1] - menuHeight - DisplayUtils.dpToPx(5));

        contentView.animate().alphaBy(0).alpha(1).setDuration(200).start();
    }

    /**
     * Every dismissal, including those made by the click handler, fades the content out over 200
     * ms. The window closes through dismissPopup only after the same 200 ms delay.
     */
    @Override
    public void dismiss() {
        contentView.animate().alphaBy(1).alpha(0).setDuration(200).start();
        contentView.postDelayed(() -> dismissPopup(), 200);
    }

    private void dismissPopup() {
        super.dismiss();
    }

    @Override
    public void accept(View v) throws Exception {

        switch (v.getId()) {
            case R.id.tv_delete:
//                删除消息
                dismiss();

                // The menu is dismissed before this check, so a missing message still closes it
                // and shows an error toast.
                if (message == null) {
                    ToastHelper.showResShort(R.string.toast100);
                    return;
                }
                // On failure only the same toast as in the null case appears, and no event is
                // posted.
                ChatManager.getInstance().deleteMessageById(message.rongCloudMessageId, new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
//                        删除成功后，通过eventbus把消息和位置发送到聊天列表页面
                        ChatMessageDeletedEvent holder = new ChatMessageDeletedEvent(message, position);
                        EventBus.getDefault().post(holder);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode code) {
                        ToastHelper.showResShort(R.string.toast100);
                    }
                });

                break;
            case R.id.tv_copy:
                dismiss();
                if (message != null) {
                    // Only the text is copied, with a null label, using the application context's
                    // clipboard. If setting the clip throws, the stack trace is printed and no
                    // success toast appears.
                    ClipboardManager clipboard = (ClipboardManager) NanApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText(null, message.message);
                    if (clipboard != null) {
                        try {
                            clipboard.setPrimaryClip(mClipData);
                            ToastHelper.showShort("复制成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.tv_revoke:
//                撤回消息
                dismiss();

                if (message == null) {
                    ToastHelper.showResShort(R.string.toast100);
                    return;
                }

                // Revoke is allowed only within 2 * 60 * 1000 = 120000 ms of sendTime. A message
                // sent 150 s ago gives 150000 > 120000, so a toast appears and no confirmation
                // dialog opens.
                if (DateUtils.now() - message.sendTime > 2 * 60 * 1000) {
                    ToastHelper.showResShort(R.string.toast77);
                    return;
                }

//                弹出确认框，确认是否撤回。
                CommonUtils.showConfirmDialog(context,
                        CommonUtils.getString(R.string.revoke_msg_confirm),
                        CommonUtils.getString(R.string.confirm), new BottomListDialog.ItemListener() {
                    @Override
                    public void onItemSelected(BottomListDialog.ListItem item, int position) {
                        // Inside this listener, position is the selected item's index and shadows
                        // the field; showFieldText still posts the field. The loading dialog stays
                        // open until showField or showFieldText dismisses it.
                        LoadingDialog.getInstance(context).show();
                        presenter.setPair(String.valueOf(message.rongCloudMessageId), targetId);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    public void showField(int code) {
        LoadingDialog.getInstance(context).dismiss();
        switch (code) {
            case 20028:
                ToastHelper.showResShort(R.string.toast77);
                break;
            default:
                ToastHelper.showShort(String.format(CommonUtils.getString(R.string.miss_operation_), code));
                break;
        }
    }

    @Override
    public void showFieldText(String text) {
        LoadingDialog.getInstance(context).dismiss();
        ChatMessageRecalledEvent wrapper = new ChatMessageRecalledEvent(message, position);
        EventBus.getDefault().post(wrapper);
    }
}
