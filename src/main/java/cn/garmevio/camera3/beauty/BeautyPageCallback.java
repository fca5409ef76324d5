/*
 * Relays events from the beauty, shape and filter pages to the owning BeautySelectorView and then
 * to that view's listener. Each handler may first update view state, such as the hide and save
 * buttons, the shapeSelected flag, and the modify and default flags on shape items. It then
 * forwards the call only when view.listener implements the matching interface: ShapeListener,
 * FilterListener or BeautyDataListener. onStateChanged, onRefresh and onValueChanged forward to
 * any non-null listener. The view's package-visible fields are read and written directly, so this
 * state is shared with the other callbacks in this package.
 */
package cn.garmevio.camera3.beauty;

import my.zaldeZo.R;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.garmevio.camera3.beauty.data2.BeautyDataListener;
import cn.garmevio.camera3.beauty.data2.FilterListener;
import cn.garmevio.camera3.beauty.data2.ListenerAdapter;
import cn.garmevio.camera3.beauty.data2.ShapeListener;
import cn.garmevio.camera3.beauty.recycler.ShapeExAdapter;
import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.RecommendRes;

import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.shape.IShapeData;

import java.util.ArrayList;

class BeautyPageCallback extends ListenerAdapter{
	final BeautySelectorView view;

	BeautyPageCallback(BeautySelectorView view) {
		this.view = view;
	}

	@Override
		public void onToggle(boolean on)
		{
			// Toggling applies only when the current tab item has type 2, which PageChangeListener
			// maps to the "ShapeFramePager" page; on any other tab the toggle is dropped.
			if(view.currentTabItem != null && view.currentTabItem.type == 2)
			{
				view.onShapeToggle(on);
			}
		}

	@Override
		public void onShapeRemoved(int id, @Nullable ShapeExAdapter.ShapeItem shapeInfo, IShapeData data)
		{
			if(shapeInfo != null)
			{
				// Only type 288 items mark themselves modified on removal and flag the save button
				// as unsaved, so the user can save the new state; other types skip this step.
				if(shapeInfo.type == 288)
				{
					if(shapeInfo.info != null)
					{
						shapeInfo.info.setModify(true);
						if(view.saveBtn!=null)
							view.saveBtn.setSaved(false);
					}
				}
				if(shapeInfo.info != null)
				{
					// Removal puts the item back to default data, the reverse of onShapeChanged,
					// which clears this flag.
					shapeInfo.info.setDefaultData(true);
				}
			}

			// The listener gets the removal as an onShapeChanged call with the same id, item and
			// data, so it handles a removal as an ordinary change.
			if(view.listener != null && view.listener instanceof ShapeListener)
			{
				((ShapeListener)view.listener).onShapeChanged(id, shapeInfo, data);
			}

			if(view.getContext() != null)
			{
				// The toast is built from the application context, not the view's own context.
				Toast.makeText(view.getContext().getApplicationContext(), view.getContext().getString(R.string.beautify_delete_shape_success), Toast.LENGTH_SHORT).show();
			}
		}

	@Override
		public void onReset()
		{
			if(view.listener != null && view.listener instanceof FilterListener)
			{
				((FilterListener)view.listener).onReset();
			}
		}


	@Override
		public void onStateChanged(boolean on, int showCompare)
		{
			if(view.listener != null)
			{
				view.listener.onStateChanged(on, showCompare);
			}
		}


	@Override
		public void onItemClick(View itemView, int subTab, boolean updateTabRedPoint)
		{
			view.onItemClicked(itemView, !updateTabRedPoint, subTab);
		}


	@Override
		public void onFilterChecked(FilterRes res, boolean filterAdapterItemClick)
		{
			if(view.listener != null && view.listener instanceof FilterListener)
			{
				((FilterListener)view.listener).onFilterChecked(res, filterAdapterItemClick);
			}
		}


	@Override
		public FilterRes getSelectedFilter()
		{
			// With no FilterListener attached this returns null, so callers must handle a null
			// filter.
			if(view.listener != null && view.listener instanceof FilterListener)
			{
				return ((FilterListener)view.listener).getSelectedFilter();
			}
			return null;
		}


	@Override
		public void onRecommendLoaded(ArrayList<RecommendRes> res)
		{
			if(view.listener != null && view.listener instanceof FilterListener)
			{
				((FilterListener)view.listener).onRecommendLoaded(res);
			}
		}


	@Override
		public void onShapeSelected(@Nullable ShapeExAdapter.ShapeItem selectedItem, IShapeData data)
		{
			if(selectedItem != null)
			{
				// Selecting a type 16 item hides both the hide and save buttons and sets their
				// tags to false.
				if(selectedItem.type == 16)
				{
					if(view.hideBtn!=null)
					{
						view.hideBtn.setVisibility(View.GONE);
						view.hideBtn.setTag(false);
					}
					if(view.saveBtn!=null)
					{
						view.saveBtn.setTag(false);
						view.saveBtn.setVisibility(View.GONE);
					}
				}

				// the first selection does not update the shape state
				if(view.shapeSelected)
				{
					view.updateShapeState(selectedItem.type, false);
				}
				// The flag is set only after the check, so the first selection just arms it. For
				// example, on the first call the flag is false, so the update is skipped and the
				// flag becomes true; on the second call updateShapeState(type, false) runs.
				view.shapeSelected = true;
			}
			if(view.listener != null && view.listener instanceof ShapeListener)
			{
				((ShapeListener)view.listener).onShapeSelected(selectedItem, data);
			}
		}

	@Override
		public void onShapeChanged(int id, @Nullable ShapeExAdapter.ShapeItem shapeInfo, IShapeData data)
		{
			if(shapeInfo != null)
			{
				// Any edit clears the default flag and shows the hide button at once, with a delay
				// of 0.
				shapeInfo.info.setDefaultData(false);
				view.showHideButton(true, 0L);

				// As in onShapeRemoved, only type 288 items track modification and reset the save
				// button to unsaved.
				if(shapeInfo.type == 288)
				{
					shapeInfo.info.setModify(true);

					if(view.saveBtn!=null)
						view.saveBtn.setSaved(false);
				}

			}
			if(view.listener != null && view.listener instanceof ShapeListener)
			{
				((ShapeListener)view.listener).onShapeChanged(id, shapeInfo, data);
			}
		}

	@Override
		public void onShapeAction(boolean isStart, boolean remove, int itemId, ShapeExAdapter.ShapeItem shapeInfo)
		{
			if(shapeInfo != null)
			{
				// Type 288 shows the hide and save buttons while the action runs and hides them
				// when it ends. Type 16 leaves both buttons untouched. Every other type follows
				// isStart for the hide button but always hides the save button.
				switch(shapeInfo.type)
				{
					case 288 :
					{
						view.showHideButton(isStart, 0L);
						view.showSaveButton(isStart, 0L);
						break;
					}
					case 16:
						break;
					default :
					{
						view.showHideButton(isStart, 0L);
						view.showSaveButton(false, 0L);
						break;
					}
				}
				// updateShapeState is called with true only when an action starts; the end of an
				// action does not call it.
				if(isStart)
				{
					view.updateShapeState(shapeInfo.type, true);
				}
			}
			if(view.listener instanceof ShapeListener)
			{
				((ShapeListener)view.listener).onShapeAction(isStart, remove, itemId, shapeInfo);
			}
		}

	@Override
		public void onBeautyDataChanged(int pageType, IBeautyData item)
		{
			if(view.listener != null && view.listener instanceof BeautyDataListener)
			{
				((BeautyDataListener)view.listener).onBeautyDataChanged(pageType, item);
			}
		}

	@Override
		public Object loadExtra(int extra, String viewTag, boolean isKeep)
		{
			// The page tag picks which extra loader runs; the extra argument is not used. A null
			// tag or one not listed returns null. The tags match those that PageChangeListener
			// looks up in the view pager.
			if(viewTag != null)
			{
				switch(viewTag)
				{
					case "BeautyFramePager":
						return view.loadBeautyExtra(view.tabConfig.getPageType(), isKeep);
					case "ShapeFramePager":
						return view.loadShapeExtra(isKeep);
					case "FilterFramePager":
						return view.loadFilterExtra(isKeep);
				}

			}
			return null;
		}

	@Override
		public void onRefresh()
		{
			if(view.listener != null)
			{
				view.listener.onRefresh();
			}
		}

	@Override
		public void onValueChanged(int filterId, int level)
		{
			if(view.listener != null)
			{
				view.listener.onValueChanged(filterId, level);
			}
		}
}
