// Stand-in for the JX customer-service SDK (com.jxccp.*, vendor aar, not served): the service's session. The service is not reachable here, so no session is ever open: unregistering push is a no-op and a logout succeeds at once.
package com.jxccp.im.chat.manager;

import com.jxccp.im.callback.JXLogoutCallback;

public class JXImManager {
    public static class Config {
        private static final Config INSTANCE = new Config();

        public static Config getInstance() {
            return INSTANCE;
        }

        public void unRegisterPushService() {
        }
    }

    public static class Login {
        private static final Login INSTANCE = new Login();

        public static Login getInstance() {
            return INSTANCE;
        }

        public void logout(JXLogoutCallback callback) {
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }
}
