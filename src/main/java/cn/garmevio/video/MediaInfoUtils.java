package cn.garmevio.video;

import android.graphics.Bitmap;

import com.elnenor.media.AVInfo;
import com.elnenor.media.AVUtils;

public class MediaInfoUtils {

    /**
     * Always returns a non-null AVInfo. When input is no valid video file, the fields keep AVInfo's
     * defaults.
     */
    public static AVInfo getAVInfo(String input, boolean detailed) {
        AVInfo info = new AVInfo();
        boolean ok = VideoFileUtils.isValidVideoFile(input);
        if (ok) {
            AVUtils.avInfo(input, info, detailed);
        }
        return info;
    }

    /**
     * Goes through getAVInfo, so rejected input yields the default duration.
     */
    public static int getDuration(String input) {
        return getAVInfo(input, false).duration;
    }

    public static Bitmap decodeOneFrame(String input) {
        return AVUtils.avDecodeOneFrame(input, 0);
    }

    public static int getAudioDuration(String input) {
        return getAVInfo(input, false).audioDuration;
    }

}
