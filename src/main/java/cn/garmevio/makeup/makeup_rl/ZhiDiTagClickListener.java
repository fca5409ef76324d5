/*
 * Forwards a tapped list item's type string, read from its view tag, to the adapter's
 * ZhiDiListener; it does not change the adapter's current type itself.
 */
package cn.garmevio.makeup.makeup_rl;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class ZhiDiTagClickListener extends ScaleTouchListener {
    final MakeupLipRecyclerLayout.ZhiDiListAdapter adapter;

    ZhiDiTagClickListener(MakeupLipRecyclerLayout.ZhiDiListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        // Only String tags, as set by onBindViewHolder, are passed on; a missing listener drops
        // the tap silently.
        if(obj != null && obj instanceof String){
            String type = (String) obj;
            if(adapter.listener != null){
                adapter.listener.onTypeChanged(type);
            }

        }
    }
}
