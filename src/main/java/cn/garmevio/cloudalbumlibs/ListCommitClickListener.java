package cn.garmevio.cloudalbumlibs;

import android.view.View;

class ListCommitClickListener implements View.OnClickListener {
    final AbsAlbumListFrame listFrame;

    ListCommitClickListener(AbsAlbumListFrame frame) {
        listFrame = frame;
    }

    @Override
    public void onClick(View view) {
        // listener is used unchecked and must be set. It is notified before the menu hides; the
        // album then goes to the edit (bindAlbumInfo).
        listFrame.listener.onCommit(listFrame.context);
        listFrame.hideMenu();
        listFrame.bindAlbumInfo(listFrame.albumInfo);
    }
}
