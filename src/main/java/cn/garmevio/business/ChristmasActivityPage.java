/*
 * Fills the page with the campaign's red background and two labelled buttons made by one helper,
 * each passing its tap on to the site. The site passed in must be a ChristmasActivityPageSite,
 * since the constructor casts it.
 */
package cn.garmevio.business;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.garmevio.business.site.ChristmasActivityPageSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

/**
 * The page of ChristmasActivityPageSite: a close button (the site's OnClose) and a camera button
 * (its openCamera, the campaign's camera); back goes through the site's OnBack.
 */
public class ChristmasActivityPage extends IPage
{
	protected ChristmasActivityPageSite m_site;

	public ChristmasActivityPage(Context context, BaseSite site)
	{
		super(context, site);
		m_site = (ChristmasActivityPageSite)site;
		setBackgroundColor(0xffb71c1c);

		TextView close = button(context, R.string.christmas_close, Gravity.TOP | Gravity.RIGHT);
		close.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_site.OnClose();
			}
		});
		TextView camera = button(context, R.string.christmas_camera, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		camera.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_site.openCamera();
			}
		});
	}

	/**
	 * Builds a padded white-on-green label and adds it to this page at the given gravity with top,
	 * right and bottom margins. It returns the label so the caller can attach a click listener.
	 * Each size goes through ShareData.PxToDpi_xhdpi.
	 */
	private TextView button(Context context, int text, int gravity)
	{
		TextView btn = new TextView(context);
		btn.setText(text);
		btn.setTextColor(Color.WHITE);
		btn.setBackgroundColor(0xff1b5e20);
		btn.setPadding(ShareData.PxToDpi_xhdpi(30), ShareData.PxToDpi_xhdpi(16), ShareData.PxToDpi_xhdpi(30), ShareData.PxToDpi_xhdpi(16));
		LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
		// No left margin is set, because neither gravity used here puts a button against the left
		// edge.
		fl.topMargin = fl.rightMargin = fl.bottomMargin = ShareData.PxToDpi_xhdpi(30);
		addView(btn, fl);
		return btn;
	}

	@Override
	public void onBack()
	{
		m_site.OnBack();
	}
}
