/*
 * Runs ResourceInitializer.init on its own thread for the camera held by the CameraInitTask that
 * started it.
 */
package my.zaldeZo;

import cn.garmevio.resource.ResourceInitializer;

class ResourceLoadTask implements Runnable {
   final CameraInitTask initTask;

   ResourceLoadTask(CameraInitTask initTask) {
      this.initTask = initTask;
   }

   @Override
   public void run() {
      ResourceInitializer.init(this.initTask.camera);
   }
}
