package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

/**
 * Attaches the video encoder as the thread's record pass (setFilter) before setting render state 0
 * and then 6. The thread must not be null.
 */
class CameraPageV4RenderCallback implements RenderTask<RenderFilterManager> {
   final CameraPageV4 page;

   CameraPageV4RenderCallback(CameraPageV4 camerapagev4) {
      this.page = camerapagev4;
   }

   @Override
   public void run(RenderThread renderthread, RenderFilterManager renderfiltermanager) {
      renderthread.setFilter(this.page.videoEncoder);
      renderthread.setRenderState(0);
      renderthread.setRenderState(6);
   }
}
