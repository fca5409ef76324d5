package cn.garmevio.camera;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.garmevio.framework.TempFileCache;

/**
 * A picture the camera has just taken, as its JPEG data with the turn (degrees) and flip
 * (MakeBmp.FLIP_*) to show it with. SaveImg2 writes it to a temporary file once and hands it on
 * as the RotationImg2 the editing pages open.
 */
public class ImageFile2
{
	protected byte[] m_data;
	protected int m_degree;
	protected int m_flip;
	protected RotationImg2[] m_saved;

	/** ratio: the crop the picture was taken at; every caller passes -1, the picture as taken. */
	public void SetData(Context context, byte[] data, int degree, int flip, float ratio)
	{
		m_data = data;
		m_degree = degree;
		m_flip = flip;
		m_saved = null;
	}

	/** The picture as a file; null when there is no data or it cannot be written. */
	public RotationImg2[] SaveImg2(Context context)
	{
		if(m_saved == null && m_data != null)
		{
			String path = TempFileCache.newPath();
			File file = new File(path);
			if(file.getParentFile() != null) file.getParentFile().mkdirs();
			FileOutputStream out = null;
			try
			{
				out = new FileOutputStream(file);
				out.write(m_data);
				m_saved = new RotationImg2[]{new RotationImg2(path, m_degree, m_flip)};
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(out != null)
				{
					try
					{
						out.close();
					}
					catch(IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		return m_saved;
	}

	/** The picture as taken, as a file (see SaveImg2). */
	public RotationImg2[] GetRawImg()
	{
		return SaveImg2(null);
	}

	public void ClearAll()
	{
		m_data = null;
		m_saved = null;
	}
}
