package cn.garmevio.gifEmoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;

import java.io.File;

import cn.garmevio.tianutils.BitmapScaler;

import my.zaldeZo.R;

/**
 * Makes the GIF emoji from the recorded clip, as the preview shows it: the clip's frames at 10 a
 * second, fitted into 240 x 240, with the caption at the foot (white, outlined like the preview's
 * tip line) and, when shown, the watermark at the top right. Blocks: run it off the UI thread.
 */
class GifMaker
{
	static final int SIZE = 240;
	static final int DELAY = 100;

	/**
	 * Returns the GIF's path in the app's external cache (where the share apps can read it), or
	 * null when the clip gives no frame or the file can't be written.
	 */
	static String make(Context context, String videoPath, String caption, boolean watermark)
	{
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try
		{
			retriever.setDataSource(videoPath);
			String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			long duration = d != null ? Long.parseLong(d) : 0;
			Bitmap mark = watermark ? BitmapFactory.decodeResource(context.getResources(), R.drawable.gif_preview_watermark) : null;
			String path = new File(context.getExternalCacheDir(), System.currentTimeMillis() + ".gif").getAbsolutePath();
			AnimatedGifEncoder encoder = new AnimatedGifEncoder();
			encoder.setDelay(DELAY);
			encoder.setRepeat(0);
			if(!encoder.start(path))
			{
				return null;
			}
			int frames = 0;
			for(long t = 0; t <= duration; t += DELAY)
			{
				Bitmap frame = retriever.getFrameAtTime(t * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
				if(frame == null)
				{
					continue;
				}
				Bitmap out = BitmapScaler.scale(frame, SIZE, SIZE, -1f, 0, Bitmap.Config.ARGB_8888);
				frame.recycle();
				drawOver(out, caption, mark);
				encoder.addFrame(out);
				out.recycle();
				frames++;
			}
			encoder.finish();
			if(frames == 0)
			{
				new File(path).delete();
				return null;
			}
			return path;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			try
			{
				retriever.release();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private static void drawOver(Bitmap frame, String caption, Bitmap mark)
	{
		Canvas canvas = new Canvas(frame);
		int w = frame.getWidth();
		int h = frame.getHeight();
		if(mark != null)
		{
			// As the preview: a quarter of the width, at the top right.
			int mw = w / 4;
			int mh = mw * mark.getHeight() / mark.getWidth();
			canvas.drawBitmap(mark, null, new Rect(w - mw - w / 20, 0, w - w / 20, mh), null);
		}
		if(caption != null && caption.length() > 0)
		{
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(w / 12f);
			float y = h - h / 16f;
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(w / 120f);
			paint.setColor(0xb3000000);
			canvas.drawText(caption, w / 2f, y, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xffffffff);
			canvas.drawText(caption, w / 2f, y, paint);
		}
	}
}
