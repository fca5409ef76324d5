/*
 * Forwards any click on the transition page to the page callback as a confirmation.
 */
package com.elnenor.musictemplate.previewEdit.view.transition;

import android.view.View;

class TransitionPageClickListener implements View.OnClickListener {
    final TransitionPage page;

    TransitionPageClickListener(TransitionPage transitionPage) {
        this.page = transitionPage;
    }

    @Override
    public void onClick(View v) {
       // If no callback is set, the click does nothing.
       if(page.callback != null)
       {
           page.callback.onConfirm();
       }
    }
}
