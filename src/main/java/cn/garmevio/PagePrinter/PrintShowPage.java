/*
 * Shows a reward-for-sharing screen after a print order, with one button to share to WeChat and
 * one to share to Sina Weibo. SetData fills the order number, order key and share link, and a
 * successful share from either button passes the order number and key to the site's OpenLottery.
 * The WeChat path registers mWXCallListener with WxResultDispatcher and waits for its result code;
 * onClose removes that listener. The Sina path writes a cached icon file, obtains a token through
 * OAuth if none is saved, and then starts SinaRequestActivity. The outcome of that activity comes
 * back through onActivityResult_2 to the shared SinaBlog instance, which calls the share listener.
 */
package cn.garmevio.PagePrinter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.PagePrinter.site.PrintShowPageSite;
import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.blogcore.SinaBlog;
import cn.garmevio.blogcore.WeiXinBlog;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.setting.SettingInfo;
import cn.garmevio.setting.SettingInfoMgr;
import cn.garmevio.share.SharePage;
import cn.garmevio.share.ShareManager;
import cn.garmevio.share.SinaRequestActivity;
import cn.garmevio.statistics.TongJiUtils;
import cn.garmevio.system.SysConfig;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.OnAnimationClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import my.zaldeZo.R;
import my.zaldeZo.Utils;
import my.zaldeZo.wxapi.WxResultDispatcher;

/**
 * Page built entirely in code; the site passed in must be a PrintShowPageSite, because the
 * constructor casts it.
 */
public class PrintShowPage extends IPage
{
	/**
	 * Callback for both binding and sharing; the Sina code paths call it with false on every
	 * failure branch they handle, and with true only after a bind or a share succeeds.
	 */
	public interface BindWeiboCompleteListener{
		void bindComplete(boolean success);
	}
	private PrintShowPageSite mSite;
	/**
	 * Used as the share link until SetData replaces it with whatever the map holds under
	 * share_url.
	 */
	private String mShowUrl = "share.example";
	private String mOrderNo;
	private String mOrderKey;
	private ImageView mWXBtun;
	private ImageView mSianBtn;
	/**
	 * Created lazily by whichever of bindSina or sendToSinaWeibo runs first, then reused, so the
	 * authorize and share calls and onActivityResult_2 all work on one instance.
	 */
	private SinaBlog mSina;
	/**
	 * Tells the two buttons apart by object identity against the stored ImageViews, so any other
	 * view passed in does nothing.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == mWXBtun)
			{
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.print_show_icon);
				// Registered before the share so the WeChat result code reaches mWXCallListener;
				// if shareWebpage fails, the listener stays registered until onClose.
				WxResultDispatcher.addListener(mWXCallListener);
				//分享到wx
				SharePage.init(getContext());
	    		WeiXinBlog weixin = new WeiXinBlog(getContext());
	    		if(!weixin.shareWebpage(mShowUrl, "小伙伴快来围观点赞！我刚把照片私人定制印出来了!" ,null, bmp, false))
	    		{
	    			WeiXinBlog.showErrorToast(getContext(), weixin.errorCode, false);
	    		}
				
			}else if(v == mSianBtn)
			{
			    	
			    	//新浪微博
			    	String cacheDir = SysConfig.GetSDCardPath() + "/zaldeZo/appdata/printer";
			    	File dir = new File(cacheDir);
			    	if(!dir.exists())
			    	{
			    		dir.mkdirs();
			    	}
			    	String iconPath = SysConfig.GetSDCardPath() + "/zaldeZo/appdata/printer/share_icon.thumb";
			    	File file = new File(iconPath);
			    	// The icon is written only when the file is missing, so a file already at this
			    	// path is reused as is. If the write fails, the file is removed and nothing
			    	// is sent.
			    	if(!file.exists())
			    	{
			    		Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.print_show_sina);
			    		try {
							FileOutputStream fos = new FileOutputStream(iconPath);
			    		    // compress returns false rather than throwing when encoding fails;
			    		    // turning that into an IOException sends it down the same cleanup path
			    		    // as a write error.
			    		    boolean written = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			    			fos.close();
			    			if(!written)
			    			{
			    				throw new IOException("icon not written");
			    			}
			    		} catch (Exception e2) {
			    			file.delete();
			    			Toast.makeText(getContext(), "分享到新浪微博失败，请重试!", Toast.LENGTH_SHORT).show();
			    			return;
			    		}
					}

					// The share link is appended to the message text; the lottery opens only when
					// the listener reports true.
					sendToSina(iconPath ,"小伙伴们快来围观！我刚把手机里的照片通过美人相机印制出来了！照片效果好棒，非常满意。你也快快来定制属于你的个性印品吧!" + mShowUrl, new BindWeiboCompleteListener(){
						
						@Override
						public void bindComplete(boolean success) {
							if(success)
							{
								mSite.OpenLottery(getContext() ,mOrderNo ,mOrderKey);
							}else{
								Toast.makeText(getContext(), "分享到新浪微博失败，请重试!", Toast.LENGTH_SHORT).show();
							}
						}
					});
				
				
			}
		}
	};
	/**
	 * Builds the views before SharePage is initialised and page statistics start; onClose ends
	 * those statistics.
	 */
	public PrintShowPage(Context context, BaseSite site)
	{
		super(context, site);
		mSite = (PrintShowPageSite)site;
		initialize(context);
		SharePage.init(context);
		TongJiUtils.onPageStart(getContext(), R.string.冲印展示);
	}
	/**
	 * Builds a vertical chain in a RelativeLayout: top bar, title image, two tip lines, the "share
	 * to" label and the icon row. Each view sits BELOW the previous one through the ids set here,
	 * so an id must be set before a later rule names it.
	 */
	private void initialize(Context context)
	{
		RelativeLayout mainlay = new RelativeLayout(context);
		mainlay.setBackgroundResource(R.drawable.lotter_page_bg);
		addView(mainlay ,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		FrameLayout topBarlayout = new FrameLayout(context);
		topBarlayout.setId(R.id.printer_topbar_lay4);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		mainlay.addView(topBarlayout,rl);
		//top~~~~~~~~~~~~~~~~~~~~~~
		ImageView mImgTitleBarBg = new ImageView(context);
		// ARGB colour: white with an alpha of 0xf4, so the bar is nearly opaque.
		mImgTitleBarBg.setBackgroundColor(0xf4ffffff);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(90));
		fl.gravity = Gravity.LEFT;
		topBarlayout.addView(mImgTitleBarBg, fl);
		
		//title
		final TextView mTitle = new TextView(context);
		mTitle.setTextColor(0xff333333);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		InputFilter[] filters = new InputFilter[1];
		// Caps the title text at 10 characters.
		filters[0] = new InputFilter.LengthFilter(10);
		mTitle.setFilters(filters);
		mTitle.setText("晒单有奖");
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl1.gravity = Gravity.CENTER;
		topBarlayout.addView(mTitle ,fl1);
		
		ImageView mBtnReturn = new ImageView(getContext());
				mBtnReturn.setImageResource(R.drawable.framework_back_btn);
		FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl2.gravity = Gravity.LEFT;
		fl2.leftMargin = ShareData.PxToDpi_hdpi(10);
		fl2.topMargin = ShareData.PxToDpi_hdpi(3);
		topBarlayout.addView(mBtnReturn, fl2);
		ImageUtils.AddSkin(getContext(), mBtnReturn);
		// The back and close buttons both call onBack, so they behave the same.
		mBtnReturn.setOnTouchListener(new OnAnimationClickListener() {
			@Override public void onTouch(View v){}
			@Override public void onRelease(View v){}
			@Override public void onAnimationClick(View v)
			{
				onBack();
			}
		});
		ImageView mBtnClose = new ImageView(getContext());
				mBtnClose.setImageResource(R.drawable.beautify_cancel);
		FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl3.gravity = Gravity.RIGHT;
		fl3.rightMargin = ShareData.PxToDpi_hdpi(10);
		fl3.topMargin = ShareData.PxToDpi_hdpi(3);
		topBarlayout.addView(mBtnClose, fl3);
		mBtnClose.setOnTouchListener(new OnAnimationClickListener() {
			@Override public void onTouch(View v){}
			@Override public void onRelease(View v){}
			@Override public void onAnimationClick(View v)
			{
				onBack();
			}
		});
		
		
		//top end~~~~~~~~~~~~~~~~~~
		ImageView mImgv = new ImageView(context);
		mImgv.setImageResource(R.drawable.lotter_tilte_img);
		mImgv.setId(R.id.printer_image_view);
		RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl1.topMargin = ShareData.PxToDpi_hdpi(74);
		rl1.addRule(RelativeLayout.BELOW ,R.id.printer_topbar_lay4);
		mainlay.addView(mImgv, rl1);
		
		TextView text1 = new TextView(context);
		text1.setText(R.string.lotter_tip1);
		text1.setTextColor(0xffcd5152);
		text1.setId(R.id.printer_text1);
		RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl2.topMargin = ShareData.PxToDpi_hdpi(3);
		rl2.addRule(RelativeLayout.BELOW, R.id.printer_image_view);
		mainlay.addView(text1, rl2);
		
		TextView text2 = new TextView(context);
		text2.setId(R.id.printer_text2);
		text2.getPaint().setFakeBoldText(true);
		text2.setText("100%中奖！");
		text2.setTextColor(0xffcd5152);
		RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl3.addRule(RelativeLayout.BELOW, R.id.printer_text1);
		mainlay.addView(text2, rl3);
		
		
		TextView text3 = new TextView(context);
		text3.setText("分享到：");
		text3.setTextColor(0xffcd5152);
		text3.setId(R.id.printer_text3);
		RelativeLayout.LayoutParams rl4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl4.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl4.topMargin = ShareData.PxToDpi_hdpi(80);
		rl4.addRule(RelativeLayout.BELOW, R.id.printer_text2);
		mainlay.addView(text3, rl4);
		
		LinearLayout iconLay = new LinearLayout(context);
		iconLay.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams rl5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl5.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl5.topMargin = ShareData.PxToDpi_hdpi(15);
		rl5.addRule(RelativeLayout.BELOW, R.id.printer_text3);
		mainlay.addView(iconLay, rl5);
		
			// The WeChat and Sina containers each have weight 1 and the divider has weight 0, so
			// the width the divider leaves is split equally between the two buttons.
			RelativeLayout WXlay = new RelativeLayout(context);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ll.weight = 1;
			ll.gravity = Gravity.CENTER_VERTICAL;
			iconLay.addView(WXlay, ll);
				mWXBtun = new ImageView(context);
				mWXBtun.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), R.drawable.print_share_wx_out, R.drawable.print_share_wx_over));
				mWXBtun.setOnClickListener(mOnClickListener);
				RelativeLayout.LayoutParams rl6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				rl6.addRule(RelativeLayout.CENTER_HORIZONTAL);
				WXlay.addView(mWXBtun ,rl6);
				
			ImageView deviceLine = new ImageView(context);
				deviceLine.setImageResource(R.drawable.print_share_device_line);
			LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ll1.weight = 0;
			ll1.gravity = Gravity.CENTER_VERTICAL;
			iconLay.addView(deviceLine,ll1);
				
			RelativeLayout sinalay = new RelativeLayout(context);
			LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ll2.weight = 1;
			ll2.gravity = Gravity.CENTER_VERTICAL;
			iconLay.addView(sinalay, ll2);
				mSianBtn = new ImageView(context);
				mSianBtn.setImageDrawable(CommonUtils.CreateXHDpiBtnSelector((Activity)getContext(), R.drawable.print_share_sina_out, R.drawable.print_share_sina_over));
				mSianBtn.setOnClickListener(mOnClickListener);
				RelativeLayout.LayoutParams rl7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				rl7.addRule(RelativeLayout.CENTER_HORIZONTAL);
				sinalay.addView(mSianBtn, rl7);

	}
	/**
	 * Plain setter; it does no null checks, so later OpenLottery calls receive whatever values
	 * were stored here.
	 */
	public void setOrderNo(String orderNo,String orderKey ,String showUrl){
		mOrderNo = orderNo;
		mOrderKey = orderKey;
		mShowUrl = showUrl;
	}
	/**
	 * Does nothing, and never calls the listener, when the file path is null or empty.
	 */
	private void sendToSina(final String file ,final String content,final BindWeiboCompleteListener listener)
    {
    	if(file != null && file.length() > 0){
    		SettingInfo info = SettingInfoMgr.GetSettingInfo(getContext());
    		String sinaToken = info.GetSinaAccessToken();
    		// With no saved token, it binds first and shares only if binding succeeds; a failed
    		// bind reports false straight to the caller's listener.
    		if(sinaToken == null || sinaToken.length() <= 0)
    		{
    			bindSina(new BindWeiboCompleteListener(){
					
					@Override
					public void bindComplete(boolean success) {
						if(success)
						{
							sendToSinaWeibo(content,file,listener);
						}else{
							listener.bindComplete(false);
						}
					}
				});
    		}else
    		{
    			sendToSinaWeibo(content,file,listener);
    		}
    	}
    }
	/**
	 * Reads the token again because bindSina may have just saved one. A missing token or an
	 * uninstalled Sina client reports false without starting any activity.
	 */
	private void sendToSinaWeibo(final String content ,final String file, final BindWeiboCompleteListener listener)
    {
		final SettingInfo info = SettingInfoMgr.GetSettingInfo(getContext());
		final String sinaAccessToken = info.GetSinaAccessToken();
		if(sinaAccessToken == null || sinaAccessToken.length() <= 0)
		{
			if(listener != null)
			{
				listener.bindComplete(false);
			}
		}else{
			
			if(mSina == null)
			{
				mSina = new SinaBlog(getContext());
			}
			if(mSina.isClientInstalled())
			{
				mSina.setToken(SettingInfoMgr.GetSettingInfo(getContext()).GetSinaAccessToken());
				mSina.setShareListener(new SinaBlog.ShareListener(){
					@Override
					public void onShareResult(boolean send_success, int response_code)
					{
						if(send_success)
						{
							// Only response code 0 counts as success. Codes 1, 2 and -10086 report
							// false, and any other code calls no listener at all.
							switch(response_code)
					        {
					        case 1:
					            // 操作失败
					            if(listener != null)
					            {
					            	listener.bindComplete(false);
					            }
					            break;
					        case 2:
					            // 取消
					            if(listener != null)
					            {
					            	listener.bindComplete(false);
					            }
					            break;
					        case 0:
					            // 操作成功
					        	ShareManager.deductCredits(getContext());
					            if(listener != null)
					            {
					            	listener.bindComplete(true);
					            }
					            break;
					        case -10086:
					        	if(listener != null)
					            {
					        		listener.bindComplete(false);
					            }
					        	break;
					        }
						}else{
							if(listener != null)
				            {
								listener.bindComplete(false);
				            }
						}
					}
				});
				// The share runs in SinaRequestActivity; its result returns to the hosting
				// Activity, which must forward it to onActivityResult_2 so mSina can fire the
				// share listener.
				Intent intent = new Intent(getContext(), SinaRequestActivity.class);
				intent.putExtra("type", 2);
		    	intent.putExtra("pic", file);
		    	intent.putExtra("content", content);
		    	((Activity)getContext()).startActivityForResult(intent, 0x7e0);
			}
			else
			{
				if(listener != null)
				{
					listener.bindComplete(false);
				}
			}
		}		
    }
	/**
	 * Starts Sina OAuth; on success the account details are saved before the callback runs.
	 */
	private void bindSina(final BindWeiboCompleteListener cb)
    {
    	if(mSina == null)
    	{
    		mSina = new SinaBlog(getContext());
    	}
    	mSina.authorize(new SinaBlog.OAuthListener() {
			@Override
			public void onAuthSuccess(String access_token,String expires_in , String user_id,String user_name, String nick_name) {
				SettingInfo info = SettingInfoMgr.GetSettingInfo(getContext());
				// Save time stored as whole seconds since the epoch, as a string.
				String saveTime = String.valueOf(System.currentTimeMillis() / 1000);				
				
				info.SetSinaUid(user_id);
				info.SetSinaAccessToken(access_token);
				info.SetSinaSaveTime(saveTime);
				info.SetSinaUserName(user_name);
				info.SetSinaUserNick(nick_name);
				info.SetSinaExpiresIn(expires_in);
				
				// Persisting before cb runs lets sendToSinaWeibo, which reads the token from
				// settings, find the new token.
				SettingInfoMgr.Save(getContext());
            	if(cb != null)
            	{
            		cb.bindComplete(true);
            	}
			}
			@Override
			public void onAuthFailed() {
				// Shows a message box on failure, then still reports false to cb.
				Utils.msgBox(getContext(), "绑定新浪微博失败");
				if(cb != null)
            	{
            		cb.bindComplete(false);
            	}
			}
		});
    }
	@Override
    public void onBack()
    {
    	// Navigation is left to the site.
    	mSite.OnBack(getContext());
    }
    /**
     * Forwards every result to mSina when it exists, whatever the request code, and always returns
     * the superclass result.
     */
    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode,Intent data) {
    	if(mSina != null){
    		mSina.handleActivityResult(requestCode, resultCode, data ,10086);
    	}
        return super.onActivityResult_2(requestCode, resultCode, data);
			
    }
	/**
	 * Reads goods_id, goods_key and share_url; a missing key stores null, and a value that is not
	 * a String throws ClassCastException.
	 */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		String orderNo = (String) params.get("goods_id");
		String orderKey = (String) params.get("goods_key");
		String showUrl = (String) params.get("share_url");
		setOrderNo(orderNo ,orderKey , showUrl);
	}
	/**
	 * Unregisters the WeChat listener added on each WeChat click and ends page statistics.
	 */
	@Override
	public void onClose() {
		WxResultDispatcher.removeListener(mWXCallListener);
		TongJiUtils.onPageEnd(getContext(), R.string.冲印展示);
	}

	@Override
	public void onPause() {
		TongJiUtils.onPagePause(getContext(), R.string.冲印展示);
		super.onPause();
	}

	@Override
	public void onResume() {
		TongJiUtils.onPageResume(getContext(), R.string.冲印展示);
		super.onResume();
	}
	/**
	 * Maps the WeChat result code to a label on the thread's Handler: 0 becomes succeed, -2
	 * becomes cancel, and -4 or any other value becomes failed. Only succeed opens the lottery, so
	 * a cancel shows the same failure toast as an error.
	 */
	WxResultDispatcher.WxResultListener mWXCallListener = new WxResultDispatcher.WxResultListener() {
		
		@Override
		public void onResult(int result) {
			final int mResult = result;
			// new Handler() binds to the looper of the thread calling onResult, so the Runnable
			// runs on that thread's queue.
			Handler mHandler = new Handler();
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					String code = "";
					switch(mResult)
					{
						case 0:
							code = "succeed";
							break;
						case -2:
							code = "cancel";
							break;
						case -4:
							code = "failed";
							break;
						default:
							code = "failed";
							break;
					}
					if(code.equals("succeed"))
					{
						mSite.OpenLottery(getContext() ,mOrderNo ,mOrderKey);
					}else{
						Toast.makeText(getContext(), "分享到朋友圈失败，请重试!", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	};
}
