package cn.garmevio.svg;

import android.graphics.Picture;
import android.graphics.RectF;

/**
 * A parsed SVG image (SvgParser.parse): the picture that draws it, recorded at the document's
 * size, and the bounds of what it draws (null when it draws nothing).
 */
public class Svg
{
	private final Picture picture;
	private final RectF bounds;

	Svg(Picture picture, RectF bounds)
	{
		this.picture = picture;
		this.bounds = bounds;
	}

	public Picture getPicture()
	{
		return picture;
	}

	public RectF getBounds()
	{
		return bounds;
	}
}
