/*
 * Shows a photo with one of two looks picked in a RecyclerView list: uri 0 leaves the photo as it
 * is, and EFFECT_AD62 runs ImageProcessor's colour conversion with that effect. Face detection and
 * each look run on one HandlerThread. Its looper handles jobs in order, so the detection posted in
 * SetData finishes before the first look that needs it. Results come back through m_ui and are
 * shown only if their uri is still the current one. OK needs a finished look; it saves it and
 * passes the photo and uri on, so SetData can restore them on the way back.
 */
package cn.garmevio.ad62;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.ad62.site.AD62PageSite;
import cn.garmevio.advanced.AdvancedHandler;
import cn.garmevio.beautify.EffectType;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.FileCacheMgr;
import cn.garmevio.framework.IPage;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

/**
 * The cherry blossom campaign's page (on AD62PageSite): the photo ("imgs") has its face found
 * (FaceTrackCache; the standard face where none is) and takes the look picked in its list
 * (ADAdapter): the campaign's beauty effect (EffectType.EFFECT_AD62), first, or the photo as it is.
 * The face button opens the face points' page, whose points the effect is made on again; OK hands
 * the picture to the share page, keeping the photo and the look ("backdata", "backuri") for the way
 * back ("back").
 */
public class AD62Page extends IPage
{
	protected AD62PageSite m_site;
	protected ImageView m_view;
	protected RecyclerView m_list;
	protected ADAdapter m_adapter;
	protected ArrayList<ADAdapter.ADBaseItemData> m_items = new ArrayList<>();
	protected ImageView m_cancelBtn;
	protected ImageView m_okBtn;
	protected TextView m_faceBtn;
	protected HandlerThread m_thread;
	protected Handler m_worker;
	protected Handler m_ui = new Handler();
	protected Bitmap m_org;
	protected Bitmap m_out;
	/**
	 * Starts on the effect, so a new photo shows the cherry blossom look without a tap.
	 */
	protected int m_uri = EffectType.EFFECT_AD62;

	public AD62Page(Context context, BaseSite site)
	{
		super(context, site);
		m_site = (AD62PageSite)site;
		m_thread = new HandlerThread("ad62");
		m_thread.start();
		m_worker = new Handler(m_thread.getLooper());
		InitUI();
	}

	protected void InitUI()
	{
		setBackgroundColor(0xff1e1e1e);
		int barH = ShareData.PxToDpi_xhdpi(100);
		int listH = ShareData.PxToDpi_xhdpi(150);
		m_view = new ImageView(getContext());
		m_view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.bottomMargin = barH + listH;
		addView(m_view, fl);

		// The first list item is the untouched photo (uri 0) and the second the effect; ApplyLook
		// treats any nonzero uri as an effect id.
		m_items.add(MakeItem(0, "原图", 0xff999999));
		m_items.add(MakeItem(EffectType.EFFECT_AD62, "樱花", 0xffe87a9a));
		m_list = new RecyclerView(getContext());
		m_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		m_adapter = new ADAdapter(getContext(), m_items, new ADAdapter.ItemClickLisener()
		{
			@Override
			public void clickItem(View v, ADAdapter.ADBaseItemData data)
			{
				if(m_org != null && data != null)
				{
					ApplyLook(data.m_uri);
				}
			}
		});
		// Marks the default look before the adapter is attached, so the list opens with it
		// selected.
		m_adapter.SetSelectByUri(m_uri);
		m_list.setAdapter(m_adapter);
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

	protected ADAdapter.ADBaseItemData MakeItem(int uri, String name, int color)
	{
		ADAdapter.ADItem2Data item = new ADAdapter.ADItem2Data();
		item.m_type = 1;
		item.m_uri = uri;
		item.m_name = name;
		item.m_res = R.drawable.ad62_item;
		// Both items are square, each side the scaled 120.
		item.m_width = ShareData.PxToDpi_xhdpi(120);
		item.m_height = ShareData.PxToDpi_xhdpi(120);
		item.m_maskColor = color;
		return item;
	}

	/** The photo ("imgs"); coming back from the share page ("back"), the kept photo and look. */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		if(params == null)
		{
			return;
		}
		// Return path from the share page: it reuses the kept photo and, when "backuri" is an
		// Integer, its look; otherwise the current uri stays.
		if(Boolean.TRUE.equals(params.get("back")) && params.get("backdata") instanceof Bitmap)
		{
			m_org = (Bitmap)params.get("backdata");
			m_uri = params.get("backuri") instanceof Integer ? (Integer)params.get("backuri") : m_uri;
		}
		else if(params.get("imgs") != null)
		{
			m_org = AdvancedHandler.MakeBmp(getContext(), params.get("imgs"), SysConfig.GetPhotoSize(getContext()), SysConfig.GetPhotoSize(getContext()));
		}
		// With neither a kept nor a new photo, nothing is shown and no work is posted.
		if(m_org != null)
		{
			m_view.setImageBitmap(m_org);
			final Bitmap org = m_org;
			m_worker.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Queued before ApplyLook's job on the same worker, so the points exist when
					// the effect runs.
					FaceTrackCache.detectFaces(getContext(), org, true);
				}
			});
			ApplyLook(m_uri);
		}
	}

	/** The look (its uri: 0 the photo as it is, else its effect) made on the worker and shown. */
	protected void ApplyLook(final int uri)
	{
		m_uri = uri;
		m_adapter.SetSelectByUri(uri);
		// The selection changes without knowing which rows moved, so the whole list is redrawn.
		m_adapter.notifyDataSetChanged();
		final Bitmap org = m_org;
		m_worker.post(new Runnable()
		{
			@Override
			public void run()
			{
				// uri 0 shows m_org itself with no copy; effects get a mutable copy so m_org stays
				// clean for the next look.
				final Bitmap out = uri == 0 ? org : ImageProcessor.ConversionImgColorNew(getContext(), false, org.copy(Bitmap.Config.ARGB_8888, true), uri);
				m_ui.post(new Runnable()
				{
					@Override
					public void run()
					{
						// Drops a result another tap has overtaken, e.g. tapping the effect then 0
						// shows the photo even if the effect finishes later.
						if(uri == m_uri)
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
				m_site.onChangePoint(params);
			}
			else if(v == m_okBtn && m_out != null)
			{
				HashMap<String, Object> params = new HashMap<>();
				String path = FileCacheMgr.GetLinePath();
				if(Utils.SaveTempImg(m_out, path))
				{
					params.put("img", path);
				}
				params.put("backdata", m_org);
				params.put("backuri", m_uri);
				m_site.openSharePage(params);
			}
		}
	};

	/** Back from the face points' page: the look is made again on the face as it now stands. */
	@Override
	public void onPageResult(int requestCode, HashMap<String, Object> data)
	{
		if(m_org != null)
		{
			// Makes the current look again so it follows the points just moved.
			ApplyLook(m_uri);
		}
	}

	@Override
	public void onBack()
	{
		m_site.onback();
	}

	@Override
	public void onClose()
	{
		// Ends the worker, and queued jobs are dropped.
		m_thread.quit();
		super.onClose();
	}
}
