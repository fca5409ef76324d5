/*
 * Click listener with an empty onClick, so clicks on its view have no effect on the page.
 */
package cn.garmevio.camera3;

import android.view.View;

class CameraPageV3EmptyClickListener implements View.OnClickListener {
   final CameraPageV3 page;

   CameraPageV3EmptyClickListener(CameraPageV3 camerapagev3) {
      this.page = camerapagev3;
   }

   @Override
   public void onClick(View v) {
   }
}
