/*
 * Builds one list row for a material category: a header strip with the title, a download button
 * (badge, label, round progress bar) or a check icon, then a non-scrolling grid of the category's
 * resources and an optional expand button below it. A list adapter creates the row, sets its flags
 * and image cache, then calls bind. bind pushes a DownloadItem's title, selection, download state,
 * lock badge and collapsed state into the views. The grid's height is computed from the column
 * count and item count, and it can be animated when toggleExpanded flips the item's hidden flag.
 * One touch listener instance serves the download button, check icon and expand button, and a
 * confirmation dialog is built once per row and reused.
 */
package cn.garmevio.MaterialMgr2;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.DeviceUtils2;
import cn.garmevio.utils.ScaleTouchListener;

import my.zaldeZo.R;

/**
 * 功能、特效列表项
 * 用于特效、滤镜
 *
 * 每个列表项分为上下两个区域
 * 上方区域显示标题、下载按钮
 * 下方为网格视图
 */
public class BaseItem extends LinearLayout
{
	/**
	 * The bound data; null until bind, and setGridViewHeight, refreshState and toggleExpanded
	 * return early while it is null.
	 */
	protected DownloadItem item;
	// 分类中的列数
	int columns = 4;
	/**
	 * Row width given by the adapter; the column count is derived from it and the grid gets it
	 * minus both side paddings.
	 */
	private int itemWidth = 0;
	/**
	 * Height of the header strip holding the title and buttons, not of the whole row.
	 */
	private int itemHeight = 0;

	// 是否显示标识
	private boolean showBadge;

	// 是否有更多
	boolean hasMore = false;
	// 是否可选择
	boolean selectable = false;
	// 是否处于可交互状态
	boolean interactive = true;

	/**
	 * While true the check icon replaces the download button and setDownloadBtnState leaves the
	 * download views alone.
	 */
	private boolean checkMode = false;

	/**
	 * Built once in initViews and kept for the row's lifetime; release dismisses it and drops the
	 * reference.
	 */
	AlertDialog dialog;

	/**
	 * Side inset used for the title, the check icon and the grid.
	 */
	private int itemPadding;
	/**
	 * Also used as the height of one grid row in setGridViewHeight, so grid cells are treated as
	 * square.
	 */
	private int columnWidth;
	private int spacing;
	private int verticalSpacing;
	private int gridPadding;

	private FrameLayout itemLayout;
	private TextView titleView;
	ImageView checkIcon;
	ImageView moreBtn;
	LinearLayout downloadBtn;
	private TextView downloadText;
	private ImageView badgeView;
	private RoundProgressBar progressBar;
	private UnScrollGridView gridView;
	/**
	 * Replaced on every setImageCache call; refreshState uses it without a null check, so
	 * setImageCache must run before bind.
	 */
	MaterialAdapter gridAdapter;

	protected ItemCallback callback;
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initViews attaches it to three views.
	 */
	protected ScaleTouchListener touchListener = new ItemViewClickListener(this);

	/**
	 * 构造函数
	 *
	 * @param context 上下文
	 */
	public BaseItem(Context context, int w, int h)
	{
		super(context);
		// Must run before the screenWidth reads below, which size every padding and the column
		// width.
		ScreenUtils.init(getContext());
		itemPadding = (int)(ScreenUtils.screenWidth * 0.03888889f);
		columnWidth = (int)(ScreenUtils.screenWidth * 0.19444445f);
		spacing = (int)(ScreenUtils.screenWidth * 0.027777778f);
		verticalSpacing = ScreenUtils.toPx(20);

		itemWidth = w;
		itemHeight = h;

		// Counts how many columns fit across the width minus both paddings; n columns need n
		// widths and n-1 spacings, hence the added spacing. With screenWidth and w both 1080:
		// padding 42, column 210, spacing 30, so (1080+30-84)/240 = 4.
		columns = (itemWidth + spacing - itemPadding * 2) / (columnWidth + spacing);
		// Narrow rows are held at 4 columns even when fewer would fit.
		columns = Math.max(4, columns);

		gridPadding = ScreenUtils.toPx(10);

		// Runs last because the views use the sizes and column count computed above.
		initViews();
	}

	/**
	 * 绑定选择状态
	 *
	 * @param checked 是否被选中
	 */
	final void setChecked(boolean checked)
	{
		if(!checked)
		{
			checkIcon.setImageResource(R.drawable.material_item_unchecked);
		}
		else
		{
			// The checked image is composed: the background is theme-tinted, then the check glyph
			// is drawn centred on it.
			Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.material_item_checked_bg);
			// 选中时图标使用主题色填充
			bg = ImageUtils2.themeTintBitmap(getContext(), bg);

			int w = bg.getWidth();
			int h = bg.getHeight();

			Bitmap resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.material_item_checked);
			int iw = icon.getWidth();
			int ih = icon.getHeight();

			Canvas canvas = new Canvas(resultBitmap);
			canvas.drawBitmap(bg, new Matrix(), null);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			Matrix matrix = new Matrix();
			// Centres the glyph: a 60x60 background and a 40x40 icon give an offset of (10, 10).
			matrix.postTranslate((w - iw) / 2f, (h - ih) / 2f);
			canvas.drawBitmap(icon, matrix, null);

			checkIcon.setImageBitmap(resultBitmap);
		}
	}

	/**
	 * 设置下载按钮的状态
	 *
	 * @param state    按钮状态（未下载或者下载中或者已下载）
	 * @param progress 进度
	 */
	public void setDownloadBtnState(int state, int progress)
	{
		// Check mode takes priority over every state. States other than 201 to 204 change nothing.
		if(checkMode)
		{
			checkIcon.setVisibility(VISIBLE);
		}
		else if(state == 201)
		{
			// 未下载状态
			progressBar.setVisibility(GONE);
			downloadText.setVisibility(VISIBLE);
			setBackgroundImage(R.drawable.material_item_download_bg, downloadBtn);
			downloadText.setText(R.string.material_download_btn);
		}
		else if(state == 202)
		{
			// 下载中状态
			progressBar.setVisibility(VISIBLE);
			downloadText.setVisibility(GONE);
			// Downloading and downloaded set this resource directly, while 201 and 204 go through
			// setBackgroundImage and get the theme tint.
			downloadBtn.setBackgroundResource(R.drawable.material_item_downloading_bg);

			// The bar's maximum is 100, set in initViews.
			progressBar.setProgress(progress);
		}
		else if(state == 203)
		{
			// 已下载状态
			progressBar.setVisibility(GONE);

			downloadText.setVisibility(VISIBLE);
			downloadBtn.setBackgroundResource(R.drawable.material_item_downloading_bg);

			downloadText.setText(R.string.material_downloaded_btn);
		}
		else if(state == 204)
		{
			// Looks like the not-downloaded state but shows the update label.
			progressBar.setVisibility(GONE);
			downloadText.setVisibility(VISIBLE);
			setBackgroundImage(R.drawable.material_item_download_bg, downloadBtn);
			downloadText.setText(R.string.material_update_btn);
		}
	}

	/**
	 * 调整网格视图的高度
	 *
	 * @param expanded 是否隐藏多余的
	 * @param animate  是否执行动画
	 */
	public void setGridViewHeight(boolean expanded, boolean animate)
	{
		// Sizing counts ids, while refreshState decides the expand button from resList.
		if(item == null || item.ids == null || item.ids.length <= 0)
		{
			return;
		}
		if(expanded)
		{
			int len = item.ids.length;
			int row;
			// Ceiling division: 9 items in 4 columns give 3 rows, 8 give 2.
			if(len % columns == 0)
			{
				row = len / columns;
			}
			else
			{
				row = (len / columns) + 1;
			}
			// Rows of columnWidth plus spacing only between rows, plus bottom padding: 3 rows at
			// 210 with spacing 40 and padding 20 give 630+80+20 = 730.
			int height = columnWidth * row + verticalSpacing * (row - 1) + gridPadding;
			gridView.setHeight(height, animate);
		}
		else
		{
			// Collapsed height shows exactly one row.
			int height = columnWidth + gridPadding;
			gridView.setHeight(height, animate);
		}
		gridAdapter.notifyDataSetChanged();
	}

	public void setOnBaseItemCallback(ItemCallback callback)
	{
		this.callback = callback;
	}

	public void setSelectable(boolean selectable)
	{
		this.selectable = selectable;
	}

	public void setHasMore(boolean hasMore)
	{
		this.hasMore = hasMore;
	}

	/**
	 * Switches which of the two right-hand controls is shown.
	 */
	public void setCheckMode(boolean enter)
	{
		checkMode = enter;
		if(checkMode)
		{
			downloadBtn.setVisibility(GONE);
			checkIcon.setVisibility(VISIBLE);
		}
		else
		{
			downloadBtn.setVisibility(VISIBLE);
			checkIcon.setVisibility(GONE);
		}
	}

	public void setShowBadge(boolean show)
	{
		showBadge = show;
	}

	public void bind(DownloadItem data)
	{
		// A null argument keeps the previous binding untouched.
		if(data == null)
		{
			return;
		}
		this.item = data;
		titleView.setText(data.title);
		setChecked(this.item.selected);
		setDownloadBtnState(data.state, data.progress);
		// A row bound while its item is downloading reports straight to the callback, with
		// selectAll false.
		if(data.state == 202 && callback != null)
		{
			callback.onItemAction(this, item, false);
		}

		// The badge needs both locked data and setShowBadge(true) called before bind.
		if(data.locked && showBadge)
		{
			badgeView.setVisibility(VISIBLE);
		}
		else
		{
			badgeView.setVisibility(GONE);
		}

		// Restores the saved collapsed state without animation.
		refreshState(data.hidden, false);
	}

	public void release()
	{
		// After release gridView and gridAdapter are null, so bind and the refresh methods must
		// not be called again.
		if(gridView != null)
		{
			gridView.release();
			gridView.setAdapter(null);
			gridView = null;
		}
		if(gridAdapter != null)
		{
			gridAdapter.release();
			gridAdapter = null;
		}
		if(dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}

		callback = null;
	}

	public void setInteractive(boolean enabled)
	{
		interactive = enabled;
	}

	public void setImageCache(ImageLoader imageCache)
	{
		// Each call creates a new adapter around the shared loader, sized to one column.
		gridAdapter = new MaterialAdapter(getContext(), imageCache);
		gridAdapter.setItemSize(columnWidth);
		gridView.setAdapter(gridAdapter);
	}

	/**
	 * 初始化视图
	 *
	 */
	protected void initViews()
	{
		setOrientation(LinearLayout.VERTICAL);
		// Click handling for the whole row, separate from the touch listener on the buttons.
		setOnClickListener(new ItemClickListener(this));

		itemLayout = new FrameLayout(getContext());
		// The header strip takes the fixed itemHeight; the grid below sizes itself.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
		itemLayout.setLayoutParams(lp);
		addView(itemLayout);

		// 特效分类名称文本元素
		this.titleView = new TextView(getContext());
		this.titleView.setTextColor(0xd8000000);
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		params.leftMargin = itemPadding;
		this.titleView.setLayoutParams(params);
		itemLayout.addView(this.titleView);

		downloadBtn = new LinearLayout(getContext());
		downloadBtn.setGravity(Gravity.CENTER);
		setBackgroundImage(R.drawable.material_item_download_bg, downloadBtn);
		params = new FrameLayout.LayoutParams(ScreenUtils.toPx(110), ScreenUtils.toPx(46));
		params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		params.rightMargin = itemPadding / 2 + ScreenUtils.toPx(14);
		downloadBtn.setLayoutParams(params);
		itemLayout.addView(downloadBtn);

		// 下载按钮点击事件
		downloadBtn.setOnTouchListener(touchListener);

		// 标识
		badgeView = new ImageView(getContext());
		badgeView.setVisibility(GONE);
		badgeView.setImageResource(R.drawable.material_lock_badge);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER;
		params2.rightMargin = ScreenUtils.toPx(6);
		badgeView.setLayoutParams(params2);
		// The button is a horizontal LinearLayout holding badge, label and progress bar in that
		// order; setDownloadBtnState toggles the label and the bar.
		downloadBtn.addView(badgeView);

		// 下载按钮文本元素
		this.downloadText = new TextView(getContext());
		if(DeviceUtils2.isSmallScreen(getContext()))
		{
			this.downloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f);
		}
		else
		{
			this.downloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
		}
		this.downloadText.setTextColor(0xffffffff);
		this.downloadText.setGravity(Gravity.CENTER);
		// 粗体
		this.downloadText.getPaint().setFakeBoldText(true);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.gravity = Gravity.CENTER;
		this.downloadText.setLayoutParams(lp2);
		this.downloadBtn.addView(this.downloadText);

		// 下载进度条
		progressBar = new RoundProgressBar(getContext(), ScreenUtils.toPx(26), ScreenUtils.toPx(26));
		progressBar.setVisibility(GONE);
		progressBar.setBackColor(0x66ffffff);
		// 设置最大值
		progressBar.setMax(100);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ScreenUtils.toPx(26), ScreenUtils.toPx(26));
		params3.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(params3);
		downloadBtn.addView(progressBar);

		// 未选中状态
		checkIcon = new ImageView(getContext());
		checkIcon.setScaleType(ImageView.ScaleType.CENTER);
		checkIcon.setPadding(itemPadding, 0, 0, 0);
		checkIcon.setImageResource(R.drawable.material_item_unchecked);
		// Hidden until setCheckMode(true).
		checkIcon.setVisibility(GONE);
		FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		checkParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		checkIcon.setLayoutParams(checkParams);
		itemLayout.addView(checkIcon);
		// The same listener as the download button and the expand button.
		checkIcon.setOnTouchListener(touchListener);

		gridView = new UnScrollGridView(getContext());
		gridView.setFocusable(true);
		// 阻止网格中的子项获取焦点
		gridView.setDescendantFocusability(GridView.FOCUS_BLOCK_DESCENDANTS);
		// This bottom padding is the gridPadding added in the height formulas.
		gridView.setPadding(0, 0, 0, gridPadding);
		// Must match the columns used by setGridViewHeight and refreshState.
		gridView.setNumColumns(columns);
		gridView.setColumnWidth(columnWidth);
		gridView.setVerticalSpacing(verticalSpacing);
		gridView.setHorizontalSpacing(spacing);
		gridView.setCacheColorHint(0);
		// A transparent selector removes the default press highlight on cells.
		gridView.setSelector(new ColorDrawable(0));
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// Same width the column count was computed from.
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(itemWidth - itemPadding * 2, LayoutParams.WRAP_CONTENT);
		lp3.gravity = Gravity.CENTER;
		gridView.setLayoutParams(lp3);
		addView(gridView);
		gridView.setOnAnimCompleteListener(new GridCompleteListener(this));
		gridView.setOnItemClickListener(new ItemClickHandler(this));

		moreBtn = new ImageView(getContext());
		// Made visible only by refreshState.
		moreBtn.setVisibility(GONE);
		moreBtn.setScaleType(ImageView.ScaleType.CENTER);
		moreBtn.setImageResource(R.drawable.material_item_more);
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp4.gravity = Gravity.CENTER_HORIZONTAL;
		moreBtn.setLayoutParams(lp4);
		addView(moreBtn);
		moreBtn.setOnTouchListener(touchListener);

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		TextView tv = new TextView(getContext());
		tv.setText(R.string.material_download_confirm);
		tv.setTextColor(0xff000000);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setPadding(0, ScreenUtils.toPx(20), 0, ScreenUtils.toPx(20));
		builder.setView(tv);
		builder.setPositiveButton(R.string.material_download_btn, new DownloadConfirmListener(this));
		builder.setNegativeButton(R.string.material_dialog_cancel, new ItemDismissListener(this));
		// Built here but not shown; the positive button starts the confirm listener.
		dialog = builder.create();
	}

	protected void setBackgroundImage(int resId, View bg)
	{
		// Ignores a null view or a non-positive resource id.
		if(bg == null || resId <= 0)
		{
			return;
		}

		Bitmap b = BitmapFactory.decodeResource(getResources(), resId);
		b = ImageUtils2.themeTintBitmap(getContext(), b);
		// setBackground exists from API 16; older devices use the deprecated call.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			bg.setBackground(new BitmapDrawable(getResources(), b));
		}
		else
		{
			bg.setBackgroundDrawable(new BitmapDrawable(getResources(), b));
		}
	}

	/**
	 * 刷新隐藏状态
	 *
	 * @param hidden   是否处于隐藏状态
	 * @param animate  是否执行动画
	 */
	private void refreshState(boolean hidden, boolean animate)
	{
		// Also needs gridAdapter set, which setImageCache provides.
		if(item == null || item.resList == null)
		{
			return;
		}

		gridAdapter.setItems(item.resList);
		gridAdapter.setLimited(hidden);
		if(hidden)
		{
			if(hasMore)
			{
				// The expand button shows only when items overflow one row: 5 items in 4 columns
				// show it, 4 do not.
				if(item.resList.size() > columns)
				{
					moreBtn.setVisibility(VISIBLE);
				}
				else
				{
					moreBtn.setVisibility(GONE);
				}
			}
			else
			{
				// 隐藏展开按钮
				moreBtn.setVisibility(GONE);
			}
			moreBtn.setImageResource(R.drawable.material_item_less);
			gridView.setRefreshable(false);
		}
		else
		{
			// Expanding with animation keeps the adapter limited for now, though hidden is false.
			if(animate)
			{
				gridAdapter.setLimited(true);
			}
			gridView.setRefreshable(true);
		}
		// Expanded height is used when not hidden.
		setGridViewHeight(!hidden, animate);

		gridAdapter.notifyDataSetChanged();
	}

	/**
	 * 切换列表显示状态
	 */
	final void toggleExpanded()
	{
		if(item == null)
		{
			return;
		}
		// The flag is stored on the DownloadItem, so bind restores it when the row is rebound.
		if(item.hidden)
		{
			item.hidden = false;
			refreshState(item.hidden, true);
		}
		else
		{
			item.hidden = true;
			refreshState(item.hidden, true);
		}
	}

	/**
	 * 特效列表项回调接口
	 * 1、列表网格区域接受触摸时调用
	 * 2、下载按钮点击时调用
	 * 3、下载状态进度刷新调用
	 *
	 */
	public interface ItemCallback
	{
		/**
		 * 列表项触摸事件
		 *
		 * @param view      按钮或者网格视图
		 * @param itemData  触摸的特效数据对象
		 * @param selectAll 是否被执行全选操作
		 */
		void onItemAction(View view, DownloadItem itemData, boolean selectAll);

		/**
		 * 选中
		 *
		 * @param item  触摸的特效
		 */
		void onItemSelected(DownloadItem item);

		/**
		 * 下载状态进度刷新
		 *
		 * @param itemData 下载的特效数据对象
		 * @param progress 进度，从0至100
		 */
		void onItemProgress(DownloadItem itemData, int progress);
	}
}
