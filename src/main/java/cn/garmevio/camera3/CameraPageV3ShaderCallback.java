/*
 * Render task that passes the page's aspect ratio, screen orientation and top frame padding to the
 * filter manager, skipping a null manager.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

class CameraPageV3ShaderCallback implements RenderTask<RenderFilterManager> {
   final CameraPageV3 page;

   CameraPageV3ShaderCallback(CameraPageV3 camerapagev3) {
      this.page = camerapagev3;
   }

   @Override
   public void run(RenderThread renderthread, RenderFilterManager renderfiltermanager) {
      if(renderfiltermanager != null) {
         // The ratio is inverted first: a currentRatio of 4/3 is sent as 0.75.
         renderfiltermanager.setRatioAndOrientation(1.0F / this.page.currentRatio, this.page.screenOrientation, this.page.frameTopPadding);
      }

   }
}
