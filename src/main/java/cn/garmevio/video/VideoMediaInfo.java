package cn.garmevio.video;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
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
     * Releases any previous source first. Returns null and builds nothing when mPath is not
     * readable. Throws when it is readable but mDataFactory is unset.
     */
    public MediaSource create() {
        MediaSource source = null;
        if (mMediaSource != null) {
            mMediaSource.releaseSource();
        }
        if (FileUtils.isFileCanRead(mPath)) {
            if (mDataFactory == null) {
                throw new IllegalStateException("DataSource.Factory won't null");
            }
            mUri = Uri.parse(mPath);
            mMediaSource = new ExtractorMediaSource(mUri, mDataFactory, new DefaultExtractorsFactory(), mHandler, null);
            source = mMediaSource;
        }
        return source;
    }

    /**
     * Clears the factory, handler and uri but keeps mPath. A later create() on a readable path
     * throws until mDataFactory is set again.
     */
    public void release() {
        if (mMediaSource != null) {
            mMediaSource.releaseSource();
        }
        mUri = null;
        mHandler = null;
        mDataFactory = null;
    }
}
