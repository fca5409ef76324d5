/*
 * Holds one draft as mutable public fields set to defaults at creation. State is "0", code is 0,
 * cachePath is empty, the topic list is empty and msg is a fixed text. The title, content, ids,
 * paths and imgData stay null until assigned. There is no behaviour here; other code reads and
 * updates the fields directly.
 */
package com.velrivex.common.bean.circle;

import com.velrivex.common.aliyun.AliyunUploadManager;

import java.util.ArrayList;

public class DraftsInfo {
    public int drafts_id;
    public String state = "0";
    public String msg = "正在发送";
    public int code = 0;
    public String cachePath = "";
    public ArrayList<String> topicArrayList = new ArrayList<String>();
    public int uploadSize = 5;
    public int isCancle = 1;
    public int isProgress = 1;
    public int uploadThreadImg = 1;
    public int isReReleaseThread = 0;
    public int isFailImg = 0;
    public int len = 0;
    public int size = 0;
    public int totalPhotoNum = 0;
    public int finishedPhotoNum = 0;
    public String drafts_title;
    public String drafts_content;
    public String drafts_circle_id;
    public String drafts_imgpath;
    public String drafts_user_id;
    public String tagId;
    public String portfoliourl;
    public String htmls;
    public AliyunUploadManager.MultiUploadData imgData;
    public String extendsStr;
}
