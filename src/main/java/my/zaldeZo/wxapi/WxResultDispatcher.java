/*
 * Static registry of listeners that receive an integer result. dispatchResult posts that result to
 * each non-null listener on the main thread.
 */
package my.zaldeZo.wxapi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class WxResultDispatcher {
   /**
    * Shared by all callers and guarded by locking the list itself. Nulls and duplicate entries are
    * accepted. Each duplicate is posted once per entry.
    */
   private static ArrayList<WxResultDispatcher.WxResultListener> listeners = new ArrayList<>();

   // Posts the result to every registered listener on the main thread.
   public static void dispatchResult(int result) {
      synchronized(listeners) {
         if(listeners.size() > 0) {
            // Each listener reference is captured when its runnable is posted. A listener removed
            // after this call still receives results already posted. onResult runs later on the
            // main thread, not inside this lock.
            Handler handler = new Handler(Looper.getMainLooper());
            for(WxResultDispatcher.WxResultListener listener : listeners) {
               if(listener != null) {
                  handler.post(new WxCallbackRunnable(listener, result));
               }
            }
         }
      }
   }

   public static void removeListener(WxResultDispatcher.WxResultListener listener) {
      synchronized(listeners) {
         if(listeners.size() > 0) {
            for(int i = 0; i < listeners.size(); ++i) {
               // Matching is by identity, not equals.
               if(listener == listeners.get(i)) {
                  listeners.remove(i);
                  // Stepping back rechecks the element that shifted into index i, so every
                  // duplicate entry of the listener is removed.
                  --i;
               }
            }
         }
      }
   }

   public static void removeAllListeners() {
      synchronized(listeners) {
         listeners.clear();
      }
   }

   public static void addListener(WxResultDispatcher.WxResultListener listener) {
      synchronized(listeners) {
         listeners.add(listener);
      }
   }

   public interface WxResultListener {
      void onResult(int result);
   }
}
