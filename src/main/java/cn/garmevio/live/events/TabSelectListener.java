/*
 * Switches the tab bar to the group for the tapped tab, notifies the callback for that tab, and
 * then moves the tab indicator to the tapped tab. Each of the first three tabs notifies only a
 * callback of one specific interface, while the fourth calls onReset on any callback.
 */
package cn.garmevio.live.events;

import android.os.Bundle;

import cn.garmevio.live.LiveRecordCallback;
import cn.garmevio.live.LiveSettingsCallback;
import cn.garmevio.live.LiveTabCallback;

class TabSelectListener implements EventTarget.OnEventListener
{

    TabSelectListener(EventHost host)
    {
        this.host = host;
    }

    final EventHost host;

    @Override
    public void onEvent(EventTarget target, String event, Bundle param)
    {
        int targetId = target.getId();
        // Tabs are matched by view id; an id that matches none of the four only moves the
        // indicator.
        if(targetId == host.tabOne.getId()) {
            host.tabBar.select(host.tabOneGroup.getId());
            if(host.callback != null && host.callback instanceof LiveTabCallback) {
                ((LiveTabCallback)host.callback).onRotate();
            }
        } else if(targetId == host.tabTwo.getId()) {
            host.tabBar.select(host.tabTwoGroup.getId());
            if(host.callback != null && host.callback instanceof LiveRecordCallback) {
                ((LiveRecordCallback)host.callback).onFinish();
            }
        } else if(targetId == host.tabThree.getId()) {
            host.tabBar.select(host.tabThreeGroup.getId());
            if(host.callback != null && host.callback instanceof LiveSettingsCallback) {
                ((LiveSettingsCallback) host.callback).onCapture();
            }
        } else if(targetId == host.tabFour.getId()) {
            host.tabBar.select(host.tabFourGroup.getId());
            if(host.callback != null) {
                host.callback.onReset();
            }
        }
        // This runs for every target, so the indicator follows the tap even when no group is
        // selected.
        host.tabIndicator.select(targetId);
    }

}
