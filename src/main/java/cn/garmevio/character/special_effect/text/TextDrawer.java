/*
 * Lays out and paints text layers, either as lines split on '$' or as a column with one character
 * per step, together with a decoration image and two attached layers. measureLayer must run before
 * drawText: the measure pass writes the text box into bounds2 and the full box into bounds, and
 * places the decoration and attached layers by writing their bounds. drawText draws the decoration
 * and attached layers without the layer transform, then applies the layer's offset, scale and
 * rotation around the centre of bounds2 and paints each run with drawGlyphRun. A run is painted as
 * shadow, then stroke passes, then fill masked by an optional bitmap, then an optional outer glow.
 */
package cn.garmevio.character.special_effect.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextPaint;
import android.text.TextUtils;

import cn.garmevio.character.ColorUtils2;
import cn.garmevio.character.special_effect.layer.BaseLayer;
import cn.garmevio.character.special_effect.layer.ImageLayer;
import cn.garmevio.character.special_effect.layer.SvgaLayer;
import cn.garmevio.character.special_effect.layer.TextLayer;

import java.util.ArrayList;

public class TextDrawer extends OverlayRenderer
{
	/**
	 * One shared SRC_IN mode, reused by every glyph run to keep the layer bitmap only where text
	 * pixels already exist.
	 */
	protected PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

	/**
	 * Draws one plain stroke pass per entry of gradientColors, using that entry as stroke width
	 * and lineColors at the same index as colour. Later entries paint over earlier ones. Nothing
	 * is drawn when gradientColors is null or empty.
	 */
	private void drawStroke(Canvas canvas, TextLayer text, String content, float[] position, Paint paint)
	{
		if(text.gradientColors != null && text.gradientColors.length > 0)
		{
			TextPaint mp = new TextPaint();
			// Copies the caller's paint so font and size match, then drops shader, mask filter and
			// shadow so each stroke is a flat outline.
			mp.set(paint);
			mp.setShader(null);
			mp.setMaskFilter(null);
			mp.setShadowLayer(0, 0, 0, 0);
			for(int i = 0; i < text.gradientColors.length; i++)
			{
				mp.setStyle(Paint.Style.STROKE);
				mp.setStrokeWidth(text.gradientColors[i]);
				mp.setColor(text.lineColors[i]);
				mp.setAlpha(text.alpha);
				canvas.drawText(content, position[0], position[1], mp);
			}
		}
	}

	/**
	 * Only the two exact values that select drawHorizontal or drawVertical draw anything; any
	 * other imageDir draws nothing.
	 */
	public void drawText(Context context, Canvas canvas, Paint paint, TextLayer text)
	{
		String content = getText(text);
		if(text.imageDir.equals("横排"))
		{
			drawHorizontal(context, canvas, paint, content, text);
		}
		else if(text.imageDir.equals("竖排"))
		{
			drawVertical(context, canvas, paint, content, text);
		}
	}

	protected void drawVertical(Context context, Canvas canvas, Paint paint, String content, TextLayer text)
	{
		// Each character in the column advances by this font height plus text.outlineMode.
		float lineHeight = paint.descent() - paint.ascent();

		int len = content.length();
		// text.strokeColor caps how many characters are drawn; a shorter content keeps its own
		// length.
		if(text.strokeColor <= len)
		{
			len = text.strokeColor;
		}
		float tx = text.pivotX;
		// For some names the start y is moved up so the column is centred on or ends at pivotY,
		// instead of starting there.
		float ty = computeOffset(text.name, text.pivotY, text.outlineMode, len, paint);

		Matrix matrix = new Matrix();

		// Decoration and attached layers are drawn before the matrix is concatenated, so the
		// layer's offset, scale and rotation do not apply to them.
		this.drawDecoration(context, canvas, text, text.imageLayer);	//装饰层

		this.drawAttachedImageLayer(context, canvas, text.svgaLayer);

		this.drawAttachedImage(context, canvas, text.overlaySvgaLayer);

		// Needs bounds2 from an earlier measure pass; the pivot is its centre.
		this.applyTransform(text, text.bounds2, matrix);

		//绘制
		float offset = 0;
		canvas.save();
		canvas.concat(matrix);
		String tempStr;
		for(int i = 0; i < len; i++)
		{
			// A '$' draws as a space, so the column keeps its height at that step.
			tempStr = "" + content.charAt(i);
			if(tempStr.equals("$"))
			{
				tempStr = " ";
			}

			float[] position = new float[2];
			position[0] = tx;
			// The y is truncated to an int, the same way measureVertical does it, so measured and
			// drawn boxes line up.
			position[1] = (int)(ty + offset);
			this.drawGlyphRun(canvas, context, text, tempStr, position, paint);

			offset += (lineHeight + text.outlineMode);
		}
		canvas.restore();
	}


	protected void drawHorizontal(Context context, Canvas canvas, Paint paint, String content, TextLayer text)
	{
		// Line breaks and the per-line and line-count caps come from splitLines, the same split
		// that measure used.
		ArrayList<String> lines = this.splitLines(text, content);
		Matrix matrix = new Matrix();

		this.drawDecoration(context, canvas, text, text.imageLayer);    //装饰层
		this.drawAttachedImageLayer(context, canvas, text.svgaLayer);
		this.drawAttachedImage(context, canvas, text.overlaySvgaLayer);

		float lineHeight = paint.descent() - paint.ascent();


		float tx = text.pivotX;
		float ty = text.pivotY;
		this.applyTransform(text, text.bounds2, matrix);
		canvas.save();
		canvas.concat(matrix);
		float offset = 0;
		float xx;
		float yy = 0;
		float[] position;
		for(String line : lines)
		{
			xx = tx;
			yy = ty + offset;
			position = new float[2];
			position[0] = xx;
			position[1] = yy;
			// Letter spacing is made by padding between characters with non-breaking spaces, and
			// the same padding is used while measuring.
			this.drawGlyphRun(canvas, context, text, insertSpaces(line, paint, text.strokeWidth), position, paint);

			offset += (lineHeight + text.outlineMode);
		}
		canvas.restore();
	}


	/**
	 * Hands the layer to the inherited draw2 with a new default Paint; a null layer draws nothing.
	 */
	protected void drawAttachedImage(Context context, Canvas canvas, SvgaLayer attach)
	{
		if(attach != null)
		{
			Paint paint = new Paint();
			this.draw2(context, canvas, paint, attach);
		}
	}

	/**
	 * Draws nothing when shadowColor is 0. With a positive shadowRadius the paint's own blurred
	 * shadow layer is offset by shadowX/shadowY; otherwise a hard copy of the text is drawn moved
	 * by that offset.
	 */
	private void drawShadow(Canvas canvas, TextLayer text, String content, float[] position, Paint paint)
	{
		if(text.shadowColor != 0)
		{
			Paint sp = new Paint();
			sp.set(paint);
			sp.setShader(null);
			sp.setMaskFilter(null);
			// The colour comes from ColorUtils2, which is given the layer alpha and the shadow
			// colour's own alpha.
			int color = ColorUtils2.applyAlpha(text.alpha, ColorUtils2.getAlpha(text.shadowColor), text.shadowColor);
			sp.setColor(color);
			float 	dx = 0.0F,
					dy = 0.0F;
			if(text.shadowRadius > 0)
			{
				sp.setColor(color);
				sp.setShadowLayer(text.shadowRadius, text.shadowX, text.shadowY, color);
			}
			else
			{
				sp.setShadowLayer(0, 0, 0, 0);
				sp.setColor(color);

				dx = text.shadowX;
				dy = text.shadowY;
			}
			canvas.drawText(content, position[0] + dx, position[1] + dy, sp);
		}
	}

	/**
	 * Loads the decoration relative to the owning layer's dir and picks a path by the type it
	 * returns; null or any other type draws nothing.
	 */
	public void drawDecoration(Context context, Canvas canvas, BaseLayer layer, ImageLayer decoration)
	{
		if(decoration != null)
		{
			Object object = decoration.loadDrawable(context, layer.dir);
			if(object instanceof NinePatchDrawable)
			{
				// A nine-patch is only stretched to the rounded decoration bounds; the
				// decoration's offset, scale and rotation are not applied on this path.
				Rect rect = new Rect();
				rect.left = Math.round(decoration.bounds.left);
				rect.top = Math.round(decoration.bounds.top);
				rect.right = Math.round(decoration.bounds.right);
				rect.bottom = Math.round(decoration.bounds.bottom);
				NinePatchDrawable drawable = (NinePatchDrawable)object;
				drawable.setBounds(rect);
				drawable.draw(canvas);
			}
			else if(object instanceof Picture)
			{
				this.drawPicture(canvas, (Picture)(object), decoration);
			}
			else if(object instanceof Bitmap)
			{
				this.drawBitmap(canvas, (Bitmap)(object), decoration);
			}
		}
	}

	/**
	 * Draws a vector picture through the same fit-and-transform matrix as bitmaps; a null picture
	 * is skipped.
	 */
	private void drawPicture(Canvas canvas, Picture src, BaseLayer layer)
	{
		if(src == null)
		{
			return;
		}

		int width, height;
		width = src.getWidth();
		height = src.getHeight();

		// save/restore keeps the concatenated matrix from leaking into later drawing.
		canvas.save();
		Matrix matrix = this.buildImageMatrix(width, height, layer);
		canvas.concat(matrix);
		src.draw(canvas);
		canvas.restore();
	}

	/**
	 * Measures the vertical column with the same cap, start offset and '$' handling as
	 * drawVertical, stores bounds2 and bounds on the layer, and places the decoration and attached
	 * layers.
	 */
	protected RectF measureVertical(Context context, Paint paint, String content, TextLayer text)
	{
		// Starts as an inverted rectangle: RectF.union replaces an empty rectangle with the first
		// non-empty box, so the first glyph sets the bounds. With zero characters the inverted
		// value is what is returned.
		RectF bounds = new RectF(1024F, 1024F, 0F, 0F);

		//左上角为0,0，以左上角为0点计算

		int maxStrokeColor = 0;
		if(text.gradientColors != null && text.gradientColors.length > 0)
		{
			for(int i = 0; i < text.gradientColors.length; i++)
			{
				if(maxStrokeColor < text.gradientColors[i])
				{
					maxStrokeColor = text.gradientColors[i];
				}
			}
		}
		// While measuring, the paint is put in STROKE style at the widest stroke width in
		// gradientColors.
		if(maxStrokeColor > 0)
		{
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(maxStrokeColor);
		}

		float lineHeight = paint.descent() - paint.ascent();

		int len = content.length();
		if(text.strokeColor <= len)
		{
			len = text.strokeColor;
		}
		float tx = text.pivotX;
		float ty = computeOffset(text.name, text.pivotY, text.outlineMode, len, paint);

		String tempStr;
		float offset = 0;
		for(int i = 0; i < len; i++)
		{
			tempStr = "" + content.charAt(i);
			if(tempStr.equals("$"))
			{
				tempStr = " ";
			}
			RectF bk = computeGlyphRect(tempStr, text, tx, (int)(ty + offset), paint, false);
			bounds.union(bk);

			offset += (lineHeight + text.outlineMode);
		}


		// The paint is left as FILL with width 0 whatever style it had before, because drawing
		// later uses this same paint.
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		// Padding: shadowOffset grows the box vertically and outlineWidth grows it horizontally.
		bounds.top -= text.shadowOffset;
		bounds.bottom += text.shadowOffset;
		bounds.left -= text.outlineWidth;
		bounds.right += text.outlineWidth;

		// bounds2 is only the padded text box and is the transform pivot; bounds grows to also
		// cover the decoration and attached layers.
		text.bounds2 = new RectF(bounds);
		text.bounds = new RectF(text.bounds2);
		//装饰层
		if(text.imageLayer != null)
		{
			RectF decorationBounds = this.layoutDecoration(text.bounds2, text.imageLayer);
			text.bounds.union(decorationBounds);
		}

		if(text.svgaLayer != null)
		{
			// Attached layers are placed against the text box, not against the box that already
			// includes the decoration.
			RectF attachRect = this.layoutAttached(context, bounds, text.svgaLayer);
			text.bounds.union(attachRect);
		}

		// 叠加文字
		if(text.overlaySvgaLayer != null)
		{
			// false puts the overlay below the text, while measure passes true to put it to the
			// right.
			RectF overlayBounds = this.layoutAttachedAligned(context, bounds, text.overlaySvgaLayer, false);
			text.bounds.union(overlayBounds);
		}


		return bounds;
	}

	/**
	 * Draws the bitmap with its layer alpha, anti-aliasing and filtering, through the matrix that
	 * fits it to the layer bounds.
	 */
	private void drawBitmap(Canvas canvas, Bitmap overlay, BaseLayer layer)
	{
		if(overlay == null)
		{
			return;
		}

		int width, height;
		width = overlay.getWidth();
		height = overlay.getHeight();
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setAlpha(layer.alpha);
		Matrix matrix = this.buildImageMatrix(width, height, layer);
		canvas.drawBitmap(overlay, matrix, paint);
	}

	/**
	 * 把图片映射到图层区域, 再按图层的偏移、缩放和旋转变换.
	 */
	private Matrix buildImageMatrix(int width, int height, BaseLayer layer)
	{
		// Example: a 100x50 image with bounds (10,20,210,120) gives sx = sy = 2, so its corners
		// map to (10,20) and (210,120), and the centre is (110,70).
		Matrix matrix = new Matrix();
		float[] src = new float[8];
		float[] dst = new float[8];

		RectF bounds = layer.bounds;

		matrix.reset();
		// Translating first and then scaling about the bounds' top-left corner maps the image
		// rectangle (0,0)-(width,height) exactly onto bounds.
		matrix.postTranslate(bounds.left, bounds.top);
		float sx = bounds.width() / width;
		float sy = bounds.height() / height;
		matrix.postScale(sx, sy, bounds.left, bounds.top);

		src[0] = 0;
		src[1] = 0;
		src[2] = width;
		src[3] = 0;
		src[4] = width;
		src[5] = height;
		src[6] = 0;
		src[7] = height;

		matrix.mapPoints(dst, src);

		// Opposite corners 0 and 2 of the mapped quad give the centre of the fitted image.
		float cx = (dst[4] + dst[0]) / 2;
		float cy = (dst[5] + dst[1]) / 2;

		float sx2 = layer.scaleX;
		float sy2 = layer.scaleY;

		// The centre is taken before the offset, so scale and rotation pivot on the fitted centre
		// without the offset.
		matrix.postTranslate(layer.offsetX, layer.offsetY);
		matrix.postScale(sx2, sy2, cx, cy);
		matrix.postRotate(layer.rotation, cx, cy);
		return matrix;
	}

	protected void drawAttachedImageLayer(Context context, Canvas canvas, SvgaLayer attach)
	{
		if(attach != null)
		{
			Paint paint = new Paint();
			this.draw2(context, canvas, paint, attach);
		}
	}


	/**
	 * Paints one line or one character at the given anchor; the box is computed in draw mode and
	 * the pen is the baseline inside that box.
	 */
	protected void drawGlyphRun(Canvas canvas, Context context, TextLayer text, String glyphRun, float[] anchor, Paint paint)
	{
		Paint p = new Paint();

		// true keeps the box at exactly one font height, without the extra margins used while
		// measuring.
		RectF box = computeGlyphRect(glyphRun, text, anchor[0], anchor[1], paint, true);
		float[] pen = computeBaseline(box, paint);
		p.setColor(0xFFCCCCCC);

		drawShadow(canvas, text, glyphRun, pen, paint);
		drawStroke(canvas, text, glyphRun, pen, paint);

		float l = box.left;
		float t = box.top;
		float r = l + 2048F;
		float b = t + 2048F;
		// The fill goes into an offscreen layer that reaches 2048 units right and down from the
		// box, so the bitmap mask below affects only this run.
		int sc = canvas.saveLayer(l, t, r, b, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		canvas.drawText(glyphRun, pen[0], pen[1], paint);

		Bitmap bitmap = text.getBitmap(context);
		if(bitmap != null)
		{
			Paint paint1 = new Paint();
			paint1.setXfermode(this.srcInXfermode);
			// The second layer is composited with SRC_IN when it is restored, so the bitmap,
			// stretched over the box, shows only inside the text glyphs.
			canvas.saveLayer(l, t, r, b, paint1, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			p.reset();
			p.setAntiAlias(true);
			canvas.drawBitmap(bitmap, src, box, p);
			canvas.restore();
		}
		// Pops both saved layers, or only the first when there is no bitmap.
		canvas.restoreToCount(sc);

		// The glow is drawn last and on top, outside the masked layer.
		drawGlow(canvas, text, glyphRun, pen, paint);
	}

	/**
	 * Draws only when blurType is 1 and blurRadius is positive; the OUTER blur paints a halo
	 * outside the glyph shapes in defaultColor with the layer alpha.
	 */
	private void drawGlow(Canvas canvas, TextLayer text, String glyphRun, float[] pen, Paint paint)
	{

		if(text.blurType == 1 && text.blurRadius > 0)
		{
			Paint p2 = new Paint();

			p2.set(paint);

			p2.setColor(ColorUtils2.withAlpha(text.alpha, text.defaultColor));

			BlurMaskFilter blurMaskFilter = new BlurMaskFilter(text.blurRadius, BlurMaskFilter.Blur.OUTER);
			p2.setMaskFilter(blurMaskFilter);

			canvas.drawText(glyphRun, pen[0], pen[1], p2);
		}

	}

	/**
	 * Replaces the matrix with offset, then scale, then rotation. Scale and both rotations use the
	 * centre of the given bounds.
	 */
	private void applyTransform(TextLayer text, RectF bounds, Matrix matrix)
	{
		float[] center = new float[2];
		// The centre is read before the offset is applied, so the pivot does not move with
		// offsetX/offsetY.
		center[0] = bounds.centerX();
		center[1] = bounds.centerY();

		matrix.reset();
		matrix.postTranslate(text.offsetX, text.offsetY);

		float sx = text.scaleX;
		float sy = text.scaleY;
		matrix.postScale(sx, sy, center[0], center[1]);
		// Both rotations share the same pivot, so they add up: lineSpacing 10 and rotation 20 turn
		// the text 30 degrees.
		matrix.postRotate(text.lineSpacing, center[0], center[1]);
		matrix.postRotate(text.rotation, center[0], center[1]);
	}

	/**
	 * Runs the measure pass chosen by imageDir. When gradientType is 1 it rescales the font so the
	 * text box matches textWidth, then measures again.
	 */
	public void measureLayer(Context context, TextLayer text)
	{
		String content = this.getText(text);
		if(text.imageDir.equals("横排"))
		{
			measure(context, text.getPaint(context), content, text);
		}
		else if(text.imageDir.equals("竖排"))
		{
			measureVertical(context, text.getPaint(context), content, text);
		}

		if(text.gradientType ==1 )
		{
			float textSize = text.getPaint(context).getTextSize();
			// Example: textWidth 300, size 40 and a measured width 400 give 30. Changes smaller
			// than one unit are ignored, and the size is capped at getFontSize.
			float newSize = text.textWidth * textSize / text.bounds2.width();
			if(Math.abs(newSize - textSize) >= 1)
			{
				textSize = newSize;
			}

			float fontSize = text.getFontSize();
			if(textSize > fontSize)
			{
				textSize = fontSize;
			}
			text.getPaint(context).setTextSize(textSize);

			//两次循环保证宽度
			if(text.imageDir.equals("横排"))
			{
				// The second pass reuses letterSpacing set on the first pass, because
				// computeGlyphRect only fills it while it is 0.
				measure(context, text.getPaint(context), content, text);
			}
			else if(text.imageDir.equals("竖排"))
			{
				measureVertical(context, text.getPaint(context), content, text);
			}
		}
	}

	/**
	 * When content is null, the first entry of lines is stored into content, so later calls skip
	 * this lookup.
	 */
	protected String getText(TextLayer text)
	{
		if(text != null)
		{
			if(text.content == null)
			{
				if(text.lines != null && !text.lines.isEmpty())
				{
					text.content = text.lines.get(0);
				}
			}
		}
		return text.content;
	}


	/**
	 * 测量字符串的容器.
	 *
	 * @return 文字区域
	 */
	protected RectF measure(Context context, Paint paint, String text, TextLayer layer)
	{
		// Inverted start box: the first union takes the first line's box, and with no lines the
		// inverted value is returned.
		RectF bounds = new RectF(1024F, 1024F, 0F, 0F);

		//左上角为0,0，以左上角为0点计算
		ArrayList<String> lines = this.splitLines(layer, text);

		// Measures with the widest stroke width, like measureVertical.
		int maxStrokeColor = 0;
		if(layer.gradientColors != null && layer.gradientColors.length > 0)
		{
			for(int i = 0; i < layer.gradientColors.length; i++)
			{
				if(maxStrokeColor < layer.gradientColors[i])
				{
					maxStrokeColor = layer.gradientColors[i];
				}
			}
		}
		if(maxStrokeColor > 0)
		{
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(maxStrokeColor);
		}

		float lineHeight = paint.descent() - paint.ascent();
		float offset = 0;
		String glyphRun;
		float xx;
		float yy;
		for(String line : lines)
		{
			xx = layer.pivotX;
			yy = layer.pivotY + offset;
			glyphRun = insertSpaces(line, paint, layer.strokeWidth);
			RectF bk = computeGlyphRect(glyphRun, layer, xx, yy, paint, false);
			bounds.union(bk);

			offset += (lineHeight + layer.outlineMode);
			// For layerIndex 1001 each line adds 15 more to the step and 10 to the bottom of the
			// box.
			if(layer.layerIndex == 1001)
			{
				offset += 15;
				bounds.bottom += 10;
			}
		}

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		// Same padding and bounds2/bounds split as measureVertical.
		bounds.top -= layer.shadowOffset;
		bounds.bottom += layer.shadowOffset;
		bounds.left -= layer.outlineWidth;
		bounds.right += layer.outlineWidth;

		layer.bounds2 = new RectF(bounds);
		layer.bounds = new RectF(layer.bounds2);
		//装饰层
		if(layer.imageLayer != null)
		{
			RectF decorationBounds = this.layoutDecoration(layer.bounds2, layer.imageLayer);
			layer.bounds.union(decorationBounds);
		}

		if(layer.svgaLayer != null)
		{
			RectF attachRect = this.layoutAttached(context, bounds, layer.svgaLayer);
			layer.bounds.union(attachRect);
		}
		// 横排叠加文字
		if(layer.overlaySvgaLayer != null)
		{
			// true puts the overlay to the right of the text box.
			RectF overlayBounds = this.layoutAttachedAligned(context, bounds, layer.overlaySvgaLayer, true);
			layer.bounds.union(overlayBounds);
		}


		return bounds;
	}


	/**
	 * Grows a copy of the text box by four decoration fields, one per side, and stores it as the
	 * decoration's bounds. Because it is a copy, the caller's box is unchanged.
	 */
	public RectF layoutDecoration(RectF targetBounds, ImageLayer decoration)
	{
		RectF result = new RectF(targetBounds);

		result.left -= decoration.shadowColor;
		result.right += decoration.shadowY;
		result.top -= decoration.shadowX;
		result.bottom += decoration.shadowRadius;

		decoration.bounds = result;

		return result;
	}

	/**
	 * Places the attached layer to the left of the text box at its loaded size and stores the
	 * result on the layer.
	 */
	protected RectF layoutAttached(Context context, RectF targetBounds, SvgaLayer attach)
	{
		RectF anchor = new RectF();
		int[] size = attach.getSize(context);

		// Example: text left 100, sourceWidth 10 and width 50 give right 90 and left 40; top is
		// the text top plus sourceHeight.
		anchor.right = targetBounds.left - attach.sourceWidth;
		anchor.top = targetBounds.top + attach.sourceHeight;
		anchor.bottom = anchor.top + size[1];
		anchor.left = anchor.right - size[0];

		attach.bounds = anchor;

		return anchor;
	}

	/**
	 * 叠加元素的容器布局. r2r 为 true 时放在文字右侧, 否则放在文字下方.
	 */
	protected RectF layoutAttachedAligned(Context context, RectF targetBounds, SvgaLayer attach, boolean r2r)
	{
		RectF anchor = new RectF();
		int[] size = attach.getSize(context);

		// On the right, the layer grows rightward from text right plus sourceWidth. Below, it
		// grows leftward from text left plus sourceWidth.
		if(r2r)
		{
			anchor.top = targetBounds.top + attach.sourceHeight;
			anchor.bottom = anchor.top + size[1];
			anchor.left = targetBounds.right + attach.sourceWidth;
			anchor.right = anchor.left + size[0];
		}
		else
		{
			anchor.top = targetBounds.bottom + attach.sourceHeight;
			anchor.right = targetBounds.left + attach.sourceWidth;
			anchor.bottom = anchor.top + size[1];
			anchor.left = anchor.right - size[0];
		}

		attach.bounds = anchor;

		return anchor;
	}

	//按换行符分割
	protected ArrayList<String> splitLines(TextLayer layer, String content)
	{
		// The character class splits on a literal '$'. String.split drops trailing empty pieces,
		// but an empty piece in the middle, as in "a$$b", becomes an empty line.
		String[] texts = content.split("[$]");
		ArrayList<String> lines = new ArrayList<>();

		for(int i = 0; i < texts.length; i++)
		{

			// Pieces of at most outlineColor2 characters are kept whole; strokeColor caps the
			// total number of lines.
			if(texts[i].length() <= layer.outlineColor2)
			{
				if(lines.size() < layer.strokeColor)
				{
					lines.add(texts[i]);
				}
			}
			else
			{
				String temp = texts[i];
				// Example: outlineColor2 3, strokeColor 2 and "abcdefg$xy" give "abc" and "def";
				// "g" and "xy" are dropped once the cap is reached.
				while(temp.length() > layer.outlineColor2 && lines.size() < layer.strokeColor)
				{
					lines.add(temp.substring(0, layer.outlineColor2));
					temp = temp.substring(layer.outlineColor2, temp.length());
				}

				if(temp != null && !temp.equals("") && lines.size() < layer.strokeColor)
				{
					lines.add(temp);
				}
			}
		}


		return lines;
	}

	/**
	 * Returns the column's start y. For d, e and f it is raised by half the column height, for g,
	 * h and i by the full height; any other name keeps ty.
	 */
	private float computeOffset(String name, float ty, int outlainMode, int len, Paint paint)
	{
		float textHeight = paint.descent() - paint.ascent();
		// Example: height 40, outlineMode 10 and 3 characters give 100; e starts at ty-50 and g
		// starts at ty-100.
		float textTotalHeight = textHeight * (len - 1) + outlainMode * (len - 1);
		if(name.equals("e") || name.equals("d") || name.equals("f"))
		{
			textTotalHeight = textTotalHeight / 2;
		}
		else if(!name.equals("g") && !name.equals("h") && !name.equals("i"))
		{
			return ty;
		}

		float ty2 = (int)(ty - textTotalHeight);
		return ty2;
	}

	//在相邻字符之间插入不换行空格, 空格总宽度约为 spacingLayer
	protected String insertSpaces(String text, Paint mTextPaint, float spacingLayer)
	{
		if(!TextUtils.isEmpty(text))
		{
			// Example: spacing 12 and a space width of 4 give n = 3, so "abc" becomes a, three
			// spaces, b, three spaces, c; nothing is added after the last character.
			int n = (int)(spacingLayer / mTextPaint.measureText("\u00a0") + 0.5f);   //需要添加的空格的个数

			StringBuilder sb = new StringBuilder();
			//在相邻字符之间添加空格
			int len = text.length();
			for(int i = 0; i < len; i++)
			{
				sb.append(text.charAt(i));
				if(i < (len - 1))
				{
					for(int j = 0; j < n; j++)
					{
						sb.append("\u00a0");
					}
				}
			}
			return sb.toString();
		}
		else
		{
			return text;
		}
	}

	/**
	 * Places a text box by the layer's name and returns it; in measure mode it is padded by the
	 * gap between the font's top and ascent.
	 */
	private RectF computeGlyphRect(String text, TextLayer layer, float ax, float ay, Paint paint, boolean lineCalculate)
	{
		RectF output = new RectF();

		float w, h, line_width, line_height, x, y;

		if(text == null)
		{
			text = "-";
		}

		String name = layer.name;

		float textWidth = paint.measureText(text);    //测量字符串宽度
		float ascent = paint.ascent();
		float descent = paint.descent();

		line_width = textWidth;
		line_height = descent - ascent;
		// Filled lazily: the first measured width over textWidth is kept on the layer and scales
		// ax for b, e and h.
		if(layer.letterSpacing == 0.0F)
		{
			layer.letterSpacing = line_width / layer.textWidth;
		}


		// a, d and g keep ax; c, f and i place the box right edge at ax + 1024; d/e/f centre y on
		// ay + 512, and g/h/i put the bottom at ay + 1024.
		if("a".equals(name))
		{
			x = ax;
			y = ay;
			w = line_width;
			h = line_height;
		}
		else if("b".equals(name))
		{
			w = line_width;
			h = line_height;
			// Example: w 200 and letterSpacing 1 give x = ax + 412.
			x = ax * layer.letterSpacing + (1024 / 2F - w / 2);
			y = ay;
		}
		else if("c".equals(name))
		{
			w = line_width;
			h = line_height;
			x = ax + 1024 - w;
			y = ay;
		}
		else if("d".equals(name))
		{
			w = line_width;
			h = line_height;
			x = ax;
			y = (1024 / 2.0F - h / 2.0F) + ay;
		}
		else if("e".equals(name))
		{
			w = line_width;
			h = line_height;

			x = ax * layer.letterSpacing + (1024 / 2F - w / 2);
			y = (ay + 1024 / 2F - h / 2F);
		}
		else if("f".equals(name))
		{
			w = line_width;
			h = line_height;
			x = ax + 1024 - w;
			y = (ay + 1024 / 2F - h / 2F);
		}
		else if("g".equals(name))
		{
			w = line_width;
			h = line_height;
			x = (ax);
			y = ay + 1024 - h;
		}
		else if("h".equals(name))
		{
			w = line_width;
			h = line_height;
			x = ax * layer.letterSpacing + (1024 / 2F - w / 2);
			y = ay + 1024 - h;
		}
		else if("i".equals(name))
		{
			w = line_width;
			h = line_height;
			x = ax + 1024 - w;
			y = ay + 1024 - h;
		}
		else
		{
			// An unknown name gives a zero box at the origin.
			w = 0;
			h = 0;
			x = 0;
			y = 0;
		}

		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// top is above ascent, so in measure mode the box grows by that gap at both top and
		// bottom; for example, top -30 and ascent -26 add 4 to each side.
		if(lineCalculate)
		{
			output.left = x;
			output.top = y;

			output.right = x + w;
			output.bottom = (y + h);
		}
		else
		{
			output.left = x;
			output.top = y + (fontMetrics.top - fontMetrics.ascent);

			output.right = x + w;
			output.bottom = (y + h) - (fontMetrics.top - fontMetrics.ascent);
		}
		return output;
	}

	/**
	 * Returns the pen position whose font box is vertically centred in the given box. x follows
	 * the paint's alignment.
	 */
	private float[] computeBaseline(RectF box, Paint paint)
	{
		float x, y;
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float temp = fontMetrics.bottom;
		// Example: top -30 and bottom 8 give centerY + 19 - 8, so the baseline is centerY + 11.
		y = (box.centerY() + ((fontMetrics.bottom - fontMetrics.top) / 2)) - temp; //基线的y坐标

		float[] output = new float[2];
		output[1] = y;
		Paint.Align align = paint.getTextAlign();
		switch(align)
		{
			case LEFT:
			{
				x = (box.left);
				output[0] = x;
				break;
			}
			case CENTER:
			{
				x = (box.centerX());
				output[0] = x;
				break;
			}
			case RIGHT:
			{
				x = (box.right);
				output[0] = x;
				break;
			}
		}
		return output;
	}
}
