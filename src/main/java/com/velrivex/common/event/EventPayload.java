/*
 * Pairs an EventId with the arguments given at construction. getArgs returns that same varargs
 * array, not a copy.
 */
package com.velrivex.common.event;

import com.velrivex.framework.EventId;

public class EventPayload {
    private EventId eventId;
    private Object[] args;

    public EventPayload(EventId eventId, Object... args) {
        this.eventId = eventId;
        this.args = args;
    }

    public EventId getEventId() {
        return this.eventId;
    }

    public Object[] getArgs() {
        return this.args;
    }
}
