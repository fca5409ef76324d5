/*
 * Handles the confirm dialog's buttons for CameraPageV3. Only which == 2 takes the return path: it
 * logs stats, resets the capture controller and the selection, rewinds the record duration to
 * recordStartTime, resets the bottom control's record state, and re-enables the shutter if the
 * recording is long enough. Every button then dismisses the dialog and sets dialogFlag to -1.
 */
package cn.garmevio.camera3;

import android.content.DialogInterface;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;

class CameraPageV3ConfirmDialogListener implements DialogInterface.OnClickListener {
   final CameraPageV3 page;

   CameraPageV3ConfirmDialogListener(CameraPageV3 camerapagev3) {
      this.page = camerapagev3;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      boolean allow = false;
      if(which == 2) {
         StatTracker.trackResId(this.page.getContext(), R.integer.拍照_视频拍摄_拍摄暂停_返回);
         MyBeautyStat.trackClick(R.string.camera_video_pause_back);
         if(this.page.captureController != null) {
            this.page.captureController.reset();
            this.page.clearSelectedIndexes();
         }

         if(this.page.recordManager != null) {
            this.page.lastTimestamp = this.page.recordStartTime;
            this.page.recordManager.setRecordDuration(this.page.lastTimestamp);
         }

         if(this.page.bottomControl != null) {
            this.page.bottomControl.resetRecordState();
            // allow stays false unless bottomControl exists and isRecordLongEnough passes.
            allow = this.page.isRecordLongEnough();
            if(allow) {
               this.page.isClosing = false;
               this.page.mShutterReady = true;
               this.page.bottomControl.setShutterEnable(8192);
            }

            // The beauty value falls back to 0 when there is no beautyManager.
            this.page.updateBeautyArgb(this.page.beautyManager != null?this.page.beautyManager.getValue():0);
         }
      }

      dialog.dismiss();
      this.page.dialogFlag = -1;
   }
}
