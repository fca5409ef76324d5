/*
 * Shows a photo with an eyebrow image composited onto it, and lets the user pick a swatch, drag
 * the eyebrow, switch view modes, and then cancel or accept. setImages validates the input paths,
 * builds the AD26View and posts INIT to a worker thread. The worker decodes and resizes the first
 * image and sends it to the UI handler as INIT. It then looks for a face, stores the positions in
 * FaceDataV2.RAW_FACE_POS, colour-converts a copy and sends that as INIT_IMG. The UI handler keeps
 * the converted bitmap in m_orgColorBmp, and every eyebrow render works on a fresh copy of it.
 * m_uiEnabled gates every button click.
 */
package cn.garmevio.ad9;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.beautify.WaitDialog;
import cn.garmevio.ad26.AD26View;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.image.filter;
import cn.garmevio.makeup.SonWindow;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import java.io.File;

import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;

/**
 * Full-screen page hosted through IPage. Its image layer sits above an 80-unit bottom bar, with a
 * swatch row, a check-mode button and a magnifier window laid over it.
 */
public class AD9Page extends FrameLayout implements IPage
{

	private FrameLayout m_viewFr;//图像控制层
	/**
	 * Created only in setImages, so it is null from construction until the first image is set.
	 */
	private AD26View m_view;
	/**
	 * Holds the validated input array; only element 0 is decoded.
	 */
	private RotationImg[] m_infos;

	private LinearLayout m_resFr;//资源布局
	private FrameLayout m_bottomBarFr;//底部工具条
	private ImageView m_lightBrown;
	private ImageView m_brown;
	private FrameLayout m_lightBrownFr;//颜色选项外框
	private FrameLayout m_brownFr;//颜色选项外框
	private SonWindow m_sonWin;//放大镜效果
	private ImageView m_cancelBtn;//取消
	private ImageView m_checkBtn;//切换模式按钮
	private ImageView m_okBtn;//应用
	private ImageView m_checkOkBtn;//切换模式确定按钮

	private AnimationDrawable m_faceAnim;
	private ImageView m_animImg;

	/**
	 * Read from Configure and used as both the width and the height bound when decoding and
	 * resizing.
	 */
	public int DEF_IMG_SIZE/*默认图片大小*/;

	/**
	 * False until INIT_IMG is handled. It is cleared again while the swatch animation runs and
	 * once cancel or accept has started.
	 */
	private boolean m_uiEnabled;
	private WaitDialog m_waitDlg;

	public static final int INIT = 1;
	public static final int INIT_IMG = 2;
	public Handler m_imageHandler;
	private HandlerThread m_imageThread;
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * constructs the page.
	 */
	public Handler m_UIHandler;

	/**
	 * Colour-converted base image with no eyebrow drawn on it. DoEyebrow always receives a mutable
	 * copy, so this bitmap itself is never drawn on.
	 */
	private Bitmap m_orgColorBmp;

	/**
	 * Passed to DoEyebrow as the drawable resource id of the eyebrow image.
	 */
	private int m_currentSel = 0;

	/**
	 * m_frH leaves room for the bar: on a 1280-pixel-high screen with a 120-pixel bar, the image
	 * layer is 1160 pixels high.
	 */
	private int m_bottomBarHeight/*底部高度*/, m_frW, m_frH;

	public AD9Page(Context context) {
		super(context);
		// InitData runs first because InitUI sizes layouts from m_frW, m_frH and
		// m_bottomBarHeight.
		InitData();
		InitUI();
	}

	public AD9Page(Context context, AttributeSet attrs) {
		super(context, attrs);
		InitData();
		InitUI();
	}

	public AD9Page(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		InitData();
		InitUI();
	}

	private void InitData() {
		// The cast requires an Activity context; any other Context type throws a
		// ClassCastException here.
		ShareData.InitData((Activity) getContext());
		m_bottomBarHeight = ShareData.PxToDpi(80);
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;

		m_frW = ShareData.m_screenWidth;
		m_frH = ShareData.m_screenHeight - m_bottomBarHeight;

		// Decoding, face detection and colour conversion run on this thread so the UI thread is
		// not blocked.
		m_imageThread = new HandlerThread("ad9_imageThread");
		m_imageThread.start();

		m_imageHandler = new Handler(m_imageThread.getLooper()) {
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what) {
					case INIT: {

						// Decodes the first entry, applying its rotation and bounding the result
						// by DEF_IMG_SIZE on each side.
						Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), ((RotationImg[]) msg.obj)[0].pic, ((RotationImg[]) msg.obj)[0].rotation, -1, DEF_IMG_SIZE, DEF_IMG_SIZE);
						// A failed decode throws on the worker thread, so neither INIT nor
						// INIT_IMG is ever sent.
						if (temp == null) {
							RuntimeException ex = new RuntimeException("MyLog--Image does not exist! path:" + ((RotationImg[]) msg.obj)[0].pic);
							throw ex;
						}
						//按默认大小调整图片
						Bitmap bmp = MakeBmp.CreateBitmap(temp, DEF_IMG_SIZE, DEF_IMG_SIZE, -1, ((RotationImg[]) msg.obj)[0].rotation, Bitmap.Config.ARGB_8888);
						// The decoded source is released once the resized bitmap exists.
						temp.recycle();
						temp = null;

						// Sends the plain resized image first, so the view can display it while
						// face detection and colour conversion continue.
						Message msg1 = m_UIHandler.obtainMessage();
						msg1.what = INIT;
						msg1.obj = bmp;//修正后的图片
						m_UIHandler.sendMessage(msg1);

						// If CheckFace finds a face, the logical RAW_FACE_POS is converted to
						// pixel coordinates for this bitmap's width and height; otherwise fp is
						// null.
						int[] fp = FaceDataV2.CheckFace(getContext(), bmp) ? FaceDataV2.Logical2Physical(FaceDataV2.RAW_FACE_POS, bmp.getWidth(), bmp.getHeight()) : null;
						// Only the first ten values are tested. When all ten are zero, the result
						// counts as no face and RAW_FACE_POS is cleared. Otherwise the positions
						// are converted back to logical form for this bitmap size.
						if (fp != null && (fp[0] != 0 || fp[1] != 0 || fp[2] != 0 || fp[3] != 0 || fp[4] != 0 || fp[5] != 0 || fp[6] != 0 || fp[7] != 0 || fp[8] != 0 || fp[9] != 0)) {
							//确定眉毛初始位置
							FaceDataV2.RAW_FACE_POS = FaceDataV2.Physical2Logical(fp, bmp.getWidth(), bmp.getHeight());
						} else {
							FaceDataV2.RAW_FACE_POS = null;
						}
						// Converts a mutable copy, which leaves the bitmap already sent with INIT
						// untouched. bmp is reassigned to the converted result.
						bmp = ImageProcessor.ConversionImgColor(getContext(), 8321, bmp.copy(Bitmap.Config.ARGB_8888, true));

						msg1 = m_UIHandler.obtainMessage();
						msg1.what = INIT_IMG;
						msg1.obj = bmp;//彩色特效图片
						m_UIHandler.sendMessage(msg1);

					}
					break;
				}
			}
		};

		m_UIHandler = new Handler() {
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what) {
					case INIT://第一步
					{
						// Gives the view the input array and the resized bitmap, then builds its
						// buffer and redraws.
						if (m_view != null) {
							m_view.SetImg(m_infos, (Bitmap) msg.obj);//第一次设置图片
						}
						m_view.CreateViewBuffer();
						m_view.UpdateUI();
					}
					break;
					case INIT_IMG://第二步
					{
						// RAW_FACE_POS is assigned on the worker before INIT_IMG is sent, so it
						// is current here.
						m_view.InitEyebrowData();

						// The displayed bitmap is recycled before being replaced; this pattern
						// repeats on every re-render.
						if (m_view.m_img.m_bmp != null) {
							m_view.m_img.m_bmp.recycle();
							m_view.m_img.m_bmp = null;
						}
						m_orgColorBmp = (Bitmap) msg.obj;
						// Draws the eyebrow on a copy of the colour-converted base, using the
						// position the view has just initialised.
						m_view.m_img.m_bmp = DoEyebrow(m_orgColorBmp.copy(Bitmap.Config.ARGB_8888, true),m_currentSel);
						m_view.UpdateUI();

						// Loading ends here. ShowAnimation then disables input again for 1.5
						// seconds.
						SetWaitUI(false, "");
						m_uiEnabled = true;

						ShowAnimation();
					}
					break;
				}
			}
		};
	}

	/**
	 * 合成眉毛
	 * @param resId
	 */
	private Bitmap DoEyebrow(Bitmap bmp,int resId)
	{
		// An immutable decode is replaced by a mutable ARGB_8888 copy, and the original is
		// recycled.
		Bitmap resBmp = BitmapFactory.decodeResource(getResources(), resId);
		if(!resBmp.isMutable())
		{
			Bitmap temp = resBmp;
			resBmp = temp.copy(Bitmap.Config.ARGB_8888, true);
			temp.recycle();
		}

		// The view's logical EYEBROW_POSITION is mapped to pixel coordinates of bmp, and
		// filter.Eyebrow is given bmp, which is then returned as the result.
		filter.Eyebrow(bmp, resBmp, FaceDataV2.Logical2Physical(m_view.EYEBROW_POSITION, bmp.getWidth(), bmp.getHeight()));
		return bmp;
	}

	private void InitUI() {

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inDither = true;
		// The page background bitmap is tiled horizontally.
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.frameupdate_bk);

		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), bm);
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		setBackgroundDrawable(bmpDraw);

		//图像控制层
		m_viewFr = new FrameLayout(getContext());
		// The image layer is m_frW by m_frH and sits directly above the bottom bar because of the
		// bottom margin.
		LayoutParams viewLp = new LayoutParams(m_frW, m_frH);
		viewLp.setMargins(0, 0, 0, m_bottomBarHeight);
		viewLp.gravity = Gravity.LEFT|Gravity.BOTTOM;
		m_viewFr.setLayoutParams(viewLp);
		addView(m_viewFr, 0);

		//资源布局
		m_resFr = new LinearLayout(getContext());
		LayoutParams resLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		resLp.gravity = Gravity.LEFT|Gravity.BOTTOM;
		resLp.bottomMargin = m_bottomBarHeight;
		m_resFr.setLayoutParams(resLp);
		m_resFr.setOrientation(LinearLayout.HORIZONTAL);
		// Consumes every touch on the swatch row so that it never reaches the image view
		// underneath.
		m_resFr.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});
		addView(m_resFr);

		//浅咖啡色
		LinearLayout.LayoutParams lightLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lightLp.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		lightLp.leftMargin = (int) (5 * ShareData.m_resScale);
		m_lightBrownFr = new FrameLayout(getContext());
		// A green frame marks the selected swatch and a white frame marks an unselected one; light
		// brown starts selected.
		m_lightBrownFr.setBackgroundColor(0xff81b423);
		m_lightBrownFr.setPadding(5,5,5,5);
		m_resFr.addView(m_lightBrownFr, lightLp);

		LayoutParams lightImgLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lightImgLp.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		m_lightBrown = new ImageView(getContext());
		m_lightBrown.setLayoutParams(lightImgLp);
		m_lightBrownFr.addView(m_lightBrown);
		m_lightBrown.setOnClickListener(m_btnListener);

		//咖啡色
		LinearLayout.LayoutParams brownLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		brownLp.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		brownLp.leftMargin = (int) (15 * ShareData.m_resScale);
		m_brownFr = new FrameLayout(getContext());
		m_brownFr.setBackgroundColor(0xffffffff);
		m_brownFr.setPadding(5,5,5,5);
		m_resFr.addView(m_brownFr, brownLp);

		LayoutParams brownImgLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		brownImgLp.gravity = Gravity.CENTER;
		m_brown = new ImageView(getContext());
		m_brown.setLayoutParams(brownImgLp);
		m_brownFr.addView(m_brown);
		m_brown.setOnClickListener(m_btnListener);

		//底部栏
		m_bottomBarFr = new FrameLayout(getContext());
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_bottom_bar_bk);
		m_bottomBarFr.setBackgroundDrawable(new BitmapDrawable(getResources(), bm));
		LayoutParams bottomLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomLp.gravity = Gravity.BOTTOM;
		m_bottomBarFr.setLayoutParams(bottomLp);
		addView(m_bottomBarFr);
		//取消按钮
		m_cancelBtn = new ImageView(getContext());
		m_cancelBtn.setImageResource(R.drawable.photofactory_eidt_cancel);
		LayoutParams cancelLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cancelLp.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		cancelLp.leftMargin = (int) (5 * ShareData.m_resScale);
		m_cancelBtn.setLayoutParams(cancelLp);
		m_bottomBarFr.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_btnListener);
		//切换模式按钮
		m_checkBtn = new ImageView(getContext());
		m_checkBtn.setImageResource(R.drawable.benefit_check_btn);
		LayoutParams checkLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		checkLp.gravity = Gravity.CENTER;
		m_checkBtn.setLayoutParams(checkLp);
		m_checkBtn.setOnClickListener(m_btnListener);
		m_bottomBarFr.addView(m_checkBtn);
		//确定按钮
		m_okBtn = new ImageView(getContext());
		m_okBtn.setImageResource(R.drawable.photofactory_eidt_ok);
		LayoutParams okLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		okLp.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
		okLp.rightMargin = (int) (5 * ShareData.m_resScale);
		m_okBtn.setLayoutParams(okLp);
		m_bottomBarFr.addView(m_okBtn);
		m_okBtn.setOnClickListener(m_btnListener);
		//切换模式确定按钮
		m_checkOkBtn = new ImageView(getContext());
		LayoutParams checkOkLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		checkOkLp.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		checkOkLp.bottomMargin = ShareData.PxToDpi(10);
		m_checkOkBtn.setLayoutParams(checkOkLp);
		m_checkOkBtn.setImageResource(R.drawable.makeup_check_ok_btn);
		// Hidden until check mode is entered through m_checkBtn.
		m_checkOkBtn.setVisibility(View.GONE);
		addView(m_checkOkBtn);
		m_checkOkBtn.setOnClickListener(m_btnListener);
		//放大镜
		m_sonWin = new SonWindow(getContext());
		// The magnifier strip is one third of the screen width tall and is fed through the
		// UpdateSonWin callback.
		LayoutParams sonLp = new LayoutParams(LayoutParams.MATCH_PARENT, ShareData.m_screenWidth / 3);
		sonLp.gravity = Gravity.LEFT|Gravity.TOP;
		m_sonWin.setLayoutParams(sonLp);
		addView(m_sonWin);

		m_waitDlg = new WaitDialog(getContext(), R.style.waitDialog);
		// The wait dialog is shown from construction until the INIT_IMG step hides it.
		SetWaitUI(true, "");
	}

	private OnClickListener m_btnListener =new OnClickListener() {
		public void onClick(View v)
		{
			// Every click is ignored while loading, during the swatch animation, and after cancel
			// or accept has begun.
			if (m_uiEnabled) {
				if (v == m_cancelBtn) {
					m_uiEnabled = false;

					// Cancel detaches and releases the view, frees the base bitmap, then returns
					// through PocoCamera.main.onBack.
					m_viewFr.removeView(m_view);
					m_view.ReleaseMem();

					if(m_orgColorBmp != null)
					{
						m_orgColorBmp.recycle();
						m_orgColorBmp = null;
					}

					PocoCamera.main.onBack();
				} else if (v == m_okBtn) {
					SetWaitUI(true, "");
					m_uiEnabled = false;

					// The rendered bitmap is detached from the view before ReleaseMem, so it is
					// still available to hand to onProcessComplete.
					Bitmap out = m_view.m_img.m_bmp;
					m_view.m_img.m_bmp = null;

					//回收内存
					if(m_orgColorBmp != null)
					{
						m_orgColorBmp.recycle();
						m_orgColorBmp = null;
					}
					m_viewFr.removeView(m_view);
					m_view.ReleaseMem();
					SetWaitUI(false, "");

					PocoCamera.main.onProcessComplete(out, null);
				}else if(v==m_lightBrown){
					// Each swatch swaps the two frame colours, plays the animation, and re-renders
					// from a fresh copy of the base image.
					m_brownFr.setBackgroundColor(0xffffffff);
					m_lightBrownFr.setBackgroundColor(0xff81b423);
					//显示动画效果
					ShowAnimation();

					if (m_view.m_img.m_bmp != null) {
						m_view.m_img.m_bmp.recycle();
						m_view.m_img.m_bmp = null;
					}
					m_view.m_img.m_bmp = DoEyebrow(m_orgColorBmp.copy(Bitmap.Config.ARGB_8888, true),m_currentSel);
					m_view.UpdateUI();
				}else if(v==m_brown){
					m_brownFr.setBackgroundColor(0xff81b423);
					m_lightBrownFr.setBackgroundColor(0xffffffff);
					//显示动画效果
					ShowAnimation();

					if (m_view.m_img.m_bmp != null) {
						m_view.m_img.m_bmp.recycle();
						m_view.m_img.m_bmp = null;
					}
					m_view.m_img.m_bmp = DoEyebrow(m_orgColorBmp.copy(Bitmap.Config.ARGB_8888, true),m_currentSel);
					m_view.UpdateUI();
				}
				else if(v == m_checkBtn)
				{
					// Check mode hides the swatches, the bottom bar and this button, shows the
					// confirm button, and puts the view in mode 2. m_checkOkBtn reverses this and
					// restores mode 1.
					m_checkBtn.setVisibility(View.GONE);
					m_resFr.setVisibility(View.GONE);
					m_bottomBarFr.setVisibility(View.GONE);
					m_checkOkBtn.setVisibility(View.VISIBLE);

					m_view.SetMode(2);
					m_view.UpdateUI();
				}
				else if(v == m_checkOkBtn)
				{
					m_checkBtn.setVisibility(View.VISIBLE);
					m_resFr.setVisibility(View.VISIBLE);
					m_bottomBarFr.setVisibility(View.VISIBLE);
					m_checkOkBtn.setVisibility(View.GONE);

					m_view.SetMode(1);
					m_view.UpdateUI();
				}
			}
		}
	};

	/**
	 * Only UpdateSonWin and OnTouchEyebrowPos do work; every Make callback returns null.
	 */
	private AD26View.ControlCallback m_ctrlInterface = new AD26View.ControlCallback() {
		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH) {
			return null;
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH) {
			return null;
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

		@Override
		public void UpdateSonWin(Bitmap bmp, int x, int y) {
			m_sonWin.updateImage(bmp, x, y);
		}

		@Override
		public void DrawComplete()
		{
		}

		@Override
		public void OnTouchEyebrowPos(boolean isDown)
		{
			// Nothing is re-rendered during a drag. On release (isDown false), the eyebrow is
			// recomposited at the view's new position.
			if(!isDown) {
				if (m_view.m_img.m_bmp != null) {
					m_view.m_img.m_bmp.recycle();
					m_view.m_img.m_bmp = null;
				}
				m_view.m_img.m_bmp = DoEyebrow(m_orgColorBmp.copy(Bitmap.Config.ARGB_8888, true),m_currentSel);
				m_view.UpdateUI();
			}
		}
	};

	/**
	 * With flag true the dialog is shown; with flag false it is hidden, but only if it is
	 * currently showing.
	 */
	private void SetWaitUI(boolean flag, String text) {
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
	 * Must be called after construction to start loading. A null or empty array, or any entry
	 * whose path is null or missing on disk, throws a RuntimeException before any state changes.
	 */
	public void setImages(RotationImg[] infos) {
		if(infos == null || infos.length <= 0){
			RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
			throw ex;
		}

		int len = infos.length;
		for (int i = 0; i < len; i++) {
			if(infos[i].pic == null || !((new File(infos[i].pic)).exists())){
				RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
				throw ex;
			}
		}

		m_infos = infos;

		m_view = new AD26View(getContext(), m_frW, m_frH);//预设置
		// All six slots point at the same drawable.
		m_view.def_fix_eyebrow_son_res = new int[6];
		m_view.def_fix_eyebrow_son_res[0] = R.drawable.melraro_view_eyes;
		m_view.def_fix_eyebrow_son_res[1] = R.drawable.melraro_view_eyes;
		m_view.def_fix_eyebrow_son_res[2] = R.drawable.melraro_view_eyes;
		m_view.def_fix_eyebrow_son_res[3] = R.drawable.melraro_view_eyes;
		m_view.def_fix_eyebrow_son_res[4] = R.drawable.melraro_view_eyes;
		m_view.def_fix_eyebrow_son_res[5] = R.drawable.melraro_view_eyes;
		// The control callback is installed before the view is added and given operate mode 4.
		m_view.InitData(m_ctrlInterface);

		LayoutParams viewLp = new LayoutParams(m_frW, m_frH);
		viewLp.gravity = Gravity.LEFT|Gravity.TOP;
		m_view.setLayoutParams(viewLp);
		m_viewFr.addView(m_view, 0);
		m_view.SetOperateMode(4);


		SetWaitUI(true, "图片载入中...");
		// The whole array is posted to the worker, whose INIT case reads element 0.
		Message msg = m_imageHandler.obtainMessage();
		msg.what = INIT;
		msg.obj = infos;
		m_imageHandler.sendMessage(msg);
	}

	/**
	 * 变色动画
	 */
	private void ShowAnimation() {
		// Blocks clicks and adds an overlay ImageView. After 1500 ms the posted runnable stops the
		// animation, removes the overlay and re-enables input.
		m_uiEnabled = false;

		m_animImg = new ImageView(getContext());
		m_faceAnim = (AnimationDrawable) m_animImg.getBackground();
		if (m_faceAnim != null) m_faceAnim.start();
		addView(m_animImg);

		postDelayed(new Runnable() {
			public void run() {
				if (m_animImg != null) {
					if (m_faceAnim != null) m_faceAnim.stop();
					removeView(m_animImg);
					m_animImg = null;
				}
				m_uiEnabled = true;
			}
		}, 1500);
	}

	/**
	 * These IPage hooks do nothing and return false.
	 */
	@Override
	public boolean onBack()
	{
		return false;
	}

	@Override
	public void onClose()
	{
		// quit discards any messages still queued on the worker looper, so a pending INIT would
		// not run after this.
		m_imageThread.quit();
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
		m_imageThread.quit();
		return false;
	}

	@Override
	public void onRestore()
	{

	}

	protected Bitmap temp_compare_bmp = null;

	@Override
	public boolean onStart()
	{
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
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}
}
