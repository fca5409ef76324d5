/*
 * Handles taps in the gray glass list: a download-more entry (id -14), a recommendation entry (id
 * -15) and ordinary glass items, which are applied to the pendant view when usable or downloaded
 * when not. Every branch requires uiEnabled, and tapping the already selected gray glass does
 * nothing. Selection state lives on the page and is shared with its panels and download callbacks.
 */
package cn.garmevio.filterPendant;

import android.graphics.Bitmap;

import cn.garmevio.imagecore.Utils;
import cn.garmevio.flags.PreferenceUtils;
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

import my.zaldeZo.R;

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
		if(page.uiEnabled && item.id == -14)
		{
			StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_毛玻璃_下载更多);
			page.openDownloadMore(ResType.GLASS);
		}
		else if(page.uiEnabled && item.id == -15)
		{

			// extra must be a list of RecommendRes; only its first entry is shown, and an empty or
			// null list does nothing.
			ArrayList<RecommendRes> list = (ArrayList<RecommendRes>)((RecommendAdapter.RecommendItemInfo)item).extra;
			RecommendRes temp = null;
			if(list != null && list.size() > 0)
			{
				temp = list.get(0);
			}
			if(temp != null)
			{
				if(page.adRecoController != null)
				{
					page.showRecommendView(page.adRecoController, temp, ResType.GLASS.GetValue());
				}
			}
		}
		else if(page.uiEnabled && page.selectedGrayGlassId != item.id)
		{
            RecommendAdapter.ItemInfo itemInfo = (RecommendAdapter.ItemInfo) item;
            switch (itemInfo.style)
            {
                case NEW:
                case NORMAL:
                    //已下载素材，切换贴纸
                    page.selectedGrayGlassId = item.id;
					// The colour download callback compares against clickedGlassId to decide
					// whether to select.
					page.clickedGlassId = page.selectedGrayGlassId;
                    // Id 0 is the empty choice: glass slot 1 is cleared and the button icon
                    // removed; the panel hides only if no colour glass is chosen either, since the
                    // gray id is already 0 here.
                    if(page.selectedGrayGlassId == 0)
                    {
                        page.pendantView.clearGlass(1);
                        page.grayGlassBtn.setCircleIcon(null);
						page.resetPanels();
						if(page.selectedGrayGlassId <= 0 && page.selectedColorGlassId <= 0)
						{
							page.hidePanelView();
						}
                    }else
                    {
						// Choosing a glass drops the pendant selection, restarts its colour layout
						// at position 0 and takes the glass's own m_color as the gray colour.
						page.selectedPendantIndex = -1;
						page.resetPanels();
						if(page.grayGlassColorLayout != null)
						{
							page.grayGlassColorLayout.setSelectedPosition(0);
						}
                        page.grayGlassColor = ((GlassRes) itemInfo.extra).m_color;
                        page.pendantView.setGlassColor(page.colorGlassColor, page.grayGlassColor);
                        page.pendantView.setGlass(((GlassRes) itemInfo.extra));
                        Bitmap bmp = Utils.DecodeImage(page.getContext(), ((GlassRes) itemInfo.extra).m_icon, 0 , -1.0F, -1, -1);
						// If decoding fails the button keeps its previous icon; otherwise a
						// ScreenUtils.getPx(34)-square copy becomes the icon and the full bitmap
						// goes to onGlassIconDecoded.
						if(bmp != null)
						{
							Bitmap icon = BitmapScaler.scale(bmp, ScreenUtils.getPx(34), ScreenUtils.getPx(34), 512, 0, Bitmap.Config.ARGB_8888);
							page.grayGlassBtn.setCircleIcon(icon);
							page.onGlassIconDecoded(bmp, true);
						}
                    }
                    break;
                case NEED_DOWNLOAD:
                    // A locked item with its unlock flag set shows the recommendation view for the
                    // first LockRes with the same id, a non-zero share type and the flag; nothing
                    // happens without adRecoController.
                    if (itemInfo.isLock && PreferenceUtils.isFlagSet(page.getContext(), (Object)("theme_unlock_id_" + itemInfo.id)))
                    {
                        ArrayList<LockRes> shareTemp = MakeupConfig.getInstance().getLockList();
                        if(shareTemp != null)
                        {
                            for(LockRes shareRes : shareTemp)
                            {
                                if(shareRes.m_id == itemInfo.id && shareRes.m_shareType != 0 && PreferenceUtils.isFlagSet(page.getContext(), (Object)("theme_unlock_id_" + shareRes.m_id)))
                                {
                                    if(page.adRecoController != null)
                                    {
                                        page.showRecommendView(page.adRecoController, shareRes, 0);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    else
                    {
                        // Otherwise the download starts and the item shows LOADING until
                        // GlassDownloadCallback sets NEED_DOWNLOAD or NEW; selectedGrayGlassId is
                        // left unchanged here.
                        page.clickedGlassId = itemInfo.id;
                        //点击下载素材
                        MaterialConfig.getInstance().loadAppendWrapped(((GlassRes) itemInfo.extra), new GlassDownloadCallback(this));
                        page.grayGlassAdapter.setItemStyle(itemInfo.id, RecommendAdapter.ItemInfo.Style.LOADING);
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
