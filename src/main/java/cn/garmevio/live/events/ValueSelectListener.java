/*
 * Selects the tapped item in the fourth tab group and passes its value to the callback's onZoom.
 */
package cn.garmevio.live.events;

import android.os.Bundle;

class ValueSelectListener implements EventTarget.OnEventListener
{

    ValueSelectListener(EventHost host)
    {
        this.host = host;
    }

    final EventHost host;

    @Override
    public void onEvent(EventTarget target, String event, Bundle param)
    {
        host.tabFourGroup.setSelectedId(target.getId());
        if(host.callback != null) {
            // target must be a ZoomItem whenever a callback is set, because it is cast here.
            host.callback.onZoom(((EventHost.ZoomItem)target).getValue());
        }
    }

}
