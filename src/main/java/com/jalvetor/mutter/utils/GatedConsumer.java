/*
 * Wraps a Consumer so that each value is routed by a gate check. When the gate reports allowed,
 * the gate consumes the value itself; otherwise the wrapped consumer does. The shared
 * restrictedAction gate shows a short toast for the special role, so of(action, restrictedAction)
 * runs action only for other users.
 */
package com.jalvetor.mutter.utils;

import android.view.View;

import io.reactivex.functions.Consumer;

public class GatedConsumer<T> implements Consumer<T> {


    public GateCheck<T> gate;
    public Consumer<T> onAllowed;

    /**
     * isAllowed is true for the special role. accept ignores its view and only shows a toast, and
     * onDenied reuses accept with null, printing any exception.
     */
    static public FallbackAction<View> restrictedAction = new FallbackAction<View>() {
        @Override
        public boolean isAllowed() {
            return CommonUtils.isSpecialRole();
        }

        @Override
        public void onDenied() {
            try {
                accept(null);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void accept(View view) throws Exception {
            ToastHelper.showShort("巡查员此功能限制");
        }
    };

    private GatedConsumer(Consumer<T> allow, GateCheck<T> control) {
        this.onAllowed = allow;
        this.gate = control;
    }

    public static<T> GatedConsumer<T> of(Consumer<T> allow, GateCheck<T> control) {
        return new GatedConsumer<>(allow, control);
    }

    @Override
    public void accept(T t) throws Exception {
        // A true gate sends t to gate.accept, not to onAllowed; onAllowed receives only the values
        // the gate rejects.
        if(gate.isAllowed()) {
            gate.accept(t);
        }else {
            onAllowed.accept(t);
        }
    }

    public interface GateCheck<T> extends Consumer<T> {
        boolean isAllowed();
    }

    public static abstract class FallbackAction<T> implements GateCheck<T> {
        public abstract void onDenied() ;
    }

}
