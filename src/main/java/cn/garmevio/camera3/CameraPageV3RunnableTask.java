/*
 * Runnable that calls the page's updateRecordTime each time it is run.
 */
package cn.garmevio.camera3;

class CameraPageV3RunnableTask implements Runnable {
   final CameraPageV3 page;

   CameraPageV3RunnableTask(CameraPageV3 camerapagev3) {
      this.page = camerapagev3;
   }

   @Override
   public void run() {
      this.page.updateRecordTime();
   }
}
