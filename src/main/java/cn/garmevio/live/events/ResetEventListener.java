/*
 * Handles custom back and reset events for the third tab group, reading the event name from the
 * bundle's "event" key. Back leaves the current tab and reports onSwitch(false); reset reports the
 * selected level item's value through onLevel.
 */
package cn.garmevio.live.events;

import android.os.Bundle;

import cn.garmevio.live.LiveSettingsCallback;

class ResetEventListener implements EventTarget.OnEventListener
{

    ResetEventListener(EventHost host)
    {
        this.host = host;
    }

    final EventHost host;

    @Override
    public void onEvent(EventTarget target, String event, Bundle param)
    {
        if(event.equals("custom")) {
            // param must be non-null for custom events.
            String what = param.getString("event");
            if("back".equals(what)) {
                // Going back happens whatever the callback type is.
                host.tabBar.goBack();
                if(host.callback != null && host.callback instanceof LiveSettingsCallback) {
                    ((LiveSettingsCallback)host.callback).onSwitch(false);
                }
            } else if("reset".equals(what)) {
                if(host.callback != null && host.callback instanceof LiveSettingsCallback) {
                    // Scans the group for the item whose id matches the selection; the first match
                    // is reported and the loop stops, and no match reports nothing. Each item is
                    // cast, so every item must be a LevelItem.
                    int count = host.tabThreeGroup.getCount();
                    for(int i = 0; i < count; i++) {
                        EventHost.LevelItem item = (EventHost.LevelItem) host.tabThreeGroup.getItem(i);
                        if(item.getId() == host.tabThreeGroup.getSelectedId()) {
                            ((LiveSettingsCallback)host.callback).onLevel(item.getValue());
                            break;
                        }
                    }
                }
            }
        } else if(event.contains("slider")) {
        }
    }

}
