/*
 * Runnable that hands one value to the receiver its HandlerDelivery holds at the moment it runs,
 * not when posted, and drops the value if none is held then.
 */
package cn.garmevio.callback;

class DeliverTask implements Runnable {


    final HandlerDelivery owner;
    final Object value;

    DeliverTask(HandlerDelivery owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        Deliverable.Receiver receiver = (Deliverable.Receiver) owner.getValue();
        if (receiver != null) {
            receiver.deliver(value);
        }
    }
}
