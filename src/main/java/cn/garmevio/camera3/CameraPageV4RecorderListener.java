/*
 * Each callback reaches the page through shared fields. recordState is written under page.lock,
 * while captureState, cameraReady2 and the audio flag are written without it. Messages go through
 * page.handler, so the page handles them on that handler's thread, and every post is skipped when
 * handler is null.
 */
package cn.garmevio.camera3;

import cn.garmevio.utils.AudioPermissionChecker;
import cn.garmevio.video.encoder2.EncodeListener;
import cn.garmevio.video.encoder2.SegmentFiles;
import cn.garmevio.video.encoder2.SegmentMuxer;

/**
 * Relays encoder callbacks to the page. Most set page.recordState under page.lock, then post
 * message 36 to the page handler with that state as arg1. VideoEncoder2 tells of the session made
 * (onSessionCreated), of its encoders started (onSessionReleased), of the merge of the segments
 * (onCutRequested: true before, false after), of its stop (onStateChanged) and of the clip written
 * (onFinished).
 */
class CameraPageV4RecorderListener implements EncodeListener<SegmentMuxer, SegmentFiles> {
   final CameraPageV4 page;

   CameraPageV4RecorderListener(CameraPageV4 camerapagev4) {
      this.page = camerapagev4;
   }

   @Override
   public void onPause() {
      // Pause always records state 9, but posts it only while segment saving is allowed in
      // cameraMode 8.
      synchronized (this.page.lock) {
         this.page.recordState = 9;
      }

      if(this.page.allowSegmentSave && this.page.cameraMode == 8 && this.page.handler != null) {
         this.page.handler.obtainMessage(36, 9, -1, null).sendToTarget();
      }

   }

   @Override
   public void onResume() {
      synchronized (this.page.lock) {
         this.page.recordState = 6;
      }

      if(this.page.handler != null) {
         this.page.handler.obtainMessage(36, 6, -1, null).sendToTarget();
      }

   }

   @Override
   public void onSessionReleased(SegmentMuxer mgr) {
      synchronized (this.page.lock) {
         this.page.recordState = 5;
      }

      // Only in cameraMode 8 with encoding enabled: a set audioEnabled2 is re-read from the record
      // permission, and an unset one is rechecked by checkRecordAudioSupport; the encoder's mute
      // flag changes only when that recheck flips it.
      if(this.page.cameraMode == 8 && this.page.isEncodeEnabled) {
         if(this.page.audioEnabled2) {
            this.page.audioEnabled2 = AudioPermissionChecker.hasRecordPermission(this.page.getContext());
            if(!this.page.audioEnabled2 && this.page.videoEncoder != null) {
               this.page.videoEncoder.setMuted(false);
            }
         } else {
            this.page.checkRecordAudioSupport();
            if(this.page.audioEnabled2 && this.page.videoEncoder != null) {
               this.page.videoEncoder.setMuted(true);
            }
         }
      }

      if(this.page.handler != null) {
         this.page.handler.obtainMessage(36, 5, -1, null).sendToTarget();
      }

   }

   @Override
   public void onSessionCreated(SegmentMuxer muxer) {
      // isBeautyShown is cleared in the same locked block as the state change, so a reader holding
      // lock sees both changes together.
      synchronized (this.page.lock) {
         this.page.recordState = 3;
         this.page.isBeautyShown = false;
      }

      if(this.page.handler != null) {
         this.page.handler.obtainMessage(36, 3, -1, null).sendToTarget();
      }

   }

   @Override
   public void onProgress(int pass, float percent, long recodeTime, int hasMore, long totalDuration) {
      if(pass == 0) {
         synchronized (this.page.lock) {
            this.page.recordState = 8;
         }
      }

      // Written outside the lock; onStateChanged reads it later to decide whether to post.
      this.page.captureState = hasMore;
      if(this.page.handler != null) {
         // arg2 carries percent times 3.6, rounded, plus 1000 on pass 4. Example: percent 25 gives
         // 90, or 1090 on pass 4.
         int what = Math.round(percent * 3.6F);
         if(pass == 4) {
            what += 1000;
         }

         this.page.handler.obtainMessage(36, 8, what, Long.valueOf(recodeTime)).sendToTarget();
      }

   }

   @Override
   public void onStateChanged(int errorCode) {
      this.page.cameraReady2 = false;
      // Error code 1 in cameraMode 8 posts state 10 with arg2 set to 1 and returns before
      // recordState changes.
      if(errorCode == 1 && this.page.cameraMode == 8 && this.page.handler != null) {
         this.page.handler.obtainMessage(36, 10, 1, null).sendToTarget();
         return;
      }

      synchronized (this.page.lock) {
         this.page.recordState = 10;
      }

      // Read as ((allowSegmentSave && captureState > 0) || isInBackground) && cameraMode == 8 &&
      // handler != null, since && binds tighter than ||.
      if((this.page.allowSegmentSave && this.page.captureState > 0 || this.page.isInBackground) && this.page.cameraMode == 8 && this.page.handler != null) {
         this.page.handler.obtainMessage(36, 10, -1, null).sendToTarget();
      }
   }

   @Override
   public void onCutRequested(boolean delayed) {
      if(this.page.handler != null) {
         // The delayed flag is applied on the handler's thread through DelayedSetterTask rather
         // than on the calling thread.
         this.page.handler.post(new DelayedSetterTask(this, delayed));
      }

   }

   @Override
   public void onFinished(long duration, String uri, SegmentFiles segment) {
      // In the background the finished clip is not reported: the state change, the render task and
      // the message are all skipped.
      if(this.page.isInBackground) {
         return;
      }

      synchronized (this.page.lock) {
         this.page.recordState = 11;
      }

      if(this.page.cameraMode == 1 && this.page.renderView != null) {
         this.page.renderView.runRenderTask(new CameraPageV3RenderFinishCallback(this));
      }

      if(this.page.handler != null) {
         this.page.handler.obtainMessage(36, 11, -1, segment).sendToTarget();
      }
   }
}
