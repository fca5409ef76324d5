package cn.garmevio.filterPendant;

import android.graphics.Bitmap;

import cn.garmevio.imagecore.Utils;
import cn.garmevio.preference.PreferenceUtils;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.resource.GlassRes;
import cn.garmevio.resource.LockRes;
import cn.garmevio.resource.MakeupConfig;
import cn.garmevio.resource.MaterialConfig;
import cn.garmevio.resource.RecommendRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.widget.recycle.RecommendAdapter;

import java.util.ArrayList;

/**
 * Handles taps on the top glass list.
 */
class PendantItemClickListener implements AbsAdapter.ItemListener
{
    final FilterPendantPage page;

    PendantItemClickListener(FilterPendantPage owner)
	{
		this.page = owner;
	}

	@Override
	public void onItemLongPress(AbsAdapter.ItemData item, int position)
	{

	}

	@Override
	public void onItemClick(AbsAdapter.ItemData item, int position)
	{
		// Id -14 is the download label, which opens the glass material store.
		if(page.uiEnabled && item.id == -14)
		{
			StatTracker.trackResId(page.getContext(), 2131361891);
			page.openMoreMaterial(ResType.GLASS);
		}
		else if(page.uiEnabled && item.id == -15)
		{

			// Id -15 is the recommendation entry; its data is the list built in PendantGlassItems,
			// and only its first entry is shown.
			ArrayList<RecommendRes> list = (ArrayList<RecommendRes>)((RecommendAdapter.RecommendItemInfo)item).data;
			RecommendRes temp = null;
			if(list != null && list.size() > 0)
			{
				temp = list.get(0);
			}
			if(temp != null)
			{
				if(page.adRecoController != null)
				{
					page.showRecommend(page.adRecoController, temp, ResType.GLASS.GetValue());
				}
			}
		}
		else if(page.uiEnabled && page.topGlassId != item.id)
		{
            RecommendAdapter.ItemInfo itemInfo = (RecommendAdapter.ItemInfo) item;
            switch (itemInfo.style)
            {
                case NEW:
                case NORMAL:
                    //已下载素材，切换贴纸
                    page.topGlassId = item.id;
					page.clickedId = page.topGlassId;
                    // Id 0 clears the glass: type 1 items are removed and the icon is cleared.
                    if(page.topGlassId == 0)
                    {
                        page.pendantView.removeByType(1);
                        page.iconView.setCircleIcon(null);
						page.resetPanels();
						// onNoneSelected runs only when the bottom glass is unset as well.
						if(page.topGlassId <= 0 && page.bottomGlassId <= 0)
						{
							page.onNoneSelected();
						}
                    }else
                    {
						// A new glass clears the current selection and resets the colour picker to
						// position 0 and to the glass's own colour.
						page.selectedIndex = -1;
						page.resetPanels();
						if(page.colorAdapter != null)
						{
							page.colorAdapter.setSelectedPosition(0);
						}
                        page.glassColor = ((GlassRes) itemInfo.data).m_color;
                        page.curColor = page.glassColor;
                        page.pendantView.setColor(page.colorIndex, page.curColor);
                        int index = page.pendantView.addGlass(((GlassRes) itemInfo.data));
                        page.pendantView.selectItem(index);
						page.colorLayout.setSelected(index);
                        // Only a decodable icon updates the circle icon; it is scaled to a 34dp
                        // square.
                        Bitmap bmp = Utils.DecodeImage(page.getContext(), ((GlassRes) itemInfo.data).m_icon, 0 , -1.0F, -1, -1);
						if(bmp != null)
						{
							Bitmap icon = BitmapScaler.scale(bmp, ScreenUtils.getPx(34), ScreenUtils.getPx(34), 512, 0, Bitmap.Config.ARGB_8888);
							page.iconView.setCircleIcon(icon);
							page.showGlassIcon(bmp, true);
						}
                    }
                    break;
                case NEED_DOWNLOAD:
                    // A locked glass whose unlock flag is set shows the share recommendation
                    // instead of downloading.
                    if (itemInfo.isLock && PreferenceUtils.isFlagSet(page.getContext(), (Object)("glass_unlock_id_" + itemInfo.id)))
                    {
                        ArrayList<LockRes> shareTemp = MakeupConfig.getInstance().getLockList();
                        if(shareTemp != null)
                        {
                            for(LockRes shareRes : shareTemp)
                            {
                                // Only a lock entry with a non-zero share type qualifies; the
                                // search stops at the first id match.
                                if(shareRes.m_id == itemInfo.id && shareRes.m_shareType != 0 && PreferenceUtils.isFlagSet(page.getContext(), (Object)("glass_unlock_id_" + shareRes.m_id)))
                                {
                                    if(page.adRecoController != null)
                                    {
                                        page.showRecommend(page.adRecoController, shareRes, 0);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    else
                    {
                        // Records the tapped id before the download finishes.
                        page.clickedId = itemInfo.id;
                        //点击下载素材
                        MaterialConfig.getInstance().download(((GlassRes) itemInfo.data), new GlassDownloadCallback(this));
                        page.topAdapter.setItemStyle(itemInfo.id, RecommendAdapter.ItemInfo.Style.LOADING);
                    }
                    break;
                default:
                    break;
            }

		}
	}

	@Override
	public void onItemPressed(AbsAdapter.ItemData item, int position)
	{

	}
}
