// Stand-in for MobTech SMSSDK's SMS service (cn.smssdk, not served): it issues the verification
// code that an SMS would carry (4 random digits per phone number, a new request replacing the
// old code), lets a reader of that SMS see it (codeFor), and checks a code once for the app's
// backend (check).
package cn.smssdk;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class SmsServer {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> CODES = new HashMap<>();

    private SmsServer() {
    }

    static synchronized String issue(String phone) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        CODES.put(phone, code);
        return code;
    }

    /** The code last sent to phone and not yet used; null when there is none. */
    public static synchronized String codeFor(String phone) {
        return CODES.get(phone);
    }

    /** Whether code is the one sent to phone; a matching code is used up. */
    public static synchronized boolean check(String phone, String code) {
        String sent = CODES.get(phone);
        if (sent == null || code == null || !sent.equals(code.trim())) {
            return false;
        }
        CODES.remove(phone);
        return true;
    }
}
