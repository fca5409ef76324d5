/*
 * Each picture is decoded twice (first only its size, then subsampled), turned, scaled to cover
 * its cell and centred there, then clipped so any overflow stays out of the neighbouring cells.
 */
package cn.garmevio.camera3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import my.zaldeZo.RotationImg;

/**
 * The older camera's four-shot picture: four pictures, each at its turn and cut to fill its
 * quarter, in a 2x2 grid on the ground colour, with an optional frame laid over the whole.
 */
public class ImageLayout
{
	public static Bitmap makePicture4G(RotationImg[] imgs, int outW, int outH, int bkColor, Bitmap frame)
	{
		Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawColor(bkColor);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		for(int i = 0; i < 4 && i < imgs.length; i++)
		{
			// Column is i % 2 and row is i / 2; with outW 800 and outH 600, picture 3 gets (400,
			// 300, 800, 600).
			Rect cell = new Rect(i % 2 * outW / 2, i / 2 * outH / 2, (i % 2 + 1) * outW / 2, (i / 2 + 1) * outH / 2);
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imgs[i].pic, op);
			// The smaller ratio keeps the decoded picture at least cell-sized on one side; a
			// 4000x3000 file in a 400x300 cell gives 10.
			op.inSampleSize = Math.max(1, Math.min(op.outWidth / Math.max(1, cell.width()), op.outHeight / Math.max(1, cell.height())));
			op.inJustDecodeBounds = false;
			Bitmap bmp = BitmapFactory.decodeFile(imgs[i].pic, op);
			if(bmp == null)
			{
				// An unreadable file leaves its cell in the ground colour.
				continue;
			}
			Matrix m = new Matrix();
			m.postRotate(imgs[i].rotation);
			RectF turned = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
			m.mapRect(turned);
			// The larger ratio covers the whole cell; the clip at save/restore cuts the excess.
			float scale = Math.max(cell.width() / turned.width(), cell.height() / turned.height());
			// Rotating about the origin can push the bounds negative, so they are moved back
			// before scaling.
			m.postTranslate(-turned.left, -turned.top);
			m.postScale(scale, scale);
			m.postTranslate(cell.left + (cell.width() - turned.width() * scale) / 2, cell.top + (cell.height() - turned.height() * scale) / 2);
			canvas.save();
			canvas.clipRect(cell);
			canvas.drawBitmap(bmp, m, paint);
			canvas.restore();
			bmp.recycle();
		}
		if(frame != null)
		{
			canvas.drawBitmap(frame, null, new Rect(0, 0, outW, outH), paint);
		}
		return out;
	}
}
