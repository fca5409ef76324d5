/*
 * Shared holder whose static instance starts with an EmptyPlaybackListener; replacing listener
 * redirects overlay-visible and close events for every AutoPlayVideoView.
 */
package cn.garmevio.video.exomediaplayer;

public class PlaybackListenerHolder {
    public PlaybackListener listener;

    public static PlaybackListenerHolder instance = new PlaybackListenerHolder(new EmptyPlaybackListener());

    public PlaybackListenerHolder(PlaybackListener listener){
        this.listener = listener;
    }

    public interface PlaybackListener{
        void onControlsVisible(boolean isVisible);
        void onClose();
    }
}
