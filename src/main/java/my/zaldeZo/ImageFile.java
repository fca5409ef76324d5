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
	// the first picture's JPEG data, kept for the editors until startSave, and whether the front lens took it
	protected byte[] m_firstData;
	protected boolean m_firstFront;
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
		if(m_imgs.isEmpty())
		{
			m_firstData = data;
			m_firstFront = front;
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

	/** The pictures are written as they come: the first one's data is let go, the editors read its file from now on. */
	public void startSave()
	{
		m_firstData = null;
	}

	/** The first picture's JPEG data; null once it is only in its file. */
	public byte[] getFirstImgBytes()
	{
		return m_firstData;
	}

	public int getFirstImgRotation()
	{
		return m_imgs.isEmpty() ? 0 : m_imgs.get(0).rotation;
	}

	/** A picture of the front lens is shown mirrored. */
	public boolean getFirstImgReverse()
	{
		return m_firstFront;
	}
}
