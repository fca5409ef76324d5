/*
 * Handles the more-filters page's back and manage buttons through the page's site, ignoring taps
 * while uiEnabled is false.
 */
package cn.garmevio.filterManage;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

import java.util.HashMap;

class FilterMoreClickListener extends ScaleTouchListener
{
    final FilterMorePage page;

    FilterMoreClickListener(FilterMorePage page){
        this.page = page;
    }

    @Override
    public void onClick(View v){
        if(!page.uiEnabled) return;

        if(v == page.backButton){
            // Back disables the UI so it navigates once, and always sends is_change with the
            // page's changed flag.
            page.uiEnabled = false;

            HashMap<String, Object> params = new HashMap<>();
            params.put("is_change", page.changed);
            page.site.openHome(page.getContext(), params);
        }else if(v == page.manageButton){
            // Manage leaves uiEnabled set; its params are null unless the page came from the live
            // page.
            HashMap<String, Object> params = null;

            if(page.fromLivePage){
                params = new HashMap<>();
                params.put("from_live_page", true);
            }

            page.site.openManage(page.getContext(), params);
        }
    }

    @Override
    public void onPressStateChanged(View v){}

    @Override
    public void onPressed(View v){}
}
