/*
 * Drag container for the makeup row that keeps a reference to the dragged list and restyles its
 * recycler view as a bottom strip.
 */
package cn.garmevio.makeup.makeup_rl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.widget.recycle.RecommendDragContainer;

public class MakeupRLRecyclerView extends RecommendDragContainer {
    public MakeupRLRecyclerView(@NonNull Context context, AbsDragAdapter adapter) {
        super(context, adapter);
    }

    /** The makeup list at the bottom, which the cheek and lip layouts keep drawn above their own lists. */
    protected View bottomView;

    @Override
    protected void attachDragView(RecyclerView dragRecycleView) {
        // The drag list is recorded before super attaches it.
        bottomView = dragRecycleView;
        super.attachDragView(dragRecycleView);
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
        // The cast assumes super left FrameLayout params on the view. They become a 162-pixel-high
        // strip, bottom-centred 70 pixels above the edge, in scaled pixels.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        params.height = ScreenUtils.getRealPixel(162);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = ScreenUtils.getRealPixel(70);
        recyclerView.setBackgroundColor(0xfff5f5f5);
        recyclerView.setLayoutParams(params);

    }
}
