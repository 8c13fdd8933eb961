/*
 * Pairs an integer code with any payload for RxBus; the no-argument constructor leaves code 0 and
 * payload null.
 */
package ai.zile.app.base.bus;

public class BusEvent {
    private int code;

    private Object payload;

    public BusEvent(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

    public BusEvent() {}

    public int getCode() {
        return code;
    }

    public Object getPayload() {
        return payload;
    }
}
