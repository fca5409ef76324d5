/*
 * Event-bus listener for the intro page. On event 100, when no login is still needed, it posts an
 * IntroPageRunnable to the root layout so the page updates on the UI thread.
 */
package cn.garmevio.live;

import cn.garmevio.framework.EventBus2;
import cn.garmevio.login.LoginChecker;

class IntroLoginListener implements EventBus2.Listener {

    final LiveIntroPage page;

    IntroLoginListener(LiveIntroPage page) {
        this.page = page;
    }

    @Override
    public void onEvent(int e, Object[] data) {
        if (e == 100) {
            if (!LoginChecker.needLogin(page.getContext(), null)) {
                if (page.rootLayout != null) {
                    // When the root layout is null, the login update is dropped.
                    page.rootLayout.post(new IntroPageRunnable(this));
                }
            }
        }
    }
}
