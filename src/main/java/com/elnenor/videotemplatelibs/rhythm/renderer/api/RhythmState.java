/*
 * Contract for a state object that is fed MusicRhythmData through the inherited accept method and
 * then reports the resolved frame, an output object and scene transition timing; implementations
 * may report zero or false for timing they do not track.
 */
package com.elnenor.videotemplatelibs.rhythm.renderer.api;

import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.xx.entity.FrameBase;

/**
 * <pre>
 * desc   :运行时数据 -> 解析后的状态
 */
public interface RhythmState extends ValueConsumer<MusicRhythmData> {


    /**
     * 返回输出对象，具体类型由实现类决定。
     */
    Object getOutput();

    /**
     * 当前时间。
     */
    long getTime();

    /**
     * 当前切换到的索引。
     */
    int getSwitchIndex();


    /**
     * 过渡ID。
     */
    int getTransitionId();

    /**
     * 过渡起始时间。
     */
    int getTransitionStart();

    /**
     * 过渡总时长。
     */
    int getTransitionDuration();


    /**
     * 是否处于过渡状态。
     */
    boolean isInTransition();

    FrameBase getFrameBase();
}
