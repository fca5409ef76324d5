/*
 * Shows a too-many-characters toast each time the name input hits its limit, building the toast
 * once and reusing it.
 */
package cn.garmevio.cloudalbumlibs;

import android.widget.Toast;

import cn.garmevio.tianutils.BitmapUtils.InputLimitListener;

class CreateAlbumTextLimitListener implements InputLimitListener {
    final AbsCreateAlbumFrame createFrame;

    CreateAlbumTextLimitListener(AbsCreateAlbumFrame frame) {
        createFrame = frame;
    }

    @Override
    public void onLimitReached() {
        // The toast is built lazily and cached on the frame; the delegate's onNext runs only on
        // this first build, not on later limit hits.
        if (createFrame.toast == null) {
            createFrame.toast = Toast.makeText(createFrame.getContext(), createFrame.getResources().getString(R.string.cloud_album_exceed_character), Toast.LENGTH_SHORT);

            if (createFrame.albumDelegate != null) {
                createFrame.albumDelegate.onNext();
            }
        }

        createFrame.toast.show();
    }
}
