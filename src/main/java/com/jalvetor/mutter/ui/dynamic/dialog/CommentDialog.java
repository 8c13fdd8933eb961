/*
 * Bottom-anchored comment input whose EditText is attached to AtManager, so it holds plain text
 * plus AtSpan mentions. Typing '@' or tapping the at button reports the ids already mentioned, so
 * the host can pick users and pass them back through insertAtUsers. bindComment must be called
 * before sending, because sending only fills and submits the CommentInput stored there. On send,
 * the trimmed text and the mention ranges, shifted to match the trimmed text, go to the listener
 * before the dialog closes. A text watcher also limits line breaks, switches the background
 * between single-line and multi-line styles, and keeps the send button state current.
 */
package com.jalvetor.mutter.ui.dynamic.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jalvetor.mutter.ui.dynamic.activity.UserAtInfo;
import com.jalvetor.mutter.ui.dynamic.bean.CommentInput;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.StringUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.view.at.AtManager;
import com.jalvetor.mutter.view.at.AtSpan;
import com.jalvetor.mutter.view.at.AtUserInfo;
import com.jalvetor.mutter.R;

import java.util.ArrayList;
import java.util.List;

public class CommentDialog extends AppCompatDialog implements View.OnClickListener {
    private TextView sendButton;
    private EditText inputEditText;
    private View atButton;
    /**
     * The input last passed to bindComment. Sending writes into this same object and submits it.
     */
    private CommentInput pendingComment;
    private CommentListener listener;
    private AtManager atManager;

    public CommentDialog(Context context) {
        super(context, R.style.num_dialog_style_0329);
        initViews();
    }

    /**
     * Called from the constructor. The content view must be set before findViewById, and the
     * window is made full-width, wrap-height and bottom-aligned, with the keyboard forced visible.
     */
    private void initViews() {
        // 设置布局
        setContentView(R.layout.dialog_comment);

        // 设置窗口属性
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }

        // 初始化控件
        sendButton = findViewById(R.id.tv_send);
        inputEditText = findViewById(R.id.et_input);
        atButton = findViewById(R.id.iv_at);

        inputEditText.addTextChangedListener(textWatcher);



        // Sets the initial disabled look, because the field starts empty.
        updateSendButton();
        sendButton.setOnClickListener(this);
        atButton.setOnClickListener(this);
        // 初始化 atManager 实例.
        atManager = AtManager.INSTANCE;
        atManager.attachTo(inputEditText);
    }

    /**
     * Any character, including whitespace, enables sending. Empty text makes the button
     * unclickable and swaps its background.
     */
    private void updateSendButton() {
        if (inputEditText.getText().toString().length() > 0) {
            sendButton.setBackgroundResource(R.drawable.num_bg_02bc);
            sendButton.setClickable(true);
        } else {
            sendButton.setBackgroundResource(R.drawable.num_bg_02cb);
            sendButton.setClickable(false);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        // 记录改变之前的文本
        private CharSequence beforeText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 记录内容改变之前的文本
            beforeText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 文本内容改变时调用
            int newOffset = inputEditText.getSelectionEnd();
            if (newOffset == (inputEditText).getSelectionStart() && newOffset > 0) {
                char codePoint = s.charAt(newOffset - 1);
                if (count == 1 && codePoint == '@' && listener != null) {

                    // 移除@输入框
                    (inputEditText).getText().replace(newOffset - 1, newOffset, "");

                    // 获取当前已选的@用户id数组
                    int[] atUserIds = null;
                    Editable editable = inputEditText.getText();
                    if (editable != null) {
                        int length = inputEditText.length();
                        AtSpan[] allSpans = editable.getSpans(0, length, AtSpan.class);
                        if (allSpans != null && allSpans.length > 0) {
                            atUserIds = new int[allSpans.length];
                            for (int i = 0; i < allSpans.length; i++) {
                                atUserIds[i] = allSpans[i].getUserId();
                            }
                        }
                    }
                    listener.onAtIdsChanged(atUserIds);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // 获取当前光标位置
            int cursorPosition = inputEditText.getSelectionStart();
            // 获取选区结束位置
            int position = inputEditText.getSelectionEnd();
            // 检查和处理文本
            if (beforeText.toString().endsWith("\n\n")) {
                // 移除多余的换行符
                editable.delete(cursorPosition - 1, position);
                inputEditText.setText(editable);
                // 设置光标位置
                inputEditText.setSelection(editable.length());
            } else if (StringUtils.countOccurrences(beforeText.toString(), "\n") > 9) {
                // 移除多余的换行符
                editable.delete(cursorPosition - 1, position);
                inputEditText.setText(editable);
                // 设置光标位置
                inputEditText.setSelection(editable.length());
            }
            int lineNum = inputEditText.getLineCount();
            if (lineNum > 1) {
                inputEditText.setBackgroundResource(R.drawable.rectangle_ffffff_10_r8);
            } else {
                inputEditText.setBackgroundResource(R.drawable.num_bg_03a4);
            }
            updateSendButton();
        }
    };


    /**
     * Existing mentions count toward the limit of 30, and the whole text may not exceed 200
     * characters. Users with an id of 0 or less, or with an empty name, are skipped and not
     * counted. The loop stops with a toast at the first user that would break either limit.
     */
    public void insertAtUsers(ArrayList<UserAtInfo> atUserInfos) {
        if (atUserInfos != null && atUserInfos.size() > 0) {
            // 最大艾特人数
            final int MAX_AT_USER_COUNT = 30;
            // 最大输入框字数
            final int MAX_TEXT_LENGTH = 200;
            // 当前艾特人数
            int currentAtUserCount = 0;
            Editable messageEditTextText = inputEditText.getText();
            int length = messageEditTextText.length();
            AtSpan[] allSpans = messageEditTextText.getSpans(0, length, AtSpan.class);
            if (allSpans != null) currentAtUserCount = allSpans.length;
            for (UserAtInfo atUserInfo : atUserInfos) {
                if (currentAtUserCount >= MAX_AT_USER_COUNT) {
                    ToastHelper.showResShort(R.string.msg_at_limit);
                    break;
                }
                if (atUserInfo.getUserId() > 0 && !atUserInfo.getUserName().isEmpty()) {
                    Spannable spannable = atManager.buildSpannable(
                            new AtSpan(atUserInfo.getUserId(), atUserInfo.getUserName())
                    );
                    // 获取当前选中的开始字符位置
                    int position = inputEditText.getSelectionStart();
                    // 获取当前选中的结束字符位置
                    int offset = inputEditText.getSelectionEnd();
                    if (offset == position) {
                        // For example, 190 characters plus a 12-character span makes 202, which is
                        // over 200, so insertion stops there.
                        if (messageEditTextText.length() + spannable.length() <= MAX_TEXT_LENGTH) {
                            if (offset < messageEditTextText.length()) {
                                messageEditTextText.insert(offset, spannable);
                            } else {
                                messageEditTextText.append(spannable);
                            }
                        } else {
                            // 最大输入框，不允许再输入
                            ToastHelper.showResShort(R.string.msg_comment_limit);
                            break;
                        }
                    } else {
                        // The replaced selection is credited back. For example, 195 characters
                        // with 5 selected plus an 8-character span makes 198, which is accepted.
                        if (messageEditTextText.length() + spannable.length() - (offset - position) <= MAX_TEXT_LENGTH) {
                            messageEditTextText.replace(position, offset, spannable);
                            inputEditText.setSelection(position + spannable.length());
                        } else {
                            // 最大输入框，不允许再输入！
                            ToastHelper.showResShort(R.string.msg_comment_limit);
                            break;
                        }
                    }
                    currentAtUserCount++;
                }
            }
        }
    }

    /**
     * Clears the text, including any mentions, and sets a reply hint only when a reply name is
     * present. Rebinding replaces the stored input.
     */
    public void bindComment(CommentInput commentInput) {
        // 清空输入框
        inputEditText.setText("");
        // 设置提示
        if (!TextUtils.isEmpty(commentInput.replyUserName)) {
            String hint = String.format(getContext().getString(R.string.comment_reply_hint), commentInput.replyUserName);
            inputEditText.setHint(hint);
        } else {
            inputEditText.setHint("");
        }
        // 以最新的为准
        pendingComment = commentInput;
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // On send, the dialog always dismisses, but it submits only when both a bound input and a
        // listener exist. atInfo is set only when mentions exist, and its final JSON contains
        // every span.
        Editable messageEditTextText = inputEditText.getText();
        int id = v.getId();
        if (id == R.id.tv_send) {
            //发送
            if (pendingComment != null) {
                // The comment text is trimmed, and the span offsets below are shifted to match
                // the trimmed text.
                String rawContent = messageEditTextText.toString();
                pendingComment.commentContent = rawContent.trim();
                // This equals the number of leading whitespace characters. For example, "  hi
                // @Bob" trims to start at 2, so a span at 5..9 becomes 3..7 in the submitted text.
                int leadingTrim = rawContent.indexOf(pendingComment.commentContent);
                if (listener != null) {
                    AtSpan[] spans = messageEditTextText.getSpans(0, messageEditTextText.length(), AtSpan.class);
                    if (spans != null && spans.length > 0) {
                        List<AtUserInfo> atInfos = new ArrayList<>();
                        for (AtSpan span : spans) {
                            atInfos.add(new AtUserInfo(span.getUserId(), span.getUserName(), messageEditTextText.getSpanStart(span) - leadingTrim, messageEditTextText.getSpanEnd(span) - leadingTrim));
                            if (atInfos.size() > 0) {
                                pendingComment.atInfo = JsonUtils.toJson(atInfos);
                            }
                        }
                    }
                    listener.onCommentSubmit(pendingComment);
                }
            }
            dismiss();
        } else if (id == R.id.iv_at) {
            //@
            if (listener != null) {
                // Collects the same ids as typing '@' does, but leaves the text unchanged.
                int[] atUserIds = null;
                Editable editable = inputEditText.getText();
                if (editable != null) {
                    AtSpan[] allSpans = editable.getSpans(0, inputEditText.length(), AtSpan.class);
                    if (allSpans != null && allSpans.length > 0) {
                        atUserIds = new int[allSpans.length];
                        for (int i = 0; i < allSpans.length; i++) {
                            atUserIds[i] = allSpans[i].getUserId();
                        }
                    }
                }
                listener.onAtIdsChanged(atUserIds);
            }
        }
    }

    @Override
    public void show() {
        // Focus is requested after super.show, once the window exists, so the always-visible soft
        // input mode can raise the keyboard.
        super.show();
        // 输入框状态
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
    }

    public interface CommentListener {
        void onCommentSubmit(CommentInput commentInput);

        /**
         * atIds is null when the text holds no mentions.
         */
        void onAtIdsChanged(int[] atIds);
    }
}
