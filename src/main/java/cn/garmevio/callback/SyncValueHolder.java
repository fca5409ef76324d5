/*
 * Holds one value behind this object's monitor; subclasses such as HandlerDelivery guard their own
 * state with that same lock.
 */
package cn.garmevio.callback;

public class SyncValueHolder<T> implements ValueHolder<T> {

    protected T value;

    public synchronized void setValue(T value) {
        this.value = value;
    }

    public synchronized T getValue() {
        return value;
    }

    public synchronized void clear() {
        value = null;
    }
}
