/*
 * Renders one edit item from the activity's source bean. It then posts a ProgressTick through the
 * activity's handler, which counts the finished item there.
 */
package com.elnenor.videotemplatelibs.template.edit;

import com.elnenor.videotemplatelibs.template.edit.support.EditDrawHelper;

class EditTask implements Runnable {
    final AbsTemplateEditActivity activity;
    final DrawEditInfo editInfo;
    EditTask(AbsTemplateEditActivity activity, DrawEditInfo editInfo) {
        this.activity = activity;
        this.editInfo = editInfo;
    }
    @Override
    public void run() {
        EditDrawHelper.renderSource(activity, activity.sourceBean, editInfo);
        activity.handler.post(new ProgressTick(this));
    }
}
