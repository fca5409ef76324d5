/*
 * Runs a face-reshaping flow over a single photo: pick a face type, detect the face, show a score
 * image, apply a reshape filter, then return the result. setImage must run first, because it
 * decodes the photo into m_org, which every later step reads. Bitmap work runs on the m_thread
 * worker through m_imgHandler, and each result is posted back to m_handler on the UI thread. The
 * handlers share m_org, m_bmp, m_isHandAdjust and the static FaceDataV2 arrays. While work is
 * pending, m_uiEnabled is false and m_clickListener ignores every click; finishing the PAGE3 step
 * hands m_bmp to PocoCamera.main.onProcessComplete.
 */
package cn.garmevio.ad43;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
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
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.ad32.SimpleResList;
import cn.garmevio.beautify.BeautifyResMgr2;
import cn.garmevio.beautify2.BeautifyView;
import cn.garmevio.beautify2.ImageProcessor;
import cn.garmevio.makeup.SonWindow;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.image.filter;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastDynamicListV2;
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
import my.zaldeZo.TongJi;

import tian.utils.CommonUI;
import tian.utils.MyBitmapFactoryV2;
import tian.utils.WaitDialog;

/**
 * Face-shape page with three steps: PAGE1 picks a face type, PAGE2 runs face detection and shows a
 * score, PAGE3 renders the reshaped image. PAGE3 is 6, not 3, and the click code compares
 * m_curPage with PAGE1 and PAGE2, so PAGE3 is reached only through the final else branches.
 */
public class AD43Page  extends FrameLayout implements IPage
{
	/**
	 * Busy dialog, shown by SetWaitUI(true, ...) while MAKE_FACE runs and hidden when its result
	 * arrives.
	 */
	private WaitDialog m_dlg;

	/**
	 * List items built from setFrameListData; showTip casts each item's m_ex back to
	 * SimpleResList.MyItemInfo to reach its score drawables.
	 */
	private ArrayList<FastDynamicListV2.ItemInfo> m_faceInfos;
	/**
	 * Frame animation and its host view, created by showAnim(true) and removed by showAnim(false);
	 * both are null when no animation is attached.
	 */
	private AnimationDrawable m_faceAnim;
	private ImageView m_animImg;
	private ImageView m_tipImg;
	/**
	 * Created only when face detection fails (makeNoFaceHelp), so it stays null until then; every
	 * use outside the adjust click checks for null.
	 */
	private FrameLayout m_checkFailedFr;

	/**
	 * A value of -1 means no face type chosen yet; otherwise it indexes m_faceInfos.
	 * showTip(SCORE) needs it to be 0 or more.
	 */
	private int m_curFace; //当前脸型
	private int m_curPage; //第几页

	public AD43Page(Context context)
	{
		this(context, null);
	}
	public AD43Page(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	public AD43Page(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		// initData must come first, because initUI reads m_frW, m_frH, m_bottomBarHeight,
		// m_faceInfos and m_frameListCB, which initData sets.
		initData(context);
		initUI(context);
	}

	@Override
	public boolean onBack()
	{
		// Returns true when the key is consumed. With the check bar open, back acts as its OK
		// button; off PAGE1 it acts as cancel. On PAGE1 it returns false only when m_uiEnabled is
		// true, so back is swallowed while work is pending.
		boolean b = true;

		if(m_checkBar.getVisibility() == VISIBLE)
		{
			m_clickListener.onClick(m_checkOKBtn);
		}
		else
		{
			if(m_curPage != PAGE1)
			{
				m_clickListener.onClick(m_cancelBtn);
			}
			else
			{
				if(m_uiEnabled)
				{
					b = false;
				}
			}
		}

		return b;
	}

	/**
	 * Bound used for both width and height when decoding the input photo in setImage.
	 */
	private int DEF_IMG_SIZE;
	/**
	 * Input images; MakeBmp and MakeShowImg decode only element 0.
	 */
	private RotationImg[] m_infos;
	/**
	 * Screen-sized background built from m_org in setImage and recycled in onClose.
	 */
	private	Bitmap m_bkBmp;
	/**
	 * Decoded source photo. MAKE_FACE filters a copy of it, so it stays available to the compare
	 * button and to cancel.
	 */
	private Bitmap m_org;
	/**
	 * Reshaped result, written on the worker thread by MAKE_FACE and returned on the PAGE3 OK
	 * click.
	 */
	private	Bitmap m_bmp;

	/**
	 * Gate for all button clicks and for the compare touch; it is cleared before worker messages
	 * are sent and set again by their UI-thread results.
	 */
	private boolean m_uiEnabled;

	/**
	 * Size of the BeautifyView area. The height is 4:3 of the screen width, so a 1080-pixel-wide
	 * screen gives 1080 x 1440.
	 */
	private int m_frW;
	private int m_frH;

	private FastHSV m_faceResList;
	private SonWindow m_sonWin;
	private BeautifyView m_view;

	private FrameLayout m_bottomBar;
	private ImageView m_cancelBtn;
	private ImageView m_okBtn;

	private FrameLayout m_viewFr;
	private ImageView m_resetBtn;
	private ImageView m_adjustBtn;

	private int m_bottomBarHeight;
	private int m_resBarHeight;

	private FrameLayout m_checkBar;
	private TextView m_checkTitle;
	private TextView m_checkContent;
	private ImageView m_compareBtn;
	private ImageView m_checkOKBtn;
	private ImageView m_checkBtn;
	/**
	 * Set by m_checkBtn, so that confirming the point adjustment re-runs MAKE_FACE instead of only
	 * showing a score. Cancel clears it.
	 */
	private boolean m_isDoMakeFace; // 是否需要跳脸部检查
	/**
	 * Assigned only in the check-OK handler; when true, MAKE_FACE uses the fixed-point filter with
	 * six values instead of the full detection arrays.
	 */
	private boolean m_isHandAdjust; // 是否是手动调整脸部点
	/**
	 * Face check completes only after both the 3400 ms animation timer and the FACE_CHECK result;
	 * whichever arrives second calls finishFaceCheck. Both are reset before each FACE_CHECK is
	 * sent.
	 */
	private boolean m_animDone;
	private boolean m_faceCheckDone;

	/**
	 * m_thread and m_imgHandler run the bitmap work off the UI thread; m_handler receives the
	 * results on the thread that built this view.
	 */
	private HandlerThread m_thread;
	private Handler m_handler;
	private Handler m_imgHandler;

	/**
	 * Message codes, used as the same what value in both directions: worker request and UI-thread
	 * reply.
	 */
	private static final int SAVE = 0; // 保存图片
	private static final int INIT = 3; // 初始化
	private static final int FACE_CHECK = 4; // 人脸检测
	private static final int MAKE_FACE = 6; // 产生脸型

	/**
	 * Flags for showTip: TIP shows the choose-a-face hint, SCORE shows a random score for
	 * m_curFace.
	 */
	private static final int TIP = 10; // 提示挑选
	private static final int SCORE = 12; // 提示分数
	private static final int PAGE1 = 1;
	private static final int PAGE2 = 2;
	private static final int PAGE3 = 6;

	private void initData(Context context)
	{
		// 资源处理
		ShareData.InitData((Activity)context);

		m_frW = ShareData.m_screenWidth;
		m_frH = m_frW * 4 / 3;

		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;

		// 数据初始化
		m_faceInfos = SimpleResList.getFastItemInfo(setFrameListData());
		m_curFace = -1;
		m_curPage = PAGE1;

		m_resBarHeight = ShareData.PxToDpi_xhdpi(212);

		m_thread = new HandlerThread("ad43page");
		m_thread.start();
		// Worker-side handler; it runs on m_thread's looper, so its work never blocks the UI. Each
		// case replies to m_handler with the same code.
		m_imgHandler = new Handler(m_thread.getLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
					case INIT: // 初始化数据
						{
							// Applies the colour conversion to a mutable copy, blends that copy
							// into m_org in place with DrawMask2, then frees the copy.
							Bitmap temp1 = ImageProcessor.ConversionImgColorNew(getContext(), false, m_org.copy(Bitmap.Config.ARGB_8888, true), 8320);
							ImageProcessor.DrawMask2(m_org, temp1, 40);
							temp1.recycle();

							Message msg2 = m_handler.obtainMessage();
							msg2.what = INIT;
							msg2.obj = m_org;
							m_handler.sendMessage(msg2);
						}
						break;
					case FACE_CHECK: // 人脸检测
						{
							// Clears the static face data before detecting, so the results in
							// FaceDataV2 belong to the current m_org only.
							FaceDataV2.ResetData();
							FaceDataV2.CheckFace(getContext(), m_org);

							// Detection results stay in FaceDataV2's static arrays; this message
							// only signals that they are ready.
							Message msg2 = m_handler.obtainMessage();
							msg2.what = FACE_CHECK;
							msg2.obj = m_org;
							m_handler.sendMessage(msg2);
						}
						break;
					case MAKE_FACE:
						// After a manual adjustment only RAW_FACE_POS[4] through [9] feed the fix
						// variant; otherwise the full position arrays are passed.
						if(m_isHandAdjust)
						{
							// 手动调整后只取RAW_FACE_POS[4]~[9]
							float[] faceData = new float[6];
							faceData[0] = FaceDataV2.RAW_FACE_POS[4];
							faceData[1] = FaceDataV2.RAW_FACE_POS[5];
							faceData[2] = FaceDataV2.RAW_FACE_POS[6];
							faceData[3] = FaceDataV2.RAW_FACE_POS[7];
							faceData[4] = FaceDataV2.RAW_FACE_POS[8];
							faceData[5] = FaceDataV2.RAW_FACE_POS[9];
							m_bmp = filter.YSLD_OvalAndBlushFix(m_org.copy(Bitmap.Config.ARGB_8888, true), getContext(), faceData);
						}
						else
						{
							m_bmp = filter.YSLD_OvalAndBlush(m_org.copy(Bitmap.Config.ARGB_8888, true), getContext(), FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_ALL_POS);
						}

						Message msg2 = m_handler.obtainMessage();
						msg2.what = MAKE_FACE;
						msg2.obj = m_bmp;
						m_handler.sendMessage(msg2);
						break;
				}
			}
		};

		// Created with the no-argument Handler constructor, so it binds to the looper of the
		// constructing thread, which must therefore have one.
		m_handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
					case INIT:
						{
							// m_view is null after onClose, so a reply that arrives late is
							// dropped instead of touching released views.
							if(m_view != null)
							{
								m_uiEnabled = true;
								m_view.SetImg(m_infos, m_org);
								m_view.UpdateUI();
							}
						}
						break;
					case FACE_CHECK:
						if(m_view != null)
						{
							// Pushes the detected points into the view, then records completion;
							// if the animation timer has already fired, the check finishes here.
							m_view.Data2UI();
							m_view.UpdateUI();
							m_faceCheckDone = true;
							if(m_animDone)
								finishFaceCheck();
						}
						break;
					case MAKE_FACE:
						if(m_view != null)
						{
							// Re-enables input, hides the score and the busy dialog, shows the
							// compare and check buttons, and displays the reshaped bitmap.
							m_uiEnabled = true;
							// 脸型完成 开放按钮
							showTip(false, SCORE);
							SetWaitUI(false, "");
							m_compareBtn.setVisibility(View.VISIBLE);
							m_checkBtn.setVisibility(View.VISIBLE);
							m_view.SetImg(m_infos, (Bitmap)msg.obj);
							m_view.UpdateUI();
						}
						break;
				}
			}
		};
		m_frameListCB = new FastItemList.ControlCallback()
		{
			@Override
			public void OnItemDown(FastItemList list, FastItemList.ItemInfo info, int index)
			{
			}

			@Override
			public void OnItemUp(FastItemList list, FastItemList.ItemInfo info, int index)
			{

			}

			@Override
			public void OnItemClick(FastItemList list, FastItemList.ItemInfo info, int index)
			{
				// The first pick of any face hides the choose hint; later picks only move the
				// selection.
				if(m_curFace == -1)
				{
					showTip(false, TIP);
				}
				m_curFace = index;
				m_faceResList.m_view.SetSelectByIndex(index);
			}
		};
	}

	/**
	 * Supplies BeautifyView's bitmaps. A Bitmap is passed through as is; a RotationImg[] has its
	 * first entry decoded, rotated and fitted into frW x frH. Null gives null.
	 */
	private BeautifyView.ControlCallback m_makeupCB = new BeautifyView.ControlCallback()
	{
		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			Bitmap out = null;
			if(info != null)
			{
				if(info instanceof Bitmap)
				{
					out = (Bitmap)info;
				}
				else
				{
					RotationImg[] img = (RotationImg[])info;
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), img[0].pic, img[0].rotation, 0.75f, frW, frH);
					out = MakeBmp.CreateBitmap(temp, frW, frH, 0.75f, img[0].rotation, Bitmap.Config.ARGB_8888);
					temp.recycle();
				}
			}

			return out;
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			// Output images reuse the display path, only at the requested output size.
			Bitmap out = MakeShowImg(info, outW, outH);

			return out;
		}

		// 手动调整相应处理
		@Override
		public void OnTouchEyebrow(boolean isLeft)
		{

		}

		@Override
		public void OnTouchEye(boolean isLeft)
		{

		}

		@Override
		public void OnTouchCheek(boolean isLeft)
		{

		}

		@Override
		public void OnTouchLip()
		{

		}

		@Override
		public void On3PosModify()
		{

		}

		@Override
		public void OnAllPosModify()
		{

		}

		@Override
		public void UpdateSonWin(Bitmap bmp, int x, int y)
		{
			// Forwards the magnified crop and its position to the son window, which is laid out
			// over the top third-of-width strip.
			if(m_sonWin != null)
				m_sonWin.updateImage(bmp, x, y);
		}
	};

	private void makeNoFaceHelp()
	{
		// Builds a centred panel with the adjust button on the right and the reselect button on
		// the left. Each call adds a new panel and points m_checkFailedFr, m_adjustBtn and
		// m_resetBtn at it.
		m_checkFailedFr = new FrameLayout(getContext());
		m_checkFailedFr.setBackgroundResource(R.drawable.ad43_facecheck_failed_bg);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		m_checkFailedFr.setLayoutParams(fl);
		m_viewFr.addView(m_checkFailedFr);

		m_adjustBtn = new ImageView(getContext());
		m_adjustBtn.setOnClickListener(m_clickListener);
		m_adjustBtn.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), R.drawable.ad43_facecheck_adjust_out, R.drawable.ad43_facecheck_adjust_over));
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl1.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		m_adjustBtn.setLayoutParams(fl1);
		m_checkFailedFr.addView(m_adjustBtn);

		m_resetBtn = new ImageView(getContext());
		m_resetBtn.setOnClickListener(m_clickListener);
		m_resetBtn.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), R.drawable.ad43_facecheck_reset_out, R.drawable.ad43_facecheck_reset_over));
		FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl2.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		m_resetBtn.setLayoutParams(fl2);
		m_checkFailedFr.addView(m_resetBtn);
	}

	private void openFaceCheckPage()
	{
		// Swaps the bottom bar for the check bar, which also makes onBack route to m_checkOKBtn.
		// The view switches to operate mode 2 with point flag 1 for both showing and touching, and
		// check OK restores mode 1 with flag 0.
		m_bottomBar.setVisibility(GONE);
		m_checkBar.setVisibility(VISIBLE);
		// 如果从这边进入人脸调整 需要先把参数从ripe拿取原始值
		FaceDataV2.Raw2Ripe();
		m_view.Data2UI();
		m_view.SetOperateMode(2);
		m_view.m_showPosFlag = 1;
		m_view.m_touchPosFlag = m_view.m_showPosFlag;
		m_view.DoAnim2All();
		m_view.UpdateUI();
	}

	private void initUI(Context context)
	{
		// Children are added in z-order, because a FrameLayout draws later children on top: the
		// check bar covers the bottom bar, and the compare and check buttons sit above the list.
		setBackgroundColor(0xffedede9);

		m_viewFr = new FrameLayout(getContext());
		// The image frame fills the screen height minus the bottom bar.
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.m_screenHeight - m_bottomBarHeight);
		fl.gravity = Gravity.TOP;
		m_viewFr.setLayoutParams(fl);
		addView(m_viewFr);//0

		m_view = new BeautifyView(context, m_frW, m_frH);
		m_view.def_fix_face_res = new int[]{R.drawable.beautify_fix_face_eye, R.drawable.beautify_fix_face_eye, R.drawable.beautify_fix_face_mouth};
		m_view.InitData(m_makeupCB);
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(m_frW, m_frH);
		fl1.gravity = Gravity.TOP;
		m_view.setLayoutParams(fl1);
		m_viewFr.addView(m_view); // 0

		m_tipImg = new ImageView(context);
		m_tipImg.setVisibility(GONE);
		FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl2.gravity = Gravity.CENTER;
		m_tipImg.setLayoutParams(fl2);
		m_viewFr.addView(m_tipImg);//1

		m_faceResList = CommonUI.MakeFastDynamicList3((Activity)getContext(), m_faceInfos, true, m_frameListCB);
		m_faceResList.m_view.SetSelectByIndex(m_curFace);
		FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl3.gravity = Gravity.BOTTOM;
		// Keeps the face list 10 xhdpi pixels above the bottom bar.
		fl3.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(10);
		m_faceResList.setLayoutParams(fl3);
		addView(m_faceResList);

		m_sonWin = new SonWindow(getContext());
		// Magnifier strip across the top, one third of the screen width tall.
		FrameLayout.LayoutParams fl4 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.m_screenWidth / 3);
		fl4.gravity = Gravity.LEFT | Gravity.TOP;
		m_sonWin.setLayoutParams(fl4);
		addView(m_sonWin);

		// 底部换区域
		m_bottomBar = new FrameLayout(context);
		m_bottomBar.setBackgroundResource(R.drawable.advanced_bottom_bar_bk_out);
		FrameLayout.LayoutParams fl5 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, m_bottomBarHeight);
		fl5.gravity = Gravity.BOTTOM;
		m_bottomBar.setLayoutParams(fl5);
		addView(m_bottomBar);

		m_okBtn = new ImageView(context);
		FrameLayout.LayoutParams fl6 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		fl6.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		fl6.rightMargin = ShareData.PxToDpi_xhdpi(10);
		m_okBtn.setLayoutParams(fl6);
		m_okBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_okBtn.setImageResource(R.drawable.framework_ok_btn);
		m_bottomBar.addView(m_okBtn);
		m_okBtn.setOnClickListener(m_clickListener);

		m_cancelBtn = new ImageView(context);
		FrameLayout.LayoutParams fl7 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		fl7.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		fl7.leftMargin = ShareData.PxToDpi_xhdpi(10);
		m_cancelBtn.setLayoutParams(fl7);
		m_cancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_cancelBtn.setImageResource(R.drawable.framework_close_btn);
		m_bottomBar.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_clickListener);

		m_checkBar = new FrameLayout(getContext());
		m_checkBar.setBackgroundColor(0xffffffff);
		FrameLayout.LayoutParams fl8 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, m_resBarHeight);
		fl8.gravity = Gravity.BOTTOM | Gravity.LEFT;
		m_checkBar.setLayoutParams(fl8);
		m_checkBar.setVisibility(GONE);
		addView(m_checkBar);

		m_checkContent = new TextView(getContext());
		m_checkContent.setTextColor(0xff414141);
		m_checkContent.setGravity(Gravity.LEFT|Gravity.TOP);
		m_checkContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		m_checkContent.setText("请拖动上面三个点分别定位到左眼、右眼、嘴巴");
		FrameLayout.LayoutParams fl9 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(600), ShareData.PxToDpi_xhdpi(70));
		fl9.gravity = Gravity.LEFT|Gravity.TOP;
		fl9.topMargin = ShareData.PxToDpi_xhdpi(60);
		fl9.leftMargin = ShareData.PxToDpi_xhdpi(30);
		m_checkContent.setLayoutParams(fl9);
		m_checkBar.addView(m_checkContent);

		m_checkTitle = new TextView(getContext());
		m_checkTitle.setTextColor(0xff000000);
		m_checkTitle.setGravity(Gravity.LEFT | Gravity.TOP);
		m_checkTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		m_checkTitle.getPaint().setFakeBoldText(true);
		m_checkTitle.setSingleLine();
		m_checkTitle.setText("智能美形 ---- 定点修正");
		FrameLayout.LayoutParams fl10 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl10.gravity = Gravity.LEFT | Gravity.TOP;
		fl10.topMargin = ShareData.PxToDpi_xhdpi(15);
		fl10.leftMargin = ShareData.PxToDpi_xhdpi(30);
		m_checkBar.addView(m_checkTitle, fl10);

		m_checkOKBtn = new ImageView(getContext());
		m_checkOKBtn.setImageResource(R.drawable.beautify_check_ok_btn);
		FrameLayout.LayoutParams fl11 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl11.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		fl11.rightMargin = ShareData.PxToDpi_xhdpi(50);
		fl11.bottomMargin = ShareData.PxToDpi_xhdpi(30);
		m_checkOKBtn.setLayoutParams(fl11);
		m_checkBar.addView(m_checkOKBtn);
		m_checkOKBtn.setOnClickListener(m_clickListener);

		m_compareBtn = new ImageView(getContext());
		m_compareBtn.setVisibility(GONE);
		m_compareBtn.setImageResource(R.drawable.beautify_compare_btn);
		m_compareBtn.setPadding(0, ShareData.PxToDpi_xhdpi(26), ShareData.PxToDpi_xhdpi(23), 0);
		FrameLayout.LayoutParams fl12 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl12.gravity = Gravity.TOP | Gravity.RIGHT;
		m_compareBtn.setLayoutParams(fl12);
		addView(m_compareBtn);
		m_compareBtn.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Holding the button swaps the view's bitmap for m_org and keeps the shown one in
				// temp_compare_bmp; releasing restores it. The null check stops a repeated DOWN
				// from overwriting the saved bitmap. Returning false lets the click listener also
				// see the touch.
				if(m_uiEnabled && m_view != null)
				{
					switch(event.getAction())
					{
						case MotionEvent.ACTION_DOWN:
							TongJi.add_using_count("/美颜/对比按钮");
							if(m_view.m_img != null && m_org != null)
							{
								if(temp_compare_bmp == null)
								{
									temp_compare_bmp = m_view.m_img.m_bmp;
									m_view.m_img.m_bmp = m_org;
								}
							}
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
							if(temp_compare_bmp != null && m_view.m_img!=null)
							{
								m_view.m_img.m_bmp = temp_compare_bmp;
								temp_compare_bmp = null;
							}
							break;
					}
					m_view.UpdateUI();
				}
				return false;
			}
		});

		m_compareBtn.setOnClickListener(m_clickListener);

		m_checkBtn = new ImageView(getContext());
		m_checkBtn.setImageResource(R.drawable.beautify_check2_btn);
		FrameLayout.LayoutParams fl13 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl13.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		fl13.rightMargin = ShareData.PxToDpi_xhdpi(23);
		// Places the check button 220 xhdpi pixels above the bottom bar.
		fl13.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(220);
		m_checkBtn.setLayoutParams(fl13);
		addView(m_checkBtn);
		m_checkBtn.setVisibility(GONE);
		m_checkBtn.setOnClickListener(m_clickListener);

		// 等待动画
		m_dlg = new WaitDialog(getContext());
	}

	private void SetWaitUI(boolean flag, String str)
	{
		// Shows the dialog on true; on false it hides it only if it is currently showing.
		if(flag)
		{
			//调用自己的progressDlg
			if(m_dlg != null)
			{
				m_dlg.show();
			}
		}
		else
		{
			//调用自己的progressDlg
			if(m_dlg != null)
			{
				if(m_dlg.isShowing())
				{
					m_dlg.hide();
				}
			}
		}
	}

	private ArrayList<SimpleResList.MyItemInfo> setFrameListData()
	{
		// Four face types with uri 1 to 4. Each holds three or four score drawables, and showTip
		// picks one of them at random.
		ArrayList<SimpleResList.MyItemInfo> infos = new ArrayList<SimpleResList.MyItemInfo>();

		SimpleResList.MyItemInfo item = new SimpleResList.MyItemInfo();
		item.m_uri = 1;
		item.m_name = "心形脸";
		item.m_thumb = R.drawable.ad43_face1;
		int ress[] = new int[]{R.drawable.ad43_shape_score_98, R.drawable.ad43_shape_score_97, R.drawable.ad43_shape_score_96};
		item.m_res = ress;
		infos.add(item);

		SimpleResList.MyItemInfo item1 = new SimpleResList.MyItemInfo();
		item1.m_uri = 2;
		item1.m_name = "圆形脸";
		item1.m_thumb = R.drawable.ad43_face2;
		ress = new int[]{R.drawable.ad43_shape_score_91, R.drawable.ad43_shape_score_90, R.drawable.ad43_shape_score_89};
		item1.m_res = ress;
		infos.add(item1);

		SimpleResList.MyItemInfo item2 = new SimpleResList.MyItemInfo();
		item2.m_uri = 3;
		item2.m_name = "瓜子脸";
		item2.m_thumb = R.drawable.ad43_face3;
		ress = new int[]{R.drawable.ad43_shape_score_95, R.drawable.ad43_shape_score_94, R.drawable.ad43_shape_score_93, R.drawable.ad43_shape_score_92};
		item2.m_res = ress;
		infos.add(item2);

		SimpleResList.MyItemInfo item3 = new SimpleResList.MyItemInfo();
		item3.m_uri = 4;
		item3.m_name = "方形脸";
		item3.m_thumb = R.drawable.ad43_face4;
		ress = new int[]{R.drawable.ad43_shape_score_88, R.drawable.ad43_shape_score_87, R.drawable.ad43_shape_score_86, R.drawable.ad43_shape_score_85};
		item3.m_res = ress;
		infos.add(item3);

		return infos;
	}

	private void showAnim(boolean isShow)
	{
		// Any running animation is stopped and removed first, so only one is ever attached. The
		// one-shot animation starts, and a 3400 ms timer on m_handler marks it done.
		if(isShow)
		{
			if(m_faceAnim != null)
			{
				m_faceAnim.stop();
				m_viewFr.removeView(m_animImg);
				m_animImg = null;
				m_faceAnim = null;
			}

			m_animImg = new ImageView(getContext());
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			m_animImg.setLayoutParams(lp);
			m_viewFr.addView(m_animImg);

			m_animImg.setBackgroundResource(R.anim.ad43_anim);
			m_faceAnim = (AnimationDrawable)m_animImg.getBackground();
			m_faceAnim.setOneShot(true);
			m_faceAnim.start();
			// 动画完成后一些处理
			m_handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// If FACE_CHECK has already replied, this timer is the second event, so it
					// finishes the check.
					m_animDone = true;
					if(m_faceCheckDone)
						finishFaceCheck();
				}
			}, 3400L);
		}
		else
		{
			if(m_faceAnim != null)
			{
				m_faceAnim.stop();
				m_viewFr.removeView(m_animImg);
				m_animImg = null;
				m_faceAnim = null;
			}
		}
	}

	private void finishFaceCheck()
	{
		// Called by whichever of the timer and the FACE_CHECK reply comes last. It re-enables
		// input and removes the animation, then shows a score on success or the no-face panel on
		// failure.
		m_uiEnabled = true;
		showAnim(false);

		if(FaceDataV2.CHECK_FACE_SUCCESS)
		{
			showTip(true, SCORE);
		}
		else // 未找到到脸 跳个提示页面
		{
			makeNoFaceHelp();
		}
	}

	private void showTip(boolean isShow, int flag)
	{
		if(isShow)
		{
			m_tipImg.setVisibility(VISIBLE);
			if(flag == TIP)
				m_tipImg.setImageResource(R.drawable.ad43_choose_face_tip);
			else
			{
				// For example, with m_curFace 2 the item has four scores, so Math.random() * 4
				// truncates to an index from 0 to 3. An m_curFace of -1 would fail in get.
				FastDynamicListV2.ItemInfo temp_item = m_faceInfos.get(m_curFace);
				SimpleResList.MyItemInfo info = (SimpleResList.MyItemInfo)temp_item.m_ex;
				int[] scores = (int[])info.m_res;
				int index = (int)(Math.random() * scores.length);
				int score = scores[index];
				m_tipImg.setImageResource(score);
			}
		}
		else
			m_tipImg.setVisibility(GONE);
	}

	/**
	 * Holds the view's processed bitmap only while the compare button is pressed; null otherwise.
	 */
	private Bitmap temp_compare_bmp;

	private View.OnClickListener m_clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Every click is ignored while a worker step or the animation is pending.
			if(m_uiEnabled)
			{
				if(v == m_okBtn)
				{
					if(m_curPage == PAGE1)
					{
						if(m_curFace == -1)
						{
							Toast toast = Toast.makeText(getContext(), "请选择你的脸型", Toast.LENGTH_SHORT);
							toast.show();
						}
						else
						{
							// Leaves PAGE1 and starts detection. The UI stays disabled until
							// finishFaceCheck.
							m_curPage = PAGE2;
							m_faceResList.setVisibility(GONE);
							showTip(false, TIP);
							showAnim(true);
							// The UI is re-enabled once both the animation and the FACE_CHECK
							// result have finished.
							m_uiEnabled = false; // 要等图处理好了 才能点
							m_animDone = false;
							m_faceCheckDone = false;

							Message msg = m_imgHandler.obtainMessage();
							msg.what = FACE_CHECK;
							m_imgHandler.sendMessage(msg);
						}
					}
					else if(m_curPage == PAGE2)
					{
						// Moves to PAGE3 and sends MAKE_FACE; the reply re-enables input.
						m_curPage = PAGE3;
						showTip(false, TIP);
						m_uiEnabled = false; // 要等图处理好了 才能点
						SetWaitUI(true, "");

						Message msg = m_imgHandler.obtainMessage();
						msg.what = MAKE_FACE;
						m_imgHandler.sendMessage(msg);
					}
					else
					{
						// Reached on PAGE3 (value 6): the reshaped m_bmp is handed back through
						// the "img" key.
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("img", m_bmp);
						PocoCamera.main.onProcessComplete(params);
					}
				}
				else if(v == m_cancelBtn)
				{
					// On PAGE1 cancel leaves the page. Otherwise it returns to face selection,
					// showing m_org again and hiding the no-face panel, the compare button and the
					// check button.
					if(m_curPage == PAGE1)
					{
						PocoCamera.main.onBack();
					}
					else if(m_curPage == PAGE2 || m_curPage == PAGE3)
					{
						m_curPage = PAGE1;
						m_isDoMakeFace = false;
						if(m_checkFailedFr != null)
							m_checkFailedFr.setVisibility(GONE);
						m_view.SetImg(m_infos, m_org);
						m_view.UpdateUI();
						m_compareBtn.setVisibility(View.GONE);
						m_checkBtn.setVisibility(View.GONE);
						m_faceResList.setVisibility(View.VISIBLE);
						showTip(false, TIP);
					}
				}
				else if(v == m_resetBtn) // 重新选照片
				{
					PocoCamera.main.choiceImage();
				}
				else if(v == m_adjustBtn) // 人脸校验调整
				{
					// From the no-face panel, opens manual point placement.
					m_checkFailedFr.setVisibility(GONE);
					openFaceCheckPage();
				}
				else if(v == m_checkOKBtn)
				{
					// Confirming the points forces CHECK_FACE_SUCCESS to true and converts raw
					// data before reloading the view. It then either shows a score or, when
					// entered through m_checkBtn, re-runs MAKE_FACE with the hand-placed points.
					m_checkBar.setVisibility(GONE);
					m_bottomBar.setVisibility(VISIBLE);
					m_isHandAdjust = true;
					FaceDataV2.CHECK_FACE_SUCCESS = true;
					FaceDataV2.Raw2Ripe();
					m_view.Data2UI();
					m_view.SetOperateMode(1);
					m_view.m_showPosFlag = 0;
					m_view.m_touchPosFlag = m_view.m_showPosFlag;
					m_view.DoAnim(new RectF(0, 0, 1, 1), m_view.def_anim_type, m_view.def_anim_type);
					m_view.UpdateUI();
					if(!m_isDoMakeFace)
						showTip(true, SCORE);
					else
					{
						m_uiEnabled = false;
						SetWaitUI(true, "");

						Message msg = m_imgHandler.obtainMessage();
						msg.what = MAKE_FACE;
						m_imgHandler.sendMessage(msg);
					}
				}
				else if(v == m_checkBtn) // 人脸校验btn
				{
					// Re-check after reshaping: hides the compare and check buttons and flags that
					// confirming the points should regenerate the image.
					m_isDoMakeFace = true;
					m_checkBtn.setVisibility(GONE);
					m_compareBtn.setVisibility(GONE);
					openFaceCheckPage();
				}
			}
		}
	};
	private FastItemList.ControlCallback m_frameListCB;

	// 生命周期
	@Override
	public boolean onStart()
	{
		return false;
	}

	@Override
	public boolean onStop()
	{
		return false;
	}

	@Override
	public boolean onResume()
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
	public void onClose()
	{
		// Quits the worker looper before freeing bitmaps, so queued requests no longer reach
		// m_org. m_view is nulled, so late UI-thread replies are skipped.
		setBackgroundColor(0xffffffff);
		m_thread.quit();
		if(m_bkBmp != null)
		{
			m_bkBmp.recycle();
			m_bkBmp = null;
		}

		if(m_org != null)
		{
			m_org.recycle();
			m_org = null;
		}

		if(m_bmp != null)
		{
			m_bmp.recycle();
			m_bmp = null;
		}

		if(m_view != null)
		{
			m_view.ReleaseMem();
			m_view = null;
		}

		removeAllViews();
		clearFocus();
	}

	@Override
	public void onRestore()
	{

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

	// 外部方法
	public void setImage(ImageFile imgs)
	{
		// A null ImageFile is ignored; otherwise its saved images go through the checked overload.
		if(imgs != null)
		{
			RotationImg[] infos = imgs.getSavedImage();
			setImage(infos);
		}
	}
	public void setImage(RotationImg[] imgs)
	{
		// Throws RuntimeException for an empty array or any entry whose file is missing, before
		// any state changes.
		if(imgs == null || imgs.length <= 0)
		{
			RuntimeException re = new RuntimeException("MyLog--Input path is null!");
			throw re;
		}
		int len = imgs.length;
		for(int i = 0; i < len; i ++)
		{
			if(imgs[i].pic == null || !new File(imgs[i].pic).exists())
			{
				RuntimeException re = new RuntimeException("MyLog--Input path is null!");
				throw re;
			}
		}

		// Restarts the flow at PAGE1 with nothing selected.
		m_curFace = -1;
		m_curPage = PAGE1;
		m_faceResList.m_view.SetSelectByIndex(m_curFace);

		m_infos = imgs;
		if(m_checkFailedFr != null)
		{
			m_checkFailedFr.setVisibility(GONE);
		}
		// Decodes the first image within DEF_IMG_SIZE x DEF_IMG_SIZE; every later step works on
		// this bitmap.
		m_org = MakeBmp(m_infos, DEF_IMG_SIZE, DEF_IMG_SIZE);
		m_view.SetImg(m_infos, m_org);
		m_view.CreateViewBuffer();
		m_view.UpdateUI();

		// The background is derived from the new m_org at full screen size.
		m_bkBmp = BeautifyResMgr2.MakeBkBmp(m_org, ShareData.m_screenWidth, ShareData.m_screenHeight);
		setBackgroundDrawable(new BitmapDrawable(getResources(), m_bkBmp));

		showTip(true, TIP);
		m_faceResList.setVisibility(VISIBLE);
		// Input is enabled only after the image, view buffer and background are ready.
		m_uiEnabled = true;
	}

	private Bitmap MakeBmp(Object res, int width, int height)
	{
		// Same decode path as MakeShowImg: a Bitmap passes through, and otherwise the first
		// RotationImg is decoded, rotated and fitted to width x height.
		Bitmap out = null;
		if(res instanceof Bitmap)
		{
			out = (Bitmap)res;
		}
		else
		{
			RotationImg[] img = (RotationImg[])res;
			Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), img[0].pic, img[0].rotation, 0.75f, width, height);
			out = MakeBmp.CreateBitmap(temp, width, height, 0.75f, img[0].rotation, Bitmap.Config.ARGB_8888);
			temp.recycle();
		}

		return out;
	}
}
