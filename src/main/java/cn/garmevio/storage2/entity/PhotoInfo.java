package cn.garmevio.storage2.entity;

/** One photo of an album: its ids, its URLs, its size in bytes and the day it was added. */
public class PhotoInfo {
    public String mPhotoId;
    public String mPhotoUrl;
    public String mBigPhotoUrl;
    public String mSourcePhotoUrl;
    public String mPhotoVolume;
    public String mAddDate;
    public boolean mIsSelect;
}
