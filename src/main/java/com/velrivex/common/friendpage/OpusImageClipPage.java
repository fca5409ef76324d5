/*
 * Shows one image in a screen-width square clip view and lets the user switch between two clip
 * modes with a radio pair. Tapping the done button crops the image, saves it to a temporary file
 * and passes the path and size to an OnClipCompleteListener before closing the page. One of the
 * setData overloads must be called after construction to load the image; an empty path closes the
 * page instead. The title-bar back button and the system back key both open the same confirmation
 * popup, and what confirming does depends on whether setData1 was used. hideModeIcon and
 * showCheckBox go through the handler, isPulish reports the checkbox state, and onClose frees the
 * clip view's memory.
 */
package com.velrivex.common.friendpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;
import cn.garmevio.utils.MyBitmapFactoryV2;

import com.velrivex.ctrls.BottomPopuWindow;
import com.velrivex.ctrls.ContinueView;
import com.velrivex.ctrls.CustomGenericDialog;
import com.velrivex.framework.BasePage;
import com.velrivex.utils.Utils;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.TongJi;

public class OpusImageClipPage extends BasePage {
    private int MP =ViewGroup.LayoutParams.FILL_PARENT; // XML规范里是MATCH_PARENT
    private int WC = ViewGroup.LayoutParams.WRAP_CONTENT;

    private OpusClipView opusClip;
    private LinearLayout llayout;
    private RadioGroup mGroup;
    private RadioButton ivModelReduce,ivModelBig;
    private CheckBox mCheckBox;
    private ImageView ivCancel,ivSure;
    private ContinueView btnNext;
    private ImageView btnBack;
    private String mSourceImage;
    private OnClipCompleteListener listener;
    /**
     * Title shown in the back-confirmation popup; setData(String, boolean) replaces it.
     */
    private String mTips = "是否要取消上传图片";
    /**
     * Set only by setData1; it makes confirming the back popup open a second exit dialog instead
     * of just closing this page.
     */
    private boolean isThreeShare = false;
    private boolean isChecked = false;
    /**
     * Keeps a second tap on the done button from cropping and saving again while the first is
     * handled; it is cleared again only when cropping returns null.
     */
    private boolean isFinish = false;
    View titlebar;
    /**
     * Message 1 hides the mode radio group and forces clip mode 0; message 2 reveals the checkbox.
     * Both changes run when the handler processes the message, not inside the calling method.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                mGroup.setVisibility(GONE) ;
                opusClip.setMode(0);
            }else if (msg.what == 2){
                mCheckBox.setVisibility(VISIBLE);
            }

        }
    };
    public OpusImageClipPage(Context context) {
        super(context);
        initialize(context);
    }

    public OpusImageClipPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public OpusImageClipPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }


    /**
     * Passes 1 and 1 as the requested clip width and height.
     */
    public void setData(String source_img_path) {
        setData(source_img_path, 1, 1);
    }

    /**
     * 分享图片剪切
     * @param source_img_path
     */
    public void setData1(String source_img_path) {
        // Unlike the other overloads, this path leaves the clip view's request size untouched and
        // marks the page as share mode before the empty-path check.
        isThreeShare = true;
        if (TextUtils.isEmpty(source_img_path)) {
            CommunityLayout.main.closePopupPage(this);
            return;
        }
        mSourceImage = source_img_path;
        // The path is decoded with 2048 passed for both size arguments, the same as in the other
        // overloads.
        opusClip.setImageBitmap(MyBitmapFactoryV2.decodeLargeBitmap(getContext(), mSourceImage, 2048, 2048));
    }

    /**
     * @param source_img_path
     * @param isExit  是否是退出页面访问
     */
    public void setData(String source_img_path,boolean isExit){
        // Chooses the popup title: the exit prompt when isExit is true, otherwise the default
        // cancel-upload prompt.
        if(isExit == true)
            mTips = "是否退出上传";
        else
            mTips = "是否要取消上传图片";
        if (TextUtils.isEmpty(source_img_path)) {
            CommunityLayout.main.closePopupPage(this);
            return;
        }
        mSourceImage = source_img_path;
        opusClip.setImageBitmap(MyBitmapFactoryV2.decodeLargeBitmap(getContext(), mSourceImage, 2048, 2048));
    }
    /**
     * The request size is handed to the clip view before the bitmap, and an empty path closes the
     * page without touching either.
     */
    public void setData(String source_img_path, int clip_w, int clip_h) {
        if (TextUtils.isEmpty(source_img_path)) {
            CommunityLayout.main.closePopupPage(this);
            return;
        }
        mSourceImage = source_img_path;
        opusClip.setRequestSize(clip_w, clip_h);
        opusClip.setImageBitmap(MyBitmapFactoryV2.decodeLargeBitmap(getContext(), mSourceImage, 2048, 2048));
    }

    /**
     * initView must run before initListener, because the listeners are attached to views that
     * initView creates.
     */
    private void initialize(Context context) {
        TongJi.add_using_count_id(R.integer.图片剪切页);
        this.setBackgroundColor(0xffffffff);
        initView(context);
        initListener(context);
    }

    /**
     * Builds the layout top to bottom. The title bar is 96 real pixels high, and the clip view
     * gets a top margin of the same 96 so it starts just below the bar. Under the clip view a
     * vertical container holds the mode radio group and the checkbox, and two hidden image views
     * sit in the bottom corners.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        titlebar = inflater.inflate(R.layout.clip_single_image_title_bar, null);
        titlebar.setId(R.id.opusimageclippage_new_titlebar_id);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(MP, Utils.getRealPixel(96));
        addView(titlebar, params1);
        btnBack = (ImageView) titlebar.findViewById(R.id.iv_back_single_image_title_bar);
        btnNext = (ContinueView) titlebar.findViewById(R.id.btn_next_single_image_title_bar);
        btnNext.setImage(R.drawable.publish_continue_btn);
        btnNext.setText("完成");
        btnNext.setTextStyle(0xffffffff,15);
        btnNext.setOnTouchListener(Utils.getAlphaTouchListener());
        btnBack.setOnTouchListener(Utils.getAlphaTouchListener());
        // The clip area is square, with the screen width used for both sides in the layout params
        // and in the view's own constructor.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(Utils.getScreenW(), Utils.getScreenW());
        opusClip = new OpusClipView(context,Utils.getScreenW(), Utils.getScreenW());
        opusClip.setId(R.id.opusimageclippage_opusclip_id);
        opusClip.setOnTouchListener(mOnTouchListener);
        params2.topMargin = Utils.getRealPixel(96);
        addView(opusClip, params2);
        llayout = new LinearLayout(context);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(WC, WC);
        // This BELOW rule depends on the id given to opusClip a few lines earlier.
        params3.addRule(RelativeLayout.BELOW,opusClip.getId());
        params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params3.topMargin = Utils.getRealPixel(40);
        llayout.setOrientation(LinearLayout.VERTICAL);
        llayout.setLayoutParams(params3);
        addView(llayout);
        mGroup = new RadioGroup(context);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(WC, WC);
        mGroup.setOrientation(LinearLayout.HORIZONTAL);
        mGroup.setLayoutParams(params4);
        llayout.addView(mGroup);
        ivModelBig = new RadioButton(context);
        ivModelBig.setId(R.id.opusimageclippage_modefit_id);
        RadioGroup.LayoutParams params5 = new RadioGroup.LayoutParams(WC, WC);
        ivModelBig.setButtonDrawable(android.R.color.transparent);
        // Checked before the group's listener exists, so this initial selection does not call
        // setMode.
        ivModelBig.setChecked(true);
        ivModelBig.setBackgroundResource(R.drawable.opus_clip_model_reduce_selector);
        params5.rightMargin =  Utils.getRealPixel(60);
        mGroup.addView(ivModelBig, params5);
        ivModelReduce = new RadioButton(context);
        ivModelReduce.setId(R.id.opusimageclippage_modeclip_id);
        RadioGroup.LayoutParams params6 = new RadioGroup.LayoutParams(WC, WC);
        ivModelReduce.setButtonDrawable(android.R.color.transparent);
        ivModelReduce.setBackgroundResource(R.drawable.opus_clip_model_big_selector);
        mGroup.addView(ivModelReduce, params6);
        mCheckBox = (CheckBox) inflater.inflate(R.layout.imageclip_checkbox, null);
        Drawable[] drawables = mCheckBox.getCompoundDrawables();
        // The checkbox's compound drawables are tinted with the app skin colour only when a skin
        // colour is set (non-zero); null drawable slots are skipped.
        if (Utils.GetSkinColor() != 0){
            for (int i = 0;i < drawables.length;i++){
                if (drawables[i] != null){
                    drawables[i].setColorFilter(Community.s_APP_SKIN_COLOR, PorterDuff.Mode.SRC_IN);
                }
            }
        }
        LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(WC, WC);
        params7.topMargin = Utils.getRealPixel(24);
        // The checkbox stays hidden until showCheckBox posts message 2.
        mCheckBox.setVisibility(GONE);
        llayout.addView(mCheckBox, params7);
        ivCancel = new ImageView(context);
        ivCancel.setVisibility(GONE);
        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(WC, WC);
        params8.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params8.leftMargin = Utils.getRealPixel(40);
        params8.bottomMargin = Utils.getRealPixel(40);
        // 0xffffff has a zero alpha byte, so this background is fully transparent.
        ivCancel.setBackgroundColor(0xffffff);
        ivCancel.setImageResource(R.drawable.opus_clip_cancel_btn_selector);
        addView(ivCancel, params8);
        ivSure = new ImageView(context);
        ivSure.setVisibility(GONE);
        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(WC, WC);
        params9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params9.rightMargin = Utils.getRealPixel(40);
        params9.bottomMargin = Utils.getRealPixel(40);
        ivSure.setBackgroundColor(0xffffff);
        ivSure.setImageResource(R.drawable.opus_clip_sure_btn_selector);
        addView(ivSure, params9);

        changeSkin();
    }

    /**
     * Applies the skin image to the done button and the back icon. The title bar background and
     * back icon are recoloured only when the title background skin has changed.
     */
    private void changeSkin(){
        CommunityLayout.mSManager.setDrawable(btnNext.getImageView(),R.drawable.publish_continue_btn);
        Utils.AddSkin(getContext(),btnBack);
        if (Utils.isTitleBgSkinChanged()){
            titlebar.setBackgroundColor(Utils.GetTitleBgSkinColor());
            Utils.AddTitleProSkin(getContext(),btnBack);
        }
    }
    private void initListener(Context context) {
        btnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFinish)
                    return;
                isFinish = true;

                // Width and height are read from the cropped bitmap before it is saved. The
                // listener then gets the temp file path with those sizes, and the page closes
                // itself. The listener must already be set by setOnClipCompleteListener.
                Bitmap bmp = opusClip.getProfileBmp(2048);
                if (bmp != null) {
                    int width = bmp.getWidth();
                    int height = bmp.getHeight();
                    String filePath = Utils.saveTempImage(bmp);
                    listener.onClipComplete(filePath, width, height);
                    CommunityLayout.main.closePopupPage(OpusImageClipPage.this);
                } else {
                    isFinish = false;
                }
            }
        });

        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setBottom();
            }
        });

        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The current checked id is read from the group: the fit button selects mode 1 and
                // the clip button selects mode 0.
                int checkId = radioGroup.getCheckedRadioButtonId();
                if(checkId==R.id.opusimageclippage_modefit_id){
                    opusClip.setMode(1);
                }else if(checkId==R.id.opusimageclippage_modeclip_id){
                    opusClip.setMode(0);
                }
            }
        });

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The qualified field name is needed because the parameter shadows the field.
                OpusImageClipPage.this.isChecked = isChecked;
            }
        });
    }

    /**
     * The popup has a single ensure button, which first dismisses the popup. In share mode it then
     * shows a dialog whose ensure button calls exit on the main layout and whose cancel button
     * only dismisses that dialog; otherwise it closes this page. Any exception thrown here is
     * printed and swallowed.
     */
    private void setBottom(){
        final BottomPopuWindow window = new BottomPopuWindow(getContext());
        window.setTitle(mTips);
        window.addCustomBtn(getContext().getString(R.string.ensure), false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                try {
                    if (isThreeShare) {
                        final CustomGenericDialog dialog = new CustomGenericDialog(getContext());
                        dialog.setText("", 16, 17, "确定要退出分享吗？", 18, 17);
                        dialog.setPositiveButton(getContext().getString(R.string.ensure),
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CommunityLayout.main.exit();
                                    }
                                });
                        dialog.setCancelButton(getContext().getString(R.string.cancel),
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    } else {
                        CommunityLayout.main.closePopupPage(OpusImageClipPage.this);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        window.show(this);
    }

    @Override
    public boolean onBack() {
        setBottom();
        return true;
    }

    /**
     * Returns 1 when the checkbox was last checked, otherwise 0.
     */
    public int isPulish() {
        return isChecked==true ? 1 : 0;
    }

    public void hideModeIcon() {
        handler.sendEmptyMessage(1);
    }

    public void showCheckBox(){
        handler.sendEmptyMessage(2);
    }
    public interface OnClipCompleteListener{
        public void onClipComplete(String filePath, int w, int h);
    }

    public void setOnClipCompleteListener(OnClipCompleteListener l)
    {
        listener = l;
    }
    private OnTouchListener mOnTouchListener=new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Asks the parent not to intercept the gesture so the clip view receives the drags;
            // returning false still lets the clip view handle the event itself.
            getParent().requestDisallowInterceptTouchEvent(true);  //true为不中断
            return false;
        }
    };
    @Override
    public void onClose() {
        // Clip view memory is released before the base close logic runs.
        if(opusClip != null){
            opusClip.releaseMem();
        }
        super.onClose();
    }
}
