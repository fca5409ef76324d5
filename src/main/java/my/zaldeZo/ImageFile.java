package my.zaldeZo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pictures the camera has taken and saved, handed on to the editing pages as RotationImg:
 * pushImage writes a JPEG to its file and keeps it with its turn in degrees.
 */
public class ImageFile
{
	protected final ArrayList<RotationImg> m_imgs = new ArrayList<RotationImg>();
	/** What goes with the pictures to the page that takes them (the camera's "colorfilter" ...). */
	public final HashMap<String, Object> params = new HashMap<String, Object>();

	/** Writes the JPEG data to the path (front: taken by the front lens) and keeps it. */
	public void pushImage(byte[] data, String path, int degree, boolean front) throws IOException
	{
		File file = new File(path);
		if(file.getParentFile() != null) file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try
		{
			out.write(data);
		}
		finally
		{
			out.close();
		}
		RotationImg img = new RotationImg();
		img.pic = path;
		img.rotation = degree;
		m_imgs.add(img);
	}

	public RotationImg[] getSavedImage()
	{
		return m_imgs.toArray(new RotationImg[m_imgs.size()]);
	}
}
