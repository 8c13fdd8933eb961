// Stand-in for the Aliyun SLS log SDK (com.aliyun.sls.android.sdk, not served): an access key id and secret.
package com.aliyun.sls.android.sdk.core.auth;

public class PlainTextAKSKCredentialProvider extends CredentialProvider {
    private final String accessKeyId;
    private final String accessKeySecret;

    public PlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }
}
