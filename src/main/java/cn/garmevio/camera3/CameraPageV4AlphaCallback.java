/*
 * Render-thread task that sets the alpha of the real-time makeup resource to its integer divided
 * by 100, skipping the call when that resource is null.
 */
package cn.garmevio.camera3;

import cn.garmevio.gldraw2.RenderFilterManager;

import com.elnenor.gl.filter.sticker.StickerDrawHelper;
import com.elnenor.render.RenderTask;
import com.elnenor.render.RenderThread;

class CameraPageV4AlphaCallback implements RenderTask<RenderFilterManager> {
   final int alpha;
   final CameraPageV4 page;

   CameraPageV4AlphaCallback(CameraPageV4 camerapagev4, int control) {
      this.page = camerapagev4;
      this.alpha = control;
   }

   @Override
   public void run(RenderThread renderthread, RenderFilterManager renderfiltermanager) {
      if(StickerDrawHelper.getInstance().mRealTimeMakeUpRes != null) {
         // For example, 40 becomes 0.4F; values outside 0 to 100 are passed on unclamped.
         StickerDrawHelper.getInstance().mRealTimeMakeUpRes.setAlpha((float)this.alpha / 100.0F);
      }

   }
}
