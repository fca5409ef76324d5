/*
 * Passes the tapped folder list row's position to the delegate's onAlbumItemClick; the row view
 * and item id are not used.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final AbsAlbumFolderFrame folderFrame;

    FolderItemClickListener(AbsAlbumFolderFrame frame) {
        super();
        folderFrame = frame;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        if (folderFrame.delegate != null) {
            folderFrame.delegate.onAlbumItemClick(position);
        }
    }
}
