/*
 * Pairs a bitmap with a type code saying what it shows, using the AVATAR, VIDEO and IMAGE
 * constants.
 */
package com.velrivex.common.share.bean;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Bitmap 和视频/相册/头像等信息一一对应，这里做出备注，方便区分
 */
public class CardStyleBitmapInfo implements Serializable {

    public Bitmap bitmap;

    public int type;

    public CardStyleBitmapInfo(Bitmap bitmap, @B_TYPE int type) {
        this.bitmap = bitmap;
        this.type = type;
    }

    /**
     * Retained only in source and used to mark the type parameter; it lists no allowed values
     * itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface B_TYPE {
    }

    public static final int AVATAR = 1;

    public static final int VIDEO = 2;

    public static final int IMAGE = 3;
}
