/*
 * Fills the horizontal top row of the campaign centre with one CampaignCell per campaign of the
 * list it was given. Each cell is bound as TYPE_DISPLAY, and taps go to the listener that
 * CampaignInfoAdapter sets.
 */
package cn.garmevio.campaignCenter.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.garmevio.campaign.data.FaceDrawHelper;
import cn.garmevio.campaignCenter.model.CampaignInfo;
import cn.garmevio.campaignCenter.ui.cells.CampaignCell;

/**
 * The campaigns at the top of the campaign centre, one a page across its width.
 */
public class DisplayViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	final List<CampaignInfo> campaigns;
	CampaignInfoAdapter.CellClickListener cellClickListener;

	public DisplayViewAdapter(List<CampaignInfo> campaigns)
	{
		this.campaigns = campaigns;
	}

	public void setCellClickListener(CampaignInfoAdapter.CellClickListener listener)
	{
		cellClickListener = listener;
	}

	@Override
	public int getItemCount()
	{
		// Reads the list it was given at each call, so the count follows any later change to that
		// list.
		return campaigns.size();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		CampaignCell cell = new CampaignCell(parent.getContext());
		// Filling both width and height makes each cell as wide as the row and as tall as its 200
		// dp, so one cell shows per page.
		cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		cell.setOnClickListener(new DisplayViewClickListener(this));
		return new RecyclerView.ViewHolder(cell)
		{
		};
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		((CampaignCell)holder.itemView).setData(campaigns.get(position), FaceDrawHelper.TYPE_DISPLAY);
	}
}
