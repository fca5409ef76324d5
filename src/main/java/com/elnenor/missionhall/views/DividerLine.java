/*
 * Draws divider strips over a RecyclerView's visible children with one shared Paint. In a VERTICAL
 * list it draws a horizontal strip below each child, and in any other orientation a vertical strip
 * to the right of each child. Thickness and color come from setSize and setColor. size starts at
 * 0, so nothing shows until setSize is called.
 */
package com.elnenor.missionhall.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.missionhall.ui.fragments.BillListFragment;
import com.elnenor.missionhall.utils.common.Logger;

public class DividerLine extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private Paint paint;
    private int orientation;//RecyclerView的分割线的方向
    private int size;//分割线的大小
    private int color;

    public DividerLine() {
        this(VERTICAL);
    }

    public DividerLine(int orientation) {
        this.orientation = orientation;
        paint = new Paint();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // A VERTICAL list stacks its items, so its dividers run horizontally and drawHorizontal is
        // used.
        if (orientation == VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    /**
     * 横向画线在两个item的中间bottom
     */
    protected void drawHorizontal(Canvas c, RecyclerView parent) {
        // The left edge is the value BillListFragment.dip2px returns for 28.0F, not the parent's
        // left padding, so the lines start inset. The right edge stops at the right padding.
        int left = BillListFragment.dip2px(parent.getContext(),28.0F);
        Logger.e("left",left+"");
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i=0;i<childCount;i++){
            View child=parent.getChildAt(i);
            RecyclerView.LayoutParams params= (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each strip starts just under the child's bottom margin and is size pixels tall, so
            // with size 0 top equals bottom and nothing is drawn.
            int top=child.getBottom()+params.bottomMargin;
            int bottom=top+size;
            c.drawRect(left,top,right,bottom,paint);
        }
    }

    /**
     * 竖向画线
     */
    protected void drawVertical(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i=0;i<childCount;i++){
            View child=parent.getChildAt(i);
            RecyclerView.LayoutParams params= (RecyclerView.LayoutParams) child.getLayoutParams();
            // This mirrors the horizontal case: the strip starts after the right margin, is size
            // pixels wide and spans the padded height of the parent.
            int left=child.getRight()+params.rightMargin;
            int right=left+size;
            c.drawRect(left,top,right,bottom,paint);
        }
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);

    }

    public void setSize(int size) {
        this.size = size;
    }
}
