/*
 * Builds a vertical, horizontally centred column: a square FrameLayout box holding the picture,
 * then the name beneath. The box is a FrameLayout so the optional flag can stack over the picture;
 * callers fill everything in through the setters.
 */
package cn.garmevio.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;

/**
 * An entry of the old home's fun panel: its picture (m_img, which takes the tap), a flag over the
 * picture's corner (m_flag, made by the first SetFlag) and its name below.
 */
public class VipItem extends LinearLayout
{
	public ImageView m_img;
	public ImageView m_flag;
	protected FrameLayout m_imgBox;
	protected TextView m_name;

	public VipItem(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		m_imgBox = new FrameLayout(context);
		// The box is 150 by 150 after PxToDpi_xhdpi, and the picture fills it entirely.
		addView(m_imgBox, new LayoutParams(ShareData.PxToDpi_xhdpi(150), ShareData.PxToDpi_xhdpi(150)));
		m_img = new ImageView(context);
		m_imgBox.addView(m_img, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		m_name = new TextView(context);
		m_name.setTextColor(0xff32bea0);
		m_name.setGravity(Gravity.CENTER);
		addView(m_name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void SetImg(Drawable img)
	{
		m_img.setImageDrawable(img);
	}

	public void SetName(String name)
	{
		m_name.setText(name);
	}

	/**
	 * Only m_img gets the listener, so the name below is not a tap target.
	 */
	public void SetImgLst(View.OnClickListener lst)
	{
		m_img.setOnClickListener(lst);
	}

	public void SetFlag(Drawable flag)
	{
		// The flag view is made on the first call and reused afterwards, so repeated calls swap
		// the drawable instead of stacking views; being added after m_img, it draws above the
		// picture at the top-right.
		if(m_flag == null)
		{
			m_flag = new ImageView(getContext());
			m_imgBox.addView(m_flag, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
		}
		m_flag.setImageDrawable(flag);
	}
}
