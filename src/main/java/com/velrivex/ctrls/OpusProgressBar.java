/*
 * Shows the upload state of one pending post: a white card with its text, up to three image
 * thumbnails, a video marker, a status line, a progress bar and resend and cancel icons. Callers
 * first pass the post to setSendData, which stores it. As the upload advances they call
 * setProgress or setCompleteCount, and at the end setFail or setSuccess. The stored postInfo is
 * the shared state, and progress updates are ignored once setSuccess clears it. Clicks on the
 * resend and cancel icons go to listener objects that receive this view, so they can reach the
 * package-visible callback and dialog fields.
 */
package com.velrivex.ctrls;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.callbacks.ClickCallback;
import com.velrivex.common.publishpage.PostOpusManagerV2;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.ShareCardRenderer;

public class OpusProgressBar extends RelativeLayout {

    public RelativeLayout progressLayout;

    private TextView contentText;
    private TextView stateText;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView videoPlayIcon;
    private ImageView resendView;
    private ImageView cancelButton;
    public HorizontalProgressBar progressBar;

    private LayoutInflater inflater;
    private int layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * The post currently shown. It is null before setSendData and after setSuccess, and while it
     * is null setCompleteCount does nothing.
     */
    PostOpusManagerV2.PostOpusInfo postInfo;
    /**
     * True while the failure state is showing. It is set by setSendData for state 3 and by
     * showFailState, and cleared by setSendData for state 5.
     */
    boolean sendFailed = false;
    ClickCallback resendListener;
    ClickCallback cancelListener;


    /**
     * Assigned from outside this class; dismissDialog and setSuccess close it if it is present.
     */
    CustomGenericDialog dialog;

    /**
     * 构造函数
     *
     * @param context
     */
    public OpusProgressBar(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public OpusProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public OpusProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // initView must run first, because bindListeners attaches listeners to views that initView
        // looks up.
        initView(context);
        bindListeners(context);
    }

    /**
     * 初始化
     */
    private void initView(Context context) {

        inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the width and height are given explicitly when it is
        // added: full width, and a height that wraps the content.
        View containerView = inflater.inflate(R.layout.opus_upload_progress_bar, null);
        LayoutParams params = new LayoutParams(layoutWidth, layoutHeight);
        containerView.setBackgroundColor(0xffffffff);
        addView(containerView, params);

        progressLayout = (RelativeLayout)containerView.findViewById(R.id.progress_layout_opus);
        contentText = (TextView)containerView.findViewById(R.id.progress_content_opus);
        stateText = (TextView)containerView.findViewById(R.id.progress_state_opus);
        imageView1 = (ImageView)containerView.findViewById(R.id.progress_imageview01_opus);
        imageView2 = (ImageView)containerView.findViewById(R.id.progress_imageview02_opus);
        imageView3 = (ImageView)containerView.findViewById(R.id.progress_imageview03_opus);
        videoPlayIcon = (ImageView) containerView.findViewById(R.id.progress_video_play_icon);
        resendView = (ImageView)containerView.findViewById(R.id.progress_re_release_opus);
        cancelButton = (ImageView)containerView.findViewById(R.id.progress_cancel_opus);
        progressBar = (HorizontalProgressBar)containerView.findViewById(R.id.upload_progressbar_opus);
        // A fixed arc color is set first and is replaced by the app default only when that default
        // is non-zero.
        progressBar.setArcColor(0xff96a8d0);

        if(CommonUtils.getDefaultColor() != 0){
            progressBar.setArcColor(CommonUtils.getDefaultColor());
        }

        CommonUtils.applyDefaultFilter(context, resendView);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners(Context context) {
        resendView.setOnClickListener(new ResendClickListener(this, context));

        cancelButton.setOnClickListener(new OpusDeleteClickListener(this));
    }

    public void setSendData(PostOpusManagerV2.PostOpusInfo info) {
        progressLayout.setVisibility(VISIBLE);

        this.postInfo = info;

        if (TextUtils.isEmpty(info.content)) {
            contentText.setVisibility(GONE);
        } else {
            contentText.setVisibility(VISIBLE);
            contentText.setText(info.content);
        }

        // The resend icon is hidden up front and only state 3 shows it again; states other than 5
        // and 3 leave the status text as it was.
        resendView.setVisibility(GONE);
        if (info.mState == 5) {
            sendFailed = false;
            stateText.setText("正在发送");
            stateText.setTextColor(0xff000000);
        } else if (info.mState == 3) {
            resendView.setVisibility(VISIBLE);
            sendFailed = true;
            stateText.setTextColor(0xffff6666);
            stateText.setText("发送失败");
        }

        // Thumbnails are cleared before decoding, so a reused view does not keep the images of a
        // previous post.
        imageView1.setImageBitmap(null);
        imageView2.setImageBitmap(null);
        imageView3.setImageBitmap(null);
        imageView1.setVisibility(View.VISIBLE);
        imageView2.setVisibility(View.VISIBLE);
        // Slots fill from imageView3 leftward: with 0 or 1 image only imageView3 stays visible,
        // with 2 images imageView1 is hidden, and with 3 or more all three show.
        if (info.imgs.size() < 2) {
            imageView2.setVisibility(View.GONE);
            imageView1.setVisibility(View.GONE);
        } else if (info.imgs.size() < 3) {
            imageView1.setVisibility(View.GONE);
        }

        // Only the first three images are decoded, each scaled to a base width of 76; for example,
        // imgs[1] goes into imageView2.
        for (int i = 0; i < info.imgs.size(); i++) {
            if (i == 0) {
                Bitmap bitmap = ShareCardRenderer.decodeScaledBitmap(info.imgs.get(0).imgPath, CommonUtils.scaleBaseWidth(76));
                imageView3.setImageBitmap(bitmap);
            } else if (i == 1) {
                Bitmap bitmap = ShareCardRenderer.decodeScaledBitmap(info.imgs.get(1).imgPath, CommonUtils.scaleBaseWidth(76));
                imageView2.setImageBitmap(bitmap);
            } else if (i == 2) {
                Bitmap bitmap = ShareCardRenderer.decodeScaledBitmap(info.imgs.get(2).imgPath, CommonUtils.scaleBaseWidth(76));
                imageView1.setImageBitmap(bitmap);
            }
        }

        // A type 2 post with no images decodes its own imgPath into imageView3 and shows the play
        // marker; any other type hides the marker.
        if (postInfo.type == 2) {
            if (info.imgs.size() == 0) {
                Bitmap bitmap = ShareCardRenderer.decodeScaledBitmap(info.imgPath, CommonUtils.scaleBaseWidth(76));
                imageView3.setImageBitmap(bitmap);
            }
            videoPlayIcon.setVisibility(VISIBLE);
        } else {
            videoPlayIcon.setVisibility(View.GONE);
        }
    }

    public void showFailState() {
        sendFailed = true;
        resendView.setVisibility(VISIBLE);

        stateText.setText("发送失败");
        // Resets the bar to zero, so a later retry starts from an empty bar.
        progressBar.setProgress(0.0F);
        stateText.setTextColor(0xffff6666);
    }

    public void setFail() {
        this.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(VISIBLE);
        showFailState();
    }

    /**
     * Puts back the sending text and hides the resend icon, but leaves sendFailed as it is.
     */
    public void setResend() {
        resendView.setVisibility(GONE);

        stateText.setText("正在发送");
        stateText.setTextColor(0xff000000);
    }

    public void setResendVisiable(int visiable) {
        resendView.setVisibility(visiable);
    }

    public void setSuccess() {
        progressLayout.setVisibility(GONE);
        this.setVisibility(View.GONE);
        // Dismissing the dialog and clearing postInfo here makes later setCompleteCount calls
        // return without touching the views.
        dismissDialog();
        postInfo = null;
    }

    public void setProgress(int past, int total) {
        progressLayout.setVisibility(VISIBLE);
        setCompleteCount(past, total);
    }

    public void setCompleteCount(int past, int total) {
        if (postInfo == null) return;

        // A zero total becomes 1, so the division below never divides by zero.
        if (total == 0) {
            total = 1;
        }

        int imgCount = 0;
        int alreadyUploads = 0;

        if (postInfo.type == 2) {
            videoPlayIcon.setVisibility(View.VISIBLE);
        } else {
            videoPlayIcon.setVisibility(View.GONE);
        }

        if (postInfo != null && postInfo.type == 1) {
            // Only type 1 counts images: the uploaded count is scaled from the progress and capped
            // at the image total. For example, 4 images with past 30 of total 100 give 4*30/100 =
            // 1, shown as 1/4.
            alreadyUploads = postInfo.imgs.size() * past / total;
            imgCount = postInfo.imgs.size();
            if (alreadyUploads >= 0 && alreadyUploads > imgCount) {
                alreadyUploads = imgCount;
            }
        }

        // Posts without counted images report 0/1, because imgCount is raised to 1.
        if (imgCount == 0) {
            imgCount = 1;
        }

        // The bar gets total plus 10 as its second argument; for example, past 50 of total 100
        // passes 50 and 110.
        progressBar.setProgress(past, total + 10);
        stateText.setText("正在发送" + "   " + alreadyUploads + "/" + imgCount);
        stateText.setTextColor(0xff000000);
    }

    /* 重发被点击时调用 */
    public void setOnResendClick(ClickCallback listener) {
        // Only stores the callback; no method of this view calls it.
        resendListener = listener;
    }

    /* 取消被点击时调用 */
    public void setOnCancelClick(ClickCallback listener) {
        cancelListener = listener;
    }

}
