package ai.zile.app.base.retrofit;

/**
 * A server answer whose code is not a success, with the code and the server's message.
 */
public class ResultException extends RuntimeException {

    private final int code;

    public ResultException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
