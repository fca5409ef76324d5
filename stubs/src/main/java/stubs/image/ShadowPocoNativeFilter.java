package stubs.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.garmevio.image.PocoNativeFilter;

/**
 * Stand-in for the native library PocoImage behind cn.garmevio.image.PocoNativeFilter (no .so
 * here): a Robolectric shadow that does, in its plainest form, the pixel work of each native
 * filter that the beautify page's tools, the camera's editor and the makeup call:
 * - the beauty looks (BeautifyProcessor's styles: realtimeBeautyV2, realtimeBeautyDefault, the
 *   little, midd, normal and moonlight looks, crazyBeautyDefault, userAndroid): the picture smoothed (each
 *   pixel towards the mean round it, less across an edge), lightened and tinted, by the level given
 *   or by the look's own amounts; the MicroAdjust forms take a look back towards the photo by the
 *   look's level (0 the photo, 100 the whole look);
 * - the face warps along the points given: big eyes, the nose (BaseHno, shrinkNose), the smile,
 *   the thinner face (AutoShrinkFace), the face's parts (shapeAll);
 * - bright eyes, eye bags (BeautyFilters hands them the two eyes' centres in pixels), the teeth
 *   whitened inside the mouth's opening (whiteTeeth), the mosaic and its oil paint brushes (dabs of
 *   a brush sprite in the photo's colours along the stroke), the frosted glass (fakeGlassBeauty);
 * - the makeup's layers (composite and compositeColorByMask, the point warps pbwarp, pbwarpTri and
 *   pbwarpTriByArray, the lip colours and lipstick_imga, the coloured lenses, the foundation).
 * A whole-picture look needs no face pose or points; the cache files that the video forms (the F
 * forms) name are not kept. The others are not rebuilt: they leave the bitmap as it is and answer
 * 0 (or null), as every native method of an instrumented class does. They are the methods that no
 * built job calls (the camera's realtime filters, the star faces, the continuous liquefy, body and
 * blemish, the automatic blemish, the light effect, ...), CameraSkinBeauty, whose table
 * (skinStyle/level_table_1) the tree does not hold, so that it is never called, and the makeup's
 * lip mask (MakeUpLipsMask), which is not made yet; the brow resize (eyebrow_resize) keeps the
 * brow's points as they were found. src/test/resources/robolectric.properties
 * registers it and instruments PocoNativeFilter, which also makes its loadLibrary call do nothing.
 */
@Implements(PocoNativeFilter.class)
public class ShadowPocoNativeFilter
{
	/** Fills each size x size cell of the bitmap with the mean colour of the cell. */
	@Implementation
	protected static int MosaicEffect(Bitmap bmp, int size)
	{
		if(bmp == null || !bmp.isMutable() || size < 1) return -1;
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] px = new int[w * h];
		bmp.getPixels(px, 0, w, 0, 0, w, h);
		for(int y0 = 0; y0 < h; y0 += size)
		{
			for(int x0 = 0; x0 < w; x0 += size)
			{
				int x1 = Math.min(x0 + size, w);
				int y1 = Math.min(y0 + size, h);
				long a = 0, r = 0, g = 0, b = 0;
				for(int y = y0; y < y1; y++)
				{
					for(int x = x0; x < x1; x++)
					{
						int c = px[y * w + x];
						a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
					}
				}
				int n = (x1 - x0) * (y1 - y0);
				int mean = (int)(a / n) << 24 | (int)(r / n) << 16 | (int)(g / n) << 8 | (int)(b / n);
				for(int y = y0; y < y1; y++)
				{
					for(int x = x0; x < x1; x++)
					{
						px[y * w + x] = mean;
					}
				}
			}
		}
		bmp.setPixels(px, 0, w, 0, 0, w, h);
		return 0;
	}

	/** Enlarges the picture round each eye, by strength percent at the centre, out to 0.4 of the eyes' distance. */
	@Implementation
	protected static int bigeye(Bitmap bmp, int x1, int y1, int x2, int y2, int strength)
	{
		int[] px = pixels(bmp);
		if(px == null) return -1;
		int w = bmp.getWidth(), h = bmp.getHeight();
		float r = 0.4f * (float)Math.hypot(x2 - x1, y2 - y1);
		bulge(px, w, h, x1, y1, r, strength / 200f);
		bulge(px, w, h, x2, y2, r, strength / 200f);
		bmp.setPixels(px, 0, w, 0, 0, w, h);
		return 0;
	}

	/** Lightens the picture round each eye (0.3 of the eyes' distance) by strength percent. */
	@Implementation
	protected static int brightEye(Bitmap bmp, int x1, int y1, int x2, int y2, int strength)
	{
		float r = 0.3f * (float)Math.hypot(x2 - x1, y2 - y1);
		return blendEllipses(bmp, new int[]{x1, y1, x2, y2}, 0, r, r, strength, 0xffffffff, 0.35f);
	}

	/**
	 * Eye bags: under each eye an ellipse takes the mean colour of the cheek below it, by strength
	 * percent at its centre.
	 */
	@Implementation
	protected static int remove_circle(Bitmap bmp, int x1, int y1, int x2, int y2, int strength)
	{
		int[] px = pixels(bmp);
		if(px == null) return -1;
		int w = bmp.getWidth(), h = bmp.getHeight();
		float d = (float)Math.hypot(x2 - x1, y2 - y1);
		for(int[] eye : new int[][]{{x1, y1}, {x2, y2}})
		{
			long r = 0, g = 0, b = 0, n = 0;
			for(int y = Math.max(0, (int)(eye[1] + 0.45f * d)); y < Math.min(h, eye[1] + 0.6f * d); y++)
			{
				for(int x = Math.max(0, (int)(eye[0] - 0.3f * d)); x < Math.min(w, eye[0] + 0.3f * d); x++)
				{
					int c = px[y * w + x];
					r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
				}
			}
			if(n == 0) continue;
			int cheek = 0xff000000 | (int)(r / n) << 16 | (int)(g / n) << 8 | (int)(b / n);
			blendEllipses(bmp, new int[]{eye[0], eye[1]}, 0.28f * d, 0.32f * d, 0.14f * d, strength, cheek, 1f);
		}
		return 0;
	}

	/**
	 * Mixes colour into an ellipse (radii rx, ry) at each centre, moved down by dy: by strength
	 * percent times amount at the centre, falling to none at the edge.
	 */
	static int blendEllipses(Bitmap bmp, int[] centres, float dy, float rx, float ry, int strength, int colour, float amount)
	{
		int[] px = pixels(bmp);
		if(px == null || rx < 1 || ry < 1) return -1;
		int w = bmp.getWidth(), h = bmp.getHeight();
		for(int i = 0; i + 1 < centres.length; i += 2)
		{
			float cx = centres[i], cy = centres[i + 1] + dy;
			for(int y = Math.max(0, (int)(cy - ry)); y < Math.min(h, cy + ry); y++)
			{
				for(int x = Math.max(0, (int)(cx - rx)); x < Math.min(w, cx + rx); x++)
				{
					float ex = (x - cx) / rx, ey = (y - cy) / ry;
					float e = ex * ex + ey * ey;
					if(e >= 1) continue;
					float a = strength / 100f * amount * (1 - e);
					int c = px[y * w + x];
					int cr = mix((c >> 16) & 0xff, (colour >> 16) & 0xff, a);
					int cg = mix((c >> 8) & 0xff, (colour >> 8) & 0xff, a);
					int cb = mix(c & 0xff, colour & 0xff, a);
					px[y * w + x] = (c & 0xff000000) | cr << 16 | cg << 8 | cb;
				}
			}
		}
		bmp.setPixels(px, 0, w, 0, 0, w, h);
		return 0;
	}

	static int mix(int from, int to, float a)
	{
		return Math.round(from + (to - from) * a);
	}

	static int[] pixels(Bitmap bmp)
	{
		if(bmp == null || !bmp.isMutable()) return null;
		int[] px = new int[bmp.getWidth() * bmp.getHeight()];
		bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		return px;
	}

	/**
	 * Lays the w x h part of des at (ox, oy) over src at (x, y): des's own alpha times alpha/255,
	 * mixed by the blend mode (MakeupResMgr.ParseComposite's codes: 38 multiply, 45 screen,
	 * 41 overlay, 20 darken, 33 lighten; the others normal). The makeup layers go on through it.
	 */
	@Implementation
	protected static int composite(Bitmap src, Bitmap des, int x, int y, int w, int h, int ox, int oy, int sw, int sh, int dir, int mode, int alpha)
	{
		int[] px = pixels(src);
		if(px == null || des == null) return -1;
		int bw = src.getWidth(), bh = src.getHeight(), dw = des.getWidth(), dh = des.getHeight();
		int[] layer = new int[dw * dh];
		des.getPixels(layer, 0, dw, 0, 0, dw, dh);
		for(int j = Math.max(0, -y); j < h && y + j < bh && oy + j < dh; j++)
		{
			for(int i = Math.max(0, -x); i < w && x + i < bw && ox + i < dw; i++)
			{
				int c = layer[(oy + j) * dw + ox + i];
				float a = (c >>> 24) / 255f * alpha / 255f;
				if(a <= 0) continue;
				int p = px[(y + j) * bw + x + i];
				int out = p & 0xff000000;
				for(int s = 0; s < 24; s += 8)
				{
					int b = (p >> s) & 0xff;
					out |= mix(b, blend(mode, b, (c >> s) & 0xff), a) << s;
				}
				px[(y + j) * bw + x + i] = out;
			}
		}
		src.setPixels(px, 0, bw, 0, 0, bw, bh);
		return 0;
	}

	static int blend(int mode, int b, int t)
	{
		switch(mode)
		{
			case 38: return b * t / 255;
			case 45: return 255 - (255 - b) * (255 - t) / 255;
			case 41: return b < 128 ? 2 * b * t / 255 : 255 - 2 * (255 - b) * (255 - t) / 255;
			case 20: return Math.min(b, t);
			case 33: return Math.max(b, t);
			default: return t;
		}
	}

	/**
	 * Moves the picture so that its points at from go to to: the affine map of their first three
	 * points (a fourth, the brow's or eye's lower point, lies near the line of the ends, where a
	 * perspective map of four would fold). The makeup layers are fitted to the face so.
	 */
	@Implementation
	protected static int pbwarp(Bitmap bmp, int[] from, int[] to)
	{
		if(bmp == null || !bmp.isMutable() || from == null || to == null) return -1;
		int n = Math.min(3, Math.min(from.length, to.length) / 2);
		float[] f = new float[n * 2], t = new float[n * 2];
		for(int i = 0; i < n * 2; i++)
		{
			f[i] = from[i];
			t[i] = to[i];
		}
		Matrix m = new Matrix();
		if(!m.setPolyToPoly(f, 0, t, 0, n)) return -1;
		Bitmap copy = bmp.copy(Bitmap.Config.ARGB_8888, false);
		bmp.eraseColor(0);
		new Canvas(bmp).drawBitmap(copy, m, new Paint(Paint.FILTER_BITMAP_FLAG));
		copy.recycle();
		return 0;
	}

	@Implementation
	protected static int pbwarpTri(Bitmap bmp, int[] from, int[] to)
	{
		return pbwarp(bmp, from, to);
	}

	/**
	 * The triangle mesh's warp: each triangle (three point indices in triangles) of the picture at
	 * from is moved onto its place at to by the affine map of its corners.
	 */
	@Implementation
	protected static int pbwarpTriByArray(Bitmap bmp, int[] from, int[] to, int[] triangles)
	{
		if(bmp == null || !bmp.isMutable() || from == null || to == null || triangles == null) return -1;
		Bitmap copy = bmp.copy(Bitmap.Config.ARGB_8888, false);
		bmp.eraseColor(0);
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		for(int k = 0; k + 2 < triangles.length; k += 3)
		{
			float[] f = new float[6], t = new float[6];
			Path clip = new Path();
			for(int c = 0; c < 3; c++)
			{
				int i = triangles[k + c];
				f[c * 2] = from[i * 2];
				f[c * 2 + 1] = from[i * 2 + 1];
				t[c * 2] = to[i * 2];
				t[c * 2 + 1] = to[i * 2 + 1];
				if(c == 0) clip.moveTo(t[0], t[1]);
				else clip.lineTo(t[c * 2], t[c * 2 + 1]);
			}
			clip.close();
			Matrix m = new Matrix();
			if(!m.setPolyToPoly(f, 0, t, 0, 3)) continue;
			canvas.save();
			canvas.clipPath(clip);
			canvas.drawBitmap(copy, m, paint);
			canvas.restore();
		}
		copy.recycle();
		return 0;
	}

	/**
	 * Lip colour: see lips. Its strength is a percentage (FaceWarpUtil.applyLipMakeup and
	 * PocoMakeUpV3 hand the makeup's level, 0 to 100, where the texture passes take 0 to 255).
	 */
	@Implementation
	protected static int MakeUpLipsColor(Bitmap src, int[] colors, int[] points, int type, int alpha, int strength)
	{
		return lips(src, colors, points, strength * 255 / 100);
	}

	@Implementation
	protected static int MakeUpLipsTexture(Bitmap src, Bitmap texture, int[] colors, int[] points, int type, int alpha, int strength)
	{
		return lips(src, colors, points, strength);
	}

	@Implementation
	protected static int MakeUpBenefitLips(Bitmap src, Bitmap mask, int[] colors, int[] points, int type, int alpha, int strength)
	{
		return lips(src, colors, points, strength);
	}

	/**
	 * The lips (the outer line of the 16 lip points, 0 to 6 along the top and 7 to 9 back along
	 * the bottom, less the mouth's opening, 10 to 15) take colors[0] by strength/255.
	 */
	static int lips(Bitmap bmp, int[] colors, int[] points, int strength)
	{
		int[] px = pixels(bmp);
		if(px == null || colors == null || colors.length == 0 || points == null || points.length < 32) return -1;
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] in = lipMask(points, w, h);
		int colour = colors[0];
		for(int i = 0; i < px.length; i++)
		{
			float a = (in[i] >>> 24) / 255f * Math.min(255, strength) / 255f;
			if(a <= 0) continue;
			int c = px[i];
			px[i] = (c & 0xff000000) | mix((c >> 16) & 0xff, (colour >> 16) & 0xff, a) << 16 | mix((c >> 8) & 0xff, (colour >> 8) & 0xff, a) << 8 | mix(c & 0xff, colour & 0xff, a);
		}
		bmp.setPixels(px, 0, w, 0, 0, w, h);
		return 0;
	}

	/** The lips' coverage (alpha) at each pixel: the outer line of the 16 lip points less the mouth's opening. */
	static int[] lipMask(int[] points, int w, int h)
	{
		Path path = new Path();
		path.setFillType(Path.FillType.EVEN_ODD);
		for(int[] part : new int[][]{{0, 10}, {10, 16}})
		{
			path.moveTo(points[part[0] * 2], points[part[0] * 2 + 1]);
			for(int i = part[0] + 1; i < part[1]; i++) path.lineTo(points[i * 2], points[i * 2 + 1]);
			path.close();
		}
		Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xffffffff);
		new Canvas(mask).drawPath(path, paint);
		int[] in = new int[w * h];
		mask.getPixels(in, 0, w, 0, 0, w, h);
		mask.recycle();
		return in;
	}

	/**
	 * Lipstick from a texture: the texture (a square) centred on the lips' box, laid on the lips by
	 * its own alpha times strength percent.
	 */
	@Implementation
	protected static int lipstick_imga(Bitmap bmp, Bitmap texture, int strength, int[] points)
	{
		int[] px = pixels(bmp);
		if(px == null || texture == null || points == null || points.length < 32) return -1;
		int w = bmp.getWidth(), h = bmp.getHeight(), tw = texture.getWidth(), th = texture.getHeight();
		int[] in = lipMask(points, w, h);
		int[] tex = new int[tw * th];
		texture.getPixels(tex, 0, tw, 0, 0, tw, th);
		int left = w, right = 0, top = h, bottom = 0;
		for(int i = 0; i < 16; i++)
		{
			left = Math.min(left, points[i * 2]);
			right = Math.max(right, points[i * 2]);
			top = Math.min(top, points[i * 2 + 1]);
			bottom = Math.max(bottom, points[i * 2 + 1]);
		}
		int ox = (left + right) / 2 - tw / 2, oy = (top + bottom) / 2 - th / 2;
		float k = Math.max(0, Math.min(100, strength)) / 100f;
		for(int y = Math.max(0, oy); y < Math.min(h, oy + th); y++)
		{
			for(int x = Math.max(0, ox); x < Math.min(w, ox + tw); x++)
			{
				int t = tex[(y - oy) * tw + x - ox];
				float a = (in[y * w + x] >>> 24) / 255f * (t >>> 24) / 255f * k;
				if(a <= 0) continue;
				int c = px[y * w + x];
				int out = c & 0xff000000;
				for(int s = 0; s < 24; s += 8)
				{
					out |= mix((c >> s) & 0xff, (t >> s) & 0xff, a) << s;
				}
				px[y * w + x] = out;
			}
		}
		bmp.setPixels(px, 0, w, 0, 0, w, h);
		return 0;
	}

	/** The coloured lens's width: four tenths of the eye's (its four points') width. */
	@Implementation
	protected static int eyeContactwidth(Bitmap bmp, int[] points, int[] centre)
	{
		if(points == null || points.length < 8) return 0;
		int left = Integer.MAX_VALUE, right = Integer.MIN_VALUE;
		for(int i = 0; i < 8; i += 2)
		{
			left = Math.min(left, points[i]);
			right = Math.max(right, points[i]);
		}
		return Math.round(0.4f * (right - left));
	}

	@Implementation
	protected static int eyeContactwidthAd(Bitmap bmp, int[] points, int[] centre)
	{
		return eyeContactwidth(bmp, points, centre);
	}

	/** The lens drawn over a copy shows only inside the eye: the ellipse in the box of its four points. */
	@Implementation
	protected static int eyeContactCombine(Bitmap bmp, Bitmap lensed, int[] points)
	{
		int[] px = pixels(bmp);
		if(px == null || lensed == null || points == null || points.length < 8 || lensed.getWidth() != bmp.getWidth() || lensed.getHeight() != bmp.getHeight()) return -1;
		int w = bmp.getWidth(), h = bmp.getHeight();
		int left = Integer.MAX_VALUE, right = Integer.MIN_VALUE, top = Integer.MAX_VALUE, bottom = Integer.MIN_VALUE;
		for(int i = 0; i < 8; i += 2)
		{
			left = Math.min(left, points[i]);
			right = Math.max(right, points[i]);
			top = Math.min(top, points[i + 1]);
			bottom = Math.max(bottom, points[i + 1]);
		}
		float cx = (left + right) / 2f, cy = (top + bottom) / 2f, rx = (right - left) / 2f, ry = (bottom - top) / 2f;
		if(rx < 1 || ry < 1) return -1;
		int[] lens = new int[w * h];
		lensed.getPixels(lens, 0, w, 0, 0, w, h);
		for(int y = Math.max(0, top); y <= Math.min(h - 1, bottom); y++)
		{
			for(int x = Math.max(0, left); x <= Math.min(w - 1, right); x++)
			{
				float ex = (x - cx) / rx, ey = (y - cy) / ry;
				if(ex * ex + ey * ey < 1) px[y * w + x] = lens[y * w + x];
			}
		}
		bmp.setPixels(px, 0, w, 0, 0, w, h);
		return 0;
	}

	/**
	 * Foundation: the face (across from cheek to cheek, points 0 and 2, down from the brows to the
	 * chin, point 1) takes the colour by half of strength percent, fading out towards its edge.
	 */
	@Implementation
	protected static int makeupFundataion(Bitmap bmp, int[] pose, int[] p, int colour, int strength, int len)
	{
		int[] px = pixels(bmp);
		if(px == null || p == null || p.length < 22) return -1;
		int w = bmp.getWidth(), h = bmp.getHeight();
		float top = Math.min(p[9], p[17]);
		float rx = (p[4] - p[0]) / 2f, ry = (p[3] - top) / 2f;
		if(rx < 1 || ry < 1) return -1;
		float cx = (p[0] + p[4]) / 2f, cy = top + ry;
		blendEllipses(bmp, new int[]{Math.round(cx), Math.round(cy)}, 0, rx, ry, Math.max(0, Math.min(100, strength)), 0xff000000 | colour, 0.5f);
		return 0;
	}

	/**
	 * Lays a colour (r, g, b) where the w x h part of des at (ox, oy) has alpha, over src at
	 * (x, y), by the blend mode, at des's alpha times alpha/255: composite with one colour.
	 */
	@Implementation
	protected static int compositeColorByMask(Bitmap src, Bitmap des, int r, int g, int b, int x, int y, int w, int h, int ox, int oy, int sw, int sh, int dir, int mode, int alpha)
	{
		if(des == null) return -1;
		Bitmap layer = des.copy(Bitmap.Config.ARGB_8888, true);
		int[] lp = pixels(layer);
		int colour = (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff);
		for(int i = 0; i < lp.length; i++)
		{
			lp[i] = (lp[i] & 0xff000000) | colour;
		}
		layer.setPixels(lp, 0, layer.getWidth(), 0, 0, layer.getWidth(), layer.getHeight());
		int out = composite(src, layer, x, y, w, h, ox, oy, sw, sh, dir, mode, alpha);
		layer.recycle();
		return out;
	}

	// ---- the beauty looks (BeautifyProcessor's styles): the skin smoothed, lightened and tinted on
	// the whole picture; the cache files that the video forms (the F forms) name are not kept ----

	/** The camera's smoothing (Natural, the custom look's smooth bar): smoothed by level percent, lightened a little. */
	@Implementation
	protected static int realtimeBeautyV2(Bitmap src, String firstPath, String cachePath, int[] pose, int[] points, int model, int level, int cache)
	{
		return look(src, level / 100f, 0.1f * level / 100f, 0, 0);
	}

	/** Soft: smoothed strongly, lightened a little. */
	@Implementation
	protected static int realtimeBeautyDefault(Bitmap src, String firstPath, String cachePath, int[] pose, int[] points, int model, int cache)
	{
		return look(src, 0.7f, 0.06f, 0, 0);
	}

	/** Clear: a light smoothing. */
	@Implementation
	protected static int littleAndroid(Bitmap src, int[] pose, int[] points, int model)
	{
		return look(src, 0.4f, 0.04f, 0, 0);
	}

	@Implementation
	protected static int littleAndroidF(Bitmap src, String firstPath, String cachePath, int[] pose, int[] points, int model)
	{
		return littleAndroid(src, pose, points, model);
	}

	/** Bright: smoothed and lightened. */
	@Implementation
	protected static int middAndroid(Bitmap src, int[] pose, int[] points, int model)
	{
		return look(src, 0.6f, 0.15f, 0, 0);
	}

	@Implementation
	protected static int middAndroidF(Bitmap src, String firstPath, String cachePath, int[] pose, int[] points, int model)
	{
		return middAndroid(src, pose, points, model);
	}

	/** Glow: smoothed, lightened and given a pale cool light. */
	@Implementation
	protected static int moonlightAndroid(Bitmap src, int[] pose, int[] points, int model)
	{
		return look(src, 0.5f, 0.12f, 0xffe6ecff, 0.15f);
	}

	@Implementation
	protected static int moonlightAndroidF(Bitmap src, String firstPath, String cachePath, int[] pose, int[] points, int model)
	{
		return moonlightAndroid(src, pose, points, model);
	}

	/** Normal: smoothed, lightened a little. */
	@Implementation
	protected static int normalAndroid(Bitmap src, int[] pose, int[] points, int model)
	{
		return look(src, 0.5f, 0.1f, 0, 0);
	}

	@Implementation
	protected static int normalAndroidF(Bitmap src, String firstPath, String cachePath, int[] pose, int[] points, int model)
	{
		return normalAndroid(src, pose, points, model);
	}

	/** Rosy: smoothed strongly, lightened and given a rosy tint. */
	@Implementation
	protected static int crazyBeautyDefault(Bitmap src, String firstPath, String cachePath, int[] pose, int[] points, int model, int cache)
	{
		return look(src, 0.9f, 0.08f, 0xffff8f8f, 0.12f);
	}

	/** The user's own look: smooth, highlight (lightening) and the tint bar (a rosy tint), each 0..100. */
	@Implementation
	protected static int userAndroid(Bitmap src, int smooth, int highlight, int tint, int[] pose, int[] points, int model)
	{
		return look(src, smooth / 100f, 0.3f * highlight / 100f, 0xffff8f8f, 0.2f * tint / 100f);
	}

	/** The picture smoothed by smooth, lightened by light and mixed with colour by amount, each 0..1. */
	static int look(Bitmap bmp, float smooth, float light, int colour, float amount)
	{
		int[] px = pixels(bmp);
		if(px == null) return -1;
		int w = bmp.getWidth(), h = bmp.getHeight();
		smooth(px, w, h, Math.max(0, Math.min(1, smooth)));
		for(int i = 0; i < px.length; i++)
		{
			int c = px[i];
			int out = c & 0xff000000;
			for(int s = 0; s < 24; s += 8)
			{
				int v = (c >> s) & 0xff;
				v = mix(v, 255, Math.max(0, light));
				if(amount > 0) v = mix(v, (colour >> s) & 0xff, amount);
				out |= Math.min(255, v) << s;
			}
			px[i] = out;
		}
		bmp.setPixels(px, 0, w, 0, 0, w, h);
		return 0;
	}

	/**
	 * Edge-keeping smoothing: each pixel moves towards the mean of its neighbourhood (radius 1/60
	 * of the shorter side, at least 2) by amount, less where it differs much from it (an edge).
	 */
	static void smooth(int[] px, int w, int h, float amount)
	{
		if(amount <= 0) return;
		int[] mean = boxMean(px, w, h, Math.max(2, Math.min(w, h) / 60));
		for(int i = 0; i < px.length; i++)
		{
			int c = px[i], m = mean[i];
			int diff = Math.abs(luma(c) - luma(m));
			float a = amount * Math.max(0, 1 - diff / 72f);
			if(a <= 0) continue;
			int out = c & 0xff000000;
			for(int s = 0; s < 24; s += 8)
			{
				out |= mix((c >> s) & 0xff, (m >> s) & 0xff, a) << s;
			}
			px[i] = out;
		}
	}

	static int luma(int c)
	{
		return (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
	}

	/** The mean colour of the (2r+1) square round each pixel (its part inside the picture): a row pass, then a column pass. */
	static int[] boxMean(int[] px, int w, int h, int r)
	{
		int[] out = new int[px.length];
		int[] rows = new int[px.length];
		for(int k = 0; k < 32; k += 8)
		{
			for(int y = 0; y < h; y++)
			{
				int sum = 0;
				for(int x = 0; x < Math.min(w, r); x++) sum += (px[y * w + x] >>> k) & 0xff;
				for(int x = 0; x < w; x++)
				{
					if(x + r < w) sum += (px[y * w + x + r] >>> k) & 0xff;
					if(x - r - 1 >= 0) sum -= (px[y * w + x - r - 1] >>> k) & 0xff;
					rows[y * w + x] = sum;
				}
			}
			for(int x = 0; x < w; x++)
			{
				int n = Math.min(w, x + r + 1) - Math.max(0, x - r);
				int sum = 0;
				for(int y = 0; y < Math.min(h, r); y++) sum += rows[y * w + x];
				for(int y = 0; y < h; y++)
				{
					if(y + r < h) sum += rows[(y + r) * w + x];
					if(y - r - 1 >= 0) sum -= rows[(y - r - 1) * w + x];
					int m = Math.min(h, y + r + 1) - Math.max(0, y - r);
					out[y * w + x] |= (sum / (n * m)) << k;
				}
			}
		}
		return out;
	}

	// ---- a look's level: dst (the look on a copy of src) taken back towards src ----

	/** dst becomes src + (dst - src) * level / 100: level 0 the photo, 100 the full look. */
	@Implementation
	protected static int realtimeBeautyMicroAdjust(Bitmap src, Bitmap dst, int level, String firstPath, int[] pose, int[] points, int model, int cache)
	{
		return adjust(src, dst, level);
	}

	@Implementation
	protected static int crazyBeautyMicroAdjust(Bitmap src, Bitmap dst, int level, String firstPath, int[] pose, int[] points, int model, int cache)
	{
		return adjust(src, dst, level);
	}

	@Implementation
	protected static int moreBeauteMicroAdjust(Bitmap src, Bitmap dst, int level, String firstPath, int[] pose, int[] points, int model)
	{
		return adjust(src, dst, level);
	}

	static int adjust(Bitmap src, Bitmap dst, int level)
	{
		int[] px = pixels(dst);
		if(px == null || src == null || src.getWidth() != dst.getWidth() || src.getHeight() != dst.getHeight()) return -1;
		int w = dst.getWidth(), h = dst.getHeight();
		int[] org = new int[w * h];
		src.getPixels(org, 0, w, 0, 0, w, h);
		float a = Math.max(0, Math.min(100, level)) / 100f;
		for(int i = 0; i < px.length; i++)
		{
			int c = px[i], o = org[i];
			int out = 0;
			for(int s = 0; s < 32; s += 8)
			{
				out |= mix((o >>> s) & 0xff, (c >>> s) & 0xff, a) << s;
			}
			px[i] = out;
		}
		dst.setPixels(px, 0, w, 0, 0, w, h);
		return 0;
	}

	// ---- the face warps: BeautyFilters hands the eyes and the mouth in pixels (x1, y1 the left
	// eye, x2, y2 the right one, x3, y3 the mouth), the others the 43 face points ----

	/** The nose (0.6 of the way from the eyes to the mouth) made narrower by level/3 percent. */
	@Implementation
	protected static int BaseHno(Bitmap bmp, int x1, int y1, int x2, int y2, int x3, int y3, int level)
	{
		int[] px = pixels(bmp);
		if(px == null) return -1;
		int w = bmp.getWidth(), h = bmp.getHeight();
		float d = (float)Math.hypot(x2 - x1, y2 - y1);
		float ex = (x1 + x2) / 2f, ey = (y1 + y2) / 2f;
		bulge(px, w, h, ex + 0.6f * (x3 - ex), ey + 0.6f * (y3 - ey), 0.35f * d, -level / 300f);
		bmp.setPixels(px, 0, w, 0, 0, w, h);
		return 0;
	}

	/** The mouth's corners (0.3 of the eyes' distance each side of it) lifted by level percent of a tenth of that distance. */
	@Implementation
	protected static int smile(Bitmap bmp, int x1, int y1, int x2, int y2, int x3, int y3, int level)
	{
		int[] px = pixels(bmp);
		if(px == null) return -1;
		int w = bmp.getWidth(), h = bmp.getHeight();
		float d = (float)Math.hypot(x2 - x1, y2 - y1);
		float up = 0.1f * d * level / 100f;
		push(px, w, h, x3 - 0.3f * d, y3, x3 - 0.3f * d, y3 - up, 0.3f * d);
		push(px, w, h, x3 + 0.3f * d, y3, x3 + 0.3f * d, y3 - up, 0.3f * d);
		bmp.setPixels(px, 0, w, 0, 0, w, h);
		return 0;
	}

	/**
	 * The nose's wings pushed in: points are the right eye, the left eye and the mouth in pixels,
	 * strength 0..1 (a tenth of the eyes' distance at 1).
	 */
	@Implementation
	protected static int shrinkNose(Bitmap bmp, float[] points, float strength)
	{
		int[] px = pixels(bmp);
		if(px == null || points == null || points.length < 6) return -1;
		int w = bmp.getWidth(), h = bmp.getHeight();
		float d = (float)Math.hypot(points[2] - points[0], points[3] - points[1]);
		float ex = (points[0] + points[2]) / 2f, ey = (points[1] + points[3]) / 2f;
		float nx = ex + 0.6f * (points[4] - ex), ny = ey + 0.6f * (points[5] - ey);
		float in = 0.1f * d * strength;
		push(px, w, h, nx - 0.25f * d, ny, nx - 0.25f * d + in, ny, 0.25f * d);
		push(px, w, h, nx + 0.25f * d, ny, nx + 0.25f * d - in, ny, 0.25f * d);
		bmp.setPixels(px, 0, w, 0, 0, w, h);
		return 0;
	}

	/** The thinner face: the cheeks (points 0 and 2) pushed towards the face's middle by strength percent. */
	@Implementation
	protected static int AutoShrinkFace(Bitmap bmp, int[] points, int strength)
	{
		int[] px = pixels(bmp);
		if(px == null || points == null || points.length < 6) return -1;
		int w = bmp.getWidth(), h = bmp.getHeight();
		float half = (points[4] - points[0]) / 2f;
		if(half < 1) return -1;
		float cx = points[0] + half;
		float in = half * strength / 100f;
		push(px, w, h, points[0], points[1], points[0] + in, points[1], 0.8f * half);
		push(px, w, h, points[4], points[5], points[4] - in, points[5], 0.8f * half);
		bmp.setPixels(px, 0, w, 0, 0, w, h);
		return 0;
	}

	/**
	 * The face's parts on the 43 points, each by its value 0..100: the cheeks (points 0, 2) in,
	 * the eyes (41, 42) enlarged, the nose (20 to 22) narrower, the mouth's corners (23, 29) and
	 * its top (26) lifted, the brows (3 to 6, 7 to 10) raised, the chin (1) drawn down.
	 */
	@Implementation
	protected static int shapeAll(Bitmap bmp, int[] p, int len, int cheekL, int cheekR, int eyeL, int eyeR, int nose, int mouthL, int browL, int chin, int mouthR, int mouthTop, int browR)
	{
		int[] px = pixels(bmp);
		if(px == null || p == null || p.length < 86) return -1;
		int w = bmp.getWidth(), h = bmp.getHeight();
		float d = (float)Math.hypot(p[84] - p[82], p[85] - p[83]);
		if(d < 1) return -1;
		float mx = (p[0] + p[4]) / 2f;
		push(px, w, h, p[0], p[1], p[0] + Math.signum(mx - p[0]) * 0.1f * d * cheekL / 100f, p[1], 0.6f * d);
		push(px, w, h, p[4], p[5], p[4] + Math.signum(mx - p[4]) * 0.1f * d * cheekR / 100f, p[5], 0.6f * d);
		bulge(px, w, h, p[82], p[83], 0.4f * d, eyeL / 500f);
		bulge(px, w, h, p[84], p[85], 0.4f * d, eyeR / 500f);
		bulge(px, w, h, (p[40] + p[44]) / 2f, (p[41] + p[45]) / 2f, 0.35f * d, -nose / 400f);
		push(px, w, h, p[46], p[47], p[46], p[47] - 0.06f * d * mouthL / 100f, 0.25f * d);
		push(px, w, h, p[58], p[59], p[58], p[59] - 0.06f * d * mouthR / 100f, 0.25f * d);
		push(px, w, h, p[52], p[53], p[52], p[53] - 0.04f * d * mouthTop / 100f, 0.25f * d);
		float blx = (p[6] + p[8] + p[10] + p[12]) / 4f, bly = (p[7] + p[9] + p[11] + p[13]) / 4f;
		float brx = (p[14] + p[16] + p[18] + p[20]) / 4f, bry = (p[15] + p[17] + p[19] + p[21]) / 4f;
		push(px, w, h, blx, bly, blx, bly - 0.08f * d * browL / 100f, 0.4f * d);
		push(px, w, h, brx, bry, brx, bry - 0.08f * d * browR / 100f, 0.4f * d);
		push(px, w, h, p[2], p[3], p[2], p[3] + 0.1f * d * chin / 100f, 0.5f * d);
		bmp.setPixels(px, 0, w, 0, 0, w, h);
		return 0;
	}

	/**
	 * Moves the picture under a circle of radius r round x1, y1 towards x2, y2: the whole way at
	 * its centre, falling off to none at its edge.
	 */
	static void push(int[] px, int w, int h, float x1, float y1, float x2, float y2, float r)
	{
		float dx = x2 - x1, dy = y2 - y1;
		if(r < 1 || (dx == 0 && dy == 0)) return;
		int[] src = px.clone();
		for(int y = Math.max(0, (int)(y2 - r)); y < Math.min(h, y2 + r + 1); y++)
		{
			for(int x = Math.max(0, (int)(x2 - r)); x < Math.min(w, x2 + r + 1); x++)
			{
				float ex = x - x2, ey = y - y2;
				float e = (ex * ex + ey * ey) / (r * r);
				if(e >= 1) continue;
				float f = (1 - e) * (1 - e);
				int sx = Math.round(x - dx * f), sy = Math.round(y - dy * f);
				px[y * w + x] = src[Math.min(h - 1, Math.max(0, sy)) * w + Math.min(w - 1, Math.max(0, sx))];
			}
		}
	}

	/** Enlarges (k > 0) or shrinks (k < 0) the picture inside radius r round cx, cy, by k at the centre. */
	static void bulge(int[] px, int w, int h, float cx, float cy, float r, float k)
	{
		if(r < 1 || k == 0) return;
		int[] src = px.clone();
		for(int y = Math.max(0, (int)(cy - r)); y < Math.min(h, cy + r); y++)
		{
			for(int x = Math.max(0, (int)(cx - r)); x < Math.min(w, cx + r); x++)
			{
				float dx = x - cx, dy = y - cy;
				float d = (dx * dx + dy * dy) / (r * r);
				if(d >= 1) continue;
				float f = 1 - k * (1 - d);
				int sx = Math.round(cx + dx * f), sy = Math.round(cy + dy * f);
				px[y * w + x] = src[Math.min(h - 1, Math.max(0, sy)) * w + Math.min(w - 1, Math.max(0, sx))];
			}
		}
	}

	// ---- teeth and glass ----

	/**
	 * The teeth: inside the mouth's opening (lip points 10 to 15 of the 16, in the box at x, y)
	 * and the teeth texture's alpha stretched over the box, the colour loses its yellow (towards
	 * its grey) and lightens, both by strength percent.
	 */
	@Implementation
	protected static int whiteTeeth(Bitmap bmp, Bitmap mask, int x, int y, int bw, int bh, int[] points, int strength)
	{
		int[] px = pixels(bmp);
		if(px == null || points == null || points.length < 32 || bw < 1 || bh < 1) return -1;
		int w = bmp.getWidth(), h = bmp.getHeight();
		Path path = new Path();
		path.moveTo(points[20], points[21]);
		for(int i = 11; i < 16; i++) path.lineTo(points[i * 2], points[i * 2 + 1]);
		path.close();
		Bitmap inside = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(inside);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xffffffff);
		canvas.drawPath(path, paint);
		if(mask != null)
		{
			Paint in = new Paint(Paint.FILTER_BITMAP_FLAG);
			in.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));
			canvas.drawBitmap(mask, null, new android.graphics.Rect(0, 0, bw, bh), in);
		}
		int[] m = new int[bw * bh];
		inside.getPixels(m, 0, bw, 0, 0, bw, bh);
		inside.recycle();
		float k = Math.max(0, Math.min(100, strength)) / 100f;
		for(int j = 0; j < bh && y + j < h; j++)
		{
			for(int i = 0; i < bw && x + i < w; i++)
			{
				float a = (m[j * bw + i] >>> 24) / 255f * k;
				if(a <= 0 || x + i < 0 || y + j < 0) continue;
				int c = px[(y + j) * w + x + i];
				int grey = luma(c);
				int out = c & 0xff000000;
				for(int s = 0; s < 24; s += 8)
				{
					out |= mix(mix((c >> s) & 0xff, grey, a), 255, 0.4f * a) << s;
				}
				px[(y + j) * w + x + i] = out;
			}
		}
		bmp.setPixels(px, 0, w, 0, 0, w, h);
		return 0;
	}

	/**
	 * Frosted glass: each pixel the mean of the square of this radius round it, under the
	 * colour laid over at its own alpha (the editor's panels' backgrounds).
	 */
	@Implementation
	protected static int fakeGlassBeauty(Bitmap bmp, int radius, int colour)
	{
		int[] px = pixels(bmp);
		if(px == null || radius < 1) return -1;
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] mean = boxMean(px, w, h, radius);
		float a = (colour >>> 24) / 255f;
		for(int i = 0; i < px.length; i++)
		{
			int c = mean[i];
			int out = px[i] & 0xff000000;
			for(int s = 0; s < 24; s += 8)
			{
				out |= mix((c >> s) & 0xff, (colour >> s) & 0xff, a) << s;
			}
			px[i] = out;
		}
		bmp.setPixels(px, 0, w, 0, 0, w, h);
		return 0;
	}

	// ---- the mosaic's oil paint brushes (image.OilMaskEffect): dabs of a brush sprite in the
	// colours of the photo under them, along the stroke whose last point is kept here ----

	/** The stroke's last point (OilmaskgetAngle, getPoints1), -1 before its first. */
	static int lastX = -1, lastY = -1;

	/** The stroke's direction in degrees from its last point to x, y, which becomes its last point. */
	@Implementation
	protected static int OilmaskgetAngle(int x, int y)
	{
		int angle = lastX < 0 ? 0 : (int)Math.round(Math.toDegrees(Math.atan2(y - lastY, x - lastX)));
		lastX = x;
		lastY = y;
		return angle;
	}

	/** count points (x, y pairs) spread evenly along the stroke from its last point to x, y, which becomes its last point. */
	@Implementation
	protected static int[] getPoints1(int x, int y, int count)
	{
		if(count < 1) return null;
		int fx = lastX < 0 ? x : lastX, fy = lastY < 0 ? y : lastY;
		int[] out = new int[count * 2];
		for(int i = 0; i < count; i++)
		{
			float t = (i + 1f) / count;
			out[i * 2] = Math.round(fx + (x - fx) * t);
			out[i * 2 + 1] = Math.round(fy + (y - fy) * t);
		}
		lastX = x;
		lastY = y;
		return out;
	}

	/** The stroke ends: the next one has no last point. */
	@Implementation
	protected static int clearPoints()
	{
		lastX = -1;
		lastY = -1;
		return 0;
	}

	/** The brush sprite takes this colour, keeping its own alpha. */
	@Implementation
	protected static int PaintingMask(Bitmap mask, int r, int g, int b)
	{
		int[] px = pixels(mask);
		if(px == null) return -1;
		for(int i = 0; i < px.length; i++)
		{
			px[i] = (px[i] & 0xff000000) | (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff);
		}
		mask.setPixels(px, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
		return 0;
	}

	/**
	 * dens dabs of the brush (mask, already turned by the caller) round x, y, each within half the
	 * brush's size of it, in the photo's (origin's) colour where it lands, at the brush's alpha
	 * times alpha/255.
	 */
	@Implementation
	protected static int PaintingMask01(Bitmap in, Bitmap origin, Bitmap mask, int x, int y, int angle, int dens, int alpha)
	{
		int[] px = pixels(in);
		if(px == null || origin == null || mask == null || origin.getWidth() != in.getWidth() || origin.getHeight() != in.getHeight()) return -1;
		int w = in.getWidth(), h = in.getHeight(), mw = mask.getWidth(), mh = mask.getHeight();
		int[] org = new int[w * h];
		origin.getPixels(org, 0, w, 0, 0, w, h);
		int[] m = new int[mw * mh];
		mask.getPixels(m, 0, mw, 0, 0, mw, mh);
		java.util.Random random = new java.util.Random(x * 31L + y);
		float k = Math.max(0, Math.min(255, alpha)) / 255f;
		for(int n = 0; n < Math.max(1, dens); n++)
		{
			int cx = x + Math.round((random.nextFloat() - 0.5f) * mw / 2), cy = y + Math.round((random.nextFloat() - 0.5f) * mh / 2);
			int colour = org[Math.min(h - 1, Math.max(0, cy)) * w + Math.min(w - 1, Math.max(0, cx))];
			for(int j = 0; j < mh; j++)
			{
				int ty = cy - mh / 2 + j;
				if(ty < 0 || ty >= h) continue;
				for(int i = 0; i < mw; i++)
				{
					int tx = cx - mw / 2 + i;
					float a = (m[j * mw + i] >>> 24) / 255f * k;
					if(tx < 0 || tx >= w || a <= 0) continue;
					int c = px[ty * w + tx];
					int out = c & 0xff000000;
					for(int s = 0; s < 24; s += 8)
					{
						out |= mix((c >> s) & 0xff, (colour >> s) & 0xff, a) << s;
					}
					px[ty * w + tx] = out;
				}
			}
		}
		in.setPixels(px, 0, w, 0, 0, w, h);
		return 0;
	}

	/** See PaintingMask01. */
	@Implementation
	protected static int PaintingMask02(Bitmap in, Bitmap origin, Bitmap mask, int x, int y, int angle, int dens, int alpha)
	{
		return PaintingMask01(in, origin, mask, x, y, angle, dens, alpha);
	}
}
