/*
 * Spaces sound items in a linear list with a left gap before each item, a wider left gap on the
 * first and a matching right gap after the last.
 */
package cn.garmevio.camera3.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.home.home4.motion.DpUtils;

// 声音项之间的间距
public class BgmItemDecoration extends RecyclerView.ItemDecoration
{
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Other layout managers get no offsets at all.
        if(layoutManager instanceof LinearLayoutManager)
        {
            outRect.left = DpUtils.scaleHeight720(30);

            int itemPosition = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();

            if(itemPosition == 0)
            {
                outRect.left = DpUtils.scaleHeight720(48);
            }
            // This is checked independently of the first-item case, so a single item gets the 48
            // gap on both sides.
            if(itemPosition == itemCount - 1)
            {
                outRect.right = DpUtils.scaleHeight720(48);
            }
        }
    }
}
