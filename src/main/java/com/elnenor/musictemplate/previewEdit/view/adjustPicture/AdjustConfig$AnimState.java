package com.elnenor.musictemplate.previewEdit.view.adjustPicture;

/**
 * Phase codes passed to the adjust callbacks: start, update, then end.
 */
public @interface AdjustConfig$AnimState {
    int ANIM_END = 2;
    int ANIM_START = 0;
    int ANIM_UPDATE = 1;
}
