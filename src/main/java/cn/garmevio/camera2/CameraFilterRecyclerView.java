package cn.garmevio.camera2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.garmevio.beautify.AdRecoController;
import cn.garmevio.filter4.FilterListBuilder;
import cn.garmevio.filter4.recycle.FilterAdapter;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseExAdapter;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.widget.recycle.RecommendDragContainer;
import my.zaldeZo.R;

/**
 * The camera's filter list: a random (primary) and an original (secondary) button, then the
 * filters of FilterListBuilder in filter4's FilterAdapter. A picked filter, the random pick, the
 * reset and a group opened or closed go to the FilterSelectListener; a tapped recommendation
 * shows its card (AdRecoController), and the list waits (isWaiting) until the card starts.
 */
public class CameraFilterRecyclerView extends FrameLayout implements BaseExAdapter.ExAdapterListener
{
	public interface FilterSelectListener
	{
		/** direction: the pick moved forward in the list (true) or back. */
		void onFilterSelected(FilterRes res, boolean direction);

		void onRandomFilter();

		void onFilterReset();

		void onFilterEffect(int effect, boolean isSet);

		void onListOpenChanged(boolean isOpen);
	}

	/** The owner's hold on the camera while a recommendation card shows: onTrigger when it closes, onPause when it ends. */
	public interface ControlListener
	{
		void onTrigger();

		void onPause();
	}

	public interface ClickCallback
	{
		void onPrimaryClick(boolean fromUser);

		void onSecondaryClick();
	}

	public FilterAdapter mFilterAdapter;
	public ControlListener controlListener;
	ClickCallback clickCallback;
	boolean isWaiting;
	View primaryView;
	View secondaryView;
	private final ArrayList<FilterAdapter.ItemInfo> mItems;
	private final FilterSelectionMap mIndexMap = new FilterSelectionMap();
	private final AdRecoController mRecoController;
	private FilterSelectListener mListener;
	private int mSelectedId = -1;
	private boolean mOpen;

	public CameraFilterRecyclerView(Context context)
	{
		super(context);
		LinearLayout row = new LinearLayout(context);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		CameraFilterClickListener click = new CameraFilterClickListener(this);
		int size = ShareData.PxToDpi_xhdpi(100);
		primaryView = button(context, row, R.drawable.ic_filter_random_icon, size, click);
		secondaryView = button(context, row, R.drawable.filter_original_icon, size, click);
		clickCallback = new ClickCallback()
		{
			@Override
			public void onPrimaryClick(boolean fromUser)
			{
				if(mListener != null)
				{
					mListener.onRandomFilter();
				}
			}

			@Override
			public void onSecondaryClick()
			{
				mSelectedId = 0;
				if(mListener != null)
				{
					mListener.onFilterReset();
				}
			}
		};
		mItems = FilterListBuilder.buildFilterItems(context, false);
		mIndexMap.buildIndexMap(mItems);
		mFilterAdapter = new FilterAdapter(new FilterItemSizes());
		mFilterAdapter.setItems(mItems);
		mFilterAdapter.setListener(this);
		row.addView(new RecommendDragContainer(context, mFilterAdapter), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		mRecoController = new AdRecoController(context, new CameraFilterCallback(this));
	}

	private static View button(Context context, LinearLayout row, int icon, int size, View.OnClickListener click)
	{
		ImageView btn = new ImageView(context);
		btn.setImageResource(icon);
		btn.setOnClickListener(click);
		row.addView(btn, new LinearLayout.LayoutParams(size, LayoutParams.MATCH_PARENT));
		return btn;
	}

	public void setFilterSelectListener(FilterSelectListener listener)
	{
		mListener = listener;
	}

	/** Picks the filter at this place of the list's filters (FilterSelectionMap's index), scrolled into view if visible. */
	public void selectFilter(int index, boolean visible)
	{
		int id = mIndexMap.getMappedValue(index);
		if(id > 0)
		{
			mFilterAdapter.selectById(id, visible, false);
		}
		pick(id);
	}

	private void pick(int id)
	{
		FilterRes res = id >= 0 ? FilterListBuilder.findFilterRes(getContext(), mItems, id) : null;
		if(res == null)
		{
			return;
		}
		boolean forward = mIndexMap.findKeyByValue(id) >= mIndexMap.findKeyByValue(mSelectedId);
		mSelectedId = id;
		if(mListener != null)
		{
			mListener.onFilterSelected(res, forward);
		}
	}

	@Override
	public void onExItemClick(BaseExAdapter.ExItem item, int position, int childPos)
	{
		if(item instanceof FilterAdapter.RecommendInfo)
		{
			Object extra = ((FilterAdapter.RecommendInfo)item).extra;
			if(extra instanceof List && !((List)extra).isEmpty())
			{
				List list = (List)extra;
				isWaiting = true;
				mRecoController.showLayout(this);
				mRecoController.showResource((BaseRes)list.get(childPos > 0 && childPos <= list.size() ? childPos - 1 : 0), ResType.FILTER.GetValue());
			}
		}
		else if(item instanceof FilterAdapter.OriginalInfo)
		{
			pick(0);
		}
		else if(childPos > 0 && item.childIds != null && childPos < item.childIds.length)
		{
			pick(item.childIds[childPos]);
		}
		else if(childPos <= 0 && item.childIds != null && item.childIds.length > 1)
		{
			mOpen = !mOpen;
			if(mListener != null)
			{
				mListener.onListOpenChanged(mOpen);
			}
		}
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

	@Override
	public void onExItemPressed(BaseExAdapter.ExItem item, int position, int childPos)
	{
	}

	@Override
	public void onExItemLongPress(BaseExAdapter.ExItem item, int position, int childPos)
	{
	}
}
