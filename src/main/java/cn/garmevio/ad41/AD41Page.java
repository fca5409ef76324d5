/*
 * Lets the user put upper and lower eyelash makeup on one photo, then pick one of two frames and
 * save the result. setImage decodes the photo into m_org and posts INIT to a background
 * HandlerThread, which runs face detection and prepares a processed base bitmap. The UI handler
 * then shows either an animation or a no-face dialog, and both paths end by posting SHOW, which
 * draws both eyelashes at the slider strength into m_bridgeBmp for BeautifyView. OK on page 1
 * moves to a CoreView2 page with the frame list, and OK there posts SAVE, whose output goes to
 * PocoCamera.main.onProcessComplete. m_uiEnabled is cleared whenever a job is queued and set again
 * by the UI-side reply, so clicks are ignored while work runs.
 */
package cn.garmevio.ad41;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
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
import android.graphics.Color;

import cn.garmevio.ad21.MyItemListV5;
import cn.garmevio.ad32.SimpleResList;
import cn.garmevio.beautify.BeautifyViewV3;
import cn.garmevio.beautify.BeautifyResMgr2;
import cn.garmevio.beautify2.BeautifyView;
import cn.garmevio.beautify2.ImageProcessor;
import cn.garmevio.makeup.SonWindow;
import cn.garmevio.display.CoreView2;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.image.PocoMakeUp;
import cn.garmevio.image.filter;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.tianutils.AnimationDialog;
import cn.garmevio.tianutils.FullScreenDlg;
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
import tian.utils.WaitDialog;

public class AD41Page extends FrameLayout implements IPage
{
	/**
	 * SAVE, INIT and SHOW are used as msg.what by both handlers, so a job posted to the worker and
	 * its reply to the UI thread share one code.
	 */
	private static final int SAVE = 0;
	private static final int EYELASH = 1;
	private static final int FRAME = 2;
	private static final int INIT = 3;
	private static final int SHOW = 4;
	/**
	 * MODIFY and DEFAUTE are values of statu rather than message codes.
	 */
	private static final int MODIFY = 5;
	private static final int DEFAUTE = 6;

	/**
	 * The slider's width as a fraction of screen width. The same factor is used in the tooltip
	 * position formula, so both must change together.
	 */
	private final float SEEKBAR_LAYOUT_USERDEFINE_W_SCALE = 0.85f;
	private final float SEEKBAR_LAYOUT_USERDEFINE_LEFT_MARGIN = ShareData.PxToDpi_xhdpi(35);

	/**
	 * Horizontal padding on each side of the seek bar. SetLevelValue2UI subtracts twice this value
	 * to get the usable track length.
	 */
	private int seekbar_thumb_w2 = ShareData.PxToDpi_xhdpi(35);

	private RotationImg[] m_infos;
	/**
	 * The decoded photo without makeup. Every base rebuild copies from it, and the compare button
	 * shows it while pressed.
	 */
	private Bitmap m_org;
	/**
	 * The processed base without eyelashes. SHOW draws the eyelashes on copies of it, so slider
	 * changes can reuse it without redoing the base steps.
	 */
	private Bitmap m_bigEyeBmp;
	private Bitmap m_bkBmp;
	/**
	 * The finished eyelash image. It is written on the worker thread and read on the UI thread by
	 * the views, by the frame callbacks and by the page switch.
	 */
	private Bitmap m_bridgeBmp;
	
	private int m_bottomBarHeight;
	private int m_resBarHeight;
	private int m_frW;
	private int m_frH;
	/**
	 * The bounding size used to decode the photo and to render the saved output. It is read from
	 * the app configuration.
	 */
	private int DEF_IMG_SIZE;
	/**
	 * 1 is the eyelash page and 2 is the frame page. The OK and cancel buttons and the frame list
	 * branch on this value.
	 */
	private int m_currentPage = 1;
	/**
	 * True when the point editor was opened from the fix button, false when it was opened from the
	 * no-face dialog. It decides what check-OK does next and whether point edits re-render right
	 * away.
	 */
	private boolean m_isFixed = false;
	/**
	 * Stays true until the first SHOW has run filter.bigeye on the base prepared by INIT.
	 */
	private boolean m_isFrist = true;
	/**
	 * Gate checked by the click listener and the compare button. Each job post clears it and the
	 * matching UI reply sets it again.
	 */
	private boolean m_uiEnabled;
	
	/**
	 * Set to MODIFY when the user confirms edited points, so the next SHOW rebuilds the base. SHOW
	 * resets it to DEFAUTE.
	 */
	private int statu = DEFAUTE;
	/**
	 * Index of the frame that is applied and selected each time page 2 is entered.
	 */
	private int m_defFrame = 0;
	/**
	 * Eyelash strength from 0 to 100, passed to both eyelash constructors. It starts at 50,
	 * matching the slider's initial position.
	 */
	private int m_progress = 50;
	
	private MakeupRes.MakeupData res_top;
	private MakeupRes.MakeupData res_botton;
	
	private HandlerThread m_thread;
	private Handler m_imageHandler;
	private Handler m_uiHandler;

	private BeautifyView m_view;
	private CoreView2 m_viewFrame;
	private FrameLayout m_checkBar;
	private FrameLayout m_resBar;
	private FrameLayout m_viewPage;
	private FrameLayout m_eyelashCon;
	private FrameLayout m_bottomBar;
	private TextView m_checkTitle;
	private TextView m_checkContent;
	private ImageView m_checkOKBtn;
	private TextView m_seekbarTooltip;
	private SeekBar m_progressBar;
	private ImageView m_noFaceHelpBtn;
	private ImageView m_okBtn;
	private ImageView m_cancelBtn;
	private ImageView m_fixedBtn;
	private ImageView m_compareBtn;
	
	private FullScreenDlg m_noFaceHelpFr;
	private SonWindow m_sonWin;
	/**
	 * Holds the view's processed bitmap while the compare button is held. It is non-null only
	 * between ACTION_DOWN and ACTION_UP.
	 */
	private Bitmap m_tempBmp;
	private WaitDialog m_waitDlg;
	
	private ArrayList<ItemListV5.ItemInfo>			m_frameInfos;
	private MyItemListV5 m_frameResList;
	
	public AD41Page(Context context)
	{
		super(context);
		// initData must run before initUI, because initUI reads m_frW, m_frH and m_frameInfos and
		// wires the handlers and callbacks that initData creates.
		this.initData();
		this.initUI();
	}

	public AD41Page(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.initData();
		this.initUI();
	}

	public AD41Page(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.initData();
		this.initUI();
	}

	private void initData()
	{
		// ShareData must be initialised first, because the screen width and the dp conversions
		// used below depend on it.
		ShareData.InitData((Activity)getContext());
		this.DEF_IMG_SIZE = Configure.getConfigInfo().nPhotoSize;
		this.m_bottomBarHeight = ShareData.PxToDpi_xhdpi(122);
		this.m_resBarHeight = ShareData.PxToDpi_xhdpi(230);
		this.m_frW = ShareData.m_screenWidth;
		// The preview area is 3:4, so a 1080-pixel-wide screen gives 1440 pixels of height.
		this.m_frH = (int)(m_frW * 4f / 3f);
		
		this.m_frameInfos = SimpleResList.getItemInfo(setFrameListData());
		
		this.res_top = getMakeupDataTop();
		this.res_botton = getMakeupDataBotton();
		
		this.m_uiEnabled = true;
		
		// The thread must be started before getLooper is called below. Otherwise the worker
		// handler would have no looper to bind to.
		this.m_thread = new HandlerThread("ad41Page");
		this.m_thread.start();
		
		// Runs on the worker thread. Messages are handled one at a time in posting order, so a
		// SHOW posted while INIT is still running waits for INIT to finish.
		this.m_imageHandler = new Handler(m_thread.getLooper()){
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case SAVE:
				{
					// Renders the frame view's composed image at DEF_IMG_SIZE off the UI thread,
					// then hands the bitmap to the UI handler.
					Bitmap out = m_viewFrame.GetOutputBmp(DEF_IMG_SIZE);
					Message uiMsg = m_uiHandler.obtainMessage();
					uiMsg.what = SAVE;
					uiMsg.obj = out;
					m_uiHandler.sendMessage(uiMsg);
					break;
				}
				case INIT:
				{
					// Clears old face data and detects the face in m_org. This fills the
					// FaceDataV2 point arrays and CHECK_FACE_SUCCESS, which the INIT reply and
					// later SHOW jobs read.
					FaceDataV2.ResetData();
					FaceDataV2.CheckFace(getContext(), m_org);
					// Works on a copy so that m_org stays untouched for the compare button and for
					// later rebuilds.
					m_bigEyeBmp = m_org.copy(Config.ARGB_8888, true);
					Bitmap temp1 = ImageProcessor.ConversionImgColorNew(getContext(), false, m_bigEyeBmp.copy(Config.ARGB_8888, true), 8320);
					ImageProcessor.DrawMask2(m_bigEyeBmp, temp1, 40);
					temp1.recycle();
					
					Message uiMsg = m_uiHandler.obtainMessage();
					uiMsg.what = INIT;
					// Passes msg.obj through unchanged; setImage posts INIT without an obj.
					uiMsg.obj = msg.obj;
					m_uiHandler.sendMessage(uiMsg);
					break;
				}
				case SHOW:
				{
					// The base is rebuilt only on the first SHOW or after points were re-placed.
					// Slider moves skip this block and reuse m_bigEyeBmp.
					if(m_isFrist||statu==MODIFY)
					{
						// On the first run INIT has already prepared the base. On later runs the
						// base is rebuilt from m_org, so that bigeye uses the new points on fresh
						// pixels instead of on top of the previous pass.
						if(!m_isFrist)
						{
							m_bigEyeBmp.recycle();
							m_bigEyeBmp = m_org.copy(Config.ARGB_8888, true);
							Bitmap temp1 = ImageProcessor.ConversionImgColorNew(getContext(), false, m_bigEyeBmp.copy(Config.ARGB_8888, true), 8320);
							ImageProcessor.DrawMask2(m_bigEyeBmp, temp1, 40);
							temp1.recycle();
						}
						filter.bigeye(m_bigEyeBmp, FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_FACE_POS.length, 20);
						m_isFrist = false;
						// Returns to DEFAUTE so that later slider-driven SHOWs skip the rebuild.
						statu = DEFAUTE;
						Log.i("AAA", "modify");
					}
					
					// The upper eyelash is drawn first and the lower one is drawn on that result.
					// Both helpers return new bitmaps, so the intermediate one can be recycled and
					// m_bigEyeBmp survives.
					Bitmap upBmp = makeupUpEyelash(m_bigEyeBmp, res_top);
					m_bridgeBmp = makeupDownEyelash(upBmp, res_botton);
					upBmp.recycle();
					
					Message uiMsg = m_uiHandler.obtainMessage();
					uiMsg.what = SHOW;
					uiMsg.obj = m_bridgeBmp;
					m_uiHandler.sendMessage(uiMsg);
					break;
				}
				default:
					break;
				}
			}
		};
		
		this.m_uiHandler = new Handler(){
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				// Re-enables input and hands the saved bitmap to PocoCamera.main under the key
				// "img".
				case SAVE:
				{
					m_uiEnabled = true;
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("img", (Bitmap)msg.obj);
					PocoCamera.main.onProcessComplete(params);
					break;
				}
				case INIT:
				{
					// Pushes the detected points into the view and hides the wait dialog. On
					// success the intro animation runs, and its end posts SHOW. On failure input
					// is re-enabled and the help dialog asks the user to place points by hand.
					m_view.Data2UI();
					m_view.UpdateUI();
					setWaitDlg(false, "");
					if(FaceDataV2.CHECK_FACE_SUCCESS)
					{
						startAnimation();
					}
					else
					{
						m_uiEnabled = true;
						makeNoFaceHelp();
					}
					
					break;
				}
				case SHOW:
				{
					// Re-enables input and shows the new m_bridgeBmp. The null checks cover a view
					// already released by onClose.
					m_uiEnabled = true;
					if(m_view != null && m_bridgeBmp != null)
					{
						m_view.SetImg(m_infos, m_bridgeBmp);
						m_view.UpdateUI();
					}
					break;
				}
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * Builds an EyeLashUp from the template's points converted by Logical2Physical, its float
	 * params, its m_ex code and the current m_progress. It decodes the two mask drawables from
	 * m_res and calls selfdraw twice, once with the flag true and once false, each time on the
	 * previous result. It works on a copy, so org is left unchanged, and it frees the masks before
	 * returning.
	 */
	private Bitmap makeupUpEyelash(Bitmap org, MakeupRes.MakeupData res)
	{
		Bitmap out = org.copy(Config.ARGB_8888, true);
		PocoMakeUp.EyeLashUp makeUp = new PocoMakeUp.EyeLashUp(FaceDataV2.Logical2Physical(res.m_pos, 1, 1), (float[])res.m_params, (Integer)res.m_ex, m_progress);
		
		Bitmap bmp0 = BitmapFactory.decodeResource(getResources(), (Integer)res.m_res[0]);
		Bitmap bmp1 = BitmapFactory.decodeResource(getResources(), (Integer)res.m_res[1]);
		Bitmap[] masks = {
				bmp0,
				bmp1
		};
		
		out = makeUp.selfdraw(out, masks, true, FaceDataV2.RAW_ALL_POS);
		out = makeUp.selfdraw(out, masks, false, FaceDataV2.RAW_ALL_POS);
		
		bmp0.recycle();
		bmp1.recycle();
		
		return out;
	}
	
	/**
	 * Same steps as makeupUpEyelash, but with EyeLashDown and the lower template's points and
	 * masks.
	 */
	private Bitmap makeupDownEyelash(Bitmap org, MakeupRes.MakeupData res)
	{
		Bitmap out = org.copy(Config.ARGB_8888, true);
		PocoMakeUp.EyeLashDown makeUp = new PocoMakeUp.EyeLashDown(FaceDataV2.Logical2Physical(res.m_pos, 1, 1), (float[])res.m_params, (Integer)res.m_ex, m_progress);
		
		Bitmap bmp0 = BitmapFactory.decodeResource(getResources(), (Integer)res.m_res[0]);
		Bitmap bmp1 = BitmapFactory.decodeResource(getResources(), (Integer)res.m_res[1]);
		Bitmap[] masks = {
				bmp0,
				bmp1
		};
		
		out = makeUp.selfdraw(out, masks, true, FaceDataV2.RAW_ALL_POS);
		out = makeUp.selfdraw(out, masks, false, FaceDataV2.RAW_ALL_POS);
		
		bmp0.recycle();
		bmp1.recycle();
		
		return out;
	}
	
	/**
	 * Always builds a fresh dialog: any open one is dismissed first. Its button opens the point
	 * editor through the shared click listener.
	 */
	private void makeNoFaceHelp()
	{
		if(m_noFaceHelpFr != null)
		{
			m_noFaceHelpFr.dismiss();
			m_noFaceHelpFr = null;
		}

		if (m_noFaceHelpFr == null)
		{
			m_noFaceHelpFr = new FullScreenDlg((Activity)getContext(), R.style.dialog);
			m_noFaceHelpFr.setCancelable(true);

		 	FrameLayout content = new FrameLayout(getContext());
			content.setBackgroundResource(R.drawable.framework_dialog_bk2);

		 	TextView tex = new TextView(getContext());
			tex.setSingleLine();
			tex.setText("检测不到人脸，请手动定点");
			tex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tex.setTextColor(0xff444649);
			tex.setGravity(Gravity.CENTER);
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			fl.topMargin = ShareData.PxToDpi_xhdpi(85);
			tex.setLayoutParams(fl);
			content.addView(tex);

			m_noFaceHelpBtn = new ImageView(getContext());
			m_noFaceHelpBtn.setImageResource(R.drawable.photofactory_noface_help_btn);
		 	FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			fl1.bottomMargin = ShareData.PxToDpi_xhdpi(75);
			m_noFaceHelpBtn.setLayoutParams(fl1);
			content.addView(m_noFaceHelpBtn);

			// The shared listener tells views apart by identity, so m_noFaceHelpBtn must refer to
			// the button in the current dialog.
			m_noFaceHelpBtn.setOnClickListener(m_clickListener);
			
			FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(525), ShareData.PxToDpi_xhdpi(315));
			fl2.gravity = Gravity.CENTER;
			m_noFaceHelpFr.AddView(content, fl2);

			m_noFaceHelpFr.show();
		}
	}

	/**
	 * Builds the view tree. Inside m_viewPage, children added later draw on top: the two image
	 * views, then the check bar, res bar, bottom bar, son window and compare button. The tooltip
	 * is added to the page itself, so its margins are measured from the page.
	 */
	private void initUI()
	{
		this.m_viewPage = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		this.addView(m_viewPage, fl);
		
		// The page-1 editing view. It shows the photo and the face points and reports point edits
		// to m_makeupCB.
		this.m_view = new BeautifyView(getContext(), m_frW, m_frH);
		this.m_view.def_fix_face_res = new int[]{R.drawable.beautify_fix_face_eye, R.drawable.beautify_fix_face_eye, R.drawable.beautify_fix_face_mouth};
		this.m_view.def_fix_eye_res = new int[]{R.drawable.beautify_fix_eye1, R.drawable.beautify_fix_eye2, R.drawable.beautify_fix_eye3, R.drawable.beautify_fix_eye4, R.drawable.beautify_fix_eye5};
		this.m_view.setVisibility(View.VISIBLE);
		this.m_view.InitData(m_makeupCB);
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(m_frW, m_frH);
		fl1.gravity = Gravity.TOP;
		this.m_view.setLayoutParams(fl1);
		this.m_viewPage.addView(m_view);
		
		// The page-2 frame composer, hidden until OK is pressed on page 1. It gets its image and
		// frame bitmaps from m_frameViewCB.
		m_viewFrame = new CoreView2(getContext(), m_frW, m_frH);
		m_viewFrame.SetBkColor(0xffffffff);
		m_viewFrame.setVisibility(View.GONE);
		m_viewFrame.InitData(m_frameViewCB);
		m_viewFrame.SetOperateMode(4);
		FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(m_frW, m_frH);
		fl2.gravity = Gravity.TOP;
		m_viewFrame.setLayoutParams(fl2);
		m_viewPage.addView(m_viewFrame);
		
		// The point-editing bar. It has the same height as the res bar and is shown only while the
		// bottom bar and res bar are hidden.
		m_checkBar = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, m_resBarHeight);
		fl3.gravity = Gravity.LEFT | Gravity.BOTTOM;
		m_checkBar.setLayoutParams(fl3);
		m_checkBar.setVisibility(View.GONE);
		m_viewPage.addView(m_checkBar);
		
		m_checkContent = new TextView(getContext());
		m_checkContent.setTextColor(0xff414141);
		m_checkContent.setGravity(Gravity.LEFT | Gravity.TOP);
		m_checkContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		m_checkContent.setText("请参照左边示意图来拖动上面八个点分别定位眼睛");
		FrameLayout.LayoutParams fl4 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(380), ShareData.PxToDpi_xhdpi(100));
		fl4.gravity = Gravity.LEFT | Gravity.TOP;
		fl4.topMargin = ShareData.PxToDpi_xhdpi(60);
		fl4.leftMargin = ShareData.PxToDpi_xhdpi(250);
		m_checkContent.setLayoutParams(fl4);
		m_checkBar.addView(m_checkContent);
		
		m_checkTitle = new TextView(getContext());
		m_checkTitle.setTextColor(0xff000000);
		m_checkTitle.setGravity(Gravity.LEFT | Gravity.TOP);
		m_checkTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		m_checkTitle.getPaint().setFakeBoldText(true);
		m_checkTitle.setSingleLine();
		m_checkTitle.setText("定点修正");
		FrameLayout.LayoutParams fl5 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl5.gravity = Gravity.LEFT | Gravity.TOP;
		fl5.topMargin = ShareData.PxToDpi_xhdpi(15);
		fl5.leftMargin = ShareData.PxToDpi_xhdpi(250);
		m_checkTitle.setLayoutParams(fl5);
		m_checkBar.addView(m_checkTitle);
		
		ImageView checkLogo = new ImageView(getContext());
		checkLogo.setImageResource(R.drawable.beautify_check_logo_eye);
		checkLogo.setScaleType(ScaleType.CENTER_INSIDE);
		FrameLayout.LayoutParams fl6 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl6.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		fl6.leftMargin = ShareData.PxToDpi_xhdpi(40);
		checkLogo.setLayoutParams(fl6);
		m_checkBar.addView(checkLogo);
		
		m_checkOKBtn = new ImageView(getContext());
		m_checkOKBtn.setImageResource(R.drawable.beautify_check_ok_btn);
		FrameLayout.LayoutParams fl7 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl7.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		fl7.rightMargin = ShareData.PxToDpi_xhdpi(50);
		fl7.bottomMargin = ShareData.PxToDpi_xhdpi(30);
		m_checkOKBtn.setLayoutParams(fl7);
		m_checkBar.addView(m_checkOKBtn);
		m_checkOKBtn.setOnClickListener(m_clickListener);
		
		// Sits directly above the bottom bar because its bottom margin equals the bottom bar's
		// height.
		m_resBar = new FrameLayout(getContext());
		FrameLayout.LayoutParams fl8 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, m_resBarHeight);
		fl8.gravity = Gravity.BOTTOM;
		fl8.bottomMargin = m_bottomBarHeight;
		m_resBar.setLayoutParams(fl8);
		m_viewPage.addView(m_resBar);
		
		// Holds the slider. It stays hidden until the intro animation ends or the user returns
		// from page 2.
		m_eyelashCon = new FrameLayout(getContext());
		m_eyelashCon.setVisibility(View.GONE);
		FrameLayout.LayoutParams fl9 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
		fl9.gravity = Gravity.CENTER_HORIZONTAL;
		m_eyelashCon.setLayoutParams(fl9);
		m_resBar.addView(m_eyelashCon);
		
		m_progressBar = new SeekBar(getContext());
		m_progressBar.setVisibility(View.GONE);
		m_progressBar.setBackgroundColor(Color.TRANSPARENT);
		// A range of 0 to 100 matches m_progress and the tooltip's percent text.
		m_progressBar.setMax(100);
		m_progressBar.setProgress(m_progress);
		m_progressBar.setThumb(getResources().getDrawable(R.drawable.framework_seekbar_thumb));
		m_progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.framework_seekbar));
		m_progressBar.setPadding(seekbar_thumb_w2, 0, seekbar_thumb_w2, 0);
		m_progressBar.setMinimumHeight(ShareData.PxToDpi_xhdpi(80));
		// At 0.85 of screen width, a 1080-pixel screen gives a 918-pixel slider.
		FrameLayout.LayoutParams fl10 = new FrameLayout.LayoutParams((int)(ShareData.m_screenWidth * SEEKBAR_LAYOUT_USERDEFINE_W_SCALE),
															 FrameLayout.LayoutParams.WRAP_CONTENT);
		fl10.gravity = Gravity.BOTTOM;
		fl10.bottomMargin = ShareData.PxToDpi_xhdpi(35);
		m_progressBar.setLayoutParams(fl10);
		m_eyelashCon.addView(m_progressBar);
		m_progressBar.setOnSeekBarChangeListener(m_seekBarListener);
		
		m_seekbarTooltip = new TextView(getContext());
		m_seekbarTooltip.setBackgroundResource(R.drawable.framework_seekbar_tooltip_bk);
		m_seekbarTooltip.setTextColor(0xff6e6e6e);
		m_seekbarTooltip.getPaint().setFakeBoldText(true);
		m_seekbarTooltip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		m_seekbarTooltip.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams fl11 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl11.gravity = Gravity.LEFT | Gravity.BOTTOM;
		m_seekbarTooltip.setLayoutParams(fl11);
		m_seekbarTooltip.setVisibility(View.GONE);
		this.addView(m_seekbarTooltip);
		
		// The frame list is hidden until page 2. Its items come from m_frameInfos, and clicks go
		// to m_frameListCB.
		this.m_frameResList = new MyItemListV5((Activity)getContext());
		m_frameResList.def_bk_y = ShareData.PxToDpi_xhdpi(10);
		m_frameResList.def_img_y = ShareData.PxToDpi_xhdpi(4) + m_frameResList.def_bk_y;
		m_frameResList.def_bk_over_color = 0xff19b593;
		m_frameResList.setVisibility(View.GONE);
		m_frameResList.InitData(m_frameListCB);
		m_frameResList.SetData(m_frameInfos);
		FrameLayout.LayoutParams fl12 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl12.gravity = Gravity.TOP;
		fl12.topMargin = ShareData.PxToDpi_xhdpi(80);
		m_frameResList.setLayoutParams(fl12);
		m_resBar.addView(m_frameResList);
		
		m_bottomBar = new FrameLayout(getContext());
		m_bottomBar.setBackgroundResource(R.drawable.advanced_bottom_bar_bk_out);
		FrameLayout.LayoutParams fl13 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, m_bottomBarHeight);
		fl13.gravity = Gravity.BOTTOM;
		m_bottomBar.setLayoutParams(fl13);
		m_viewPage.addView(m_bottomBar);

		m_okBtn = new ImageView(getContext());
		FrameLayout.LayoutParams fl14 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		fl14.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		fl14.rightMargin = ShareData.PxToDpi_xhdpi(10);
		m_okBtn.setLayoutParams(fl14);
		m_okBtn.setScaleType(ScaleType.CENTER_INSIDE);
		m_okBtn.setImageResource(R.drawable.framework_ok_btn);
		m_bottomBar.addView(m_okBtn);
		m_okBtn.setOnClickListener(m_clickListener);
		
		m_fixedBtn = new ImageView(getContext());
		m_fixedBtn.setVisibility(View.GONE);
		FrameLayout.LayoutParams fl15 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl15.gravity = Gravity.CENTER;
		m_fixedBtn.setLayoutParams(fl15);
		m_fixedBtn.setImageResource(R.drawable.ad35_fixed_btn);
		m_fixedBtn.setScaleType(ScaleType.CENTER_INSIDE);
		m_fixedBtn.setVisibility(View.VISIBLE);
		m_fixedBtn.setOnClickListener(m_clickListener);
		m_bottomBar.addView(m_fixedBtn);
		
		m_cancelBtn = new ImageView(getContext());
		FrameLayout.LayoutParams fl16 = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(100), m_bottomBarHeight);
		fl16.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		fl16.leftMargin = ShareData.PxToDpi_xhdpi(10);
		m_cancelBtn.setLayoutParams(fl16);
		m_cancelBtn.setScaleType(ScaleType.CENTER_INSIDE);
		m_cancelBtn.setImageResource(R.drawable.framework_close_btn);
		m_bottomBar.addView(m_cancelBtn);
		m_cancelBtn.setOnClickListener(m_clickListener);
		
		// Spans the full width and one third of the screen width in height. It receives images and
		// coordinates from BeautifyView through UpdateSonWin.
		this.m_sonWin = new SonWindow(getContext());
		FrameLayout.LayoutParams fl17 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.m_screenWidth / 3);
		fl17.gravity = Gravity.LEFT | Gravity.TOP;
		m_sonWin.setLayoutParams(fl17);
		m_viewPage.addView(m_sonWin);
		
		m_compareBtn = new ImageView(getContext());
		m_compareBtn.setVisibility(View.GONE);
		m_compareBtn.setImageResource(R.drawable.beautify_compare_btn);
		m_compareBtn.setPadding(0, ShareData.PxToDpi_xhdpi(26), ShareData.PxToDpi_xhdpi(23), 0);
		FrameLayout.LayoutParams fl18 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		fl18.gravity = Gravity.RIGHT | Gravity.TOP;
		m_compareBtn.setLayoutParams(fl18);
		m_viewPage.addView(m_compareBtn);
		// While pressed, this swaps the view's bitmap for m_org, and it restores the saved bitmap
		// on release. The m_tempBmp null check stops a second ACTION_DOWN from overwriting the
		// saved processed bitmap. It returns true so that the ACTION_UP event is delivered.
		m_compareBtn.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(m_uiEnabled)
				{
					switch(event.getAction())
					{
					case MotionEvent.ACTION_DOWN:
						System.out.println(1);
						if(m_view.m_img != null && m_org != null && m_tempBmp == null)
						{
							m_tempBmp = m_view.m_img.m_bmp;
							m_view.m_img.m_bmp = m_org;
						}
						break;
					case MotionEvent.ACTION_UP:
						if(m_view.m_img != null && m_tempBmp != null)
						{
							m_view.m_img.m_bmp = m_tempBmp;
							m_tempBmp = null;
						}
						break;
					}
					m_view.UpdateUI();
				}
				return true;
			}
		});
		
		// Shown immediately, because a photo is expected next. The INIT reply hides it.
		m_waitDlg = new WaitDialog((Activity)getContext());
		setWaitDlg(true, "");
	}
	
	/**
	 * The upper eyelash template. m_pos holds three x,y points in template coordinates, m_ex is 1
	 * here and 2 for the lower template, and m_res lists the lid-specific mask first and the
	 * shared mask second.
	 */
	private MakeupRes.MakeupData getMakeupDataTop()
	{
		MakeupRes.MakeupData res = new MakeupRes.MakeupData();

		res.m_defAlpha = 60;
		res.m_id = 66256;
		res.m_ex = 1;
		res.m_makeupType = 0x00400000;
		res.m_pos = new float[]{
				206,109,
				121,66,
				49,104
		};
		res.m_params = new float[]{1,0,1,0};
		res.m_res = new Object[]{R.drawable.ad41_eyelash_top,R.drawable.ad41_eyelash};
		
		return res;
	}
	
	/**
	 * The lower eyelash template. It differs from the upper one in its id, its m_ex, its middle
	 * point and its first mask.
	 */
	private MakeupRes.MakeupData getMakeupDataBotton()
	{
		MakeupRes.MakeupData res = new MakeupRes.MakeupData();

		res.m_defAlpha = 60;
		res.m_id = 66257;
		res.m_ex = 2;
		res.m_makeupType = 0x00400000;
		res.m_pos = new float[]{
				206,109,
				122,127,
				49,104
		};
		res.m_params = new float[]{1,0,1,0};
		res.m_res = new Object[]{R.drawable.ad41_eyelash_botton,R.drawable.ad41_eyelash};
		
		return res;
	}
	
	/**
	 * Every button goes through this listener and is ignored while a job is running. Buttons are
	 * matched by identity against the fields.
	 */
	private OnClickListener m_clickListener = new OnClickListener(){
		public void onClick(View v) {
			if(m_uiEnabled)
			{
				if(v == m_okBtn)
				{
					// Page 2 opens only after a first eyelash result exists. The frame view then
					// receives m_infos and m_bridgeBmp, and the default frame is applied.
					if(m_currentPage == 1 && m_bridgeBmp != null)
					{
						m_currentPage = 2;
						m_view.setVisibility(View.GONE);
						m_frameResList.setVisibility(View.VISIBLE);
						m_viewFrame.setVisibility(View.VISIBLE);
						m_fixedBtn.setVisibility(View.GONE);
						m_eyelashCon.setVisibility(View.GONE);
						m_compareBtn.setVisibility(View.GONE);
						
						m_viewFrame.SetImg(m_infos, m_bridgeBmp);
						m_viewFrame.UpdateUI();
						
						// The previous frame bitmap is recycled before SetFrame loads a new one.
						if(m_viewFrame.m_frame != null && m_viewFrame.m_frame.m_bmp != null)
						{
							m_viewFrame.m_frame.m_bmp.recycle();
							m_viewFrame.m_frame.m_bmp = null;
						}
						m_frameResList.SetSelectByIndex(m_defFrame);
						// setFrameListData builds a new list on each call, and only the resource
						// id is read from it. With m_defFrame at 0, the first frame is used.
						m_viewFrame.SetFrame((Integer)setFrameListData().get(m_defFrame).m_res, null);
						m_viewFrame.UpdateUI();
					}
					else if(m_currentPage == 2)
					{
						// Input stays disabled until the SAVE reply returns. This stops a second
						// save from being queued.
						m_uiEnabled = false;
						Message msg = m_imageHandler.obtainMessage();
						msg.what = SAVE;
						m_imageHandler.sendMessage(msg);
					}
				}
				else if(v == m_cancelBtn)
				{
					// On page 1 cancel leaves through PocoCamera.main.onBack. On page 2 it
					// restores the page-1 controls and keeps m_bridgeBmp, so the user returns to
					// the same result.
					if(m_currentPage == 1)
					{
						PocoCamera.main.onBack();
					}
					else if(m_currentPage == 2)
					{
						m_currentPage = 1;
						m_view.setVisibility(View.VISIBLE);
						m_frameResList.setVisibility(View.GONE);
						m_viewFrame.setVisibility(View.GONE);
						m_fixedBtn.setVisibility(View.VISIBLE);
						m_eyelashCon.setVisibility(View.VISIBLE);
						m_compareBtn.setVisibility(View.VISIBLE);
					}
				}
				else if(v == m_fixedBtn)
				{
					// The fix path: makeup is already showing, so confirmed points re-render
					// directly instead of replaying the animation.
					openFaceCheckPage();
					m_isFixed = true;
				}
				else if(v == m_noFaceHelpBtn)
				{
					openFaceCheckPage();
					m_isFixed = false;
				}
				else if(v == m_checkOKBtn)
				{
					// MODIFY makes the next SHOW rebuild the base from m_org. reFixPtsCosmetic is
					// given the edited face points, the full point array and m_org before the
					// points are converted for display.
					statu = MODIFY;
					filter.reFixPtsCosmetic(FaceDataV2.RAW_FACE_POS, FaceDataV2.RAW_ALL_POS, m_org);
					
					m_checkBar.setVisibility(View.GONE);
					m_bottomBar.setVisibility(View.VISIBLE);
					m_resBar.setVisibility(View.VISIBLE);
					
					// The success flag is forced to true because the user has now placed the
					// points by hand.
					FaceDataV2.CHECK_FACE_SUCCESS = true;
					FaceDataV2.Raw2Ripe();
					m_view.Data2UI();
					m_view.SetOperateMode(1);
					m_view.m_showPosFlag = 0;
					m_view.m_touchPosFlag = m_view.m_showPosFlag;
					m_view.DoAnim(new RectF(0, 0, 1, 1), m_view.def_anim_type, m_view.def_anim_type);
					m_view.UpdateUI();
					
					// From the no-face path no result has been shown yet, so the animation runs
					// and its end posts SHOW. From the fix path SHOW is posted right away.
					if(m_isFixed == false)
					{
						startAnimation();
					}
					else
					{
						m_compareBtn.setVisibility(View.VISIBLE);
						m_uiEnabled = false;
						Message msg = m_imageHandler.obtainMessage();
						msg.what = SHOW;
						m_imageHandler.sendMessage(msg);
					}
				}
			}
		}
	};
	
	/**
	 * While dragging, only m_progress and the tooltip change. Rendering is posted once, on
	 * release.
	 */
	private SeekBar.OnSeekBarChangeListener m_seekBarListener = new SeekBar.OnSeekBarChangeListener(){
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
			if(m_seekbarTooltip.getVisibility() == View.GONE) m_seekbarTooltip.setVisibility(View.VISIBLE);
			m_progress = progress;
			SetLevelValue2UI(progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar){ }

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			// The final position is re-read from the bar, so a drag that ends between callbacks
			// still renders at the value actually shown.
			m_progress = seekBar.getProgress();
			m_progressBar.setProgress(m_progress);
			
			m_uiEnabled = false;
			Message msg = m_imageHandler.obtainMessage();
			msg.what = SHOW;
			m_imageHandler.sendMessage(msg);
			m_seekbarTooltip.setVisibility(View.GONE);
		}

	};
	
	/**
	 * Callbacks for the page-2 frame view. Image requests always get a fresh copy of m_bridgeBmp,
	 * so the view can do what it likes with its bitmap without touching the shared one.
	 */
	private BeautifyViewV3.ControlCallback m_frameViewCB = new BeautifyViewV3.ControlCallback(){
		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH) {
			return m_bridgeBmp.copy(Config.ARGB_8888, true);
		}
		
		@Override
		public Bitmap MakeShowFrame(Object info, int frW, int frH) {
			// A Bitmap is passed through as is, an Integer resource id is decoded and fitted to
			// frW by frH, and null gives null.
			Bitmap out = null;
			if(info != null)
			{
				if(info instanceof Bitmap)
				{
					out = (Bitmap)info;
				}
                else
				{
					Bitmap temp = MyBitmapFactoryV2.MyDecodeImage(getContext(), (Integer) info, 0, -1, frW, frH);
					out = MakeBmp.CreateBitmap(temp, frW, frH, -1, 0, Config.ARGB_8888);
					temp.recycle();
				}
			}
			return out;
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH) {
			return m_bridgeBmp.copy(Config.ARGB_8888, true);
		}

		@Override
		public Bitmap MakeOutputFrame(Object info, int outW, int outH) {
			// Output frames use the same logic as the display frames, just at the output size.
			return MakeShowFrame(info, outW, outH);
		}
		
		@Override
		public Bitmap MakeShowBK(Object info, int frW, int frH) {
			return null;
		}

		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH) {
			return null;
		}

		@Override
		public Bitmap MakeOutputBK(Object info, int outW, int outH) {
			return null;
		}

		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH) {
			return null;
		}

		@Override
		public void TouchImage(boolean is) { }

		@Override
		public void SelectPendant(int index) { }
	};
	
	/**
	 * Callbacks for the page-1 BeautifyView. They supply the photo and react to point edits.
	 */
	private BeautifyView.ControlCallback m_makeupCB = new BeautifyView.ControlCallback(){
		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH) {
			// A Bitmap is returned as is. A RotationImg array is decoded from its first entry
			// only, using that entry's rotation and 0.75f for both the decode and the fit to frW
			// by frH.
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
					out = MakeBmp.CreateBitmap(temp, frW, frH, 0.75f, img[0].rotation, Config.ARGB_8888);
					temp.recycle();
				}
			}
			return out;
		}

		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH) {
			// Decodes the photo, then applies the same ConversionImgColorNew and DrawMask2 steps
			// that INIT applies to the base.
			Bitmap out = MakeShowImg(info, outW, outH);
			Bitmap temp1 = ImageProcessor.ConversionImgColorNew(getContext(), false, out.copy(Config.ARGB_8888, true), 8320);
			ImageProcessor.DrawMask2(out, temp1, 40);
			temp1.recycle();
			return out;
		}

		@Override
		public void OnAllPosModify() {
			// Only in fix mode does each point edit re-render right away. In no-face mode the
			// render waits for check-OK and the animation.
			if(m_isFixed)
			{
				m_uiEnabled = false;
				Message msg = m_imageHandler.obtainMessage();
				msg.what = SHOW;
				m_imageHandler.sendMessage(msg);
			}
		}
		
		@Override
		public void UpdateSonWin(Bitmap bmp, int x, int y){
			if(m_sonWin != null) m_sonWin.updateImage(bmp, x, y);
		}
		
		@Override
		public void OnTouchEyebrow(boolean isLeft) { }

		@Override
		public void OnTouchEye(boolean isLeft) { }

		@Override
		public void OnTouchLip() { }

		@Override
		public void OnTouchCheek(boolean isLeft) { }

		@Override
		public void On3PosModify() { }
	};
	
	/**
	 * Only clicks on page 2 have any effect. Up and down events are ignored.
	 */
	private ItemListV5.ControlCallback m_frameListCB = new ItemListV5.ControlCallback(){
		@Override
		public void OnItemUp(ItemListV5 list, ItemListV5.ItemInfo info, int index) { }

		@Override
		public void OnItemDown(ItemListV5 list, ItemListV5.ItemInfo info, int index) { }

		@Override
		public void OnItemClick(ItemListV5 list, ItemListV5.ItemInfo info, int index)
		{
			if(m_currentPage == 2)
			{
				if(m_viewFrame.m_frame != null && m_viewFrame.m_frame.m_bmp != null)
				{
					m_viewFrame.m_frame.m_bmp.recycle();
					m_viewFrame.m_frame.m_bmp = null;
				}
				m_frameResList.SetSelectByIndex(index);
				// Each item's m_ex holds the MyItemInfo built by setFrameListData, whose m_res is
				// the frame's drawable id.
				m_viewFrame.SetFrame(((SimpleResList.MyItemInfo)info.m_ex).m_res, null);
				m_viewFrame.UpdateUI();
			}
		}
	};
	
	/**
	 * Switches to point editing. It closes the help dialog, swaps the bottom and res bars for the
	 * check bar, and puts the view into operate mode 4 with position flag 2 before the eye and
	 * full-face animations.
	 */
	private void openFaceCheckPage()
	{
		if(m_noFaceHelpFr != null)
		{
			m_noFaceHelpFr.dismiss();
			m_noFaceHelpFr = null;
		}
		
		this.m_bottomBar.setVisibility(View.GONE);
		this.m_checkBar.setVisibility(View.VISIBLE);
		this.m_compareBtn.setVisibility(View.GONE);
		this.m_resBar.setVisibility(View.GONE);
		
		// Raw2Ripe runs before Data2UI so that the view reads converted positions even when
		// detection failed.
		FaceDataV2.CHECK_FACE_SUCCESS = true;
		FaceDataV2.Raw2Ripe();
		m_view.Data2UI();
		m_view.SetOperateMode(4);
		m_view.m_showPosFlag = 2;
		m_view.m_touchPosFlag = m_view.m_showPosFlag;
		m_view.DoAnim2Eye(true);
		m_view.DoAnim2All();
		m_view.UpdateUI();
	}
	
	/**
	 * Sets the bar and moves the tooltip above the thumb. If the page's dp helper returned its
	 * input unchanged on a 720-pixel screen, the track would be 720 × 0.85 − 70 = 542, and level
	 * 50 would give a left margin of 271 + 35 + 35 − 12 = 329.
	 */
	private void SetLevelValue2UI(int level)
	{
		// Any level outside 0 to 100 is shown as 100.
		if(level < 0 || level > 100) level = 100;

		this.m_progressBar.setProgress(level);

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.LEFT | Gravity.BOTTOM;

        fl.leftMargin = (int)(((ShareData.m_screenWidth * SEEKBAR_LAYOUT_USERDEFINE_W_SCALE - (seekbar_thumb_w2 << 1)) * m_progressBar.getProgress()/100.0f) + SEEKBAR_LAYOUT_USERDEFINE_LEFT_MARGIN + seekbar_thumb_w2 - ShareData.PxToDpi_xhdpi(12));
        fl.bottomMargin = this.m_bottomBarHeight + ShareData.PxToDpi_xhdpi(115);
		this.m_seekbarTooltip.setLayoutParams(fl);
		this.m_seekbarTooltip.setText(level+"%");
	}
	
	/**
	 * Shows or hides the shared wait dialog. Hiding is skipped if the dialog is not showing.
	 */
	private void setWaitDlg(boolean flag, String text)
	{
		if(flag)
		{
			if(m_waitDlg != null) m_waitDlg.show();
		}
		else
		{
			if(m_waitDlg != null && m_waitDlg.isShowing()) m_waitDlg.dismiss();
		}
	}
	
	/**
	 * Builds the two frame entries, with uri 1 and 2, each holding a thumbnail and a frame
	 * drawable id. Each call returns new objects.
	 */
	private ArrayList<SimpleResList.MyItemInfo> setFrameListData()
	{
		ArrayList<SimpleResList.MyItemInfo> infos = new ArrayList<SimpleResList.MyItemInfo>();
		
		SimpleResList.MyItemInfo item = new SimpleResList.MyItemInfo();
		item.m_uri = 1;
		item.m_name = "相框1";
		item.m_thumb = R.drawable.ad41_thumb1;
		item.m_res = R.drawable.ad41_frame1;
		infos.add(item);
		
		SimpleResList.MyItemInfo item1 = new SimpleResList.MyItemInfo();
		item1.m_uri = 2;
		item1.m_name = "相框2";
		item1.m_thumb = R.drawable.ad41_thumb2;
		item1.m_res = R.drawable.ad41_frame2;
		infos.add(item1);
		
		return infos;
	}
	
	/**
	 * Plays eight frames whose durations add up to 5000. When the animation ends, it reveals the
	 * compare button and the slider, disables input and posts the first SHOW.
	 */
	private void startAnimation()
	{
		AnimationDialog dlg = new AnimationDialog((Activity)getContext(), new AnimationDialog.Callback(){
			@Override
			public void OnAnimationEnd() {
				m_compareBtn.setVisibility(View.VISIBLE);
				m_eyelashCon.setVisibility(View.VISIBLE);
				m_uiEnabled = false;
				m_progressBar.setVisibility(View.VISIBLE);
				
				Message msg = m_imageHandler.obtainMessage();
				msg.what = SHOW;
				m_imageHandler.sendMessage(msg);
			}

			@Override
			public void OnClick() { }
		});
		ArrayList<AnimationDialog.AnimFrameData> datas = new ArrayList<AnimationDialog.AnimFrameData>();
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad41_anim1, 600, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad41_anim2, 600, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad41_anim3, 600, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad41_anim4, 600, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad41_anim5, 600, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad41_anim6, 600, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad41_anim7, 400, false));
		datas.add(new AnimationDialog.AnimFrameData(R.drawable.ad41_anim8, 1000, false));
	
		dlg.SetData_xhdpi(datas);
		dlg.SetGravity(Gravity.CENTER);
		dlg.show();
	}
	
	/**
	 * The entry point after construction. It throws a RuntimeException if the array is null or
	 * empty, or if any entry has a null path or a file that does not exist. It then decodes the
	 * photo, sets the blurred-size background from it, loads both views and posts INIT.
	 */
	public void setImage(RotationImg[] imgs)
	{
		if(imgs == null || imgs.length <= 0)
		{
			RuntimeException re = new RuntimeException("MyLog--Input path is null!");
			throw re;
		}
		int len = imgs.length;
		for(int i = 0; i < len; i++)
		{
			if(imgs[i].pic == null || new File(imgs[i].pic).exists() == false)
			{
				RuntimeException re = new RuntimeException("MyLog--Input path is null!");
				throw re;
			}
		}
		this.m_infos = imgs;
		
		// Passing the array rather than a Bitmap sends MakeShowImg down its decode path, bounded
		// by DEF_IMG_SIZE in both directions.
		this.m_org = this.m_makeupCB.MakeShowImg(m_infos, this.DEF_IMG_SIZE, this.DEF_IMG_SIZE);
		this.m_bkBmp = BeautifyResMgr2.MakeBkBmp(m_org, ShareData.m_screenWidth, ShareData.m_screenHeight);

		this.setBackgroundDrawable(new BitmapDrawable(getResources(), this.m_bkBmp));
		
		m_view.SetImg(m_infos, m_org);
		m_view.CreateViewBuffer();
		m_view.UpdateUI();

		m_viewFrame.SetImg(m_infos, m_org);
		m_viewFrame.CreateViewBuffer();
		m_viewFrame.UpdateUI();

		// Input stays off until the INIT reply, because m_bigEyeBmp and the face data do not exist
		// yet.
		m_uiEnabled = false;
		Message msg = m_imageHandler.obtainMessage();
		msg.what = INIT;
		m_imageHandler.sendMessage(msg);
	}
	
	/**
	 * A null ImageFile is ignored. Otherwise its saved RotationImg array goes through the checks
	 * above.
	 */
	public void setImage(ImageFile imgs)
	{
		if(imgs != null)
		{
			RotationImg[] infos = imgs.getSavedImage();
			this.setImage(infos);
		}
	}
	
	/**
	 * These IPage hooks return false and do nothing else. All cleanup happens in onClose.
	 */
	public boolean onBack()
	{
		return false;
	}
	
	public boolean onStop()
	{
		return false;
	}
	
	public boolean onPause()
	{
		return false;
	}
	
	public boolean onDestroy()
	{
		return false;
	}
	
	public boolean onStart()
	{
		return false;
	}
	
	public boolean onResume()
	{
		return false;
	}

	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}

	public void onRestore()
	{

	}

	/**
	 * The worker looper is stopped first, so queued jobs are dropped before the bitmaps they would
	 * use are recycled. After that, the views are released and the frame data is cleared.
	 */
	public void onClose()
	{
		if(this.m_thread != null)
		{
			this.m_thread.quit();
		}

		if(this.m_org != null)
		{
			this.m_org.recycle();
			this.m_org = null;
		}
		
		if(this.m_bkBmp != null)
		{
			// The background is replaced before the bitmap is recycled, so the page never draws a
			// recycled bitmap.
			this.setBackgroundColor(0xffffffff);
			this.m_bkBmp.recycle();
			this.m_bkBmp = null;
		}
		
		if(this.m_bridgeBmp != null)
		{
			this.m_bridgeBmp.recycle();
			this.m_bridgeBmp = null;
		}

		if(this.m_view != null)
		{
			this.removeView(m_view);
			this.m_view.ReleaseMem();
			this.m_view = null;
		}

		if(this.m_viewFrame != null)
		{
			this.removeView(m_viewFrame);
			this.m_viewFrame.ReleaseMem();
			this.m_viewFrame = null;
		}
		
		if(m_frameInfos != null)
		{
			m_frameInfos.clear();
			m_frameInfos = null;
		}
		
		if(m_frameResList != null)
		{
			m_frameResList.ClearAll();
			m_frameResList = null;
		}

		this.removeAllViews();
		this.clearFocus();
	}
}
