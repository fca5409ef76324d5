package cn.garmevio.camera3;

import android.content.DialogInterface;

/**
 * On dismiss, a confirmed cameraService (the camera error dialog's OK) goes back. cameraService is cleared either
 * way.
 */
class CameraPageV4DismissListener implements DialogInterface.OnDismissListener {
   final CameraPageV4 page;

   CameraPageV4DismissListener(CameraPageV4 camerapagev4) {
      this.page = camerapagev4;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      if(this.page.cameraService != null && this.page.cameraService.isConfirmed()) {
         this.page.onBack();
      }

      this.page.cameraService = null;
   }
}
