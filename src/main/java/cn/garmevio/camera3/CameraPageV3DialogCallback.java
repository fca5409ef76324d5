/*
 * Dismisses the fullscreen dialog if one is passed, then hides the page with onPageHide, even when
 * the dialog is null.
 */
package cn.garmevio.camera3;

import cn.garmevio.utils.CustomDialog;
import cn.garmevio.widget.FullscreenDialog;

class CameraPageV3DialogCallback implements CustomDialog.DialogCallback {
   final CameraPageV3 page;

   CameraPageV3DialogCallback(CameraPageV3 camerapagev3) {
      this.page = camerapagev3;
   }

   @Override
   public void onClick(FullscreenDialog dialog) {
      if(dialog != null) {
         dialog.dismiss();
      }

      this.page.onPageHide();
   }
}
