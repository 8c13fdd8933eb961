// Stand-in for MobTech SMSSDK (not served): asks for a verification code to be sent by SMS. For a
// well-formed phone number SmsServer issues a 4-digit code (no text message leaves the device; the
// app's backend checks the code with SmsServer.check) and the request completes (RESULT_COMPLETE);
// a malformed phone number or country code fails with status 603.
package cn.smssdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int RESULT_ERROR = 0;
    public static final int RESULT_COMPLETE = -1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void getVerificationCode(String tempCode, String country, String phone) {
        boolean valid = country != null && country.matches("\\+?\\d{1,4}")
                && phone != null && phone.matches("\\d{5,15}");
        Object data;
        if (valid) {
            SmsServer.issue(phone);
            data = Boolean.FALSE;
        } else {
            JSONObject error = new JSONObject();
            try {
                error.put("status", 603);
                error.put("detail", "invalid phone number");
            } catch (JSONException ignored) {
                // plain values always go in
            }
            data = new Throwable(error.toString());
        }
        int result = valid ? RESULT_COMPLETE : RESULT_ERROR;
        new Thread(() -> {
            for (EventHandler h : HANDLERS) {
                h.afterEvent(EVENT_GET_VERIFICATION_CODE, result, data);
            }
        }, "SMSSDK").start();
    }
}
