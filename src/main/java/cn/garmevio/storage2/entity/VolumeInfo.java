package cn.garmevio.storage2.entity;

import cn.garmevio.apiManage.BaseResponseInfo;

/** The storage that a user's photos take and the most they may take, in bytes. */
public class VolumeInfo extends BaseResponseInfo {
    public String mUsedVolume;
    public String mMaxVolume;
}
