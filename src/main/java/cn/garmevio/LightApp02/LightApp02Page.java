/*
 * Shows one photo, lets the user press two points to drop a randomly chosen lip sticker on it,
 * stamps a time watermark after a short frame animation, and shares the composed image. SetData
 * hands the image to setImage, which builds the CoreViewTemp and posts INIT to a background
 * HandlerThread; there the photo is decoded, the blurred background built and the lip shape
 * classified, then the UI handler installs the result. Each press runs loadOrnament, which posts
 * watermark drawing to the background thread; its finish message starts playWaitingAnimi on the UI
 * thread, whose finish message applies the watermark. m_tast_id ties these messages to the latest
 * press, and m_uiEnabled gates every button.
 */
package cn.garmevio.LightApp02;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.LightApp02.site.LightApp02PageSite;
import cn.garmevio.ad.ShareUtils;
import cn.garmevio.beautify.BeautifyResMgr2;
import cn.garmevio.beautify.ImageProcessor;
import cn.garmevio.blogcore.SinaBlog;
import cn.garmevio.camera.ImageFile2;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.face.FaceDataV2;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.image.PocoMakeUp;
import cn.garmevio.image.filter;
import cn.garmevio.resource.BusinessRes;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.Utils;
import cn.garmevio.utils.WaitDialog;

import com.baidu.mobstat.StatService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import my.zaldeZo.R;

@SuppressWarnings("deprecation")
public class LightApp02Page extends IPage
{
	/**
	 * Page name passed to StatService when the page starts (constructor) and ends (onClose).
	 */
	private static final String TAG = "KISS";
	private Context m_context;
	/**
	 * Runs on m_imageThread; handles INIT decoding and MSG_RUN_THREAD_WATER_TEXT_START watermark
	 * drawing so neither blocks the UI thread.
	 */
	private Handler m_imageHandler;
	private HandlerThread m_imageThread;
	/**
	 * Created in InitData with no looper argument, so it runs on the thread that builds the page;
	 * receives results posted back from m_imageHandler and drives the animation frames.
	 */
	private Handler m_uiHandler;
	private ImageView backBtn;
	private ImageView homeBtn;
	private ImageView m_moreBtn;
	private ImageView weixin;
	private ImageView weixinfrieds;
	private ImageView sinaWeibo;
	private ImageView qzone;
	
	/**
	 * Created by setImage, so it is null until an image has been given through SetData.
	 */
	private CoreViewTemp m_view;
	private Bitmap m_picture;
	private FrameLayout m_viewFr;
	private FrameLayout m_blogFr;
	private LinearLayout m_blogBar;
	private BusinessRes m_businessRes;
	/**
	 * Message code used on both handlers: the image thread decodes on INIT, then sends INIT with
	 * the finished bitmap to the UI handler.
	 */
	private static final int INIT = 1;
	private RotationImg2[] m_infos;
	private int m_viewWidth;
	private int m_viewHight;
	/**
	 * False while the photo loads, after back/home, and while the more-share dialog is open; every
	 * click, touch callback and onBack checks it first.
	 */
	private boolean m_uiEnabled;
	private int blogBarHeight;
	private WaitDialog m_waitDialog;
	private ShareUtils m_shareUtils;
	private String mSinaAccessToken;
	private EditText m_content;
	/**
	 * Set by the first press; all share buttons ignore clicks until a sticker has been placed.
	 */
	private boolean isKissed;
	private boolean isFirst;
	/**
	 * True when the view content differs from the last saved output; share clicks re-render and
	 * save only when it is set, otherwise they reuse m_bmpTempPath and m_thumbBitmap.
	 */
	private boolean isChange;
	private Bitmap m_bkBmp;
	private SinaBlog m_sinaBlog;
	/**
	 * Static, so the last saved path is shared by every instance of this page.
	 */
	public static String m_bmpTempPath;
	public Bitmap m_thumbBitmap;
	/**
	 * Passed to Paint.setTextSize for local drawing and to TestGetfont for online drawing.
	 */
	private static final int WATER_MARKE_FONT_SIZE = 28;
	public static final int MSG_LOAD_WATER_TEXT_START = 2;
	public static final int MSG_LOAD_WATER_TEXT_FINISH = 4;
	public static final int MSG_PLAY_PLUMAGE_ANIMI_FINISH = 5;
	public static final int MSG_PLAY_PLUMAGE_ANIMI_PER_FRAME = 8;
	public static final int MSG_RUN_THREAD_WATER_TEXT_START = 9;
	/**
	 * Three per-press flags reset in OnEvenDown; the watermark is applied when the animation
	 * finishes only if loadWaterMarkFinish is already set, and setWaterMarkFinish keeps that from
	 * happening twice.
	 */
	private boolean loadAnimiFinish = false;
	private boolean setWaterMarkFinish = false;
	private boolean loadWaterMarkFinish = false;
	private boolean m_needBeauty = false;
	/**
	 * Id of the latest press, taken from the clock in loadOrnament; messages carry it in arg1 so
	 * results of an earlier press can be recognised and dropped.
	 */
	private int m_tast_id;
	private String m_water_time;
	private int timeTextColor;// 内部显示时间解析颜色
	private String timeTextColorForOnline;
	private int KissType;//判断唇部图片参数
	/**
	 * m_plumageRes is consumed one frame at a time by playWaitingAnimi and refilled from
	 * m_plumageResClone, which keeps the full ten-frame list.
	 */
	protected List<Integer> m_plumageRes = new ArrayList<Integer>();
	protected List<Integer> m_plumageResClone = new ArrayList<Integer>();
	/**
	 * Set by SetData when the business channel matches; selects the alternate tip images and the
	 * kiss_0 sticker family.
	 */
	protected boolean m_isKiss1 = false;
	protected ImageView m_tip;
	/**
	 * The three tips share m_tip, so at most one is on screen; these flags record which one and
	 * are cleared against each other.
	 */
	protected boolean m_isShow1 = false;
	protected boolean m_isShow2 = false;
	protected boolean m_isShow3 = false;
	/**
	 * Cleared the first time ShowTip3 displays, after which ShowTip3(true) only sets m_isShow3.
	 */
	protected boolean m_isFirst3 = true;

	/**
	 * InitData must run before InitUI, since InitUI sizes views from m_viewWidth, m_viewHight and
	 * blogBarHeight; m_onClickListener and m_controlCallback are field initializers, which run
	 * right after super, so they already exist here.
	 */
	public LightApp02Page(Context context, BaseSite site)
	{
		super(context, site);
		InitData();
		InitUI();
		m_site = (LightApp02PageSite  )site;
		StatService.onPageStart(getContext(), TAG);
	}

	/**
	 * Reads "business", "need_beauty" and "img" in that order; m_needBeauty and m_isKiss1 are set
	 * before setImage queues INIT, because the background decode reads m_needBeauty. A null map,
	 * or a missing or other-typed "img", leaves the page without a view.
	 */
	public void SetData(HashMap<String, Object> params)
	{
		if(params != null)
		{
			Object o = params.get("business");
			if(o != null)
			{
				m_businessRes = (BusinessRes)o;
				if(m_businessRes!=null){
					if(m_businessRes.m_channelValue!=null&&m_businessRes.m_channelValue.equals("qing_kiss")){
						m_isKiss1 = true;
					}
				}
			}
			
			o = params.get("need_beauty");
			if(o != null)
			{
				m_needBeauty = (Boolean)o;
			}

			o = params.get("img");
			if(o != null)
			{
				if(o instanceof ImageFile2)
				{
					setImage((ImageFile2)o);
				}
				else if(o instanceof RotationImg2[])
				{
					setImage((RotationImg2[])o);
				}
			}
		}
	}
	
	/**
	 * Sets up sizes, animation frames, the share callbacks and both handlers; called once from the
	 * constructor before any image is given.
	 */
	public void InitData(){
		m_context = getContext();
		m_uiEnabled = false;
		isKissed = false;
		isFirst = true;
		isChange = true;
		ShareData.InitData((Activity)m_context);
		// The share bar takes this height at the bottom; the editing view gets the rest of the
		// screen height and the full width.
		blogBarHeight = ShareData.PxToDpi_hdpi(126);
		m_viewHight = ShareData.m_screenHeight-blogBarHeight;
		m_viewWidth = ShareData.m_screenWidth;
		DEF_IMG_SIZE = SysConfig.GetPhotoSize(getContext());
		m_plumageRes.add(R.drawable.aatest_plumage_1);
		m_plumageRes.add(R.drawable.aatest_plumage_2);
		m_plumageRes.add(R.drawable.aatest_plumage_3);
		m_plumageRes.add(R.drawable.aatest_plumage_4);
		m_plumageRes.add(R.drawable.aatest_plumage_5);
		m_plumageRes.add(R.drawable.aatest_plumage_6);
		m_plumageRes.add(R.drawable.aatest_plumage_7);
		m_plumageRes.add(R.drawable.aatest_plumage_8);
		m_plumageRes.add(R.drawable.aatest_plumage_9);
		m_plumageRes.add(R.drawable.aatest_plumage_10);
		// Copy of the full frame list, used to refill m_plumageRes after each animation.
		m_plumageResClone.addAll(m_plumageRes);
		m_isKiss1 = false;
		if(m_isKiss1){
			// timeTextColor is an ARGB int used by getLocalWatermarkText; timeTextColorForOnline
			// is the matching hex string passed to TestGetfont.
			timeTextColor= 0xFFFFFFFF;
			timeTextColorForOnline = "FFFFFF";
		}else{
			timeTextColor = 0xFFFFFFFF;// 内部显示时间解析颜色
			timeTextColorForOnline = "FFFFFF";
		}
		m_tip = new ImageView(getContext());
		m_shareUtils = new ShareUtils(
				m_context, 
				new ShareUtils.OnCompleteCallback()
				{
					// Codes 1 and 2 are the two weixin targets; sendToWeiXin is called with true
					// from the weixin button and false from weixinfrieds.
					@Override
					public void shareSuccess(int witch) 
					{
						switch(witch){
						case 1:
							Toast.makeText(getContext(), "分享到微信成功",
									Toast.LENGTH_SHORT).show();
							break;
						case 2:
							Toast.makeText(getContext(), "分享到微信朋友圈成功",
									Toast.LENGTH_SHORT).show();
							break;
						}
					}
					
					// Code 5 is the sinaWeibo button and 4 the qzone button; uploadFailed offers a
					// retry that re-clicks that button.
					public void shareFailed(int witch){						
						switch(witch){
						case 5:						
									uploadFailed(sinaWeibo);
							break;						
						case 4:
									uploadFailed(qzone);
							break;
						}						
					}
					
					// Called after a binding completes; re-clicking the same button continues the
					// share the user started, which now finds the account bound.
					public void success(int witch){
						switch(witch){
						case 5:			
								Toast.makeText(getContext(), "绑定成功",
										Toast.LENGTH_SHORT).show();
								
								m_onClickListener.onClick(sinaWeibo);						
							break;
						case 4:
								Toast.makeText(getContext(), "绑定QQ空间成功",
										Toast.LENGTH_SHORT).show();
								m_onClickListener.onClick(qzone);
							break;
						}
					}
					
				});

		
		mSinaAccessToken = SettingInfoMgr
				.GetSettingInfo(getContext()).GetSinaAccessToken();
		
		m_imageThread = new HandlerThread("Light_App02_handlerThread");
		m_imageThread.start();
		
		// The looper comes from m_imageThread, started on the line above, so all cases here run on
		// that background thread.
		m_imageHandler = new Handler(m_imageThread.getLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				Message message;
				switch(msg.what)
				{
					// Only element 0 of the RotationImg2 array is used. The decode is bounded by
					// the view size, then CreateBitmapV2 applies rotation and flip; the
					// intermediate bitmap is recycled once copied.
					case INIT:
						Bitmap temp = Utils.DecodeImage(getContext(), ((RotationImg2[])msg.obj)[0].m_img, ((RotationImg2[])msg.obj)[0].m_degree, -1, m_viewWidth, m_viewHight);
						m_picture = MakeBmpV2.CreateBitmapV2(temp, ((RotationImg2[])msg.obj)[0].m_degree, ((RotationImg2[])msg.obj)[0].m_flip, -1.0f, m_viewWidth, m_viewHight, Bitmap.Config.ARGB_8888);
						temp.recycle();
						m_bkBmp = BeautifyResMgr2.MakeBkBmp(m_picture, ShareData.m_screenWidth, ShareData.m_screenHeight, 0xa0ffffff);
						// Face detection runs on the unbeautified picture; the lip points of the
						// first face are turned into pixel positions and classified into KissType,
						// which getKissResource reads to pick a sticker row.
						FaceDataV2.CheckFace(getContext(), m_picture);
						int[] mpos = FaceDataV2.Logical2Physical(PocoMakeUp.GetLipPos(FaceDataV2.RAW_ALL_POS_MULTI[0]), m_picture.getWidth(), m_picture.getHeight());
						KissType = filter.judgeLclass(mpos);//判断唇部图片参数	
						// Applied after face detection; the same conversion is repeated in
						// MakeOutputImg so the saved output matches the preview.
						if(m_needBeauty){
							m_picture = ImageProcessor.ConversionImgColorNew(getContext(), true, m_picture, 8321);
						}

						message = m_uiHandler.obtainMessage();
						message.what = INIT;
						message.obj = m_picture;
						m_uiHandler.sendMessage(message);
						break;
					// Draws the watermark for the time string in obj; arg1 carries the task id
					// through to the finish message.
					case LightApp02Page.MSG_RUN_THREAD_WATER_TEXT_START:
						loadWaterText((String)msg.obj, msg.arg1);
						break;
				}
			}
			
			Message msg;
			
		};
	
		m_uiHandler = new Handler()
		{
			@SuppressWarnings("deprecation")
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				// Runs once the background decode is done: sets the blurred background, gives the
				// view its image, enables input, hides the wait dialog and shows the first tip.
				case INIT:{
					setBackgroundDrawable(new BitmapDrawable(getResources(), m_bkBmp));
					
					m_view.SetImg(m_infos, (Bitmap)msg.obj);
					
					m_view.CreateViewBuffer();
					m_view.UpdateUI();
					m_uiEnabled  = true;
					SetWaitUI(false, "");
					ShowTip1(true);
				}
								   
					break;
			 	// A result for an earlier press has a different id and is ignored, so only the
			 	// latest press starts the animation.
			 	case LightApp02Page.MSG_LOAD_WATER_TEXT_FINISH:
			 		if(m_tast_id == msg.arg1){
			 			loadWaterMarkFinish = true;
			 			playWaitingAnimi(msg.arg1);
			 		}
			 		break;
			 	// Not checked against the task id; it relies on OnEvenDown resetting the flags. If
			 	// the watermark is still loading here, it is not set, and checkIsWaterEmpty
			 	// supplies one at share time instead.
			 	case LightApp02Page.MSG_PLAY_PLUMAGE_ANIMI_FINISH:
			 			loadAnimiFinish = true;
			 			if(loadWaterMarkFinish && !setWaterMarkFinish){
			 				setWaterMarkFinish = true;
			 				m_view.setWatermarkBmp(bmpWater);
				 			m_view.UpdateUI();
				 			m_uiEnabled = true;
			 			}
			 		break;
			 		
			 	case LightApp02Page.MSG_PLAY_PLUMAGE_ANIMI_PER_FRAME:
			 			playWaitingAnimi(msg.arg1);
		 		break;
				}

			}
		};
		
	}
	/**
	 * Builds the back and home buttons, the editing frame and the bottom share bar; share icons
	 * start with their "_over" images and switch to normal ones after the first press.
	 */
	public void InitUI(){
		this.setBackgroundColor(0xffedede9);

		backBtn = new ImageView(m_context);
		backBtn.setImageResource(R.drawable.framework_back_btn);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		backBtn.setLayoutParams(fl);
		addView(backBtn);
		backBtn.setOnClickListener(m_onClickListener);
		
		homeBtn = new ImageView(m_context);
		homeBtn.setImageResource(R.drawable.framework_home_btn);
		homeBtn.setOnClickListener(m_onClickListener);
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fl1.gravity = Gravity.RIGHT | Gravity.TOP;
		homeBtn.setLayoutParams(fl1);
		addView(homeBtn);

		m_viewFr = new FrameLayout(m_context);	
		FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(m_viewWidth, m_viewHight);
		fl2.gravity = Gravity.LEFT | Gravity.TOP;
		m_viewFr.setLayoutParams(fl2);
		// Inserted at index 0 so it sits beneath the back and home buttons added earlier; m_blogFr
		// below is also inserted at 0 and ends up under it.
		addView(m_viewFr,0);
		
		m_blogFr = new FrameLayout(m_context);
		FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, blogBarHeight);
		fl3.gravity = Gravity.BOTTOM | Gravity.CENTER;
		m_blogFr.setLayoutParams(fl3);
		addView(m_blogFr,0);
		
		m_blogBar = new LinearLayout(m_context);
		FrameLayout.LayoutParams fl4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fl4.gravity = Gravity.CENTER;
		m_blogBar.setLayoutParams(fl4);
		m_blogFr.addView(m_blogBar);
		
		weixin = new ImageView(m_context);
		weixin.setImageResource(R.drawable.lightapp01_blog_weixin_over);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		weixin.setLayoutParams(ll);
		m_blogBar.addView(weixin);
		weixin.setOnClickListener(m_onClickListener);
		
		weixinfrieds = new ImageView(m_context);
		weixinfrieds.setImageResource(R.drawable.lightapp01_blog_weixinfriends_over);
		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll1.setMargins(ShareData.PxToDpi_hdpi(30), 0, 0, 0);
		weixinfrieds.setLayoutParams(ll1);
		m_blogBar.addView(weixinfrieds);
		weixinfrieds.setOnClickListener(m_onClickListener);
		
		sinaWeibo = new ImageView(m_context);
		sinaWeibo.setImageResource(R.drawable.lightapp01_blog_sain_over);
		LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll2.setMargins(ShareData.PxToDpi_hdpi(30), 0, 0, 0);
		sinaWeibo.setLayoutParams(ll2);
		m_blogBar.addView(sinaWeibo);
		sinaWeibo.setOnClickListener(m_onClickListener);
		
		qzone = new ImageView(m_context);
		qzone.setImageResource(R.drawable.lightapp01_blog_qzone_over);
		LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll3.setMargins(ShareData.PxToDpi_hdpi(36), 0, 0, 0);
		qzone.setLayoutParams(ll3);
		m_blogBar.addView(qzone);
		qzone.setOnClickListener(m_onClickListener);
		
		m_moreBtn = new ImageView(m_context);
		m_moreBtn.setImageResource(R.drawable.lightapp02_more_btn_over);
		LinearLayout.LayoutParams ll4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ll4.setMargins(ShareData.PxToDpi_hdpi(36), 0, 0, 0);
		m_moreBtn.setLayoutParams(ll4);
		m_blogBar.addView(m_moreBtn);
		m_moreBtn.setOnClickListener(m_onClickListener);
		
		m_waitDialog = new WaitDialog(getContext(),	R.style.waitDialog);
		// The wait dialog stays up until the UI handler receives INIT.
		SetWaitUI(true, "");
	}

	/**
	 * Removes whatever tip is showing before showing tip 1 centred near mid-screen; with false it
	 * only removes the tip and clears m_isShow1.
	 */
	public void ShowTip1(boolean isShow) {
		removeView(m_tip);
		m_tip.setImageBitmap(null);
		m_isShow1 = isShow;
		if(isShow){
			m_isShow2 = false;
			m_isShow3 = false;
			if(m_isKiss1){
				m_tip.setImageResource(R.drawable.lightapp02_tip4);
			}else{
				m_tip.setImageResource(R.drawable.lightapp02_tip1);
			}
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			// Top margin is half of the screen height less a scaled 176, then raised by a scaled
			// 40.
			fl.topMargin = (ShareData.m_screenHeight - ShareData.PxToDpi_hdpi(176))/2 - ShareData.PxToDpi_hdpi(40);
			m_tip.setLayoutParams(fl);
			addView(m_tip);
		}
	}
	/**
	 * Same as ShowTip1 with tip 2; since m_tip is shared, ShowTip2(false) also removes tip 1 if
	 * that is the one showing.
	 */
	public void ShowTip2(boolean isShow) {
		removeView(m_tip);
		m_tip.setImageBitmap(null);
		m_isShow2 = isShow;
		if(isShow){
			m_isShow1 = false;
			m_isShow3 = false;
			if(m_isKiss1){
				m_tip.setImageResource(R.drawable.lightapp02_tip5);
			}else{
				m_tip.setImageResource(R.drawable.lightapp02_tip2);
			}
			
			FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			fl.topMargin = (ShareData.m_screenHeight - ShareData.PxToDpi_hdpi(176))/2 - ShareData.PxToDpi_hdpi(40);
			m_tip.setLayoutParams(fl);
			addView(m_tip);
		}
	}
	/**
	 * Shown at the bottom left above the share bar; later calls with true set m_isShow3 but add no
	 * view.
	 */
	public void ShowTip3(boolean isShow) {
			removeView(m_tip);
			m_tip.setImageBitmap(null);
			m_isShow3 = isShow;
			if(isShow){
				// this tip is shown only once
				if(m_isFirst3){
					m_isShow1 = false;
					m_isShow2 = false;
					m_isFirst3 = false;
					if(m_isKiss1){
						m_tip.setImageResource(R.drawable.lightapp02_tip6);
					}else{
						m_tip.setImageResource(R.drawable.lightapp02_tip3);
					}
					FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
					fl.bottomMargin = (ShareData.PxToDpi_hdpi(120));
					fl.leftMargin = (ShareData.PxToDpi_hdpi(5));
					m_tip.setLayoutParams(fl);
					addView(m_tip);
				}				
			}
		
	}

	/**
	 * Must follow InitUI, because the view goes into m_viewFr. Operate mode 8 is set before INIT
	 * is queued, so the view exists before the UI handler calls SetImg on it.
	 */
	public void setImage(RotationImg2[] infos)
	{
		m_infos = infos;
		m_view = new CoreViewTemp(m_context, m_viewWidth, m_viewHight);
		m_view.def_rotation_res = R.drawable.photofactory_pendant_rotation;
		m_view.InitData(m_controlCallback);
		m_view.SetOperateMode(8);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(m_viewWidth, m_viewHight);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		m_view.setLayoutParams(fl);
		m_viewFr.addView(m_view, 0);

		Message msg = m_imageHandler.obtainMessage();
		msg.what = INIT;
		msg.obj = m_infos;
		m_imageHandler.sendMessage(msg);
	}
	/**
	 * Converts the file into a RotationImg2 array and continues as above; null input does nothing.
	 */
	public void setImage(ImageFile2 infos)
	{
		if(infos != null)
		{
			RotationImg2[] img = infos.SaveImg2(getContext());
			setImage(img);
		}
	}
	/**
	 * Fires the business share-tracking URL before each share; nothing happens without a business
	 * resource or URL.
	 */
	void sendTj()
	{
		if(m_businessRes != null && m_businessRes.m_shareSendTjUrl != null)
		{
			Utils.UrlTrigger(getContext(), m_businessRes.m_shareSendTjUrl);
		}
	}
	/**
	 * Used before saving output: if the view has no watermark yet, for example when the animation
	 * has not finished, one is drawn synchronously from the current time.
	 */
	public void checkIsWaterEmpty(){
		if(!m_view.getWaterMarkState()){
			Bitmap temBmp = getLocalWatermarkText(getCurFromatTime());
			m_view.setWatermarkBmp(temBmp);
			m_view.UpdateUI();
		}
	}
	
	/**
	 * Picks a sticker from the kiss_0 family when m_isKiss1 is set, else kiss_1, using KissType as
	 * the row and a random number 0 to 99 as the column. Row 0 has six bands (0–16, 17–32, …
	 * 81–99), so i = 50 falls in 49–64 and gives the fourth image; rows 1 and 2 have seven bands
	 * of 14 with 85–99 going to the last. Any other KissType keeps kiss_0_0_1.
	 */
	public int getKissResource(){
		int re = R.drawable.kiss_0_0_1;
		if(m_isKiss1){
			switch (KissType) {
			case 0:
				int i=(int)(Math.random()*100);
				if(i>=0&&i<=16){
					re = R.drawable.kiss_0_0_1;
				}else if(16<i&&i<=32){
					re = R.drawable.kiss_0_0_2;
				}else if(32<i&&i<=48){
					re = R.drawable.kiss_0_0_3;
				}else if(48<i&&i<=64){
					re = R.drawable.kiss_0_0_4;
				}else if(64<i&&i<=80){
					re = R.drawable.kiss_0_0_5;
				}else{
					re = R.drawable.kiss_0_0_6;
				}
				break;
			case 1:
				int j=(int)(Math.random()*100);
				if(j>=0&&j<=14){
					re = R.drawable.kiss_0_1_1;
				}else if(14<j&&j<=28){
					re = R.drawable.kiss_0_1_2;
				}else if(28<j&&j<=42){
					re = R.drawable.kiss_0_1_3;
				}else if(42<j&&j<=56){
					re = R.drawable.kiss_0_1_4;
				}else if(56<j&&j<=70){
					re = R.drawable.kiss_0_1_5;
				}else if(70<j&&j<=84){
					re = R.drawable.kiss_0_1_6;
				}else{
					re = R.drawable.kiss_0_1_7;
				}
				break;
			case 2:
				int k=(int)(Math.random()*100);
				if(k>=0&&k<=14){
					re = R.drawable.kiss_0_2_1;
				}else if(14<k&&k<=28){
					re = R.drawable.kiss_0_2_2;
				}else if(28<k&&k<=42){
					re = R.drawable.kiss_0_2_3;
				}else if(42<k&&k<=56){
					re = R.drawable.kiss_0_2_4;
				}else if(56<k&&k<=70){
					re = R.drawable.kiss_0_2_5;
				}else if(70<k&&k<=84){
					re = R.drawable.kiss_0_2_6;
				}else{
					re = R.drawable.kiss_0_2_7;
				}
				break;
			}
		}else{
			switch (KissType) {
			case 0:
				int i=(int)(Math.random()*100);
				if(i>=0&&i<=16){
					re = R.drawable.kiss_1_0_1;
				}else if(16<i&&i<=32){
					re = R.drawable.kiss_1_0_2;
				}else if(32<i&&i<=48){
					re = R.drawable.kiss_1_0_3;
				}else if(48<i&&i<=64){
					re = R.drawable.kiss_1_0_4;
				}else if(64<i&&i<=80){
					re = R.drawable.kiss_1_0_5;
				}else{
					re = R.drawable.kiss_1_0_6;
				}
				break;
			case 1:
				int j=(int)(Math.random()*100);
				if(j>=0&&j<=14){
					re = R.drawable.kiss_1_1_1;
				}else if(14<j&&j<=28){
					re = R.drawable.kiss_1_1_2;
				}else if(28<j&&j<=42){
					re = R.drawable.kiss_1_1_3;
				}else if(42<j&&j<=56){
					re = R.drawable.kiss_1_1_4;
				}else if(56<j&&j<=70){
					re = R.drawable.kiss_1_1_5;
				}else if(70<j&&j<=84){
					re = R.drawable.kiss_1_1_6;
				}else{
					re = R.drawable.kiss_1_1_7;
				}
				break;
			case 2:
				int k=(int)(Math.random()*100);
				if(k>=0&&k<=14){
					re = R.drawable.kiss_1_2_1;
				}else if(14<k&&k<=28){
					re = R.drawable.kiss_1_2_2;
				}else if(28<k&&k<=42){
					re = R.drawable.kiss_1_2_3;
				}else if(42<k&&k<=56){
					re = R.drawable.kiss_1_2_4;
				}else if(56<k&&k<=70){
					re = R.drawable.kiss_1_2_5;
				}else if(70<k&&k<=84){
					re = R.drawable.kiss_1_2_6;
				}else{
					re = R.drawable.kiss_1_2_7;
				}
				break;
			}
		}
		return re;
	}
	
	/**
	 * The retry button re-dispatches a click on btnView through m_onClickListener, so the whole
	 * share branch runs again; the negative button only closes the dialog.
	 */
	public void uploadFailed(final View btnView)
	{
		AlertDialog m_alertDialog = new AlertDialog.Builder(m_context).create();
		m_alertDialog.setMessage("分享失败");

		m_alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "重试",
				new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						m_onClickListener.onClick(btnView);
					}
				});

		m_alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
				(DialogInterface.OnClickListener) null);

		m_alertDialog.show();

	}
	
	public void shareSucceed()
	{
		AlertDialog m_alertDialog = new AlertDialog.Builder(m_context).create();
		m_alertDialog.setMessage("分享成功");
		m_alertDialog.setCanceledOnTouchOutside(false);
		m_alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"关闭", (DialogInterface.OnClickListener) null);
		m_alertDialog.show();
	}
	
	/**
	 * Null checks cover the call in InitUI, which comes after m_waitDialog is created, and any
	 * later calls.
	 */
	public void SetWaitUI(boolean flag, String str)
	{
		if(flag)
		{
			if(m_waitDialog != null)
			{
				m_waitDialog.show();
			}
		}
		else
		{
			if(m_waitDialog != null)
			{
				m_waitDialog.hide();
			}
		}
	}
	
	private LightApp02PageSite m_site;

	/**
	 * CoreViewTemp calls these to build its layers and to report touches; pendant info is a
	 * drawable id from AddPendant and image info is the RotationImg2 array given to SetImg.
	 */
	private CoreViewTemp.ControlCallback m_controlCallback = new CoreViewTemp.ControlCallback()
	{

		@Override
		public void SelectPendant(int index)
		{

		}

		@Override
		public Bitmap MakeShowPendant(Object info, int frW, int frH)
		{
			Bitmap temp = BitmapFactory.decodeResource(getContext().getResources(), (Integer)info);
			return temp;
		}
		
		// Decodes element 0 bounded by the frame size, then rotates and flips it; the -1 sizes let
		// CreateBitmapV2 keep the decoded size.
		@Override
		public Bitmap MakeShowImg(Object info, int frW, int frH)
		{
			Bitmap tmep = Utils.DecodeImage(getContext(), ((RotationImg2[])info)[0].m_img, ((RotationImg2[])info)[0].m_degree, -1, frW, frH);
			Bitmap out = MakeBmpV2.CreateBitmapV2(tmep, ((RotationImg2[])info)[0].m_degree, ((RotationImg2[])info)[0].m_flip, -1.0f, -1, -1, Bitmap.Config.ARGB_8888);
			tmep.recycle();
			return out;
		}
	
		// Returning null for frame and background means those layers are not drawn, both on screen
		// and in the output.
		@Override
		public Bitmap MakeShowFrame(Object info, int frW, int frH)
		{
			return null;
		}
		@Override
		public Bitmap MakeShowBK(Object info, int frW, int frH)
		{
			return null;
		}
		
		@Override
		public Bitmap MakeOutputPendant(Object info, int outW, int outH)
		{
			Bitmap temp = BitmapFactory.decodeResource(getContext().getResources(), (Integer)info);
				return temp;
		}
		
		// Output-sized version of MakeShowImg; it applies the beauty conversion when m_needBeauty
		// so the saved image matches what was shown.
		@Override
		public Bitmap MakeOutputImg(Object info, int outW, int outH)
		{
			Bitmap tmep = Utils.DecodeImage(getContext(), ((RotationImg2[])info)[0].m_img, ((RotationImg2[])info)[0].m_degree, -1, outW, outH);
			Bitmap out = MakeBmpV2.CreateBitmapV2(tmep, ((RotationImg2[])info)[0].m_degree, ((RotationImg2[])info)[0].m_flip, -1.0f, -1, -1, Bitmap.Config.ARGB_8888);
			if(m_needBeauty){
				out = ImageProcessor.ConversionImgColorNew(getContext(), true, out, 8321);
			}
			tmep.recycle();
			return out;
		}
	
		@Override
		public Bitmap MakeOutputFrame(Object info, int outW, int outH)
		{
			return null;
		}

		@Override
		public Bitmap MakeOutputBK(Object info, int outW, int outH)
		{
			return null;
		}

		// p1 and p2 are the two touch points; a sticker is centred at their midpoint and angled
		// from the line between them. Only one sticker exists at a time because DelPendant removes
		// the previous one, and the three flags are reset so the new press runs its own watermark
		// and animation cycle.
		@Override
		public void OnEvenDown(PointF p1, PointF p2) {
			if (m_uiEnabled)
			{
				ShowTip1(false);
				
					// Tip 3 is shown only before its first use and is hidden after 5 seconds if
					// still marked as showing.
					if(!m_isShow3){
						if(m_isFirst3){
							ShowTip3(true);
							postDelayed(new Runnable() {								
								@Override
								public void run() {
									if(m_isShow3){
										ShowTip3(false);
									}
								}
							} , 5000);
						}
					}

				m_view.DelPendant();
				loadAnimiFinish = false;
				setWaterMarkFinish = false;
				loadWaterMarkFinish = false;
				int resId = getKissResource();			
				loadOrnament(resId, Math.abs((p1.x + p2.x) / 2), Math.abs((p1.y + p2.y) / 2), computerDegree(p1, p2));
				isKissed = true;
				isChange = true;
				// Icon swaps are posted to run after the current touch handling, turning the share
				// icons from their "_over" images to the normal ones.
				post(new Runnable() {

					@Override
					public void run() {
						weixin.setImageResource(R.drawable.lightapp01_blog_weixin);
						weixinfrieds.setImageResource(R.drawable.lightapp01_blog_weixinfriends);
						sinaWeibo.setImageResource(R.drawable.lightapp01_blog_sain);
						qzone.setImageResource(R.drawable.lightapp01_blog_qzone);
						m_moreBtn.setImageResource(R.drawable.lightapp02_more_btn);
					}
				});

			}
			
		}
		// Only acts when isEven is false. With no sticker selected it shows tip 2 for 4 seconds,
		// then shows tip 1 again if the view has no stickers, else removes the tip; with a sticker
		// selected it removes tip 1 or tip 2 at once.
		@Override
		public void IsEvenUp(boolean isEven) {
			if (m_uiEnabled){
				if(!isEven){
						if(m_view.m_pendantCurSel < 0){
							if(!m_isShow2){
								ShowTip2(true);
								postDelayed(new Runnable() {
									
									@Override
									public void run() {
										if(m_isShow2){
											if((m_view.m_pendantArr == null)||(m_view.m_pendantArr.size() == 0)){
												ShowTip1(true);
											}else{
												ShowTip2(false);
											}
										}
									}
								} , 4000);
							}
						}else{
							if(m_isShow1||m_isShow2){
								ShowTip2(false);
							}
						}
						
		
				}
			}
			
		}
		@Override
		public void OnChange()
		{
			// Any edit in the view makes the next share re-render and save the output.
			isChange = true;
		}

	};

	/**
	 * Starts a new task: records the time text and a clock-based id, places the sticker and queues
	 * the watermark job. The int cast truncates the millisecond clock, which is fine because the
	 * id is only compared for equality.
	 */
	public void loadOrnament(int resId, float xPos, float yPos, float degree) {
		m_water_time = getCurFromatTime();
		m_tast_id = (int) System.currentTimeMillis();
		Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(),
				resId);

		int m_item_w = bmp.getWidth();
		int m_item_H = bmp.getHeight();
		float m_centerX = m_item_w / 2f;
		float m_centerY = m_item_H / 2f;
		// Shifts the point by half the bitmap size so the sticker's centre lands on the midpoint
		// of the two touches.
		PointF tempPointF = new PointF(xPos - m_centerX, yPos - m_centerY);
		// computerDegree gives −90 to 90; this maps 0..90 to −90..0 and −90..0 to 0..90, then the
		// result is clamped to ±30. Example: fingers at (100,200) and (300,260) give about 16.7°,
		// mapped to −73.3 and clamped to −30; a near-vertical 80° gives −10.
		if (degree >= 0 && degree <= 90) {
			degree = degree + 90 - 180;
		} else if (degree >= -90 && degree <= 0) {
			degree = degree + 90;
		}
		if (degree > 30) {
			degree = 30;
		} else if (degree < -30) {
			degree = -30;
		}
		// The previous watermark is hidden until the new one is applied at the end of the
		// animation; SetSelPendant(-1) leaves the new sticker unselected.
		m_view.closeWatermark();
		m_view.AddPendant(resId, bmp, tempPointF, degree);
		m_view.SetSelPendant(-1);
		m_view.UpdateUI();
		if ( m_imageHandler!= null) {
			// Drops watermark jobs from earlier presses that have not started yet, so the
			// background thread draws only the latest time text.
			m_imageHandler.removeMessages(MSG_RUN_THREAD_WATER_TEXT_START);
			Message.obtain(m_imageHandler, MSG_RUN_THREAD_WATER_TEXT_START,
					m_tast_id, -1, m_water_time).sendToTarget();
		}
	}
	public static String getCurFromatTime() {
		SimpleDateFormat df = new SimpleDateFormat("hh:mm@yyyy.MM.dd",
				Locale.CHINA);// 设置日期格式
		String strDate = df.format(new Date());
		GregorianCalendar ca = new GregorianCalendar();
		return strDate.substring(0, 5)
				+ (ca.get(GregorianCalendar.AM_PM) == 0 ? "am" : "pm")
				+ strDate.substring(5);
	}

	/**
	 * Swaps the points when the second lies left of the first, so the x difference is never
	 * negative and atan2 returns −90 to 90 degrees; equal x gives ±90. The division by π and
	 * multiplication by 180 converts radians to degrees.
	 */
	public static float computerDegree(PointF f1, PointF f2) {
		float len_y = (f2.y - f1.y);
		float len_x = (f2.x - f1.x);
		if (f2.x < f1.x) {
			len_y = (f1.y - f2.y);
			len_x = (f1.x - f2.x);
		}

		return (float) (Math.atan2(len_y, len_x) / 3.1415926535897932384626433832795 * 180);
	}

	/**
	 * Runs on the image thread and writes bmpWater, which the UI handler reads later. The finish
	 * message is skipped when a newer watermark job is already queued, since that job will report
	 * instead.
	 */
	public void loadWaterText(String waterStr, int taskId) {
		bmpWater = getOnlineWatermarkText(waterStr);
		if (bmpWater == null) // 获取失败，使用本地时间
			bmpWater = getLocalWatermarkText(waterStr);

		if (bmpWater != null) {
			if (!m_imageHandler.hasMessages(MSG_RUN_THREAD_WATER_TEXT_START)) {
				Message.obtain(m_uiHandler, LightApp02Page.MSG_LOAD_WATER_TEXT_FINISH, taskId, -1, waterStr)
						.sendToTarget();
			}
		}
		
	}

	/**
	 * Shows the next frame and removes it from the list. If frames remain and the task is still
	 * the latest, the next one is scheduled 100 ms later, so ten frames take about 0.9 s;
	 * otherwise the list is refilled, the animation closed and the finish message sent. A newer
	 * press stops the old animation at its next frame.
	 */
	private void playWaitingAnimi(int curTaskId) {

		if (m_plumageRes.size() > 0) {
			Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), m_plumageRes.get(0));
			m_view.setPlumageAnimi(bmp);
			m_view.UpdateUI();
			m_plumageRes.remove(0);
			
			if (m_plumageRes.size() > 0  && (curTaskId == m_tast_id)) {
				m_uiHandler.sendMessageDelayed(Message.obtain(m_uiHandler, MSG_PLAY_PLUMAGE_ANIMI_PER_FRAME,
					curTaskId, -1), 100);
			} else {
				m_plumageRes.clear();
				m_plumageRes.addAll(m_plumageResClone);
				m_view.closePlumageAnimi();
				m_view.UpdateUI();
				Message.obtain(m_uiHandler, MSG_PLAY_PLUMAGE_ANIMI_FINISH).sendToTarget();
			}
		}

	}
	Bitmap bmpWater = null;

	/**
	 * TestGetfont renders the text with the hex colour; a null result makes loadWaterText fall
	 * back to getLocalWatermarkText.
	 */
	public Bitmap getOnlineWatermarkText(String waterStr) {
		return TestGetfont.getfont(waterStr, timeTextColorForOnline,
				LightApp02Page.WATER_MARKE_FONT_SIZE);
	}

	/**
	 * Draws the text into a transparent bitmap just large enough for it: width from measureText
	 * and height bottom−top rounded up; adding 0.5 before rounding turns 120.3 into 121.
	 */
	public Bitmap getLocalWatermarkText(String waterStr) {
		Paint mPaintsText = new Paint(); // 画笔
		mPaintsText.setAntiAlias(true); // 抗锯齿
		mPaintsText.setTextSize(LightApp02Page.WATER_MARKE_FONT_SIZE);
		mPaintsText.setColor(Integer.valueOf(timeTextColor));
		float trueW = mPaintsText.measureText(waterStr);
		FontMetrics fontMetrics = mPaintsText.getFontMetrics();
		float trueH = (int) Math.ceil(calculateHeight(fontMetrics));
		Bitmap localWaterBmp = Bitmap.createBitmap(Math.round(trueW + 0.5f),
				Math.round(trueH + 0.5f), Bitmap.Config.ARGB_8888);
		// 透明色
		localWaterBmp.eraseColor(Color.argb(0, 0, 0, 0));
		Canvas canvas = new Canvas(localWaterBmp);
		// The baseline is placed at −top so the tallest glyphs start at the bitmap's top edge.
		canvas.drawText(waterStr, 0, -fontMetrics.top, mPaintsText);
		return localWaterBmp;
	}

	public float calculateHeight(FontMetrics fm) {
		return fm.bottom - fm.top;
	}
	
	/**
	 * Photo size from SysConfig, used as the output size for GetOutputBmp when sharing.
	 */
	public int DEF_IMG_SIZE;
	/**
	 * 150×150 thumbnail passed to sendToWeiXin with the saved image path.
	 */
	private Bitmap createThumb(Bitmap org)
	{
		int thumb_w = 150;
		int thumb_h = 150;
		Bitmap m_outBitmap = MakeBmp.CreateBitmap(org, thumb_w, thumb_h, -1, 0, Bitmap.Config.ARGB_8888);
		return m_outBitmap;
	}
	
	/**
	 * Routed through the click listener, so the hardware back key is ignored whenever m_uiEnabled
	 * is false.
	 */
	@Override
	public void onBack()
	{
		m_onClickListener.onClick(backBtn);
	}
	
	/**
	 * Forwards results to ShareUtils so share and binding flows can finish; returning false leaves
	 * the result for other handlers.
	 */
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		if(m_shareUtils != null)
		{
			m_shareUtils.onActivityResult(requestCode, resultCode, data);
		}
		return false;
	}
	
	/**
	 * Releases the view, the three bitmaps, the background thread and the wait dialog, then ends
	 * the StatService page; each step is skipped when its object is null.
	 */
	@Override
	public void onClose() {
		if (m_view != null) {
			m_viewFr.removeView(m_view);
			m_view.ReleaseMem();
		}
		if(m_picture != null)
		{
			m_picture.recycle();
			m_picture = null;
		}
		if(m_bkBmp != null)
		{
			m_bkBmp.recycle();
			m_bkBmp = null;
		}
		if(m_thumbBitmap != null)
		{
			m_thumbBitmap.recycle();
			m_thumbBitmap = null;
		}
		if(m_imageThread != null)
		{
			m_imageThread.quit();
			m_imageThread = null;
		}
		if(m_waitDialog != null)
		{
			m_waitDialog.dismiss();
		}
		
		StatService.onPageEnd(getContext(), TAG);
	}
	private View.OnClickListener m_onClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Every button is ignored while loading, during navigation and while the more-share
			// dialog is open.
			if (m_uiEnabled)
			{
				// Back and home disable input first so no further clicks run, then release the
				// view and stop the image thread before leaving.
				if (v == backBtn)
				{	
					m_uiEnabled = false;
					m_viewFr.removeAllViews();
					m_view.ReleaseMem();
					m_imageThread.quit();
					m_site.OnBack();
				}
				if (v == homeBtn)
				{
					m_uiEnabled = false;
					m_viewFr.removeAllViews();
					m_view.ReleaseMem();
					m_imageThread.quit();
					m_site.OnHome();
				}
				
				// Every share branch needs a placed sticker; it reports tracking, makes sure a
				// watermark exists, and saves the output only when isChange is set, so repeated
				// shares of an unchanged image reuse the saved file.
				if (v == weixin){
					if(isKissed){
						sendTj();
						checkIsWaterEmpty();
							if(isChange){
								Bitmap tempBitmap = m_view.GetOutputBmp(DEF_IMG_SIZE);
								m_bmpTempPath = Utils.SaveImg(getContext(), tempBitmap, null, 100, true);
								m_thumbBitmap = createThumb(tempBitmap);	
								isChange = false;
							}
						m_shareUtils.sendToWeiXin(m_bmpTempPath,m_thumbBitmap,true);						
					}
				}else if(v == weixinfrieds){
					if(isKissed)
					{
						sendTj();
						checkIsWaterEmpty();
						if(isChange){
                            Bitmap tempBitmap = m_view.GetOutputBmp(DEF_IMG_SIZE);
                            m_bmpTempPath = Utils.SaveImg(getContext(), tempBitmap, null, 100, true);
                            m_thumbBitmap = createThumb(tempBitmap);
                            isChange = false;
						}
                        m_shareUtils.sendToWeiXin(m_bmpTempPath,m_thumbBitmap,false);
					}
				}
				else if (v == sinaWeibo)
				{
					if(isKissed){
						// Here checkIsWaterEmpty runs before the output is saved, as in the
						// WeChat branches.
						sendTj();
						checkIsWaterEmpty();
						if(isChange){
							Bitmap tempBitmap = m_view.GetOutputBmp(DEF_IMG_SIZE);
							m_bmpTempPath = Utils.SaveImg(getContext(), tempBitmap, null, 100, true);
							m_thumbBitmap = createThumb(tempBitmap);	
							isChange = false;
						}
						// When the account is bound, the user edits a message of up to 80
						// characters prefilled from the business default; the send action is on
						// the dialog's negative button. Unbound accounts start binding, and the
						// success callback clicks this button again.
						if(m_shareUtils.isSinaBined()){
							AlertDialog m_alertDialog = new AlertDialog.Builder(m_context).create();

							m_alertDialog.setMessage("想说的话");
							m_content = new EditText(m_context);
							m_content.setText(m_businessRes.m_shareDefText);
							m_content.setLines(6);
							InputFilter[] m_filters = { new InputFilter.LengthFilter(80) };
							m_content.setFilters(m_filters);
							m_alertDialog.setView(m_content);
							m_alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "取消",(DialogInterface.OnClickListener)null);
							m_alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"好了，发出去", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									m_shareUtils.sendToSina(m_content.getText().toString(), m_bmpTempPath);
								}
							});
							m_alertDialog.show();
						}else{
							m_shareUtils.bindSina();
						}
						}

				}
				else if(v == qzone)
				{
					if(isKissed){
						sendTj();
						checkIsWaterEmpty();
						if(isChange){
							Bitmap tempBitmap = m_view.GetOutputBmp(DEF_IMG_SIZE);
							m_bmpTempPath = Utils.SaveImg(getContext(), tempBitmap, null, 100, true);
							m_thumbBitmap = createThumb(tempBitmap);	
							isChange = false;
						}
					
					// A stored, non-empty token counts as bound; otherwise binding starts and its
					// success callback re-clicks qzone.
					final String token = SettingInfoMgr.GetSettingInfo(getContext()).GetQzoneAccessToken();
					if((token != null) && (token.length() > 0))
					{
						AlertDialog m_alertDialog = new AlertDialog.Builder(m_context).create();

						m_alertDialog.setMessage("想说的话");
						m_content = new EditText(m_context);
						m_content.setText(m_businessRes.m_shareDefText);
						m_content.setLines(6);
						InputFilter[] m_filters = { new InputFilter.LengthFilter(80) };
						m_content.setFilters(m_filters);
						m_alertDialog.setView(m_content);
						m_alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "取消",(DialogInterface.OnClickListener)null);
						m_alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"好了，发出去", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								m_shareUtils.sendToQzone(m_bmpTempPath);
							}
						});
						m_alertDialog.show();
					}
					else
					{
						m_shareUtils.bindQZone();
					}
					}
				}
				else if(v == m_moreBtn)
				{
					if(isKissed){
						sendTj();
						checkIsWaterEmpty();
						if(isChange){
							Bitmap tempBitmap = m_view.GetOutputBmp(DEF_IMG_SIZE);
							m_bmpTempPath = Utils.SaveImg(getContext(), tempBitmap, null, 100, true);
							m_thumbBitmap = createThumb(tempBitmap);	
							isChange = false;
						}
						// Input stays disabled until the app chooser is closed by any route, since
						// each path in showAppsDialog sets m_uiEnabled back to true.
						m_uiEnabled = false;
						File file = new File(m_bmpTempPath);
						Uri shareUri = Uri.fromFile(file);
						showMoreShare(shareUri);
					}
				}
			}
		
		}

	};
	
	/**
	 * Lists the share targets for the more-share dialog; row 0 is labelled as saving the image
	 * because showMoreShare moves this app's own entry to the front.
	 */
	public class ApplistAdapter extends BaseAdapter
	{
		private Context mContext;
		private List<ResolveInfo> mApps;
		private LayoutInflater inflater;

		public ApplistAdapter(Context context, List<ResolveInfo> infos)
		{
			mContext = context;
			mApps = infos;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount()
		{
			return mApps.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Reuses row views through the ViewHolder stored in the tag, inflating only when no view
		 * is recycled.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if(convertView==null){
				holder=new ViewHolder();
				convertView =inflater.inflate(R.layout.applist,null);
				holder.icon=(ImageView)convertView.findViewById(R.id.app_icon);
				holder.name=(TextView)convertView.findViewById(R.id.app_name);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			holder.icon.setImageDrawable(mApps.get(position).loadIcon(mContext.getPackageManager()));
			holder.name.setText(mApps.get(position).loadLabel(mContext.getPackageManager()).toString());
			if (position==0) {
				holder.name.setText("保存图片");
			}
			holder.name.setTextColor(Color.BLACK);
			return convertView;
		}
		class ViewHolder{
			ImageView icon;
			TextView name;
		}
	}
	
	/**
	 * Asks the package manager for activities that accept ACTION_SEND with an image type, then
	 * moves this package's entry to the front of the list before showing the dialog.
	 */
	public void showMoreShare(Uri imageUri)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		PackageManager pManager = getContext().getPackageManager();
		List<ResolveInfo> apps = new ArrayList<ResolveInfo>();
		List<ResolveInfo> finalApps = new ArrayList<ResolveInfo>();
		List<ResolveInfo> vApps = pManager.queryIntentActivities(intent, 0);
		// this app is moved to the front of the list
		int index = -1;
		String curPName = getContext().getPackageName();
		for(int i = 0;i< vApps.size();i++){
			ResolveInfo info = vApps.get(i);
			String pkName = info.activityInfo.packageName.toString();
			if(curPName.equals(pkName)){
				index = i;
			}
		}
		if(index != -1){
			finalApps.add(vApps.get(index));
			vApps.remove(index);
		}
		finalApps.addAll(vApps);
		showAppsDialog(finalApps, imageUri);
	}
	
	/**
	 * Row 0 only shows a toast, because the image is already saved; any other row sends the image
	 * URI to that exact activity through an explicit component. Back, cancel, a row click and the
	 * cancel button all re-enable input.
	 */
	protected void showAppsDialog(List<ResolveInfo> appsArray, final Uri picPath)
	{
		ApplistAdapter adapter = new ApplistAdapter(getContext(), appsArray);

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
		alertDialog.setTitle("更多分享方式");
		
		final List<ResolveInfo> fApps = appsArray;
		
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
				{
					m_uiEnabled = true;
				}
				return false;
			}
		});
		
		alertDialog.setAdapter(adapter, new DialogInterface.OnClickListener() {		

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(which==0){
					Toast.makeText(getContext(), "图片已经保存", Toast.LENGTH_SHORT)  
	                .show(); 
				}else{
					Intent intent = new Intent(Intent.ACTION_SEND);  
			        intent.setType("image/jpeg");  
			        ResolveInfo info = fApps.get(which);  
			        String pkg = info.activityInfo.packageName;  
			        String cls = info.activityInfo.name;  
			        intent.putExtra(Intent.EXTRA_STREAM, picPath);					
					intent.setComponent(new ComponentName(pkg, cls));
					getContext().startActivity(intent);
				}
				m_uiEnabled = true;
			}
		});

		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				m_uiEnabled = true;
			}
		});

		alertDialog.setPositiveButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				m_uiEnabled = true;
			}
		});
		
		alertDialog.show();
	}
}
