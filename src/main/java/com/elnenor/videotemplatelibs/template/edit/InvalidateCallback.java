/*
 * Refresh hook for a thumbnail item; each refresh invalidates the item's core view so that it
 * draws again.
 */
package com.elnenor.videotemplatelibs.template.edit;

class InvalidateCallback implements RefreshListener {
    final EditThumbAdapter.EditThumbItem item;

    InvalidateCallback(EditThumbAdapter.EditThumbItem item) {
        this.item = item;
    }

    @Override
    public void onRefresh() {
        item.itemFrame.getCoreView().invalidate();
    }
}
