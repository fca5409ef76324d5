/*
 * Forwards the transition page's confirm callback to TransitionActivity.launchPreview, which
 * reopens the preview with the page's data.
 */
package com.elnenor.musictemplate.previewEdit.activity;

import com.elnenor.musictemplate.previewEdit.view.transition.TransitionPage;

class TransitionPageBridge implements TransitionPage.TransitionPageCallback
{
    final TransitionActivity activity;

    TransitionPageBridge(TransitionActivity activity) {this.activity = activity;}

    @Override
    public void onConfirm()
    {
        activity.launchPreview();
    }
}
