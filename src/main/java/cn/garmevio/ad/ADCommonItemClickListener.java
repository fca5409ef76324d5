/*
 * Click listener for ad list items that passes a click to the adapter's callback, along with the
 * AdInfo stored as the clicked view's tag.
 */
package cn.garmevio.ad;

import android.view.View;

class ADCommonItemClickListener implements View.OnClickListener {

    final ADCommonAdapter adapter;

    ADCommonItemClickListener(ADCommonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The click is dropped when no callback is set or the tag holds no AdInfo. The index
        // passed on is the position stored in the info.
        if (adapter.callback != null && view.getTag() instanceof ADCommonAdapter.AdInfo) {
            ADCommonAdapter.AdInfo info = (ADCommonAdapter.AdInfo) view.getTag();
            adapter.callback.onItemClick(info, info.position);
        }
    }
}
