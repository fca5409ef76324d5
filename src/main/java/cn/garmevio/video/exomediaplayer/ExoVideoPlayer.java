/*
 * Wraps a SimpleExoPlayer for one media path. The constructor picks a plain source for an existing
 * local file, or a disk-cached source for an http address. prepare builds the player on its first
 * call and attaches the stored surface, and play/pause drive playWhenReady. PlayerEventListener
 * writes back the ready, playing and needsSeek flags and forwards events to the
 * VideoPlayerCallback. release2 tears down the player, a raw Surface and the cache, removing this
 * address's cached data.
 */
package cn.garmevio.video.exomediaplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.velrivex.utils.CommonUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import cn.garmevio.config.CameraConfig2;

import java.io.File;
import java.io.FileNotFoundException;

public class ExoVideoPlayer {
    SimpleExoPlayer player;
    VideoPlayerCallback callback;
    /**
     * Set by play/pause and by PlayerEventListener; isPlaying reports this flag, not ExoPlayer's
     * own state.
     */
    boolean playing = false;
    /**
     * When true, PlayerEventListener calls play on STATE_ENDED, which restarts from the start
     * position.
     */
    boolean resumeOnEnd = false;
    /**
     * Set at STATE_ENDED so the next play seeks to callback.getStartPosition(), or to 0 without a
     * callback, before playing.
     */
    boolean needsSeek = false;
    /**
     * True from the first STATE_READY until an error or release2; AutoPlayVideoView prepares again
     * only while it is false.
     */
    boolean ready = false;
    /**
     * LRU eviction limit: 1024*1024*512 = 536,870,912 bytes of cached media.
     */
    private final int bufferSize = 1024 * 1024 * 512;//512M
    private boolean  prepared = false;
    private String packageName;
    private Context context ;
    private String url;
    private SimpleCache cache;
    private DataSource.Factory dataSourceFactory;
    private PlayerListenerAdapter eventListener;
    /**
     * A TextureView, SurfaceView or Surface, applied only when prepare first builds the player.
     */
    private Object surface;
    private TrackSelector trackSelector;
    private MediaSource mediaSource;



    /**
     * Network media is cached in the directory that CameraConfig2 gives as videoCacheDir.
     */
    public ExoVideoPlayer(@NonNull Context context, String path) throws FileNotFoundException {
        this(context,path,CameraConfig2.getInstance(context).videoCacheDir);
    }

    public boolean isPlaying(){
        return playing;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isReleased() {
        return player == null;
    }

    public void pause(){
        if(player != null){
            playing = false;
            player.setPlayWhenReady(false);
        }
    }
    /**
     * Does nothing until prepare has built the player.
     */
    public void play(){
        if(player != null){
            if(needsSeek){
                int start = 0;
                if(callback != null){
                    start = callback.getStartPosition();
                }
                player.seekTo(start);
                needsSeek = false;
            }
            playing = true;
            player.setPlayWhenReady(true);
        }
    }
    /**
     * Stops and releases the player before dropping its listeners and reference. Only a raw
     * Surface is released here; a TextureView or SurfaceView is left untouched.
     */
    public void release2(){
        if(player != null){
            player.stop();
            player.release();
            player.removeListener(eventListener);
            player.removeVideoListener(eventListener);
            player = null;
        }
        if(surface instanceof Surface){
            Surface temp = (Surface) surface;
            temp.release();
            surface = null;
        }
        if(cache != null){
            //在此清缓存
            cache.removeResource(url.contains("?time=") ? url.substring(0, url.lastIndexOf("?")) : url);
            cache.release();
            cache = null;
        }
        playing = false;
        ready = false;
        context = null;
    }

    /**
     * Throws FileNotFoundException, through checkSource, for an empty path or a missing local
     * file; the ExoPlayer itself is built later by prepare.
     */
    public ExoVideoPlayer(@NonNull Context context, String path, String picPath) throws FileNotFoundException {
        this.context = context;
        this.packageName = context.getApplicationContext().getApplicationInfo().packageName;
        this.url = path;
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        dataSourceFactory = new DefaultDataSourceFactory(context,Util.getUserAgent(context,packageName));
        // Local files play straight from disk; anything starting with http goes through the cache
        // at picPath.
        if(checkSource(path)){
            ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
            mediaSource = factory.createMediaSource(Uri.parse(path));
        }else {
            createCache(picPath);
            DataSource.Factory cacheFactory = new CacheDataSourceFactory(cache, dataSourceFactory);
            ProgressiveMediaSource.Factory extractorMediaSourceFactory = new ProgressiveMediaSource.Factory(cacheFactory);
            //去掉 ?time= 参数，同一地址使用相同的缓存键
            if(path!=null && path.contains("?time=")){
                try {
                    // lastIndexOf keeps everything before the final '?', so a/v.mp4?time=5 and
                    // a/v.mp4?time=9 share the key a/v.mp4.
                    extractorMediaSourceFactory.setCustomCacheKey(path.substring(0,path.lastIndexOf("?")));
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            mediaSource = extractorMediaSourceFactory.createMediaSource(Uri.parse(path));
        }
    }
    private void createCache(String cachePathDir) {
        // SimpleCache allows one instance per directory at a time, so release2 must release this
        // one before another player opens the same folder.
        cache = new SimpleCache(new File(cachePathDir), new LeastRecentlyUsedCacheEvictor(bufferSize));
    }

    public void setPlayWhenReady(boolean playerWhenReady){
        if(player != null){
            player.setPlayWhenReady(playerWhenReady);
        }
    }
    public int getCurrentWindow() {
        if (player != null) {
            return player.getCurrentWindowIndex();
        }
        return 0;
    }
    /**
     * Builds the SimpleExoPlayer on the first call, attaching the listener and the stored surface,
     * then prepares the source. A startWindow of C.INDEX_UNSET skips the seek and lets prepare
     * reset to the default position. Any other value, such as window 0 at position 0 from
     * AutoPlayVideoView.start, seeks first and prepares without resetting.
     */
    public void prepare(int startWindow, int startPosition) {
        if(player == null){
            eventListener = new PlayerEventListener(this);
            player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
            player.addVideoListener(eventListener);
            player.addListener(eventListener);
            if(hasSurface(surface)){
                if(surface instanceof TextureView)
                    player.setVideoTextureView((TextureView) surface);
                else if(surface instanceof SurfaceView)
                    player.setVideoSurfaceView((SurfaceView) surface);
                else if(surface instanceof Surface)
                    player.setVideoSurface((Surface) surface);
            }
        }
        boolean haveStartPosition = startWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            player.seekTo(startWindow, startPosition);
        }
        player.prepare(mediaSource, !haveStartPosition, false);
    }
    /**
     * Returns false for a network path (any path starting with http, which includes https) and
     * true for an existing file; an empty path or a missing file throws.
     */
    private boolean checkSource(String path) throws  FileNotFoundException{
        if(TextUtils.isEmpty(path))
            throw new FileNotFoundException("path is null");
        if(path.startsWith("http") || path.startsWith("https"))
            return false;
        else{
            File file = new File(path);
            if(!file.exists()){
                throw new FileNotFoundException("media is not found");
            }else{
                return true;
            }
        }
    }

    /**
     * ExoPlayer position in milliseconds, cast to int; 0 without a player.
     */
    public int getCurrentPosition() {
        if(player != null)
            return (int)player.getCurrentPosition();
        return 0;
    }

    public void setCallback(VideoPlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Must be called before the first prepare; a later call is not applied to an existing player.
     */
    public void setSurface(Object object) {
        this.surface = object;
    }
    private boolean hasSurface(Object surface) {
        return surface != null;
    }

    public void setResumeOnEnd(boolean reset) {
        resumeOnEnd = reset;
    }

    /**
     * Position in milliseconds within the current window; ignored without a player.
     */
    public void seekTo(int progress) {
        if(player != null)
            player.seekTo(progress);
    }

    public int getBufferedPosition() {
        if(player != null)
            return (int)player.getBufferedPosition();
        return 0;
    }

    public void setVolume(float left) {
        if(player != null){
            player.setVolume(left);
        }
    }
}
