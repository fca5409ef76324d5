/*
 * A HandlerDelivery wrapping a receiver; ResourceLoadTask delivers through it and posts its event
 * only once isDone reports true.
 */
package com.elnenor.resourcelibs;

import cn.garmevio.callback.Deliverable;
import cn.garmevio.callback.HandlerDelivery;

public class ResourceCallback<T> extends HandlerDelivery<T> {
    protected boolean done = false;

    public ResourceCallback(Deliverable.Receiver<T> receiver) {
        setValue(receiver);
    }

    public synchronized boolean isDone() {
        return done;
    }
}
