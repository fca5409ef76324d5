/*
 * A tappable thumbnail with a count badge. initLayout nests a padded frame holding a backgrounded
 * frame with a fixed-size ImageView, and adds a separate top-right frame holding the count
 * TextView. setText shows that badge only while the count is above zero. updateThumb and initThumb
 * scale a picture to the ImageView's set size and show it. updateThumb(String) also raises the
 * count, and initThumb does so unless frist is true. initThumb decodes on a worker thread and
 * posts the result back through a Handler. A click hands the last path stored by initThumb to the
 * registered OnThumbClickListener.
 */
package cn.garmevio.cameracs;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import my.zaldeZo.R;
import my.zaldeZo.Utils;
import my.cameraplus.cUtils;

public class CameraThumbCount extends FrameLayout {
    private FrameLayout mCountLayout;
    private ImageView mImgThumb;
    private TextView mTxtCountNum;
    private OnThumbClickListener thumbListener;
    private FrameLayout mThumbLayout;
    /**
     * Mirrors the number on the badge. It is assigned by setText and incremented just before each
     * setText call in updateThumb and initThumb.
     */
    private int count;
    /**
     * Set only by initThumb; neither updateThumb method changes it, so a click reports the path
     * from the most recent initThumb call.
     */
    private String mPicPath;


    public CameraThumbCount(Context context) {
        super(context);
        initLayout(context);
    }

    /**
     * Pixel sizes go through Utils.getRealPixel2. The ImageView gets explicit width and height so
     * that later code can read its target size from its LayoutParams.
     */
    private void initLayout(Context context) {
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.CENTER;
        FrameLayout mainLayout = new FrameLayout(context);
        mainLayout.setPadding(Utils.getRealPixel2(10), Utils.getRealPixel2(10),
                Utils.getRealPixel2(10), Utils.getRealPixel2(10));
        addView(mainLayout, frameParams);

        FrameLayout.LayoutParams frameParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        frameParams1.gravity = Gravity.CENTER;
        mThumbLayout = new FrameLayout(context);
        mThumbLayout.setBackgroundResource(R.drawable.camera_thumbcount_bg);
        mainLayout.addView(mThumbLayout, frameParams1);

        FrameLayout.LayoutParams frameParams2 = new FrameLayout.LayoutParams(Utils.getRealPixel2(52),
                Utils.getRealPixel2(52));
        frameParams2.gravity = Gravity.CENTER;
        mImgThumb = new ImageView(context);
        mImgThumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mThumbLayout.addView(mImgThumb, frameParams2);

        FrameLayout.LayoutParams frameParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The badge frame is added to this view itself rather than to mainLayout, so it sits at
        // this view's top-right corner, outside mainLayout's padding.
        frameParams3.gravity = Gravity.RIGHT | Gravity.TOP;

        mCountLayout = new FrameLayout(context);
        addView(mCountLayout, frameParams3);

        FrameLayout.LayoutParams frameParams4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        frameParams4.gravity = Gravity.CENTER;

        mTxtCountNum = new TextView(context);
        mCountLayout.addView(mTxtCountNum, frameParams4);

        // count is still 0 here, so setText hides the badge until a thumbnail is counted.
        this.setOnClickListener(mOnclicListener);
        setText(count);
    }

    public interface OnThumbClickListener {
        public void onThumbClick(String path);
    }

    /**
     * Set this before any click can arrive with a stored path, since onClick calls the listener
     * with no null check.
     */
    public void setOnThumbClickListener(OnThumbClickListener thumbClickListener) {
        this.thumbListener = thumbClickListener;
    }

    private OnClickListener mOnclicListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clicks do nothing until initThumb has stored a non-empty path.
            if (!TextUtils.isEmpty(mPicPath)) {
                thumbListener.onThumbClick(mPicPath);
            }
        }
    };

    /**
     * Crops the file at url to the ImageView's inner size, shows it and adds one to the badge. A
     * null or empty url changes nothing. The decode runs on the calling thread.
     */
    public void updateThumb(String url) {
        if (!TextUtils.isEmpty(url)) {
            FrameLayout.LayoutParams param = (LayoutParams) mImgThumb.getLayoutParams();
            // param.width is the fixed size from initLayout, so the target is that size minus any
            // horizontal padding.
            int miniThumbWidth = param.width - mImgThumb.getPaddingLeft() - mImgThumb.getPaddingRight();
            int miniThumbHeight = param.height - mImgThumb.getPaddingTop() - mImgThumb.getPaddingBottom();
            Bitmap mThumb = FileUtils.cropBitmapThumb(url, miniThumbWidth, miniThumbHeight);
            mImgThumb.setImageBitmap(mThumb);
            count++;
            setText(count);
        }
    }

    /**
     * Scales a bitmap already in memory; extractThumbnail scales and centre-crops it to the exact
     * target size. Unlike the path version, it leaves the count unchanged.
     */
    public void updateThumb(Bitmap original) {
        if (original != null) {
            LayoutParams param = (LayoutParams) mImgThumb.getLayoutParams();
            int miniThumbWidth = param.width - mImgThumb.getPaddingLeft() - mImgThumb.getPaddingRight();
            int miniThumbHeight = param.height - mImgThumb.getPaddingTop() - mImgThumb.getPaddingBottom();
            Bitmap mThumb = ThumbnailUtils.extractThumbnail(original, miniThumbWidth, miniThumbHeight);
            mImgThumb.setImageBitmap(mThumb);
        }
    }

    /**
     * setText(0) hides the badge and resets count to 0, and the image is cleared. mPicPath is
     * kept, so a click still reports the old path.
     */
    public void updataClearThumbCount() {
        setText(0);
        mImgThumb.setImageBitmap(null);
    }

    /**
     * Stores url for clicks, then decodes on a new Thread and applies the result through a Handler
     * created here. A no-argument Handler binds to the calling thread's Looper, so this must be
     * called from a thread that has one, normally the UI thread. When frist is true the image is
     * shown without raising the count.
     */
    public void initThumb(final String url, final boolean frist) {

        if (!TextUtils.isEmpty(url)) {
            mPicPath = url;
            LayoutParams param = (LayoutParams) mImgThumb.getLayoutParams();
            // The target defaults to 96% of the inner size, becomes 100% when cUtils.screen_w is
            // 480, and 95% when it is 540. For an inner width of 104 this gives 99 (99.84
            // truncated), 104 or 98 (98.8 truncated).
            int miniThumbWidth = (int) ((param.width - mImgThumb.getPaddingLeft() - mImgThumb.getPaddingRight()) * 0.96f);
            int miniThumbHeight = (int) ((param.height - mImgThumb.getPaddingTop() - mImgThumb.getPaddingBottom()) * 0.96f);
            if (cUtils.screen_w == 480) {
                miniThumbWidth = param.width - mImgThumb.getPaddingLeft() - mImgThumb.getPaddingRight();
                miniThumbHeight = param.height - mImgThumb.getPaddingTop() - mImgThumb.getPaddingBottom();
            } else if (cUtils.screen_w == 540) {
                miniThumbWidth = (int) ((param.width - mImgThumb.getPaddingLeft() - mImgThumb.getPaddingRight()) * 0.95f);
                miniThumbHeight = (int) ((param.height - mImgThumb.getPaddingTop() - mImgThumb.getPaddingBottom()) * 0.95f);
            }
            // Final copies let the anonymous Runnable capture whichever sizes the branches chose.
            final int miniThumbWidth1 = miniThumbWidth;
            final int miniThumbHeight1 = miniThumbHeight;

            // decode off the UI thread, then show the result on it
            final Handler mHandler = new Handler();
            Thread mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap mThumb = FileUtils.cropBitmapThumb(url, miniThumbWidth1, miniThumbHeight1);
                    // setImageBitmap and setText touch views, so they run on the Handler's thread
                    // rather than the worker.
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            mImgThumb.setImageBitmap(mThumb);
                            if (!frist) {
                                count++;
                                setText(count);
                            }
                        }
                    });
                }
            });
            mThread.start();

        }
    }

    /**
     * Stores num as the count even when it is zero or negative. A positive value shows the badge
     * with its number and sets the thumb background. Zero or below hides only the badge and leaves
     * the image as it is.
     */
    public void setText(int num) {
        this.count = num;
        if (count > 0) {
            mCountLayout.setVisibility(View.VISIBLE);
            mTxtCountNum.setText(num + "");
            mThumbLayout.setBackgroundResource(R.drawable.camera_thumbcount_bg);

        } else {
            mCountLayout.setVisibility(View.GONE);

        }
    }
}
