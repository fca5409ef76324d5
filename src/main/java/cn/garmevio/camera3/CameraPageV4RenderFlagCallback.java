/*
 * Render-thread task that turns face-rectangle drawing on or off in the filter manager, following
 * the flag it was built with, and skips a null manager.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

class CameraPageV4RenderFlagCallback implements RenderTask<RenderFilterManager> {
   final boolean enabled;
   final CameraPageV4 page;

   CameraPageV4RenderFlagCallback(CameraPageV4 camerapagev4, boolean flag) {
      this.page = camerapagev4;
      this.enabled = flag;
   }

   @Override
   public void run(RenderThread renderthread, RenderFilterManager renderfiltermanager) {
      if(renderfiltermanager != null) {
         renderfiltermanager.setFaceRectEnabled(this.enabled);
      }
   }
}
