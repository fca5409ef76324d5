/*
 * Click handler attached to each adapter row. It marks the row as selected on the adapter's
 * package-private field, then forwards the position and resource to the adapter's registered
 * listener, if any.
 */
package com.elnenor.musictemplate.templateList.adapter;

import android.view.View;

import com.elnenor.resource.inter.InterRes;

class ItemClickListener implements View.OnClickListener {
    final TemplateListAdapter adapter;
    final int position;
    final InterRes res;

    ItemClickListener(TemplateListAdapter adapter, int position, InterRes res) {
        this.adapter = adapter;
        this.position = position;
        this.res = res;
    }

    @Override
    public void onClick(View v) {
        // Only the field changes here, with no notify call, so the highlight shows after a later
        // rebind.
        adapter.selectedPosition = position;
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position, res);
        }
    }
}
