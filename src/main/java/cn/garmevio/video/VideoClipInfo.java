/*
 * Plain data for a clip: full video path, rotation, trim ratios, duration and segment files, all
 * public and unchecked.
 */
package cn.garmevio.video;

import java.util.ArrayList;

public class VideoClipInfo {
    /**
     * 完整视频path
     */
    public String path;
    /**
     * 切片视频
     */
    public ArrayList<ClipPart> segments;
    /**
     * 完整视频的旋转
     */
    public int rotation;
    /**
     * 视频开始结束位置的比例
     */
    public float startRatio, endRatio;
    /**
     * 视频文件的时长
     */
    public long duration;

    public static class ClipPart {
        public String filePath;
    }
}
