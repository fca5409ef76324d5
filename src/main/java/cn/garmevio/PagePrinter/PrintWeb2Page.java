/*
 * Shows a web-based print order flow in a WebView and, alongside it, uploads a prepared zip of
 * pictures to the print server. SetData supplies the page URL, the order serial, the zip path and
 * the exit flags. Each time a page finishes loading with a serial and an existing zip,
 * onPageFinished starts sendFile, whose outcome comes back through the shared handler as message
 * codes 1 to 4; these drive the title-bar progress strip, the success badge, automatic retries and
 * retry dialogs. The WebView client intercepts custom URL schemes for mail, clipboard, payment,
 * statistics and navigation, and a JavaScript bridge lets the page ask whether the upload
 * finished. Back presses walk the web history, guard a running upload, and may show an exit survey
 * before leaving.
 */
package cn.garmevio.PagePrinter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.PagePrinter.site.PrintWeb2PageSite;
import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.statistics.TongJiUtils;
import cn.garmevio.system.SysConfig;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.NetState;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.OnAnimationClickListener;

import com.alipay.sdk.app.PayTask;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import my.zaldeZo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintWeb2Page extends IPage
{
	/**
	 * Used as the wake-lock tag in onResume and onPageFinished, besides naming the page.
	 */
	private static final String TAG = "冲印填订单信息";
	private static final int ID_BTN_RETURN = R.id.printer_btn_return;
	private static final int ID_TITLE_BAR = R.id.printer_title_bar;
	private static final int ID_LAYOUT_TOPBAR = R.id.printer_layout_topbar;
	private static final int ID_UPLOAD_PROG = R.id.printer_upload_prog;
	private static final int ID_PROBAR_BAR = R.id.printer_probar_bar;
	private ImageView mBtnReturn, mBtnClose;
	private WebView mWebView;
	private TextView mTxtInfo;
	/**
	 * True from sendFile until the upload ends, a failure dialog appears, or the page closes. It
	 * blocks a second upload in onPageFinished, decides whether an IOException leads to a
	 * server-side check, and makes onBack ask before leaving.
	 */
	private boolean s_loseInquire = false;
	private HProgressBar mUpdateProgressBar;
	private RelativeLayout progLay;
	/**
	 * Holds the most recent HTTP helper so that returnResult, onBack and onClose can shut its
	 * connection. Each upload, upload check and payment report replaces it.
	 */
	private HttpUploadUtils rquest;
	private TextView mPercentTxt;
	private ProgressBar mProgressBar;
	private RelativeLayout mSuccessLay;
	private TextView mSuccessText;
	/**
	 * Set only after the server answers "success". It stops further uploads, hides the success
	 * badge after the next navigation, and is the value the page receives through getUploadResult.
	 */
	private boolean hasZipUpLoaded = false;
	private String mSerial;
	/**
	 * Counts failure results (message 3) since the last manual retry. Automatic retries happen
	 * while the count stays below 3, and answering yes in the retry dialog resets it to 0.
	 */
	private int reUploadCount = 0;
	private PowerManager.WakeLock mWakeLock;
	private String zipFile;
	private String title;
	/**
	 * Comes from SetData. When true, leaving the page ends in returnResult instead of the site's
	 * OnBack.
	 */
	private boolean mBackToPrintpage = false;

	protected PrintWeb2PageSite mSite;
	/**
	 * Recomputed on every navigation. It is true only while the current URL contains
	 * payresult=poco_success, so the next back press goes straight to the main page.
	 */
	private boolean backToListPage = false;
	/**
	 * Comes from SetData; it enables the exit survey in onBack, which also requires the
	 * android_survey tag check to pass.
	 */
	private boolean showSurvey = false;
	/**
	 * 是否正在上传
	 */
	private boolean Uploading = false;
	/**
	 * Spinner shown while a successful payment is reported to the server. The runnables posted to
	 * the handler dismiss it and set it back to null.
	 */
	ProgressDialog progressbar;
	/**
	 * Message code for the Alipay result, kept apart from the upload codes 1 to 4 in the same
	 * handler.
	 */
	private static final int ALIPAY_RESULT = 10;
	/**
	 * The site is cast to PrintWeb2PageSite, so any other BaseSite type throws a
	 * ClassCastException here. The whole view tree is built before page statistics start.
	 */
	public PrintWeb2Page(Context context, BaseSite site)
	{
		super(context, site);
		
		mSite = (PrintWeb2PageSite)site;

		Init();
		
		TongJiUtils.onPageStart(getContext(), R.string.冲印填订单信息);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" }) 
	protected void Init()
	{
		// Clears fullscreen so the status bar shows while this page is open; onClose sets
		// fullscreen again.
		quitFullScreen();

		LinearLayout mainLayout = new LinearLayout(getContext());
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(0xffffffff);
		// The height is the screen height minus the status bar, because fullscreen was just turned
		// off. The context must be an Activity for this cast.
		FrameLayout.LayoutParams fParams =new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.getScreenH() - ShareData.GetStatusBarHeight2((Activity) getContext()));
		addView(mainLayout, fParams);

		/**
		 * 标题栏
		 */
		RelativeLayout topBarlayout = new RelativeLayout(getContext());
		topBarlayout.setId(ID_LAYOUT_TOPBAR);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mainLayout.addView(topBarlayout, ll);

		ImageView mImgTitleBarBg = new ImageView(getContext());
		mImgTitleBarBg.setBackgroundColor(0xf4ffffff);

		// The title bar is 90 px on the xhdpi scale; the load progress bar at the end of Init uses
		// the same value as its top margin.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(90));
		topBarlayout.addView(mImgTitleBarBg, rl);

		mTxtInfo = new TextView(getContext());
		mTxtInfo.setId(ID_TITLE_BAR);
		mTxtInfo.setTextColor(0xff333333);
		mTxtInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		mTxtInfo.setSingleLine(true);
		mTxtInfo.setMaxEms(14);
		mTxtInfo.setEllipsize(TextUtils.TruncateAt.END);
		RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl1.addRule(RelativeLayout.CENTER_IN_PARENT);
		topBarlayout.addView(mTxtInfo, rl1);

		// progLay, mSuccessLay and mBtnClose share the right side of the title bar. The handler
		// toggles them so that only one of the three shows at a time.
		progLay = new RelativeLayout(getContext());
		progLay.setVisibility(View.GONE);
		RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(ShareData.PxToDpi_hdpi(100), LayoutParams.WRAP_CONTENT);
		rl2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl2.addRule(RelativeLayout.CENTER_VERTICAL);
		rl2.rightMargin = ShareData.PxToDpi_hdpi(10);
		topBarlayout.addView(progLay, rl2);

		mUpdateProgressBar = new HProgressBar(getContext());
		mUpdateProgressBar.setMax(100);
		mUpdateProgressBar.setProgBackImage(R.drawable.printer_update_back_left, R.drawable.printer_update_back_mid, R.drawable.printer_update_back_right);
		mUpdateProgressBar.setProgPosImage(R.drawable.printer_update_pos_left, R.drawable.printer_update_pos_mid, R.drawable.printer_update_pos_right);
		mUpdateProgressBar.setMinimumHeight(5);
		mUpdateProgressBar.setId(ID_UPLOAD_PROG);
		RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		progLay.addView(mUpdateProgressBar, rl3);

		mPercentTxt = new TextView(getContext());
		mPercentTxt.setTextSize(10);
		mPercentTxt.setTextColor(0xff5a5a5a);
		mPercentTxt.setText("0%");
		mPercentTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mPercentTxt.getPaint().setFakeBoldText(true);
		RelativeLayout.LayoutParams rl4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl4.addRule(RelativeLayout.BELOW, ID_UPLOAD_PROG);
		rl4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl4.rightMargin = ShareData.PxToDpi_hdpi(10);
		rl4.topMargin = ShareData.PxToDpi_hdpi(3);
		progLay.addView(mPercentTxt, rl4);

		mSuccessLay = new RelativeLayout(getContext());
		mSuccessLay.setVisibility(View.GONE);
		RelativeLayout.LayoutParams rl5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl5.addRule(RelativeLayout.CENTER_VERTICAL);
		rl5.rightMargin = ShareData.PxToDpi_hdpi(10);
		topBarlayout.addView(mSuccessLay, rl5);

		ImageView mSuccessImg = new ImageView(getContext());
		mSuccessImg.setImageResource(R.drawable.printer_web_update_success);
		mSuccessImg.setId(R.id.printer_success_img);
		RelativeLayout.LayoutParams rl6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl6.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mSuccessLay.addView(mSuccessImg, rl6);

		mSuccessText = new TextView(getContext());
		mSuccessText.setTextColor(0xff5a5a5a);
		mSuccessText.setTextSize(10);
		mSuccessText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mSuccessText.getPaint().setFakeBoldText(true);
		mSuccessText.setText("上传成功");
		RelativeLayout.LayoutParams rl7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl7.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl7.addRule(RelativeLayout.BELOW, R.id.printer_success_img);
		mSuccessLay.addView(mSuccessText, rl7);
		
		mBtnReturn = new ImageView(getContext()); 
		mBtnReturn.setId(ID_BTN_RETURN);
		mBtnReturn.setImageResource(R.drawable.framework_back_btn);
		RelativeLayout.LayoutParams rl8 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl8.addRule(RelativeLayout.CENTER_VERTICAL);
		topBarlayout.addView(mBtnReturn, rl8);
		ImageUtils.AddSkin(getContext(), mBtnReturn);
		mBtnReturn.setOnTouchListener(new OnAnimationClickListener()
		{
			@Override
			public void onTouch(View v)
			{

			}

			@Override
			public void onAnimationClick(View v)
			{
				// The on-screen back arrow goes through the same onBack logic as the hardware back
				// key.
				onBack();
			}

			@Override
			public void onRelease(View v)
			{
			}
		});
		
		mBtnClose = new ImageView(getContext());
		mBtnClose.setImageResource(R.drawable.beautify_cancel);
		RelativeLayout.LayoutParams rl9 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl9.addRule(RelativeLayout.CENTER_VERTICAL);
		rl9.rightMargin = ShareData.PxToDpi_hdpi(10);
		topBarlayout.addView(mBtnClose, rl9);
		mBtnClose.setOnTouchListener(new OnAnimationClickListener()
		{
			@Override
			public void onTouch(View v)
			{

			}

			@Override
			public void onAnimationClick(View v)
			{
				// The close button leaves directly through returnResult, skipping web history, the
				// upload confirmation and the survey.
				returnResult();
			}

			@Override
			public void onRelease(View v)
			{
			}
		});

		mWebView = new WebView(getContext());
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // App-cache files go to a private app directory named iecache.
        final String dir = getContext().getDir("iecache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(dir);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        
		mWebView.setWebViewClient(new MWebView());
		mWebView.setWebChromeClient(new MChromeClient());
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.setVerticalScrollBarEnabled(false);
        
        // The page sees this object as the global AndroidPrintInterface and can call its
        // @JavascriptInterface methods.
        mWebView.addJavascriptInterface(new WebAppInterface(getContext()), "AndroidPrintInterface");
        
		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Weight 1 lets the WebView take all the height left below the title bar.
		ll1.weight = 1;
		mainLayout.addView(mWebView, ll1);

		int pbarH = ShareData.PxToDpi_xhdpi(10);
		mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.getProgressDrawable().setColorFilter(ImageUtils.GetSkinColor(), PorterDuff.Mode.SRC_IN);
		mProgressBar.setMax(100);
		mProgressBar.setMinimumHeight(pbarH);
		mProgressBar.setVisibility(View.GONE);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, pbarH);
		fl.gravity = (Gravity.LEFT | Gravity.TOP);
		// The top margin equals the title-bar height, so this thin bar overlays the top edge of
		// the WebView in the outer frame.
		fl.topMargin = ShareData.PxToDpi_xhdpi(90);
		addView(mProgressBar, fl);
	}

	private void setFullScreen()
	{
		((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Removes both the fullscreen flag and the no-limits layout flag from the hosting Activity's
	 * window.
	 */
	private void quitFullScreen()
	{
		final WindowManager.LayoutParams attrs = ((Activity) getContext()).getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		((Activity) getContext()).getWindow().setAttributes(attrs);
		((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * Parses the query after '?' into key/value pairs. When a mailto key is present, its raw
	 * value, not URL-decoded, goes to the site's SendEmail and the method returns 1; otherwise it
	 * returns 0. For example, mailto=abc&x=1 sends "abc", while an item such as a=b=c splits into
	 * three parts and is dropped. Loading is stopped first so the custom URL does not stay pending
	 * in the WebView.
	 */
	private int sendMailByIntent(String url)
	{
		mWebView.stopLoading();
		String tmp = url;
		// Without a '?', indexOf gives -1, so the substring starts at 0 and the whole URL is
		// parsed.
		tmp = tmp.substring(tmp.indexOf('?') + 1);
		Bundle bundle = new Bundle();;
		if (!TextUtils.isEmpty(tmp) && tmp.indexOf("=") != -1 )
		{
			final String[] array = tmp.split("&");
			for (String item : array)
			{
				String[] data = item.split("=");
				if (data.length == 2)
				{
					bundle.putString(data[0], data[1]);
				}
			}
			if (bundle.containsKey("mailto"))
			{
				mSite.SendEmail(getContext(), bundle.getString("mailto"));
			}
			else
			{
				return 0;
			}
			return 1;
		}
		return 0;
	}
	
	/**
	 * Uses the same query parsing as sendMailByIntent. It counts the id in pocotongjiid and the
	 * one in defaultpocotongjiid; when both keys are present, each is counted once.
	 */
	private void sendTongji(String url)
	{
		String tmp = url;
		tmp = tmp.substring(tmp.indexOf('?') + 1);
		Bundle bundle = new Bundle();;
		if (!TextUtils.isEmpty(tmp) && tmp.indexOf("=") != -1 )
		{
			final String[] array = tmp.split("&");
			for (String item : array)
			{
				String[] data = item.split("=");
				if (data.length == 2)
				{
					bundle.putString(data[0], data[1]);
				}
			}
			
			if (bundle.containsKey("pocotongjiid"))
			{
				String string;
				try {
					string = bundle.getString("pocotongjiid");
				} catch (NumberFormatException e) {
					e.printStackTrace();
					return;
				}
				TongJi2.AddCountById(string);
			}
			
			if (bundle.containsKey("defaultpocotongjiid"))
			{
				String string;
				try {
					string = bundle.getString("defaultpocotongjiid");
				} catch (NumberFormatException e) {
					e.printStackTrace();
					return;
				}
				TongJi2.AddCountById(string);
			}
		}
	}
	
	/**
	 * Returns the "url" member of a JSON reply. It returns null when the member is absent or the
	 * text is not valid JSON.
	 */
	private String getUrl(String txt)
	{
		String resultUrl = null;
		try
		{
			JSONObject json = new JSONObject(txt);
			if(json.has("url"))
			{
				resultUrl = json.getString("url");
			}
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return resultUrl;
	}
	
	/**
	 * 调查问卷 结果
	 * @param result：result=1|6
	 */
	private void postSurveyResult(String result)
	{
		// Everything here, including the network request, runs on the caller's thread. onBack
		// calls it only from new threads because openUrl does network I/O.
		Mbundle bundler = new Mbundle();
		bundler.add("r", "api/printsurvey");
		bundler.add("ua", "android");
		bundler.add("appver", SysConfig.GetAppVerNoSuffix(getContext()));
		bundler.add("camera_type", "zaldeZo");
		bundler.add("result", result);
		bundler.add("machine_code", CommonUtils.GetIMEI(getContext()));
		bundler.add("machine_type", android.os.Build.MODEL);
		bundler.add("machine_factory", android.os.Build.MANUFACTURER);
		// Reports whether the zip reached the server before the user left.
		bundler.add("upload_finish", (hasZipUpLoaded ? 1 : 0) + "");
		// iswifi is 1 only when NetState.GetConnectNet returns 1, and 0 otherwise.
		bundler.add("iswifi", (NetState.GetConnectNet(getContext()) == 1 ? 1 : 0) + "");
		bundler.add("os_vision", Build.VERSION.RELEASE);
		// The key is the MD5 of "android", the app version, "zaldeZo" and the result joined in
		// that order. The request carries all of these values, so the server can recompute it.
		bundler.add("key", PrinterNetCore.MD5("android" + SysConfig.GetAppVerNoSuffix(getContext()) + "zaldeZo" + result));
		
		HttpUploadUtils utils = new HttpUploadUtils();
		try
		{
			// The reply is ignored and IO errors are only printed, so a failed survey post never
			// blocks leaving the page.
			utils.openUrl("http://print.vendor.example/beautyindex.php", "GET", bundler);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Holds the indexes of the checked survey options as strings, in the order they were checked.
	 * Both survey dialogs in onBack share it and clear it once the result string is built.
	 */
	private List<String> mCustomTips = new ArrayList<String>();
	
	/**
	 * Uploads the zip named by zipFile under the serial mSerial on a new thread. Success posts
	 * message 1 with 100, a non-success reply posts message 3, and a transport error posts message
	 * 4 unless the upload was cancelled on purpose.
	 */
	private void sendFile()
	{
		// Both flags are set before the thread starts, so onPageFinished cannot start a second
		// upload and onBack asks before leaving.
		s_loseInquire = true;
		Uploading = true;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Mbundle bundler = new Mbundle();
					bundler.add("id", mSerial);
					bundler.add("pic", zipFile);
					bundler.add("formname", "upload_file");

					rquest = new HttpUploadUtils();
					rquest.setHandler(handler);
					// Message 2 with 0 shows the progress strip at 0% before the request begins.
					Message msg = new Message();
					msg.what = 2;
					msg.obj = 0;
					handler.sendMessage(msg);

					String result = rquest.openUrl("http://imgup-s.vendor.example/ultra_upload_service/upload.app.print.php", "POST", bundler);
					String mResult = decoderResult(result);
					// decoderResult yields serial_num or message from a status "1" reply; the
					// upload counts as done only when that text is exactly "success".
					if (mResult != null && mResult.equals("success"))
					{
						hasZipUpLoaded = true;
						msg = new Message();
						msg.what = 1;
						msg.obj = 100;
						handler.sendMessage(msg);
					}
					else
					{
						msg = new Message();
						msg.what = 3;
						msg.obj = 0;
						handler.sendMessage(msg);
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
					// onBack and onClose clear s_loseInquire before calling shutdownConnect, so
					// the IOException caused by a deliberate cancel skips the server check.
					if (s_loseInquire)
					{
						Message msg = new Message();
						msg.what = 4;
						msg.obj = 0;
						handler.sendMessage(msg);
					}
				}
			}
		}).start();
	}

	/**
	 * Created while the page is built, so handleMessage runs on that thread, the UI thread. Codes:
	 * 1 means finished (obj 100 is success), 2 carries a progress percent in obj, 3 is a failed
	 * result, 4 is a transport error, and ALIPAY_RESULT carries the payment SDK's answer.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(final Message msg)
		{
			switch(msg.what)
			{
			case 1:
				Uploading = false;
				s_loseInquire = false;
				if(mUpdateProgressBar != null)
				{
					progLay.setVisibility(View.GONE);
					mSuccessLay.setVisibility(View.GONE);
					mBtnClose.setVisibility(View.VISIBLE);
				}
				// msg.obj is a boxed Integer; 100 marks success, and any smaller value shows the
				// manual retry dialog below.
				if((Integer)msg.obj == 100)
				{
					TongJi2.AddCountByRes(getContext(), R.integer.冲印_上传素材_成功);
					// The screen no longer has to stay on once the upload is done.
					if (mWakeLock != null && mWakeLock.isHeld())
					{
						mWakeLock.release();
						mWakeLock = null;
					}
					
					mSuccessText.setText("上传成功");
					mSuccessLay.setVisibility(View.VISIBLE);
					mBtnClose.setVisibility(View.GONE);
					// Pushes the upload result into the page by the same route the page's own
					// bridge call takes.
					new WebAppInterface(getContext()).getUploadResult();

				}
				else if((Integer)msg.obj < 100)
				{
					s_loseInquire = false;
					AlertDialog alert = new AlertDialog.Builder(getContext()).create();
					alert.setTitle("提示");
					alert.setMessage("上传图片失败，是否重新上传?");
					alert.setCancelable(false);
					alert.setCanceledOnTouchOutside(false);
					alert.setButton(AlertDialog.BUTTON_POSITIVE, "是", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							sendFile();
							// The count is reset after the new upload thread starts; this is safe
							// because the thread's result arrives later as a queued message.
							reUploadCount = 0;
						}
					});
					alert.setButton(AlertDialog.BUTTON_NEGATIVE, "否", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							// Clearing Uploading stops onResume from acquiring the wake lock
							// again; s_loseInquire was already cleared when the dialog opened.
							Uploading = false;
							if (mWakeLock != null && mWakeLock.isHeld())
							{
								mWakeLock.release();
								mWakeLock = null;
							}
						}
					});
					alert.show();
				}
				break;
			case 2:
				if(mUpdateProgressBar != null)
				{
					mBtnClose.setVisibility(View.GONE);
					mSuccessLay.setVisibility(View.GONE);
					progLay.setVisibility(View.VISIBLE);
					// Progress is shown only while mUpdateProgressBar exists; onClose sets it to
					// null.
					mUpdateProgressBar.setPos((Integer)msg.obj);
					mPercentTxt.setText((Integer)msg.obj + "%");
				}
				break;
			case 3:
				// Example: the first and second failures (count 1, then 2) retry automatically,
				// and the third (count 3) shows the dialog instead.
				reUploadCount ++;
				if(reUploadCount < 3)
				{
					// After onClose, mUpdateProgressBar is null, so a late failure result does not
					// start another upload.
					if(mUpdateProgressBar != null)
					{
						mBtnClose.setVisibility(View.GONE);
						mSuccessLay.setVisibility(View.GONE);
						progLay.setVisibility(View.VISIBLE);
						mUpdateProgressBar.setPos(0);
						mPercentTxt.setText("0%");
						sendFile();
					}
				}
				else
				{
					if(mUpdateProgressBar != null)
					{
						progLay.setVisibility(View.GONE);
						mSuccessLay.setVisibility(View.GONE);
						mBtnClose.setVisibility(View.VISIBLE);
					}
					s_loseInquire = false;
					AlertDialog alert = new AlertDialog.Builder(getContext()).create();
					alert.setTitle("提示");
					alert.setMessage("上传图片失败，是否重新上传?");
					alert.setCancelable(false);
					alert.setCanceledOnTouchOutside(false);
					alert.setButton(AlertDialog.BUTTON_POSITIVE, "是", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							sendFile();
							reUploadCount = 0;
						}
					});
					alert.setButton(AlertDialog.BUTTON_NEGATIVE, "否", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							Uploading = false;
							if (mWakeLock != null && mWakeLock.isHeld())
							{
								mWakeLock.release();
								mWakeLock = null;
							}
						}
					});
					alert.show();
				}
				break;
			case 4:
				// Message 4 asks the check endpoint, on a new thread, whether the file for mSerial
				// arrived despite the transport error. "success" leads to message 1 with 100, and
				// any other answer to message 3.
				new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            Mbundle bundler = new Mbundle();
                            bundler.add("id", mSerial);
                            rquest = new HttpUploadUtils();
                            String result = rquest.openUrl("http://imgup-s.vendor.example/ultra_upload_service/upload.check.app.print.php", "GET", bundler);
                            String mResult = decoderResult(result);
                            if (mResult != null && mResult.equals("success"))
                            {
                            	hasZipUpLoaded = true;
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = 100;
                                handler.sendMessage(msg);
                            }
                            else
                            {
                            	Message msg = new Message();
                                msg.what = 3;
                                msg.obj = 0;
                                handler.sendMessage(msg);
                            }
                        }
                        catch (IOException e)
                        {
                            // A second transport failure takes the message 3 path only while the
                            // upload has not been cancelled.
                            if(s_loseInquire)
                            {
                                Message msg = new Message();
                                msg.what = 3;
                                msg.obj = 0;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                }).start();
				break;
				
			case ALIPAY_RESULT:
				// 获取 sdk 返回结果
				Result.sResult = (String) msg.obj;
				if(Result.sResult==null)
	        	{
	        		Toast.makeText(getContext(), "支付失败", Toast.LENGTH_SHORT).show();
	        	}
	        	else
	        	{
	        		Toast.makeText(getContext(), Result.getResultString(), Toast.LENGTH_SHORT).show();
					String resultCode = Result.getResultCode();
					
					//对支付宝返回的信息进行base64编码
					final String result = Base64.encode(Result.sResult.getBytes());
					
					// Only result code 9000 is reported to the server; every other code stops
					// after the toast.
					if(resultCode.equals("9000"))
					{
						progressbar = new ProgressDialog(getContext());
						progressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressbar.setCancelable(false);
						progressbar.setCanceledOnTouchOutside(false);
						progressbar.setMessage("连接中...");
						progressbar.show();
						//通知服务器成功
						new Thread(new Runnable()
						{
							@Override
							public void run()
							{
								try
                                {
									Mbundle bundler = new Mbundle();
									bundler.add("r", "api/alipay_return");
									bundler.add("return_data", result);
									rquest = new HttpUploadUtils();
									String uri = "http://print.vendor.example/beautyindex.php";
	                                String urlResult = rquest.openUrl(uri, "GET", bundler);
	                                
	                                // A null reply is retried once with the same request before
	                                // the user is told to check their orders.
	                                if(urlResult == null){
	                                	//请求两次
	                                	urlResult = rquest.openUrl(uri, "GET", bundler);
	                                }
	                                
	                                if(urlResult == null)
	                                {
	                                	handler.post(new Runnable()
	                					{
	                						
	                						@Override
	                						public void run()
	                						{
	                							if (progressbar != null)
	                							{
	                								progressbar.dismiss();
	                								progressbar = null;
	                							}
	                							Toast.makeText(getContext(), "网络连接失败，获取结果错误，请查看“我的订单”", Toast.LENGTH_SHORT).show();
	                						}
	                					});	                                	
	                                }
	                                else
	                                {
	                                	//解析url
	                                	final String url = getUrl(urlResult);
	                                	if(url != null && url.length() > 0 && url.startsWith("http://"))
	                                	{
	                                		handler.post(new Runnable()
		                					{
		                						
		                						@Override
		                						public void run()
		                						{
		                							if (progressbar != null)
		                							{
		                								progressbar.dismiss();
		                								progressbar = null;
		                							}
		                							mWebView.loadUrl(Uri.parse(url).toString());
		                						}
		                					});
	                                	}
	                                }
                                }
                                catch (IOException e)
                                {
                                	e.printStackTrace();
                                }
							}
						}).start();
					}
	        	}
				break;
			}
		}
	};
	
	
	/**
	 * Takes the text after '?', URL-decodes it, then Base64-decodes it into the order string for
	 * the Alipay PayTask. URLs without '?' are ignored.
	 */
	private void openAlipay(String url){
		
		
		
		//先根据?分割，如果分割后的长度大于1，截取后面字符串，再转义，再base64 反转换
		int pos = url.indexOf("?");
		if(pos != -1)
		{
			String params = url.substring(pos + 1);
			
			params = URLDecoder.decode(params);
			
			String params1 = new String(Base64.decode(params));
			
			final String alipayInfo = params1;
			
			// Clears the previous answer before a new payment begins.
			Result.sResult = null;
			new Thread()
			{
				public void run()
				{
					// pay blocks until the payment UI returns, so it runs on its own thread and
					// hands the answer to the handler as ALIPAY_RESULT.
					PayTask alipay = new PayTask((Activity)getContext());
					String result = alipay.pay(alipayInfo,true);
					Message msg = new Message();
					msg.what = ALIPAY_RESULT;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}.start();
		}
	}
	
	/**
	 * Example: {"status":"1","serial_num":"S1"} returns "S1", and
	 * {"status":"1","message":"success"} returns "success". A status other than "1" (compared
	 * ignoring case), an empty input or invalid JSON returns null.
	 */
	private String decoderResult(String result)
	{
		String mResult = null;
		if(!TextUtils.isEmpty(result))
		{
			JSONObject jsonObject;
			try
			{
				jsonObject = new JSONObject(result);
	
				if(jsonObject.has("status"))
				{
					if(jsonObject.getString("status").equalsIgnoreCase("1"))
					{
						if(jsonObject.has("serial_num"))
						{
							mResult = jsonObject.getString("serial_num");
						}else if(jsonObject.has("message"))
						{
							mResult = jsonObject.getString("message");
						}
					}else
					{
						mResult = null;
						if(jsonObject.has("message"))
						{
							jsonObject.getString("message");
						}
					}
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return mResult;
	}
	
	/**
	 * Cancels any request in flight, hides the keyboard and stops loading before the site switches
	 * to the main page.
	 */
	private void returnResult(){
		if(rquest != null)
		{
			rquest.shutdownConnect();
		}
		hideKeyboard();
		mWebView.stopLoading();
		mSite.BackToMain(getContext());
	}
	
	/**
	 * Posted to the handler so that it runs on the UI thread after the current work, using this
	 * page's window token.
	 */
	@SuppressLint("NewApi")
	private void hideKeyboard()
	{
		// 隐藏软键盘
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(PrintWeb2Page.this.getWindowToken(), 0);
			}
		});
	}

	private void startWeixin(String url)
	{
		mSite.StartWeixin(getContext(), url);
	}

	/**
	 * Splits a pocoprint URL into an action name and query pairs, then either copies order_no to
	 * the clipboard for "copy" or opens the print show page for "game".
	 */
	@SuppressLint({ "NewApi", "DefaultLocale", "ShowToast" })
	@SuppressWarnings("deprecation")
	private void useClipBoard(String url)
	{
		Bundle bundle = new Bundle();
		String mActionStr = null;
		
		int pos = url.indexOf("?");
		
		if(pos != -1)
		{
			int pos1 = url.indexOf("://");
			
			mActionStr = url.substring(pos1 + 3, pos - 1);
			
			String params = url.substring(pos + 1);
			
			if(params != null)
			{
				final String[] arr = params.split("&");
				
				for(int i = 0; i < arr.length; i++)
				{
					String item = arr[i];
					String[] data = item.split("=");
					if (data.length == 2)
					{
						bundle.putString(data[0], data[1]);
					}
				}
			}
		}
		
		if(mActionStr != null && mActionStr.equals("copy"))
		{
			String order_no = bundle.getString("order_no");
			// With no order_no in the query, nothing is copied and no toast is shown.
			if (order_no != null)
			{
				ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(order_no);
				Toast.makeText(getContext(), "已复制成功", Toast.LENGTH_SHORT).show();
			}
		}else if(mActionStr != null && mActionStr.equals("game"))
		{
			String orderNo = bundle.getString("order_no");
			
			String orderKey = bundle.getString("key");
			
			// share_url is URL-decoded here, but order_no and key are passed as they arrived.
			String share_url = URLDecoder.decode(bundle.getString("share_url"));
			
			mWebView.stopLoading();
			mSite.OpenPrintShow(getContext(), orderNo, orderKey, share_url);
		}
	}
	
	/**
	 * Loading is asynchronous, so the serial and file set below are in place before onPageFinished
	 * checks them for the upload.
	 */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		Object obj = params.get("url");
		if(obj != null)
		{
			String url = (String)obj;
			mWebView.loadUrl(url);
		}
		
		obj = params.get("serial");
		if(obj != null)
		{
			mSerial = (String)obj;
		}
		
		obj = params.get("file");
		if(obj != null)
		{
			zipFile = (String)obj;
		}
		
		obj = params.get("title");
		if(obj != null)
		{
			title = (String)obj;
			
			if(title != null && title.length() > 0)
			{
				mTxtInfo.setText(title);
			}
		}
		obj = params.get("backtoprintpage");
		if(obj != null)
		{
			// backtoprintpage and showsurvey must be Boolean objects, or these casts throw.
			mBackToPrintpage = (Boolean)obj;
		}
		obj = params.get("showsurvey");
		if(obj != null)
		{
			showSurvey = (Boolean)obj;
		}
	}

	/**
	 * Order of checks: a pending jump to the main page after payment, then web history, then a
	 * running upload, then the exit route chosen by mBackToPrintpage, each with an optional
	 * survey.
	 */
	@Override
	public void onBack()
	{
		
		// While an upload is still running, the payment-success shortcut is skipped so that the
		// upload confirmation below can apply.
		if(backToListPage && !s_loseInquire)
		{
			backToListPage = false;
			
			returnResult();
			return;
		}
		
		if(mWebView.canGoBack())
		{
			mWebView.goBack();
		}else if(s_loseInquire)
		{
			AlertDialog alert = new AlertDialog.Builder(getContext()).create();
			alert.setTitle("提示");
			alert.setMessage("正在上传图片，返回将断开上传，确定返回?");
			alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// The flag is cleared before shutdownConnect so the resulting IOException is
					// not treated as a lost upload. onBack then runs again and falls through to
					// the next branch.
					s_loseInquire = false;
					rquest.shutdownConnect();
					onBack();
				}
			});
			// A null listener just dismisses the dialog, and the upload keeps running.
			alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
			alert.show();
		}else if(mBackToPrintpage)
		{
			if(showSurvey && TagMgr.CheckTag(getContext(), "android_survey"))
			{
				// Cleared before the dialog shows, so a later back press on this route skips the
				// survey.
				showSurvey = false;
				new AlertDialog.Builder(getContext())
				.setTitle("非常遗憾亲要离开，希望您能说出遇到的问题，我们会尽快改进。")
				.setMultiChoiceItems(new String[]{"纯粹无聊玩一玩", "对产品没有需求", "不信任，不放心", "没有支付方式","价格过高","其它"}, null, new DialogInterface.OnMultiChoiceClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked)
					{
						if (isChecked)
						{
							mCustomTips.add(which + "");
						}
						else if (mCustomTips.contains(which + ""))
						{
							// which + "" is a String, so this remove call removes by value, not by
							// index.
							mCustomTips.remove(which + "");
						}
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						TagMgr.SetTag(getContext(), "android_survey");
						//result=1|6
						StringBuilder builder = new StringBuilder();
						// Example: checking options 1 and then 5 gives "1|5"; the separator is
						// appended after every entry except the last.
						for (int i = 0; i < mCustomTips.size(); i++)
						{
							if (i == mCustomTips.size() - 1)
								builder.append(mCustomTips.get(i));
							else
							{
								builder.append(mCustomTips.get(i));
								builder.append("|");
							}
						}
						String tips = builder.toString();
						mCustomTips.clear();
						if(tips == null || tips.length() <= 0)
						{
							// When nothing is checked, the reported result is "6".
							tips = "6";
						}
						final String result = tips;
						
						// postSurveyResult does network I/O, so it runs on a new thread while the
						// page leaves at once.
						new Thread(new Runnable()
						{
							@Override
							public void run()
							{
								postSurveyResult(result);
							}
						}).start();
						
						returnResult();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						new Thread(new Runnable()
						{
							@Override
							public void run()
							{
								// Cancelling the survey reports "7".
								postSurveyResult("7");
							}
						}).start();
						
						returnResult();
					}
				}).show();
			}else{
				returnResult();
			}
		}else
		{
			// Same survey as above, but it leaves through the site's OnBack, and showSurvey is not
			// cleared on this route.
			if(showSurvey && TagMgr.CheckTag(getContext(), "android_survey"))
			{
				new AlertDialog.Builder(getContext())
				.setTitle("非常遗憾亲要离开，希望您能说出遇到的问题，我们会尽快改进。")
				.setMultiChoiceItems(new String[]{"纯粹无聊玩一玩", "对产品没有需求", "不信任，不放心", "没有支付方式","价格过高","其它"}, null, new DialogInterface.OnMultiChoiceClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked)
					{
						if (isChecked)
						{
							mCustomTips.add(which + "");
						}
						else if (mCustomTips.contains(which + ""))
						{
							mCustomTips.remove(which + "");
						}
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						TagMgr.SetTag(getContext(), "android_survey");
						StringBuilder builder = new StringBuilder();
						for (int i = 0; i < mCustomTips.size(); i++)
						{
							if (i == mCustomTips.size() - 1)
								builder.append(mCustomTips.get(i));
							else
							{
								builder.append(mCustomTips.get(i));
								builder.append("|");
							}
						}
						String tips = builder.toString();
						mCustomTips.clear();
						if(tips == null || tips.length() <= 0)
						{
							tips = "6";
						}
						final String result = tips;
						
						new Thread(new Runnable()
						{
							@Override
							public void run()
							{
								postSurveyResult(result);
							}
						}).start();
						mSite.OnBack(getContext());
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						new Thread(new Runnable()
						{	
							@Override
							public void run()
							{
								postSurveyResult("7");
							}
						}).start();
						mSite.OnBack(getContext());
					}
				}).show();
			}else{
				mSite.OnBack(getContext());}
		}
	}

	/**
	 * onPause releases the wake lock, so it is acquired again here while an upload is still marked
	 * as running.
	 */
	@Override
	public void onResume()
	{
		if (Uploading && (mWakeLock == null || !mWakeLock.isHeld()))
		{
			PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
			mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
			mWakeLock.acquire();
		}
		TongJiUtils.onPageResume(getContext(), R.string.冲印填订单信息);
		super.onResume();
	}

	/**
	 * Releases and drops the wake lock, so the screen may turn off while the page is in the
	 * background.
	 */
	@Override
	public void onPause()
	{
		if (mWakeLock != null && mWakeLock.isHeld())
		{
			mWakeLock.release();
			mWakeLock = null;
		}
		TongJiUtils.onPagePause(getContext(), R.string.冲印填订单信息);
		super.onPause();
	}
	
	/**
	 * Restores the fullscreen mode that Init cleared and cancels any request in flight. It then
	 * destroys the WebView and sets it to null, which the bridge and onPageResult check for.
	 */
	@Override
	public void onClose()
	{
		setFullScreen();
		if(rquest != null)
		{
			// Cleared first so the IOException from shutdownConnect does not start a server check.
			s_loseInquire = false;
			rquest.shutdownConnect();
		}
		if(mWebView != null)
		{
			mWebView.stopLoading();
			mWebView.destroyDrawingCache();
			mWebView.destroy();
			mWebView = null;
		}
		if(mUpdateProgressBar != null)
		{
			mUpdateProgressBar.setVisibility(GONE);
			mUpdateProgressBar = null;
		}
		TongJiUtils.onPageEnd(getContext(), R.string.冲印填订单信息);
		super.onClose();
	}

	/**
	 * Bridge object exposed to page JavaScript. Its methods are called off the UI thread, which is
	 * why getUploadResult posts its WebView work to the handler.
	 */
	@SuppressLint("JavascriptInterface")
	public class WebAppInterface
    {
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c)
        {
            mContext = c;
        }

        @JavascriptInterface  
        public  void showToast(String toast)
        {
            Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
        }
        
        @JavascriptInterface
        public void getUploadResult()
        {
        	handler.post(new Runnable() {
        		
				@Override
				public void run() {
					if(mWebView != null)
					{
						// The boolean is concatenated into the script, so the page callback
						// receives the string 'true' or 'false'.
						mWebView.loadUrl("javascript:pocoPrintUploadCallbackInteface('" + hasZipUpLoaded + "')");
					}
				}
			});
        }
    }
	
	/**
	 * Routes custom schemes to native actions and returns true for them, so the WebView does not
	 * try to load them itself. Ordinary URLs are loaded into the same view.
	 */
	private class MWebView extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if(url.contains("payresult=poco_success"))
			{
				backToListPage = true;
			}else
			{
				backToListPage = false;
			}
			
			boolean flag = false;
			// These schemes are only suppressed here; weixin URLs are acted on in onPageStarted.
			if (url.startsWith("weixin://") || url.startsWith("pocoprintBeauty://") || url.startsWith("pocoprintbeauty://"))
			{
				flag = true;
			}
			else if (url.startsWith("poco://send_mail"))
			{
				sendMailByIntent(url);
				flag = true;
			}
			else if (url.startsWith("poco://mainpage"))
			{
				flag = true;
				returnResult();
			}
			else if (url.startsWith("uppay://"))
			{
				flag = true;
				mSite.OpenOtherWeb(getContext(), url);
			}
			else if (url.startsWith("printalipay://"))
			{
				flag = true;
				openAlipay(url);
			}
			else if(url.startsWith("pocoprint://copy/"))
			{
				flag = true;
				useClipBoard(url);
			}
			else if(url.startsWith("pocoprint://game/"))
			{
				flag = true;
				useClipBoard(url);
			}
			else
			{
				view.loadUrl(url);
				flag = false;
				// After the upload succeeded, the first navigation swaps the success badge back to
				// the close button.
				if (mSuccessLay.getVisibility() == View.VISIBLE && hasZipUpLoaded)
				{
					mSuccessLay.setVisibility(View.GONE);
					mBtnClose.setVisibility(View.VISIBLE);
				}
			}
			return flag;
		}

		/**
		 * Runs at each page start. It updates the payment-success shortcut, launches weixin URLs,
		 * and returns to the main page for the listed prefixes.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			if(url.contains("payresult=poco_success"))
			{
				backToListPage = true;
			}else
			{
				backToListPage = false;
			}
			
			if (url.startsWith("weixin://"))
			{

				startWeixin(url);
			}
			else if (url.startsWith("fbconnect://success") || url.startsWith("http://www.vendor.example") || url.startsWith("poco://mainpage"))
			{
				returnResult();
			}
			else
			{
				if (mSuccessLay.getVisibility() == View.VISIBLE && hasZipUpLoaded)
				{
					mSuccessLay.setVisibility(View.GONE);
					mBtnClose.setVisibility(View.VISIBLE);
				}
				// Until the upload succeeds, every page start with a zip path resets the progress
				// strip to 0%.
				if (!hasZipUpLoaded && zipFile != null)
				{
					Message msg = new Message();
					msg.what = 2;
					msg.obj = 0;
					handler.sendMessage(msg);
				}
			}
		}

		/**
		 * Fires after every page load, but starts an upload only when none has succeeded, none is
		 * running, the zip file exists and the serial is non-empty.
		 */
		@Override
		public void onPageFinished(WebView view, String url)
		{
			if (!hasZipUpLoaded && !s_loseInquire)
			{
				if (zipFile != null && new File(zipFile).exists() && mSerial != null && mSerial.length() > 0)
				{
					PowerManager mPowerManag = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
					// Any held lock is released before it is replaced, so only one wake lock is
					// ever held.
					if (mWakeLock != null && mWakeLock.isHeld())
					{
						mWakeLock.release();
					}
					mWakeLock = mPowerManag.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
					mWakeLock.acquire();
					TongJi2.AddCountByRes(getContext(), R.integer.冲印_上传素材);
					sendFile();
				}
			}
		}
		
		@Override
		public void onLoadResource(WebView view, String url) {
			// Statistics ping URLs are counted here as resources load; loading itself still
			// continues through super.
			if(url.startsWith("poco://tongji/"))
			{
				sendTongji(url);
			}
			super.onLoadResource(view, url);
		}
		
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Counts load failures only for the order page of the print server.
			if(failingUrl.startsWith("http://print.vendor.example/beautyindex.php?r=index/order"))
			{
				TongJi2.AddCountByRes(getContext(), R.integer.冲印_确认订单_加载失败);
			}
		}
	}
	
	/**
	 * Mirrors page load progress in the thin bar under the title, hiding it at 100, and copies
	 * each page title into the title bar.
	 */
	private class MChromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			if(newProgress < 100)
			{
				mProgressBar.setVisibility(VISIBLE);
				mProgressBar.setProgress(newProgress);
			}
			else
			{
				mProgressBar.setVisibility(GONE);
			}
		}
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			// A page title replaces any title that SetData set.
			if(title != null)
			{
				mTxtInfo.setText(title);
			}
			super.onReceivedTitle(view, title);
			
		}
	}
	
	@Override
	public void onPageResult(int siteID, HashMap<String, Object> params)
	{
		// Reloads the page when results come back from site 53 or 54, as long as the WebView has
		// not been destroyed.
		if((siteID == 53 || siteID == 54) && mWebView != null)
		{
			mWebView.reload();
		}
		super.onPageResult(siteID, params);
	}

}
