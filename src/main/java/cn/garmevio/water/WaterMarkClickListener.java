/*
 * Handles the watermark page's cancel and confirm buttons. Cancel just closes the page. Confirm
 * stores the watermark view's selected id in the settings, saves them, then closes.
 */
package cn.garmevio.water;

import android.view.View;

import cn.garmevio.setting.SettingManager;
import cn.garmevio.utils.ScaleTouchListener;

class WaterMarkClickListener extends ScaleTouchListener
{
    final WaterMarkPage page;

    WaterMarkClickListener(WaterMarkPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        // Clicks on any view other than these two buttons do nothing.
        if(v == page.cancelBtn)
        {
            page.closePage();
        }
        else if(v == page.okBtn)
        {
            // The id is written and saved before the page closes.
            int setID = page.watermarkView.getSelectedId();
            SettingManager.getSettingInfo(v.getContext()).setWatermarkId(setID);
            SettingManager.getInstance().save(v.getContext());
            page.closePage();
        }
    }
}
