/*
 * Click listener with an empty onClick, so clicks on the view it is set on do nothing more.
 */
package cn.garmevio.camera3;

import android.view.View;

class CameraPageV4EmptyClickListener implements View.OnClickListener {
   final CameraPageV4 page;

   CameraPageV4EmptyClickListener(CameraPageV4 camerapagev4) {
      this.page = camerapagev4;
   }

   @Override
   public void onClick(View v) {
   }
}
