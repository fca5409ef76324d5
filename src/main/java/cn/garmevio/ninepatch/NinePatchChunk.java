package cn.garmevio.ninepatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Makes a nine-patch from a raw .9.png, as it is before aapt compiles it: the black pixels of
 * its top and left border mark the parts that stretch, those of its bottom and right border the
 * content's padding (the whole picture when they are missing).
 */
public class NinePatchChunk
{
	private static final int NO_COLOR = 0x00000001;

	/**
	 * density is the density that the picture was drawn for. Null when the stream holds no
	 * picture or one too small for a border.
	 */
	public static NinePatchImage createChunkFromRawBitmap(Context context, InputStream in, int density)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDensity = density;
		options.inTargetDensity = density;
		Bitmap raw = BitmapFactory.decodeStream(in, null, options);
		if(raw == null || raw.getWidth() < 3 || raw.getHeight() < 3)
		{
			return null;
		}
		int w = raw.getWidth() - 2, h = raw.getHeight() - 2;
		Bitmap content = Bitmap.createBitmap(raw, 1, 1, w, h);
		content.setDensity(density);
		int[] xDivs = marks(raw, true, 0);
		int[] yDivs = marks(raw, false, 0);
		int[] xPad = marks(raw, true, raw.getHeight() - 1);
		int[] yPad = marks(raw, false, raw.getWidth() - 1);
		Rect padding = new Rect(xPad.length > 0 ? xPad[0] : 0, yPad.length > 0 ? yPad[0] : 0,
				xPad.length > 0 ? w - xPad[xPad.length - 1] : 0, yPad.length > 0 ? h - yPad[yPad.length - 1] : 0);
		int colors = (xDivs.length + 1) * (yDivs.length + 1);
		ByteBuffer chunk = ByteBuffer.allocate(32 + 4 * (xDivs.length + yDivs.length + colors)).order(ByteOrder.nativeOrder());
		chunk.put((byte)1).put((byte)xDivs.length).put((byte)yDivs.length).put((byte)colors);
		chunk.putInt(0).putInt(0);
		chunk.putInt(padding.left).putInt(padding.right).putInt(padding.top).putInt(padding.bottom);
		chunk.putInt(0);
		for(int x : xDivs)
		{
			chunk.putInt(x);
		}
		for(int y : yDivs)
		{
			chunk.putInt(y);
		}
		for(int i = 0; i < colors; i++)
		{
			chunk.putInt(NO_COLOR);
		}
		return new NinePatchImage(content, chunk.array(), padding);
	}

	/**
	 * Where the runs of black pixels of one border line begin and end, in the content's
	 * coordinates: the row at y when horizontal, else the column at x = at.
	 */
	private static int[] marks(Bitmap raw, boolean horizontal, int at)
	{
		ArrayList<Integer> out = new ArrayList<>();
		int length = horizontal ? raw.getWidth() - 2 : raw.getHeight() - 2;
		boolean inside = false;
		for(int i = 0; i < length; i++)
		{
			int pixel = horizontal ? raw.getPixel(i + 1, at) : raw.getPixel(at, i + 1);
			boolean black = Color.alpha(pixel) == 255 && (pixel & 0xffffff) == 0;
			if(black != inside)
			{
				out.add(i);
				inside = black;
			}
		}
		if(inside)
		{
			out.add(length);
		}
		int[] v = new int[out.size()];
		for(int i = 0; i < v.length; i++)
		{
			v[i] = out.get(i);
		}
		return v;
	}
}
