/*
 * Builds a vertical sticker-management screen in code: a top bar with back, title and select-all
 * controls, a horizontal label strip with one label per group, and a ViewPager of per-group
 * sticker pages with a delete button laid over its bottom. The label strip and the pager stay in
 * step: tapping a label moves the pager, and a page change marks that label selected and scrolls
 * it to the center. User actions go to the pages through a StickerManagerObservable, and the pager
 * adapter reports back through the Callback, which copies check and delete changes into the other
 * groups holding the same sticker id. loadData replaces the group list from a worker thread, and
 * ClearMemory detaches listeners and nulls most views.
 */
package cn.garmevio.dynamicSticker.newSticker;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.dynamicSticker.newSticker.callback.StickerUIListener;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.OnAnimationClickListener;
import cn.garmevio.widget.PressedButton;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;

import my.zaldeZo.R;

public class StickerManagerPage extends LinearLayout
{
	protected FrameLayout mTopControlLayout;
	protected PressedButton mBackBtn;
	protected TextView mTitle;
	protected TextView mCheckAllBtn;

	protected RecyclerView mLabelView;
	protected RecyclerView.LayoutManager mLayoutManager;
	protected LabelAdapter mLabelAdapter;
	/**
	 * Group list handed to both adapters at construction and again in loadData; the Callback edits
	 * its stickers in place.
	 */
	protected ArrayList<StickerLabelInfo> mLabelRes;

	protected FrameLayout mResLayout;
	protected ViewPager mManagerPager;
	protected StickerResManagerAdapter mManagerAdapter;

	protected FrameLayout mBottomDownloadLayout;

	/**
	 * Channel from this page to the pager's pages; ClearMemory sets it to null, which is why every
	 * use checks for null.
	 */
	protected StickerManagerObservable mManagerObservable;

	protected StickerUIListener mStickerUIListener;
	/**
	 * Last value reported through Callback.isDeleted, read by the owner through isDeleted().
	 */
	protected boolean mIsDeleted = false;
	/**
	 * Stays -1 until setOpenStickerType runs; it picks the statistics event after a delete (only
	 * 1, 4 and 8 send one) and goes along with select-all clicks.
	 */
	protected int mType = -1;

	public StickerManagerPage(@NonNull Context context, ArrayList<StickerLabelInfo> labelInfos)
	{
		super(context);
		// Runs before initView, which sizes every view with ShareData.PxToDpi_xhdpi.
		ShareData.InitData(context);
		this.setBackgroundColor(0xffffffff);
		this.setOrientation(LinearLayout.VERTICAL);

		mLabelRes = labelInfos;

		// Created before initView because initAdapter hands it to the pager adapter.
		mManagerObservable = new StickerManagerObservable();

		initView();
	}

	private void initView()
	{
		mTopControlLayout = new FrameLayout(getContext());
		// The order of the addView calls on this LinearLayout sets the vertical stack: top bar
		// (80), label strip (72), then the resource area filling the rest.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(80));
		addView(mTopControlLayout, ll);

		mBackBtn = new PressedButton(getContext());
		mBackBtn.setButtonImage(R.drawable.framework_back_btn, R.drawable.framework_back_btn, ImageUtils.GetSkinColor(), 0.5f);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		// One listener serves the back button, select-all and delete; onAnimationClick tells them
		// apart by comparing view identity.
		mBackBtn.setOnTouchListener(mOnAnimationClickListener);
		mTopControlLayout.addView(mBackBtn, params);

		mCheckAllBtn = new TextView(getContext());
		params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		params.rightMargin = ShareData.PxToDpi_xhdpi(28);
		mCheckAllBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		mCheckAllBtn.setTextColor(ImageUtils.GetSkinColor());
		mCheckAllBtn.setText(R.string.material_manage_select_all);
		mCheckAllBtn.setGravity(Gravity.CENTER);
		mCheckAllBtn.setOnTouchListener(mOnAnimationClickListener);
		mTopControlLayout.addView(mCheckAllBtn, params);

		// Added after the select-all button, so the centered title is drawn above it in the
		// FrameLayout.
		mTitle = new TextView(getContext());
		params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		mTitle.setTextColor(0xff333333);
		mTitle.setText(R.string.sticker_pager_manager_material);
		mTopControlLayout.addView(mTitle, params);

		mLabelView = new RecyclerView(getContext());
		// With no item animator, notifyItemChanged on the labels redraws without the default
		// change animation.
		mLabelView.setItemAnimator(null);
		ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(72));
		mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
		mLabelView.setLayoutManager(mLayoutManager);
		LabelItemDecoration itemDecoration = new LabelItemDecoration();
		mLabelView.addItemDecoration(itemDecoration);
		addView(mLabelView, ll);

		mResLayout = new FrameLayout(getContext());
		mResLayout.setBackgroundColor(0xfff5f5f5);
		ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(mResLayout, ll);

		mManagerPager = new ViewPager(getContext());
		mManagerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{

			}

			@Override
			public void onPageSelected(int position)
			{
				// The old index is read before SetSelPosition overwrites it. Going from page 0 to
				// page 2 sets label 2 selected, clears label 0 and rebinds it, then records 2 as
				// selected; the adapter data must cover position.
				int oldPos = mLabelAdapter.GetSelPosition();
				mLabelAdapter.GetData().get(position).isSelected = true;
				mLabelAdapter.GetData().get(oldPos).isSelected = false;

				mLabelAdapter.notifyItemChanged(oldPos);

				mLabelAdapter.SetSelPosition(position, true);
				onPageSelectedChanged(position);
				ScrollToCenter(position);
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{

			}
		});
		params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mResLayout.addView(mManagerPager, params);

		// Translucent white strip, 100 high, along the bottom of the pager behind the delete
		// button.
		View view = new View(getContext());
		view.setBackgroundColor(0xe6ffffff);
		params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(100));
		params.gravity = Gravity.BOTTOM;
		mResLayout.addView(view, params);

		mBottomDownloadLayout = new FrameLayout(getContext());
		// 0.1 alpha is only a dimmed look; updateDeleteBtnStatus switches it between 0.1 and 1,
		// and taps still reach onAnimationClick at either alpha.
		mBottomDownloadLayout.setAlpha(0.1f);
		mBottomDownloadLayout.setBackgroundResource(R.drawable.new_material4_delete);
		mBottomDownloadLayout.setOnTouchListener(mOnAnimationClickListener);
		params = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(270), ShareData.PxToDpi_xhdpi(76));
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		params.bottomMargin = ShareData.PxToDpi_xhdpi(12);
		mResLayout.addView(mBottomDownloadLayout, params);

		ImageView iv = new ImageView(getContext());
		iv.setImageResource(R.drawable.sticker_trash_white);
		params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity  = Gravity.CENTER;
		// The icon is pushed left by its right margin and the text right by its left margin, so
		// the two centered children sit side by side.
		params.rightMargin = ShareData.PxToDpi_xhdpi(40);
		mBottomDownloadLayout.addView(iv, params);

		TextView tv = new TextView(getContext());
		tv.setText(R.string.material_manage_delete);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tv.setTextColor(0xffffffff);
		params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.leftMargin = ShareData.PxToDpi_xhdpi(20);
		mBottomDownloadLayout.addView(tv, params);

		// Needs mManagerPager and mLabelView to exist already; the check below then shows
		// select-all only when group 0 has stickers.
		initAdapter();

		checkAllSelectedBtnState(0);
	}

	/**
	 * Given to the pager adapter in initAdapter; the adapter calls it when selection or deletion
	 * changes.
	 */
	private Callback mCallback = new Callback()
	{
		@Override
		public void updateAllSelectedBtnStatus(boolean isAllSelected, int allSize)
		{
			// When everything is selected the button becomes cancel-select-all; otherwise it reads
			// select-all and is hidden when the group has no stickers (allSize 0 or less).
			if(isAllSelected)
			{
				mCheckAllBtn.setVisibility(View.VISIBLE);
				mCheckAllBtn.setText(R.string.material_manage_cancel_select_all);
				mCheckAllBtn.setAlpha(1f);
			}
			else
			{
				mCheckAllBtn.setVisibility(allSize <= 0 ? View.GONE : View.VISIBLE);
				mCheckAllBtn.setText(R.string.material_manage_select_all);
			}
		}

		@Override
		public void updateDeleteBtnStatus(boolean isShow)
		{
			if(isShow)
			{
				mBottomDownloadLayout.setAlpha(1.f);
			}
			else
			{
				mBottomDownloadLayout.setAlpha(0.1f);
			}
		}

		// For each sticker in src, copies mIsChecked to every sticker with the same mId in the
		// other groups; groupPosition is skipped as the source. Example: id 7 checked in group 1
		// and also listed in groups 0 and 3 becomes checked there too. Then either every page or
		// only groupPosition is refreshed, as isAllNotify chooses.
		@Override
		public void isClickUpdated(int groupPosition, ArrayList<StickerInfo> src, int position, boolean isAllNotify)
		{
			if(src != null && mLabelRes != null)
			{
				for(StickerInfo srcInfo : src)
				{
					if(srcInfo != null)
					{
						for(int i = 0, size = mLabelRes.size(); i < size; ++i)
						{
							StickerLabelInfo labelRes = mLabelRes.get(i);
							if(labelRes != null && i != groupPosition)
							{
								if(labelRes.mDatas != null)
								{
									for(StickerInfo stickerInfo : labelRes.mDatas)
									{
										if(stickerInfo.mId == srcInfo.mId)
										{
											stickerInfo.mIsChecked = srcInfo.mIsChecked;
										}
									}
								}
							}
						}
					}
				}

				if(mManagerObservable != null)
				{
					if(isAllNotify)
					{
						mManagerObservable.notifyDataSetChanged();
					}
					else
					{
						mManagerObservable.notifyPagerDataSetChanged(groupPosition, false);
					}
				}
			}
		}

		@Override
		public void isDeleted(boolean isDeleted, int groupPosition, int[] ids)
		{
			// Stored even when isDeleted is false, so the flag follows the latest report.
			mIsDeleted = isDeleted;
			if(isDeleted)
			{
				if(mLabelRes != null && ids != null)
				{
					for (int id : ids)
					{
						for (int i = 0, size = mLabelRes.size(); i < size; ++i)
						{
							StickerLabelInfo labelRes = mLabelRes.get(i);
							if(labelRes != null && i != groupPosition)
							{
								if(labelRes.mDatas != null)
								{
									// Removal goes through the iterator because removing from the
									// list inside a for-each loop would throw
									// ConcurrentModificationException. Group groupPosition is
									// skipped here.
									for(Iterator<StickerInfo> iterator = labelRes.mDatas.iterator(); iterator.hasNext();)
									{
										StickerInfo stickerInfo = iterator.next();
										if(stickerInfo.mId == id)
										{
											//noinspection Java8CollectionRemoveIf
											iterator.remove();
										}
									}
								}
							}
						}
					}
				}

				if(mManagerObservable != null)
				{
					mManagerObservable.notifyDataSetChanged();
				}
			}

			if(isDeleted)
			{
				int clickResId = -1;
				// Maps the opening type to a statistics resource; any other type leaves -1 and
				// nothing is sent.
				switch (mType)
				{
					case 1:
					{
						clickResId = R.string.拍照_表情包拍摄_素材管理_删除;
					}
					break;
					case 4:
					{
						clickResId = R.string.拍照_萌妆照拍摄页_素材管理_删除;
					}
					break;
					case 8:
					{
						clickResId = R.string.拍照_视频拍摄页_素材管理_删除;
					}
					break;
				}
				if(clickResId != -1)
				{
					MyBeautyStat.onClickByRes(clickResId);
				}
			}
		}
	};

	public void setOpenStickerType(int type)
	{
		mType = type;
	}

	/**
	 * Loads groups on a worker thread. mLabelRes and both adapters get the new list back on the
	 * UI thread through post().
	 */
	public void loadData(int type, boolean isBusiness, int ... groupId)
	{
		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// type, isBusiness and groupId are read from the anonymous class, so they are
				// effectively final. Each call starts its own thread, so with overlapping calls
				// the list from the load that posts last wins.
				final ArrayList<StickerLabelInfo> loaded = StickerResourceMgr.loadDataManager(getContext(), isBusiness, type, groupId);
				post(new Runnable()
				{
					@Override
					public void run()
					{
						mLabelRes = loaded;
						if(mLabelAdapter != null)
						{
							mLabelAdapter.SetData(mLabelRes);
							mLabelAdapter.notifyDataSetChanged();
						}

						if(mManagerAdapter != null)
						{
							mManagerAdapter.setList(mLabelRes);
							mManagerAdapter.notifyDataSetChanged();
						}

						// Re-checks the select-all button 300 ms later, and only against group 0.
						postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								checkAllSelectedBtnState(0);
							}
						}, 300);
					}
				});
			}
		}, "manager_data_thread");
		thread.start();
	}

	private void initAdapter()
	{
		// Callback and observable are set before setAdapter so the first pages built already have
		// them.
		mManagerAdapter = new StickerResManagerAdapter(getContext());
		mManagerAdapter.setCallback(mCallback);
		mManagerAdapter.setList(mLabelRes);
		mManagerAdapter.setDataObservable(mManagerObservable);
		mManagerPager.setAdapter(mManagerAdapter);

		mLabelAdapter = new LabelAdapter(mLabelRes, 17);
		mLabelAdapter.SetShowTipPoint(false);
		mLabelAdapter.SetShowUPPoint(false);
		mLabelAdapter.SetItemClickListener(new LabelAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(View itemView, int newPosition, int oldPosition)
			{
				// Only moves the pager; label selection is then updated in onPageSelected, so a
				// tap on the selected label does nothing.
				if(newPosition != oldPosition)
				{
					if(mManagerPager != null)
					{
						mManagerPager.setCurrentItem(newPosition, true);
					}
				}
			}
		});
		mLabelAdapter.SetTextColorAndAlpha(0xff666666, ImageUtils.GetSkinColor());
		mLabelView.setAdapter(mLabelAdapter);
	}

	public boolean isDeleted()
	{
		return mIsDeleted;
	}

	public void setIsDeleted(boolean mIsDeleted)
	{
		this.mIsDeleted = mIsDeleted;
	}

	/**
	 * size stays 0 for a null list, an index past the end, a null group or an empty group.
	 * Example: group 0 with 5 stickers shows the button at alpha 1; with none it is GONE and
	 * dimmed to 0.2.
	 */
	private void checkAllSelectedBtnState(int groupIndex)
	{
		int size = 0;
		if(mLabelRes != null && mLabelRes.size() > 0 && mLabelRes.size() > groupIndex)
		{
			StickerLabelInfo labelInfo = mLabelRes.get(groupIndex);
			if(labelInfo != null && labelInfo.mDatas != null && labelInfo.mDatas.size() > 0)
			{
				size = labelInfo.mDatas.size();
			}
		}

		if(mCheckAllBtn != null)
		{
			if(size > 0)
			{
				mCheckAllBtn.setVisibility(View.VISIBLE);
				mCheckAllBtn.setAlpha(1f);
			}
			else
			{
				mCheckAllBtn.setVisibility(View.GONE);
				mCheckAllBtn.setAlpha(0.2f);
			}
		}
	}

	public void SetStickerListener(StickerUIListener listener)
	{
		mStickerUIListener = listener;
	}

	protected OnAnimationClickListener mOnAnimationClickListener = new OnAnimationClickListener()
	{
		@Override
		public void onAnimationClick(View v)
		{
			if(v == mCheckAllBtn)
			{
				if(mManagerObservable != null)
				{
					// Select-all and delete act on the group of the currently selected label.
					mManagerObservable.onClickAllSelected(mType, mLabelAdapter.GetSelPosition());
				}
			}
			else if(v == mBackBtn)
			{
				if(mStickerUIListener != null)
				{
					mStickerUIListener.onCloseStickerMgrPage();
				}
			}
			else if(v == mBottomDownloadLayout)
			{
				if(mManagerObservable != null)
				{
					mManagerObservable.onClickDelete(mLabelAdapter.GetSelPosition());
				}
			}
		}

		@Override
		public void onTouch(View v)
		{

		}

		@Override
		public void onRelease(View v)
		{

		}
	};

	/**
	 * The page's status is updated 300 ms after selection; the null check covers the runnable
	 * running after ClearMemory cleared the observable.
	 */
	private void onPageSelectedChanged(final int position)
	{
		postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if(mManagerObservable != null)
				{
					mManagerObservable.updateStatus(position);
				}
			}
		}, 300);
	}

	/**
	 * Scrolls the strip by the distance between the item's center and the strip's center. Example:
	 * width 720, item x 600 and width 120 give 660 minus 360, a scroll of 300 to the right.
	 */
	private void ScrollToCenter(final int position)
	{
		if(mLayoutManager != null)
		{
			View view = mLayoutManager.findViewByPosition(position);
			float center = mLabelView.getWidth() / 2f;
			if(view != null)
			{
				float viewCenter = view.getX() + view.getWidth() / 2f;
				int dx = (int) (viewCenter - center);
				mLabelView.smoothScrollBy(dx, 0);
			}
			else
			{
				// item not laid out yet: scroll to it first, then center it once the queue is idle
				mLabelView.smoothScrollToPosition(position);
				// The idle handler removes itself (returning false also drops it) and tries again
				// once the queue is idle; if the item is still not laid out it schedules another
				// try.
				Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler()
				{
					@Override
					public boolean queueIdle()
					{
						Looper.myQueue().removeIdleHandler(this);
						ScrollToCenter(position);
						return false;
					}
				});
			}
		}
	}

	/**
	 * Every label gets a left gap of 16; the last one also gets 16 on the right, so three labels
	 * give gaps before 0, 1 and 2 plus one after 2.
	 */
	public static class LabelItemDecoration extends RecyclerView.ItemDecoration
	{
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
		{
			int position = parent.getLayoutManager().getPosition(view);
			int itemCount = parent.getAdapter().getItemCount();
			if(position == 0)
			{
				outRect.set(ShareData.PxToDpi_xhdpi(16), 0, 0, 0);
			}
			else if(itemCount > 0 && position == itemCount - 1)
			{
				outRect.set(ShareData.PxToDpi_xhdpi(16), 0, ShareData.PxToDpi_xhdpi(16), 0);
			}
			else
			{
				outRect.set(ShareData.PxToDpi_xhdpi(16), 0, 0, 0);
			}
		}
	}

	public void ClearMemory()
	{
		// Unregistering before nulling stops the pages from holding this observable.
		if(mManagerObservable != null)
		{
			mManagerObservable.unregisterAll();
			mManagerObservable = null;
		}

		if(mManagerAdapter != null)
		{
			mManagerAdapter.setDataObservable(null);
			mManagerAdapter.setCallback(null);
		}

		// Clears Glide's memory cache for the whole context, not only this page's images.
		Glide.get(getContext()).clearMemory();

		mCallback = null;

		mStickerUIListener = null;

		mOnAnimationClickListener = null;
		mBackBtn.setOnTouchListener(null);
		mBackBtn = null;
		mCheckAllBtn.setOnTouchListener(null);
		mCheckAllBtn = null;
		mBottomDownloadLayout.setOnTouchListener(null);
		mBottomDownloadLayout = null;

		mLabelAdapter.SetItemClickListener(null);
		int lastPos = ((LinearLayoutManager)mLayoutManager).findLastVisibleItemPosition();
		int firstPos = ((LinearLayoutManager)mLayoutManager).findFirstVisibleItemPosition();
		// Walks lastPos - firstPos + 1 children; with nothing visible both positions are -1, the
		// loop runs once and getChildAt returns null, which the check skips.
		for(int i = 0; i <= lastPos - firstPos; i++)
		{
			View v = mLayoutManager.getChildAt(i);
			if(v != null)
			{
				RecyclerView.ViewHolder holder = mLabelView.getChildViewHolder(v);
				if(holder != null && holder instanceof MyHolder)
				{
					((MyHolder) holder).RemoveAllView();
				}
			}
		}
		mLabelAdapter.ClearAll();
		mLabelView = null;
		mLabelAdapter = null;
		mLayoutManager = null;
	}

	/**
	 * Implemented by mCallback; the pager adapter uses it to update this page's buttons and to
	 * spread check and delete changes across groups.
	 */
	public interface Callback
	{
		void updateAllSelectedBtnStatus(boolean isAllSelected, int allSize);
		void updateDeleteBtnStatus(boolean isShow);
		void isClickUpdated(int groupPosition, ArrayList<StickerInfo> src, int position, boolean isAllNotify);
		void isDeleted(boolean isDeleted, int groupPosition, int[] ids);
	}
}
