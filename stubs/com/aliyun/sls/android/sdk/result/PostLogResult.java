// Stand-in for the Aliyun SLS log SDK (com.aliyun.sls.android.sdk, not served): the result of a stored log group.
package com.aliyun.sls.android.sdk.result;

public class PostLogResult {
}
