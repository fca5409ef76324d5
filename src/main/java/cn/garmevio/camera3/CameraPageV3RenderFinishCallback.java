/*
 * Render task queued by CameraPageV4RecorderListener.onFinished when cameraMode is 1. It sets the
 * render thread's state to 1 and skips a null thread.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

class CameraPageV3RenderFinishCallback implements RenderTask<RenderFilterManager> {
   final CameraPageV4RecorderListener listener;

   CameraPageV3RenderFinishCallback(CameraPageV4RecorderListener camerapagev4recorderlistener) {
      this.listener = camerapagev4recorderlistener;
   }

   @Override
   public void run(RenderThread renderthread, RenderFilterManager renderfiltermanager) {
      if(renderthread != null) {
         renderthread.setRenderState(1);
      }
   }
}
