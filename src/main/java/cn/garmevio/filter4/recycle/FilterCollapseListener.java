/*
 * Animation callback that, as a collapse progresses, pulls the item's left margin toward a resting
 * value and, for the child at the last counted position, grows its right margin toward
 * innerHeight, then asks the adapter to scroll the item to the centre.
 */
package cn.garmevio.filter4.recycle;

import android.widget.LinearLayout;

import cn.garmevio.recycleview.BaseItem;

class FilterCollapseListener implements FilterItem.ValueCallback2 {
    final FilterAdapter adapter;
    final BaseItem item;

    FilterCollapseListener(FilterAdapter adapter, BaseItem view) {
        this.adapter = adapter;
        item = view;
    }

    @Override
    public void onValueChange(float value) {
        if (item != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.getLayoutParams();
            FilterDimens dimens = (FilterDimens) adapter.layoutConfig;
            if (adapter.childPos == 1) {
                // Each call moves the margin by the fraction value of the distance still left;
                // e.g. leftMargin 100, target 17, value 0.5 gives 100 - (int)(83 * 0.5) = 59.
                // Position 1 aims at innerWidth + offsetRight instead of offsetRight.
                lp.leftMargin -= (int) ((lp.leftMargin - (dimens.innerWidth + dimens.offsetRight)) * value);
            } else {
                lp.leftMargin -= (int) ((lp.leftMargin - dimens.offsetRight) * value);
            }
            if (item.getParent() != null) {
                // The last index checked is childCount - 2, so the parent's final child is not the
                // one matched here.
                int lastPos = ((FilterItem) item.getParent()).getChildCount() - 2;
                if (adapter.childPos == lastPos) {
                    lp.rightMargin = (int) (lp.rightMargin + (dimens.innerHeight - lp.rightMargin) * value);
                }
                item.setLayoutParams(lp);
            }
            adapter.smoothScrollToCenter(item);
        }

    }
}
