/*
 * Holds a queued closePopup jump; it names no site class, only parameters, a step count and an
 * animation, all stored as passed.
 */
package cn.garmevio.framework2.data;

import android.content.Context;

import cn.garmevio.framework.AnimatorHolder;

import java.util.HashMap;

/**
 * Task for the closePopup jump type: stepCount levels are closed.
 */
public class ClosePopupTask extends PageTask {
    public HashMap<String, Object> params;
    /**
     * Not range-checked here, so zero or negative counts are stored as given.
     */
    public int stepCount;
    public AnimatorHolder anim;

    public ClosePopupTask(Context context, HashMap<String, Object> params, int stepCount, AnimatorHolder anim) {
        super(SiteJumpType.closePopup);
        this.context = context;
        this.params = params;
        this.stepCount = stepCount;
        this.anim = anim;
    }
}
