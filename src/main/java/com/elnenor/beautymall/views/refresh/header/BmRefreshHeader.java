/*
 * Refresh header that inflates its own layout and ignores every drag and animation callback, so it
 * stays static while pulled; drag heights come from SpringHeaderBase.
 */
package com.elnenor.beautymall.views.refresh.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnenor.beautymall.R;

public class BmRefreshHeader extends SpringHeaderBase {

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // With a non-null parent, inflate attaches the layout to parent and returns parent, not
        // the inflated root.
        return inflater.inflate(R.layout.layout_irecyclerview_refresh_header_view_bm, parent);
    }

    @Override
    public void onStartAnim() {

    }

    @Override
    public void onLimitReached(View rootView, boolean isPullDownToRefresh) {

    }

    @Override
    public void onDrag(View rootView, int currentDragHeight) {

    }

    @Override
    public void onFinishAnim() {

    }

    @Override
    public void onPreDrag(View rootView) {

    }
}
