/*
 * Sets spacing around each cell of a RecyclerView grid: a small top gap on the first row and a
 * larger one on the other rows, a left gap that shrinks by column, and a tall bottom gap on the
 * last row. No offsets are set unless the layout manager is a GridLayoutManager.
 */
package cn.garmevio.camera3.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.tianutils.ScreenUtils;

public class StickerItemDecorationV2 extends RecyclerView.ItemDecoration{

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int totalCount = parent.getAdapter().getItemCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            // This is the number of items in a partial last row. For example, 10 items over 4
            // spans leave 2, so positions 8 and 9 get the bottom gap.
            int redundantCount = totalCount % spanCount;
            int index = parent.getChildAdapterPosition(view);
            if (index >= 0 && index < spanCount) {
                //第一排,上间距
                outRect.top = ScreenUtils.toPixels(10);
            } else {
                //不是第一排上中下间距
                outRect.top = ScreenUtils.toPixels(30);
            }
            //左间距
            outRect.left = ScreenUtils.toPixels(30) - ((index % spanCount) * ScreenUtils.toPixels(6));
            //最后一排,下间距
            if (redundantCount == 0) {
                //整除的情况
                if (index >= totalCount - spanCount && index < totalCount) {
                    outRect.bottom = ScreenUtils.toPixels(160);
                }
            }else {
                //不能整除的情况
                if (index >= totalCount - redundantCount && index < totalCount) {
                    outRect.bottom = ScreenUtils.toPixels(160);
                }
            }
        }
    }
}
