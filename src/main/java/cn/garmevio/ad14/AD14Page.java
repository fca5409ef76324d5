/*
 * Full-screen editing page that puts a frame and a face-placed pendant over a colour-adjusted
 * photo. setImages creates the AD14CoreView and posts MSG_INIT to a worker HandlerThread. The
 * worker builds the display bitmap, runs face detection into the shared FaceDataV2.RAW_FACE_POS,
 * and hands the bitmap back to the UI handler, which installs it and enables input. Each of the
 * three thumbnails sets the same frame with a different pendant. OK posts MSG_SAVE, whose output
 * bitmap goes to PocoCamera.main.onProcessComplete. Taps are ignored while m_uiEnabled is false,
 * that is, until loading ends and again while saving.
 */
package cn.garmevio.ad14;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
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

import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.beautify.LoadingDialogV2;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.display.CoreView2;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;

/**
 * The hosting context must be an Activity, because it is cast to one in InitData, setImages and
 * SetWaitUI.
 */
public class AD14Page extends FrameLayout implements IPage {
    public AD14Page(Context context)
    {
        super(context);
        // InitData runs first because InitUI sizes its children from m_viewH, m_frameViewH and
        // m_bottomViewH and uses m_context.
        InitData();
        InitUI();
    }

    public AD14Page(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        InitData();
        InitUI();
    }

    public AD14Page(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        InitData();
        InitUI();
    }

    private Context m_context;
    private int m_viewW;
    private int m_viewH;
    private int m_bottomViewH;
    /**
     * Height of the thumbnail bar, which sits directly above the bottom bar.
     */
    private int m_frameViewH;
    private int m_frameId;
    /**
     * Thumbnail currently chosen, 1 to 3; it starts at the default 0, so the first tap on any
     * thumbnail is acted on.
     */
    private int m_frameSel;
    /**
     * Size passed to GetOutputBmp when saving, read from the app configuration.
     */
    private int DEF_IMG_SIZE;
    /**
     * Handler on the UI thread; the worker posts results here so the views are only touched on the
     * UI thread.
     */
    private Handler m_UIHandler;
    /**
     * Handler on m_imageThread's looper, which runs decoding, face detection and output rendering
     * off the UI thread.
     */
    private Handler m_imageHandler;
    //init
    public static final int MSG_INIT = 0;
    //beautify
    public static final int MSG_BEAUTIFY = 2;
    //save
    public static final int MSG_SAVE = 4;
    /**
     * Started in InitData and stopped by onClose.
     */
    private HandlerThread m_imageThread;
    //image
    private boolean m_uiEnabled;
    private AD14CoreView m_view;
    /**
     * Only element 0 is read by the display-image callback.
     */
    private RotationImg[] m_infos;
    /**
     * Display bitmap built on the worker thread; the back and OK taps recycle it.
     */
    private Bitmap m_picture;
    //ui
    private FrameLayout m_viewFr;
    private FrameLayout m_bottomBar;
    private ImageView m_backBtn;
    private ImageView m_okBtn;

    private ImageView m_frame01;
    private ImageView m_frame02;
    private ImageView m_frame03;

    private LinearLayout m_frameBar;

    /**
     * Created on first use in SetWaitUI and reused afterwards.
     */
    private LoadingDialogV2 m_loading;

    //data
    public void InitData()
    {
        m_context = getContext();
        m_uiEnabled = false;
        // ShareData is set up before its screen sizes and PxToDpi_hdpi are read below.
        ShareData.InitData((Activity)m_context);
        m_bottomViewH = ShareData.PxToDpi_hdpi(70);
        m_frameViewH = ShareData.PxToDpi_hdpi(100);
        m_viewW = ShareData.m_screenWidth;
        // The photo view gets whatever height remains after both bars; for example, a 1280-pixel
        // screen with bars of 105 and 150 leaves 1025.
        m_viewH = ShareData.m_screenHeight - m_bottomViewH-m_frameViewH;
        DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
        m_frameId = 0;


        m_imageThread = new HandlerThread("ad14_imageThread");
        m_imageThread.start();
        m_imageHandler = new Handler(m_imageThread.getLooper())
        {
            // Reused for every reply sent back to m_UIHandler.
            Message msg_ui;
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case MSG_INIT:
                    {
                        // Reads m_infos, so it depends on setImages having stored them, which
                        // holds because only setImages posts MSG_INIT.
                        m_picture = m_controlCallback.MakeShowImg(m_infos,m_viewW,m_viewH);
                        // A null result or ten zero values count as no face found, and the default
                        // face position is used instead. RAW_FACE_POS is shared state that
                        // AD14CoreView.AddPendant reads to place pendants.
                        int[] result = FaceDataV2.CheckFace(m_context, m_picture) ? FaceDataV2.Logical2Physical(FaceDataV2.RAW_FACE_POS, m_picture.getWidth(), m_picture.getHeight()) : null;
                        if(result != null && (
                                result[0] != 0 || result[1] != 0 || result[2] != 0 || result[3] != 0 || result[4] != 0 ||
                                        result[5] != 0 || result[6] != 0 || result[7] != 0 || result[8] != 0 || result[9] != 0))
                        {
                            // Stores the positions in the same frame-relative form that
                            // AD14CoreView.AddPendant multiplies by the frame size.
                            FaceDataV2.RAW_FACE_POS = FaceDataV2.Physical2Logical(result, m_picture.getWidth(), m_picture.getHeight());
                        }
                        else
                        {
                            FaceDataV2.RAW_FACE_POS = FaceDataV2.GetDefaultFacePos();
                        }
                        msg_ui = m_UIHandler.obtainMessage();
                        msg_ui.what = MSG_INIT;
                        // The bitmap travels in msg.obj to the UI thread, where it is installed
                        // into the view.
                        msg_ui.obj = m_picture;
                        m_UIHandler.sendMessage(msg_ui);
                        break;
                    }
                    case MSG_SAVE:
                    {
                        msg_ui = m_UIHandler.obtainMessage();
                        msg_ui.what = MSG_SAVE;
                        // The final image is rendered here on the worker thread at DEF_IMG_SIZE,
                        // so the UI thread stays free while the saving dialog shows.
                        msg_ui.obj = m_view.GetOutputBmp(DEF_IMG_SIZE);
                        m_UIHandler.sendMessage(msg_ui);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        // A Handler made without a looper binds to the creating thread's looper, so InitData has
        // to run on the UI thread, as it does from the constructors.
        m_UIHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case MSG_INIT:
                    {
                        // The image is installed before the buffer is created and the view
                        // redrawn; input is enabled and the loading dialog hidden only afterwards.
                        m_view.SetImg(m_infos, (Bitmap)msg.obj);
                        m_view.CreateViewBuffer();
                        m_view.UpdateUI();
                        m_uiEnabled = true;
                        SetWaitUI(false, null, null);
                        break;
                    }
                    case MSG_SAVE:
                    {
                        // Input is enabled again and the saving dialog hidden before the result is
                        // handed on.
                        m_uiEnabled = true;
                        SetWaitUI(false, null, null);
                        PocoCamera.main.onProcessComplete((Bitmap)msg.obj, null);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    public void InitUI()
    {
        Bitmap bm = BitmapFactory.decodeResource(getResources(),R.drawable.frame_bg);
        BitmapDrawable m_bitDraw = new BitmapDrawable(bm);
        // Repeats the frame_bg bitmap across the whole page background.
        m_bitDraw.setTileModeXY(Shader.TileMode.REPEAT , Shader.TileMode.REPEAT);
        setBackgroundDrawable(m_bitDraw);

        //view
        m_viewFr = new FrameLayout(m_context);
        // The photo area fills the top of the page at the height computed in InitData.
        android.widget.FrameLayout.LayoutParams fl = new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, m_viewH);
        m_viewFr.setLayoutParams(fl);
        addView(m_viewFr);

        //frame bar
        m_frameBar = new LinearLayout(m_context);
        m_frameBar.setOrientation(LinearLayout.HORIZONTAL);
        android.widget.FrameLayout.LayoutParams fl1 = new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, m_frameViewH);
        fl1.gravity = Gravity.BOTTOM;
        // The bottom margin equal to the bottom bar's height keeps the thumbnails just above that
        // bar.
        fl1.setMargins(0, 0, 0, m_bottomViewH);
        m_frameBar.setLayoutParams(fl1);
        addView(m_frameBar);

        {
            // The three thumbnails share one drawable and differ only in the pendant their click
            // sets. White marks an unselected thumbnail and green the selected one.
            m_frame01 = new ImageView(m_context);
            m_frame01.setBackgroundColor(0xFFFFFFFF);
            m_frame01.setImageResource(R.drawable.ad12_frame_02_thumb);
            m_frame01.setPadding(ShareData.PxToDpi_hdpi(5), ShareData.PxToDpi_hdpi(5), ShareData.PxToDpi_hdpi(5), ShareData.PxToDpi_hdpi(5));
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll.gravity = Gravity.CENTER_VERTICAL;
            m_frame01.setLayoutParams(ll);
            m_frameBar.addView(m_frame01);
            m_frame01.setOnClickListener(m_onClickListener);
        }
        {
            m_frame02 = new ImageView(m_context);
            m_frame02.setBackgroundColor(0xFFFFFFFF);
            m_frame02.setImageResource(R.drawable.ad12_frame_02_thumb);
            m_frame02.setPadding(ShareData.PxToDpi_hdpi(5), ShareData.PxToDpi_hdpi(5), ShareData.PxToDpi_hdpi(5), ShareData.PxToDpi_hdpi(5));
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll.gravity = Gravity.CENTER_VERTICAL;
            // A 30-unit gap separates each thumbnail from the one before it.
            ll.setMargins(ShareData.PxToDpi_hdpi(30), 0, 0, 0);
            m_frame02.setLayoutParams(ll);
            m_frameBar.addView(m_frame02);
            m_frame02.setOnClickListener(m_onClickListener);
        }
        {
            m_frame03 = new ImageView(m_context);
            m_frame03.setBackgroundColor(0xFFFFFFFF);
            m_frame03.setImageResource(R.drawable.ad12_frame_02_thumb);
            m_frame03.setPadding(ShareData.PxToDpi_hdpi(5), ShareData.PxToDpi_hdpi(5), ShareData.PxToDpi_hdpi(5), ShareData.PxToDpi_hdpi(5));
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ll.gravity = Gravity.CENTER_VERTICAL;
            ll.setMargins(ShareData.PxToDpi_hdpi(30), 0, 0, 0);
            m_frame03.setLayoutParams(ll);
            m_frameBar.addView(m_frame03);
            m_frame03.setOnClickListener(m_onClickListener);
        }


        //bottom bar
        m_bottomBar = new FrameLayout(m_context);
        m_bottomBar.setBackgroundResource(R.drawable.frame_bottom_bk);
        fl = new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, m_bottomViewH);
        fl.gravity = Gravity.BOTTOM;
        m_bottomBar.setLayoutParams(fl);
        addView(m_bottomBar);
        //back btn
        m_backBtn = new ImageView(m_context);
        m_backBtn.setImageResource(R.drawable.photofactory_eidt_cancel);
        fl = new android.widget.FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        m_backBtn.setLayoutParams(fl);
        m_bottomBar.addView(m_backBtn);
        m_backBtn.setOnClickListener(m_onClickListener);
        //ok btn
        m_okBtn = new ImageView(m_context);
        m_okBtn.setImageResource(R.drawable.photofactory_eidt_ok);
        fl = new android.widget.FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        m_okBtn.setLayoutParams(fl);
        m_bottomBar.addView(m_okBtn);
        m_okBtn.setOnClickListener(m_onClickListener);

        // m_loading is still null here, so the loading dialog appears at once and stays up until
        // MSG_INIT reaches the UI handler.
        if(m_loading == null || !m_loading.isShowing())
        {
            fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            fl.gravity = Gravity.CENTER|Gravity.BOTTOM;
            fl.bottomMargin = ShareData.PxToDpi_hdpi(235);
            SetWaitUI(true, "载入图片中...", fl);
        }

    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when InitUI attaches it.
     */
    private OnClickListener m_onClickListener=new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(m_uiEnabled)
            {
                if(v == m_backBtn)
                {
                    // Leaving frees the preview bitmap and the view's memory before going back.
                    m_picture.recycle();
                    m_picture = null;
                    m_viewFr.removeAllViews();
                    m_view.ReleaseMem();
                    PocoCamera.main.onBack();
                }
                else if(v == m_okBtn)
                {
                    // The preview and view memory are freed before the save is posted. m_uiEnabled
                    // is cleared so no further tap is accepted until MSG_SAVE returns.
                    m_picture.recycle();
                    m_picture = null;
                    m_viewFr.removeAllViews();
                    m_view.ReleaseMem();

                    FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    fl.gravity = Gravity.CENTER|Gravity.BOTTOM;
                    fl.bottomMargin = ShareData.PxToDpi_hdpi(235);
                    SetWaitUI(true, "正在保存...", fl);
                    m_uiEnabled = false;
                    Message m_msg = m_imageHandler.obtainMessage();
                    m_msg.what = MSG_SAVE;
                    m_imageHandler.sendMessage(m_msg);
                }

                else if(v == m_frame01){
                    // Tapping the thumbnail that is already selected does nothing.
                    if(m_frameSel != 1)
                    {
                        m_frameSel = 1;
                        if(m_view.m_frame != null)
                        {
                            // The old frame bitmap is recycled before SetFrame loads the frame
                            // again.
                            m_view.m_frame.m_bmp.recycle();
                            m_view.m_frame.m_bmp = null;
                        }
                        m_frameId = R.drawable.pic4325_3_4;
                        // The int resource id becomes an Integer, which MakeShowFrame casts back
                        // to decode it.
                        m_view.SetFrame(m_frameId, null);
                        // Clearing the pendants first leaves only the new one on the photo.
                        // AddPendant adds nothing and returns -1 when GetPendantIdleNum is zero.
                        m_view.DelAllPendant();
                        // The pendant is placed from the eye positions stored during MSG_INIT.
                        m_view.AddPendant(R.drawable.photofactory_p344, null);
                        m_view.UpdateUI();

                        m_frame01.setBackgroundColor(0xFF81B423);
                        m_frame02.setBackgroundColor(0xFFFFFFFF);
                        m_frame03.setBackgroundColor(0xFFFFFFFF);



                    }
                }
                else if(v == m_frame02)
                {
                    if(m_frameSel != 2)
                    {
                        m_frameSel = 2;
                        if(m_view.m_frame != null)
                        {
                            m_view.m_frame.m_bmp.recycle();
                            m_view.m_frame.m_bmp = null;
                        }
                        m_frameId = R.drawable.pic4325_3_4;
                        m_view.SetFrame(m_frameId, null);
                        m_view.DelAllPendant();
                        // Same steps as the first thumbnail, with a different pendant.
                        m_view.AddPendant(R.drawable.photofactory_p345, null);
                        m_view.UpdateUI();

                        m_frame01.setBackgroundColor(0xFFFFFFFF);
                        m_frame02.setBackgroundColor(0xFF81B423);
                        m_frame03.setBackgroundColor(0xFFFFFFFF);



                    }
                }
                else if(v == m_frame03)
                {
                    if(m_frameSel != 3)
                    {
                        m_frameSel = 3;
                        if(m_view.m_frame != null)
                        {
                            m_view.m_frame.m_bmp.recycle();
                            m_view.m_frame.m_bmp = null;
                        }
                        m_frameId = R.drawable.pic4325_3_4;
                        m_view.SetFrame(m_frameId, null);
                        m_view.DelAllPendant();
                        // Same steps as the first thumbnail, with the third pendant.
                        m_view.AddPendant(R.drawable.photofactory_p346, null);
                        m_view.UpdateUI();

                        m_frame01.setBackgroundColor(0xFFFFFFFF);
                        m_frame02.setBackgroundColor(0xFFFFFFFF);
                        m_frame03.setBackgroundColor(0xFF81B423);



                    }
                }
            }
        }
    };


    //interface
    private CoreView2.ControlCallback m_controlCallback = new CoreView2.ControlCallback()
    {
        @Override
        public Bitmap MakeOutputImg(Object ex, int outW, int outH)
        {
            return MakeShowImg(ex,outW,outH);
        }

        @Override
        public Bitmap MakeShowImg(Object ex, int frW, int frH)
        {
            // Decodes the first photo at its stored rotation and at the requested size; the ex
            // argument is not used.
            Bitmap tempBitmap = MyBitmapFactoryV2.MyDecodeImage(m_context, m_infos[0].pic, m_infos[0].rotation, -1.0f, frW, frH);
            Bitmap out = MakeBmp.CreateBitmap(tempBitmap, frW, frH, -1f, m_infos[0].rotation, Bitmap.Config.ARGB_8888);
            tempBitmap.recycle();

            // A mutable copy goes through ConversionImgColor, so out stays as the base that
            // DrawMask2 combines with the converted copy at strength 60.
            tempBitmap = ImageProcessor.ConversionImgColor(getContext(), 8337, out.copy(Bitmap.Config.ARGB_8888, true));
            ImageProcessor.DrawMask2(out, tempBitmap, 60);
            tempBitmap.recycle();


            return out;
        }

        @Override
        public Bitmap MakeOutputFrame(Object ex, int outW, int outH)
        {
            return MakeShowFrame(ex,outW,outH);
        }

        @Override
        public Bitmap MakeShowFrame(Object ex, int frW, int frH)
        {
            // ex must be an Integer drawable id, otherwise the cast throws.
            Bitmap tmep = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer)ex, 0, -1.0f, frW, frH);
            Bitmap out = MakeBmp.CreateBitmap(tmep, -1, -1, -1.0f, 0, Bitmap.Config.ARGB_8888);
            tmep.recycle();
            return out;
        }


        @Override
        public Bitmap MakeOutputBK(Object ex, int outW, int outH)
        {
            // No background layer is used, so both background callbacks return null.
            return null;
        }

        @Override
        public Bitmap MakeShowBK(Object ex, int frW, int frH)
        {
            return null;
        }

        @Override
        public Bitmap MakeOutputPendant(Object ex, int outW, int outH)
        {
            return MakeShowPendant(ex,outW,outH);
        }

        @Override
        public Bitmap MakeShowPendant(Object ex, int frW, int frH)
        {
            Bitmap tmep = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer) ex, 0, -1f, frW, frH);
            Bitmap out = MakeBmp.CreateBitmap(tmep, -1, -1, -1f, 0, Bitmap.Config.ARGB_8888);
            tmep.recycle();
            return out;

        }

        // Pendant selection needs no response on this page.
        @Override
        public void SelectPendant(int index) {

        }
    };

    public void setImages(RotationImg[] infos)
    {
        m_infos = infos;
        // The view is sized to the photo area and then centred inside m_viewFr.
        m_view = new AD14CoreView((Activity)m_context, m_viewW, m_viewH);
        m_view.def_rotation_res = R.drawable.photofactory_pendant_rotation;
        m_view.def_zoom_res = R.drawable.makeup_non_zoom_btn;
        // The view gets the callbacks before it is added and before MSG_INIT can reach it.
        m_view.InitData(m_controlCallback);
        android.widget.FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_viewW, m_viewH);
        fl.gravity = Gravity.CENTER;
        m_view.setLayoutParams(fl);
        // Index 0 puts the photo view beneath any other child of m_viewFr.
        m_viewFr.addView(m_view, 0);
        m_view.SetOperateMode(8);

        // Loading starts only here, after m_infos and m_view exist, because both handlers use
        // them.
        Message m_msg = m_imageHandler.obtainMessage();
        m_msg.what = MSG_INIT;
        m_imageHandler.sendMessage(m_msg);
    }

    /**
     * str and fl are only read when flag is true; hiding keeps the dialog so it can be shown
     * again.
     */
    private void SetWaitUI(boolean flag, String str, FrameLayout.LayoutParams fl)
    {
        if(m_loading == null)
        {
            m_loading = new LoadingDialogV2((Activity)getContext());
        }
        if(flag == true)
        {
            m_loading.SetText(str);
            m_loading.SetLayout(fl);
            m_loading.show();
        }
        else
        {
            m_loading.hide();
        }
    }

    /**
     * Lifecycle and key hooks return false because this page handles none of these events.
     */
    @Override
    public boolean onBack()
    {
        return false;
    }

    @Override
    public boolean onStop()
    {
        return false;
    }

    @Override
    public boolean onPause()
    {
        return false;
    }

    @Override
    public boolean onDestroy()
    {
        return false;
    }

    @Override
    public boolean onStart()
    {
        return false;
    }

    @Override
    public boolean onResume()
    {
        return false;
    }

    @Override
    public void onClose()
    {
        // Stops the worker looper, so messages still queued for the image thread are not
        // processed.
        m_imageThread.quit();
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
    {
        return false;
    }

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event)
    {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event)
    {
        return false;
    }
    @Override
    public void onRestore()
    {
    }
}
