package my.zaldeZo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.ResV2.ResDownloaderV2;
import cn.garmevio.tianutils.VideoWebView;

import com.garnefen.circle.PLog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import my.Share.AccessItem;
import my.Share.Callback;
import my.Share.ShareBinder;
import my.Share.SharePage;
import my.Share.ShareSendBlog;

import tian.utils.MyBitmapFactoryV2;

public class IEPage extends RelativeLayout implements IPage{
	/**
	 * Each of the three constructors ends in initialize, so the view tree and mWebView exist
	 * however the page is created.
	 */
	public IEPage(Context context) {
		super(context);
		initialize(context);
	}
	public IEPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}
	public IEPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }
	
	/**
	 * The URL is rewritten by Utils.pocoDecodeUrl before loading; nothing happens while mWebView
	 * is null.
	 */
	public void loadUrl(String url){
		if(mWebView != null){
			String s = Utils.pocoDecodeUrl(getContext(), url);
			mWebView.loadUrl(s);
		}
	}
	/**
	 * Chooses how the page closes: true finishes the hosting Activity, false removes the page
	 * through PocoCamera.main.closePopupPage; the close button and parseCommand both read it.
	 */
	public void setOwnerFlag(boolean is_activity){ mParentIsActivity = is_activity; }
	
	private void parseCommand(String cmd){
		if(cmd != null){
			//取得参数
			String act = null;
			ArrayList<String> arg_list = new ArrayList<String>();

			int off = 0;
			// The action runs from just after "://" to the first "/", else the first "?", else the
			// end of the string; without "://" act stays null and nothing is dispatched.
			off = cmd.indexOf("://");
			if(off != -1){
				off += 3;
				int cur = cmd.indexOf("/", off);
				if(cur == -1) cur = cmd.indexOf("?", off);
				if(cur == -1) cur = cmd.length();
				act = cmd.substring(off, cur);
			}

			// Arguments come from after the first "?" in the whole string, so with no "?" the list
			// stays empty.
			off = cmd.indexOf("?");
			if(off != -1){
				String _temp = cmd.substring(off + 1);
				if(_temp != null){
					String _args[] = _temp.split("&");
					for(int i = 0; i < _args.length; i++){
						arg_list.add(_args[i]);
					}
				}
			}
			//分发事件
			if(act != null){
				// When PocoCamera.main is null the command is dropped entirely, including any
				// share.
				if(PocoCamera.main != null){
					// Every action except action_bindpoco closes this page first, before the share
					// and the executeCommand dispatch below run.
					if(act.equals("action_bindpoco")){

					}
					else{
						if(!mParentIsActivity){
							PocoCamera.main.closePopupPage(IEPage.this);
						}
						else{
							Activity act0 = (Activity) getContext();
							act0.finish();
						}
					}

					// Only parts that split into exactly two pieces on "=" are read, so a value
					// containing "=" or an empty value leaves that field at "". Unknown keys are
					// skipped, and a repeated key keeps its last value.
					if(act.equals("action_share")){
						if(arg_list.size() > 0){
							String text = "";
							String shareplatform = "";
							String sharelink = "";
							String shareimg = "";
							String weixinuser = "";
							for(int i = 0; i < arg_list.size(); i++){
								String _temp[] = arg_list.get(i).split("=");
								if(_temp.length == 2){
									if(_temp[0].equals("shareplatform")){
										shareplatform = _temp[1];
									}
									else if(_temp[0].equals("sharetxt")){
										text = _temp[1];
									}
									else if(_temp[0].equals("sharelink")){
										sharelink = _temp[1];
									}
									else if(_temp[0].equals("shareimg")){
										shareimg = _temp[1];
									}
									else if(_temp[0].equals("weixinuser")){
										weixinuser = _temp[1];
									}
								}
							}

							// The combination weixin plus weixinuser=1 selects the separate
							// "weixinuser" branch of shareTo, which differs only in passing true
							// as the last argument of sendUrlToWeiXin.
							if(shareplatform.equals("weixin") && weixinuser.equals("1")){
								shareplatform = "weixinuser";
							}

							shareTo(shareplatform, text, shareimg, sharelink);

						}
					}

					// Runs for every action, including action_share after shareTo has started, so
					// the host receives all commands.
					PocoCamera.main.executeCommand(act, arg_list);
				}
			}
		}
	}
	/**
	 * Request codes passed to startActivityForResult in ShowFileChooser and matched again in
	 * onActivityResult_2.
	 */
	public static final int REQUEST_CODE_SELECT_PIC = 0x9001;
	public static final int REQUEST_CODE_SELECT_CAMERA = 0x9002;
	/**
	 * Defaults to false, so unless setOwnerFlag(true) is called, closing goes through
	 * PocoCamera.main.closePopupPage.
	 */
	private boolean mParentIsActivity = false;
	protected VideoWebView mWebView;
	private ProgressBar mProgressBar;
	private ImageButton mBtnReturn;
	private ImageButton mBtnClose;
	private TextView mTitle;
	
	/**
	 * Fixed ids assigned to the top bar, back button, progress bar and close button.
	 */
	private static final int ID_LAYOUT_TOPBAR = 11;
	private static final int ID_BTN_RETURN = 12;
	private static final int ID_PROBAR_BAR = 13;
	private static final int ID_BTN_CLOSE = 14;

	/**
	 * Builds a vertical LinearLayout with three parts. The first is a top bar frame with a
	 * background image, a centered title, the back button on the left and the close button on the
	 * right. The second is a thin progress bar hidden until loading starts. The third is the web
	 * view, whose weight of 1 makes it take the remaining height. The method also extends the user
	 * agent and installs the web client, chrome client and download listener.
	 */
	private void initialize(Context context){
	
		//显示
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(0xFFFFFFFF);
		addView(mainLayout, layoutParams);
		{
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			//标题栏
			FrameLayout topBarlayout = new FrameLayout(context);
			mainLayout.addView(topBarlayout, layoutParams2);
			topBarlayout.setId(ID_LAYOUT_TOPBAR);

			{
				FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				layoutParams3.gravity = Gravity.LEFT;
				ImageView mImgTitleBarBg = new ImageView(context);
				mImgTitleBarBg.setBackgroundResource(R.drawable.frame_topbar_bk);
				topBarlayout.addView(mImgTitleBarBg, layoutParams3);
			}

			//加入标题
			{
				FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams3.gravity = Gravity.CENTER;
				mTitle = new TextView(context);
				mTitle.setTextColor(0xFF8c8c8a);
				mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				// The LengthFilter also applies to setText in onReceivedTitle, so page titles
				// longer than 10 characters are cut.
				mTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
				topBarlayout.addView(mTitle, layoutParams3);
			}
			//返回按钮
			{
				FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams3.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				layoutParams3.leftMargin = Utils.getRealPixel2(10);
				mBtnReturn = new ImageButton(context);
				mBtnReturn.setBackgroundResource(R.drawable.framework_back_btn);
				topBarlayout.addView(mBtnReturn, layoutParams3);
				// Steps back through web history while possible; otherwise it hands the event to
				// Activity.onBackPressed. The context must therefore be an Activity.
				mBtnReturn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(mWebView.canGoBack()){
							mWebView.goBack();
						}
						else{
							Activity act = (Activity) getContext();
							act.onBackPressed();
						}
					}
				});
			}
			mBtnReturn.setId(ID_BTN_RETURN);
			//关闭按钮
			{
				FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams3.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				layoutParams3.rightMargin = Utils.getRealPixel2(10);
				mBtnClose = new ImageButton(context);
				mBtnClose.setBackgroundResource(R.drawable.main_topbar_close_out);
				topBarlayout.addView(mBtnClose, layoutParams3);
				mBtnClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Closes the page the same way parseCommand does, based on
						// mParentIsActivity.
						if(!mParentIsActivity){
							PocoCamera.main.closePopupPage(IEPage.this);
						}
						else{
							Activity act = (Activity) getContext();
							act.finish();
						}
					}
				});
			}
			mBtnClose.setId(ID_BTN_CLOSE);
			//进度条
			LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(5));
			mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
			mProgressBar.setMax(100);
			mProgressBar.setMinimumHeight(3);
			mProgressBar.setId(ID_PROBAR_BAR);
			mainLayout.addView(mProgressBar, layoutParams3);
			mProgressBar.setVisibility(View.GONE);
		}
		{
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layoutParams2.weight = 1.0f;
			mWebView = new VideoWebView(context);
			
			// Appends " zaldezo/" and the app version to the default user agent, so served pages
			// can recognise this client.
			mWebView.webView.getSettings().setUserAgentString(mWebView.webView.getSettings().getUserAgentString() + " zaldezo/" + Utils.getAppVersion(context));
			System.out.println("UserAgent : " + mWebView.webView.getSettings().getUserAgentString());
			mainLayout.addView(mWebView, layoutParams2);
			mWebView.setWebViewClient(new WebViewImpl());
			mWebView.setWebChromeClient(new MyWebChromeClient());
			// Hands every download the page starts to the system as an ACTION_VIEW intent on the
			// download URL; the other four arguments are ignored.
			mWebView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String arg0, String arg1, String arg2, String arg3, long arg4) {
					Uri uri = Uri.parse(arg0);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					getContext().startActivity(intent);
				}
			});
		}
	}
		
	/**
	 * Drives the progress bar and title from page loading, and routes file input requests to
	 * ShowFileChooser.
	 */
	private class MyWebChromeClient extends VideoWebView.VideoChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Values below 100 show the bar and set its position; 100 hides it again.
			if(newProgress < 100){
				mProgressBar.setVisibility(View.VISIBLE);
				mProgressBar.setProgress(newProgress);
			}
			else{
				mProgressBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			if(title != null){
				mTitle.setText(title);
			}
			super.onReceivedTitle(view, title);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			System.out.println("openFileChooser:" + acceptType);
			ShowFileChooser(uploadMsg, null);
		}
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			System.out.println("openFileChooser:" + acceptType);
			ShowFileChooser(uploadMsg, null);
		}
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			System.out.println("openFileChooser");
			ShowFileChooser(uploadMsg, null);
		}
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
			System.out.println("onShowFileChooser");
			ShowFileChooser(null, filePathCallback);
			// Returning true tells WebView that filePathCallback will be answered later, which
			// happens in onActivityResult_2.
			return true;
		}
	}
	private class WebViewImpl extends VideoWebView.VideoWebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A result of true stops the WebView from loading the URL itself. Commands and
			// external-browser links are consumed, rewritten URLs are loaded in their place, and
			// unchanged URLs fall through to super.
			boolean out = true;
			if(url.startsWith("ZaldeZo://") || url.startsWith("zaldezo://")){
				parseCommand(url);
			}
			else if(url.startsWith("userOtherBrowser://url=") || url.startsWith("userotherbrowser://url=")){
				String _url = url;
				_url = _url.substring("userotherbrowser://url=".length());
				try{
					Uri uri = Uri.parse(_url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					getContext().startActivity(intent);
				}
				catch(Exception e){
				}
			}
			else{
				String newurl = Utils.pocoDecodeUrl(getContext(), url);
				if(newurl != null && url != null && !newurl.equals(url)){
					view.loadUrl(newurl);
				}
				else{
					out = super.shouldOverrideUrlLoading(view, url);
				}
			}
			return out;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Applies the same scheme handling when such a URL reaches page start;
			// super.onPageStarted runs only for ordinary URLs.
			if(url.startsWith("ZaldeZo://") || url.startsWith("zaldezo://")){
				parseCommand(url);
			}
			else if(url.startsWith("userOtherBrowser://url=") || url.startsWith("userotherbrowser://url=")){
				String _url = url;
				_url = _url.substring("userotherbrowser://url=".length());
				try{
					Uri uri = Uri.parse(_url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					getContext().startActivity(intent);
				}
				catch(Exception e){
				}
			}
			else{
				super.onPageStarted(view, url, favicon);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Focus goes back to the web view after each load, so page fields can take key input.
			if(mWebView != null) {
				mWebView.requestFocus();
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			PLog.out("onReceivedError:" + description);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			PLog.out("onReceivedSslError");
			// Any certificate error cancels the load after it is logged.
			handler.cancel();
		}
	}
	
	
	/**
	 * Holds the spinner currently shown. downloadImage dismisses and clears it, the send runnables
	 * assign a new one, and the send listener dismisses it when posting ends.
	 */
	public ProgressDialog mProgressDialog;
	/**
	 * Decodes sharetxt as UTF-8, and decodes the image URL and link with the one-argument decode.
	 * Every platform branch first downloads imgurl into the file from Utils.getTempImageFile and
	 * runs its send step only if that succeeds. An unknown platform string does nothing.
	 */
	private void shareTo(String shareplatform, String org_content, String org_imgurl, String org_callbackurl){
		String decoded = null;
		try{
			decoded = URLDecoder.decode(org_content, "UTF-8");
		}
		catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		final String content = decoded; //分享的内容
		final String imgurl = URLDecoder.decode(org_imgurl);
		final String callbackurl = URLDecoder.decode(org_callbackurl);
		//-----------------------------
		final ShareSendBlog.SendBlogListener listener = new ShareSendBlog.SendBlogListener() {
			public void onSendFinish(final boolean success, String errMsg, final String weiboID) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(mProgressDialog != null && mProgressDialog.isShowing())
						{
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						if (success){
							Toast.makeText(getContext(), "发送完成", Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(getContext(), "发送失败", Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		};
		final String img = Utils.getTempImageFile(getContext());
		//-----------------------------
		if(shareplatform.equals("sina")){
			if (Configure.getSinaToken() == null || Configure.getSinaToken().length() <= 0){
				ShareBinder bind = new ShareBinder(getContext());
				bind.bindMe(7, new Callback() {
					public void onSuccess(Object data) {
						String sinaSaveTime = String.valueOf(System.currentTimeMillis()/1000);
						AccessItem mAccessItem = (AccessItem) data;
						final String accessToken = mAccessItem.getAccessToken();
						final String expiresIn = mAccessItem.getExpiresIn().trim();
						final String saveTime = sinaSaveTime;
						final String userName = mAccessItem.getUserName();
						final String nickName = mAccessItem.getRefreshToken();

						String uid = mAccessItem.getOpen_id();

						//保存授权信息
						Configure.setSinaId(uid);
						Configure.setSinaToken(accessToken);
						Configure.setSinaSaveTime(saveTime);
						Configure.setSinaTokenSecret("");
						Configure.setSinaUserName(userName);
						Configure.setSinaWeiboUserNick(nickName);
						Configure.setSinaRefreshToken("");
						Configure.setSinaExpiresIn(expiresIn);
						Configure.setSinaSwitch(true);
						Configure.saveConfig(getContext());
						//开始发送
						downloadImage(imgurl, img, new Runnable() {
							@Override
							public void run() {
								mProgressDialog = ProgressDialog.show(getContext(), "", "发送新浪微博中...");
								mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								sendToSina(accessToken, content, img, listener);
							}
						});
					}
					// Empty messages, "webnull" and anything containing "login_denied" are dropped
					// silently; every other failure message is shown in a message box.
					public void onFail(int errorCode, String msg) {
						if(msg == null || msg.length() == 0 || msg.equals("webnull") || msg.indexOf("login_denied") != -1){

						}else{
							Utils.msgBox(getContext(), msg);
						}
					}
				});
			}else{
				downloadImage(imgurl, img, new Runnable() {
					@Override
					public void run() {
						mProgressDialog = ProgressDialog.show(getContext(), "", "发送新浪微博中...");
						mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						sendToSina(Configure.getSinaToken(), content, img, listener);
					}
				});
			}
		}
		else if(shareplatform.equals("qzone")){
			// This branch shows no extra spinner and passes a null listener to
			// SharePage.sendToQzone, so no completion toast follows; a failed bind does nothing.
			if (Configure.getQzoneAccessToken() == null || Configure.getQzoneAccessToken().length() <= 0){
				SharePage.bindQzone(getContext(), new SharePage.BindCompleteListener() {
					public void success() {
						downloadImage(imgurl, img, new Runnable() {
							@Override
							public void run() {
								SharePage.sendToQzone(getContext(), content, img, null);
							}
						});
					}
					public void fail() {
						
					}
				});
			}else{
				downloadImage(imgurl, img, new Runnable() {
					@Override
					public void run() {
						SharePage.sendToQzone(getContext(), content, img, null);
					}
				});
			}
		}
		else if(shareplatform.equals("qq")){
			// Binding is triggered when either the token or the token secret is missing or empty.
			if (Configure.getQQToken() == null || Configure.getQQToken().length() <= 0 || Configure.getQQTokenSecret() == null || Configure.getQQTokenSecret().length() <= 0){
				ShareBinder bind = new ShareBinder(getContext());
				bind.bindQQ(new ShareBinder.OnBindedListener() {
					@Override
					public void onBinded(boolean success, String msg, final String token, final String tokenSecret, String name) {
						if(success){
							Configure.setQQToken(token);
							Configure.setQQTokenSecret(tokenSecret);
							Configure.setQQUserName(name);
							Configure.setQQSwitch(true);
							Configure.saveConfig(getContext());
							//开始发送
							downloadImage(imgurl, img, new Runnable() {
								@Override
								public void run() {
									mProgressDialog = ProgressDialog.show(getContext(), "", "发送腾讯微博中...");
									mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
									sendToQQWeibo(token, tokenSecret, content, img, listener);
								}
							});
						}
						else{
							// The same silent cases as the sina branch apply here, except that
							// "login_denied" is not filtered.
							if(msg == null || msg.length() == 0 || msg.equals("webnull")){

							}else{
								Utils.msgBox(getContext(), msg);
							}
						}
					}
				});
			}else{
				downloadImage(imgurl, img, new Runnable() {
					@Override
					public void run() {
						mProgressDialog = ProgressDialog.show(getContext(), "", "发送腾讯微博中...");
						mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						sendToQQWeibo(Configure.getQQToken(), Configure.getQQTokenSecret(), content, img, listener);
					}
				});
			}
		}
		else if(shareplatform.equals("weixin")){
			//判断是否安装了微信
			IWXAPI mApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
			// When the weixin app is missing, only a toast is shown; the image is never
			// downloaded.
			boolean isInstalled = mApi.isWXAppInstalled();
			if(isInstalled == false){
				Toast.makeText(getContext(), "还没有安装微信，需要安装后才能分享", Toast.LENGTH_LONG).show();
			}else{
				//分享
				downloadImage(imgurl, img, new Runnable() {
					@Override
					public void run() {
						// Decodes a small thumbnail from the downloaded file. A bounds-only pass
						// reads the size, and a longest side of 300 or more sets inSampleSize to
						// max/150. Example: 1200x800 gives 8, so the decode is about 150x100.
						Bitmap thumb = null;
						{
							BitmapFactory.Options opts = new BitmapFactory.Options();
							opts.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(img, opts);
							opts.inSampleSize = 1;
							int org_w = opts.outWidth;
							int org_h = opts.outHeight;
							//预设尺寸
							{
								int max = (org_w >= org_h)? org_w : org_h;
								if(max >= 300)
								{
									opts.inSampleSize = max / 150;
								}
							}
							//防止oom
							{
								// If the 4-bytes-per-pixel estimate at that sample size still
								// exceeds maxMemory times MEM_SCALE, the sample becomes
								// ceil(sqrt(w*h*4 / maxmem)). Example: an estimate 4 times the
								// limit gives sample 2.
								long maxmem = (long) (Runtime.getRuntime().maxMemory() * MyBitmapFactoryV2.MEM_SCALE);
								int bpp = 4;
								long curmem = org_w / opts.inSampleSize * org_h / opts.inSampleSize * bpp;
								if(curmem > maxmem)
								{
									double temp = (long) org_w * org_h * bpp;
									temp = Math.sqrt(temp / maxmem);
									opts.inSampleSize = (int) Math.ceil(temp);
								}
							}
							if(opts.inSampleSize < 1){
								opts.inSampleSize = 1;
							}
							opts.inJustDecodeBounds = false;
							opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
							thumb = BitmapFactory.decodeFile(img, opts);
						}
						// Shares callbackurl with the decoded text and the thumbnail; false here
						// and true in the weixinuser branch is the only difference between the
						// two.
						SharePage.sendUrlToWeiXin(getContext(), callbackurl, content, null, thumb, false);
					}
				});
			}
		}
		else if(shareplatform.equals("weixinuser")){
			//判断是否安装了微信
			IWXAPI mApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
			boolean isInstalled = mApi.isWXAppInstalled();
			if(isInstalled == false){
				Toast.makeText(getContext(), "还没有安装微信，需要安装后才能分享", Toast.LENGTH_LONG).show();
			}else{
				//分享
				downloadImage(imgurl, img, new Runnable() {
					@Override
					public void run() {
						Bitmap thumb = null;
						{
							BitmapFactory.Options opts = new BitmapFactory.Options();
							opts.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(img, opts);
							opts.inSampleSize = 1;
							int org_w = opts.outWidth;
							int org_h = opts.outHeight;
							//预设尺寸
							{
								int max = (org_w >= org_h)? org_w : org_h;
								if(max >= 300)
								{
									opts.inSampleSize = max / 150;
								}
							}
							//防止oom
							{
								long maxmem = (long) (Runtime.getRuntime().maxMemory() * MyBitmapFactoryV2.MEM_SCALE);
								int bpp = 4;
								long curmem = org_w / opts.inSampleSize * org_h / opts.inSampleSize * bpp;
								if(curmem > maxmem)
								{
									double temp = (long) org_w * org_h * bpp;
									temp = Math.sqrt(temp / maxmem);
									opts.inSampleSize = (int) Math.ceil(temp);
								}
							}
							if(opts.inSampleSize < 1){
								opts.inSampleSize = 1;
							}
							opts.inJustDecodeBounds = false;
							opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
							thumb = BitmapFactory.decodeFile(img, opts);
						}
						SharePage.sendUrlToWeiXin(getContext(), callbackurl, content, null, thumb, true);
					}
				});
			}
		}
	}
	/**
	 * Replaces any open dialog with a "发送中..." spinner, then runs downloadFile on a new thread. On
	 * the main thread it then dismisses the spinner and either runs cb or shows "图片分享失败". Because
	 * cb always runs on the main thread, it can open dialogs.
	 */
	private void downloadImage(final String imgurl, final String img, final Runnable cb){
		if(mProgressDialog != null){
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		mProgressDialog = ProgressDialog.show(getContext(), "", "发送中...");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean ok = downloadFile(imgurl, img, null);
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(mProgressDialog != null){
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						if(ok) {
							cb.run();
						} else {
							Toast.makeText(getContext(), "图片分享失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}
	
	/**
	 * Returns silently for a null or empty token, so the listener is never called in that case.
	 * Otherwise it posts from a new thread through ShareSendBlog.sendSinaBlog, sending empty "lat"
	 * and "long" values.
	 */
	public static void sendToSina(final String token, final String content, final String file, final ShareSendBlog.SendBlogListener listener){
		if (token == null || "".equals(token)) {
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				HashMap<String, Object> mData = new HashMap<String, Object>();
				mData.put("token", token);
				mData.put("content", content);
				mData.put("lat", "");
				mData.put("long", "");
				mData.put("pic" , file);

				ShareSendBlog mSendBlog = new ShareSendBlog();
				mSendBlog.sendSinaBlog(mData, listener);
			}

		}).start();
	}
	/**
	 * Reads the open id from Configure on the worker thread at send time; an empty token ends the
	 * call without touching the listener.
	 */
	public static void sendToQzone(final String token, final String content, final String file, final ShareSendBlog.SendBlogListener listener){
		if (token == null || "".equals(token)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> mData = new HashMap<String, Object>();
				mData.put("access_token", token);
				mData.put("content", content);
				mData.put("pic" , file);
				mData.put("openId", Configure.getQzoneOpenId());
				mData.put("oauth_consumer_key", "YOUR_QZONE_APP_ID");

				ShareSendBlog mSendBlog = new ShareSendBlog();
				mSendBlog.sendQzoneBlog(mData, listener);
			}
		}).start();
	}
	
	/**
	 * Only the token is checked here; tokenSecret is sent as given, together with the fixed app
	 * key and secret.
	 */
	public static void sendToQQWeibo(final String token, final String tokenSecret, final String content, final String file, final ShareSendBlog.SendBlogListener listener){
		if (token == null || "".equals(token)) {
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				HashMap<String, Object> mData = new HashMap<String, Object>();
				mData.put("token", token);
				mData.put("secret", tokenSecret);
				mData.put("content", content);
				mData.put("lat", "");
				mData.put("long", "");
				mData.put("pic" , file);
				mData.put("appkey", "YOUR_TENCENT_WEIBO_APP_KEY");
				mData.put("appsecret", "YOUR_TENCENT_WEIBO_APP_SECRET");
				

				ShareSendBlog mSendBlog = new ShareSendBlog();
				mSendBlog.sendQQBlog(mData, listener);
			}

		}).start();
	}
	
	//单线程下载
	public boolean downloadFile(String url, String localfile, ResDownloaderV2.ProgressCallback progressCb){
		// Returns true on HTTP 200 once the body is fully written. It also returns true, without
		// reading or rewriting anything, when localfile already exists and its length equals
		// Content-Length. Example: a 5000-byte cached file with Content-Length 5000 is kept. Other
		// statuses, timeouts (20 s connect, 30 s read) and exceptions return false.
		boolean success = false;
		boolean isExist = false;
		long last_len = 0;
		if(url != null && localfile != null){
			File file = new File(localfile);
			if(file.exists() == true) {
				isExist = true;
				last_len = file.length();
			}

			HttpURLConnection connection = null;
			InputStream inStream = null;
			FileOutputStream file_os = null;
			try {
				URL _url = new URL(url);
				connection = (HttpURLConnection)_url.openConnection();
				connection.setRequestMethod("GET");
				connection.setConnectTimeout(20 * 1000);
				connection.setReadTimeout(30 * 1000);

				connection.setDoInput(true);
				connection.connect();

				if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					successDlk:
					{
						int content_length = connection.getContentLength();
						if(isExist == true && last_len == content_length) {break successDlk;}
						inStream = connection.getInputStream();
						byte buffer[] = new byte[10240];
						int len = -1;
						ByteArrayOutputStream acache = new ByteArrayOutputStream();
						int curlen = 0;

						// Opening the stream truncates any existing file, so a leftover partial
						// file is rewritten from the start, not resumed.
						file_os = new FileOutputStream(localfile);
						while((len = inStream.read(buffer, 0, buffer.length)) != -1) {
							curlen += len;
							file_os.write(buffer, 0, len);
							if(progressCb != null) {
								// Percentage is bytes so far times 100 over Content-Length.
								// Example: 5120 of 10240 bytes reports 50.
								int per = curlen * 100 / content_length;
								progressCb.onProgress(per);
							}
						}

						file_os.close();
						acache.close();
						inStream.close();
					}
					success = true;
				}
			} catch(Exception e) {
				PLog.out(e.getMessage());
			} finally {
				// Closes whatever was opened even when an exception interrupted the copy; the
				// connection is disconnected in every case.
				try { if(file_os != null) file_os.close(); } catch(Exception e) {}
				try { if(inStream != null) inStream.close(); } catch(Exception e) {}
				if(connection != null) connection.disconnect();
			}
		}
		return success;
	}
	
	/**
	 * Offers "相册" (gallery) and "相机" (camera) choices. Both callbacks are stored only when an item
	 * is picked, and the matching picker is started for a result on the Activity context.
	 */
	protected void ShowFileChooser(final ValueCallback<Uri> cb1,final ValueCallback<Uri[]> cb2){
		CharSequence[] items = {
                "相册",
                "相机"
        };
		
		AlertDialog dlg = new AlertDialog.Builder(getContext())
				.setTitle("选择图片来源") 
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { 
						switch(which) { 
						case 0:
						{
							m_filePathCallback1 = cb1;
							m_filePathCallback2 = cb2;
							Intent intent = new Intent(Intent.ACTION_GET_CONTENT); 
							intent.addCategory(Intent.CATEGORY_OPENABLE);
							intent.setType("image/*");
							Activity act = (Activity) getContext();
							act.startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CODE_SELECT_PIC);
							break;
						}
						case 1:
						{
							m_filePathCallback1 = cb1;
							m_filePathCallback2 = cb2;
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							Activity act = (Activity) getContext();
							act.startActivityForResult(intent, REQUEST_CODE_SELECT_CAMERA);
							break;
						}
						} 
					} 
				})
				.create();
		dlg.show();
	}

	/**
	 * 返回
	 */
	@Override
	public boolean onBack(){
		// Lets VideoWebView.onBack consume the event first, then falls back to one step of web
		// history. Returning false tells the caller that nothing here handled it.
		boolean out = false;
		if(mWebView != null){
			out = mWebView.onBack();
			if(!out && mWebView.canGoBack()) {
				mWebView.goBack();
				out = true;
			}
		}
		return out;
	}

	@Override
	public boolean onStop() {return false;}
	@Override
	public boolean onPause() {
		return false;
	}
	@Override
	public boolean onDestroy() {
		// Destroying the page runs onClose, which clears the web view through ClearAll.
		onClose();
		return false;
	}
	@Override
	public boolean onStart() {return false;}
	@Override
	public boolean onResume() {
		return false;
	}
	@Override
	public void onClose() {
		if(mWebView != null){
			mWebView.ClearAll();
		}
	}
	
	@Override
	public void onRestore() {

	}
	
	protected ValueCallback<Uri> m_filePathCallback1;
	protected ValueCallback<Uri[]> m_filePathCallback2;
	
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		// On success, a gallery pick delivers data.getData(). A camera result stores the "data"
		// extra bitmap with Utils.saveImage(bm, 90) and delivers that file's Uri. The array
		// callback is preferred over the single one, and both are cleared afterwards.
		if(resultCode == Activity.RESULT_OK){
			switch(requestCode) {
				case REQUEST_CODE_SELECT_PIC: {
					try{
						Uri uri = data.getData();
						if(uri != null) {
							if(m_filePathCallback2 != null) {
								m_filePathCallback2.onReceiveValue(new Uri[]{uri});
							} else if(m_filePathCallback1 != null) {
								m_filePathCallback1.onReceiveValue(uri);
							}
						}
						m_filePathCallback1 = null;
						m_filePathCallback2 = null;
					}
					catch(Throwable e){e.printStackTrace();}
					break;
				}
				case REQUEST_CODE_SELECT_CAMERA:{
					try{
						Bundle cameraBundle = data.getExtras();
						if(cameraBundle != null){
							Bitmap bm = (Bitmap) cameraBundle.get("data");
							if(bm != null) {
								Uri uri = Uri.fromFile(new File(Utils.saveImage(bm, 90)));
								if(uri != null) {
									if(m_filePathCallback2 != null) {
										m_filePathCallback2.onReceiveValue(new Uri[]{uri});
									} else if(m_filePathCallback1 != null) {
										m_filePathCallback1.onReceiveValue(uri);
									}
								}
							}
						}
						m_filePathCallback1 = null;
						m_filePathCallback2 = null;
					}
					catch(Throwable e){e.printStackTrace();}
					break;
				}
				default: {break;}
			}
		}
		else{
			// A cancelled or other non-OK result for either request clears both callbacks without
			// calling them.
			switch(requestCode){
				case REQUEST_CODE_SELECT_PIC:
				case REQUEST_CODE_SELECT_CAMERA:{
					m_filePathCallback1 = null;
					m_filePathCallback2 = null;
					break;
				}
			}
		}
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
}
