/*
 * Defines event codes in matching pairs: each A_ constant and the N_ constant with the same suffix
 * describe one event, so a receiver can match on either the number or the string.
 */
package com.elnenor.beautymall.event;

/**
 * 福利社发到宿主的事件：A_ 是动作，N_ 是对应的名字
 */
public class MallEventKeys {
    public static final int A_INTEGRATION_DETAIL = 1;
    public static final String N_INTEGRATION_DETAIL = "integration_detail";
    public static final int A_REFRESH_HOMEPAGE = 2;
    public static final String N_REFRESH_HOMEPAGE = "refresh_homepage";
    public static final int A_INTEGRATION_EXPLAIN = 3;
    public static final String N_INTEGRATION_EXPLAIN = "integration_explain";
}
