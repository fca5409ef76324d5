/*
 * Content of one share card: its tagged bitmaps and six text fields.
 */
package com.velrivex.common.share.bean;

import java.util.ArrayList;
import java.util.List;

public class ShareCardInfo {

    /**
     * Starts empty and is replaced as a whole by the load callbacks.
     */
    public List<CardStyleBitmapInfo> bitmapInfos = new ArrayList<>();

    public String text1;

    public String text2;

    public String text3;

    public String text4;

    public String text5;

    public String text6;
}
