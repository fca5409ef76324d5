/*
 * Holds video split settings: a one-second split interval, an optional label, and thumbnail width
 * and height converted by ShareData from xxhdpi pixel values.
 */
package com.elnenor.videosupportlibs.videosplit.configuration;

import android.content.Context;

import cn.garmevio.tianutils.ShareData;

public abstract class SplitConfiguration {

    public long splitIntervalMs = 1 * 1000;//分段间隔1秒
    public String label;

    public int thumbWidth; //缩略图的宽度
    public int thumbHeight; //缩略图的高度


    public SplitConfiguration(Context context) {
        // ShareData is initialised from this context before its conversions are used for the
        // thumbnail size.
        ShareData.InitData(context);
        thumbWidth = ShareData.PxToDpi_xxhdpi(181);
        thumbHeight = ShareData.PxToDpi_xxhdpi(91);
    }

}
