/*
 * Holds three skin colour values in static int fields shared process-wide. They read 0 until
 * assigned, and each has a matching string key constant.
 */
package com.elnenor.missionhall.utils.preLoadAnimation;

/**
 * 用户配置信息
 */
public class SysConfig {
    public static int s_skinColor;
    public static int s_skinColor1;
    public static int s_skinColor2;

    protected static final String APP_SKIN_COLOR = "APP_SKIN_COLOR";
    protected static final String APP_SKIN_COLOR1 = "APP_SKIN_COLOR1";
    protected static final String APP_SKIN_COLOR2 = "APP_SKIN_COLOR2";
}
