/*
 * Touch listener for the picker's "shuffle effect" button: a click on the picker's container logs
 * an analytics event and asks the picker's callback for a random effect.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;

import app.util.toast.ToastUtils2;
import cn.garmevio.utils.ScaleTouchListener;
import com.elnenor.videotemplatelibs.R;

class MusicEffectClickListener extends ScaleTouchListener {

     final MusicSelectAndRandomView musicView;

    MusicEffectClickListener(MusicSelectAndRandomView musicView) {
        this.musicView = musicView;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v == musicView.container) {
            //点击换换效果
            ToastUtils2.onEvent(musicView.getContext(), R.string.照片视频编辑_换换效果);

            if (musicView.callback != null) {
                musicView.callback.onRandomClicked();
            }
        }
    }
}
