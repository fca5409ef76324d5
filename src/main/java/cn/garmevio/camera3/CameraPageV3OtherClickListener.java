/*
 * A second click listener for CameraPageV3 whose onClick body is empty, so clicks do nothing.
 */
package cn.garmevio.camera3;

import android.view.View;

class CameraPageV3OtherClickListener implements View.OnClickListener {
   final CameraPageV3 page;

   CameraPageV3OtherClickListener(CameraPageV3 camerapagev3) {
      this.page = camerapagev3;
   }

   @Override
   public void onClick(View v) {
   }
}
