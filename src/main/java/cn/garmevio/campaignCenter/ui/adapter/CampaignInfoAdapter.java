/*
 * Turns the page's campaignInfoMap into list rows. Counts and positions are recomputed from the
 * map on every call, so the adapter holds no copy of it. Row 0 is a horizontal, page-snapping row
 * holding all top campaigns when that type has any. Each following row is one campaign of the list
 * type. Taps on either kind of cell reach the same CellClickListener.
 */
package cn.garmevio.campaignCenter.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import cn.garmevio.campaign.data.FaceDrawHelper;
import cn.garmevio.campaignCenter.model.CampaignInfo;
import cn.garmevio.campaignCenter.page.CampaignCenterPage;
import cn.garmevio.campaignCenter.ui.cells.CampaignCell;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * The campaign centre's list, read from its page's campaignInfoMap: the top campaigns in one row
 * that pages across (DisplayViewAdapter), when there are any, then a cell for each campaign of
 * the list.
 */
public class CampaignInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public interface CellClickListener
	{
		void onClick(CampaignCell cell);
	}

	static final int VIEW_DISPLAY = 0;
	static final int VIEW_CELL = 1;

	final CampaignCenterPage page;
	CellClickListener cellClickListener;

	public CampaignInfoAdapter(CampaignCenterPage page)
	{
		this.page = page;
	}

	public void setCellClickListener(CellClickListener listener)
	{
		cellClickListener = listener;
	}

	List<CampaignInfo> campaigns(int type)
	{
		// A null map or a missing type yields an empty list, so the counts below need no null
		// check.
		List<CampaignInfo> list = page.campaignInfoMap != null ? page.campaignInfoMap.get(type) : null;
		return list != null ? list : Collections.<CampaignInfo>emptyList();
	}

	int displayRows()
	{
		return campaigns(FaceDrawHelper.TYPE_DISPLAY).isEmpty() ? 0 : 1;
	}

	@Override
	public int getItemCount()
	{
		// Example: 3 top campaigns and 5 list campaigns give 1 + 5 = 6 rows. With no top
		// campaigns, the 5 list rows start at position 0.
		return displayRows() + campaigns(FaceDrawHelper.TYPE_LIST).size();
	}

	@Override
	public int getItemViewType(int position)
	{
		return position < displayRows() ? VIEW_DISPLAY : VIEW_CELL;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		if(viewType == VIEW_DISPLAY)
		{
			RecyclerView row = new RecyclerView(parent.getContext());
			row.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
			// The snap helper settles scrolling on one child at a time, so the row turns like
			// pages.
			new PagerSnapHelper().attachToRecyclerView(row);
			row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp(200)));
			return new RecyclerView.ViewHolder(row)
			{
			};
		}
		CampaignCell cell = new CampaignCell(parent.getContext());
		RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp(150));
		lp.topMargin = ScreenUtils.dp(8);
		cell.setLayoutParams(lp);
		cell.setOnClickListener(new CampaignAdapterClickListener(this));
		return new RecyclerView.ViewHolder(cell)
		{
		};
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		if(holder.itemView instanceof CampaignCell)
		{
			((CampaignCell)holder.itemView).setData(campaigns(FaceDrawHelper.TYPE_LIST).get(position - displayRows()), FaceDrawHelper.TYPE_LIST);
		}
		else
		{
			// A fresh adapter is made on each bind, so the row shows the current top campaigns and
			// the current click listener.
			DisplayViewAdapter display = new DisplayViewAdapter(campaigns(FaceDrawHelper.TYPE_DISPLAY));
			display.setCellClickListener(cellClickListener);
			((RecyclerView)holder.itemView).setAdapter(display);
		}
	}
}
