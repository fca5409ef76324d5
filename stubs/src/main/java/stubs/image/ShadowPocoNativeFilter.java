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
 * here): a Robolectric shadow. The mosaic and the eye filters (big eyes, bright eyes, eye bags:
 * BeautyFilters hands them the two eyes' centres in pixels) are made for real, and so are the
 * makeup's layers (composite, the point warps pbwarp and pbwarpTri, the lip colours); the other face,
 * beauty and compositing filters are not rebuilt: they leave the bitmap as it is and answer 0, as
 * every native method of an instrumented class does. src/test/resources/robolectric.properties registers it and
 * instruments PocoNativeFilter, which also makes its loadLibrary call do nothing.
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
		int[] src = px.clone();
		float r = 0.4f * (float)Math.hypot(x2 - x1, y2 - y1);
		float k = strength / 200f;
		for(int[] eye : new int[][]{{x1, y1}, {x2, y2}})
		{
			for(int y = Math.max(0, (int)(eye[1] - r)); y < Math.min(h, eye[1] + r); y++)
			{
				for(int x = Math.max(0, (int)(eye[0] - r)); x < Math.min(w, eye[0] + r); x++)
				{
					float dx = x - eye[0], dy = y - eye[1];
					float d = (dx * dx + dy * dy) / (r * r);
					if(d >= 1) continue;
					float f = 1 - k * (1 - d);
					int sx = Math.round(eye[0] + dx * f), sy = Math.round(eye[1] + dy * f);
					px[y * w + x] = src[Math.min(h - 1, Math.max(0, sy)) * w + Math.min(w - 1, Math.max(0, sx))];
				}
			}
		}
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
	 * Moves the picture so that its points at from go to to: the affine (three points) or
	 * perspective (four) map of their first points. The makeup layers are fitted to the face so.
	 */
	@Implementation
	protected static int pbwarp(Bitmap bmp, int[] from, int[] to)
	{
		if(bmp == null || !bmp.isMutable() || from == null || to == null) return -1;
		int n = Math.min(4, Math.min(from.length, to.length) / 2);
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

	/** Lip colour: see lips. */
	@Implementation
	protected static int MakeUpLipsColor(Bitmap src, int[] colors, int[] points, int type, int alpha, int strength)
	{
		return lips(src, colors, points, strength);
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
}
