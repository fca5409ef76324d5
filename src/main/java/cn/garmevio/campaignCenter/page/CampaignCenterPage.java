/*
 * Shows the campaign centre as a bar with a back button and title over a pull-down list whose rows
 * come from campaignInfoMap through CampaignInfoAdapter. Loading starts in the constructor and
 * again on each pull, both through onRefresh. onRefresh marks the LIST widget LOADING on the
 * shared WidgetStateManager and asks FaceDrawHelper for the campaigns. The page is itself a
 * listener of that manager, so it hears its own state change back and turns the list's refreshing
 * arc on or off from it. A tapped cell's campaign is passed to the site, and back is passed to the
 * site as well.
 */
package cn.garmevio.campaignCenter.page;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.garmevio.campaign.data.FaceDrawHelper;
import cn.garmevio.campaignCenter.model.CampaignInfo;
import cn.garmevio.campaignCenter.ui.adapter.CampaignInfoAdapter;
import cn.garmevio.campaignCenter.ui.cells.CampaignCell;
import cn.garmevio.campaignCenter.widget.PullDownRefreshRecyclerView;
import cn.garmevio.campaignCenter.widget.WidgetStateManager;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.site.campaign.CampaignCenterSite;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * The campaign centre: its campaigns (FaceDrawHelper, keyed by type) in a list that is refreshed
 * by pulling it down; a campaign tapped opens its page (CampaignSite).
 */
public class CampaignCenterPage extends IPage implements CampaignInfoAdapter.CellClickListener, WidgetStateManager.StateListener, PullDownRefreshRecyclerView.IRecyclerView.RefreshListener
{
	final CampaignCenterSite site;
	/**
	 * Read by CampaignInfoAdapter on every count and bind, keyed by FaceDrawHelper's TYPE_DISPLAY
	 * and TYPE_LIST. A missing key shows no rows of that type.
	 */
	public Map<Integer, List<CampaignInfo>> campaignInfoMap = new HashMap<>();
	CampaignInfoAdapter campaignAdapter;
	PullDownRefreshRecyclerView.IRecyclerView listView;
	ImageView backBtn;

	public CampaignCenterPage(Context context, BaseSite site)
	{
		super(context, site);
		this.site = (CampaignCenterSite)site;
		initViews(context);
		// The list must exist and the listener must be added before onRefresh. Its LOADING update
		// comes straight back through onStateChanged, which calls listView.setRefreshing(true).
		WidgetStateManager.getInstance().addListener(this);
		onRefresh();
	}

	private void initViews(Context context)
	{
		setBackgroundColor(Color.WHITE);
		int barHeight = ScreenUtils.dp(48);
		FrameLayout bar = new FrameLayout(context);
		bar.setBackgroundColor(0xfff7f7f7);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

		backBtn = new ImageView(context);
		backBtn.setImageResource(android.R.drawable.ic_media_previous);
		backBtn.setContentDescription("Back");
		backBtn.setOnClickListener(new BackClickListener(this));
		bar.addView(backBtn, new FrameLayout.LayoutParams(barHeight, barHeight, Gravity.START | Gravity.CENTER_VERTICAL));

		TextView title = new TextView(context);
		title.setText("Campaigns");
		title.setTextColor(0xff333333);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		bar.addView(title, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		listView = new PullDownRefreshRecyclerView.IRecyclerView(context);
		listView.setLayoutManager(new LinearLayoutManager(context));
		listView.setRefreshListener(this);
		campaignAdapter = new CampaignInfoAdapter(this);
		campaignAdapter.setCellClickListener(this);
		listView.setAdapter(campaignAdapter);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The top margin keeps the list clear of the bar, which is barHeight tall.
		lp.topMargin = barHeight;
		addView(listView, lp);
	}

	/**
	 * Asks for the campaigns again; the list shows that it is refreshing until they have loaded.
	 */
	@Override
	public void onRefresh()
	{
		// Runs for the first load and for each pull. When a pull triggered it, the list already
		// shows its arc, and this update sets it again.
		WidgetStateManager.getInstance().updateState(WidgetStateManager.LIST, 0, WidgetStateManager.LOADING);
		FaceDrawHelper.getInstance().loadCampaigns(getContext(), new CampaignDataCallback(this));
	}

	@Override
	public void onStateChanged(int widget, double progress, int state)
	{
		if(widget == WidgetStateManager.LIST)
		{
			// Any state other than LOADING ends the arc. Updates for other widgets are ignored.
			listView.setRefreshing(state == WidgetStateManager.LOADING);
		}
	}

	@Override
	public void onClick(CampaignCell cell)
	{
		site.openCampaign(getContext(), cell.getInfo());
	}

	static class BackClickListener implements OnClickListener
	{
		final CampaignCenterPage page;

		BackClickListener(CampaignCenterPage page)
		{
			this.page = page;
		}

		@Override
		public void onClick(android.view.View v)
		{
			page.onBack();
		}
	}

	@Override
	public void onBack()
	{
		site.onBack(getContext());
	}

	@Override
	public void onClose()
	{
		// The manager is a singleton holding its listeners. Without this it would keep this page
		// reachable and keep calling it after close.
		WidgetStateManager.getInstance().removeListener(this);
		super.onClose();
	}
}
