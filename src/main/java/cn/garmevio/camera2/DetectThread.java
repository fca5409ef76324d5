/*
 * Runs camera face detection on its own worker thread, which takes the newest preview frame handed
 * over by pushData, passes it to the native filter detector, and reports results through
 * DetectCallback. Callers set a detect type and callback, then call startDetect; pushData stores
 * the frame and wakes the thread, and stopDetect sets the exit flag and wakes it so it can finish.
 * The thread and callers share the frame fields, the run state and the flags without locking; the
 * detect-thread object serves only as the monitor for wait and notify. When the loop exits, the
 * worker releases the native detector and resets its own state so that detection can be started
 * again.
 */
package cn.garmevio.camera2;

import android.content.Context;
import android.graphics.RectF;

import cn.garmevio.image.PocoFace;
import cn.garmevio.image.filter;

import java.util.ArrayList;

public class DetectThread implements Runnable
{
    private final String TAG = "bbb";
    /**
     * The first method receives the raw face list with the frame it came from, and the second
     * receives face boxes scaled to view size, which are only sent when the detect type is 0.
     */
    public interface DetectCallback
    {
        void onDetectFinish(int detectType, ArrayList<PocoFace> facesList, byte[] data, int dstWidth, int dstHeight);
        void onDetectFinish(int detectType, RectF[] faceRects);
    }

    private Context mContext;
    private int mTrackerDataType = -1;

    private int mDetectType = -1;

    private Thread mDetectThread;
    private int mRunState;//0:stop 1:running 2:needStop
    private boolean mExitDetect;
    private byte[] mPreviewData;
    private int mWidth;
    private int mHeight;

    private int mDegree;
    private boolean mIsFront;
    private int mViewWidth;
    private int mViewHeight;

    private DetectCallback mDetectCallback;
    /**
     * Caps the number of faces requested from the detector and the number of boxes built from its
     * result.
     */
    private int mFacesNum = 5;

    private boolean mInitSuccess = false;

    public void setDetectCallback(DetectCallback detectCallback)
    {
        this.mDetectCallback = detectCallback;
    }

    public void setDetectType(int detectType)
    {
        // Setting the same type again leaves both the current type and the type used for detection
        // unchanged.
        if(detectType != mDetectType)
        {
            this.mDetectType = detectType;
            mLastType = mDetectType;
        }
    }

    public final void startDetect()
    {
        // Only a stopped instance can start, so a second call while running, or while a stop is
        // still pending, does nothing.
        if(mRunState == 0)
        {
            mExitDetect = false;
            mDetectThread = null;

            // With no detect type set, no thread is created and the state stays at stopped.
            if(mDetectType != -1 && mDetectThread == null)
            {
                mDetectThread = new Thread(this);
                mDetectThread.setName("DetectThread:" + mDetectType);
                mDetectThread.start();
                mRunState = 1;
            }
        }
    }

    public final void stopDetect()
    {
        mExitDetect = true;
        mInitSuccess = false;
        // The notify wakes a worker blocked waiting for a frame so it can see the exit flag; state
        // 2 holds until run sets it back to 0 when the loop ends.
        if(mDetectThread != null && mRunState == 1)
        {
            synchronized (mDetectThread)
            {
                mDetectThread.notify();
            }
            mRunState = 2;
        }
    }

    public boolean isInitSuccess()
    {
        return mInitSuccess;
    }

    public void resetTracker()
    {
        try
        {
            filter.resetTracker();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    public void resetTrackerData(int trackerDataType, int width, int height)
    {
        // The native tracker is reset only when the data type changes; run sets the type back to
        // -1 on exit, so the first call after a restart always resets it.
        if(trackerDataType != mTrackerDataType)
        {
            mTrackerDataType = trackerDataType;
            try
            {
                filter.resetTracker();
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
        }
    }

    public void pushData(Context context, boolean isFont, byte[] datas, int srcWidth, int srcHeight, int degree, int dstWidth, int dstHeight)
    {
        this.mContext = context;
        this.mIsFront = isFont;
        this.mPreviewData = datas;
        this.mWidth = srcWidth;
        this.mHeight = srcHeight;
        this.mDegree = degree;
        this.mViewWidth = dstWidth;
        this.mViewHeight = dstHeight;

        // Fields are stored even while detection is stopped, but the worker is woken only in state
        // 1; the notify is made under the same monitor the worker waits on.
        if(mPreviewData != null && mDetectThread != null && mRunState == 1)
        {
            synchronized (mDetectThread)
            {
                mDetectThread.notify();
            }
        }
    }

    private int mLastType = mDetectType;
    @Override
    public final void run()
    {
        ArrayList<PocoFace> mFacesList;
        mLastType = mDetectType;
        while (!mExitDetect)
        {
            // The frame and its size are copied to locals once per pass, so a frame pushed during
            // detection does not mix with the one being processed.
            byte[] previewData = mPreviewData;
            int width = mWidth;
            int height = mHeight;
            if(previewData != null)
            {
                try
                {
                    // The last argument is true when the type was 1 at the last change or at
                    // thread start.
                    mFacesList = filter.detectFace_camera(mContext,
                            previewData,
                            width,
                            height,
                            mIsFront,
                            mDegree,
                            mFacesNum,
                            mLastType == 1
                    );
                }
                catch (Throwable t)
                {
                    // A detector failure is reported to the callback as a null face list rather
                    // than ending the thread.
                    mFacesList = null;
                    t.printStackTrace();
                }

                if(mDetectCallback != null)
                {
                    if(mDetectType == 0)
                    {
                        RectF[] mFacesInfos = null;
                        if(mFacesList != null && !mFacesList.isEmpty())
                        {
                            // The array has one slot per detected face, but at most mFacesNum are
                            // filled, so any extra faces and any faces with no rect leave null
                            // slots.
                            mFacesInfos = new RectF[mFacesList.size()];
                            for(int i = 0; i < mFacesList.size() && i < mFacesNum; i ++)
                            {
                                PocoFace pocoFace = mFacesList.get(i);
                                if(pocoFace != null && pocoFace.getRect() != null)
                                {
                                    // Normalised coordinates are scaled to the view; for example,
                                    // left 0.25 and right 0.75 in a 720-wide view give a left of
                                    // 180 and a third value of (0.75 - 0.25) * 720 = 360, the box
                                    // width.
                                    mFacesInfos[i] = new RectF(pocoFace.getRect().left * mViewWidth,
                                            pocoFace.getRect().top * mViewHeight,
                                            (pocoFace.getRect().right - pocoFace.getRect().left) * mViewWidth,
                                            (pocoFace.getRect().bottom - pocoFace.getRect().top) * mViewHeight);
                                }
                            }
                        }
                        mDetectCallback.onDetectFinish(mLastType, mFacesInfos);
                    }
                    mDetectCallback.onDetectFinish(mLastType, mFacesList, previewData, width, height);
                }
                // Clearing the frame makes the next pass wait for new data, and the first
                // completed pass marks detection as initialised.
                mPreviewData = null;
                //检测结束
                mInitSuccess = true;
            }
            else
            {
                if(mDetectThread != null)
                {
                    synchronized (mDetectThread)
                    {
                        try
                        {
                            // The check is repeated inside the lock because pushData notifies
                            // under that same lock, so a frame or stop that arrived after the
                            // outer null check is not missed.
                            if(!mExitDetect && mPreviewData == null)
                            {
                                mDetectThread.wait();
                            }
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        mPreviewData = null;
        mInitSuccess = false;
        mTrackerDataType = -1;
        // The native detector is released on the worker thread after the loop, and only then does
        // the state return to 0 so startDetect can run again.
        if(mExitDetect)
        {
            mPreviewData = null;
            try
            {
                filter.destroyDetectCamera();
            }
            catch (Throwable t)
            {
                t.printStackTrace();
            }
            mRunState = 0;
        }
    }

    private RectF[] convert2RealPoint(int faceNum, float[] points, int dstWidth, int dstHeight)
    {
        RectF[] mFacesInfos = null;
        if(points != null)
        {
            RectF rect;
            float tempL;
            float tempT;
            float tempWidth;
            float tempHeight;
            int j = 0;
            // Points hold four values per face in the order left, top, width, height, each scaled
            // by the destination size; for example, values 0.1, 0.2, 0.5, 0.4 at 1000 by 800 give
            // a rect of 100, 200, 500, 320.
            for(int i = 0; i < faceNum; i ++)
            {
                tempL = points[i * 4 + 0] * dstWidth;
                tempT = points[i * 4 + 1] * dstHeight;
                tempWidth = points[i * 4 + 2] * dstWidth;
                tempHeight = points[i * 4 + 3] * dstHeight;
                rect = new RectF(tempL, tempT, tempWidth, tempHeight);
                // Only rects whose scaled third and fourth values are positive are kept, packed
                // from index 0 into an array sized for every face in points, leaving trailing
                // nulls; null is returned when points is null or nothing passes.
                if(rect != null && (rect.right > 0 && rect.bottom > 0))
                {
                    if(mFacesInfos == null)
                    {
                        mFacesInfos = new RectF[points.length / 4];
                    }
                    mFacesInfos[j] = rect;
                    j ++;
                }
            }
        }
        return mFacesInfos;
    }
}
