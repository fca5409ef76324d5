/*
 * Full-screen page for cropping an image, with a top bar holding a title and back button, a round
 * or rectangular crop view, and a bottom bar with a confirm button and a centered progress bar.
 * The constructors build only the top bar. setImage, setRoundImage or setRectangleImage then add
 * the crop view and bottom bar and start loading the image. When loading ends, onFinished hides
 * the progress bar and enables confirm. Confirm crops to the requested size, hands the bitmap to
 * the listener once and recycles the crop view's bitmap. A failed load reports null and closes the
 * page, and going back reports a cancel.
 */
package com.velrivex.common.clip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.ImageButton;
import com.velrivex.framework.BasePage;
import com.velrivex.utils.Utils;
import com.garnefen.circle.CommunityLayout;

public class ClipPage extends BasePage implements View.OnClickListener, ClipView.OnLoadFinished {

    /**
     * Reports the outcome of a crop: a cropped bitmap, null when the image could not be loaded, or
     * a cancel on back.
     */
    public interface OnClipListener {

        void onCancel();

        void onClipComplete(Bitmap bitmap);
    }

    private RelativeLayout mTopBar;
    private RelativeLayout mBtmBar;
    private ImageButton mBackBtn;
    private TextView mReceiverIDTv;
    private TextView confirmButton;
    private ClipView mClipView;
    private ProgressBar mProgressBar;

    /**
     * Output size passed to createImage on confirm; set together with the crop view.
     */
    private int resultImageSize;

    private OnClipListener listener;

    private Context context;

    public ClipPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public ClipPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ClipPage(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        setBackgroundColor(0xFF000000);

        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        params1.addRule(ALIGN_PARENT_TOP);
        mTopBar = new RelativeLayout(context);
        // Id 1 is what the crop view's BELOW rule refers to, which places the crop view under this
        // bar.
        mTopBar.setId(1);
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        View backGround = new View(context);
        backGround.setBackgroundResource(R.drawable.framework_top_bar_bg);
        mTopBar.addView(backGround, params2);
        addView(mTopBar, params2);

        LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.addRule(CENTER_IN_PARENT);
        mReceiverIDTv = new TextView(getContext());
        mReceiverIDTv.setTextColor(0xff333333);
        mReceiverIDTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mReceiverIDTv.setText("移动和缩放");
        mTopBar.addView(mReceiverIDTv, params3);

        LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params4.addRule(ALIGN_PARENT_LEFT);
        params4.addRule(CENTER_VERTICAL);
        params4.leftMargin = Utils.getRealPixel2(15);
        mBackBtn = new ImageButton(getContext());
        mBackBtn.setButtonImage(R.drawable.framework_back_normal, R.drawable.framework_back_hover);
        mBackBtn.setOnClickListener(this);
        mTopBar.addView(mBackBtn, params4);
    }


    @Override
    public void onClick(View v) {
        // confirmButton exists only after a crop view is added, so before that only the back
        // button can match here.
        if (v == confirmButton) {
            Bitmap bitmap = mClipView.createImage(resultImageSize);

            if (listener != null) {
                listener.onClipComplete(bitmap);
                // Cleared so that later taps do not deliver a second result.
                listener = null;
            }
            mClipView.recycleBitmap();
        } else if (v == mBackBtn){
            // The page's context must be an Activity, or this cast throws.
            Activity act = (Activity) getContext();
            act.onBackPressed();
        }
    }

    /**
     * Defaults to the round crop shape.
     */
    public void setImage(String img, int size) {
        setRoundImage(img, size);
    }

    /**
     * Each call adds another crop view and bottom bar rather than replacing earlier ones.
     */
    public void setRoundImage(String img, int size) {
        addClipRoundView();
        mClipView.setImage(img);
        resultImageSize = size;
    }

    /**
     * scale goes to the rectangle crop view; size is the output image size passed to createImage.
     */
    public void setRectangleImage(String img, float scale, int size) {
        addClipRectangleView(scale);
        mClipView.setImage(img);
        resultImageSize = size;
    }

    private void addClipRoundView() {
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params1.addRule(BELOW, 1);
        mClipView = new ClipRoundView(context);
        addView(mClipView, params1);
        mClipView.setOnBitmapLoadFinishedListener(this);

        addBottomBar();
    }

    private void addClipRectangleView(float scale) {
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params1.addRule(BELOW, 1);
        mClipView = new ClipRectangleView(context, scale);
        addView(mClipView, params1);
        mClipView.setOnBitmapLoadFinishedListener(this);

        addBottomBar();
    }

    private void addBottomBar() {
        mBtmBar = new RelativeLayout(context);
        mBtmBar.setBackgroundColor(0xffffffff);
        mBtmBar.setGravity(Gravity.RIGHT);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mBtmBar, params1);

        LayoutParams params2 = new LayoutParams(Utils.getRealPixel2(130), Utils.getRealPixel2(60));
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.rightMargin = Utils.getRealPixel2(20);
        confirmButton = new TextView(context);
        confirmButton.setOnClickListener(this);
        confirmButton.setTextColor(0xffffffff);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        confirmButton.setText(getContext().getString(R.string.ensure));
        confirmButton.setBackgroundDrawable(Utils.newSelector(context, Utils.getGradientDrawable(0xff555555, Utils.getRealPixel2(5)), Utils.getGradientDrawable(0xffaaaaaa, Utils.getRealPixel2(5))));
        confirmButton.setGravity(Gravity.CENTER);
        // Stays disabled until onFinished reports that the image has loaded.
        confirmButton.setEnabled(false);
        mBtmBar.addView(confirmButton, params2);

        LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.addRule(CENTER_IN_PARENT);
        // Added to the page rather than the bottom bar, so it stays centered over the crop view
        // while loading.
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, params3);
    }

    @Override
    public void onFinished() {
        mProgressBar.setVisibility(View.GONE);
        confirmButton.setEnabled(true);
    }

    /**
     * On a load failure the listener receives null rather than a cancel, and the page closes
     * itself.
     */
    @Override
    public void onBitmapInvalid() {
        mProgressBar.setVisibility(View.GONE);
        if (listener != null) {
            listener.onClipComplete(null);
        }

        CommunityLayout.main.closePopupPage(ClipPage.this);
    }

    public void addOnClipListener(OnClipListener l) {
        this.listener = l;
    }

    /**
     * Returns false in every case after notifying the listener.
     */
    @Override
    public boolean onBack() {
        if (listener != null) {
            listener.onCancel();
        }
        return false;
    }

    /**
     * The activity result and key hooks all return false without acting.
     */
    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onClose() {
        super.onClose();
    }

    @Override
    public void onRestore() {

    }
}
