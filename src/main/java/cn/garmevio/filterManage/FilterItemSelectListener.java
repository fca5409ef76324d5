/*
 * Routes taps on a filter item's download button to the item's itemListener, choosing the call by
 * the item's state.
 */
package cn.garmevio.filterManage;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class FilterItemSelectListener extends ScaleTouchListener
{
    final FilterItem item;

    FilterItemSelectListener(FilterItem item){
        this.item = item;
    }

    @Override
    public void onClick(View v){
        if(v == item.downloadButton){
            // 202: downloading, 203: downloaded
            if(item.itemInfo != null && item.itemInfo.state != 202){
                if(item.itemInfo.state == 203 && item.itemListener != null){
                    item.itemListener.onItemProgress(item.itemInfo, 0);
                }else if(item.itemListener != null){
                    item.itemListener.onItemAction(item, item.itemInfo, true);
                }
            }
        }
    }

    @Override
    public void onPressStateChanged(View v){}

    @Override
    public void onPressed(View v){}
}
