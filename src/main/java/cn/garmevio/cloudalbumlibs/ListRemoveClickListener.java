/*
 * Enters selection mode for removal when the list has date groups, after notifying the listener
 * and hiding the menu.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class ListRemoveClickListener implements View.OnClickListener {
    final AbsAlbumListFrame listFrame;

    ListRemoveClickListener(AbsAlbumListFrame frame) {
        listFrame = frame;
    }

    @Override
    public void onClick(View view) {
        // With no date groups the click does nothing, so selection mode never opens on an empty
        // list.
        if (listFrame.dateGroups.size() > 0) {
            listFrame.listener.onRemove(listFrame.context);
            listFrame.hideMenu();
            listFrame.enterSelectMode();
        }
    }
}
