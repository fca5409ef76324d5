/*
 * Stacks a back button, a horizontal row of group names, a pager of group pages and a bar with
 * select-all and delete. The name row and the pager both read the groups from the
 * StickerLocalManager singleton, which the constructor initialises and release() releases. The
 * buttons' states come from the page change listener: refreshState replays its onPageSelected for
 * the current item, and each action that changes marks calls refreshState afterwards.
 */
package cn.garmevio.live.sticker.local;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.garmevio.camera3.model2.ResourceCategory;
import cn.garmevio.dynamicSticker.newSticker.MyHolder;
import cn.garmevio.live.LivePageListener;

import my.zaldeZo.R;

/**
 * The manager of the downloaded stickers that the live page's sticker panel opens (its last
 * label): the sticker groups (StickerLocalManager's, from StickerMgr's) as a row of names over
 * their pages (StickerLocalPagerView). Select all (unselect all once all are) marks the stickers of
 * the group shown, delete deletes the marked ones from the device (applySelection); each is off
 * while it has nothing to do. Back closes it (LivePageListener.onCloseStickerMgrPage).
 */
public class StickerMgrPage extends LinearLayout implements View.OnClickListener
{
	RecyclerView groupListView;
	private final ViewPager pager;
	private final TextView backBtn;
	private final TextView selectAllBtn;
	private final TextView deleteBtn;
	private int selectAllState;
	private int deleteState;
	/**
	 * refreshState calls this listener directly as well, so it is not fed only by the pager's
	 * swipes.
	 */
	private final StickerPageChangeListener pageListener = new StickerPageChangeListener(this);
	private LivePageListener listener;

	public StickerMgrPage(Context context, LivePageListener listener)
	{
		super(context);
		this.listener = listener;
		setOrientation(VERTICAL);
		setBackgroundColor(0xff212121);
		// A clickable root takes the touches on its empty areas, so they do not fall through to
		// views beneath the page.
		setClickable(true);
		// This runs before the pager's setAdapter, which reads getCount straight away.
		StickerLocalManager.getInstance().init(context);

		backBtn = button(context, R.string.live_page_back);
		addView(backBtn);
		groupListView = new RecyclerView(context);
		groupListView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
		groupListView.setAdapter(new GroupAdapter());
		addView(groupListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		pager = new ViewPager(context);
		pager.setAdapter(new PagerAdapter()
		{
			@Override
			public int getCount()
			{
				return StickerLocalManager.getInstance().getGroupCount();
			}

			@NonNull
			@Override
			public Object instantiateItem(@NonNull ViewGroup container, int position)
			{
				StickerLocalPagerView page = new StickerLocalPagerView(container.getContext(), StickerMgrPage.this, position);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
			{
				((StickerLocalPagerView)object).release();
				container.removeView((View)object);
			}

			@Override
			public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
			{
				return view == object;
			}
		});
		pager.addOnPageChangeListener(pageListener);
		// A height of 0 with a weight of 1 gives the pager all the height left over by the back
		// button, the name row and the bar.
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		LinearLayout bar = new LinearLayout(context);
		selectAllBtn = button(context, R.string.material_select_all);
		bar.addView(selectAllBtn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		deleteBtn = button(context, R.string.material_delete);
		bar.addView(deleteBtn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		addView(bar);
		// The buttons are set for item 0, the pager's first current item, before anything is
		// shown.
		refreshState();
	}

	private TextView button(Context context, int text)
	{
		TextView btn = new TextView(context);
		btn.setText(text);
		btn.setTextColor(Color.WHITE);
		btn.setGravity(Gravity.CENTER);
		btn.setPadding(24, 24, 24, 24);
		btn.setOnClickListener(this);
		return btn;
	}

	/** The buttons follow the group shown: what is marked in it. */
	void refreshState()
	{
		// Going through the listener keeps one path for computing the button states, whether a
		// swipe or an action triggers it.
		pageListener.onPageSelected(pager.getCurrentItem());
	}

	/** 4: select all, 8: unselect all, 1: nothing to select. */
	void setSelectAllState(int state)
	{
		selectAllState = state;
		// Any value other than 8, including 1, shows the select-all text.
		selectAllBtn.setText(state == 8 ? R.string.material_unselect_all : R.string.material_select_all);
		selectAllBtn.setEnabled(state != 1);
		selectAllBtn.setAlpha(state != 1 ? 1f : 0.4f);
	}

	/** 1: delete the marked stickers, 4: none marked. */
	void setDeleteState(int state)
	{
		deleteState = state;
		deleteBtn.setEnabled(state == 1);
		// Only state 1 enables delete; any other value greys the button to 0xff424242.
		deleteBtn.setBackgroundColor(state == 1 ? 0xffe53e3e : 0xff424242);
	}

	/** The row's name of the group shown comes to its middle (once it is laid out). */
	void onGroupSelected(int index)
	{
		// This is null when the name is not laid out, for example when it has scrolled off the
		// row.
		View target = groupListView.getLayoutManager().findViewByPosition(index);
		if(target != null)
		{
			// For example, with a name at x 600, width 100 and a row 720 wide, the scroll is 600 +
			// 50 - 360 = 290, which brings the name's centre to the row's middle.
			groupListView.smoothScrollBy((int)(target.getX() + target.getWidth() / 2f - groupListView.getWidth() / 2f), 0);
		}
		else
		{
			groupListView.smoothScrollToPosition(index);
			// The idle handler receives this page and the index, and runs once the message queue
			// goes idle, after the scroll has started.
			Looper.myQueue().addIdleHandler(new StickerPageIdleHandler(this, index));
		}
	}

	@Override
	public void onClick(View v)
	{
		if(v == backBtn)
		{
			if(listener != null)
			{
				listener.onCloseStickerMgrPage();
			}
		}
		else if(v == selectAllBtn && selectAllState != 1)
		{
			// State 4 passes true, so the stickers are marked; state 8 passes false, so they are
			// unmarked. The check on state 1 repeats the rule of the disabled button.
			StickerLocalManager.getInstance().setCurrentSelected(selectAllState == 4);
			refreshState();
		}
		else if(v == deleteBtn && deleteState == 1)
		{
			StickerLocalManager.getInstance().applySelection(getContext());
			// The refresh comes after the deletion, so the buttons reflect what is left.
			refreshState();
		}
	}

	public void release()
	{
		// With the listener cleared first, a late back tap does nothing.
		listener = null;
		pager.removeOnPageChangeListener(pageListener);
		// Only the pages the pager still holds are released here; the ones it already dropped were
		// released in destroyItem.
		for(int i = 0; i < pager.getChildCount(); i++)
		{
			((StickerLocalPagerView)pager.getChildAt(i)).release();
		}
		// The manager is released last, after every held page has unregistered its listener from
		// it.
		StickerLocalManager.getInstance().release();
	}

	/** The groups' names; the one shown is orange. */
	class GroupAdapter extends RecyclerView.Adapter<MyHolder> implements View.OnClickListener
	{
		@Override
		public int getItemCount()
		{
			return StickerLocalManager.getInstance().getGroupCount();
		}

		@NonNull
		@Override
		public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			TextView name = button(parent.getContext(), R.string.live_page_sticker);
			// button() made the page the click listener; this replaces it with the adapter, so
			// taps on names never reach the page's onClick.
			name.setOnClickListener(this);
			return new MyHolder(name);
		}

		@Override
		public void onBindViewHolder(@NonNull MyHolder holder, int position)
		{
			ResourceCategory group = StickerLocalManager.getInstance().getGroup(position);
			TextView name = (TextView)holder.getItemView();
			name.setTag(position);
			name.setText(group.name);
			// The colour follows the group's locked flag, not the pager's current item.
			name.setBackgroundColor(group.locked ? 0xffff8f00 : 0xff4e342e);
		}

		@Override
		public void onClick(View v)
		{
			// If the tapped group is already shown, ViewPager calls no onPageSelected, and the
			// buttons stay as they are.
			pager.setCurrentItem((int)v.getTag());
		}
	}
}
