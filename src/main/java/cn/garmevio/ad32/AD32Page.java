/*
 * Runs a three-step photo editing page. In the first step the face is detected on a base image and
 * a filtered copy is made. In the second the user places one chosen overlay image on that copy. In
 * the third the composite becomes a three-frame GIF that is written to disk and previewed. Heavy
 * work runs on a background HandlerThread whose handler trades INIT, SHOW and SHOWGIF messages
 * with a main-thread handler, and m_uiEnabled blocks all input while a request is pending.
 * setImage must be called first, since it builds m_org and starts the INIT then SHOW chain, and
 * onClose releases bitmaps, views, dialogs and the worker thread.
 */
package cn.garmevio.ad32;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import cn.garmevio.ad21.MyItemListV5;
import cn.garmevio.beautify.BeautifyViewV3;
import cn.garmevio.beautify.BeautifyResMgr2;
import cn.garmevio.beautify2.BeautifyView;
import cn.garmevio.makeup.SonWindow;
import cn.garmevio.display.SimplePreviewV2;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.image.filter;
import cn.garmevio.tianutils.AnimationDialog;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.ItemListV5;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import my.Gif.GifEncoder;
import my.Gif.GifFrameMgr;
import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.ImageFile;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;
import my.zaldeZo.Utils;

import tian.utils.MyBitmapFactoryV2;
import tian.utils.WaitAnimDialog;

/**
 * Hosted as an IPage. m_currentPage picks which of the three editors is visible, and the click
 * listener moves between steps in the order POUCH, CHARACTER, GIF.
 */
public class AD32Page extends FrameLayout implements IPage{
	/**
	 * Step ids held in m_currentPage. setcurrentUI and the OK and cancel branches switch on them.
	 */
	public static final int POUCH = 1;
	public static final int CHARACTER = 2;
	public static final int GIF = 3;

	/**
	 * Message codes for both handlers. The worker replies with the same what value it received, so
	 * each code names one round trip.
	 */
	public static final int INIT = 4;
	public static final int SHOW = 5;
	public static final int SHOWGIF = 6;
    public static final int SAVE = 7;
	/**
	 * Editor frame size in pixels: screen width by 4/3 of it, capped in initData.
	 */
	private int m_frW;
	private int m_frH;

	/**
	 * Current step; it starts at 1, which is POUCH.
	 */
	private int m_currentPage;
	/**
	 * List index of the chosen overlay, or -1 before any is chosen. The first OK from POUCH adds a
	 * default overlay only while this is -1, and the index is handed to the share page.
	 */
	private int m_currentPandant = -1;
	private BeautifyView m_beautyView;
	private BeautifyViewV3 m_view;
	private SimplePreviewV2 m_gifView;
	private ImageView m_okBtn;
	private ImageView m_cancelBtn;
	private ImageView m_noFaceHelpBtn;
	private ImageView m_compareBtn;
	private FrameLayout m_bottomBar;

	/**
	 * Base image decoded at DEF_IMG_SIZE in setImage. The worker filters read it, and the compare
	 * button shows it.
	 */
	private Bitmap m_org;
	/**
	 * Holds the view's own bitmap while the compare button is pressed. Non-null means m_org is
	 * swapped in and must be restored on release.
	 */
	private Bitmap m_tempBmp;
	/**
	 * Result of the worker's SHOW step. It is displayed in the first step and becomes the base
	 * image of the second.
	 */
	private Bitmap m_pouchBmp;
	/**
	 * The three overlay images decoded in initData. Each is drawn over one GIF frame, and
	 * releaseMem recycles them.
	 */
	private Bitmap[] m_frameBmp;
	private Bitmap m_bkBmp;
	private Handler m_imageHandler, m_uiHandler;

	private RotationImg[] m_infos;

	private FullScreenDlg m_noFaceHelpFr;

	/**
	 * Configured photo size, used for both sides of m_org and for the composite read back when
	 * building the GIF.
	 */
	private int DEF_IMG_SIZE;
	/**
	 * Fixed GIF size of 330 by 440, a 3:4 ratio that matches the editor frame.
	 */
	private int m_gifW, m_gifH;
	private int m_bottomBarHeight;
	private GifFrameMgr m_gifMgr;
	/**
	 * Path of the last GIF written. It is reused as the target while m_isRefresh is false.
	 */
	private String m_path = "";


    private MyItemListV5 m_resList;
	private FrameLayout m_checkBar;
	private TextView m_checkContent;
	private TextView m_checkTitle;
	private ImageView m_checkOKBtn;
	private ImageView m_fixedBtn;

	private SonWindow m_sonWin;
    private FrameLayout m_viewFr;
	private HandlerThread m_imageThread;
	private WaitAnimDialog m_waitDlg;
	/**
	 * Gate for every click, touch and list callback. It is cleared before each worker request and
	 * set again when the reply arrives.
	 */
	private boolean m_uiEnabled;
	/**
	 * While true, the next GIF gets a new file name and a media scan. After the first successful
	 * write it turns false, so later writes overwrite the same file and call updateSysImg. The
	 * share page's onBack sets it true again.
	 */
	private boolean m_isRefresh = true;

    /**
     * Every constructor runs initData before initUI, because initUI reads the sizes and the
     * handlers that initData sets up.
     */
    public AD32Page(Context context) {
        super(context);
		initData();
		initUI();
    }

    public AD32Page(Context context, AttributeSet attrs) {
        super(context, attrs);
		initData();
		initUI();
    }

	public AD32Page(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();
		initUI();
	}

	private void initData(){
		m_uiEnabled = false;
		m_currentPage = 1;

		// The context must be an Activity or the cast throws. ShareData has to be filled before
		// the screen sizes below are read.
		ShareData.InitData((Activity) getContext());
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
		m_frW = ShareData.m_screenWidth;
		// Height is 4/3 of width, for example 720 becomes 960. It drops to temp when temp is
		// smaller, so the frame never exceeds the space computed there.
		m_frH = m_frW * 4 / 3;
		int temp = ShareData.m_screenHeight - m_bottomBarHeight;
		m_frH = m_frH > temp ? temp : m_frH;

		m_gifW = 330;
		m_gifH = 440;

		// Bar height is the 122 design value run through ShareData.PxToDpi_xhdpi, and it is also
		// the height of the bottom bar built in initUI.
		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);

		m_frameBmp = new Bitmap[3];
		m_frameBmp[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ad32_gif_frame1);
		m_frameBmp[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ad32_gif_frame2);
		m_frameBmp[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ad32_gif_frame3);

		// Dedicated worker thread for face detection, filtering and GIF encoding. onClose quits
		// it.
		m_imageThread = new HandlerThread("ad32Page");
		m_imageThread.start();
		// Runs on the worker looper, so every case here stays off the main thread and reports back
		// through m_uiHandler.
		m_imageHandler = new Handler(m_imageThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what)
				{
					case INIT:
					{
						// Face data is static, so it is reset before each detection on m_org. The
						// UI side reads FaceDataV2.CHECK_FACE_SUCCESS when this reply arrives.
						FaceDataV2.ResetData();
						FaceDataV2.CheckFace(getContext(), m_org);

						Message uiMsg = m_uiHandler.obtainMessage();
						uiMsg.what = INIT;
						m_uiHandler.sendMessage(uiMsg);
					}
					break;
					case SHOW:
					{
                        // The filter gets a mutable ARGB_8888 copy, so m_org stays unchanged for
                        // the compare button and for later reruns. The face points array, its
                        // length and 45 are passed along.
                        m_pouchBmp = filter.remove_circle(m_org.copy(Bitmap.Config.ARGB_8888, true), FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, 45);

                        Message uiMsg = m_uiHandler.obtainMessage();
						uiMsg.what = SHOW;
						m_uiHandler.sendMessage(uiMsg);
					}
					break;
					case SHOWGIF:
					{
						// Drops frames left from an earlier run so the file holds only this run's
						// three frames.
						m_gifMgr.clear();

                        // Takes the composite with the overlay from m_view at DEF_IMG_SIZE and
                        // fits it into 330 by 440 through MakeBmp.CreateBitmap. The intermediate
                        // bitmap is recycled right after.
                        Bitmap temp = m_view.GetOutputBmp(DEF_IMG_SIZE);
                        Bitmap bmp = MakeBmp.CreateBitmap(temp, m_gifW, m_gifH, 0.75F, 0, Bitmap.Config.ARGB_8888);
                        temp.recycle();
                        Bitmap[] frame = makeGifFrame(bmp, m_frameBmp);

                        int len = frame.length;
						for(int i = 0; i < len; i ++)
						{
							// Every frame is added with the value 600 as its timing argument.
							m_gifMgr.addFrame(frame[i], 600);
						}

						GifEncoder encoder = new GifEncoder();

                        // A new name is made under the configured save path only for a fresh GIF.
                        // Otherwise the previous m_path is rewritten.
                        if (m_isRefresh) {
                            String path = new StringBuilder(String.valueOf(Configure.getSavePath()))
                                    .append('/').append(Utils.makeGifName(m_gifW, m_gifH)).toString();
                            m_path = path;
                        }

						// If writing fails, the trace is printed and SHOWGIF is still sent, so
						// input is enabled and the wait dialog closes either way.
						try {
							FileOutputStream output = new FileOutputStream(m_path);
							encoder.createGif(m_gifMgr, output);
							output.close();

                            // The first write of a file is announced with fileScan. A rewrite of
                            // the same path goes through updateSysImg instead.
                            if (m_isRefresh) {
                                Utils.fileScan(getContext(), m_path);
                                m_isRefresh = false;
                            } else {
                                Utils.updateSysImg(getContext(), m_path);
                            }
						} catch (Exception e) {
							e.printStackTrace();
						}

                        Message uiMsg = m_uiHandler.obtainMessage();
						uiMsg.what = SHOWGIF;
						// The UI handler reads the path from obj to load the preview.
						uiMsg.obj = m_path;
						m_uiHandler.sendMessage(uiMsg);
					}
					break;
				}
			}
		};
		// Built with the no-argument Handler constructor, so it binds to the looper of the
		// constructing thread, the main thread when the page is created there.
		m_uiHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what)
				{
					case INIT:
					{
						// Loads the detection result into the first editor before its redraw.
						m_beautyView.Data2UI();
						m_beautyView.UpdateUI();
						// With a face, show the animation and retouch in the background. Input
						// stays disabled until SHOW arrives. Without a face, enable input and ask
						// for manual points.
						if (FaceDataV2.CHECK_FACE_SUCCESS) {
							startAnimation();

							Message da = m_imageHandler.obtainMessage();
							da.what = SHOW;
							m_imageHandler.sendMessage(da);
						}else{
							m_uiEnabled = true;
							makeNoFaceHelp();
						}
					}
					break;
					case SHOW:
					{
						// The filtered image replaces m_org in the first editor. Input comes back
						// only now, after the worker has finished.
						m_uiEnabled = true;

                        m_beautyView.SetImg(m_infos, m_pouchBmp);

						m_beautyView.UpdateUI();
					}
					break;
					case SHOWGIF:
					{
						// The encoded frames are no longer needed once the file exists, so they
						// are cleared before the preview loads the file from disk.
						m_uiEnabled = true;
						setWaitDlg(false, "");
						m_gifMgr.clear();
						m_gifView.SetImage((String) msg.obj);
					}
					break;
				}
			}
		};
	}

	/**
	 * Children added to the page later are drawn above earlier ones. The order runs editor
	 * container, check bar, son window, compare button, overlay list, then bottom bar.
	 */
	private void initUI(){
		setBackgroundColor(0xFFEDEDE9);

		// Holds the three full-size editors stacked in one place. setcurrentUI keeps just one of
		// them visible per step.
		m_viewFr = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				ShareData.m_screenHeight - m_bottomBarHeight);
		fl.gravity = Gravity.TOP;
		m_viewFr.setLayoutParams(fl);
		this.addView(m_viewFr);

        // First-step editor in operate mode 1, visible from the start. Its callback feeds the son
        // window while the user drags.
        m_beautyView = new BeautifyView(getContext(), m_frW, m_frH);
		// Marker images for the three manually placed face points. Two share the eye drawable and
		// the third uses the mouth drawable.
		m_beautyView.def_fix_face_res = new int[]{R.drawable.beautify_fix_face_eye, R.drawable.beautify_fix_face_eye, R.drawable.beautify_fix_face_mouth};
        FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(m_frW, m_frH);
		fl1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        m_beautyView.setLayoutParams(fl1);
        m_viewFr.addView(m_beautyView);
        m_beautyView.InitData(m_beautyView_cb);
        m_beautyView.SetOperateMode(1);
        m_beautyView.setVisibility(VISIBLE);

        // Second-step editor in operate mode 8, hidden until CHARACTER. The overlay is added,
        // moved and scaled on it, and its output feeds the GIF.
        m_view = new BeautifyViewV3(getContext(), m_frW, m_frH);
        m_view.def_rotation_res = R.drawable.photofactory_pendant_rotation;
        FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(m_frW, m_frH);
        fl2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        m_view.setLayoutParams(fl2);
        m_viewFr.addView(m_view);
        m_view.InitData(m_viewCB);
        m_view.SetOperateMode(8);
        m_view.setVisibility(GONE);

		// Must come after m_viewFr exists, because the GIF preview adds itself into that
		// container.
		openGifView();

        // Replaces the bottom bar only while the face points are being fixed by hand. Its OK
        // button leads back to the normal bars.
        m_checkBar = new FrameLayout(getContext());
        // The bar background tiles horizontally so it spans the full width.
        BitmapDrawable tempDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.beautify_check_bar_bk);
        tempDrawable.setTileModeX(Shader.TileMode.REPEAT);
        m_checkBar.setBackgroundDrawable(tempDrawable);
        FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl3.gravity = Gravity.LEFT | Gravity.BOTTOM;
        m_checkBar.setLayoutParams(fl3);
        m_checkBar.setVisibility(GONE);
        this.addView(m_checkBar);

        m_checkContent = new TextView(getContext());
        m_checkContent.setTextColor(0xff414141);
        m_checkContent.setGravity(Gravity.TOP | Gravity.LEFT);
        m_checkContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        m_checkContent.setText("请拖动上面三个点分别定位到左眼、右眼、嘴巴");
        FrameLayout.LayoutParams fl4 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(600), ShareData.PxToDpi_xhdpi(70));
        fl4.gravity = Gravity.LEFT | Gravity.TOP;
        fl4.topMargin = ShareData.PxToDpi_xhdpi(60);
        fl4.leftMargin = ShareData.PxToDpi_xhdpi(30);
        m_checkContent.setLayoutParams(fl4);
        m_checkBar.addView(m_checkContent);

        m_checkTitle = new TextView(getContext());
        m_checkTitle.setTextColor(0xff000000);
        m_checkTitle.setGravity(Gravity.TOP | Gravity.LEFT);
        m_checkTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        m_checkTitle.getPaint().setFakeBoldText(true);
        m_checkTitle.setSingleLine();
        m_checkTitle.setText("智能美形 ---- 定点修正");
        FrameLayout.LayoutParams fl5 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl5.gravity = Gravity.LEFT | Gravity.TOP;
        fl5.topMargin = ShareData.PxToDpi_xhdpi(15);
        fl5.leftMargin = ShareData.PxToDpi_xhdpi(30);
        m_checkTitle.setLayoutParams(fl5);
        m_checkBar.addView(m_checkTitle);

        m_checkOKBtn = new ImageView(getContext());
        m_checkOKBtn.setImageResource(R.drawable.beautify_check_ok_btn);
        FrameLayout.LayoutParams fl6 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl6.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        fl6.rightMargin = ShareData.PxToDpi_xhdpi(50);
        fl6.bottomMargin = ShareData.PxToDpi_xhdpi(8);
        m_checkOKBtn.setLayoutParams(fl6);
        m_checkBar.addView(m_checkOKBtn);
        m_checkOKBtn.setOnClickListener(m_clickListener);

        // Strip across the top, one third of the screen width high. UpdateSonWin in the first
        // editor's callback fills it.
        m_sonWin = new SonWindow(getContext());
        FrameLayout.LayoutParams fl7 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (ShareData.m_screenWidth/3));
        fl7.gravity = Gravity.LEFT | Gravity.TOP;
        m_sonWin.setLayoutParams(fl7);
        this.addView(m_sonWin);

		m_compareBtn = new ImageView(getContext());
		m_compareBtn.setImageResource(R.drawable.beautify_compare_btn);
		m_compareBtn.setPadding(0, ShareData.PxToDpi_xhdpi(26),
				ShareData.PxToDpi_xhdpi(23), 0);
		FrameLayout.LayoutParams fl8 = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl8.gravity = Gravity.RIGHT | Gravity.TOP;
		m_compareBtn.setLayoutParams(fl8);
		this.addView(m_compareBtn);
		m_compareBtn.setVisibility(VISIBLE);
		// Press shows m_org and release puts the saved bitmap back. The m_tempBmp == null check
		// stops a second DOWN from saving m_org over the real image, and returning true keeps the
		// UP event coming to this listener.
		m_compareBtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(m_uiEnabled) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							if (m_beautyView.m_img != null && m_org != null && m_tempBmp == null) {
								m_tempBmp = m_beautyView.m_img.m_bmp;
								m_beautyView.m_img.m_bmp = m_org;
							}
							break;
						case MotionEvent.ACTION_UP:
							if (m_beautyView.m_img != null && m_tempBmp != null) {
								m_beautyView.m_img.m_bmp = m_tempBmp;
								m_tempBmp = null;
							}
							break;
					}
					m_beautyView.UpdateUI();
				}
				return true;
			}
		});

        // Overlay picker placed 10 design px above the bottom bar and shown only in the CHARACTER
        // step.
        m_resList = new MyItemListV5((Activity) getContext());
        m_resList.def_bk_over_color = 0xff19b593;
        FrameLayout.LayoutParams fl9 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        fl9.gravity = Gravity.LEFT | Gravity.BOTTOM;
        fl9.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(10);
        m_resList.setLayoutParams(fl9);
        this.addView(m_resList);
        m_resList.InitData(m_listCB);
        m_resList.setVisibility(GONE);
        // The five items from setItemListData are converted through SimpleResList.getItemInfo.
        // Each list item's m_ex carries its MyItemInfo back to the click code.
        m_resList.SetData(SimpleResList.getItemInfo(setItemListData()));

		// Bottom bar with cancel on the left, the fix-points button in the middle and OK on the
		// right. All three share m_clickListener.
		m_bottomBar = new FrameLayout(getContext());
		m_bottomBar.setBackgroundResource(R.drawable.advanced_bottom_bar_bk_out);
		FrameLayout.LayoutParams fl10 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, m_bottomBarHeight);
		fl10.gravity = Gravity.BOTTOM;
		m_bottomBar.setLayoutParams(fl10);
		this.addView(m_bottomBar);

		m_okBtn = new ImageView(getContext());
		FrameLayout.LayoutParams fl11 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		fl11.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		fl11.rightMargin = ShareData.PxToDpi_xhdpi(10);
		m_okBtn.setLayoutParams(fl11);
		m_okBtn.setScaleType(ScaleType.CENTER_INSIDE);
		m_okBtn.setImageResource(R.drawable.framework_ok_btn);
		m_bottomBar.addView(m_okBtn);
		m_okBtn.setOnClickListener(m_clickListener);

		m_fixedBtn = new ImageView(getContext());
		FrameLayout.LayoutParams fl12 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl12.gravity = Gravity.CENTER;
		m_fixedBtn.setLayoutParams(fl12);
		m_fixedBtn.setImageResource(R.drawable.ad32_fixed_btn);
		m_fixedBtn.setScaleType(ScaleType.CENTER_INSIDE);
		m_fixedBtn.setVisibility(VISIBLE);
		m_fixedBtn.setOnClickListener(m_clickListener);
		m_bottomBar.addView(m_fixedBtn);

		m_cancelBtn = new ImageView(getContext());
		FrameLayout.LayoutParams fl13 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		fl13.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		fl13.leftMargin = ShareData.PxToDpi_xhdpi(10);
		m_cancelBtn.setLayoutParams(fl13);
		m_cancelBtn.setScaleType(ScaleType.CENTER_INSIDE);
		m_cancelBtn.setImageResource(R.drawable.framework_close_btn);
		m_bottomBar.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_clickListener);

		m_waitDlg = new WaitAnimDialog((Activity) getContext());
	}

	/**
	 * Any earlier dialog is dismissed and a new one is built, so the help dialog appears once at a
	 * time. Its button goes through the click listener to openFaceCheckPage.
	 */
	private void makeNoFaceHelp(){
		if(m_noFaceHelpFr != null) {
			m_noFaceHelpFr.dismiss();
			m_noFaceHelpFr = null;
		}

		if (m_noFaceHelpFr == null) {
			m_noFaceHelpFr = new FullScreenDlg((Activity) getContext(), R.style.dialog);
			m_noFaceHelpFr.setCancelable(true);

			FrameLayout content = new FrameLayout(getContext());
			content.setBackgroundResource(R.drawable.framework_dialog_bk2);

			TextView tex = new TextView(getContext());
			tex.setSingleLine();
			tex.setText("检测不到人脸，请手动定点");
			tex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tex.setTextColor(0xff444649);
			tex.setGravity(Gravity.CENTER);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			fl.topMargin = ShareData.PxToDpi_xhdpi(85);
			tex.setLayoutParams(fl);
			content.addView(tex);

			m_noFaceHelpBtn = new ImageView(getContext());
			m_noFaceHelpBtn.setImageResource(R.drawable.photofactory_noface_help_btn);
			FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			fl1.bottomMargin = ShareData.PxToDpi_xhdpi(75);
			m_noFaceHelpBtn.setLayoutParams(fl1);
			content.addView(m_noFaceHelpBtn);
			m_noFaceHelpBtn.setOnClickListener(m_clickListener);

			// The dialog box is 525 by 315 design px, centered on the screen.
			FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(525), ShareData.PxToDpi_xhdpi(315));
			fl2.gravity = Gravity.CENTER;
			m_noFaceHelpFr.AddView(content, fl2);
			m_noFaceHelpFr.show();
		}
	}

	/**
	 * Each known step shows exactly one editor and sets the fix button, list and compare button to
	 * match. Any other value leaves visibility as it is.
	 */
	private void setcurrentUI(int currentPage){
		switch(currentPage)
		{
			case POUCH:
			{
				m_beautyView.setVisibility(VISIBLE);
				m_view.setVisibility(GONE);
				m_gifView.setVisibility(GONE);
				m_fixedBtn.setVisibility(VISIBLE);
				m_resList.setVisibility(GONE);
				m_compareBtn.setVisibility(VISIBLE);
			}
			break;
			case CHARACTER:
			{
				m_beautyView.setVisibility(GONE);
				m_view.setVisibility(VISIBLE);
				m_gifView.setVisibility(GONE);
				m_fixedBtn.setVisibility(GONE);
				m_resList.setVisibility(View.VISIBLE);
				m_compareBtn.setVisibility(GONE);
			}
			break;
			case GIF:
			{
				m_beautyView.setVisibility(GONE);
				m_view.setVisibility(GONE);
				m_gifView.setVisibility(VISIBLE);
				m_fixedBtn.setVisibility(GONE);
				m_resList.setVisibility(GONE);
				m_compareBtn.setVisibility(GONE);
			}
			break;
		}
	}

	/**
	 * The show request is forwarded as it is, but dismiss is called only when the dialog is
	 * actually showing.
	 */
	private void setWaitDlg(boolean flag, String text){
		if (flag) {
			if (m_waitDlg != null) {
				m_waitDlg.show();
			}
		} else {
			if (m_waitDlg != null && m_waitDlg.isShowing()) {
				m_waitDlg.dismiss();
			}
		}
	}

    /**
     * Entered from the no-face dialog's button or the middle bottom-bar button. It swaps the
     * bottom bar for the check bar, refits the points and marks the face as found so the later
     * SHOW uses them. Mode 2 with flag 1 lets the user drag the three points until the check bar's
     * OK is pressed.
     */
    private void openFaceCheckPage(){
		if (m_noFaceHelpFr != null) {
			m_noFaceHelpFr.dismiss();
			m_noFaceHelpFr = null;
		}

		m_bottomBar.setVisibility(GONE);
        m_checkBar.setVisibility(VISIBLE);
        m_compareBtn.setVisibility(GONE);

        //更新异形点
        filter.reFixPtsBShapes(FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_ALL_POS, m_org);
        FaceDataV2.CHECK_FACE_SUCCESS = true;

        //倒序运算
        FaceDataV2.Raw2Ripe();

        //数据加载到编辑视图
        m_beautyView.Data2UI();

        //进入编辑状态
        m_beautyView.SetOperateMode(2);
        m_beautyView.m_showPosFlag = 1;
        m_beautyView.m_touchPosFlag = m_beautyView.m_showPosFlag;
        m_beautyView.DoAnim2All();

        //刷新界面
        m_beautyView.UpdateUI();
    }

	/**
	 * The GIF preview has the same 4:3 frame as the editors. The frame manager is created at GIF
	 * size with quality 100 and reused for every encode.
	 */
	private void openGifView(){
		int editorWidth = ShareData.m_screenWidth;
		int editorHeight = ShareData.m_screenWidth * 4 / 3;

		m_gifView = new SimplePreviewV2(getContext());
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(editorWidth, editorHeight);
		fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		m_gifView.setLayoutParams(fl);
		m_gifView.setVisibility(GONE);
		m_viewFr.addView(m_gifView);

		m_gifMgr = new GifFrameMgr(m_gifW, m_gifH);
		m_gifMgr.setQuality(100);
	}

    /**
     * Builds five overlay items with uri 1 to 5. uri 1 is the default on the first entry to
     * CHARACTER, and each m_res is later cast to Integer and decoded as a resource.
     */
    private ArrayList<SimpleResList.MyItemInfo> setItemListData(){
        ArrayList<SimpleResList.MyItemInfo> infos = new ArrayList<SimpleResList.MyItemInfo>();

        SimpleResList.MyItemInfo item = new SimpleResList.MyItemInfo();
        item.m_uri = 1;
        item.m_name = "平细纹";
        item.m_thumb = R.drawable.ad32_charater_thumb1;
        item.m_res = R.drawable.ad32_charater_1;
        infos.add(item);

        SimpleResList.MyItemInfo item1 = new SimpleResList.MyItemInfo();
        item1.m_uri = 2;
        item1.m_name = "提弹力";
        item1.m_thumb = R.drawable.ad32_charater_thumb2;
        item1.m_res = R.drawable.ad32_charater_2;
        infos.add(item1);

        SimpleResList.MyItemInfo item2 = new SimpleResList.MyItemInfo();
        item2.m_uri = 3;
        item2.m_name = "亮肤色";
        item2.m_thumb = R.drawable.ad32_charater_thumb3;
        item2.m_res = R.drawable.ad32_charater_3;
        infos.add(item2);

        SimpleResList.MyItemInfo item3 = new SimpleResList.MyItemInfo();
        item3.m_uri = 4;
        item3.m_name = "细肤质";
        item3.m_thumb = R.drawable.ad32_charater_thumb4;
        item3.m_res = R.drawable.ad32_charater_4;
        infos.add(item3);

        SimpleResList.MyItemInfo item4 = new SimpleResList.MyItemInfo();
        item4.m_uri = 5;
        item4.m_name = "唤活力";
        item4.m_thumb = R.drawable.ad32_charater_thumb5;
        item4.m_res = R.drawable.ad32_charater_5;
        infos.add(item4);

        return infos;
    }

    /**
     * Every entry must have a pic path to an existing file, or a RuntimeException is thrown. A
     * null or empty array throws the same way.
     */
    public void setImage(RotationImg[] imgs) {
		if (imgs == null || imgs.length <= 0) {
			throw new RuntimeException("MyLog--Input path is null!");
		}

		int len = imgs.length;
		for (int i=0; i < len; i++) {
			if (imgs[i].pic == null || ! (new File(imgs[i].pic)).exists()) {
				throw new RuntimeException("MyLog--Input path is null!");
			}
		}

		m_infos = imgs;
		// Only the first entry is decoded, at DEF_IMG_SIZE on both sides. The background bitmap is
		// derived from the result.
		m_org = m_viewCB.MakeShowImg(m_infos, DEF_IMG_SIZE, DEF_IMG_SIZE);
		m_bkBmp = BeautifyResMgr2.MakeBkBmp(m_org, ShareData.m_screenWidth, ShareData.m_screenHeight);
		this.setBackgroundDrawable(new BitmapDrawable(getResources(), m_bkBmp));
		m_beautyView.SetImg(m_infos, m_org);
		m_beautyView.CreateViewBuffer();
		m_beautyView.UpdateUI();

		m_view.SetImg(m_infos, m_org);
		m_view.CreateViewBuffer();
		m_view.UpdateUI();

		// Input stays off from here through INIT and, when a face is found, through SHOW.
		m_uiEnabled = false;

		Message msg = m_imageHandler.obtainMessage();
		msg.what = INIT;
		m_imageHandler.sendMessage(msg);
	}

    /**
     * A null ImageFile is ignored, so no image is loaded and no INIT is sent.
     */
    public void setImage(ImageFile imgs){
        if(imgs != null) {
            RotationImg[] infos = imgs.getSavedImage();
            setImage(infos);
        }
    }

	/**
	 * Plays eight 400-unit frames centered on screen while SHOW runs. Input returns through the
	 * SHOW reply, not through this dialog.
	 */
	private void startAnimation(){
		AnimationDialog dlg = new AnimationDialog((Activity) getContext(), new AnimationDialog.Callback()
		{
			@Override
			public void OnAnimationEnd()
			{
				// Input stays off until SHOW brings in the retouched bitmap, however long the
				// retouch outlasts the animation.
			}

			@Override
			public void OnClick()
			{

			}
		});
		ArrayList<AnimationDialog.AnimFrameData> datas = new ArrayList<AnimationDialog.AnimFrameData>();
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad32_anim1, 400, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad32_anim2, 400, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad32_anim3, 400, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad32_anim4, 400, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad32_anim5, 400, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad32_anim6, 400, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad32_anim7, 400, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad32_anim8, 400, false));

		dlg.SetData_xhdpi(datas);
		dlg.SetGravity(Gravity.CENTER);
		dlg.show();
	}

    /**
     * Wraps a decoded overlay resource as a shape. Its scaled left edge sits 18% of the displayed
     * width in from the image's left edge, and its scaled bottom sits 14% of the displayed height
     * above the image's bottom. The m_ex field keeps the resource id.
     */
    private ShapeEx changeToShapeEx(int res){
        ShapeEx item = new ShapeEx();
        item.m_bmp = m_viewCB.MakeShowPendant(res, m_view.m_origin.m_w, m_view.m_origin.m_h);
        item.m_w = item.m_bmp.getWidth();
        item.m_h = item.m_bmp.getHeight();

        item.m_centerX = item.m_w / 2f;
        item.m_centerY = item.m_h / 2f;

        item.m_scaleX = ShareData.m_resScale / 2f;
        item.m_scaleY = item.m_scaleX;

        float realW = m_view.m_img.m_w * m_view.m_img.m_scaleX;//真实宽
        float realH = m_view.m_img.m_h * m_view.m_img.m_scaleY;//真实高
        // Left and bottom edges of the image on screen after scaling about its center. For
        // example, m_x 0, centerX 360 and scale 0.5 give a left edge of 180.
        float imgLeftX = m_view.m_img.m_x + m_view.m_img.m_centerX - m_view.m_img.m_centerX*m_view.m_img.m_scaleX;
        float imgBottomY = m_view.m_img.m_y + m_view.m_img.m_centerY - m_view.m_img.m_centerY*m_view.m_img.m_scaleY + realH;
        // The center terms undo the scale-about-center offset. With realW 1000 and imgLeftX 40,
        // the scaled overlay's left edge lands at 40 + 180 = 220.
        item.m_x = imgLeftX + realW * 0.18f + item.m_centerX * item.m_scaleX - item.m_centerX;
        item.m_y = imgBottomY - item.m_h * item.m_scaleY - realH * 0.14f + item.m_centerY * item.m_scaleY - item.m_centerY;

        item.m_ex = res;//可以设置ShapeEx不同字段跟哥对象关联

        // The largest scale keeps the overlay within twice the origin size on both axes, and the
        // smallest keeps its larger side at about 10 px. For a 480 by 640 overlay on 720 by 960,
        // max is min(3, 3) = 3 and min is min(0.0208, 0.0156) = 0.0156.
        item.DEF_SCALE = item.m_scaleX;
        float scale1 = m_view.m_origin.m_w * 2f / item.m_w;
        float scale2 = m_view.m_origin.m_h * 2f / item.m_h;
        item.MAX_SCALE = scale1 > scale2 ? scale2 : scale1;
        scale1 = 10f / item.m_w;
        scale2 = 10f / item.m_h;
        item.MIN_SCALE = scale1 > scale2 ? scale2 : scale1;

        return item;
    }

	/**
	 * Each output frame is a white 330 by 440 canvas. The photo is drawn with the larger of the
	 * two fit ratios, then the matching overlay frame is drawn on top at the origin. A 330 by 440
	 * input gives a scale of 1.
	 */
	private Bitmap[] makeGifFrame(Bitmap bmp, Bitmap[] frame){
        int len = frame.length;
        Bitmap[] out = new Bitmap[3];

        Canvas canvas;
        int transX = (m_gifW - bmp.getWidth()) / 2;
        int transY = (m_gifH - bmp.getHeight()) / 2;
        float scaleX = (float) m_gifW / bmp.getWidth();
        float scaleY = (float) m_gifH / bmp.getHeight();
        float scale = scaleX > scaleY ? scaleX : scaleY;
        for (int i = 0; i < len; i++) {
            out[i] = Bitmap.createBitmap(m_gifW, m_gifH, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(out[i]);
            canvas.drawColor(0xffffffff);
            Matrix matrix = new Matrix();
            matrix.setTranslate(transX, transY);
            matrix.setScale(scale, scale);
            canvas.drawBitmap(bmp, matrix, null);

            Matrix matrix1 = new Matrix();
            canvas.drawBitmap(frame[i], matrix1, null);
        }
        return out;
    }
	
    /**
     * Nothing happens while input is off. OK moves forward one step (POUCH, CHARACTER, GIF, then
     * the share page), cancel moves back one step or leaves the page, and the remaining buttons
     * handle manual face points.
     */
    private OnClickListener m_clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if(m_uiEnabled) {
                if (v == m_okBtn) {
                    if(m_currentPage == POUCH) {
                        m_currentPage = CHARACTER;
                        setcurrentUI(m_currentPage);
						m_view.SetImg(m_infos, m_pouchBmp);

                        // The default overlay is added only the first time. On later passes from
                        // POUCH the user's earlier choice stays on the second editor.
                        if (m_currentPandant == -1) {
                            if (m_view.m_pendantArr != null) {
                                m_view.DelAllPendant();
                            }

                            // m_ex of the list item with uri 1 is the MyItemInfo built in
                            // setItemListData. Its m_res is the resource decoded in
                            // changeToShapeEx.
                            SimpleResList.MyItemInfo info = (SimpleResList.MyItemInfo) m_resList.GetItemByUri(1).m_ex;
                            m_currentPandant = 0;
                            m_resList.SetSelectByUri(1);
                            m_view.SetSelPendant(m_view.AddPendant2(changeToShapeEx((Integer)info.m_res)));
                        }

                        m_view.UpdateUI();
                    }
                    else if(m_currentPage == CHARACTER) {
                        m_currentPage = GIF;
                        setcurrentUI(m_currentPage);
                        // Input stays off and the wait dialog shows until the worker's SHOWGIF
                        // reply.
                        m_uiEnabled = false;
                        setWaitDlg(true, "");
                        Message msg = m_imageHandler.obtainMessage();
                        msg.what = SHOWGIF;
                        m_imageHandler.sendMessage(msg);
                    }
					else if(m_currentPage == GIF) {
						// The share page covers this page at full size. Its onBack removes it and
						// sets m_isRefresh, so the next GIF gets a new file.
						mAD32SharePage = new AD32SharePage(getContext());
						mAD32SharePage.setImages(m_path, m_currentPandant, new AD32SharePage.AD32SharePageCallback() {
							@Override
							public void onHome() {
								PocoCamera.main.onHomeBtn();
							}

							@Override
							public void onBack() {
								removeView(mAD32SharePage);
								m_currentPage = GIF;
								setcurrentUI(m_currentPage);
								m_isRefresh = true;
							}
						});
						FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
						addView(mAD32SharePage, fl_lp);
                    }
                }
                else if (v == m_cancelBtn) {
                    if(m_currentPage == POUCH) {
						// Cancel on the first step leaves the page through the host's onBack.
						PocoCamera.main.onBack();
                    }
                    else if(m_currentPage == CHARACTER) {
                        m_currentPage = POUCH;
                        setcurrentUI(m_currentPage);
                    }
					else if(m_currentPage == GIF) {
						m_currentPage = CHARACTER;
						// Leaving the GIF step clears the preview, so the next entry shows only
						// the newly encoded file.
						if (m_gifView != null) {
							m_gifView.ClearAll();
						}
						setcurrentUI(m_currentPage);
					}
                }
				else if (v == m_noFaceHelpBtn) {
					openFaceCheckPage();
				}
                else if (v == m_checkOKBtn) {
                    // Confirms the manual points: the normal bars return, the points are refit and
                    // flagged as found, and the editor goes back to mode 1. It then animates to
                    // the full view and reruns the SHOW filter with input off.
                    m_checkBar.setVisibility(GONE);
                    m_bottomBar.setVisibility(VISIBLE);
                    m_compareBtn.setVisibility(VISIBLE);

                    //更新异形点实现结果
                    filter.reFixPtsBShapes(FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_ALL_POS, m_org);
                    FaceDataV2.CHECK_FACE_SUCCESS = true;

                    //倒序运算
                    FaceDataV2.Raw2Ripe();

                    m_beautyView.Data2UI();
                    m_beautyView.SetOperateMode(1);
                    m_beautyView.m_showPosFlag = 0;
                    m_beautyView.m_touchPosFlag = m_beautyView.m_showPosFlag;
                    // RectF(0,0,1,1) covers the whole view, so the animation zooms back out after
                    // the point editing.
                    m_beautyView.DoAnim(new RectF(0f, 0f, 1f, 1f), m_beautyView.def_anim_type, m_beautyView.def_anim_type);

                    m_beautyView.UpdateUI();
					startAnimation();
					m_uiEnabled = false;
					Message msg = m_imageHandler.obtainMessage();
					msg.what = SHOW;
					m_imageHandler.sendMessage(msg);
                }
                else if (v == m_fixedBtn) {
                    openFaceCheckPage();
                }
            }
        }
    };

    /**
     * Only UpdateSonWin does anything here: it pushes the image region under the finger to the son
     * window. The image-making callbacks return null.
     */
    private BeautifyView.ControlCallback m_beautyView_cb = new BeautifyView.ControlCallback(){

        @Override
        public Bitmap MakeShowImg(Object info, int frW, int frH) {
            return null;
        }

        @Override
        public void UpdateSonWin(Bitmap src, int operate_x, int operate_y) {
            if(m_sonWin != null){
                m_sonWin.updateImage(src, operate_x, operate_y);
            }
        }

        @Override
        public void OnAllPosModify() {

        }

        @Override
        public void On3PosModify() {

        }

        @Override
        public Bitmap MakeOutputImg(Object info, int outW, int outH) {
            return null;
        }

        @Override
        public void OnTouchEye(boolean isLeftEye) {

        }

        @Override
        public void OnTouchEyebrow(boolean isLeftEyebrow) {

        }

        @Override
        public void OnTouchCheek(boolean isLeftCheek) {

        }

        @Override
        public void OnTouchLip() {

        }

    };

	/**
	 * A click replaces every overlay on the second editor with the clicked one and records its
	 * index for the share page. Up and down events are ignored.
	 */
	private ItemListV5.ControlCallback m_listCB = new ItemListV5.ControlCallback() {
		@Override
		public void OnItemUp(ItemListV5 list, ItemListV5.ItemInfo item, int index) {

		}

		@Override
		public void OnItemDown(ItemListV5 list, ItemListV5.ItemInfo item, int index) {

		}

		@Override
		public void OnItemClick(ItemListV5 list, ItemListV5.ItemInfo item, int index) {
            if(m_uiEnabled) {
                m_currentPandant = index;
				m_resList.SetSelectByIndex(m_currentPandant);
                SimpleResList.MyItemInfo item1 = (SimpleResList.MyItemInfo) item.m_ex;

                if (m_view.m_pendantArr != null) {
                    m_view.DelAllPendant();
                }
                m_view.SetSelPendant(m_view.AddPendant2(changeToShapeEx((Integer)item1.m_res)));
                m_view.UpdateUI();
            }
		}
	};

    /**
     * Used by the second editor and also called directly by setImage and changeToShapeEx. The
     * output variants reuse the show variants, so displayed and exported images come from the same
     * decoding.
     */
    private BeautifyViewV3.ControlCallback m_viewCB = new BeautifyViewV3.ControlCallback() {
        @Override
        public void SelectPendant(int index) {

        }

        @Override
        public Bitmap MakeOutputPendant(Object m_ex, int origin_w, int origin_h) {
            return MakeShowPendant(m_ex, origin_w, origin_h);
        }

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH) {
			return MakeShowImg(info, outW, outH);
		}

		@Override
		public Bitmap MakeOutputBK(Object info, int frW, int frH) {
			return null;
		}

		@Override
		public Bitmap MakeOutputFrame(Object info, int frW, int frH) {
			return null;
		}

		// A Bitmap argument is returned as it is, and null returns null. A RotationImg array is
		// decoded from its first entry with its rotation and 0.75 at frW by frH.
		@Override
        public Bitmap MakeShowImg(Object info, int frW, int frH) {
			Bitmap out = null;
			if(info != null) {
				if(info instanceof Bitmap) {
					out = (Bitmap)info;
				}
				else {
					RotationImg[] img = (RotationImg[])info;
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), img[0].pic, img[0].rotation, 0.75f, frW, frH);
					out = MakeBmp.CreateBitmap(temp, frW, frH, 0.75f, img[0].rotation, Config.ARGB_8888);
					temp.recycle();
				}
			}
            return out;
        }

        @Override
        public Bitmap MakeShowPendant(Object info, int frW, int frH) {
            Bitmap out = null;
            if(info != null) {
                if(info instanceof Bitmap) {
                    out = (Bitmap)info;
                }
                else {
                    // Resource ids are decoded at two thirds of the frame, for example 720 by 960
                    // gives 480 by 640. The temporary decode is recycled once the copy exists.
                    Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer)info, 0, -1f, frW*2/3, frH*2/3);
                    out = MakeBmp.CreateBitmap(temp, frW*2/3, frH*2/3, -1f, 0, Config.ARGB_8888);
                    temp.recycle();
                }
            }
            return out;
        }

        @Override
        public Bitmap MakeShowBK(Object info, int frW, int frH) {
            return null;
        }

        @Override
        public Bitmap MakeShowFrame(Object info, int frW, int frH) {
            return null;
        }

        @Override
        public void TouchImage(boolean isTouch) {
        }
    };

    /**
     * Share page of the GIF step. It is created anew on each OK in that step.
     */
    private AD32SharePage mAD32SharePage;
	/**
	 * Returns true exactly while a worker request is pending, and false once input is enabled.
	 */
	@Override
	public boolean onBack() {
		return !m_uiEnabled;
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
	 * Bitmaps owned by the page are recycled first, then the views, dialogs, background, GIF
	 * frames and worker thread are released and all children are removed.
	 */
	@Override
	public void onClose() {
		releaseMem();

        if(m_beautyView != null){
            m_beautyView.ClearViewBuffer();
            m_beautyView.ReleaseMem();
            m_beautyView = null;
        }

        if(m_view != null){
            m_view.ClearViewBuffer();
            m_view.ReleaseMem();
            m_view = null;
        }

		if(m_gifView != null){
			m_gifView.ClearAll();
			m_gifView = null;
		}

		if(m_noFaceHelpFr != null){
			m_noFaceHelpFr.dismiss();
			m_noFaceHelpFr = null;
		}

		if (m_bkBmp != null) {
			// The plain color replaces the drawable that wraps m_bkBmp before that bitmap is
			// recycled.
			setBackgroundColor(0xff000000);

			m_bkBmp.recycle();
			m_bkBmp = null;
		}

		if(m_gifMgr != null) {
			m_gifMgr.clear();
		}

		if (m_waitDlg !=null) {
			m_waitDlg.dismiss();
			m_waitDlg = null;
		}

		// quit stops the worker looper, and any message still queued is dropped without being
		// handled.
		if (m_imageThread != null) {
			m_imageThread.quit();
			m_imageThread = null;
		}

        this.removeAllViews();
	}

	@Override
	public void onRestore() {

	}

	/**
	 * Recycles the base image, the filtered result and the three frame overlays, then nulls each
	 * field so the checks in onClose see them as gone.
	 */
	private void releaseMem(){
		if(m_org != null) {
			m_org.recycle();
			m_org = null;
		}
		if(m_pouchBmp != null) {
			m_pouchBmp.recycle();
			m_pouchBmp = null;
		}
		if(m_frameBmp != null) {
			int len = m_frameBmp.length;
			for (int i = 0; i < len; i++) {
				m_frameBmp[i].recycle();
				m_frameBmp[i] = null;
			}
			m_frameBmp = null;
		}
	}
}
