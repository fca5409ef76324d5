/*
 * Shows a photo, finds its face on a background HandlerThread and redraws the lips in the colour
 * tapped in the list. SetData posts the face check to the worker and only afterwards publishes the
 * bitmap to m_org on the UI thread, so list taps, the face button and OK do nothing until the
 * check is done. Each lipstick render runs on the worker over a fresh copy of m_org and posts its
 * result back. m_sel marks the latest request, so an older render that finishes late never
 * replaces a newer one. onClose stops the worker.
 */
package cn.garmevio.ad60;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.ad60.site.AD60PageSite;
import cn.garmevio.advanced.AdvancedHandler;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.FileCacheMgr;
import cn.garmevio.framework.IPage;
import cn.garmevio.image.PocoMakeUpV2;
import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

/**
 * The lip colour campaign's page (on AD60PageSite): the photo ("imgs") has its face found
 * (FaceDataV2; the standard face where none is); a tap on a colour of its list (ADSimpleHSV) draws
 * that lipstick on the lips (PocoMakeUpV2.ShuuemuraLipstick), the face button opens the face
 * points' page, on whose points the lipstick is drawn again, and OK hands the picture to the share
 * page.
 */
public class AD60Page extends IPage
{
	/** The campaign's lip colours (plain placeholders), with their list's swatches. */
	protected static final int[] LIP_COLORS = {0xffc0182c, 0xffe04870, 0xffa82838, 0xfff07888, 0xff902040, 0xffd03860, 0xffb84850, 0xffe86060};
	/**
	 * Indexed by the same position as LIP_COLORS, so it must hold at least as many entries; that
	 * position is also the list item's uri.
	 */
	protected static final int[] LIP_THUMBS = {R.drawable.ad60_lip1, R.drawable.ad60_lip2, R.drawable.ad60_lip3, R.drawable.ad60_lip4, R.drawable.ad60_lip5, R.drawable.ad60_lip6, R.drawable.ad60_lip7, R.drawable.ad60_lip8};

	protected AD60PageSite m_site;
	protected ImageView m_view;
	protected ADSimpleHSV m_list;
	protected ImageView m_cancelBtn;
	protected ImageView m_okBtn;
	protected TextView m_faceBtn;
	protected HandlerThread m_thread;
	protected Handler m_worker;
	protected Handler m_ui = new Handler();
	protected Bitmap m_org;
	protected Bitmap m_out;
	/**
	 * Index of the last requested colour, -1 until one is tapped; onPageResult and OK read it to
	 * know which lipstick is current.
	 */
	protected int m_sel = -1;

	public AD60Page(Context context, BaseSite site)
	{
		super(context, site);
		m_site = (AD60PageSite)site;
		m_thread = new HandlerThread("ad60");
		m_thread.start();
		m_worker = new Handler(m_thread.getLooper());
		InitUI();
	}

	protected void InitUI()
	{
		setBackgroundColor(0xff1e1e1e);
		int barH = ShareData.PxToDpi_xhdpi(100);
		int listH = ShareData.PxToDpi_xhdpi(120);
		m_view = new ImageView(getContext());
		m_view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.bottomMargin = barH + listH;
		addView(m_view, fl);

		ArrayList<ADSimpleHSV.ADBaseItem> items = new ArrayList<>();
		for(int i = 0; i < LIP_COLORS.length; i++)
		{
			ADSimpleHSV.ADItem1.ADItem1Data data = new ADSimpleHSV.ADItem1.ADItem1Data();
			data.m_uri = i;
			data.m_res = LIP_THUMBS[i];
			data.m_bkRes = R.drawable.ad60_lip_sel;
			data.m_maskColor = LIP_COLORS[i];
			// Swatches take two thirds of the list height, e.g. if listH comes out at 180 the
			// swatch is 120.
			data.m_imgH = listH * 2 / 3;
			data.m_leftMagin = ShareData.PxToDpi_xhdpi(10);
			ADSimpleHSV.ADItem1 item = new ADSimpleHSV.ADItem1(getContext());
			item.setData(data);
			items.add(item);
		}
		m_list = new ADSimpleHSV(getContext());
		m_list.setData(items, new ADSimpleHSV.clickCallBack()
		{
			@Override
			public void onClickItem(ADSimpleHSV.ADBaseItem item)
			{
				// Taps before the face check finishes are dropped, since m_org is only set once it
				// has.
				if(m_org != null)
				{
					DrawLipstick(item.m_data.m_uri);
				}
			}
		});
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, listH, Gravity.BOTTOM);
		fl.bottomMargin = barH;
		addView(m_list, fl);

		FrameLayout bar = new FrameLayout(getContext());
		bar.setBackgroundColor(0xffffffff);
		addView(bar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, barH, Gravity.BOTTOM));
		m_cancelBtn = new ImageView(getContext());
		m_cancelBtn.setImageResource(R.drawable.framework_close_btn);
		m_cancelBtn.setOnClickListener(m_btnListener);
		bar.addView(m_cancelBtn, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
		m_faceBtn = new TextView(getContext());
		m_faceBtn.setText("五官定位");
		m_faceBtn.setTextColor(0xff333333);
		m_faceBtn.setOnClickListener(m_btnListener);
		bar.addView(m_faceBtn, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		m_okBtn = new ImageView(getContext());
		m_okBtn.setImageResource(R.drawable.framework_ok_btn);
		m_okBtn.setOnClickListener(m_btnListener);
		bar.addView(m_okBtn, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
	}

	/** The photo ("imgs"), whose face is looked for on the worker. */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		if(params != null && params.get("imgs") != null)
		{
			final Bitmap org = AdvancedHandler.MakeBmp(getContext(), params.get("imgs"), SysConfig.GetPhotoSize(getContext()), SysConfig.GetPhotoSize(getContext()));
			m_view.setImageBitmap(org);
			m_worker.post(new Runnable()
			{
				@Override
				public void run()
				{
					// The check runs on the worker thread and m_org is assigned afterwards on the
					// UI thread, so UI code never sees a photo whose face has not been checked.
					FaceDataV2.CheckFace(getContext(), org);
					m_ui.post(new Runnable()
					{
						@Override
						public void run()
						{
							m_org = org;
						}
					});
				}
			});
		}
	}

	/** The lipstick of the list's colour index drawn on the worker and shown; -1 none. */
	protected void DrawLipstick(final int index)
	{
		m_sel = index;
		m_list.SetSelectByUri(index);
		// -1 (from onPageResult before any tap) only clears the list selection and leaves the
		// shown bitmap as it is.
		if(index < 0)
		{
			return;
		}
		final Bitmap org = m_org;
		m_worker.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Works on a mutable ARGB_8888 copy so m_org stays untouched for the next colour;
				// the face points are read when the job runs, so a redraw after the points page
				// uses the moved points.
				final Bitmap out = PocoMakeUpV2.ShuuemuraLipstick(org.copy(Bitmap.Config.ARGB_8888, true), getContext(), LIP_COLORS[index], FaceDataV2.RAW_POS_MULTI[FaceDataV2.sFaceIndex], 100);
				m_ui.post(new Runnable()
				{
					@Override
					public void run()
					{
						// Drops the result when another colour was asked for meanwhile, e.g. taps
						// on 2 then 5 show only colour 5 even if 2 finishes last.
						if(index == m_sel)
						{
							m_out = out;
							m_view.setImageBitmap(out);
						}
					}
				});
			}
		});
	}

	protected View.OnClickListener m_btnListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == m_cancelBtn)
			{
				onBack();
			}
			else if(v == m_faceBtn && m_org != null)
			{
				HashMap<String, Object> params = new HashMap<>();
				params.put("imgs", m_org);
				m_site.OpenChangePointPage(params);
			}
			else if(v == m_okBtn && m_org != null)
			{
				HashMap<String, Object> params = new HashMap<>();
				String path = FileCacheMgr.GetLinePath();
				// Saves the lipstick picture only when a colour is chosen and its render has
				// arrived, otherwise the plain photo; if saving fails the share page opens without
				// "img".
				if(Utils.SaveTempImg(m_sel >= 0 && m_out != null ? m_out : m_org, path))
				{
					params.put("img", path);
				}
				m_site.openSharePage(params);
			}
		}
	};

	/** Back from the face points' page: the lipstick is drawn again. */
	@Override
	public void onPageResult(int requestCode, HashMap<String, Object> data)
	{
		if(m_org != null)
		{
			DrawLipstick(m_sel);
		}
	}

	@Override
	public void onBack()
	{
		m_site.onBack();
	}

	@Override
	public void onClose()
	{
		m_list.ClearAll();
		// Quitting the looper ends the worker, and jobs still queued on it are dropped.
		m_thread.quit();
		super.onClose();
	}
}
