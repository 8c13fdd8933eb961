package ai.zile.app.base.binding;

import android.view.View;

/**
 * The click adapters the generated bindings call: each hands a view's clicks to a consumer, or
 * removes the listener when the consumer is null.
 */
public class ViewBindingAdapters {

    public static void bindViewOnClick(View view, final ViewClickConsumer consumer) {
        if (view == null) {
            return;
        }
        if (consumer == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(v -> {
            try {
                consumer.accept(v);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    public static void setOnClick(View view, ViewClickConsumer consumer) {
        bindViewOnClick(view, consumer);
    }

    public static void setClickListener(View view, ViewClickConsumer consumer) {
        bindViewOnClick(view, consumer);
    }
}
