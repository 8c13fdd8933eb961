package app.sdk.report;

/**
 * The outcome of one SDK request, kept for the failure report: the request's name, its result
 * code and message, and the raw response.
 */
public class Trace {
    public final String name;
    public int code;
    public String message;
    public String response;

    public Trace(String name) {
        this.name = name;
    }
}
