/*
 * Drag container whose RecyclerView gets a fixed dp(162) height, centered horizontally at the
 * bottom of the frame and raised dp(70) above it.
 */
package cn.garmevio.makeup.makeup1;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.recycleview.AbsDragAdapter;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.widget.recycle.RecommendDragContainer;

public class Makeup1RecyclerView extends RecommendDragContainer {
    public Makeup1RecyclerView(@NonNull Context context, AbsDragAdapter adapter)
    {
        super(context, adapter);
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView)
    {
        // The superclass runs first so the RecyclerView already has FrameLayout.LayoutParams,
        // which the cast below requires.
        super.initRecyclerView(recyclerView);
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams)recyclerView.getLayoutParams();
        lParams.height = ScreenUtils.dp(162);
        lParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lParams.bottomMargin = ScreenUtils.dp(70);
        // The params are set again so the changed height, gravity and margin are applied.
        recyclerView.setLayoutParams(lParams);
    }
}
