/*
 * Opens the detail page for a tapped theme in the more-filters list, passing that item's theme as
 * theme_res.
 */
package cn.garmevio.filterManage;

import android.view.View;

import cn.garmevio.filterManage.adapter.FilterMoreAdapter;

import java.util.HashMap;

class FilterMoreItemListener implements FilterMoreAdapter.OnItemClickListener
{
    final FilterMorePage page;

    FilterMoreItemListener(FilterMorePage page){
        this.page = page;
    }

    @Override
    public void onItemClicked(View view, int position){
        if(page.uiEnabled){
            // Disabling the UI first means repeated taps open a single detail page; position must
            // index page.items.
            page.uiEnabled = false;

            HashMap<String, Object> params = new HashMap<>();
            params.put("theme_res", page.items.get(position).theme);
            page.site.openDetail(page.getContext(), params);
        }
    }
}
