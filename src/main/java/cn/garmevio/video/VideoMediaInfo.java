package cn.garmevio.video;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public class VideoMediaInfo {

    public int mWidth;
    public int mHeight;
    public int mRotation;
    public long mDuration;
    public String mPath;
    public Uri mUri;
    public MediaSource mMediaSource;
    public Handler mHandler;
    public DataSource.Factory mDataFactory;

    /**
     * Drops any previous source first (the player that prepared it releases it). Returns null and
     * builds nothing when mPath is not a readable video. Throws when it is readable but
     * mDataFactory is unset.
     */
    public MediaSource create() {
        MediaSource source = null;
        mMediaSource = null;
        if (VideoFileUtils.isValidVideoFile(mPath)) {
            if (mDataFactory == null) {
                throw new IllegalStateException("DataSource.Factory won't null");
            }
            mUri = Uri.parse(mPath);
            mMediaSource = new ProgressiveMediaSource.Factory(mDataFactory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(mUri));
            source = mMediaSource;
        }
        return source;
    }

    /**
     * Clears the factory, handler and uri but keeps mPath. A later create() on a readable path
     * throws until mDataFactory is set again.
     */
    public void release() {
        mMediaSource = null;
        mUri = null;
        mHandler = null;
        mDataFactory = null;
    }
}
