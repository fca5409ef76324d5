/*
 * Shows photo and video thumbnails in a GridView where each adapter position is one ImageGroup,
 * drawn by a ListItem row that holds one ThumbItem cell per column. loadImages stores the incoming
 * items, numbers their positions and starts LoadImagesRunnable on a new thread; groupImages packs
 * a list into rows, and rebuildGroups repacks the existing rows when onSizeChanged sees a new
 * width. Selection state lives on each PhotoItem (selected, selectIndex), and setSelected and
 * updateItem repaint the cells that are on screen. Clicks and long presses go through the separate
 * ThumbClickListener, ThumbLongClickListener and GroupSelectListener objects, which read this
 * page's listener fields. onClose sets destroyed and drops most listeners; requestLoad returns
 * early once the page is finished, destroyed, refreshing or cancelled.
 */
package com.velrivex.common.photopickerv3;

import com.velrivex.framework.BasePage;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrivex.ctrls.ContinueView;
import com.velrivex.common.news.chat.module.IconButton;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.DebugLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MImagePage extends BasePage {


	PhotoPickerV3Activity parentActivity;

	/**
	 * Read by BrowserSelectForwarder to hand back a photo chosen in the image browser; it may be
	 * null, and onClose does not clear it.
	 */
	OnFinishListener finishListener;


	/**
	 * 选中监听
	 */
	OnImageSelectListener imageSelectListener;

	/**
	 * 默认设置监听
	 */
	OnPreChooseListener preChooseListener;

	/**
	 * 图片长按监听
	 */
	OnItemLongClickListener itemLongClickListener;


	/**
	 * loadImages and onClose dismiss it and drop it; MessageUpdater writes text into it only while
	 * it exists.
	 */
	ProgressDialog progressDialog;

	/**
	 * 图片总数监听
	 */
	private OnImageCountListener imageCountListener;


	/**
	 * Array copy of the list given to loadImages, in the same order; each item's position field is
	 * set to its index here.
	 */
	FaceCompositor.PhotoItem[] selectedItems;
	/**
	 * 缩略图列表gridview
	 */
	private GridView gridView;
	private String[] folderPaths;
	/**
	 * 默认为多选模式&是否为单选
	 */
	private boolean singleMode;
	/**
	 * 缩略图大小
	 */
	private int thumbSize = CommonUtils.scaleWidth(234);
	/**
	 * 缩略图边距
	 */
	private int thumbMargin = CommonUtils.scaleWidth(6);

	/**
	 * 可见项数
	 */
	int visibleItemCount = 25;


	/**
	 * 分组数据列表
	 */
	ArrayList<ImageGroup> imageGroups = new ArrayList<ImageGroup>();
	/**
	 * The list last passed to loadImages; rows in imageGroups refer to the same PhotoItem objects.
	 */
	private ArrayList<FaceCompositor.PhotoItem> items = new ArrayList<FaceCompositor.PhotoItem>();
	/**
	 * 文件夹数据列表是否正在获取
	 */
	boolean refreshing = false;
	/**
	 * 文件夹列表需要更新
	 */
	boolean needsUpdate = false;
	/**
	 * 是否排除添加
	 */
	private boolean exclusive = false;


	/**
	 * Serves imageGroups to gridView, so it must be notified whenever imageGroups is replaced.
	 */
	GridAdapter adapter;
	/**
	 * gridview的列数
	 */
	private int columns = 3;
	/**
	 * 当前模式
	 */
	private int mode = 1;
	private boolean enabled = false;
	/**
	 * When set, the next updateItem call clears it and repaints every visible cell whose
	 * selectIndex is at or above the updated photo's.
	 */
	boolean needsRefresh = false;
	/**
	 * When set, video cells get a translucent white mask instead of a transparent one.
	 */
	boolean showSelectedShade = false;

	ArrayList<TextView> textViews = new ArrayList<>();

	private Runnable pendingTask = null;


	/**
	 * A single reused runnable: set its message, then run it on the UI thread to change the dialog
	 * text.
	 */
	private MessageUpdater messageUpdater = new MessageUpdater();




	/**
	 * 初次绘制
	 */
	private boolean firstLayout = true;
	/**
	 * Width seen at the previous size change; a different width after the first layout triggers
	 * regrouping.
	 */
	private int lastWidth = 0;

	/**
	 * Created on the thread that constructs the page, so runnables posted to it run on that
	 * thread's looper.
	 */
	Handler handler = new Handler();

	/**
	 * 是否已关闭
	 */
	private boolean finished = false;
	/**
	 * 正在装载图片
	 */
	private boolean loading;


	public MImagePage(Context context) {
		super(context);
		initViews(context);
	}

	public MImagePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public MImagePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initViews(context);

	}

	/**
	 * Counts every entry across all rows, hidden photos included, and reports the total to
	 * imageCountListener when one is set.
	 */
	final void getImageSize(){
		int size = 0;
		for (ImageGroup imageGroup : imageGroups) {
			size += imageGroup.images.size();
		}
		if(imageCountListener != null){
			imageCountListener.onImageCount(size);
		}
	}

	/**
	 * Estimates how many photos fit on screen as visible positions times columns; for example,
	 * positions 4 to 9 with 3 columns give 6 * 3 = 18. When the computed count is zero, as with an
	 * empty grid, it falls back to 15.
	 */
	private int getItemCount() {
		int first = gridView.getFirstVisiblePosition();
		int last = gridView.getLastVisiblePosition();
		int count = Math.abs(last - first + 1);
		if(count > 0){
			count *= columns;
		}
		else{
			count = 15;
		}
		return count;
	}

	private int lastPosition = 0;
	private boolean locked = false;

	/**
	 * Flattens all rows back into one list in display order and skips hidden photos.
	 */
	public ArrayList<FaceCompositor.PhotoItem> getImages() {
		ArrayList<FaceCompositor.PhotoItem> arr = new ArrayList<FaceCompositor.PhotoItem>();
		ImageGroup drawable = null;
		int size = imageGroups.size();
		for (int i = 0; i < size; i++) {
			drawable = imageGroups.get(i);
			for (int j = 0; j < drawable.images.size(); j++) {
				FaceCompositor.PhotoItem item = drawable.images.get(j).photo;
				if(item.hidden){
					continue;
				}
				arr.add(item);
			}
		}
		return arr;
	}


	/**
	 * Derives the column count and cell size from the new width. For example, if scaleWidth
	 * returns 234 and 6, a width of 1080 gives 1080 / 240 = 4 columns and cells of 1080 / 4 - 6 =
	 * 264, and a height of 1920 then gives (1920 / 264 + 1) * 4 = 32 visible items.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {

			DebugLog.print("onSizeChanged");
			// Both sizes are reset first so that each change starts from the base values, not from
			// the size stretched on the last pass.
			thumbMargin = CommonUtils.scaleWidth(6);
			thumbSize = CommonUtils.scaleWidth(234);
			columns = w / (thumbSize + thumbMargin);
			thumbSize = w / columns - thumbMargin;
			visibleItemCount = (h / thumbSize + 1) * columns;// 页面可见项数
			// Regroups only on a real width change after the first layout; the first pass only
			// records the width.
			if (!firstLayout && lastWidth != w) {
				rebuildGroups();
			}
			lastWidth = w;
			firstLayout = false;
		}

	}

	/**
	 * Mode 2 is select mode. Every row attached now shows its select-all button instead of its
	 * count, and rows bound later get the same state in getView.
	 */
	public void setMode(int value) {
		mode = value;
		boolean selectMode = mode == 2;
		int count = gridView.getChildCount();
		for (int i = 0; i < count; i++) {
			ListItem item = (ListItem) gridView.getChildAt(i);
			item.setSelectMode(selectMode);
		}
	}

	public void setOnFinishListener(OnFinishListener listener) {
		finishListener = listener;
	}


	/**
	 * 设置图片总数改变监听
	 */
	public void setOnGetImageSizeListener(OnImageCountListener listener) {
		imageCountListener = listener;
	}

	/**
	 * 设置图片选中监听
	 */
	public void setOnImageSelectListener(OnImageSelectListener listener) {
		imageSelectListener = listener;
	}


	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		itemLongClickListener = listener;
	}


	/**
	 * 是够可以预设置数据
	 */
	public void setOnPreChooseImageListener(OnPreChooseListener listener) {
		preChooseListener = listener;
	}

	public void setParent(PhotoPickerV3Activity activity) {
		parentActivity = activity;
	}

	/**
	 * Sets the photo's flag, then finds the first visible row that holds that exact object,
	 * compared by reference, and repaints only that cell. If the photo is off screen, no cell is
	 * repainted.
	 */
	public void setSelected(FaceCompositor.PhotoItem photo, boolean selected) {
		if (photo != null) {
			photo.selected = selected;
		}
		int n = gridView.getChildCount();
		ListItem item = null;
		ThumbItem thumb = null;
		FaceCompositor.PhotoItem photoT;
		for (int i = 0; i < n; i++) {
			item = (ListItem) gridView.getChildAt(i);
			ImageGroup group = item.getGroup();
			if (group == null) {
				continue;
			}
			int k = -1;
			for (int j = 0; j < group.images.size(); j++) {
				photoT = group.images.get(j).photo;
				if (photoT == photo) {
					k = j;
					break;
				}
			}

			if (k != -1) {
				thumb = item.getThumb(k);
				if (thumb != null) {
					thumb.updateItem(selected, photo);
				}
				break;
			}
		}
	}

	/**
	 * True means single-select. createThumbs reads this when it creates cells to decide whether
	 * the whole cell or the check button takes clicks, so it must be set before rows are built;
	 * updateItem reapplies the check-button visibility on every call.
	 */
	public void setmode(boolean value) {
		singleMode = value;
	}

	private Runnable loadRunnable = new ResUtils(this);

	/**
	 * Starts at most one background load. threadStarted stays set here, so repeated calls start no
	 * second thread while it or loaded is true.
	 */
	private void startLoading() {
		if (!threadStarted && !loaded) {
			new Thread(loadRunnable).start();
			threadStarted = true;
		}
	}

	int lastVisiblePosition = 0;
	boolean loaded = false;
	boolean threadStarted = false;

	/**
	 * Repacks every non-hidden photo, in order, into new type 1 rows of the current column count.
	 * For example, 10 photos in rows of 3 (3, 3, 3, 1) become rows of 4 (4, 4, 2) after a width
	 * change.
	 */
	private void rebuildGroups() {
		// 重排组
		ArrayList<FaceCompositor.PhotoItem> arr = new ArrayList<FaceCompositor.PhotoItem>();
		int size = imageGroups.size();
		ImageGroup oldGroup = null;
		ImageEntry entry;
		FaceCompositor.PhotoItem photo;

		for (int j = 0; j < size; j++) {
			oldGroup = imageGroups.get(j);
			for (int i = 0; i < oldGroup.images.size(); i++) {
				entry = oldGroup.images.get(i);
				photo = entry.photo;
				if (photo.hidden) {
					continue;
				}
				// 区分排除
				if (exclusive && photo.exclusive || (!exclusive && !entry.photo.exclusive)) {
					arr.add(entry.photo);
				}
			}
		}
		ArrayList<ImageGroup> groups = new ArrayList<ImageGroup>();
		while (arr.size() > 0) {
			ImageGroup group = new ImageGroup();
			group.type = 1;
			for (int k = 0; k < columns && arr.size() > 0; k++) {
				FaceCompositor.PhotoItem obj = arr.remove(0);
				entry = new ImageEntry();
				entry.photo = obj;
				group.images.add(entry);
			}
			groups.add(group);
		}
		// The list is replaced before the adapter is notified so that it reads the new rows; then
		// the new total is reported.
		imageGroups = groups;
		adapter.notifyDataSetChanged();
		getImageSize();


	}

	/**
	 * Closes the gap a photo leaves in the numbered selection. Every photo numbered after it moves
	 * down by one, the shared counter drops, and the photo gets -1; for example, removing number 2
	 * from 1, 2, 3, 4 turns 3 and 4 into 2 and 3. It expects a photo that currently holds a
	 * selection number.
	 */
	public void removeImage(FaceCompositor.PhotoItem photo) {
		if (PhotoPickLayoutV3.allImages == null || photo == null) {
			return;
		}


		for (int i = 0; i < PhotoPickLayoutV3.allImages.length; i++) {
			if (PhotoPickLayoutV3.allImages[i].selectIndex > photo.selectIndex) {
				PhotoPickLayoutV3.allImages[i].selectIndex--;
			}
		}
		PhotoPickLayoutV3.chooseIndex--;
		photo.selectIndex = -1;

	}

	/**
	 * Marks the data as needing an update and records the last visible grid position before
	 * starting the background load.
	 */
	final void requestLoad() {
		if (finished || destroyed || refreshing || cancelled) {
			return;
		}
		needsUpdate = true;
		lastVisiblePosition = gridView.getLastVisiblePosition();
		startLoading();
	}

	/**
	 * Setting destroyed stops later requestLoad calls; the select, pre-choose, long-click and
	 * count listeners are dropped, but finishListener is kept.
	 */
	@Override
	public void onClose() {
		super.onClose();
		destroyed = true;
		imageSelectListener = null;
		preChooseListener = null;
		itemLongClickListener = null;
		imageCountListener = null;


		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}



	public interface OnFinishListener {
		public void onFinish(FaceCompositor.PhotoItem item);
	}

	public interface OnImageCountListener {
		public void onImageCount(int size);
	}

	public interface OnImageSelectListener {
		public void onImageSelected(FaceCompositor.PhotoItem[] selected);
	}

	public interface OnItemLongClickListener {
		public void onLongClick(View view);
	}


	public interface OnPreChooseListener {

		public boolean onPreChoose(FaceCompositor.PhotoItem[] choose);

	}

	/**
	 * One grid position: a row of up to columns entries when type is 1, or a title row that uses
	 * title, note and count when type is 2.
	 */
	static class ImageGroup {
		public String title; // 标题
		public String note; // 副标题
		public String count;
		public ArrayList<ImageEntry> images = new ArrayList<ImageEntry>(); // 里面的插图对象
		public int type = 1; // 组类型，1表示正文，2表示小标题

	}

	/**
	 * 单条数据
	 */
	class ImageEntry {

		public FaceCompositor.PhotoItem photo;

	}

	/**
	 * One grid cell, drawn back to front: the thumbnail, a mask that tints videos, a shadow bar
	 * holding the duration, a centered check mark, a hidden choose shade, and the numbered check
	 * button in the top-right corner.
	 */
	class ThumbItem extends RelativeLayout {

		ImageView thumb;

		private ImageView maskView;

		private TextView durationText; // 时长文字

		private ImageView checkMark; // 选中图标

		RelativeLayout durationBar;  // 时长提示条

		private ImageView chooseShade;


		ContinueView checkButton;

		public ThumbItem(Context context) {
			super(context);
			initThumb(context);
		}

		public void initThumb(Context context) {
			if(CircleConfig.circleType != 5) {
				setBackgroundColor(0xffe7e7e7);
			}
			LayoutParams pl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			pl.addRule(RelativeLayout.CENTER_IN_PARENT);
			thumb = new ImageView(context);
			thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(thumb, pl);


			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			maskView = new ImageView(context);
			maskView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(maskView, lp);


			LayoutParams barLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			durationBar = new RelativeLayout(context);
			durationBar.setBackgroundResource(R.drawable.photo_picker_shadow);
			addView(durationBar, barLayout);

			LayoutParams tvLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tvLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			tvLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			tvLayout.rightMargin = CommonUtils.scaleBaseWidth(12);
			tvLayout.bottomMargin = CommonUtils.scaleBaseWidth(5);
			durationText = new TextView(context);
			durationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			durationText.setTextColor(0xffffffff);
			durationText.setGravity(Gravity.CENTER);
			durationBar.addView(durationText, tvLayout);

			LayoutParams iconLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			iconLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
			checkMark = new ImageView(context);
			checkMark.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(checkMark, iconLayout);


			RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			chooseShade = new ImageView(context);
			addView(chooseShade, layoutParams2);
			chooseShade.setImageResource(R.drawable.main_choose_shade);
			chooseShade.setVisibility(GONE);


			LayoutParams checkBoxParams = new LayoutParams(CommonUtils.scaleBaseWidth(72) , CommonUtils.scaleBaseWidth(72));
			checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			checkButton = new ContinueView(context);
			checkButton.setTextStyle(0xffffffff, 14);
			addView(checkButton, checkBoxParams);
			// In single mode the check button starts hidden, and updateItem keeps it hidden for
			// photos on each bind.
			if(singleMode){
				checkButton.setVisibility(INVISIBLE);
			}
			checkButton.setBackground(R.drawable.community_pic_uncheck);

		}

		/**
		 * Clears only the centered check mark, and only for photos; the thumbnail image is left as
		 * it is.
		 */
		public void clearImage(boolean video) {
			if (!video) {
				checkMark.setImageBitmap(null);
			}
		}

		public ImageView getImageView() {
			return thumb;
		}

		public void setSelectMode(boolean selectMode) {
			updateItem(selectMode, null);

		}

		/**
		 * Repaints the cell for one photo and does nothing when data is null. Videos show their
		 * duration and hide the check button; photos show it unless single mode is on. Callers
		 * pass photo.selected as selectMode, and a true value shows the checked image with the
		 * photo's selectIndex as its number, while false clears both.
		 */
		public void updateItem(boolean selectMode, FaceCompositor.PhotoItem data) {
			if (data == null) {
				return;
			}

			if (data.video) {
				durationBar.setVisibility(VISIBLE);

				DecimalFormat format = new DecimalFormat("00");
				// Both come from the rounded seconds, e.g. 125400 ms gives round(125.4) = 125,
				// shown as "02:05"; 59600 ms gives "01:00".
				String minute = format.format(Math.round(data.duration * 1f / 1000) / 60);
				String second = format.format(Math.round(data.duration * 1f / 1000) % 60);
				String duration = minute + ":" + second;
				durationText.setText(duration);
				checkButton.setVisibility(INVISIBLE);
				if(showSelectedShade){
					maskView.setBackgroundColor(0xb0ffffff);

				}
				else{
					// 0xffffff has zero alpha, so the mask is transparent, whereas 0xb0ffffff is
					// white at 176 / 255, about 69% opacity.
					maskView.setBackgroundColor(0xffffff);
				}

			} else {
				durationBar.setVisibility(INVISIBLE);
				if(singleMode){
					checkButton.setVisibility(INVISIBLE);
				}
				else{
					checkButton.setVisibility(VISIBLE);
				}
				maskView.setBackgroundColor(0xffffff);
			}

			if (selectMode) {
				checkButton.setImage(R.drawable.pic_checked);
			} else {
				checkButton.setImage(0);
			}
			String str = "";
			if (selectMode) {
				str = "" + data.selectIndex;
			}
			checkButton.setText(str);
			// One-shot repaint after a selection change: cells numbered at or above this photo are
			// redrawn so that shifted numbers show. The flag is cleared first; otherwise the
			// nested updateItem calls would start this pass again without end.
			if (needsRefresh) {
				needsRefresh = false;
				int n = gridView.getChildCount();
				ListItem item;
				ThumbItem thumb;
				for (int i = 0; i < n; i++) {
					item = (ListItem) gridView.getChildAt(i);
					ImageGroup group = item.getGroup();
					if (group == null) {
						continue;
					}
					for (int j = 0; j < group.images.size(); j++) {
						FaceCompositor.PhotoItem photo = group.images.get(j).photo;
						if (photo.selectIndex >= data.selectIndex) {
							thumb = item.getThumb(j);
							if (thumb != null) {
								thumb.updateItem(photo.selected, photo);
							}
						}
					}
				}
			}

			// Reapplies the video shade to every visible cell, so a change to showSelectedShade
			// also reaches cells that were not rebound.
			for (int i = 0, n = gridView.getChildCount(); i < n; i++) {
				ListItem item = (ListItem) gridView.getChildAt(i);
				ImageGroup group = item.getGroup();
				if (group == null) {
					continue;
				}
				for (int j = 0; j < group.images.size(); j++) {
					FaceCompositor.PhotoItem photo = group.images.get(j).photo;
					if (showSelectedShade && photo.video) {
						item.getThumb(j).maskView.setBackgroundColor(0xb0ffffff);
					}
					else{
						item.getThumb(j).maskView.setBackgroundColor(0xffffff);
					}

				}
			}
		}

	}

	/**
	 * 列表Item
	 */
	class ListItem extends RelativeLayout {

		/**
		 * Outer page reference that the separate listener classes use to reach its listener
		 * fields.
		 */
		final MImagePage page = MImagePage.this;

		ImageGroup group;

		private RelativeLayout titleBar;
		private LinearLayout rowLayout;
		/**
		 * One cell per column; bind rebuilds them when the column count has changed since they
		 * were created.
		 */
		ThumbItem[] thumbs;
		/**
		 * 标题文字
		 */
		private TextView titleText;
		private TextView subtitleText;
		/**
		 * 全选图标
		 */
		private IconButton selectButton;
		private TextView countText; // 数量文字

		/**
		 * Position this row was last bound to, or -1 before the first bind.
		 */
		private int boundIndex = -1;
		boolean longPressed = false;
		private OnLongClickListener longClickListener = new ThumbLongClickListener(this);
		private OnClickListener thumbClickListener = new ThumbClickListener(this);

		public ListItem(Context context) {
			super(context);
			initItem(context);
		}

		/**
		 * Builds one equal-weight cell per column in rowLayout. singleMode at creation time
		 * decides the click wiring: in single mode the whole cell takes clicks, otherwise the
		 * check button and the thumbnail each take them.
		 */
		private void createThumbs(Context context) {
			thumbs = new ThumbItem[columns];
			LinearLayout.LayoutParams lp = null;
			ThumbItem item = null;
			for (int i = 0; i < thumbs.length; i++) {
				lp = new LinearLayout.LayoutParams(thumbSize, thumbSize);
				lp.weight = 1;
				if (i != 0) {
					lp.leftMargin = CommonUtils.scaleWidth(thumbMargin);
				}
				if (i == thumbs.length - 1) {
					lp.leftMargin = CommonUtils.scaleWidth(thumbMargin) + 1;
				}
				item = new ThumbItem(context);
				rowLayout.addView(item, lp);
				if (singleMode) {
					item.setOnClickListener(thumbClickListener);
				} else {
					item.checkButton.setOnClickListener(thumbClickListener);
					item.thumb.setOnClickListener(thumbClickListener);
				}

				thumbs[i] = item;
			}
		}

		/**
		 * Lays out the photo row and a title bar over it with title, subtitle, count and a
		 * select-all button; the count and the button share the bar's right edge.
		 */
		public void initItem(Context context) {
			LayoutParams lp;
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			lp.addRule(CENTER_HORIZONTAL);
			lp.bottomMargin = CommonUtils.scaleBaseWidth(thumbMargin);
			rowLayout = new LinearLayout(context);
			addView(rowLayout, lp);

			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.topMargin = CommonUtils.scaleWidth(40);
			lp.bottomMargin = CommonUtils.scaleWidth(20);
			titleBar = new RelativeLayout(context);
			addView(titleBar, lp);

			LayoutParams iconLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			iconLayout.addRule(RelativeLayout.CENTER_VERTICAL);
			iconLayout.bottomMargin = CommonUtils.scaleWidth(20);
			iconLayout.leftMargin = CommonUtils.scaleWidth(20);
			titleText = new TextView(context);
			titleBar.addView(titleText, iconLayout);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			titleText.setTextColor(0xff888888);
			titleText.setId(R.id.mimagepage_titletext_id);

			iconLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			iconLayout.addRule(RelativeLayout.CENTER_VERTICAL);
			iconLayout.addRule(RelativeLayout.RIGHT_OF, titleText.getId());
			iconLayout.leftMargin = CommonUtils.scaleWidth(5);
			iconLayout.bottomMargin = CommonUtils.scaleWidth(10);
			subtitleText = new TextView(context);
			titleBar.addView(subtitleText, iconLayout);
			subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			subtitleText.setTextColor(0xff888888);


			iconLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			iconLayout.addRule(RelativeLayout.CENTER_VERTICAL);
			iconLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			iconLayout.rightMargin = CommonUtils.scaleBaseWidth(5);
			iconLayout.bottomMargin = CommonUtils.scaleBaseWidth(10);
			countText = new TextView(context);
			titleBar.addView(countText, iconLayout);
			countText.setTextSize(14);
			countText.setTextColor(0xff797980);


			iconLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, CommonUtils.scaleBaseWidth(50));
			iconLayout.addRule(RelativeLayout.CENTER_VERTICAL);
			iconLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			iconLayout.rightMargin = CommonUtils.scaleBaseWidth(5);
			iconLayout.bottomMargin = CommonUtils.scaleBaseWidth(10);
			selectButton = new IconButton(context);
			selectButton.setButtonImage(R.drawable.main_sel_all_normal,R.drawable.main_sel_all_hover);
			titleBar.addView(selectButton, iconLayout);
			selectButton.setOnClickListener(clickListener);
			selectButton.setVisibility(GONE);


			createThumbs(context);

			if(CommonUtils.hasBaseWidth() && CircleConfig.circleType == 5){
				titleText.setTextColor(CommonUtils.getAccentColor());
				subtitleText.setTextColor(CommonUtils.getAccentColor());
				countText.setTextColor(CommonUtils.getAccentColor());
			}

		}

		public ImageGroup getGroup() {
			return group;
		}

		private OnClickListener clickListener = new GroupSelectListener(this);

		/**
		 * The select-all button and the count occupy the same spot, so exactly one of them is
		 * visible.
		 */
		public void setSelectMode(boolean multiSelect) {
			selectButton.setVisibility(multiSelect ? VISIBLE : GONE);
			countText.setVisibility(multiSelect ? GONE : VISIBLE);
		}

		/**
		 * Skips all work when this view is already bound to the same position.
		 */
		public void bind(ImageGroup tag, int position) {
			if (boundIndex == position) {
				return;
			}
			boundIndex = position;
			// Rebuilds the cells when the column count has changed since they were made, for
			// example after a width change.
			if (thumbs.length != columns) {
				rowLayout.removeAllViews();
				createThumbs(getContext());
			}
			group = tag;
			ThumbItem item;
			// In a photo row, cells beyond the group's size are made INVISIBLE, not GONE, so they
			// keep their space and the other cells keep their width.
			if (tag.type == 1) {
				titleBar.setVisibility(GONE);
				rowLayout.setVisibility(VISIBLE);

				for (int i = 0; i < thumbs.length; i++) {
					item = thumbs[i];
					if (i < tag.images.size()) {
						ImageEntry entry = tag.images.get(i);
						loadThumb(item, entry);
						FaceCompositor.PhotoItem photo = entry.photo;
						item.updateItem(photo.selected, photo);
						item.clearImage(entry.photo.video);
						item.setVisibility(VISIBLE);
					} else {
						item.setVisibility(INVISIBLE);
					}
				}
			} else if (tag.type == 2) {
				titleBar.setVisibility(VISIBLE);
				rowLayout.setVisibility(GONE);
				titleText.setText(tag.title);
				countText.setText(tag.count + "张");
				if (tag.note != null) {
					subtitleText.setText(tag.note);
				}
			}
		}

		/**
		 * Returns null for an index outside this row's cells.
		 */
		public ThumbItem getThumb(int index) {
			if (index >= 0 && index < thumbs.length) {

				return thumbs[index];
			}
			return null;
		}

		public void onShown() {
		}
	}

	/**
	 * UI线程消息与Runnable桥接
	 */
	private class MessageUpdater implements Runnable {


		public String message;

		@Override
		public void run() {
			// Does nothing until a message has been set and while no dialog exists.
			if (message != null && progressDialog != null) {
				progressDialog.setMessage(message);
			}
		}
	}

	/**
	 * Loads the file path with Glide into the cell, cropped to fill it. Videos cache only the
	 * transformed result (RESULT); photos are decoded as bitmaps, fade in, and cache both source
	 * and result (ALL).
	 */
	private void loadThumb(ThumbItem thumb, ImageEntry entry) {
		if (thumb == null || entry == null || thumb.getImageView() == null) {
			return;
		}

		if (entry.photo.video) {
			Glide.with(getContext())
					.load(entry.photo.path)
					.centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.into(thumb.getImageView());
		} else {
			Glide.with(getContext())
					.load(entry.photo.path)
					.asBitmap()
					.animate(android.R.anim.fade_in)
					.centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(thumb.getImageView());
		}


	}

	private boolean cancelled = false;


	boolean destroyed = false;

	/**
	 * Creates the grid with its adapter, a transparent selector so taps show no highlight, extra
	 * bottom padding, and a scroll listener that takes this page.
	 */
	private void initViews(Context context) {
		adapter = new GridAdapter();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		gridView = new GridView(context);
		gridView.setVerticalFadingEdgeEnabled(false);
		gridView.setAdapter(adapter);

		ColorDrawable d = new ColorDrawable();
		d.setAlpha(0);
		gridView.setSelector(d);
		gridView.setCacheColorHint(0xf0f0f0);
		gridView.setPadding(0, 0, 0, CommonUtils.scaleBaseWidth(100));
		addView(gridView, lp);
		gridView.setOnScrollListener(new GridScrollListener(this));



	}

	/**
	 * Resets the page for a new list and dismisses any open dialog. It copies the items into
	 * selectedItems and sets each one's position to its index (the third item gets 2), then starts
	 * LoadImagesRunnable on a new thread. items must not be null, because its size is read here.
	 */
	public void loadImages(ArrayList<FaceCompositor.PhotoItem> items, boolean exclusive, int type) {
		loading = false;
		this.exclusive = exclusive;
		destroyed = false;
		folderPaths = null;
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		this.items = items;
		selectedItems = new FaceCompositor.PhotoItem[this.items.size()];
		for (int i = 0; i < this.items.size(); i++) {
			selectedItems[i] = this.items.get(i);
			selectedItems[i].position = i;
		}
		new Thread(new LoadImagesRunnable(this, items, type)).start();

	}


	/**
	 * One position per ImageGroup, each drawn by a recycled ListItem.
	 */
	class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imageGroups.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = new ListItem(getContext());
			}

			ListItem item = (ListItem) convertView;
			// The mode is applied on every call because a recycled row may still carry the mode
			// from an earlier bind.
			item.setSelectMode(mode == 2);
			item.bind(imageGroups.get(position), position);
			if (position == 0) {
				item.onShown();
			}
			return convertView;

		}
	}

	/**
	 * Returns null for a null list. Type 2 packs photos, in order, into type 1 rows of columns
	 * entries each; for example, 7 photos with 3 columns give rows of 3, 3 and 1.
	 */
	ArrayList<ImageGroup> groupImages(ArrayList<FaceCompositor.PhotoItem> photos, int type) {
		if (photos == null) {
			return null;
		}

		ArrayList<ImageGroup> groups = new ArrayList<ImageGroup>();
		final FaceCompositor.PhotoItem[] arr = photos.toArray(new FaceCompositor.PhotoItem[photos.size()]);

		int j = 0;
		int m = arr.length;
		FaceCompositor.PhotoItem photo = null;
		if (type == 2) {
			ImageGroup summary = new ImageGroup();
			while (j < arr.length) {
				ImageGroup group = new ImageGroup();
				group.type = 1;
				groups.add(group);

				ImageEntry entry;
				// The outer loop runs only while photos remain, so each row created gets at least
				// one photo.
				for (int k = 0; k < columns; k++) {
					if (j < m) {
						photo = arr[j++];
						entry = new ImageEntry();
						entry.photo = photo;
						group.images.add(entry);
					}
				}
			}

			return groups;
		}



		if (type == 1) {
			ArrayList<ImageGroup> localGroups = new ArrayList<ImageGroup>();
			HashMap<Date, ArrayList<FaceCompositor.PhotoItem>> secondLevelMap = new HashMap<Date, ArrayList<FaceCompositor.PhotoItem>>();
			Date todayDate = new Date();
			ArrayList<FaceCompositor.PhotoItem> images = new ArrayList<FaceCompositor.PhotoItem>();
			while (j < arr.length) {
				photo = arr[j++];
				images.add(photo);
			}
		}
		return groups;
	}
}
