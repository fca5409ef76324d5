/*
 * Wraps AVUtils.avInfo, returning the filled AVInfo when the probe succeeds and null otherwise,
 * with getVPS passed straight through.
 */
package com.elnenor.musictemplate.setvideocover.util;

import com.elnenor.media.AVInfo;
import com.elnenor.media.AVUtils;

public class MediaInfoReader {

    public static AVInfo getAvInfo(String sourceVideo,boolean getVPS){
        AVInfo info = new AVInfo();
        if(AVUtils.avInfo(sourceVideo, info, getVPS)){
            return info;
        }
        return null;
    }
}
