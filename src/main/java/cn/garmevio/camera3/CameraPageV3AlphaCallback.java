/*
 * Render-thread task that sets the alpha of the real-time makeup resource to its integer divided
 * by 100. It does nothing when no such resource is loaded.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.gl.filter.sticker.StickerDrawHelper;
import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

class CameraPageV3AlphaCallback implements RenderTask<RenderFilterManager> {
   final int alpha;
   final CameraPageV3 page;

   CameraPageV3AlphaCallback(CameraPageV3 camerapagev3, int control) {
      this.page = camerapagev3;
      this.alpha = control;
   }

   @Override
   public void run(RenderThread renderthread, RenderFilterManager renderfiltermanager) {
      if(StickerDrawHelper.getInstance().mRealTimeMakeUpRes != null) {
         // Example: alpha 75 gives 0.75F. The value is not clamped, so 150 gives 1.5F.
         StickerDrawHelper.getInstance().mRealTimeMakeUpRes.setAlpha((float)this.alpha / 100.0F);
      }

   }
}
