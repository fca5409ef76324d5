/*
 * Shows videos as a horizontal strip of thumbnail cells, one per second, with a centered marker
 * icon and a time label; the user scrolls to a time and selects split icons. setVideoInfoList must
 * be called first: it sums clip durations, sizes the cells, builds the cell list and creates the
 * views. Once the view has a size, onSizeChanged feeds the cells to a BitmapLoader. Decoded
 * bitmaps come back through ThumbnailLoadCallback, BitmapCache saves them, and
 * ThumbnailReadyListener rebinds the matching cell. The helper classes in this package use this
 * layout's package-private fields as shared state.
 */
package com.elnenor.videosupportlibs.videosplit.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.videosupportlibs.BaseVideoInfo;
import com.elnenor.videosupportlibs.ProcessMode;
import com.elnenor.videosupportlibs.R;
import com.elnenor.videosupportlibs.bitmap.BitmapLoader;
import com.elnenor.videosupportlibs.bitmap.BitmapLoader.BitmapRequest;
import com.elnenor.videosupportlibs.utils.ThumbnailFiles;
import com.elnenor.videosupportlibs.utils.TimeFormatter;
import com.elnenor.videosupportlibs.videosplit.BitmapCache;
import com.elnenor.videosupportlibs.videosplit.HeadFooterEnableAdapter;
import com.elnenor.videosupportlibs.videosplit.OnItemSelectedListener;
import com.elnenor.videosupportlibs.videosplit.Segment;
import com.elnenor.videosupportlibs.videosplit.config.CompactSplitConfig;
import com.elnenor.videosupportlibs.videosplit.config.SplitConfig;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoSplitLayout extends FrameLayout
{
	/**
	 * One entry of the strip: a thumbnail request plus its display width, whether it is a padding
	 * edge or a split point, a time, and whether its icon is selected.
	 */
	class SplitFrame extends BitmapRequest
	{
		public SplitFrame(int index, int width)
		{
			this.index = index;
			this.displayWidth = width;
		}

		private int displayWidth;
		private boolean isEdge;
		private boolean isSplitPoint;
		private long index;
		private long timeMs;
		boolean selected;
	}

	protected int frameCount;
	protected int cellWidth;
	protected int cellHeight;
	protected int margin;
	protected int iconWidth;
	protected long totalDuration;
	protected int totalWidth;
	protected RecyclerView recyclerView;
	/**
	 * Holds every frame in order; the adapter is built from this list, and bound positions index
	 * into it.
	 */
	List<SplitFrame> cells = new ArrayList<>();
	/**
	 * True while the strip's position comes from the user; a drag past the touch slop sets it, and
	 * setScrollByUser sets it from outside.
	 */
	boolean scrollByUser = true;
	boolean noSelection = true;
	private ImageView centerIcon;
	private Context context;
	//默认帧间隔
	private long frameIntervalMs;
	SplitAdapter adapter;
	private List<BaseVideoInfo> videoInfos = new ArrayList<>();
	private BitmapLoader thumbnailLoader;
	/**
	 * Maps each saved thumbnail file path to the request it came from, so ThumbnailReadyListener
	 * can find the cell once the cache reports the file ready.
	 */
	Map<String, BitmapRequest> thumbnailPaths = new HashMap<>();
	private BitmapCache thumbnailCache;
	private List<Integer> frameIndexes = new ArrayList<>();
	SplitLayoutCallback callback;
	long pendingTime;
	/**
	 * Adapter position of the selected split icon, or -1 when none is selected.
	 */
	int selectedPosition = -1;
	long currentTime;
	/**
	 * Pixel width of the last real cell, taken from the first clip's leftover milliseconds or from
	 * a width stored in its extras.
	 */
	int lastCellWidth;
	/**
	 * Footer width; it starts equal to startPadding and is recomputed once the last cell is laid
	 * out.
	 */
	int endPadding;
	private int startPadding;
	OnItemSelectedListener scrollListener;
	SplitIcon selectedIcon;
	boolean pendingScroll;
	int scrollOffset;
	int scrollX;
	LinearLayoutManager layoutManager;
	View lastItemView;
	/**
	 * Set while an item animation that adjusts scrolling runs; SplitItemAnimator sets it and
	 * clears it when an add or remove finishes.
	 */
	boolean animating;
	private DefaultItemAnimator itemAnimator;
	boolean realigning;

	public interface SplitLayoutCallback
	{
		void onTimeChanged(long time);
		void onScrollEdge(boolean start);
		void onCellsChanged(boolean hasCell, boolean hasSelection);
		void onPositionChanged(boolean scrollByUser, boolean selectedTime, long time, boolean canScrollRight);
		void onAddFinished(boolean hasFrames);
		void onItemSelectChanged(boolean selected);

		void onScrollStopped();
	}

	TextView timeText;

	/**
	 * Collects every split-point cell in list order, pairing its position in cells with its time.
	 */
	public List<Segment> getSplitTime()
	{
		List<Segment> splits = new ArrayList<>();
		for(SplitFrame frame : cells)
		{
			if(frame.isSplitPoint)
			{
				splits.add(new Segment(cells.indexOf(frame), frame.timeMs));
			}
		}
		return splits;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// A zero width or height means the view has no size yet, so no thumbnails are requested.
		if(w != 0 && h != 0)
		{
			List<SplitFrame> thumbCells = new ArrayList<>();
			thumbCells.addAll(cells);
			// With at least two entries, the first and last are left out of the load; a shorter
			// list is loaded unchanged.
			if(thumbCells.size() > 1)
			{
				thumbCells.remove(0);
				thumbCells.remove(thumbCells.size() - 1);
			}
			loadThumbnails(thumbCells);
		}
	}

	public void setScrollByUser(boolean scrollByUser)
	{
		this.scrollByUser = scrollByUser;
	}

	public void setSplitLayoutCallback(SplitLayoutCallback callback)
	{
		this.callback = callback;
	}

	/**
	 * Must run before any view exists. It computes totals from the clips, then reloadCells and
	 * initViews build the cell list and the RecyclerView.
	 */
	public void setVideoInfoList(List<? extends BaseVideoInfo> video1)
	{
		videoInfos.clear();
		videoInfos.addAll(video1);

		totalDuration = 0;
		frameCount = 0;
		Iterator<? extends BaseVideoInfo> iterator = video1.iterator();
		while(iterator.hasNext())
		{
			BaseVideoInfo next = iterator.next();
			long videoTime = next.getClipEndTime() - next.getClipStartTime();
			totalDuration += videoTime;
			// Each clip gets one cell per started interval: a 2500 ms clip with a 1000 ms interval
			// gives ceil(2.5) = 3 cells.
			int i = (int)Math.ceil(videoTime * 1.00f / frameIntervalMs);
			next.mFramesToLoad = i;
			frameCount += i;
		}
		if(video1.size() > 0)
			firstInfo = video1.get(0);

		// The last cell is cut to the leftover part of a second in the first clip: 12400 ms gives
		// 400/1000 of cellWidth; a whole number of seconds keeps a full cell.
		if(firstInfo.getClipTime() % 1000 == 0)
		{
			lastCellWidth = cellWidth;
		}
		else
		{
			lastCellWidth = (int)((firstInfo.getClipTime() % 1000) * 1.0f / 1000 * cellWidth);
		}
		endPadding = startPadding;
		// Strip length counts every cell at full width except the last: 3 cells of width 91 with a
		// last width of 36 gives 2 * 91 + 36 = 218.
		totalWidth = (frameCount - 1) * cellWidth + lastCellWidth;
		reloadCells();
		initViews();
	}

	/**
	 * Fixed dp sizes converted to pixels. startPadding is half of screen width minus margin, which
	 * puts the first cell's start near the screen's horizontal middle.
	 */
	private void initDimens()
	{
		frameIntervalMs = 1000;
		cellHeight = ScreenUtils.dp(181);
		cellWidth = ScreenUtils.dp(91);
		margin = ScreenUtils.dp(10);
		iconWidth = ScreenUtils.dp(92);
		startPadding = (ScreenUtils.screenWidth - margin) / 2;
	}

	BaseVideoInfo firstInfo;
	private SplitConfig config;

	public VideoSplitLayout(Context context)
	{
		this(context, new CompactSplitConfig(context));
	}

	/**
	 * The config supplies the gap passed to the scroll listener and the title used for thumbnail
	 * file names.
	 */
	public VideoSplitLayout(Context context, SplitConfig config)
	{
		super(context);

		this.config = config;
		this.context = context;
		initDimens();
		initThumbnailCache();
	}

	private void initThumbnailCache()
	{
		thumbnailCache = new BitmapCache();
		thumbnailCache.setListener(thumbnailListener);
	}

	/**
	 * Field initialisers run before the constructor body, so this listener already exists when
	 * initThumbnailCache registers it.
	 */
	private BitmapCache.CacheListener thumbnailListener = new ThumbnailReadyListener(this);

	private void reloadCells()
	{
		cells.clear();
		createCells(videoInfos);
	}

	private void initViews()
	{
		// The subclass records where a touch starts and turns on scrollByUser once the finger
		// moves past the touch slop. It reports currentTime to the callback on each move and on
		// release.
		recyclerView = new RecyclerView(context)
		{
			private float downX;
			@Override
			public boolean onTouchEvent(MotionEvent e)
			{
				boolean b = super.onTouchEvent(e);
				int action = e.getActionMasked();
				switch(action)
				{
					case MotionEvent.ACTION_DOWN:
						downX = e.getX();
						// Returning true claims the gesture, so the later MOVE and UP events
						// arrive here.
						return true;
					case MotionEvent.ACTION_MOVE:
						if(Math.abs(e.getX() - downX) >= ViewConfiguration.get(VideoSplitLayout.this.context).getScaledTouchSlop()) scrollByUser = true;
						//继续执行 ACTION_UP 的回调
					case MotionEvent.ACTION_UP:
						if(callback != null)
							callback.onTimeChanged(currentTime);
						break;
					case MotionEvent.ACTION_CANCEL:
						break;
				}
				return b;
			}

			// Returning false without calling super turns off flinging, so the strip stops when
			// the finger lifts.
			@Override
			public boolean fling(int velocityX, int velocityY)
			{
				return false;
			}
		};
		layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHorizontalScrollBarEnabled(false);

		itemAnimator = new SplitItemAnimator(this);
		recyclerView.setItemAnimator(itemAnimator);

		recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp(264), Gravity.BOTTOM);
		recyclerView.setLayoutParams(layoutParams);
		addView(recyclerView);
		((LinearLayoutManager)recyclerView.getLayoutManager()).setStackFromEnd(true);
		adapter = new SplitAdapter(context, cells);
		recyclerView.setAdapter(adapter);
		// The listener measures time against totalWidth and the first clip's duration, so
		// setVideoInfoList must already have computed both.
		scrollListener = new SplitScrollListener(this,totalWidth, firstInfo.getClipTime(), config.gap);
		recyclerView.addOnScrollListener(scrollListener);

		//滚动到第一个位置
		recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToStartListener(this));

		centerIcon = new ImageView(context);
		centerIcon.setScaleType(ImageView.ScaleType.CENTER);
		LayoutParams centerIconParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		centerIconParam.bottomMargin = ScreenUtils.dp(83);
		centerIcon.setLayoutParams(centerIconParam);
		addView(centerIcon);
		centerIcon.setImageResource(R.drawable.video_split_tool);

		timeText = new TextView(context);
		LayoutParams timeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		timeParams.bottomMargin = ScreenUtils.dp(25);
		timeText.setLayoutParams(timeParams);
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		timeText.setTextColor(0xffffffff);
		String timeStr = TimeFormatter.format(0);
		timeText.setText(timeStr);
		addView(timeText);
	}

	/**
	 * Binds frames to padding edges at both ends, to split icons, and to thumbnail cells; the
	 * first and last real cells align their image to one side.
	 */
	class SplitAdapter extends HeadFooterEnableAdapter<SplitFrame>
	{

		public SplitAdapter(Context context, List<SplitFrame> items)
		{
			super(context, items);
		}

		@Override
		protected HeadFooterEnableAdapter.ViewHolder createCustomViewHolder(int viewType)
		{
			View testView = null;
			// Type 2 is a split icon, type 3 the first or last real cell, and type 4 any other
			// cell, which starts with a filled background.
			if(viewType == 2)
			{
				testView = new SplitIcon(VideoSplitLayout.this.context);
				testView.setLayoutParams(new RecyclerView.LayoutParams(iconWidth, cellHeight));
			}
			else if(viewType == 3)
			{
				testView = new VideoSplitCell(VideoSplitLayout.this.context);
				testView.setLayoutParams(new RecyclerView.LayoutParams(cellWidth, FrameLayout.LayoutParams.MATCH_PARENT));
			}
			else if(viewType == 4)
			{
				testView = new VideoSplitCell(VideoSplitLayout.this.context);
				((VideoSplitCell)testView).setImgBackgroundColor(0xff222222);
				testView.setLayoutParams(new RecyclerView.LayoutParams(cellWidth, FrameLayout.LayoutParams.MATCH_PARENT));
			}
			return new HeadFooterEnableAdapter.ViewHolder(testView);
		}

		@Override
		protected void initItemSizes()
		{
			// Wraps the frames in an edge entry at each end; the head and foot widths are the
			// start and end padding.
			headWidth = startPadding;
			SplitFrame head = new SplitFrame(0, cellWidth);
			head.isEdge = true;
			items.add(0, head);
			footWidth = endPadding;
			// The tail's index is taken after the head is inserted, so with 10 frames it is 10.
			SplitFrame tail = new SplitFrame(items.size() - 1, cellWidth);
			tail.isEdge = true;
			items.add(tail);
			itemHeight = cellHeight;
		}

		@Override
		public int getItemViewType(int position)
		{
			// Order matters: position 0 and the last position are edges even if flagged otherwise,
			// and a split point outranks the first-cell and last-cell check.
			SplitFrame item = items.get(position);
			if(position == 0)
			{
				return 0;
			}
			else if(position == items.size() - 1)
			{
				return 1;
			}
			else if(item.isSplitPoint)
			{
				return 2;
			}
			else if(position == 1 || position == items.size() - 2)
			{
				return 3;
			}
			return 4;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			View itemView = holder.itemView;
			SplitFrame item = items.get(position);
			// For a thumbnail cell, width and style come from the frame's extras when present,
			// otherwise from cellWidth. The first cell aligns left; the last aligns right and
			// keeps lastCellWidth.
			if(!item.isEdge && !item.isSplitPoint)
			{
				VideoSplitCell cell = ((VideoSplitCell)itemView);

				HashMap<String, Object> map = item.extras;
				VideoSplitCell.LayoutStyle style = null;
				if(map.containsKey("layoutKey"))
				{
					style = (VideoSplitCell.LayoutStyle)map.get("layoutKey");
				}
				int width = -1;
				if(map.containsKey("widthKey"))
				{
					width = (int)map.get("widthKey");
				}
				//第一个位置和最后一个位置LayoutStyle不同。
				if(position == 1)
				{
					if(width == -1) width = cellWidth;
					style = VideoSplitCell.LayoutStyle.ALIGN_LEFT;
					cell.getLayoutParams().width = width;
				}
				else if(position == items.size() - 2)
				{
					// For the last cell, a width from the extras, when set, replaces lastCellWidth
					// for later binds.
					lastCellWidth = width == -1 ? lastCellWidth : width;
					style = VideoSplitCell.LayoutStyle.ALIGN_RIGHT;
				}
				else
				{
					if(width == -1) width = cellWidth;
					style = VideoSplitCell.LayoutStyle.NORMAL;
					cell.getLayoutParams().width = width;
				}

				// With a saved file, the cell is laid out and Glide loads the image; without one,
				// it shows the fixed background color and no bitmap.
				boolean exists = ThumbnailFiles.exists(item.thumbnailPath);
				if(exists)
				{
					if(position == 1)
					{
						width = cell.layoutCell(VideoSplitCell.LayoutStyle.ALIGN_LEFT, cellWidth, 0);
					}
					else if(position == items.size() - 2)
					{
						cell.getLayoutParams().width = lastCellWidth;
						// The last cell is sized to lastCellWidth and laid out against the first
						// clip's full time.
						width = cell.layoutCell(VideoSplitCell.LayoutStyle.ALIGN_RIGHT, lastCellWidth, firstInfo.getClipTime());
						cell.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
						{
							@Override
							public void onGlobalLayout()
							{
								// Waits until the footer view has been bound; the listener stays
								// registered until then.
								if(lastItemView != null)
								{
									//重新更新边距
									endPadding = (ScreenUtils.screenWidth - margin) / 2 - cell.getWidth() + lastCellWidth + margin;
									// Example: screen 1080, margin 30, cell width 120 and
									// lastCellWidth 60 give 525 - 120 + 60 + 30 = 495 for the
									// footer.
									lastItemView.getLayoutParams().width = endPadding;
									lastItemView.requestLayout();
									cell.getViewTreeObserver().removeOnGlobalLayoutListener(this);
								}
							}
						});
					}
					else
					{
						width = cell.layoutCell(style, width, item.positionMs);
					}

					cell.setImgBackgroundColor(0);
					Glide.with(VideoSplitLayout.this.context).load(item.thumbnailPath).override(cellWidth, cellHeight).into(cell.thumbnail);
					// A returned width other than -1 is stored on the frame at this position.
					if(width != -1)
					{
						SplitFrame splitFrame = cells.get(position);
						splitFrame.displayWidth = width;
					}
				}
				else
				{
					cell.setImgBackgroundColor(0xff222222);
					cell.thumbnail.setImageBitmap(null);
					cell.layoutCell(style, width, item.positionMs);
				}
			}
			else if(item.isSplitPoint)
			{
				final SplitIcon icon = (SplitIcon)itemView;
				if(item.selected)
					icon.setSelected(true);
				else
					icon.setSelected(false);
				// The icon fades in over 100 ms on every bind.
				ObjectAnimator alpha = ObjectAnimator.ofFloat(icon, View.ALPHA, 0f, 1f);
				alpha.setDuration(100);
				alpha.start();
				icon.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Clicking an unselected icon selects it and deselects the earlier one, in
						// both its view and its frame. Clicking a selected icon clears the
						// selection. The callback receives the new state.
						boolean selected = v.isSelected();
						if(!selected)
						{
							selectedIcon = icon;
							v.setSelected(true);
							if(selectedPosition != position && selectedPosition != -1)
							{
								View selectedView = recyclerView.getLayoutManager().findViewByPosition(selectedPosition);
								if(selectedView != null)
								{
									selectedView.setSelected(false);
								}
								items.get(selectedPosition).selected = false;
							}
							// Reads the clicked view's current position from the layout manager,
							// not the position it was bound at.
							selectedPosition = layoutManager.getPosition(v);
							noSelection = false;
						}
						else
						{
							selectedPosition = -1;
							v.setSelected(false);
							noSelection = true;
						}
						item.selected = v.isSelected();
						if(callback != null)
							callback.onItemSelectChanged(!selected);
					}
				});
			}
			else if(itemView instanceof VideoSplitCell)
			{
				// An edge-flagged frame shown in a thumbnail cell gets a cleared image and normal
				// layout. At the first or last real position, it takes that position's alignment.
				VideoSplitCell cell = ((VideoSplitCell)itemView);
				cell.thumbnail.setImageBitmap(null);
				cell.setNormalLayoutStyle();
				if(position == 1)
				{
					cell.layoutCell(VideoSplitCell.LayoutStyle.ALIGN_LEFT, cellWidth, 0);
				}
				else if(position == items.size() - 2)
				{
					cell.layoutCell(VideoSplitCell.LayoutStyle.ALIGN_RIGHT, cellWidth, firstInfo.getClipTime());
				}
			}
			else if(position == items.size() - 1)
			{
				// The footer view is kept so the last cell's layout listener can resize it to
				// endPadding.
				lastItemView = itemView;
			}
		}
	}

	/**
	 * Appends one frame per interval for each clip to cells and also returns them. Frame numbers
	 * count from 1 across all clips, listIndex counts from 0, and positionMs restarts at 0 for
	 * each clip.
	 */
	private List<BitmapRequest> createCells(List<? extends BaseVideoInfo> videoInfos)
	{
		List<BitmapRequest> frames = new ArrayList<>();
		int frameIndex = 0;
		for(int index = 0; index < videoInfos.size(); index++)
		{
			BaseVideoInfo videoInfo = videoInfos.get(index);
			long clipDuration = videoInfo.getVideoTime(ProcessMode.SPLIT);
			int frames1 = videoInfo.mFramesToLoad;
			for(int i = 0; i < frames1; i++)
			{
				frameIndex++;
				SplitFrame frame = new SplitFrame(frameIndex, cellWidth);
				frame.duration = clipDuration;
				frame.videoPath = videoInfo.getVideoPath(ProcessMode.SPLIT);
				frame.listIndex = frames.size();
				frame.frameNumber = frameIndex;
				frame.width = cellWidth;
				frame.height = cellHeight;
				// Time within its clip, one second apart and capped at the clip length: the third
				// frame of a 2500 ms clip gets 2000 ms.
				frame.positionMs = 1000L * i > clipDuration ? clipDuration : 1000L * i;
				frames.add(frame);
				cells.add(frame);
			}
		}
		return frames;
	}

	/**
	 * The first call builds the loader with these cells and a ThumbnailLoadCallback; later calls
	 * hand the new cells to the existing loader. It is started in both cases.
	 */
	private void loadThumbnails(List<? extends BitmapRequest> thumbnailCells)
	{
		if(thumbnailLoader == null)
		{
			thumbnailLoader = new BitmapLoader(5, thumbnailCells, new ThumbnailLoadCallback(this));
		}
		else
		{
			thumbnailLoader.load(thumbnailCells);
		}
		thumbnailLoader.start(false);
	}

	/**
	 * Gives each decoded bitmap a new file path, saves it through the cache, and records the path
	 * against its request for ThumbnailReadyListener. A null bitmap is ignored.
	 */
	final void onThumbnailLoaded(final BitmapRequest item, final Bitmap bitmap, final boolean post)
	{
		if(bitmap != null)
		{
			String path = ThumbnailFiles.newPath(config.title);
			item.thumbnailPath = path;
			//保存图片文件
			thumbnailCache.save(path, bitmap, post);
			thumbnailPaths.put(path, item);
		}
	}
}
