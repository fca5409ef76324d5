/*
 * Builds one page for a group index: a five-column grid whose adapter asks the StickerLocalManager
 * singleton for that group's items on every count, bind and tap, so the grid follows whatever list
 * the manager holds at the time. The page registers its listener with the manager when it is
 * built, and release() unregisters it, so the owner calls release when the page goes.
 */
package cn.garmevio.live.sticker.local;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.camera3.model2.ResourceItem;
import cn.garmevio.camera3.ui.decoration.StickerItemDecoration;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.dynamicSticker.newSticker.MyHolder;

/**
 * A page of the downloaded stickers' manager: the stickers of one group (StickerLocalManager's, by
 * its index) in five columns. A tap marks a sticker to delete or unmarks it (the app's own ones,
 * type 64, stay); a group without any shows the empty label.
 */
public class StickerLocalPagerView extends FrameLayout
{
	/**
	 * This stays null when the group was empty at construction; the grid then has no adapter and
	 * shows emptyDrawable as its background.
	 */
	RecyclerView.Adapter adapter;
	final int index;
	final RecyclerView contentView;
	final Drawable emptyDrawable;
	private final StickerMgrPage page;
	private final StickerLocalItemListener listener = new StickerLocalItemListener(this);

	public StickerLocalPagerView(@NonNull Context context, StickerMgrPage page, int index)
	{
		super(context);
		this.page = page;
		this.index = index;
		emptyDrawable = StickerLocalManager.getInstance().getStickerView();
		contentView = new RecyclerView(context);
		contentView.setLayoutManager(new GridLayoutManager(context, 5));
		contentView.addItemDecoration(new StickerItemDecoration());
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		StickerLocalManager.getInstance().registerListener(listener);
		if(StickerLocalManager.getInstance().getItemCount(index) > 0)
		{
			adapter = new ItemAdapter();
			contentView.setAdapter(adapter);
		}
		else
		{
			contentView.setBackgroundDrawable(emptyDrawable);
		}
	}

	public void release()
	{
		StickerLocalManager.getInstance().unregisterListener(listener);
	}

	/** A sticker's cell: its name, red when marked to delete, grey for one of the app's own. */
	class ItemAdapter extends RecyclerView.Adapter<MyHolder> implements View.OnClickListener
	{
		@Override
		public int getItemCount()
		{
			return StickerLocalManager.getInstance().getItemCount(index);
		}

		@NonNull
		@Override
		public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			TextView cell = new TextView(parent.getContext());
			cell.setGravity(Gravity.CENTER);
			cell.setTextColor(Color.WHITE);
			// The cell is square, with one scaled value of 108 used for both width and height.
			int w = ScreenAdapter.scaleFor720(108);
			cell.setLayoutParams(new RecyclerView.LayoutParams(w, w));
			cell.setOnClickListener(this);
			return new MyHolder(cell);
		}

		@Override
		public void onBindViewHolder(@NonNull MyHolder holder, int position)
		{
			ResourceItem item = StickerLocalManager.getInstance().getItems(index).get(position);
			TextView cell = (TextView)holder.getItemView();
			// The position is rewritten on every bind because recycled cells move between
			// positions, and onClick reads it to find the item.
			cell.setTag(position);
			cell.setText(item.path);
			// For example, a type 64 item is grey (0xff757575) even when used is true; any other
			// item is red when used and brown when not.
			cell.setBackgroundColor(item.type == 64 ? 0xff757575 : item.used ? 0xffe53e3e : 0xff4e342e);
		}

		@Override
		public void onClick(View v)
		{
			// The tag holds the position from the last bind, and it indexes the manager's current
			// list for this group.
			ResourceItem item = StickerLocalManager.getInstance().getItems(index).get((int)v.getTag());
			// A tap on a type 64 cell changes nothing, and it does not trigger a refresh either.
			if(item.type != 64)
			{
				item.used = !item.used;
				StickerLocalManager.getInstance().notifyGroupsOf(item);
				page.refreshState();
			}
		}
	}
}
