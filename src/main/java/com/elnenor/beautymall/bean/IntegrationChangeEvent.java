/*
 * Carries no data. Creating an instance only signals that the points total changed.
 */
package com.elnenor.beautymall.bean;

/**
 * 积分发生变化的事件
 */
public class IntegrationChangeEvent {

    public IntegrationChangeEvent() {

    }
}
