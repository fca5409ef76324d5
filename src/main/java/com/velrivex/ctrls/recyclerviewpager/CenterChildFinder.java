/*
 * Finds which attached child of a RecyclerView straddles its horizontal or vertical midpoint,
 * comparing on-screen coordinates of the RecyclerView and each child. The four find methods scan
 * children in layout order and stop at the first hit, returning either the view or its adapter
 * position; isCenterX and isCenterY hold the geometry test.
 */
package com.velrivex.ctrls.recyclerviewpager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

//找中心元素
public class CenterChildFinder {
    // 找出处于中央位置的子项
    public static View findHorizontalCenterChild(RecyclerView recyclerView){
        // Only attached children are checked, so items scrolled off screen are never candidates;
        // the result is null when there are no children or none covers the midpoint.
        int count=recyclerView.getChildCount();
        if(count>0){
            for(int i=0;i<count;i++){
                View child=recyclerView.getChildAt(i);
                if(CenterChildFinder.isCenterX(recyclerView,child)){
                    return child;
                }
            }
        }
        return null;
    }

    public static int findHorizontalCenterPosition(RecyclerView recyclerView){
        int count=recyclerView.getChildCount();
        if(count>0){
            for(int i=0;i<count;i++){
                View child=recyclerView.getChildAt(i);
                if(CenterChildFinder.isCenterX(recyclerView,child)){
                    return recyclerView.getChildAdapterPosition(child);
                }
            }
        }
        // When no child covers the midpoint the result is the child count, not an adapter
        // position, e.g. 0 for an empty RecyclerView.
        return count;
    }


    // 找出处于中央位置的子项
    public static View findVerticalCenterChild(RecyclerView recyclerView){
        int count=recyclerView.getChildCount();
        if(count>0){
            for(int i=0;i<count;i++){
                View child=recyclerView.getChildAt(i);
                if(CenterChildFinder.isCenterY(recyclerView,child)){
                    return child;
                }
            }
        }
        return null;
    }

    public static int findVerticalCenterPosition(RecyclerView recyclerView){
        int count=recyclerView.getChildCount();
        if(count>0){
            for(int i=0;i<count;i++){
                View child=recyclerView.getChildAt(i);
                if(CenterChildFinder.isCenterY(recyclerView,child)){
                    return recyclerView.getChildAdapterPosition(child);
                }
            }
        }
        return count;
    }

    // 一个子项是否跨过 RecyclerView 的水平中心
    public static boolean isCenterX(RecyclerView recyclerView,View v){
        int count=recyclerView.getChildCount();
        int[] loc = new int[2];
        int[] loc2 = new int[2];
        recyclerView.getLocationOnScreen(loc);
        // Midpoint in screen coordinates: a RecyclerView at x=40 with width 1000 gives 540; a
        // child at x=300 with width 300 spans 300..600 and matches.
        int center=loc[0]+recyclerView.getWidth()/2;
        if(count>0){
            v.getLocationOnScreen(loc2);
            // Both edges are inclusive, so two children touching at the midpoint both match and
            // the caller's scan picks the earlier one.
            if(loc2[0]<= center &&loc2[0]+v.getWidth()>=center){
                return true;
            }
        }

        return false;
    }


    // 一个子项是否跨过 RecyclerView 的垂直中心
    public static boolean isCenterY(RecyclerView recyclerView,View v){
        int count=recyclerView.getChildCount();
        int[] loc = new int[2];
        int[] loc2 = new int[2];
        recyclerView.getLocationOnScreen(loc);
        // Same test on the y axis: a top of 100 and height 800 give a midpoint of 500.
        int center=loc[1]+recyclerView.getHeight()/2;
        if(count>0){
            v.getLocationOnScreen(loc2);
            if(loc2[1]<= center &&loc2[1]+v.getHeight()>=center){
                return true;
            }
        }

        return false;
    }


}
