/*
 * Serializable holder for a code, message, token string, contact value and a nested pair of
 * third-party user key and token.
 */
package com.jalvetor.mutter.ui.register.bean;

import java.io.Serializable;

public class TokenBean implements Serializable {
    /**
     * Fixed serialVersionUID keeps stored instances readable across compatible field changes.
     */
    private static final long serialVersionUID = -5015828017162850268L;

    public ThirdTokenInfoBean thirdPartyTk;
    public int code;
    public String message;
    public String tk;
    public String contact;

    public static class ThirdTokenInfoBean implements Serializable {
        private static final long serialVersionUID = -8254264393378398342L;
        public String thirdUserKey;
        public String thirdToken;
    }


}
