/*
 * Runs a big-eye editing page: a photo view above a bottom bar that holds cancel, save and three
 * mode labels (clear, deep and glamour eyes). Image tasks are sent as numbered messages to
 * AD6Handler, which runs on the looper of a HandlerThread. UIHandler, created on the thread that
 * builds the page, takes the numbered replies and applies them to the MakeupViewV5. setImages must
 * be called after construction; until it creates m_view, the bottom-bar and slider-release
 * handlers do nothing because they check it. The static s_ad_values carries the eye strength from
 * the slider into MakeOutputImg, and m_uiEnabled blocks input while an animation plays or a save
 * or cancel is under way.
 */
package cn.garmevio.ad6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.ad17.AD17Box;
import cn.garmevio.beautify.BeautifyPage;
import cn.garmevio.beautify.BeautifyResMgr;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.beautify.MainData;
import cn.garmevio.beautify.WaitDialog;
import cn.garmevio.image.filter;
import cn.garmevio.makeup.MakeupHandler;
import cn.garmevio.makeup.MakeupResMgr;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.makeup.MakeupViewV5;
import cn.garmevio.makeup.SonWindow;
import cn.garmevio.tianutils.DynamicListV5;
import cn.garmevio.tianutils.ItemBoxV3;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tianutils.StatusButton;

import java.util.ArrayList;

import my.zaldeZo.Configure;
import my.zaldeZo.DecorateInfo;
import my.zaldeZo.FrameAnimation;
import my.zaldeZo.GroupedCosmetics;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;
import tian.utils.ResBoxComponent;

/**
 * Page view that implements IPage; every constructor runs InitData and then InitUI, so the bar
 * heights, the kohl list and the handlers exist before the layout that uses them is built.
 */
public class AD6Page extends FrameLayout implements IPage {
    /**
     * Eye strength on the slider's 0..100 scale, static so it outlives any one page;
     * onProgressChanged overwrites it on every change and MakeOutputImg passes it to
     * filter.remove_circle.
     */
    public static int s_ad_values = 67;
    /**
     * Current mode, one of CLEAREYES, DEEPEYES or GLAMOUREYES; it is static, so it keeps its last
     * value across page instances.
     */
    public static int s_classSel = 1;//默认选择调大眼页面
    protected RotationImg[] m_infos;
    /**
     * Editing view created by setImages and released by save or cancel; it is null before
     * setImages, which is why the click and slider-release handlers test it.
     */
    protected MakeupViewV5 m_view;
    protected FrameLayout m_viewFr;
    /**
     * Bound to m_imageThread's looper, so messages sent to it (1 init, 4 save, 8 slider value) are
     * handled off the UI thread.
     */
    private AD6Handler m_mainHandler;
    private HandlerThread m_imageThread;
    /**
     * Built with the no-argument Handler constructor in InitData, so it runs on the looper of the
     * thread that constructs the page; AD6Handler is given it to deliver results.
     */
    private UIHandler m_UIHandler;
    /**
     * Output photo size read from Configure; save passes it to the image thread as m_size.
     */
    private int DEF_IMG_SIZE;

    private StatusButton m_deleteBtn;
    private ImageView m_saveBtn;
    private ImageView m_cancelBtn;

    /**
     * Face animation view that ShowAnimation adds, plays and, after a delay, removes and sets to
     * null.
     */
    private FrameAnimation m_faceAnim;
    private SonWindow m_sonWin;
    private Toast m_maxTip;
    //调大眼页面button
    private FrameLayout m_btnFr;
    private TextView m_clearEyes;
    private TextView m_deepEyes;
    private TextView m_glamourEyes;
    //调大眼资源页面
    private FrameLayout m_resFr;
    private ImageView m_seekBar_minus;
    private ImageView m_seekBar_plus;
    /**
     * Strength slider with range 0..100; only releasing it triggers a re-render.
     */
    private SeekBar m_seekBar;
    //竖向资源box
    private AD17Box m_boxCtrl;

    /**
     * Size of the image area: full screen width, and screen height less the bottom bar (see
     * InitData); setImages sizes the view to it and sends it in the init message.
     */
    protected int m_FrW;
    protected int m_FrH;

    //顶部bar的高度
    public static int m_topBarHeight;
    //底部bar的高度
    public static int m_bottomBarHeight;
    //操作是否可用
    private boolean m_uiEnabled;

    //装饰（眼影和眼线）
    private ArrayList<DynamicListV5.ItemInfo> m_kohls;

    private boolean clearEyesTF;
    private boolean deepEyesTF;

    /**
     * Shown at the end of InitUI and hidden by the init reply; onClose dismisses it and sets it to
     * null, after which SetWaitUI does nothing.
     */
    private WaitDialog m_waitDlg;

    //上下睫毛
    private DecorateInfo m_eyelashUp;
    private DecorateInfo m_eyelashDown;

    //组合的资源
    private GroupedCosmetics m_aset;

    /**
     * Mode ids for the three labels; s_classSel, SetSelPageUI, SetSelPage and ShowAnimation
     * compare against them.
     */
    public static final int CLEAREYES = 1;//清澈大眼
    public static final int DEEPEYES = 2;//深邃大眼
    public static final int GLAMOUREYES = 3;//魅惑大眼

    //眼影
    public static final int YANYING1 = 19;
    public static final int YANYING2 = 20;
    public static final int YANYING3 = 21;
    public static final int YANYING4 = 22;
    public static final int YANYING5 = 23;
    public static final int YANYING6 = 24;

    /**
     * Same as the starting value of s_ad_values.
     */
    public static final int DEF_AD_VALUES = 67;//默认参数

    /**
     * Ids given to the upper and lower eyelash DecorateInfo items built in Eyelash.
     */
    public static final int JIEMAOUP = 17;//上睫毛
    public static final int JIEMAODOWN = 18;//下睫毛

    /**
     * InitUI relies on m_bottomBarHeight, m_kohls and the listener fields; the listener fields are
     * set before the constructor body runs and InitData sets the rest, so this order must hold.
     */
    public AD6Page(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitData();
        InitUI();
    }

    public AD6Page(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InitData();
        InitUI();
    }

    public AD6Page(Context context) {
        super(context);
        InitData();
        InitUI();
    }

    /**
     * Shows the dialog when is is true, and otherwise hides it only if it is showing; text is
     * never passed to the dialog, and a null dialog makes both branches do nothing.
     */
    private void SetWaitUI(boolean is, String text) {
        if (is) {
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

    private void InitData() {
        // The thread is started before getLooper is called; getLooper returns null for a thread
        // that has not been started, so swapping these lines would leave AD6Handler without a
        // looper.
        m_imageThread = new HandlerThread("imageThread");
        m_imageThread.start();
        m_UIHandler = new UIHandler();
        m_mainHandler = new AD6Handler(m_imageThread.getLooper(), this.getContext(), m_UIHandler);

        // The context must be an Activity; any other Context fails this cast and the page cannot
        // be built.
        ShareData.InitData((Activity) this.getContext());
        DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
        m_topBarHeight = 0;
        // Bottom bar height in pixels from PxToDpi(80); the image padding, slider bar and resource
        // box are all placed relative to it, while the top bar takes no space.
        m_bottomBarHeight = ShareData.PxToDpi(80);

        clearEyesTF = true;
        deepEyesTF = true;
        m_uiEnabled = true;

        m_aset = new GroupedCosmetics();
        m_aset.id = 4;
        m_aset.restype = 0;
        m_aset.jiemaoup = 212155;
        m_aset.jiemaodown = 212102;
        m_aset.meitong = 212001;
        m_aset.yanying = 212201;
        m_aset.saihong = 212305;

        m_FrW = ShareData.m_screenWidth;
        // Example: if the bar works out to 120 pixels on a 1920-pixel-tall screen, m_FrH is 1800.
        m_FrH = ShareData.m_screenHeight - m_bottomBarHeight;

        YanYing();
        Eyelash();
    }

    //初始化眼影数据
    private void YanYing() {
        // Starts empty; InitUI passes this list to the resource box.
        m_kohls = new ArrayList<DynamicListV5.ItemInfo>();
    }

    //初始化睫毛数据
    private void Eyelash() {
        // Two fixed eyelash items in group 3, told apart by id and by subType (0 for the JIEMAOUP
        // item, 1 for the JIEMAODOWN item); SetSelPage re-adds both in deep-eyes mode.
        m_eyelashUp = new DecorateInfo();
        m_eyelashUp.restype = 0;
        m_eyelashUp.group = 3;
        m_eyelashUp.id = JIEMAOUP;
        m_eyelashUp.subType = 0;

        m_eyelashDown = new DecorateInfo();
        m_eyelashDown.restype = 0;
        m_eyelashDown.group = 3;
        m_eyelashDown.id = JIEMAODOWN;
        m_eyelashDown.subType = 1;
    }

    /**
     * Builds the view tree; children added later draw on top, so the stacking from bottom to top
     * is image frame, slider bar, resource box, delete button, SonWindow, then the bottom bar.
     */
    private void InitUI() {
        this.setBackgroundColor(0xffffffff);
        m_viewFr = new FrameLayout(this.getContext());
        LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        m_viewFr.setLayoutParams(fl);
        // Bottom padding keeps the image clear of the bottom bar that is laid over this frame.
        m_viewFr.setPadding(0, m_topBarHeight, 0, m_bottomBarHeight);
        this.addView(m_viewFr);

        m_resFr = new FrameLayout(this.getContext());
        LayoutParams fl1 = new LayoutParams(LayoutParams.MATCH_PARENT, m_bottomBarHeight);
        fl1.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // Sits directly above the bottom bar: it is as tall as the bar and lifted by one bar
        // height.
        fl1.bottomMargin = m_bottomBarHeight;
        m_resFr.setLayoutParams(fl1);
        m_resFr.setVisibility(View.GONE);
        // Returning true consumes every touch on the slider bar, so none reaches the image view
        // beneath it.
        m_resFr.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        addView(m_resFr);

        LinearLayout m_resFr_ll;
        m_resFr_ll = new LinearLayout(getContext());
        m_resFr_ll.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams fl2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fl2.gravity = Gravity.CENTER;
        m_resFr.addView(m_resFr_ll, fl2);
        //最小值
        m_seekBar_minus = new ImageView(getContext());
        m_seekBar_minus.setImageResource(R.drawable.photofactory_alpha_1);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ll.gravity = Gravity.CENTER;
        ll.setMargins(0, 0, ShareData.PxToDpi(10), 0);
        m_resFr_ll.addView(m_seekBar_minus, ll);
        //seekbar
        m_seekBar = new SeekBar(this.getContext());
        //背景
        Bitmap seekBarBk = BitmapFactory.decodeResource(this.getResources(), R.drawable.photofactory_alpha_seekbar);
        BitmapDrawable barDraw = new BitmapDrawable(this.getResources(), seekBarBk);
        barDraw.setGravity(Gravity.FILL_HORIZONTAL | Gravity.CLIP_VERTICAL);
        m_seekBar.setBackgroundDrawable(barDraw);
        //进度条
        ColorDrawable progress = new ColorDrawable(0x00000000);
        m_seekBar.setProgressDrawable(progress);
        //滑块
        Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.photofactory_alpha_thumb);
        BitmapDrawable thumbDraw = new BitmapDrawable(this.getResources(), thumb);
        m_seekBar.setThumb(thumbDraw);
        m_seekBar.setPadding(ShareData.PxToDpi(24), 0, ShareData.PxToDpi(24), 0);
        m_seekBar.setMinimumHeight(ShareData.PxToDpi(60));

        // Range 0..100 matches s_ad_values, which onProgressChanged copies straight from progress.
        m_seekBar.setMax(100);
        LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(ShareData.PxToDpi(334), LayoutParams.WRAP_CONTENT);
        ll1.gravity = Gravity.CENTER;
        m_seekBar.setLayoutParams(ll1);
        m_resFr_ll.addView(m_seekBar);
        m_seekBar.setOnSeekBarChangeListener(m_valueChange);

        //最大值
        m_seekBar_plus = new ImageView(getContext());
        m_seekBar_plus.setImageResource(R.drawable.photofactory_alpha_2);
        LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ll2.gravity = Gravity.CENTER;
        ll2.setMargins(ShareData.PxToDpi(10), 0, 0, 0);
        m_resFr_ll.addView(m_seekBar_plus, ll2);

        m_boxCtrl = new AD17Box(this.getContext(), m_boxCallback);
        LayoutParams fl3 = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi(380));
        fl3.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Two pixels less than the bar height, so the box overlaps the top of the bottom bar by 2
        // pixels.
        fl3.bottomMargin = m_bottomBarHeight - 2;
        m_boxCtrl.setLayoutParams(fl3);
        m_boxCtrl.setVisibility(View.GONE);
        addView(m_boxCtrl);
        m_boxCtrl.m_box.SetData(m_kohls, 0);

        m_deleteBtn = new StatusButton(this.getContext());
        m_deleteBtn.setContents(R.drawable.photofactory_eidt_delete_out, R.drawable.photofactory_eidt_delete_over, ImageView.ScaleType.CENTER_INSIDE);
        m_deleteBtn.setPadding(0, (int) (5 * ShareData.m_resScale), (int) (5 * ShareData.m_resScale), 0);
        LayoutParams fl4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fl4.gravity = Gravity.RIGHT | Gravity.TOP;
        m_deleteBtn.setLayoutParams(fl4);
        // Hidden until SetSelPage picks deep or glamour mode.
        m_deleteBtn.setVisibility(View.GONE);
        this.addView(m_deleteBtn);
        m_deleteBtn.setOnClickListener(m_btnListener);

        m_sonWin = new SonWindow(this.getContext());
        // One third of the screen width tall and anchored at the top; UpdateSonWin feeds it images
        // and positions from the view.
        LayoutParams fl5 = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.m_screenWidth / 3);
        fl5.gravity = Gravity.TOP | Gravity.LEFT;
        m_sonWin.setLayoutParams(fl5);
        this.addView(m_sonWin);

        /**
         * 底边栏
         */
        m_btnFr = new FrameLayout(this.getContext());
        m_btnFr.setBackgroundResource(R.drawable.photofactory_bottom_bar_bk);
        LayoutParams fl6 = new LayoutParams(LayoutParams.MATCH_PARENT, m_bottomBarHeight);
        fl6.gravity = Gravity.BOTTOM | Gravity.LEFT;
        m_btnFr.setLayoutParams(fl6);
        this.addView(m_btnFr);

        //返回按钮
        m_cancelBtn = new ImageView(this.getContext());
        m_cancelBtn.setImageResource(R.drawable.photofactory_eidt_cancel);
        LayoutParams fl7 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fl7.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        fl7.leftMargin = (int) (5 * ShareData.m_resScale);
        m_cancelBtn.setLayoutParams(fl7);
        m_btnFr.addView(m_cancelBtn);
        m_cancelBtn.setOnClickListener(m_btnListener);

        //确定按钮
        m_saveBtn=new ImageView(this.getContext());
        m_saveBtn.setImageResource(R.drawable.photofactory_eidt_ok);
        LayoutParams fl8= new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        fl8.gravity=Gravity.CENTER_VERTICAL|Gravity.RIGHT;
        fl8.rightMargin=(int)(5*ShareData.m_resScale);
        m_saveBtn.setLayoutParams(fl8);
        m_btnFr.addView(m_saveBtn);
        m_saveBtn.setOnClickListener(m_btnListener);

        LinearLayout textFr;
        ImageView tempView;
        textFr = new LinearLayout(this.getContext());
        // Width is the screen width less PxToDpi(160), centred, which leaves room for the cancel
        // and save buttons at each side.
        LayoutParams fl9 = new LayoutParams(ShareData.m_screenWidth-ShareData.PxToDpi(160), m_bottomBarHeight);
        fl9.gravity = Gravity.CENTER;
        textFr.setLayoutParams(fl9);
        textFr.setOrientation(LinearLayout.HORIZONTAL);
        m_btnFr.addView(textFr);

        //分割线
        tempView = new ImageView(this.getContext());
        tempView.setImageResource(R.drawable.melraro_bottom_line1);
        LinearLayout.LayoutParams ll3= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Dividers have weight 0 and the three label cells weight 1, so the cells split equally
        // whatever width the four dividers leave.
        ll3.weight = 0.0f;
        tempView.setLayoutParams(ll3);
        textFr.addView(tempView);

        FrameLayout cell;
        cell = new FrameLayout(getContext());
        LinearLayout.LayoutParams ll4= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        ll4.weight = 1.0f;
        cell.setLayoutParams(ll4);
        textFr.addView(cell);
        //清澈大眼
        m_clearEyes = new TextView(getContext());
        m_clearEyes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        String str = "清澈大眼";
        m_clearEyes.setText(str);
        // Grey marks an unselected label; SetSelPageUI turns the chosen one green.
        m_clearEyes.setTextColor(0xff999999);
        m_clearEyes.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams fl10 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fl10.gravity = Gravity.CENTER;
        m_clearEyes.setLayoutParams(fl10);
        cell.addView(m_clearEyes);
        m_clearEyes.setOnClickListener(m_btnListener);

        //分割线
        tempView = new ImageView(this.getContext());
        tempView.setImageResource(R.drawable.melraro_bottom_line1);
        LinearLayout.LayoutParams ll5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        ll5.weight = 0.0f;
        tempView.setLayoutParams(ll5);
        textFr.addView(tempView);

        cell = new FrameLayout(getContext());
        LinearLayout.LayoutParams ll6= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        ll6.weight = 1.0f;
        cell.setLayoutParams(ll6);
        textFr.addView(cell);
        //深邃大眼
        m_deepEyes = new TextView(getContext());
        m_deepEyes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        m_deepEyes.setText("深邃大眼");
        m_deepEyes.setTextColor(0xff999999);
        m_deepEyes.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams fl11 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fl11.gravity = Gravity.CENTER;
        m_deepEyes.setLayoutParams(fl11);
        cell.addView(m_deepEyes);
        m_deepEyes.setOnClickListener(m_btnListener);

        //分割线
        tempView=new ImageView(this.getContext());
        tempView.setImageResource(R.drawable.melraro_bottom_line1);
        LinearLayout.LayoutParams ll7 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        ll7.weight = 0.0f;
        tempView.setLayoutParams(ll7);
        textFr.addView(tempView);

        cell = new FrameLayout(getContext());
        LinearLayout.LayoutParams ll8 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        ll8.weight = 1.0f;
        cell.setLayoutParams(ll8);
        textFr.addView(cell);
        //魅惑大眼
        m_glamourEyes = new TextView(getContext());
        m_glamourEyes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        m_glamourEyes.setText("魅惑大眼");
        m_glamourEyes.setTextColor(0xff999999);
        m_glamourEyes.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams fl12 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fl12.gravity = Gravity.CENTER;
        m_glamourEyes.setLayoutParams(fl12);
        cell.addView(m_glamourEyes);
        m_glamourEyes.setOnClickListener(m_btnListener);

        //最后一条分割线
        tempView=new ImageView(this.getContext());
        tempView.setImageResource(R.drawable.melraro_bottom_line1);
        LinearLayout.LayoutParams ll9 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        ll9.weight = 0.0f;
        tempView.setLayoutParams(ll9);
        textFr.addView(tempView);

        m_waitDlg = new WaitDialog(getContext(), R.style.waitDialog);
        // The dialog stays up until UIHandler handles the init reply in case 1.
        SetWaitUI(true, "");
    }

    /**
     * onProgressChanged records every change, from the user or from code, into s_ad_values; only
     * onStopTrackingTouch asks the image thread to re-render.
     */
    private SeekBar.OnSeekBarChangeListener m_valueChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            AD6Page.s_ad_values = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        //松手后实时效果预览
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // On release, and only while input is enabled and the view exists, the clear-eyes
            // animation locks input and the slider for 1100 ms and message 8 carries the progress
            // in arg1. Example: releasing at 80 sends what 8 with arg1 80, and the resulting
            // Bitmap arrives in UIHandler case 8.
            if (m_uiEnabled) {
                if (m_view != null) {
                    ShowAnimation(CLEAREYES);//显示大眼动画特效
                    int value = seekBar.getProgress();
                    Message msg = m_mainHandler.obtainMessage();
                    msg.what = 8;
                    msg.arg1 = value;
                    m_mainHandler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * Shared click handler for save, delete, cancel and the three mode labels; it does nothing
     * while input is disabled or before setImages has created m_view.
     */
    private View.OnClickListener m_btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (m_uiEnabled) {
                if (m_view != null) {
                    //save
                    if (v == m_saveBtn) {
                        // Input stays disabled after a save; the view is detached and its memory
                        // released, then message 4 carries the view and DEF_IMG_SIZE to the image
                        // thread, and the result returns through UIHandler case 4.
                        m_uiEnabled = false;
                        SetWaitUI(true, null);
                        SetWaitUI(true, "正在保存...");
                        m_viewFr.removeView(m_view);
                        m_view.ReleaseMem();
                        MakeupHandler.SaveMsg msgInfo = new MakeupHandler.SaveMsg();
                        msgInfo.m_view = m_view;
                        msgInfo.m_size = DEF_IMG_SIZE;
                        Message msg = m_mainHandler.obtainMessage();
                        msg.what = 4;
                        msg.obj = msgInfo;
                        m_mainHandler.sendMessage(msg);

                        m_viewFr.removeView(m_view);
                        m_view.ReleaseMem();
                    }

                    if (v == m_deleteBtn) {
                        m_view.DelPendant();//删除睫毛或眼影
                        m_view.UpdateUI();
                    }

                    if (v == m_cancelBtn) {
                        // Input is left disabled because the page is leaving; the view is released
                        // before PocoCamera.main.onBack is called.
                        m_uiEnabled = false;
                        m_viewFr.removeView(m_view);
                        m_view.ReleaseMem();
                        PocoCamera.main.onBack();
                    }

                    if (v == m_clearEyes) {
                        // s_classSel is set first, then the labels are recoloured and the controls
                        // for that mode are shown.
                        s_classSel = CLEAREYES;
                        SetSelPageUI(s_classSel);//设置调大眼菜单选中样式
                        SetSelPage(s_classSel);
                    }
                    if (v == m_deepEyes) {
                        s_classSel = DEEPEYES;
                        SetSelPageUI(s_classSel);
                        SetSelPage(s_classSel);
                    }
                    if (v == m_glamourEyes) {
                        s_classSel = GLAMOUREYES;
                        SetSelPageUI(s_classSel);
                        SetSelPage(s_classSel);
                    }
                }
            }
        }
    };

    //MakeupViewV3的回调
    private MakeupViewV5.ControlCallback m_ctrlInterface = new MakeupViewV5.ControlCallback() {
        @Override
        public void SelectPendant(int index) {
            // A non-negative index means a pendant is selected and switches the delete button on;
            // a negative one switches it off.
            if (index >= 0) {
                m_deleteBtn.showOn();
            } else {
                m_deleteBtn.showOff();
            }
        }

        @Override
        public String GetFaceName(Object info) {
            String out = null;
            // info must be a DecorateInfo here; anything else throws ClassCastException.
            DecorateInfo tempItem = (DecorateInfo) info;
            MakeupType type = MakeupResMgr.GetTargetType(tempItem);
            out = MakeupResMgr.GetTypeName(type, false);

            return out;
        }

        @Override
        public MakeupType GetMakeupType(Object info) {
            MakeupType out = null;
            // Here info must be a MakeupResMgr.MyDecorateInfo, the wrapper that ItemProcess adds
            // as a pendant.
            out = MakeupResMgr.GetTargetType((MakeupResMgr.MyDecorateInfo) info);
            return out;
        }

        @Override
        public void OnTouchFacePos(boolean isDown) {
        }

        @Override
        public void OnTouchMouthPos(boolean isDown) {
        }

        @Override
        public void OnClickMouthFixBtn() {
        }

        @Override
        public void UpdateSonWin(Bitmap bmp, int x, int y) {
            m_sonWin.updateImage(bmp, x, y);
        }

        @Override
        public Bitmap MakeShowImg(Object info, int frW, int frH) {
            return null;
        }

        @Override
        public Bitmap MakeOutputImg(Object info, int outW, int outH) {
            Bitmap temp = null;
            // info may be a RotationImg array, and then only its first element is rendered.
            if (info instanceof RotationImg[]) {
                info = ((RotationImg[]) info)[0];
            }
            // Decodes the photo with its rotation at outW by outH, rebuilds it as ARGB_8888 and
            // converts its colours before the eye filter runs.
            temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), ((RotationImg) info).pic, ((RotationImg) info).rotation, -1, outW, outH);
            temp = MakeBmp.CreateBitmap(temp, outW, outH, -1, ((RotationImg) info).rotation, Bitmap.Config.ARGB_8888);
            temp = ImageProcessor.ConversionImgColor(getContext(), 8321, temp);
            // filter.remove_circle receives a mutable ARGB_8888 copy, which lets temp be recycled
            // below.
            Bitmap bitmap = temp.copy(Bitmap.Config.ARGB_8888, true);
            int tempWidth = temp.getWidth();
            int tempHeight = temp.getHeight();
            // FACE_POSITION entries 4 to 7 are scaled as fractions: entries 4 and 6 by width (x)
            // and 5 and 7 by height (y), so leftEdge and rightEdge hold y values. Example: a width
            // of 1000 and an entry 4 of 0.38 give leftEye 380; the int cast truncates.
            int leftEye = (int) (MainData.FACE_POSITION[4] * tempWidth);
            int leftEdge = (int) (MainData.FACE_POSITION[5] * tempHeight);
            int rightEye = (int) (MainData.FACE_POSITION[6] * tempWidth);
            int rightEdge = (int) (MainData.FACE_POSITION[7] * tempHeight);
            // s_ad_values is read at render time, so the last slider value is the one applied.
            Bitmap out = filter.remove_circle(bitmap, leftEye, leftEdge, rightEye, rightEdge, s_ad_values);

            //temp这张图没有用了,内存回收
            temp.recycle();

            return out;
        }

        @Override
        public void DrawComplete() {
        }

        @Override
        public Bitmap MakeShowFrame(Object info, int frW, int frH) {
            return null;
        }

        @Override
        public Bitmap MakeOutputFrame(Object info, int outW, int outH) {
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

        //眼影和睫毛的缩略图
        @Override
        public Bitmap MakeShowPendant(Object info, int frW, int frH) {
            // Thumbnails are built at 30% of the frame size; a 600 by 800 frame gives 180 by 240,
            // after the int casts truncate.
            return MakeShowPendantBmpAddColor(info, (int) (frW * 0.3f), (int) (frH * 0.3f));
        }

        @Override
        //眼影和睫毛添加效果--生成Bitmap
        public Bitmap MakeOutputPendant(Object info, int outW, int outH) {
            Bitmap out = null;
            // Anything that is not a DecorateInfo yields null.
            if (info instanceof DecorateInfo) {
                DecorateInfo tempItem = (DecorateInfo) info;
                out = MyBitmapFactoryV2.MyDecodeImage(getContext(), tempItem.image, 0, -1, outW, outH);
            }
            return out;
        }
    };

    //添加选中的装饰
    private void SetSelItemByUri(DecorateInfo item) {
        if (item != null) {
            ItemProcess(item);
        }
        m_view.UpdateUI();
    }

    /**
     * Adds item to the view as a MyDecorateInfo with flag false and selects it; unless its type is
     * TATTOO, it then adds a second MyDecorateInfo with flag true and selects that one. Every
     * failed add (negative index) shows the over-limit toast. Returns true only if every attempted
     * add succeeded; when the second add fails, the first stays in the view.
     */
    private boolean ItemProcess(DecorateInfo item) {
        boolean out = true;

        MakeupResMgr.MyDecorateInfo info = new MakeupResMgr.MyDecorateInfo(item, false);
        int index;
        index = m_view.AddPendant(info, null);
        if (index < 0) {
            ShowMaxTip();
            out = false;
        } else {
            m_view.SetSelPendant(index);
            m_ctrlInterface.SelectPendant(index);
        }

        if (out && MakeupResMgr.GetTargetType(item) != MakeupType.TATTOO) {
            info = new MakeupResMgr.MyDecorateInfo(item, true);
            index = m_view.AddPendant(info, null);
            if (index < 0) {
                ShowMaxTip();
                out = false;
            } else {
                m_view.SetSelPendant(index);
                m_ctrlInterface.SelectPendant(index);
            }
        }
        return out;
    }


    /**
     * Builds the centred toast once and reshows the same instance on later calls.
     */
    private void ShowMaxTip() {
        if (m_maxTip == null) {
            m_maxTip = Toast.makeText(this.getContext(), "彩妆数量已超过内存使用上限", Toast.LENGTH_SHORT);
            m_maxTip.setGravity(Gravity.CENTER, 0, 0);
        }
        m_maxTip.show();
    }

    //处理图片线程返回的消息
    private class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Init reply: the thumbnail is installed before InitFaceData, then input is
                    // re-enabled, the view redrawn and the wait dialog from InitUI hidden.
                    MakeupHandler.InitMsg params = (MakeupHandler.InitMsg) msg.obj;
                    m_view.m_img.m_bmp = params.m_thumb;
                    m_view.InitFaceData();
                    m_uiEnabled = true;
                    m_view.UpdateUI();
                    SetWaitUI(false, null);
                    break;
                }
                case 2: {
                    // A non-null s_img takes precedence over the first of m_imgs with its
                    // thumbnail; the view buffer is created before the redraw.
                    MakeupHandler.InitMsg params = (MakeupHandler.InitMsg) msg.obj;
                    if (params.s_img != null) {
                        m_view.SetImg2(params.s_img);
                    } else {
                        m_view.SetImg(params.m_imgs[0], params.m_thumb);
                    }
                    m_view.CreateViewBuffer();
                    m_view.UpdateUI();
                    break;
                }
                //保存
                case 4: {
                    // Save reply: decodes the first image's saved file and hands the bitmap to
                    // PocoCamera.main.onProcessComplete; decodeFile returns null when the file
                    // cannot be decoded, and that null is passed on.
                    MakeupHandler.SaveMsg params = (MakeupHandler.SaveMsg) msg.obj;
                    RotationImg[] infos = params.m_imgs;
                    Bitmap bm = BitmapFactory.decodeFile(infos[0].pic);
                    PocoCamera.main.onProcessComplete(bm, null);
                    break;
                }

                case 8:
                    // Slider reply: msg.obj must be the re-rendered Bitmap, which replaces the
                    // view's image.
                    m_view.m_img.m_bmp = (Bitmap) msg.obj;
                    m_view.UpdateUI();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示正在编辑的竖向box条
     * boolean isOpen:结果显示与否
     * boolean hasAnimation:是否有动画效果
     */
    private void SetResBoxState(boolean isOpen, boolean hasAnimation) {
        // Cancels any slide in progress before setting up the new one.
        m_boxCtrl.clearAnimation();
        int start = 0;
        int end = 0;
        // Y offsets are fractions of the box's own height: opening slides from 1 (one full height
        // down) to 0, and closing from 0 to 1.
        if (isOpen) {
            m_boxCtrl.setVisibility(View.VISIBLE);
            start = 1;
            end = 0;
        } else {
            // When closing with animation, the box stays visible until onAnimationEnd hides it;
            // without animation it hides at once.
            if (!hasAnimation) {
                m_boxCtrl.setVisibility(View.GONE);
            }
            start = 0;
            end = 1;
        }
        if (hasAnimation) {
            AnimationSet as = new AnimationSet(true);
            TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF, end);
            ta.setDuration(350);
            as.addAnimation(ta);
            if (!isOpen) {
                as.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        m_boxCtrl.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
            m_boxCtrl.startAnimation(as);
        }
    }

    /**
     * Decodes the pendant image at frW by frH, recycles that decode once CreateBitmap has built
     * the ARGB_8888 result, and tints the result with BeautifyPage.s_colorUri; info must be a
     * DecorateInfo.
     */
    private Bitmap MakeShowPendantBmpAddColor(Object info, int frW, int frH) {
        Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), ((DecorateInfo) info).image, 0, -1, frW, frH);
        Bitmap out = MakeBmp.CreateBitmap(temp, frW, frH, -1, 0, Bitmap.Config.ARGB_8888);
        //temp这张图没有用了,内存回收
        temp.recycle();
        return ImageProcessor.ConversionImgColor(getContext(), BeautifyPage.s_colorUri, out);
    }

    //拿到调大眼页面button的类型,并更新选中item
    private void SetSelPageUI(int type) {
        // Selected mode text is green and the others grey. A type other than these three leaves all
        // colours as they are.
        if (type == CLEAREYES) {
            m_clearEyes.setTextColor(0xff2e9600);
            m_deepEyes.setTextColor(0xff999999);
            m_glamourEyes.setTextColor(0xff999999);
        }
        if (type == DEEPEYES) {
            m_clearEyes.setTextColor(0xff999999);
            m_deepEyes.setTextColor(0xff2e9600);
            m_glamourEyes.setTextColor(0xff999999);
        }
        if (type == GLAMOUREYES) {
            m_clearEyes.setTextColor(0xff999999);
            m_deepEyes.setTextColor(0xff999999);
            m_glamourEyes.setTextColor(0xff2e9600);
        }
    }

    //设置调大眼页面
    private void SetSelPage(final int type) {
        //清澈大眼
        if (type == CLEAREYES) {
            // Clear eyes: show the slider bar and hide the delete button and the resource box.
            m_resFr.setVisibility(View.VISIBLE);
            if (m_deleteBtn.getVisibility() == View.VISIBLE) {
                m_deleteBtn.setVisibility(View.GONE);
            }
            if (m_boxCtrl.getVisibility() == View.VISIBLE) {
                m_boxCtrl.setVisibility(View.GONE);
            }
        }

        /** 深邃大眼 **/
        if (type == DEEPEYES) {
            // Deep eyes: count the eyelashes already on the view; fewer than two upper or fewer
            // than two lower, say two upper and one lower, plays the 2400 ms animation and clears
            // deepEyesTF.
            m_deleteBtn.setVisibility(View.VISIBLE);
            m_resFr.setVisibility(View.GONE);
            //统计已有的上下睫毛数量
            int len = m_view.m_pendantArr.size();
            int up = 0;
            int down = 0;
            for (int i = 0; i < len; i++) {
                MakeupType tempType = MakeupResMgr.GetTargetType(m_view.m_pendantArr.get(i));
                if (tempType == MakeupType.UP_EYELASH_L || tempType == MakeupType.UP_EYELASH_R) {
                    up++;
                } else {
                    if (tempType == MakeupType.DOWN_EYELASH_L || tempType == MakeupType.DOWN_EYELASH_R) {
                        down++;
                    }
                }
            }

            //当不是2+2时
            if (up < 2 || down < 2) {
                ShowAnimation(type);//显示动画
                deepEyesTF = false;
            }
            if (m_boxCtrl.getVisibility() == View.VISIBLE) {
                m_boxCtrl.setVisibility(View.GONE);
            }
            // Every eyelash is removed through one OR-ed type mask before the two fixed items are
            // re-added, so repeated taps do not pile up eyelashes.
            m_view.DeletePendant2Type(MakeupType.UP_EYELASH_L.GetValue() | MakeupType.UP_EYELASH_R.GetValue()| MakeupType.DOWN_EYELASH_L.GetValue() | MakeupType.DOWN_EYELASH_R.GetValue());//删除所有的上下睫毛
            ItemProcess(m_eyelashUp); //添加上睫毛
            ItemProcess(m_eyelashDown);
            m_view.UpdateUI();
        }

        //魅惑大眼
        if (type == GLAMOUREYES) {
            m_deleteBtn.setVisibility(View.VISIBLE);
            m_resFr.setVisibility(View.GONE);

            // Glamour eyes: a hidden box slides open; a visible one is closed through OnBoxBtn, so
            // tapping the label again toggles it.
            if (m_boxCtrl.getVisibility() == View.GONE) {
                SetResBoxState(true, true);
            } else {
                m_boxCallback.OnBoxBtn(null);
            }
        }

    }

    /**
     * Locks input, adds m_faceAnim and plays it, then after a delay tears it down and unlocks
     * input: 2400 ms for DEEPEYES, and 1100 ms for CLEAREYES, which also disables the slider for
     * that time.
     */
    private void ShowAnimation(final int type) {
        m_uiEnabled = false;
        if (type == DEEPEYES) {
            addView(m_faceAnim);
            m_faceAnim.play();

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Teardown is skipped when the animation view has already been cleared.
                    if (m_faceAnim != null) {
                        m_faceAnim.stop();
                        m_faceAnim.clear();
                        removeView(m_faceAnim);
                        m_faceAnim = null;
                    }
                    m_uiEnabled = true;
                }
            }, 2400);
        } else {
            if (type == CLEAREYES) {
                m_seekBar.setEnabled(false);
                addView(m_faceAnim);
                m_faceAnim.play();

                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (m_faceAnim != null) {
                            m_faceAnim.stop();
                            m_faceAnim.clear();
                            removeView(m_faceAnim);
                            m_faceAnim = null;
                        }
                        m_uiEnabled = true;
                        m_seekBar.setEnabled(true);
                    }
                }, 1100);
            }
        }

    }

    /**
     * Callbacks from the vertical kohl box.
     */
    private ResBoxComponent.BoxCallback m_boxCallback = new ResBoxComponent.BoxCallback() {
        @Override
        public void OnItemDown(ItemBoxV3 box, ItemBoxV3.Item v) {
        }

        @Override
        public void OnItemUp(ItemBoxV3 box, ItemBoxV3.Item v) {
        }

        //点击使用选中的眼影
        @Override
        public void OnItemClick(ItemBoxV3 box, ItemBoxV3.Item v) {
            // While input is enabled: remove the existing eyeliner and kohl pendants, add the
            // clicked item's DecorateInfo taken from m_info.m_ex, then hide the box at once with
            // no slide.
            if (m_uiEnabled) {
                m_view.DeletePendant2Type(MakeupType.EYELINER_L.GetValue() | MakeupType.EYELINER_R.GetValue() | MakeupType.KOHL_L.GetValue() | MakeupType.KOHL_R.GetValue());//删除已使用的眼影
                DecorateInfo tempItem = (DecorateInfo) v.m_info.m_ex;
                SetSelItemByUri(tempItem);
                SetResBoxState(false, false);//List消失
            }
        }

        @Override
        public void OnBoxBtn(View v) {
            // Closes the box with a slide and keeps glamour as the current mode.
            if (m_uiEnabled) {
                SetResBoxState(false, true);
                s_classSel = GLAMOUREYES;
            }
        }

        @Override
        public void UpdatePageNum(ItemBoxV3 box, int c, int m) {
            // Forwards c and m to the box's page counter, if the box exists yet.
            if (m_boxCtrl != null) {
                m_boxCtrl.UpdatePageNum(c, m);
            }
        }
    };

    /**
     * None of the IPage lifecycle hooks below does any work here, and each reports false.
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
    public boolean onPause() {
        return false;
    }

    @Override
    public boolean onStop() {
        return false;
    }

    @Override
    public void onRestore() {

    }

    /**
     * Dismisses and drops the wait dialog, then quits the image thread's looper; messages still
     * queued for AD6Handler are discarded rather than processed.
     */
    @Override
    public void onClose() {
        if (m_waitDlg != null) {
            m_waitDlg.dismiss();
            m_waitDlg = null;
        }
        if (m_imageThread != null) {
            m_imageThread.quit();
        }
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public boolean onDestroy() {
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

    //设置图片
    public void setImages(RotationImg[] infos) {
        // Builds the view at m_FrW by m_FrH with its control images and callbacks, inserts it into
        // m_viewFr, and sends message 1 with the frame size and images; UIHandler case 1 finishes
        // the setup.
        m_infos = BeautifyResMgr.CloneRotationImgArr(infos);

        m_view = new MakeupViewV5((Activity) getContext(), m_FrW, m_FrH);
        m_view.def_rotation_res = R.drawable.photofactory_pendant_rotation;
        m_view.def_zoom_res = R.drawable.makeup_non_zoom_btn;
        m_view.def_fix_eye_res = R.drawable.melraro_view_eyes;
        m_view.def_fix_mouth_res = R.drawable.melraro_view_mouth;
        m_view.InitData(m_ctrlInterface);
        LayoutParams fl = new LayoutParams(m_FrW, m_FrH);
        fl.gravity = Gravity.CENTER;
        m_view.setLayoutParams(fl);
        // Index 0 puts the view beneath anything added to m_viewFr later.
        m_viewFr.addView(m_view, 0);
        m_view.SetOperateMode(2);
        m_view.InitData(m_ctrlInterface);
        Message msg = m_mainHandler.obtainMessage();
        MakeupHandler.InitMsg msgInfo = new MakeupHandler.InitMsg();
        msgInfo.m_frH = m_FrH;
        msgInfo.m_frW = m_FrW;
        // The message carries infos as passed in, while m_infos keeps the clone.
        msgInfo.m_imgs = infos;
        msg.what = 1;
        msg.obj = msgInfo;
        m_mainHandler.sendMessage(msg);
    }
}
