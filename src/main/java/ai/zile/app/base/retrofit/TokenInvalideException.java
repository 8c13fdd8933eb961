/*
 * Unchecked exception AddCookiesInterceptor throws when the reply to a request that needs a token
 * has code 10004.
 */
package ai.zile.app.base.retrofit;

public class TokenInvalideException extends RuntimeException {

    public TokenInvalideException() {
        super();
    }

    public TokenInvalideException(String msg) {
        super(msg);
    }
}
