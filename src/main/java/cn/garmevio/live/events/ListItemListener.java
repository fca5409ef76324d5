/*
 * Selects the tapped item in the third tab group and, when the callback is a settings callback and
 * the item is a level item, reports the item's value through onSeek.
 */
package cn.garmevio.live.events;

import android.os.Bundle;

import cn.garmevio.live.LiveSettingsCallback;

class ListItemListener implements EventTarget.OnEventListener
{

    ListItemListener(EventHost host)
    {
        this.host = host;
    }

    final EventHost host;

    @Override
    public void onEvent(EventTarget target, String event, Bundle param)
    {
        // Selection is updated even when nothing is reported.
        host.tabThreeGroup.setSelectedId(target.getId());
        if(host.callback != null
                && host.callback instanceof LiveSettingsCallback
                && target instanceof EventHost.LevelItem)
        {
            ((LiveSettingsCallback)host.callback).onSeek(((EventHost.LevelItem)target).getValue());
        }
    }

}
