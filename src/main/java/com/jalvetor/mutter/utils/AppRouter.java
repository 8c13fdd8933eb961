/*
 * Routes the app to voice rooms, web pages, the system settings screen and personal pages through
 * static helpers that build Intents or Bundles. Room entry runs in stages. The enterRoom overloads
 * and enterRoomChecked first ask shouldConfirmReenter, which may show a dialog and end the call.
 * enterRoomNow then either brings the current RoomActivity forward, or leaves the old room and
 * asks RoomMicController to join, opening RoomActivity on success and turning failure codes into
 * toasts or dialogs. openLink dispatches a link string by its prefix to the web, room or
 * personal-page helpers, and the static pageFrom is shared state that the next entry reads and
 * clears.
 */
package com.jalvetor.mutter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventParams;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.activity.ActivityNavigator;
import com.jalvetor.mutter.base.app.AppActivityTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.dialog.CancelFollowDialog;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.event.SyncEvent;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.home.activity.PureWebViewActivity;
import com.jalvetor.mutter.ui.home.activity.WebViewActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.dialog.LockRoomDialog;

import org.greenrobot.eventbus.EventBus;

public class AppRouter {
    
    /**
     * Source tag for the next room entry. Callers set it, enterRoomNow sends it with the
     * enter_room event and then resets it to null, so each value is reported at most once.
     */
    public static String pageFrom;
    
    /**
     * 十分钟内再次进入同一房间时先弹出确认框；弹出时返回 true。
     */
    private static boolean shouldConfirmReenter(final Context context, final int roomId, final int roomType,
                                                final String password, final String entryEffectUrl,
                                                final boolean isTempPassword) {
        // When CommonUtils.isSpecialRole() is false, no dialog is shown and nothing is written to
        // the history.
        if (!CommonUtils.isSpecialRole()) return false;
        if (RoomMicController.getInstance().getRoomId() == roomId) return false; // 同房间正常执行，不弹
        // The history lives in the INSPECTION_HISTORY preferences under the uid, a dash and the
        // room id; for example, uid 123 and room 45 give the key "123-45".
        final SharedPreferences sp = NanApplication.context.getSharedPreferences("INSPECTION_HISTORY", Context.MODE_PRIVATE);
        if (!sp.contains(UserInfo.BuildSelf().getUid() + "-" + roomId)) {
            // The time is stored only when the key is absent, so later entries are measured
            // against the first recorded one and never refresh it.
            sp.edit().putLong(UserInfo.BuildSelf().getUid() + "-" + roomId, System.currentTimeMillis()).apply();
            return false;
        } else {
            // The stored time and now are passed to DateUtils.elapsedUnits with a unit of 60*1000
            // ms. A result under 10 shows the dialog; anything else lets the entry go on.
            final long intervalInMinutes = DateUtils.elapsedUnits(System.currentTimeMillis(),
                    sp.getLong(UserInfo.BuildSelf().getUid() + "-" + roomId, 0), 60 * 1000);
            if (intervalInMinutes < 10) {
                ConfirmDialog confirmDialog = new ConfirmDialog(context);
                confirmDialog.setContentText("您已进入过此房间，是否再次进入");
                confirmDialog.setConfirmText(CommonUtils.getString(R.string.confirm));
                confirmDialog.setCancelText(CommonUtils.getString(R.string.cancel));
                // Entry goes ahead from the cancel listener, which runs on the confirm button; the
                // cancel button only closes the dialog.
                confirmDialog.setCancelListener(new ConfirmDialog.CancelListener() {
                    @Override
                    public void onCancel(ConfirmDialog dialog) {
                        // Entry from the dialog calls enterRoomNow directly, which skips this
                        // check, so the dialog does not come back.
                        enterRoomNow(context, roomId, roomType, password, entryEffectUrl, isTempPassword, false);
                    }
                }).show();
                // True makes enterRoomChecked stop, so the room is only entered if the dialog's
                // listener runs.
                return true;
            }
            return false;
        }
    }

    /**
     * Entry with no effect URL and isTempPassword false; it still goes through the re-entry check.
     */
    public static void enterRoom(Context context, int roomId, int type, String password) {
        enterRoomChecked(context, roomId, type, password, "", false);
    }

    /**
     * Entry that applies the re-entry check first. The LockRoomDialog retry also comes back
     * through here.
     */
    public static void enterRoomChecked(Context context, int roomId, int type, String password, String entryEffectUrl, boolean isTempPassword) {
        if (shouldConfirmReenter(context, roomId, type, password, entryEffectUrl, isTempPassword)) return;
        enterRoomNow(context, roomId, type, password, entryEffectUrl, isTempPassword, false);
    }

    /**
     * Performs the entry with no re-entry check. The LoadingDialog shown below is dismissed in
     * both join callbacks.
     */
    public static void enterRoomNow(final Context context, final int roomId, final int type, final String password, String entryEffectUrl, boolean isTempPassword, boolean fromGiveUp) {
        // isChatActive is set before the channel test, so it is true even when the call returns
        // early.
        HomeActivity.isChatActive = true;
        // For the "android-ks" channel nothing else happens: no event is sent and no room is
        // joined.
        if ("android-ks".equals(ChannelUtils.getChannel())) {
            return;
        }
        // The enter_room event is sent only when pageFrom is set. Clearing it afterwards keeps the
        // next entry from reusing the tag.
        if (!TextUtils.isEmpty(pageFrom)) {
            EventParams ep = new EventParams();
            ep.put("room_id", roomId + "");
            ep.put("type", type + "");
            EventTracker.trackEventWithParams(context, "enter_room", "page_from", pageFrom, ep);
            pageFrom = null;
        }
        // Already joined to this room: there is no rejoin. SINGLE_TOP with CLEAR_TOP reuses the
        // existing RoomActivity and drops the activities above it.
        if (RoomMicController.getInstance().isInRoom() && RoomMicController.getInstance().getRoomId() == roomId) {
            Intent intent = new Intent(context, RoomActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            // While the current room type is 8 or 9, entry to any other room is refused with a
            // toast, and nothing is left or joined.
            if (RoomMicController.getInstance().getRoomType() == 8 ||
                    RoomMicController.getInstance().getRoomType() == 9) {
                ToastHelper.showShort("您当前在车队内，无法进入其他房间");
                return;
            }
            LoadingDialog.getInstance(context).show();
            // The current room is left before the new join, with the controller's pageFrom set to
            // "change_room" for that leave.
            if (RoomMicController.getInstance().isInRoom()) {
                RoomMicController.getInstance().pageFrom = "change_room";
                RoomMicController.getInstance().leaveRoom();
            }
            RoomMicController.getInstance().enterRoom(roomId, type, password, entryEffectUrl, new RoomMicController.RoomJoinListener() {

                @Override
                public void onRoomReady(Room room) {
                    LoadingDialog.getInstance(context).dismiss();
                    Intent intent = new Intent(context, RoomActivity.class);

                    // NEW_TASK lets startActivity work when the context is not an Activity, such
                    // as an application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    context.startActivity(intent);
                }


                @Override
                public void onRoomEnterFailed(int errorCode, final Object data, final String message) {
                    // The loading dialog is dismissed only while the context is not finishing;
                    // otherwise it is left alone.
                    if (!ActivityUtils.isFinishing(context)) {
                        LoadingDialog.getInstance(context).dismiss();
                    }
                    // Every failure posts a SyncEvent on the default EventBus before the
                    // code-specific handling.
                    EventBus.getDefault().post(new SyncEvent());

                    switch (errorCode) {
                        case 40006:
                            ToastHelper.showResShort(R.string.room_lock);
                            break;
                        case 40031:
                            try {
                                // The dialog is shown 20 ms later on whatever activity
                                // AppActivityTracker reports as current at that time, not on the
                                // context. A non-empty password means the one just tried failed,
                                // so an error toast comes first; an empty one shows only the
                                // dialog.
                                new Handler().postDelayed(() -> {
                                    Activity currentActivity = AppActivityTracker.getInstance().getCurrentActivity();
                                    if (!ActivityUtils.isFinishing(currentActivity)) {
                                        if (!TextUtils.isEmpty(password)) {
                                            ToastHelper.showResShort(R.string.password_error);
                                        }
                                        // The password typed into the dialog goes back through
                                        // enterRoomChecked with isTempPassword false, so the
                                        // re-entry check runs again.
                                        new LockRoomDialog(currentActivity).setListener(password -> enterRoomChecked(currentActivity, roomId, type, password, entryEffectUrl, false))
                                                .setConfirmText(R.string.confirm)
                                                .show();
                                    }
                                }, 20);
                            } catch (Exception e) {
                                // This catch covers only creating the Handler and posting; new
                                // Handler() throws on a thread without a Looper.
                                e.printStackTrace();
                            }
                            break;
                        case 40057:
                            if (!ActivityUtils.isFinishing(context)) {
                                // Shown on the original context, unlike the two delayed dialogs.
                                HealthLimitDialog.create(context).show();
                            }
                            break;
                        case 40010:
                            try {
                                new Handler().postDelayed(() -> {
                                    Activity currentActivity = AppActivityTracker.getInstance().getCurrentActivity();
                                    if (!ActivityUtils.isFinishing(currentActivity)) {
                                        if (data != null) {
                                            try {
                                                // data is read as a Double count of milliseconds and
                                                // cut to whole seconds for the message; for example,
                                                // 90500.0 gives 90.5 and then "90".
                                                double seconds = (Double) data / 1000;
                                                String alertText = String.format(currentActivity.getString(R.string.room_cancel_like_enter), String.valueOf((int) seconds));
                                                CancelFollowDialog dialog = new CancelFollowDialog(currentActivity).setAlertText(alertText);
                                                dialog.show();
                                            } catch (Exception e) {
                                                // If data is not a Double, the cast throws and the
                                                // generic text is shown instead.
                                                CancelFollowDialog dialog = new CancelFollowDialog(currentActivity).setAlertText(CommonUtils.getString(R.string.room_cancel_like_enter_normal));
                                                dialog.show();
                                            }
                                        } else {
                                            CancelFollowDialog dialog = new CancelFollowDialog(currentActivity).setAlertText(CommonUtils.getString(R.string.room_cancel_like_enter_normal));
                                            dialog.show();
                                        }
                                    }
                                }, 20);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 40032:
                            // 40032 shows nothing; only the dismiss and the SyncEvent above
                            // happen.
                            break;
                        default:
                            // Any other code shows the server message or, when that is empty, the
                            // enter_room_fail text followed by ":" and the code, such as ":40099".
                            if (!TextUtils.isEmpty(message)) {
                                ToastHelper.showShort(message);
                            } else {
                                ToastHelper.showShort(CommonUtils.getString(R.string.enter_room_fail) + ":" + errorCode);
                            }
                            break;
                    }

                }
            });
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException when target_id is null or is not a valid int,
     * for example when it is too large.
     */
    public static void enterRoom(Context context, String target_id, int type, String password) {
        enterRoomChecked(context, Integer.parseInt(target_id), type, password, "", false);
    }

    public static void enterRoom(Context context, String target_id, int type, String password, String entryEffectUrl) {
        enterRoomChecked(context, Integer.parseInt(target_id), type, password, entryEffectUrl, false);
    }

    public static void openLink(Context context, String link) {
        if (TextUtils.isEmpty(link)) return;
        if (link.startsWith("http")) {
            openWebPage(context, link);
        } else {
            if (link.startsWith("room://")) {
                String roomIdString = link.replace("room://", "");
                if (StringUtils.isDigitsOnly(roomIdString)) {
                    enterRoom(context, roomIdString, 0, "", "");
                }
            } else if (link.startsWith("user://")) {
                openPersonalCenter(context, link.replace("user://", ""), 0);
            }
        }
    }

    public static void openWebPage(Context context, String url) {
        openWebView(context, url, "", false);
    }

    public static void openWebPage(Context context, String url, String title) {
        openWebView(context, url, title, false);
    }

    /**
     * Empty or null URLs are ignored. The extras use the keys DATA_URL, DATA_TITLE and
     * DATA_IS_SCREEN, and the title may be empty, as openWebPage passes "".
     */
    public static void openWebView(Context context, String url, String title, boolean isScreen) {
        if (TextUtils.isEmpty(url)) return;

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("DATA_URL", url);
        intent.putExtra("DATA_TITLE", title);
        intent.putExtra("DATA_IS_SCREEN", isScreen);
        context.startActivity(intent);
    }
    /**
     * Same as the four-argument form, plus the IS_BLACK_BAR extra.
     */
    public static void openWebView(Context context, String url, String title, boolean isScreen, boolean isBlackStatusBar) {
        if (TextUtils.isEmpty(url)) return;

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("DATA_URL", url);
        intent.putExtra("DATA_TITLE", title);
        intent.putExtra("DATA_IS_SCREEN", isScreen);
        intent.putExtra("IS_BLACK_BAR", isBlackStatusBar);
        context.startActivity(intent);
    }
    /**
     * Opens PureWebViewActivity with the same keys and DATA_IS_SCREEN always false.
     */
    public static void openPureWebView(Context context,String url, String title) {
        if (TextUtils.isEmpty(url)) return;

        Intent intent = new Intent(context, PureWebViewActivity.class);
        intent.putExtra("DATA_URL", url);
        intent.putExtra("DATA_TITLE", title);
        intent.putExtra("DATA_IS_SCREEN", false);
        context.startActivity(intent);
    }

    /**
     * Opens this app's system details page through a package: URI built from the activity's
     * package name. The activity's onActivityResult receives requestCode when the user comes back.
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The arguments travel as a Bundle under the route_data extra, with page type 11536. Any
     * exception from startActivity is swallowed, so a failure to open is silent.
     */
    public static void openPersonalCenter(Context context, String userId, int applyType) {
        Bundle bundle = new Bundle();
        bundle.putInt("DATA_PAGE_TYPE", 11536);
        bundle.putString("DATA_USER_ID", userId);
        bundle.putInt("DATA_APPLY_TYPE", applyType);
        try {
            Intent intent = new Intent(context, PersonalCenterActivity.class);
            intent.putExtra("route_data", bundle);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * The int id is stored as a string, as in the Context overload; opening the screen is left to
     * ActivityNavigator.open.
     */
    public static void openPersonalCenter(ActivityNavigator activityNavigator, int userId, int applyType) {
        Bundle bundle = new Bundle();
        bundle.putInt("DATA_PAGE_TYPE", 11536);
        bundle.putString("DATA_USER_ID", String.valueOf(userId));
        bundle.putInt("DATA_APPLY_TYPE", applyType);
        activityNavigator.open(PersonalCenterActivity.class, bundle);
    }
    /**
     * Adds TAB_TYPE to the same bundle.
     */
    public static void openPersonalCenter(ActivityNavigator activityNavigator, int userId, int applyType, int tabType) {
        Bundle bundle = new Bundle();
        bundle.putInt("DATA_PAGE_TYPE", 11536);
        bundle.putString("DATA_USER_ID", String.valueOf(userId));
        bundle.putInt("DATA_APPLY_TYPE", applyType);
        bundle.putInt("TAB_TYPE", tabType);
        activityNavigator.open(PersonalCenterActivity.class, bundle);
    }
}
