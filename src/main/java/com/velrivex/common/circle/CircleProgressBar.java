/*
 * Shows the progress of an upload inside an inflated layout: a horizontal progress bar, a state
 * line, a photo counter, up to three thumbnails, and resend and cancel buttons. Callers drive it
 * through updateProgress, showFailure and showUploading. Button clicks reach the UploadListener
 * through CircleClickListener. Thumbnails are decoded by ImageLoadTask on a new thread and applied
 * by ImageUpdateTask, posted to this view's handler. Those helpers share the package-private
 * views, bitmaps and flags below.
 */
package com.velrivex.common.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.HorizontalProgressBar;
import com.velrivex.utils.CommonUtils;

public class CircleProgressBar extends RelativeLayout {
    private View progressView;
    private HorizontalProgressBar progressBar;
    private RelativeLayout progressLayout;
    /**
     * Package-private so CircleClickListener and ImageUpdateTask can reach these views directly.
     */
    ImageView progressImage, progressImage01, progressImage02, reReleaseButton, cancelButton;
    private TextView contentText, stateText, photoNumText;

    UploadListener uploadListener;
    /**
     * Created while the view is constructed, so it is bound to that thread's looper. ImageLoadTask
     * posts its UI update here.
     */
    Handler handler = new Handler();
    private View.OnClickListener clickListener = new CircleClickListener(this);
    /**
     * Written by ImageLoadTask off the handler thread and read by ImageUpdateTask, which clears
     * each one after setting it on a view. The second path's bitmap goes in progressBitmap01 and
     * the third's in progressBitmap02.
     */
    Bitmap progressBitmap = null;
    Bitmap progressBitmap01 = null;
    Bitmap progressBitmap02 = null;
    /**
     * Decode results per path: loadOk for the first, loadOk02 for the second, loadOk01 for the
     * third. Any false makes ImageUpdateTask reset all thumbnails.
     */
    boolean loadOk02 = true;
    boolean loadOk01 = true;
    boolean loadOk = true;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Consumes touches that reach this layout itself, so they go no further.
        setOnTouchListener(new CircleTouchListener(this));
        // Inflated without a parent, so the XML root's layout attributes are not applied. addView
        // gives it default layout params.
        progressView = LayoutInflater.from(context).inflate(R.layout.upload_progress_bar, null);
        addView(progressView);
        progressBar = (HorizontalProgressBar) progressView.findViewById(R.id.upload_progressbar);
        // The bar and its layout stay hidden until updateProgress first runs.
        progressBar.setVisibility(View.GONE);
        progressBar.setArcColor(R.color.app_main_color);
        // A non-zero default color replaces the arc color set just above.
        if (CommonUtils.getDefaultColor() != 0) {
            progressBar.setArcColor(CommonUtils.getDefaultColor());
        }
        progressLayout = (RelativeLayout) progressView.findViewById(R.id.progress_layout);
        progressLayout.setVisibility(View.GONE);
        progressImage = (ImageView) progressView.findViewById(R.id.progress_imageview);
        progressImage01 = (ImageView) progressView.findViewById(R.id.progress_imageview01);
        progressImage02 = (ImageView) progressView.findViewById(R.id.progress_imageview02);
        contentText = (TextView) progressView.findViewById(R.id.progress_content);
        reReleaseButton = (ImageView) progressView.findViewById(R.id.progress_re_release);
        CommonUtils.applyDefaultFilter(context, reReleaseButton);
        // Both buttons share one listener, which checks which view was clicked.
        reReleaseButton.setOnClickListener(clickListener);
        reReleaseButton.setVisibility(View.GONE);
        cancelButton = (ImageView) progressView.findViewById(R.id.progress_cancel);
        cancelButton.setOnClickListener(clickListener);
        stateText = (TextView) progressView.findViewById(R.id.progress_state);
        photoNumText = (TextView) progressView.findViewById(R.id.progress_photo_num);
    }

    /**
     * progress is a percentage scaled to a fraction, e.g. 45 becomes 0.45. An empty content leaves
     * the previous text. Each call resets the state line to sending and hides resend. With sum 3
     * and position 2 the counter reads "2/3". When sum is 0 or less the counter becomes INVISIBLE,
     * so it keeps its space.
     */
    public void updateProgress(int progress, String content, int sum, int position) {
        progressBar.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress / 100f);
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
            contentText.setVisibility(View.VISIBLE);
        }
        stateText.setText("正在发送");
        stateText.setTextColor(0xff000000);
        reReleaseButton.setVisibility(View.GONE);
        if (sum > 0) {
            photoNumText.setVisibility(View.VISIBLE);
            photoNumText.setText(position + "/" + sum);
        } else {
            photoNumText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows resend and puts the given text in the state line in the failure color. The progress
     * bar and layout keep their visibility.
     */
    public void showFailure(String content) {
        reReleaseButton.setVisibility(View.VISIBLE);
        stateText.setText(content);
        stateText.setTextColor(0xffff6666);
    }

    private void setContentStr(String str) {
        if (!TextUtils.isEmpty(str) && str.length() > 24) {
            str = str.substring(0, 24) + "...";
        }
        if (!TextUtils.isEmpty(str)) {
            contentText.setText(str);
            contentText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same state reset as updateProgress, but progress, content and counter are left
     * unchanged.
     */
    public void showUploading() {
        stateText.setText("正在发送");
        stateText.setTextColor(0xff000000);
        reReleaseButton.setVisibility(View.GONE);
    }

    //隐藏进度框
    public void setGoneLayout() {
        progressBar.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
    }

    //重置图片显示块不显示
    public void setImageDefault() {
        progressImage.setImageBitmap(null);
        progressImage01.setImageBitmap(null);
        progressImage02.setImageBitmap(null);
        progressImage.setBackgroundColor(0xffededed);
        progressImage02.setBackgroundColor(0xffededed);
        progressImage01.setBackgroundColor(0xffededed);
        progressImage.setVisibility(View.GONE);
        progressImage01.setVisibility(View.GONE);
        progressImage02.setVisibility(View.GONE);
    }


    //显示空图片占位
    public void setImageVisi() {
        progressImage.setImageBitmap(null);
        progressImage01.setImageBitmap(null);
        progressImage02.setImageBitmap(null);
        progressImage.setBackgroundColor(0xffededed);
        progressImage02.setBackgroundColor(0xffededed);
        progressImage01.setBackgroundColor(0xffededed);
        progressImage.setVisibility(View.VISIBLE);
        progressImage01.setVisibility(View.VISIBLE);
        progressImage02.setVisibility(View.VISIBLE);
    }

    /**
     * A non-empty array is decoded on a new thread, and only its first three entries are read. A
     * null or empty array clears and hides the thumbnails at once, on the calling thread.
     */
    public void setProgressImage(String[] path) {
        if (path != null && path.length > 0) {
            ImageLoadTask task = new ImageLoadTask(this, path);
            Thread thread = new Thread(task);
            thread.start();
        } else {
            progressImage.setImageBitmap(null);
            progressImage01.setImageBitmap(null);
            progressImage02.setImageBitmap(null);
            progressImage.setVisibility(View.GONE);
            progressImage01.setVisibility(View.GONE);
            progressImage02.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the counter at zero, e.g. 4 shows "0/4". Zero or less hides it while keeping its
     * space.
     */
    public void setShowPhotoNum(int num) {
        if (num > 0) {
            photoNumText.setText("0/" + num);
            photoNumText.setVisibility(VISIBLE);
        } else {
            photoNumText.setVisibility(INVISIBLE);
        }
    }

    /**
     * Both callbacks are called from CircleClickListener on the clicking thread.
     */
    public interface UploadListener {
        void onResend();
        void onCancel();
    }

    public void setUploadDataClickListenr(UploadListener uploadDataClickListenr) {
        // Replaces any earlier listener. Null disables both buttons' callbacks.
        this.uploadListener = uploadDataClickListenr;
    }
}
