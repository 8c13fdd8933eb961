// Stand-in for the Aliyun SLS log SDK (com.aliyun.sls.android.sdk, not served): credentials of a client.
package com.aliyun.sls.android.sdk.core.auth;

public abstract class CredentialProvider {
}
