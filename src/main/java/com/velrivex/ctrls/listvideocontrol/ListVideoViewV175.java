/*
 * A RelativeLayout that plays a looping video with Android's MediaPlayer on a TextureView. The
 * video is fed through a shared local HTTP caching proxy, and a cover image and a play icon sit
 * above it. start() shows the cover and the loading state and builds the player and the texture
 * view. The player is opened once a SurfaceTexture exists, either one kept from before or one
 * delivered to onSurfaceTextureAvailable. The listener objects built from this view receive the
 * player's events, and a Handler drives the progress task. The SurfaceTexture survives
 * re-attachment of the texture view and is freed only when this view leaves the window, together
 * with the player and the surface.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrivex.common.callbacks.VideoCacheStateListener;
import com.velrivex.common.callbacks.VideoPlayListener;
import com.velrivex.utils.CommonUtils;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.FileNameGenerator;
import com.garnefen.circle.PathConfig;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;

public class ListVideoViewV175 extends RelativeLayout implements TextureView.SurfaceTextureListener
{
    private final static String TAG = "ListVideoViewV175";

    /**
     * Cover image; the texture view is inserted at index 0, so this draws above the video.
     */
    ImageView firstFrameView;
    Context context;
    String path;
    int state = 0;
    /**
     * -1 is LayoutParams.MATCH_PARENT, so the cover fills the view; -2 below is WRAP_CONTENT, so
     * the play icon keeps its drawable size.
     */
    int frameWidth = -1;
    int iconSize = -2;

    /**
     * Reused in initViews: the same field holds the cover's params and then the icon's params.
     */
    RelativeLayout.LayoutParams layoutParams;

    private ImageView playIconView;

    VideoCacheStateListener cacheStateListener;
    VideoPlayListener playStateListener;

    MediaPlayer mediaPlayer;
    Surface surface;
    SurfaceTexture surfaceTexture;
    VideoTextureView textureView;
    /**
     * Set true at the end of start(), after the player and the texture view are in place.
     */
    boolean started;
    /**
     * Per-instance reference to sharedProxy, which is static, so every instance in the process
     * uses one proxy and one cache.
     */
    HttpProxyCacheServer proxyServer;
    private static HttpProxyCacheServer sharedProxy;

    /**
     * Bound to the Looper of the thread that builds the view, so posted progress tasks run on that
     * thread.
     */
    Handler handler = new Handler();
    /**
     * Pads to two digits, for example 5 becomes "05".
     */
    Format timeFormat = new DecimalFormat("00");

    /**
     * Posted through postProgressUpdate and removed, along with every other post, by
     * cancelPendingCallbacks.
     */
    private Runnable progressUpdater = new V175ProgressTask(this);

    /**
     * Built once and attached again to each new MediaPlayer in attachListeners, so a player
     * recreated after releasePlayer gets the same handlers.
     */
    private final MediaPlayer.OnPreparedListener preparedListener = new MediaPreparedListener(this);
    private final MediaPlayer.OnCompletionListener completionListener = new MediaCompletionListener(this);
    private final MediaPlayer.OnErrorListener errorListener = new VideoErrorListener(this);
    private final MediaPlayer.OnInfoListener infoListener = new VideoInfoListener(this);
    private final MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);

    /**
     * Computed once per instance at construction, from the external storage path plus the page
     * video cache directory.
     */
    String cacheDirectory = CommonUtils.getExternalStoragePath() + PathConfig.pageVideoCacheDir;

    int pendingIndex;
    private OrientationEventListener orientationListener;
    /**
     * Last applied rotation in degrees (0, 90 or 270 from computeRotation);
     * stopOrientationListener resets it to 0.
     */
    int rotation;

    public ListVideoViewV175(Context context)
    {
        this(context, null);
    }

    public ListVideoViewV175(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ListVideoViewV175(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context)
    {
        setBackgroundColor(Color.BLACK);
        firstFrameView = new ImageView(this.context);
        firstFrameView.setId(R.id.autoplay_firstframe);
        firstFrameView.setScaleType(ImageView.ScaleType.FIT_XY);
        firstFrameView.setBackgroundColor(getResources().getColor(R.color.bg_color));
        // Centred cover sized MATCH_PARENT in both directions.
        layoutParams = new RelativeLayout.LayoutParams(frameWidth, frameWidth);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(firstFrameView, layoutParams);
        playIconView = new ImageView(context);
        layoutParams = new LayoutParams(iconSize, iconSize);
        // This centres the icon.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        playIconView.setImageResource(R.drawable.opus_video_icon);
        playIconView.setOnTouchListener(CommonUtils.getTouchListener());
        addView(playIconView, layoutParams);
        // Renders this view and its children through a hardware layer.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The play icon starts hidden.
        hidePlayIcon();
    }

    public void setFirstFrame(String firstFrame)
    {
        loadFirstFrame(firstFrame);
    }

    /**
     * The old bitmap is cleared first in every case. An empty cover then gets a plain fill, drops
     * the tag so a pending load of the previous cover is not shown, and loads nothing. Otherwise
     * the clearing means a reused cell does not keep showing the previous cover while Glide loads a
     * 10% thumbnail ahead of the full image.
     */
    private void loadFirstFrame(String cover)
    {
        if (TextUtils.isEmpty(cover))
        {
            firstFrameView.setImageBitmap(null);
            firstFrameView.setTag(null);
            firstFrameView.setBackgroundColor(0xffe5e5e5);
            return;
        }
        firstFrameView.setBackgroundColor(Color.BLACK);
        firstFrameView.setImageBitmap(null);
        firstFrameView.setTag(CommonUtils.md5(cover));
        VideoThumbnailTarget glideThumbnailTarget = new VideoThumbnailTarget(this, cover);
        Glide.with(context)
                .load(cover)
                .asBitmap()
                .thumbnail(0.1f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(glideThumbnailTarget);
    }

    public void setVideoCacheStateListener(VideoCacheStateListener listener)
    {
        cacheStateListener = listener;
    }

    public void setVideoPlayStateListener(VideoPlayListener listener)
    {
        playStateListener = listener;
    }

    public void setOnPlayIconClickListener(OnClickListener listener)
    {
        playIconView.setOnClickListener(listener);
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    /**
     * The order matters: the cover and the loading state come first, then the player and the
     * texture view. The player is opened in onSurfaceTextureAvailable, or here when a texture is
     * already kept, so started becomes true before anything is prepared.
     */
    public void start()
    {
        Log.d(TAG, "start: ");
        showFirstFrame();
        showLoadingAnim();
        ensureMediaPlayer();
        initTextureView();
        addTextureView();
        if (surfaceTexture != null)
        {
            // reset() returns a reused player to the idle state, so setDataSource in
            // openMediaPlayer is allowed again.
            mediaPlayer.reset();
            openMediaPlayer();
        }
        started = true;
    }

    /**
     * A null token removes every pending Runnable and message on this handler, including the
     * progress task.
     */
    final void cancelPendingCallbacks()
    {
        handler.removeCallbacksAndMessages(null);
    }

    void postProgressUpdate(long delay)
    {
        handler.postDelayed(progressUpdater, delay);
    }

    private void hidePlayIcon()
    {
        // Acts only while the icon is visible.
        if (playIconView.getVisibility() != View.VISIBLE)
        {
            return;
        }
        playIconView.setVisibility(View.GONE);
    }

    private void showFirstFrame()
    {
        // Acts only while the cover is hidden; any animation still attached is cleared before it
        // is shown again.
        if (firstFrameView.getVisibility() != View.VISIBLE)
        {
            firstFrameView.clearAnimation();
            firstFrameView.setVisibility(View.VISIBLE);
        }
    }

    final void showLoadingAnim()
    {
        Log.d(TAG, "showLoadingAnim: ");
        // The loading state is shown and hidden only through the listener, so with no listener set
        // nothing appears.
        if (playStateListener != null)
        {
            playStateListener.showLoading(null);
            Log.d(TAG, "showLoadingAnim: notnull");
        }
    }

    final void hideLoadingAnim()
    {
        Log.d(TAG, "hideLoadingAnim: ");
        if (playStateListener != null)
        {
            playStateListener.hideLoading(null);
            Log.d(TAG, "hideLoadingAnim: notnull");

        }
    }

    final void notifyPlayStart()
    {
        if (playStateListener != null)
        {
            playStateListener.onPlayStart();
        }
    }

    final void notifyPlayEnd()
    {
        if (playStateListener != null)
        {
            playStateListener.onPlayEnd();
        }
    }

    void notifyProgress(int progress, int duration)
    {
        if (playStateListener != null)
        {
            playStateListener.onProgress(progress, duration);
        }
    }

    private void ensureMediaPlayer()
    {
        // One player is reused until releasePlayer sets the field to null.
        if (mediaPlayer == null)
        {
            mediaPlayer = new MediaPlayer();
        }
    }

    private void initTextureView()
    {
        Log.d(TAG, "initTextureView: ");
        // The texture view is built once and reused, with this view as its SurfaceTextureListener.
        if (textureView == null)
        {
            Log.d(TAG, "initTextureView: new ");

            textureView = new VideoTextureView(context);
            textureView.setSurfaceTextureListener(this);
        }
    }

    private void addTextureView()
    {
        Log.d(TAG, "addTextureView: ");
        // Removing first lets start() and the scroll controller call this repeatedly without
        // adding the view twice; index 0 keeps it below the cover and the icon.
        removeView(textureView);
        LayoutParams layoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(textureView, 0, layoutParams);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1)
    {
        try
        {
            // On the first texture the player is opened on it; later, the kept texture is handed
            // to the new texture view, so the player keeps drawing into the same surface.
            if (this.surfaceTexture == null)
            {
                this.surfaceTexture = surfaceTexture;
                openMediaPlayer();
                Log.d(TAG, "onSurfaceTextureAvailable: new");
            }
            else
            {
                textureView.setSurfaceTexture(this.surfaceTexture);
                Log.d(TAG, "onSurfaceTextureAvailable: set");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1)
    {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture)
    {
        Log.d(TAG, "onSurfaceTextureDestroyed: " + (this.surfaceTexture == null));
        // Returning false while a texture is held tells the framework not to release it, which
        // lets it survive removal of the texture view; releasePlayer frees it later.
        if (this.surfaceTexture == null)
        {
            return true;
        }
        else
        {
            return false;
        }

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture)
    {

    }

    private void openMediaPlayer()
    {
        try
        {
            ensureMediaPlayer();
            setKeepScreenOn(true);
            // Listeners, looping and the surface are set before setDataSource and prepareAsync;
            // playback proceeds in MediaPreparedListener once preparation finishes.
            mediaPlayer.setLooping(true);
            attachListeners();

            // One Surface per SurfaceTexture; both are released and cleared together in
            // releasePlayer.
            if (surface == null)
            {
                surface = new Surface(surfaceTexture);
            }
            mediaPlayer.setSurface(surface);

            proxyServer = getProxy();

            if (!TextUtils.isEmpty(path))
            {
                Log.d(TAG, "openMediaPlayer: 原始地址：" + path + " 存放地址:" + CommonUtils.md5(path));
                proxyServer.a(proxyCacheListener, path);
            }

            // The player reads the proxy's local URL for path rather than path itself, so playback
            // goes through the cache.
            mediaPlayer.setDataSource(this.getContext(), Uri.parse(proxyServer.getProxyUrl(path)));
            mediaPlayer.prepareAsync();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Log.d(TAG, "openMediaPlayer: 播放地址出错了 " + e);
            // On a bad address or a wrong player state the loading indicator is hidden and the
            // player stays unprepared.
            hideLoadingAnim();
        }
        catch (IllegalStateException e)
        {
            Log.d(TAG, "openMediaPlayer: 播放状态出错了 " + e);
            hideLoadingAnim();

        }
    }

    private void attachListeners()
    {
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnInfoListener(infoListener);
    }

    /**
     * The first call builds one shared proxy with a 1 GiB cap (1 * 1024 * 1024 * 1024 =
     * 1,073,741,824 bytes) in cacheDirectory, using CacheFileNamer for file names; later calls
     * return it.
     */
    private HttpProxyCacheServer getProxy()
    {
        // The proxy is created once and shared by all instances.
        if (sharedProxy == null)
        {
            HttpProxyCacheServer.Builder builder =
                    new HttpProxyCacheServer.Builder(context.getApplicationContext());
            builder.fileNameGenerator(new CacheFileNamer());
            builder.maxCacheSize(1 * 1024 * 1024 * 1024L);
            builder.cacheDirectory(new File(cacheDirectory));
            sharedProxy = builder.build();
        }
        return sharedProxy;
    }

    /**
     * Names cache files as the md5 of the URL plus ".cmp4"; deleteCachedFiles finds a video's
     * files by that md5.
     */
    class CacheFileNamer implements FileNameGenerator
    {

        @Override
        public String generate(String s)
        {
            return CommonUtils.md5(s) + ".cmp4";
        }
    }

    private CacheListener proxyCacheListener = new CacheProgressListener(this);

    /**
     * Deletes the plain files in dirPath whose names contain the md5 of the current path; nothing
     * is deleted when path is empty, and any exception is printed.
     */
    void deleteCachedFiles(String dirPath)
    {
        try
        {
            ArrayList<File> fileArrayList = new ArrayList<>();
            collectFiles(fileArrayList, dirPath);
            for (int i = 0; i < fileArrayList.size(); i++)
            {
                File file = fileArrayList.get(i);
                if (!TextUtils.isEmpty(path))
                {
                    if (file.getName().contains(CommonUtils.md5(path)))
                    {
                        file.delete();
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Not recursive: only plain files directly in the directory are collected. If the directory is
     * missing, listFiles returns null and the exception is caught by deleteCachedFiles.
     */
    private void collectFiles(ArrayList<File> fileArrayList, String path)
    {
        File dir = new File(path);
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++)
        {
            File file = files[i];
            if (file.isFile())
            {
                fileArrayList.add(file);
            }
        }
    }

    /**
     * 开启方向监听器
     */
    final void startOrientationListener()
    {
        // Stopping first keeps at most one listener enabled, and it also resets rotation to 0.
        stopOrientationListener();
        orientationListener = new VideoOrientationListener(this, context,
                SensorManager.SENSOR_DELAY_NORMAL);
        orientationListener.enable();
    }

    /**
     * 停止方向监听器
     */
    private void stopOrientationListener()
    {
        rotation = 0;
        if (orientationListener != null)
        {
            orientationListener.disable();
            orientationListener = null;
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Leaving the window stops orientation tracking and frees the player, the surface and the
        // texture.
        stopOrientationListener();
        releasePlayer();
    }

    private void releasePlayer()
    {
        // Pending callbacks are cancelled first, so the progress task cannot run against a
        // released player.
        cancelPendingCallbacks();
        setKeepScreenOn(false);
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null)
        {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null)
        {
            // Clearing the field makes the next onSurfaceTextureAvailable take the new-texture
            // path and open a fresh player.
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    // Maps the sensor orientation in degrees to a view rotation; between the ranges the current rotation is kept.
    int computeRotation(int orientation)
    {
        int newRotation = rotation;
        // Examples: 100 gives 270, 250 gives 90, 10 or 350 gives 0, while 50 or 180 keeps the
        // current rotation.
        if (orientation < 345 && orientation > 15)
        {
            if (orientation >= 75 && orientation < 135)
            {
                newRotation = 270;
            }
            else if (orientation > 225 && orientation < 285)
            {
                newRotation = 90;
            }
        }
        else
        {
            newRotation = 0;
        }
        return newRotation;
    }

    /**
     * 隐藏第一帧
     */
    void hideFirstFrame(boolean hasAnim)
    {
        Log.d(TAG, "hideFirstFrame: ");
        if (firstFrameView.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // With hasAnim, a 200 ms fade runs and VideoFirstFrameListener handles its events; without
        // it, the cover is hidden at once.
        if (hasAnim)
        {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(200);
            alphaAnimation.setAnimationListener(new VideoFirstFrameListener(this));
            firstFrameView.startAnimation(alphaAnimation);
        }
        else
        {
            firstFrameView.setVisibility(GONE);
        }
    }
}
