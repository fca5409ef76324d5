/*
 * Full-screen splash view that shows one ad source either as a video on a SurfaceView or as an
 * image in a FullScreenView. A listener-supplied view is pinned to a bottom strip bottomHeight
 * tall, and a tip icon sits at the top right. show picks the kind from the source: http or https
 * sources load as network images through Glide, local files that BitmapFactory recognises as
 * images are drawn directly, and other non-null local paths are treated as video. For video,
 * layoutVideo scales the surface to cover the area above the bottom strip, and surface callbacks
 * plus pause, resume and release drive the MediaPlayer.
 */
package com.elnenor.admasterlibs;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garmevio.tianutils.ScreenUtils;

import com.bumptech.glide.Glide;

public class BootView extends FrameLayout {

    //底部覆盖的View的高度
    public final int bottomHeight = ScreenUtils.toPx(232);
    /**
     * Cleared in release, so later callbacks reach no listener.
     */
    AdListener adListener;
    String source;
    boolean showTip;
    boolean fillScreen;

    FullScreenView imageView;
    MediaPlayer mediaPlayer;
    private AutoFitSurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Read from the video metadata; stays 0 when extraction fails, which makes layoutVideo fall
     * back to filling the parent.
     */
    int videoWidth;
    int videoHeight;
    /**
     * Saved by pause and sought back to by resume.
     */
    int playPosition;
    boolean ready;
    boolean prepared;


    public interface AdListener {
        void onDismiss();

        /**
         * 获得控件上层广告view，无需广告时返回null
         */
        View createView(Context context);

        /**
         * 视频广告传4，图片广告传0
         */
        void onAdStateChanged(int status);
    }

    public BootView(@NonNull Context context) {
        super(context);
    }

    public BootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show(String source, boolean showTip, boolean fillScreen, AdListener listener) {
        this.source = source;
        this.showTip = showTip;
        this.fillScreen = fillScreen;
        this.adListener = listener;
        boolean isVideo = false;
        boolean isNet = false;
        if (this.source != null) {
            isVideo = true;
            if (source.toLowerCase().startsWith("http")) {
                isNet = true;
                isVideo = false;
            } else {
                //不是网络图片，判断本地是视频还是图片
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the header is read; a non-null outMimeType means BitmapFactory recognised
                // an image format, otherwise the local file is assumed to be video.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(this.source, options);
                if (options.outMimeType != null) {
                    isVideo = false;
                }
            }
        }

        if (isVideo) {
            //获得视频的宽高
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(source);
                String wd = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String ht = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                // Integer.valueOf throws on missing metadata; the catch leaves the dimensions
                // unchanged (0 on a fresh view).
                videoWidth = Integer.valueOf(wd);
                videoHeight = Integer.valueOf(ht);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // The retriever is released in finally whether or not extraction worked.
                try {
                    retriever.release();
                } catch (Throwable e) {
                }
            }
            surfaceView = new AutoFitSurfaceView(getContext());
            // Width over height, e.g. 1920x1080 gives about 1.78.
            surfaceView.setAspectRatio(((float) videoWidth) / videoHeight);
            layoutVideo(videoWidth, videoHeight);

            // Index 0 puts the surface beneath the bottom ad view and tip icon, which are added
            // later.
            addView(surfaceView, 0);

            if (adListener != null) {
                adListener.onAdStateChanged(4);
            }

            surfaceView.setOnClickListener(new BootViewClickListener(this));
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this));
            surfaceHolder = surfaceView.getHolder();
            // Playback starts from surfaceCreated, and only when ready and prepared are both true;
            // SurfaceCallback then sets the source and prepares again on each new surface.
            surfaceHolder.addCallback(surfaceCallback);
            surfaceHolder.addCallback(new SurfaceCallback(this));
        } else {
            imageView = new FullScreenView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // The bottom margin keeps the image out of the strip reserved for the listener's view.
            params.bottomMargin = bottomHeight;


            addView(imageView, 0, params);
            // A null or local source is decoded at once; a network image arrives later through
            // BitmapTarget.
            if (this.source == null || !isNet) {
                imageView.setImage(this.source, this.fillScreen);
            } else {
                Glide.with(getContext()).load(this.source).asBitmap().into(new BitmapTarget(BootView.this));
            }

            imageView.setOnClickListener(new BootViewActionListener(this));

            if (adListener != null) {
                adListener.onAdStateChanged(0);
            }
        }

        // Added after the content so both sit above it in drawing order.
        addAdView();
        addTipIcon();
    }

    private void addTipIcon() {
        ImageView tipView = new ImageView(getContext());
        tipView.setImageResource(R.drawable.admasterlibs_ad_tip);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.rightMargin = ScreenUtils.toPx(6);
        // The Activity cast runs only when notchSupport is true, so a non-Activity context is then
        // required; notched screens get toPx(50) instead of toPx(6).
        if (ScreenUtils.notchSupport && ScreenUtils.hasNotch((Activity) getContext())) {
            //异形屏表面为刘海
            params.topMargin = ScreenUtils.toPx(50);
        } else {
            params.topMargin = ScreenUtils.toPx(6);
        }
        addView(tipView, params);
    }

    private void addAdView() {
        if (adListener != null) {
            View adView = adListener.createView(getContext());
            if (adView != null) {
                // Its height matches the bottom margin reserved for the image and the video
                // layout.
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, bottomHeight);
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                addView(adView, params);
            }
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            playPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(playPosition);
            mediaPlayer.start();
        }
    }

    public void release() {
        // Recycles the image bitmap, so the view must not be shown again after release.
        if (imageView != null) {
            imageView.clear();
            imageView = null;
        }
        if (mediaPlayer != null) {
            // setDisplay and stop each have their own try because MediaPlayer throws
            // IllegalStateException in some states, and reset and release must still run.
            try {
                mediaPlayer.setDisplay(null);
            } catch (Throwable e) {
            }
            try {
                mediaPlayer.stop();
            } catch (Throwable e) {
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            // With the player nulled, later pause and resume calls do nothing.
            mediaPlayer = null;
        }
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
            surfaceHolder = null;
        }
        adListener = null;
    }

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                // Without both flags the player is left alone here; only a prepared player is
                // attached to the new surface and started.
                if (ready && prepared) {
                    try {
                        mediaPlayer.setDisplay(holder);
                    } catch (Throwable e) {
                    }
                    mediaPlayer.start();
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (mediaPlayer != null) {
                // Re-runs the cover layout with the stored video size whenever the surface
                // changes.
                layoutVideo(videoWidth, videoHeight);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Stops only while playing, leaving an idle or paused player untouched.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                try {
                    mediaPlayer.stop();
                } catch (Throwable e) {
                }
            }
        }
    };

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so it runs after this size change returns rather than inside it.
        post(new VideoLoadRunnable(this));
    }

    final void layoutVideo(int videoWidth, int videoHeight) {
        if (surfaceView != null) {
            int surfaceWidth = getWidth();
            int surfaceHeight = getHeight();
            // Before the first layout the view is 0x0 and nothing is changed; later size or
            // surface changes call this again.
            if (surfaceWidth > 0 && surfaceHeight > 0) {
                if (videoWidth > 0 && videoHeight > 0) {
                    float scale = surfaceWidth / (float) videoWidth;
                    float scale1 = (surfaceHeight - bottomHeight) / (float) videoHeight;
                    // Keeps the larger of the two scales, so the video covers the area instead of
                    // fitting inside it.
                    if (!(scale > scale1)) {
                        scale = scale1;
                    }
                    int width = (int) Math.ceil(videoWidth * scale);
                    int height = (int) Math.ceil(videoHeight * scale);
                    // E.g. a 1000x1600 view with bottomHeight 400 and a 800x600 video: scales 1.25
                    // and 2.0, so 2.0 gives 1600x1200, left -300 and top 0, and 300 pixels
                    // overflow each side and are cut off.
                    int left = (surfaceWidth - width) / 2;
                    int top = (surfaceHeight - bottomHeight - height) / 2;
                    LayoutParams params = new LayoutParams(width, height);
                    params.gravity = Gravity.TOP | Gravity.LEFT;
                    params.leftMargin = left;
                    params.topMargin = top;
                    surfaceView.setLayoutParams(params);
                } else {
                    // Unknown video size falls back to filling the whole parent.
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    surfaceView.setLayoutParams(params);
                }
            }
        }
    }
}
