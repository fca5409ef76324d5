/*
 * Full-screen white clip editor built as a RelativeLayout. It holds a title bar with back and "完成"
 * buttons, a square OpusClipView sized to the screen's short side, fit/clip mode radio buttons
 * with a hidden checkbox beneath, and hidden cancel and confirm buttons in the bottom corners.
 * init creates the touch listener, builds the views and then binds listeners, in that order.
 * setData decodes the image (capped at 2048×2048) into the clip view; an empty path finishes the
 * hosting Activity. Loading and title-bar changes are posted as messages to a page handler, not
 * applied directly.
 */
package com.velrivex.common.iamgeclip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import cn.garmevio.utils.BitmapLoader;

import com.velrivex.ctrls.BottomDialog;
import com.velrivex.ctrls.ContinueView;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;

public class ImageClipPage extends RelativeLayout {
    /**
     * Cached layout constants reused for every LayoutParams built in buildLayout.
     */
    private int matchParentSize = ViewGroup.LayoutParams.MATCH_PARENT;
    private int wrapContentSize = ViewGroup.LayoutParams.WRAP_CONTENT;

    /* field declare */

    boolean clipping = false, hasData = false, bordered = false;
    /**
     * Path of the image currently shown. Every setData variant sets it, but only after the
     * empty-path check passes.
     */
    private String imagePath;
    /**
     * Receives the clip result; it is set from outside through setOnClipCompleteListener.
     */
    ClipCompleteListener clipListener;

    /* ui handler declare */

    private Handler handler = new ClipPageHandler(this);

    /* view declare */

    View titleBar;

    /**
     * Square view, contentWidth by contentHeight, that holds the decoded bitmap. Its id anchors
     * the button container placed below it.
     */
    OpusClipView clipView;

    RadioGroup modeGroup;
    private RadioButton clipModeButton, fitModeButton;
    CheckBox checkBox;
    private LinearLayout buttonContainer;

    private ImageView backButton, sureButton, cancelButton;
    private ContinueView nextButton;



    //监听区
    /* listener declare */

    private OnTouchListener touchListener;

    public ImageClipPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ImageClipPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageClipPage(Context context) {
        super(context);
        init(context);
    }

    /**
     * touchListener must exist before buildLayout, because the clip view is given it there.
     * bindListeners needs the views that buildLayout creates.
     */
    private void init(Context context) {
        touchListener = new ParentTouchListener(this);
        setBackgroundColor(0xffffffff);
        buildLayout(context);
        bindListeners(context);
    }

    /**
     * 这里只实现了title部分
     */
    private void applyTheme() {
        // Only the title bar is themed here. The next button image is set again, and the back
        // button gets the default filter first.
        nextButton.getImageView().setImageResource(R.drawable.publish_continue_btn);

        CommonUtils.applyDefaultFilter(getContext(),backButton);

        // When a base width is available, its value is also used as the title background colour,
        // and the theme filter then overrides the default one.
        if(CommonUtils.hasBaseWidth()) {
            titleBar.setBackgroundColor(CommonUtils.getBaseWidth());
            CommonUtils.applyThemeFilter(getContext(), backButton);
        }
    }

    /**
     * Casts the context to Activity, so the page must be constructed with an Activity context or
     * this throws ClassCastException.
     */
    final void finishActivity() {
        ((Activity) getContext()).finish();
    }

    /**
     * Asks the user to confirm cancelling the upload in a bottom dialog. The ensure button's
     * handling is delegated to ExitClickListener, which gets the dialog too.
     */
    final void confirmCancel() {
        BottomDialog dialog = new BottomDialog(getContext());
        dialog.addTextItem("确定要取消上传图片");
        dialog.addButton(getContext().getString(R.string.ensure), false, new ExitClickListener(this,dialog));

        dialog.show(this);
    }

    /**
     * Frees the clip view's bitmap; the hosting activity calls this from onDestroy.
     */
    public void recycle() {
        if (clipView != null) {
            clipView.recycleBitmap();
        }
    }

    //布局构造器
    private void buildLayout(Context context) {
        // Both are set to the screen's short side further down, which makes the clip area square.
        int contentWidth, contentHeight; // 设置高宽

        LayoutInflater flater = LayoutInflater.from(context);
        //title+content
        // title
        titleBar = flater.inflate(R.layout.clip_single_image_title_bar, null);
        titleBar.setId(R.id.opusimageclippage_new_titlebar_id);
        // The title height is scaleBaseWidth(96), the same value used as the clip view's top
        // margin, so the clip view sits directly under the title.
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                matchParentSize, CommonUtils.scaleBaseWidth(96));
        addView(titleBar, lParams);
        backButton = (ImageView) titleBar.findViewById(R.id.iv_back_single_image_title_bar);
        nextButton = (ContinueView) titleBar.findViewById(R.id.btn_next_single_image_title_bar);
        nextButton.setImage(R.drawable.publish_continue_btn);
        nextButton.setText("完成");
        nextButton.setTextStyle(0xffffffff,15);
        nextButton.setOnTouchListener(CommonUtils.getTouchListener());
        backButton.setOnTouchListener(CommonUtils.getTouchListener());

        // 中间ImageView
        contentWidth = contentHeight = CommonUtils.getShortSide();
        lParams = new RelativeLayout.LayoutParams(contentWidth, contentHeight);
        // The clip view is built with the same size as its layout params, so its internal size
        // matches the laid-out size.
        clipView = new OpusClipView(context, contentWidth, contentHeight);
        clipView.setId(R.id.opusimageclippage_opusclip_id);
        clipView.setOnTouchListener(touchListener);
        lParams.topMargin = CommonUtils.scaleBaseWidth(96);
        addView(clipView, lParams);
        // 中间两个按钮
        buttonContainer = new LinearLayout(context);
        lParams = new RelativeLayout.LayoutParams(wrapContentSize, wrapContentSize);
        // The BELOW rule resolves through clipView's id, so the setId call above must come before
        // this.
        lParams.addRule(RelativeLayout.BELOW, clipView.getId());
        lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lParams.topMargin = CommonUtils.scaleBaseWidth(40);
        buttonContainer.setOrientation(LinearLayout.VERTICAL);
        buttonContainer.setLayoutParams(lParams);
        addView(buttonContainer);

        this.modeGroup = new RadioGroup(context);
        LinearLayout.LayoutParams linearLp = new LinearLayout.LayoutParams(wrapContentSize, wrapContentSize);
        this.modeGroup.setOrientation(LinearLayout.HORIZONTAL);
        this.modeGroup.setLayoutParams(linearLp);
        buttonContainer.addView(this.modeGroup);

        // Each radio button gets an id so the RadioGroup can track and report which one is
        // checked.
        this.fitModeButton = new RadioButton(context);
        this.fitModeButton.setId(R.id.opusimageclippage_modefit_id);
        RadioGroup.LayoutParams rgParams = new RadioGroup.LayoutParams(wrapContentSize, wrapContentSize);
        // A transparent button drawable hides the radio circle, so only the background selector
        // shows the state.
        this.fitModeButton.setButtonDrawable(android.R.color.transparent);
        // Fit mode is the checked one at start.
        this.fitModeButton.setChecked(true);
        this.fitModeButton.setBackgroundResource(R.drawable.opus_clip_model_reduce_selector);
        rgParams.rightMargin = CommonUtils.scaleBaseWidth(60);
        this.modeGroup.addView(this.fitModeButton, rgParams);
        this.clipModeButton = new RadioButton(context);
        this.clipModeButton.setId(R.id.opusimageclippage_modeclip_id);
        rgParams = new RadioGroup.LayoutParams(wrapContentSize, wrapContentSize);
        this.clipModeButton.setButtonDrawable(android.R.color.transparent);
        this.clipModeButton.setBackgroundResource(R.drawable.opus_clip_model_big_selector);
        this.modeGroup.addView(this.clipModeButton, rgParams);

        checkBox = (CheckBox) flater.inflate(R.layout.imageclip_checkbox,null);
        Drawable[] drawables = checkBox.getCompoundDrawables();
        // The drawables are tinted only when a default colour exists; null slots in the
        // compound-drawable array are skipped.
        if(CommonUtils.getDefaultColor() != 0) {
            for (int i = 0;i < drawables.length; i++) {
                if(drawables[i] != null) {
                    drawables[i].setColorFilter(CircleConfig.width, PorterDuff.Mode.SRC_IN);
                }
            }
        }

        LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(wrapContentSize,wrapContentSize);
        checkBoxParams.topMargin = CommonUtils.scaleBaseWidth(24);
        // The checkbox starts hidden and takes no space; something else must make it visible.
        checkBox.setVisibility(View.GONE);
        buttonContainer.addView(checkBox,checkBoxParams);

        cancelButton = new ImageView(context);
        // Cancel and confirm both start GONE and sit 40 scaled units in from their bottom corners.
        cancelButton.setVisibility(GONE);
        lParams = new RelativeLayout.LayoutParams(wrapContentSize, wrapContentSize);
        lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lParams.leftMargin = CommonUtils.scaleBaseWidth(40);
        lParams.bottomMargin = CommonUtils.scaleBaseWidth(40);
        cancelButton.setBackgroundColor(0x00ffffff);
        cancelButton.setImageResource(R.drawable.opus_clip_cancel_btn_selector);
        addView(cancelButton, lParams);

        sureButton = new ImageView(context);
        sureButton.setVisibility(GONE);
        lParams = new RelativeLayout.LayoutParams(wrapContentSize, wrapContentSize);
        lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lParams.rightMargin = CommonUtils.scaleBaseWidth(40);
        lParams.bottomMargin = CommonUtils.scaleBaseWidth(40);
        sureButton.setBackgroundColor(0x00ffffff);
        sureButton.setImageResource(R.drawable.opus_clip_sure_btn_selector);
        addView(sureButton, lParams);
        // Runs last, because it touches views created above.
        applyTheme();
    }

    //监听设置区
    private void bindListeners(Context context) {
        // Completion, back, mode change and checkbox toggle are each handed to a listener that
        // keeps a reference to this page.
        nextButton.setOnClickListener(new ClipConfirmListener(this));
        backButton.setOnClickListener(new ClipCancelListener(this));
        this.modeGroup.setOnCheckedChangeListener(new ClipModeChangeListener(this));
        this.checkBox.setOnCheckedChangeListener(new KeepOriginalCheckListener(this));
    }

    //行为响应区
    public interface ClipCompleteListener {
        /**
         * Receives the clipped image's path, the mode and a source image type.
         */
        void onClipComplete(String path, int mode, int sourceImageType);
    }

    public void setOnClipCompleteListener(ClipCompleteListener listener) {
        clipListener = listener;
    }

    /**
     * Maps the bordered flag to an int: true gives 1, false gives 0.
     */
    public int getModeFlag() {
        return (bordered) ? 1 : 0;
    }

    /**
     * With no ratio given, the clip ratio defaults to 1:1.
     */
    public void setData(String path) {
        setData(path, 1 , 1);
    }

    /**
     * The requested clip ratio is set on the clip view before the bitmap, so the view knows the
     * ratio when the image arrives.
     */
    public void setData(String path, int clipWidth, int clipHeight) {

        if (TextUtils.isEmpty(path)) {
            finishActivity();
            return;
        }
        this.imagePath = path;
        clipView.setRequestSize(clipWidth, clipHeight);
        // The image is decoded with a 2048×2048 cap.
        clipView.setImageBitmap(BitmapLoader.decodeBitmap(getContext(), path, 2048, 2048));
    }

    /**
     * Same as the two-argument form but leaves the clip ratio unchanged; the flag argument is not
     * read.
     */
    public void setData(String path, boolean flag) {
        if (TextUtils.isEmpty(path)) {
            finishActivity();
            return;
        }
        this.imagePath = path;
        clipView.setImageBitmap(BitmapLoader.decodeBitmap(getContext(), path, 2048, 2048));
    }

    /**
     * Always reports the back press as handled, and only shows the confirm dialog.
     */
    public boolean handleBackPressed() {
        confirmCancel();
        return true;
    }

    public void hideLoading() {
        // Only queues message 1 to the handler; the work happens later when the handler processes
        // it.
        handler.sendEmptyMessage(1);
    }

    /**
     * Queues message 2, so it is handled after any earlier hideLoading message.
     */
    public void showTitleBar() {
        handler.sendEmptyMessage(2);
    }

    public void setData1(String path) {
        // hasData is set before the path check, so it becomes true even when an empty path
        // finishes the activity.
        hasData = true;
        if (TextUtils.isEmpty(path) == true) {
            finishActivity();
            return;
        }
        imagePath = path;

        Bitmap bmp = BitmapLoader.decodeBitmap(getContext(), imagePath, 2048, 2048);
        clipView.setImageBitmap(bmp);
    }
}
