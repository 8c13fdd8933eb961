/*
 * Shows a one-time tip about a friend privacy mode, with a choice to open the private settings
 * screen or just close. showOnce decides whether to show it, using a shared preference keyed by
 * the fragment's class name and the logged-in user's configs. It records the showing afterwards.
 * Both buttons share one throttled handler, and touches outside the dialog do not cancel it.
 */
package com.jalvetor.mutter.ui.home.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.ActivityNavigator;
import com.jalvetor.mutter.common.dialog.BaseDialog;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.ui.personalcenter.activity.PrivateSettingActivity;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;

public class FriendPrivacyTipsDialog extends BaseDialog implements Consumer<View> {

    @BindView(R.id.tv_open_privacy)
    TextView mOpenPrivacy;

    @BindView(R.id.tv_know)
    TextView mKnow;
    /**
     * Kept to launch the settings screen. It must be an AppCompatActivity, or the open-privacy
     * click fails on the cast.
     */
    private final Context context;

    public FriendPrivacyTipsDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public static void showOnce(Fragment fragment) {
        // 是否显示过好友私密模式提示弹窗
        String key = fragment.getClass().getName();
        String shown = SharedPrefsHelper.getInstance().getString(key);
        // Any non-empty stored value means this fragment class already showed the tip. The stored
        // value is the key itself.
        if (!TextUtils.isEmpty(shown)) return;
        // 是否已经打开好友私密模式
        if (LoginManager.getInstance().getUser() == null || LoginManager.getInstance().getUser().configs == null
                || LoginManager.getInstance().getUser().configs.trouble) return;
        FriendPrivacyTipsDialog troubleTipsDialog = new FriendPrivacyTipsDialog(fragment.getActivity());
        troubleTipsDialog.show();
        // The mark is written only after showing, so the early returns leave it unset and the
        // check runs again next time.
        SharedPrefsHelper.getInstance().putString(key, key);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_friend_privacity_tips, parent, false);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.tv_open_privacy:
                new ActivityNavigator((AppCompatActivity) context).startActivity(PrivateSettingActivity.class);
                dismiss();
                break;
            case R.id.tv_know:
                dismiss();
                break;
        }
    }

    @Override
    protected void setupViews() {
        setCanceledOnTouchOutside(false);
        ViewClickUtils.setThrottledClick(mKnow, this);
        ViewClickUtils.setThrottledClick(mOpenPrivacy, this);
    }
}
