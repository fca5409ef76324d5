/*
 * A guided step-by-step panel that walks through a short list of beauty adjustments, one slider
 * value per adjustment. InitData picks the list and resets to its first step. The left and right
 * guide buttons move guideIndex and mTailorMadeType together, and updateRes then refreshes the tip
 * text, the icon, its label and the slider from the stored value for that type. Slider moves write
 * into that stored value, show a numbered bubble over the thumb and report every value to the
 * ClickListener. Cancel on the first step and OK on the last step only forward the click to the
 * listener.
 */
package cn.garmevio.camera2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.acne.view.CirclePanel;
import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.makeup.MySeekBar;
import cn.garmevio.tianutils.ShareData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import my.zaldeZo.R;

/**
 * 智能瘦脸页面
 */

public class TailorMadeView extends FrameLayout {
    private Context mContext;

    /**
     * Mirrors whether the view is VISIBLE; the setVisibility override below keeps it in step with
     * every visibility change.
     */
    private boolean isShow = false;

    /**
     * Used both as the slider maximum and as the divisor when placing the bubble, so the two
     * always agree on the range.
     */
    private int mSeekBarMax = 100;
    /**
     * One stored value for each adjustment type, each starting at 0; they are filled by ResetData
     * and by slider moves, and only the one for mTailorMadeType is shown at a time.
     */
    private int mBeautifySizeProgress = 0;//美颜
    private int mShoulianSizeProgress = 0;//瘦脸
    private int mDayanSizeProgress = 0;//大眼
    private int mLiangyanSizeProgress = 0;//亮眼
    private int mQuyandaiSizeProgress = 0;//祛眼袋


    /* 控件 */
    private LinearLayout mTipLayout;
    /**
     * Horizontal row of text, icon and text under the first tip line; updateRes makes it visible
     * only for the DAYAN step.
     */
    private LinearLayout mTipIconLayout;
    private TextView mTitle1;//标题
    private TextView mTitle2L;//提示文字
    private TextView mTitle3;//标题
    private ImageView mTitle2Icon;//提示图标

    private TextView mTitle2R;//提示文字


    /**
     * Shares the left slot of the top bar with mLeftBtn; the step methods show exactly one of the
     * two.
     */
    private ImageView mCancelBtn;//取消
    private GuideButton mLeftBtn;
    /**
     * Shares the right slot with mRightBtn and is shown only on the last step.
     */
    private ImageView mOkBtn;//确定
    private GuideButton mRightBtn;
    private ImageView mIcon;//图标
    private TextView mIconTitle;//图标文字
    private MySeekBar mSeekBar;//调节进度条
    /**
     * Bubble that shows the current slider number above the thumb while the user drags.
     */
    private CirclePanel mCirclePanel;
    /* 控件 */

    /* 数据 */
    private ClickListener listener;
    /**
     * Radius and fixed vertical position of the bubble, computed once in initData.
     */
    private int mCirclePanelRadius;
    private int mCirclePanelMarginTop;
    /**
     * Steps of the current guide, rebuilt by InitData: three entries for page 0, two for page 1;
     * guideIndex indexes into it.
     */
    private TailorItem[] iconItem;
    /**
     * Set only by InitData, to the first entry; stepping does not update it, because updateRes
     * maps mTailorMadeType to its own icon and label.
     */
    private TailorItem mCurrentIconItem;
    /**
     * Always moves in step with mTailorMadeType, so index 0 of page 0 is MOPI and index 0 of page
     * 1 is LIANGYAN.
     */
    private int guideIndex = 0;//当前引导index
    /**
     * Picks which list InitData builds and how many values the listener receives: three for 0, two
     * for 1.
     */
    private int openFromPage = 0;
    /**
     * Adjustment currently being edited; it chooses which stored value slider moves write into and
     * which resources updateRes shows.
     */
    private int mTailorMadeType = 0;

    /*
     * openFromPage 0：美颜 瘦脸 大眼
     * openFromPage 1：亮眼 祛眼袋
     * */
    @Deprecated
    @Retention(RetentionPolicy.SOURCE)
    public @interface TailorMadeType {
        /**
         * Interface-style constants are implicitly static final compile-time constants, which is
         * what lets the switch statements use them as case labels; forward stepping runs MOPI,
         * SHOULIAN, DAYAN on page 0 and LIANGYAN, QUYANDAI on page 1.
         */
        int MOPI = 0;
        int SHOULIAN = 1;
        int DAYAN = 2;
        int LIANGYAN = 3;
        int QUYANDAI = 4;
    }

    /* 数据 */


    public TailorMadeView(Context context) {
        super(context);
        this.mContext = context;

        // The listener fields are instance initializers, which run before this constructor body,
        // so initUI can attach them safely.
        initData();
        initUI();
    }

    /**
     * Bubble geometry, consumed later by showCircle.
     */
    private void initData() {
        mCirclePanelMarginTop = ShareData.PxToDpi_xhdpi(64);
        mCirclePanelRadius = ShareData.PxToDpi_xhdpi(55);
    }

    /**
     * Builds the whole view tree once; the view starts GONE and is shown through show().
     */
    private void initUI() {
        setVisibility(GONE);

        setBackgroundColor(Color.TRANSPARENT);
        // As a clickable view it consumes touches that land on it, including the transparent area
        // around the panel, so they do not reach views underneath.
        setClickable(true);

        FrameLayout mContainer = new FrameLayout(mContext);
        mContainer.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.tailor_made_bg)));
        mContainer.setPadding(
                ShareData.PxToDpi_xhdpi(16),
                ShareData.PxToDpi_xhdpi(16),
                ShareData.PxToDpi_xhdpi(16),
                ShareData.PxToDpi_xhdpi(16)
        );

        // Fixed-height card centred vertically, with the top bar, a divider and the slider row
        // stacked inside it.
        LayoutParams fp = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(375));
        fp.gravity = Gravity.CENTER;
        addView(mContainer, fp);

        FrameLayout mBottomBarFr = new FrameLayout(mContext);
        mBottomBarFr.setPadding(ShareData.PxToDpi_xhdpi(15), 0, ShareData.PxToDpi_xhdpi(15), 0);

        // Top bar: cancel or back on the left, tip text in the centre, next or OK on the right.
        LayoutParams fp1 = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(120));
        fp1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        fp1.topMargin = ShareData.PxToDpi_xhdpi(5);
        mContainer.addView(mBottomBarFr, fp1);

        mCancelBtn = new ImageView(mContext);
        mCancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mCancelBtn.setImageResource(R.drawable.beautify_cancel);
        mCancelBtn.setOnClickListener(mOnClickListener);

        LayoutParams fp2 = new LayoutParams(ShareData.PxToDpi_xhdpi(68), ShareData.PxToDpi_xhdpi(68));
        fp2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        mBottomBarFr.addView(mCancelBtn, fp2);

        //guide tip
        mLeftBtn = new GuideButton(mContext);
        mLeftBtn.InitData(R.drawable.tailor_made_arrow_left, true, mContext.getString(R.string.camerapage_camera_intelligent_btn_preview));
        mLeftBtn.setOnClickListener(mOnClickListener);
        // Hidden on the first step, where cancel occupies the left slot instead.
        mLeftBtn.setVisibility(View.GONE);


        LayoutParams fp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, ShareData.PxToDpi_xhdpi(68));
        fp3.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        fp3.leftMargin = ShareData.PxToDpi_xhdpi(14);
        mBottomBarFr.addView(mLeftBtn, fp3);


        //标题
        FrameLayout titleFr = new FrameLayout(mContext);
        LayoutParams fp4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        fp4.gravity = Gravity.CENTER;
        titleFr.setLayoutParams(fp4);

        mBottomBarFr.addView(titleFr);

        // Vertical stack of the tip lines: mTitle1, then the text-icon-text row, then mTitle3.
        mTipLayout = new LinearLayout(mContext);
        mTipLayout.setOrientation(LinearLayout.VERTICAL);

        LayoutParams fp5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fp5.gravity = Gravity.CENTER;
        mTipLayout.setLayoutParams(fp5);

        titleFr.addView(mTipLayout);


        mTitle1 = new TextView(mContext);
        mTitle1.setGravity(Gravity.CENTER);
        mTitle1.setTextColor(Color.BLACK);
        mTitle1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);


        mTitle1.setText(R.string.camerapage_camera_intelligent_tips_beauty);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        mTitle1.setLayoutParams(lp);

        mTipLayout.addView(mTitle1);

        // Starts hidden because the first step of either list is not DAYAN.
        mTipIconLayout = new LinearLayout(mContext);
        mTipIconLayout.setVisibility(GONE);
        mTipIconLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER;
        mTipIconLayout.setLayoutParams(lp1);

        mTipLayout.addView(mTipIconLayout);
        mTitle2L = new TextView(mContext);
        mTitle2L.setGravity(Gravity.CENTER);
        mTitle2L.setTextColor(Color.BLACK);
        mTitle2L.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER;
        mTitle2L.setLayoutParams(lp2);

        mTipIconLayout.addView(mTitle2L);

        mTitle2Icon = new ImageView(mContext);
        mTitle2Icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp3.gravity = Gravity.CENTER;
        lp3.leftMargin = ShareData.PxToDpi_xhdpi(4);
        lp3.rightMargin = lp3.leftMargin;
        mTitle2Icon.setLayoutParams(lp3);

        mTipIconLayout.addView(mTitle2Icon);

        // The tip icon bitmap is decoded once and passed through ImageUtils.AddSkin before being
        // shown between the two DAYAN tip texts.
        Bitmap cur = BitmapFactory.decodeResource(getResources(), R.drawable.tailor_made_title_tips);
        cur = ImageUtils.AddSkin(mContext, cur);
        mTitle2Icon.setImageBitmap(cur);


        mTitle2R = new TextView(mContext);
        mTitle2R.setGravity(Gravity.CENTER);
        mTitle2R.setTextColor(Color.BLACK);
        mTitle2R.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp4.gravity = Gravity.CENTER;
        mTitle2R.setLayoutParams(lp4);

        mTipIconLayout.addView(mTitle2R);


        // Third tip line, shown only for the DAYAN step.
        mTitle3 = new TextView(mContext);
        mTitle3.setVisibility(GONE);
        mTitle3.setGravity(Gravity.CENTER);
        mTitle3.setTextColor(Color.BLACK);
        mTitle3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp5.gravity = Gravity.CENTER;
        mTitle3.setLayoutParams(lp5);

        mTipLayout.addView(mTitle3);

        //确定
        mOkBtn = new ImageView(mContext);
        mOkBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mOkBtn.setImageResource(R.drawable.beautify_ok);
        mOkBtn.setOnClickListener(mOnClickListener);
        // OK only appears on the last step; the right guide button holds that slot until then.
        mOkBtn.setVisibility(View.GONE);
        ImageUtils.AddSkin(mContext, mOkBtn);
        LayoutParams fp6 = new LayoutParams(ShareData.PxToDpi_xhdpi(68), ShareData.PxToDpi_xhdpi(68));
        fp6.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        mBottomBarFr.addView(mOkBtn, fp6);


        //guide tip
        mRightBtn = new GuideButton(mContext);
        mRightBtn.InitData(R.drawable.tailor_made_arrow_right, false, mContext.getString(R.string.camerapage_camera_intelligent_btn_next));
        mRightBtn.setOnClickListener(mOnClickListener);

        LayoutParams fp7 = new LayoutParams(LayoutParams.WRAP_CONTENT, ShareData.PxToDpi_xhdpi(68));
        fp7.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        fp7.rightMargin = ShareData.PxToDpi_xhdpi(14);
        mBottomBarFr.addView(mRightBtn, fp7);


        // Thin divider between the top bar and the slider row.
        View line = new View(mContext);
        line.setBackgroundColor(-986896);

        LayoutParams fp8 = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(1));
        fp8.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        fp8.topMargin = ShareData.PxToDpi_xhdpi(123);
        line.setLayoutParams(fp8);
        mContainer.addView(line);


        // Bottom row: an icon with its label on the left and the slider beside it.
        LinearLayout mBottomLayoutFr = new LinearLayout(mContext);
        mBottomLayoutFr.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams fp9 = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(223));
        fp9.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mContainer.addView(mBottomLayoutFr, fp9);

        LinearLayout mIconLayoutFr = new LinearLayout(mContext);
        mIconLayoutFr.setOrientation(LinearLayout.VERTICAL);
        mIconLayoutFr.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp6.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        lp6.leftMargin = ShareData.PxToDpi_xhdpi(40);
        lp6.rightMargin = ShareData.PxToDpi_xhdpi(44);
        mBottomLayoutFr.addView(mIconLayoutFr, lp6);

        //图标
        mIcon = new ImageView(mContext);
        mIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mIcon.setImageResource(R.drawable.beautify4page_meiyan_btn_out);
        ImageUtils.AddSkin(mContext, mIcon);

        LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp7.gravity = Gravity.CENTER;
        mIconLayoutFr.addView(mIcon, lp7);

        //图标文字
        mIconTitle = new TextView(mContext);
        mIconTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mIconTitle.setTextColor(ImageUtils.GetSkinColor());
        mIconTitle.setText(mContext.getString(R.string.tailor_made_beautify));

        LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp8.gravity = Gravity.CENTER;
        lp8.topMargin = ShareData.PxToDpi_xhdpi(6);
        mIconLayoutFr.addView(mIconTitle, lp8);


        // Max is mSeekBarMax (100), so every stored value is read on a 0 to 100 scale.
        mSeekBar = new MySeekBar(mContext);
        mSeekBar.setBackgroundColor(0xffe5e5e5);
        mSeekBar.setMax(mSeekBarMax);
        mSeekBar.setCicleRadio(ShareData.PxToDpi_xhdpi(25));
        mSeekBar.setProgress(mBeautifySizeProgress);
        mSeekBar.setOnProgressChangeListener(mOnSeekBarListener);

        LinearLayout.LayoutParams lp9 = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(486), ShareData.PxToDpi_xhdpi(150));
        lp9.gravity = Gravity.CENTER_VERTICAL;
        mSeekBar.setLayoutParams(lp9);
        mBottomLayoutFr.addView(mSeekBar);


        // Added last, so FrameLayout draws the bubble above every other child of the card.
        mCirclePanel = new CirclePanel(mContext);
        LayoutParams fp10 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fp10.topMargin = ShareData.PxToDpi_xhdpi(40);
        mContainer.addView(mCirclePanel, fp10);
    }

    /**
     * Loads all five stored values at once without clamping; the slider only changes when isUpdate
     * is true, through updateRes for the current type, otherwise the new values show the next time
     * a step is entered.
     */
    public void ResetData(int mo, int shou, int da, int liang, int quyan, boolean isUpdate) {
        this.mBeautifySizeProgress = mo;
        this.mShoulianSizeProgress = shou;
        this.mDayanSizeProgress = da;

        this.mLiangyanSizeProgress = liang;
        this.mQuyandaiSizeProgress = quyan;

        if (isUpdate) {
            updateRes();
        }
    }

    //openFromPage 0：美颜 瘦脸 大眼；1：亮眼 祛眼袋
    public void InitData(int openFromPage) {
        // Resets the guide to step 0 for a page, 0 or 1; any other value builds no list and leaves
        // iconItem, mCurrentIconItem and mTailorMadeType as an earlier call left them. Only the
        // icon, its label and the buttons are reset here: the tip text and slider position change
        // only when updateRes runs, for example through ResetData with isUpdate true.
        this.openFromPage = openFromPage;
        this.guideIndex = 0;
        // Page 1 has two steps, so step 0 is also the next-to-last step and a single right press
        // reaches OK.
        if (this.openFromPage == 1) {
            this.mTailorMadeType = TailorMadeType.LIANGYAN;

            iconItem = new TailorItem[2];
            TailorItem item = new TailorItem();
            item.title = mContext.getString(R.string.tailor_made_liangyan);
            item.resId = R.drawable.beautify4page_liangyan_btn_out;
            iconItem[0] = item;
            mCurrentIconItem = iconItem[0];

            TailorItem item1 = new TailorItem();
            item1.title = mContext.getString(R.string.tailor_made_quyandai);
            item1.resId = R.drawable.beautify4page_quyandai_btn_out;
            iconItem[1] = item1;

        } else if (this.openFromPage == 0) {
            // Page 0 has three steps, so the right button first passes through a middle step
            // showing back and next.
            this.mTailorMadeType = TailorMadeType.MOPI;

            iconItem = new TailorItem[3];
            TailorItem item = new TailorItem();
            item.title = mContext.getString(R.string.tailor_made_beautify);
            item.resId = R.drawable.beautify4page_meiyan_btn_out;
            iconItem[0] = item;
            mCurrentIconItem = iconItem[0];

            TailorItem item1 = new TailorItem();
            item1.title = mContext.getString(R.string.tailor_made_shoulian);
            item1.resId = R.drawable.tailor_made_shoulian;
            iconItem[1] = item1;

            TailorItem item2 = new TailorItem();
            item2.title = mContext.getString(R.string.tailor_made_dayan);
            item2.resId = R.drawable.beautify4page_dayan_btn_out;
            iconItem[2] = item2;
        }

        // Resets the back arrow text and the four bottom buttons to the first step's layout.
        mLeftBtn.txtTitle.setText(mContext.getString(R.string.camerapage_camera_intelligent_btn_preview));
        mOkBtn.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.VISIBLE);
        mLeftBtn.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.VISIBLE);

        // Shows the first step's icon and label directly from its TailorItem rather than through
        // updateRes.
        mIconTitle.setText(mCurrentIconItem.title);
        mIcon.setImageResource(mCurrentIconItem.resId);

        // The first step always has a next step, because both lists hold at least two items. This
        // only sets the text; the right button is made visible above.
        int nextRight = guideIndex + 1;
        if (nextRight > 0 && nextRight < iconItem.length) {
            mRightBtn.txtTitle.setText(mContext.getString(R.string.camerapage_camera_intelligent_btn_next));
        } else {
            mRightBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Keeps isShow correct even when visibility is set directly, for example the GONE set in
        // initUI.
        super.setVisibility(visibility);

        this.isShow = visibility == VISIBLE;
    }

    /**
     * Changes visibility only when the requested state differs from isShow, so repeated calls with
     * the same value do nothing.
     */
    public void show(boolean show) {
        if (isShow != show) {
            isShow = show;

            setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Inner class, so it can reach the outer view's context for ImageUtils.AddSkin.
     */
    class GuideButton extends LinearLayout {
        public Context mCx;
        public ImageView imgArrow;
        public TextView txtTitle;

        public GuideButton(Context context) {
            super(context);
            mCx = context;
        }

        /**
         * Must run before txtTitle or imgArrow is read; initUI calls it right after constructing
         * each button. showLeft puts the arrow before the text for the back button and after it
         * for the next button.
         */
        private void InitData(@DrawableRes int imgRes, boolean showLeft, @NonNull String title) {
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER);

            imgArrow = new ImageView(mCx);
            imgArrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imgArrow.setImageResource(imgRes);
            ImageUtils.AddSkin(TailorMadeView.this.mContext, imgArrow);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            imgArrow.setLayoutParams(lp);


            txtTitle = new TextView(mCx);
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            txtTitle.setTextColor(ImageUtils.GetSkinColor(0xffe75988));
            txtTitle.setText(title);

            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp1.gravity = Gravity.CENTER_VERTICAL;
            lp1.setMargins(ShareData.PxToDpi_xhdpi(8), 0, ShareData.PxToDpi_xhdpi(8), 0);
            txtTitle.setLayoutParams(lp1);
            if (showLeft) {
                addView(imgArrow);
                addView(txtTitle);
            } else {
                addView(txtTitle);
                addView(imgArrow);
            }
        }
    }


    /**
     * One guide step: a label and an icon resource, used only by InitData.
     */
    public class TailorItem {
        public String title;
        public int resId;
    }

    /**
     * Cancel and OK only forward to the listener, and do nothing when none is set; the guide
     * buttons change the step locally and never notify.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mCancelBtn) {
                if (listener != null) {
                    listener.onClickCancel();
                }
            } else if (v == mOkBtn) {
                if (listener != null) {
                    listener.onClickOk();
                }
            } else if (v == mLeftBtn) {
                setLeftBtnState();
            } else if (v == mRightBtn) {
                setRightBtnState();
            }
        }
    };

    /**
     * Drag events and the stop event both store the new value for the current type and report it;
     * only drag events move the bubble, and the stop event hides it.
     */
    private MySeekBar.SeekBarListener mOnSeekBarListener = new MySeekBar.SeekBarListener() {
        @Override
        public void onProgressChanged(MySeekBar seekBar, int progress) {

            // Writes into the stored value for the current type, so switching steps later restores
            // this value through updateRes.
            if (mTailorMadeType == TailorMadeType.MOPI) {
                mBeautifySizeProgress = progress;
            } else if (mTailorMadeType == TailorMadeType.SHOULIAN) {
                mShoulianSizeProgress = progress;
            } else if (mTailorMadeType == TailorMadeType.DAYAN) {
                mDayanSizeProgress = progress;
            } else if (mTailorMadeType == TailorMadeType.LIANGYAN) {
                mLiangyanSizeProgress = progress;
            } else if (mTailorMadeType == TailorMadeType.QUYANDAI) {
                mQuyandaiSizeProgress = progress;
            }

            showCircle(seekBar, progress);

            // While dragging, only page 0 reports, sending the type followed by the three values
            // in MOPI, SHOULIAN, DAYAN order; page 1 reports only when the touch ends.
            if (listener != null) {
                if (openFromPage == 0) {
                    listener.onSeekProgressChanged(mTailorMadeType, mBeautifySizeProgress, mShoulianSizeProgress, mDayanSizeProgress);
                } else if (openFromPage == 1) {
                }
            }
        }

        @Override
        public void onStartTrackingTouch(MySeekBar seekBar) {
            // Shows the bubble as soon as a touch begins, before any value change arrives.
            showCircle(seekBar, seekBar.getProgress());
        }

        @Override
        public void onStopTrackingTouch(MySeekBar seekBar) {
            // Hides the bubble first, then stores and reports the final value once more.
            if (mCirclePanel != null) {
                mCirclePanel.hide();
            }

            int progress = seekBar.getProgress();
            if (mTailorMadeType == TailorMadeType.MOPI) {
                mBeautifySizeProgress = progress;
            } else if (mTailorMadeType == TailorMadeType.SHOULIAN) {
                mShoulianSizeProgress = progress;
            } else if (mTailorMadeType == TailorMadeType.DAYAN) {
                mDayanSizeProgress = progress;
            } else if (mTailorMadeType == TailorMadeType.LIANGYAN) {
                mLiangyanSizeProgress = progress;
            } else if (mTailorMadeType == TailorMadeType.QUYANDAI) {
                mQuyandaiSizeProgress = progress;
            }

            // Listener arity follows the page: page 0 sends type, MOPI, SHOULIAN, DAYAN values;
            // page 1 sends type, LIANGYAN, QUYANDAI values.
            if (listener != null) {
                if (openFromPage == 0) {
                    listener.onSeekProgressChanged(mTailorMadeType, mBeautifySizeProgress, mShoulianSizeProgress, mDayanSizeProgress);
                } else if (openFromPage == 1) {
                    listener.onSeekProgressChanged(mTailorMadeType, mLiangyanSizeProgress, mQuyandaiSizeProgress);
                }
            }
        }


        // Places the bubble horizontally at a proportion of the track set by progress, with a
        // fixed vertical position.
        private void showCircle(MySeekBar seekBar, int progress) {
            // The product is cast to float before the division, so fractions survive: with
            // getMaxDistans() 300 and progress 33, 9900 divided by 100 gives an offset of 99.0,
            // added to the fixed inset and the slider's left edge.
            float circleX = ShareData.PxToDpi_xhdpi(24) + seekBar.getLeft() + (float) (seekBar.getMaxDistans() * progress) / mSeekBarMax;
            float circleY = mCirclePanelMarginTop;

            mCirclePanel.setCircle(circleX, circleY, mCirclePanelRadius);
            mCirclePanel.setText(String.valueOf(progress));
            mCirclePanel.show();
        }
    };

    /**
     * Goes back one step; on step 0 it does nothing, and the back button is hidden there anyway.
     */
    private void setLeftBtnState() {
        if (guideIndex == 0) {
        } else {
            int newIndex = guideIndex - 1;
            // Landing on a middle step, one that is neither first nor last, shows back and next
            // and hides cancel and OK; with three steps that is index 1.
            if (newIndex > 0 && newIndex < iconItem.length - 1) {
                mCancelBtn.setVisibility(View.GONE);
                mOkBtn.setVisibility(View.GONE);
                mLeftBtn.setVisibility(View.VISIBLE);
                mRightBtn.setVisibility(View.VISIBLE);

                mLeftBtn.txtTitle.setText(mContext.getString(R.string.camerapage_camera_intelligent_btn_preview));
                mRightBtn.txtTitle.setText(mContext.getString(R.string.camerapage_camera_intelligent_btn_next));
            }

            // Landing on step 0 restores the starting layout: cancel and next visible, back and OK
            // hidden.
            if (newIndex == 0) {
                mOkBtn.setVisibility(View.GONE);
                mCancelBtn.setVisibility(View.VISIBLE);
                mLeftBtn.setVisibility(View.GONE);
                mRightBtn.setVisibility(View.VISIBLE);

                mRightBtn.txtTitle.setText(mContext.getString(R.string.camerapage_camera_intelligent_btn_next));
            }

            guideIndex = newIndex;

            // Moves the type back one place in step with guideIndex, then reloads the tip, icon,
            // label and slider for it; LIANGYAN is step 0 of its page, so the guard above stops it
            // from reaching here.
            switch (mTailorMadeType) {
                case TailorMadeType.QUYANDAI:
                    mTailorMadeType = TailorMadeType.LIANGYAN;
                    updateRes();
                    break;
                case TailorMadeType.DAYAN:
                    mTailorMadeType = TailorMadeType.SHOULIAN;
                    updateRes();
                    break;
                case TailorMadeType.SHOULIAN:
                    mTailorMadeType = TailorMadeType.MOPI;
                    updateRes();
                    break;
            }
        }
    }

    /**
     * Goes forward one step; on the last index it does nothing, and the next button is hidden
     * there.
     */
    private void setRightBtnState() {
        if (guideIndex == iconItem.length - 1) {
        } else {
            int newIndex = guideIndex + 1;
            // On page 0, going from index 0 to 1 passes this check (1 is below 2); on page 1 the
            // new index 1 equals the last index, so only the next check applies.
            if (newIndex > 0 && newIndex < iconItem.length - 1) {
                mCancelBtn.setVisibility(View.GONE);
                mOkBtn.setVisibility(View.GONE);
                mLeftBtn.setVisibility(View.VISIBLE);
                mRightBtn.setVisibility(View.VISIBLE);

                mLeftBtn.txtTitle.setText(mContext.getString(R.string.camerapage_camera_intelligent_btn_preview));
                mRightBtn.txtTitle.setText(mContext.getString(R.string.camerapage_camera_intelligent_btn_next));
            }

            // Reaching the last step swaps next for OK and keeps back visible, giving the layout
            // OK on the right and back on the left.
            if (newIndex == iconItem.length - 1) {
                mOkBtn.setVisibility(View.VISIBLE);
                mCancelBtn.setVisibility(View.GONE);
                mLeftBtn.setVisibility(View.VISIBLE);
                mRightBtn.setVisibility(View.GONE);

                mLeftBtn.txtTitle.setText(mContext.getString(R.string.camerapage_camera_intelligent_btn_preview));
            }

            guideIndex = newIndex;

            // Moves the type forward in step with guideIndex and reloads the resources for it.
            switch (mTailorMadeType) {
                case TailorMadeType.MOPI:
                    mTailorMadeType = TailorMadeType.SHOULIAN;
                    updateRes();
                    break;
                case TailorMadeType.SHOULIAN:
                    mTailorMadeType = TailorMadeType.DAYAN;
                    updateRes();
                    break;
                // From LIANGYAN the next step is QUYANDAI; on page 0, DAYAN sits at the last
                // index, where the guard above returns before this switch.
                case TailorMadeType.LIANGYAN:
                case TailorMadeType.DAYAN:
                    mTailorMadeType = TailorMadeType.QUYANDAI;
                    updateRes();
                    break;
            }
        }
    }

    /**
     * Redraws the step for mTailorMadeType: the tip text, the extra DAYAN rows, the icon, its
     * label and the slider position from the stored value.
     */
    private void updateRes() {
        // Every tip string starts as the default text, so a case that sets no title, such as
        // LIANGYAN, shows the default line.
        String title = mContext.getString(R.string.camerapage_camera_intelligent_tips_default);
        String title2 = title;
        String title3 = title2;
        String titleBottom = title;

        int progress = 0;
        int icon = 0;

        String bottomTitle = "";
        switch (mTailorMadeType) {
            case TailorMadeType.MOPI:
                title = mContext.getString(R.string.camerapage_camera_intelligent_tips_beauty);

                progress = mBeautifySizeProgress;
                icon = R.drawable.beautify4page_meiyan_btn_out;
                bottomTitle = mContext.getString(R.string.tailor_made_beautify);

                // MOPI and SHOULIAN show a single tip line, so the DAYAN-only rows are hidden
                // again when stepping back from DAYAN.
                mTipIconLayout.setVisibility(GONE);
                mTitle3.setVisibility(GONE);
                break;
            case TailorMadeType.SHOULIAN:
                title = mContext.getString(R.string.camerapage_camera_intelligent_tips_shoulian);

                progress = mShoulianSizeProgress;
                icon = R.drawable.tailor_made_shoulian;
                bottomTitle = mContext.getString(R.string.tailor_made_shoulian);

                mTipIconLayout.setVisibility(GONE);
                mTitle3.setVisibility(GONE);
                break;
            case TailorMadeType.DAYAN:
                title = mContext.getString(R.string.camerapage_camera_intelligent_tips_dayan_1);
                title2 = mContext.getString(R.string.camerapage_camera_intelligent_tips_dayan_2);
                title3 = mContext.getString(R.string.camerapage_camera_intelligent_tips_dayan_3);
                titleBottom = mContext.getString(R.string.camerapage_camera_intelligent_tips_dayan_4);

                // DAYAN fills all three tip areas: the first line, the text-icon-text row and the
                // bottom line.
                mTipIconLayout.setVisibility(VISIBLE);
                mTitle2L.setText(title2);
                mTitle2R.setText(title3);

                mTitle3.setText(titleBottom);
                mTitle3.setVisibility(VISIBLE);

                progress = mDayanSizeProgress;
                icon = R.drawable.beautify4page_dayan_btn_out;
                bottomTitle = mContext.getString(R.string.tailor_made_dayan);
                break;
            // LIANGYAN and QUYANDAI leave the visibility of the extra tip rows as it already is.
            case TailorMadeType.LIANGYAN:
                progress = mLiangyanSizeProgress;
                icon = R.drawable.beautify4page_liangyan_btn_out;
                bottomTitle = mContext.getString(R.string.tailor_made_liangyan);
                break;
            case TailorMadeType.QUYANDAI:
                progress = mQuyandaiSizeProgress;
                icon = R.drawable.beautify4page_quyandai_btn_out;
                bottomTitle = mContext.getString(R.string.tailor_made_quyandai);

                title = mContext.getString(R.string.camerapage_camera_intelligent_tips3);
                break;
        }

        // Applied after the switch so all four widgets always change together for the chosen type.
        mTitle1.setText(title);
        mIcon.setImageResource(icon);
        mIconTitle.setText(bottomTitle);
        mSeekBar.setProgress(progress);
    }

    /**
     * Callbacks for the owner: cancel, OK, and the slider values.
     */
    public interface ClickListener {
        void onClickCancel();

        void onClickOk();

        /**
         * Receives the current type, then the stored values of the current page in guide order,
         * three for page 0 and two for page 1.
         */
        void onSeekProgressChanged(int tailorMadeType, int... progress);
    }

    /**
     * Replaces any earlier listener; with none set, clicks and slider changes still update this
     * view but are not reported.
     */
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }
}
