/*
 * Turns messages into steps of its DeviceDiscoverer, holding the owner's lock for each one. Code 0
 * passes a scan result map, 1 restarts the sequence from state 0 after cancelling any pending real
 * IP request, and 3 records the real IP and advances; 2 and unknown codes are ignored.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class DiscoverHandler extends Handler {
   final DeviceDiscoverer owner;

   DiscoverHandler(DeviceDiscoverer owner) {
      this.owner = owner;
   }

   @Override
   public void handleMessage(Message message) {
      synchronized(this.owner.lock) {
         switch(message.what) {
         case 0:
            HashMap results = (HashMap)message.obj;
            this.owner.processResults(results);
            break;
         case 1:
            this.owner.state = 0;
            if (this.owner.realIpTask != null) {
               this.owner.realIpTask.cancel(true);
            }

            this.owner.advanceState();
            break;
         case 2:
         default:
            break;
         case 3:
            // A null obj still advances, so the report is sent without a real IP.
            if (message.obj != null) {
               String realIp = (String)message.obj;
               if (this.owner.reporter != null) {
                  this.owner.reporter.setRealIp(realIp);
               }
            }

            this.owner.advanceState();
         }

      }
   }
}
