package cn.garmevio.beautify;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import my.zaldeZo.RotationImg;

/**
 * Lays several photos out on one picture.
 */
public class ImageLayout
{
	/**
	 * The four-grid picture (outW x outH on bkColor): imgs[0..3] left to right, top to bottom, each
	 * turned by its rotation and cropped from its centre to fill its quarter; frame, when given,
	 * is drawn over the whole picture.
	 */
	public static Bitmap makePicture4G(RotationImg[] imgs, int outW, int outH, int bkColor, Bitmap frame)
	{
		Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawColor(bkColor);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		int cellW = outW / 2, cellH = outH / 2;
		for(int i = 0; imgs != null && i < imgs.length && i < 4; i++)
		{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imgs[i].pic, opts);
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / cellW, opts.outHeight / cellH));
			Bitmap src = BitmapFactory.decodeFile(imgs[i].pic, opts);
			if(src == null) continue;
			Matrix m = new Matrix();
			m.postRotate(imgs[i].rotation);
			Bitmap rot = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
			float s = Math.min((float)rot.getWidth() / cellW, (float)rot.getHeight() / cellH);
			int cw = (int)(cellW * s), ch = (int)(cellH * s);
			int l = (rot.getWidth() - cw) / 2, t = (rot.getHeight() - ch) / 2;
			int x = (i % 2) * cellW, y = (i / 2) * cellH;
			canvas.drawBitmap(rot, new Rect(l, t, l + cw, t + ch), new Rect(x, y, x + cellW, y + cellH), paint);
		}
		if(frame != null)
		{
			canvas.drawBitmap(frame, null, new Rect(0, 0, outW, outH), paint);
		}
		return out;
	}
}
