package my.Share;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The older share frame's text measure, which its topic list (NetworkLayout) lays its topic
 * buttons out by, and its pictures made for the screen.
 */
public class ShareFrame
{
	/**
	 * The picture id, drawn for a 720-wide screen of density 2, scaled to a screen of that width
	 * and density (the smaller of the two scales).
	 */
	public static Bitmap makeResourceByScreenScale(Resources res, int id, int screenWidth, float resScale)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = false;
		Bitmap bmp = BitmapFactory.decodeResource(res, id, opts);
		float scale = Math.min(screenWidth / 720f, resScale / 2f);
		if(bmp == null || scale <= 0 || scale == 1)
		{
			return bmp;
		}
		return Bitmap.createScaledBitmap(bmp, Math.max(1, (int)(bmp.getWidth() * scale)), Math.max(1, (int)(bmp.getHeight() * scale)), true);
	}

	/** How many characters of the text are single-byte (letters, digits, signs): they take about half a Chinese character's width. */
	public static int getEnglishNumber(String text)
	{
		int n = 0;
		for(int i = 0; i < text.length(); i++)
		{
			if(text.charAt(i) < 0x80)
			{
				n++;
			}
		}
		return n;
	}
}
