/*
 * Gathers static helpers that the UI calls directly: seat labels styled through ViewStyler, role
 * visibility and role-assignment rules keyed on the logged-in user's roleType, a five-part profile
 * score, bottom-sheet and confirm dialogs, and clipboard, APK install, notification and keyboard
 * checks. The only shared state is a weak map that remembers each seat-number TextView's first
 * text size, so the small font can be undone. Dialog actions run from ConfirmDialog's
 * CancelListener or BottomListDialog's ItemListener. The ban-time dialog depends on
 * GoodsDownloadManager already holding the overall item.
 */
package com.jalvetor.mutter.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.app.AppActivityTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.bean.OverallItemBean;
import com.jalvetor.mutter.common.dialog.BottomListDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.contract.event.refresh.UserDataRefreshEvent;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.ui.callback.FragmentListener;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.balance.GoodsNumManager;
import com.jalvetor.mutter.ui.personalcenter.activity.EditUserInfoPerActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.utils.span.RoundBgSpan;
import com.jalvetor.mutter.utils.span.SpanBuilder;
import com.yanzhenjie.permission.FileProvider;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Static UI and account helpers; most of them read the logged-in user from LoginManager or
 * resources from NanApplication.context, so they need both to be set up first.
 */
public class CommonUtils {

    /**
     * Keys are weakly held, so an entry goes away once its TextView is no longer reachable; values
     * are pixel sizes from getTextSize.
     */
    private static final WeakHashMap<TextView, Float> MIC_NUMBER_TEXT_SIZES = new WeakHashMap<>();

    /**
     * Rebuilds the view's text as its current text followed by a rounded badge span with a fixed
     * label. It does nothing when userInfo is null or not a new user, and an exception while
     * styling is printed and swallowed.
     */
    public static void showNewUserBadge(TextView textView, UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        if (userInfo.isNewUser()) {
            try {
                String userName = textView.getText().toString();
                RoundBgSpan.SpanStyleBuilder styleBuilder = new RoundBgSpan.SpanStyleBuilder(textView.getContext());
                styleBuilder.setRadius(2).setBgColor(R.color.num_bg_007a)
                        .setPaddingLeft(4).setPaddingRight(4);
                styleBuilder.setPaddingTop(3).setPaddingBottom(3);
                styleBuilder.setTextColor(R.color.num_text_0204).setTextSize( 10);
                styleBuilder.setMarginLeft(2);
                // The span starts where the name ends, so a three-character name puts the badge at
                // index 3.
                RoundBgSpan badge = styleBuilder.buildAt(userName.length(), "萌新");
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(userName).append(badge.toString());
                SpanBuilder spannableBuilder = SpanBuilder.create();
                spannableBuilder.append(stringBuffer.toString());
                spannableBuilder.addSpan(badge);
                spannableBuilder.applyTo(textView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showMicNumber(TextView textView, Mic mic) {
        textView.setVisibility(View.VISIBLE);
        int micIndex = mic.getMicId();
        // The label is the seat id plus one: id 9 becomes 10 and takes the small font, while id -1
        // becomes 0, which is then shown as "1".
        micIndex++;
        // Two-digit labels get a smaller 8sp font. Other labels get back the size the view had
        // when it was first shown here.
        Float defaultSize = MIC_NUMBER_TEXT_SIZES.get(textView);
        if (defaultSize == null) {
            // getTextSize returns pixels, which is why the restore below passes COMPLEX_UNIT_PX;
            // the size is stored before any shrink on this first visit.
            defaultSize = textView.getTextSize();
            MIC_NUMBER_TEXT_SIZES.put(textView, defaultSize);
        }
        if (micIndex == 10) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize);
        }
        textView.setText(micIndex == 0 ? "1" : (micIndex + ""));

        ViewStyler viewStyler = ViewStyler.with(textView.getContext()).begin();//展示麦位的序号
        // setColorRes is called with the empty-seat colour, again with the occupied colour when a
        // user sits there, and a third time when that user's sex is 1; applyTo then styles the
        // view.
        viewStyler.setColorRes(R.color.num_bg_0147);
        if (mic.getMicUser() != null) {
            viewStyler.setColorRes(R.color.num_accent_01c5);
            if (mic.getMicUser().getSex() == 1) {
                viewStyler.setColorRes(R.color.num_accent_00a4);
            }
        }
        viewStyler.applyTo(textView);
    }

    /** Shows the seat's own name, coloured like the seat numbers. */
    public static void showMicName(TextView textView, Mic mic) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(mic.getMicName());
        ViewStyler viewStyler = ViewStyler.with(textView.getContext()).begin();
        viewStyler.setColorRes(R.color.num_bg_0147);
        if (mic.getMicUser() != null) {
            viewStyler.setColorRes(R.color.num_accent_01c5);
            if (mic.getMicUser().getSex() == 1) {
                viewStyler.setColorRes(R.color.num_accent_00a4);
            }
        }
        viewStyler.applyTo(textView);
    }

    /**
     * Shows the raw seat id rather than id plus one, and hides the view when the id is -1 (the
     * text is set to "0" first).
     */
    public static void showMicIndex(TextView textView, Mic mic) {
        textView.setVisibility(View.VISIBLE);
        int micID = mic.getMicId();
        textView.setText(micID == -1 ? "0" : (micID + ""));
        if (micID == -1) {
            textView.setVisibility(View.GONE);
        }

        ViewStyler viewStyler = ViewStyler.with(textView.getContext()).begin();//展示麦位的序号
        viewStyler.setColorRes(R.color.num_bg_0147);
        if (mic.getMicUser() != null) {
            viewStyler.setColorRes(R.color.num_accent_01c5);
            if (mic.getMicUser().getSex() == 1) {
                viewStyler.setColorRes(R.color.num_accent_00a4);
            }
        }
        viewStyler.applyTo(textView);
    }

    /**
     * Puts the text on the clipboard as a plain-text clip with a fixed label; when the clipboard
     * service is unavailable nothing happens. Needs NanApplication.context to be set.
     */
    public static void copyToClipboard(String text) {

        ClipboardManager cmb = (ClipboardManager) NanApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        if (cmb != null) {
            cmb.setPrimaryClip(clip);
        }
    }

    /**
     * Returns a new list of the entries the logged-in user may see, in input order. Null entries
     * are dropped, the list itself must not be null, and each check goes through isRoleVisibleTo,
     * so a logged-in user is required.
     */
    public static List<UserInfo> filterVisibleUsers(List<UserInfo> list) {
        List<UserInfo> visibleList = new ArrayList<>();
        for (UserInfo userInfo : list) {
            if (userInfo == null) {
                continue;
            }
            if (isRoleVisibleTo(userInfo.getRoleType())) {
                visibleList.add(userInfo);
            }
        }
        return visibleList;
    }

    public static int getColor(int colorId) {
        return NanApplication.context.getResources().getColor(colorId);
    }

    /**
     * Appends the logged-in user's id and the share type as query parameters to the resolved share
     * host; for uid 42 and type 3 the result ends with "?userId=42&shareType=3". A logged-in user
     * is required.
     */
    public static String buildShareUrl(int type) {

        String url = UrlResolver.resolveHost("share_invitation");
        String param;
        param = "?userId=" + LoginManager.getInstance().getUser().uid;
        param += "&shareType=" + type;

        return url + param;
    }

    public static String getString(int resId) {
        return NanApplication.context.getResources().getString(resId);
    }

    public static String getResString(int resId) {
        return getString(resId);
    }

    /**
     * Formats the resource string with args, as Resources.getString(int, Object...) does.
     */
    public static String getFormattedString(int resId, Object... args) {
        return NanApplication.context.getResources().getString(resId, args);
    }

    /**
     * Starts the system installer for the file from any Context, since FLAG_ACTIVITY_NEW_TASK is
     * set.
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.jalvetor.mutter.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Decides whether the logged-in user may see a user with targetRole. Same role: yes; role 1
     * sees everyone; role 110 sees every role but 1; any other role sees every role but 110. For
     * example, self 5 and target 110 gives false, while self 5 and target 1 gives true.
     */
    public static boolean isRoleVisibleTo(int targetRole) {
        int selfRole = LoginManager.getInstance().getUser().roleType;
        if (selfRole == targetRole) {
            return true;
        }
        // 身份1可以看见所有身份
        if (selfRole == 1) {
            return true;
        }
        // 身份110看不见身份1
        if (selfRole == 110 && targetRole == 1) {
            return false;
        }
        if (selfRole == 110 || selfRole == 1) {
            return true;
        }
        // 其他身份不能看见110身份
        if (targetRole == 110) {
            return false;
        }
        return true;
    }

    /**
     * Returns false with no logged-in user, or when the user's role is neither 1 nor 97. Roles
     * other than 1 and 97 may always be assigned; for those two, role 1 may assign 97 but not 1,
     * and role 97 may assign neither.
     */
    public static boolean canAssignRole(int targetRole) {
        if (LoginManager.getInstance().getUser() == null) {
            return false;
        }
        int selfRole = LoginManager.getInstance().getUser().roleType;
        if (selfRole != 1 && selfRole != 97) {
            return false;
        }
        // 只有身份1和97可以分配身份，不能分配同身份，97不能分配1
        if (targetRole != 1 && targetRole != 97) {
            return true;
        }
        if (selfRole == targetRole) {
            return false;
        }
        return selfRole == 1;
    }

    /**
     * Returns true only when getProfileCompleteness reaches 100. Otherwise it shows the prompt and
     * returns false at once, without waiting for the user's choice; the profile editor opens from
     * the dialog's CancelListener callback.
     */
    public static boolean checkProfileOrPrompt(Context context) {
        int completeness  = getProfileCompleteness();
        if (completeness < 100) {
            ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setContentText("啊你的资料太不完整，需要补充一些资料才可以添加好友");
            dialog.setConfirmText("补充资料");
            dialog.setCancelText("取消");
            dialog.setCancelListener(new ConfirmDialog.CancelListener() {
                @Override
                public void onCancel(ConfirmDialog dialog) {
                    Intent intent = new Intent(context, EditUserInfoPerActivity.class);
                    context.startActivity(intent);
                }
            });
            dialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * True when at least one installed activity answers an implicit intent with this action;
     * MATCH_DEFAULT_ONLY counts only activities that accept the DEFAULT category.
     */
    public static boolean hasActivityFor(String action) {
        final Intent intent = new Intent(action);
        PackageManager manager = NanApplication.context.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return infos.size() > 0;
    }

    /**
     * False with no logged-in user; otherwise true only for role 110.
     */
    public static boolean isSpecialRole() {
        User user = LoginManager.getInstance().getUser();
        if (user == null) {
            return false;
        }
        return LoginManager.getInstance().getUser().roleType == 110;
    }

    /**
     * From Android N the answer comes from NotificationManager. On KitKat to Marshmallow it calls
     * the hidden AppOpsManager.checkOpNoThrow by reflection for OP_POST_NOTIFICATION and is true
     * only for MODE_ALLOWED. Any reflection failure, and any release older than KitKat, counts as
     * enabled.
     */
    public static boolean isNotificationEnabled(Context context) {
        boolean enable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            enable = notificationManager.areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // OP_POST_NOTIFICATION is static, so the object passed to get is ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                int result = (int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg);
                return (result == AppOpsManager.MODE_ALLOWED);
            } catch (NoSuchMethodException e) {
            } catch (NoSuchFieldException e) {
            } catch (InvocationTargetException e) {
            } catch (IllegalAccessException e) {
            } catch (RuntimeException e) {
            } catch (ClassNotFoundException e) {
            }
            return true;
        } else {
            enable = true;
        }
        return enable;
    }

    /**
     * Treats the keyboard as shown when the visible frame's bottom lies above two-thirds of the
     * decor view height. With a height of 1920 the cut is 1280, so a frame bottom of 1000 gives
     * true. Before layout the height is 0 and the result is false.
     */
    public static boolean isKeyboardVisible(Activity activity) {
        int height = activity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return height * 2 / 3 > rect.bottom;
    }

    /**
     * Only types 100, 101 and 106 are stored; others are ignored. Once all are set (setType100Num
     * already told GoodsNumChangedEvent mid-loop), the change and refresh events are posted, only
     * when the list is non-empty.
     */
    public static void applyGoodsRewards(List<GoodsNumInfoPerBean> wardsList) {
        if (wardsList == null || wardsList.size() == 0) {
            return;
        }
        for (GoodsNumInfoPerBean dto : wardsList) {
            switch (dto.getType()) {
                case 100:
                    GoodsNumManager.getInstance().setType100Num(dto.getNum());
                    break;
                case 101:
                    GoodsNumManager.getInstance().setType101Num(dto.getNum());
                    break;
                case 106:
                    GoodsNumManager.getInstance().setType106Num(dto.getNum());
                    break;
                default:
            }
        }
        EventBus.getDefault().post(new com.jalvetor.mutter.home.goods.event.GoodsNumChangedEvent());
        //刷新用户数据全局监听
        EventBus.getDefault().post(new UserDataRefreshEvent());
    }

    /**
     * Shows the low-balance prompt; the wallet opens from the dialog's CancelListener callback,
     * the same hook checkProfileOrPrompt uses for its action.
     */
    public static void showRechargePrompt(final Context context) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setContentText(getString(R.string.balance_insufficient));
        dialog.setConfirmText(getString(R.string.go_recharge_s));
        dialog.setCancelListener(new ConfirmDialog.CancelListener() {
            @Override
            public void onCancel(ConfirmDialog dialog) {
                Intent intent = new Intent(context, MyWalletPerActivity.class);
                context.startActivity(intent);
            }
        });
        dialog.show();
    }

    /** Opens the wallet, where the user can recharge. */
    public static void openRecharge(Context context) {
        context.startActivity(new Intent(context, MyWalletPerActivity.class));
    }

    /** Asks the question in title with one confirming item (id 111) and a cancel button. */
    public static void showConfirmDialog(Context context, String title, String confirmItem, BottomListDialog.ItemListener listener) {
        showSingleItemDialog(context, title, confirmItem, listener);
    }

    /** As above, with a message shown under the title. */
    public static void showConfirmDialog(Context context, String title, String message, String confirmItem, BottomListDialog.ItemListener listener) {
        showSingleItemDialog(context, title + "\n" + message, confirmItem, listener);
    }

    /**
     * Receives the number entered in showInputDialog.
     */
    public interface OnNumericKeyboardListener {

        void onNext(long value);
    }

    /** Asks for a number; a valid one goes to the listener when the user confirms. */
    public static void showInputDialog(Context context, final OnNumericKeyboardListener listener) {
        final android.widget.EditText input = new android.widget.EditText(context);
        input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        new android.app.AlertDialog.Builder(context)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    String text = input.getText().toString().trim();
                    // Blank input or a null listener just closes the dialog.
                    if (TextUtils.isEmpty(text) || listener == null) {
                        return;
                    }
                    // TYPE_CLASS_NUMBER asks for a digit keyboard. A value beyond the long range,
                    // such as a 20-digit entry, fails to parse, and the raw text is then shown in
                    // a toast instead.
                    try {
                        listener.onNext(Long.parseLong(text));
                    } catch (NumberFormatException e) {
                        ToastHelper.showShort(text);
                    }
                })
                .show();
    }

    /** The same choice of a ban duration as showBanTimeDialog. */
    public static void showSelectDialog(Activity activity, SelectListener listener) {
        showBanTimeDialog(activity, listener);
    }

    /**
     * Bottom sheet with one item under the title header and a bottom button labelled with the
     * cancel string; the item has id 111, which the listener sees on selection.
     */
    public static void showSingleItemDialog(Context context, String title, String item, BottomListDialog.ItemListener listener) {
        List<BottomListDialog.ListItem> list = new ArrayList<>();
        list.add(new BottomListDialog.ListItem(item, 111, R.color.num_bg_0169));
        BottomListDialog dialog = new BottomListDialog(context, getString(R.string.cancel_s), list, listener);
        dialog.addHeader(title);
        dialog.show();
    }

    /**
     * Like showSingleItemDialog, but the bottom button is labelled with confirmItem instead of the
     * cancel string, and item is the single entry with id 111.
     */
    public static void showTitledItemDialog(Context context, String title, String item, String confirmItem, BottomListDialog.ItemListener listener) {
        List<BottomListDialog.ListItem> list = new ArrayList<>();
        list.add(new BottomListDialog.ListItem(item, 111, R.color.num_bg_0169));
        BottomListDialog dialog = new BottomListDialog(context, confirmItem, list, listener);
        dialog.addHeader(title);
        dialog.show();
    }

    /**
     * Offers camera (id 111) and album (id 222). Camera calls onFragmentHidden and album calls
     * onFragmentShown on the listener with the same fragment, and cancel does nothing.
     */
    public static void showFragmentActionDialog(final Fragment fragment, final FragmentListener listener) {
        List<BottomListDialog.ListItem> list = new ArrayList<>();
        list.add(new BottomListDialog.ListItem(getString(R.string.camera_s), 111));
        list.add(new BottomListDialog.ListItem(getString(R.string.select_from_album), 222));
        BottomListDialog dialog = new BottomListDialog(fragment.getContext(), getString(R.string.cancel_s), list, new BottomListDialog.ItemListener() {
            @Override
            public void onItemSelected(BottomListDialog.ListItem item, int position) {
                switch ((int)item.id) {
                    case 111:
                        listener.onFragmentHidden(fragment);
                        break;
                    case 222:
                        listener.onFragmentShown(fragment);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Receives the chosen ban duration, the item id parsed from the configured list.
     */
    public interface SelectListener {

        void select(long time);
    }

    /**
     * Lists the ban durations from GoodsDownloadManager's overall item; a missing item or an empty
     * list shows an error toast and opens nothing. Each entry must parse as a long, since
     * Long.parseLong throws on anything else. The parsed value is both the item id and, through
     * DateUtils.formatTimeSpan, its label.
     */
    public static void showBanTimeDialog(Activity activity, SelectListener listener) {
        OverallItemBean overallItemBean = GoodsDownloadManager.getInstance().getOverallItem();
        if (overallItemBean == null) {
            ToastHelper.showResShort(R.string.resource_get_error_reset_app_s);
            return;
        }
        String[] itemIds = overallItemBean.getUserBanTime();
        if (itemIds == null || itemIds.length == 0) {
            ToastHelper.showResShort(R.string.resource_get_error_reset_app_s);
            return;
        }
        List<BottomListDialog.ListItem> list = new ArrayList<>();
        for (int i = 0; i < itemIds.length; i++) {
            long banTime = Long.parseLong(itemIds[i]);
            list.add(new BottomListDialog.ListItem(DateUtils.formatTimeSpan(banTime), banTime));
        }
        new BottomListDialog(activity, getString(R.string.cancel_s), list, new BottomListDialog.ItemListener() {

            @Override
            public void onItemSelected(final BottomListDialog.ListItem item, int position) {
                // The confirm dialog is built on the activity AppActivityTracker reports as
                // current, not the one passed in. The duration reaches the listener only from its
                // CancelListener callback, and nothing happens if the list is cancelled.
                ConfirmDialog confirm = new ConfirmDialog(AppActivityTracker.getInstance().getCurrentActivity());
                confirm.setContentText(getString(R.string.ban_confirm_desc_s));
                confirm.setCancelListener(new ConfirmDialog.CancelListener() {
                    @Override
                    public void onCancel(ConfirmDialog dialog) {
                        if (listener != null) {
                            listener.select(item.id);
                        }
                    }
                });
                confirm.show();
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    /**
     * Scores the user's own profile in five parts of 20 each: sex above 0, a non-empty name,
     * avatar and city, and a non-zero birthday, so the range is 0 to 100. For example, sex and
     * name set with the rest empty gives 40.
     */
    public static int getProfileCompleteness() {
        UserInfo userInfo  = UserInfo.BuildSelf();
        int completeness  = 0;
        int step = 20;
        if (userInfo.getSex() > 0) {
            completeness += step;
        }
        if (!TextUtils.isEmpty(userInfo.getUserName())) {
            completeness += step;
        }
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            completeness += step;
        }
        if (!TextUtils.isEmpty(userInfo.getCity())) {
            completeness += step;
        }
        if (userInfo.getBirthday() != 0) {
            completeness += step;
        }
        return completeness;
    }
}
