/*
 * Moves the thumbnail selection back to position 0. Nothing happens while the activity has no
 * thumb adapter.
 */
package com.elnenor.videotemplatelibs.template.edit;

class ThumbResetTask implements Runnable {
    final AbsTemplateEditActivity activity;
    ThumbResetTask(AbsTemplateEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if(activity.thumbAdapter !=null) {
            activity.thumbAdapter.selectPosition(0,false,false);
        }
    }
}
