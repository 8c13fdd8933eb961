/*
 * Envelope that each API reply is parsed into by Gson: a status code, a message, a timestamp and
 * the typed payload in dataInfo. ResultMap compares code with SUCCESS, and TOKEN_INVALID equals
 * the 10004 that BaseApiClient looks for in raw replies.
 */
package ai.zile.app.base.retrofit;

// 得到的数据格式
public class BaseResult<T> {
    public static final int SUCCESS = 0;// 成功
    public static final int NETWORK_ERROR = 9998;// 网络错误
    public static final int TOKEN_INVALID = 10004;// token失效 需要重新登录

    public int code;
    public String retMsg;
    public long timestamp;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T dataInfo;

    public T getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(T dataInfo) {
        this.dataInfo = dataInfo;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
