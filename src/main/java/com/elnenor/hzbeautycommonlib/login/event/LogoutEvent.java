package com.elnenor.hzbeautycommonlib.login.event;

/**
 * posted on the EventBus when the user logs out
 */
public class LogoutEvent {
}
