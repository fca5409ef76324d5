/*
 * Empties the album name field and hides the clear button that did it.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final AbsCreateAlbumFrame createFrame;

    ClearTextClickListener(AbsCreateAlbumFrame frame) {
        createFrame = frame;
    }

    @Override
    public void onClick(View view) {
        createFrame.nameInput.setText("");
        // INVISIBLE keeps the button's layout space; CreateAlbumTextWatcher shows it again once
        // text returns.
        createFrame.clearButton.setVisibility(View.INVISIBLE);
    }
}
