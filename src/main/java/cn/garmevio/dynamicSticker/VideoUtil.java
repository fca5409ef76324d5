package cn.garmevio.dynamicSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;

import cn.garmevio.dynamicSticker.v1.FacePoints;
import cn.garmevio.resource.VideoFaceRes;
import cn.garmevio.resource.VideoFaceRes.SubFaceRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The oldest live sticker's drawing (StickerView over the preview, the sticker camera's shot): the
 * picked sticker's layers (VideoFaceRes.SubFaceRes) in their tiers' order, a head, eye, nose, mouth
 * or shoulder piece sized by that part of the face (times the layer's scale), centred on it (moved
 * by its offsets, shares of its size) and turned with the face, a foreground or frame over the whole
 * picture; each layer shows its pictures in turn, each for its interval (seconds).
 */
public class VideoUtil
{
	private static Context sContext;
	private static SubFaceRes[] sLayers;
	private static FacePoints sFace;
	private static long sStart;
	private static final HashMap<Object, Bitmap> sBitmaps = new HashMap<>();

	public static synchronized void init(Context context)
	{
		sContext = context.getApplicationContext();
	}

	/** The sticker picked (null: none); its animation starts again. */
	public static synchronized void setStickers(int position, VideoFaceRes res)
	{
		sLayers = null;
		sBitmaps.clear();
		sStart = SystemClock.uptimeMillis();
		if(res != null && res.m_res != null)
		{
			ArrayList<SubFaceRes> layers = new ArrayList<>();
			for(SubFaceRes layer : res.m_res)
			{
				if(layer != null && layer.m_imgs != null && layer.m_imgs.length > 0) layers.add(layer);
			}
			sLayers = layers.toArray(new SubFaceRes[0]);
			Arrays.sort(sLayers, new Comparator<SubFaceRes>()
			{
				@Override
				public int compare(SubFaceRes a, SubFaceRes b)
				{
					return a.m_tier - b.m_tier;
				}
			});
		}
	}

	/** The face found in the frame, in the canvas's pixels (null: none). */
	public static synchronized void setFacePointData(FacePoints face)
	{
		sFace = face;
	}

	public static void drawStickers(Canvas canvas, boolean mirror, boolean still)
	{
		drawStickers(canvas, mirror, still, false);
	}

	/**
	 * mirror: the layers are turned left to right (a front camera's unmirrored picture); still: a
	 * shot, whose layers show their first picture; whole: a foreground or frame is drawn even where
	 * no face was found (without a face the face's pieces never are).
	 */
	public static synchronized void drawStickers(Canvas canvas, boolean mirror, boolean still, boolean whole)
	{
		if(canvas == null || sLayers == null || (sFace == null && !whole)) return;
		float seconds = still ? 0 : (SystemClock.uptimeMillis() - sStart) / 1000f;
		canvas.save();
		if(mirror) canvas.scale(-1, 1, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
		for(SubFaceRes layer : sLayers)
		{
			Bitmap bmp = getBitmap(layer.m_imgs[frameIndex(layer, seconds)]);
			if(bmp == null) continue;
			if((layer.m_subType & SubFaceRes.TYPE_FACE) != 0)
			{
				canvas.drawBitmap(bmp, null, new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), null);
				continue;
			}
			if(sFace == null || sFace.getPoints() == null) continue;
			float width, cy, cx = sFace.getCenterX();
			int type = layer.m_subType;
			if((type & SubFaceRes.TYPE_HEAD) != 0)
			{
				width = sFace.getHeadWidth();
				cy = sFace.getCenterY() - sFace.getHead_CenterH();
			}
			else if((type & SubFaceRes.TYPE_EYE) != 0)
			{
				width = sFace.getEyeWidth();
				cy = sFace.getCenterY() - sFace.getEye_CenterH();
			}
			else if((type & SubFaceRes.TYPE_NOSE) != 0)
			{
				width = sFace.getNoseWidth();
				cy = sFace.getCenterY() - sFace.getNose_CenterH();
			}
			else if((type & SubFaceRes.TYPE_MOUTH) != 0)
			{
				width = sFace.getMouthWidth();
				cy = sFace.getCenterY() + sFace.getMouth_CenterH();
			}
			else if((type & SubFaceRes.TYPE_SHOULDER) != 0)
			{
				width = sFace.getShoulderWidth();
				cy = sFace.getShoulder_CenterH();
			}
			else continue;
			width *= layer.m_scale;
			float height = width * bmp.getHeight() / bmp.getWidth();
			cx += layer.m_offsetX * width;
			cy += layer.m_offsetY * height;
			canvas.save();
			canvas.rotate(sFace.getRotate(), sFace.getCenterX(), sFace.getCenterY());
			canvas.drawBitmap(bmp, null, new RectF(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2), null);
			canvas.restore();
		}
		canvas.restore();
	}

	private static int frameIndex(SubFaceRes layer, float seconds)
	{
		float[] times = layer.m_interval;
		if(times == null || times.length < layer.m_imgs.length) return 0;
		float total = 0;
		for(int i = 0; i < layer.m_imgs.length; i++) total += times[i];
		if(total <= 0) return 0;
		float t = seconds % total;
		int i = 0;
		while(i < layer.m_imgs.length - 1 && t >= times[i]) t -= times[i++];
		return i;
	}

	/** A layer's picture: a file's path or a resource id of the app. */
	private static Bitmap getBitmap(Object img)
	{
		if(img == null) return null;
		Bitmap bmp = sBitmaps.get(img);
		if(bmp == null)
		{
			if(img instanceof String) bmp = BitmapFactory.decodeFile((String)img);
			else if(img instanceof Integer && sContext != null) bmp = BitmapFactory.decodeResource(sContext.getResources(), (Integer)img);
			if(bmp != null) sBitmaps.put(img, bmp);
		}
		return bmp;
	}
}
