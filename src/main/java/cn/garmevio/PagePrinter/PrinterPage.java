/*
 * Hosts a web storefront for photo printing in an in-app WebView and turns the page's
 * custom-scheme links into native actions: product-maker pages, payment, clipboard copy, a share
 * page and usage counts. The WebView client classifies each navigation URL and hands custom
 * schemes to parseCommand, which splits the query into key/value pairs and calls the matching
 * PrinterPageSite method. Network lookups such as the order serial number run on worker threads,
 * and their results are posted back to the main looper before any UI is touched. The chosen
 * product mode, goods id and page limit are kept in fields so that onPageResult can reopen the
 * same maker once photos come back. onClose must run last, since it destroys the WebView and nulls
 * the references that later callbacks check.
 */
package cn.garmevio.PagePrinter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.PagePrinter.site.PrinterPageSite;
import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.system.SysConfig;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.NetState;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.MyTextButton;
import cn.garmevio.utils.OnAnimationClickListener;

import com.alipay.sdk.app.PayTask;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import my.zaldeZo.R;
import my.zaldeZo.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page view built entirely in code: a white vertical layout holds the title bar, a thin progress
 * bar and the WebView, while the drop-down menu and a second progress bar are layered on top of
 * it.
 */
public class PrinterPage extends IPage
{
	private final int ID_DETAILS_BTN = R.id.printer_details_btn;

	private static final int ID_LAYOUT_TOPBAR = R.id.printer_layout_top_bar;
	private static final int ID_BTN_RETURN = R.id.printer_btn_return2;
	private static final int ID_PROBAR_BAR = R.id.printer_probar_bar2;
	private LinearLayout mTopTitle;
	private TextView mTitle;
	private ImageView mDropArrow;
	private MyTextButton mDetails;
	private ImageView mBtnReturn;

	private ProgressBar mProgressBar;

	LinearLayout mainLayout;
	private ImageView mCount;
	/**
	 * Message code that the payment worker thread uses to hand the payment result to hanlder.
	 */
	private final int ALIPAY_RESULT = 10;
	/**
	 * Order serial number fetched by getSerialNum on a worker thread; openGiftPage reuses it, so
	 * the network fetch is skipped once a non-empty value is cached.
	 */
	private String mWebSerialNum;
	private DropListView mDropList;
	private WebView mWebView;
	ProgressDialog mProgressDialog;
	private boolean mParentIsActivity = false;
	/**
	 * The same site object passed to the superclass, kept with its concrete type so that
	 * printer-specific navigation calls can be made on it.
	 */
	protected PrinterPageSite mSite;

	public PrinterPage(Context context, BaseSite site)
	{
		super(context, site);
		mSite = (PrinterPageSite)site;
		initialize(context);
	}

	/**
	 * Builds the view tree in a fixed order; the order matters because later children of a frame
	 * are drawn above earlier ones.
	 */
	private void initialize(Context context)
	{
		FrameLayout.LayoutParams fl;
		LinearLayout.LayoutParams lp;

		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(0xffffffff);
		// mainLayout goes in first, so the drop list and the overlay progress bar added later are
		// drawn above it.
		addView(mainLayout, lp);


		// The drop-down menu sits centred under the title bar and starts hidden; showDropList
		// toggles it and also swaps the arrow icon.
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.topMargin = ShareData.PxToDpi_hdpi(80);
		fl.gravity = Gravity.TOP | Gravity.CENTER;
		mDropList = new DropListView(context, mOnCallBackListener);
		addView(mDropList, fl);
		mDropList.setVisibility(GONE);


		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		FrameLayout topBarlayout = new FrameLayout(context);
		mainLayout.addView(topBarlayout, lp);
		topBarlayout.setId(ID_LAYOUT_TOPBAR);


		// Background strip whose height of 90 (xhdpi-scaled) matches the top margin of the overlay
		// progress bar added at the end of this method.
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(90));
		fl.gravity = Gravity.LEFT;
		ImageView mImgTitleBarBg = new ImageView(context);
		mImgTitleBarBg.setBackgroundColor(0xf4ffffff);
		topBarlayout.addView(mImgTitleBarBg, fl);

		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		mTopTitle = new LinearLayout(context);
		mTopTitle.setOrientation(LinearLayout.HORIZONTAL);
		topBarlayout.addView(mTopTitle, fl);
		mTopTitle.setPadding(0, ShareData.PxToDpi_hdpi(10), 0, ShareData.PxToDpi_hdpi(10));

		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTitle = new TextView(context);
		mTitle.setTextColor(0xff333333);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		// The length filter also applies to setText, so page titles from onReceivedTitle are cut
		// to 10 characters; a 14-character title shows only its first 10.
		InputFilter.LengthFilter lf = new InputFilter.LengthFilter(10);
		InputFilter[] filters = {lf};
		mTitle.setFilters(filters);
		mTopTitle.addView(mTitle, lp);

		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		lp.leftMargin = ShareData.PxToDpi_hdpi(10);
		mDropArrow = new ImageView(context);
		mDropArrow.setImageResource(R.drawable.print_droplist_arr_out);
		mTopTitle.addView(mDropArrow, lp);
		// Touching the title or the arrow toggles the drop list through mClickListener.
		mTopTitle.setOnTouchListener(mClickListener);


		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.CENTER;
		fl.leftMargin = ShareData.PxToDpi_xhdpi(5);
		mBtnReturn = new ImageView(getContext());
		mBtnReturn.setImageResource(R.drawable.framework_back_btn);
		topBarlayout.addView(mBtnReturn, fl);
		// Only the animated click is handled; the return button runs onMyBack, which unlike onBack
		// does not step back through the WebView history.
		mBtnReturn.setOnTouchListener(new OnAnimationClickListener()
		{
			@Override
			public void onTouch(View v)
			{

			}

			@Override
			public void onRelease(View v)
			{

			}

			@Override
			public void onAnimationClick(View v)
			{
				onMyBack();
			}
		});
		mBtnReturn.setId(ID_BTN_RETURN);
		ImageUtils.AddSkin(getContext(), mBtnReturn);


		// The details button opens the order list through openOrder, which also hides the new-item
		// badge.
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT | Gravity.CENTER;
		fl.rightMargin = ShareData.PxToDpi_hdpi(10);
		mDetails = new MyTextButton(getContext());
		mDetails.setBk(R.drawable.printerpage_details_btn_bk);
		mDetails.setName(R.string.printerpage_details_btn_name, 13, 0xffffffff, true);
		mDetails.setOnTouchListener(mClickListener);
		mDetails.setId(ID_DETAILS_BTN);
		topBarlayout.addView(mDetails, fl);



		// Badge image for new order activity, hidden until refushUI finds a positive count.
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT;
		fl.rightMargin = ShareData.PxToDpi_hdpi(8);
		fl.topMargin = ShareData.PxToDpi_hdpi(3);
		mCount = new ImageView(context);
		mCount.setImageResource(R.drawable.beautify4page_button_new);
		topBarlayout.addView(mCount, fl);
		mCount.setVisibility(View.GONE);




		//进度条
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 4);
		// First progress bar, 4 pixels high, placed between the title bar and the WebView;
		// ChromeClient drives it together with m_progressBar.
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setMax(100);
		mProgressBar.setMinimumHeight(3);
		mProgressBar.setId(ID_PROBAR_BAR);
		mainLayout.addView(mProgressBar, lp);
		mProgressBar.setVisibility(GONE);

		///web显示区域
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.weight = 1.0f;
		// The WebView takes all remaining height (weight 1). JavaScript, DOM storage, an
		// application cache of up to 20 MB (1024 * 1024 * 20 bytes) and file access are turned on
		// for the storefront.
		mWebView = new WebView(context);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAppCacheMaxSize(1024 * 1024 * 20);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDatabaseEnabled(true);
		webSettings.setSaveFormData(true);
		webSettings.setSavePassword(true);
		//0.取消硬件加速
		CommonUtils.CancelViewGPU(mWebView);
		mWebView.setWebViewClient(new WebViewImpl());
		mWebView.setWebChromeClient(new ChromeClient());
		mWebView.setFocusable(true);
		mWebView.setFocusableInTouchMode(true);
		mainLayout.addView(mWebView, lp);
		mWebView.setVerticalScrollBarEnabled(false);
		// Exposes WebAppInterface to page scripts under the name AndroidPrintInterface; onClose
		// removes it under the same name.
		mWebView.addJavascriptInterface(new WebAppInterface(getContext()), "AndroidPrintInterface");
		// Lets a tap on the web content close an open drop list.
		mWebView.setOnTouchListener(mTouchListener);


		int pbarH;
		pbarH = ShareData.PxToDpi_xhdpi(10);
		// Second progress bar, tinted with the skin colour and overlaid directly below the 90-high
		// title bar.
		m_progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		m_progressBar.getProgressDrawable().setColorFilter(ImageUtils.GetSkinColor(), PorterDuff.Mode.SRC_IN);
		m_progressBar.setMax(100);
		m_progressBar.setMinimumHeight(pbarH);
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, pbarH);
		fl.gravity = Gravity.TOP | Gravity.LEFT;
		fl.topMargin = ShareData.PxToDpi_xhdpi(90);
		addView(m_progressBar, fl);
		m_progressBar.setVisibility(GONE);
	}

	public WebView getWebView()
	{
		return mWebView;
	}

	/**
	 * Every in-page navigation started by this class goes through here, so the WebView must not
	 * yet have been destroyed by onClose.
	 */
	public void loadUrl(String url)
	{
		mWebView.loadUrl(url);
	}

	public void setOwnerFlag(boolean isActivity)
	{
		mParentIsActivity = isActivity;
	}

	/**
	 * Shared click handler for the details button and the title area; views are told apart by
	 * reference.
	 */
	protected OnAnimationClickListener mClickListener = new OnAnimationClickListener()
	{

		@Override
		public void onAnimationClick(View v)
		{

			if (v == mDetails)
			{
				openOrder();
			}
			else if (v == mTopTitle)
			{
				// Toggles the list: opens it when it is GONE, otherwise closes it.
				showDropList(mDropList.getVisibility() == GONE);
			}
		}

		@Override
		public void onTouch(View v)
		{

		}

		@Override
		public void onRelease(View v)
		{

		}
	};
	/**
	 * Handles a drop-list item: some items load a storefront URL, others open native flows; the
	 * list is closed afterwards in every case.
	 */
	DropListView.OnClickInterface mOnCallBackListener = new DropListView.OnClickInterface()
	{
		@Override
		public void onClickCall(int item)
		{
			String urlStr = "";
			switch (item)
			{
				// Builds the full product-list URL with app version, Wi-Fi flag (1 or 0), network
				// type name, lower-cased maker and model, and OS release. A model of "Pixel 7 Pro"
				// is trimmed, joined with underscores and lower-cased to pixel_7_pro.
				case R.id.printer_drop_list_new_print:
					StringBuilder builder = new StringBuilder();
					builder.append("http://print.garmevio.cn/beautyindex.php");
					builder.append("?r=index/Goods_list");
					builder.append("&goods_id=all");
					builder.append("&camera_type=poco_zaldezo_android");
					builder.append("&appver=" + SysConfig.GetAppVerNoSuffix(getContext()));
					builder.append("&iswifi=" + (isWifi(getContext()) ? 1 : 0));
					builder.append("&moilble_net=" + NetState.getNetWorkTypeName(getContext()));
					builder.append("&machine_factory=" + Build.MANUFACTURER.toLowerCase());
					String machine_type = Build.MODEL;
					if (null != machine_type)
					{
						machine_type = machine_type.trim().replace(" ", "_");
						builder.append("&machine_type=" + machine_type.toLowerCase());
					}

					builder.append("&os_vision=" + Build.VERSION.RELEASE);
					// Differs from the URL built in SetData only by this extra newest=1 flag.
					builder.append("&newest=1");
					urlStr = builder.toString();
					loadUrl(urlStr);
					break;
				case R.id.printer_drop_list_discount_print:
					StringBuilder builder1 = new StringBuilder();
					builder1.append("http://print.garmevio.cn/beautyindex.php");
					builder1.append("?r=index/activity");
					urlStr = builder1.toString();
					loadUrl(urlStr);
					break;
				case R.id.printer_drop_list_ticket_print:
					openGiftPage();
					break;
				case R.id.printer_drop_list_all_print:
					String s = "&appver=" + SysConfig.GetAppVerNoSuffix(getContext());
					urlStr = "http://print.garmevio.cn/beautyindex.php?r=index/all_products" + s;
					loadUrl(urlStr);
					break;
				case R.id.printer_drop_list_order_print:
					openOrder();
					break;
			}
			// Runs after every item, including unknown ids, so the list is always closed.
			showDropList(false);
		}
	};

	/**
	 * Observes ACTION_DOWN only to close the drop list; it returns false so the WebView still
	 * receives the full touch stream and scrolls or clicks as usual.
	 */
	OnTouchListener mTouchListener = new OnTouchListener()
	{

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{

			int action = event.getAction();
			switch (action)
			{
				case MotionEvent.ACTION_DOWN:
					if (mDropList.getVisibility() == View.VISIBLE)
						showDropList(false);
					break;
			}

			return false;
		}

	};

	/**
	 * Handles a custom-scheme URL. The scheme is the text before the first "://" and is compared
	 * without regard to case: pocoprintbeauty opens a maker or an order, uppay is handed to the
	 * system, printalipay starts a payment, and pocoprint runs copy or game. A null command or one
	 * without "://" does nothing.
	 */
	private void parseCommand(String command)
	{
		if (null != command)
		{
			int pos;
			String instruction = "";
			Bundle bundle = new Bundle();

			pos = command.indexOf("://");
			if (pos != -1)
				instruction = command.substring(0, pos);

			if (null != instruction && instruction.length() > 0 && instruction.equalsIgnoreCase("pocoprintbeauty"))
			{
				pos = command.indexOf("?");
				if (pos != -1)
				{
					String params = command.substring(pos + 1);
					if (null != params)
					{
						// Query pairs are split on "&" and then "="; only pairs with exactly two
						// parts are kept, so "a=b=c" and a bare "flag" are dropped, and values are
						// stored as-is without URL decoding.
						String[] arr = params.split("&");
						for (int i = 0; i < arr.length; i++)
						{
							String item = arr[i];
							String[] data = item.split("=");
							if (data.length == 2)
								bundle.putString(data[0], data[1]);
						}
					}
				}

				// Only type=make with a mode present triggers any action; anything else under this
				// scheme is ignored.
				String instruction1 = bundle.getString("type");
				if (null != instruction1 && getContext() != null && instruction1.equals("make"))
				{
					String mode = bundle.getString("mode");
					if (null != mode)
					{
						// Goods id falls back to "2" when the query has none; it is stored in the
						// static GOODS_id so onPageResult can reuse it later.
						String producteId = "2";
						if (bundle.containsKey("goods_id"))
						{
							producteId = bundle.getString("goods_id");
						}
						GOODS_id = producteId;
						// maxpage is reset on every command; a missing or non-numeric value leaves
						// 0, and each mode then replaces 0 with its own default.
						MAX_PHOTO_SIZE = 0;
						if (bundle.containsKey("maxpage"))
						{
							try
							{
								MAX_PHOTO_SIZE = Integer.parseInt(bundle.getString("maxpage"));
							}
							catch (NumberFormatException e)
							{
								e.printStackTrace();
								MAX_PHOTO_SIZE = 0;
							}
						}
						// LOMO mode (makePhotoMode 2): the page limit defaults to 1, and a fresh
						// photo selection allows up to 15 photos per page, so maxpage=3 allows 45.
						if (mode.equalsIgnoreCase("lomo"))
						{
							makePhotoMode = 2;
							if (MAX_PHOTO_SIZE == 0)
							{
								MAX_PHOTO_SIZE = 1;
							}

							// Photos already chosen for this mode are reused; entries whose files
							// no longer exist are skipped, and surviving paths are also added to
							// sendFiles.
							ArrayList<ImageShow> mImages = PrinterNetCore.getChoosedImage(2);
							ArrayList<ImageShow> mTempPaths = new ArrayList<ImageShow>();
							if (null != mImages && mImages.size() > 0)
							{
								for (int i = 0; i < mImages.size(); i++)
								{
									File file = new File(mImages.get(i).getmPath());
									if (file.exists())
									{
										mTempPaths.add(mImages.get(i));
										sendFiles.add(mImages.get(i).getmPath());
									}
								}
								// With earlier photos present, the maker opens directly with them
								// and sel_photo false; note that if every file is gone, an empty
								// list is still passed.
								HashMap<String, Object> params = new HashMap<String, Object>();
								params.put("sel_photo", false);
								params.put("files", mTempPaths);
								params.put("goods_id", GOODS_id);
								params.put("max_page", MAX_PHOTO_SIZE);
								mSite.OpenLOMOPrinter(getContext(), params);
							}
							else
							{
								// With no earlier photos, the maker opens in selection mode with
								// min/max photo counts.
								HashMap<String,Object> params = new HashMap<String, Object>();
								params.put("sel_photo",true);
								params.put("max",MAX_PHOTO_SIZE*15);
								params.put("min",1);
								mSite.OpenLOMOPrinter(getContext(), params);
							}
						}
						else if (mode.equalsIgnoreCase("album"))
						{
							// Album mode (makePhotoMode 3): the limit defaults to 22 and is then
							// increased by one, so no maxpage gives 23 and maxpage=10 gives 11;
							// that value is both max_page and the selection maximum, with at least
							// 2 photos.
							makePhotoMode = 3;
							if (MAX_PHOTO_SIZE == 0)
							{
								MAX_PHOTO_SIZE = 22;
							}
							MAX_PHOTO_SIZE++;

							ArrayList<ImageShow> mImages = PrinterNetCore.getChoosedImage(3);
							ArrayList<ImageShow> mTempPaths = new ArrayList<ImageShow>();

							if (null != mImages && mImages.size() > 0)
							{
								for (int i = 0; i < mImages.size(); i++)
								{
									File file = new File(mImages.get(i).getmPath());
									if (file.exists())
									{
										mTempPaths.add(mImages.get(i));
										sendFiles.add(mImages.get(i).getmPath());
									}
								}
								HashMap<String, Object> params = new HashMap<String, Object>();
								params.put("sel_photo", false);
								params.put("files", mTempPaths);
								params.put("goods_id", GOODS_id);
								params.put("max_page", MAX_PHOTO_SIZE);
								mSite.OpenMiniAlbumPrinter(getContext(), params);
							}
							else
							{
								HashMap<String,Object> params = new HashMap<String, Object>();
								params.put("sel_photo",true);
								params.put("max",MAX_PHOTO_SIZE);
								params.put("min",2);
								mSite.OpenMiniAlbumPrinter(getContext(),params);
							}
						}
						else if (mode.equalsIgnoreCase("5rphoto"))
						{
							// The 5-inch product first checks device support through canUseBigPic
							// and shows a message box instead when it fails.
							boolean success = PhotoLomoPage.canUseBigPic();
							if (!success)
							{
								Utils.msgBox(getContext(), "您的设备不支持制作该产品，请更换设备后尝试!");
							}
							else
							{
								makePhotoMode = 4;
								if (MAX_PHOTO_SIZE == 0)
								{
									MAX_PHOTO_SIZE = 1;
								}
								ArrayList<ImageShow> mImages = PrinterNetCore.getChoosedImage(4);
								ArrayList<ImageShow> mTempPaths = new ArrayList<ImageShow>();
								if (null != mImages && mImages.size() > 0)
								{
									for (int i = 0; i < mImages.size(); i++)
									{
										File file = new File(mImages.get(i).getmPath());
										if (file.exists())
										{
											mTempPaths.add(mImages.get(i));
											sendFiles.add(mImages.get(i).getmPath());
										}
									}
									HashMap<String, Object> params = new HashMap<String, Object>();
									params.put("sel_photo", false);
									params.put("files", mTempPaths);
									params.put("goods_id", GOODS_id);
									params.put("max_page", MAX_PHOTO_SIZE);
									mSite.Open5InchPrinter(getContext(), params);
								}
								else
								{
									HashMap<String,Object> params = new HashMap<String, Object>();
									params.put("sel_photo",true);
									// 5-inch mode (makePhotoMode 4): the limit defaults to 1 and
									// selection allows up to 9 photos per page, so the default
									// allows 9.
									params.put("max",MAX_PHOTO_SIZE*9);
									params.put("min",1);
									mSite.Open5InchPrinter(getContext(), params);
								}
							}
						}
						else if (mode.equalsIgnoreCase("none"))
						{
							// Mode none skips the maker and opens the order page: a non-cancelable
							// spinner covers the wait while the serial number is fetched off the
							// main thread.
							progressbar = new ProgressDialog(getContext());
							progressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							progressbar.setCancelable(false);
							progressbar.setCanceledOnTouchOutside(false);
							progressbar.setMessage("连接中...");
							progressbar.show();
							new Thread(new Runnable()
							{
								@Override
								public void run()
								{
									// Network call on the worker thread; the result is handled
									// inside a Runnable posted to the main looper, because the
									// dialog and the site navigation are UI work.
									final String mSerial = PrinterNetCore.getSerialNum(getContext());
									Handler handler = new Handler(Looper.getMainLooper());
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
											// An empty or null serial means the lookup failed, so
											// a toast is shown and no navigation happens.
											if (null != mSerial && mSerial.length() > 0)
											{
												HashMap<String,Object>params = new HashMap<String, Object>();
												params.put("data","http://print.garmevio.cn/beautyindex.php?r=index/order&id=" + mSerial + "&goods_id=" + GOODS_id
														+ "&appver=" + SysConfig.GetAppVerNoSuffix(getContext())+
														"&installedAlipay="+(PrinterNetCore.isAvilible(getContext(), "com.eg.android.AlipayGphone")
														|PrinterNetCore.isAvilible(getContext(), "支付宝快捷支付服务")?1:0));
												// Flags passed to the order page, telling it to
												// return to this print page and to show the survey.
												params.put("backtoprintpage",true);
												params.put("showsurvey",true);
												mSite.OnMyIndent(getContext(),params);
											}
											else
											{
												Toast.makeText(getContext(), "获取数据失败，请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
											}

										}
									});

								}
							}).start();
						}
					}
				}
			}
			else if (null != instruction && instruction.length() > 0 && instruction.equalsIgnoreCase("uppay"))
			{//银联
				// The whole uppay URL is handed to the system as an ACTION_VIEW intent, so an app
				// registered for that scheme must be installed or startActivity throws.
				Intent mIntent = new Intent();
				mIntent.setAction(Intent.ACTION_VIEW);
				mIntent.setData(Uri.parse(command));
				getContext().startActivity(mIntent);

			}
			else if (null != instruction && instruction.length() > 0 && instruction.equalsIgnoreCase("printalipay"))
			{
				// The query part after "?" is a Base64 payment string; it is decoded into the
				// order info that PayTask receives.
				pos = command.indexOf("?");
				if (pos != -1)
				{
					String params = command.substring(pos + 1);
					String params1 = new String(Base64.decode(params));

					final String alipayInfo = params1;
					// Clears the previous stored result so hanlder reads only this payment's
					// outcome.
					Result.sResult = null;
					// PayTask is built with the context cast to Activity, so this page must be
					// hosted by an Activity; the call runs on its own thread, and its result
					// string reaches hanlder as an ALIPAY_RESULT message.
					Thread payThread = new Thread()
					{
						public void run()
						{
							PayTask alipay = new PayTask((Activity) getContext());
							String result = alipay.pay(alipayInfo,true);
							Message msg = new Message();
							msg.what = ALIPAY_RESULT;
							msg.obj = result;
							hanlder.sendMessage(msg);

						}
					};
					payThread.start();

				}
			}
			else if (null != instruction && instruction.length() > 0 && instruction.equalsIgnoreCase("pocoprint"))
			{
				String mActionStr = null;
				pos = command.indexOf("?");
				if (pos != -1)
				{

					mActionStr = command.substring(command.indexOf("://") + 3, pos - 1);
					String params = command.substring(pos + 1);
					if (null != params)
					{
						String[] arr = params.split("&");
						for (int i = 0; i < arr.length; i++)
						{
							String item = arr[i];
							String[] data = item.split("=");
							if (data.length == 2)
								bundle.putString(data[0], data[1]);
						}
					}
				}


				// copy puts order_no on the clipboard and confirms with a toast; nothing happens
				// if order_no is missing.
				if (mActionStr != null && mActionStr.equals("copy"))
				{
					String order_no = bundle.getString("order_no");
					if (null != order_no)
					{
						ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard.setText(order_no);
						Toast.makeText(getContext(), "已复制成功", Toast.LENGTH_SHORT).show();
					}
				}
				else if (mActionStr != null && mActionStr.equals("game"))
				{
					String orderNo = bundle.getString("order_no");
					String orderKey = bundle.getString("key");
					String share_url = bundle.getString("share_url");
					// The share URL arrives URL-encoded inside the query and is decoded before
					// being passed on; the order number is sent under the goods_id key.
					share_url = URLDecoder.decode(share_url);
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("goods_id", orderNo);
					params.put("goods_key", orderKey);
					params.put("share_url", share_url);
					mSite.OpenPrintShowPage(getContext(),params);
				}
			}
		}
	}

	/**
	 * Created with no looper argument, so it is bound to the looper of the thread that builds the
	 * page; payment results and the cache-URL write are marshalled through it.
	 */
	Handler hanlder = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg)
		{
			// Normal dispatch runs first; this page's own work is done in the switch below.
			super.dispatchMessage(msg);
			switch (msg.what)
			{
				case ALIPAY_RESULT:
					// Stores the raw result where Result's helpers read it; the message toast and
					// the result code both come from there.
					Result.sResult = (String) msg.obj;

					Toast.makeText(getContext(), Result.getResultString(), Toast.LENGTH_SHORT).show();

					String paySign = Result.getResultCode();

					String result = (String) msg.obj;
					// The raw result is Base64-encoded before it is sent to the server as
					// return_data.
					result = Base64.encode(result.getBytes());

					// The server is notified only when the result code equals the string 9000; any
					// other code just shows the toast.
					if (paySign.equals("9000"))
					{
						final String returnData = result;
						new Thread(new Runnable()
						{
							@Override
							public void run()
							{
								try
								{
									Mbundle bundler = new Mbundle();
									bundler.add("r", "api/alipay_return");
									bundler.add("return_data", returnData);
									HttpUploadUtils utils = new HttpUploadUtils();
									// Server notification runs on a new thread because openUrl
									// performs network I/O; an IOException is only logged and
									// leaves the WebView as it was.
									String returnStr = utils.openUrl("http://print.garmevio.cn/beautyindex.php", "GET", bundler);
									// The reply is expected to be JSON with a url field; getUrl
									// returns null for anything else, which the check below
									// rejects.
									returnStr = getUrl(returnStr);

									if (null != returnStr && returnStr.length() > 0 && returnStr.startsWith("http://"))
									{
										final String urlStr = Uri.parse(returnStr).toString();
										hanlder.post(new Runnable()
										{
											@Override
											public void run()
											{
												if (mWebView != null)
												{
													mWebView.loadUrl(urlStr);
												}
											}
										});
									}
								}
								catch (IOException e)
								{
									e.printStackTrace();
								}
							}
						}).start();
						break;
					}
					break;
			}
		}
	};

	/**
	 * Returns the url field of a JSON object, or null when the text is not valid JSON or has no
	 * url key.
	 */
	private String getUrl(String txt)
	{
		String resultUrl = null;
		try
		{
			JSONObject json = new JSONObject(txt);
			if (json.has("url"))
			{
				resultUrl = json.getString("url");
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return resultUrl;
	}

	private void sendTongji(String url)
	{
		String tmp = url.substring(url.indexOf('?') + 1);
		Bundle bundle = new Bundle();
		// Text with no "=" holds no usable pair, so nothing is counted.
		if (TextUtils.isEmpty(tmp) || tmp.indexOf("=") == -1)
		{
			//没有参数不处理
		}
		else
		{
			String[] array = tmp.split("&");
			for (String str : array)
			{
				String[] data = str.split("=");
				if (data.length == 2)
					bundle.putString(data[0], data[1]);
			}

			// Both ids are counted independently, so a URL carrying both keys adds two counts.
			if (bundle.containsKey("pocotongjiid"))
			{
				String id;
				try
				{
					id = bundle.getString("pocotongjiid");
				}
				catch (NumberFormatException e)
				{
					//不处理
					e.printStackTrace();
					return;
				}
				TongJi2.AddCountById(id);
			}

			if (bundle.containsKey("defaultpocotongjiid"))
			{
				String id;
				try
				{
					id = bundle.getString("defaultpocotongjiid");
				}
				catch (NumberFormatException e)
				{
					//不处理
					e.printStackTrace();
					return;
				}
				TongJi2.AddCountById(id);
			}
		}
	}

	/**
	 * Returns true only when the active network is Wi-Fi; a null context or no active network
	 * gives false.
	 */
	public static boolean isWifi(Context context)
	{

		boolean result = false;

		if (null != context)
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
					.CONNECTIVITY_SERVICE);

			NetworkInfo info = connectivityManager.getActiveNetworkInfo();

			if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI)
			{
				result = true;
			}
		}
		return result;
	}

	/**
	 * Keeps the list visibility and the arrow icon in step; every open and close goes through
	 * here.
	 */
	public void showDropList(boolean show)
	{
		if (show)
		{
			mDropList.setVisibility(View.VISIBLE);
			mDropArrow.setImageResource(R.drawable.print_droplist_arr_over);
		}
		else
		{
			mDropList.setVisibility(View.GONE);
			mDropArrow.setImageResource(R.drawable.print_droplist_arr_out);
		}
	}

	/**
	 * Records the my-orders event, hides the new-item badge, then fetches the serial number and
	 * opens the list.
	 */
	private void openOrder()
	{
		TongJi2.AddCountByRes(getContext(), R.integer.冲印_我的订单);
		mCount.setVisibility(View.GONE);
		openMyOrderList();
	}
	/**
	 * Fetches the printer news counts off the main thread and shows the badge only when element 1
	 * is positive and the details button is visible.
	 */
	private void refushUI()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final int[] commonNum = PrinterNetCore.getPrinterNews(getContext());
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (commonNum[1] > 0 && mDetails.getVisibility() == View.VISIBLE && mCount != null)
						{
							mCount.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}).start();
	}
	/**
	 * Fetches the serial number off the main thread behind a non-cancelable spinner, then opens
	 * the order list through the site. installedAlipay is 1 when either package check succeeds,
	 * otherwise -1.
	 */
	public void openMyOrderList()
	{
		mProgressDialog = new ProgressDialog(getContext());
		mProgressDialog.setMessage("正在连接...");
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.show();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Written on the worker thread and read in the posted Runnable; it also serves as
				// the cache that openGiftPage checks.
				mWebSerialNum = PrinterNetCore.getSerialNum(getContext());
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (mProgressDialog != null)
						{
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						if (null != mWebSerialNum && mWebSerialNum.length() > 0)
						{
							String data = "http://print.garmevio.cn/beautyindex.php?r=index/order_list&id=" + mWebSerialNum +
									"&camera_type=zaldeZo"
									+ "&appver=" + SysConfig.GetAppVerNoSuffix(getContext())
									+"&installedAlipay="+(PrinterNetCore.isAvilible(getContext(), "com.eg.android.AlipayGphone")
									||PrinterNetCore.isAvilible(getContext(), "支付宝快捷支付服务")?1:-1);
							HashMap<String,Object>params = new HashMap<String, Object>();
							params.put("title","我的订单");
							params.put("data",data);
							mSite.OnMyIndent(getContext(),params);
						}
						else
						{
							Utils.msgBox(getContext(), "获取数据失败，请检查网络连接是否正常，稍后重试!");
						}

					}
				});

			}
		}).start();

	}

	public void openGiftPage()
	{
		mProgressDialog = new ProgressDialog(getContext());
		mProgressDialog.setMessage("正在连接...");
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.show();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Reuses the serial from an earlier lookup; it is fetched only when none is cached
				// yet.
				if (null == mWebSerialNum || mWebSerialNum.length() <= 0)
				{
					mWebSerialNum = PrinterNetCore.getSerialNum(getContext());
				}

				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (mProgressDialog != null)
						{
							mProgressDialog.dismiss();
							mProgressDialog = null;
						}
						if (null != mWebSerialNum && mWebSerialNum.length() > 0)
						{
							String urlStr = Uri.parse("http://print.garmevio.cn/beautyindex.php?r=index/gift_pwcode"
									+ "&id=" + mWebSerialNum + "&entry_type=app_menu"
									+ "&appver=" + SysConfig.GetAppVerNoSuffix(getContext())).toString();
							loadUrl(urlStr);
						}
						else
						{
							Utils.msgBox(getContext(), "获取数据失败，请检查网络连接是否正常，稍后重试!");
						}

					}
				});

			}
		}).start();
	}


	/**
	 * Handler for the on-screen return button: it closes the drop list first, then after a
	 * successful payment reloads the product list, otherwise leaves the page without stepping back
	 * through web history.
	 */
	protected void onMyBack()
	{
		if (mDropList.getVisibility() == VISIBLE)
		{
			showDropList(false);
		}
		else if (backToListPage)
		{
			backToListPage = false;
			mWebView.loadUrl(Uri.parse("http://print.garmevio.cn/beautyindex.php?r=index/Goods_list&goods_id=all&appver=" + SysConfig.GetAppVerNoSuffix(getContext())).toString());

		}
		else
		{
			mSite.OnBack(getContext());
		}
	}
	/**
	 * System back: same order as onMyBack, but it steps back through WebView history before
	 * leaving the page.
	 */
	@Override
	public void onBack()
	{
		if (mDropList.getVisibility() == VISIBLE)
		{
			showDropList(false);
		}
		else if(backToListPage)
		{
			backToListPage=false;
			mWebView.loadUrl(Uri.parse("http://print.garmevio.cn/beautyindex.php?r=index/Goods_list&goods_id=all&appver="+ SysConfig.GetAppVerNoSuffix(getContext())).toString());

		}
		else if (mWebView.canGoBack())
		{
			mWebView.goBack();
		}
		else
		{
			mSite.OnBack(getContext());
		}
	}


	/**
	 * Classifies every navigation: custom schemes go to parseCommand, and any URL containing
	 * payresult=poco_success arms the back-to-list behaviour.
	 */
	private class WebViewImpl extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning true stops the WebView from loading the URL itself, so every custom-scheme
			// URL matched below is consumed without navigation.
			boolean handled = true;
			if(url.contains("payresult=poco_success")){
				backToListPage=true;
			}
			// The prefix test is case-sensitive, while parseCommand compares schemes ignoring
			// case; parseCommand acts on a URL only when its scheme matches one of its branches.
			if (url.startsWith("PocoCamera://") || url.startsWith("pococamera://") || url.startsWith("pocoprintbeauty://") || url.startsWith("pocoprintBeauty://"))
			{
				parseCommand(url);
			}
			else if (url.startsWith("uppay://"))
			{              //银联
				parseCommand(url);
			}
			else if (url.startsWith("printalipay://"))
			{//支付宝
				parseCommand(url);
			}
			else if (url.startsWith("pocoprint://copy/"))
			{
				parseCommand(url);
			}
			else if (url.startsWith("pocoprint://game/"))
			{
				parseCommand(url);
			}
			else
			{
				// All other URLs get the default decision, so ordinary links load in this WebView.
				handled = super.shouldOverrideUrlLoading(view, url);
			}
			return handled;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// The success marker is checked again here because some page loads reach onPageStarted
			// without passing through shouldOverrideUrlLoading.
			if(url.contains("payresult=poco_success")){
				backToListPage=true;
			}
			if (url.startsWith("PocoCamera://") || url.startsWith("pococamera://"))
			{
				parseCommand(url);
			}
			else
			{
				super.onPageStarted(view, url, favicon);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{  //获得焦点
			// Gives the page focus after each load so its inputs respond to the keyboard; the null
			// check covers callbacks after onClose.
			if (null != mWebView)
			{
				mWebView.requestFocus();
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view,
									int errorCode,
									String description,
									String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onLoadResource(WebView view, String url)
		{
			// Tracking pixels with this prefix are counted locally before the default handling
			// continues.
			if (url.startsWith("poco://tongji/"))
			{
				sendTongji(url);
			}
			super.onLoadResource(view, url);
		}


	}
	/**
	 * Drives both progress bars, sets the title and answers file-chooser requests from the page.
	 */
	private class ChromeClient extends WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{

			super.onProgressChanged(view, newProgress);
			// Both bars show progress while below 100 and are hidden at 100.
			if (newProgress < 100)
			{
				mProgressBar.setVisibility(View.VISIBLE);
				mProgressBar.setProgress(newProgress);
				m_progressBar.setVisibility(View.VISIBLE);
				m_progressBar.setProgress(newProgress);
			}
			else
			{
				mProgressBar.setVisibility(View.GONE);
				m_progressBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title)
		{
			if (title != null)
				mTitle.setText(title);

			// The badge is refreshed only when the WebView has no back history, that is, on the
			// first page shown.
			if (null!=mWebView&&!mWebView.canGoBack())
			{
				refushUI();
			}

			super.onReceivedTitle(view, title);
		}

		/**
		 * The newer array-based chooser callback; returning true tells the WebView this page will
		 * answer the callback.
		 */
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
		{
			ShowFileChooser(null, filePathCallback);
			return true;
		}

		/**
		 * These overloads serve the older single-Uri callback form; all three route into
		 * ShowFileChooser.
		 */
		public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture)
		{
			ShowFileChooser(filePathCallback, null);
		}

		public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType)
		{
			ShowFileChooser(filePathCallback, null);
		}

		public void openFileChooser(ValueCallback<Uri> filePathCallback)
		{
			ShowFileChooser(filePathCallback, null);
		}
	}
	private ProgressBar m_progressBar;
	protected ValueCallback<Uri> m_filePathCallback1;
	protected ValueCallback<Uri[]> m_filePathCallback2;
	/**
	 * Static, so the mode chosen by the last make command is shared by all instances; onPageResult
	 * uses it to choose which maker to reopen.
	 */
	private static int makePhotoMode;
	private static String GOODS_id;
	/**
	 * Page limit from the last make command after its mode defaults have been applied.
	 */
	private int MAX_PHOTO_SIZE=0;
	/**
	 * Set when a payment-success URL is seen; the next back press then reloads the product list
	 * instead of leaving.
	 */
	private boolean backToListPage=false;
	private ProgressDialog progressbar;
	/**
	 * Photo paths collected from reused selections, replaced by the returned images in
	 * onPageResult.
	 */
	private List<String>sendFiles=new ArrayList<String>();
	public static final int REQUEST_CODE_SELECT_PIC = 0x9001;
	/**
	 * Stores whichever callback is non-null and opens an image picker; the result arrives in
	 * onActivityResult_2 with REQUEST_CODE_SELECT_PIC and requires an Activity context.
	 */
	protected void ShowFileChooser(ValueCallback<Uri> filePathCallback1, ValueCallback<Uri[]> filePathCallback2)
	{
		m_filePathCallback1 = filePathCallback1;
		m_filePathCallback2 = filePathCallback2;

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");

		((Activity)getContext()).startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CODE_SELECT_PIC);
	}

	/**
	 * Answers the pending WebView file chooser and returns true for REQUEST_CODE_SELECT_PIC; other
	 * request codes, or an exception on the OK path, fall through to the superclass.
	 */
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		boolean b = true;

		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
				case REQUEST_CODE_SELECT_PIC:
					try
					{
						Uri uri = data.getData();
						if (uri != null)
						{
							// The array callback takes precedence; each callback is cleared once
							// it has received its value.
							if (m_filePathCallback2 != null)
							{
								m_filePathCallback2.onReceiveValue(new Uri[]{uri});
								m_filePathCallback2 = null;
							}
							else if (m_filePathCallback1 != null)
							{
								m_filePathCallback1.onReceiveValue(uri);
								m_filePathCallback1 = null;
							}
						}

						// Any callback still pending gets null so the WebView's chooser request is
						// answered even when no Uri came back.
						if (m_filePathCallback1 != null)
						{
							m_filePathCallback1.onReceiveValue(null);
							m_filePathCallback1 = null;
						}
						if (m_filePathCallback2 != null)
						{
							m_filePathCallback2.onReceiveValue(null);
							m_filePathCallback2 = null;
						}
						return b;
					}
					catch (Throwable t)
					{
						t.printStackTrace();
					}
					break;
			}
		}
		else
		{
			// Cancelled or failed picks also answer both callbacks with null.
			switch (requestCode)
			{
				case REQUEST_CODE_SELECT_PIC:

					if (m_filePathCallback1 != null)
					{
						m_filePathCallback1.onReceiveValue(null);
						m_filePathCallback1 = null;
					}
					if (m_filePathCallback2 != null)
					{
						m_filePathCallback2.onReceiveValue(null);
						m_filePathCallback2 = null;
					}

					return b;
			}
		}

		b = super.onActivityResult_2(requestCode, resultCode, data);

		return b;
	}

	/**
	 * Loads the start page: offline with a stored cache URL it reopens that URL, otherwise it
	 * builds the product-list URL with device and network details.
	 */
	@Override
	public void SetData(HashMap<String, Object> params)
	{
		String urlStr;
		// The value written earlier by WebAppInterface.storeWebCacheUrl.
		String cacheUrl = TagMgr.GetTagValue(getContext(), "print_web_cache_url");

		// The cache is used only when there is no network and a non-empty URL is stored; online,
		// or with no stored value, the live list is built.
		if (!PhotoLomoPage.isNetworkAvailable(getContext()) && cacheUrl != null && cacheUrl.length() > 0)
		{
			urlStr = cacheUrl;
		}
		else
		{
			StringBuilder builder = new StringBuilder();
			builder.append("http://print.garmevio.cn/beautyindex.php");
			builder.append("?r=index/Goods_list");
			builder.append("&goods_id=all");
			builder.append("&camera_type=poco_zaldezo_android");
			builder.append("&appver=" + SysConfig.GetAppVerNoSuffix(getContext()));
			builder.append("&iswifi=" + (isWifi(getContext()) ? 1 : 0));
			builder.append("&moilble_net=" + NetState.getNetWorkTypeName(getContext()));
			builder.append("&machine_factory=" + Build.MANUFACTURER.toLowerCase());
			String machine_type = Build.MODEL;
			if (null != machine_type)
			{
				machine_type = machine_type.trim().replace(" ", "_");
				builder.append("&machine_type=" + machine_type.toLowerCase());
			}

			builder.append("&os_vision=" + Build.VERSION.RELEASE);


			urlStr = builder.toString();
		}
		loadUrl(urlStr);

	}



	/**
	 * Tears down the WebView and views; afterwards mWebView and mainLayout are null, which the
	 * null checks in callbacks rely on.
	 */
	@Override
	public void onClose()
	{
		if (mWebView != null)
		{
			// Clients, the script interface and the touch listener are detached before destroy so
			// no further callbacks reach this page.
			mWebView.setWebViewClient(null);
			mWebView.setWebChromeClient(null);
			mWebView.removeJavascriptInterface("AndroidPrintInterface");
			mWebView.setOnTouchListener(null);
			mWebView.stopLoading();
			mWebView.clearAnimation();
			mWebView.destroyDrawingCache();
			mWebView.destroy();
			mWebView = null;
		}
		// Clears the drop list and drops the menu listener reference.
		mDropList.clear();
		mOnCallBackListener = null;
		if (mainLayout != null)
		{
			mainLayout.clearAnimation();
			mainLayout.removeAllViews();
			mainLayout = null;
		}
		removeAllViews();
	}

	/**
	 * Handles results from other site pages: site 65 returns chosen images and reopens the maker
	 * for the current mode, while sites 53 and 54 cause a reload.
	 */
	@Override
	public void onPageResult(int siteID, HashMap<String, Object> params)
	{
		// params must carry the images as a String array under imgs; an empty array changes
		// nothing.
		if (siteID == 65 && params != null)
		{
			String[] imgs = (String[]) params.get("imgs");
			if (imgs != null && imgs.length > 0)
			{
				// Returned images replace any earlier paths, and the maker opens with them under
				// files2 together with the stored goods id and limit.
				sendFiles.clear();
				for (String img:imgs)
				{
					sendFiles.add(img);
				}
				if (makePhotoMode == 3)
				{
					HashMap<String, Object> temp = new HashMap<String, Object>();
					temp.put("sel_photo", false);
					temp.put("files2", sendFiles);
					temp.put("goods_id", GOODS_id);
					temp.put("max_page", MAX_PHOTO_SIZE);
					mSite.OpenMiniAlbumPrinter(getContext(), temp);
				}
				else if (makePhotoMode == 2)
				{
					HashMap<String, Object> temp = new HashMap<String, Object>();
					temp.put("sel_photo", false);
					temp.put("files2", sendFiles);
					temp.put("goods_id", GOODS_id);
					temp.put("max_page", MAX_PHOTO_SIZE);
					mSite.OpenLOMOPrinter(getContext(), temp);
				}
				else if (makePhotoMode == 4)
				{
					HashMap<String, Object> temp = new HashMap<String, Object>();
					temp.put("sel_photo", false);
					temp.put("files2", sendFiles);
					temp.put("goods_id", GOODS_id);
					temp.put("max_page", MAX_PHOTO_SIZE);
					mSite.Open5InchPrinter(getContext(), temp);
				}
			}
		}
		else if ((siteID == 53 || siteID == 54) && mWebView != null)
		{
			mWebView.reload();
		}
		super.onPageResult(siteID, params);
	}

	/**
	 * Methods called from page JavaScript through the AndroidPrintInterface object.
	 */
	public class WebAppInterface
	{
		Context mContext;

		WebAppInterface(Context context)
		{
			mContext = context;
		}

		@JavascriptInterface public void showToast(String toast)
		{
			Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
		}

		/**
		 * Script callbacks run on a WebView background thread, so reading the current URL is
		 * posted to hanlder before it is stored for offline use in SetData.
		 */
		@JavascriptInterface public void storeWebCacheUrl()
		{
			hanlder.post(new Runnable()
			{
				@Override
				public void run()
				{
					if (mWebView != null)
					{
						TagMgr.SetTagValue(getContext(), "print_web_cache_url", mWebView.getUrl());
					}
				}
			});
		}
	}
}
