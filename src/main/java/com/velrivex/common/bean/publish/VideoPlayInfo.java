package com.velrivex.common.bean.publish;

import com.velrivex.common.bean.ArticleDetailInfo;

import java.io.Serializable;

/**
 * The video that the full-screen player opens (the "VIDEOINFO" extra), with the monitoring link
 * and its time window copied from the article when it has one.
 */
public class VideoPlayInfo implements Serializable {
    public String videoUrl;
    public String imgUrl;
    public int videoWidth;
    public int videoHeight;
    public boolean isCached;
    public ArticleDetailInfo.Monitor mointor;
    public String begin_time;
    public String end_time;

    public VideoPlayInfo(String videoUrl, String imgUrl, int videoWidth, int videoHeight, boolean isCached) {
        this.videoUrl = videoUrl;
        this.imgUrl = imgUrl;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.isCached = isCached;
    }
}
