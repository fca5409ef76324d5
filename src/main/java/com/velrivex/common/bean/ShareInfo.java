/*
 * Holds share text and url fields, a nested QR-code block and two int settings, and is
 * Serializable through BaseInfo.
 */
package com.velrivex.common.bean;

import java.io.Serializable;

public class ShareInfo extends BaseInfo {
    public String type;
    public String content;
    public String share_url;
    public String title;
    public String summary;
    public String avatar;
    public String name;
    public String circle_name;
    public QrCodeInfo1 qr_code_info;
    public String other_text;
    public String share_img_url;
    public String other_title;
    public String default_share_way;
    /**
     * Starts at 1 unless assigned, whereas imgType has no initialiser and starts at 0.
     */
    public int shareType = 1;
    public int imgType;
    public String bitmapUrl;

    /**
     * Must be Serializable itself, because serializing a ShareInfo also writes qr_code_info and
     * would fail on a non-serializable value there.
     */
    public static class QrCodeInfo1 implements Serializable{
        public String version;
        public String text1;
        public String text2;
        public String app_name;
        public String qr_code_url;
    }

}
