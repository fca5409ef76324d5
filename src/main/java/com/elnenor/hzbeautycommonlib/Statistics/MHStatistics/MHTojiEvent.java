/*
 * Has the same shape as MallTojiEvent: setContent writes the inherited public content field,
 * visible through BaseEvent, and the id is kept here.
 */
package com.elnenor.hzbeautycommonlib.Statistics.MHStatistics;

import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

/**
 * 以id与内容记录的统计事件
 */
public class MHTojiEvent extends BaseEvent {
    private String id;

    public MHTojiEvent(int requestCode) {
        super(requestCode);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }
}
