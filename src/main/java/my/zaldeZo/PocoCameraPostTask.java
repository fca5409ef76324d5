/*
 * Runnable that invokes beforeReady on the camera and afterwards onReady on the callback, keeping
 * that order each time it runs.
 */
package my.zaldeZo;

import cn.garmevio.framework2.BaseFrameworkActivity;

class PocoCameraPostTask implements Runnable {
   final PocoCamera camera;
   final BaseFrameworkActivity.OnReadyCallback callback;

   PocoCameraPostTask(PocoCamera camera, BaseFrameworkActivity.OnReadyCallback callback) {
      this.camera = camera;
      this.callback = callback;
   }

   @Override
   public void run() {
      this.camera.beforeReady();
      this.callback.onReady();
   }
}
