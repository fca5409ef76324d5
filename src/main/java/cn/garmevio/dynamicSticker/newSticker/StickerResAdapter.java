/*
 * Supplies a ViewPager with one PagerView page for each sticker label group. Each page is the full
 * screen width and a fixed dpi height. All pages share one decoration, one loading drawable and
 * one recycled view pool. While a page exists it is registered with the item observable, so
 * shape-selection changes reach it; when the page is destroyed it is unregistered and cleared.
 * Click and limit-resource events from pages pass through this adapter, which records the selected
 * sticker id and group before forwarding them to the outer callback.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.garmevio.dynamicSticker.newSticker.callback.ItemDataObserver;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.LimitRes;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;

import my.zaldeZo.R;

public class StickerResAdapter extends PagerAdapter implements StickerSelectedViewV2.OnItemStateCallback
{
	protected ItemObservable mItemObservable;
	protected ArrayList<StickerLabelInfo> mRes;
	protected PagerView.ResDecoration mItemDecoration;
	protected Drawable mStickerItemLoadingDrawable; // 列表项加载中显示的背景
	protected RecyclerView.RecycledViewPool mRecycledViewPool; // 各页共用的回收池

	protected int mSelectedId = -1;
	protected int mShapeSelectId = -1;

	protected int mViewWidth;
	protected int mViewHeight;

	protected int mCurrentSelGroupIndex;

	protected int mChildCount;

	protected StickerSelectedViewV2.OnItemStateCallback mOnItemStateCallback;

	public StickerResAdapter(Context context, ArrayList<StickerLabelInfo> res)
	{
		ShareData.InitData(context);
		mViewWidth = ShareData.m_screenWidth;
		// Page height is a fixed 378 converted by PxToDpi_xhdpi, while page width is the full
		// screen width.
		mViewHeight = ShareData.PxToDpi_xhdpi(378);
		mRes = res;

		mItemDecoration = new PagerView.ResDecoration();
		mStickerItemLoadingDrawable = context.getResources().getDrawable(R.drawable.sticker_progress_bar);
		mRecycledViewPool = new RecyclerView.RecycledViewPool();
		// Up to 60 recycled views of type 0 are kept in this pool, and every page is handed the
		// same pool so item views can be reused across pages.
		mRecycledViewPool.setMaxRecycledViews(0, 60);
	}

	public void setItemObservable(ItemObservable itemObservable)
	{
		this.mItemObservable = itemObservable;
	}

	public void setOnItemStateCallback(StickerSelectedViewV2.OnItemStateCallback onItemStateCallback)
	{
		this.mOnItemStateCallback = onItemStateCallback;
	}

	@Override
	public int getCount() {
		int result = 0;
		// A null or empty list gives zero pages.
		if(mRes != null && mRes.size() != 0)
		{
			// A trailing type 3 entry is excluded from the page count. For example, 5 entries
			// ending in type 3 give 4 pages.
			if(mRes.get(mRes.size() - 1).mType == 3) // 有管理按钮
			{
				result = mRes.size() - 1;
			}
			else
			{
				result = mRes.size();
			}
		}
		return result;
	}

	// isReset 为 true 时复制 list 的内容到 mRes，否则直接引用 list
	public void setList(ArrayList<StickerLabelInfo> list, boolean isReset)
	{
		// In copy mode, list must not be null because addAll is called on it. In reference mode,
		// later edits the caller makes to list show up here. Neither mode calls
		// notifyDataSetChanged.
		if(isReset)
		{
			if(mRes == null)
			{
				mRes = new ArrayList<StickerLabelInfo>();
			}
			else
			{
				mRes.clear();
			}
			mRes.addAll(list);
		}
		else
		{
			mRes = list;
		}
	}

	public void setSelectedId(int selectedId)
	{
		this.mSelectedId = selectedId;
	}

	public void setCurrentSelGroupIndex(int currentSelGroupIndex)
	{
		this.mCurrentSelGroupIndex = currentSelGroupIndex;
	}

	public void setShapeSelectId(int shapeSelectId)
	{
		this.mShapeSelectId = shapeSelectId;
		// 通知全部已注册到 mItemObservable 的 view
		if(mItemObservable != null)
		{
			// Shape selection is pushed to existing pages here, and it is also passed to each new
			// page in instantiateItem.
			mItemObservable.onSelectShapeComposeId(mShapeSelectId);
		}
	}

	@Override
	public int getItemPosition(Object object)
	{
		int result;
		// After notifyDataSetChanged, the next mChildCount queries return POSITION_NONE, so the
		// ViewPager destroys and rebuilds those pages. For example, with 4 pages the first 4
		// queries return NONE, and later queries fall back to the default result.
		if(mChildCount > 0)
		{
			mChildCount --;
			result = POSITION_NONE;
		}
		else
		{
			result = super.getItemPosition(object);
		}

		return result;
	}

	@Override
	public void notifyDataSetChanged()
	{
		// The counter is set before super runs, because super triggers the getItemPosition calls
		// that consume it.
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The position indexes mRes directly, so a trailing type 3 entry is never reached as long
		// as position stays below getCount.
		StickerLabelInfo info = mRes.get(position);
		PagerView view = new PagerView(container.getContext(), info, mSelectedId, mCurrentSelGroupIndex, this);
		view.setTag(position);
		view.setShapeSelectId(mShapeSelectId);
		// The page receives the current selection and the shared resources before Init is called.
		view.setRecycledViewPool(mRecycledViewPool);

		view.setItemDecoration(mItemDecoration);
		view.setStickerItemLoadingDrawable(mStickerItemLoadingDrawable);
		view.Init();
		ViewGroup.LayoutParams cfg = new ViewGroup.LayoutParams(mViewWidth, mViewHeight);
		container.addView(view, cfg);
		if(mItemObservable != null)
		{
			// Registration lets setShapeSelectId notify this page while it is alive.
			mItemObservable.registerObserver(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
		// Unregistering keeps the observable from holding or notifying pages that were removed.
		if(mItemObservable != null && object instanceof ItemDataObserver)
		{
			mItemObservable.unregisterObserver((ItemDataObserver)object);
		}
		if(object instanceof PagerView)
		{
			PagerView pagerView = (PagerView)object;
			pagerView.ClearMemory();
		}
	}



	@Override
	public boolean checkNetworkAvailable()
	{
		// Returns false when no outer callback is set.
		return mOnItemStateCallback != null && mOnItemStateCallback.checkNetworkAvailable();
	}

	@Override
	public void onItemClickSticker(int itemType, int itemIndexPos, VideoStickerRes res)
	{
		// A null res leaves the previous selected id unchanged, but the group index is still
		// updated.
		if(res != null)
		{
			// 设置外框选中
			setSelectedId(res.m_id);
		}
		setCurrentSelGroupIndex(itemType);
		if(this.mOnItemStateCallback != null)
		{
			mOnItemStateCallback.onItemClickSticker(itemType, itemIndexPos, res);
		}
	}

	@Override
	public void onItemClickRepeatSticker(int itemType, int itemIndexPos, VideoStickerRes res)
	{
		// A repeat click is forwarded without changing the stored selection.
		if(this.mOnItemStateCallback != null)
		{
			mOnItemStateCallback.onItemClickRepeatSticker(itemType, itemIndexPos, res);
		}
	}

	@Override
	public void onShowLimitResShare(LimitRes res)
	{
		if(this.mOnItemStateCallback != null)
		{
			mOnItemStateCallback.onShowLimitResShare(res);
		}
	}

	@Override
	public void onShowLimitResEnd(LimitRes res)
	{
		if(this.mOnItemStateCallback != null)
		{
			mOnItemStateCallback.onShowLimitResEnd(res);
		}
	}

	@Override
	public void onShowLimitResUnlockSuccess()
	{
		if(this.mOnItemStateCallback != null)
		{
			mOnItemStateCallback.onShowLimitResUnlockSuccess();
		}
	}

	@Override
	public void popLockView(BaseRes res, int type)
	{
		if(this.mOnItemStateCallback != null)
		{
			mOnItemStateCallback.popLockView(res, type);
		}
	}

	public void ClearAll()
	{
		// Drops the list and the shared resources. After this, getCount reports 0 because mRes is
		// null.
		if(mRes != null)
		{
			mRes = null;
		}
		if(mItemDecoration != null)
		{
			mItemDecoration = null;
		}
		if(mStickerItemLoadingDrawable != null)
		{
			mStickerItemLoadingDrawable = null;
		}
		if(mRecycledViewPool != null)
		{
			mRecycledViewPool = null;
		}
	}


}
