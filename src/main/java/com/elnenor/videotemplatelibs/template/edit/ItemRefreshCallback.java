/*
 * Forwards refreshes to the fragment's surfaceListener, reading it on each call so a listener set
 * or cleared later is followed; null is skipped.
 */
package com.elnenor.videotemplatelibs.template.edit;

class ItemRefreshCallback implements RefreshListener {
    final EditItemFr fragment;

    ItemRefreshCallback(EditItemFr fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if(fragment.surfaceListener != null) {
            fragment.surfaceListener.onRefresh();
        }
    }
}
