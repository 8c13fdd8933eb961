package ai.zile.app.base.bus;

import g.a.c0.p_2;
import g.a.j0.d_2;
import g.a.n_2;

/**
 * Process-wide event bus: producers post a code plus payload, subscribers filter by both.
 */
public class RxBus {
    private static volatile RxBus instance;

    /**
     * The subject is serialized, so post may be called from several threads without interleaving
     * onNext.
     */
    private final d_2<Object> subject = g.a.j0.b_2.e().c();

    private RxBus() {}

    /**
     * 获取单例
     *
     * @return RxBus单例
     */
    public static RxBus getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // instance.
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
    public <T> n_2<T> observe(final int code, Class<T> clazz) {
        // An event reaches this stream only when its code matches and its payload is an instance
        // of clazz, so a null payload is never delivered.
        return subject
                .ofType(BusEvent.class)
                .filter(
                        new p_2<BusEvent>() {
                            @Override
                            public boolean test(BusEvent busEvent) throws Exception {
                                return busEvent.getCode() == code && clazz.isInstance(busEvent.getPayload());
                            }
                        })
                .map(
                        new g.a.c0.n_2<BusEvent, Object>() {
                            @Override
                            public Object apply(BusEvent busEvent) throws Exception {
                                return busEvent.getPayload();
                            }
                        })
                .cast(clazz);
    }
}
