/*
 * Delivers a loaded music list to the page: message code 1 stores the list from obj, marks loading
 * done and refreshes the view; other codes are ignored.
 */
package cn.garmevio.video.music;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class MusicListHandler extends Handler {
    final SelectMusicPage page;

    MusicListHandler(SelectMusicPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            page.musicLoaded = true;
            page.musicList = (ArrayList) msg.obj;
            page.updateMusicList();
        }
    }
}
