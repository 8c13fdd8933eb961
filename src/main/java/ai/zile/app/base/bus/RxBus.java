/*
 * Process-wide event bus: post wraps a code and payload in a BusEvent and pushes it into one
 * shared subject, and observe returns a stream of only the payloads whose event code and payload
 * type match. The subject is a PublishSubject, so a subscriber sees only events posted after it
 * subscribed.
 */
package ai.zile.app.base.bus;

import io.reactivex.functions.Predicate;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;

public class RxBus {
    private static volatile RxBus instance;

    /**
     * toSerialized makes concurrent post calls reach subscribers one at a time instead of as
     * overlapping onNext calls.
     */
    private final Subject<Object> subject = io.reactivex.subjects.PublishSubject.create().toSerialized();

    private RxBus() {}

    /**
     * 获取单例
     *
     * @return RxBus单例
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 发送一个新的事件
     *
     * @param code 事件码
     * @param o    消息对象
     */
    public void post(int code, Object o) {
        subject.onNext(new BusEvent(code, o));
    }

    /**
     * 根据code返回某个被观察的事件
     */
    public <T> Observable<T> observe(final int code, Class<T> clazz) {
        return subject
                .ofType(BusEvent.class)
                .filter(
                        new Predicate<BusEvent>() {
                            @Override
                            public boolean test(BusEvent busEvent) throws Exception {
                                // A null payload fails isInstance, so it reaches no observer; e.g.
                                // post(1, "hi") reaches observe(1, String.class) but not
                                // observe(1, Integer.class) or observe(2, String.class).
                                return busEvent.getCode() == code && clazz.isInstance(busEvent.getPayload());
                            }
                        })
                .map(
                        new io.reactivex.functions.Function<BusEvent, Object>() {
                            @Override
                            public Object apply(BusEvent busEvent) throws Exception {
                                return busEvent.getPayload();
                            }
                        })
                .cast(clazz);
    }
}
