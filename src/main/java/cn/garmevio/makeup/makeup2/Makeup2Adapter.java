package cn.garmevio.makeup.makeup2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseGroup;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.recycleview.BaseItemContainer;
import cn.garmevio.recycleview.ExtendedAdapterSpacing;
import cn.garmevio.widget.recycle.RecommendExAdapter;

/**
 * 妆容集（风格）列表：每组一个 Makeup2ListItem；点已选中的妆容打开它的强度条（选中项滑到左边，
 * ItemSlideOutUpdater），再点或选别的收起（ItemSlideBackUpdater）。Taps, presses and the bar go
 * to callback.
 */
public class Makeup2Adapter extends RecommendExAdapter
{
	public interface Callback extends Makeup2ListItem.SeekCallback
	{
		void onGroupClick(ExItem parent, int recyclePosition, int position);

		void onChildClick(ExItem parent, int recyclePosition, int position);

		void onGroupDown(ExItem parent, int recyclePosition, int position);

		void onItemClick(AbsAdapter.ItemData parent, int position);

		void onItemDown(AbsAdapter.ItemData parent, int position);

		void onItemUp(AbsAdapter.ItemData parent, int position);
	}

	public Callback callback;
	public final MakeupItemConfig config;
	/** The index in its group of the makeup whose bar is open (1 the first), -1 none. */
	public int currentIndex = -1;
	/** The bar's value when it opens (the face's strength). */
	public int barValue = 80;
	public boolean forceRefresh;
	protected Makeup2ListItem openItem;
	protected final Makeup2ListItem.SeekCallback seekForwarder = new AdapterSeekForwarder(this);

	public Makeup2Adapter(MakeupItemConfig config)
	{
		super(config);
		this.config = config;
	}

	@Override
	protected BaseItemContainer createContainer(Context context, ExtendedAdapterSpacing spc)
	{
		Makeup2ListItem item = new Makeup2ListItem(context, spc);
		item.seekCallback = seekForwarder;
		return item;
	}

	public boolean isExpanded()
	{
		return openItem != null && openItem.expandLayout != null;
	}

	public boolean isShowing()
	{
		return isExpanded();
	}

	/** Closes the open bar. */
	public void hide()
	{
		if(openItem != null)
		{
			int index = currentIndex;
			BaseItem item = index > 0 && index < openItem.getChildCount() ? (BaseItem)openItem.getChildAt(index) : null;
			openItem.hideBar(new ItemSlideBackUpdater(this, item));
			openItem = null;
		}
	}

	/** Selects the look of the given id (by id, where the base selects by position). */
	@Override
	public int selectItem(int id)
	{
		return selectById(id, true, false);
	}

	public void selectNone()
	{
		hide();
		clearSelection();
	}

	/** Shows the items again when they changed (forceRefresh). */
	public void refresh()
	{
		if(forceRefresh)
		{
			forceRefresh = false;
			notifyDataSetChanged();
		}
	}

	@Override
	protected void handlePress(View view)
	{
		if(callback != null && view.getParent() instanceof BaseItemContainer)
		{
			int pos = getPositionOf((View)view.getParent());
			if(pos >= 0 && pos < items.size())
			{
				if(view instanceof BaseGroup)
				{
					callback.onGroupDown((ExItem)items.get(pos), pos, 0);
				}
				else
				{
					callback.onItemDown(items.get(pos), pos);
				}
			}
		}
		super.handlePress(view);
	}

	@Override
	protected void onGroupClick(BaseGroup view, int groupPos)
	{
		hide();
		if(callback != null)
		{
			callback.onGroupClick((ExItem)items.get(groupPos), groupPos, 0);
		}
		super.onGroupClick(view, groupPos);
	}

	/**
	 * A tap on the selected makeup opens or closes its bar; another one closes the bar and is
	 * picked (callback.onChildClick with its index in the group).
	 */
	@Override
	protected void onChildClick(BaseItem view, int groupPos)
	{
		BaseItemContainer container = (BaseItemContainer)view.getParent();
		int index = container.indexOfChild(view);
		if(container instanceof Makeup2ListItem && groupPos == selectedPosition && index == childPos)
		{
			if(isExpanded())
			{
				hide();
			}
			else
			{
				openItem = (Makeup2ListItem)container;
				currentIndex = index;
				openItem.showBar(index, barValue, new ItemSlideOutUpdater(this, view));
			}
			return;
		}
		hide();
		super.onChildClick(view, groupPos);
		if(callback != null)
		{
			callback.onChildClick((ExItem)items.get(groupPos), groupPos, index);
			callback.onItemUp(items.get(groupPos), index);
		}
	}

	/** The makeup slides to the list's start while its bar opens. */
	void onItemSlide(BaseItem item, float fraction)
	{
		if(item != null && recyclerView != null && item.getParent() instanceof View)
		{
			int left = ((View)item.getParent()).getLeft() + item.getLeft() - config.paddingLeft;
			recyclerView.scrollBy((int)(left * fraction), 0);
		}
	}

	/** Closing the bar: the group is shown whole again. */
	void onItemSlideBack(BaseItem item)
	{
		if(recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && item.getParent() instanceof View)
		{
			((View)item.getParent()).requestLayout();
		}
	}
}
