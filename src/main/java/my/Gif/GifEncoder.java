package my.Gif;

import android.graphics.Bitmap;

import com.squareup.gifencoder.FloydSteinbergDitherer;
import com.squareup.gifencoder.ImageOptions;
import com.squareup.gifencoder.MedianCutQuantizer;
import com.squareup.gifencoder.NearestColorDitherer;
import com.squareup.gifencoder.UniformQuantizer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Writes a GifFrameMgr's frames as a looping GIF (Square's gifencoder): a quality of 50 and up
 * picks each frame's colours by median cut, lower ones a uniform palette; the HD mode dithers.
 */
public class GifEncoder
{
	/**
	 * Writes the GIF to out; false when it could not be written. out stays open.
	 */
	public boolean createGif(GifFrameMgr mgr, OutputStream out)
	{
		int w = mgr.getWidth();
		int h = mgr.getHeight();
		try
		{
			com.squareup.gifencoder.GifEncoder encoder = new com.squareup.gifencoder.GifEncoder(out, w, h, 0);
			int[] pixels = new int[w * h];
			for(GifFrameMgr.Frame frame : mgr.getFrames())
			{
				Bitmap bmp = frame.m_bmp;
				bmp.getPixels(pixels, 0, w, 0, 0, w, h);
				ImageOptions options = new ImageOptions();
				options.setDelay(frame.m_delay, TimeUnit.MILLISECONDS);
				options.setColorQuantizer(mgr.getQuality() >= 50 ? MedianCutQuantizer.INSTANCE : UniformQuantizer.INSTANCE);
				options.setDitherer(mgr.isHDMode() ? FloydSteinbergDitherer.INSTANCE : NearestColorDitherer.INSTANCE);
				encoder.addImage(pixels, w, options);
			}
			encoder.finishEncoding();
			out.flush();
			return true;
		}
		catch(IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}
}
