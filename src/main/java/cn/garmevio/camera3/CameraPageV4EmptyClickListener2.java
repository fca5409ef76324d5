/*
 * A second no-op click listener for CameraPageV4; its onClick body is empty.
 */
package cn.garmevio.camera3;

import android.view.View;

class CameraPageV4EmptyClickListener2 implements View.OnClickListener {
   final CameraPageV4 page;

   CameraPageV4EmptyClickListener2(CameraPageV4 camerapagev4) {
      this.page = camerapagev4;
   }

   @Override
   public void onClick(View v) {
   }
}
