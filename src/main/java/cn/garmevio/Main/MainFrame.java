/*
 * Builds the home screen overlay entirely in code. A full-size HomePageView holds the main
 * buttons. A bottom bar holds a print button, a "More" toggle and an advert strip between them.
 * Above these sit two optional activity logos and a popup menu of secondary entries. Clicks on the
 * popup, bar and logos all run through one shared listener, which forwards them to the parent
 * MainPage or to the main activity. Callbacks registered with ActNetCore and SendBlogList later
 * refresh the logos and the pending-share badges, and clear() unregisters them; badge counts are
 * also re-read whenever visibility changes.
 */
package cn.garmevio.Main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.Business.ActConfigure;
import cn.garmevio.Business.ActLogoInfo;
import cn.garmevio.Business.ActNetCore;
import cn.garmevio.bloglist.BlogListActivity;
import cn.garmevio.system.ConfigIni;

import my.Share.SendBlogList;
import my.zaldeZo.AdvBar;
import my.zaldeZo.Configure;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.PocoWI;
import my.zaldeZo.R;
import my.zaldeZo.TongJi;
import my.zaldeZo.Utils;

public class MainFrame extends RelativeLayout
{		
	//定义从网上取地址、读取等间隔时间
	private static int UPDATEOTHERINFO_INTERVAL = 5*60*1000;
	/**
	 * Time of the last construction that asked ActNetCore for the extra info. Starting at 0 means
	 * the first frame built always qualifies.
	 */
	private static long sUpdateOtherInfoTime = 0;
	
	private HomePageView mHomePageView;
	private ImageView mBtnLOGO;
	private TextView mBtnSendStatus;
	private TextView mBtnGallery;
	private TextView mBtnCard;
	private TextView mBtnSetting;
	private TextView mBtnLiangTu;
	private TextView mBtnApps;
	private TextView mBtnPrinter;
	
	private ImageView mDotRecommend;		//小红点
	private ImageView mDotLightApp;		//lightapp小红点
	private ImageView mActLogoBottom;	
	private ImageView mActLogoTop;
	private ImageView mSeparator1;
	private ImageView mSeparator2;
	/**
	 * Advert strip in the bottom bar. It and both separators are shown only while it has content.
	 */
	private AdvBar mLightAppBar;
	/**
	 * mTxNumber and mNumberContainer form the badge inside the popup. The two "More" fields are
	 * the same badge on the bar button. setSendStatus drives both pairs together.
	 */
	private TextView mTxNumber;
	private RelativeLayout mNumberContainer;
	private TextView mTxNumberMore;
	private RelativeLayout mNumberContainerMore;
	/**
	 * Kept after setLogo so that a click on a logo can read its channel.
	 */
	private ActLogoInfo mActLogoInfoBottom;
	private ActLogoInfo mActLogoInfoTop;
	private TextView mBtnMaterialMgr;
	//更多
	private TextView mBtnMore;
	/**
	 * Popup menu built by createPopupChooser. It stays GONE until "More" is clicked.
	 */
	private RelativeLayout mPopupChooser;

	public MainFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	public MainFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	/**
	 * All three constructors call initialize right after super, so the view tree is identical
	 * whether the frame is inflated from XML or created in code.
	 */
	public MainFrame(Context context) {
		super(context);
		initialize(context);
	}
			
	public void stopAnimation()
	{
		
	}

	public void playAnimation()
	{
		
	}
	
	/**
	 * Sets to null the logo-download and share-count listeners that initialize registered, so
	 * later callbacks no longer reach this frame.
	 */
	public void clear()
	{
		if(true)
		{
			ActNetCore.setDownLogoListener(null);
			SendBlogList.setOnGetStatusNumberListener(null);
		}
	}
	
	/**
	 * Adds children in a fixed order, because later children refer to earlier ones through ids 1,
	 * 122 and 123 and through fields, and the popup needs the bar badge to exist already.
	 */
	private void initialize(Context context)
	{
		LayoutParams params, params1;
		
		ImageView bk3;
		
		if(true)
		{
			int mainBtnSize = Utils.getRealPixel2(104);
			params = new LayoutParams(mainBtnSize, mainBtnSize);
			params.addRule(ALIGN_PARENT_TOP);
			params.addRule(ALIGN_PARENT_RIGHT);
			
			// The context is cast to Activity, so this frame can only be built from an Activity
			// context.
			mHomePageView = new HomePageView((Activity) context, new HomePageView.Callback() {
				
				@Override
				public void OnClick(int btn) {
					// Every click callback casts getParent() to MainPage, so this frame must be
					// added directly to a MainPage.
					MainPage mainAct = (MainPage)getParent();
					// Only codes 1, 2 and 4 do anything; any other code is ignored.
					switch(btn)
					{
						case 1:
							mainAct.onCameraClick();
							break;
						case 2:
							mainAct.onPuzzlesClick();
							// After the first puzzle click the help flag is cleared, so its hint
							// dot stays off from then on.
							Configure.clearHelpFlag("main_puzzlesbtn_dot");
							break;
						case 4:
							mainAct.onBeautifyClick();
							break;
					}
				}
			});		
			
			params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mHomePageView.setLayoutParams(params1);							
			this.addView(mHomePageView);
			
			params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params1.addRule(ALIGN_PARENT_BOTTOM);
			bk3 = new ImageView(context);
			bk3.setBackgroundResource(R.drawable.frame_bottom_bk);
			this.addView(bk3, params1);
			
			// Id 1 lets the activity logo and the popup be placed ABOVE this bottom background.
			bk3.setId(1);
			
			params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params1.addRule(ALIGN_PARENT_LEFT);
			params1.setMargins(Utils.getRealPixel(16), Utils.getRealPixel(16), Utils.getRealPixel(16), 0);
			mBtnLOGO = new ImageView(context);
			mBtnLOGO.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.frame_main_logo));
			this.addView(mBtnLOGO, params1);
			
			params1 = new LayoutParams(Utils.getRealPixel(100), Utils.getRealPixel(66));
			params1.addRule(ALIGN_PARENT_BOTTOM);
			params1.addRule(ALIGN_PARENT_RIGHT);
			mBtnMore = new TextView(context);
			this.addView(mBtnMore, params1);
			mBtnMore.setText("更多");
			mBtnMore.setTextColor(0xff519816);
			mBtnMore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			mBtnMore.setGravity(Gravity.CENTER);
			// mClickListener is a field initializer, and field initializers run before the
			// constructor body, so it is already non-null here.
			mBtnMore.setOnClickListener(mClickListener);
			// Id 122 anchors the More badge (ALIGN_RIGHT) as well as the right edges of the advert
			// strip and its dot (LEFT_OF).
			mBtnMore.setId(122);
			//更多按钮上的小数字
			params1 = new LayoutParams(Utils.getRealPixel(40), Utils.getRealPixel(40));
			params1.addRule(RelativeLayout.ALIGN_RIGHT, 122);
			params1.addRule(ALIGN_PARENT_BOTTOM);
			// The bottom and right margins move the badge up and inward so that it sits on the
			// top-right corner of the 100x66 More button.
			params1.bottomMargin = Utils.getRealPixel2(30);
			params1.rightMargin = Utils.getRealPixel2(10);
			mNumberContainerMore = new RelativeLayout(getContext());
			this.addView(mNumberContainerMore,params1);
			mNumberContainerMore.setBackgroundResource(R.drawable.shareframe_bloglist_num);
			// Stays hidden until setSendStatus finds a count to show.
			mNumberContainerMore.setVisibility(GONE);
			
			params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params1.topMargin = Utils.getRealPixel(8);
			mTxNumberMore = new TextView(getContext());
			mTxNumberMore.setTextColor(Color.WHITE);
			mTxNumberMore.setTextSize(12);
			mNumberContainerMore.addView(mTxNumberMore,params1);
	
			//分隔线1，与lightapp一同显示或隐藏
			params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params1.addRule(ALIGN_PARENT_BOTTOM);
			params1.leftMargin = Utils.getRealPixel(100);
			mSeparator1 = new ImageView(context);
			mSeparator1.setImageResource(R.drawable.frame_main_bottom_separator);
			this.addView(mSeparator1, params1);

			params1 = new LayoutParams(Utils.getRealPixel(100), Utils.getRealPixel(66));
			params1.addRule(ALIGN_PARENT_BOTTOM);
			params1.addRule(ALIGN_PARENT_LEFT);
			mBtnPrinter = new TextView(context);
			mBtnPrinter.setText("冲印");
			mBtnPrinter.setTextColor(0xff519816);
			mBtnPrinter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			mBtnPrinter.setGravity(Gravity.CENTER);
			this.addView(mBtnPrinter, params1);
			mBtnPrinter.setOnClickListener(mClickListener);
			mBtnPrinter.setId(123);
	
			//lightapp
			params1 = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(66));
			// RIGHT_OF 123 and LEFT_OF 122 stretch the strip across the gap between the print and
			// More buttons, and the 2-pixel margins keep it off both separators.
			params1.addRule(RIGHT_OF, 123);
			params1.addRule(LEFT_OF, 122);
			params1.addRule(ALIGN_PARENT_BOTTOM);
			params1.leftMargin = Utils.getRealPixel(2);
			params1.rightMargin = Utils.getRealPixel(2);
			// The advert list is cached in an XML file under the SD card path. isEmpty() below
			// reads that cached state before any update arrives.
			mLightAppBar = new AdvBar(context, Utils.getSdcardPath() + "/zaldeZo/appdata/adv" + "/lightapp.xml");
			mLightAppBar.setUrl("http://img-m.photo-app.example/myapp/mtmpfile/MobileAPI/Ad/beauty_camera_ads.php?ctype=android&pos=lightapp");
			mLightAppBar.setDefaultLink("AdvBeauty://?channel_value=pocoprintlomo");
			mLightAppBar.setAutoUpdateUI(true);
			mLightAppBar.checkUpdate();
			mLightAppBar.setGravity(Gravity.CENTER);
			
			// The listener uses mSeparator2 and mDotLightApp, which are assigned later in this
			// method, so it must not fire before they exist.
			mLightAppBar.setShowListener(new AdvBar.OnShowListener() {
				@Override
				public void onShow(boolean show) {	
					mLightAppBar.setVisibility(show ? VISIBLE : GONE);
					mSeparator1.setVisibility(show ? VISIBLE : GONE);
					mSeparator2.setVisibility(show ? VISIBLE : GONE);
					// The red dot shows only while the strip is visible and the help flag is still
					// set.
					mDotLightApp.setVisibility(show && Configure.queryHelpFlag("main_lightapp_dot") ? VISIBLE : GONE);
				}
			});
						
			mLightAppBar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// One click on the strip hides its dot and clears the flag, so the dot does
					// not return on later launches.
					mDotLightApp.setVisibility(GONE);
					Configure.clearHelpFlag("main_lightapp_dot");
				}			
			});
			this.addView(mLightAppBar, params1);
			//小圆点
			params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params1.addRule(LEFT_OF, 122);
			params1.addRule(ALIGN_PARENT_BOTTOM);
			params1.bottomMargin = Utils.getRealPixel2(40);
			params1.rightMargin = Utils.getRealPixel2(60);
			mDotLightApp = new ImageView(getContext());
			this.addView(mDotLightApp,params1);
			mDotLightApp.setImageResource(R.drawable.frame_main_notifydot2);
			mDotLightApp.setVisibility(GONE);
			
			
					
			params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params1.addRule(ALIGN_PARENT_BOTTOM);
			params1.addRule(ALIGN_PARENT_RIGHT);
			params1.rightMargin = Utils.getRealPixel(100);
			mSeparator2 = new ImageView(context);
			mSeparator2.setImageResource(R.drawable.frame_main_bottom_separator);
			this.addView(mSeparator2, params1);
			// The initial visibility comes from the cached content. The show listener handles any
			// change after an update.
			boolean bVisibility = mLightAppBar.isEmpty() ? false : true;
			mLightAppBar.setVisibility(bVisibility ? VISIBLE : GONE);
			mSeparator1.setVisibility(bVisibility ?  VISIBLE : GONE);
			mSeparator2.setVisibility(bVisibility ?  VISIBLE : GONE);
			mDotLightApp.setVisibility(bVisibility && Configure.queryHelpFlag("main_lightapp_dot") ? VISIBLE : GONE);
			
			
			// act banner
			params1 = new LayoutParams(Utils.getRealPixel2(180), LayoutParams.WRAP_CONTENT);
			params1.addRule(ALIGN_PARENT_LEFT);
			params1.addRule(ABOVE, 1);
			mActLogoBottom = new ImageView(context);
			this.addView(mActLogoBottom, params1);
			mActLogoBottom.setScaleType(ImageView.ScaleType.FIT_END);
			mActLogoBottom.setOnClickListener(mClickListener);
			mActLogoBottom.setVisibility(GONE);

			params1 = new LayoutParams(Utils.getRealPixel2(180), LayoutParams.WRAP_CONTENT);
			params1.addRule(ALIGN_PARENT_RIGHT);
			mActLogoTop = new ImageView(context);
			this.addView(mActLogoTop, params1);
			mActLogoTop.setScaleType(ImageView.ScaleType.FIT_START);
			mActLogoTop.setOnClickListener(mClickListener);
			mActLogoTop.setVisibility(GONE);
			// With hideBusiness set, no logo info is loaded, no download listener is registered,
			// and both logo views stay GONE.
			if(!ConfigIni.hideBusiness)
			{
				// get act logo info
				mActLogoInfoBottom = ActConfigure.getBottomLogo();
				mActLogoInfoTop = ActConfigure.getTopLogo();
				setLogo(mActLogoInfoBottom, mActLogoInfoTop);
				// Example: the first frame at time T sees T - 0 > 300000, so it passes true and
				// stores T. A frame built at T + 120000 sees 120000 and passes false. One built at
				// T + 400000 passes true again.
				boolean updateOtherInfo = (System.currentTimeMillis() - sUpdateOtherInfoTime) > UPDATEOTHERINFO_INTERVAL;
				if(updateOtherInfo)	sUpdateOtherInfoTime = System.currentTimeMillis();
				ActNetCore.getRandomLogo(Utils.getAppVersionNoSuffix(context), updateOtherInfo);
				// The listener is registered after getRandomLogo has already been started.
				ActNetCore.setDownLogoListener(mLogoDownloadListener);			
			}
			//小红点
			if(ActConfigure.needShowRecommendUpdate() && mDotRecommend != null)
				mDotRecommend.setVisibility(VISIBLE);
			//更多 
			params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params1.addRule(ABOVE, 1);
			// This must run after mNumberContainerMore and mTxNumberMore are created, because
			// createPopupChooser calls setSendStatus, which writes to both.
			mPopupChooser = (RelativeLayout)createPopupChooser();
			this.addView(mPopupChooser, params1);
			mPopupChooser.setVisibility(GONE);
			

		}
		

	}
	
	/**
	 * One handler serves every button. It finds which view was clicked by comparing references,
	 * not ids.
	 */
	protected View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			// Any click other than More closes the popup, so choosing a menu entry also dismisses
			// the menu.
			if(v != mBtnMore)
				mPopupChooser.setVisibility(GONE);
			MainPage mainAct = (MainPage)getParent();

			if(v == mBtnGallery)
			{
				mainAct.onGalleryClick();
			} 
			else if(v == mBtnSendStatus)
			{
				// The list activity opens only when SendBlogList reports more than zero entries;
				// otherwise a toast is shown. The usage count is recorded in both cases.
				if(SendBlogList.getShowNum() > 0)
				{
					Intent intent = new Intent(getContext(), BlogListActivity.class);
					getContext().startActivity(intent);				
				}
				else
				{
					Toast.makeText(getContext(), "没有发送任务，或已全部完成", Toast.LENGTH_SHORT).show();
				}
				TongJi.add_using_count("封面/任务列表入口");
			}
			else if(v == mBtnSetting)
			{
				mainAct.onSettingClick();
			}
			else if(v == mBtnPrinter)
			{
				PocoCamera.main.openPrintPage();
			}
			else if(v == mBtnApps)
			{
				ActConfigure.dontShowRecommendUpdate();
				if(mDotRecommend != null)
					mDotRecommend.setVisibility(GONE);
				mainAct.onAppsClick();
			}
			else if(v == mBtnCard)
			{
				mainAct.onCardClick();
			} 
			else if(v == mActLogoBottom)
			{
				if(mActLogoInfoBottom != null)
				{
					// A non-empty channel opens that activity page; a null or empty channel opens
					// the default page. If no info is set, nothing opens, but the click is still
					// counted.
					if(mActLogoInfoBottom.channel != null && mActLogoInfoBottom.channel.length() > 0)
						PocoCamera.main.openActPage(mActLogoInfoBottom.channel);
					else
						PocoCamera.main.openActPage();
				}
				TongJi.add_using_count("封面/商业活动入口");
			} 
			else if(v == mActLogoTop)
			{
				if(mActLogoInfoTop != null)
				{
					if(mActLogoInfoTop.channel != null && mActLogoInfoTop.channel.length() > 0)
						PocoCamera.main.openActPage(mActLogoInfoTop.channel);
					else
						PocoCamera.main.openActPage();
				}
				TongJi.add_using_count("首页/商业活动入口（top）");
			}
			else if(v == mBtnMore)
			{
				// Opening the popup hides the bar badge, since the popup shows its own badge.
				// Closing it brings the bar badge back only if the popup badge is visible, meaning
				// setSendStatus last found a count.
				if(mPopupChooser.getVisibility() == GONE)
				{
					mNumberContainerMore.setVisibility(GONE);
					mPopupChooser.setVisibility(VISIBLE);
				}
				else
				{
					//中心小数字
					if(mNumberContainer.getVisibility() == VISIBLE){
						mNumberContainerMore.setVisibility(VISIBLE);
					}	
					mPopupChooser.setVisibility(GONE);
				}
			}
			else if(mBtnMaterialMgr == v){
				PocoCamera.main.openMaterialMgr();
			}else if(mBtnLiangTu == v){
				// Opens the web page through ACTION_VIEW and then closes the popup.
				TongJi.add_using_count("/首页/靓图入口");
				Uri uri = Uri.parse("http://m.photo-app.example/wo/tag_list.php?cat_id=19&from=zaldezo");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				getContext().startActivity(intent);
				mPopupChooser.setVisibility(GONE);

			}

		}		
	};
	
	/**
	 * Reapplies the logos only when ActNetCore reports that the config changed. It reloads both
	 * logos from ActConfigure, not from the arguments it was given.
	 */
	private ActNetCore.OnDownLogoListener mLogoDownloadListener = new ActNetCore.OnDownLogoListener()
	{
		@Override
		public void onDownloaded() {
			if(ActNetCore.isConfigXmlChanged())
			{
				setLogo(ActConfigure.getBottomLogo(), ActConfigure.getTopLogo());
			}
		}		
	};
	
	/**
	 * Stores both infos and then refreshes each logo view on its own. A non-empty path is decoded,
	 * scaled and shown. A missing path clears the image but leaves visibility as it was. A file
	 * that fails to decode changes nothing for that view.
	 */
	public void setLogo(ActLogoInfo bottom_info, ActLogoInfo top_info)
	{
		if(!ConfigIni.hideBusiness)
		{
			mActLogoInfoBottom = bottom_info;
			mActLogoInfoTop = top_info;

			if (mActLogoInfoBottom != null && mActLogoInfoBottom.logo != null
					&& mActLogoInfoBottom.logo.length() != 0) {
				Bitmap bmpLogo = BitmapFactory.decodeFile(mActLogoInfoBottom.logo);
				if (bmpLogo != null) {
					int logoBiggerSize;
					// Scaling uses the longer side: a 200x120 bitmap gives 200, which
					// getRealPixel2 converts before it is passed to scaleBitmap as the target
					// size.
					if (bmpLogo.getWidth() > bmpLogo.getHeight()) {
						logoBiggerSize = bmpLogo.getWidth();
					} else {
						logoBiggerSize = bmpLogo.getHeight();
					}
					logoBiggerSize = Utils.getRealPixel2(logoBiggerSize);
					bmpLogo = Utils.scaleBitmap(bmpLogo,logoBiggerSize, false);
					// The statistics URL is sent only when a logo is actually displayed, once per
					// call to setLogo.
					PocoWI.sendTj(mActLogoInfoBottom.tjUrl);
					mActLogoBottom.setImageBitmap(bmpLogo);
					mActLogoBottom.setVisibility(VISIBLE);
				}
			} else {
				mActLogoBottom.setImageBitmap(null);
			}

			if (mActLogoInfoTop != null && mActLogoInfoTop.logo != null
					&& mActLogoInfoTop.logo.length() != 0) {
				Bitmap bmpLogo = BitmapFactory.decodeFile(mActLogoInfoTop.logo);
				if (bmpLogo != null) {
					int logoBiggerSize;
					if (bmpLogo.getWidth() > bmpLogo.getHeight()) {
						logoBiggerSize = bmpLogo.getWidth();
					} else {
						logoBiggerSize = bmpLogo.getHeight();
					}
					logoBiggerSize = Utils.getRealPixel2(logoBiggerSize);
					bmpLogo = Utils.scaleBitmap(bmpLogo, logoBiggerSize, false);
					PocoWI.sendTj(mActLogoInfoTop.tjUrl);
					mActLogoTop.setImageBitmap(bmpLogo);
					mActLogoTop.setVisibility(VISIBLE);
				}
			} else {
				mActLogoTop.setImageBitmap(null);
			}

			if(ActConfigure.needShowRecommendUpdate() && mDotRecommend != null)
				mDotRecommend.setVisibility(VISIBLE);
			else 
				if(mDotRecommend != null)
					mDotRecommend.setVisibility(GONE);
		}
	}
	
	/**
	 * The box holds a clickable group of stacked rows, each separated by an image with ids 1 to 6
	 * inside that group. It also registers a share-count listener and fills the badges from the
	 * current counts.
	 */
	private ViewGroup createPopupChooser()
	{
		RelativeLayout group, box;
		LayoutParams params;
		ImageView bk;
		
		boolean bShowMarket = ConfigIni.queryShowMarket();
		// The two heights differ by 80, which is exactly one row of getRealPixel(80). That row
		// holds the recommended-apps entry, which is added only when the market is shown.
		int base_height = 567;
		if(!bShowMarket)
		{
			base_height = 487;
		}
		
		box = new RelativeLayout(getContext());
		box.setBackgroundResource(R.drawable.frame_main_popup_bg);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel(base_height));
		group = new RelativeLayout(getContext());
		box.addView(group, params);
		group.setClickable(true);
		// Id 126 lets the badge, a sibling in the box, align to the group's right edge.
		group.setId(126);
		
		params = new LayoutParams(Utils.getRealPixel(118), LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel(84);
		params.leftMargin = Utils.getRealPixel(8);
		bk = new ImageView(getContext());
		bk.setImageResource(R.drawable.frame_main_popup_separator);
		group.addView(bk, params);
		// These ids are scoped to the group, so they do not clash with id 1 on the bottom
		// background in the frame.
		bk.setId(1);
		
		
		//分享状态
		params = new LayoutParams(Utils.getRealPixel(118), LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW,1);
		params.topMargin = Utils.getRealPixel(80);
		params.leftMargin = Utils.getRealPixel(8);
		bk = new ImageView(getContext());
		bk.setImageResource(R.drawable.frame_main_popup_separator);
		group.addView(bk, params);
		bk.setId(2);
		
		// The first row has no BELOW rule, so it starts at the top. It is 94 high, while separator
		// 1 sits at a top margin of 84.
		params = new LayoutParams(Utils.getRealPixel(118), Utils.getRealPixel(94));
		params.leftMargin = Utils.getRealPixel(8);
		mBtnSendStatus = new TextView(getContext());
		mBtnSendStatus.setTextColor(0xff999999);
		mBtnSendStatus.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		mBtnSendStatus.setText("分享状态");
		mBtnSendStatus.setGravity(Gravity.CENTER);
		mBtnSendStatus.setOnClickListener(mClickListener);
		group.addView(mBtnSendStatus, params);

		//小圆点中数字
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_RIGHT, 126);
		params.topMargin = Utils.getRealPixel(5);
		// The negative right margin pushes the badge 10 pixels past the group's right edge, so it
		// overhangs the menu's corner.
		params.rightMargin = -Utils.getRealPixel(10);
		mNumberContainer = new RelativeLayout(getContext());
		// The badge is added to the box, not the group, because ALIGN_RIGHT 126 must refer to a
		// sibling.
		box.addView(mNumberContainer,params);
		mNumberContainer.setBackgroundResource(R.drawable.shareframe_bloglist_num);
		mNumberContainer.setVisibility(GONE);
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = Utils.getRealPixel(8);
		mTxNumber = new TextView(getContext());
		mTxNumber.setTextColor(Color.WHITE);
		mTxNumber.setTextSize(15);
		mNumberContainer.addView(mTxNumber,params);
		
		//云端备份
		params = new LayoutParams(Utils.getRealPixel(118), Utils.getRealPixel(80));
		params.addRule(RelativeLayout.BELOW,1);
		params.leftMargin = Utils.getRealPixel(8);
		mBtnGallery = new TextView(getContext());
		mBtnGallery.setTextColor(0xff999999);
		mBtnGallery.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		mBtnGallery.setText("云端备份");
		mBtnGallery.setGravity(Gravity.CENTER);
		mBtnGallery.setOnClickListener(mClickListener);
		group.addView(mBtnGallery, params);
		
		
		params = new LayoutParams(Utils.getRealPixel(118), Utils.getRealPixel(80));
		params.addRule(RelativeLayout.BELOW,2);
		params.leftMargin = Utils.getRealPixel(8);
		mBtnCard = new TextView(getContext());
		mBtnCard.setTextColor(0xff999999);
		mBtnCard.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		mBtnCard.setText("发明信片");
		mBtnCard.setGravity(Gravity.CENTER);
		mBtnCard.setOnClickListener(mClickListener);
		group.addView(mBtnCard, params);
		
		params = new LayoutParams(Utils.getRealPixel(118), LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW,2);
		params.topMargin = Utils.getRealPixel(80);
		params.leftMargin = Utils.getRealPixel(8);
		bk = new ImageView(getContext());
		bk.setImageResource(R.drawable.frame_main_popup_separator);
		group.addView(bk, params);
		bk.setId(3);
		
		//设置
		params = new LayoutParams(Utils.getRealPixel(118), Utils.getRealPixel(80));
		params.addRule(RelativeLayout.BELOW,3);
		params.leftMargin = Utils.getRealPixel(8);
		mBtnSetting = new TextView(getContext());
		mBtnSetting.setTextColor(0xff999999);
		mBtnSetting.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		mBtnSetting.setText("设置");
		mBtnSetting.setGravity(Gravity.CENTER);
		mBtnSetting.setOnClickListener(mClickListener);
		group.addView(mBtnSetting, params);
		
		params = new LayoutParams(Utils.getRealPixel(118), LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW,3);
		params.topMargin = Utils.getRealPixel(80);
		params.leftMargin = Utils.getRealPixel(8);
		bk = new ImageView(getContext());
		bk.setImageResource(R.drawable.frame_main_popup_separator);
		group.addView(bk, params);
		bk.setId(4);
		
		//靓图
		params = new LayoutParams(Utils.getRealPixel(118), Utils.getRealPixel(80));
		params.addRule(RelativeLayout.BELOW,4);
		params.leftMargin = Utils.getRealPixel(8);
		mBtnLiangTu = new TextView(getContext());
		mBtnLiangTu.setTextColor(0xff999999);
		mBtnLiangTu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		mBtnLiangTu.setText("美丽物语");
		mBtnLiangTu.setGravity(Gravity.CENTER);
		mBtnLiangTu.setOnClickListener(mClickListener);
		group.addView(mBtnLiangTu, params);
		
		params = new LayoutParams(Utils.getRealPixel(118), LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW,4);
		params.topMargin = Utils.getRealPixel(80);
		params.leftMargin = Utils.getRealPixel(8);
		bk = new ImageView(getContext());
		bk.setImageResource(R.drawable.frame_main_popup_separator);
		group.addView(bk, params);
		bk.setId(5);
		
		//精彩推荐
		if(bShowMarket)
		{
			// The market branch adds the apps row and separator 6, and material management goes
			// below 6. Otherwise material management goes directly below 5.
			params = new LayoutParams(Utils.getRealPixel(118), Utils.getRealPixel(80));
			params.addRule(RelativeLayout.BELOW,5);
			params.leftMargin = Utils.getRealPixel(8);
			mBtnApps = new TextView(getContext());
			mBtnApps.setTextColor(0xff999999);
			mBtnApps.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mBtnApps.setText("精彩推荐");
			mBtnApps.setGravity(Gravity.CENTER);
			mBtnApps.setOnClickListener(mClickListener);
			group.addView(mBtnApps, params);
			
			params = new LayoutParams(Utils.getRealPixel(118), LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW,5);
			params.topMargin = Utils.getRealPixel(80);
			params.leftMargin = Utils.getRealPixel(8);
			bk = new ImageView(getContext());
			bk.setImageResource(R.drawable.frame_main_popup_separator);
			group.addView(bk, params);
			bk.setId(6);
			
			//素材中心
			params = new LayoutParams(Utils.getRealPixel(118), Utils.getRealPixel(80));
			params.addRule(RelativeLayout.BELOW, 6);
			params.leftMargin = Utils.getRealPixel(8);
			mBtnMaterialMgr = new TextView(getContext());
			mBtnMaterialMgr.setText("素材中心");
			mBtnMaterialMgr.setTextColor(0xff999999);
			mBtnMaterialMgr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mBtnMaterialMgr.setGravity(Gravity.CENTER);
			group.addView(mBtnMaterialMgr, params);
			mBtnMaterialMgr.setOnClickListener(mClickListener);

		}else{
			// 素材中心
			params = new LayoutParams(Utils.getRealPixel(118), Utils.getRealPixel(80));
			params.addRule(RelativeLayout.BELOW, 5);
			params.leftMargin = Utils.getRealPixel(8);
			mBtnMaterialMgr = new TextView(getContext());
			mBtnMaterialMgr.setText("素材中心");
			mBtnMaterialMgr.setTextColor(0xff999999);
			mBtnMaterialMgr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mBtnMaterialMgr.setGravity(Gravity.CENTER);
			group.addView(mBtnMaterialMgr, params);
			mBtnMaterialMgr.setOnClickListener(mClickListener);
		}
		// Both badges start hidden. They stay hidden if the counts below are null or have fewer
		// than two entries.
		mNumberContainer.setVisibility(GONE);
		mNumberContainerMore.setVisibility(GONE);
		// Index 0 is read as the number of items sharing and index 1 as the number of failed
		// uploads.
		int[] nums = SendBlogList.getShowNum2();
		if(nums != null && nums.length > 1)
		{
			int share = nums[0];
			int up = nums[1];
			setSendStatus(share, up);
		}
		// This listener pushes later counts into setSendStatus until clear() removes it.
		SendBlogList.setOnGetStatusNumberListener(new SendBlogList.OnGetStatusNumber() {
			
			@Override
			public void onGet(int sharingNumber, int upLoadFailedNumber) {
				setSendStatus(sharingNumber, upLoadFailedNumber);
			}
		});

		
		return box;
	}
	
	/**
	 * A positive sharing count wins: (3, 2) shows "3" on the number background. With (0, 2) the
	 * alternate background is shown with no text. With (0, 0), or negative values, both badges are
	 * hidden. The popup badge and the bar badge always change together.
	 */
	private void setSendStatus(int number,int failedNumber){
		if(number > 0){
			mNumberContainer.setBackgroundResource(R.drawable.shareframe_bloglist_num);
			mNumberContainerMore.setBackgroundResource(R.drawable.shareframe_bloglist_num);
			mNumberContainer.setVisibility(VISIBLE);
			mNumberContainerMore.setVisibility(VISIBLE);
			mTxNumber.setText(number+"");
			mTxNumberMore.setText(number+"");
		}
		else if(failedNumber >0)
		{
			mNumberContainer.setBackgroundResource(R.drawable.frame_main_gthao);
			mNumberContainerMore.setBackgroundResource(R.drawable.frame_main_gthao);
			mNumberContainer.setVisibility(VISIBLE);
			mNumberContainerMore.setVisibility(VISIBLE);
			mTxNumber.setText("");
	
			mTxNumberMore.setText("");

		}
		else
		{
			mNumberContainer.setVisibility(GONE);
			mNumberContainerMore.setVisibility(GONE);
		}
	}
	/**
	 * Re-reads the counts whenever this view's visibility, or an ancestor's, changes, so the
	 * badges are current when the home screen comes back. Null or short arrays leave the badges as
	 * they were.
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		int[] nums = SendBlogList.getShowNum2();
		if(nums != null && nums.length > 1)
		{
			int share = nums[0];			
			int up = nums[1];
			setSendStatus(share,up);
		}
	}
	

}
