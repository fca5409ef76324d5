/*
 * Event-bus listener for the live page. On event 100, when no login is still needed, it posts a
 * LiveStartRunnable to the page handler to report the login change.
 */
package cn.garmevio.live;

import cn.garmevio.framework.EventBus2;
import cn.garmevio.login.LoginChecker;

class LiveLoginListener implements EventBus2.Listener {

    final LivePage page;

    LiveLoginListener(LivePage page) {
        this.page = page;
    }

    @Override
    public void onEvent(int e, Object[] data) {
        if (e == 100) {
            if (!LoginChecker.needLogin(page.getContext(), null)) {
                // When there is no handler, the event is dropped.
                if (page.handler != null) {
                    page.handler.post(new LiveStartRunnable(this));
                }
            }
        }
    }
}
