/*
 * Adds centered scrolling to a RecyclerView: scrollToCenter smoothly moves a horizontal linear
 * list so that the child at the given position ends up in the middle.
 */
package cn.garmevio.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ADCommonRecylerView extends RecyclerView {
    public ADCommonRecylerView(Context context) {
        super(context);
    }

    public ADCommonRecylerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ADCommonRecylerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void scrollToCenter(int pos){
        //如果为列表为水平方向
        if((getLayoutManager() instanceof LinearLayoutManager) && (((LinearLayoutManager)getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL)){
            // findViewByPosition returns null for a child that is not currently laid out, and then
            // nothing scrolls.
            View temp = ((LinearLayoutManager)getLayoutManager()).findViewByPosition(pos);
            if(temp != null){
                // Scrolls so the child's left edge lands at (width - childWidth) / 2: a 1080-wide
                // list with a 200-wide child at left 600 scrolls by 600 - 440 = 160.
                smoothScrollBy(temp.getLeft() - (int)((getWidth() - temp.getWidth()) / 2.0f), 0);
            }
        }
    }
}
