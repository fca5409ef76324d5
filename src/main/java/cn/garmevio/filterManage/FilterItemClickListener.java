/*
 * Forwards clicks to the item's clickCallback, read at click time, and does nothing when none is
 * set.
 */
package cn.garmevio.filterManage;

import android.view.View;

class FilterItemClickListener implements View.OnClickListener
{
    final FilterItem item;

    FilterItemClickListener(FilterItem item){
        this.item = item;
    }

    @Override
    public void onClick(View v){
        if(item.clickCallback != null)
            item.clickCallback.onClick(v);
    }
}
