package my.Gif;

import android.content.Context;

import com.velrivex.ctrls.gifview.GifRequest;

/**
 * The older ad bars' GIF player: com.velrivex.ctrls.gifview.GifView decodes and plays the file
 * (setGifImage); it is shown within the dimension that the bar gives (setShowDimension): scale type
 * 2 takes the given width and the GIF's ratio, the others the whole dimension. clear stops it and
 * empties it.
 */
public class GifView extends com.velrivex.ctrls.gifview.GifView
{
	protected int m_showW;
	protected int m_showH;
	protected int m_scaleType;

	public GifView(Context context)
	{
		super(context);
	}

	public void setShowDimension(int w, int h)
	{
		m_showW = w;
		m_showH = h;
	}

	public void setScaleType(int type)
	{
		m_scaleType = type;
	}

	public void setGifImage(String path)
	{
		setImageFile(path);
	}

	public void clear()
	{
		setGifResource(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		GifRequest gif = getGifResource();
		if(m_showW > 0 && gif != null && gif.isValid())
		{
			setMeasuredDimension(m_showW, m_scaleType == 2 ? gif.height * m_showW / gif.width : m_showH);
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
