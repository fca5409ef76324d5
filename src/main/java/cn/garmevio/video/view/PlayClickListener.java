/*
 * Toggles the owner's folded flag when its play button is clicked and reports the new state
 * through onFoldChanged; clicks from any other view are ignored.
 */
package cn.garmevio.video.view;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final ClipMusicView owner;

    PlayClickListener(ClipMusicView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.playButton) {
            owner.folded = !owner.folded;
            if (owner.callback != null) owner.callback.onFoldChanged(owner.folded);
        }
    }
}
