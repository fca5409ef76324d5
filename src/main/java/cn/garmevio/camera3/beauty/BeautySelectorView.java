package cn.garmevio.camera3.beauty;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import cn.garmevio.camera3.beauty.data.BeautyPresets;
import cn.garmevio.camera3.beauty.data2.BaseListener;
import cn.garmevio.camera3.beauty.page.BaseFramePager;
import cn.garmevio.camera3.beauty.page.BeautyFramePagerAdapter;
import cn.garmevio.camera3.beauty.page.ShapeFramePager;
import cn.garmevio.camera3.beauty.recycler.ShapeExAdapter;
import cn.garmevio.camera3.beauty.viewpagerIndicator.TabPageIndicator;
import cn.garmevio.framework.EventBus2;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

/**
 * The beauty panel of the camera: the tabs of its TabUIConfig (beauty, face shape, filter) over a
 * pager of their pages (BeautyFramePagerAdapter), and a tool row (reset; on the shape page hide
 * and save; on the filter page random). The pages' events come through BeautyPageCallback to the
 * host's listener (a FilterListener, ShapeListener or BeautyDataListener); the page lists are the
 * host's (loadExtra of the listener) or the defaults (BeautyPresets, FilterResManager). A tap on
 * the current tab folds or unfolds the panel.
 */
public class BeautySelectorView extends FrameLayout
{
	/** The host hears of the page turned to and of the reset button. */
	public interface PageCallback
	{
		void onPageChanged(int position, int tabType);

		void onResetClicked(boolean all, int tabType);
	}

	/** The save button of a custom shape: "Save", or "Saved" once kept. */
	public static class SaveButton extends TextView
	{
		public SaveButton(Context context)
		{
			super(context);
			setSaved(false);
		}

		public void setSaved(boolean saved)
		{
			setText(saved ? R.string.camera_v4_saved : R.string.camera_v4_save);
		}
	}

	/** The face shapes of the shape page when the host hands none: BeautyPresets' types. */
	static final int[] SHAPE_TYPES = {0, 1, 2, 3, 4, 5, 6, 8};
	/** The parts of a face shape (FaceShapeData's types). */
	static final int[] SHAPE_PARTS = {0, 1, 2, 3, 4, 5, 6};

	BaseListener listener;
	PageCallback pageCallback;
	final TabUIConfig tabConfig;
	TabUIConfig.TabItem currentTabItem;
	ViewPager viewPager;
	TabPageIndicator indicator;
	LinearLayout panelView;
	TextView resetText;
	TextView resetBtn;
	TextView hideBtn;
	SaveButton saveBtn;
	TextView randomBtn;
	boolean panelAnimating;
	boolean hideBtnAnimating;
	boolean saveBtnAnimating;
	boolean randomBtnAnimating;
	boolean shapeSelected;
	boolean filterEnabled = true;
	boolean shapeEnabled = true;
	boolean released;
	int shapeType = -1;
	final ScaleTouchListener touchListener = new TabViewClickHandler(this);
	private final BeautyPageCallback pagerCallback = new BeautyPageCallback(this);
	private final EventBus2.Listener responseListener = new ResponseListener(this);
	private final FilterResCallback filterResListener = new FilterResCallback(this);

	public BeautySelectorView(Context context, TabUIConfig tabConfig, BaseListener listener)
	{
		super(context);
		this.tabConfig = tabConfig;
		this.listener = listener;
		panelView = new LinearLayout(context);
		panelView.setOrientation(LinearLayout.VERTICAL);
		panelView.setBackgroundColor(0xcc212121);
		addView(panelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		LinearLayout toolbar = new LinearLayout(context);
		resetBtn = makeButton(context, R.string.camera_v4_reset);
		resetBtn.setOnTouchListener(touchListener);
		toolbar.addView(resetBtn);
		resetText = resetBtn;
		resetText.setOnClickListener(new ViewClickListener(this));
		hideBtn = makeButton(context, R.string.camera_v4_hide);
		hideBtn.setVisibility(GONE);
		hideBtn.setOnTouchListener(touchListener);
		toolbar.addView(hideBtn);
		saveBtn = new SaveButton(context);
		styleButton(saveBtn);
		saveBtn.setVisibility(GONE);
		saveBtn.setOnTouchListener(touchListener);
		toolbar.addView(saveBtn);
		randomBtn = makeButton(context, R.string.camera_v4_random);
		randomBtn.setVisibility(GONE);
		randomBtn.setOnTouchListener(touchListener);
		toolbar.addView(randomBtn);
		panelView.addView(toolbar);

		viewPager = new ViewPager(context);
		BeautyFramePagerAdapter adapter = new BeautyFramePagerAdapter(context, pagerCallback);
		adapter.setTabConfig(tabConfig);
		viewPager.setAdapter(adapter);
		panelView.addView(viewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(150 * getResources().getDisplayMetrics().density)));

		indicator = new TabPageIndicator(context);
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(new PageChangeListener(this));
		indicator.setTabSelectListener(new TabClickCallback(this));
		addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, (int)(44 * getResources().getDisplayMetrics().density), Gravity.BOTTOM));
		((LayoutParams)panelView.getLayoutParams()).bottomMargin = indicator.getLayoutParams().height;
		currentTabItem = tabConfig.getTabItem(0);
		updateTabItem(tabConfig.getPageType(), currentTabItem, true);
		EventBus2.addListener(responseListener);
		MaterialConfig.getInstance().addListener(filterResListener);
	}

	private static TextView makeButton(Context context, int text)
	{
		TextView btn = new TextView(context);
		btn.setText(text);
		styleButton(btn);
		return btn;
	}

	private static void styleButton(TextView btn)
	{
		btn.setTextColor(Color.WHITE);
		btn.setGravity(Gravity.CENTER);
		btn.setPadding(24, 12, 24, 12);
	}

	public void setPageCallback(PageCallback callback)
	{
		pageCallback = callback;
	}

	public int getPageType()
	{
		return tabConfig.getPageType();
	}

	/** The type of the tab shown (1 beauty, 2 shape, 4 filter), -1 for none. */
	public int getCurrentTabType()
	{
		return currentTabItem != null ? currentTabItem.type : -1;
	}

	/** Turns to the tab of this type. */
	public void setTab(int type)
	{
		int index = tabConfig.indexOfType(type);
		if(index >= 0)
		{
			viewPager.setCurrentItem(index, false);
		}
	}

	/** A tap on a tab: on the current one it folds or unfolds the panel, on another it unfolds it. */
	void selectTab(int tab, int oldTab)
	{
		showPanel(tab != oldTab || panelView.getVisibility() != VISIBLE);
	}

	public boolean isPanelShown()
	{
		return panelView.getVisibility() == VISIBLE;
	}

	public void showPanel(boolean show)
	{
		if(show == isPanelShown() || panelAnimating)
		{
			return;
		}
		float height = panelView.getHeight();
		ObjectAnimator anim = ObjectAnimator.ofFloat(panelView, "translationY", show ? height : 0, show ? 0 : height);
		anim.addListener(new PanelAnimListener(this, show));
		anim.setDuration(250).start();
		if(listener != null)
		{
			listener.onStateChanged(show, getCurrentTabType());
		}
	}

	/** The host changed the shown page's data (a reset): the page shows it anew. */
	public void refreshCurrentPage()
	{
		TabUIConfig.TabItem item = tabConfig.getTabItem(viewPager.getCurrentItem());
		String tag = item == null ? null : item.type == 1 ? "BeautyFramePager" : item.type == 2 ? "ShapeFramePager" : "FilterFramePager";
		View v = viewPager.findViewWithTag(tag);
		if(v instanceof BaseFramePager)
		{
			((BaseFramePager)v).onPageSelected(viewPager.getCurrentItem(), tag);
		}
	}

	/** Opens the shape page with the shape at this place taken, its parts unfolded or folded. */
	public void setCameraShapeSubOpen(int index, boolean open)
	{
		setTab(2);
		View v = viewPager.findViewWithTag("ShapeFramePager");
		if(v instanceof ShapeFramePager)
		{
			((ShapeFramePager)v).setSubOpen(index, open);
		}
	}

	/** The pager turned to a page: the tool row shows the buttons of its kind. */
	void onPagerSelected(int position, TabUIConfig.TabItem item, BaseFramePager pager)
	{
		showRandomButton(item.type == 4);
		if(item.type != 2)
		{
			showHideButton(false, 0L);
			showSaveButton(false, 0L);
		}
	}

	void updateTabItem(int pageType, TabUIConfig.TabItem item, boolean selected)
	{
		if(item != null)
		{
			item.selected = selected;
		}
	}

	/** The shape page's switch: the face shape on or off. */
	void onShapeToggle(boolean on)
	{
		shapeEnabled = on;
		if(listener != null)
		{
			listener.onToggle(on);
		}
	}

	/** The taken shape (or the one being changed) is of this type; only the custom one (288) saves. */
	void updateShapeState(int type, boolean action)
	{
		shapeType = type;
		if(type != 288)
		{
			showSaveButton(false, 0L);
		}
		else if(action)
		{
			showSaveButton(true, 0L);
		}
	}

	void onItemClicked(View itemView, boolean redPoint, int subTab)
	{
		if(listener != null)
		{
			listener.onItemClick(itemView, subTab, !redPoint);
		}
	}

	void showHideButton(boolean show, long delay)
	{
		fade(hideBtn, show, delay, new SubPanelAnimListener(this, show));
	}

	void showSaveButton(boolean show, long delay)
	{
		fade(saveBtn, show, delay, new ShapePanelAnimListener(this, show));
	}

	void showRandomButton(boolean show)
	{
		fade(randomBtn, show, 0L, new ToolbarAnimListener(this, show));
	}

	private static void fade(View v, boolean show, long delay, Animator.AnimatorListener listener)
	{
		if((v.getVisibility() == VISIBLE) == show)
		{
			return;
		}
		ObjectAnimator anim = ObjectAnimator.ofFloat(v, "alpha", show ? 0f : 1f, show ? 1f : 0f);
		anim.addListener(listener);
		anim.setStartDelay(delay);
		anim.setDuration(200).start();
	}

	/** The hide button folds the panel. */
	void onHideClick()
	{
		showPanel(false);
	}

	/** The save button keeps the custom shape as it is now. */
	void onSaveClick()
	{
		View v = viewPager.findViewWithTag("ShapeFramePager");
		if(v instanceof ShapeFramePager)
		{
			ShapeExAdapter.ShapeItem item = ((ShapeFramePager)v).getSelectedItem();
			if(item != null)
			{
				item.info.setModify(false);
			}
		}
		saveBtn.setSaved(true);
		if(listener != null)
		{
			listener.onRefresh();
		}
	}

	/** The user declined to keep the shape: it stays unsaved. */
	void onDialogCancel()
	{
		saveBtn.setSaved(false);
	}

	/** The beauty page's data: the host's (loadExtra), else BeautyPresets' default beauty. */
	Object loadBeautyExtra(int pageType, boolean isKeep)
	{
		Object data = listener != null ? listener.loadExtra(pageType, "BeautyFramePager", isKeep) : null;
		return data != null ? data : BeautyPresets.createDefaultData();
	}

	/** The shape page's list: the host's (loadExtra), else a shape of each of BeautyPresets' types. */
	Object loadShapeExtra(boolean isKeep)
	{
		Object data = listener != null ? listener.loadExtra(getPageType(), "ShapeFramePager", isKeep) : null;
		if(data != null)
		{
			return data;
		}
		ArrayList<ShapeExAdapter.ShapeItem> items = new ArrayList<>();
		for(int type : SHAPE_TYPES)
		{
			items.add(createShapeItem(getContext(), type));
		}
		return items;
	}

	/** A face shape item of BeautyPresets' type, with its parts. */
	public static ShapeExAdapter.ShapeItem createShapeItem(Context context, int type)
	{
		ShapeExAdapter.ShapeItem item = new ShapeExAdapter.ShapeItem(type, context.getString(R.string.camera_v4_face_shape, type), BeautyPresets.getPresetByType(type));
		for(int i = 0; i < SHAPE_PARTS.length; i++)
		{
			item.subItems.add(new ShapeExAdapter.ItemHolder(i, SHAPE_PARTS[i], context.getString(R.string.camera_v4_shape_part, SHAPE_PARTS[i])));
		}
		return item;
	}

	/** The filter page's list: the host's (loadExtra), else FilterResManager's filters. */
	Object loadFilterExtra(boolean isKeep)
	{
		Object data = listener != null ? listener.loadExtra(getPageType(), "FilterFramePager", isKeep) : null;
		return data != null ? data : FilterResManager.getInstance().getResList(getContext(), null);
	}

	public void release()
	{
		released = true;
		EventBus2.removeListener(responseListener);
		MaterialConfig.getInstance().removeListener(filterResListener);
		listener = null;
		pageCallback = null;
	}
}
