package cn.garmevio.beautify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.garmevio.image.BeautyFilters;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.image.filter;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.resource.MakeupRes;

import java.util.ArrayList;

/**
 * The photo effects of the beautify pages, the light apps and the ad pages. The beauty colours
 * (EffectType ids) and the face shape go through BeautyFilters on the faces that FaceTrackCache
 * holds, that is through the native image library (PocoNativeFilter, whose stand-in leaves the
 * pixels as they are); the masks (an effect mixed over the original at an alpha in percent) and
 * the decorations (a picture laid over the photo) are drawn here.
 */
public class ImageProcessor
{
	/** The beauty colour of this EffectType id on the photo (changed in place and returned). */
	public static Bitmap ConversionImgColor(Context context, int effect, Bitmap bmp)
	{
		return ConversionImgColorNew(context, false, bmp, effect);
	}

	public static Bitmap ConversionImgColorNew(Context context, int effect, Bitmap bmp)
	{
		return ConversionImgColorNew(context, false, bmp, effect);
	}

	/** needCache: the native filter keeps its face analysis for the next call on the same photo. */
	public static Bitmap ConversionImgColorNew(Context context, boolean needCache, Bitmap bmp, int effect)
	{
		if(bmp == null)
		{
			return null;
		}
		FaceLandmarks[] faces = FaceTrackCache.faces;
		Bitmap out;
		switch(effect)
		{
			case EffectType.EFFECT_NATURE:
				out = BeautyFilters.applyNormalBeauty(bmp, faces, false);
				break;
			case EffectType.EFFECT_LITTLE:
				out = BeautyFilters.applyLittleBeauty(bmp, faces, false);
				break;
			case EffectType.EFFECT_MOONLIGHT:
			case EffectType.EFFECT_MOON:
				out = BeautyFilters.applyMoonlightBeauty(bmp, faces, false);
				break;
			case EffectType.EFFECT_MIDDLE:
				out = BeautyFilters.applyMiddBeauty(bmp, faces, false);
				break;
			case EffectType.EFFECT_DEFAULT:
			case EffectType.EFFECT_USER:
				out = BeautyFilters.applyRealtimeBeautyDefault(bmp, faces, needCache);
				break;
			case EffectType.EFFECT_NEWBEE:
			case EffectType.EFFECT_AD62:
			case EffectType.EFFECT_CLEAR:
				out = BeautyFilters.applyCrazyBeauty(bmp, faces, needCache);
				break;
			default:
				out = bmp;
				break;
		}
		return out != null ? out : bmp;
	}

	/** The effects one after another. */
	public static Bitmap ConversionImgColorNew(Context context, boolean needCache, Bitmap bmp, int[] effects)
	{
		for(int i = 0; effects != null && i < effects.length; i++)
		{
			bmp = ConversionImgColorNew(context, needCache, bmp, effects[i]);
		}
		return bmp;
	}

	/** The user's own colour (EFFECT_USER) takes its smoothing (blur), highlight (light) and shadow (hue). */
	public static Bitmap ConversionImgColorNew(Context context, boolean needCache, Bitmap bmp, int effect, int light, int blur, int hue)
	{
		if(effect == EffectType.EFFECT_USER && bmp != null)
		{
			Bitmap out = BeautyFilters.applyUserBeauty(bmp, FaceTrackCache.faces, blur, light, hue, false);
			return out != null ? out : bmp;
		}
		return ConversionImgColorNew(context, needCache, bmp, effect);
	}

	public static Bitmap ConversionImgColorCache(Context context, boolean needCache, Bitmap bmp, int effect)
	{
		return ConversionImgColorNew(context, needCache, bmp, effect);
	}

	public static Bitmap ConversionImgColorCache(Context context, boolean needCache, Bitmap bmp, int effect, int light, int blur, int hue)
	{
		return ConversionImgColorNew(context, needCache, bmp, effect, light, blur, hue);
	}

	/** The face shape at this level (0 leaves it) on the face of this index. */
	public static Bitmap ConversionImgShape(Context context, int faceIndex, Bitmap bmp, int faceType, int level)
	{
		FaceLandmarks[] faces = FaceTrackCache.faces;
		if(bmp == null || level <= 0 || faces == null || faceIndex < 0 || faceIndex >= faces.length)
		{
			return bmp;
		}
		Bitmap out = BeautyFilters.applyAutoShrinkFace(bmp, new FaceLandmarks[]{faces[faceIndex]});
		return out != null ? out : bmp;
	}

	/** The face shape of this type at this level on every face. */
	public static Bitmap ConversionImgShape(Context context, int type, int level, Bitmap bmp)
	{
		if(bmp == null || level <= 0 || FaceTrackCache.faces == null)
		{
			return bmp;
		}
		Bitmap out = BeautyFilters.applyAutoShrinkFace(bmp, FaceTrackCache.faces);
		return out != null ? out : bmp;
	}

	/**
	 * The filter of this id; the filters' lookup tables belong to the native library, whose
	 * stand-in leaves the photo as it is.
	 */
	public static Bitmap ConversionImgFilter(Context context, Bitmap bmp, int filter)
	{
		return bmp;
	}

	/**
	 * A decoration picture (a resource id or a path) laid over the whole photo at alpha (percent).
	 * The align values say where it sits for each shape of photo (1:1, 4:3, 16:9, 3:4, 9:16): 0
	 * stretched over the photo, else fitted and centred.
	 */
	public static Bitmap ConversionImgDecorate(Context context, Bitmap bmp, Object pic, int align1_1, int align4_3, int align16_9, int align3_4, int align9_16, int composite, int alpha)
	{
		if(bmp == null || pic == null)
		{
			return bmp;
		}
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		float ratio = (float)w / h;
		float[] ratios = {1f, 4f / 3, 16f / 9, 3f / 4, 9f / 16};
		int[] aligns = {align1_1, align4_3, align16_9, align3_4, align9_16};
		int align = aligns[0];
		float best = Float.MAX_VALUE;
		for(int i = 0; i < ratios.length; i++)
		{
			if(Math.abs(ratios[i] - ratio) < best)
			{
				best = Math.abs(ratios[i] - ratio);
				align = aligns[i];
			}
		}
		Bitmap deco = Utils.DecodeImage(context, pic, 0, -1, w, h);
		if(deco == null)
		{
			return bmp;
		}
		Bitmap out = bmp.isMutable() ? bmp : bmp.copy(Bitmap.Config.ARGB_8888, true);
		Rect dst = new Rect(0, 0, w, h);
		if(align != 0)
		{
			float s = Math.min((float)w / deco.getWidth(), (float)h / deco.getHeight());
			int dw = (int)(deco.getWidth() * s);
			int dh = (int)(deco.getHeight() * s);
			dst.set((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
		}
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setAlpha(Math.max(0, Math.min(255, alpha * 255 / 100)));
		new Canvas(out).drawBitmap(deco, null, dst, paint);
		return out;
	}

	/** The effect mixed over the original at alpha (percent), written into the original. */
	public static Bitmap DrawMask2(Bitmap org, Bitmap effect, int alpha)
	{
		return mix(org, effect, alpha, org);
	}

	/** The same mix, written into the effect (intoEffect) or into the original. */
	public static Bitmap DrawMask(boolean intoEffect, Bitmap org, Bitmap effect, int alpha)
	{
		return mix(org, effect, alpha, intoEffect ? effect : org);
	}

	public static Bitmap DrawMask(Bitmap effect, Bitmap org, int alpha)
	{
		return mix(org, effect, alpha, effect);
	}

	/**
	 * The default beauty's mix, written into the effect; with onFaces only where the faces that
	 * FaceTrackCache holds are (their boxes), the rest stays the original.
	 */
	public static Bitmap DrawDefaultMask4(Bitmap org, Bitmap effect, int alpha, boolean onFaces)
	{
		Bitmap out = mix(org, effect, alpha, effect);
		FaceLandmarks[] faces = FaceTrackCache.faces;
		if(!onFaces || out == null || faces == null || !out.isMutable())
		{
			return out;
		}
		Bitmap keep = out.copy(Bitmap.Config.ARGB_8888, false);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(org, null, new Rect(0, 0, out.getWidth(), out.getHeight()), null);
		for(FaceLandmarks face : faces)
		{
			float[] pts = face.getLandmarks();
			if(pts == null || pts.length < 2)
			{
				continue;
			}
			float l = 1, t = 1, r = 0, b = 0;
			for(int i = 0; i + 1 < pts.length; i += 2)
			{
				l = Math.min(l, pts[i]);
				r = Math.max(r, pts[i]);
				t = Math.min(t, pts[i + 1]);
				b = Math.max(b, pts[i + 1]);
			}
			Rect box = new Rect((int)(l * out.getWidth()), (int)(t * out.getHeight()), (int)(r * out.getWidth()), (int)(b * out.getHeight()));
			canvas.drawBitmap(keep, box, box, null);
		}
		return out;
	}

	/** The NEWBEE colour's mix: the default beauty's mix (DrawDefaultMask4). */
	public static Bitmap DrawNewBeeMask3(Bitmap org, Bitmap effect, int alpha, boolean onFaces)
	{
		return DrawDefaultMask4(org, effect, alpha, onFaces);
	}

	/**
	 * The makeup datas drawn on the face of this index (in place), each part at its alpha
	 * (percent), through BeautifyProcessor.applyMakeup.
	 */
	public static void DoMakeup(Context context, int faceIndex, Bitmap bmp, ArrayList<MakeupRes.MakeupData> datas, int eyebrow, int eye, int kohl, int eyelashUp, int eyelashDown, int eyelineUp, int eyelineDown, int cheek, int lip, int foundation)
	{
		BeautifyProcessor.applyMakeup(context, faceIndex, bmp, datas, new int[]{eyebrow, eye, kohl, eyelashUp, eyelashDown, eyelineUp, eyelineDown, cheek, lip, foundation});
	}

	/**
	 * The slim strokes: the picture under each line's circle pushed from its start to its end.
	 * The points are fractions of the picture's width and height, the radius of its width.
	 */
	public static Bitmap Slim(Context context, Bitmap bmp, ArrayList<BeautifyPage.LineData> lines)
	{
		int w = bmp.getWidth(), h = bmp.getHeight();
		for(int i = 0; lines != null && i < lines.size(); i++)
		{
			BeautifyPage.LineData l = lines.get(i);
			bmp = filter.manualThinBody(bmp, l.m_r * w, l.m_x * w, l.m_y * h, l.m_x2 * w, l.m_y2 * h);
		}
		return bmp;
	}

	/** The slim tool's pushes, as Slim's strokes. */
	public static Bitmap SlimTool(Context context, Bitmap bmp, ArrayList<BeautifyPage.LineData> lines)
	{
		return Slim(context, bmp, lines);
	}

	/** Each spot (a fraction of the picture's size, its radius of the width) covered with the skin round it. */
	public static Bitmap DelAcne(Context context, Bitmap bmp, ArrayList<BeautifyPage.PointData> points)
	{
		int w = bmp.getWidth(), h = bmp.getHeight();
		for(int i = 0; points != null && i < points.size(); i++)
		{
			BeautifyPage.PointData p = points.get(i);
			bmp = filter.remove_blemish(bmp, p.m_x * w, p.m_y * h, p.m_r * w);
		}
		return bmp;
	}

	/** Each pixel org + (effect - org) * alpha / 100, written into dst (a mutable one of the two). */
	static Bitmap mix(Bitmap org, Bitmap effect, int alpha, Bitmap dst)
	{
		if(org == null || effect == null)
		{
			return org != null ? org : effect;
		}
		int w = Math.min(org.getWidth(), effect.getWidth());
		int h = Math.min(org.getHeight(), effect.getHeight());
		int[] a = new int[w * h];
		int[] e = new int[w * h];
		org.getPixels(a, 0, w, 0, 0, w, h);
		effect.getPixels(e, 0, w, 0, 0, w, h);
		int k = Math.max(0, Math.min(100, alpha));
		for(int i = 0; i < a.length; i++)
		{
			int p = a[i];
			int q = e[i];
			int pa = p >>> 24, pr = (p >> 16) & 0xff, pg = (p >> 8) & 0xff, pb = p & 0xff;
			a[i] = (pa + ((q >>> 24) - pa) * k / 100) << 24 | (pr + (((q >> 16) & 0xff) - pr) * k / 100) << 16
					| (pg + (((q >> 8) & 0xff) - pg) * k / 100) << 8 | (pb + ((q & 0xff) - pb) * k / 100);
		}
		if(!dst.isMutable())
		{
			dst = dst.copy(Bitmap.Config.ARGB_8888, true);
		}
		dst.setPixels(a, 0, w, 0, 0, w, h);
		return dst;
	}
}
