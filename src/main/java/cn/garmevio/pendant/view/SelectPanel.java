package cn.garmevio.pendant.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import cn.garmevio.pendant.PendantPage;
import cn.garmevio.pendant.site.PendantSite;
import cn.garmevio.resource.DecorateGroupRes;
import cn.garmevio.resource.DecorateRes;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * The sticker page's panel: the groups' titles in a row (each a TitleItem; the last cell is the
 * done button, which drops the selection) with the shop entry beside them, and below them the
 * groups' stickers, PendantPage.PAGE_SIZE a page, in one pager that runs through every group's
 * pages; the dots show the pages of the current group.
 */
public class SelectPanel extends FrameLayout
{
	/** The page's side of the panel: the done button's pick. */
	public interface Callback
	{
		void onSelected(int groupIndex, int index, DecorateRes res);
	}

	/** A title tapped: its group, and the group that was current. */
	public interface OnItemClickListener
	{
		void onItemClick(View item, int id, int lastId);
	}

	interface ItemSelectCallback
	{
		void onItemClick(View v, int position);
	}

	static class TitleState
	{
		boolean selected;
		boolean isNew;
		boolean locked;
	}

	PendantSite site;
	boolean clickEnabled = true;
	int currentGroup;
	int currentIndex;
	ViewPager viewPager;
	OnItemClickListener groupClickListener;
	ArrayList<TitleState> titleStates = new ArrayList<>();
	ArrayList<DecorateGroupRes> groups = new ArrayList<>();
	ListHolder titleAdapter;
	MyRecyclerView titleList;
	Callback callback;
	PageView.OnResClickListener resClickListener;
	ShopItem shopItem;
	private LinearLayout indicator;
	private boolean down;
	private IdleSelectTask idleTask;

	public SelectPanel(Context context, PendantSite site)
	{
		super(context);
		this.site = site;
		setBackgroundColor(0xF0FFFFFF);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout titleRow = new LinearLayout(context);
		column.addView(titleRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scalePx(88)));
		titleList = new MyRecyclerView(context);
		titleList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		titleAdapter = new ListHolder();
		titleAdapter.itemCallback = new ItemSelectListener(this);
		titleList.setAdapter(titleAdapter);
		titleList.addOnScrollListener(new PanelScrollListener(this));
		titleRow.addView(titleList, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		shopItem = new ShopItem(context);
		shopItem.setOnTouchListener(new DecorateTabListener(this));
		titleRow.addView(shopItem, new LinearLayout.LayoutParams(ScreenUtils.scalePx(100), LayoutParams.MATCH_PARENT));

		viewPager = new ViewPager(context);
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
		column.addView(viewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		indicator = new LinearLayout(context);
		indicator.setGravity(Gravity.CENTER);
		column.addView(indicator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scalePx(30)));
	}

	public void setOnGroupClickListener(OnItemClickListener l)
	{
		groupClickListener = l;
	}

	public void setOnResClickListener(PageView.OnResClickListener l)
	{
		resClickListener = l;
	}

	public void setCallback(Callback cb)
	{
		callback = cb;
	}

	public void setShopNumber(int number)
	{
		shopItem.setNumber(number);
	}

	/** Pages that a group of this many stickers takes: at least one. */
	static int getPageCount(int itemCount)
	{
		return Math.max(1, (itemCount + PendantPage.PAGE_SIZE - 1) / PendantPage.PAGE_SIZE);
	}

	/** The pager's position of this page of this group. */
	int getPagePosition(int group, int page)
	{
		int pos = 0;
		for(int i = 0; i < group && i < groups.size(); i++)
		{
			pos += getPageCount(groups.get(i).m_group.size());
		}
		return pos + page;
	}

	/** The group and its page that this pager position shows. */
	int[] findGroupAndIndex(int position)
	{
		int pos = position;
		for(int i = 0; i < groups.size(); i++)
		{
			int n = getPageCount(groups.get(i).m_group.size());
			if(pos < n)
			{
				return new int[]{i, pos};
			}
			pos -= n;
		}
		return new int[]{Math.max(0, groups.size() - 1), 0};
	}

	/**
	 * Shows the groups, the given one current at its page; item is the sticker last picked there.
	 * With anim the pager slides to the page.
	 */
	public void setDecorateGroupRes(ArrayList<DecorateGroupRes> groupList, int group, int page, int item, boolean anim)
	{
		groups = groupList != null ? groupList : new ArrayList<DecorateGroupRes>();
		titleStates.clear();
		for(int i = 0; i < groups.size(); i++)
		{
			TitleState state = new TitleState();
			state.selected = i == group;
			titleStates.add(state);
		}
		currentGroup = Math.max(0, Math.min(group, groups.size() - 1));
		currentIndex = page;
		titleAdapter.notifyDataSetChanged();
		viewPager.setAdapter(new PagesAdapter());
		if(!groups.isEmpty())
		{
			updateIndicator(getPageCount(groups.get(currentGroup).m_group.size()), page);
			viewPager.setCurrentItem(getPagePosition(currentGroup, page), anim);
		}
		onContentScrolled();
		idleTask = new IdleSelectTask(this, currentGroup);
		Looper.myQueue().addIdleHandler(idleTask);
	}

	/** The recommended group at the front: added once, then replaced. */
	public void addRecommendGroup(DecorateGroupRes res, boolean added, boolean locked)
	{
		ArrayList<DecorateGroupRes> list = new ArrayList<>(groups);
		if(added && !list.isEmpty())
		{
			list.set(0, res);
		}
		else
		{
			list.add(0, res);
		}
		setDecorateGroupRes(list, added ? currentGroup : currentGroup + 1, currentIndex, 0, false);
		titleStates.get(0).locked = locked;
		titleAdapter.notifyItemChanged(0);
	}

	public void setNewByIndex(int group, boolean isNew)
	{
		if(group >= 0 && group < titleStates.size())
		{
			titleStates.get(group).isNew = isNew;
			titleAdapter.notifyItemChanged(group);
		}
	}

	/** Brings the current group's title into view once the list has laid out. */
	public void scrollToGroup(int group)
	{
		titleList.scrollToPosition(group);
		titleList.post(new ScrollToPositionTask(this));
	}

	/** The user moved the panel: a pending scroll to the first group is dropped. */
	void onContentScrolled()
	{
		if(idleTask != null)
		{
			Looper.myQueue().removeIdleHandler(idleTask);
			idleTask = null;
		}
	}

	void selectIndex(int page)
	{
		for(int i = 0; i < indicator.getChildCount(); i++)
		{
			indicator.getChildAt(i).setSelected(i == page);
			indicator.getChildAt(i).setAlpha(i == page ? 1f : 0.3f);
		}
	}

	void updateIndicator(int count, int page)
	{
		indicator.removeAllViews();
		for(int i = 0; i < count; i++)
		{
			View dot = new View(getContext());
			dot.setBackgroundColor(0xFFE75988);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.scalePx(10), ScreenUtils.scalePx(10));
			lp.leftMargin = lp.rightMargin = ScreenUtils.scalePx(6);
			indicator.addView(dot, lp);
		}
		selectIndex(page);
	}

	/** The title of this group, while the row shows it. */
	public View getTitleView(int group)
	{
		return titleList.getLayoutManager() != null ? titleList.getLayoutManager().findViewByPosition(group) : null;
	}

	public void setUiEnable(boolean enable)
	{
		clickEnabled = enable;
	}

	/** Folded: the titles lose their underline and their arrow turns down. */
	public void setDown(boolean down)
	{
		this.down = down;
		titleAdapter.notifyDataSetChanged();
	}

	static class ItemHolder extends RecyclerView.ViewHolder
	{
		ItemHolder(View v)
		{
			super(v);
		}
	}

	/** The done button at the end of the titles. */
	static class ButtonHolder extends RecyclerView.ViewHolder
	{
		Callback callback;

		ButtonHolder(View v, Callback callback)
		{
			super(v);
			this.callback = callback;
			v.setOnClickListener(new ButtonClickListener(this));
		}
	}

	/** The titles' adapter: a TitleItem for each group, then the done button. */
	class ListHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	{
		ItemSelectCallback itemCallback;

		@Override
		public int getItemViewType(int position)
		{
			return position < groups.size() ? 0 : 1;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			if(viewType == 1)
			{
				TextView done = new TextView(parent.getContext());
				done.setText("\u2713");
				done.setTextColor(0xFFE75988);
				done.setGravity(Gravity.CENTER);
				done.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.scalePx(88), ViewGroup.LayoutParams.MATCH_PARENT));
				return new ButtonHolder(done, callback);
			}
			TitleItem item = new TitleItem(parent.getContext());
			item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			ItemHolder holder = new ItemHolder(item);
			item.setOnClickListener(new ItemClickForwarder(this, holder));
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			if(holder instanceof ButtonHolder)
			{
				((ButtonHolder)holder).callback = callback;
				return;
			}
			TitleItem item = (TitleItem)holder.itemView;
			TitleState state = titleStates.get(position);
			item.title.setText(groups.get(position).m_name);
			item.title.setTextColor(state.selected ? 0xFFE75988 : Color.DKGRAY);
			item.newBadge.setVisibility(state.isNew ? View.VISIBLE : View.GONE);
			item.hotBadge.setVisibility(state.locked ? View.VISIBLE : View.GONE);
			if(state.selected && down)
			{
				item.collapse();
			}
			else
			{
				item.setExpanded(state.selected);
			}
		}

		@Override
		public int getItemCount()
		{
			return groups.size() + 1;
		}
	}

	/** Every group's pages, one after the other. */
	class PagesAdapter extends PagerAdapter
	{
		@Override
		public int getCount()
		{
			return getPagePosition(groups.size(), 0);
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			int[] at = findGroupAndIndex(position);
			PageView page = new PageView(getContext(), groups.get(at[0]), at[0], at[1]);
			page.setOnClickRes(resClickListener);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View)object);
		}
	}
}
