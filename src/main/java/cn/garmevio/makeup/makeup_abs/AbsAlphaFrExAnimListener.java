/*
 * Container counterpart of AbsAlphaFrAnimListener: on each animation frame it moves the margins of
 * the child at the container's current position. When incr is true, the left margin moves toward
 * targetLeftMargin, the right margin shrinks and the adapter expands the item. Otherwise the
 * margins move toward offsets chosen by adapter.childPos, and the adapter collapses the item.
 */
package cn.garmevio.makeup.makeup_abs;

import android.view.View;
import android.widget.LinearLayout;

class AbsAlphaFrExAnimListener implements BaseItemWithAlphaFrContainer.ChangeCallback {
    final AbsAlphaFrExAdapter adapter;

    AbsAlphaFrExAnimListener(AbsAlphaFrExAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChange(View side, float halfPercent, boolean incr) {
        if (side != null) {
            if (incr) {
                //增加
                if (side != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) side.getLayoutParams();
                    int leftMask = params.leftMargin;
                    //恢复左边距
                    int count = (int) ((((AbsAlphaFrConfig) adapter.layoutConfig).targetLeftMargin - leftMask) * halfPercent);
                    params.leftMargin = leftMask + count;
                    //调整右边距
                    if (params.rightMargin > 0) {
                        params.rightMargin = (int) (params.rightMargin * (1 - halfPercent));
                    }
                    side.setLayoutParams(params);
                }
                adapter.expandItem(side, halfPercent);
            } else {
                //降低
                if (side != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) side.getLayoutParams();
                    //缩小左边距
                    int leftMask = params.leftMargin;
                    AbsAlphaFrConfig config = (AbsAlphaFrConfig) adapter.layoutConfig;
                    // The collapse target is offsetRight, plus innerWidth when childPos is 1. For
                    // example, offsetRight 8 and innerWidth 20 give 28 for that child and 8 for
                    // the others.
                    int dstLeft = config.offsetRight;
                    if (adapter.childPos == 1) {
                        dstLeft += config.innerWidth;
                    }
                    int count = (int) ((leftMask - dstLeft) * halfPercent);
                    params.leftMargin = leftMask - count;

                    if (side.getParent() != null) {
                        //调整右边距
                        int childCount = ((BaseItemWithAlphaFrContainer) side.getParent()).getChildCount();
                        // The right margin grows toward innerHeight only for the child at
                        // childCount - 2; with 5 children that is position 3.
                        int dstRight = childCount - 2;
                        if (adapter.childPos == dstRight) {
                            params.rightMargin = (int) (params.rightMargin + (config.innerHeight - params.rightMargin) * halfPercent);
                        }

                        // The parent is cast to BaseItemWithAlphaFrContainer, and without a parent
                        // the computed margins are not applied.
                        side.setLayoutParams(params);
                    }
                }

                adapter.onItemCollapse(side);
            }
        }
    }
}
