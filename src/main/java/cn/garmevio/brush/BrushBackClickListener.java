/*
 * Handles the brush page's cancel and confirm buttons, both ignored while uiEnabled is off. Cancel
 * first closes an open popup; otherwise it records stats and either asks about leaving when the
 * page is dirty or cancels at once. Confirm records stats, credits and used materials. It then
 * hands the drawn layer bitmap to the page callback if there is one, or else to the site's share
 * route along with the back-animation params.
 */
package cn.garmevio.brush;

import android.view.View;

import cn.garmevio.credits.CreditsUtil;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.HashMap;

import my.zaldeZo.R;

class BrushBackClickListener extends ScaleTouchListener
{
	final BrushPage page;
	BrushBackClickListener(BrushPage page){this.page = page;}

	@Override
	public void onPressed(View v)
	{

	}

	@Override
	public void onPressStateChanged(View v)
	{

	}

	@Override
	public void onClick(View v)
	{
		if(page.uiEnabled)
		{
			if(v == page.cancelBtn)
			{
				// A showing popup takes the cancel tap for itself, so that tap never leaves the
				// page.
				if(page.popupView != null && page.popupView.isAttached())
				{
					page.popupView.hide(true);
				}
				else
				{
					MyBeautyStat.trackClick(2131823341);
					StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_指尖魔法_取消);
					if(page.dirty)
					{
						page.showExitDialog();
					}
					else
					{
						page.cancel();
					}
				}
			}
			else if(v == page.okBtn)
			{
				MyBeautyStat.trackClick(2131823347);
				StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_指尖魔法_确认);
				// The credit key is the prefix plus the selected id; for example, selectedId 35
				// gives "beauty_camera12t35".
				CreditsUtil.submitCreditsAsync("beauty_camera12t" + page.selectedId, page.getContext(), R.integer.积分_首次使用新素材);
				if(page.usedIds != null && page.usedIds.size() > 0)
				{
					// The used ids are turned into strings, so [12, 0, 7] becomes "12", "0", "7";
					// a 0 is what the item listener adds when no brush was current.
					String[] ids = new String[page.usedIds.size()];
					for(int i = 0, len = ids.length; i < len; i++)
					{
						ids[i] = String.valueOf((Object)page.usedIds.get(i));
					}
					MyBeautyStat.trackUsedMaterials(ids);
				}
				if(page.m_cb != null)
				{
					// uiEnabled is cleared before the hand-off, so a second confirm tap is
					// ignored.
					page.uiEnabled = false;
					page.m_cb.OnOk(page.graffitiView.shape.bitmap);
				}
				else if(page.site != null)
				{
					page.uiEnabled = false;
					if(page.graffitiView != null)
					{
						HashMap<String, Object> params = new HashMap<>();
						params.put("img", page.graffitiView.shape.bitmap);
						params.putAll(page.getBackAnimParam());
						page.site.openShareFromCamera(page.getContext(), params);
					}
				}
			}
		}
	}
}
