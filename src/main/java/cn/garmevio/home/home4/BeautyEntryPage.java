/*
 * Builds a home panel with a horizontal, snapping carousel in its upper layer and, on a
 * translucent white sheet below it, two horizontal scroll views of theme-tinted icon entries, each
 * followed by a two-bar indicator, plus a centred action button. Feed data comes first from JSON
 * cached in preferences and then from a network request, and both go to the same data callback.
 * ScrollListener turns the carousel's summed scroll offset into the shared currentPosition, which
 * drives item scaling, the dot indicator and a 3-second Handler auto-scroll that is cancelled
 * while scrolling and rescheduled when idle. Panel lifecycle calls save, reset or restore the
 * carousel position and fade it back in.
 */
package cn.garmevio.home.home4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.entry.manager.EntryDataManager;
import cn.garmevio.feed.loader.ImageProcessor;
import cn.garmevio.feed.model.FeedData;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.home.site.HomeSite;
import cn.garmevio.home.home4.motion.DpUtils;
import cn.garmevio.home.home4.widget.EntryPageScrollView;
import cn.garmevio.home.home4.widget.RoundRectDrawable;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;
import cn.garmevio.widget.recycle.EntryPageAdapter;

import java.util.HashMap;

import my.zaldeZo.R;

/**
 * Serves as both a Home4Page panel and a UiController; setUiEnable does nothing and canClose
 * always returns true.
 */
public class BeautyEntryPage extends Home4Page.Panel implements UiController
{
	HomeSite pageSite;
	/**
	 * Kept in a field because onBack detaches it from the RecyclerView and setPageCount reattaches
	 * this same instance, which keeps its accumulated offset.
	 */
	ScrollListener scrollListener;
	private EntryPageAdapter.ItemListener itemListener;
	ScaleTouchListener touchListener;
	ImageView actionButton;
	Context context;
	private ImageProcessor.Callback dataCallback;
	/**
	 * Message 1 is the delayed auto-scroll step and message 2 is posted 50 ms after a zero-dx
	 * scroll while looping; both go to the AutoScrollHandler callback.
	 */
	private Handler handler;
	/**
	 * scheduleAutoScroll does nothing, not even cancel, unless this is above 1.
	 */
	int pageCount;

	private String logTag = "BeautyEntryPage";
	private FrameLayout rootLayout;
	private final int topHeight;           // 373/1280
	private final int horizontalPadding;   // 111/720
	private final int verticalPadding;     // 18/720
	/**
	 * Starting translationX of the carousel when its content is at least screen-wide; setPageCount
	 * animates it back to 0.
	 */
	private final int overScrollOffset;
	ScrollIndicator topIndicator;
	ScrollIndicator bottomIndicator;
	BannerIndicator bannerIndicator;

	/**
	 * Each icon array pairs index-for-index with the matching titles array in createRow (6, 5 and
	 * 7 entries), and each icon id also becomes its item's view tag.
	 */
	private final int[] icons1 =new int[] { R.drawable.a8x1,R.drawable.a8n, R.drawable.a8q, R.drawable.a8k, R.drawable.a8y, R.drawable.a8z};
	private final int[] icons2 =new int[] { R.drawable.a8m, R.drawable.a8s, R.drawable.a8x, R.drawable.a8v, R.drawable.a8t};
	private final int[] icons3 = new int[] {R.drawable.a6x, R.drawable.a8o, R.drawable.a8u, R.drawable.a8r, R.drawable.a8l, R.drawable.a8p, R.drawable.a8w};

	private LinearLayout firstRow; // 第一排
	private LinearLayout secondRow; // 第二排
	private LinearLayout thirdRow; // 第三排
	private LinearLayout contentContainer; // 垂直容器，包含 firstRow 与 secondRow

	final int contentWidth; // 每页显示宽度
	/**
	 * itemsPerPage and indicatorCount are passed to ScrollIndicator.setup as its dim and bright
	 * alpha (40 and 102 of 255), while indicatorMargin and indicatorHeight are passed as its
	 * narrow and wide bar widths.
	 */
	private final int itemsPerPage = 40;
	private final int indicatorCount = 102;
	private final int indicatorMargin = ScreenUtils.dp(14);
	private final int indicatorHeight = ScreenUtils.dp(116);

	private String[] titles1;
	private String[] titles2;
	private String[] titles3;

	boolean resumeReady = true;

	/**
	 * When true, an onScrolled call with dx of 0 swaps the pending auto-scroll for message 2.
	 */
	boolean loopEnabled;
	private static final int OVER_SCROLL_NEVER = View.OVER_SCROLL_NEVER;
	private boolean infinite = true;
	int currentPosition;
	/**
	 * With the value 1, integer division makes centerIndex / 2 equal 0, so resetPosition targets
	 * item 1 or item 0.
	 */
	int centerIndex = 1;
	int itemWidth; // 单个item宽度(px)
	RecyclerView recyclerView;
	EntryPageAdapter adapter;
	/**
	 * Width of one entry in the icon rows; four of them make contentWidth.
	 */
	private final int rowItemWidth;
	private final int sideMargin; // 左边距

	/**
	 * Sizes, titles, listeners, the handler and the context field are all set before initViews,
	 * because it reads every one of them when building and wiring the views.
	 */
	public BeautyEntryPage(Context context, BaseSite comeFrom)
	{
		super(context, comeFrom);
		this.sideMargin = ScreenUtils.dp(21); // 左边距
		// Fits 4.5 entries into the screen width minus the left margin; e.g. a 1080 px screen with
		// a 63 px margin gives 2034 / 9 = 226 px, so contentWidth is 904 px.
		this.rowItemWidth = (ScreenUtils.screenWidth - sideMargin) * 2 / 9;
		this.contentWidth = rowItemWidth * 4;
		this.topHeight =DpUtils.scaleWidth1280(373);
		this.horizontalPadding = DpUtils.scaleHeight720(111); // 111/720 左右内边距
		this.verticalPadding = DpUtils.scaleHeight720(18); // 18/720 项目间距
		this.overScrollOffset = ScreenUtils.dp(20); // 初始横向偏移
		titles1 =new String[] {getResources().getString(R.string.z65),getResources().getString(R.string.z5a),getResources().getString(R.string.z45),getResources().getString(R.string.ob),getResources().getString(R.string.z_6)
				,getResources().getString(R.string.za3)};
		titles2 =new String[] {getResources().getString(R.string.z56),getResources().getString(R.string.z54), getResources().getString(R.string.ol),getResources().getString(R.string.oh),getResources().getString(R.string.oi)};
		titles3 =new String[] {getResources().getString(R.string.mq),getResources().getString(R.string.z5f),getResources().getString(R.string.z51),getResources().getString(R.string.ze),getResources().getString(R.string.om)
				,getResources().getString(R.string.ok),getResources().getString(R.string.zf)};
		touchListener = new BeautyEntryTagClickListener(this);
		itemListener = new BeautyEntryBannerListener(this);
		dataCallback = new BeautyEntryDataCallback(this);
		pageSite = (HomeSite) comeFrom;
		this.context = context;
		// Handler(Callback) binds to the looper of the thread building the page and routes every
		// message to AutoScrollHandler.
		this.handler = new Handler(new AutoScrollHandler(this));


		this.initViews();
		// Cached feed JSON is applied at once so content can appear before the request below
		// returns; an empty string or a failed parse skips this step.
		String json = PreferenceUtils.getString(getContext(), "home_beauty_entry_json");
		if (!TextUtils.isEmpty(json)) {
			FeedData data = new FeedData();
			if (data.parse(json)) {
			dataCallback.onDataLoaded(data,null);
			}
		}

		// Passes the same dataCallback, so cached and fetched results go through one handler.
		EntryDataManager.getInstance().requestEntries("4", "1", "100", AppInfo.getChannel(getContext()), dataCallback);
	}

	/**
	 * Builds two bottom-anchored layers on this panel: rootLayout, raised by a scaled 907 margin
	 * and holding the carousel and its dots, and pageLayout, whose children are stacked only by
	 * their individual bottom margins.
	 */
	private void initViews() {
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.topHeight);
		params1.gravity = Gravity.BOTTOM;
		params1.bottomMargin = DpUtils.scaleWidth1280(907);
		rootLayout = new FrameLayout(context);
		rootLayout.setOnClickListener(new BeautyEntryPageClickListener(this));
		addView(rootLayout, params1);

		recyclerView = new RecyclerView(context);
		recyclerView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
		// Turning off padding clipping lets the items beside the centred one draw inside the
		// horizontal padding, so they stay partly visible.
		recyclerView.setClipToPadding(false);
		recyclerView.addItemDecoration(new BeautyEntryItemDecoration(this));
		recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
		LinearLayoutManager lm = new LinearLayoutManager(context);
		lm.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(lm);
		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		if (ScreenUtils.screenType == ScreenUtils.referenceType) {
			params3.bottomMargin =DpUtils.scaleWidth1280(40);
		} else {
			params3.bottomMargin =DpUtils.scaleWidth1280(35);
		}

		rootLayout.addView(recyclerView, params3);

		// Step between item positions used to turn scroll offset into an index; if it differs from
		// the real item pitch, currentPosition drifts away from the visible item.
		this.itemWidth = DpUtils.scaleHeight720(498)+verticalPadding;

		// The infinite flag is handed to the adapter, whose getRealCount is used below for reset
		// targets and dot indices.
		adapter = new EntryPageAdapter(infinite);
		adapter.setItemListener(itemListener);
		recyclerView.setAdapter(adapter);
		scrollListener = new ScrollListener();
		// This single listener slot is what onBack clears and setPageCount restores.
		recyclerView.setOnScrollListener(scrollListener);

		SnapHelper snapHelper = new LinearSnapHelper();
		// LinearSnapHelper settles each fling with an item at the centre, which is the resting
		// state that the scaling in ScrollListener treats as progress near 0.
		snapHelper.attachToRecyclerView(recyclerView);

		bannerIndicator=new BannerIndicator(getContext());
		// Starts hidden, and it draws no dots until it has been given a positive count.
		bannerIndicator.setVisibility(View.INVISIBLE);
		bannerIndicator.setSpacing(DpUtils.scaleHeight720(6));
		params3 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DpUtils.scaleHeight720(10));
		params3.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		if (ScreenUtils.screenType == ScreenUtils.referenceType) {
			params3.bottomMargin = DpUtils.scaleWidth1280(20);
		} else {
			params3.bottomMargin =DpUtils.scaleWidth1280(16);
		}
		rootLayout.addView(bannerIndicator, params3);

		FrameLayout pageLayout =new FrameLayout(getContext());
		pageLayout.setBackgroundColor(0xffffffff);
		// An alpha of 229 of 255 makes the white sheet about 90% opaque.
		pageLayout.getBackground().setAlpha(229);
		params1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params1.gravity = Gravity.BOTTOM;
		addView(pageLayout, params1);

		TextView hotTitle = new TextView(context);
		hotTitle.setTextColor(0xff999999);
		hotTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params4.gravity = Gravity.BOTTOM ;
		params4.setMargins(DpUtils.scaleHeight720(34),DpUtils.scaleWidth1280(30),0,DpUtils.scaleWidth1280(852));
		hotTitle.setText(R.string.z5i);
		pageLayout.addView(hotTitle, params4);

		EntryPageScrollView scroll1 = new EntryPageScrollView(context);
		scroll1.setOverScrollMode(OVER_SCROLL_NEVER);
		scroll1.setScrollListener(new BeautyEntryScrollListener(this));
		scroll1.setHorizontalScrollBarEnabled(false);

		contentContainer = new LinearLayout(context);
		// A minimum width of one screen plus one page lets the rows scroll by at least a page;
		// with the example above this is 1080 + 904 = 1984 px.
		contentContainer.setMinimumWidth(ScreenUtils.screenWidth + contentWidth);
		contentContainer.setOrientation(LinearLayout.VERTICAL);

		// 第一排
		firstRow = createRow(icons1, titles1);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentContainer.addView(firstRow, rowParams);

		// 第二排
		secondRow = createRow(icons2, titles2);
		rowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rowParams.topMargin = DpUtils.scaleWidth1280(68);
		contentContainer.addView(secondRow, rowParams);

		// 将容器直接作为子View加入滚动视图
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scroll1.addView(contentContainer, params2);

		scroll1.setPageWidth(contentWidth);

		params4 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params4.setMargins(0,0,0,DpUtils.scaleWidth1280(535));
		params4.gravity = Gravity.BOTTOM ;
		pageLayout.addView(scroll1, params4);

		topIndicator = new ScrollIndicator(getContext());
		// Arguments map to setup(minWidth, maxWidth, color, minAlpha, maxAlpha): bars of dp(14)
		// and dp(116), in the theme colour or the fallback pink.
		topIndicator.setup(indicatorMargin,indicatorHeight,ImageUtils2.themeColorOr(0xffe75988),itemsPerPage,indicatorCount);
		topIndicator.setGravity(Gravity.CENTER);
		topIndicator.setOrientation(LinearLayout.HORIZONTAL);
		params4 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params4.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		params4.bottomMargin=DpUtils.scaleWidth1280(465);
		pageLayout.addView(topIndicator, params4);

		hotTitle = new TextView(context);
		hotTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		hotTitle.setTextColor(0xff999999);
		params4 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params4.gravity = Gravity.BOTTOM;
		params4.setMargins(DpUtils.scaleHeight720(40),0,0, DpUtils.scaleWidth1280(408));
		hotTitle.setText(R.string.z5k);
		pageLayout.addView(hotTitle, params4);

		EntryPageScrollView   scroll2 = new EntryPageScrollView(context);
		scroll2.setHorizontalScrollBarEnabled(false);
		scroll2.setOverScrollMode(OVER_SCROLL_NEVER);
		scroll2.setPageWidth(contentWidth);
		scroll2.setScrollListener(new BeautyEntrySecondScrollListener(this));
		params4 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params4.gravity = Gravity.BOTTOM;
		params4.setMargins(0,0,0,DpUtils.scaleWidth1280(274));
		pageLayout.addView(scroll2, params4);

		// 第三排
		thirdRow = createRow(icons3, titles3);
		// Uses the same minimum width as contentContainer so that the lone third row scrolls by
		// the same amount.
		thirdRow.setMinimumWidth(ScreenUtils.screenWidth + contentWidth);
		params4 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		scroll2.addView(thirdRow, params4);

		bottomIndicator = new ScrollIndicator(getContext());
		bottomIndicator.setup(indicatorMargin,indicatorHeight,ImageUtils2.themeColorOr(0xffe75988),itemsPerPage,indicatorCount);
		bottomIndicator.setGravity(Gravity.CENTER);
		bottomIndicator.setOrientation(LinearLayout.HORIZONTAL);
		params4 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params4.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		params4.bottomMargin=DpUtils.scaleWidth1280(206);
		pageLayout.addView(bottomIndicator, params4);


		params1 = new FrameLayout.LayoutParams(DpUtils.scaleHeight720(120), DpUtils.scaleWidth1280(120));
		actionButton = new ImageView(context);
		// Shares touchListener with the entry items, but unlike them it has no tag set.
		actionButton.setOnTouchListener(touchListener);
		params1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		actionButton.setImageResource(R.drawable.a8j);
		params1.setMargins(0,0,0,DpUtils.scaleWidth1280(24));
		pageLayout.addView(actionButton, params1);
	}

	/**
	 * Resuming only cancels pending auto-scroll; it restarts through onPageRefresh, an idle scroll
	 * state or setPageCount.
	 */
	@Override
	public void onPageResume()
	{
		super.onPageResume();
		scheduleAutoScroll(false);
	}

	/**
	 * resumeReady starts true and onPageResult sets it true again, so a refresh re-arms
	 * auto-scroll whenever that flag holds.
	 */
	@Override
	public void onPageRefresh() {
		super.onPageRefresh();
		if(this.resumeReady) {
			scheduleAutoScroll(true);
		}
	}


	/**
	 * Detaches the scroll listener before cancelling, so an idle-state callback during cleanup
	 * cannot queue another auto-scroll.
	 */
	@Override
	public void onBack() {
		MyBeautyStat.onClickByRes(R.string.z5m);
		if (recyclerView != null) {
			recyclerView.setOnScrollListener(null);
		}
		scheduleAutoScroll(false);
		if (pageSite != null) {
			pageSite.cleanUp(getContext()); }
	}

	/**
	 * findFirstVisibleItemPosition returns -1 when no item is laid out, and in that case nothing
	 * is saved.
	 */
	public void saveScrollPosition()
	{
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int position =layoutManager.findFirstVisibleItemPosition();
		if(position >= 0)
		{
			pageSite.extras.put("position", position);
		}
	}

	/**
	 * Priority is a passed bitmap, then the file decoded from Home4Page.bgPath, then a bundled
	 * drawable; the colour is cleared first.
	 */
	public void setBk (Bitmap bitmap)
	{
		setBackgroundColor(Color.TRANSPARENT);
		if(bitmap == null)
		{
			if(!TextUtils.isEmpty(Home4Page.bgPath))
			{
				Bitmap b = Utils.DecodeFile(false, Home4Page.bgPath, null, false);
				setBackgroundDrawable(new BitmapDrawable(b));
				b = null;
			}
			else {
				setBackgroundResource(R.drawable.a4t);
			}
		}
		else {
			setBackgroundDrawable(new BitmapDrawable(bitmap)); }
	}

	/**
	 * Always removes a pending message 1 before sending a new one, so repeated calls never stack
	 * steps; e.g. calling with true twice within 3 s leaves one step, 3000 ms after the second
	 * call.
	 */
	final void scheduleAutoScroll(boolean enable)
	{
		if(this.pageCount > 1 && this.handler != null)
		{
			this.handler.removeMessages(1);
			if(enable)
			{
				this.handler.sendEmptyMessageDelayed(1, 3000);
			}
		}
	}

	/**
	 * Clears any saved position, then hides the carousel by alpha so that setPageCount can fade it
	 * back in.
	 */
	private void resetPosition(boolean force) {
		pageSite.extras.remove("position");
		if(recyclerView == null) return;
		recyclerView.stopScroll();
		recyclerView.setAlpha(0);
		if(force) {
			int targetPos;
			if (this.adapter != null && this.adapter.getRealCount() > 2) {
				// E.g. with 5 real items: (1 / 2) * 5 + 1 = 1; with 2 or fewer it is 1 / 2 = 0.
				targetPos = (centerIndex / 2) * this.adapter.getRealCount() + 1;
			} else {
				targetPos =(centerIndex / 2); }
			if(this.scrollListener != null) {
				// The listener tracks position by summing dx, and scrollToPosition jumps without
				// reporting that distance, so the offset is set directly to targetPos * itemWidth.
				this.scrollListener.setPosition(recyclerView, targetPos, targetPos * itemWidth);
			}
			this.recyclerView.scrollToPosition(targetPos);
		}

		// Offsets the carousel only when its content is at least screen-wide, so the fade-in in
		// setPageCount can also slide it left into place.
		if(adapter.getContentWidth()>=ScreenUtils.screenWidth) {
			recyclerView.setTranslationX(overScrollOffset); }
		else {
			recyclerView.setTranslationX(0); }

		// Auto-scroll restarts only after a forced reset; otherwise it is just cancelled.
		scheduleAutoScroll(force);
	}

	@Override
	public void setUiEnable(boolean b)
	{
	}

	/**
	 * As the home's album panel: before it slides in it takes the home's background.
	 */
	@Override
	public void onPreShow()
	{
		setBk(null);
	}

	@Override
	public boolean canClose()
	{
		return true;
	}

	@Override
	public void refresh(Context context)
	{
		onPageRefresh();
	}

	/**
	 * Index 0 keeps the current carousel position for later restore; any other index resets it
	 * without moving it, leaving it hidden and cancelling auto-scroll.
	 */
	@Override
	public void setPageIndex(int index)
	{
		MyBeautyStat.onPageEndByRes(R.string.z5l);
		if(index == 0)
		{
			saveScrollPosition();
		}
		else {
			resetPosition(false);
		}

	}

	/**
	 * Only a count of 4 shows the carousel again: it animates or snaps alpha to 1, reattaches the
	 * scroll listener and re-arms auto-scroll.
	 */
	@Override
	public void setPageCount(int count)
	{
		MyBeautyStat.onPageStartByRes(R.string.z5l);
		if(count == 4)
		{
			// Wide content was shifted by overScrollOffset in resetPosition, so it slides back
			// over 300 ms; narrower content was never shifted and just reappears.
			if(adapter.getContentWidth()>=ScreenUtils.screenWidth) {
				recyclerView.animate()
				.setInterpolator(new AccelerateDecelerateInterpolator())
				.translationX(0f)
				.alpha(1f)
				.setDuration(300)
				.setListener(new BeautyEntryScrollBarAnimatorListener(this))
				.start();
			} else {
				recyclerView.setAlpha(1f);
			}
			if(recyclerView != null) {
				recyclerView.setOnScrollListener(scrollListener); }
			scheduleAutoScroll(true);
		}
	}

	/**
	 * Sets resumeReady before refreshing so the refresh always re-arms auto-scroll.
	 */
	@Override
	public void onPageResult(int requestCode, HashMap<String, Object> data) {
		super.onPageResult(requestCode, data);
		this.resumeReady = true;
		onPageRefresh();
	}

	/**
	 * A restore passes a null RecyclerView to setPosition, so only the offset and index are set,
	 * and item scales update on the next scroll.
	 */
	@Override
	public void initData(HashMap<String, Object> params) {
		// 有保存的位置则恢复，否则重置到初始位置
		if (pageSite.extras.containsKey("position")) {
			int dx = (Integer) pageSite.extras.get("position");
			if (scrollListener != null) {
				scrollListener.setPosition(null, dx, dx * itemWidth);
			}
			recyclerView.scrollToPosition(dx);
		} else {
			this.resetPosition(true);
		}
	}

	/**
	 * Inner, non-static listener: it reads and writes the page's currentPosition, itemWidth,
	 * adapter and bannerIndicator, and calls scheduleAutoScroll.
	 */
	class ScrollListener extends RecyclerView.OnScrollListener
	{
		/**
		 * Running sum of horizontal dx since the last setPosition; it is never read back from the
		 * RecyclerView.
		 */
		private int scrollOffset;
		/**
		 * Scale applied to off-centre items; the centred one grows toward 1 as it settles.
		 */
		private float minScale = 0.86f;

		private ScrollListener() {}

		private void updateScales(RecyclerView recyclerView) {
			// Distance from the nearest item as a fraction of itemWidth, normally 0 to 0.5; e.g.
			// itemWidth 500 and offset 1100 give index 2 and progress 0.2. The tiny floor keeps it
			// above zero.
			float progress = Math.max(Math.abs(scrollOffset - currentPosition * itemWidth) * 1.0f / itemWidth, 0.0001f);

			View bottomChild = null;
			View centerChild = null;
			View topChild = null;
			if (currentPosition > 0) {
				bottomChild = recyclerView.getLayoutManager().findViewByPosition(currentPosition - 1);
			}
			centerChild = recyclerView.getLayoutManager().findViewByPosition(currentPosition);
			// Neighbours are looked up only inside the adapter range, and findViewByPosition
			// returns null for items not laid out, which the null checks below skip.
			if (currentPosition < recyclerView.getAdapter().getItemCount() - 1) {
				topChild = recyclerView.getLayoutManager().findViewByPosition(currentPosition + 1);
			}

			if (centerChild != null) {
				// Shrinks the centred item linearly; progress 0.2 gives 1 - 0.14 * 0.2 = 0.972,
				// and neighbours below get 0.86 + 0.028 = 0.888. Only vertical scale changes.
				float scale = (minScale - 1f) * progress + 1f;
				centerChild.setScaleY(clampScale(scale));
			}

			if(bottomChild!=null) {
				float scale = (1f - minScale) * progress + minScale;
				bottomChild.setScaleY(clampScale(scale));
			}

			if(topChild !=null) {
				float scale = (1f - minScale) * progress + minScale;
				topChild.setScaleY(clampScale(scale));
			}
		}

		private float clampScale(float scale) {
			if (scale > 1.0f) return 1.0f;
			if (scale < minScale) return minScale;
			return scale;
		}

		/**
		 * Resets the tracked index and offset after a programmatic jump; with a RecyclerView it
		 * also reapplies scales and the dot index by running a zero-dx update.
		 */
		public void setPosition(RecyclerView recyclerView, int position, int scrollOffset) {
			currentPosition = position;
			this.scrollOffset = scrollOffset;
			if(recyclerView!=null) {
				onScrolledBy(recyclerView,0);
			}
		}

		@Override
		public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// Any drag or settle cancels auto-scroll, and reaching idle schedules the next step 3
			// s later.
			scheduleAutoScroll(newState == RecyclerView.SCROLL_STATE_IDLE);
		}

		@Override
		public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			onScrolledBy(recyclerView, dx);
			// A zero-dx callback while looping replaces the pending auto-scroll with message 2,
			// debounced by removing any earlier one.
			if(dx == 0 && loopEnabled && handler != null)
			{
				scheduleAutoScroll(false);
				handler.removeMessages(2);
				handler.sendEmptyMessageDelayed(2, 50);
			}
		}

		private void onScrolledBy(RecyclerView recyclerView, int dx) {
			scrollOffset +=dx;
			// Math.abs makes negative offsets map to positive indices; e.g. 1100 / 500 = 2.2
			// rounds to 2.
			currentPosition = Math.round(Math.abs(scrollOffset * 1.0f / itemWidth));
			updateScales(recyclerView);
			if(bannerIndicator!=null) {
				// Maps the adapter index into the real item range; e.g. index 7 with 3 real items
				// selects dot 1, and zero real items selects dot 0.
				bannerIndicator.setSelectedIndex(adapter.getRealCount() > 0 ? (currentPosition % adapter.getRealCount()) : 0);
			}
		}

	}
	/**
	 * Two rounded bars, dp(10) tall and 8 dp apart, whose widths and alphas swap as scroll
	 * progress goes from 0 to 1.
	 */
	static class ScrollIndicator extends LinearLayout {
		private int color;


		public ScrollIndicator(Context context) {
			super(context);
		}

		private int maxWidth;
		private int minWidth;
		private View leftView;
		private View rightView;
		private int dimAlpha;
		private int brightAlpha;
		private LinearLayout.LayoutParams dotParams;
		/**
		 * Each call adds another pair of bars, so it is called once per indicator; setProgress
		 * does nothing until it has run.
		 */
		public void setup(int minWidth, int maxWidth, int color, int minAlpha, int maxAlpha) {
			this.minWidth = minWidth;
			this.maxWidth = maxWidth;
			this.color = color;
			this.dimAlpha = minAlpha;
			this.brightAlpha = maxAlpha;
			this.initDots();
		}

		private void initDots() {
			RoundRectDrawable shapeDrawable =new RoundRectDrawable(color);
			shapeDrawable.setAlpha(brightAlpha);
			leftView = new View(getContext());
			leftView.setBackground(shapeDrawable);
			LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(maxWidth, ScreenUtils.dp(10));
			ps.gravity = Gravity.CENTER;
			addView(leftView, ps);

			shapeDrawable = new RoundRectDrawable(color);
			shapeDrawable.setAlpha(dimAlpha);
			rightView = new View(getContext());
			rightView.setBackground(shapeDrawable);
			ps = new LinearLayout.LayoutParams(minWidth, ScreenUtils.dp(10));
			ps.leftMargin = ScreenUtils.dp(8);
			ps.gravity = Gravity.CENTER;
			addView(rightView, ps);
		}

		/**
		 * Linear swap, e.g. with bars of 14 and 116 and alphas of 40 and 102, progress 0.5 gives
		 * both bars width 65 and alpha 71. It edits the existing layout params in place, then
		 * requests layout.
		 */
		public void setProgress(float progress) {
			if (leftView != null) {
				dotParams =  (LinearLayout.LayoutParams)leftView.getLayoutParams();
				dotParams.width = (int) (maxWidth - (maxWidth - minWidth) * progress);
				int a = (int) (brightAlpha - (brightAlpha - dimAlpha) * progress);
				leftView.getBackground().setAlpha(a);
			}
			if (rightView != null) {
				dotParams =  (LinearLayout.LayoutParams)rightView.getLayoutParams();
				dotParams.width = (int) (minWidth + (maxWidth - minWidth) * progress);
				int a = (int) (dimAlpha + progress * (brightAlpha - dimAlpha));
				rightView.getBackground().setAlpha(a);
			}
			requestLayout();
		}
	}
	/**
	 * Builds one horizontal row of fixed-width entries with the icon above the title; extra icons
	 * or titles beyond the shorter array are ignored.
	 */
	private LinearLayout createRow(int[] iconRes, String[] titles) {
		LinearLayout row = new LinearLayout(getContext());
		row.setPadding(sideMargin,0,0,0); // 左边距
		row.setOrientation(LinearLayout.HORIZONTAL);
		int count = Math.min(iconRes.length, titles.length);
		// One LayoutParams instance is shared by every entry in the row.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(rowItemWidth,
				LayoutParams.WRAP_CONTENT);
		params1.gravity = Gravity.CENTER;
		for (int i = 0; i < count; i++) {
			Drawable d = getResources().getDrawable(iconRes[i]);
			// SRC_IN keeps the icon's shape and replaces its colours with the theme colour.
			d.setColorFilter(ImageUtils2.themeColorOr(0xffe75988), PorterDuff.Mode.SRC_IN);
			// setCompoundDrawables uses the drawable's own bounds, so they must be set first or
			// the icon draws at zero size.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			TextView tv = new TextView(getContext());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(ImageUtils2.themeColorOr(0xffe75988));
			tv.setText(titles[i]);
			tv.setCompoundDrawablePadding(DpUtils.scaleWidth1280(8));
			tv.setCompoundDrawables(null, d, null, null);
			tv.setSingleLine();
			tv.setEllipsize(TextUtils.TruncateAt.END);
			// The icon resource id tags the view, giving the shared touch listener a way to tell
			// entries apart.
			tv.setTag(iconRes[i]);
			tv.setOnTouchListener(touchListener);
			tv.setLayoutParams(params1);
			row.addView(tv);
		}

		return row;
	}

	/**
	 * Draws count circles, each as tall as the view, centred as a group, with the selected one
	 * opaque white and the rest 0x33 white.
	 */
	static class BannerIndicator extends View{

		private Paint paint =new Paint();
		private int selectedIndex;
		private int count,spacing;

		public BannerIndicator(Context context) {
			super(context);
			paint.setAntiAlias(true);
		}
		public void setSelectedIndex(int index){
			selectedIndex=index;
			invalidate();
		}
		public void setCount(int count) {
			this.count = count;
		}

		public void setSpacing(int spacing) {
			this.spacing = spacing;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Nothing is drawn while count is zero or negative, and zero is its starting value.
			if(count<=0)return;
			float radius =getHeight()*0.5f;
			// Left edge of the centred group; e.g. width 300, height 10, count 3, spacing 6 gives
			// (300 - 42) / 2 = 129, with circle centres at 134, 150 and 166.
			float x=(getWidth()-(getHeight()*count+spacing*( count-1)))*0.5f;
			for(int i=0;i<count;i++){
				if (i==selectedIndex) {
					paint.setColor(0xFFFFFFFF);
				}else{
					paint.setColor(0x33FFFFFF);
				}
				canvas.drawCircle(x+radius,radius, radius,paint);
				x=(x+radius*2+spacing);
			}
		}
	}

}
