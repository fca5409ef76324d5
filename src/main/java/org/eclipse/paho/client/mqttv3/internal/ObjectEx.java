/*
 * Lets threads wait on a per-call flag instead of the object's monitor. waitEx registers a WaitObj
 * and polls its flag until notifyEx clears the oldest waiter, notifyAllEx clears every waiter, the
 * thread is interrupted, or the timeout passes.
 */
package org.eclipse.paho.client.mqttv3.internal;

import java.util.ArrayList;
import java.util.Iterator;

public class ObjectEx {
   public ArrayList<ObjectEx.WaitObj> mWaitObjs = new ArrayList<>();

   public void notifyAllEx() {
      // Notifiers only clear flags under the list lock and never call notify, so a waiter sees the
      // change at its next 1 ms poll.
      synchronized(this.mWaitObjs) {
         Iterator<ObjectEx.WaitObj> iterator = this.mWaitObjs.iterator();

         while(iterator.hasNext()) {
            iterator.next().wait = false;
         }

         this.mWaitObjs.clear();
      }
   }

   public void notifyEx() {
      synchronized(this.mWaitObjs) {
         if(this.mWaitObjs.size() > 0) {
            // Index 0 holds the earliest registered waiter that is still waiting.
            this.mWaitObjs.remove(0).wait = false;
         }
      }
   }

   // Polls every millisecond until notified, interrupted or the timeout has elapsed.
   public void waitEx(long timeout) {
      ObjectEx.WaitObj waitObj = new ObjectEx.WaitObj();
      waitObj.wait = true;
      synchronized(this.mWaitObjs) {
         this.mWaitObjs.add(waitObj);
      }

      long start = System.currentTimeMillis();

      while(waitObj.wait) {
         long now;
         try {
            synchronized(this) {
               this.wait(1L);
            }
            now = System.currentTimeMillis();
         } catch (InterruptedException e) {
            break;
         }

         // With a timeout of 0 or below, the loop exits after the first poll. With a timeout of 50
         // it exits on the first poll at least 50 ms after start.
         if(now - start >= timeout) {
            break;
         }
      }

      synchronized(this.mWaitObjs) {
         // This removes the entry when the wait ended by timeout or interrupt. After a notify it
         // has already been removed, so this does nothing.
         this.mWaitObjs.remove(waitObj);
      }
   }

   private class WaitObj {
      boolean wait;

      private WaitObj() {
         this.wait = false;
      }
   }
}
