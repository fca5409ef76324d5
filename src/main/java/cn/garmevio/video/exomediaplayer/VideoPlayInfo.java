/*
 * Serializable video description; AutoPlayVideoView.setPath reads only its Path.
 */
package cn.garmevio.video.exomediaplayer;

import java.io.Serializable;

public class VideoPlayInfo implements Serializable {
    public String Path;
    public int aspect_type = -1;
    public String firstFrame = "";
}
