/*
 * Adds a magnifier overlay and a fixed drawing order for makeup layers to the base beautify view.
 * drawFeatures uses bits in featureMask to pick which sprite lists to draw, and drawSpriteLayer
 * draws each sprite through its matrix. drawMagnifier renders the whole scene into an off-screen
 * square centered on one shape, clips it to a rounded square and puts an icon on top. saveParams
 * and restoreParams take a snapshot of the selected face's tracking data in FaceTrackCache and put
 * it back.
 */
package cn.garmevio.makeup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.garmevio.beautify.BeautifyView2;
import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;

import my.zaldeZo.R;

public class BeautifyView3 extends BeautifyView2
{
	public BeautifyView3(Context context, int imgW, int imgH)
	{
		super(context, imgW, imgH);
	}

	@Override
	protected void drawMagnifier(ScalableShape shape)
	{
		// This runs only for a shape other than the active sprite, and only while the face bitmap
		// is live. Otherwise cacheBitmap is set to null, so the next valid call recreates it and
		// its canvas.
		if(shape != null && faceSprite != null && faceSprite.bitmap != null && !faceSprite.bitmap.isRecycled() && shape != activeSprite)
		{
			drawingOverlay = true;
			// At density 1, dp(180) gives cacheMargin 90 and wh 180. The stroke width is then 10
			// and padding is 5, so the corner radius is 10.
			cacheMargin = (int)(ScreenUtils.dp(180) / 2f);
			int wh = cacheMargin * 2;
			int strokeWidth = ScreenUtils.dp(10);
			int padding = ScreenUtils.dp(5);//正方形的圆角值为padding * 2;

			if(cacheBitmap == null || cacheCanvas == null)
			{
				if(cacheBitmap != null)
				{
					cacheBitmap.recycle();
					cacheBitmap = null;
				}
				cacheBitmap = Bitmap.createBitmap(wh, wh, Bitmap.Config.ARGB_8888);
				cacheCanvas = new Canvas(cacheBitmap);
				cacheCanvas.setDrawFilter(drawFilter);
			}

			// maskBitmap is created once, copying cacheBitmap's size and config, and is reused on
			// later calls.
			if(maskBitmap == null)
			{
				maskBitmap = cacheBitmap.copy(Bitmap.Config.ARGB_8888, true);
				maskCanvas = new Canvas(maskBitmap);
				maskCanvas.setDrawFilter(drawFilter);
			}


			// Both canvases are cleared so nothing from the previous magnifier frame shows
			// through.
			cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			float pt[] = new float[]{shape.translateX + shape.pivotX, shape.translateY + shape.pivotY};
			float[] dst = new float[2];
			logicToScreen(dst, pt);

			maskCanvas.save();
			// This moves the shape's screen point to the square's center. For example, with the
			// pivot at screen (300, 400) and cacheMargin 90, the canvas translates by (-210,
			// -310), so (300, 400) lands at (90, 90).
			maskCanvas.translate(-dst[0] + cacheMargin, -dst[1] + cacheMargin);
			// drawingOverlay is true at this point, so drawSpriteLayer leaves the active sprite
			// out of this render.
			drawAll(maskCanvas, editMode);
			maskCanvas.restore();

			paint.reset();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);
			// This draws a white rounded square inset by the stroke width; with the numbers above
			// it runs from 10 to 170 on each axis.
			cacheCanvas.drawRoundRect(new RectF(strokeWidth, strokeWidth, wh - strokeWidth, wh - strokeWidth), padding * 2, padding * 2, paint);

			paint.reset();
			// SRC_IN keeps the scene only where the rounded square is opaque. The result is the
			// magnified scene clipped to the rounded square, with a transparent border around it.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			paint.setFilterBitmap(true);
			cacheCanvas.drawBitmap(maskBitmap, 0, 0, paint);

			paint.reset();
			paint.setFilterBitmap(true);
			Bitmap senSiIcon = BitmapFactory.decodeResource(getResources(), R.drawable.beautify_overlay_senmo);
			// The icon is centered in the square: at density 1, (180 - 62) / 2 = 59 on each side.
			int left = (wh - ScreenUtils.dp(62)) / 2;
			int top = (wh - ScreenUtils.dp(62)) / 2;
			RectF dstRect = new RectF(left, top, left + ScreenUtils.dp(62), top + ScreenUtils.dp(62));
			cacheCanvas.drawBitmap(senSiIcon, null, dstRect, paint);
		}
		else
		{
			cacheBitmap = null;
		}
	}

	/**
	 * The drawing order sets the stacking: face (bit 1), eyebrows (4), eyes (2), cheeks (0x10),
	 * then lips (8). Each later group is painted over the earlier ones. For eyebrows and eyes, the
	 * left sprite list is drawn before the origins list, and a null list is skipped.
	 */
	@Override
	protected void drawFeatures(Canvas c)
	{
		// 脸部
		if((this.featureMask & 1) != 0)
		{
			if(faceSprites != null)
			{
				int count = faceSprites.size();
				for(int i = 0; i < count; i++)
				{
					drawSpriteLayer(c, faceSprites.get(i));
				}
			}
		}
		// 眉毛
		if((this.featureMask & 4) != 0)
		{
			if(eyebrowLeftSprites != null)
			{
				int count = eyebrowLeftSprites.size();
				for(int i = 0; i < count; i++)
				{
					drawSpriteLayer(c, eyebrowLeftSprites.get(i));
				}
			}
			if(eyebrowLeftOrigins != null)
			{
				int count = eyebrowLeftOrigins.size();
				for(int i = 0; i < count; i++)
				{
					drawSpriteLayer(c, eyebrowLeftOrigins.get(i));
				}
			}
		}

		// 眼睛
		if((this.featureMask & 2) != 0)
		{
			if(eyeLeftSprites != null)
			{
				int count = eyeLeftSprites.size();
				for(int i = 0; i < count; i++)
				{
					drawSpriteLayer(c, eyeLeftSprites.get(i));
				}
			}
			if(eyeLeftOrigins != null)
			{
				int count = eyeLeftOrigins.size();
				for(int i = 0; i < count; i++)
				{
					drawSpriteLayer(c, eyeLeftOrigins.get(i));
				}
			}
		}
		// 腮红
		if((this.featureMask & 0x10) != 0)
		{
			if(cheekSprites != null)
			{
				int count = cheekSprites.size();
				for(int i = 0; i < count; i++)
				{
					drawSpriteLayer(c, cheekSprites.get(i));
				}
			}
		}

		// 嘴唇
		if((this.featureMask & 8) != 0)
		{
			if(lipSprites != null)
			{
				int count = lipSprites.size();
				for(int i = 0; i < count; i++)
				{
					drawSpriteLayer(c, lipSprites.get(i));
				}
			}
		}

	}

	@Override
	protected void onTouchDown(MotionEvent event)
	{
		super.onTouchDown(event);
	}

	/**
	 * This returns the inherited editMode unchanged.
	 */
	public int getOperateMode() { return editMode; }


	/**
	 * Builds a rect from the selected face's contour points using arguments 0 and 20, and enlarges
	 * it by a factor of 1.2. It then fits the view to that rect with the current animation mode.
	 * The contour entry for selectedIndex must exist.
	 */
	public void applyDefaultCrop()
	{
		RectF r = rectFromPoints(FaceTrackCache.contourFeatures[selectedIndex], 0, 20);
		scaleRect(r, 1.2f);
		fitRectWithAnim(r, animMode, viewWidthRef, true);
	}

	private float[] savedBaseFeatures, savedDetailFeatures, savedContourFeatures, savedEyeRegions, savedFacePoints, savedPose, savedLandmarks;

	/**
	 * Each value is cloned, so later edits to the cache arrays do not change the snapshot. When a
	 * source is missing, the field keeps whatever an earlier save stored. Pose and landmarks are
	 * copied from the face object's getters.
	 */
	public void saveParams()
	{
		if(FaceTrackCache.baseFeatures != null && FaceTrackCache.baseFeatures[selectedIndex] != null)
		{savedBaseFeatures = FaceTrackCache.baseFeatures[selectedIndex].clone();}
		if(FaceTrackCache.detailFeatures != null && FaceTrackCache.detailFeatures[selectedIndex] != null)
		{savedDetailFeatures = FaceTrackCache.detailFeatures[selectedIndex].clone();}
		if(FaceTrackCache.contourFeatures != null && FaceTrackCache.contourFeatures[selectedIndex] != null)
		{savedContourFeatures = FaceTrackCache.contourFeatures[selectedIndex].clone();}
		if(FaceTrackCache.eyeRegions != null && FaceTrackCache.eyeRegions[selectedIndex] != null)
		{savedEyeRegions = FaceTrackCache.eyeRegions[selectedIndex].clone();}
		if(FaceTrackCache.facePoints != null && FaceTrackCache.facePoints[selectedIndex] != null)
		{savedFacePoints = FaceTrackCache.facePoints[selectedIndex].clone();}
		if(FaceTrackCache.faces != null && FaceTrackCache.faces[selectedIndex] != null)
		{savedPose = FaceTrackCache.faces[selectedIndex].getPose().clone();}
		if(FaceTrackCache.faces != null && FaceTrackCache.faces[selectedIndex] != null)
		{savedLandmarks = FaceTrackCache.faces[selectedIndex].getLandmarks().clone();}
	}
	/**
	 * Writes the saved values back into the slots at the current selectedIndex, so selectedIndex
	 * must still point at the face that was saved. The matching cache array must exist for each
	 * saved field that is written.
	 */
	public void restoreParams()
	{
		if(savedBaseFeatures != null)
		{FaceTrackCache.baseFeatures[selectedIndex] = savedBaseFeatures;}
		if(savedDetailFeatures != null)
		{FaceTrackCache.detailFeatures[selectedIndex] = savedDetailFeatures;}
		if(savedContourFeatures != null)
		{FaceTrackCache.contourFeatures[selectedIndex] = savedContourFeatures;}
		if(savedEyeRegions != null)
		{FaceTrackCache.eyeRegions[selectedIndex] = savedEyeRegions;}
		if(savedFacePoints != null)
		{FaceTrackCache.facePoints[selectedIndex] = savedFacePoints;}
		if(savedPose != null)
		{FaceTrackCache.faces[selectedIndex].setPose(savedPose);}
		if(savedLandmarks != null && FaceTrackCache.faces != null && FaceTrackCache.faces[selectedIndex] != null)
		{FaceTrackCache.faces[selectedIndex].setLandmarks(savedLandmarks);}
	}

	/**
	 * drawMagnifier sets this to true. While it is true, drawSpriteLayer skips the active sprite
	 * when drawing into maskCanvas.
	 */
	public boolean drawingOverlay = false;
	protected void drawSpriteLayer(Canvas c, ScalableShape shape)
	{
		// This removes the active sprite only from the magnifier render; on any other canvas the
		// sprite is still drawn.
		if(shape == activeSprite && drawingOverlay && c == maskCanvas)
		{
			return;
		}
		if(shape != null)
		{
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			// The shared matrix field is refilled before every draw. shape.bitmap must not be
			// null.
			setDrawMatrixFor(matrix, shape);
			c.drawBitmap(shape.bitmap, matrix, paint);
		}
	}
}
