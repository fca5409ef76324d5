/*
 * Runs a two-step photo editing page. Once a photo is loaded, a worker thread builds a
 * colour-converted copy and blends it with the original at the seek bar's strength, and the UI
 * handler swaps the result into the view. Confirming moves to a sticker step, where one of three
 * list pendants is placed on the picture. Confirming again opens a help dialog, and its cancel
 * path hands the view's output bitmap to the host under "img". m_org and m_progress are read by
 * the worker handler and must be set by setImage before any processing message runs. onClose stops
 * the worker and releases the bitmaps.
 */
package cn.garmevio.ad29;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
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
import android.widget.SeekBar;

import cn.garmevio.ad21.MyItemListV5;
import cn.garmevio.beautify.BeautifyViewV3;
import cn.garmevio.beautify.BeautifyResMgr2;
import cn.garmevio.beautify2.ImageProcessor;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.ItemListV5;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.ImageFile;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;
import tian.utils.WaitAnimDialog;

/**
 * A FrameLayout page that stacks the image frame at the top, the seek bar and pendant list in a
 * band above the bottom bar, and the ok and cancel buttons in the bottom bar.
 */
public class AD29Page extends FrameLayout implements IPage {

    public static final String URL = "http://minisite.example/promo_inner.htm";

    ///////////////////////////////////////////参数
    private RotationImg[] m_info;
    /**
     * Used as both the width and the height when decoding the source photo, and read from
     * configuration in InitData.
     */
    private int DEF_IMG_SIZE;
    /**
     * Source photo decoded by setImage. Each processing pass copies it rather than changing it,
     * the UI handler never recycles it when swapping the shown bitmap, and onClose recycles it.
     */
    private Bitmap m_org;
    /**
     * Page background built from m_org at screen size; onClose resets the background to a plain
     * colour before recycling it.
     */
    private Bitmap m_bkBmp;
    private int m_bottomBarHeight;
    private int m_frW;
    private int m_frH;
    /**
     * Gates button clicks, list taps and onBack, and stays false until the start animation's
     * delayed runnable sets it.
     */
    private boolean m_uiEnabled;
    /**
     * Blend strength, 0 to 100, passed to DrawMask2; it starts at 70 to match the seek bar's
     * initial progress.
     */
    private int m_progress = 70;
    /**
     * BEAUTY and SEAL are the values m_currentPage moves between, while SHOW is only used as the
     * message code for both handlers.
     */
    public static final int BEAUTY = 1;
    public static final int SEAL = 2;
    public static final int SHOW = 4;
    private int m_currentPage = BEAUTY;
    /**
     * Index into the pendant list, kept so that re-entering the sticker step reselects and re-adds
     * the same pendant.
     */
    private int m_currentPendant = 0;

    ///////////////////////////////////////////控件
    private AD29View m_view;
    private ImageView m_okBtn;
    private ImageView m_cancelBtn;
    private LinearLayout m_seekBarFr;
    private SeekBar m_seekBar;
    private MyItemListV5 m_resList;
    private FrameLayout m_bottomBar;
    private FrameLayout m_viewFr;
    private FrameLayout m_resFr;
    private ImageView m_prompt;

    ///////////////////////////////////////////线程
    private HandlerThread m_imageThread;
    /**
     * Bound to the worker thread's looper, so image processing runs off the main thread.
     */
    private Handler m_imageHandler;
    /**
     * Created without a looper argument, so it handles messages on the thread that built the page
     * and delivers processed bitmaps there.
     */
    private Handler m_uiHanlder;

    ///////////////////////////////////////////动画
    private ImageView m_animImg;
    private AnimationDrawable m_animDraw;

    ///////////////////////////////////////////优惠券
    private MyHelpDlg m_couponDlg;

    ///////////////////////////////////////////等待框
    private WaitAnimDialog m_waitDlg;

    public AD29Page(Context context) {
        super(context);
        // InitData must run before InitUI because the layout uses m_frW, m_frH and
        // m_bottomBarHeight.
        InitData();
        InitUI();
    }

    public AD29Page(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitData();
        InitUI();
    }

    public AD29Page(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InitData();
        InitUI();
    }

    @SuppressLint("HandlerLeak")
    private void InitData() {
        // Fills the shared screen metrics before the width and height are read below.
        ShareData.InitData((Activity) getContext());
        m_uiEnabled = false;
        m_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);
        m_frW = ShareData.m_screenWidth;
        // Portrait 4:3 frame from the screen width; a 1080 px width gives 1440.
        m_frH = (int) ((4.0 * m_frW) / 3.0);
        int temp = ShareData.m_screenHeight - m_bottomBarHeight;
        // Capped so the frame never overlaps the bottom bar: with a 1920 px screen and a 183 px
        // bar the limit is 1737, so 1440 is kept.
        m_frH = (m_frH > temp) ? temp : m_frH;
        DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;

        m_imageThread = new HandlerThread("ad29page");
        m_imageThread.start();
        m_imageHandler = new Handler(m_imageThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOW:
                        // Works on a mutable ARGB_8888 copy so m_org stays unchanged for later
                        // passes at another strength.
                        Bitmap bmp = m_org.copy(Bitmap.Config.ARGB_8888, true);
                        bmp = ImageProcessor.ConversionImgColorNew(getContext(), false, bmp, 8320);
                        // Blends a second fresh copy of the original with the converted image at
                        // m_progress, then posts the result to the UI handler as msg.obj.
                        bmp = ImageProcessor.DrawMask2(m_org.copy(Bitmap.Config.ARGB_8888, true), bmp, m_progress);
                        Message uiMsg = m_uiHanlder.obtainMessage();
                        uiMsg.what = SHOW;
                        uiMsg.obj = bmp;
                        m_uiHanlder.sendMessage(uiMsg);
                        break;
                }
            }
        };

        m_uiHanlder = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOW:
                        // Hides the wait dialog that onStopTrackingTouch showed before requesting
                        // this pass.
                        setWaitDlg(false, "");
                        Bitmap bmp = (Bitmap) msg.obj;
                        if (m_view != null) {
                            if (m_view.m_img != null) {
                                // Recycles the previously shown processed bitmap, but never m_org,
                                // which stays the source for later passes.
                                if (m_view.m_img.m_bmp != null && m_view.m_img.m_bmp != m_org) {
                                    m_view.m_img.m_bmp.recycle();
                                    m_view.m_img.m_bmp = null;
                                }
                                m_view.m_img.m_bmp = bmp;
                            } else {
                                // If the view holds no image yet, the processed bitmap is set as
                                // its image directly.
                                m_view.SetImg(null, bmp);
                            }
                            m_view.UpdateUI();
                        }
                        break;
                }
            }
        };
    }

    private void InitUI() {
        //背景
        setBackgroundColor(0xffedede9);
        //图片和贴纸的父类
        m_viewFr = new FrameLayout(getContext());
        LayoutParams fl = new LayoutParams(m_frW, m_frH);
        fl.gravity = Gravity.TOP;
        m_viewFr.setLayoutParams(fl);
        addView(m_viewFr);
        //图片
        m_view = new AD29View(getContext(), m_frW, m_frH);
        m_view.def_rotation_res = R.drawable.photofactory_pendant_rotation;
        fl = new LayoutParams(m_frW, m_frH);
        fl.gravity = Gravity.TOP;
        m_view.setLayoutParams(fl);
        m_viewFr.addView(m_view);
        // The view builds its image and pendant bitmaps through m_viewCb.
        m_view.InitData(m_viewCb);

        //*******************************************下面列表和seekBar
        m_resFr = new FrameLayout(getContext());
        // Band twice the bottom bar's height, lifted by a bottom margin so it sits directly above
        // the bar.
        fl = new LayoutParams(LayoutParams.MATCH_PARENT, m_bottomBarHeight * 2);
        fl.gravity = Gravity.BOTTOM;
        fl.bottomMargin = m_bottomBarHeight;
        m_resFr.setLayoutParams(fl);
        addView(m_resFr);
        ////////seekBar
        m_seekBarFr = new LinearLayout(getContext());
        fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.BOTTOM | Gravity.LEFT;
        m_seekBarFr.setLayoutParams(fl);
        // Hidden until startAnimation's delayed runnable reveals it.
        m_seekBarFr.setVisibility(View.GONE);
        m_resFr.addView(m_seekBarFr);

        FrameLayout container = new FrameLayout(getContext());
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                (int) (ShareData.m_screenWidth * 0.7f) + ShareData.PxToDpi_xhdpi(40), LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.gravity = Gravity.BOTTOM | Gravity.LEFT;
        container.setLayoutParams(ll);
        m_seekBarFr.addView(container);

        ImageView seekBarLeft = new ImageView(getContext());
        seekBarLeft.setImageResource(R.drawable.ad29_seelbar_left);
        fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.LEFT;
        seekBarLeft.setLayoutParams(fl);
        container.addView(seekBarLeft);

        m_seekBar = new SeekBar(getContext());
        m_seekBar.setThumb(getResources().getDrawable(R.drawable.framework_seekbar_thumb));
        m_seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.framework_seekbar));
        m_seekBar.setMinimumHeight(80);
        m_seekBar.setPadding(ShareData.PxToDpi_xhdpi(40), 0, ShareData.PxToDpi_xhdpi(40), 0);
        // Range 0 to 100 with a starting value of 70, matching m_progress.
        m_seekBar.setMax(100);
        m_seekBar.setProgress(70);
        fl = new LayoutParams((int) (ShareData.m_screenWidth * 0.7f), LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        fl.leftMargin = ShareData.PxToDpi_xhdpi(40);
        m_seekBar.setLayoutParams(fl);
        m_seekBar.setOnSeekBarChangeListener(m_seekBarChangeListener);
        container.addView(m_seekBar);

        ImageView seekBarRight = new ImageView(getContext());
        seekBarRight.setImageResource(R.drawable.ad29_seekbar_right);
        ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.gravity = Gravity.BOTTOM | Gravity.LEFT;
        seekBarRight.setLayoutParams(ll);
        m_seekBarFr.addView(seekBarRight);
        ////////////////////////////////////////////////

        //列表
        m_resList = new MyItemListV5((Activity) getContext());
        m_resList.def_bk_over_color = 0xff19b593;
        fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.BOTTOM;
        fl.bottomMargin = ShareData.PxToDpi_xhdpi(10);
        m_resList.setLayoutParams(fl);
        m_resFr.addView(m_resList);
        m_resList.InitData(m_listCb);
        // Filled with the three pendant entries and kept hidden until the sticker step.
        m_resList.SetData(getItemInfo());
        m_resList.setVisibility(View.GONE);
        //*******************************************下面列表和seekBar

        //下面的按钮
        m_bottomBar = new FrameLayout(getContext());
        m_bottomBar.setBackgroundResource(R.drawable.advanced_bottom_bar_bk_out);
        fl = new LayoutParams(LayoutParams.MATCH_PARENT, m_bottomBarHeight);
        fl.gravity = Gravity.BOTTOM;
        m_bottomBar.setLayoutParams(fl);
        addView(m_bottomBar);
        ////////////ok
        m_okBtn = new ImageView(getContext());
        fl = new LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
        fl.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        fl.rightMargin = ShareData.PxToDpi_xhdpi(10);
        m_okBtn.setLayoutParams(fl);
        m_okBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        m_okBtn.setImageResource(R.drawable.framework_ok_btn);
        m_bottomBar.addView(m_okBtn);
        // The ok and cancel buttons share one listener, which tells them apart by view identity.
        m_okBtn.setOnClickListener(m_clickListener);
        ///////////////提示
        m_prompt = new ImageView(getContext());
        fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.CENTER;
        m_prompt.setLayoutParams(fl);
        m_prompt.setImageResource(R.drawable.ad32_prompt);
        m_bottomBar.addView(m_prompt);
        // The prompt is only shown during the sticker step.
        m_prompt.setVisibility(View.GONE);
        ////////////cancel
        m_cancelBtn = new ImageView(getContext());
        fl = new LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
        fl.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        fl.leftMargin = ShareData.PxToDpi_xhdpi(10);
        m_cancelBtn.setLayoutParams(fl);
        m_cancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        m_cancelBtn.setImageResource(R.drawable.framework_close_btn);
        m_bottomBar.addView(m_cancelBtn);
        m_cancelBtn.setOnClickListener(m_clickListener);
        ////////////
        //下面的按钮

        ////////////等待框
        m_waitDlg = new WaitAnimDialog((Activity) getContext());
        ////////////
    }

    /**
     * Shows or hides the wait dialog; it only hides when the dialog is showing, and the null
     * checks cover calls after onClose has dropped it.
     */
    private void setWaitDlg(boolean isShow, String str) {
        if (isShow) {
            if (m_waitDlg != null) {
                m_waitDlg.show();
            }
        } else {
            if (m_waitDlg != null) {
                if (m_waitDlg.isShowing()) {
                    m_waitDlg.hide();
                }
            }
        }
    }

    /**
     * Dismisses any open help dialog first, so only one instance is ever live.
     */
    private void openHelpDlg() {
        if (m_couponDlg != null) {
            m_couponDlg.dismiss();
            m_couponDlg = null;
        }
        m_couponDlg = new MyHelpDlg((Activity) getContext(), m_dlgCB);
        m_couponDlg.show();
    }

    /**
     * Disables input, plays the frame animation centred over the image for 2.8 s, then removes it,
     * enables input and reveals the seek bar.
     */
    private void startAnimation() {
        m_uiEnabled = false;

        m_animImg = new ImageView(getContext());
        LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.CENTER;
        m_animImg.setLayoutParams(fl);
        m_viewFr.addView(m_animImg);
        m_animImg.setBackgroundResource(R.drawable.ad29_anim);
        m_animDraw = (AnimationDrawable) m_animImg.getBackground();
        m_animDraw.start();

        postDelayed(new Runnable() {
            @Override
            public void run() {
                m_animDraw.stop();
                m_viewFr.removeView(m_animImg);
                m_animImg = null;
                m_uiEnabled = true;

                m_seekBarFr.setVisibility(View.VISIBLE);
            }
        }, 2800L);
    }

    ////////////////////////////////////////////////获取图片
    public void setImage(RotationImg[] img) {
        // Every path is checked for existence before any state changes, so a bad entry throws and
        // leaves the page untouched.
        if (img != null && img.length > 0) {
            int len = img.length;
            for (int i = 0; i < len; ++i) {
                if (img[i].pic == null || !(new File(img[i].pic).exists())) {
                    RuntimeException re = new RuntimeException("MyLog--Input path is null!");
                    throw re;
                }
            }
            m_info = img;
            // Decodes only the first entry, with its rotation, at DEF_IMG_SIZE square.
            m_org = m_viewCb.MakeShowImg(m_info, DEF_IMG_SIZE, DEF_IMG_SIZE);
            m_bkBmp = BeautifyResMgr2.MakeBkBmp(m_org, ShareData.m_screenWidth, ShareData.m_screenHeight);
            setBackgroundDrawable(new BitmapDrawable(getResources(), m_bkBmp));
            m_view.SetImg(m_info, m_org);
            m_view.CreateViewBuffer();
            m_view.UpdateUI();
            m_view.SetOperateMode(8);

            // The first processing pass starts at strength 70 while the animation plays.
            Message msg = m_imageHandler.obtainMessage();
            msg.what = SHOW;
            m_imageHandler.sendMessage(msg);
            startAnimation();
        } else {
            RuntimeException re = new RuntimeException("MyLog--Input path is null!");
            throw re;
        }
    }

    /**
     * A null ImageFile is ignored, but a null or empty saved-image array reaches the overload
     * above and throws.
     */
    public void setImage(ImageFile img) {
        if (img != null) {
            RotationImg[] infos = img.getSavedImage();
            setImage(infos);
        }
    }
    ////////////////////////////////////////////////获取图片

    private OnClickListener m_clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // All clicks are ignored until the start animation completes.
            if (m_uiEnabled) {
                if (v == m_okBtn) {
                    // The first confirm moves from BEAUTY to SEAL: it swaps the seek bar for the
                    // list and adds the remembered pendant.
                    if (m_currentPage == BEAUTY) {
                        m_currentPage = SEAL;
                        m_seekBarFr.setVisibility(View.GONE);
                        m_resList.setVisibility(View.VISIBLE);
                        m_prompt.setVisibility(View.VISIBLE);
                        m_resList.SetSelectByIndex(m_currentPendant);
                        // Builds a fresh item list only to read the SealInfo at m_currentPendant;
                        // its order matches the displayed list.
                        ArrayList<ItemListV5.ItemInfo> info = getItemInfo();
                        SealInfo sealInfo = (SealInfo) info.get(m_currentPendant).m_ex;
                        m_view.AddPendant2(changToShapeEx((Integer) sealInfo.m_res));
                        m_view.UpdateUI();
                    } else {
                        //跳转
                        openHelpDlg();
                    }
                } else if (v == m_cancelBtn) {
                    // Cancel in the sticker step returns to the blend step and removes any placed
                    // pendant.
                    if (m_currentPage == SEAL) {
                        m_currentPage = BEAUTY;
                        m_seekBarFr.setVisibility(View.VISIBLE);
                        m_resList.setVisibility(View.GONE);
                        m_prompt.setVisibility(View.GONE);
                        if (m_view.m_pendantArr != null) m_view.DelAllPendant();
                        m_view.UpdateUI();
                    } else {
                        // Cancel in the blend step leaves the page through the host's onBack.
                        PocoCamera.main.onBack();
                    }
                }
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener m_seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Processing is requested only when the thumb is released, not on every change. Each
        // release queues one pass, and the worker handles them in order.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            m_progress = seekBar.getProgress();
            setWaitDlg(true, "");
            Message msg = m_imageHandler.obtainMessage();
            msg.what = SHOW;
            m_imageHandler.sendMessage(msg);
        }
    };

    private ItemListV5.ControlCallback m_listCb = new ItemListV5.ControlCallback() {
        @Override
        public void OnItemUp(ItemListV5 list, ItemListV5.ItemInfo info, int index) {

        }

        @Override
        public void OnItemDown(ItemListV5 list, ItemListV5.ItemInfo info, int index) {

        }

        @Override
        public void OnItemClick(ItemListV5 list, ItemListV5.ItemInfo info, int index) {
            // A tap replaces the current pendant, so at most one pendant is placed at a time.
            if (m_uiEnabled) {
                m_currentPendant = index;
                m_resList.SetSelectByIndex(index);
                SealInfo sealInfo = (SealInfo) info.m_ex;
                if (m_view.m_pendantArr != null) m_view.DelAllPendant();
                m_view.AddPendant2(changToShapeEx((Integer) sealInfo.m_res));
                m_view.UpdateUI();
            }
        }
    };

    private BeautifyViewV3.ControlCallback m_viewCb = new BeautifyViewV3.ControlCallback() {

        @Override
        public void SelectPendant(int index) {

        }

        @Override
        public Bitmap MakeShowPendant(Object info, int frW, int frH) {
            Bitmap out = null;
            if (info != null) {
                if (info instanceof Bitmap) {
                    out = (Bitmap) info;
                } else {
                    // Requests two-thirds of the frame size; a 1080x1440 frame asks for 720x960.
                    Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer) info, 0, -1f, frW * 2 / 3, frH * 2 / 3);
                    out = MakeBmp.CreateBitmap(temp, frW * 2 / 3, frH * 2 / 3, -1f, 0, Bitmap.Config.ARGB_8888);
                    temp.recycle();
                }
            }
            return out;
        }

        @Override
        public Bitmap MakeShowImg(Object info, int frW, int frH) {
            Bitmap out = null;
            if (info != null) {
                if (info instanceof Bitmap) {
                    out = (Bitmap) info;
                } else {
                    // Non-Bitmap input is taken as a RotationImg array, and only index 0 is used.
                    RotationImg[] img = (RotationImg[]) info;
                    Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), img[0].pic, img[0].rotation, -1f, frW, frH);
                    out = MakeBmp.CreateBitmap(temp, frW, frH, -1f, img[0].rotation, Bitmap.Config.ARGB_8888);
                    temp.recycle();
                }
            }
            return out;
        }

        @Override
        public Bitmap MakeShowFrame(Object info, int frW, int frH) {
            return null;
        }

        @Override
        public Bitmap MakeShowBK(Object info, int frW, int frH) {
            return null;
        }

        // The output builders reuse the display builders with the output size.
        @Override
        public Bitmap MakeOutputPendant(Object info, int outW, int outH) {
            return MakeShowPendant(info, outW, outH);
        }

        @Override
        public Bitmap MakeOutputImg(Object info, int outW, int outH) {
            return MakeShowImg(info, outW, outH);
        }

        @Override
        public Bitmap MakeOutputFrame(Object info, int outW, int outH) {
            return null;
        }

        @Override
        public Bitmap MakeOutputBK(Object info, int outW, int outH) {
            return null;
        }

        @Override
        public void TouchImage(boolean isTouch) {

        }
    };

    private MyHelpDlg.CallBack m_dlgCB = new MyHelpDlg.CallBack() {
        @Override
        public void onDlgTouch() {
            //网页跳转
            CommonUtils.OpenBrowser((Activity) getContext(), URL);
        }

        @Override
        public void onDlgCancel() {
            // Closes the dialog before taking the composed image from the view and passing it to
            // the host.
            if (m_couponDlg != null) {
                m_couponDlg.dismiss();
                m_couponDlg = null;
            }
            Bitmap bmp = m_view.GetOutputBmp();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("img", bmp);
            PocoCamera.main.onProcessComplete(params);
        }
    };

    /////////////////////////////////////////////////IPage接口方法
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
    public void onRestore() {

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

    @Override
    public boolean onBack() {
        // Returns true while input is disabled during the start animation, and false otherwise.
        return (!m_uiEnabled);
    }

    @Override
    public void onClose() {
        if (m_imageThread != null) {
            // Pending work is cleared, then the thread quits and is joined, so a pass in progress
            // finishes before m_org is recycled below.
            m_imageHandler.removeCallbacksAndMessages(null);
            m_imageThread.quit();
            try {
                m_imageThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            m_imageThread = null;
        }
        // Drops results not yet delivered, so the UI handler cannot touch the view after it is
        // released.
        m_uiHanlder.removeCallbacksAndMessages(null);

        if (m_org != null) {
            m_org.recycle();
            m_org = null;
        }

        if (m_couponDlg != null) {
            m_couponDlg.dismiss();
            m_couponDlg = null;
        }

        if (m_view != null) {
            m_view.ReleaseMem();
            m_view = null;
            m_viewFr.removeAllViews();
        }

        if (m_resList != null) {
            m_resList.ClearAll();
            m_resList = null;
        }

        if (m_waitDlg != null) {
            m_waitDlg.dismiss();
            m_waitDlg = null;
        }

        // The background is reset before m_bkBmp is recycled, so the page no longer draws the
        // recycled bitmap.
        setBackgroundColor(0xffffffff);
        if (m_bkBmp != null) {
            m_bkBmp.recycle();
            m_bkBmp = null;
        }

        this.clearFocus();
        this.removeAllViews();
    }
    /////////////////////////////////////////////////IPage接口方法

    /////////////////////////////////////////////////贴纸数据
    class SealInfo {
        int m_uri;
        String m_name;
        Object m_res;
        Object m_thumb;
    }

    /**
     * Builds a placeable pendant, places it at the bottom-left corner of the displayed image, and
     * sets its scale limits from the frame size.
     */
    private ShapeEx changToShapeEx(int res) {
        ShapeEx item = new ShapeEx();
        item.m_bmp = m_viewCb.MakeShowPendant(res, m_view.m_origin.m_w, m_view.m_origin.m_h);
        item.m_w = item.m_bmp.getWidth();
        item.m_h = item.m_bmp.getHeight();
        item.m_centerX = item.m_w / 2f;
        item.m_centerY = item.m_h / 2f;
        // On-screen size of the image: the viewport size multiplied by its scale.
        float realW = m_view.m_viewport.m_w * m_view.m_viewport.m_scaleX;
        float realH = m_view.m_viewport.m_h * m_view.m_viewport.m_scaleY;
        float realX = (m_view.m_origin.m_w - realW) / 2f;
        float realY = (m_view.m_origin.m_h - realH) / 2f;
        item.m_x = realX;
        // Aligns the pendant's bottom edge with the bottom of the displayed image.
        item.m_y = realY + realH - item.m_h;

        item.m_ex = res;

        //缩放范围
        item.DEF_SCALE = item.m_scaleX;
        float scale1 = (m_view.m_origin.m_w * 2f) / item.m_w;
        float scale2 = (m_view.m_origin.m_h * 2f) / item.m_h;
        // Largest scale that keeps the pendant within twice the frame: a 720x960 pendant in a
        // 1080x1440 frame gives 2160/720 = 3 and 2880/960 = 3, so the limit is 3.
        item.MAX_SCALE = (scale1 > scale2) ? scale2 : scale1;
        scale1 = 10f / item.m_w;
        scale2 = 10f / item.m_h;
        // Smallest scale where the pendant's smaller ratio reaches 10 px; the same pendant gives
        // min(10/720, 10/960), which is about 0.0104.
        item.MIN_SCALE = (scale1 > scale2) ? scale2 : scale1;

        return item;
    }

    /**
     * Wraps each SealInfo into a list item and keeps the SealInfo in m_ex for click handling.
     */
    private ArrayList<ItemListV5.ItemInfo> getItemInfo() {
        ArrayList<ItemListV5.ItemInfo> out = new ArrayList<ItemListV5.ItemInfo>();
        ArrayList<SealInfo> infos = addSealInfo();
        for (SealInfo info : infos) {
            ItemListV5.ItemInfo itemInfo = new ItemListV5.ItemInfo();
            itemInfo.m_name = info.m_name;
            itemInfo.m_uri = info.m_uri;
            itemInfo.m_logo = info.m_thumb;
            itemInfo.m_ex = info;
            out.add(itemInfo);
        }
        return out;
    }

    /**
     * Three fixed entries, whose order sets the indexes used by m_currentPendant.
     */
    private ArrayList<SealInfo> addSealInfo() {
        ArrayList<SealInfo> out = new ArrayList<SealInfo>();

        SealInfo info = new SealInfo();
        info.m_uri = 0x1234;
        info.m_name = "萌妹子";
        info.m_thumb = R.drawable.ad29_thumb_1;
        info.m_res = R.drawable.ad29_pendant_1;
        out.add(info);

        SealInfo info1 = new SealInfo();
        info1.m_uri = 0x1235;
        info1.m_name = "万人迷";
        info1.m_thumb = R.drawable.ad29_thumb_2;
        info1.m_res = R.drawable.ad29_pendant_2;
        out.add(info1);

        SealInfo info2 = new SealInfo();
        info2.m_uri = 0x1236;
        info2.m_name = "小清新";
        info2.m_thumb = R.drawable.ad29_thumb_3;
        info2.m_res = R.drawable.ad29_pendant_3;
        out.add(info2);
        return out;
    }
    /////////////////////////////////////////////////贴纸数据
}
