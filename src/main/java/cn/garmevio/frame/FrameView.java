/*
 * Editing view that lays a frame overlay over the main image. setFrameSource creates the overlay
 * as a 1024x1024 shape fitted and centred on baseSprite, then fits the main image inside. setImage
 * then attaches the decoded frame bitmap and, when asked, re-places the main image to cover either
 * the whole image area or the frame's clip rect. The clip rect is read as fractions of the overlay
 * image, and the centre maths depends on the overlay pivot being half its size, as setFrameSource
 * sets it. Drawing only happens once caching is enabled and the image sprite has a positive size.
 */
package cn.garmevio.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import cn.garmevio.display.CoreViewV3;
import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.tianutils.MathUtils;

import java.util.ArrayList;

public class FrameView  extends CoreViewV3
{
	public FrameView(Context context, int outMaxW, int outMaxH)
	{
		super(context, outMaxW, outMaxH);
	}

	protected RectF clipRect;

    public void setImage(Object frame, Bitmap bmp, RectF clipRect, boolean initTransform)
	{
		super.createOverlayItem(frame, bmp);
		this.clipRect = clipRect;
		// Without a clip rect the main image is centred on baseSprite and scaled to cover the
		// displayed image size.
		if(initTransform && clipRect == null && mainItem != null && overlayItem != null)
		{
			mainItem.translateX = baseSprite.pivotX - mainItem.pivotX;
			mainItem.translateY = baseSprite.pivotY - mainItem.pivotY;
			float scale1 = (imageSprite.imageWidth * imageSprite.scaleX) / (float)mainItem.imageWidth;
			float scale2 = (imageSprite.imageHeight * imageSprite.scaleY) / (float)mainItem.imageHeight;
			mainItem.scaleX = scale1 > scale2 ? scale1 : scale2;//取大比，确保图片大于镂空区域
			mainItem.scaleY = mainItem.scaleX;
			mainItem.rotation = 0;
		}
		else if(initTransform && clipRect != null && mainItem != null && overlayItem != null)
		{
			// drawOffset is where overlay pixel 0 lands: translate + pivot - pivot*scale. Adding
			// scale*pivot*(left+right), with pivot at half the width, gives the clip centre. For
			// example, with scale 0.5, width 1024 and clip 0.1..0.9 in x, the centre is
			// drawOffsetX + 256.
			float scale = overlayItem.scaleX;
			float drawScaleX = scale * overlayItem.pivotX;
			float drawScaleY = overlayItem.scaleY * overlayItem.pivotY;

			float drawOffsetX = overlayItem.translateX + overlayItem.pivotX - drawScaleX;
			float drawOffsetY = overlayItem.translateY + overlayItem.pivotY - drawScaleY;

			// Clip size on screen: 0.8 * 1024 * 0.5 = 409.6 for the example above. An 800-wide
			// main image needs scale 0.512 to span it, and the larger of the two axis scales is
			// kept.
			float frameW = Math.abs(clipRect.right - clipRect.left) * overlayItem.imageWidth * overlayItem.scaleX;
			float frameH = Math.abs(clipRect.bottom - clipRect.top) * overlayItem.imageHeight * overlayItem.scaleY;

			float centerX = drawOffsetX + drawScaleX * (clipRect.left + clipRect.right);
			float centerY = drawOffsetY + drawScaleY * (clipRect.top + clipRect.bottom);

			mainItem.translateX = centerX - mainItem.pivotX;
			mainItem.translateY = centerY - mainItem.pivotY;
			float scale1 = frameW / (float)mainItem.imageWidth;
			float scale2 = frameH / (float)mainItem.imageHeight;
			mainItem.scaleX = scale1 > scale2 ? scale1 : scale2;//取大比，确保图片大于镂空区域
			mainItem.scaleY = mainItem.scaleX;
			mainItem.rotation = 0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(cacheEnabled)
		{
			if(imageSprite.imageWidth > 0 && imageSprite.imageHeight > 0)
			{
				this.drawContent(canvas, this.editMode);
			}
		}
	}
	
	public void setFrameSource(Object frame_desc)
	{
		// The overlay is a placeholder of fixed 1024x1024 size until setImage supplies the real
		// bitmap.
		overlayItem = new ScalableShape();
		overlayItem.imageWidth = 1024;
		overlayItem.imageHeight = 1024;
		overlayItem.pivotX = overlayItem.imageWidth / 2f;
		overlayItem.pivotY = overlayItem.imageHeight / 2f;
		overlayItem.translateX = baseSprite.imageWidth / 2f - overlayItem.pivotX;
		overlayItem.translateY = baseSprite.imageHeight / 2f - overlayItem.pivotY;
		float scaleX = baseSprite.imageWidth / (float)overlayItem.imageWidth;
		float scaleY = baseSprite.imageHeight / (float)overlayItem.imageHeight;
		// Fits inside baseSprite by taking the smaller scale: an 800x600 base gives min(0.78125,
		// 0.5859) = 0.5859.
		overlayItem.scaleX = scaleX > scaleY ? scaleY : scaleX;
		overlayItem.scaleY = overlayItem.scaleX;
		overlayItem.data = frame_desc;
		this.updateFrame();

		//设置主图初始位置
		if (mainItem != null && overlayItem != null) {
			mainItem.translateX = baseSprite.pivotX - mainItem.pivotX;
			mainItem.translateY = baseSprite.pivotY - mainItem.pivotY;
			float scale1 = (imageSprite.imageWidth * imageSprite.scaleX) / (float)mainItem.imageWidth;
			float scale2 = (imageSprite.imageHeight * imageSprite.scaleY) / (float)mainItem.imageHeight;
			// Unlike setImage, this fits the main image inside the area, keeping the whole photo
			// visible.
			mainItem.scaleX = scale1 < scale2 ? scale1 : scale2;//取小比
			mainItem.scaleY = mainItem.scaleX;
			mainItem.rotation = 0;

			// The list order matters because index 0 is the 1:1 entry. A 1000x1000 image has ratio
			// 1, and when findNearestIndex returns 0 it is shrunk to 90%.
			ArrayList<Float> ratios = new ArrayList<Float>();
			ratios.add(1f);
			ratios.add(3f/4);
			ratios.add(4f/3);
			ratios.add(9f/16);
			ratios.add(16f/9);
			float ratio = (float)mainItem.imageWidth/mainItem.imageHeight;
			int ret = MathUtils.findNearestIndex(ratio, ratios);
			if (ret == 0) {
				mainItem.scaleX *= 0.9f;
				mainItem.scaleY *= 0.9f;
			}
		}
	}
}
