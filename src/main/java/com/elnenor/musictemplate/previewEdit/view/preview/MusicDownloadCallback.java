/*
 * Handles the result of downloading one music resource for the music picker. On failure it closes
 * the picker's loading dialog and asks the user to check the network. On success it centres the
 * item, closes the dialog, builds rhythm data from the stored resource's local file, reports it
 * with the item's index and marks that index selected. Progress events are ignored.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.widget.Toast;

import com.elnenor.resource.inter.InterRes;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.template.utils.MusicTemplateLoader;
import com.elnenor.resource.inter.InterResMgr;

import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;

class MusicDownloadCallback implements ResourceManager.LoadListener {

     /**
      * Picker whose dialog, callback, adapter and scrolling this listener drives; index is the
      * item's position in that list.
      */
     final MusicSelectAndRandomView musicView;
     final int index;
     /**
      * The resource as it was when the download began; its localPath is what gets loaded on
      * success.
      */
     final InterRes resource;

    MusicDownloadCallback(MusicSelectAndRandomView musicView, int index, InterRes resource) {
        this.musicView = musicView;
        this.index = index;
        this.resource = resource;
    }

    @Override
    public void onFail(int i, ResourceItem resourceItem) {
        //音乐下载失败
        if (musicView.loadingDialog != null) {
            musicView.loadingDialog.dismiss();
        }
        Toast.makeText(musicView.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(int i, ResourceItem resourceItem, int i1) {

    }

    @Override
    public void onSuccess(int i, ResourceItem resourceItem) {
        // Runs before the type check, so the item is centred even when nothing further happens.
        musicView.scrollToCenter(index);

        //音乐下载成功
        if (musicView.loadingDialog != null) {
            musicView.loadingDialog.dismiss();
        }
        // Only an InterRes result leads to selection; any other ResourceItem just closes the
        // dialog.
        if (resourceItem instanceof InterRes) {
            InterRes res = (InterRes) resourceItem;
            String resKey = InterResMgr.getInstance().getResKey(res);
            // Mixes two sources: the file path comes from the stored resource, while the key comes
            // from the item handed back by the download.
            MusicRhythmData data = MusicTemplateLoader.getInstance().loadTemplate(musicView.getContext(), resource.localPath, resKey, false);

            if (musicView.callback != null) {
                musicView.callback.onMusicSelected(data, index);
            }
            musicView.adapter.setSelectedIndex(index);
        }
    }
}
