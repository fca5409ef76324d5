/*
 * Reacts to the confirm dialog for CameraPageV4. When which is 2, it logs stats, resets the video
 * encoder and the selected ids, sets the encoder's duration to videoDuration, resets the bottom
 * control's record state, and re-enables the shutter if capture is ready. Any button then
 * dismisses the dialog and sets activeFilterIndex to -1.
 */
package cn.garmevio.camera3;

import android.content.DialogInterface;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;

class CameraPageV4ConfirmDialogListener implements DialogInterface.OnClickListener {
   final CameraPageV4 page;

   CameraPageV4ConfirmDialogListener(CameraPageV4 camerapagev4) {
      this.page = camerapagev4;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      boolean allow = false;
      if(which == 2) {
         StatTracker.trackResId(this.page.getContext(), R.integer.拍照_视频拍摄_拍摄暂停_返回);
         MyBeautyStat.trackClick(R.string.camera_video_pause_back);
         if(this.page.videoEncoder != null) {
            this.page.videoEncoder.reset(true);
            this.page.clearSelectedIds();
         }

         if(this.page.videoEncoder != null) {
            this.page.videoEncoder.setRecordDuration(this.page.videoDuration);
         }

         if(this.page.bottomControl != null) {
            this.page.bottomControl.resetRecordState();
            allow = this.page.isCaptureReady();
            if(allow) {
               this.page.bottomControl.setShutterEnable(8192);
            }

            // The lightness value falls back to 0 when lightnessBar is null.
            this.page.updateCaptureArgb(this.page.lightnessBar != null?this.page.lightnessBar.getValue():0);
         }
      }

      dialog.dismiss();
      this.page.activeFilterIndex = -1;
   }
}
