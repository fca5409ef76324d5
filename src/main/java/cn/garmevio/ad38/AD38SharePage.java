/*
 * A full-screen share page laid over another page, with a top bar of back and home buttons, a
 * picture preview between the bars, and a bottom row of three share buttons. setImages stores the
 * file path in m_path and decodes it into m_bmp for the preview. Each share button hands m_path to
 * the ShareManager made in the constructor, and the back and home buttons call m_cb. Subclasses
 * may set m_cb, m_path, m_bmp and the preview themselves.
 */
package cn.garmevio.ad38;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.share.ShareManager;
import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

/**
 * The GIF campaign's share page, over its page: the written GIF (setImages: its file) with the
 * share buttons of the app's platforms (share.ShareManager: WeChat, Moments, Weibo); back goes
 * back to the campaign page (PageCallback.onBack), home to the home (onHome).
 */
public class AD38SharePage extends FrameLayout
{
	public interface PageCallback
	{
		void onBack();

		void onHome();
	}

	protected PageCallback m_cb;
	protected ShareManager m_shareManager;
	protected ImageView m_preview;
	protected Bitmap m_bmp;
	protected String m_path;

	public AD38SharePage(Context context, PageCallback cb)
	{
		super(context);
		m_cb = cb;
		m_shareManager = new ShareManager(context);
		setBackgroundColor(0xffedede9);
		// Being clickable, the page takes every tap that lands on it, so touches on its empty
		// areas never reach the page below.
		setClickable(true);

		LinearLayout bar = new LinearLayout(context);
		bar.setBackgroundColor(0xffffffff);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(90), Gravity.TOP));
		// Each button gets zero width and weight 1, so the buttons of a bar split its width
		// equally.
		bar.addView(makeButton(R.string.campaign_share_back, new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_cb.onBack();
			}
		}), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		bar.addView(makeButton(R.string.campaign_share_home, new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_cb.onHome();
			}
		}), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

		m_preview = new ImageView(context);
		m_preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
		LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// These margins match the 90 and 120 heights of the two bars, so the preview fills only
		// the space between them.
		fl.topMargin = ShareData.PxToDpi_xhdpi(90);
		fl.bottomMargin = ShareData.PxToDpi_xhdpi(120);
		addView(m_preview, fl);

		LinearLayout shares = new LinearLayout(context);
		shares.setBackgroundColor(0xffffffff);
		addView(shares, new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(120), Gravity.BOTTOM));
		shares.addView(makeButton(R.string.campaign_share_wechat, new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Both image-share buttons pass the same m_path, and the boolean is all that tells
				// them apart: false here, true on the next button.
				m_shareManager.shareImage(m_path, false, null);
			}
		}), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		shares.addView(makeButton(R.string.campaign_share_moments, new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_shareManager.shareImage(m_path, true, null);
			}
		}), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		shares.addView(makeButton(R.string.campaign_share_weibo, new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_shareManager.shareToSina(null, m_path, null);
			}
		}), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}

	protected TextView makeButton(int text, OnClickListener listener)
	{
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setTextColor(0xff333333);
		button.setGravity(Gravity.CENTER);
		button.setOnClickListener(listener);
		return button;
	}

	/**
	 * The GIF to share: its first picture shows.
	 */
	public void setImages(String path)
	{
		m_path = path;
		// decodeFile gives null when the file is missing or can't be decoded; the preview is then
		// empty and m_bmp stays null.
		m_bmp = BitmapFactory.decodeFile(path);
		m_preview.setImageBitmap(m_bmp);
	}

	/**
	 * The host page passes its activity results on here, so the share manager receives the results
	 * of the shares it started.
	 */
	public void onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		m_shareManager.onActivityResult(requestCode, resultCode, data);
	}

	public void clearAll()
	{
		// The preview lets go of the bitmap before it is recycled, so the view never draws a
		// recycled bitmap.
		m_preview.setImageBitmap(null);
		if(m_bmp != null)
		{
			m_bmp.recycle();
			m_bmp = null;
		}
		m_cb = null;
	}
}
