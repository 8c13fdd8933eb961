/*
 * Supplies a value of type T on demand, without taking arguments.
 */
package ai.zile.app.base.ext.rxweaver.function;

public interface Provider<T> {
    T call();
}
