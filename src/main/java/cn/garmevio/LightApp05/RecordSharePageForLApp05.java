/*
 * Shows the saved picture between a top bar (back, home) and a bottom row of three share buttons,
 * and routes each button through onButton by a small action number. setImages must run before a
 * share, since m_path is the file every share sends. onClear recycles the preview bitmap, and
 * onActivityResult passes activity results on to ShareManager.
 */
package cn.garmevio.LightApp05;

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

import cn.garmevio.LightApp05.site.BigHeadPageSite;
import cn.garmevio.resource.BusinessRes;
import cn.garmevio.share.ShareManager;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.Utils;

import my.zaldeZo.R;

/**
 * The big head page's share page, over the page: the saved picture (setImages: its file) with the
 * shares to WeChat, the moments and Weibo (share.ShareManager). With a campaign's resource
 * (setBussinessRes) the WeChat shares carry its link, title and text and each share tells its
 * share tracking link. Back goes back to the decorations (CallbackForSharePage), home to the home.
 */
public class RecordSharePageForLApp05 extends FrameLayout
{
	public interface CallbackForSharePage
	{
		void sharePageOnback();
	}

	protected BigHeadPageSite m_site;
	protected CallbackForSharePage m_cb;
	protected ShareManager m_shareManager;
	protected BusinessRes m_businessRes;
	protected ImageView m_preview;
	protected Bitmap m_bmp;
	protected String m_path;

	public RecordSharePageForLApp05(Context context, BigHeadPageSite site, CallbackForSharePage cb)
	{
		super(context);
		m_site = site;
		m_cb = cb;
		m_shareManager = new ShareManager(context);
		setBackgroundColor(0xffedede9);
		// Clickable, so taps on empty parts stop here instead of reaching the page beneath.
		setClickable(true);

		LinearLayout bar = new LinearLayout(context);
		bar.setBackgroundColor(0xffffffff);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(90), Gravity.TOP));
		// Actions: 0 back, 1 home, 2 WeChat, 3 moments, 4 Weibo.
		addButton(bar, R.string.campaign_share_back, 0);
		addButton(bar, R.string.campaign_share_home, 1);

		m_preview = new ImageView(context);
		m_preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The margins match the two bars' heights, 90 and 120, so the picture sits between them.
		LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.topMargin = ShareData.PxToDpi_xhdpi(90);
		fl.bottomMargin = ShareData.PxToDpi_xhdpi(120);
		addView(m_preview, fl);

		LinearLayout shares = new LinearLayout(context);
		shares.setBackgroundColor(0xffffffff);
		addView(shares, new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(120), Gravity.BOTTOM));
		addButton(shares, R.string.campaign_share_wechat, 2);
		addButton(shares, R.string.campaign_share_moments, 3);
		addButton(shares, R.string.campaign_share_weibo, 4);
	}

	protected void addButton(LinearLayout row, int text, final int action)
	{
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setTextColor(0xff333333);
		button.setGravity(Gravity.CENTER);
		button.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onButton(action);
			}
		});
		// Width 0 with weight 1 splits the row evenly among its buttons.
		row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}

	protected void onButton(int action)
	{
		if(action == 0)
		{
			m_cb.sharePageOnback();
			return;
		}
		if(action == 1)
		{
			m_site.OnHome();
			return;
		}
		// Only the share actions reach this point, so each share fires the tracking link once,
		// before sharing.
		if(m_businessRes != null && m_businessRes.m_shareSendTjUrl != null)
		{
			Utils.UrlTrigger(getContext(), m_businessRes.m_shareSendTjUrl);
		}
		if(action == 4)
		{
			// Weibo gets the campaign's default text, or null when there is no campaign.
			m_shareManager.shareToSina(m_businessRes == null ? null : m_businessRes.m_shareDefText, m_path, null);
		}
		else if(m_businessRes != null && m_businessRes.m_shareUrl != null)
		{
			// action == 3 picks the moments and its own title; the other WeChat share uses the
			// chat title.
			m_shareManager.shareImageWithText(m_path, m_businessRes.m_shareUrl, action == 3 ? m_businessRes.m_shareWeixinFriendTitle : m_businessRes.m_shareWeixinTitle, m_businessRes.m_shareWeixinText, action == 3, null);
		}
		else
		{
			// Without a campaign link, the picture is shared alone.
			m_shareManager.shareImage(m_path, action == 3, null);
		}
	}

	public void setBussinessRes(BusinessRes res)
	{
		m_businessRes = res;
	}

	public void setImages(String path)
	{
		m_path = path;
		m_bmp = BitmapFactory.decodeFile(path);
		m_preview.setImageBitmap(m_bmp);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		m_shareManager.onActivityResult(requestCode, resultCode, data);
	}

	public void onClear()
	{
		// The view lets go of the bitmap before it is recycled.
		m_preview.setImageBitmap(null);
		if(m_bmp != null)
		{
			m_bmp.recycle();
			m_bmp = null;
		}
	}
}
