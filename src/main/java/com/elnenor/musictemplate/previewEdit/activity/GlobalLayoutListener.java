/*
 * On a global layout pass, selects the activity's current template index in the music picker, then
 * asks the activity to remove the layout listener.
 */
package com.elnenor.musictemplate.previewEdit.activity;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final PreViewActivity activity;

    GlobalLayoutListener(PreViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout()
    {
        activity.previewLayout.bottomLayout.musicSelectView.setCurMusic(activity.templateIndex);
        activity.removeLayoutListener();
    }
}
