/*
 * Pairs a holder of a Receiver with the Receiver callback it holds.
 */
package cn.garmevio.callback;

public interface Deliverable<T, T2 extends Deliverable.Receiver<T>> extends ValueHolder<T2> {

    public interface Receiver<T> {
        void deliver(T value);
    }
}
