/*
 * Builds a white page with a cancel button at the top left and an OK button at the top right, in a
 * bar 90 scaled units high, and below them a horizontal list of the watermark resources. The
 * list's adapter starts with the stored watermark id as its selection; the self watermark's id is
 * passed to that lookup. One touch listener, given this page, serves both buttons. The back key
 * and closePage both end by asking the site to go back.
 */
package cn.garmevio.water;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.filter4.WatermarkItem;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.resource.WatermarkResManager;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.water.site.WaterMarkSite;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The settings' watermark page: the watermarks in a row with the stored one selected; OK stores the
 * selected one (WaterMarkClickListener), cancel and back leave it as it was.
 */
public class WaterMarkPage extends IPage
{
	TextView cancelBtn;
	TextView okBtn;
	WatermarkView watermarkView;
	private final WaterMarkSite site;

	/**
	 * The watermark list; its selection is the adapter's.
	 */
	static class WatermarkView extends RecyclerView
	{
		/**
		 * Set by the page right after construction; getSelectedId reads it, so calling that before
		 * the page sets it throws a NullPointerException.
		 */
		WatermarkAdapter adapter;

		WatermarkView(Context context)
		{
			super(context);
		}

		int getSelectedId()
		{
			return adapter.selectedId;
		}
	}

	public WaterMarkPage(Context context, BaseSite site)
	{
		super(context, site);
		// The cast needs the site passed in to be a WaterMarkSite, or construction fails with a
		// ClassCastException.
		this.site = (WaterMarkSite)site;
		buildViews();
	}

	private void buildViews()
	{
		setBackgroundColor(0xffffffff);
		// Both buttons share this one listener.
		WaterMarkClickListener listener = new WaterMarkClickListener(this);
		int barH = ScreenUtils.getRealPixel(90);

		cancelBtn = new TextView(getContext());
		cancelBtn.setText(android.R.string.cancel);
		cancelBtn.setTextColor(0xff333333);
		cancelBtn.setGravity(Gravity.CENTER);
		cancelBtn.setOnTouchListener(listener);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtils.getRealPixel(140), barH, Gravity.LEFT | Gravity.TOP);
		addView(cancelBtn, lp);

		okBtn = new TextView(getContext());
		okBtn.setText(android.R.string.ok);
		okBtn.setTextColor(0xff333333);
		okBtn.setGravity(Gravity.CENTER);
		okBtn.setOnTouchListener(listener);
		lp = new FrameLayout.LayoutParams(ScreenUtils.getRealPixel(140), barH, Gravity.RIGHT | Gravity.TOP);
		addView(okBtn, lp);

		Context context = getContext();
		WatermarkResManager mgr = WatermarkResManager.getInstance();
		ArrayList<WatermarkItem> items = mgr.getResList(context, null);
		int selectedId = SettingManager.getSettingInfo(context).getWatermarkId(mgr.getSelfWatermarkId(context));

		watermarkView = new WatermarkView(context);
		watermarkView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
		// The adapter is kept in the view's field as well as set on it, so getSelectedId can read
		// its selectedId directly.
		watermarkView.adapter = new WatermarkAdapter(items, selectedId);
		watermarkView.setAdapter(watermarkView.adapter);
		lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getRealPixel(200), Gravity.TOP);
		// The margin equals the bar height, so the list starts just under the buttons instead of
		// behind them.
		lp.topMargin = barH;
		addView(watermarkView, lp);
	}

	void closePage()
	{
		site.onBack(getContext());
	}

	@Override
	public void onBack()
	{
		closePage();
	}

	@Override
	public void initData(HashMap<String, Object> params)
	{
	}
}
