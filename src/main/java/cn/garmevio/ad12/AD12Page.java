/*
 * Shows one chosen photo, lets the user pick one of four strengths of a color conversion, then
 * pick one of two frames, and saves the result. Image work runs on a private HandlerThread:
 * setImages posts MSG_INIT, seek-bar releases post MSG_BEAUTIFY, and the OK button in the frame
 * step posts MSG_SAVE. Each job replies to a UI-thread Handler using the same message code, and
 * that handler updates the CoreView2. m_picture (the base image) and m_pictureOfMidd (its fully
 * converted copy) are shared by both threads and feed every blend. m_uiEnabled is cleared while a
 * job or the intro animation runs, and every input handler checks it first.
 */
package cn.garmevio.ad12;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.garmevio.beautify.BeautifyHandler;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.beautify.LoadingDialogV2;
import cn.garmevio.display.CoreView2;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.Configure;
import my.zaldeZo.FrameInfo;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;

/**
 * Most IPage lifecycle hooks are left empty here; the page's behaviour lives in the two handlers
 * and the click and seek listeners.
 */
public class AD12Page extends FrameLayout implements IPage {

    /**
     * Output size read from the configuration in InitData and passed to GetOutputBmp when saving.
     */
    private int DEF_IMG_SIZE;

    /**
     * Each code names both the request sent to the worker and the reply sent back to the UI
     * handler.
     */
    public final static int MSG_INIT = 1;
    public final static int MSG_BEAUTIFY = 2;
    public final static int MSG_FRAME = 3;
    public final static int MSG_SAVE = 4;
    /**
     * Worker thread started in InitData and quit in onClose; m_imageHandler runs on its looper,
     * m_UIHandler on the constructing thread.
     */
    private HandlerThread m_imageThread;
    private Handler m_UIHandler;
    private Handler m_imageHandler;

    /**
     * Descriptors for the two selectable frames; their ids 1 and 2 match the values kept in
     * m_frameId.
     */
    public FrameInfo RES_AD12_FRAME01;
    public FrameInfo RES_AD12_FRAME02;

    /**
     * False from construction until the intro animation ends, false again while a worker job is
     * pending, and set back to true by each reply; clicks and seek releases do nothing while it is
     * false.
     */
    private boolean m_uiEnabled;
    /**
     * False in the beautify step and true in the frame step; it decides what the cancel and OK
     * buttons do.
     */
    private boolean isFramePage;

    private Context m_context;
    private int m_bottomBarH;
    private int m_beautifyBarH;
    private int m_viewW;
    private int m_viewH;
    /**
     * Base picture sized to the view area; it stays unmodified so every strength level is blended
     * from the same source.
     */
    private Bitmap m_picture;
    /**
     * Fully color-converted copy of m_picture with the same size, used as the second input of
     * every blend.
     */
    private Bitmap m_pictureOfMidd;
    /**
     * Current blend strength, one of 0, 30, 60 or 90; MakeShowImg reads it too, so images the view
     * rebuilds keep the strength on screen.
     */
    private int m_colorAlpha;
    private FullScreenDlg mAnimDlg;
    private AnimationDrawable m_animDraw;
    private ImageView m_animationView;
    private RotationImg[] m_infos;
    /**
     * Selected frame, 1 or 2; clicking the thumbnail that is already selected changes nothing.
     */
    private int m_frameId;
    private int m_bottomBarW;
    private int m_textViewMarginLeft;

    private CoreView2 m_view;
    private FrameLayout m_viewFr;
    private LoadingDialogV2 m_loading;
    private LinearLayout m_beautifyFr;
    private SeekBar m_seekBar;
    private LinearLayout m_textViewLayout;
    private TextView m_textView01;
    private TextView m_textView02;
    private TextView m_textView03;
    private TextView m_textView04;
    private LinearLayout m_frameFr;
    private ImageView m_frame01;
    private ImageView m_frame02;
    private FrameLayout m_bottomBar;
    private ImageView m_cancelBtn;
    private ImageView m_okBtn;


    /**
     * Every constructor runs InitData before InitUI because InitUI needs the sizes and m_context
     * that InitData sets.
     */
    public AD12Page(Context context) {
        super(context);

        InitData();
        InitUI();
    }

    public AD12Page(Context context, AttributeSet attrs) {
        super(context, attrs);

        InitData();
        InitUI();
    }

    public AD12Page(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        InitData();
        InitUI();
    }

    /**
     * Computes bar and view sizes, fills the two frame descriptors, and starts the worker thread
     * with both handlers; nothing is decoded until setImages posts MSG_INIT.
     */
    private void InitData() {
        m_uiEnabled = false;
        isFramePage = false;
        m_context = getContext();
        // The context must be an Activity; the cast throws otherwise.
        ShareData.InitData((Activity) m_context);
        m_bottomBarH = ShareData.PxToDpi_hdpi(70);
        m_beautifyBarH = ShareData.PxToDpi_hdpi(100);
        m_viewW = ShareData.m_screenWidth;
        // The view gets the screen height minus both bars; for example a 1280-pixel screen with
        // bars converting to 105 and 150 pixels leaves 1025 for the view.
        m_viewH = ShareData.m_screenHeight - m_bottomBarH - m_beautifyBarH;
        m_textViewMarginLeft = ShareData.PxToDpi_hdpi(85);
        m_colorAlpha = 0;
        m_frameId = 1;
        DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;

        //边框
        RES_AD12_FRAME01 = new FrameInfo();
        RES_AD12_FRAME01.name = "边框01";
        RES_AD12_FRAME01.id = 1;
        RES_AD12_FRAME01.restype = 0;
        RES_AD12_FRAME01.thumb = R.drawable.ad12_frame_01_thumb;
        RES_AD12_FRAME01.bkcolor = 0xFFFFFFFF;
        RES_AD12_FRAME01.res.style = 1;

        RES_AD12_FRAME02 = new FrameInfo();
        RES_AD12_FRAME02.name = "边框02";
        RES_AD12_FRAME02.id = 2;
        RES_AD12_FRAME02.restype = 0;
        RES_AD12_FRAME02.thumb = R.drawable.ad12_frame_02_thumb;
        RES_AD12_FRAME02.bkcolor = 0xFFFFFFFF;
        RES_AD12_FRAME02.res.style = 1;

        // The thread must be started before getLooper is called below, otherwise no looper exists
        // yet.
        m_imageThread = new HandlerThread("ad12_imageThread");
        m_imageThread.start();
        m_imageHandler = new Handler(m_imageThread.getLooper()) {
            Message msg_ui;

            public void handleMessage(Message msg) {
                switch(msg.what){
                    case MSG_INIT:
                        // Needs m_infos, so this case relies on setImages having stored the array
                        // before posting MSG_INIT; only the first image is used.
                        Bitmap tempBitmap = MyBitmapFactoryV2.MyDecodeImage(m_context, m_infos[0].pic, m_infos[0].rotation, -1, m_viewW, m_viewH);
                        // MakeBmp produces a view-sized ARGB_8888 bitmap with the rotation
                        // applied, after which the decode result is no longer needed and is
                        // recycled.
                        m_picture = MakeBmp.CreateBitmap(tempBitmap, m_viewW, m_viewH, -1, m_infos[0].rotation, Bitmap.Config.ARGB_8888);
                        tempBitmap.recycle();

                        // The conversion gets a mutable copy, so m_picture keeps the original
                        // pixels while the converted result is stored separately.
                        m_pictureOfMidd = ImageProcessor.ConversionImgColor(getContext(), 8337, m_picture.copy(Bitmap.Config.ARGB_8888, true));

                        msg_ui = m_UIHandler.obtainMessage();
                        msg_ui.what = MSG_INIT;
                        msg_ui.obj = m_picture;
                        m_UIHandler.sendMessage(msg_ui);
                        break;
                    case MSG_BEAUTIFY:
                        msg_ui = m_UIHandler.obtainMessage();
                        msg_ui.what = MSG_BEAUTIFY;
                        // arg1 is the strength. Zero sends back m_picture itself with no new
                        // bitmap; any other value blends a fresh copy of the base with the
                        // converted image at that strength.
                        if(msg.arg1 == 0){
                            msg_ui.obj = m_picture;
                        }else{
                            msg_ui.obj = ImageProcessor.DrawMask2(m_picture.copy(Bitmap.Config.ARGB_8888, true), m_pictureOfMidd, msg.arg1);
                        }
                        m_UIHandler.sendMessage(msg_ui);
                        break;
                    case MSG_SAVE:
                        msg_ui = m_UIHandler.obtainMessage();
                        msg_ui.what = MSG_SAVE;
                        // The final bitmap is rendered here on the worker thread at DEF_IMG_SIZE,
                        // so the UI thread only has to pass it on.
                        msg_ui.obj = m_view.GetOutputBmp(DEF_IMG_SIZE);
                        m_UIHandler.sendMessage(msg_ui);
                        break;
                }
            }
        };

        // Created without a looper argument, so it binds to the thread running the constructor,
        // normally the main thread, where view updates are allowed.
        m_UIHandler = new Handler(){
            public void handleMessage(Message msg) {
                switch(msg.what){
                    case MSG_INIT:
                        // Hides the loading dialog, gives the view the infos and base bitmap, then
                        // builds its buffer and draws.
                        SetWaitUI(false, "", null);
                        m_view.SetImg(m_infos, (Bitmap) msg.obj);

                        m_view.CreateViewBuffer();
                        m_view.UpdateUI();

                        // The intro animation plays in a full-screen, non-cancellable dialog; its
                        // height is the screen width times a fixed factor, and it sits just above
                        // the bottom bar.
                        mAnimDlg = new FullScreenDlg((Activity) m_context, R.style.waitDialog);
                        mAnimDlg.setCancelable(false);

                        m_animationView = new ImageView(m_context);
                        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                (int)(1.2291666f * ShareData.m_screenWidth));
                        fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
                        fl.setMargins(0, 0, 0, m_bottomBarH);
                        m_animationView.setLayoutParams(fl);
                        m_animationView.setBackgroundResource(R.drawable.ad12_anim);
                        mAnimDlg.AddView(m_animationView, fl);
                        mAnimDlg.show();

                        m_animDraw = (AnimationDrawable)m_animationView.getBackground();
                        m_animDraw.start();

                        // Input is enabled only when this runs, 5300 ms later; the null check
                        // skips the teardown if onClose already stopped the animation and cleared
                        // these fields.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (m_animationView != null) {
                                    m_animDraw.stop();
                                    m_animationView.clearAnimation();

                                    m_animationView = null;
                                    m_animDraw = null;
                                    mAnimDlg.dismiss();
                                    mAnimDlg = null;

                                    m_uiEnabled = true;
                                }
                            }
                        }, 5300);
                        break;
                    case MSG_BEAUTIFY:
                        // The bitmap on screen is recycled unless it is m_picture, which must
                        // survive as the source of later blends; going from strength 30 to 60
                        // recycles the 30 blend, and going to 0 installs m_picture itself.
                        if(m_view.m_img.m_bmp != m_picture){
                            m_view.m_img.m_bmp.recycle();
                        }
                        m_view.m_img.m_bmp = null;

                        m_view.m_img.m_bmp = (Bitmap)msg.obj;
                        m_view.UpdateUI();
                        m_uiEnabled = true;
                        break;
                    case MSG_SAVE:
                        // Re-enables input, then hands the saved bitmap to the shared main
                        // instance's onProcessComplete.
                        m_uiEnabled = true;
                        PocoCamera.main.onProcessComplete((Bitmap)msg.obj, null);
                        break;
                }
            }
        };
    }

    /**
     * Builds the layout: the view container at the top, then the beautify bar and frame bar
     * sharing one slot above the bottom bar (only one is visible at a time), then the bottom bar
     * with cancel and OK, and finally the loading dialog.
     */
    private void InitUI() {
        //添加背景图
        Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.frame_bg);
        BitmapDrawable m_BitmapDrawable = new BitmapDrawable(this.getResources(), bm);
        // Repeating the tile on both axes lets a small resource fill the whole page.
        m_BitmapDrawable.setTileModeX(Shader.TileMode.REPEAT); /** 设置x轴重复平铺 */
        m_BitmapDrawable.setTileModeY(Shader.TileMode.REPEAT);/** 设置y轴重复平铺 */
        this.setBackgroundDrawable(m_BitmapDrawable);

        {
            //view父容器
            m_viewFr = new FrameLayout(m_context);
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_viewW, m_viewH);
            fl.gravity = Gravity.LEFT | Gravity.TOP;
            m_viewFr.setLayoutParams(fl);
            addView(m_viewFr);
        }

        {
            //美化条
            m_beautifyFr = new LinearLayout(m_context);
            m_beautifyFr.setOrientation(LinearLayout.VERTICAL);
            m_beautifyFr.setPadding(0, ShareData.PxToDpi_hdpi(8), 0, 0);
            // Kept above the bottom bar by a bottom margin equal to the bottom bar height.
            FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, m_beautifyBarH);
            fl1.gravity = Gravity.LEFT | Gravity.BOTTOM;
            fl1.setMargins(0, 0, 0, m_bottomBarH);
            m_beautifyFr.setLayoutParams(fl1);
            addView(m_beautifyFr);

            m_seekBar = new SeekBar(m_context);
            // A transparent progress drawable hides the track, so only the thumb is drawn.
            m_seekBar.setProgressDrawable(new ColorDrawable(0x00000000));
            m_seekBar.setMinimumHeight(ShareData.PxToDpi_hdpi(42));
            m_seekBar.setPadding(ShareData.PxToDpi_hdpi(32), 0, ShareData.PxToDpi_hdpi(29), 0);
            // Range is 0 to 100; on release the thumb snaps to 0, 34, 67 or 100.
            m_seekBar.setMax(100);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ShareData.PxToDpi_hdpi(440), LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.gravity = Gravity.CENTER_HORIZONTAL;
            m_seekBar.setLayoutParams(ll);
            m_beautifyFr.addView(m_seekBar);
            m_seekBar.setOnSeekBarChangeListener(m_onSeekBarChangeListener);

            m_textViewLayout = new LinearLayout(m_context);
            m_textViewLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll1.gravity = Gravity.CENTER_HORIZONTAL;
            m_textViewLayout.setLayoutParams(ll1);
            m_beautifyFr.addView(m_textViewLayout);

            // Four labels sit under the bar, and the last three are spaced by
            // m_textViewMarginLeft. Each one is created through the same m_textView01 field, which
            // ends up holding the last label.
            m_textView01 = new TextView(m_context);
            m_textView01.setText("原图");
            m_textView01.setTextColor(0xFF808080);
            LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            m_textView01.setLayoutParams(ll2);
            m_textViewLayout.addView(m_textView01);

            m_textView01 = new TextView(m_context);
            m_textView01.setText("祛红");
            m_textView01.setTextColor(0xFF808080);
            LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll3.setMargins(m_textViewMarginLeft, 0, 0, 0);
            m_textView01.setLayoutParams(ll3);
            m_textViewLayout.addView(m_textView01);

            m_textView01 = new TextView(m_context);
            m_textView01.setText("祛黄");
            m_textView01.setTextColor(0xFF808080);
            LinearLayout.LayoutParams ll4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll4.setMargins(m_textViewMarginLeft, 0, 0, 0);
            m_textView01.setLayoutParams(ll4);
            m_textViewLayout.addView(m_textView01);

            m_textView01 = new TextView(m_context);
            m_textView01.setText("祛黑");
            m_textView01.setTextColor(0xFF808080);
            LinearLayout.LayoutParams ll5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll5.setMargins(m_textViewMarginLeft, 0, 0, 0);
            m_textView01.setLayoutParams(ll5);
            m_textViewLayout.addView(m_textView01);
        }

        {
            //边框条
            m_frameFr = new LinearLayout(m_context);
            m_frameFr.setOrientation(LinearLayout.HORIZONTAL);
            // Hidden until OK is pressed in the beautify step.
            m_frameFr.setVisibility(GONE);
            m_frameFr.setGravity(Gravity.CENTER_VERTICAL);
            // Same height and bottom margin as the beautify bar, so the two bars swap in place.
            FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, m_beautifyBarH);
            fl2.gravity = Gravity.BOTTOM;
            fl2.setMargins(0, 0, 0, m_bottomBarH);
            m_frameFr.setLayoutParams(fl2);
            addView(m_frameFr);

            m_frame01 = new ImageView(m_context);
            // The white background plus 5-unit padding draws a border around the thumbnail; the
            // selected frame's background turns green.
            m_frame01.setBackgroundColor(0xFFFFFFFF);
            m_frame01.setPadding(ShareData.PxToDpi_hdpi(5), ShareData.PxToDpi_hdpi(5), ShareData.PxToDpi_hdpi(5), ShareData.PxToDpi_hdpi(5));
            m_frame01.setImageResource(R.drawable.ad12_frame_01_thumb);
            LinearLayout.LayoutParams ll6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll6.setMargins(ShareData.PxToDpi_hdpi(20), 0, 0, 0);
            m_frame01.setLayoutParams(ll6);
            m_frameFr.addView(m_frame01);
            m_frame01.setOnClickListener(m_onClickListener);

            m_frame02 = new ImageView(m_context);
            m_frame02.setBackgroundColor(0xFFFFFFFF);
            m_frame02.setPadding(ShareData.PxToDpi_hdpi(5), ShareData.PxToDpi_hdpi(5), ShareData.PxToDpi_hdpi(5), ShareData.PxToDpi_hdpi(5));
            m_frame02.setImageResource(R.drawable.ad12_frame_02_thumb);
            LinearLayout.LayoutParams ll7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll7.setMargins(ShareData.PxToDpi_hdpi(50), 0, 0, 0);
            m_frame02.setLayoutParams(ll7);
            m_frameFr.addView(m_frame02);
            m_frame02.setOnClickListener(m_onClickListener);
        }

        {
            //底部按钮条
            m_bottomBar = new FrameLayout(m_context);
            m_bottomBar.setBackgroundResource(R.drawable.frame_bottom_bk);
            FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, m_bottomBarH);
            fl3.gravity = Gravity.LEFT | Gravity.BOTTOM;
            m_bottomBar.setLayoutParams(fl3);
            addView(m_bottomBar);

            m_cancelBtn = new ImageView(m_context);
            m_cancelBtn.setBackgroundResource(R.drawable.photofactory_eidt_cancel);
            m_cancelBtn.setOnClickListener(m_onClickListener);
            FrameLayout.LayoutParams fl4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            fl4.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            fl4.setMargins(ShareData.PxToDpi_hdpi(10), 0, 0, 0);
            m_cancelBtn.setLayoutParams(fl4);
            m_bottomBar.addView(m_cancelBtn);

            m_okBtn = new ImageView(m_context);
            m_okBtn.setBackgroundResource(R.drawable.photofactory_eidt_ok);
            m_okBtn.setOnClickListener(m_onClickListener);
            FrameLayout.LayoutParams fl5 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            fl5.gravity = Gravity.RIGHT |Gravity.CENTER_VERTICAL;
            fl5.setMargins(0, 0, ShareData.PxToDpi_hdpi(10), 0);
            m_okBtn.setLayoutParams(fl5);
            m_bottomBar.addView(m_okBtn);
        }

        // During construction m_loading has not been created yet, so this condition holds and the
        // dialog is created and shown.
        if(m_loading == null || m_loading.isShowing() == false) {
            FrameLayout.LayoutParams fl6 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            fl6.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            fl6.bottomMargin = ShareData.PxToDpi_hdpi(235);
            // Shown until the MSG_INIT reply hides it.
            SetWaitUI(true, "载入图片中...", fl6);
        }
    }

    /**
     * Only the release of the thumb acts; dragging changes no image.
     */
    private SeekBar.OnSeekBarChangeListener m_onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // While input is disabled, a release is ignored and the thumb stays where it was
            // dropped, without snapping.
            if(m_uiEnabled){
                int progress = seekBar.getProgress();
                int tempAlpha;
                // Snaps to four levels: 0–16 gives strength 0, 17–49 gives 30, 50–82 gives 60, and
                // above that gives 90. A release at 55 snaps to 67 with strength 60.
                if(progress >= 0 && progress <= 16) {
                    progress = 0;
                    tempAlpha = 0;
                }else if(progress > 16 && progress <= 49) {
                    progress = 34;
                    tempAlpha = 30;
                }else if(progress > 49 && progress <= 82) {
                    progress = 67;
                    tempAlpha = 60;
                }else {
                    progress = 100;
                    tempAlpha = 90;
                }

                seekBar.setProgress(progress);

                // Landing on the current level posts no job, so input stays enabled.
                if(m_colorAlpha == tempAlpha){
                    return;
                }
                m_colorAlpha = tempAlpha;

                Message m_msg = m_imageHandler.obtainMessage();
                m_msg.what = MSG_BEAUTIFY;
                m_msg.arg1 = tempAlpha;
                // Cleared before sending, so further releases are ignored until the MSG_BEAUTIFY
                // reply sets it again.
                m_uiEnabled = false;
                m_imageHandler.sendMessage(m_msg);
            }
        }
    };

    /**
     * Creates the dialog once and reuses it. Showing sets text and layout first; hiding only hides
     * it, so the same dialog can later show the saving text.
     */
    private void SetWaitUI(boolean flag, String str, FrameLayout.LayoutParams fl) {
        if(m_loading == null){
            m_loading = new LoadingDialogV2((Activity)getContext());
        }
        if(flag == true){
            m_loading.SetText(str);
            m_loading.SetLayout(fl);
            m_loading.show();
        }else{
            m_loading.hide();
        }
    }

    /**
     * Must be called after construction to start loading. m_view is created and attached before
     * MSG_INIT is posted because the init reply draws into it.
     */
    public void setImages(RotationImg[] infos) {
        m_infos = infos;

        m_view = new CoreView2(m_context, m_viewW, m_viewH);
        m_view.InitData(m_controlCallback);
        FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(m_viewW, m_viewH);
        m_view.setLayoutParams(fl_lp);

        m_viewFr.addView(m_view);

        // Mode 2 is used in the beautify step and mode 4 in the frame step.
        m_view.SetOperateMode(2);

        Message m_msg = m_imageHandler.obtainMessage();
        m_msg.what = MSG_INIT;
        m_imageHandler.sendMessage(m_msg);
    }

    /**
     * Callbacks the view uses to build bitmaps at a requested size. Backgrounds and pendants
     * return null, and SelectPendant does nothing.
     */
    private CoreView2.ControlCallback m_controlCallback = new CoreView2.ControlCallback() {
        @Override
        public Bitmap MakeShowImg(Object info, int frW, int frH) {
            // Decodes the first image of the given info array scaled to frW by frH with its
            // rotation, the same way the MSG_INIT job does at view size.
            Bitmap tempBitmap = MyBitmapFactoryV2.MyDecodeImage(m_context, ((RotationImg[])info)[0].pic, ((RotationImg[])info)[0].rotation, -1, frW, frH);
            Bitmap orgBmp = MakeBmp.CreateBitmap(tempBitmap,frW, frH, -1, ((RotationImg[])info)[0].rotation, Bitmap.Config.ARGB_8888);

            // Builds a converted copy at this size and blends it only when m_colorAlpha is
            // non-zero, so an image rebuilt at any size matches the chosen strength; at 0 the
            // plain orgBmp is returned.
            Bitmap colorBmp = ImageProcessor.ConversionImgColor(getContext(), 8337, orgBmp.copy(Bitmap.Config.ARGB_8888, true));
            tempBitmap.recycle();

            if(m_colorAlpha != 0){
                orgBmp = ImageProcessor.DrawMask2(orgBmp, colorBmp, m_colorAlpha);
            }
            // The converted bitmap is recycled in both cases since only orgBmp, blended or not, is
            // returned.
            colorBmp.recycle();

            return orgBmp;
        }

        @Override
        public Bitmap MakeOutputImg(Object info, int outW, int outH) {
            // Output images are built exactly like display images, only at the output size.
            return MakeShowImg(info, outW, outH);
        }

        @Override
        public Bitmap MakeShowFrame(Object info, int frW, int frH) {
            // The display frame is computed from m_picture's dimensions, so m_picture must still
            // be alive whenever a frame is set.
            return BeautifyHandler.MakeFrame(m_context, info, m_picture.getWidth(), m_picture.getHeight(), frW, frH);
        }

        @Override
        public Bitmap MakeOutputFrame(Object info, int outW, int outH) {
            return BeautifyHandler.MakeFixFrame(getContext(), info, outW, outH);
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
        public Bitmap MakeShowPendant(Object info, int frW, int frH) {
            return null;
        }

        @Override
        public Bitmap MakeOutputPendant(Object info, int outW, int outH) {
            return null;
        }

        @Override
        public void SelectPendant(int index) {
        }
    };

    /**
     * Ignores every click while input is disabled. Otherwise cancel and OK mean "back" and "next"
     * in the beautify step, and "back to beautify" and "save" in the frame step.
     */
    private OnClickListener m_onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(m_uiEnabled){
                if(isFramePage){
                    if(v == m_cancelBtn) {
                        m_beautifyFr.setVisibility(VISIBLE);
                        m_frameFr.setVisibility(GONE);

                        isFramePage = false;

                        // Removes the frame and resets the image to the viewport origin, default
                        // scale and zero rotation before returning to mode 2.
                        m_view.SetFrame2(null);
                        m_view.m_img.m_x = m_view.m_viewport.m_x;
                        m_view.m_img.m_y = m_view.m_viewport.m_y;
                        m_view.m_img.m_scaleX = m_view.m_img.DEF_SCALE;
                        m_view.m_img.m_scaleY = m_view.m_img.DEF_SCALE;
                        m_view.m_img.m_degree = 0;
                        m_view.UpdateUI();

                        m_view.SetOperateMode(2);
                    }else if(v == m_okBtn){
                        // Frees both working bitmaps and the view's memory, shows the saving
                        // dialog and disables input; the worker then renders the output and the
                        // reply re-enables input.
                        m_picture.recycle();
                        m_picture = null;
                        m_pictureOfMidd.recycle();
                        m_pictureOfMidd = null;
                        m_viewFr.removeAllViews();
                        m_view.ReleaseMem();

                        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        fl.bottomMargin = ShareData.PxToDpi_hdpi(235);
                        SetWaitUI(true, "正在保存...", fl);
                        m_uiEnabled = false;

                        Message m_msg = m_imageHandler.obtainMessage();
                        m_msg.what = MSG_SAVE;
                        m_imageHandler.sendMessage(m_msg);
                    }else{
                        if(v == m_frame01){
                            // Only a change of frame acts: the old frame bitmap is recycled, the
                            // highlight moves to the new thumbnail, and the view gets the new
                            // descriptor.
                            if(m_frameId != 1){
                                m_frameId = 1;

                                if(m_view.m_frame != null){
                                    m_view.m_frame.m_bmp.recycle();
                                    m_view.m_frame.m_bmp = null;
                                }
                                m_frame01.setBackgroundColor(0xFF81B423);
                                m_frame02.setBackgroundColor(0xFFFFFFFF);
                                m_view.SetFrame(RES_AD12_FRAME01, null);
                                m_view.UpdateUI();
                            }
                        }else if(v == m_frame02){
                            if(m_frameId != 2){
                                m_frameId = 2;

                                if(m_view.m_frame != null){
                                    m_view.m_frame.m_bmp.recycle();
                                    m_view.m_frame.m_bmp = null;
                                }
                                m_frame01.setBackgroundColor(0xFFFFFFFF);
                                m_frame02.setBackgroundColor(0xFF81B423);
                                m_view.SetFrame(RES_AD12_FRAME02, null);
                                m_view.UpdateUI();
                            }
                        }
                    }
                }else{
                    if(v == m_cancelBtn) {
                        // Frees both bitmaps and the view before returning through the main
                        // instance's onBack.
                        m_picture.recycle();
                        m_picture = null;
                        m_pictureOfMidd.recycle();
                        m_pictureOfMidd = null;
                        m_viewFr.removeAllViews();
                        m_view.ReleaseMem();

                        PocoCamera.main.onBack();
                    }else if(v == m_okBtn){
                        // Enters the frame step with frame 1 preselected and highlighted; the
                        // blend chosen in the beautify step stays on the view.
                        m_beautifyFr.setVisibility(GONE);
                        m_frameFr.setVisibility(VISIBLE);

                        isFramePage = true;
                        m_frameId = 1;

                        if(m_view.m_frame != null){
                            m_view.m_frame.m_bmp.recycle();
                            m_view.m_frame.m_bmp = null;
                        }
                        m_frame01.setBackgroundColor(0xFF81B423);
                        m_frame02.setBackgroundColor(0xFFFFFFFF);
                        m_view.SetFrame(RES_AD12_FRAME01, null);
                        m_view.UpdateUI();
                        m_view.SetOperateMode(4);
                    }
                }
            }
        }
    };

    @Override
    public boolean onBack() {
        // Returns true while input is disabled (loading, intro animation, a pending job or saving)
        // and false otherwise.
        return !m_uiEnabled;
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        // No activity results are handled here.
        return false;
    }

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        // Key events are not consumed.
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onRestore() {
    }

    /**
     * The lifecycle hooks below do nothing and return false.
     */
    @Override
    public boolean onStart() {
        return false;
    }

    @Override
    public boolean onResume() {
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
    public void onClose() {
        // Each resource is checked for null first because the cancel and OK paths may already have
        // recycled and cleared the bitmaps.
        if(m_loading != null){
            m_loading.dismiss();
            m_loading = null;
        }

        if(m_picture != null){
            m_picture.recycle();
            m_picture = null;
        }

        if(m_pictureOfMidd != null){
            m_pictureOfMidd.recycle();
            m_pictureOfMidd = null;
        }

        // Detaches and releases the view; m_viewFr is set in InitUI, so this branch runs whenever
        // construction finished.
        if(m_viewFr != null){
            m_viewFr.removeAllViews();
            m_view.ReleaseMem();
        }

        // If the 5300 ms timer has not fired yet, the animation is stopped and its dialog
        // dismissed here; clearing m_animationView makes the later timer callback do nothing.
        if (m_animationView != null) {
            m_animDraw.stop();
            m_animationView.clearAnimation();

            removeView(m_animationView);
            m_animationView = null;
            m_animDraw = null;
            mAnimDlg.dismiss();
            mAnimDlg = null;
        }

        removeAllViews();
        clearFocus();
        // Quitting the looper ends the worker thread and drops any job still queued.
        m_imageThread.quit();
    }
}
