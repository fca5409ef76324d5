package cn.garmevio.filterPendant;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.cloudalbumlibs.api.ConfirmDialog;
import cn.garmevio.filterPendant.site.FilterPendantSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.widget.recycle.CompactLayoutConfig;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FontResMgr;
import cn.garmevio.resource.GlassRes;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.view.material.FilterPendantViewEx;
import cn.garmevio.widget.recycle.RecommendAdapter;
import my.zaldeZo.R;

/**
 * The frosted-glass page (the beautify list's MAOBOLI), opened on the current photo ("imgs" or
 * "img"): the photo in a FilterPendantViewEx, and below it the two lists of FontResMgr's glasses,
 * the grey ones (glass type 1) and the colour ones (type 0), each behind its tab. A picked glass goes
 * on the photo through its mask; a glass tapped on the photo shows the panel (reverse, colour) and,
 * for the colour glass, its alpha bar; the colour button opens the glass's colour panel. OK hands
 * the photo with its glasses to the site ("img").
 */
public class FilterPendantPage extends IPage
{
	/** The older photo editor's hold of the page (advanced.AdvancedPage): OK and cancel go to it, not to the site. */
	public interface MyBtnOnClickListener
	{
		void onCancel();

		void onComplete(Bitmap bmp);
	}

	FilterPendantSite site;
	MyBtnOnClickListener m_btnListener;
	boolean uiEnabled;
	Bitmap orgBitmap;
	FilterPendantViewEx pendantView;
	int viewHeight;
	int listHeight;
	View panelView;
	View rowView;
	View listLayout;
	View grayGlassLayout;
	View colorGlassLayout;
	View bottomLayout;
	View bottomArea;
	View cancelBtn;
	View okBtn;
	View switchBtn;
	ImageView materialBtn;
	View reverseBtn;
	View editBtn;
	SeekBar alphaBar;
	MyStatusButton grayGlassBtn;
	MyStatusButton colorGlassBtn;
	TabClickListener tabClickListener;
	RecommendAdapter grayGlassAdapter;
	RecommendAdapter colorGlassAdapter;
	ArrayList<RecommendAdapter.ItemInfo> grayGlassItems = new ArrayList<>();
	ArrayList<RecommendAdapter.ItemInfo> colorGlassItems = new ArrayList<>();
	ArrayList<GlassRes> glassResList = new ArrayList<>();
	ColorChangeLayoutV2 grayGlassColorLayout;
	ColorChangeLayoutV2 colorGlassColorLayout;
	boolean colorLayoutShown;
	boolean grayTabSelected = true;
	boolean listExpanded = true;
	boolean reverseMode;
	int selectedPendantIndex = -1;
	int selectedGrayGlassId;
	int selectedColorGlassId;
	int clickedGlassId;
	int grayGlassColor = Color.WHITE;
	int colorGlassColor = Color.WHITE;
	int colorGlassDefaultColor = Color.WHITE;
	AdRecoController adRecoController;
	ConfirmDialog confirmDialog;
	private final ResourceManager.ResourceListener resListener;

	/** The swatches of the colour panels: the glass's own colour (-1) first. */
	static final int[] COLORS = {-1, 0xFFFFFFFF, 0xFF000000, 0xFFE75988, 0xFF4A90E2, 0xFF50C878, 0xFFF5A623};

	public FilterPendantPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (FilterPendantSite)site;
		setBackgroundColor(0xFF1E1E1E);
		int w = ScreenUtils.screenWidth > 0 ? ScreenUtils.screenWidth : getResources().getDisplayMetrics().widthPixels;
		int h = ScreenUtils.screenHeight > 0 ? ScreenUtils.screenHeight : getResources().getDisplayMetrics().heightPixels;
		CompactLayoutConfig listConfig = new CompactLayoutConfig();
		listConfig.release();
		listHeight = listConfig.itemHeight + listConfig.paddingTop * 2;
		int barH = ScreenUtils.toPx(100);
		viewHeight = h - listHeight - barH * 3;
		pendantView = new FilterPendantViewEx(context);
		pendantView.setOnPendantListener(new FilterPendantViewListener(this));
		addView(pendantView, new FrameLayout.LayoutParams(w, viewHeight));

		LinearLayout area = new LinearLayout(context);
		area.setOrientation(LinearLayout.VERTICAL);
		area.setBackgroundColor(0xFF2B2B2B);
		bottomArea = area;
		addView(area, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		PendantClickListener click = new PendantClickListener(this);

		// The panel of a glass on the photo: reverse and colour; the colour glass's alpha below.
		LinearLayout panel = new LinearLayout(context);
		reverseBtn = button(context, panel, R.string.glass_reverse);
		editBtn = button(context, panel, R.string.glass_colour);
		panel.setVisibility(GONE);
		panelView = panel;
		area.addView(panel, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, barH));
		alphaBar = new SeekBar(context);
		alphaBar.setMax(100);
		alphaBar.setOnSeekBarChangeListener(new AlphaListener(this));
		alphaBar.setVisibility(GONE);
		rowView = alphaBar;
		area.addView(alphaBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, barH));

		FrameLayout lists = new FrameLayout(context);
		listLayout = lists;
		area.addView(lists, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, listHeight));
		grayGlassAdapter = new RecommendAdapter(listConfig);
		grayGlassAdapter.setListener(new PendantItemClickListener(this));
		grayGlassLayout = list(context, lists, grayGlassAdapter);
		colorGlassAdapter = new RecommendAdapter(listConfig);
		colorGlassAdapter.setListener(new FilterItemClickListener(this));
		colorGlassLayout = list(context, lists, colorGlassAdapter);
		colorGlassLayout.setVisibility(INVISIBLE);

		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		cancelBtn = button(context, bar, R.string.glass_cancel);
		grayGlassBtn = tab(context, bar, R.string.glass_tab_gray);
		colorGlassBtn = tab(context, bar, R.string.glass_tab_colour);
		switchBtn = button(context, bar, R.string.glass_switch);
		materialBtn = new ImageView(context);
		materialBtn.setBackgroundColor(0xFF5A5A5A);
		bar.addView(materialBtn, new LinearLayout.LayoutParams(ScreenUtils.toPx(60), ScreenUtils.toPx(60)));
		okBtn = button(context, bar, R.string.glass_ok);
		bottomLayout = bar;
		area.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, barH));
		grayGlassBtn.setBtnStatus(true, false);

		tabClickListener = new TabClickListener(this);
		for(View v : new View[]{switchBtn, grayGlassBtn, colorGlassBtn})
		{
			v.setOnClickListener(tabClickListener);
		}
		for(View v : new View[]{materialBtn, okBtn, reverseBtn, editBtn})
		{
			v.setOnTouchListener(click);
		}
		cancelBtn.setOnClickListener(new CancelListener(this));

		ArrayList<PendantTriple> colors = new ArrayList<>();
		for(int c : COLORS)
		{
			PendantTriple t = new PendantTriple();
			t.first = colors.size();
			t.second = c;
			colors.add(t);
		}
		grayGlassColorLayout = colorLayout(context, colors, new MainColorListener(this), barH);
		colorGlassColorLayout = colorLayout(context, colors, new SubColorListener(this), barH);

		confirmDialog = new ConfirmDialog(context, ScreenUtils.toPx(540), ScreenUtils.toPx(300));
		confirmDialog.setMessageRes(R.string.glass_exit_tip).setCallback(new CloudAlbumCallback(this));
		adRecoController = new AdRecoController(context, new ThemeUnlockListener(this));
		resListener = new ResourceUpdateCallback(this);
		MaterialConfig.getInstance().addListener(resListener);
	}

	private static RecyclerView list(Context context, FrameLayout parent, RecyclerView.Adapter<?> a)
	{
		RecyclerView rv = new RecyclerView(context);
		rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		rv.setAdapter(a);
		parent.addView(rv, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return rv;
	}

	private static TextView button(Context context, LinearLayout row, int text)
	{
		TextView btn = new TextView(context);
		btn.setText(text);
		btn.setTextColor(Color.WHITE);
		btn.setGravity(Gravity.CENTER);
		btn.setPadding(20, 16, 20, 16);
		row.addView(btn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return btn;
	}

	private static MyStatusButton tab(Context context, LinearLayout row, int text)
	{
		MyStatusButton btn = new MyStatusButton(context);
		btn.setData(R.drawable.material_glass_icon, context.getString(text));
		row.addView(btn, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return btn;
	}

	private ColorChangeLayoutV2 colorLayout(Context context, ArrayList<PendantTriple> colors, ColorChangeLayoutV2.Callback callback, int h)
	{
		ColorChangeLayoutV2 layout = new ColorChangeLayoutV2(context);
		layout.setColorData(colors);
		layout.setSelectedPosition(0);
		layout.setItemOnClickListener(callback);
		layout.setVisibility(GONE);
		addView(layout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, h, Gravity.BOTTOM));
		return layout;
	}

	/** params: "imgs" (the beautify page's) or "img", the photo (a bitmap or an image source). */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		Object img = params == null ? null : params.get("imgs") != null ? params.get("imgs") : params.get("img");
		orgBitmap = img instanceof Bitmap ? (Bitmap)img : img != null ? Utils.DecodeImage(getContext(), img, 0, -1, -1, -1) : null;
		pendantView.setImage(orgBitmap);
		loadGlassLists();
		grayGlassBtn.setNewStatus(PendantGlassItems.newGlassLarge);
		colorGlassBtn.setNewStatus(PendantGlassItems.newGlassSmall);

		// The lists slide up and the photo fades in; the page takes taps once both are done.
		uiEnabled = false;
		ObjectAnimator enter = ObjectAnimator.ofFloat(bottomArea, "translationY", ScreenUtils.toPx(300), 0);
		enter.addListener(new EnterAnimatorListener(this, bottomArea));
		enter.setDuration(300).start();
		ObjectAnimator show = ObjectAnimator.ofFloat(pendantView, "alpha", 0, 1);
		show.addListener(new PendantShowListener(this));
		show.setDuration(300).start();
	}

	/** The grey and the colour glasses of FontResMgr, each list with its download entry first. */
	void loadGlassLists()
	{
		glassResList = FontResMgr.getInstance().getResList(getContext(), null);
		grayGlassItems = PendantGlassItems.loadGlassItems(getContext(), 1);
		grayGlassAdapter.setItems(grayGlassItems);
		colorGlassItems = PendantGlassItems.loadGlassItems(getContext(), 0);
		colorGlassAdapter.setItems(colorGlassItems);
	}

	void selectGrayGlass(int id)
	{
		grayGlassAdapter.selectById(id);
	}

	void showPanelView()
	{
		if(panelView.getVisibility() != VISIBLE)
		{
			ObjectAnimator anim = ObjectAnimator.ofFloat(panelView, "alpha", 0, 1);
			anim.addListener(new PanelShowAnimListener(this));
			anim.setDuration(200).start();
		}
	}

	void hidePanelView()
	{
		if(panelView.getVisibility() == VISIBLE)
		{
			ObjectAnimator anim = ObjectAnimator.ofFloat(panelView, "alpha", 1, 0);
			anim.addListener(new PanelHideAnimListener(this));
			anim.setDuration(200).start();
		}
	}

	void showRowView()
	{
		if(rowView.getVisibility() != VISIBLE)
		{
			ObjectAnimator anim = ObjectAnimator.ofFloat(rowView, "alpha", 0, 1);
			anim.addListener(new RowShowAnimListener(this));
			anim.setDuration(200).start();
		}
	}

	void hideRowView()
	{
		if(rowView.getVisibility() == VISIBLE)
		{
			ObjectAnimator anim = ObjectAnimator.ofFloat(rowView, "alpha", 1, 0);
			anim.addListener(new RowHideAnimListener(this));
			anim.setDuration(200).start();
		}
	}

	/** The selection was dropped: the colour panels close, and the glass's panel and row go. */
	void resetPanels()
	{
		for(ColorChangeLayoutV2 layout : new ColorChangeLayoutV2[]{grayGlassColorLayout, colorGlassColorLayout})
		{
			if(layout.getVisibility() == VISIBLE)
			{
				showColorLayout(layout, false);
			}
		}
		hidePanelView();
		hideRowView();
	}

	/** A colour panel slides in over the bar (show), or out with the bar back. */
	void showColorLayout(ColorChangeLayoutV2 layout, boolean show)
	{
		if(layout == null)
		{
			return;
		}
		colorLayoutShown = show;
		layout.setVisibility(show ? VISIBLE : GONE);
		bottomLayout.setVisibility(show ? INVISIBLE : VISIBLE);
		TranslateAnimation move = show ? new TranslateAnimation(0, 0, layout.getLayoutParams().height, 0) : new TranslateAnimation(0, 0, 0, layout.getLayoutParams().height);
		move.setDuration(300);
		move.setAnimationListener(new PendantAnimationListener(this));
		layout.startAnimation(move);
	}

	/** The lists show (expanded) or fold away. */
	void setListExpanded(boolean expanded)
	{
		listLayout.setVisibility(expanded ? VISIBLE : GONE);
		grayGlassBtn.setBtnStatus(grayTabSelected, !expanded);
		colorGlassBtn.setBtnStatus(!grayTabSelected, !expanded);
	}

	/** The photo takes the lists' room while they are folded. */
	void animateListExpanded(boolean expanded)
	{
		int from = pendantView.getLayoutParams().height;
		ValueAnimator anim = ValueAnimator.ofInt(from, expanded ? viewHeight : viewHeight + listHeight);
		anim.addUpdateListener(new PendantHeightListener(this));
		anim.addListener(new PendantAnimatorListener(this));
		anim.setDuration(300).start();
	}

	/** No glass picked: the lists open; else the panel of the glasses on the photo. */
	void showListPanel()
	{
		if(!listExpanded)
		{
			listExpanded = true;
			setListExpanded(true);
			animateListExpanded(true);
		}
	}

	void showEditPanel()
	{
		if(listExpanded)
		{
			listExpanded = false;
			setListExpanded(false);
			animateListExpanded(false);
		}
		showPanelView();
		if(selectedColorGlassId > 0)
		{
			showRowView();
		}
	}

	/** The picked glass's icon stands on the materials button. */
	void onGlassIconDecoded(Bitmap icon, boolean show)
	{
		materialBtn.setImageBitmap(show ? icon : null);
	}

	void openDownloadMore(ResType type)
	{
		if(site != null)
		{
			site.startMaterial(getContext(), type);
		}
	}

	/** The unlock panel of a recommended or locked glass. */
	void showRecommendView(AdRecoController controller, BaseRes res, int type)
	{
		controller.showLayout(this);
		controller.showResource(res, type);
		controller.addToLayout(this);
	}

	/** The glasses that go out are no longer new. */
	void prepareSave()
	{
		for(int id : new int[]{selectedGrayGlassId, selectedColorGlassId})
		{
			if(id > 0)
			{
				FontResMgr.getInstance().clearNewFlag(getContext(), id);
			}
		}
	}

	HashMap<String, Object> getBackAnimParam()
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("back_view_top_margin", 0f);
		params.put("back_img_h", (float)pendantView.getHeight());
		return params;
	}

	public void setMyBtnOnClickListener(MyBtnOnClickListener lst)
	{
		m_btnListener = lst;
	}

	public void setImageBmp(Bitmap bmp)
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", bmp);
		SetData(params);
	}

	/** Puts on the glass of this id (grey, else coloured), as a tap on it does. */
	public void SetDefUri(int uri)
	{
		if(grayGlassAdapter.selectById(uri, false, true) < 0)
		{
			colorGlassAdapter.selectById(uri, false, true);
		}
	}

	/** Cancel confirmed: the photo goes back as it came. */
	void onDialogConfirm()
	{
		if(m_btnListener != null)
		{
			m_btnListener.onCancel();
		}
		else if(site != null)
		{
			HashMap<String, Object> params = new HashMap<>();
			params.put("img", orgBitmap);
			site.startWithParams(getContext(), params);
		}
	}

	@Override
	public void onBack()
	{
		if(!uiEnabled)
		{
			return;
		}
		if(adRecoController.isViewVisible())
		{
			adRecoController.setViewVisible(false);
		}
		else if(colorLayoutShown)
		{
			showColorLayout(grayGlassColorLayout.getVisibility() == VISIBLE ? grayGlassColorLayout : colorGlassColorLayout, false);
		}
		else if(selectedGrayGlassId > 0 || selectedColorGlassId > 0)
		{
			confirmDialog.show();
		}
		else
		{
			onDialogConfirm();
		}
	}

	/** Back from the download page: the lists again, the grey glass picked before selected in them. */
	@Override
	public void onPageResult(int requestCode, HashMap<String, Object> data)
	{
		loadGlassLists();
		int gray = selectedGrayGlassId;
		postDelayed(gray > 0 && grayGlassAdapter.findIndex(gray) < 0 ? new DelayedSelectRunnable(this, 0) : new DelayedResetRunnable(this), 300);
	}

	@Override
	public void onClose()
	{
		MaterialConfig.getInstance().removeListener(resListener);
		adRecoController.destroy();
		super.onClose();
	}

	/** The colour glass's alpha follows the bar. */
	static class AlphaListener implements SeekBar.OnSeekBarChangeListener
	{
		final FilterPendantPage page;

		AlphaListener(FilterPendantPage page)
		{
			this.page = page;
		}

		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
		{
			if(fromUser)
			{
				page.pendantView.setGlassAlpha(progress);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar bar)
		{
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar)
		{
		}
	}

	/** Cancel: asks first when a glass is on. */
	static class CancelListener implements View.OnClickListener
	{
		final FilterPendantPage page;

		CancelListener(FilterPendantPage page)
		{
			this.page = page;
		}

		@Override
		public void onClick(View v)
		{
			page.onBack();
		}
	}
}
