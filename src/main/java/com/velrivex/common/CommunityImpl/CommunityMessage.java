/*
 * Pairs an action string with positional varargs that CommunityManager.dispatch switches on and
 * reads by index.
 */
package com.velrivex.common.CommunityImpl;

public class CommunityMessage {
    private String action;
    private Object[] args;

    public CommunityMessage(String action, Object... args) {
        this.action = action;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public String getAction() {
        return action;
    }
}
