/*
 * Lets the user put one of four lipstick shades on a photo, then one of four frames, and hands the
 * framed result to the host activity. Construction sizes a 3:4 preview area and builds the bars,
 * buttons and a waiting dialog. setImages then decodes the first photo, adds a lipstick view and a
 * hidden frame view to the preview frame, and runs color conversion and face detection on a worker
 * thread. The result is posted back to the UI thread. It either applies the first shade or, when
 * no face is found, opens a dialog that leads into manual lip point fixing. mUiEnabled blocks
 * clicks until then, isFramePage makes the shared bottom buttons serve either the lipstick step or
 * the frame step, and onClose releases what the page holds.
 */
package cn.garmevio.ad34;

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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.garmevio.beautify.BeautifyViewV3;
import cn.garmevio.beautify.BeautifyResMgr2;
import cn.garmevio.beautify2.BeautifyView;
import cn.garmevio.beautify2.ImageProcessor;
import cn.garmevio.makeup.SonWindow;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.image.PocoMakeUp;
import cn.garmevio.image.filter;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv.FastItemList;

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

/**
 * A page hosted through IPage. Only onClose does real work among the IPage callbacks. Everything
 * runs on the UI thread except the detection worker started in setImages, which touches only
 * bitmaps and the static face data before posting back.
 */
public class AD34Page extends FrameLayout implements IPage {
    private FrameLayout mViewFr;
    private BeautifyView mBeautifyView;
    private BeautifyViewV3 mFrameView;
    private LinearLayout mLipBeautifyBar;
    private FrameLayout mNoFaceCheckBar;
    private SeekBar mAlphaSeekBar;
    private FastHSV mLipList;
    private FastHSV mFrameList;
    private FrameLayout mBottomBar;
    private ImageView mCancelBtn;
    private ImageView mOkBtn;
    private ImageView mCheckBtn;
    /**
     * Holds the edited bitmap while the compare button is pressed, and is null otherwise. That
     * null check is what stops a repeated ACTION_DOWN from overwriting the saved edit with the
     * original.
     */
    private Bitmap temp_compare_bmp = null;

    private ImageView mNoFaceCheckOkBtn;

    private FrameLayout m_checkBar;
    private TextView m_checkLipContent, m_checkLipTitle;
    private ImageView m_checkLipLogo;
    private ImageView m_checkLipOKBtn;
    private ImageView m_compareBtn;
    private ImageView m_noFaceHelpBtn;
    private FullScreenDlg m_noFaceHelpFr;
    private SonWindow m_sonWin;
    //wait ani
    private WaitAnimDialog m_waitDlg;

    /**
     * Largest 3:4 box that fits inside mViewFrW by mViewFrH, rounded down to even values. Both
     * editing views are created two pixels larger than this.
     */
    private int mViewW;
    private int mViewH;
    /**
     * Area above the bottom bar: full screen width, and screen height minus the bar height
     * converted by PxToDpi_xhdpi.
     */
    private int mViewFrW;
    private int mViewFrH;

    private RotationImg[] mInfos;
    /**
     * The decoded, scaled photo. It is the base of the displayed image and is what the compare
     * button shows while held.
     */
    private Bitmap mOrgBmp;
    /**
     * Holds the color-converted copy used for detection until the posted result runs. After that
     * it holds a copy of the masked display image, which is the base every lipstick render starts
     * from.
     */
    private Bitmap mOrgColorBmp;
    /**
     * Gate for all buttons, lists and the compare touch. It is false until detection finishes and
     * is cleared briefly while a list item is being applied.
     */
    private boolean mUiEnabled;
    /**
     * True while the frame step is shown. The cancel and OK buttons read it to choose their
     * action.
     */
    private boolean isFramePage;

    /**
     * Lipstick strength, taken straight from the seek bar's 0..100 progress.
     */
    private int mLipAlpha;
    /**
     * m_uri of the selected shade, or -1 before any shade is applied. The -1 makes the first
     * selection of uri 0 count as a change.
     */
    private int mLipUri;
    /**
     * Drawable id of the selected shade's texture. It is reused when the seek bar or point edits
     * need a fresh render.
     */
    private int mLipRes;
    /**
     * m_uri of the applied frame, or -1. Cancelling the frame step resets it so the next visit
     * applies a frame again.
     */
    private int mFrameUri;

    /**
     * Bounding size, read from the app configuration, for decoding the input photo in both
     * directions.
     */
    private int DEF_IMG_SIZE;
    /**
     * Still true after detection only when no face was found. In that case the first shade is
     * applied on the first check-bar OK instead.
     */
    public boolean isFirst = true;
    private boolean animIsFinish;

    /**
     * Each constructor runs InitData before InitUI, because InitUI reads the sizes set there. The
     * context must be an Activity, since both methods cast it.
     */
    public AD34Page(Context context) {
        super(context);
        this.InitData();
        this.InitUI();
    }

    public AD34Page(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.InitData();
        this.InitUI();
    }

    public AD34Page(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.InitData();
        this.InitUI();
    }

    /**
     * Computes preview sizes and initial state. ShareData.InitData must come first because every
     * later size is read from ShareData.
     */
    public void InitData() {
        ShareData.InitData((Activity) this.getContext());
        this.DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
        this.mViewFrW = ShareData.m_screenWidth;
        // Leaves room for the bottom bar, so the preview frame ends where the bar begins.
        this.mViewFrH = ShareData.m_screenHeight - ShareData.PxToDpi_xhdpi(122);

        this.mViewW = this.mViewFrW;
        // Worked example: in a 1080 by 1700 frame, 1080 wide gives 1440 high, which fits. In a
        // 1080 by 1300 frame, the height is capped at 1300 and the width becomes 975.
        this.mViewH = (int) (this.mViewW * 4.0f / 3.0f);
        if (this.mViewH > this.mViewFrH) {
            this.mViewH = this.mViewFrH;
            this.mViewW = (int) (this.mViewH * 3.0f / 4.0f);
        }

        // Drops an odd pixel from each side. In the example above, 975 becomes 974.
        this.mViewW -= this.mViewW % 2;
        this.mViewH -= this.mViewH % 2;

        // Keeps every control inert until the detection result posted from setImages enables it.
        this.mUiEnabled = false;

        // Matches the seek bar's initial progress of 80, so the first render and the bar agree.
        this.mLipAlpha = 80;
        this.mLipUri = -1;
        this.mFrameUri = -1;
    }

    /**
     * Builds the fixed UI. Children of this layout are added in order, so each later one draws
     * above the earlier ones: preview frame, lip bar, frame list, bottom bar, check bar, compare
     * button, son window.
     */
    public void InitUI() {
        {
            FrameLayout.LayoutParams fl_lp;
            this.mViewFr = new FrameLayout(this.getContext());
            fl_lp = new FrameLayout.LayoutParams(this.mViewFrW, this.mViewFrH);
            fl_lp.gravity = Gravity.TOP;
            this.mViewFr.setLayoutParams(fl_lp);
            // Added first so every bar and button lies over the preview.
            this.addView(this.mViewFr);
        }


        this.mLipBeautifyBar = new LinearLayout(this.getContext());
        this.mLipBeautifyBar.setOrientation(LinearLayout.VERTICAL);
        {
            FrameLayout.LayoutParams fl_lp;
            fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            fl_lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            // The bottom margin lifts the bar above the bottom bar. The frame list below uses the
            // same margin so both sit in the same place.
            fl_lp.setMargins(0, 0, 0, ShareData.PxToDpi_xhdpi(132));
            this.mLipBeautifyBar.setLayoutParams(fl_lp);
            this.addView(this.mLipBeautifyBar);
        }

        //seekbar
        {
            LinearLayout.LayoutParams ll_lp;
            this.mAlphaSeekBar = new SeekBar(this.getContext());
            this.mAlphaSeekBar.setThumb(this.getResources().getDrawable(R.drawable.framework_seekbar_thumb));
            this.mAlphaSeekBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.framework_seekbar));
            this.mAlphaSeekBar.setMinimumHeight(ShareData.PxToDpi_xhdpi(80));
            // Progress runs 0..100 and is used as the lipstick alpha unchanged. Only
            // onStopTrackingTouch reads it.
            this.mAlphaSeekBar.setMax(100);
            this.mAlphaSeekBar.setProgress(80);
            this.mAlphaSeekBar.setOnSeekBarChangeListener(this.mSeekBarOnTouchListener);
            this.mAlphaSeekBar.setPadding(ShareData.PxToDpi_xhdpi(40), 0, ShareData.PxToDpi_xhdpi(40), 0);
            ll_lp = new LinearLayout.LayoutParams((int) (ShareData.m_screenWidth * 0.85f), LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_lp.gravity = Gravity.CENTER_HORIZONTAL;
            this.mAlphaSeekBar.setLayoutParams(ll_lp);
            this.mLipBeautifyBar.addView(this.mAlphaSeekBar);
        }

        //lip list
        {
            LinearLayout.LayoutParams ll_lp;
            // Shade picker built from getLipRess. Clicks go to mLipListCallback, which ignores
            // them until mUiEnabled is set.
            this.mLipList = CommonUI.MakeFastItemList1((Activity) this.getContext(), this.getLipRess(), false, this.mLipListCallback);
            this.mLipList.ScrollToCenter(ShareData.m_screenWidth, false);
            ll_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_lp.gravity = Gravity.LEFT;
            this.mLipList.setLayoutParams(ll_lp);
            this.mLipBeautifyBar.addView(this.mLipList);
        }


        //frame list
        {
            FrameLayout.LayoutParams fl_lp;
            this.mFrameList = CommonUI.MakeFastItemList1((Activity) this.getContext(), this.getFrameRess(), false, this.mFrameListCallback);
            this.mFrameList.ScrollToCenter(ShareData.m_screenWidth, false);
            fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            fl_lp.gravity = Gravity.BOTTOM;
            fl_lp.setMargins(0, 0, 0, ShareData.PxToDpi_xhdpi(132));
            this.mFrameList.setLayoutParams(fl_lp);
            this.addView(this.mFrameList);
            // Hidden until the OK button switches to the frame step.
            this.mFrameList.setVisibility(View.GONE);
        }

        //bottom bar
        {
            this.mBottomBar = new FrameLayout(this.getContext());
            BitmapDrawable bmpDraw = (BitmapDrawable) this.getResources().getDrawable(R.drawable.advanced_bottom_bar_bk_out);
            bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
            this.mBottomBar.setBackgroundDrawable(bmpDraw);
            FrameLayout.LayoutParams fl_lp;
            fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            fl_lp.gravity = Gravity.BOTTOM;
            this.mBottomBar.setLayoutParams(fl_lp);
            this.addView(this.mBottomBar);
        }

        this.mCancelBtn = new ImageView(this.getContext());
        this.mCancelBtn.setImageResource(R.drawable.framework_close_btn);
        this.mCancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Cancel, check and OK all share mActionBtnListener, which tells them apart by comparing
        // the clicked view.
        this.mCancelBtn.setOnClickListener(this.mActionBtnListener);
        {
            FrameLayout.LayoutParams fl_lp;
            fl_lp = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(110), ShareData.PxToDpi_xhdpi(122));
            fl_lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            this.mCancelBtn.setLayoutParams(fl_lp);
            this.mBottomBar.addView(this.mCancelBtn);
        }

        this.mCheckBtn = new ImageView(this.getContext());
        this.mCheckBtn.setBackgroundResource(R.drawable.ad34_check_btn);
        this.mCheckBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.mCheckBtn.setOnClickListener(this.mActionBtnListener);
        {
            FrameLayout.LayoutParams fl_lp;
            fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            fl_lp.gravity = Gravity.CENTER;
            this.mCheckBtn.setLayoutParams(fl_lp);
            this.mBottomBar.addView(this.mCheckBtn);
        }

        this.mOkBtn = new ImageView(this.getContext());
        this.mOkBtn.setImageResource(R.drawable.framework_ok_btn);
        this.mOkBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.mOkBtn.setOnClickListener(this.mActionBtnListener);
        {
            FrameLayout.LayoutParams fl_lp;
            fl_lp = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(110), ShareData.PxToDpi_xhdpi(122));
            fl_lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            this.mOkBtn.setLayoutParams(fl_lp);
            this.mBottomBar.addView(this.mOkBtn);
        }


        //check bar
        {
            this.m_checkBar = new FrameLayout(this.getContext());
            BitmapDrawable tempDrawable = (BitmapDrawable) this.getResources().getDrawable(R.drawable.beautify_check_bar_bk);
            tempDrawable.setTileModeX(Shader.TileMode.REPEAT);
            this.m_checkBar.setBackgroundDrawable(tempDrawable);
            FrameLayout.LayoutParams fl_lp;
            fl_lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            fl_lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
            this.m_checkBar.setLayoutParams(fl_lp);
            // Shown only while lip points are being fixed, in place of the lip bar and bottom bar.
            this.m_checkBar.setVisibility(View.GONE);
            this.addView(this.m_checkBar);
        }
        {
            this.m_checkLipContent = new TextView(this.getContext());
            this.m_checkLipContent.setTextColor(0xff414141);
            this.m_checkLipContent.setGravity(Gravity.LEFT | Gravity.TOP);
            this.m_checkLipContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            this.m_checkLipContent.setText("请参照左边示意图来拖动上面六个点分别定位唇彩");
            FrameLayout.LayoutParams fl_lp;
            fl_lp = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(380), ShareData.PxToDpi_xhdpi(100));
            fl_lp.gravity = Gravity.LEFT | Gravity.TOP;
            fl_lp.topMargin = ShareData.PxToDpi_xhdpi(60);
            fl_lp.leftMargin = ShareData.PxToDpi_xhdpi(250);
            this.m_checkLipContent.setLayoutParams(fl_lp);
            this.m_checkBar.addView(this.m_checkLipContent);
        }
        {
            this.m_checkLipTitle = new TextView(this.getContext());
            this.m_checkLipTitle.setTextColor(0xff000000);
            this.m_checkLipTitle.setGravity(Gravity.LEFT | Gravity.TOP);
            this.m_checkLipTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            this.m_checkLipTitle.getPaint().setFakeBoldText(true);
            this.m_checkLipTitle.setSingleLine();
            this.m_checkLipTitle.setText("定点修正");
            FrameLayout.LayoutParams fl_lp;
            fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            fl_lp.gravity = Gravity.LEFT | Gravity.TOP;
            fl_lp.topMargin = ShareData.PxToDpi_xhdpi(15);
            fl_lp.leftMargin = ShareData.PxToDpi_xhdpi(250);
            this.m_checkLipTitle.setLayoutParams(fl_lp);
            this.m_checkBar.addView(this.m_checkLipTitle);
        }

        {
            this.m_checkLipLogo = new ImageView(this.getContext());
            this.m_checkLipLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.m_checkLipLogo.setImageResource(R.drawable.beautify_check_logo_lip);
            FrameLayout.LayoutParams fl_lp;
            fl_lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fl_lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            fl_lp.leftMargin = ShareData.PxToDpi_xhdpi(40);
            this.m_checkLipLogo.setLayoutParams(fl_lp);
            this.m_checkBar.addView(this.m_checkLipLogo);
        }


        {
            this.m_checkLipOKBtn = new ImageView(this.getContext());
            this.m_checkLipOKBtn.setImageResource(R.drawable.beautify_check_ok_btn);
            FrameLayout.LayoutParams fl_lp;
            fl_lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fl_lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            fl_lp.rightMargin = ShareData.PxToDpi_xhdpi(50);
            fl_lp.bottomMargin = ShareData.PxToDpi_xhdpi(8);
            this.m_checkLipOKBtn.setLayoutParams(fl_lp);
            this.m_checkBar.addView(this.m_checkLipOKBtn);
            // Leaves point fixing through the m_checkLipOKBtn branch of mActionBtnListener.
            this.m_checkLipOKBtn.setOnClickListener(this.mActionBtnListener);
        }


        //compare btn
        {
            this.m_compareBtn = new ImageView(this.getContext());
            this.m_compareBtn.setImageResource(R.drawable.beautify_compare_btn);
            this.m_compareBtn.setPadding(0, ShareData.PxToDpi_xhdpi(26), ShareData.PxToDpi_xhdpi(23), 0);
            FrameLayout.LayoutParams fl_lp;
            fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            fl_lp.gravity = Gravity.RIGHT | Gravity.TOP;
            this.m_compareBtn.setLayoutParams(fl_lp);
            this.addView(this.m_compareBtn);
            // Stays hidden until face data is ready, and is hidden again during point fixing and
            // in the frame step.
            this.m_compareBtn.setVisibility(View.GONE);
            // Shows the unedited photo only while pressed by swapping the bitmap inside the
            // lipstick view's image, then swaps it back.
            this.m_compareBtn.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mUiEnabled) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Saves the edit only when nothing is saved yet. A second DOWN
                                // without an UP leaves the saved edit intact.
                                if (mBeautifyView.m_img != null && mOrgBmp != null) {
                                    if (temp_compare_bmp == null) {
                                        temp_compare_bmp = mBeautifyView.m_img.m_bmp;
                                        mBeautifyView.m_img.m_bmp = mOrgBmp;
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                // CANCEL restores the edit as UP does, so a gesture taken over by
                                // a parent cannot leave the original on screen.
                                if (temp_compare_bmp != null && mBeautifyView.m_img != null) {
                                    mBeautifyView.m_img.m_bmp = temp_compare_bmp;
                                    temp_compare_bmp = null;
                                }
                                break;
                        }
                        mBeautifyView.UpdateUI();
                    }
                    // Consumes every event, including when disabled, so this view keeps receiving
                    // the gesture up to its UP or CANCEL.
                    return true;
                }
            });
        }

        // son window
        {
            this.m_sonWin = new SonWindow(this.getContext());
            FrameLayout.LayoutParams fl_lp;
            // Full width and one third of the screen width high, at the top.
            // mLipViewCallback.UpdateSonWin feeds it images.
            fl_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (ShareData.m_screenWidth / 3));
            fl_lp.gravity = Gravity.TOP | Gravity.LEFT;
            this.m_sonWin.setLayoutParams(fl_lp);
            this.addView(this.m_sonWin);
        }

        // waiting animation
        this.m_waitDlg = new WaitAnimDialog((Activity) this.getContext());
        // Shown at once. It is hidden by the posted detection result, or by MakeNoFaceHelp before
        // its dialog appears.
        this.SetWaitUI(true, "");
    }

    /**
     * Builds a new list on each call. m_uri equals the item's position, m_logo is the thumbnail,
     * and m_ex is the texture id that makeupLip decodes. Callers pick the first shade with get(0).
     */
    public ArrayList<FastItemList.ItemInfo> getLipRess() {
        ArrayList<FastItemList.ItemInfo> out;
        FastItemList.ItemInfo info;

        out = new ArrayList<FastItemList.ItemInfo>();

        info = new FastItemList.ItemInfo();
        info.m_uri = 0;
        info.m_name = "lip01";
        info.m_logo = R.drawable.ad34_lip01_thumb;
        info.m_ex = R.drawable.ad34_lip01;
        out.add(info);

        info = new FastItemList.ItemInfo();
        info.m_uri = 1;
        info.m_name = "lip02";
        info.m_logo = R.drawable.ad34_lip02_thumb;
        info.m_ex = R.drawable.ad34_lip02;
        out.add(info);

        info = new FastItemList.ItemInfo();
        info.m_uri = 2;
        info.m_name = "lip03";
        info.m_logo = R.drawable.ad34_lip03_thumb;
        info.m_ex = R.drawable.ad34_lip03;
        out.add(info);

        info = new FastItemList.ItemInfo();
        info.m_uri = 3;
        info.m_name = "lip04";
        info.m_logo = R.drawable.ad34_lip04_thumb;
        info.m_ex = R.drawable.ad34_lip04;
        out.add(info);

        return out;
    }

    /**
     * Same layout as getLipRess but with no thumbnail. m_ex is the frame drawable id handed to
     * SetFrame.
     */
    public ArrayList<FastItemList.ItemInfo> getFrameRess() {
        ArrayList<FastItemList.ItemInfo> out;
        FastItemList.ItemInfo info;

        out = new ArrayList<FastItemList.ItemInfo>();

        info = new FastItemList.ItemInfo();
        info.m_uri = 0;
        info.m_name = "frame01";
        info.m_logo = null;
        info.m_ex = R.drawable.ad34_frame01;
        out.add(info);

        info = new FastItemList.ItemInfo();
        info.m_uri = 1;
        info.m_name = "frame02";
        info.m_logo = null;
        info.m_ex = R.drawable.ad34_frame02;
        out.add(info);

        info = new FastItemList.ItemInfo();
        info.m_uri = 2;
        info.m_name = "frame03";
        info.m_logo = null;
        info.m_ex = R.drawable.ad34_frame03;
        out.add(info);

        info = new FastItemList.ItemInfo();
        info.m_uri = 3;
        info.m_name = "frame04";
        info.m_logo = null;
        info.m_ex = R.drawable.ad34_frame04;
        out.add(info);

        return out;
    }


    /**
     * Renders one shade: copies mOrgColorBmp, decodes the texture lipId, and lets a Lipstick at
     * strength mLipAlpha draw on the copy. Face points come from FaceDataV2.RAW_ALL_POS.
     * mOrgColorBmp must be non-null, which holds from the posted detection result until onClose.
     */
    public Bitmap makeupLip(int lipId) {
        Bitmap out;
        PocoMakeUp.MakeUp makeups;

        // A mutable copy, so repeated renders always start from the same unpainted base and never
        // stack shades.
        out = this.mOrgColorBmp.copy(Bitmap.Config.ARGB_8888, true);
        makeups = new PocoMakeUp.Lipstick(null, null, 0, this.mLipAlpha);
        Bitmap[] tempBitmapArray = {BitmapFactory.decodeResource(this.getResources(), lipId)};
        makeups.selfdraw(out, tempBitmapArray, false, FaceDataV2.RAW_ALL_POS);
        // The decoded texture is needed only for this draw and is freed straight after.
        tempBitmapArray[0].recycle();
        tempBitmapArray[0] = null;
        return out;
    }

    /**
     * Handles the bottom buttons, the check-bar OK, the no-face dialog's help button, and
     * mNoFaceCheckOkBtn. Nothing happens while mUiEnabled is false.
     */
    private OnClickListener mActionBtnListener = new OnClickListener() {
        public void onClick(View v) {
            if (mUiEnabled) {
                if (v == mCancelBtn) {
                    // Cancel in the frame step returns to the lipstick step. It frees the frame
                    // view's bitmaps and clears its frame.
                    if (isFramePage) {
                        mFrameView.setVisibility(View.GONE);
                        mFrameList.setVisibility(View.GONE);
                        // The image freed here is the copy made when entering the frame step, so
                        // the lipstick view's bitmap stays valid.
                        if (mFrameView.m_frame != null) {
                            mFrameView.m_frame.m_bmp.recycle();
                            mFrameView.m_frame.m_bmp = null;
                        }
                        if (mFrameView.m_img != null) {
                            mFrameView.m_img.m_bmp.recycle();
                            mFrameView.m_img.m_bmp = null;
                        }
                        mFrameView.SetFrame2(null);
                        mFrameView.UpdateUI();
                        m_compareBtn.setVisibility(View.VISIBLE);
                        mBeautifyView.setVisibility(View.VISIBLE);
                        mLipBeautifyBar.setVisibility(View.VISIBLE);
                        mCheckBtn.setVisibility(View.VISIBLE);
                        isFramePage = false;
                        mFrameUri = -1;
                    } else {
                        // Cancel in the lipstick step leaves the page through the host's back
                        // handling.
                        PocoCamera.main.onBackPressed();
                    }
                } else if (v == mOkBtn) {
                    if (isFramePage) {
                        // OK in the frame step composes the output and hands it to the host under
                        // the key "img", with the waiting dialog shown.
                        SetWaitUI(true, "");
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("img", mFrameView.GetOutputBmp());
                        PocoCamera.main.onProcessComplete(params);
                    } else {
                        // OK in the lipstick step swaps the lipstick view and its bars for the
                        // frame view and frame list.
                        mFrameView.setVisibility(View.VISIBLE);
                        mFrameList.setVisibility(View.VISIBLE);
                        m_compareBtn.setVisibility(View.GONE);
                        mBeautifyView.setVisibility(View.GONE);
                        mLipBeautifyBar.setVisibility(View.GONE);
                        mCheckBtn.setVisibility(View.GONE);
                        isFramePage = true;
                        // The frame view gets its own copy of the current lipstick result, which
                        // cancel may later recycle without affecting the lipstick view.
                        Bitmap beautifyViewBmp = mBeautifyView.m_img.m_bmp.copy(Bitmap.Config.ARGB_8888, true);
                        mFrameView.SetImg(beautifyViewBmp, beautifyViewBmp);
                        mFrameView.CreateViewBuffer();
                        mFrameListCallback.OnItemClick(mFrameList.m_view, getFrameRess().get(mLipUri), mLipUri);
                    }
                } else if (v == m_noFaceHelpBtn) {
                    filter.reFixPtsBShapes(FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_ALL_POS, mOrgColorBmp);
                    FaceDataV2.CHECK_FACE_SUCCESS = true;
                    FaceDataV2.Raw2Ripe();
                    mBeautifyView.Data2UI();
                    mLipList.setVisibility(View.VISIBLE);
                    mCheckBtn.setVisibility(View.VISIBLE);
                    m_compareBtn.setVisibility(View.VISIBLE);
                    // Then reuses the check-button branch, which also dismisses this dialog and
                    // enters point fixing.
                    mActionBtnListener.onClick(mCheckBtn);
                } else if (v == mNoFaceCheckOkBtn) {
                    mNoFaceCheckBar.setVisibility(View.GONE);
                    mLipBeautifyBar.setVisibility(View.VISIBLE);
                    mBottomBar.setVisibility(View.VISIBLE);
                    filter.reFixPtsBShapes(FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_ALL_POS, mOrgColorBmp);
                    FaceDataV2.CHECK_FACE_SUCCESS = true;
                    FaceDataV2.Raw2Ripe();
                    mBeautifyView.Data2UI();
                    mBeautifyView.SetOperateMode(1);
                    mBeautifyView.m_showPosFlag = 0;
                    mBeautifyView.m_touchPosFlag = mBeautifyView.m_showPosFlag;
                    mBeautifyView.DoAnim(new RectF(0, 0, 1, 1), mBeautifyView.def_face_anim_type, mBeautifyView.def_face_anim_time);
                    mBeautifyView.UpdateUI();
                    m_compareBtn.setVisibility(View.VISIBLE);
                    mLipListCallback.OnItemClick(mLipList.m_view, getLipRess().get(0), 0);
                } else if (v == mCheckBtn) {
                    // Set when arriving from the help button. Dismissing and nulling it lets
                    // MakeNoFaceHelp build a new dialog later if needed.
                    if (m_noFaceHelpFr != null) {
                        m_noFaceHelpFr.dismiss();
                        m_noFaceHelpFr = null;
                    }
                    mLipList.setVisibility(View.GONE);
                    mLipBeautifyBar.setVisibility(View.GONE);
                    mBottomBar.setVisibility(View.GONE);
                    m_compareBtn.setVisibility(View.GONE);
                    m_checkBar.setVisibility(View.VISIBLE);
                    mBeautifyView.SetOperateMode(4);
                    mBeautifyView.m_showPosFlag = 8;
                    mBeautifyView.m_touchPosFlag = mBeautifyView.m_showPosFlag;
                    mBeautifyView.DoAnim2Mouth();
                    mBeautifyView.UpdateUI();
                } else if (v == m_checkLipOKBtn) {
                    mLipList.setVisibility(View.VISIBLE);
                    mLipBeautifyBar.setVisibility(View.VISIBLE);
                    mBottomBar.setVisibility(View.VISIBLE);
                    m_compareBtn.setVisibility(View.VISIBLE);
                    m_checkBar.setVisibility(View.GONE);
                    FaceDataV2.Raw2Ripe();
                    mBeautifyView.Data2UI();
                    mBeautifyView.SetOperateMode(1);
                    mBeautifyView.m_showPosFlag = 0;
                    mBeautifyView.m_touchPosFlag = mBeautifyView.m_showPosFlag;
                    mBeautifyView.DoAnim(new RectF(0, 0, 1, 1), mBeautifyView.def_face_anim_type, mBeautifyView.def_face_anim_time);
                    mBeautifyView.UpdateUI();
                    // Reached with isFirst still true only after a failed detection, so the first
                    // shade is applied here once. After a successful detection, the posted result
                    // already applied it.
                    if (isFirst) {
                        isFirst = false;
                        m_compareBtn.setVisibility(View.VISIBLE);
                        mLipListCallback.OnItemClick(mLipList.m_view, getLipRess().get(0), 0);
                    }
                }
            }
        }
    };

    /**
     * Only onStopTrackingTouch acts, so a drag causes one lipstick render when the finger lifts,
     * not one per progress step.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarOnTouchListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mBeautifyView.m_img != null) {
                mBeautifyView.m_img.m_bmp.recycle();
                mBeautifyView.m_img.m_bmp = null;
            }

            mLipAlpha = seekBar.getProgress();
            // Re-renders with the last chosen texture at the new strength, replacing the bitmap
            // freed above.
            mBeautifyView.m_img.m_bmp = makeupLip(mLipRes);
            mBeautifyView.UpdateUI();
        }
    };

    /**
     * Callback of the lipstick view. Only UpdateSonWin and OnAllPosModify do anything, and the
     * image makers return null.
     */
    private BeautifyView.ControlCallback mLipViewCallback = new BeautifyView.ControlCallback() {
        @Override
        public void UpdateSonWin(Bitmap bmp, int x, int y) {
            // Forwards the image and position from the lipstick view to the son window.
            if (m_sonWin != null) {
                m_sonWin.updateImage(bmp, x, y);
            }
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

        @Override
        public void OnAllPosModify() {
            // After the user moves face points, the shade is redrawn only if one has been applied,
            // so the raw image is not painted before a choice.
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
        public Bitmap MakeShowImg(Object info, int frW, int frH) {
            return null;
        }

        @Override
        public Bitmap MakeOutputImg(Object info, int outW, int outH) {
            return null;
        }
    };

    /**
     * Applies a shade. Clicks on the shade already applied are ignored, so a repeat click does not
     * trigger a full render.
     */
    private FastItemList.ControlCallback mLipListCallback = new FastItemList.ControlCallback() {
        public void OnItemClick(FastItemList list, FastItemList.ItemInfo info, int index) {
            if (mUiEnabled) {
                if (mLipUri != info.m_uri) {
                    // Cleared while the new image is built, so this page's own handlers ignore
                    // input until the render finishes on this thread.
                    mUiEnabled = false;
                    animIsFinish = false;
                    mLipUri = info.m_uri;
                    list.SetSelectByIndex(index);
                    if (mBeautifyView.m_img != null) {
                        mBeautifyView.m_img.m_bmp.recycle();
                        mBeautifyView.m_img.m_bmp = null;
                    }

                    // m_ex holds the Integer drawable id from getLipRess. The old bitmap was freed
                    // just above, so the view briefly has none.
                    mBeautifyView.m_img.m_bmp = makeupLip((Integer) info.m_ex);
                    mBeautifyView.UpdateUI();
                    // Remembered for later renders from the seek bar and from point edits.
                    mLipRes = (Integer) info.m_ex;
                    mUiEnabled = true;
                }
            }
        }

        @Override
        public void OnItemUp(FastItemList list, FastItemList.ItemInfo info, int index) {
        }

        @Override
        public void OnItemDown(FastItemList list, FastItemList.ItemInfo info, int index) {
        }
    };

    /**
     * Applies a frame to the frame view, ignoring the frame already applied. The previous frame
     * bitmap is freed before SetFrame.
     */
    private FastItemList.ControlCallback mFrameListCallback = new FastItemList.ControlCallback() {
        public void OnItemClick(FastItemList list, FastItemList.ItemInfo info, int index) {
            if (mUiEnabled) {
                if (mFrameUri != info.m_uri) {
                    mUiEnabled = false;
                    mFrameUri = info.m_uri;
                    list.SetSelectByIndex(index);
                    if (mFrameView.m_frame != null) {
                        mFrameView.m_frame.m_bmp.recycle();
                        mFrameView.m_frame.m_bmp = null;
                    }

                    mFrameView.SetFrame(info.m_ex, null);
                    mFrameView.UpdateUI();
                    mUiEnabled = true;
                }
            }
        }

        @Override
        public void OnItemUp(FastItemList list, FastItemList.ItemInfo info, int index) {
        }

        @Override
        public void OnItemDown(FastItemList list, FastItemList.ItemInfo info, int index) {
        }
    };

    /**
     * Callback of the frame view. Only the two frame makers build bitmaps, both from a drawable id
     * passed as info; the image, background and pendant makers return null.
     */
    private BeautifyViewV3.ControlCallback mFrameViewCallback = new BeautifyViewV3.ControlCallback() {
        @Override
        public Bitmap MakeShowFrame(Object info, int frW, int frH) {
            // Decodes the drawable within frW by frH, then CreateBitmapV2 makes an ARGB_8888
            // bitmap of that size. The intermediate bitmap is freed.
            Bitmap tempBitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer) info, 0, -1, frW, frH);
            Bitmap outBitmap = MakeBmpV2.CreateBitmapV2(tempBitmap, 0, 0, -1, frW, frH, Bitmap.Config.ARGB_8888);
            tempBitmap.recycle();
            return outBitmap;
        }

        @Override
        public Bitmap MakeShowImg(Object info, int frW, int frH) {
            return null;
        }

        @Override
        public Bitmap MakeOutputFrame(Object info, int outW, int outH) {
            // The output frame uses the same decode at the output size, so preview and output come
            // from the same drawable.
            return MakeShowFrame(info, outW, outH);
        }

        @Override
        public Bitmap MakeOutputImg(Object info, int outW, int outH) {
            return null;
        }

        @Override
        public Bitmap MakeShowBK(Object info, int frW, int frH) {
            return null;
        }

        @Override
        public Bitmap MakeOutputBK(Object info, int outW, int outH) {
            return null;
        }

        @Override
        public void TouchImage(boolean isTouch) {
        }

        @Override
        public Bitmap MakeShowPendant(Object info, int frW, int frH) {
            return null;
        }

        @Override
        public Bitmap MakeOutputPendant(Object info, int outW, int outH) {
            return null;
        }

        @Override
        public void SelectPendant(int indexUri) {
        }
    };

    /**
     * Builds the no-face dialog once and reuses it while it is non-null. It hides the waiting
     * dialog first but does not show the new one; the caller does that.
     */
    protected void MakeNoFaceHelp() {
        if (this.m_noFaceHelpFr == null) {
            this.SetWaitUI(false, "");
            this.m_noFaceHelpFr = new FullScreenDlg((Activity) this.getContext(), R.style.dialog);
            {
                FrameLayout.LayoutParams fl;
                // Not cancelable, so the only way out is its help button, which enters point
                // fixing.
                this.m_noFaceHelpFr.setCancelable(false);
                FrameLayout content = new FrameLayout(this.getContext());
                content.setBackgroundResource(R.drawable.framework_dialog_bk2);
                {
                    TextView tex = new TextView(this.getContext());
                    tex.setSingleLine();
                    tex.setText("检测不到人脸，请手动定点");
                    tex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    tex.setTextColor(0xff444649);
                    tex.setGravity(Gravity.CENTER);
                    fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    fl.topMargin = ShareData.PxToDpi_xhdpi(85);
                    tex.setLayoutParams(fl);
                    content.addView(tex);
                }

                {
                    this.m_noFaceHelpBtn = new ImageView(this.getContext());
                    this.m_noFaceHelpBtn.setImageResource(R.drawable.photofactory_noface_help_btn);
                    fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    fl.bottomMargin = ShareData.PxToDpi_xhdpi(75);
                    this.m_noFaceHelpBtn.setLayoutParams(fl);
                    content.addView(this.m_noFaceHelpBtn);
                    // Clicks go through mActionBtnListener's m_noFaceHelpBtn branch, so they are
                    // ignored while mUiEnabled is false.
                    this.m_noFaceHelpBtn.setOnClickListener(this.mActionBtnListener);
                }

                fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(525), ShareData.PxToDpi_xhdpi(315));
                fl.gravity = Gravity.CENTER;
                this.m_noFaceHelpFr.AddView(content, fl);
            }
        }
    }

    //on wait ui
    private void SetWaitUI(boolean v, String text) {
        if (v) {
            if (this.m_waitDlg != null) this.m_waitDlg.show();
        } else {
            if (this.m_waitDlg != null && this.m_waitDlg.isShowing()) {
                this.m_waitDlg.hide();
            }
        }
    }

    /**
     * Entry point for the host's image file. A null argument is ignored, unlike the array
     * overload, which throws.
     */
    public void setImages(ImageFile params) {
        if (params != null) {
            RotationImg[] img = params.getSavedImage();
            this.setImages(img);
        }
    }

    /**
     * Validates the inputs, builds both editing views, then starts face detection. It throws
     * RuntimeException when the array is null or empty, or when any entry's path is null or its
     * file does not exist. Only infos[0] is decoded.
     */
    public void setImages(RotationImg[] infos) {
        if (infos == null || infos.length <= 0) {
            RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
            throw ex;
        }
        int len = infos.length;
        for (int i = 0; i < len; ++i) {
            if (infos[i].pic == null || (infos[i].pic != null && !new File(infos[i].pic).exists())) {
                RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
                throw ex;
            }
        }
        this.mInfos = infos;

        // Decoded within DEF_IMG_SIZE on each side with its rotation applied. The intermediate
        // bitmap is freed once CreateBitmapV2 has produced mOrgBmp.
        Bitmap mTempBitmap = MyBitmapFactoryV2.MyDecodeImage(this.getContext(), infos[0].pic, infos[0].rotation, -1, this.DEF_IMG_SIZE, this.DEF_IMG_SIZE);
        this.mOrgBmp = MakeBmpV2.CreateBitmapV2(mTempBitmap, infos[0].rotation, 0, 0.75f, this.DEF_IMG_SIZE, this.DEF_IMG_SIZE, Bitmap.Config.ARGB_8888);
        mTempBitmap.recycle();

        {
            // The page background is a screen-sized bitmap made from the photo by
            // BeautifyResMgr2.MakeBkBmp.
            Bitmap bk = BeautifyResMgr2.MakeBkBmp(this.mOrgBmp, ShareData.m_screenWidth, ShareData.m_screenHeight);
            this.setBackgroundDrawable(new BitmapDrawable(this.getResources(), bk));
        }

        //lip
        {
            FrameLayout.LayoutParams fl_lp;
            // Two pixels larger than the preview box. With horizontal centering and the -1 top
            // margin, it reaches one pixel past each edge.
            this.mBeautifyView = new BeautifyView(this.getContext(), this.mViewW + 2, this.mViewH + 2);
            // Both resource arrays are set before InitData so the view has them when it
            // initialises.
            this.mBeautifyView.def_fix_face_res = new int[]{R.drawable.beautify_fix_face_eye, R.drawable.beautify_fix_face_eye, R.drawable.beautify_fix_face_mouth};
            this.mBeautifyView.def_fix_lip_res = new int[]{
                    R.drawable.beautify_fix_lip1
                    , R.drawable.beautify_fix_lip2
                    , R.drawable.beautify_fix_lip3
                    , R.drawable.beautify_fix_lip4
                    , R.drawable.beautify_fix_lip5
                    , R.drawable.beautify_fix_lip6
            };
            this.mBeautifyView.InitData(this.mLipViewCallback);
            fl_lp = new FrameLayout.LayoutParams(this.mViewW + 2, this.mViewH + 2);
            fl_lp.gravity = Gravity.CENTER | Gravity.TOP;
            fl_lp.setMargins(0, -1, 0, 0);
            this.mBeautifyView.setLayoutParams(fl_lp);
            // Inserted at index 0 so the frame view, added afterwards, stacks above it in the same
            // frame.
            this.mViewFr.addView(this.mBeautifyView, 0);
            // Until the posted result arrives, the view shows the unedited photo.
            this.mBeautifyView.SetImg(this.mInfos, this.mOrgBmp);
            this.mBeautifyView.CreateViewBuffer();
            this.mBeautifyView.UpdateUI();
        }

        //frame
        {
            FrameLayout.LayoutParams fl_lp;
            this.mFrameView = new BeautifyViewV3(this.getContext(), this.mViewW + 2, this.mViewH + 2);
            this.mFrameView.m_bkColor = 0xffffffff;
            this.mFrameView.InitData(this.mFrameViewCallback);
            // The frame view starts hidden and only becomes visible in the frame step.
            this.mFrameView.SetOperateMode(4);
            fl_lp = new FrameLayout.LayoutParams(this.mViewW + 2, this.mViewH + 2);
            fl_lp.gravity = Gravity.CENTER | Gravity.TOP;
            fl_lp.setMargins(0, -1, 0, 0);
            this.mFrameView.setLayoutParams(fl_lp);
            this.mViewFr.addView(this.mFrameView);
            this.mFrameView.setVisibility(View.GONE);
        }

        // Color conversion and face detection run off the UI thread. All view changes wait for the
        // posted runnable.
        new Thread(new Runnable() {
            public void run() {

                //人脸检测
                mOrgColorBmp = ImageProcessor.ConversionImgColorNew(getContext()
                        , false
                        , mOrgBmp.copy(Bitmap.Config.ARGB_8888, true)
                        , 8320
                );

                // FaceDataV2 is static and shared, so it is reset before each detection.
                FaceDataV2.ResetData();
                FaceDataV2.CheckFace(getContext(), mOrgColorBmp);

                // post runs on the UI thread after the worker has stored mOrgColorBmp, so the
                // runnable sees the finished bitmap.
                post(new Runnable() {
                    public void run() {
                        SetWaitUI(false, "");
                        mUiEnabled = true;
                        // The displayed image is built by DrawMask2 from a copy of the original
                        // and the converted bitmap.
                        mBeautifyView.m_img.m_bmp = ImageProcessor.DrawMask2(mOrgBmp.copy(Bitmap.Config.ARGB_8888, true), mOrgColorBmp, 40);
                        // The converted bitmap is no longer needed and is freed. A copy of the new
                        // display image becomes the base for every makeupLip call.
                        mOrgColorBmp.recycle();
                        mOrgColorBmp = null;
                        mOrgColorBmp = mBeautifyView.m_img.m_bmp.copy(Bitmap.Config.ARGB_8888, true);
                        mBeautifyView.UpdateUI();
                        mUiEnabled = true;
                        // On success the points are shown and the first shade is applied, with
                        // isFirst cleared. Otherwise the no-face dialog is built and shown.
                        if (FaceDataV2.CHECK_FACE_SUCCESS) {
                            mBeautifyView.Data2UI();
                            m_compareBtn.setVisibility(View.VISIBLE);
                            isFirst = false;
                            mLipListCallback.OnItemClick(mLipList.m_view, getLipRess().get(0), 0);
                        } else {
                            MakeNoFaceHelp();
                            if (m_noFaceHelpFr != null) m_noFaceHelpFr.show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * These IPage callbacks all return false and do nothing here. Cleanup is done only in onClose.
     */
    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public boolean onStop() {
        return false;
    }

    @Override
    public boolean onPause() {
        return false;
    }

    @Override
    public boolean onDestroy() {
        return false;
    }

    @Override
    public boolean onStart() {
        return false;
    }

    @Override
    public boolean onResume() {
        return false;
    }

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

    /**
     * Releases everything the page owns. Each member is null-checked and then nulled, so the
     * method also works if setImages never ran.
     */
    @Override
    public void onClose() {
        if (this.mBeautifyView != null) {
            // Each view is detached from the preview frame before its memory is released.
            this.mViewFr.removeView(this.mBeautifyView);
            this.mBeautifyView.ReleaseMem();
            this.mBeautifyView = null;
        }
        if (this.mFrameView != null) {
            this.mViewFr.removeView(this.mFrameView);
            this.mFrameView.ReleaseMem();
            this.mFrameView = null;
        }


        // Clears the shade list's items. The frame list is not cleared here.
        if (this.mLipList != null) this.mLipList.m_view.ClearAll();

        if (this.mOrgBmp != null) {
            this.mOrgBmp.recycle();
            this.mOrgBmp = null;
        }
        if (this.mOrgColorBmp != null) {
            this.mOrgColorBmp.recycle();
            this.mOrgColorBmp = null;
        }
        if (this.m_noFaceHelpFr != null) {
            this.m_noFaceHelpFr.dismiss();
            this.m_noFaceHelpFr = null;
        }

        // The waiting dialog is dismissed and nulled last. SetWaitUI checks for null, so later
        // calls do nothing.
        if (m_waitDlg != null) {
            m_waitDlg.dismiss();
            m_waitDlg = null;
        }
    }

    @Override
    public void onRestore() {
    }
}
