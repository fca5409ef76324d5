package cn.garmevio.camera2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cn.garmevio.beautify.RecomDisplayMgr;
import cn.garmevio.filter4.FilterListBuilder;
import cn.garmevio.filter4.recycle.FilterAdapter;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseExAdapter;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FilterGroupRes;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.widget.recycle.RecommendDragContainer;

import my.zaldeZo.R;

/**
 * The camera's filter list: the filters of FilterResManager in the editor's filter list
 * (FilterAdapter: the original and each theme's group, which a tap unfolds), with a random button
 * (primaryView) and a button that takes the filter off (secondaryView), heard by
 * CameraFilterClickListener. A filter taken, the random pick, the reset and the unfolding of a group
 * go to its FilterSelectListener. Its selectionMap numbers the filters that can be taken.
 * The older camera pages (CameraLayoutV2, CameraBottomUI) hear it through OnItemClick instead: a
 * filter taken, the "more" item, and the recommended row, whose unlock panel (RecomDisplayMgr)
 * shows in the page's pop frame.
 */
public class CameraFilterRecyclerView extends FrameLayout implements BaseExAdapter.ExAdapterListener
{
	public interface FilterSelectListener
	{
		void onFilterSelected(FilterRes res, boolean direction);

		void onRandomFilter();

		void onFilterReset();

		void onFilterEffect(int effect, boolean isSet);

		void onListOpenChanged(boolean isOpen);
	}

	public interface OnItemClick
	{
		void onItemClick(FilterRes res);

		void onItemDownload();

		void foldItemList(boolean isDownloadMore);

		void onRecommendLogin();

		void OnWxCancel();

		void UnlockSuccess(BaseRes res);
	}

	/** The list's buttons: the random pick (primary) and the reset (secondary). */
	public interface ClickCallback
	{
		void onPrimaryClick(boolean random);

		void onSecondaryClick();
	}

	public final FilterAdapter mFilterAdapter;
	public final FilterSelectionMap selectionMap = new FilterSelectionMap();
	final RecommendDragContainer listView;
	ArrayList<FilterAdapter.ItemInfo> items = new ArrayList<>();
	FilterSelectListener selectListener;
	ClickCallback clickCallback;
	View primaryView;
	View secondaryView;
	OnItemClick itemClick;
	FrameLayout popFrameView;
	RecomDisplayMgr unlockView;
	int maskColor;
	boolean canTouch = true;

	public CameraFilterRecyclerView(Context context)
	{
		super(context);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		LinearLayout buttons = new LinearLayout(context);
		column.addView(buttons);
		primaryView = makeButton(context, R.string.camera_v4_random);
		buttons.addView(primaryView);
		secondaryView = makeButton(context, R.string.camera_v4_filter_none);
		buttons.addView(secondaryView);
		CameraFilterClickListener click = new CameraFilterClickListener(this);
		primaryView.setOnClickListener(click);
		secondaryView.setOnClickListener(click);
		clickCallback = new ClickCallback()
		{
			@Override
			public void onPrimaryClick(boolean random)
			{
				if(selectListener != null)
				{
					selectListener.onRandomFilter();
				}
			}

			@Override
			public void onSecondaryClick()
			{
				mFilterAdapter.clearSelection();
				if(selectListener != null)
				{
					selectListener.onFilterReset();
				}
			}
		};
		FilterItemSizes sizes = new FilterItemSizes();
		// The list has no strength bar (its listener is no SeekBarListener): a tap on the taken filter takes it again.
		sizes.clickable = false;
		mFilterAdapter = new FilterAdapter(sizes);
		mFilterAdapter.setListener(this);
		listView = new RecommendDragContainer(context, mFilterAdapter);
		column.addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		updateFilterData();
	}

	private static TextView makeButton(Context context, int text)
	{
		TextView btn = new TextView(context);
		btn.setText(text);
		btn.setTextColor(Color.WHITE);
		btn.setBackgroundColor(0xff37474f);
		btn.setPadding(24, 12, 24, 12);
		return btn;
	}

	public void setFilterSelectListener(FilterSelectListener listener)
	{
		selectListener = listener;
	}

	/** Reads the filters again (new ones were loaded). */
	public void updateFilterData()
	{
		items = FilterListBuilder.buildFilterItemsWithOptions(getContext(), false, false);
		selectionMap.buildIndexMap(items);
		mFilterAdapter.setItems(items);
	}

	/** Takes the filter at this place of selectionMap (0 the original), shown in the list if visible. */
	public void selectFilter(int index, boolean visible)
	{
		int id = selectionMap.getMappedValue(index);
		if(id == 0)
		{
			clickCallback.onSecondaryClick();
		}
		else if(id > 0)
		{
			mFilterAdapter.selectById(id, visible, true);
		}
	}

	public void setItemClickCallback(OnItemClick callback)
	{
		itemClick = callback;
	}

	/** Shows these items (the page's list, FilterListBuilder's). */
	public void InitData(ArrayList<FilterAdapter.ItemInfo> list)
	{
		items = list;
		selectionMap.reset();
		selectionMap.buildIndexMap(items);
		mFilterAdapter.setItems(items);
	}

	/** Where the recommended filters' unlock panel shows. */
	public void SetPopFrameView(FrameLayout frame)
	{
		popFrameView = frame;
	}

	public void setMaskFrameViewBGColor(int color)
	{
		maskColor = color;
	}

	public void setRecyclerViewCanTouch(boolean canTouch)
	{
		this.canTouch = canTouch;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		return canTouch && super.dispatchTouchEvent(ev);
	}

	/** Takes the filter of this id (-12 none) and, if asked, tells OnItemClick. */
	@SuppressWarnings("unchecked")
	public void SetSelUri(int uri, boolean callback)
	{
		if(uri == -12)
		{
			mFilterAdapter.clearSelection();
		}
		else
		{
			mFilterAdapter.selectById(uri, true, false);
		}
		if(callback && itemClick != null)
		{
			itemClick.onItemClick(FilterResManager.getInstance().getResAt(FilterResManager.getInstance().getResList(getContext(), null), uri == -12 ? 0 : uri));
		}
	}

	public boolean isShowRecomView()
	{
		return unlockView != null && unlockView.IsShow();
	}

	/** @return whether the unlock panel was showing */
	public boolean closeRecommendView()
	{
		boolean shown = isShowRecomView();
		if(shown)
		{
			unlockView.OnCancel(true);
		}
		return shown;
	}

	public void updateCredit()
	{
		if(unlockView != null)
		{
			unlockView.UpdateCredit();
		}
	}

	public void ClearAll()
	{
		if(unlockView != null)
		{
			unlockView.ClearAll();
			unlockView = null;
		}
		itemClick = null;
		popFrameView = null;
	}

	void showRecommend(RecommendRes res)
	{
		if(unlockView == null)
		{
			unlockView = new RecomDisplayMgr(getContext(), new RecomDisplayMgr.ExCallback()
			{
				@Override
				public void onWXCancel()
				{
					if(itemClick != null) itemClick.OnWxCancel();
				}

				@Override
				public void UnlockSuccess(BaseRes res)
				{
					unlockView.OnCancel(true);
					if(itemClick != null) itemClick.UnlockSuccess(res);
				}

				@Override
				public void OnCloseBtn()
				{
					unlockView.OnCancel(true);
				}

				@Override
				public void OnBtn(int state)
				{
				}

				@Override
				public void OnClose()
				{
				}

				@Override
				public void OnLogin()
				{
					if(itemClick != null) itemClick.onRecommendLogin();
				}
			});
			unlockView.Create(popFrameView);
			unlockView.SetBk(maskColor);
		}
		unlockView.SetDatas(res, ResType.FILTER.GetValue());
		unlockView.Show(popFrameView);
	}

	/** OnItemClick's side of a tap: a filter taken, the "more" item, the recommended row. */
	@SuppressWarnings("unchecked")
	private void onOlderItemClick(FilterAdapter.ItemInfo item, int childPos)
	{
		int id = item.childIds[0];
		if(id == -14)
		{
			itemClick.onItemDownload();
		}
		else if(id == -15 && item.extra instanceof ArrayList && popFrameView != null)
		{
			showRecommend(((ArrayList<RecommendRes>)item.extra).get(0));
		}
		else if(id == -12 || childPos > 0)
		{
			SetSelUri(id == -12 ? -12 : item.childIds[childPos], true);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onExItemClick(BaseExAdapter.ExItem item, int position, int childPos)
	{
		if(itemClick != null && item != null)
		{
			onOlderItemClick((FilterAdapter.ItemInfo)item, childPos);
		}
		if(selectListener == null || item == null)
		{
			return;
		}
		if(item.childIds[0] == -12)
		{
			selectListener.onFilterReset();
		}
		else if(childPos > 0 && ((FilterAdapter.ItemInfo)item).extra instanceof FilterGroupRes)
		{
			FilterGroupRes group = (FilterGroupRes)((FilterAdapter.ItemInfo)item).extra;
			FilterRes res = childPos <= group.m_group.size() ? group.m_group.get(childPos - 1) : null;
			selectListener.onFilterSelected(res != null ? res : FilterResManager.getInstance().getResAt(FilterResManager.getInstance().getResList(getContext(), null), item.childIds[childPos]), true);
		}
		else if(childPos < 0 && item.childIds.length > 1)
		{
			selectListener.onListOpenChanged(true);
		}
	}

	@Override
	public void onExItemPressed(BaseExAdapter.ExItem item, int position, int childPos)
	{
	}

	@Override
	public void onExItemLongPress(BaseExAdapter.ExItem item, int position, int childPos)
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
}
