/*
 * No-op PlaybackListener that PlaybackListenerHolder.instance starts with.
 */
package cn.garmevio.video.exomediaplayer;

final class EmptyPlaybackListener implements PlaybackListenerHolder.PlaybackListener{
    @Override
    public void onControlsVisible(boolean isVisible) {

    }

    @Override
    public void onClose() {

    }
}
