/*
 * An ImageView that switches between an off image and an on image. Each image may be a drawable
 * resource id, a file path decoded on the calling thread, or a Bitmap. setContents stores both
 * images, shows the off one and marks the button off. showOn and showOff change the image only
 * when the state actually flips, so repeated calls do nothing.
 */
package cn.garmevio.tianutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StatusButton extends ImageView
{
	protected Object offContent;
	protected Object onContent;
	protected boolean on;

	public StatusButton(Context context)
	{
		super(context);
		
		resetState();
	}

	public StatusButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		resetState();
	}
	
	public StatusButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		resetState();
	}

	protected void resetState()
	{
		on = false;
	}

	public void showOff()
	{
		if(on)
		{
			applyContent(offContent);
			on = false;
		}
	}

	public void showOn()
	{
		if(!on)
		{
			applyContent(onContent);
			on = true;
		}
	}

	/**
	 * For null or any other type, the image is left as it was and false is returned; the state
	 * still flips in showOn and showOff.
	 */
	protected boolean applyContent(Object content)
	{
		boolean applied = false;

		if(content != null)
		{
			if(content instanceof Integer)
			{
				setImageResource((Integer)content);
				applied = true;
			}
			else if(content instanceof String)
			{
				setImageBitmap(BitmapFactory.decodeFile((String)content));
				applied = true;
			}
			else if(content instanceof Bitmap)
			{
				setImageBitmap((Bitmap)content);
				applied = true;
			}
		}

		return(applied);
	}
	
	public void setContents(Object off, Object on, ImageView.ScaleType scaleType)
	{
		setScaleType(scaleType);
		offContent = off;
		onContent = on;
		applyContent(offContent);
		this.on = false;
	}
}
