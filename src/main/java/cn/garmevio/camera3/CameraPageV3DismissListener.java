/*
 * On dismiss, goes back through onBackPressed only when activeFlow is set and confirmed.
 * activeFlow is cleared in every case, so a later dismiss finds null.
 */
package cn.garmevio.camera3;

import android.content.DialogInterface;

class CameraPageV3DismissListener implements DialogInterface.OnDismissListener {
   final CameraPageV3 page;

   CameraPageV3DismissListener(CameraPageV3 camerapagev3) {
      this.page = camerapagev3;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      if(this.page.activeFlow != null && this.page.activeFlow.isConfirmed()) {
         this.page.onBackPressed();
      }

      this.page.activeFlow = null;
   }
}
