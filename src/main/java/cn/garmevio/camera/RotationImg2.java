package cn.garmevio.camera;

/**
 * A picture to edit: its image (a file path, a drawable id or a Bitmap), the turn in degrees and
 * the flip (MakeBmp.FLIP_*) to show it with, and the path of the original file.
 */
public class RotationImg2
{
	public Object m_img;
	public String m_orgPath;
	public int m_degree;
	public int m_flip;

	public RotationImg2()
	{
	}

	public RotationImg2(Object img, int degree, int flip)
	{
		m_img = img;
		m_degree = degree;
		m_flip = flip;
		if(img instanceof String) m_orgPath = (String)img;
	}
}
