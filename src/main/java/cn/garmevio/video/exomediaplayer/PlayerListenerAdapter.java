package cn.garmevio.video.exomediaplayer;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * One listener for ExoPlayer's player and video events, each doing nothing until overridden.
 */
abstract class PlayerListenerAdapter implements Player.EventListener, VideoListener
{
}
