/*
 * Shows a one-time prize draw page for a print order, with a cyclic seven-slot wheel, a start
 * button and a reconnect panel. SetData passes the order number and key to setOrderNo, which runs
 * getLotterResult on a worker thread to fetch the prize index. Back on the main thread, that fetch
 * shows either the draw layout or the reconnect layout. Pressing start sends a confirmation
 * through postLotterResult, and only a status of "1" leads to yaoJiang, which spins the wheel to
 * the fetched index. When scrolling ends, updateStatus turns the wheel's current item into the
 * prize message, and flags shared by the threads and the click handler gate each step.
 */
package cn.garmevio.PagePrinter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.PagePrinter.site.PrintLotteryPageSite;
import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.statistics.TongJiUtils;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.OnAnimationClickListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelAdapter;

import my.zaldeZo.R;

import org.json.JSONObject;

public class PrintLotteryPage extends IPage{

	private WheelView wheel;
	private RelativeLayout m_fr;
	private TextView mTextView;//结果状态
	private ImageView mReConnectBtn;//获取当前页面计算结果失败后的重新连接按钮
	/**
	 * Order number from SetData; it goes into both request URLs and, with a fixed suffix, into the
	 * MD5 appkey parameter.
	 */
	private String mOrderNo;
	/**
	 * Zero-based prize index 0..6 that getLotterResult sets from the server's code minus one;
	 * mixWheel scrolls the wheel to it.
	 */
	private int mLotterResult = 0;
	/**
	 * Starts true and is rewritten by each getLotterResult run; false shows the reconnect panel
	 * and makes the start button ignore clicks.
	 */
	private boolean getResultSucess = true;
	private boolean hasPressed = false;//是否已经按过按钮：true是，false否
	private boolean postResultSucessed = false; //是否已向服务器提交抽奖并返回“status = 1”：true是，false否
	/**
	 * Draw layout with the wheel, start button and result text; after each fetch exactly one of
	 * this and reconnect_lay is visible.
	 */
	private RelativeLayout lotter_lay;
	/**
	 * Frame animation taken from the light overlay's background; started when the spin begins and
	 * stopped in onScrollingFinished.
	 */
	private AnimationDrawable anim;
	/**
	 * True while a confirmation request is pending, so repeated taps on the start button do not
	 * start a second postLotterResult.
	 */
	private boolean mPostConnecting = false;
	/**
	 * Hidden until a fetch fails; holds the retry button and its tip.
	 */
	private RelativeLayout reconnect_lay;
	private ImageView mButton;
	
	/**
	 * The constructor's site cast to its concrete type; onBack delegates to it.
	 */
	private PrintLotteryPageSite mSite;
	/**
	 * Order key from SetData, sent as the key query parameter of both requests.
	 */
	private String mOrderKey;
	/**
	 * Shown while getLotterResult waits; the main-thread callback dismisses it and clears the
	 * field.
	 */
	ProgressDialog mProgressDialog;
	
	public PrintLotteryPage(Context context, BaseSite site) 
	{
		// The whole view tree is built here, so every view field is set before SetData can start
		// any network work.
		super(context, site);
		mSite = (PrintLotteryPageSite)site;
		initialize(context);
		TongJiUtils.onPageStart(getContext(), R.string.冲印抽奖);
	}

	private void initialize(final Context context)
	{
		// Root container filling the page; every other view is nested under it.
		m_fr = new RelativeLayout(getContext());
		addView(m_fr, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		
		RelativeLayout localRelativeLayout = new RelativeLayout(context);
		localRelativeLayout.setBackgroundResource(R.drawable.lotter_page_bg);
		m_fr.addView(localRelativeLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		
		
		//title bar
		FrameLayout topBarlayout = new FrameLayout(context);
		// The id lets mContainer be placed below the title bar with RelativeLayout.BELOW.
		topBarlayout.setId(R.id.printer_topbar_lay3);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(90));
		localRelativeLayout.addView(topBarlayout, titleParams);
		ImageView mImgTitleBarBg = new ImageView(context);
		mImgTitleBarBg.setBackgroundColor(0xf4ffffff);
		FrameLayout.LayoutParams titleBgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(90));
		titleBgParams.gravity = Gravity.LEFT;
		topBarlayout.addView(mImgTitleBarBg, titleBgParams);
		
		TextView mTitle = new TextView(context);
		mTitle.setTextColor(0XFF333333);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		// The length filter caps the title at 10 characters.
		mTitle.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		mTitle.setText("抽奖");
		FrameLayout.LayoutParams titleLParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		titleLParams.gravity = Gravity.CENTER;
		topBarlayout.addView(mTitle, titleLParams);
		
		//返回键
		final ImageView mBtnReturn = new ImageView(getContext());
		mBtnReturn.setImageResource(R.drawable.framework_back_btn);
		FrameLayout.LayoutParams lButtonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lButtonParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		lButtonParams.leftMargin = ShareData.PxToDpi_hdpi(10);
		
		topBarlayout.addView(mBtnReturn, lButtonParams);
		ImageUtils.AddSkin(getContext(), mBtnReturn);
		// The back button and the close button both call onBack, so both leave the page through
		// the site.
		mBtnReturn.setOnTouchListener(new OnAnimationClickListener() {
			@Override
			public void onTouch(View v) {}
			
			@Override
			public void onRelease(View v) {}
			
			@Override
			public void onAnimationClick(View v) {
				onBack();
			}
		});
		//关闭键
		final ImageView mBtnClose = new ImageView(getContext());
		mBtnClose.setImageResource(R.drawable.beautify_cancel);
		FrameLayout.LayoutParams cButtonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		cButtonParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		cButtonParams.rightMargin = ShareData.PxToDpi_hdpi(10);
		topBarlayout.addView(mBtnClose, cButtonParams);
		
		//标题下面的内容
		RelativeLayout mContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams mContainerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Everything under the title bar lives in this container, so the draw and reconnect
		// layouts share the same area.
		mContainerParams.addRule(RelativeLayout.BELOW, R.id.printer_topbar_lay3);
		localRelativeLayout.addView(mContainer, mContainerParams);
		
		//关闭按钮
		mBtnClose.setOnTouchListener(new OnAnimationClickListener() {
			
			@Override
			public void onTouch(View v) {}
			
			@Override
			public void onRelease(View v) {}
			
			@Override
			public void onAnimationClick(View v) {
				onBack();
			}
		});
		
		ImageView mTiltleImg = new ImageView(context);
		mTiltleImg.setId(R.id.printer_title_img);
		mTiltleImg.setScaleType(ImageView.ScaleType.FIT_XY);
		mTiltleImg.setImageResource(R.drawable.lotter_tilte_img);
		RelativeLayout.LayoutParams mTitleImgParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTitleImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mTitleImgParams.topMargin = ShareData.PxToDpi_hdpi(20);
		mContainer.addView(mTiltleImg, mTitleImgParams);
		
		TextView mTilteText1 = new TextView(context);
		mTilteText1.setId(R.id.printer_title_text1);
		mTilteText1.setTextColor(0xffcd5152);
		mTilteText1.setText(R.string.lotter_tip1);
		RelativeLayout.LayoutParams mTilteText1Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTilteText1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mTilteText1Params.addRule(RelativeLayout.BELOW, R.id.printer_title_img);
		mContainer.addView(mTilteText1, mTilteText1Params);
		
		LinearLayout mTips = new LinearLayout(context);
		mTips.setId(R.id.printer_tip_lay);
		mTips.setOrientation(LinearLayout.HORIZONTAL);
		mTips.setGravity(Gravity.CENTER_HORIZONTAL); 
		RelativeLayout.LayoutParams mTips1Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTips1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mTips1Params.addRule(RelativeLayout.BELOW, R.id.printer_title_text1);
		mContainer.addView(mTips, mTips1Params);
		TextView mTitleTips2 = new TextView(context);
		mTitleTips2.setTextColor(0xffcd5152);
		mTitleTips2.setText(R.string.lotter_tip2);
		LinearLayout.LayoutParams mTipsParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTipsParams2.gravity = Gravity.CENTER_HORIZONTAL;
		mTips.addView(mTitleTips2, mTipsParams2);
		TextView mTitleTips3 = new TextView(context);
		TextPaint tp = mTitleTips3.getPaint(); 
		tp.setFakeBoldText(true);  
		mTitleTips3.setTextColor(0xffcd5152);
		mTitleTips3.setText("100%中奖！");
		LinearLayout.LayoutParams mTipsParams3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTipsParams3.gravity = Gravity.CENTER_HORIZONTAL;
		mTips.addView(mTitleTips3, mTipsParams3);
		
		lotter_lay = new RelativeLayout(context);
		RelativeLayout.LayoutParams lotter_layParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lotter_layParams.addRule(RelativeLayout.BELOW, R.id.printer_tip_lay);
		lotter_layParams.topMargin = ShareData.PxToDpi_hdpi(5);
		mContainer.addView(lotter_lay, lotter_layParams);
		// Fixed-size box stacking three layers in add order: the wheel, the frame image over it
		// and the animated light overlay on top.
		RelativeLayout wheelViewLay = new RelativeLayout(context);
		wheelViewLay.setId(R.id.printer_wheel_view_lay);
		RelativeLayout.LayoutParams wheelViewLayParams = new RelativeLayout.LayoutParams(ShareData.PxToDpi_hdpi(406), ShareData.PxToDpi_hdpi(308));
		wheelViewLayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lotter_lay.addView(wheelViewLay, wheelViewLayParams);
		
		wheel = new WheelView(context);
		wheel.setViewAdapter(new SlotMachineAdapter(getContext()));
		// Starts on a random item; the change listener is added afterwards, so this initial
		// position writes no prize text.
		wheel.setCurrentItem((int)(Math.random() * 10));
		wheel.setWheelBackground(R.drawable.lotter_bg);
		wheel.setWheelForeground(R.drawable.lotter_val);
		wheel.setDrawShadows(false);
		wheel.setVisibleItems(5);
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scrolledListener);
		// Cyclic, so scrolling past the last prize wraps to the first, which the long scroll in
		// mixWheel depends on.
		wheel.setCyclic(true);
		// Disabled so the user cannot drag the wheel; only mixWheel moves it.
		wheel.setEnabled(false);
		
		RelativeLayout.LayoutParams wheelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		wheelLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		wheelViewLay.addView(wheel, wheelLayoutParams);
		ImageView freamv = new ImageView(context);
		freamv.setImageResource(R.drawable.lotter_fream_bg);
		RelativeLayout.LayoutParams freamvParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		wheelViewLay.addView(freamv, freamvParams);
		
		ImageView AdImg = new ImageView(context);
		AdImg.setBackgroundResource(R.drawable.light_scor);
		// The cast requires the light_scor background to be an AnimationDrawable, or the
		// constructor throws ClassCastException.
		anim = (AnimationDrawable) AdImg.getBackground();
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		wheelViewLay.addView(AdImg, adParams);
		
		mButton = new ImageView(context);
		// The page's context must be an Activity for this cast to succeed.
		mButton.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(),R.drawable.lotter_start_out,R.drawable.lotter_start_over));
		// Shares mOnClickListener with mReConnectBtn; onClick tells the two apart by identity.
		mButton.setOnClickListener(mOnClickListener);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonParams.bottomMargin = ShareData.PxToDpi_hdpi(80);
		lotter_lay.addView(mButton, buttonParams);
		
		// Result text below the wheel box; updateStatus writes the prize message here.
		mTextView = new TextView(getContext());
		mTextView.setTextSize(14);
		mTextView.setTextColor(0xff5c5c5e);
		mTextView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ShareData.PxToDpi_hdpi(60));
		textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textParams.addRule(RelativeLayout.BELOW, R.id.printer_wheel_view_lay);
		lotter_lay.addView(mTextView, textParams);
		
		reconnect_lay = new RelativeLayout(context);
		reconnect_lay.setVisibility(View.GONE);
		RelativeLayout.LayoutParams reconnect_layParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		reconnect_layParams.addRule(RelativeLayout.BELOW, R.id.printer_tip_lay);
		reconnect_layParams.topMargin = ShareData.PxToDpi_hdpi(5);
		mContainer.addView(reconnect_lay, reconnect_layParams);
		TextView mConnectTips = new TextView(context);
		mConnectTips.setId(R.id.printer_connect_tips);
		mConnectTips.setTextSize(19);
		mConnectTips.setTextColor(0xff5c5c5e);
		mConnectTips.setText(R.string.lotter_reconnect_tip);
		RelativeLayout.LayoutParams mConnectTipsParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mConnectTipsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mConnectTipsParams.topMargin = ShareData.PxToDpi_hdpi(80);
		reconnect_lay.addView(mConnectTips, mConnectTipsParams);
		mReConnectBtn = new ImageView(context);
		mReConnectBtn.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(),R.drawable.lotter_reconnect_out,R.drawable.lotter_reconnect_over));
		mReConnectBtn.setOnClickListener(mOnClickListener);
		RelativeLayout.LayoutParams reConnectBtnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		reConnectBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		reConnectBtnParams.addRule(RelativeLayout.BELOW, R.id.printer_connect_tips);
		reConnectBtnParams.topMargin = ShareData.PxToDpi_hdpi(50);
		reconnect_lay.addView(mReConnectBtn, reConnectBtnParams);
	}
	
	public void setOrderNo(String mOrderNo, String mOrderKey){
		// Stores the order identifiers and starts fetching the prize at once; a second call starts
		// another fetch with its own progress dialog.
		this.mOrderNo = mOrderNo;
		this.mOrderKey = mOrderKey;
		getLotterResult();
	}
	
	/**
	 * 抽奖获取服务器结果
	 */
	private void getLotterResult(){
		// Shown before the worker starts and dismissed only in the posted main-thread callback, on
		// success and on failure alike.
		mProgressDialog = ProgressDialog.show(getContext(), "", "准备抽奖...");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// The same appkey is built in postLotterResult, so both requests carry
					// identical order parameters.
					String appkey = PrinterNetCore.MD5(mOrderNo + "YOUR_APP_SALT");
					String urlSrc = "https://print.example/beautyindex.php?r=api/game&order_no=" + mOrderNo + "&key=" + mOrderKey + "&appkey=" + appkey;
					URL url = new URL(HttpUploadUtils.serverUrl(urlSrc));
					
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					// Connecting may wait up to 60 s and each read up to 30 s, so a failing fetch
					// can keep the dialog up that long.
					conn.setConnectTimeout(60 * 1000);
					conn.setReadTimeout(30 * 1000);
					conn.setDoInput(true);
					conn.connect();
					
					int statusCode = conn.getResponseCode();
					// A non-200 status marks failure and throws into the outer catch, which skips
					// parsing and falls through to the main-thread update.
					if(statusCode != 200){
						getResultSucess = false;
						conn.disconnect();
						throw new Exception("连接服务器失败");
					}
					
					InputStream inputStream = conn.getInputStream();
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					byte[] buf = new byte[10240];
					int ret;
					try {
						// Reads the whole body into memory in 10 KB chunks; read returns -1 only
						// at end of stream.
						while((ret = inputStream.read(buf)) != -1){
							if(ret > 0)
							{
								outputStream.write(buf, 0, ret);
							}
						}
					} finally {
						inputStream.close();
						conn.disconnect();
					}
					byte[] buf_byte = outputStream.toByteArray();
					outputStream.close();
					// Bytes are decoded with the platform default charset.
					String str = new String(buf_byte);
	
					inputStream.close();
					conn.disconnect();
					
					JSONObject mJson = new JSONObject(str);
					if( mJson != null ){
						// getString throws JSONException when "status" is missing, and the outer
						// catch then marks failure.
						if(mJson.getString("status").equals("1")){
							try {
								getResultSucess = true;
								// The server's code is one-based: "3" becomes index 2, which
								// updateStatus shows as the 8-yuan coupon. A code such as "0"
								// becomes -1, fails the range check and leads to the reconnect
								// panel.
								mLotterResult = Integer.parseInt(mJson.getString("reslutcode")) - 1;
								if(mLotterResult < 0 || mLotterResult > 6){
									getResultSucess = false;
								}
							} catch (Exception e) {
								e.printStackTrace();
								getResultSucess = false;
							}
						}else{
							getResultSucess = false;
						}
					}
				} catch (Throwable e) {
					// Every error, whether I/O, JSON or the thrown status failure, ends here with
					// the flag false.
					getResultSucess = false;
					if(e.getMessage() != null){
					}
				}
				// Views may only be touched on the main thread, so the outcome is applied through
				// a Handler on the main looper.
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						if(mProgressDialog != null){
							mProgressDialog.dismiss();
							mProgressDialog= null;
						}
						// Failure swaps the draw layout for the reconnect panel; a later
						// successful retry restores the draw layout and hides the panel.
						if(!getResultSucess){
							lotter_lay.setVisibility(View.GONE);
							reconnect_lay.setVisibility(View.VISIBLE);
						}else{
							lotter_lay.setVisibility(View.VISIBLE);
							reconnect_lay.setVisibility(View.GONE);
						}
					}
				});
			}
		}).start();
	}
	
	/**
	 * 提交抽奖动作
	 */
	private void postLotterResult(){
		// Confirms the fetched prize with the game_confirm endpoint using the same order
		// parameters. Only a JSON status of "1" sets postResultSucessed, and yaoJiang then runs on
		// the main thread; on failure nothing is shown.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					mPostConnecting = true;
					String appkey = PrinterNetCore.MD5(mOrderNo + "YOUR_APP_SALT");
					String urlSrc = "https://print.example/beautyindex.php?r=api/game_confirm&order_no=" + mOrderNo + "&key=" + mOrderKey + "&appkey=" + appkey;
					URL url = new URL(HttpUploadUtils.serverUrl(urlSrc));
					
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(60 * 1000);
					conn.setReadTimeout(30 * 1000);
					conn.setDoInput(true);
					conn.connect();
					
					int statusCode = conn.getResponseCode();
					if(statusCode != 200){
						postResultSucessed = false;
						mPostConnecting = false;
						conn.disconnect();
						throw new Exception("连接服务器失败");
					}
					
					InputStream inputStream = conn.getInputStream();
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					byte[] buf = new byte[10240];
					int ret;
					try {
						while((ret = inputStream.read(buf)) != -1)
						{
							if(ret > 0)
							{
								outputStream.write(buf, 0, ret);
							}
						}
					} finally {
						inputStream.close();
						conn.disconnect();
					}
					byte[] buf_byte = outputStream.toByteArray();
					outputStream.close();
					String str = new String(buf_byte);
	
					inputStream.close();
					conn.disconnect();
					
					JSONObject mJson = new JSONObject(str);
					if( mJson != null ){
						if(mJson.getString("status").equals("1")){
							postResultSucessed = true;
						}else{
							postResultSucessed = false;
						}
					}
				} catch (Exception e) {
					postResultSucessed = false;
					mPostConnecting = false;
					if(e.getMessage() != null){
					}
				}
				// Cleared on every path, so a failed confirmation can be retried with another tap.
				mPostConnecting = false;
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						// postResultSucessed stays true after this, so later taps reach the toast
						// branch of onClick instead of sending again.
						if(postResultSucessed){
							yaoJiang();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Single handler for the start and retry buttons.
	 */
	android.view.View.OnClickListener mOnClickListener = new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == mButton){
				// Taps are ignored while the wheel scrolls or when the last fetch failed.
				if(!wheelScrolled && getResultSucess){
					//判断抽奖结果是否已经发送给服务器并返回
					if(!postResultSucessed)
					{
						//判断是否有正在发送给服务器的请求
						if(!mPostConnecting)
						{
							// Only one confirmation request runs at a time. mPostConnecting is set
							// here, before the worker thread starts.
							mPostConnecting = true;
							postLotterResult();
						}
					}
					else
					{
						//判断是否已经按过按钮
						if(hasPressed)
						{
							// The toast shows only once the spin has started; between a confirmed
							// request and yaoJiang running, taps do nothing.
							Toast.makeText(getContext(), "亲，你已抽奖，下单可以获得抽奖机会哦~~", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}else if(v == mReConnectBtn){
				// Retry repeats the whole fetch, including the progress dialog and the layout
				// swap.
				getLotterResult();
			}
		}
	};
	
	private void yaoJiang()
	{
		// hasPressed is set before mixWheel, so only the first call spins and any later call shows
		// the toast. The light animation runs until onScrollingFinished stops it.
		if(!hasPressed)
		{
			hasPressed = true;	
			mixWheel(mLotterResult);
			anim.start();
		}
		else
		{
			Toast.makeText(getContext(), "亲，你已抽奖，下单可以获得抽奖机会哦~~", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * True between onScrollingStarted and onScrollingFinished; it blocks the start button and
	 * keeps changedListener from rewriting the text mid-spin.
	 */
	private boolean wheelScrolled = false;
	
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
			wheelScrolled = true;
		}
		public void onScrollingFinished(WheelView wheel) {
			// After the spin stops, the light animation is stopped and the landed item is turned
			// into the prize message.
			wheelScrolled = false;
			anim.stop();
			updateStatus();
		}
	};
	
	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Item changes made without scrolling update the text at once; during a scroll the
			// text waits for onScrollingFinished.
			if (!wheelScrolled) {
				updateStatus();
			}
		}
	};
	
	private void updateStatus() {
		// Maps the current index 0..6 to coupon names in the same order as SlotMachineAdapter's
		// images, so index 4 gives the 50-yuan message. Any other index clears the text.
		int value = getWheel().getCurrentItem();
		String valueStr = null;
		if(mTextView != null){
			switch (value) {
			case 0://3元消费券
				valueStr = "3元消费券";
				break;
			case 1://5元消费券
				valueStr = "5元消费券";
				break;
			case 2://8元消费券
				valueStr = "8元消费券";
				break;
			case 3://20元消费券
				valueStr = "20元消费券";
				break;
			case 4://50元消费券
				valueStr = "50元消费券";
				break;
			case 5://100元消费券
				valueStr = "100元消费券";
				break;
			case 6://免费券
				valueStr = "免费券";
				break;
			default:
				break;
			}
			if(valueStr != null){
				mTextView.setText("恭喜你获得\"" + valueStr + "\",\n请到\"我的订单\"-\"我的消费劵\"查询.");
			}else{
				mTextView.setText("");
			}
		}
	}

	/**
	 * Supplies seven image rows whose order matches the labels in updateStatus, so the server
	 * index, wheel position and message agree.
	 */
	private class SlotMachineAdapter extends AbstractWheelAdapter {
		final int IMAGE_WIDTH = ShareData.PxToDpi_hdpi(287);
		final int IMAGE_HEIGHT = ShareData.PxToDpi_hdpi(52);
		/**
		 * Index i here is the prize index i used by mixWheel and updateStatus, so reordering this
		 * array changes which prize is shown.
		 */
		private final int items[] = new int[] { 
				R.drawable.lotter_3,
				R.drawable.lotter_5,
				R.drawable.lotter_8,
				R.drawable.lotter_20,
				R.drawable.lotter_50,
				R.drawable.lotter_100,
				R.drawable.lotter_mianfei
				};
		/**
		 * One LayoutParams object is shared by every row view, and getItem sets its gravity each
		 * time.
		 */
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(IMAGE_WIDTH, IMAGE_HEIGHT);
		private Context context;
		/**
		 * Soft references let the bitmaps be reclaimed under memory pressure; getItem reloads any
		 * that were cleared.
		 */
		private List<SoftReference<Bitmap>> images;

		public SlotMachineAdapter(Context context) {
			this.context = context;
			// All seven bitmaps are decoded eagerly when the adapter is created.
			images = new ArrayList<SoftReference<Bitmap>>(items.length);
			for (int id : items) {
				images.add(new SoftReference<Bitmap>(loadImage(id)));
			}
		}

		private Bitmap loadImage(int id) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id); 
			return bitmap;
		}

		public int getItemsCount() {
			return items.length;
		}

		public View getItem(int index, View cachedView, ViewGroup parent) {

			ImageView img;
			// Reuses the view the wheel hands back; only newly created views get the CENTER scale
			// type.
			if (cachedView != null) {
			    img = (ImageView) cachedView;
			} else {
			    img = new ImageView(context);
				img.setScaleType(ImageView.ScaleType.CENTER);
			}
			params.gravity = Gravity.CENTER;
			img.setLayoutParams(params);

			// 图片被回收后重新加载
			SoftReference<Bitmap> bitmapRef = images.get(index); 
			Bitmap bitmap = bitmapRef.get(); 
			// A cleared reference is refilled with a fresh decode and stored back at the same
			// index.
			if (bitmap == null) { 
				bitmap = loadImage(items[index]); 
				images.set(index, new SoftReference<Bitmap>(bitmap)); 
			} 
			img.setImageBitmap(bitmap);
			return img;
		}
	}

	private void mixWheel(int LotterId) {
		final WheelView wheel = getWheel();
		// Scrolls by target minus current plus 700; 700 is 100 full turns of the seven items, so
		// the wheel spins long and stops on the target. With current 4 and target 2 it scrolls 698
		// items, 698 mod 7 is 5, and (4 + 5) mod 7 is 2.
		int scorllNum = LotterId - wheel.getCurrentItem() + 700;
		// The spin lasts 3000 ms, and the scrolling listener sees its start and end.
		wheel.scroll(scorllNum, 3000);
	}

	private WheelView getWheel() {
		return wheel;
	}
	
	@Override
	public void onBack() {
		// Leaving the page is delegated to the site passed to the constructor.
		mSite.OnBack(getContext());
	}

	@Override
	public void onClose() {
		// Pairs with the onPageStart call in the constructor under the same string resource.
		TongJiUtils.onPageEnd(getContext(), R.string.冲印抽奖);
		super.onClose();
	}
	
	@Override
	public void onPause() {
		// Statistics pause and resume are reported under the same resource before the base
		// handling.
		TongJiUtils.onPagePause(getContext(), R.string.冲印抽奖);
		super.onPause();
	}

	@Override
	public void onResume() {
		TongJiUtils.onPageResume(getContext(), R.string.冲印抽奖);
		super.onResume();
	}
	
	@Override
	public void SetData(HashMap<String, Object> params) {
		// The order number and key come from the "goods_id" and "goods_key" entries. Both are cast
		// to String, and setting them starts the fetch at once.
		String order_no = (String) params.get("goods_id");
		String order_key = (String) params.get("goods_key");
		setOrderNo(order_no,order_key);
	}
}
