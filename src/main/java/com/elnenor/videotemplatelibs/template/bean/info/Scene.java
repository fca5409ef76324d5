/*
 * Timing for one scene in milliseconds from sceneStart to sceneEnd, with an optional transition
 * centred on sceneEnd. needDrawTransition decides whether the transition counts, and a drawn
 * transition moves the switch time from sceneEnd to the transition's end. switchScene then reports
 * when playback time has passed that point and nextSceneDuration is positive.
 */
package com.elnenor.videotemplatelibs.template.bean.info;

import java.io.Serializable;
import java.math.BigDecimal;

public class Scene implements Serializable {
    /**
     * Transitions of 231 ms or less are never drawn, because needDrawTransition requires a
     * strictly greater duration.
     */
    private static final int MIN_TRANSITION = 231;//过滤转场时长

    private static final long serialVersionUID = -5573033510204807627L;

    public int transitionId;
    public int filterId;
    /*场景开始*/
    public int sceneStart;
    /*场景结束*/
    public int sceneEnd;

    public int transitionDuration = 400;
    public int nextSceneDuration; //下一个场景时长

    public int getDurationMillisecond() {
        return sceneEnd - sceneStart;
    }

    public float getDurationSecond() {
        // Scale 3 reads the millisecond count as seconds: 2350 becomes 2.350, which then rounds
        // half up to 2.4.
        BigDecimal bd = BigDecimal.valueOf(getDurationMillisecond(), 3);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    public int getSceneDuration() {
        return sceneEnd - sceneStart + (needDrawTransition() ? transitionDuration : 0);
    }

    /**
     * 是否需要绘制转场
     */
    public boolean needDrawTransition() {
        // With start 0, end 3000 and duration 400, the transition starts at 2800, which is after
        // 0, and 400 exceeds 231, so any positive transitionId draws it.
        return (transitionId > 0) && (getTransitionStartTime() > sceneStart && transitionDuration > MIN_TRANSITION);
    }

    public int getTransitionDuration() {
        return transitionDuration;
    }

    public void setTransitionDuration(int transitionDuration) {
        this.transitionDuration = transitionDuration;
    }

    public int getTransitionStartTime() {
        // Halving uses integer division, so 401 ms gives 200 on each side.
        return sceneEnd - (transitionDuration / 2);
    }

    public int getTransitionEndTime() {
        return sceneEnd + (transitionDuration / 2);
    }

    public int getSwitchTime() {
        return needDrawTransition() ? getTransitionEndTime() : sceneEnd;
    }

    public int getSwitchTime(boolean needDrawTransition) {
        return needDrawTransition ? getTransitionEndTime() : sceneEnd;
    }


    public boolean isDrawTransition(int time) {
        int start = getTransitionStartTime();
        int end = getTransitionEndTime();
        return time > start && time < end;
    }

    public boolean switchScene(int time) {
        int sw = getSwitchTime();
        return time > sw && nextSceneDuration > 0;
    }

    public boolean switchScene(int time, boolean needDrawTransition) {
        int sw = getSwitchTime(needDrawTransition);
        return time > sw && nextSceneDuration > 0;
    }
}
