/*
 * Translates adapter events into picker actions. A selection builds rhythm data from the
 * resource's local file and key, sends it to the picker's callback with the index and centres the
 * item. A preview request hands the item to the picker's download-and-play path.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import com.elnenor.resource.inter.InterRes;
import com.elnenor.resource.inter.InterResMgr;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.template.utils.MusicTemplateLoader;

class MusicSelectHandler implements MusicSelectAdapter.OnMusicSelectListener {

     final MusicSelectAndRandomView musicView;

    MusicSelectHandler(MusicSelectAndRandomView musicView) {
        this.musicView = musicView;
    }

    @Override
    public void onMusicSelected(InterRes item, int index) {
        String resKey = InterResMgr.getInstance().getResKey(item);
        MusicRhythmData data = MusicTemplateLoader.getInstance().loadTemplate(musicView.getContext(), item.localPath, resKey, false);

        if (musicView.callback != null) {
            musicView.callback.onMusicSelected(data, index);
        }

        // Centres the item even when no callback is set.
        musicView.scrollToCenter(index);
    }

    @Override
    public void onMusicPreview(InterRes item, int index) {
        musicView.downloadAndPlay(item, index);
    }
}
