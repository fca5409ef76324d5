/*
 * Runs a multi-step photo editor that enlarges the faces in a picture, lets the user add stickers,
 * and then saves and shares the result. Setup starts in SetData. setImages decodes the first image
 * and posts MSG_MAKEBG to a worker HandlerThread. The worker's reply runs afterMakeBgRun, which
 * posts MSG_INIT for face detection. The MSG_INIT reply places the face circles and unlocks the
 * UI. The beautify button and the seekbar post MSG_BEAUTIFY with the seekbar progress, and each
 * reply replaces the shown result. PAGE_URI records the current step for onBack and the ok button,
 * mUiEnabled blocks input while worker jobs are pending, and FACE_ARR and FACE_SIZE are static
 * arrays shared by the worker, the UI handler and the circle view.
 */
package cn.garmevio.LightApp05;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.LightApp05.site.BigHeadPageSite;
import cn.garmevio.beautify.BeautifyViewV3;
import cn.garmevio.beautify.BeautifyPage;
import cn.garmevio.beautify.BeautifyResMgr2;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.camera.ImageFile2;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.image.filter;
import cn.garmevio.resource.BusinessRes;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.system.SysConfig;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.FullScreenDlg;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv.FastHSV;
import cn.garmevio.tsv.FastItemList;
import cn.garmevio.utils.CommonUI;
import cn.garmevio.utils.Utils;
import cn.garmevio.utils.WaitAnimDialog;

import com.baidu.mobstat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

public class BigHeadPage extends IPage
{
	/**
	 * Name passed to StatService.onPageStart in the constructor and to onPageEnd in onClose, so
	 * the page visit is counted under one label.
	 */
	private static final String TAG = "萌大头";

	/**
	 * The worker handler and the UI handler both use these codes, and each reply carries the same
	 * code as its request, so both switch statements match on one set of values.
	 */
	public final int MSG_INIT = 0x110;

	public final int MSG_BEAUTIFY = 0x111;

	public final int MSG_MAKEBG = 0x112;

	/**
	 * Step codes stored in PAGE_URI. The order is choose, then size, then decorate, then share,
	 * and onBack and the ok button branch on the current one.
	 */
	public final int PAGE_CHOOSE = 0x220;

	public final int PAGE_SIZE = 0x221;

	public final int PAGE_DECORATE = 0x222;

	public final int PAGE_SHARE = 0x223;

	/**
	 * Starts at PAGE_CHOOSE. It is set to PAGE_SIZE by the beautify and back buttons, to
	 * PAGE_DECORATE by next and by leaving the share page, to PAGE_SHARE by ok, and to PAGE_CHOOSE
	 * by the hand button.
	 */
	public int PAGE_URI = PAGE_CHOOSE;

	/**
	 * Holds the circle-placement step. It is added to the page after mBeautifyCantainer, so it
	 * draws on top, and showPaintPage animates it in and out over the beautify container.
	 */
	private FrameLayout mChooseCantainer;

	private FrameLayout mBeautifyCantainer;

	private FrameLayout mChooseViewFr;

	private FrameLayout mBeautifyViewFr;

	private ImageView mChooseCancelBtn;

	private ImageView mCancelBtn;

	private ImageView mOkBtn;

	private ImageView mBackBtn;

	private BeautifyPage.NextBtn mNextBtn;

	private ImageView mHandBtn;

	private ImageView mBigHeadView;

	private SeekBar m_alphaSeekbar;

	private TextView m_seekbarTooltip;

	/**
	 * Null until setImages creates it at the fitted size mViewW by mViewH. The MSG_INIT reply
	 * checks it for null before placing circles.
	 */
	private FaceEnlargeView mBeautifyView;

	private FastHSV mDecorateList;

	private BeautifyViewV3 mDecorateView;

	private ImageView m_delBtn;

	private ImageView mBeautifyBtn;

	/**
	 * Decoded, rotated and flipped source picture. BigHeadProcess always works on a copy of it, so
	 * every seekbar pass starts from the same pixels rather than from an earlier result.
	 */
	private Bitmap mOrgBmp;

	protected int m_bottomBarHeight;

	private RecordSharePageForLApp05 mSharePage;

	private WaitAnimDialog m_waitDlg;

	private Toast m_maxTip;

	/**
	 * Area above the bottom bar: the full screen width, and the screen height minus the 122-unit
	 * bar height.
	 */
	private int mViewFrW;

	private int mViewFrH;

	/**
	 * Picture size fitted into mViewFrW by mViewFrH with the aspect ratio kept. It is computed in
	 * setImages and sizes the circle view, the decorate view and the result view.
	 */
	private int mViewW;

	private int mViewH;

	private LinearLayout containerForSeekbar;

	private HandlerThread mBeautifyThread;

	private Handler mHandlerForBetutifyThread;

	private Handler mUiHandler;

	/**
	 * Half of SysConfig.GetPhotoSize. For example, 2048 gives 1024. It is the decode bound in
	 * setImages and the output size passed to GetOutputBmp.
	 */
	private int DEF_IMG_SIZE;

	/**
	 * Face data shared across threads. The worker replaces it with 30 floats on MSG_INIT, the
	 * no-face fallback writes 0.5, 0.5 and 0.25 into its first three slots, and the circle view's
	 * setArrData callback swaps in its own array.
	 */
	public static float[] FACE_ARR;

	/**
	 * One-element array whose slot 0 is the face count passed to BigHeadProcess. A count of zero
	 * makes the beautify button show a toast instead of processing.
	 */
	public static int[] FACE_SIZE;// face_num

	/**
	 * Holds the detector's result. After the no-face fallback has seeded a default circle, the UI
	 * handler sets it to true.
	 */
	public static boolean CHECK_FACE_SUCCEED = false;

	/**
	 * False from InitData until the first MSG_INIT reply, and again from each effect request until
	 * its MSG_BEAUTIFY reply. The click listener, the sticker list callback, SelectPendant and
	 * onBack all return early while it is false.
	 */
	private boolean mUiEnabled;// 控制类消息响应

	/**
	 * Latest enlarged result, owned by mBigHeadView. Each new MSG_BEAUTIFY reply recycles the
	 * previous one, and the next button copies it rather than sharing it.
	 */
	private Bitmap mBeautifyBmp;

	private Toast mCircleIsMaxToast;

	/**
	 * Read from the "need_beauty" key and sent as the MSG_MAKEBG payload. When it is true, the
	 * worker runs a color conversion on mOrgBmp before the background is built.
	 */
	private boolean m_needBeauty = false;

	/**
	 * Built once in afterMakeBgRun with the page background. It is shown on the first seekbar
	 * change after the size step opens, and a tap anywhere on it dismisses it.
	 */
	private FullScreenDlg changeCircleSizeTips;

	/**
	 * Set to true on each beautify press. The next progress change consumes it, and that change
	 * only updates the tooltip if the tag check fails.
	 */
	public boolean isSeekBarFirstChange = false;

	private BigHeadPageSite m_site;

	private BusinessRes m_businessRes;

	private RotationImg2[] mInfos;

	public BigHeadPage(Context context, BaseSite site)
	{
		super(context, site);
		m_site = (BigHeadPageSite)site;
		// InitData must run first, because both UI builders read mViewFrW, mViewFrH and
		// m_bottomBarHeight. The beautify UI is built before the choose UI so that the choose
		// container sits above it.
		InitData(context);
		InitBeautifyUI(getContext());
		InitChooseUI(getContext());
		StatService.onPageStart(getContext(), TAG);
	}

	@Override
	public void SetData(HashMap<String, Object> params)
	{
		if(params == null)
		{
			return;
		}
		// need_beauty and business are read before img on purpose. setImages immediately posts
		// MSG_MAKEBG carrying the current m_needBeauty, so reading the keys in the other order
		// would send a stale value.
		Object o;
		o = params.get("need_beauty");
		if(o != null)
		{
			m_needBeauty = (Boolean)o;
		}
		o = params.get("business");
		if(o != null)
		{
			m_businessRes = (BusinessRes)o;
		}
		o = params.get("img");
		if(o != null)
		{
			// An ImageFile2 is converted to a RotationImg2 array through SaveImg2. Any other type
			// under "img" is ignored, which leaves the page without a picture.
			if(o instanceof ImageFile2)
				this.setImages((ImageFile2)o);
			else if(o instanceof RotationImg2[])
				this.setImages((RotationImg2[])o);
		}
	}

	public void InitData(Context context)
	{
		// Requires the context to be an Activity; several other methods cast it the same way.
		ShareData.InitData((Activity)context);
		DEF_IMG_SIZE = SysConfig.GetPhotoSize(getContext()) / 2;
		mViewFrW = ShareData.m_screenWidth;
		mViewFrH = ShareData.m_screenHeight - ShareData.PxToDpi_xhdpi(122);
		m_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);
		mUiEnabled = false;

		// All heavy work runs on this single thread in the order it is posted. That ordering
		// guarantees the MSG_MAKEBG job from setImages finishes before the MSG_INIT job that its
		// reply causes to be posted.
		mBeautifyThread = new HandlerThread("Light_App_BigHead_Beautify_Thread");
		mBeautifyThread.start();
		mHandlerForBetutifyThread = new Handler(mBeautifyThread.getLooper()) {
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case MSG_INIT:
					// Fresh arrays are created on every detection, so any array the circle view
					// handed back earlier is dropped from the shared statics.
					FACE_ARR = new float[30];
					FACE_SIZE = new int[1];
					CHECK_FACE_SUCCEED = filter.detectMultiWindow(mOrgBmp, FACE_ARR, FACE_SIZE);

					// mUiHandler is assigned later in InitData, but it is never null here, because
					// nothing posts MSG_INIT until setImages and afterMakeBgRun have run.
					Message mMsg = mUiHandler.obtainMessage();
					mMsg.what = MSG_INIT;
					mUiHandler.sendMessage(mMsg);
					break;
				case MSG_BEAUTIFY:
					mMsg = mUiHandler.obtainMessage();
					mMsg.what = MSG_BEAUTIFY;
					// arg1 is the seekbar progress, from 0 to 100. The result is a new bitmap
					// owned by the UI handler, and the copy keeps mOrgBmp unchanged.
					mMsg.obj = filter.BigHeadProcess(mOrgBmp.copy(Bitmap.Config.ARGB_8888, true), FACE_ARR, FACE_SIZE[0], msg.arg1);
					mUiHandler.sendMessage(mMsg);
					break;
				case MSG_MAKEBG:
					// Boolean payload set by setImages from m_needBeauty.
					boolean needBeauty = (Boolean)msg.obj;
					if(needBeauty)
					{
						Log.d("mydebugtag", "last page is camera");
						ImageProcessor.ConversionImgColorNew(getContext(), false, mOrgBmp, 0x2081);
					}
					// Builds a screen-sized background from the prepared source. This runs after
					// the optional color conversion, so the background reflects it.
					Bitmap bk = BeautifyResMgr2.MakeBkBmp(mOrgBmp, ShareData.m_screenWidth, ShareData.m_screenHeight, 0x90FFFFFF);
					Message msg1 = mUiHandler.obtainMessage();
					msg1.what = MSG_MAKEBG;
					msg1.obj = bk;
					mUiHandler.sendMessage(msg1);
					break;
				default:
					break;
				}
			}
		};

		// A Handler built with no looper argument binds to the constructing thread's looper. The
		// page is built on the UI thread, so the replies below run there.
		mUiHandler = new Handler() {
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case MSG_INIT:
					if(mBeautifyView != null)
					{
						// When no face is found, a dialog tells the user to place the circle by
						// hand. One default entry is then seeded so the circle view has something
						// to show, and the flag is set to true.
						if(!CHECK_FACE_SUCCEED)
						{
							AlertDialog m_alertDialog = new AlertDialog.Builder(getContext()).create();
							m_alertDialog.setMessage("检测不到人脸，请调节圆圈位置和大小手动定位。");
							m_alertDialog.setCanceledOnTouchOutside(false);
							m_alertDialog.setButton(-2, "知道了", (DialogInterface.OnClickListener)null);
							m_alertDialog.show();

							FACE_ARR[0] = 0.5f;
							FACE_ARR[1] = 0.5f;
							FACE_ARR[2] = 0.25f;
							FACE_SIZE[0] = 1;

							CHECK_FACE_SUCCEED = true;
						}

						// Hands the counts and data to the circle view, then rebuilds its buffer
						// and redraws it.
						mBeautifyView.AddAllCirclePendant(FACE_SIZE, FACE_ARR);
						mBeautifyView.CreateViewBuffer();
						mBeautifyView.UpdateUI();
						// The active button image is used only when at least one circle exists.
						// Otherwise the inactive image set in InitChooseUI stays.
						if(FACE_SIZE[0] > 0)
						{
							mBeautifyBtn.setImageResource(R.drawable.lightapp05_bighead_beautify_btn);
						}
						mUiEnabled = true;
					}
					break;
				case MSG_BEAUTIFY:
					// The previous pass's bitmap is recycled before the new one is assigned and
					// displayed.
					if(mBeautifyBmp != null)
					{
						mBeautifyBmp.recycle();
						mBeautifyBmp = null;
					}

					mBeautifyBmp = (Bitmap)msg.obj;
					mBigHeadView.setScaleType(ImageView.ScaleType.FIT_XY);
					mBigHeadView.setImageBitmap(mBeautifyBmp);
					// This branch runs only when the result view is hidden. It brings back the
					// size step's controls: the result, the seekbar and the next button.
					if(mBigHeadView.getVisibility() == View.GONE)
					{
						mBigHeadView.setVisibility(View.VISIBLE);
						mBeautifyView.setVisibility(View.GONE);
						mBeautifyBtn.setVisibility(View.GONE);
						containerForSeekbar.setVisibility(View.VISIBLE);
						mNextBtn.setVisibility(View.VISIBLE);
					}
					// Hides the wait dialog and unlocks input, which ends the lock taken by the
					// beautify button or by releasing the seekbar.
					SetWaitUI(false, "");
					mUiEnabled = true;
					break;
				case MSG_MAKEBG:
					if(msg != null)
					{
						Bitmap bk = (Bitmap)msg.obj;
						if(bk != null)
						{
							// Runs only when the worker returned a background bitmap.
							afterMakeBgRun(bk);
						}
					}
					break;
				}
			}
		};

	}

	public void InitChooseUI(Context context)
	{
		mChooseCantainer = new FrameLayout(context);
		FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mChooseCantainer, fl_lp);

		mChooseViewFr = new FrameLayout(context);
		// Frame above the bottom bar. setImages inserts the circle view at child index 0, so the
		// beautify button and the bar added later draw over it.
		FrameLayout.LayoutParams fl_lp1 = new FrameLayout.LayoutParams(mViewFrW, mViewFrH);
		fl_lp1.gravity = Gravity.TOP;
		mChooseViewFr.setLayoutParams(fl_lp1);
		mChooseCantainer.addView(mChooseViewFr);

		mBeautifyBtn = new ImageView(context);
		// Starts with the inactive image. The MSG_INIT reply or setArrData switches it once
		// circles exist.
		mBeautifyBtn.setImageResource(R.drawable.lightapp05_bighead_beautify_btn_over);
		mBeautifyBtn.setOnClickListener(mOnClickListener);
		FrameLayout.LayoutParams fl_lp2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		fl_lp2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// Bar height plus 50 scaled units, so the button floats just above the bottom bar. The
		// seekbar row uses the same margin.
		fl_lp2.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(50);
		mBeautifyBtn.setLayoutParams(fl_lp2);
		mChooseCantainer.addView(mBeautifyBtn);

		FrameLayout mBottomBar = new FrameLayout(getContext());
		BitmapDrawable bmpDraw = (BitmapDrawable)getResources().getDrawable(R.drawable.advanced_bottom_bar_bk_out);
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		mBottomBar.setBackgroundDrawable(bmpDraw);
		FrameLayout.LayoutParams fl_lp3 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		fl_lp3.gravity = Gravity.BOTTOM;
		mBottomBar.setLayoutParams(fl_lp3);
		mChooseCantainer.addView(mBottomBar);

		mChooseCancelBtn = new ImageView(getContext());
		mChooseCancelBtn.setImageResource(R.drawable.framework_close_btn);
		mChooseCancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mChooseCancelBtn.setOnClickListener(mOnClickListener);
		FrameLayout.LayoutParams fl_lp4 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(110),
				ShareData.PxToDpi_xhdpi(122));
		fl_lp4.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		mChooseCancelBtn.setLayoutParams(fl_lp4);
		mBottomBar.addView(mChooseCancelBtn);

		// The wait dialog is shared by both steps, and SetWaitUI shows or hides it.
		m_waitDlg = new WaitAnimDialog((Activity)getContext());
	}

	@SuppressLint("NewApi")
	public void InitBeautifyUI(Context context)
	{
		mBeautifyCantainer = new FrameLayout(context);
		FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mBeautifyCantainer, fl_lp);
		// Hidden at first. showPaintPage(false) makes it visible when the user moves from circle
		// placement to the size step.
		mBeautifyCantainer.setVisibility(View.GONE);

		mBeautifyViewFr = new FrameLayout(context);
		FrameLayout.LayoutParams fl_lp1 = new FrameLayout.LayoutParams(mViewFrW, mViewFrH);
		fl_lp1.gravity = Gravity.TOP;
		mBeautifyViewFr.setLayoutParams(fl_lp1);
		mBeautifyCantainer.addView(mBeautifyViewFr);

		containerForSeekbar = new LinearLayout(context);
		containerForSeekbar.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams fl_lp2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		fl_lp2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		fl_lp2.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(50);
		containerForSeekbar.setLayoutParams(fl_lp2);
		mBeautifyCantainer.addView(containerForSeekbar);
		TextView sizeText = new TextView(context);
		sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);// DP
		sizeText.setTextColor(0xff666666);
		sizeText.setText("大小");
		LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		ll_lp.gravity = Gravity.CENTER_VERTICAL;
		sizeText.setLayoutParams(ll_lp);
		containerForSeekbar.addView(sizeText);

		m_alphaSeekbar = new SeekBar(getContext());
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			m_alphaSeekbar.setSplitTrack(false);
		}
		m_alphaSeekbar.setOnSeekBarChangeListener(mSeekBarOnTouchListener);
		m_alphaSeekbar.setThumb(getResources().getDrawable(R.drawable.framework_seekbar_thumb));
		m_alphaSeekbar.setProgressDrawable(getResources().getDrawable(R.drawable.framework_seekbar));
		m_alphaSeekbar.setPadding(ShareData.PxToDpi_xhdpi(40), 0, ShareData.PxToDpi_xhdpi(40), 0);
		m_alphaSeekbar.setMinimumHeight(ShareData.PxToDpi_xhdpi(80));
		// Range 0 to 100, starting at 50. Only the value at the moment the thumb is released is
		// sent to the worker as the strength.
		m_alphaSeekbar.setMax(100);
		m_alphaSeekbar.setProgress(50);
		LinearLayout.LayoutParams ll_lp1 = new LinearLayout.LayoutParams((int)(ShareData.m_screenWidth * 0.77f),
				LayoutParams.WRAP_CONTENT);
		ll_lp1.gravity = Gravity.CENTER_VERTICAL;
		m_alphaSeekbar.setLayoutParams(ll_lp1);
		containerForSeekbar.addView(m_alphaSeekbar);

		m_seekbarTooltip = new TextView(getContext());
		m_seekbarTooltip.setBackgroundResource(R.drawable.framework_seekbar_tooltip_bk);
		m_seekbarTooltip.setTextColor(0xFF6E6E6E);
		m_seekbarTooltip.getPaint().setFakeBoldText(true);
		m_seekbarTooltip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		m_seekbarTooltip.setText("50%");
		m_seekbarTooltip.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams fl_lp3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		fl_lp3.gravity = Gravity.LEFT | Gravity.BOTTOM;
		// The left margin places the tooltip over the thumb. It takes the usable track (77% of the
		// screen width minus 80 scaled units) times the progress fraction, then adds half of the
		// remaining 23% plus text size, one more text size, and the 40-unit padding, minus 30. At
		// progress 50, the first term is half the usable track.
		fl_lp3.leftMargin = (int)((ShareData.m_screenWidth * 0.77f - ShareData.PxToDpi_xhdpi(80))
				* m_alphaSeekbar.getProgress() / 100f
				+ (ShareData.m_screenWidth * (1 - 0.77f) + m_seekbarTooltip.getPaint().getTextSize()) / 2f
				+ m_seekbarTooltip.getPaint().getTextSize() + ShareData.PxToDpi_xhdpi(40)
				- ShareData.PxToDpi_xhdpi(30));
		fl_lp3.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(130);
		m_seekbarTooltip.setLayoutParams(fl_lp3);
		m_seekbarTooltip.setVisibility(View.GONE);
		// Added to the page root rather than a container, so it floats over both steps. It stays
		// hidden until the user drags the seekbar.
		addView(m_seekbarTooltip);

		// Sticker strip built from getDecorateRess. It is hidden until the next button opens the
		// decorate step, and its 132-unit bottom margin keeps it above the bar.
		mDecorateList = CommonUI.MakeFastItemList1((Activity)getContext(), getDecorateRess(), false,
				mDecorateListCallback);
		mDecorateList.ScrollToCenter(ShareData.m_screenWidth, false);
		FrameLayout.LayoutParams fl_lp4 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		fl_lp4.gravity = Gravity.BOTTOM;
		fl_lp4.setMargins(0, 0, 0, ShareData.PxToDpi_xhdpi(132));
		mDecorateList.setLayoutParams(fl_lp4);
		mDecorateList.setVisibility(View.GONE);
		addView(mDecorateList);

		// Top-right button that goes back to circle placement. showPaintPage uses a pivot near
		// this corner and pops the button in when the choose container finishes hiding.
		mHandBtn = new ImageView(context);
		mHandBtn.setImageResource(R.drawable.lightapp05_hand_btn);
		mHandBtn.setOnClickListener(mOnClickListener);
		FrameLayout.LayoutParams fl_lp5 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		fl_lp5.gravity = Gravity.RIGHT | Gravity.TOP;
		fl_lp5.setMargins(0, ShareData.PxToDpi_xhdpi(10), ShareData.PxToDpi_xhdpi(10), 0);
		mBeautifyCantainer.addView(mHandBtn, fl_lp5);

		// 装饰删除按钮
		m_delBtn = new ImageView(getContext());
		FrameLayout.LayoutParams fl_lp6 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		fl_lp6.gravity = Gravity.RIGHT | Gravity.TOP;
		fl_lp6.rightMargin = ShareData.PxToDpi_xhdpi(20);
		fl_lp6.topMargin = ShareData.PxToDpi_xhdpi(20);
		m_delBtn.setLayoutParams(fl_lp6);
		m_delBtn.setImageResource(R.drawable.photofactory_eidt_delete_out);
		mBeautifyCantainer.addView(m_delBtn);
		m_delBtn.setVisibility(View.GONE);
		m_delBtn.setOnClickListener(mOnClickListener);

		// One bar serves every step. The left slot holds either cancel or back, and the right slot
		// holds either next or ok, switched by visibility as the step changes.
		FrameLayout mBottomBar = new FrameLayout(getContext());
		BitmapDrawable bmpDraw = (BitmapDrawable)getResources().getDrawable(R.drawable.advanced_bottom_bar_bk_out);
		bmpDraw.setTileModeX(Shader.TileMode.REPEAT);
		mBottomBar.setBackgroundDrawable(bmpDraw);
		FrameLayout.LayoutParams fl_lp7 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		fl_lp7.gravity = Gravity.BOTTOM;
		mBottomBar.setLayoutParams(fl_lp7);
		mBeautifyCantainer.addView(mBottomBar);

		mCancelBtn = new ImageView(getContext());
		mCancelBtn.setImageResource(R.drawable.framework_close_btn);
		mCancelBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mCancelBtn.setOnClickListener(mOnClickListener);
		FrameLayout.LayoutParams fl_lp8 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(110),
				ShareData.PxToDpi_xhdpi(122));
		fl_lp8.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		mCancelBtn.setLayoutParams(fl_lp8);
		mBottomBar.addView(mCancelBtn);

		mOkBtn = new ImageView(getContext());
		mOkBtn.setImageResource(R.drawable.framework_ok_btn);
		mOkBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mOkBtn.setOnClickListener(mOnClickListener);
		FrameLayout.LayoutParams fl_lp9 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(110),
				ShareData.PxToDpi_xhdpi(122));
		fl_lp9.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		mOkBtn.setLayoutParams(fl_lp9);
		mBottomBar.addView(mOkBtn);
		mOkBtn.setVisibility(View.GONE);

		mBackBtn = new ImageView(getContext());
		mBackBtn.setImageResource(R.drawable.lightapp05_back_btn);
		mBackBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mBackBtn.setOnClickListener(mOnClickListener);
		FrameLayout.LayoutParams fl_lp10 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(110),
				ShareData.PxToDpi_xhdpi(122));
		fl_lp10.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		mBackBtn.setLayoutParams(fl_lp10);
		mBottomBar.addView(mBackBtn);
		mBackBtn.setVisibility(View.GONE);

		mNextBtn = new BeautifyPage.NextBtn(getContext());
		mNextBtn.setBackgroundResource(R.drawable.framework_bottom_bar_bk_out);
		// A quarter of the width left after 100 scaled units and 4 pixels. For example, a width of
		// 720 with a scaled value of 100 gives (720 - 100 - 4) / 4 = 154.
		final int nextBtnW = (ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(100) - 4) / 4;
		FrameLayout.LayoutParams fl_lp11 = new FrameLayout.LayoutParams(nextBtnW, m_bottomBarHeight);
		fl_lp11.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		mNextBtn.setLayoutParams(fl_lp11);
		mBottomBar.addView(mNextBtn);
		mNextBtn.setOnClickListener(mOnClickListener);
	}

	private SeekBar.OnSeekBarChangeListener mSeekBarOnTouchListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			// Releasing the thumb locks input and sends one effect pass with the final progress.
			// The MSG_BEAUTIFY reply unlocks input and hides the wait dialog.
			SetWaitUI(true, "正在处理");
			m_seekbarTooltip.setVisibility(View.GONE);
			mUiEnabled = false;
			Message msg = mHandlerForBetutifyThread.obtainMessage();
			msg.what = MSG_BEAUTIFY;
			msg.arg1 = m_alphaSeekbar.getProgress();
			mHandlerForBetutifyThread.sendMessage(msg);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
			// On the first change after a beautify press, the tip dialog appears if CheckTag
			// reports true for this key, and SetTag then records it. In that case the tooltip is
			// not updated for this change.
			if(isSeekBarFirstChange && TagMgr.CheckTag(getContext(), "lightapp_bighead_seekbar_first_change_helper"))
			{
				if(changeCircleSizeTips != null)
				{
					changeCircleSizeTips.show();
				}
				isSeekBarFirstChange = false;
				TagMgr.SetTag(getContext(), "lightapp_bighead_seekbar_first_change_helper");
			}
			else
			{
				SetColorAlpha2UI(progress);
			}
		}
	};

	/**
	 * The alpha argument only sets the label text. The position is recomputed from the seekbar's
	 * current progress with the same formula as InitBeautifyUI, and new layout params are built on
	 * each call.
	 */
	private void SetColorAlpha2UI(int alpha)
	{
		if(m_seekbarTooltip != null)
		{
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			fl.leftMargin = (int)((ShareData.m_screenWidth * 0.77f - ShareData.PxToDpi_xhdpi(80))
					* m_alphaSeekbar.getProgress() / 100f
					+ (ShareData.m_screenWidth * (1 - 0.77f) + m_seekbarTooltip.getPaint().getTextSize()) / 2f
					+ m_seekbarTooltip.getPaint().getTextSize() + ShareData.PxToDpi_xhdpi(40)
					- ShareData.PxToDpi_xhdpi(30));
			fl.bottomMargin = m_bottomBarHeight + ShareData.PxToDpi_xhdpi(130);
			m_seekbarTooltip.setLayoutParams(fl);
			m_seekbarTooltip.setText(alpha + "%");
			m_seekbarTooltip.setVisibility(View.VISIBLE);
		}
	}

	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v)
		{
			// Every button is ignored while a worker job is pending, which also keeps the decorate
			// and share steps from using bitmaps that are not ready yet.
			if(!mUiEnabled)
			{
				return;
			}
			if(v == mChooseCancelBtn)
			{
				m_site.OnBack();
			}
			if(v == mCancelBtn)
			{
				m_site.OnBack();
			}
			// Leaves the decorate step for the size step. It recycles the decorate view's image
			// bitmap, removes all stickers and restores the seekbar and result view.
			if(v == mBackBtn)
			{
				mDecorateList.setVisibility(View.GONE);
				mDecorateView.setVisibility(View.GONE);
				m_delBtn.setVisibility(View.GONE);
				mHandBtn.setVisibility(View.VISIBLE);
				mBigHeadView.setVisibility(View.VISIBLE);
				containerForSeekbar.setVisibility(View.VISIBLE);
				if(mDecorateView.m_img != null)
				{
					mDecorateView.m_img.m_bmp.recycle();
					mDecorateView.m_img.m_bmp = null;
				}
				mDecorateView.DelAllPendant();
				mDecorateView.UpdateUI();
				mBackBtn.setVisibility(View.GONE);
				mOkBtn.setVisibility(View.GONE);
				mCancelBtn.setVisibility(View.VISIBLE);
				mNextBtn.setVisibility(View.VISIBLE);
				PAGE_URI = PAGE_SIZE;
			}
			if(v == mNextBtn)
			{
				TongJi2.AddCountByRes(getContext(), R.integer.萌大头_加装饰界面);
				mOkBtn.setVisibility(View.VISIBLE);
				mNextBtn.setVisibility(View.GONE);
				// mBeautifyBmp is set here because mUiEnabled stays false from the beautify press
				// until the first MSG_BEAUTIFY reply. A copy is handed over so the decorate view
				// never recycles the bitmap shown by mBigHeadView.
				Bitmap bmp = mBeautifyBmp.copy(Bitmap.Config.ARGB_8888, true);
				mDecorateView.SetImg(bmp, bmp);
				mDecorateView.UpdateUI();
				mDecorateView.setVisibility(View.VISIBLE);
				mDecorateList.setVisibility(View.VISIBLE);
				mHandBtn.setVisibility(View.GONE);
				m_delBtn.setVisibility(View.VISIBLE);
				mBigHeadView.setVisibility(View.GONE);
				containerForSeekbar.setVisibility(View.GONE);
				mBackBtn.setVisibility(View.VISIBLE);
				mOkBtn.setVisibility(View.VISIBLE);
				mCancelBtn.setVisibility(View.GONE);
				mNextBtn.setVisibility(View.GONE);
				PAGE_URI = PAGE_DECORATE;

			}
			if(v == mOkBtn)
			{
				// Acts only in the decorate step. The output is rendered at DEF_IMG_SIZE, saved
				// through Utils.SaveImg, and its path is given to a share page added over the
				// whole page.
				switch(PAGE_URI)
				{
				case PAGE_DECORATE:
					TongJi2.AddCountByRes(getContext(), R.integer.萌大头_保存);
					mSharePage = new RecordSharePageForLApp05(getContext(), m_site, mSharePageCallback);
					FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					mSharePage.setLayoutParams(fl_lp);
					addView(mSharePage);
					mSharePage.setBussinessRes(m_businessRes);

					Bitmap tempBitmap = mDecorateView.GetOutputBmp(DEF_IMG_SIZE);
					String m_bmpTempPath = Utils.SaveImg(getContext(), tempBitmap, null, 100, true);
					mSharePage.setImages(m_bmpTempPath);
					mSharePage.setVisibility(View.VISIBLE);
					PAGE_URI = PAGE_SHARE;
					break;
				}
			}
			else if(v == mHandBtn)
			{
				showPaintPage(true);
				PAGE_URI = PAGE_CHOOSE;
			}
			if(v == mBeautifyBtn)
			{
				// With no circles, a toast asks the user to select a face and nothing is sent to
				// the worker.
				if(FACE_SIZE[0] == 0)
				{
					Toast.makeText(getContext(), "请选择人脸", Toast.LENGTH_LONG).show();
				}
				else
				{
					TongJi2.AddCountByRes(getContext(), R.integer.萌大头_拖动条界面);
					SetWaitUI(true, "正在处理");
					mUiEnabled = false;
					// Created lazily on the first press, at mViewW by mViewH in the beautify
					// frame, so that it covers the same area as the circle view.
					if(mBigHeadView == null)
					{
						mBigHeadView = new ImageView(getContext());
						FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(mViewW, mViewH);
						fl_lp.gravity = Gravity.CENTER;
						fl_lp.setMargins(0, -1, 0, 0);
						mBigHeadView.setLayoutParams(fl_lp);
						mBeautifyViewFr.addView(mBigHeadView);
					}
					// Input is locked and the wait dialog shown before the request is posted. Only
					// the MSG_BEAUTIFY reply undoes both.
					showPaintPage(false);
					isSeekBarFirstChange = true;
					PAGE_URI = PAGE_SIZE;
					Message msg = mHandlerForBetutifyThread.obtainMessage();
					msg.what = MSG_BEAUTIFY;
					msg.arg1 = m_alphaSeekbar.getProgress();
					mHandlerForBetutifyThread.sendMessage(msg);
				}
			}

			if(v == m_delBtn)
			{
				mDecorateView.DelPendant();
				mDecorateView.UpdateUI();
			}
		}
	};

	public ArrayList<FastItemList.ItemInfo> getDecorateRess()
	{
		// Builds one item per entry in DecorateRess.decoratePic. m_uri is the index and m_ex is
		// the picture that is later passed to AddPendant. decorateThumb must be at least as long.
		ArrayList<FastItemList.ItemInfo> out = new ArrayList<FastItemList.ItemInfo>();
		for(int i = 0; i < DecorateRess.decoratePic.length; i++)
		{
			FastItemList.ItemInfo info = new FastItemList.ItemInfo();
			info.m_uri = i;
			info.m_name = "decorate" + i;
			info.m_logo = DecorateRess.decorateThumb[i];
			info.m_ex = DecorateRess.decoratePic[i];
			out.add(info);
		}
		return out;
	}

	private void ShowMaxTip()
	{
		// Created once and reused, so repeated failures show one toast again instead of creating
		// new ones.
		if(m_maxTip == null)
		{
			m_maxTip = Toast.makeText(getContext(), "装饰数量已超过内存使用上限", Toast.LENGTH_SHORT);
			m_maxTip.setGravity(Gravity.CENTER, 0, 0);
		}
		m_maxTip.show();
	}

	private FastItemList.ControlCallback mDecorateListCallback = new FastItemList.ControlCallback() {

		@Override
		public void OnItemUp(FastItemList list, FastItemList.ItemInfo info, int index)
		{

		}

		@Override
		public void OnItemDown(FastItemList list, FastItemList.ItemInfo info, int index)
		{

		}

		@Override
		public void OnItemClick(FastItemList list, FastItemList.ItemInfo info, int index)
		{
			if(!mUiEnabled)
			{
				return;
			}
			// A negative index means the decorate view refused the sticker, and that is reported
			// as the memory-limit tip.
			int decorateIndex = mDecorateView.AddPendant(info.m_ex, null);
			if(decorateIndex < 0)
			{
				ShowMaxTip();
			}
			else
			{
				ShapeEx tempItem = mDecorateView.m_pendantArr.get(decorateIndex);
				// New stickers are scaled down on narrow screens. Widths up to 480 get 0.6, widths
				// up to 720 get 0.8, and wider screens keep 1. For example, a width of 600 gives
				// 0.8.
				if(ShareData.m_screenWidth <= 480)
					tempItem.SetScaleXY(0.6f, 0.6f);
				else if(ShareData.m_screenWidth <= 720)
					tempItem.SetScaleXY(0.8f, 0.8f);
				mDecorateView.SetSelPendant(decorateIndex);
				// Called directly so the delete button's icon updates for the newly selected
				// sticker.
				mDecorateViewCallback.SelectPendant(decorateIndex);
			}
		}
	};

	private BeautifyViewV3.ControlCallback mDecorateViewCallback = new BeautifyViewV3.ControlCallback() {

		@Override
		public void SelectPendant(int index)
		{
			if(!mUiEnabled)
			{
				return;
			}
			if(m_delBtn != null)
			{
				// A non-negative index means a sticker is selected, so the delete button shows its
				// active image.
				if(index >= 0)
				{
					m_delBtn.setImageResource(R.drawable.photofactory_eidt_delete_over);
				}
				else
				{
					m_delBtn.setImageResource(R.drawable.photofactory_eidt_delete_out);
				}
			}
		}

		@Override
		public void TouchImage(boolean isTouch)
		{
		}

		public void DeletePendant(ShapeEx pendant)
		{
		}

		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH)
		{
			// Decodes the sticker resource bounded by the frame size and converts it to ARGB_8888
			// at that size. The temporary decode is recycled once it has been converted.
			Bitmap tempBitmap = Utils.DecodeImage(getContext(), info, 0, -1, frW, frH);
			Bitmap outBitmap = MakeBmpV2.CreateBitmapV2(tempBitmap, 0, 0, -1, frW, frH, Bitmap.Config.ARGB_8888);
			tempBitmap.recycle();
			return outBitmap;
		}

		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			// info is the bitmap passed to SetImg, so it is returned unchanged.
			return (Bitmap)info;
		}

		@Override
		public Bitmap MakeShowFrame(Object info, int frW, int frH)
		{
			Bitmap tempBitmap = Utils.DecodeImage(getContext(), info, 0, -1, frW, frH);
			Bitmap outBitmap = MakeBmpV2.CreateBitmapV2(tempBitmap, 0, 0, -1, frW, frH, Bitmap.Config.ARGB_8888);
			tempBitmap.recycle();
			return outBitmap;
		}

		@Override
		public Bitmap MakeShowBK(Object info, int frW, int frH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH)
		{
			return MakeShowPendant(info, outW, outH);
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			// Copies the image so that output rendering works on its own mutable bitmap.
			return MakeShowImg(info, outW, outH).copy(Bitmap.Config.ARGB_8888, true);
		}

		@Override
		public Bitmap MakeOutputFrame(Object info, int outW, int outH)
		{
			return MakeShowFrame(info, outW, outH);
		}

		@Override
		public Bitmap MakeOutputBK(Object info, int outW, int outH)
		{
			return null;
		}

	};

	public void setImages(ImageFile2 params)
	{
		if(params != null)
		{
			// SaveImg2 turns the file object into the RotationImg2 array that the other overload
			// checks.
			RotationImg2[] img = params.SaveImg2(getContext());
			setImages(img);
		}
	}

	public void setImages(RotationImg2[] infos)
	{
		// Every entry must have a path that exists as a file, or a RuntimeException is thrown.
		// Only the first entry is decoded.
		if(infos == null || infos.length <= 0)
		{
			RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
			throw ex;
		}
		else
		{
			int len = infos.length;
			for(int i = 0; i < len; i++)
			{
				if(infos[i].m_img == null || !new File((String)infos[i].m_img).exists())
				{
					RuntimeException ex = new RuntimeException("MyLog--Input path is null!");
					throw ex;
				}
			}
		}
		TongJi2.AddCountByRes(getContext(), R.integer.萌大头_定点);
		mInfos = infos;
		// Decoded with its rotation and bounded by DEF_IMG_SIZE on both sides, then rebuilt with
		// rotation and flip in ARGB_8888. The temporary decode is recycled.
		Bitmap mTempBitmap = Utils.DecodeImage(getContext(), infos[0].m_img, infos[0].m_degree, -1, DEF_IMG_SIZE, DEF_IMG_SIZE);
		mOrgBmp = MakeBmpV2.CreateBitmapV2(mTempBitmap, infos[0].m_degree, infos[0].m_flip, -1, DEF_IMG_SIZE, DEF_IMG_SIZE, Bitmap.Config.ARGB_8888);
		if(mTempBitmap != null)
			mTempBitmap.recycle();
		// Fits the picture to the frame width, then falls back to the frame height if it is too
		// tall. With a 720 by 1100 frame, a 750 by 1500 picture gives 1440 > 1100, so the view is
		// 550 by 1100.
		mViewW = mViewFrW;
		mViewH = mViewW * mOrgBmp.getHeight() / mOrgBmp.getWidth();
		if(mViewH > mViewFrH)
		{
			mViewH = mViewFrH;
			mViewW = mViewH * mOrgBmp.getWidth() / mOrgBmp.getHeight();
		}

		mBeautifyView = new FaceEnlargeView(getContext(), mViewW, mViewH);
		FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(mViewW, mViewH);
		fl_lp.gravity = Gravity.CENTER;
		fl_lp.setMargins(0, -1, 0, 0);
		mBeautifyView.setLayoutParams(fl_lp);
		// Inserted at index 0 so the beautify button and bottom bar stay above it.
		mChooseViewFr.addView(mBeautifyView, 0);

		// When the user edits circles, the view hands back its own arrays, which replace the
		// shared statics. The beautify button image then follows whether any circle remains.
		mBeautifyView.setCallBack(new FaceEnlargeView.ControlCallback() {

			@Override
			public void setArrData(int[] size, float[] data)
			{
				FACE_SIZE = size;
				FACE_ARR = data;
				if(FACE_SIZE[0] > 0)
				{
					mBeautifyBtn.setImageResource(R.drawable.lightapp05_bighead_beautify_btn);
				}
				else
				{
					mBeautifyBtn.setImageResource(R.drawable.lightapp05_bighead_beautify_btn_over);
				}

			}

			@Override
			public void showToast()
			{
				if(mCircleIsMaxToast == null)
				{
					mCircleIsMaxToast = Toast.makeText(getContext(), "最多只能10个", Toast.LENGTH_LONG);
				}
				mCircleIsMaxToast.show();
			}
		});
		mBeautifyView.SetImg(mOrgBmp);
		mBeautifyView.CreateViewBuffer();
		mBeautifyView.UpdateUI();

		// Input stays locked, since mUiEnabled has been false since InitData. The worker prepares
		// the background and replies with MSG_MAKEBG.
		Message msg = Message.obtain();
		msg.what = MSG_MAKEBG;
		msg.obj = m_needBeauty;
		mHandlerForBetutifyThread.sendMessage(msg);
	}

	private void afterMakeBgRun(Bitmap bk)
	{
		// Called on the UI thread with the worker's background. mOrgBmp is reassigned to the
		// circle view because the worker may have color-converted it.
		mBeautifyView.SetImg(mOrgBmp);
		mBeautifyView.UpdateUI();
		mChooseCantainer.setBackgroundDrawable(new BitmapDrawable(getResources(), bk));
		mBeautifyCantainer.setBackgroundDrawable(new BitmapDrawable(getResources(), bk));

		mDecorateView = new BeautifyViewV3(getContext(), mViewW, mViewH);
		mDecorateView.m_bkColor = 0xFFFFFFFF;
		mDecorateView.def_rotation_res = R.drawable.photofactory_pendant_rotation;
		mDecorateView.InitData(mDecorateViewCallback);
		mDecorateView.SetOperateMode(8);
		// The decorate view is two pixels larger than the picture in each direction and is
		// centered over it.
		FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(mViewW + 2, mViewH + 2);
		fl_lp.gravity = Gravity.CENTER;
		mDecorateView.setLayoutParams(fl_lp);
		mBeautifyViewFr.addView(mDecorateView);

		// A separate copy is made so the decorate view owns its own bitmap and never recycles
		// mOrgBmp.
		Bitmap tempBmp = mOrgBmp.copy(Bitmap.Config.ARGB_8888, true);

		mDecorateView.SetImg(tempBmp, tempBmp);
		mDecorateView.CreateViewBuffer();
		mDecorateView.UpdateUI();

		// The first time, a helper dialog is shown and detection waits until its complete button
		// is tapped. Otherwise detection starts at once. Both paths keep input locked until the
		// MSG_INIT reply.
		if(TagMgr.CheckTag(getContext(), "lightapp_big_head_helper"))
		{
			BigHeadHelperDlg mHelper = new BigHeadHelperDlg((Activity)getContext(),
					R.style.MyTheme_Dialog_Transparent_Fullscreen);
			mHelper.m_fr.setBackgroundDrawable(new BitmapDrawable(getResources(), bk));
			mHelper.setCancelable(false);
			mHelper.setCallback(new BigHeadHelperDlg.Callback() {

				@Override
				public void onCompleteBtn()
				{
					mUiEnabled = false;
					Message msg = mHandlerForBetutifyThread.obtainMessage();
					msg.what = MSG_INIT;
					mHandlerForBetutifyThread.sendMessage(msg);
				}
			});
			mHelper.show();
			TagMgr.SetTag(getContext(), "lightapp_big_head_helper");
		}
		else
		{
			mUiEnabled = false;
			Message msg = mHandlerForBetutifyThread.obtainMessage();
			msg.what = MSG_INIT;
			mHandlerForBetutifyThread.sendMessage(msg);
		}

		// Built only once and reused by the seekbar listener. Its background is the same generated
		// page background.
		if(changeCircleSizeTips == null)
		{
			changeCircleSizeTips = new FullScreenDlg((Activity)getContext(), R.style.MyTheme_Dialog_Transparent_Fullscreen);
			changeCircleSizeTips.m_fr.setBackgroundDrawable(new BitmapDrawable(getResources(), bk));
			changeCircleSizeTips.m_fr.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v)
				{
					if(changeCircleSizeTips != null)
					{
						changeCircleSizeTips.dismiss();
					}
				}
			});
			ImageView imageView = new ImageView(getContext());
			imageView.setImageResource(R.drawable.lightapp05_seekbar_first_change_tips);
			FrameLayout.LayoutParams fl_lp1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl_lp1.gravity = Gravity.RIGHT | Gravity.TOP;
			changeCircleSizeTips.AddView(imageView, fl_lp1);
		}
	}

	public void showPaintPage(boolean isShow)
	{
		int fromX, toX;
		float fromY, toY;
		// Only the choose container is animated, growing from 0 to 1 when shown and shrinking from
		// 1 to 0 when hidden. When hiding, the beautify container is shown first so that it is
		// revealed underneath.
		if(isShow)
		{
			fromX = 0;
			toX = 1;
			fromY = 0;
			toY = 1;
			mChooseCantainer.setVisibility(View.VISIBLE);
		}
		else
		{
			fromX = 1;
			toX = 0;
			fromY = 1;
			toY = 0;
			mBeautifyCantainer.setVisibility(View.VISIBLE);
			mChooseCantainer.setVisibility(View.GONE);
		}
		AnimationSet animSet = new AnimationSet(true);
		// The pivot is near the top-right corner: x is (width - 36 hdpi units) / width, and y is
		// 31 hdpi units over the height. The panel therefore appears to grow from and collapse
		// into the hand button.
		ScaleAnimation sa = new ScaleAnimation(fromX, toX,
				fromY, toY, Animation.RELATIVE_TO_SELF,
				(float)(ShareData.m_screenWidth - ShareData.PxToDpi_hdpi(36)) / ShareData.m_screenWidth,
				Animation.RELATIVE_TO_SELF, (float)ShareData.PxToDpi_hdpi(31) / ShareData.m_screenHeight);
		sa.setDuration(400);
		sa.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Once the choose container has collapsed, the hand button pops in from its
				// center. When it is shown again, the hand button and beautify container are
				// hidden only after the animation ends.
				if(mChooseCantainer.getVisibility() == View.GONE)
				{
					ScaleAnimation tempSA = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF,
							0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
					tempSA.setDuration(300);
					mHandBtn.startAnimation(tempSA);
					mHandBtn.setVisibility(View.VISIBLE);
				}
				else
				{
					mHandBtn.setVisibility(View.GONE);
					mBeautifyCantainer.setVisibility(View.GONE);
				}
			}
		});
		animSet.addAnimation(sa);
		mChooseCantainer.startAnimation(animSet);
	}

	private void SetWaitUI(boolean flag, String str)
	{
		// Shows or hides the shared wait dialog. The null check covers calls after onClose has
		// dismissed it and cleared the field.
		if(flag)
		{
			if(m_waitDlg != null)
			{
				m_waitDlg.show();
			}
		}
		else
		{
			if(m_waitDlg != null)
			{
				m_waitDlg.hide();
			}

		}
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		// Forwarded to the share page when it exists, and the method always reports false.
		if(mSharePage != null)
		{
			mSharePage.onActivityResult(requestCode, resultCode, data);
		}
		return false;
	}

	RecordSharePageForLApp05.CallbackForSharePage mSharePageCallback = new RecordSharePageForLApp05.CallbackForSharePage() {
		@Override
		public void sharePageOnback()
		{
			// Closing the share page removes and clears it and returns to the decorate step, so
			// pressing back again goes to the size step.
			removeView(mSharePage);
			mSharePage.onClear();
			mSharePage = null;
			PAGE_URI = PAGE_DECORATE;
		}
	};

	@Override
	public void onBack()
	{
		// Back presses are ignored while a worker job is pending. Otherwise each step maps to the
		// button that leaves it.
		if(!mUiEnabled)
		{
			return;
		}
		switch(PAGE_URI)
		{
		case PAGE_CHOOSE:
			mOnClickListener.onClick(mChooseCancelBtn);
			break;
		case PAGE_SIZE:
			mOnClickListener.onClick(mCancelBtn);
			break;
		case PAGE_DECORATE:
			mOnClickListener.onClick(mBackBtn);
			break;
		case PAGE_SHARE:
			mSharePageCallback.sharePageOnback();
			break;
		}
	}

	@Override
	public void onClose()
	{
		if(mBeautifyThread != null)
		{
			// HandlerThread.quit ends its looper without handling queued messages, so a pending
			// detection or effect pass never replies.
			mBeautifyThread.quit();
			mBeautifyThread = null;
		}
		if(mBeautifyBmp != null)
		{
			mBeautifyBmp.recycle();
			mBeautifyBmp = null;
		}
		if(mOrgBmp != null)
		{
			mOrgBmp.recycle();
			mBeautifyBmp = null;
		}
		if(mDecorateView != null)
		{
			mBeautifyViewFr.removeView(mDecorateView);
			mDecorateView.ReleaseMem();
		}

		if(mSharePage != null)
		{
			removeView(mSharePage);
			mSharePage.onClear();
		}
		if(m_waitDlg != null)
		{
			m_waitDlg.dismiss();
			m_waitDlg = null;
		}
		if(m_maxTip != null)
			m_maxTip.cancel();
		StatService.onPageEnd(getContext(), TAG);

	}
}
