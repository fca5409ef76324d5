/*
 * Writes each value it is given into the page's currentPageIndex2, overwriting the previous one.
 */
package cn.garmevio.camera3;

import app.camera.listener.ValueCallback2;

class CameraPageV4IntegerCallback implements ValueCallback2<Integer> {
   final CameraPageV4 page;

   CameraPageV4IntegerCallback(CameraPageV4 camerapagev4) {
      this.page = camerapagev4;
   }

   @Override
   public void onValue(Integer value) {
      this.page.currentPageIndex2 = value;
   }
}
