/*
 * Runnable that first runs the activity's beforeReady and then signals the callback's onReady, so
 * readiness is reported only after that preparation completes.
 */
package my.zaldeZo;

import cn.garmevio.framework2.BaseFrameworkActivity;

class CallActivityPostTask implements Runnable {
   final PocoCamera activity;
   final BaseFrameworkActivity.OnReadyCallback callback;

   CallActivityPostTask(PocoCamera activity, BaseFrameworkActivity.OnReadyCallback callback) {
      this.activity = activity;
      this.callback = callback;
   }

   @Override
   public void run() {
      this.activity.beforeReady();
      this.callback.onReady();
   }
}
