/*
 * Shows one video file inside a full-size TextureView and plays it through a DefaultVideoPlayer,
 * scaling the picture to stretch, crop or fit the view. The video path and the texture's surface
 * can arrive in either order. Whichever of setVideoPath and onSurfaceTextureAvailable comes second
 * wraps the SurfaceTexture in a Surface, resets the player and gives it the path. A start call
 * made before that point is remembered in mIsPlayPending and replayed once the data source is set.
 * Width, height and rotation read from the file feed the scale matrix built in applyTransform.
 */
package com.elnenor.videosupportlibs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.elnenor.videosupportlibs.player.DefaultVideoPlayer;
import com.elnenor.videosupportlibs.player.VideoPlayer2;

import java.io.File;

/**
 * <p>
 * 描述：单视频播放{支持背景type：cover/contain}
 */
public class CoverVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int FIT_XY = 1;//根据视图宽高缩放
    public static final int CENTER_CROP = 2; //允许锁定纵横比。宽度/高度等于或大于视图。裁剪较大的维度。
    public static final int FIT_CENTER = 3; //允许锁定纵横比，尽可能大地显示。一边等于视图边界，另一边小于或等于视图边界
    private Context mContext;
    private VideoPlayer2 mVideoPlayer;
    private TextureView mTextureView;
    private String mVideoPath;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoRotation;
    private Surface mSurface;
    private boolean mIsPlaying;
    /**
     * True once the player has a data source bound to the current Surface; cleared when the
     * texture is destroyed so that the next texture binds again.
     */
    private boolean mIsSurfaceCreated;
    /**
     * Set by start() while no surface is bound, so playback begins as soon as one is.
     */
    private boolean mIsPlayPending;
    /**
     * One of the three scale constants, FIT_XY by default; any other value ends up as an identity
     * scale in applyTransform.
     */
    private int mScaleType = FIT_XY;


    public CoverVideoView(@NonNull Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * Registers this view as the texture listener, so surface creation and teardown drive when the
     * player gets bound to a Surface.
     */
    private void initView() {
        mVideoPlayer = new DefaultVideoPlayer(mContext);
        mVideoPlayer.init();
        mTextureView = new TextureView(mContext);
        mTextureView.setSurfaceTextureListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mTextureView, params);
    }

    private void releaseSurface() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    /**
     * TextureView stretches the frame over the whole view by default, so the matrix scales
     * relative to the view size and then shifts the picture to keep it centred. Example for
     * FIT_CENTER: a view of 1000x500 (ratio 2.0) and a 16:9 video (1.78) give videoX = 0.889, so
     * the picture is 889 px wide and moved right by (1 - 0.889) / 2 * 1000 ≈ 55 px. CENTER_CROP
     * with the same sizes gives videoY = 1.125 and a shift of about -31 px, which crops the top
     * and bottom.
     */
    private void applyTransform() {
        Matrix matrix = new Matrix();
        if (mScaleType == FIT_XY) {
            mTextureView.setTransform(matrix);
        } else {
            int viewWidth = mTextureView.getWidth();
            int viewHeight = mTextureView.getHeight();
            float videoRatio = getVideoRatio();
            // Without a laid-out view or a known video size there is nothing to compute, so the
            // earlier transform is left in place.
            if (viewWidth == 0 || viewHeight == 0 || videoRatio == 0) {
                return;
            }
            float viewRatio = viewWidth / (float) viewHeight;
            float videoX = 1;
            float videoY = 1;
            if (mScaleType == FIT_CENTER) {
                if (viewRatio > videoRatio) {
                    videoX = videoRatio / viewRatio;
                } else {
                    videoY = viewRatio / videoRatio;
                }
            } else if (mScaleType == CENTER_CROP) {
                if (viewRatio > videoRatio) {
                    videoY = viewRatio / videoRatio;
                } else {
                    videoX = videoRatio / viewRatio;
                }
            }
            matrix.setScale(videoX, videoY);
            matrix.postTranslate((1 - videoX) / 2 * viewWidth, (1 - videoY) / 2 * viewHeight);
            mTextureView.setTransform(matrix);
        }
    }

    /**
     * Returns the displayed width divided by the displayed height. For rotation 0 or 180, the swap
     * followed by height/width gives raw width/height, e.g. 1920x1080 gives 1.78. For 90 or 270
     * the raw values stay and the result is raw height/width, e.g. 0.5625. Gives 0 when the
     * divisor is 0, which applyTransform treats as an unknown size.
     */
    private float getVideoRatio() {
        int videoWidth = this.mVideoWidth;
        int videoHeight = this.mVideoHeight;
        if (mVideoRotation % 180 == 0) {
            videoWidth = this.mVideoHeight;
            videoHeight = this.mVideoWidth;
        }
        return videoWidth == 0 ? 0 : videoHeight / (float) videoWidth;
    }

    /**
     * Starts the player only if a data source is bound; otherwise the request is stored, and
     * onSurfaceTextureAvailable or setVideoPath calls this again after binding.
     */
    public void start() {
        if (mIsSurfaceCreated) {
            mIsPlaying = true;
            mIsPlayPending = false;
            if (mVideoPlayer != null) {
                mVideoPlayer.start();
            }
        } else {
            mIsPlayPending = true;
        }
    }

    public Bitmap getBitmap() {
        return mTextureView.getBitmap();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int i, int i1) {
        // Runs only for the first available texture and only after a path is known; if the path
        // comes later, setVideoPath does this binding itself.
        if (!mIsSurfaceCreated && mVideoPlayer != null && mVideoPath != null) {
            applyTransform();
            // Any earlier Surface is released before a new one wraps this texture, and the player
            // is reset so the new data source replaces the old one.
            releaseSurface();
            mSurface = new Surface(texture);
            mVideoPlayer.reset();
            mVideoPlayer.setDataSource(mVideoPath, mSurface);
            mIsSurfaceCreated = true;
            if (mIsPlayPending) {
                start();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    /**
     * Clearing the flags lets the next available texture bind again; returning true lets the
     * TextureView release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        mIsSurfaceCreated = false;
        mIsPlaying = false;
        releaseSurface();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    public void setLooping(boolean isLooping) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setLooping(isLooping);
        }
    }

    /**
     * When the texture is not yet available, the new type takes effect in the transform applied at
     * binding time.
     */
    public void setScaleType(int scaleType) {
        if (mScaleType != scaleType) {
            this.mScaleType = scaleType;
            if (mTextureView.isAvailable()) {
                applyTransform();
            }
        }
    }

    /**
     * Throws IllegalArgumentException for a null or empty path and RuntimeException for a missing
     * or empty file, before any state changes.
     */
    public void setVideoPath(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            throw new IllegalArgumentException("the videoPath is null.");
        }
        File file = new File(videoPath);
        if (!file.exists() || file.length() <= 0) {
            throw new RuntimeException("the file: " + videoPath + " is not exist.");
        }
        this.mVideoPath = videoPath;
        // Metadata is read before applyTransform, so the ratio it uses belongs to the new file.
        readMetadata(videoPath);
        // Unlike the surface callback, this branch does not check mIsSurfaceCreated, so calling it
        // again with another file rebinds the player on the current texture.
        if (mTextureView.isAvailable()) {
            applyTransform();
            releaseSurface();
            mSurface = new Surface(mTextureView.getSurfaceTexture());
            mVideoPlayer.reset();
            mVideoPlayer.setDataSource(mVideoPath, mSurface);
            mIsSurfaceCreated = true;
            if (mIsPlayPending) {
                start();
            }
        }
    }

    public void setVolume(@FloatRange(from = 0.0, to = 1.0) float volume) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setVolume(volume);
        }
    }

    /**
     * 读取视频的宽、高和旋转角度
     */
    private void readMetadata(String videoPath) {
        // Sizes are zeroed first so that a failed read cannot leave values from a previous file.
        mVideoWidth = 0;
        mVideoHeight = 0;
        mVideoRotation = 0;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            String videoWidth = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String videoHeight = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String videoRotation = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A missing key gives null and the parse throws. The exception is swallowed and the
            // later fields stay 0, so the ratio may be 0 and scaling is skipped.
            mVideoWidth = Integer.valueOf(videoWidth);
            mVideoHeight = Integer.valueOf(videoHeight);
            mVideoRotation = Integer.valueOf(videoRotation);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The retriever is released on every path; release declares IOException, which is only
            // logged.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
