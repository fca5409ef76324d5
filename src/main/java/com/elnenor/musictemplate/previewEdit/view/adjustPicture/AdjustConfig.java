package com.elnenor.musictemplate.previewEdit.view.adjustPicture;

/**
 * The picture adjusting's settings that its callbacks share.
 */
public class AdjustConfig {
    /**
     * Phase codes passed to the adjust callbacks: start, update, then end.
     */
    public @interface AnimState {
        int ANIM_END = 2;
        int ANIM_START = 0;
        int ANIM_UPDATE = 1;
    }
}
