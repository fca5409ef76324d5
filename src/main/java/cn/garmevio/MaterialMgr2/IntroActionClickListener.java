/*
 * Handles taps on the management page's back icon, select-all label and delete area, picking a
 * branch by comparing the clicked view with the page's fields. Each branch also reports a
 * statistics event whose id depends on page.resType. Select-all flips the selected flag on every
 * item, then refreshes the adapter, delete button and label. Delete sends each selected resource
 * to a per-type manager singleton, drops the items from page.items and sets deleteFlag.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;

import cn.garmevio.resource.ExResManager;
import cn.garmevio.resource.BgmResMgr;
import cn.garmevio.resource.DecorateMgr;
import cn.garmevio.resource.Frame2ResMgr;
import cn.garmevio.resource.FrameResMgr;
import cn.garmevio.resource.FontResMgr;
import cn.garmevio.resource.MakeupGroupMgr;
import cn.garmevio.resource.ThemeGroup;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.ArrayList;

/**
 *
 * 我的素材管理页的按钮点击：返回、全选、删除
 */

class IntroActionClickListener extends ScaleTouchListener
{

	/**
	 * Owning page. Every view reference, the item list and the adapter are read from it, so it
	 * must be fully built before clicks arrive.
	 */
	final ManageIntroPage page;

	IntroActionClickListener(ManageIntroPage owner)
	{
		this.page = owner;
	}

	@Override
	public void onPressStateChanged(View v)
	{

	}

	@Override
	public void onPressed(View v)
	{

	}

	@Override
	public void onClick(View v)
	{
		if(v == page.icon)
		{
			// Back runs before the statistics event, and resource types not listed in the switch
			// go back without reporting anything.
			page.onBack();
			switch(page.resType)
			{
			case FRAME:
				MyBeautyStat.onClickByRes(2131823232);
				break;
			case FRAME2:
				MyBeautyStat.onClickByRes(2131823236);
				break;
			case MAKEUP_GROUP:
				MyBeautyStat.onClickByRes(2131823216);
				break;
			case DECORATE:
				MyBeautyStat.onClickByRes(2131823254);
				break;
			case GLASS:
				MyBeautyStat.onClickByRes(2131823224);
				break;
			case MOSAIC:
				MyBeautyStat.onClickByRes(2131823258);
				break;
			case BRUSH:
				MyBeautyStat.onClickByRes(2131823220);
				break;
			}
		}
		else if(v == page.selectAllText)
		{
			// Starts true and is cleared by any unselected item, so it stays true only when every
			// item is already selected, and also for a null or empty list. Example: three items
			// with one unselected give false, so all three become selected; three selected items
			// give true, so all are cleared.
			boolean shouldSelectAll = true;
			if(page.items != null)
			{
				for(int i = 0, size = page.items.size(); i < size; i++)
				{
					if(!page.items.get(i).selected)
					{
						shouldSelectAll = false;
					}
				}
			}
			if(shouldSelectAll)
			{
				if(page.items != null)
				{
					for(int i = 0, size = page.items.size(); i < size; i++)
					{
						page.items.get(i).selected = false;
					}
				}
			}
			else
			{
				if(page.items != null)
				{
					for(int i = 0, size = page.items.size(); i < size; i++)
					{
						page.items.get(i).selected = true;
					}
				}
			}
			switch(page.resType)
			{
			case FRAME:
				MyBeautyStat.onClickByRes(2131823230);
				break;
			case FRAME2:
				MyBeautyStat.onClickByRes(2131823234);
				break;
			case MAKEUP_GROUP:
				MyBeautyStat.onClickByRes(2131823214);
				break;
			case DECORATE:
				MyBeautyStat.onClickByRes(2131823252);
				break;
			case GLASS:
				MyBeautyStat.onClickByRes(2131823222);
				break;
			case MOSAIC:
				MyBeautyStat.onClickByRes(2131823256);
				break;
			case BRUSH:
				MyBeautyStat.onClickByRes(2131823218);
				break;
			}
			// The adapter is redrawn first, and then the delete button and label read the new
			// selection state.
			page.adapter.notifyDataSetChanged();
			page.updateDeleteButton();
			page.updateSelectAllText();
		}
		else if(v == page.deleteLayout)
		{
			// A null or empty selection does nothing: no statistics event is sent and deleteFlag
			// is left unchanged.
			ArrayList<DownloadItem> selected = page.getSelectedDatas();
			if(selected != null && selected.size() > 0)
			{
				switch(page.resType)
				{
				case FRAME:
				{
					for(DownloadItem d : selected)
					{
						// Each manager's delete takes a ThemeGroup, so a fresh one wrapping only
						// this item's theme is built for every item.
						ThemeGroup theme = new ThemeGroup();
						theme.theme = d.theme;
						ExResManager.getInstance().delete(page.getContext(), theme);
					}
					MyBeautyStat.onClickByRes(2131823231);
				}
				break;
				case FRAME2:
				{
					for(DownloadItem d : selected)
					{
						ThemeGroup theme = new ThemeGroup();
						theme.theme = d.theme;
						Frame2ResMgr.getInstance().delete(page.getContext(), theme);
					}
					MyBeautyStat.onClickByRes(2131823235);
				}
				break;
				case MAKEUP_GROUP:
				{
					for(DownloadItem d : selected)
					{
						ThemeGroup theme = new ThemeGroup();
						theme.theme = d.theme;
						MakeupGroupMgr.getInstance().delete(page.getContext(), theme);
					}
					MyBeautyStat.onClickByRes(2131823215);
				}
				break;
				case DECORATE:
				{
					for(DownloadItem d : selected)
					{
						ThemeGroup theme = new ThemeGroup();
						theme.theme = d.theme;
						DecorateMgr.getInstance().delete(page.getContext(), theme);
					}
					MyBeautyStat.onClickByRes(2131823253);
				}
				break;
				case GLASS:
				{
					for(DownloadItem d : selected)
					{
						ThemeGroup theme = new ThemeGroup();
						theme.theme = d.theme;
						FontResMgr.getInstance().delete(page.getContext(), theme);
					}
					MyBeautyStat.onClickByRes(2131823223);
				}
				break;
				case MOSAIC:
				{
					for(DownloadItem d : selected)
					{
						ThemeGroup theme = new ThemeGroup();
						theme.theme = d.theme;
						FrameResMgr.getInstance().delete(page.getContext(), theme);
					}
					MyBeautyStat.onClickByRes(2131823257);
				}
				break;
				case BRUSH:
				{
					for(DownloadItem d : selected)
					{
						ThemeGroup theme = new ThemeGroup();
						theme.theme = d.theme;
						BgmResMgr.getInstance().delete(page.getContext(), theme);
					}
					MyBeautyStat.onClickByRes(2131823219);
				}
				break;
				}
				// removeAll matches by DownloadItem equality against the instances returned by
				// getSelectedDatas.
				page.items.removeAll(selected);
				page.adapter.notifyDataSetChanged();
				// Once the selected items are removed, none of the remaining items is selected, so
				// the delete area is dimmed.
				page.deleteLayout.setAlpha(0.1f);
				page.updateEmptyState();
				// Set only after at least one item was actually deleted.
				page.deleteFlag = true;
			}
		}
	}
}
