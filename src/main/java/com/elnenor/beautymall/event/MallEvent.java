/*
 * Carries one event as an immutable pair of an int action and its name, set once in the
 * constructor and only read afterwards.
 */
package com.elnenor.beautymall.event;

/**
 * 经 EventBus 发给宿主的福利社事件
 */
public class MallEvent {
    private final int action;
    private final String name;

    public MallEvent(int action, String name) {
        this.action = action;
        this.name = name;
    }

    public int getAction() {
        return action;
    }

    public String getName() {
        return name;
    }
}
