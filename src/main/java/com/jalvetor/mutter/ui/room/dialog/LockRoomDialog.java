/*
 * Collects a four-character code in four one-character boxes and hands it to an
 * OnCodeEnteredListener. Each box's TextWatcher keeps only the newly typed text, moves focus to
 * the next box and calls updateConfirmState. updateConfirmState joins the boxes and only when the
 * total is four characters stores it in code and enables confirm. The shared onKey handler walks
 * backwards on delete. Either button clears all the boxes and dismisses the dialog, and confirm
 * first passes code to the listener. show focuses the first box and raises the keyboard, except on
 * one channel where it shows nothing.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.utils.ActivityKeyboardUtils;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class LockRoomDialog extends BaseDialog implements Consumer<View>, View.OnKeyListener {
    @BindView(R.id.tv_lock_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.et_code_1)
    EditText mEtCode1;
    @BindView(R.id.et_code_2)
    EditText mEtCode2;
    @BindView(R.id.et_code_3)
    EditText mEtCode3;
    @BindView(R.id.et_code_4)
    EditText mEtCode4;

    /**
     * Optional. Without it, confirm still clears the boxes and dismisses.
     */
    OnCodeEnteredListener listener;
    /**
     * The last joined text of exactly four characters. Shorter input leaves it unchanged and
     * disables confirm instead.
     */
    String code;

    public interface OnCodeEnteredListener{
        void onCodeEntered(String code);
    }

    public LockRoomDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Counts characters, not filled boxes. "1","2","","4" gives "124", which is 3 characters, so
     * confirm is disabled. "1","2","3","4" gives "1234", which enables confirm and is stored. A
     * box holding two characters, such as a paste of "12" into an empty box, counts as two.
     */
    private void updateConfirmState(){
        String codeTemp = mEtCode1.getText().toString()
                + mEtCode2.getText().toString()
                + mEtCode3.getText().toString()
                + mEtCode4.getText().toString();
        if(codeTemp.length() == 4) {
            code = codeTemp;
            mTvConfirm.setEnabled(true);
        }else {
            mTvConfirm.setEnabled(false);
        }
    }

    /**
     * Reads mTvConfirm, so that view must already be bound. Returns this for chaining.
     */
    public LockRoomDialog setConfirmText(int res){
        mTvConfirm.setText(res);
        return this;
    }

    public LockRoomDialog setListener(OnCodeEnteredListener listener){
        this.listener = listener;
        return this;
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_lock_room, parent, false);
    }

    @Override
    public void accept(View view) throws Exception {
        // Only the confirm id calls the listener. Cancel and confirm both go on to clear the boxes
        // and dismiss.
        int id = view.getId();
        if(id == R.id.tv_confirm && listener != null){
            listener.onCodeEntered(code);
        }
        // Each setText fires that box's watcher, so updateConfirmState disables confirm again
        // before dismiss.
        mEtCode1.setText("");
        mEtCode2.setText("");
        mEtCode3.setText("");
        mEtCode4.setText("");
        dismiss();
    }

    @Override
    protected void setupViews() {
        ViewClickUtils.setThrottledClick(mTvConfirm, this);
        ViewClickUtils.setThrottledClick(mTvCancel, this);

        //监听验证码输入框
        mEtCode1.addTextChangedListener(new TextWatcher() {
            // The box's text just before the change. It tells an insertion apart from a deletion
            // or a same-length replacement.
            String previousText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.info("BindByPhoneCodeFragment", "beforeTextChanged:" + s.length() + "," + start + "," + count + "," + after);
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.info("BindByPhoneCodeFragment", "onTextChanged:" + s.length() + "," + start + "," + before + "," + count);
                // When a box already held "3" and "7" is typed, s is "37"; keeping only the inserted
                // "7" leaves "7" in the box.
                if (s.length() > previousText.length()) {// 添加
                    if (previousText.length() > 0) {//将光标直接设置在第一个框了，减除掉旧的文本就是新增的文本
                        // This setText re-enters the watcher. The previous text is "37" and the
                        // new text "7" is shorter, so the nested pass only calls
                        // updateConfirmState before the outer pass moves focus.
                        mEtCode1.setText(s.subSequence(start, start + count).toString());
                    }

                    // Focus moves on after any insertion, whether it was trimmed or not. A
                    // deletion leaves focus in this box.
                    mEtCode2.requestFocus();
                } else if(s.length() == previousText.length() && previousText.length() > 0){
                    // 结束符切换焦点
                    mEtCode2.requestFocus();
                }
                // Runs on every change, including deletions, so confirm turns off as soon as any
                // box empties.
                updateConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.info("BindByPhoneCodeFragment", "afterTextChanged:" + s.length());

            }
        });

        // Follows the same trimming and focus rules as the first box, moving focus to the third
        // box.
        mEtCode2.addTextChangedListener(new TextWatcher() {
            boolean isAdding;
            String previousText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.info("BindByPhoneCodeFragment", "beforeTextChanged:" + s.length() + "," + start + "," + count + "," + after);
                previousText = s.toString();
                isAdding = start < after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.info("BindByPhoneCodeFragment", "onTextChanged:" + s.length() + "," + start + "," + before + "," + count);
                if (s.length() > previousText.length()) {// 增加
                    if (previousText.length() > 0) {//将光标设置在第二个框了，需减除掉旧文本
                        mEtCode2.setText(s.subSequence(start, start + count).toString());
                    }
                    mEtCode3.requestFocus();
                } else if(s.length() == previousText.length() && previousText.length() > 0){
                    // 结束符切换焦点
                    mEtCode3.requestFocus();
                }
                updateConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.info("BindByPhoneCodeFragment", "afterTextChanged:" + s.length());

            }
        });


        // Follows the same rules again, moving focus to the fourth box.
        mEtCode3.addTextChangedListener(new TextWatcher() {
            boolean isAdding;
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.info("BindByPhoneCodeFragment", "beforeTextChanged:" + s.length() + "," + start + "," + count + "," + after);
                previousText = s.toString();
                isAdding = start < after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.info("BindByPhoneCodeFragment", "onTextChanged:" + s.length() + "," + start + "," + before + "," + count);
                if (s.length() > previousText.length()) {// 增加
                    if (previousText.length() > 0) {//将光标设置在第三个框了，需减除掉旧文本
                        mEtCode3.setText(s.subSequence(start, start + count).toString());
                    }
                    mEtCode4.requestFocus();
                } else if(s.length() == previousText.length() && previousText.length() > 0){
                    // 结束符切换焦点
                    mEtCode4.requestFocus();
                }
                updateConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.info("BindByPhoneCodeFragment", "afterTextChanged:" + s.length());

            }
        });


        // The last box trims to the inserted text like the others but moves focus nowhere.
        mEtCode4.addTextChangedListener(new TextWatcher() {
            boolean isAdding;
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.info("BindByPhoneCodeFragment", "beforeTextChanged:" + s.length() + "," + start + "," + count + "," + after);
                previousText = s.toString();
                isAdding = start < after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.info("BindByPhoneCodeFragment", "onTextChanged:" + s.length() + "," + start + "," + before + "," + count);
                if (s.length() > previousText.length()) {// 增加
                    if (previousText.length() > 0) {//将光标设置在第四个框了，需减除掉旧文本
                        mEtCode4.setText(s.subSequence(start, start + count).toString());
                    }
                }
                updateConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.info("BindByPhoneCodeFragment", "afterTextChanged:" + s.length());

            }
        });

        // One key listener serves all four boxes, and onKey tells them apart by id.
        mEtCode1.setOnKeyListener(this);
        mEtCode2.setOnKeyListener(this);
        mEtCode3.setOnKeyListener(this);
        mEtCode4.setOnKeyListener(this);

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of delete is handled. The key-up event and all other keys pass through
        // untouched.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            EditText editText = (EditText) v;
            // A non-empty box is cleared in place and keeps focus. An empty box 2, 3 or 4 clears
            // the box before it and moves focus there. For example, "1","2","" with focus on box 3
            // ends as "1","","" with focus on box 2. An empty box 1 does nothing.
            if (editText.getText().toString().length() > 0) {// 删除该输入框
                editText.setText("");
            } else {
                switch (v.getId()) {
                    case R.id.et_code_2:
                        // 上一个框获得焦点
                        mEtCode1.setText("");
                        mEtCode1.requestFocus();
                        break;
                    case R.id.et_code_3:
                        mEtCode2.setText("");
                        // 上一个框获得焦点
                        mEtCode2.requestFocus();
                        break;
                    case R.id.et_code_4:
                        mEtCode3.setText("");
                        // 上一个框获得焦点
                        mEtCode3.requestFocus();
                        break;
                }
            }
        }
        // Returning false leaves the event to the EditText's own key handling as well.
        return false;
    }


    @Override
    public void show() {
        // On this channel show returns before super.show, so the dialog never appears and nothing
        // gets focus.
        if("android-ks".equals(ChannelUtils.getChannel())){
            return;
        }
        super.show();
        mEtCode1.requestFocus();
        // The keyboard is requested 100 ms after showing, once the first box already holds focus.
        mEtCode1.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityKeyboardUtils.showKeyboard(mEtCode1);
            }
        }, 100);
    }
}
