/*
 * Handles taps from the edit view: an image tap opens the media picker for that image, and a text
 * tap does nothing.
 */
package com.elnenor.videotemplatelibs.template.edit;

import android.view.View;

class ImageSelectListener implements DrawItemClickListener {
    final AbsTemplateEditActivity activity;

    ImageSelectListener(AbsTemplateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextClick(View itemView, DrawTextData data) {

    }

    @Override
    public void onImageClick(View itemView, DrawEditImage data) {
        // Leaving only the tapped image here means ChangePathTask later applies just paths[0].
        activity.drawImages.clear();
        activity.drawImages.add(data);

        activity.openMediaPicker(data.editImage.type,
                1, 9, data.editImage.duration);
    }
}
