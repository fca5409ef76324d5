/*
 * Launches the IM service when a broadcast arrives, at most once every 20 seconds, using a static
 * timestamp that all receiver instances share.
 */
package com.velrivex.common.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velrivex.utils.ImServiceLauncher;

/****
 * 广播接收器，用于启动 IM 服务
 */
public class StartImServiceBroadcastReceiver extends BroadcastReceiver {

    /**
     * Starts at zero, so the first broadcast passes the check.
     */
    static long lastReceiveTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        long receivetime = System.currentTimeMillis() ;
        //防止重复调用，20 秒内只处理一次
        if( receivetime - lastReceiveTime> 20 *1000 ){
            // This is set before the launch, so a broadcast 15 s after an accepted one is ignored.
            lastReceiveTime = receivetime;
            Log.v( "receiverTest" ,"action:" + intent.getAction() );
            ImServiceLauncher.startImService( context );
        }
    }
}
