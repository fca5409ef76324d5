/*
 * Reacts to the shape adapter's expand and collapse animations. It locks the pager's UI while they
 * run and swaps which side button is enabled.
 */
package cn.garmevio.camera3.beauty.page;

import cn.garmevio.camera3.beauty.data2.ShapeListener;
import cn.garmevio.camera3.beauty.recycler.ShapeExAdapter;

class ShapeStateListener implements ShapeExAdapter.ExpandListener {
    final ShapeFramePager pager;


    ShapeStateListener(ShapeFramePager pager) {
        this.pager = pager;
    }


    @Override
    public void onAnimationStateChanged(boolean animating) {
        // The UI is turned off for the whole animation, but only when the recycler view exists.
        if (this.pager.recyclerView != null) {
            this.pager.setUiEnable(!animating);
        }
    }

    @Override
    public void onExpandStateChanged(boolean expanded, boolean animating) {
        // 展开动画开始时与收起动画结束时切换左右按钮状态
        if (expanded && animating) {
            this.pager.setLeftButtonEnable(true);
            this.pager.setRightButtonEnable(false);
        } else if (!expanded && !animating) {
            this.pager.setLeftButtonEnable(false);
            this.pager.setRightButtonEnable(true);
        }

        // The listener hears every state, together with the selected index and item, whenever an
        // adapter exists.
        if (this.pager.listener instanceof ShapeListener && pager.adapter != null) {
            ((ShapeListener) pager.listener).onShapeAction(expanded, animating, this.pager.adapter.getSelectedIndex(), (ShapeExAdapter.ShapeItem) pager.adapter.getSelectedItem());
        }
    }
}
