/*
 * Applies each frame of a BaseAlphaFrItem width animation to the item's LinearLayout margins and
 * reports a scroll x. Going forward, the left margin moves toward the config's targetLeftMargin
 * and the right margin shrinks toward zero; going back, the left margin shrinks toward zero. Both
 * directions notify the adapter through onItemExpand or onItemCollapse. They then pass the
 * AbsAlphaFrListener a screen x and adapter.alphaFrOpen.
 */
package cn.garmevio.makeup.makeup_abs;

import android.view.View;
import android.widget.LinearLayout;

class AbsAlphaFrAnimListener implements BaseAlphaFrItem.AlphaFrUpdateListener {
    final AbsAlphaFrAdapter adapter;

    AbsAlphaFrAnimListener(AbsAlphaFrAdapter liser) {
        this.adapter = liser;
    }

    @Override
    public void onUpdate(View item, float percent, boolean forward) {
        if (item != null) {
            if (forward) {
                //前进
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
                int leftMask = params.leftMargin;
                AbsAlphaFrConfig config = (AbsAlphaFrConfig) adapter.layoutConfig;
                //恢复左边距
                int count = (int) ((config.targetLeftMargin - leftMask) * percent);
                params.leftMargin = leftMask + count;
                //调整右边距
                if (params.rightMargin > 0) {
                    // Multiplying by (1 - percent) brings the right margin to 0 when percent
                    // reaches 1.
                    params.rightMargin = (int) (params.rightMargin * (1 - percent));
                }
                item.setLayoutParams(params);

                adapter.onItemExpand(item, percent);

                //调整矫正scrollX
                if (adapter.recyclerView != null) {
                    float scrollX = adapter.recyclerView.getLeft();
                    int[] position = new int[2];
                    item.getLocationOnScreen(position);
                    // dstWidth is the item's screen x minus the RecyclerView's left and
                    // targetLeftMargin. The reported value moves from position[0] at percent 0 to
                    // recyclerView.getLeft() + targetLeftMargin at percent 1.
                    float dstWidth = position[0] - scrollX - (config).targetLeftMargin;
                    AbsAlphaFrAdapter.AbsAlphaFrListener liser = (AbsAlphaFrAdapter.AbsAlphaFrListener) adapter.listener;
                    if (liser != null) {
                        liser.onItemScroll(item, (position[0] - dstWidth * percent), percent, adapter.alphaFrOpen);
                    }
                }
            } else {
                //后退
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
                //缩小左边距
                int leftMask = params.leftMargin;
                // Each frame removes a percent share of what is left, so the margin reaches 0 at
                // percent 1.
                int count = (int) (leftMask * percent);
                params.leftMargin = leftMask - count;
                item.setLayoutParams(params);

                adapter.onItemCollapse(item);

                //调整矫正scrollX
                if (adapter.recyclerView != null) {
                    int[] position = new int[2];
                    item.getLocationOnScreen(position);
                    // dstX compares the item's screen center with half the RecyclerView's width.
                    float dstX = position[0] + item.getWidth() / 2f - adapter.recyclerView.getWidth() / 2f;

                    AbsAlphaFrAdapter.AbsAlphaFrListener liser = (AbsAlphaFrAdapter.AbsAlphaFrListener) adapter.listener;
                    if (liser != null) {
                        liser.onItemScroll(item, dstX, percent, adapter.alphaFrOpen);
                    }
                }
            }
        }
    }

}
