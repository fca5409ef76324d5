/*
 * Finds the AppBarLayout that shares a CoordinatorLayout with a view: it climbs the parents to the
 * nearest CoordinatorLayout, then scans that layout's direct children, returning null when either
 * search fails.
 */
package com.elnenor.beautymall.views.refresh.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

class AppBarFinder {
    public static AppBarLayout findAppBarLayout(View view) {
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof CoordinatorLayout)) {
            parent = parent.getParent();
        }
        if (parent instanceof CoordinatorLayout) {
            ViewGroup coordinatorLayout = (CoordinatorLayout) parent;
            // Scans from the last child to the first, so with several AppBarLayouts the last one
            // added wins.
            for (int i = coordinatorLayout.getChildCount() - 1; i >= 0; i--) {
                final View child = coordinatorLayout.getChildAt(i);
                if (child instanceof AppBarLayout) {
                    return (AppBarLayout) child;
                }
            }
        }
        return null;
    }
}
