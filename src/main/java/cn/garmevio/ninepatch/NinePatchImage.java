package cn.garmevio.ninepatch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

/**
 * A nine-patch read from its raw .9.png (NinePatchChunk.createChunkFromRawBitmap): the picture
 * without its one-pixel border, the chunk that names its stretching parts, and its padding.
 */
public class NinePatchImage
{
	public final Bitmap bitmap;
	public final byte[] chunk;
	public final Rect padding;

	NinePatchImage(Bitmap bitmap, byte[] chunk, Rect padding)
	{
		this.bitmap = bitmap;
		this.chunk = chunk;
		this.padding = padding;
	}

	public NinePatchDrawable createDrawable(Resources resources, String srcName)
	{
		return new NinePatchDrawable(resources, bitmap, chunk, padding, srcName);
	}
}
