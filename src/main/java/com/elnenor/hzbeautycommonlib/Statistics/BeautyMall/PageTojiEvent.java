/*
 * A page statistics event that is built up through setters after construction. The action and the
 * content go into the inherited public fields, while the context and the page type stay private to
 * this class.
 */
package com.elnenor.hzbeautycommonlib.Statistics.BeautyMall;

import android.content.Context;

import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

/**
 * 大美页面统计事件（百度打点）
 */
public class PageTojiEvent extends BaseEvent {
    private Context mContext;
    private PagerProperty mProperty;

    public PageTojiEvent(int requestCode) {
        super(requestCode);
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setmContent(String content) {
        this.content = content;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setProperty(PagerProperty property) {
        this.mProperty = property;
    }
}
