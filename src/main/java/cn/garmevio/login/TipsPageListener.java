/*
 * Confirm handler of TipsPage: it clears stored login data, posts event 100, and asks the site to
 * log out with an empty params map. Cancel does nothing.
 */
package cn.garmevio.login;

import java.util.HashMap;

import cn.garmevio.framework.EventBus2;

class TipsPageListener implements TipsPage.Callback2 {
    final TipsOwner owner;

    TipsPageListener(TipsOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        LoginChecker.clear(owner.host.page.getContext());
        EventBus2.post(100);
        HashMap<String, Object> params = new HashMap<>();
        owner.host.page.site.onLogout(params, owner.host.page.getContext());
    }
}
