/*
 * Delivers one stored result to one listener when run, doing nothing if the listener is null.
 */
package my.zaldeZo.wxapi;

final class WxCallbackRunnable implements Runnable {
   final WxResultDispatcher.WxResultListener callback;
   final int result;

   WxCallbackRunnable(WxResultDispatcher.WxResultListener callback, int result) {
      this.callback = callback;
      this.result = result;
   }

   @Override
   public void run() {
      if(this.callback != null) {
         this.callback.onResult(this.result);
      }

   }
}
