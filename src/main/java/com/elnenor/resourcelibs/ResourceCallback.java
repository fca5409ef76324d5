package com.elnenor.resourcelibs;

import cn.garmevio.delivery.Delivery;
import cn.garmevio.callback.HandlerDelivery;

public class ResourceCallback<T> extends HandlerDelivery<T> {
    protected boolean done = false;

    public ResourceCallback(Delivery.Receiver<T> receiver) {
        setReceiver(receiver);
    }

    public synchronized boolean isDone() {
        return done;
    }
}
