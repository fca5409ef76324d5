/*
 * Runs a lip-colour page. It decodes a saved photo and shows it in a BeautifyView, then runs
 * colour conversion and face detection on a background thread and applies the first lip style once
 * that work finishes. If no face is found, a dialog leads the user into a manual panel for placing
 * the lip points, and confirming that panel applies the style. Choosing a swatch or releasing the
 * opacity bar re-renders the lips from mOrgColorBmp, using the current texture id and alpha and
 * the face points held in FaceDataV2's static fields. The mUiEnabled flag blocks clicks and
 * compare touches while loading or rendering is in progress, and onClose releases the bitmaps and
 * dialogs.
 */
package cn.garmevio.ad33;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.garmevio.beautify.BeautifyResMgr2;
import cn.garmevio.beautify2.BeautifyView;
import cn.garmevio.beautify2.ImageProcessor;
import cn.garmevio.makeup.SonWindow;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.image.PocoMakeUp;
import cn.garmevio.image.filter;
import cn.garmevio.tianutils.AnimationDialog;
import cn.garmevio.tianutils.AnimationDialog.AnimFrameData;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv.FastItemList;
import cn.garmevio.tsv.FastItemList.ItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.ImageFile;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.CommonUI;
import tian.utils.MyBitmapFactoryV2;
import tian.utils.WaitAnimDialog;

public class AD33Page extends FrameLayout implements IPage {
    /**
     * Decoded, rotated and size-limited source photo. It is the base for the background, the mask
     * step and the compare preview, and onClose recycles it.
     */
    private Bitmap mOrgBmp;

    private FrameLayout mBottomBar;
    private ImageView mOkBtn;
    private ImageView mCancelBtn;
    private LinearLayout mLipBeautifyBar;
    private SeekBar mAlphaSeekBar;
    private FastHSV mLipList;
    private ImageView mCheckBtn;

    private FrameLayout mNoFaceCheckBar;
    private ImageView mNoFaceCheckOkBtn;
    private BeautifyView mBeautifyView;
    /**
     * Largest width and height allowed when decoding the input, read from the configured photo
     * size.
     */
    private int DEF_IMG_SIZE;

    /**
     * Lip opacity from 0 to 100, taken from the seek bar when it is released. It starts at 100 to
     * match the bar's initial progress.
     */
    private int mLipAlpha;
    /**
     * Drawable id of the lip texture in use, reused when the opacity or the face points change. It
     * stays 0 until the first swatch is applied.
     */
    private int mLipRes;

    private RotationImg[] mInfos;
    /**
     * After loading, this holds a copy of the masked image, and every lip render starts from a
     * copy of it, so it never carries makeup itself.
     */
    private Bitmap mOrgColorBmp;
    /**
     * Gate for button clicks, list picks and compare touches. It is false until the background
     * face detection has posted back, and during each swatch render.
     */
    private boolean mUiEnabled;
    private SonWindow m_sonWin;
    /**
     * Holds the processed bitmap while the compare button is pressed, and is null otherwise.
     */
    private Bitmap temp_compare_bmp = null;
    /**
     * m_uri of the applied swatch, or -1 before any is applied. It makes repeat picks of the same
     * swatch do nothing and keeps OnAllPosModify from rendering before a style exists.
     */
    private int mLipUri;
    /**
     * Set by the animation dialog's end callback, so OnItemClick can tell whether the animation
     * ended before its render finished.
     */
    private boolean animIsFinish;

    /**
     * The IPage hooks from here to onActivityKeyUp take no action and return false.
     */
    public boolean onBack() {
        return false;
    }

    public boolean onStop() {
        return false;
    }

    public boolean onPause() {
        return false;
    }

    public boolean onDestroy() {
        return false;
    }

    public boolean onStart() {
        return false;
    }

    public boolean onResume() {
        return false;
    }

    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Receives events from the BeautifyView. Only the son-window update and the all-points change
     * do anything here.
     */
    private BeautifyView.ControlCallback mLipViewCallback = new BeautifyView.ControlCallback() {
        @Override
        public void UpdateSonWin(Bitmap bmp, int x, int y) {
            // Before m_sonWin is created near the end of InitUI, the image update is simply
            // dropped.
            if (m_sonWin != null) {
                m_sonWin.updateImage(bmp, x, y);
            }
        }

        @Override
        public void OnAllPosModify() {
            // Once a swatch has been applied, moved face points trigger a fresh render with the
            // same texture, and the old view bitmap is recycled first. Before that, only a redraw
            // happens.
            if (mLipUri != -1) {
                if (mBeautifyView.m_img != null) {
                    mBeautifyView.m_img.m_bmp.recycle();
                    mBeautifyView.m_img.m_bmp = null;
                }
                mBeautifyView.m_img.m_bmp = makeupLip(mLipRes);
            }
            mBeautifyView.UpdateUI();

        }


        @Override
        public void OnTouchCheek(boolean isLeft) {

        }

        @Override
        public void OnTouchEye(boolean isLeft) {

        }

        @Override
        public void OnTouchEyebrow(boolean isLeft) {

        }

        @Override
        public void OnTouchLip() {

        }

        @Override
        public void On3PosModify() {

        }

        // Both image factories return null, because this page puts rendered bitmaps straight into
        // m_img.m_bmp.
        @Override
        public Bitmap MakeShowImg(Object mImg, int ratioIndex, int mImageIndex) {
            return null;
        }

        @Override
        public Bitmap MakeOutputImg(Object mImg, int ratioIndex, int mImageIndex) {
            return null;
        }

    };

    /**
     * A null file is ignored. Otherwise the file's saved rotation images go to the array overload,
     * which validates them.
     */
    public void setImages(final ImageFile file) {
        if (file == null)
            return;
        RotationImg[] images = file.getSavedImage();
        setImages(images);
    }


    /**
     * Each constructor runs InitData before InitUI, so ShareData is set up from the Activity
     * before InitUI reads screen sizes and dpi conversions. The context must be an Activity,
     * because both methods cast it.
     */
    public AD33Page(Context context) {
        super(context);
        InitData();
        InitUI();
    }

    public AD33Page(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitData();
        InitUI();
    }

    public AD33Page(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InitData();
        InitUI();
    }

    /**
     * The lip index starts at -1, so the first automatic pick of item 1 is not skipped as a
     * repeat.
     */
    public void InitData() {
        cn.garmevio.tianutils.ShareData.InitData((Activity) getContext());
        DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
        mUiEnabled = false;
        mLipAlpha = 100;
        mLipUri = -1;
    }

    /**
     * Builds every control except the BeautifyView, which setImages adds at index 0 so it sits
     * under everything built here. The page ends in the waiting state until the background face
     * step in setImages finishes.
     */
    public void InitUI() {
        mLipBeautifyBar = new LinearLayout(getContext());
        mLipBeautifyBar.setOrientation(LinearLayout.VERTICAL);
        // The lip panel floats 132 xhdpi units above the bottom, leaving room for the bottom bar
        // added below it.
        LayoutParams fl_lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        fl_lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        fl_lp.setMargins(0, 0, 0, cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(132));
        mLipBeautifyBar.setLayoutParams(fl_lp);
        addView(mLipBeautifyBar);

//        init seekbar
        mAlphaSeekBar = new SeekBar(getContext());
        mAlphaSeekBar.setThumb(getResources().getDrawable(R.drawable.framework_seekbar_thumb));
        mAlphaSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.framework_seekbar));
        mAlphaSeekBar.setMinimumHeight(cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(80));
        mAlphaSeekBar.setMax(100);
        mAlphaSeekBar.setProgress(100);
        mAlphaSeekBar.setOnSeekBarChangeListener(mSeekBarOnTouchListener);
        mAlphaSeekBar.setPadding(cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(40), 0, cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(40), 0);
        // The seek bar spans 85% of the screen width and is centred. For example, on a
        // 1080-pixel-wide screen it is 918 pixels wide.
        LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams((int) (ShareData.m_screenWidth * 0.85f), LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_lp.gravity = Gravity.CENTER_HORIZONTAL;
        mAlphaSeekBar.setLayoutParams(ll_lp);
        mLipBeautifyBar.addView(mAlphaSeekBar);

// Init lip list
        mLipList = CommonUI.MakeFastItemList1((Activity) getContext(), getLipRess(), false, mLipListCallback);
        // Scrolls the swatch strip to its centre for the current screen width, without animation.
        mLipList.ScrollToCenter(cn.garmevio.tianutils.ShareData.m_screenWidth, false);
        LinearLayout.LayoutParams ll_lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ll_lp1.gravity = Gravity.LEFT;
        mLipList.setLayoutParams(ll_lp1);
        mLipBeautifyBar.addView(mLipList);

//        init bottom bar
        mBottomBar = new FrameLayout(getContext());
        // Tiles the bar image horizontally, so one narrow bitmap covers any screen width.
        BitmapDrawable bmpDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.advanced_bottom_bar_bk_out);
        bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
        mBottomBar.setBackgroundDrawable(bmpDraw);
        FrameLayout.LayoutParams fl_lp1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        fl_lp1.gravity = Gravity.BOTTOM;
        mBottomBar.setLayoutParams(fl_lp1);
        addView(mBottomBar);

//        init ok/cancel btns
        mCancelBtn = new ImageView(getContext());
        mCancelBtn.setImageResource(R.drawable.framework_close_btn);
        mCancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mCancelBtn.setOnClickListener(mActionBtnListener);
        LayoutParams fl_lp2 = new LayoutParams(cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(110), cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(122));
        fl_lp2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        mCancelBtn.setLayoutParams(fl_lp2);
        mBottomBar.addView(mCancelBtn);

        // The centre button opens the manual lip-point panel. It shares the single click listener
        // with the other buttons.
        mCheckBtn = new ImageView(getContext());
        mCheckBtn.setBackgroundResource(R.drawable.ad32_fixed_btn);
        mCheckBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mCheckBtn.setOnClickListener(mActionBtnListener);
        LayoutParams fl_lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fl_lp3.gravity = Gravity.CENTER;
        mCheckBtn.setLayoutParams(fl_lp3);
        mBottomBar.addView(mCheckBtn);

        mOkBtn = new ImageView(getContext());
        mOkBtn.setImageResource(R.drawable.framework_ok_btn);
        mOkBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mOkBtn.setOnClickListener(mActionBtnListener);
        LayoutParams fl_lp4 = new LayoutParams(cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(110), cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(122));
        fl_lp4.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        mOkBtn.setLayoutParams(fl_lp4);
        mBottomBar.addView(mOkBtn);


//        定点修正面板
        m_checkBar = new FrameLayout(getContext());
        // The manual point panel stays hidden until the check button or the no-face help button
        // opens it.
        BitmapDrawable tempDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.beautify_check_bar_bk);
        tempDrawable.setTileModeX(Shader.TileMode.REPEAT);
        m_checkBar.setBackgroundDrawable(tempDrawable);
        FrameLayout.LayoutParams fl_lp5 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        fl_lp5.gravity = Gravity.BOTTOM | Gravity.LEFT;
        m_checkBar.setLayoutParams(fl_lp5);
        m_checkBar.setVisibility(View.GONE);
        addView(m_checkBar);

//        定点修正面板内部控件
        m_checkLipContent = new TextView(getContext());
        m_checkLipContent.setTextColor(0xFF414141);
        m_checkLipContent.setGravity(Gravity.LEFT | Gravity.TOP);
        m_checkLipContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Instruction text telling the user to drag the six points, matching the six lip marker
        // drawables set up in setImages.
        m_checkLipContent.setText("请参照左边示意图来拖动上面六个点分别定位唇彩");
        FrameLayout.LayoutParams fl_lp6 = new FrameLayout.LayoutParams(cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(380), cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(100));
        fl_lp6.gravity = Gravity.TOP | Gravity.LEFT;
        fl_lp6.topMargin = cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(60);
        fl_lp6.leftMargin = cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(250);
        m_checkLipContent.setLayoutParams(fl_lp6);
        m_checkBar.addView(m_checkLipContent);

        m_checkLipTitle = new TextView(getContext());
        m_checkLipTitle.setTextColor(0xFF000000);
        m_checkLipTitle.setGravity(Gravity.LEFT | Gravity.TOP);
        m_checkLipTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        m_checkLipTitle.getPaint().setFakeBoldText(true);
        m_checkLipTitle.setSingleLine();
        m_checkLipTitle.setText("定点修正");
        FrameLayout.LayoutParams fl_lp7 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fl_lp7.gravity = Gravity.TOP | Gravity.LEFT;
        fl_lp7.topMargin = cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(15);
        fl_lp7.leftMargin = cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(250);
        m_checkLipTitle.setLayoutParams(fl_lp7);
        m_checkBar.addView(m_checkLipTitle);

        m_checkLipLogo = new ImageView(getContext());
        m_checkLipLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        m_checkLipLogo.setImageResource(R.drawable.beautify_check_logo_lip);
        FrameLayout.LayoutParams fl_lp8 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fl_lp8.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        fl_lp8.leftMargin = cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(40);
        m_checkLipLogo.setLayoutParams(fl_lp8);
        m_checkBar.addView(m_checkLipLogo);

        m_checkLipOKBtn = new ImageView(getContext());
        m_checkLipOKBtn.setImageResource(R.drawable.beautify_check_ok_btn);
        FrameLayout.LayoutParams fl_lp9 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fl_lp9.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        fl_lp9.rightMargin = cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(50);
        fl_lp9.bottomMargin = cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(8);
        m_checkLipOKBtn.setLayoutParams(fl_lp9);
        m_checkBar.addView(m_checkLipOKBtn);
        m_checkLipOKBtn.setOnClickListener(mActionBtnListener);

//对比按钮
        m_compareBtn = new ImageView(getContext());
        m_compareBtn.setImageResource(R.drawable.beautify_compare_btn);
        m_compareBtn.setPadding(0, cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(26), cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(23), 0);
        FrameLayout.LayoutParams fl_lp10 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fl_lp10.gravity = Gravity.RIGHT | Gravity.TOP;
        m_compareBtn.setLayoutParams(fl_lp10);
        addView(m_compareBtn);
        m_compareBtn.setVisibility(View.GONE);
        // Pressing shows mOrgBmp in place of the processed bitmap, and releasing puts the
        // processed bitmap back. The null check on temp_compare_bmp keeps a repeated press from
        // overwriting the saved bitmap with the original. Every touch is consumed, even while the
        // UI is disabled.
        m_compareBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mUiEnabled) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (mBeautifyView.m_img != null) {
                                if (mOrgBmp != null) {
                                    if (temp_compare_bmp == null) {
                                        temp_compare_bmp = mBeautifyView.m_img.m_bmp;
                                        mBeautifyView.m_img.m_bmp = mOrgBmp;
                                    }
                                }
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            if (temp_compare_bmp != null) {
                                if (mBeautifyView.m_img != null) {
                                    mBeautifyView.m_img.m_bmp = temp_compare_bmp;
                                    temp_compare_bmp = null;
                                }
                            }
                            break;
                    }
                    mBeautifyView.UpdateUI();
                }
                return true;
            }
        });

        // The magnifier strip runs along the top, one third of the screen width in height.
        m_sonWin = new SonWindow(getContext());
        FrameLayout.LayoutParams fl_lp11 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ((cn.garmevio.tianutils.ShareData.m_screenWidth / 3)));
        fl_lp11.gravity = Gravity.TOP | Gravity.LEFT;
        m_sonWin.setLayoutParams(fl_lp11);
        addView(m_sonWin);

        // The waiting dialog is shown at once and hidden by the posted callback in setImages.
        m_waitDlg = new WaitAnimDialog((Activity) getContext());
        SetWaitUI(true, "");
    }

    /**
     * Throws a RuntimeException if the array is null or empty, or if any entry's path is null or
     * names no existing file. Only the first entry is decoded and shown, but the whole array goes
     * to the view.
     */
    public void setImages(RotationImg[] infos) {
        if (infos == null || infos.length <= 0) {
            RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
            throw ex;
        } else {
            int len = infos.length;
            for (int i = 0; i < len; i++) {
                if (infos[i].pic == null || !new File(infos[i].pic).exists()) {
                    RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
                    throw ex;
                }
            }
        }
        mInfos = infos;
        // Decodes within DEF_IMG_SIZE on each side and then builds the final ARGB_8888 bitmap. The
        // decode result is recycled once that bitmap exists.
        Bitmap mTempBitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(), infos[0].pic, infos[0].rotation, -1, DEF_IMG_SIZE, DEF_IMG_SIZE);
        mOrgBmp = MakeBmpV2.CreateBitmapV2(mTempBitmap, infos[0].rotation, 0, 0.75f, DEF_IMG_SIZE, DEF_IMG_SIZE, Bitmap.Config.ARGB_8888);
        mTempBitmap.recycle();

        // The page background is built from the photo at full screen size.
        Bitmap bk = BeautifyResMgr2.MakeBkBmp(mOrgBmp, ShareData.m_screenWidth, ShareData.m_screenHeight);
        setBackgroundDrawable(new BitmapDrawable(getResources(), bk));

        // The view fills the screen width at the photo's aspect ratio unless that is too tall for
        // the space above the bottom bar. For example, a 1000x2000 photo on a 1080-pixel-wide
        // screen gives a height of 2160. If the limit is 1700, the height becomes 1700 and the
        // width 1000*1700/2000 = 850, with integer division rounding down.
        int mViewW = cn.garmevio.tianutils.ShareData.m_screenWidth;
        int mViewH = mOrgBmp.getHeight() * mViewW / mOrgBmp.getWidth();
        if (mViewH > ShareData.m_screenHeight - ShareData.PxToDpi_xhdpi(122)) {
            mViewH = ShareData.m_screenHeight - ShareData.PxToDpi_xhdpi(122);
            mViewW = mOrgBmp.getWidth() * mViewH / mOrgBmp.getHeight();
        }
        // The view is 2 pixels wider and taller than the fitted size, and the -1 top margin below
        // shifts it up by one pixel.
        mBeautifyView = new BeautifyView(getContext(), mViewW + 2, mViewH + 2);
        // Marker drawables for the view: two eye markers and one mouth marker for the face, and
        // six lip markers for manual lip placement.
        mBeautifyView.def_fix_face_res = new int[]{R.drawable.beautify_fix_face_eye, R.drawable.beautify_fix_face_eye, R.drawable.beautify_fix_face_mouth};
        mBeautifyView.def_fix_lip_res = new int[]{R.drawable.beautify_fix_lip1, R.drawable.beautify_fix_lip2,
                R.drawable.beautify_fix_lip3, R.drawable.beautify_fix_lip4, R.drawable.beautify_fix_lip5, R.drawable.beautify_fix_lip6};
        mBeautifyView.InitData(mLipViewCallback);
        LayoutParams fl_lp = new LayoutParams(mViewW + 2, mViewH + 2);
        fl_lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        fl_lp.setMargins(0, -1, 0, 0);
        mBeautifyView.setLayoutParams(fl_lp);
        addView(mBeautifyView, 0);

        mBeautifyView.SetImg(mInfos, mOrgBmp);
        mBeautifyView.CreateViewBuffer();
        mBeautifyView.UpdateUI();

        // colour conversion and face detection run off the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                mOrgColorBmp = ImageProcessor.ConversionImgColorNew(getContext(), false, mOrgBmp.copy(Bitmap.Config.ARGB_8888, true), 8320);
                FaceDataV2.ResetData();
                FaceDataV2.CheckFace(getContext(), mOrgColorBmp);
                post(new Runnable() {
                    @Override
                    public void run() {
                        SetWaitUI(false, "");
                        mUiEnabled = true;
                        // The mask is drawn onto a fresh copy of mOrgBmp and becomes the displayed
                        // bitmap. The conversion output is recycled, and mOrgColorBmp is replaced
                        // by a copy of the masked image, which every later makeupLip starts from.
                        mBeautifyView.m_img.m_bmp = ImageProcessor.DrawMask2(mOrgBmp.copy(Bitmap.Config.ARGB_8888, true), mOrgColorBmp, 40);
                        mOrgColorBmp.recycle();
                        mOrgColorBmp = null;
                        mOrgColorBmp = mBeautifyView.m_img.m_bmp.copy(Bitmap.Config.ARGB_8888, true);
                        mBeautifyView.UpdateUI();
                        mUiEnabled = true;
                        // When detection succeeds, the points go to the view and the compare
                        // button appears. isFirst is cleared so the check panel's OK will not
                        // re-apply a default, and item 0 (uri 1) is applied through the list
                        // callback. That works because mUiEnabled is now true and mLipUri is still
                        // -1.
                        if (FaceDataV2.CHECK_FACE_SUCCESS) {
                            mBeautifyView.Data2UI();
                            m_compareBtn.setVisibility(VISIBLE);
                            isFirst = false;
                            mLipListCallback.OnItemClick(mLipList.m_view, getLipRess().get(0), 0);
                        } else {
                            // When detection fails, the no-face dialog is built on first need and
                            // shown. The swatches stay unapplied until the user places points
                            // manually.
                            MakeNoFaceHelp();
                            if (m_noFaceHelpFr != null) {
                                m_noFaceHelpFr.show();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The dialog is built only once, while m_noFaceHelpFr is null. It cannot be cancelled, so the
     * user has to use its help button, which goes through the shared click listener.
     */
    protected void MakeNoFaceHelp() {
        if (m_noFaceHelpFr == null) {
            SetWaitUI(false, "");
            m_noFaceHelpFr = new FullScreenDlg((Activity) getContext(), R.style.dialog);
            m_noFaceHelpFr.setCancelable(false);
            FrameLayout content = new FrameLayout(getContext());
            content.setBackgroundResource(R.drawable.framework_dialog_bk2);

            TextView tex = new TextView(getContext());
            tex.setSingleLine();
            tex.setText("检测不到人脸，请手动定点");
            tex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tex.setTextColor(0xFF444649);
            tex.setGravity(Gravity.CENTER);
            LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            fl.topMargin = cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(85);
            tex.setLayoutParams(fl);
            content.addView(tex);

            m_noFaceHelpBtn = new ImageView(getContext());
            m_noFaceHelpBtn.setImageResource(R.drawable.photofactory_noface_help_btn);
            LayoutParams fl1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            fl1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            fl1.bottomMargin = cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(75);
            m_noFaceHelpBtn.setLayoutParams(fl1);
            content.addView(m_noFaceHelpBtn);
            m_noFaceHelpBtn.setOnClickListener(mActionBtnListener);

            FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(525), cn.garmevio.tianutils.ShareData.PxToDpi_xhdpi(315));
            fl2.gravity = Gravity.CENTER;
            m_noFaceHelpFr.AddView(content, fl2);
        }
    }

    /**
     * Returns a new list of eight swatches on each call. m_uri runs from 1 to 8 and identifies the
     * selection, m_logo is the thumbnail, and m_ex holds the texture drawable id that makeupLip
     * decodes. Index 0 is always uri 1.
     */
    public ArrayList<ItemInfo> getLipRess() {
        ArrayList<ItemInfo> out = new ArrayList<ItemInfo>();

        ItemInfo lip01Info = new ItemInfo();
        lip01Info.m_uri = 1;
        lip01Info.m_name = "lip01";
        lip01Info.m_logo = R.drawable.ad33_lip01_thumb;
        lip01Info.m_ex = R.drawable.ad33_lip01;
        out.add(lip01Info);

        ItemInfo lip02Info = new ItemInfo();
        lip02Info.m_uri = 2;
        lip02Info.m_name = "lip02";
        lip02Info.m_logo = R.drawable.ad33_lip02_thumb;
        lip02Info.m_ex = R.drawable.ad33_lip02;
        out.add(lip02Info);

        ItemInfo lip03Info = new ItemInfo();
        lip03Info.m_uri = 3;
        lip03Info.m_name = "lip03";
        lip03Info.m_logo = R.drawable.ad33_lip03_thumb;
        lip03Info.m_ex = R.drawable.ad33_lip03;
        out.add(lip03Info);

        ItemInfo lip04Info = new ItemInfo();
        lip04Info.m_uri = 4;
        lip04Info.m_name = "lip04";
        lip04Info.m_logo = R.drawable.ad33_lip04_thumb;
        lip04Info.m_ex = R.drawable.ad33_lip04;
        out.add(lip04Info);

        ItemInfo lip05Info = new ItemInfo();
        lip05Info.m_uri = 5;
        lip05Info.m_name = "lip05";
        lip05Info.m_logo = R.drawable.ad33_lip05_thumb;
        lip05Info.m_ex = R.drawable.ad33_lip05;
        out.add(lip05Info);

        ItemInfo lip06Info = new ItemInfo();
        lip06Info.m_uri = 6;
        lip06Info.m_name = "lip06";
        lip06Info.m_logo = R.drawable.ad33_lip06_thumb;
        lip06Info.m_ex = R.drawable.ad33_lip06;
        out.add(lip06Info);

        ItemInfo lip07Info = new ItemInfo();
        lip07Info.m_uri = 7;
        lip07Info.m_name = "lip07";
        lip07Info.m_logo = R.drawable.ad33_lip07_thumb;
        lip07Info.m_ex = R.drawable.ad33_lip07;
        out.add(lip07Info);

        ItemInfo lip08Info = new ItemInfo();
        lip08Info.m_uri = 8;
        lip08Info.m_name = "lip08";
        lip08Info.m_logo = R.drawable.ad33_lip08_thumb;
        lip08Info.m_ex = R.drawable.ad33_lip08;
        out.add(lip08Info);

        return out;
    }

    /**
     * Picks from the swatch strip.
     */
    private FastItemList.ControlCallback mLipListCallback = new FastItemList.ControlCallback() {
        @Override
        public void OnItemClick(FastItemList fl, ItemInfo item, int index) {
            // Does nothing while the UI is disabled or when the swatch is already applied.
            // Otherwise it starts the animation, disables the UI and renders synchronously on the
            // UI thread. For example, choosing lip03 while lip01 is shown sets mLipUri to 3,
            // recycles the old bitmap and renders with the lip03 texture, and only then stores
            // that id in mLipRes.
            if (mUiEnabled && mLipUri != item.m_uri) {
                showAnimtaion();
                mUiEnabled = false;
                animIsFinish = false;
                mLipUri = item.m_uri;
                fl.SetSelectByIndex(index);
                if (mBeautifyView.m_img != null) {
                    mBeautifyView.m_img.m_bmp.recycle();
                    mBeautifyView.m_img.m_bmp = null;
                }
                mBeautifyView.m_img.m_bmp = makeupLip((Integer) item.m_ex);
                mBeautifyView.UpdateUI();
                mLipRes = ((Integer) item.m_ex).intValue();
                // If the animation already ended during the render, the UI is re-enabled here.
                // Otherwise the dialog's end callback re-enables it.
                if (animIsFinish) {
                    mUiEnabled = true;
                }
            }
        }

        @Override
        public void OnItemDown(FastItemList fl, ItemInfo item, int index) {
        }

        @Override
        public void OnItemUp(FastItemList fl, ItemInfo item, int index) {
        }
    };

    /**
     * Builds and shows a new centred frame-animation dialog on each call, with seven frames at a
     * duration of 300 each. Its end callback sets both mUiEnabled and animIsFinish to true.
     */
    public void showAnimtaion() {
        animIsFinish = false;
        AnimationDialog animDialog = new AnimationDialog((Activity) getContext(), new AnimationDialog.Callback() {
            @Override
            public void OnClick() {

            }

            @Override
            public void OnAnimationEnd() {
                mUiEnabled = true;
                animIsFinish = true;
            }
        });
        ArrayList<AnimFrameData> mAnimFrameDatas = new ArrayList<>();

        AnimFrameData animFrame0 = new AnimFrameData(R.drawable.ad33_anim00, 300, false);
        mAnimFrameDatas.add(animFrame0);

        AnimFrameData animFrame1 = new AnimFrameData(R.drawable.ad33_anim01, 300, false);
        mAnimFrameDatas.add(animFrame1);

        AnimFrameData animFrame2 = new AnimFrameData(R.drawable.ad33_anim02, 300, false);
        mAnimFrameDatas.add(animFrame2);

        AnimFrameData animFrame3 = new AnimFrameData(R.drawable.ad33_anim03, 300, false);
        mAnimFrameDatas.add(animFrame3);

        AnimFrameData animFrame4 = new AnimFrameData(R.drawable.ad33_anim04, 300, false);
        mAnimFrameDatas.add(animFrame4);

        AnimFrameData animFrame5 = new AnimFrameData(R.drawable.ad33_anim05, 300, false);
        mAnimFrameDatas.add(animFrame5);

        AnimFrameData animFrame6 = new AnimFrameData(R.drawable.ad33_anim06, 300, false);
        mAnimFrameDatas.add(animFrame6);

        animDialog.SetData_xhdpi(mAnimFrameDatas);
        animDialog.SetGravity(Gravity.CENTER);
        animDialog.show();
    }

    /**
     * Nothing renders while the thumb is dragged. The lips are redrawn once, when the thumb is
     * released, with the bar's progress as the new alpha and the current texture id. For example,
     * releasing at 40 stores mLipAlpha = 40 and renders mLipRes at that strength.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarOnTouchListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mBeautifyView.m_img != null) {
                mBeautifyView.m_img.m_bmp.recycle();
                mBeautifyView.m_img.m_bmp = null;
            }
            mLipAlpha = seekBar.getProgress();
            mBeautifyView.m_img.m_bmp = makeupLip(mLipRes);
            mBeautifyView.UpdateUI();
        }
    };

    /**
     * Returns a new bitmap owned by the caller: a mutable copy of mOrgColorBmp with the lipstick
     * drawn from the given texture resource at mLipAlpha, positioned by FaceDataV2.RAW_ALL_POS.
     * The texture is decoded fresh each call and recycled straight after drawing. mOrgColorBmp
     * must already be set by the background step in setImages.
     */
    public Bitmap makeupLip(int lipId) {
        Bitmap out = mOrgColorBmp.copy(Bitmap.Config.ARGB_8888, true);
        PocoMakeUp.MakeUp makeups = new PocoMakeUp.Lipstick(null, null, 0, mLipAlpha);
        Bitmap[] tempBitmapArray = new Bitmap[1];
        tempBitmapArray[0] = BitmapFactory.decodeResource(getResources(), lipId);
        makeups.selfdraw(out, tempBitmapArray, false, FaceDataV2.RAW_ALL_POS);
        tempBitmapArray[0].recycle();
        tempBitmapArray[0] = null;
        return out;
    }

    /**
     * Releases resources in a fixed order: the view's buffers, the list's items, both source
     * bitmaps, then the dialogs. Each step checks for null, so a page that never loaded an image
     * can still be closed, and the references are cleared after release.
     */
    public void onClose() {
        if (mBeautifyView != null) {
            removeView(mBeautifyView);
            mBeautifyView.ReleaseMem();
            mBeautifyView = null;
        }
        if (mLipList != null) {
            mLipList.m_view.ClearAll();
        }
        if (mOrgBmp != null) {
            mOrgBmp.recycle();
            mOrgBmp = null;
        }
        if (mOrgColorBmp != null) {
            mOrgColorBmp.recycle();
            mOrgColorBmp = null;
        }
        if (m_noFaceHelpFr != null) {
            m_noFaceHelpFr.dismiss();
            m_noFaceHelpFr = null;
        }
        if (m_waitDlg != null) {
            m_waitDlg.dismiss();
            m_waitDlg = null;
        }
    }

    /**
     * Stays true until the first default swatch has been applied, either after successful
     * detection or on the first confirmation of the manual point panel.
     */
    public boolean isFirst = true;
    /**
     * One listener serves every button, and it ignores all clicks while mUiEnabled is false.
     */
    private View.OnClickListener mActionBtnListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mUiEnabled) {
                if (v == mCancelBtn) {
                    // Cancel hands control back to the host activity through its back handling.
                    PocoCamera.main.onBackPressed();
                } else if (v == mOkBtn) {
                    // OK shows the waiting dialog and passes the displayed bitmap to the host
                    // under the key "img".
                    SetWaitUI(true, "");
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("img", mBeautifyView.m_img.m_bmp);
                    PocoCamera.main.onProcessComplete(params);
                } else if (v == m_noFaceHelpBtn) {
                    // The no-face help button fits the points from the raw face positions on
                    // mOrgColorBmp, marks detection as successful and converts the raw data before
                    // pushing it to the view. It then reuses the check-button branch to open the
                    // manual lip-point panel.
                    filter.reFixPtsBShapes(FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_ALL_POS, mOrgColorBmp);
                    FaceDataV2.CHECK_FACE_SUCCESS = true;
                    FaceDataV2.Raw2Ripe();
                    mBeautifyView.Data2UI();
                    mLipList.setVisibility(VISIBLE);
                    mCheckBtn.setVisibility(VISIBLE);
                    m_compareBtn.setVisibility(VISIBLE);
                    mActionBtnListener.onClick(mCheckBtn);
                } else if (v == mNoFaceCheckOkBtn) {
                    mNoFaceCheckBar.setVisibility(GONE);
                    mLipBeautifyBar.setVisibility(VISIBLE);
                    mBottomBar.setVisibility(VISIBLE);

                    filter.reFixPtsBShapes(FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_ALL_POS, mOrgColorBmp);
                    FaceDataV2.CHECK_FACE_SUCCESS = true;
                    FaceDataV2.Raw2Ripe();
                    mBeautifyView.Data2UI();
                    mBeautifyView.SetOperateMode(1);
                    mBeautifyView.m_showPosFlag = 0;
                    mBeautifyView.m_touchPosFlag = mBeautifyView.m_showPosFlag;
                    mBeautifyView.DoAnim(new RectF(0, 0, 1, 1), mBeautifyView.def_face_anim_type, mBeautifyView.def_face_anim_time);
                    mBeautifyView.UpdateUI();
                    m_compareBtn.setVisibility(VISIBLE);
                    mLipListCallback.OnItemClick(mLipList.m_view, getLipRess().get(0), 0);
                } else if (v == mCheckBtn) {
                    if (m_noFaceHelpFr != null) {
                        m_noFaceHelpFr.dismiss();
                        m_noFaceHelpFr = null;
                    }
                    mLipList.setVisibility(GONE);
                    mLipBeautifyBar.setVisibility(GONE);
                    mBottomBar.setVisibility(GONE);
                    m_compareBtn.setVisibility(GONE);
                    m_checkBar.setVisibility(VISIBLE);
                    mBeautifyView.SetOperateMode(4);
                    mBeautifyView.m_showPosFlag = 8;
                    mBeautifyView.m_touchPosFlag = mBeautifyView.m_showPosFlag;
                    mBeautifyView.DoAnim2Mouth();
                    mBeautifyView.UpdateUI();
                } else if (v == m_checkLipOKBtn) {
                    mLipList.setVisibility(VISIBLE);
                    mLipBeautifyBar.setVisibility(VISIBLE);
                    mBottomBar.setVisibility(VISIBLE);
                    m_compareBtn.setVisibility(VISIBLE);
                    m_checkBar.setVisibility(GONE);
                    FaceDataV2.Raw2Ripe();
                    mBeautifyView.Data2UI();
                    mBeautifyView.SetOperateMode(1);
                    mBeautifyView.m_showPosFlag = 0;
                    mBeautifyView.m_touchPosFlag = mBeautifyView.m_showPosFlag;
                    mBeautifyView.DoAnim(new RectF(0, 0, 1, 1), mBeautifyView.def_face_anim_type, mBeautifyView.def_face_anim_time);
                    mBeautifyView.UpdateUI();
                    if (isFirst) {
                        isFirst = false;
                        m_compareBtn.setVisibility(VISIBLE);
                        mLipListCallback.OnItemClick(mLipList.m_view, getLipRess().get(0), 0);
                    }
                }
            }
        }
    };

    private FullScreenDlg m_noFaceHelpFr;
    private ImageView m_noFaceHelpBtn;
    private ImageView m_compareBtn;
    private FrameLayout m_checkBar;
    private TextView m_checkLipContent;
    private TextView m_checkLipTitle;
    private ImageView m_checkLipLogo;
    private ImageView m_checkLipOKBtn;

    private WaitAnimDialog m_waitDlg;

    /**
     * Only shows or hides the existing waiting dialog, doing nothing if it is null. A hide call
     * happens only when the dialog is showing, and onClose dismisses it for good.
     */
    private void SetWaitUI(boolean flag, String msg) {
        if (flag) {
            if (m_waitDlg != null) {
                m_waitDlg.show();
            }
        } else {
            if (m_waitDlg != null && m_waitDlg.isShowing()) {
                m_waitDlg.hide();
            }
        }
    }

    /**
     * Has no state to restore.
     */
    @Override
    public void onRestore() {
    }
}
