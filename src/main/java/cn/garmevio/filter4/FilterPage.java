package cn.garmevio.filter4;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.camera2.FilterItemSizes;
import cn.garmevio.camera2.FilterSelectionMap;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.filter4.recycle.FilterAdapter;
import cn.garmevio.filter4.site.FilterSite;
import cn.garmevio.filterPendant.MyStatusButton;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseExAdapter;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FilterGroupRes;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.resource.WatermarkResManager;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.view.PictureView;
import cn.garmevio.widget.recycle.RecommendDragContainer;
import my.zaldeZo.R;

/**
 * The filter page of the beautify page, opened on the current photo ("imgs" or "img"): the filters
 * of FilterResManager in their groups (FilterListBuilder), a tapped filter laid over the photo at its
 * strength, a second tap on it shows the strength bar. A drag on the picture (or the watermark button)
 * opens the watermark list; holding the compare button shows the photo as it came. OK hands the
 * picture ("img"), the filter ("filter_id") and its strength ("filter_alpha") and the watermark
 * ("watermark") to the site's applyParams; back asks first when a filter is on.
 */
public class FilterPage extends IPage implements FilterAdapter.SeekBarListener
{
	/** The original: no filter (the list's original cell, or a filter id of 0). */
	static final int ORIGINAL = -12;

	FilterSite site;
	boolean ready;
	boolean locked;
	boolean busy;
	boolean toggled;
	boolean panelOpen;
	boolean comparing;
	boolean compareMode;
	boolean animating;
	boolean linkShown;
	boolean watermarkPending = true;
	boolean fromTemplate;
	boolean fromEdit;
	/** The filter on the picture: ORIGINAL, or the filter's id. */
	int mode = ORIGINAL;
	int alpha = 100;
	int watermarkId;
	FilterRes filterRes;
	Bitmap orgBmp;
	Bitmap compareBitmap;
	Bitmap savedBitmap;
	PictureView filterView;
	FilterAdapter filterAdapter;
	FilterSelectionMap recommendAdapter;
	ArrayList<FilterAdapter.ItemInfo> filterItems;
	RecommendDragContainer uiLayer;
	WatermarkAdapter watermarkAdapter;
	RecyclerView recyclerView;
	FrameLayout panelView;
	LinearLayout animView;
	TextView hideView;
	TextView linkView;
	MyStatusButton toggleButton;
	View cancelButton;
	View confirmView;
	View okView;
	View libraryView;
	View toggleView;
	View compareView;
	ConfirmDialog confirmDialog;
	AdRecoController adController;
	AdRecoController recoController;
	PageCountdownTimer countdownTimer;
	private int listHeight;
	private ResourceManager.ResourceListener resListener;

	public FilterPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (FilterSite)site;
		initUI(context);
	}

	private void initUI(Context context)
	{
		setBackgroundColor(0xFF1E1E1E);
		listHeight = ScreenUtils.toPx(300);
		FilterClickListener clickListener = new FilterClickListener(this);
		FilterPageClickListener pageListener = new FilterPageClickListener(this);

		filterView = new PictureView(context);
		filterView.setBackColor(0xFF1E1E1E);
		filterView.setVerFilterCB(new FilterViewCallback(this));
		addView(filterView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// The top bar: back, the filter library, the random filter and OK.
		LinearLayout topBar = new LinearLayout(context);
		topBar.setBackgroundColor(0xCC000000);
		addView(topBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPx(90), Gravity.TOP));
		confirmView = button(context, topBar, R.string.mosaic_cancel, pageListener);
		libraryView = button(context, topBar, R.string.filter_page_library, pageListener);
		toggleView = button(context, topBar, R.string.filter_page_random, pageListener);
		toggleView.setTag(true);
		compareView = button(context, topBar, R.string.filter_page_compare, null);
		compareView.setOnTouchListener(new CompareTouchListener(this));
		okView = button(context, topBar, R.string.mosaic_ok, pageListener);

		// The campaign filters' link, and the tip that fades once the page has shown a while.
		linkView = new TextView(context);
		linkView.setText(R.string.filter_page_link);
		linkView.setTextColor(0xFFFFFFFF);
		linkView.setBackgroundColor(0xCCE75988);
		linkView.setVisibility(View.GONE);
		linkView.setOnClickListener(clickListener);
		addView(linkView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
		((FrameLayout.LayoutParams)linkView.getLayoutParams()).topMargin = ScreenUtils.toPx(100);
		hideView = new TextView(context);
		hideView.setText(R.string.filter_page_tip);
		hideView.setTextColor(0xFFFFFFFF);
		hideView.setBackgroundColor(0x99000000);
		addView(hideView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		// The bottom: the list's button row over the filters.
		animView = new LinearLayout(context);
		animView.setOrientation(LinearLayout.VERTICAL);
		animView.setBackgroundColor(0xFFFFFFFF);
		addView(animView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, listHeight, Gravity.BOTTOM));
		LinearLayout tabRow = new LinearLayout(context);
		tabRow.setGravity(Gravity.CENTER);
		animView.addView(tabRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPx(80)));
		toggleButton = new MyStatusButton(context);
		toggleButton.setData(R.drawable.oilmask_posa0, context.getString(R.string.filter_page_filters));
		toggleButton.setBtnStatus(true, false);
		toggleButton.setOnClickListener(clickListener);
		tabRow.addView(toggleButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		filterItems = FilterListBuilder.buildFilterItems(context, false);
		recommendAdapter = new FilterSelectionMap();
		recommendAdapter.buildIndexMap(filterItems);
		filterAdapter = new FilterAdapter(new FilterItemSizes());
		filterAdapter.setItems(filterItems);
		filterAdapter.setListener(this);
		uiLayer = new RecommendDragContainer(context, filterAdapter);
		animView.addView(uiLayer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		// The watermark list, closed until a drag on the picture opens it.
		panelView = new FrameLayout(context);
		panelView.setBackgroundColor(0xFFFFFFFF);
		panelView.setClickable(true);
		panelView.setVisibility(View.GONE);
		addView(panelView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, listHeight, Gravity.BOTTOM));
		cancelButton = new TextView(context);
		((TextView)cancelButton).setText(R.string.filter_page_watermark);
		((TextView)cancelButton).setGravity(Gravity.CENTER);
		cancelButton.setOnClickListener(clickListener);
		panelView.addView(cancelButton, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPx(80), Gravity.TOP));
		recyclerView = new RecyclerView(context);
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.topMargin = ScreenUtils.toPx(80);
		panelView.addView(recyclerView, fl);
		watermarkId = SettingManager.getUserSettings(context).getWatermarkId(WatermarkResManager.getInstance().getSelfWatermarkId(context));
		watermarkAdapter = new WatermarkAdapter(context);
		watermarkAdapter.setItems(WatermarkResManager.getInstance().getResList(context, null));
		watermarkAdapter.selectItem(watermarkId);
		watermarkAdapter.setListener(new WatermarkSelectListener(this));
		recyclerView.setAdapter(watermarkAdapter);

		confirmDialog = new ConfirmDialog(context, ScreenUtils.toPx(540), ScreenUtils.toPx(300));
		confirmDialog.setMessageRes(R.string.filter_page_exit_tip).setCallback(new CloudAlbumCallback(this));
		adController = recoController = new AdRecoController(context, new BeautifyCallback(this));
		resListener = new FilterResUpdateListener(this);
		MaterialConfig.getInstance().addListener(resListener);

		countdownTimer = new PageCountdownTimer(this, 3000, 1000);
		countdownTimer.start();
		ObjectAnimator enter = ObjectAnimator.ofFloat(animView, "translationY", listHeight, 0);
		enter.setDuration(300);
		enter.addListener(new AnimStartEndFlagListener(this));
		enter.start();
	}

	private static View button(Context context, LinearLayout row, int text, View.OnTouchListener listener)
	{
		TextView btn = new TextView(context);
		btn.setText(text);
		btn.setTextColor(0xFFFFFFFF);
		btn.setGravity(Gravity.CENTER);
		if(listener != null)
		{
			btn.setOnTouchListener(listener);
		}
		row.addView(btn, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return btn;
	}

	/** params: "imgs" (the beautify page's) or "img", the photo (a bitmap or an image source); "from_template", "from_edit". */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		Object img = params == null ? null : params.get("imgs") != null ? params.get("imgs") : params.get("img");
		Bitmap bmp = img instanceof Bitmap ? (Bitmap)img : img != null ? Utils.DecodeImage(getContext(), img, 0, -1, -1, -1) : null;
		fromTemplate = params != null && Boolean.TRUE.equals(params.get("from_template"));
		fromEdit = params != null && Boolean.TRUE.equals(params.get("from_edit"));
		if(bmp == null) return;
		orgBmp = bmp;
		compareBitmap = bmp;
		filterView.setOrgImage(bmp);
		WatermarkItem mark = WatermarkResManager.getInstance().findById(WatermarkResManager.getInstance().getResList(getContext(), null), watermarkId);
		if(mark != null)
		{
			new WatermarkSelectListener(this).onWatermarkSelected(watermarkAdapter.getSelectedIndex(), mark);
		}
	}

	/** The filter of this id (ORIGINAL or 0: none) at its own strength on the photo. */
	void applyFilter(FilterRes res)
	{
		filterRes = res;
		mode = res == null || res.m_id == 0 ? ORIGINAL : res.m_id;
		alpha = res != null ? res.m_filterAlpha : 100;
		filterAdapter.setProgress(alpha);
		linkShown = mode >= 247 && mode <= 250;
		linkView.setVisibility(linkShown ? View.VISIBLE : View.GONE);
		render();
	}

	/** The filter laid over the photo at the strength (percent). */
	void render()
	{
		if(orgBmp == null) return;
		busy = true;
		Bitmap out = orgBmp.copy(Bitmap.Config.ARGB_8888, true);
		if(mode != ORIGINAL)
		{
			// A material filter's colour table (its first layer), as BeautifyHandler.processFilterRes lays it.
			Bitmap filtered = filterRes != null && filterRes.m_datas != null && filterRes.m_datas.length > 0
					? cn.garmevio.image.filter.loadFilterV2_rs(getContext(), orgBmp.copy(Bitmap.Config.ARGB_8888, true), Utils.DecodeImage(getContext(), filterRes.m_datas[0].m_res, 0, -1, -1, -1), null, null, null, null, false)
					: ImageProcessor.ConversionImgFilter(getContext(), orgBmp.copy(Bitmap.Config.ARGB_8888, true), mode);
			out = ImageProcessor.DrawMask2(out, filtered, alpha);
		}
		filterView.setOrgImage(out);
		busy = false;
	}

	@Override
	public void onExItemClick(BaseExAdapter.ExItem item, int arrayIndex, int position)
	{
		if(item == null || !ready) return;
		int type = item.childIds[0];
		if(type == -14)
		{
			openLibrary();
		}
		else if(type == ORIGINAL || item instanceof FilterAdapter.OriginalInfo)
		{
			FilterRes res = ((FilterAdapter.ItemInfo)item).extra instanceof FilterRes ? (FilterRes)((FilterAdapter.ItemInfo)item).extra : null;
			applyFilter(res);
		}
		else if(position > 0 && item.childIds.length > position && item.childIds[position] != mode)
		{
			FilterRes res = null;
			Object extra = ((FilterAdapter.ItemInfo)item).extra;
			if(extra instanceof FilterGroupRes && ((FilterGroupRes)extra).m_group != null && ((FilterGroupRes)extra).m_group.size() >= position)
			{
				res = ((FilterGroupRes)extra).m_group.get(position - 1);
			}
			if(res == null)
			{
				res = FilterResManager.getInstance().findRes(item.childIds[position]);
			}
			if(res != null && res.m_type == BaseRes.TYPE_NETWORK_URL)
			{
				// A filter still on the server: its files are fetched from the library's theme page;
				// the list keeps the filter that is on.
				filterAdapter.selectById(mode, false, false);
				openLibrary();
			}
			else if(res != null)
			{
				applyFilter(res);
			}
		}
	}

	/** Back from the library: the filter that its theme page's "Use it" names ("material_id") goes on. */
	@Override
	public void onPageResult(int requestCode, HashMap<String, Object> data)
	{
		if(data != null && data.get("material_id") instanceof Integer)
		{
			filterAdapter.selectById((Integer)data.get("material_id"), true, true);
		}
	}

	@Override
	public void onProgressChanged(@NonNull MySeekBar seekBar, int progress)
	{
		alpha = progress;
		filterAdapter.setProgress(progress);
	}

	@Override
	public void onStopTrackingTouch(@NonNull MySeekBar seekBar)
	{
		alpha = seekBar.getProgress();
		render();
	}

	@Override
	public void onSeekBarStop(@NonNull MySeekBar seekBar)
	{
		toggleView.setTag(false);
	}

	@Override
	public void onStartTrackingTouch(@NonNull MySeekBar seekBar)
	{
	}

	@Override
	public void onSeekBarToggled(@NonNull MySeekBar seekbar, boolean selected)
	{
		toggleView.setTag(!selected);
	}

	@Override
	public void onExItemPressed(BaseExAdapter.ExItem itemData, int position, int childPos)
	{
	}

	@Override
	public void onExItemLongPress(BaseExAdapter.ExItem itemData, int position, int childPos)
	{
	}

	@Override
	public void onItemClick(AbsAdapter.ItemData data, int position)
	{
	}

	@Override
	public void onItemPressed(AbsAdapter.ItemData data, int position)
	{
	}

	@Override
	public void onItemLongPress(AbsAdapter.ItemData data, int position)
	{
	}

	/** The filter list folds away (on) or comes back. */
	void setToggleMode(boolean on)
	{
		ObjectAnimator anim = ObjectAnimator.ofFloat(animView, "translationY", on ? listHeight - ScreenUtils.toPx(80) : 0);
		anim.setDuration(300);
		anim.addListener(new AnimEndFlagListener(this));
		anim.start();
	}

	/** The picture takes the room that the folded list (on) leaves, or what the open list leaves. */
	void setPanelState(boolean on)
	{
		int full = getHeight();
		int open = full - listHeight;
		ValueAnimator anim = ValueAnimator.ofInt(on ? open : full, on ? full : open);
		anim.setDuration(300);
		anim.addUpdateListener(new LayoutHeightUpdater(this));
		anim.start();
	}

	/** The watermark list slides in (open) or out. */
	void togglePanel(boolean open)
	{
		if(animating) return;
		panelOpen = open;
		panelView.setVisibility(View.VISIBLE);
		ObjectAnimator anim = ObjectAnimator.ofFloat(panelView, "translationY", open ? listHeight : 0, open ? 0 : listHeight);
		anim.setDuration(300);
		anim.addListener(new ExpandAnimListener(this, open));
		anim.start();
	}

	void scrollToPosition(int position)
	{
		((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, recyclerView.getWidth() / 3);
	}

	/** In compare mode the watermark goes while the photo as it came shows. */
	void setCompareMode(boolean mode)
	{
		compareMode = mode;
		filterView.setDrawWaterMark(!mode);
	}

	void setViewUIEnabled(boolean enabled)
	{
		filterView.setEnabled(enabled);
		filterView.invalidate();
	}

	/** The tip fades once the page has shown a while. */
	void onTimerFinished()
	{
		ObjectAnimator anim = ObjectAnimator.ofFloat(hideView, "alpha", 1, 0);
		anim.setDuration(300);
		anim.addListener(new HideViewAnimListener(this));
		anim.start();
		if(linkShown)
		{
			ObjectAnimator link = ObjectAnimator.ofFloat(linkView, "alpha", 1, 0);
			link.setDuration(300);
			link.addListener(new ViewFadeAnimListener(this, linkView));
			link.start();
		}
	}

	void onFadeEnd()
	{
		linkView.setVisibility(View.GONE);
		linkView.setAlpha(1);
	}

	void openLibrary()
	{
		site.openFilterManagePage(getContext(), ResType.FILTER);
	}

	/** Asks whether the filter is to be dropped. */
	void confirmBack()
	{
		confirmDialog.show();
	}

	/** Leaves the page, keeping the photo as it came. */
	void exitPage()
	{
		locked = true;
		site.openMainPage(getContext(), null);
	}

	/** The filtered picture, the filter and its strength and the watermark go to the site. */
	void save()
	{
		if(orgBmp == null) return;
		locked = true;
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", filterView.getIsCompare() && savedBitmap != null ? savedBitmap : filterView.getOrgImage());
		params.put("filter_id", mode == ORIGINAL ? 0 : mode);
		params.put("filter_alpha", alpha);
		params.put("watermark", watermarkId);
		site.applyParams(params);
	}

	@Override
	public void onBack()
	{
		if(recoController.isViewVisible())
		{
			recoController.setViewVisible(true);
		}
		else if(panelOpen)
		{
			togglePanel(false);
		}
		else if(mode == ORIGINAL && !fromTemplate && !fromEdit)
		{
			exitPage();
		}
		else
		{
			confirmBack();
		}
	}

	@Override
	public void onClose()
	{
		MaterialConfig.getInstance().removeListener(resListener);
		if(countdownTimer != null)
		{
			countdownTimer.cancel();
			countdownTimer = null;
		}
		adController.destroy();
		filterView.release();
		super.onClose();
	}
}
