/*
 * Extends the shared limit watcher so the album name field also drives two buttons: any text shows
 * the clear button and makes the right action bar button active, while empty text hides the clear
 * button and disables the right one.
 */
package cn.garmevio.cloudalbumlibs;

import android.text.Editable;
import android.view.View;

import cn.garmevio.tianutils.BitmapUtils.InputLimitListener;
import cn.garmevio.tianutils.BitmapUtils.TextChangeWatcher;

class CreateAlbumTextWatcher extends TextChangeWatcher {
    final AbsCreateAlbumFrame createFrame;

    /**
     * warningLimit, upperLimit and limitListener go straight to TextChangeWatcher; this class adds
     * only the button state.
     */
    CreateAlbumTextWatcher(AbsCreateAlbumFrame frame, int warningLimit, int upperLimit, InputLimitListener limitListener) {
        super(warningLimit, upperLimit, limitListener);
        createFrame = frame;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        if (editable.toString().length() > 0) {
            createFrame.clearButton.setVisibility(View.VISIBLE);
            if (createFrame.actionBar.getRightTextBtn() != null) {
                createFrame.actionBar.getRightTextBtn().setEnabled(true);
                createFrame.actionBar.getRightTextBtn().setAlpha(1.0f);
            }
        } else {
            createFrame.clearButton.setVisibility(View.INVISIBLE);

            if (createFrame.actionBar.getRightTextBtn() != null) {
                createFrame.actionBar.getRightTextBtn().setEnabled(false);
                // Alpha 0.2 dims the disabled button; the non-empty branch restores 1.0.
                createFrame.actionBar.getRightTextBtn().setAlpha(0.2f);
            }
        }
    }
}
