/*
 * Page for one sticker group. The constructor stores labelIndex, takes a placeholder drawable from
 * StickerSelectManager, registers a StickerLocalPagerCallback, then builds the grid and loads the
 * items. loadStickers computes smooth as 4 when the group has downloadable items and 1 otherwise.
 * That value is pushed to the helper only when this page's label is the manager's selected index,
 * both at load time and when setStickerHelper is called later. An empty group shows the
 * placeholder as its background and gets no adapter.
 */
package cn.garmevio.camera3.ui.sticker.local;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.garmevio.camera3.control.listener.IntValueListener;
import cn.garmevio.camera3.control.listener.OptionItem;
import cn.garmevio.camera3.mgr.StickerSelectManager;
import cn.garmevio.camera3.model2.ResourceItem;
import cn.garmevio.camera3.ui.decoration.StickerItemDecoration;
import cn.garmevio.camera3.ui.drawable.LabelDrawable;

import java.util.ArrayList;

public class StickerLocalPagerView extends FrameLayout
{
	StickerLocalItemAdapter adapter;
	RecyclerView recyclerView;
	int labelIndex = -1;
	LabelDrawable placeholder;
	private OptionItem optionItem;
	private IntValueListener helper;
	/**
	 * Default of 1 until loadStickers finds downloadable items.
	 */
	private int smooth = 1;

	public StickerLocalPagerView(@NonNull Context context, int labelIndex)
	{
		this(context);
		this.labelIndex = labelIndex;
		placeholder = StickerSelectManager.getInstance().getPanel();
		registerListener(labelIndex);
		initViews(context);
	}

	/**
	 * StickerLocalPagerAdapter calls this after the constructor has already run loadStickers with
	 * a null helper, so this is where the selected page first sends its smooth value.
	 */
	public void setStickerHelper(IntValueListener helper)
	{
		this.helper = helper;
		if(adapter != null)
		{
			adapter.setHelper(helper);
		}
		if(helper != null && StickerSelectManager.getInstance().getSelectedIndex() == labelIndex)
		{
			helper.setSmooth(smooth);
		}
	}

	private void loadStickers()
	{
		smooth = 1;
		ArrayList<ResourceItem> items = StickerSelectManager.getInstance().getGroupItems(labelIndex);
		// A null or empty list skips the adapter entirely, so adapter stays null and
		// setStickerHelper's forward is skipped.
		if(items != null && items.size() > 0)
		{
			if(StickerSelectManager.getInstance().hasDownloadableItems(items))
			{
				smooth = 4;
			}
			adapter = new StickerLocalItemAdapter();
			adapter.setItems(items);
			recyclerView.setAdapter(adapter);
		}
		else
		{
			// 如果没有数据显示图片占位
			recyclerView.setBackgroundDrawable(placeholder);
		}
		if(StickerSelectManager.getInstance().getSelectedIndex() == labelIndex)
		{
			if(helper != null)
			{
				helper.setSmooth(smooth);
			}
		}
	}

	private void registerListener(int viewIndex)
	{
		optionItem = new StickerLocalPagerCallback(this, viewIndex);
		StickerSelectManager.getInstance().addOptionItem(optionItem);
	}

	public void release()
	{
		// Hands the callback to the manager's isFreeItem before dropping the reference.
		StickerSelectManager.getInstance().isFreeItem(optionItem);
		optionItem = null;
		helper = null;
		placeholder = null;
		if(adapter != null)
		{
			adapter.clear();
		}
		if(recyclerView != null)
		{
			// Clearing the background releases the placeholder drawable from the list.
			recyclerView.setBackgroundDrawable(null);
			recyclerView.removeAllViews();
		}
		removeAllViews();
	}

	private StickerLocalPagerView(@NonNull Context context)
	{
		super(context);
	}

	private void initViews(Context context)
	{
		recyclerView = new RecyclerView(context);
		recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
		GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new StickerItemDecoration());
		((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		recyclerView.getItemAnimator().setChangeDuration(0);
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		addView(recyclerView, p);
		loadStickers();
	}
}
