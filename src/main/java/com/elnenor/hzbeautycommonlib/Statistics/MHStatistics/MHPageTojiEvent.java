/*
 * Event object describing a page view, carrying content text, an Action, a Context and a
 * PagerProperty alongside the request code given to BaseEvent. The content, action and requestCode
 * fields are inherited rather than declared here.
 */
package com.elnenor.hzbeautycommonlib.Statistics.MHStatistics;

import android.content.Context;

import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

/**
 * 美好美业页面统计事件
 */
public class MHPageTojiEvent extends BaseEvent {
    private Context mContext;
    private PagerProperty mProperty;

    public MHPageTojiEvent(String content, Action action, int reqCode, Context context, PagerProperty property) {
        super(reqCode);
        this.content = content;
        this.action = action;
        this.requestCode = reqCode;
        this.mContext = context;
        this.mProperty = property;
    }

    /**
     * Only the request code is set; content, action, context and property stay null until the
     * setters fill them.
     */
    public MHPageTojiEvent(int reqCode){
        super(reqCode);
        this.requestCode = reqCode;
    }

    public Action getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public Context getContext() {
        return mContext;
    }

    public PagerProperty getmProperty() {
        return mProperty;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setmProperty(PagerProperty property) {
        this.mProperty = property;
    }
}
