/*
 * Shows a photo and runs face checking, beautifying and lipstick drawing as messages on ADHandler,
 * which works on its own HandlerThread and answers on m_uiHandler. A fresh photo is sent for the
 * face check. When m_uiHandler then gets FACECHECK it asks for BEAUTIFY on m_org, and the
 * beautified bitmap that comes back is the base for every lipstick. Taps other than cancel are
 * ignored until that base exists. OK saves the picture and also passes on the beautified bitmap
 * and the chosen id, so SetData can rebuild the page from BACK_DATA without checking again.
 */
package cn.garmevio.ad61;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.ad61.site.AD61PageSite;
import cn.garmevio.advanced.AdvancedHandler;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.FileCacheMgr;
import cn.garmevio.framework.IPage;
import cn.garmevio.makeup.MakeupADUtil;
import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.Utils;

import java.util.HashMap;

import my.zaldeZo.R;

/**
 * The lipstick campaign's page (on AD61PageSite): the photo ("imgs") has its face found by the
 * campaign's check and is beautified on the worker ADHandler; a tap on a lipstick of the list draws
 * its colour on the lips (MakeupADUtil.getColorByFeishixiaopu), the face button opens the face
 * points' page, and OK hands the picture to the share page, keeping the beautified photo and the
 * lipstick (BACK_DATA, BACK_SELECTID) for the way back (BACK_FLAG).
 */
public class AD61Page extends IPage
{
	/**
	 * SetData takes the return path only when this key holds Boolean.TRUE and BACK_DATA holds a
	 * Bitmap.
	 */
	public static final String BACK_FLAG = "ad61_back";
	public static final String BACK_DATA = "ad61_back_data";
	public static final String BACK_SELECTID = "ad61_back_selectid";

	protected AD61PageSite m_site;
	protected ImageView m_view;
	protected LinearLayout m_list;
	protected ImageView m_cancelBtn;
	protected ImageView m_okBtn;
	protected TextView m_faceBtn;
	protected HandlerThread m_thread;
	protected ADHandler m_handler;
	protected Bitmap m_org;
	protected Bitmap m_beautified;
	/**
	 * Last lipstick render that arrived; it may lag behind m_selId while a new one is being made.
	 */
	protected Bitmap m_out;
	/**
	 * Chosen lipstick index into the colour list, -1 for none; passed out under BACK_SELECTID.
	 */
	protected int m_selId = -1;

	public AD61Page(Context context, BaseSite site)
	{
		super(context, site);
		m_site = (AD61PageSite)site;
		m_thread = new HandlerThread("ad61");
		m_thread.start();
		// Field initialisers run before this constructor body, so m_uiHandler and m_btnListener
		// already exist here and in InitUI.
		m_handler = new ADHandler(m_uiHandler, m_thread.getLooper(), context);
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

		m_list = new LinearLayout(getContext());
		m_list.setGravity(Gravity.CENTER);
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, listH, Gravity.BOTTOM);
		fl.bottomMargin = barH;
		addView(m_list, fl);
		for(int i = 0; i < MakeupADUtil.FEISHIXIAOPU_COLORS.length; i++)
		{
			View item = new View(getContext());
			item.setBackgroundColor(MakeupADUtil.getColorByFeishixiaopu(i));
			// The tag is the lipstick index. m_btnListener tells these swatches from the bar
			// buttons by it, since the buttons carry no Integer tag.
			item.setTag(i);
			item.setOnClickListener(m_btnListener);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(listH * 2 / 3, listH * 2 / 3);
			ll.leftMargin = ll.rightMargin = listH / 8;
			m_list.addView(item, ll);
		}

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

	/** The photo ("imgs") to check and beautify; coming back from the share page, the kept photo and lipstick. */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		// Coming back from the share page, the kept beautified photo is reused; m_org stays null
		// on this path.
		if(params != null && Boolean.TRUE.equals(params.get(BACK_FLAG)) && params.get(BACK_DATA) instanceof Bitmap)
		{
			m_beautified = (Bitmap)params.get(BACK_DATA);
			m_view.setImageBitmap(m_beautified);
			// A missing or non-Integer id gives -1, which shows the beautified photo with no
			// lipstick.
			DrawLipstick(params.get(BACK_SELECTID) instanceof Integer ? (Integer)params.get(BACK_SELECTID) : -1);
		}
		else if(params != null && params.get("imgs") != null)
		{
			m_org = AdvancedHandler.MakeBmp(getContext(), params.get("imgs"), SysConfig.GetPhotoSize(getContext()), SysConfig.GetPhotoSize(getContext()));
			m_view.setImageBitmap(m_org);
			m_handler.sendMessage(m_handler.obtainMessage(ADHandler.FACECHECK_BENEFIT, m_org));
		}
	}

	protected void DrawLipstick(int id)
	{
		m_selId = id;
		// With no beautified photo yet the id is only stored; onPageResult or a later tap draws
		// it.
		if(id >= 0 && m_beautified != null)
		{
			ADHandler.FeishixiaopuMsg msg = new ADHandler.FeishixiaopuMsg();
			// The worker gets its own mutable copy so m_beautified stays clean for the next
			// colour.
			msg.m_bmp = m_beautified.copy(Bitmap.Config.ARGB_8888, true);
			msg.m_id = id;
			m_handler.sendMessage(m_handler.obtainMessage(ADHandler.MAKEUP_FEISHIXIAOPU, msg));
		}
	}

	protected Handler m_uiHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case ADHandler.FACECHECK:
				{
					ADHandler.BeautifyMsg beautify = new ADHandler.BeautifyMsg();
					beautify.m_bmp = m_org;
					// Beautifying starts only after the face check has answered, so it works on
					// the checked face.
					m_handler.sendMessage(m_handler.obtainMessage(ADHandler.BEAUTIFY, beautify));
					break;
				}
				case ADHandler.BEAUTIFY:
					m_beautified = (Bitmap)msg.obj;
					m_view.setImageBitmap(m_beautified);
							break;
				case ADHandler.MAKEUP_FEISHIXIAOPU:
					m_out = (Bitmap)msg.obj;
					m_view.setImageBitmap(m_out);
					break;
			}
		}
	};

	protected View.OnClickListener m_btnListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == m_cancelBtn)
			{
				onBack();
			}
			else if(m_beautified == null)
			{
				return;
			}
			else if(v.getTag() instanceof Integer)
			{
				DrawLipstick((Integer)v.getTag());
			}
			else if(v == m_faceBtn)
			{
				HashMap<String, Object> params = new HashMap<>();
				params.put("imgs", m_beautified);
				m_site.onChangePoint(params);
			}
			else if(v == m_okBtn)
			{
				HashMap<String, Object> params = new HashMap<>();
				String path = FileCacheMgr.GetLinePath();
				// Saves the lipstick picture only when an id is chosen and a render has arrived;
				// e.g. m_selId 2 with m_out still null saves the beautified photo.
				if(Utils.SaveTempImg(m_selId >= 0 && m_out != null ? m_out : m_beautified, path))
				{
					params.put("img", path);
				}
				params.put(BACK_DATA, m_beautified);
				params.put(BACK_SELECTID, m_selId);
				m_site.openSharePage(params);
			}
		}
	};

	/** Back from the face points' page: the lipstick is drawn again on the face as it now stands. */
	@Override
	public void onPageResult(int requestCode, HashMap<String, Object> data)
	{
		// Uses the kept id; with -1 it draws nothing.
		DrawLipstick(m_selId);
	}

	@Override
	public void onBack()
	{
		m_site.onBack();
	}

	@Override
	public void onClose()
	{
		m_thread.quit();
		super.onClose();
	}
}
