/*
 * Handles the page's four action buttons. The material button hides a visible ad recommendation or
 * opens the list or edit panel; ok saves and hands out the output bitmap; reverse toggles reverse
 * mode; edit toggles the colour layout of the selected pendant. Every click is ignored while
 * uiEnabled is false.
 */
package cn.garmevio.filterPendant;

import android.view.View;

import cn.garmevio.resource.GlassRes;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;
import cn.garmevio.view.material.FilterPendantViewEx;

import java.util.HashMap;

import my.zaldeZo.R;

class PendantClickListener extends ScaleTouchListener
{
    final FilterPendantPage page;

    PendantClickListener(FilterPendantPage owner)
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
		if(!page.uiEnabled)return;
		if (v == page.materialBtn)
		{
			// While the ad recommendation is up, the button only hides it (setViewVisible hides
			// the panel, true animating it out); no stat is sent and no panel opens.
			if (page.adRecoController != null && page.adRecoController.isViewVisible())
			{
				page.adRecoController.setViewVisible(true);
			}
			else
			{
				MyBeautyStat.onClickByRes(2131823352);
				StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_毛玻璃_取消);
                //点击素材选择
                if(page.selectedGrayGlassId == 0 && page.selectedColorGlassId == 0)
                {
                    // With neither glass id set the list panel opens; with either set, the edit
                    // panel.
                    page.showListPanel();
                }else
                {
                    page.showEditPanel();
                }
			}

		}
		else if (v == page.okBtn)
		{
            //点击使用
            MyBeautyStat.onClickByRes(2131823355);
            StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_毛玻璃_确认);
            // The selected tab decides which kind's id is reported; only the first GlassRes with
            // that id is recorded, and nothing is recorded when none matches.
            int id = page.grayTabSelected ? page.selectedGrayGlassId : page.selectedColorGlassId;
            for (GlassRes item : page.glassResList)
            {
                if (item.m_id == id)
                {
                    StatTracker.recordPage(Integer.toString(item.m_tjId));
                    break;
                }
            }
            // prepareSave runs before the output bitmap is read; the listener wins over the site,
            // and with both null nothing is delivered.
            page.prepareSave();
            if(page.m_btnListener != null)
            {
                page.m_btnListener.onComplete(page.pendantView.getOutPutBmp());
            }
            else if(page.site != null)
            {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("img", page.pendantView.getOutPutBmp());
                params.putAll(page.getBackAnimParam());
                page.site.startEmpty(page.getContext(), params);
            }
		}
		else if (v == page.reverseBtn)
		{
			page.reverseMode = !page.reverseMode;
			page.pendantView.setReverseMode(page.reverseMode);
			// The stat is sent only when reverse mode is switched on.
			if (page.reverseMode)
			{
				MyBeautyStat.onClickByRes(2131823351);
			}
		}
		else if(v == page.editBtn)
		{
			// Acts only with a pendant selected: type 1 toggles the gray glass colour layout, type
			// 0 the colour glass one, other types nothing.
			if(page.selectedPendantIndex >= 0)
			{
				FilterPendantViewEx.PendantInfo item = page.pendantView.getPendant(page.selectedPendantIndex);
				if(item != null && item.type == 1)
				{
					page.showColorLayout(page.grayGlassColorLayout, !page.colorLayoutShown);
				}
				else if(item != null && item.type == 0)
				{
					page.showColorLayout(page.colorGlassColorLayout, !page.colorLayoutShown);
					// Read after showColorLayout returns, so the stat fires only when this click
					// left the layout shown.
					if(page.colorLayoutShown)
						MyBeautyStat.onClickByRes(2131823356);
				}
			}
		}
	}
}
