/*
 * Relays stream connection changes to the host callback: on connect it starts the shared stream
 * manager and then reports record start, and on disconnect it reports record stop.
 */
package cn.garmevio.live.events;

import cn.garmevio.live.stream.LiveStreamClient;
import cn.garmevio.live.stream.StreamManager;

class LiveConnectionListener implements LiveStreamClient.Callback
{

    LiveConnectionListener(EventHost host)
    {
        this.host = host;
    }

    final EventHost host;

    @Override
    public void onDisconnected()
    {
        if(host.callback != null) {
            host.callback.onRecordStop();
        }
    }

    @Override
    public void onConnected()
    {
        // The manager is started even when no callback is set.
        StreamManager.getInstance().start();
        if(host.callback != null) {
            host.callback.onRecordStart();
        }
    }

}
