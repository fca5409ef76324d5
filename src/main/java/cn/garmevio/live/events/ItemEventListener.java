/*
 * Handles taps on option items in the second tab group. A double click, or a click on the item
 * already selected, toggles the item through the record callback; any other click just selects the
 * item and reports the selection.
 */
package cn.garmevio.live.events;

import android.os.Bundle;

import cn.garmevio.live.LiveRecordCallback;

class ItemEventListener implements EventTarget.OnEventListener
{

    ItemEventListener(EventHost host)
    {
        this.host = host;
    }

    final EventHost host;

    @Override
    public void onEvent(EventTarget target, String event, Bundle param)
    {
        boolean toggled = false;
        // Reaching this branch requires target to be an OptionItem, because it is cast here.
        if(event.equals("doubleclick")
                || host.tabTwoGroup.getSelectedId() == target.getId()) {
            // Items with value 16 never toggle and fall through to a plain selection report.
            if(((EventHost.OptionItem) target).getValue() != 16) {
                host.tabBar.select(host.itemTab.getId());
                if(host.callback != null && host.callback instanceof LiveRecordCallback) {
                    ((LiveRecordCallback)host.callback).onToggle(((EventHost.OptionItem) target).getValue(), true);
                }
                // Marks the event as handled so onSelect below is skipped. Example: a first click
                // on an unselected item reports onSelect, and a second click on it calls onToggle
                // with true.
                toggled = true;
            }
        }
        // Selection always moves to the target, whether or not it toggled.
        host.tabTwoGroup.setSelectedId(target.getId());
        if(!toggled
                && host.callback != null && host.callback instanceof LiveRecordCallback
                && target instanceof EventHost.OptionItem)
        {
            ((LiveRecordCallback)host.callback).onSelect(((EventHost.OptionItem) target).getValue());
        }
    }

}
