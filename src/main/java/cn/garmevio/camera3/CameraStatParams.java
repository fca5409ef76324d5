package cn.garmevio.camera3;

import cn.garmevio.statistics.MyBeautyStat;

/**
 * @desc 相机统计参数
 */
public class CameraStatParams {
    /**
     * All fields are public and stay null until a caller sets them.
     */
    public MyBeautyStat.CameraType cameraType;          //相机
    public MyBeautyStat.CameraScale cameraScale;        //画幅比例
    public MyBeautyStat.CameraTimer cameraTimer;        //定时拍
    public MyBeautyStat.VideoTime videoTime;            //视频时长
    public String extraInfo;
    public String extraLabel;
    // The event that the photo/video page reports for this shot (category, key, type, value), with extraInfo and
    // extraLabel as its extra and label.
    public String category;
    public String key;
    public String type;
    public String value;
}
