/*
 * Holds one receiver and passes values to it, on the set Handler's thread when a Handler is
 * present, otherwise straight away on the caller's thread.
 */
package cn.garmevio.callback;

import android.os.Handler;

public class HandlerDelivery<T> extends SyncValueHolder<Deliverable.Receiver<T>> implements Deliverable<T, Deliverable.Receiver<T>> {

    protected Handler handler;

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    public synchronized void deliver(T value) {
        if (handler != null) {
            handler.post(new DeliverTask(this, value));
        } else {
            // Without a handler the receiver is called synchronously while this object's lock is
            // still held.
            Receiver<T> receiver = getValue();
            if (receiver != null) {
                receiver.deliver(value);
            }
        }
    }

    @Override
    public synchronized void clear() {
        super.clear();
        handler = null;
    }
}
