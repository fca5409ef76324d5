package cn.garmevio.video.exomediaplayer;

/**
 * How an AutoPlayVideoView shows and plays: its play icon, the placeholder shown before the first
 * frame, the corners, the loading bar, whether a tap pauses and whether the end starts it again.
 * The listener hears of the end of a play that does not loop.
 */
public class VideoPlayerConfig {
    public interface Listener {
        void onVideoPlayComplete();
    }

    public Listener listener;
    public boolean enableClick;
    public boolean showProgress = true;
    public boolean showLoading = true;
    public boolean loop = true;
    public int playIconRes;
    public int placeholderResId;
    public int cornerRadius;

    public VideoPlayerConfig(Listener listener) {
        this.listener = listener;
    }
}
