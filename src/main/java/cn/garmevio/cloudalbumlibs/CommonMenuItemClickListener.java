/*
 * Fills the album name field with a preset menu item's title, puts the cursor at its end, then
 * calls the optional delegate's onCancel.
 */
package cn.garmevio.cloudalbumlibs;

import android.view.View;
import android.widget.EditText;

class CommonMenuItemClickListener implements View.OnClickListener {
    final AbsCreateAlbumFrame createFrame;
    final AbsCreateAlbumFrame.CommonMenuItem menuItem;

    CommonMenuItemClickListener(AbsCreateAlbumFrame frame, AbsCreateAlbumFrame.CommonMenuItem menu) {
        createFrame = frame;
        menuItem = menu;
    }

    @Override
    public void onClick(View view) {
        createFrame.nameInput.setText(menuItem.getTitle());
        EditText nameInput = createFrame.nameInput;
        // Selecting at the text length puts the cursor after the last character, e.g. a 6-letter
        // title gives selection 6.
        nameInput.setSelection(nameInput.length());

        if (createFrame.albumDelegate != null) {
            createFrame.albumDelegate.onCancel();
        }
    }
}
