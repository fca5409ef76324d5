/*
 * Runs a two-step photo page: it draws eyelashes onto a face photo, then lets the user pick a
 * frame and hands the result to AD35SharePage. setImage loads the photo and queues face detection
 * on a background HandlerThread. A UI-thread Handler receives the result and either plays an intro
 * animation or offers manual point placement. Each eyelash render goes to the worker as a SHOW
 * message, which fills m_bridgeBmp and posts back for display, while m_uiEnabled blocks clicks.
 * m_currentPage routes the shared buttons and list callback between the EYELASH and FRAME steps,
 * and onClose stops the worker before freeing bitmaps.
 */
package cn.garmevio.ad35;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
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
import android.widget.SeekBar;
import android.widget.TextView;

import cn.garmevio.ad21.MyItemListV5;
import cn.garmevio.ad32.SimpleResList;
import cn.garmevio.beautify.BeautifyViewV3;
import cn.garmevio.beautify.BeautifyResMgr2;
import cn.garmevio.beautify2.BeautifyView;
import cn.garmevio.makeup.SonWindow;
import cn.garmevio.display.CoreView2;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.image.PocoMakeUp;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.tianutils.AnimationDialog;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.ItemListV5;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import java.io.File;
import java.util.ArrayList;

import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.ImageFile;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;

import tian.utils.MyBitmapFactoryV2;

public class AD35Page extends FrameLayout implements IPage
{
	/**
	 * Long side, in pixels, used both to decode the working photo in setImage and to size the
	 * final output taken from the frame view.
	 */
	private int DEF_IMG_SIZE;
	/**
	 * EYELASH and FRAME are the values of m_currentPage; INIT and SHOW are Message.what codes
	 * understood by both handlers.
	 */
	private static final int EYELASH = 1;
	private static final int FRAME = 2;
	private static final int INIT = 3;
	private static final int SHOW = 4;

	/**
	 * The worker thread and its handler run face detection and eyelash drawing off the UI thread;
	 * m_uiHandler brings each result back.
	 */
	private HandlerThread m_thread;
	private Handler m_imageHandler;
	private Handler m_uiHandler;
	/**
	 * False while a worker job is pending, so click and compare-button handlers ignore input until
	 * the matching UI message sets it true again.
	 */
	private boolean m_uiEnabled;

	private int m_currentPage = EYELASH;
	private BeautifyView m_view;
	private CoreView2 m_viewFrame;
	private FrameLayout m_viewPage;
	private FrameLayout m_bottomBar;
	private FrameLayout m_resBar;

	private FrameLayout m_checkBar;
	private SonWindow m_sonWin;
	private TextView m_checkTitle;
	private TextView m_checkContent;
	private ImageView m_checkOKBtn;
	private ImageView m_noFaceHelpBtn;
	private FullScreenDlg m_noFaceHelpFr;
	private ImageView m_compareBtn;

	private FrameLayout m_eyelashCon;
	private SeekBar m_progressBar;
	private MyItemListV5 m_eyelashResList;

	private ImageView m_fixedBtn;
	private ImageView m_okBtn;
	private ImageView m_cancelBtn;
	private MyItemListV5 m_frameResList;

	/**
	 * m_org is the decoded source photo and stays unmodified; every eyelash render starts from a
	 * fresh copy of it.
	 */
	private RotationImg[] m_infos;
	private Bitmap m_org;

	private ArrayList<ItemListV5.ItemInfo> m_eyelashInfos;
	private ArrayList<ItemListV5.ItemInfo> m_frameInfos;

	/**
	 * m_bkBmp is the page background built from m_org, and m_bridgeBmp is the latest eyelash
	 * render, which the frame step also uses as its image.
	 */
	private Bitmap m_bkBmp;
	private Bitmap m_bridgeBmp;
	private int m_frW;
	private int m_frH;

	/**
	 * m_isFixed records whether the point-correction screen was opened from the bottom-bar button
	 * (true) or from the no-face dialog (false); the two defaults are the selected list indexes.
	 */
	private boolean m_isFixed = false;
	private int m_defEyelash = 0;
	private int m_defFrame = 0;

	private int m_bottomBarHeight;
	private int m_resBarHeight;

	/**
	 * Eyelash strength from the seek bar, 0 to 100, passed to the eyelash drawer on each render.
	 */
	private int m_progress = 80;

	/**
	 * Holds the view's displayed bitmap while the compare button is pressed, so it can be put back
	 * on release; null when no swap is active.
	 */
	private Bitmap m_tempBmp;

	private AD35SharePage m_sharePage;

	public AD35Page(Context context)
	{
		super(context);
		// initData must come first because initUI sizes views from m_frW and m_frH and fills the
		// lists from the item data it builds.
		initData();
		initUI();
	}

	public AD35Page(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initData();
		initUI();
	}

	public AD35Page(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initData();
		initUI();
	}

	// 初始化数据
	private void initData()
	{
		ShareData.InitData((Activity) getContext());
		DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);
		m_resBarHeight = ShareData.PxToDpi_xhdpi(230);
		m_frW = ShareData.m_screenWidth;
		// The preview keeps a 3:4 ratio; for example a 1080-pixel-wide screen gives 1080 * 4 / 3 =
		// 1440 pixels high.
		m_frH = (int) (m_frW * 4 / 3f);
		m_eyelashInfos = SimpleResList.getItemInfo(setEyelashData());
		m_frameInfos = SimpleResList.getItemInfo(setFrameListData());

		m_uiEnabled = true;
		// The thread is started before its looper is requested, since getLooper only returns once
		// the thread is running.
		m_thread = new HandlerThread("ad35Page");
		m_thread.start();
		m_imageHandler = new Handler(m_thread.getLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case INIT:
				{
					// Clears earlier face data, then detects on m_org, so setImage must have set
					// m_org before INIT is posted.
					FaceDataV2.ResetData();
					FaceDataV2.CheckFace(getContext(), m_org);
					Message uiMsg = m_uiHandler.obtainMessage();
					uiMsg.what = INIT;
					// Passes the incoming obj through unchanged; setImage sends none, so it is
					// null on that path.
					uiMsg.obj = msg.obj;
					m_uiHandler.sendMessage(uiMsg);
					break;
				}
				case SHOW:
				{
					MakeupRes.MakeupData data = (MakeupRes.MakeupData) msg.obj;
					// The result is stored in the shared field as well as sent, because the UI
					// handler, OK button and frame callbacks read m_bridgeBmp directly.
					m_bridgeBmp = makeupUpEyelash(m_org, data);

					// UI线程负责显示界面元素
					Message uiMsg = m_uiHandler.obtainMessage();
					uiMsg.what = SHOW;
					uiMsg.obj = m_bridgeBmp;
					m_uiHandler.sendMessage(uiMsg);
					break;
				}
				}
			}
		};
		// The no-argument Handler binds to the looper of the thread running the constructor, so
		// these messages are handled on the UI thread.
		m_uiHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case INIT:
					// The page may already be closed by the time detection finishes; onClose nulls
					// m_view, so the result is dropped.
					if (m_view == null)
					{
						break;
					}
					m_view.Data2UI();
					m_view.UpdateUI();
					// On success the UI stays disabled through the animation, whose end callback
					// queues the first render; on failure the UI is re-enabled so the user can tap
					// the help dialog.
					if (FaceDataV2.CHECK_FACE_SUCCESS == true)
					{
						startAnimation();
					}
					else
					{
						m_uiEnabled = true;
						makeNoFaceHelp();
					}
					break;
				case SHOW:
					// Ends every SHOW job, whether it came from a list click, the seek bar, point
					// changes or the animation end.
					m_uiEnabled = true;
					if (m_view != null && m_bridgeBmp != null)
					{
						m_view.SetImg(m_infos, m_bridgeBmp);
						m_view.UpdateUI();
					}
					break;
				}
			}
		};
	}

	// 在原图的副本上画上下眼睫毛
	private Bitmap makeupUpEyelash(Bitmap org, MakeupRes.MakeupData res)
	{
		// Drawing happens on a mutable ARGB_8888 copy, so m_org stays clean for the next render
		// and for the compare button.
		Bitmap out = org.copy(Bitmap.Config.ARGB_8888, true);

		// Template points in res.m_pos are mapped through FaceDataV2.Logical2Physical with factors
		// 1,1; m_ex is the integer option and m_progress the strength.
		PocoMakeUp.EyeLashUp makeUp = new PocoMakeUp.EyeLashUp(FaceDataV2.Logical2Physical(res.m_pos, 1, 1),
			(float[]) res.m_params, (Integer) res.m_ex, m_progress);

		// res.m_res holds two drawable ids: the item's own eyelash image first and the image
		// shared by all three items second.
		Bitmap bmp0 = BitmapFactory.decodeResource(getResources(), (Integer) res.m_res[0]);
		Bitmap bmp1 = BitmapFactory.decodeResource(getResources(), (Integer) res.m_res[1]);
		Bitmap masks[] = new Bitmap[] { bmp0, bmp1 };

		// selfdraw runs twice with the same masks, once with true and once with false, each pass
		// taking the previous output as input.
		out = makeUp.selfdraw(out, masks, true, FaceDataV2.RAW_ALL_POS);
		out = makeUp.selfdraw(out, masks, false, FaceDataV2.RAW_ALL_POS);

		// The masks are freed only after both passes, since each pass reads them.
		bmp0.recycle();
		bmp1.recycle();

		return out;
	}

	// 没检测到人脸时的帮助提示页面
	private void makeNoFaceHelp()
	{
		// Closes any dialog still showing before building a new one, so only one help dialog
		// exists at a time.
		if (m_noFaceHelpFr != null)
		{
			m_noFaceHelpFr.dismiss();
			m_noFaceHelpFr = null;
		}
		if (m_noFaceHelpFr == null)
		{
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
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			fl.topMargin = ShareData.PxToDpi_xhdpi(85);
			tex.setLayoutParams(fl);
			content.addView(tex);

			m_noFaceHelpBtn = new ImageView(getContext());
			m_noFaceHelpBtn.setImageResource(R.drawable.photofactory_noface_help_btn);
			FrameLayout.LayoutParams fl1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			fl1.bottomMargin = ShareData.PxToDpi_xhdpi(75);
			m_noFaceHelpBtn.setLayoutParams(fl1);
			content.addView(m_noFaceHelpBtn);
			// The button inside the dialog shares m_clickListener, which opens point correction
			// with m_isFixed false.
			m_noFaceHelpBtn.setOnClickListener(m_clickListener);

			FrameLayout.LayoutParams fl2 = new LayoutParams(ShareData.PxToDpi_xhdpi(525),
				ShareData.PxToDpi_xhdpi(315));
			fl2.gravity = Gravity.CENTER;
			m_noFaceHelpFr.AddView(content, fl2);

			m_noFaceHelpFr.show();
		}

	}

	private void initUI()
	{
		m_viewPage = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		AD35Page.this.addView(m_viewPage, fl);

		// 画眼睫毛
		m_view = new BeautifyView(getContext(), m_frW, m_frH);
		int[] temp0 = new int[] { R.drawable.beautify_fix_face_eye, R.drawable.beautify_fix_face_eye,
			R.drawable.beautify_fix_face_mouth };
		m_view.def_fix_face_res = temp0;
		int[] temp1 = new int[] { R.drawable.beautify_fix_eye1, R.drawable.beautify_fix_eye2,
			R.drawable.beautify_fix_eye3, R.drawable.beautify_fix_eye4, R.drawable.beautify_fix_eye5 };
		m_view.def_fix_eye_res = temp1;
		m_view.setVisibility(View.VISIBLE);
		// m_makeupCB both decodes images for this view and receives its point-edit events, which
		// trigger re-renders.
		m_view.InitData(m_makeupCB);
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(m_frW, m_frH);
		fl1.gravity = Gravity.TOP;
		m_view.setLayoutParams(fl1);
		m_viewPage.addView(m_view);

		// 相框
		m_viewFrame = new CoreView2(getContext(), m_frW, m_frH);
		m_viewFrame.setVisibility(View.GONE);
		m_viewFrame.InitData(m_frameViewCB);
		// The frame view is built hidden and shown only when the OK button moves the page to the
		// FRAME step.
		m_viewFrame.SetOperateMode(4);
		FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(m_frW, m_frH);
		fl2.gravity = Gravity.TOP;
		m_viewFrame.setLayoutParams(fl2);
		m_viewPage.addView(m_viewFrame);

		// 人脸矫正
		m_checkBar = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, m_resBarHeight);
		fl3.gravity = Gravity.BOTTOM | Gravity.LEFT;
		m_checkBar.setLayoutParams(fl3);
		m_checkBar.setVisibility(View.GONE);
		m_viewPage.addView(m_checkBar);

		m_checkContent = new TextView(getContext());
		m_checkContent.setTextColor(0xff414141);
		m_checkContent.setGravity(Gravity.LEFT | Gravity.TOP);
		m_checkContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		m_checkContent.setText("请参照左边示意图来拖动上面八个点分别定位眼睛");
		FrameLayout.LayoutParams fl4 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(380),
			ShareData.PxToDpi_xhdpi(100));
		fl4.gravity = Gravity.LEFT | Gravity.TOP;
		fl4.topMargin = ShareData.PxToDpi_xhdpi(60);
		fl4.leftMargin = ShareData.PxToDpi_xhdpi(250);
		m_checkContent.setLayoutParams(fl4);
		m_checkBar.addView(m_checkContent);

		m_checkTitle = new TextView(getContext());
		m_checkTitle.setTextColor(0xff000000);
		m_checkTitle.setGravity(Gravity.TOP | Gravity.LEFT);
		m_checkTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		m_checkTitle.getPaint().setFakeBoldText(true);
		m_checkTitle.setSingleLine();
		m_checkTitle.setText("定点修正");
		FrameLayout.LayoutParams fl5 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT);
		fl5.gravity = Gravity.TOP | Gravity.LEFT;
		fl5.topMargin = ShareData.PxToDpi_xhdpi(15);
		fl5.leftMargin = ShareData.PxToDpi_xhdpi(250);
		m_checkTitle.setLayoutParams(fl5);
		m_checkBar.addView(m_checkTitle);

		ImageView checkLogo = new ImageView(getContext());
		checkLogo.setImageResource(R.drawable.beautify_check_logo_eye);
		checkLogo.setScaleType(ScaleType.CENTER_INSIDE);
		FrameLayout.LayoutParams fl6 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT);
		fl6.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		fl6.leftMargin = ShareData.PxToDpi_xhdpi(40);
		checkLogo.setLayoutParams(fl6);
		m_checkBar.addView(checkLogo);

		m_checkOKBtn = new ImageView(getContext());
		m_checkOKBtn.setImageResource(R.drawable.beautify_check_ok_btn);
		FrameLayout.LayoutParams fl7 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT);
		fl7.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		fl7.rightMargin = ShareData.PxToDpi_xhdpi(50);
		fl7.bottomMargin = ShareData.PxToDpi_xhdpi(30);
		m_checkOKBtn.setLayoutParams(fl7);
		m_checkBar.addView(m_checkOKBtn);
		m_checkOKBtn.setOnClickListener(m_clickListener);

		// 其他功能区
		m_resBar = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl8 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, m_resBarHeight);
		fl8.gravity = Gravity.BOTTOM;
		fl8.bottomMargin = m_bottomBarHeight;
		// The resource bar sits directly above the bottom bar, offset by the bottom bar's height.
		m_resBar.setLayoutParams(fl8);
		m_viewPage.addView(m_resBar);

		m_eyelashCon = new FrameLayout(getContext());
		m_eyelashCon.setVisibility(View.GONE);
		FrameLayout.LayoutParams fl9 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.MATCH_PARENT);
		fl9.gravity = Gravity.CENTER_HORIZONTAL;
		m_eyelashCon.setLayoutParams(fl9);
		m_resBar.addView(m_eyelashCon);

		m_progressBar = new SeekBar(getContext());
		m_progressBar.setVisibility(View.GONE);
		m_progressBar.setMax(100);
		// Starts at m_progress (80), so the thumb matches the strength used by the first render.
		m_progressBar.setProgress(m_progress);
		m_progressBar.setThumb(getResources().getDrawable(R.drawable.framework_seekbar_thumb));
		m_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.framework_seekbar));
		m_progressBar.setPadding(ShareData.PxToDpi_xhdpi(40), 0, ShareData.PxToDpi_xhdpi(40), 0);
		m_progressBar.setMinimumHeight(ShareData.PxToDpi_xhdpi(80));
		FrameLayout.LayoutParams fl10 = new FrameLayout.LayoutParams((int) (ShareData.m_screenWidth * 0.85f),
			LayoutParams.WRAP_CONTENT);
		fl10.gravity = Gravity.TOP;
		m_progressBar.setLayoutParams(fl10);
		m_eyelashCon.addView(m_progressBar);
		m_progressBar.setOnSeekBarChangeListener(m_seekBarListener);

		m_eyelashResList = new MyItemListV5((Activity) getContext());
		m_eyelashResList.setVisibility(View.VISIBLE);
		m_eyelashResList.def_item_left = ShareData.PxToDpi_xhdpi(20);
		m_eyelashResList.def_bk_y = ShareData.PxToDpi_xhdpi(10);
		m_eyelashResList.def_img_y = ShareData.PxToDpi_xhdpi(4) + m_eyelashResList.def_bk_y;
		m_eyelashResList.def_bk_over_color = 0xff19b593;
		m_eyelashResList.def_item_right = ShareData.PxToDpi_xhdpi(20);
		// Both resource lists share m_frameListCB, which decides by m_currentPage whether a click
		// picks an eyelash or a frame.
		m_eyelashResList.InitData(m_frameListCB);
		m_eyelashResList.SetData(m_eyelashInfos);
		FrameLayout.LayoutParams fl11 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(550),
			LayoutParams.WRAP_CONTENT);
		fl11.gravity = Gravity.TOP;
		fl11.gravity = Gravity.CENTER_HORIZONTAL;
		fl11.topMargin = ShareData.PxToDpi_xhdpi(80);
		m_eyelashResList.setLayoutParams(fl11);
		m_eyelashCon.addView(m_eyelashResList);

		m_frameResList = new MyItemListV5((Activity) getContext());
		m_frameResList.def_bk_y = ShareData.PxToDpi_xhdpi(10);
		m_frameResList.def_img_y = ShareData.PxToDpi_xhdpi(4) + m_frameResList.def_bk_y;
		m_frameResList.def_bk_over_color = 0xff19b593;
		m_frameResList.setVisibility(View.GONE);
		m_frameResList.InitData(m_frameListCB);
		m_frameResList.SetData(m_frameInfos);
		FrameLayout.LayoutParams fl12 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
			LayoutParams.WRAP_CONTENT);
		fl12.gravity = Gravity.TOP;
		fl12.topMargin = ShareData.PxToDpi_xhdpi(80);
		m_frameResList.setLayoutParams(fl12);
		m_resBar.addView(m_frameResList);

		// 最下面一行横条
		m_bottomBar = new FrameLayout(getContext());
		m_bottomBar.setBackgroundResource(R.drawable.advanced_bottom_bar_bk_out);
		FrameLayout.LayoutParams fl13 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, m_bottomBarHeight);
		fl13.gravity = Gravity.BOTTOM;
		m_bottomBar.setLayoutParams(fl13);
		m_viewPage.addView(m_bottomBar);

		// 确定按钮
		m_okBtn = new ImageView(getContext());
		FrameLayout.LayoutParams fl14 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		fl14.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		fl14.rightMargin = ShareData.PxToDpi_xhdpi(10);
		m_okBtn.setLayoutParams(fl14);
		m_okBtn.setScaleType(ScaleType.CENTER_INSIDE);
		m_okBtn.setImageResource(R.drawable.framework_ok_btn);
		m_bottomBar.addView(m_okBtn);
		m_okBtn.setOnClickListener(m_clickListener);

		// 手动定点按钮
		m_fixedBtn = new ImageView(getContext());
		m_fixedBtn.setVisibility(View.GONE);
		FrameLayout.LayoutParams fl15 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT);
		fl15.gravity = Gravity.CENTER;
		m_fixedBtn.setLayoutParams(fl15);
		m_fixedBtn.setImageResource(R.drawable.ad35_fixed_btn);
		m_fixedBtn.setScaleType(ScaleType.CENTER_INSIDE);
		m_fixedBtn.setVisibility(View.VISIBLE);
		m_fixedBtn.setOnClickListener(m_clickListener);
		m_bottomBar.addView(m_fixedBtn);

		// 取消按钮
		m_cancelBtn = new ImageView(getContext());
		FrameLayout.LayoutParams fl16 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		fl16.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		fl16.leftMargin = ShareData.PxToDpi_xhdpi(10);
		m_cancelBtn.setLayoutParams(fl16);
		m_cancelBtn.setScaleType(ScaleType.CENTER_INSIDE);
		m_cancelBtn.setImageResource(R.drawable.framework_close_btn);
		m_bottomBar.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_clickListener);

		m_sonWin = new SonWindow(getContext());
		FrameLayout.LayoutParams fl17 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
			ShareData.m_screenWidth / 3);
		fl17.gravity = Gravity.TOP | Gravity.LEFT;
		m_sonWin.setLayoutParams(fl17);
		m_viewPage.addView(m_sonWin);

		m_compareBtn = new ImageView(getContext());
		m_compareBtn.setVisibility(View.GONE);
		m_compareBtn.setImageResource(R.drawable.beautify_compare_btn);
		m_compareBtn
			.setPadding(0, ShareData.PxToDpi_xhdpi(26), ShareData.PxToDpi_xhdpi(23), 0);
		FrameLayout.LayoutParams fl18 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT);
		fl18.gravity = Gravity.TOP | Gravity.RIGHT;
		m_compareBtn.setLayoutParams(fl18);
		m_viewPage.addView(m_compareBtn);
		// Holding the button shows the untouched m_org, and releasing it restores the eyelash
		// render.
		m_compareBtn.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (m_uiEnabled == true)
				{
					switch (event.getAction())
					{
					case MotionEvent.ACTION_DOWN:
						System.out.println(1);
						if (m_view.m_img != null && m_org != null)
						{
							// The null check stops a second DOWN from overwriting the saved bitmap
							// with m_org, which would lose the render.
							if (m_tempBmp == null)
							{
								m_tempBmp = m_view.m_img.m_bmp;
								m_view.m_img.m_bmp = m_org;
							}
						}
						break;
					case MotionEvent.ACTION_UP:
						if (m_view.m_img != null && m_tempBmp != null)
						{
							m_view.m_img.m_bmp = m_tempBmp;
							m_tempBmp = null;
						}
						break;
					}
					// Redraws after any accepted event; returning true below consumes the whole
					// gesture so the UP that restores the image is delivered.
					m_view.UpdateUI();
				}
				return true;
			}
		});

	}

	// 人脸矫正页面初始化
	private void openFaceCheckPage()
	{
		if (m_noFaceHelpFr != null)
		{
			m_noFaceHelpFr.dismiss();
			m_noFaceHelpFr = null;
		}

		// Hides every bar except the correction bar while the user drags points.
		m_bottomBar.setVisibility(View.GONE);
		m_checkBar.setVisibility(View.VISIBLE);
		m_compareBtn.setVisibility(View.GONE);
		m_resBar.setVisibility(View.GONE);

		// Marks detection as successful and converts the raw points into the working set, so
		// manual placement works even when nothing was found.
		FaceDataV2.CHECK_FACE_SUCCESS = true;
		FaceDataV2.Raw2Ripe();
		m_view.Data2UI();
		m_view.SetOperateMode(4);
		m_view.m_showPosFlag = 2;
		m_view.m_touchPosFlag = m_view.m_showPosFlag;
		// Operate mode 4 with flag 2 shows and allows touching the point markers, and the view
		// animates to frame the eyes.
		m_view.DoAnim2Eye(true);
		m_view.DoAnim2All();
		m_view.UpdateUI();
	}

	// 设置边框信息
	private ArrayList<SimpleResList.MyItemInfo> setFrameListData()
	{
		// Item m_res here is a drawable id; the frame view's MakeShowFrame decodes it at the view
		// size.
		ArrayList<SimpleResList.MyItemInfo> infos = new ArrayList<SimpleResList.MyItemInfo>();
		SimpleResList.MyItemInfo item = new SimpleResList.MyItemInfo();
		item.m_uri = 1;
		item.m_name = "俏卷成真";
		item.m_thumb = R.drawable.ad35_frame1_thumb;
		item.m_res = R.drawable.ad35_frame1;
		infos.add(item);

		SimpleResList.MyItemInfo item1 = new SimpleResList.MyItemInfo();
		item1.m_uri = 2;
		item1.m_name = "俏卷全城";
		item1.m_thumb = R.drawable.ad35_frame2_thumb;
		item1.m_res = R.drawable.ad35_frame2;
		infos.add(item1);

		SimpleResList.MyItemInfo item2 = new SimpleResList.MyItemInfo();
		item2.m_uri = 3;
		item2.m_name = "翘佳人睫毛膏";
		item2.m_thumb = R.drawable.ad35_frame3_thumb;
		item2.m_res = R.drawable.ad35_frame3;
		infos.add(item2);

		return infos;
	}

	// 设置眼睫毛的资源
	private ArrayList<SimpleResList.MyItemInfo> setEyelashData()
	{
		ArrayList<SimpleResList.MyItemInfo> infos = new ArrayList<SimpleResList.MyItemInfo>();

		SimpleResList.MyItemInfo item = new SimpleResList.MyItemInfo();
		item.m_uri = 1;
		item.m_name = "睫毛A";
		item.m_thumb = R.drawable.ad35_eyelash1_thumb;
		MakeupRes.MakeupData res = new MakeupRes.MakeupData();
		res.m_defAlpha = 60;
		res.m_id = 66256;
		res.m_ex = 1;
		res.m_makeupType = 4194304;
		res.m_pos = new float[] { 218f, 106f, 133f, 63f, 61f, 101f };
		res.m_params = new float[] { 1f, 0f, 0.5f, 15f };
		// Each item's MakeupData is read by makeupUpEyelash; all three share the same position,
		// parameter and extra values and differ only in id and first drawable.
		res.m_res = new Object[] { R.drawable.ad35_eyelash1, R.drawable.ad35_eyelash };
		item.m_res = res;
		infos.add(item);

		SimpleResList.MyItemInfo item1 = new SimpleResList.MyItemInfo();
		item1.m_uri = 2;
		item1.m_name = "睫毛B";
		item1.m_thumb = R.drawable.ad35_eyelash2_thumb;
		MakeupRes.MakeupData res1 = new MakeupRes.MakeupData();
		res1.m_defAlpha = 60;
		res1.m_id = 66272;
		res1.m_ex = 1;
		res1.m_makeupType = 4194304;
		res1.m_pos = new float[] { 218f, 106f, 133f, 63f, 61f, 101f };
		res1.m_params = new float[] { 1f, 0f, 0.5f, 15f };
		res1.m_res = new Object[] { R.drawable.ad35_eyelash2, R.drawable.ad35_eyelash };
		item1.m_res = res1;
		infos.add(item1);

		SimpleResList.MyItemInfo item2 = new SimpleResList.MyItemInfo();
		item2.m_uri = 3;
		item2.m_name = "睫毛C";
		item2.m_thumb = R.drawable.ad35_eyelash3_thumb;
		MakeupRes.MakeupData res2 = new MakeupRes.MakeupData();
		res2.m_defAlpha = 60;
		res2.m_id = 66273;
		res2.m_ex = 1;
		res2.m_makeupType = 4194304;
		res2.m_pos = new float[] { 218f, 106f, 133f, 63f, 61f, 101f };
		res2.m_params = new float[] { 1f, 0f, 0.5f, 15f };
		res2.m_res = new Object[] { R.drawable.ad35_eyelash3, R.drawable.ad35_eyelash };
		item2.m_res = res2;
		infos.add(item2);

		return infos;
	}

	// 开始动画
	private void startAnimation()
	{
		// Plays eight frames of 500 ms each; nothing on the page is enabled until OnAnimationEnd
		// runs.
		AnimationDialog dlg = new AnimationDialog((Activity) getContext(), new AnimationDialog.Callback()
		{
			@Override
			public void OnClick()
			{
			}

			@Override
			public void OnAnimationEnd()
			{
				m_compareBtn.setVisibility(View.VISIBLE);
				m_eyelashCon.setVisibility(View.VISIBLE);
				// Keeps the UI disabled, shows the eyelash controls, selects the default item and
				// queues its render; the SHOW reply re-enables input.
				m_uiEnabled = false;
				m_eyelashResList.SetSelectByIndex(m_defEyelash);
				m_progressBar.setVisibility(View.VISIBLE);
				Message msg = m_imageHandler.obtainMessage();
				msg.what = AD35Page.SHOW;
				// List items keep their SimpleResList.MyItemInfo in m_ex, and its m_res is the
				// MakeupData built in setEyelashData.
				msg.obj = ((SimpleResList.MyItemInfo) m_eyelashInfos.get(m_defEyelash).m_ex).m_res;
				m_imageHandler.sendMessage(msg);
			}
		});
		ArrayList<AnimationDialog.AnimFrameData> datas = new ArrayList<AnimationDialog.AnimFrameData>();
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad35_anim1, 500, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad35_anim2, 500, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad35_anim3, 500, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad35_anim4, 500, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad35_anim5, 500, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad35_anim6, 500, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad35_anim7, 500, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad35_anim8, 500, false));
		dlg.SetData_xhdpi(datas);
		dlg.SetGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		dlg.show();
	}

	// ====================Interface Start===================//
	@Override
	public boolean onBack()
	{
		// These lifecycle hooks all return false and do nothing else; cleanup happens in onClose.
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
	public void onRestore()
	{
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		// Forwards activity results to the share page while it is open, then still returns false.
		if (m_sharePage != null) // 调用第三方页面分享回调
		{
			m_sharePage.onActivityResult_2(requestCode, resultCode, data);
		}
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
	public void onClose()
	{
		// The worker is stopped and joined before any bitmap is freed, so a pending render cannot
		// read m_org after it is recycled; a join interrupt restores the thread's flag.
		if (m_thread != null)
		{
			m_imageHandler.removeCallbacksAndMessages(null);
			m_thread.quit();
			try
			{
				m_thread.join();
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
			m_thread = null;
		}
		// Each resource is released only when present and then nulled, so a second onClose call
		// skips it.
		if (m_org != null)
		{
			m_org.recycle();
			m_org = null;
		}
		if (m_bkBmp != null)
		{
			// The background is replaced with plain white before the bitmap it was drawn from is
			// recycled.
			AD35Page.this.setBackgroundColor(0xffffffff);
			m_bkBmp.recycle();
			m_bkBmp = null;
		}
		if (m_bridgeBmp != null)
		{
			m_bridgeBmp.recycle();
			m_bridgeBmp = null;
		}
		if (m_view != null)
		{
			AD35Page.this.removeView(m_view);
			m_view.ReleaseMem();
			m_view = null;
		}
		if (m_viewFrame != null)
		{
			AD35Page.this.removeView(m_viewFrame);
			m_viewFrame.ReleaseMem();
			m_viewFrame = null;
		}
		if (m_frameInfos != null)
		{
			m_frameInfos.clear();
			m_frameInfos = null;
		}
		if (m_eyelashInfos != null)
		{
			m_eyelashInfos.clear();
			m_eyelashInfos = null;
		}
		if (m_frameResList != null)
		{
			m_frameResList.ClearAll();
			m_frameResList = null;
		}
		if (m_eyelashResList != null)
		{
			m_eyelashResList.ClearAll();
			m_eyelashResList = null;
		}
		// Detaches all remaining children, including the share page if one was added.
		this.removeAllViews();
		this.clearFocus();
	}

	public void setImage(RotationImg[] imgs)
	{
		// A null or empty array, a null path or a missing file all throw RuntimeException before
		// any state changes.
		if (imgs == null || imgs.length <= 0)
		{
			RuntimeException re = new RuntimeException("MyLog--Input path is null!");
			throw re;
		}
		int len = imgs.length;
		for (int i = 0; i < len; i++)
		{
			if (imgs[i].pic == null || !new File(imgs[i].pic).exists())
			{
				RuntimeException re = new RuntimeException("MyLog--Input path is null!");
				throw re;
			}
		}
		m_infos = imgs;
		// The photo is decoded through the beautify callback at DEF_IMG_SIZE on both sides, and
		// both views receive it before face detection begins.
		m_org = m_makeupCB.MakeShowImg(m_infos, DEF_IMG_SIZE, DEF_IMG_SIZE);
		m_bkBmp = BeautifyResMgr2.MakeBkBmp(m_org, ShareData.m_screenWidth, ShareData.m_screenHeight);
		this.setBackgroundDrawable(new BitmapDrawable(getResources(), m_bkBmp));
		m_view.SetImg(m_infos, m_org);
		m_view.CreateViewBuffer();
		m_view.UpdateUI();
		m_viewFrame.SetImg(m_infos, m_org);
		m_viewFrame.CreateViewBuffer();
		m_viewFrame.UpdateUI();

		// Input stays off until the INIT reply arrives and the animation or help dialog takes
		// over.
		m_uiEnabled = false;
		Message msg = m_imageHandler.obtainMessage();
		msg.what = AD35Page.INIT;
		m_imageHandler.sendMessage(msg);
	}

	public void setImage(ImageFile imgs)
	{
		// A null ImageFile is ignored; otherwise it is unwrapped and checked as above.
		if (imgs != null)
		{
			RotationImg[] infos = imgs.getSavedImage();
			setImage(infos);
		}
	}

	// ====================Interface End===================//

	// //////////////////// Listener //////////////////////////

	private OnClickListener m_clickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Every button is ignored while a worker job is pending.
			if (m_uiEnabled == true)
			{
				if (v == m_okBtn)
				{
					// The move to the frame step needs a finished eyelash render, since the frame
					// view shows m_bridgeBmp.
					if (m_currentPage == EYELASH && m_bridgeBmp != null)
					{
						// 切换到定框
						m_currentPage = FRAME;
						m_view.setVisibility(View.GONE);
						m_frameResList.setVisibility(View.VISIBLE);
						m_viewFrame.setVisibility(View.VISIBLE);
						m_fixedBtn.setVisibility(View.GONE);
						m_eyelashCon.setVisibility(View.GONE);
						m_compareBtn.setVisibility(View.GONE);

						m_viewFrame.SetImg(m_infos, m_bridgeBmp);
						m_viewFrame.UpdateUI();
						// Frees the previous frame bitmap before installing the selected one.
						if (m_viewFrame.m_frame != null && m_viewFrame.m_frame.m_bmp != null)
						{
							m_viewFrame.m_frame.m_bmp.recycle();
							m_viewFrame.m_frame.m_bmp = null;
						}
						m_frameResList.SetSelectByIndex(m_defFrame);
						// Rebuilds the frame list data only to look up the drawable id at
						// m_defFrame.
						m_viewFrame.SetFrame((Integer) setFrameListData().get(m_defFrame).m_res, null);
						m_viewFrame.UpdateUI();
					}
					else if (m_currentPage == FRAME)
					{
						// The edit views are hidden, and the share page is added over them with
						// the frame view's output at DEF_IMG_SIZE.
						m_viewPage.setVisibility(View.GONE);
						Bitmap bmp = m_viewFrame.GetOutputBmp(DEF_IMG_SIZE);
						m_sharePage = new AD35SharePage(getContext());
						m_sharePage.setImages(bmp, m_sharePageCB); // 把成品图交给分享页面
						FrameLayout.LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
						addView(m_sharePage, fl);
					}
				}
				else if (v == m_cancelBtn)
				{
					if (m_currentPage == EYELASH)
					{
						// On the eyelash step, cancel leaves the page through the app's back
						// handling; on the frame step it returns to the eyelash controls.
						PocoCamera.main.onBack();
					}
					else if (m_currentPage == FRAME)
					{
						m_currentPage = EYELASH;
						m_view.setVisibility(View.VISIBLE);
						m_frameResList.setVisibility(View.GONE);
						m_viewFrame.setVisibility(View.GONE);
						m_fixedBtn.setVisibility(View.VISIBLE);
						m_eyelashCon.setVisibility(View.VISIBLE);
						m_compareBtn.setVisibility(View.VISIBLE);
					}
				}
				else if (v == m_fixedBtn)
				{
					// Both entries open the same correction screen; m_isFixed records which one,
					// and that decides what the check OK button does next.
					openFaceCheckPage();
					m_isFixed = true;
				}
				else if (v == m_noFaceHelpBtn)
				{
					openFaceCheckPage();
					m_isFixed = false;
				}
				else if (v == m_checkOKBtn)
				{
					m_checkBar.setVisibility(View.GONE);
					m_bottomBar.setVisibility(View.VISIBLE);
					m_resBar.setVisibility(View.VISIBLE);

					FaceDataV2.CHECK_FACE_SUCCESS = true;
					FaceDataV2.Raw2Ripe();
					m_view.Data2UI();
					m_view.SetOperateMode(1);
					m_view.m_showPosFlag = 0;
					m_view.m_touchPosFlag = m_view.m_showPosFlag;
					m_view.DoAnim(new RectF(0, 0, 1, 1), m_view.def_anim_type, m_view.def_anim_type);
					m_view.UpdateUI();
					// When the user came from the no-face dialog, no render exists yet, so the
					// intro animation runs and queues it; otherwise the current eyelash is redrawn
					// at once with the corrected points.
					if (!m_isFixed)
					{
						startAnimation();
					}
					else
					{
						m_compareBtn.setVisibility(View.VISIBLE);
						m_uiEnabled = false;
						Message msg = m_imageHandler.obtainMessage();
						msg.what = AD35Page.SHOW;
						msg.obj = ((SimpleResList.MyItemInfo) m_eyelashInfos.get(m_defEyelash).m_ex).m_res;
						m_imageHandler.sendMessage(msg);
					}
				}
			}
		}

	};
	// 第三方分享回调
	private AD35SharePage.PageCallback m_sharePageCB = new AD35SharePage.PageCallback()
	{

		@Override
		public void onHome()
		{
			// Releases everything on this page before asking the app to go home.
			onClose();
			PocoCamera.main.onHomeBtn();
		}

		@Override
		public void onBack()
		{
			m_viewPage.setVisibility(View.VISIBLE);
			if (m_sharePage != null)
			{
				AD35Page.this.removeView(m_sharePage);
				// Removes and clears the share page so the edit views below are usable again, and
				// a later OK builds a new one.
				m_sharePage.clearAll();
				m_sharePage = null;
			}
		}
	};

	private SeekBar.OnSeekBarChangeListener m_seekBarListener = new SeekBar.OnSeekBarChangeListener()
	{

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			// Stores the released value and queues one render for the selected eyelash, so
			// dragging alone never starts a worker job.
			AD35Page.this.m_progress = seekBar.getProgress();
			m_progressBar.setProgress(m_progress);
			m_uiEnabled = false;
			Message msg = m_imageHandler.obtainMessage();
			msg.what = AD35Page.SHOW;
			msg.obj = ((SimpleResList.MyItemInfo) m_eyelashInfos.get(m_defEyelash).m_ex).m_res;
			m_imageHandler.sendMessage(msg);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
			// Only records the value; the render waits for onStopTrackingTouch.
			AD35Page.this.m_progress = progress;
			m_progressBar.setProgress(m_progress);
		}
	};

	// 相框视图的回调
	private BeautifyViewV3.ControlCallback m_frameViewCB = new BeautifyViewV3.ControlCallback()
	{
		@Override
		public Bitmap MakeShowFrame(Object info, int frW, int frH)
		{
			// info is either a Bitmap, used as is, or a drawable id decoded and scaled to frW by
			// frH; null gives null.
			Bitmap out = null;
			if (info != null)
			{
				if (info instanceof Bitmap)
				{
					out = (Bitmap) info;
				}
				else
				{
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer) info, 0, -1, frW, frH);
					out = MakeBmp.CreateBitmap(temp, frW, frH, -1.0f, 0, Bitmap.Config.ARGB_8888);
					temp.recycle();
				}
			}
			return out;
		}

		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			// Ignores info and returns a copy of the latest render, so the frame view owns its
			// bitmap separately from m_bridgeBmp.
			return m_bridgeBmp.copy(Bitmap.Config.ARGB_8888, true);
		}

		@Override
		public void SelectPendant(int index)
		{
		}

		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH)
		{
			return null;
		}

		@Override
		public Bitmap MakeShowBK(Object info, int frW, int frH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputFrame(Object info, int outW, int outH)
		{
			// Output frames are built the same way as on-screen ones, only at the output size.
			return MakeShowFrame(info, outW, outH);
		}

		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			return m_bridgeBmp.copy(Bitmap.Config.ARGB_8888, true);
		}

		@Override
		public Bitmap MakeOutputBK(Object info, int outW, int outH)
		{
			return null;
		}

		@Override
		public void TouchImage(boolean isTouch)
		{

		}

	};

	// 美化视图的回调
	private BeautifyView.ControlCallback m_makeupCB = new BeautifyView.ControlCallback()
	{

		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			// A Bitmap is returned as is; otherwise info is the RotationImg array, and only its
			// first entry is decoded with its rotation and the 0.75 value.
			Bitmap out = null;
			if (info != null)
			{
				if (info instanceof Bitmap)
				{
					out = (Bitmap) info;
				}
				else
				{
					RotationImg[] img = ((RotationImg[]) info);
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), img[0].pic,
						img[0].rotation, 0.75f, frW, frH);
					out = MakeBmp.CreateBitmap(temp, frW, frH, 0.75f, img[0].rotation, Bitmap.Config.ARGB_8888);
					temp.recycle();
				}
			}
			return out;
		}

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
			// Only after manual correction does each finished point edit trigger a fresh render
			// with the current eyelash.
			if (m_defEyelash != -1 && m_isFixed)
			{
				m_uiEnabled = false;
				Message msg = m_imageHandler.obtainMessage();
				msg.what = AD35Page.SHOW;
				msg.obj = ((SimpleResList.MyItemInfo) m_eyelashInfos.get(m_defEyelash).m_ex).m_res;
				m_imageHandler.sendMessage(msg);
			}
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			// Output uses the same decode path as display, only at the output size.
			return MakeShowImg(info, outW, outH);
		}

		@Override
		public void UpdateSonWin(Bitmap bmp, int x, int y)
		{
			if (m_sonWin != null)
			{
				m_sonWin.updateImage(bmp, x, y);
			}
		}

	};

	// 选择资源的回调
	private ItemListV5.ControlCallback m_frameListCB = new ItemListV5.ControlCallback()
	{
		@Override
		public void OnItemClick(ItemListV5 list, ItemListV5.ItemInfo info, int index)
		{
			// On the frame step a click swaps the frame at once on the UI thread; on the eyelash
			// step it queues a worker render.
			if (m_currentPage == FRAME)
			{
				if (m_viewFrame.m_frame != null && m_viewFrame.m_frame.m_bmp != null)
				{
					m_viewFrame.m_frame.m_bmp.recycle();
					m_viewFrame.m_frame.m_bmp = null;
				}
				m_frameResList.SetSelectByIndex(index);
				m_defFrame = index;
				m_viewFrame.SetFrame(((SimpleResList.MyItemInfo) info.m_ex).m_res, null);
				m_viewFrame.UpdateUI();
			}
			else if (m_currentPage == EYELASH)
			{
				m_progressBar.setVisibility(View.VISIBLE);
				m_eyelashResList.SetSelectByIndex(index);
				m_defEyelash = index;

				// Input is locked until the SHOW reply, so a second click cannot queue an
				// overlapping render.
				m_uiEnabled = false;
				Message msg = m_imageHandler.obtainMessage();
				msg.what = AD35Page.SHOW;
				msg.obj = ((SimpleResList.MyItemInfo) info.m_ex).m_res;
				m_imageHandler.sendMessage(msg);
			}
		}

		@Override
		public void OnItemDown(ItemListV5 list, ItemListV5.ItemInfo info, int index)
		{
		}

		@Override
		public void OnItemUp(ItemListV5 list, ItemListV5.ItemInfo info, int index)
		{
		}
	};
}
