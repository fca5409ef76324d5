/*
 * Handles the confirm dialog's buttons. Left turns logging off. Right turns logging on and resumes
 * playback through the view. Dismissing turns off both logging and verbose output.
 */
package com.elnenor.communityplayer;

import com.elnenor.communityplayer.dialog.TextDialog;

class ConfirmDialogListener implements TextDialog.ButtonCallback {
    final CommunityVideoPlayerView view;

    ConfirmDialogListener(CommunityVideoPlayerView view) {
        this.view = view;
    }

    @Override
    public void onLeftClick(TextDialog dialog) {
        dialog.dismiss();

        DebugFlags.setLogEnabled(false);
    }

    @Override
    public void onRightClick(TextDialog dialog) {
        dialog.dismiss();

        DebugFlags.setLogEnabled(true);

        view.continuePlay();
    }

    @Override
    public void onDismiss() {
        DebugFlags.setLogEnabled(false);
        DebugFlags.setVerboseEnabled(false);
    }
}
