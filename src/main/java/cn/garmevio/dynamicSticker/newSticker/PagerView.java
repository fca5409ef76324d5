/*
 * Shows one label group of stickers as a five-column vertical grid inside a FrameLayout, and
 * forwards taps and state changes to an OnItemStateCallback. Init copies the label's list and then
 * builds the RecyclerView, so the decoration, loading drawable, pool and shape id setters only
 * take effect if called before Init. The view's tag must already hold an Integer group index,
 * because both initUI and onScrollToIndex read it. The nested adapter picks each cell's displayed
 * state from the item's style or from any download record kept by StickerDownloadManager. On a tap
 * it starts a download or unlock flow, reports a repeat, or selects the item. The ItemDataObserver
 * methods let outside code push selection, single-item refreshes and scrolling into the page.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.garmevio.camera3.util.PercentUtil;
import cn.garmevio.dynamicSticker.newSticker.callback.ItemDataObserver;
import cn.garmevio.dynamicSticker.v2.StickerDownloadManager;
import cn.garmevio.dynamicSticker.v2.StickerDownloadStateInfo;
import cn.garmevio.resource.LimitRes;
import cn.garmevio.resource.LimitResMgr;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.LockResMgr2;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.resource.VideoStickerResMgr2;
import cn.garmevio.resource.VideoStickerResRedDotMgr2;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.OnAnimationClickListener;
import cn.garmevio.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

public class PagerView extends FrameLayout implements ItemDataObserver
{
	private static final String TAG = "bbb";
	protected RecyclerView mRecyclerView;
	protected ResAdapter mResAdapter;
	protected GridLayoutManager mLayoutMgr;
	protected ArrayList<StickerInfo> resList;
	protected ResDecoration mItemDecoration;
	/**
	 * -1 means nothing selected; the same value is used for mShapeSelectId.
	 */
	protected int mSelectedId = -1;
	protected int mShapeSelectId = -1;
	protected int mCurrentSelGroupIndex;
	protected RecyclerView.RecycledViewPool mRecycledViewPool;
	protected Drawable mStickerItemLoadingDrawable;

	protected StickerLabelInfo mLabelInfo;
	protected StickerSelectedViewV2.OnItemStateCallback mItemStateCallback;
	public PagerView(@NonNull Context context, StickerLabelInfo info, int selectedId, int currentSelGroupIndex, StickerSelectedViewV2.OnItemStateCallback callback) {
		super(context);
		mLabelInfo = info;
		mSelectedId = selectedId;
		mCurrentSelGroupIndex = currentSelGroupIndex;
		mItemStateCallback = callback;
	}

	public void setShapeSelectId(int shapeSelectId)
	{
		this.mShapeSelectId = shapeSelectId;
	}

	public void setItemDecoration(@NonNull ResDecoration itemDecoration)
	{
		this.mItemDecoration = itemDecoration;
	}

	/**
	 * Only the first non-null drawable is kept, and later calls are ignored; it must be set before
	 * Init, since initUI hands it to the adapter once.
	 */
	public void setStickerItemLoadingDrawable(Drawable stickerItemLoadingDrawable) {
		if(mStickerItemLoadingDrawable == null) {
			mStickerItemLoadingDrawable = stickerItemLoadingDrawable;
		}
	}

	public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
		mRecycledViewPool = recycledViewPool;
	}


	public void Init()
	{
		// initData must run first because initUI passes resList to the adapter; if the label info
		// or its list is null, resList stays null and the grid shows zero items.
		initData(mLabelInfo);
		initUI();
	}

	private void initData(StickerLabelInfo info)
	{
		if(info != null && info.mDatas != null) {
			resList = info.mDatas;
		}
	}

	private void initUI()
	{
		mRecyclerView = new RecyclerView(getContext());
		mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
		LayoutParams FParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(mRecyclerView, FParams);

		mLayoutMgr = new GridLayoutManager(getContext(),5, GridLayoutManager.VERTICAL, false);
		// Returns children to the recycled pool when the layout manager detaches, which matters
		// when several pages share one pool through setRecycledViewPool.
		mLayoutMgr.setRecycleChildrenOnDetach(true);
		mRecyclerView.setLayoutManager(mLayoutMgr);

		mResAdapter = new ResAdapter(getContext(), (Integer) getTag(), resList, mItemStateCallback);
		mResAdapter.setCurrentSelGroupIndex(mCurrentSelGroupIndex);
		mResAdapter.setShapeSelectId(mShapeSelectId);
		mResAdapter.setSelectedId(mSelectedId);
		mResAdapter.setStickerItemLoadingDrawable(mStickerItemLoadingDrawable);
		if(mRecycledViewPool != null) {
			mRecyclerView.setRecycledViewPool(mRecycledViewPool);
		}
		if(mItemDecoration != null)
			mRecyclerView.addItemDecoration(mItemDecoration);

		mRecyclerView.setHasFixedSize(true);
		// A zero change duration makes notifyItemChanged refreshes (download progress, selection)
		// swap in at once instead of cross-fading.
		mRecyclerView.getItemAnimator().setChangeDuration(0);
		mRecyclerView.setAdapter(mResAdapter);
	}

	/**
	 * The loop runs up to the adapter's item count, but getChildAt returns null past the attached
	 * child count, so the null check skips those indexes.
	 */
	public void ClearMemory()
	{
		this.removeAllViews();
		if(this.mResAdapter != null) {
			if(this.mRecyclerView != null){
				int size = mResAdapter.getItemCount();
				for(int i = 0; i < size; i++) {
					View view = mRecyclerView.getChildAt(i);
					if(view != null) {
						RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
						if(holder != null && holder instanceof MyHolder) {
							((MyHolder)holder).RemoveAllView();
						}
					}
				}
			}
			// Dropping the callback, data, drawable and listener stops recycled holders from
			// keeping the page's objects alive.
			this.mResAdapter.mCallback = null;
			this.mResAdapter.mData = null;
			this.mResAdapter.mStickerItemLoadingDrawable = null;
			this.mResAdapter.mOnAnimationClickListener = null;
		}
		if(this.mRecyclerView != null) {
			if (this.mItemDecoration != null) {
				this.mRecyclerView.removeItemDecoration(this.mItemDecoration);
				this.mRecyclerView.setAdapter(null);
			}
		}
		if(this.mRecyclerView != null) {
			this.mRecyclerView.setRecycledViewPool(null);
		}
		this.mRecyclerView = null;
		this.mItemDecoration = null;
		this.mLayoutMgr = null;
		this.resList = null;
		this.mStickerItemLoadingDrawable = null;
		this.mResAdapter = null;
	}

	public static class ResAdapter extends RecyclerView.Adapter
	{
		protected Context mContext;
		protected ArrayList<StickerInfo> mData;
		protected int mSelectedId = -1;
		protected int mShapeSelectId = -1;
		protected int mCurrentSelGroupIndex;
		protected StickerSelectedViewV2.OnItemStateCallback mCallback;
		/**
		 * The page's group index, passed back in every callback and written into download records
		 * so the manager can find this cell.
		 */
		protected int mGroupIndex;
		protected Drawable mStickerItemLoadingDrawable;
		public ResAdapter(Context context, int groupIndex, ArrayList<StickerInfo> res, @NonNull StickerSelectedViewV2.OnItemStateCallback callback)
		{
			mContext = context;
			mData = res;
			mCallback = callback;
			mGroupIndex = groupIndex;
		}

		public void setStickerItemLoadingDrawable(Drawable stickerItemLoadingDrawable) {
			if(mStickerItemLoadingDrawable == null) {
				mStickerItemLoadingDrawable = stickerItemLoadingDrawable;
			}
		}

		/**
		 * Replaces the list without notifying; the caller must trigger a refresh.
		 */
		public void setData(ArrayList<StickerInfo> arr)
		{
			mData = arr;
		}

		public void setSelectedId(int id)
		{
			mSelectedId = id;
		}

		public void setCurrentSelGroupIndex(int id)
		{
			mCurrentSelGroupIndex = id;
		}

		public void setShapeSelectId(int id)
		{
			mShapeSelectId = id;
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			StickerItemView iv = new StickerItemView(parent.getContext());
			// The drawable is applied only when a holder is created, so holders made before it is
			// set never get it.
			iv.setLoadingDrawable(mStickerItemLoadingDrawable);
			LayoutParams lp = new LayoutParams(ShareData.PxToDpi_xhdpi(108), ShareData.PxToDpi_xhdpi(108));
			iv.setLayoutParams(lp);
			return new MyHolder(iv);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
		{
			StickerItemView iv = (StickerItemView)holder.itemView;
			boolean isSelected = false;
			int orginId = -1;
			// The tag stores the bound position, which the click listener reads to find the item
			// and to compare with mTouchPosition.
			iv.setTag(holder.getAdapterPosition());
			StickerInfo info = getItem(holder.getAdapterPosition());
			if(info != null) {
				iv.setHasMusic(info.mHasMusic);
				iv.showTipNew(info.mShowRedPoint);
				orginId = mSelectedId;
				// An item is highlighted when its id matches the selected id or the shape-selected
				// id; for example with mSelectedId 12, an item with id 12 and style 0 is selected.
				if(mSelectedId != -1) {
					isSelected = (info.mId == orginId ? true : false);
				}

				if(mShapeSelectId != -1) {
					boolean isSelected1 = (info.mId == mShapeSelectId ? true : false);
					isSelected = isSelected1 || isSelected;
				}

				// Style 1 items are never drawn as selected, even when their id matches.
				isSelected = (info.getStyle() != 1 && isSelected ? true : false);
				iv.setIsSelected(isSelected);
				iv.setThumb(info.m_thumb, (info.getStyle() == 0 || info.getStyle() == 5) ? true : false);
				StickerDownloadStateInfo downloadStateInfo = StickerDownloadManager.getInstance().checkIsDownload(info.mId);
				// An existing download record overrides the style-based state below.
				if(downloadStateInfo != null) {
					updateDownloadInfo(holder.getAdapterPosition(), downloadStateInfo, info, iv);
				}else {
					iv.setDownloadProgress(0, true);
					// Styles 0, 1, 4 and 5 set a state (1 maps to 5 if limited, 1 if locked, else
					// 2); any other style makes no setState call here.
					switch (info.getStyle()) {
						case 0:
							iv.setState(0);
							break;
						case 1:
							if(info.isLimit()) {
								iv.setState(5);
							}else {
								if(info.isLock()) {
									iv.setState(1);
								}else {
									iv.setState(2);
								}
							}
							break;
						case 4:
							iv.setState(2);
							break;
						case 5:
							// Binding changes the model: a selected style-5 item becomes style 0
							// for good, while an unselected one keeps style 5 and shows state 4.
							if(isSelected) {
								info.setStyle(0);
								iv.setState(0);
							}else {
								info.setStyle(5);
								iv.setState(4);
							}
							break;
					}
				}
				iv.setOnTouchListener(mOnAnimationClickListener);
			}
		}

		@Override
		public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder)
		{
			// Clearing the thumb cache and touch listener keeps a pooled view from holding an
			// image or reacting to taps before it is rebound.
			if(holder instanceof MyHolder) {
				StickerItemView iv = (StickerItemView)((MyHolder)holder).mItemView;
				iv.clearThumbCache();
				iv.setOnTouchListener(null);
			}
			super.onViewRecycled(holder);
		}

		@Override
		public int getItemCount()
		{
			return mData != null ? mData.size() : 0;
		}

		public StickerInfo getItem(int pos)
		{
			// Returns null when the list is null or pos is at or past its size, so bind and click
			// code skip such positions.
			return mData != null && mData.size() > pos ? mData.get(pos) : null;
		}

		/**
		 * Set on touch and on release; a click counts only when the view's tag still equals it, so
		 * a press that began on a different bound position is ignored.
		 */
		protected int mTouchPosition;
		protected OnAnimationClickListener mOnAnimationClickListener = new OnAnimationClickListener() {
			@Override
			public void onAnimationClick(View v) {
				if(v instanceof StickerItemView) {
					int pos = (int)v.getTag();
					if(pos == mTouchPosition) {
						StickerInfo info = getItem(pos);
						if(info != null) {
							if(info.m_ex != null) {
								VideoStickerRes res = (VideoStickerRes) info.m_ex;
								// The red dot is cleared in memory and recorded through
								// VideoStickerResRedDotMgr2 on the first tap.
								if(info.mShowRedPoint) {
									info.mShowRedPoint = false;
									VideoStickerResRedDotMgr2.getInstance().markResFlag(mContext, info.mId);
								}
								checkTrackLink(mContext, res);
								StickerSelectedViewV2.clickBusinessTrack(mContext, info.mId);
								// Tapping the already selected item only reports a repeat and does
								// not select it again or start a download.
								if(info.mId == mSelectedId) {
									if(mCallback != null) {
										mCallback.onItemClickRepeatSticker(mGroupIndex, pos, res);
									}
								}else {
									StickerDownloadStateInfo downloadStateInfo = StickerDownloadManager.getInstance().checkIsDownload(info.mId);
									// While a download record exists, a tap only refreshes the
									// cell's progress display and selects nothing.
									if(downloadStateInfo != null) {
										updateDownloadInfo(pos, downloadStateInfo, info, (StickerItemView)v);
									}else {
										boolean isDownload = false;
										boolean isUpdate = false;
										// Style 1 goes to checkDownload, style 2 is ignored, and
										// styles 0, 4, 5 and any unlisted style fall through to
										// selection; style 4 becomes style 1 first, so it then
										// draws without a highlight.
										switch (info.getStyle()) {
											case 0:
												isDownload = false;
												info.setStyle(0);
												break;
											case 1:
												isDownload = true;
												isUpdate = checkDownload(pos, info);
												break;
											case 2:
												return;
											case 4:
												isDownload = false;
												info.setStyle(1);
												break;
											case 5:
												isDownload = false;
												VideoStickerResMgr2.getInstance().DeleteNewFlag(mContext, info.mId);
												info.setStyle(0);
												((StickerItemView) v).setState(0);
												break;
										}

										// After a download branch, the cell is redrawn only if
										// checkDownload registered a download; setSelectedId
										// itself triggers no redraw.
										if(isDownload) {
											if(isUpdate)
												notifyItemChanged(pos);
										}else {
											setSelectedId(info.mId);
											if(mCallback != null) {
												mCallback.onItemClickSticker(mGroupIndex, pos, res);
											}
										}
									}
								}

							}
						}
					}
				}
			}

			@Override
			public void onTouch(View v) {
				if(v instanceof StickerItemView) {
					mTouchPosition = (int)v.getTag();
				}
			}

			@Override
			public void onRelease(View v) {
				if(v instanceof StickerItemView) {
					mTouchPosition = (int)v.getTag();
				}
			}
		};

		/**
		 * Writes this cell's item, group and position into the record, then updates the view only
		 * when the record's res id matches the item's id.
		 */
		private void updateDownloadInfo(int pos, StickerDownloadStateInfo downloadStateInfo, StickerInfo info, StickerItemView iv) {
			if(downloadStateInfo != null) {
				downloadStateInfo.setMyItemInfo(info);
				downloadStateInfo.setGroupPosition(mGroupIndex);
				downloadStateInfo.setPosition(pos);
				if(downloadStateInfo.getResId() == info.mId) {
					switch (downloadStateInfo.getState()) {
						case 1:
							iv.setState(3);
							break;
						case 2:

							// Progress below 3 keeps showing state 3; 3 to 99 shows state 6 with
							// the bar; 100 or more changes nothing here.
							if(downloadStateInfo.getProgress() < 3) {
								iv.setState(3);
							}else {
								if(downloadStateInfo.getProgress() >= 3 && downloadStateInfo.getProgress() < 100) {
									iv.setState(6);
									iv.setDownloadProgress(downloadStateInfo.getProgress(), true);
								}
							}
							break;
						case 4:
							// && binds tighter than ||, so anim state 2 shows progress at any
							// value, while anim state 4 shows it only below 100; for example anim
							// state 4 at 100 removes the record and resets the cell to state 4.
							if(downloadStateInfo.getAnimState() == 2 ||
									downloadStateInfo.getAnimState() == 4 && downloadStateInfo.getProgress() < 100) {
								iv.setDownloadProgress(downloadStateInfo.getProgress(), true);
							}else { //失败没有动画支持，显示初始状态
								StickerDownloadManager.getInstance().removeDownloadInfo(downloadStateInfo);
								iv.setDownloadProgress(0, true);
								iv.setState(4);
							}
							break;
						case 8:
							// State 8 drops the record and returns the cell to state 2.
							StickerDownloadManager.getInstance().removeDownloadInfo(downloadStateInfo);
							iv.setDownloadProgress(0, true);
							iv.setState(2);
							break;
					}
				}
			}
		}

		/**
		 * Returns true only when a new download listener was registered; pop-ups, limit-end
		 * notices and the no-network case all return false.
		 */
		boolean checkDownload(int pos, StickerInfo itemInfo)
		{
			boolean isUpdate = false;
			if(checkNetworkAvailable()){
				if(itemInfo.isLimit() && TagMgr.CheckTag(mContext, "videoface_unlock_id_" + itemInfo.mId)){
					LimitRes limitRes = itemInfo.mLimitRes;
					if(limitRes == null)
						limitRes = PagerView.checkIsLimit(itemInfo.mId);
					if(limitRes != null) {
						// An empty or "0" mRealLimit marks the limit as ended on the shared
						// LimitRes object, so later checks see it ended too.
						if(TextUtils.isEmpty(limitRes.mRealLimit) || limitRes.mRealLimit.equals("0")){
							limitRes.isLimitEnd = true;
						}
						if(!limitRes.isLimitEnd){
							// With both explanation texts present, the limit pop-up is shown
							// instead of downloading; otherwise the download starts at once.
							if(!TextUtils.isEmpty(limitRes.mLimitExplainTitle) && !TextUtils.isEmpty(limitRes.mLimitExplainContent)){
								if(mCallback != null && checkNetworkAvailable()) {
									limitRes.m_type = 4;
									mCallback.popLockView(limitRes, ResType.LIMIT.GetValue());
								}
							}else{
								if(checkNetworkAvailable()){
									StickerDownloadStateInfo downloadStateInfo = new StickerDownloadStateInfo();
									downloadStateInfo.setResId(itemInfo.mId);
									downloadStateInfo.setGroupPosition(mGroupIndex);
									downloadStateInfo.setPosition(pos);
									downloadStateInfo.setMyItemInfo(itemInfo);
									StickerDownloadManager.getInstance().addDownloadListener(downloadStateInfo, (VideoStickerRes) itemInfo.m_ex, StickerDownloadManager.getInstance().getAbsDownloadCallback());
									isUpdate = true;
								}
							}
						}else{
							if(mCallback != null)
								mCallback.onShowLimitResEnd(limitRes);
						}
					}
				}else {
					// A locked item that passes the tag check never downloads here: it either pops
					// the lock view or does nothing. Items that are neither limited nor locked, or
					// that fail their tag check, download directly.
					if (itemInfo.isLock() && TagMgr.CheckTag(mContext, "videoface_unlock_id_" + itemInfo.mId)) {
						LockRes lockRes = itemInfo.mLockRes;
						if(lockRes == null)
							lockRes = PagerView.checkIsLock(itemInfo.mId);
						if(lockRes != null && lockRes.m_id == itemInfo.mId && lockRes.m_shareType != 0){
							if(mCallback != null && checkNetworkAvailable()) {
								mCallback.popLockView(lockRes, 0);
							}
						}
					}else {
						StickerDownloadStateInfo downloadStateInfo = new StickerDownloadStateInfo();
						downloadStateInfo.setResId(itemInfo.mId);
						downloadStateInfo.setGroupPosition(mGroupIndex);
						downloadStateInfo.setPosition(pos);
						downloadStateInfo.setMyItemInfo(itemInfo);
						StickerDownloadManager.getInstance().addDownloadListener(downloadStateInfo, (VideoStickerRes) itemInfo.m_ex, StickerDownloadManager.getInstance().getAbsDownloadCallback());
						isUpdate = true;
					}
				}
			}

			return isUpdate;
		}

		private boolean checkNetworkAvailable()
		{
			// With no callback the network counts as available.
			return mCallback == null || mCallback.checkNetworkAvailable();
		}
	}

	/**
	 * Spaces grid cells: the first row gets a larger top gap, the left gap shrinks by column, and
	 * the last row gets a large bottom gap, all scaled through PercentUtil.
	 */
	public static class ResDecoration extends RecyclerView.ItemDecoration
	{
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
		{
			int all = parent.getAdapter().getItemCount();
			RecyclerView.LayoutManager lm = parent.getLayoutManager();
			if(lm instanceof GridLayoutManager)
			{
				int cnt = ((GridLayoutManager)lm).getSpanCount();
				// Holds the number of items in a partly filled last row; for example 12 items in 5
				// columns gives 2, so positions 10 and 11 get the bottom gap, while 10 items gives
				// 0 and the branch below uses positions 5 to 9.
				int rows = all % cnt;
				int pos = parent.getChildAdapterPosition(view);
				if(pos >= 0 && pos < cnt)
				{
					outRect.top = PercentUtil.HeightPxToPercent(10);
				}
				else
				{
					outRect.top = PercentUtil.HeightPxToPercent(6);
				}

				// Left gap is 30 minus 6 per column: column 0 gets 30 and column 4 gets 6, before
				// scaling.
				outRect.left = PercentUtil.WidthPxToPercent(30) - (pos % cnt) * PercentUtil.WidthPxToPercent(6);

				if(rows == 0)
				{
					if(pos >= all - cnt && pos < all)
					{
						outRect.bottom = PercentUtil.HeightPxToPercent(130);
					}
				}
				else
				{
					if(pos >= all - rows && pos < all)
					{
						outRect.bottom = PercentUtil.HeightPxToPercent(130);
					}
				}
			}
		}
	}

	@Override
	public void onItemClickCallback(int groupPosition, int position, int id, boolean isNotify) {
		mSelectedId = id;
		if(mResAdapter != null) {
			mResAdapter.setCurrentSelGroupIndex(groupPosition);
			mResAdapter.setSelectedId(id);
			if(isNotify)
				mResAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemNotifyDataSetChanged(int groupPosition, int id) {
		// Only the first entry with a matching id is refreshed.
		if(resList != null && resList.size() > 0) {
			if(mResAdapter != null) {
				int size = resList.size();
				for(int i = 0; i < size; i++){
					if(resList.get(i).mId == id) {
						mResAdapter.notifyItemChanged(i);
						break;
					}
				}
			}
		}
	}

	@Override
	public void onScrollToIndex(int groupIndex, int position) {
		// Each page reacts only when its tag equals the requested group index.
		int mGroupIndex = (int) getTag();
		if(mGroupIndex == groupIndex && mRecyclerView != null) {
			mRecyclerView.smoothScrollToPosition(position);
			//有偏移（计算 item大小）
			MessageQueue.IdleHandler IdleHandler = new MessageQueue.IdleHandler() {
				@Override
				public boolean queueIdle() {
					Looper.myQueue().removeIdleHandler(this);
					if(mRecyclerView != null) {
						RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
						if (layoutManager != null) {
							View targetView = layoutManager.findViewByPosition(position);
							if (targetView != null) {
								float y = targetView.getY() + targetView.getHeight() / 2.0f - mRecyclerView.getHeight() / 2.0f;
								mRecyclerView.smoothScrollBy(0, (int) y);
							}
						}
					}
					// Returning false also unregisters the handler, so it runs once.
					return false;
				}
			};
			Looper.myQueue().addIdleHandler(IdleHandler);
		}
	}

	@Override
	public void onSelectShapeComposeId(int id) {
		mShapeSelectId = id;
		if(mResAdapter != null) {
			mResAdapter.setShapeSelectId(mShapeSelectId);
			// A full refresh redraws both the previous and the new shape-selected cells.
			mResAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * Returns the first entry in LimitResMgr.m_videoFaceLimitArr with a matching id, or null if
	 * the list is null or holds no match.
	 */
	public static LimitRes checkIsLimit(int id)
	{
		LimitRes out = null;
		if(LimitResMgr.m_videoFaceLimitArr != null)
		{
			LimitRes temp;
			for(Iterator it = LimitResMgr.m_videoFaceLimitArr.iterator(); it.hasNext();)
			{
				temp = (LimitRes)it.next();
				if(temp != null && temp.m_id == id)
				{
					out = temp;
					break;
				}
			}
		}
		return out;
	}

	/**
	 * Same linear search over the video face lock list from LockResMgr2, returning the first match
	 * or null.
	 */
	public static LockRes checkIsLock(int id)
	{
		LockRes out = null;
		ArrayList<LockRes> lockArr = LockResMgr2.getInstance().getVideoFaceLockArr();
		if(lockArr != null)
		{
			LockRes lockre;
			for(Iterator it = lockArr.iterator(); it.hasNext();)
			{
				lockre = (LockRes)it.next();
				if(lockre != null && lockre.m_id == id)
				{
					out = lockre;
					break;
				}
			}
		}
		return out;
	}

	public static void checkTrackLink(Context context, VideoStickerRes resinfo)
	{
		// Only links starting with "http" (which includes "https") are passed to Utils.UrlTrigger.
		if(resinfo != null && resinfo.m_tracking_link != null && resinfo.m_tracking_link.startsWith("http"))
			Utils.UrlTrigger(context, resinfo.m_tracking_link);
	}
}
