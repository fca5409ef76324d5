/*
 * Stores each received Integer as the page's cameraId, replacing the previous value.
 */
package cn.garmevio.camera3;

import app.camera.listener.ValueCallback2;

class CameraPageV3IntegerCallback implements ValueCallback2<Integer> {
   final CameraPageV3 page;

   CameraPageV3IntegerCallback(CameraPageV3 camerapagev3) {
      this.page = camerapagev3;
   }

   @Override
   public void onValue(Integer value) {
      this.page.cameraId = value;
   }
}
