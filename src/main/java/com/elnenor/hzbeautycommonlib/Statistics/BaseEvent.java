/*
 * Base of the statistics events. The request code is fixed at construction. content and action are
 * public and stay null until a subclass setter or the caller fills them.
 */
package com.elnenor.hzbeautycommonlib.Statistics;

/**
 * 统计事件的基类，通过EventBus发送。requestCode是EventCode中的请求码。
 */
public class BaseEvent {
    /**
     * 页面统计的开始与结束
     */
    public enum Action {
        START, END
    }

    /**
     * 页面统计的页面类型
     */
    public enum PagerProperty {
        ACTIVITY, FRAGMENT
    }

    public int requestCode;
    public String content;
    public Action action;

    public BaseEvent(int requestCode) {
        this.requestCode = requestCode;
    }
}
