/*
 * Closes the owning auto-play activity when the event bus delivers CLOSE_VIDEOPLAY. Every other
 * event id is ignored, and the argument array is never read.
 */
package com.velrivex.common.browser;

import com.velrivex.framework.EventBus2;
import com.velrivex.framework.EventId;

class AutoPlayEventListener implements EventBus2.EventListener {
    final AutoPlayActivity activity;

    AutoPlayEventListener(AutoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(EventId eventId, Object[] objects) {
        if (eventId == EventId.CLOSE_VIDEOPLAY) {
            activity.close();
        }
    }
}
