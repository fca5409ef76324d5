/*
 * Builds and drives the white screen shown after an image is saved: a circular thumbnail, a
 * share-icon area that can expand from one row to two, an optional play-again button and a banner
 * bar. The owning SharePageMakeUp supplies the activity configuration, the site callbacks and the
 * actual share operations, and this view decides which of them to call and with which text, file
 * path and platform code. The expected order is the constructor, then initialize, then setImage,
 * with clear releasing bitmaps and views at the end. The onAnimation flag is shared by the click,
 * long-click and top-button listeners and blocks them while the icon area slides. The saved file
 * path is produced lazily on first use and reused by every later share.
 */
package cn.garmevio.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.beautify.BeautifyResMgr2;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.framework.FileCacheMgr;
import cn.garmevio.setting.SettingPage;
import cn.garmevio.statistics.TongJi2;
import cn.garmevio.system.ConfigIni;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.NetState;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.OnAnimationClickListener;
import cn.garmevio.utils.Utils;

import my.zaldeZo.R;

/**
 * 修图分享界面
 */
public class ShareFrameMakeUp extends FrameLayout
{
	/**
	 * Assigned in initialize, not in the constructor, so setImage and every click path depend on
	 * initialize having run first.
	 */
	private Context mContext;
	private boolean mIsFromCamera;
	/**
	 * Becomes true exactly when the parent had an activity configuration at initialize time; it
	 * selects the compact thumbnail layout without a play-again button, hides the ad bar and
	 * enables sendToActivities.
	 */
	private boolean isActivities = false;
	/**
	 * True only when the configuration's channel value is one of the three names tested in
	 * initialize; SendBlogPage's send path then appends the hashtag and download link even though
	 * a configuration exists.
	 */
	private boolean isLightApp = false;
	/**
	 * Starts as the configuration's default share text, is overwritten by whatever the user typed
	 * in SendBlogPage, and is the text several platforms hand to sendToActivities.
	 */
	private String activities_text;
	/**
	 * Owned by this view and recycled in clear.
	 */
	private Bitmap mBackground;	// 分享界面背景图片
	
	private ShareButton m_playNextBtn;	// 再玩一次按钮
	
	/**
	 * Appended after a fixed hashtag to short texts sent from SendBlogPage; see the send branch of
	 * showSendBlogPage.
	 */
	public static final String DOWNLOAD_URL = "http://www.app-download.example/beauty_camera/share_friend/";	// 使用美人相机下载地址
	
	/**
	 * Read by initialize and setImage, so a subclass must set it before initialize runs for the
	 * title, saved badge and play-again button to be suppressed.
	 */
	protected boolean notSaveMode = false;
	/**
	 * Set through notSendActivities; together with sendACT, which latches after the first report,
	 * it gates sendToActivities.
	 */
	private boolean notSendAct = false;
	private boolean sendACT = false;
	
	private ImageView m_homeBtn;
	private ImageView m_backBtn;
	/**
	 * Created in both layout branches; tapping it opens the preview with the saved file path.
	 */
	private ImageView mImageHolder;
	private FrameLayout m_topFrame;
	private FrameLayout m_middleFrame;
	private FrameLayout m_bottomFrame;
	/**
	 * Created only in the non-activity branch of initialize; setImage fills it only when
	 * !isActivities && !notSaveMode, which is what keeps it non-null when setButtonFrameUI runs.
	 */
	private FrameLayout m_buttonFrame;
	/**
	 * Hidden overlay, sized to the top frame's height, that temporarily hosts m_picFrame while the
	 * icon area slides.
	 */
	private FrameLayout m_animeFrame;
	private LinearLayout m_picFrame;
	private LinearLayout m_weiboFrame;
	
	/**
	 * Only stores the parent; no views exist until initialize is called.
	 */
	public ShareFrameMakeUp(Context context, SharePageMakeUp parent)
	{
		super(context);
		mParent = parent;
	}

	/**
	 * Takes effect only for shares started after the call, since sendToActivities checks the flag
	 * each time.
	 */
	protected void notSendActivities(boolean not_send)
	{
		notSendAct = not_send;
	}
	
	public void setIsFromCamera(boolean fromCamera)
	{
		mIsFromCamera = fromCamera;
	}

	/**
	 * Reads the parent's activity configuration once to set the mode flags, then builds the tree:
	 * the root holds the top buttons and a vertical main frame; the main frame stacks a weighted
	 * middle frame over the ad layout; the middle frame holds a column with a weighted top frame
	 * for the thumbnail and a fixed-height bottom frame for the icons, plus the tip and the
	 * animation overlay.
	 */
	protected void initialize(Context context)
	{
		mContext = context;
		
		// 判断是否显示活动标签
		if(mParent.mActConfigure != null)
		{
			isActivities = true;
			if(mParent.mActConfigure.m_shareDefText != null)
			{
				activities_text = mParent.mActConfigure.m_shareDefText;
				// sendActUrl is set only when the configuration asks for link sharing and has a
				// non-empty upload id, token and share URL, so every later shareActivitiesUrl call
				// reads those fields from a non-null configuration; a missing default text leaves
				// it false even if the rest is present.
				if(mParent.mActConfigure.m_isShareLink && mParent.mActConfigure.m_uploadPocoId != null &&
						mParent.mActConfigure.m_uploadPocoId.length() > 0 && mParent.mActConfigure.m_uploadPocoToken != null
						&& mParent.mActConfigure.m_uploadPocoToken.length() > 0 && mParent.mActConfigure.m_shareUrl != null
						&& mParent.mActConfigure.m_shareUrl.length() > 0)
					sendActUrl = true;
			}
			// The channel value is compared against three exact strings; any other value, or null,
			// leaves isLightApp false.
			if(mParent.mActConfigure.m_channelValue != null && (mParent.mActConfigure.m_channelValue.equals("qing_penqiang")
					|| mParent.mActConfigure.m_channelValue.equals("qing_kiss") || mParent.mActConfigure.m_channelValue.equals("qing_xiaoshiguang")))
				isLightApp = true;
		}
		
		// 白色背景
		setBackgroundColor(0xFFFFFFFF);
		
		// 顶部返回和回首页按钮
		m_homeBtn = new ImageView(context);
		m_homeBtn.setScaleType(ScaleType.CENTER_INSIDE);
		m_homeBtn.setImageResource(R.drawable.share_top_home_normal);
		LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.RIGHT | Gravity.TOP;
		fl.rightMargin = ShareData.PxToDpi_xhdpi(9);
		fl.topMargin = ShareData.PxToDpi_xhdpi(4);
		addView(m_homeBtn, fl);
		ImageUtils.AddSkin(getContext(), m_homeBtn);
		// Registered as a touch listener; the home and back actions themselves run in
		// mBtnListener's onAnimationClick.
		m_homeBtn.setOnTouchListener(mBtnListener);
		
		m_backBtn = new ImageView(context);
		m_backBtn.setScaleType(ScaleType.CENTER_INSIDE);
		m_backBtn.setImageResource(R.drawable.framework_back_btn);
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl1.gravity = Gravity.LEFT | Gravity.TOP;
		fl1.topMargin = ShareData.PxToDpi_xhdpi(5);
		fl1.leftMargin = ShareData.PxToDpi_xhdpi(2);
		addView(m_backBtn, fl1);
		ImageUtils.AddSkin(getContext(), m_backBtn);
		m_backBtn.setOnTouchListener(mBtnListener);
		
		// 添加主frame
		LinearLayout mainFrame = new LinearLayout(context);
		mainFrame.setOrientation(LinearLayout.VERTICAL);
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mainFrame, fl);
		
		// 中间的frame
		m_middleFrame = new FrameLayout(getContext());
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ll.gravity = Gravity.LEFT | Gravity.TOP;
		// Weight 1 with MATCH_PARENT lets the middle frame take all height the ad layout below
		// does not use.
		ll.weight = 1;
		mainFrame.addView(m_middleFrame, ll);
		
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		m_middleFrame.addView(linearLayout, ll);
		
		// 顶部frame
		m_topFrame = new FrameLayout(context);
		ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ll.gravity = Gravity.LEFT | Gravity.TOP;
		// The top frame takes whatever height the fixed bottom frame leaves, so when
		// setWeiboFrameUI grows the bottom frame by some amount, the top frame shrinks by that
		// same amount.
		ll.weight = 1;
		linearLayout.addView(m_topFrame, ll);
		
		// Activity layout: the thumbnail is anchored to the top of its frame, the saved badge is
		// offset 75 converted px, and no button frame is created.
		if(isActivities)
		{
			m_picFrame = new LinearLayout(context);
			m_picFrame.setOrientation(LinearLayout.VERTICAL);
			fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.CENTER;
			m_topFrame.addView(m_picFrame, fl);
			
			TextView text = new TextView(context);
			text.setText(mContext.getResources().getString(R.string.share_ui_top_title));
			text.setTextColor(0xB3000000);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ll.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			m_picFrame.addView(text, ll);
			
			// 添加略缩图frame
			FrameLayout thumb_frame = new FrameLayout(context);
			ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ll.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			ll.topMargin = ShareData.PxToDpi_xhdpi(17);
			m_picFrame.addView(thumb_frame, ll);
			
			// 略缩图
			mImageHolder = new ImageView(context);
			fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			thumb_frame.addView(mImageHolder, fl);
			mImageHolder.setOnClickListener(mClickListener);
			
			// 成功保存标志
			ImageView success = new ImageView(context);
			success.setImageResource(R.drawable.share_thumb_success);
			fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			fl.bottomMargin = ShareData.PxToDpi_xhdpi(17);
			fl.leftMargin = ShareData.PxToDpi_xhdpi(75);	// 偏移量
			thumb_frame.addView(success, fl);
		}
		else
		{
			// Normal layout: a full-width column whose saved badge sits 87 converted px off
			// centre, followed by the button frame 67 converted px below the thumbnail.
			m_picFrame = new LinearLayout(context);
			m_picFrame.setOrientation(LinearLayout.VERTICAL);
			fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.CENTER;
			m_topFrame.addView(m_picFrame, fl);
			
			TextView text = new TextView(context);
			text.setText(mContext.getResources().getString(R.string.share_ui_top_title));
			text.setTextColor(0xB3000000);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ll.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			m_picFrame.addView(text, ll);
			
			// INVISIBLE rather than GONE keeps the title's space, so the thumbnail stays in the
			// same place with or without the title.
			if(notSaveMode)
				text.setVisibility(View.INVISIBLE);
			
			// 添加略缩图frame
			FrameLayout thumb_frame = new FrameLayout(context);
			ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ll.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			ll.topMargin = ShareData.PxToDpi_xhdpi(17);
			m_picFrame.addView(thumb_frame, ll);
			
			// 略缩图
			mImageHolder = new ImageView(context);
			fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			thumb_frame.addView(mImageHolder, fl);
			mImageHolder.setOnClickListener(mClickListener);
			
			if(!notSaveMode)
			{
				// 成功保存标志
				ImageView success = new ImageView(context);
				success.setImageResource(R.drawable.share_thumb_success);
				fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				fl.bottomMargin = ShareData.PxToDpi_xhdpi(17);
				fl.leftMargin = ShareData.PxToDpi_xhdpi(87);	// 偏移量
				thumb_frame.addView(success, fl);
			}
			
			// 添加button布局frame
			m_buttonFrame = new FrameLayout(context);
			ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ll.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			ll.weight = 0;
			ll.topMargin = ShareData.PxToDpi_xhdpi(67);
			m_picFrame.addView(m_buttonFrame, ll);
		}
		
		// 底部frame
		m_bottomFrame = new FrameLayout(context);
		// Collapsed icon-area height; setWeiboFrameUI switches between this and 364 converted px.
		ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(234));
		ll.gravity = Gravity.TOP | Gravity.LEFT;
		ll.weight = 0;
		linearLayout.addView(m_bottomFrame, ll);
		
		// 分享到文字
		LinearLayout share_text = new LinearLayout(context);
		share_text.setOrientation(LinearLayout.HORIZONTAL);
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		fl.topMargin = ShareData.PxToDpi_xhdpi(17);
		m_bottomFrame.addView(share_text, fl);
		
		ImageView line1 = new ImageView(context);
		line1.setBackgroundColor(0x14000000);
		ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		ll.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		ll.rightMargin = ShareData.PxToDpi_xhdpi(10);
		ll.weight = 1;
		share_text.addView(line1, ll);
		
		TextView text = new TextView(context);
		text.setText(mContext.getResources().getString(R.string.share_ui_bottom_title));
		text.setTextColor(0x80000000);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.TOP | Gravity.LEFT;
		ll.weight = 0;
		share_text.addView(text, ll);
		
		ImageView line2 = new ImageView(context);
		line2.setBackgroundColor(0x14000000);
		ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		ll.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		ll.leftMargin = ShareData.PxToDpi_xhdpi(10);
		ll.weight = 1;
		share_text.addView(line2, ll);
		
		// 分享到frame
		m_weiboFrame = new LinearLayout(context);
		m_weiboFrame.setOrientation(LinearLayout.VERTICAL);
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		fl.bottomMargin = ShareData.PxToDpi_xhdpi(38);
		m_bottomFrame.addView(m_weiboFrame, fl);
		
		// Must run after m_bottomFrame has been added, because setWeiboFrameUI writes
		// m_bottomFrame.getLayoutParams(), which only exists once addView has attached it.
		changeWeiboFrame(false, false);		// 设置分享到frame
		
		// 分享到在一起提示Frame
		if(TagMgr.CheckTag(getContext(), "share_together_tip"))
		{
			mTogetherTip = new FrameLayout(getContext());
			mTogetherTip.setBackgroundResource(R.drawable.share_together_tip);
			fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
			fl.bottomMargin = ShareData.PxToDpi_xhdpi(108);
			// The icon row is five icons with four gaps, centred, so it starts about one gap from
			// the left edge; this puts the tip 48 converted px left of the first icon. Example: a
			// 720 px screen with 92 px icons gives a gap of 43, a 632 px row starting at 44, and a
			// margin of -5.
			fl.leftMargin = (ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(92) * 5) / 6 - ShareData.PxToDpi_xhdpi(48);
			m_middleFrame.addView(mTogetherTip, fl);
			
			// 提示文本
			text = new TextView(getContext());
			text.setText(mContext.getResources().getString(R.string.share_together_tip_text));
			// A skin colour of 0 is treated as no skin, and the fixed fallback colour is used
			// instead.
			int color = ImageUtils.GetSkinColor();
			if(color != 0)
				text.setTextColor(color);
			else
				text.setTextColor(0xFFE75988);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			fl.topMargin = ShareData.PxToDpi_xhdpi(37);
			mTogetherTip.addView(text, fl);
			mTogetherTip.setVisibility(View.GONE);
			
			// Tapping the tip dismisses it through removeTogetherTip, which also records the tag
			// so initialize will not create it again.
			mTogetherTip.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					removeTogetherTip();
				}
			});
		}
		
		// 过渡frame
		m_animeFrame = new FrameLayout(getContext());
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		m_middleFrame.addView(m_animeFrame, fl);
		m_animeFrame.setVisibility(GONE);
		
		FrameLayout adv_layout = new FrameLayout(context);
		ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll.gravity = Gravity.LEFT | Gravity.TOP;
		ll.weight = 0;
		mainFrame.addView(adv_layout, ll);
		
		// 横幅广告条
		mAdvBar = new ShareAdvBar2(context);
		mAdvBar.Init(mParent.m_site);
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.LEFT | Gravity.BOTTOM;
		adv_layout.addView(mAdvBar, fl);
		
		// translateAnime counts the ad bar's height as 0 under the same condition, so its fallback
		// height matches what is on screen.
		if(!ConfigIni.showAdvBar || isActivities)
			mAdvBar.setVisibility(GONE);
		
		// Posted so the tip animation starts after the view is attached and laid out, not while
		// initialize is still building it.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				// 显示提示动画
				togetherTipAnime();
			}
		});
	}
	
	private ImageView mIconWXFriends;
	private ImageView mIconWeiXin;
	private ImageView mIconSina;
	private ImageView mIconQzone;
	private ImageView mIconPoco;
	private ImageView mIconQQ;
	private ImageView mIconFaceBook;
	private ImageView mIconTwitter;
	private ImageView mIconInstagram;
	private ImageView mIconTogether;
	private ImageView mIconMore;
	private SendBlogPage mSendBlog;
	private ShareAdvBar2 mAdvBar;
	/**
	 * Circular thumbnail without the halo; createThumb stores it, showSendBlogPage shows it, and
	 * clear recycles it.
	 */
	public Bitmap mThumb;
	/**
	 * Platform code of the last Sina, POCO, Qzone or QQ tap; the SendBlogPage send handler reads
	 * it and acts only on 1 and 2.
	 */
	private int mBlogType;
	
	/**
	 * Source image description; it is null before setImage and after clear, which makes
	 * getShareSavePath return null.
	 */
	private RotationImg2 mOrgInfo;
	/**
	 * Cache for the saved full-size file; empty means nothing has been saved yet.
	 */
	private String mSavedPicPath;
	
	protected void showSoftKeyboard(EditText editText)
	{
		((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
	}
	
	/**
	 * Decodes the full image honouring the stored rotation and flip, then derives both the
	 * circular thumbnail and the blurred screen background from that one bitmap. A null input or
	 * null image only shows an error box: the play-again button is not added and mStartTime stays
	 * 0, so the 300 ms home-button guard does not block.
	 */
	public void setImage(RotationImg2 rotationImg, int format)
	{
		if(rotationImg != null && rotationImg.m_img != null)
		{
			mOrgInfo = rotationImg;
			Bitmap bmp = MakeBmpV2.CreateBitmapV2(Utils.DecodeImage(mContext, mOrgInfo.m_img, mOrgInfo.m_degree, -1, -1, -1), mOrgInfo.m_degree, mOrgInfo.m_flip, -1, -1, -1, Bitmap.Config.ARGB_8888);
			if(bmp != null && !bmp.isRecycled())
			{
				Bitmap thumb = createThumb(bmp);
				if(thumb != null)
					mImageHolder.setImageBitmap(thumb);
				setBackground(bmp);
			}
			
			// Mirrors the branch in initialize that created m_buttonFrame, which is null in the
			// other cases.
			if(!isActivities && !notSaveMode)
				setButtonFrameUI();
			// Start of the 300 ms window during which the home button is ignored.
			mStartTime = System.currentTimeMillis();
		}
		else
		{
			SharePage.msgBox(mContext, mContext.getResources().getString(R.string.share_pic_error));
		}
	}

	/**
	 * Lazily decodes the full image again, saves it at quality 100 under
	 * FileCacheMgr.GetLinePath() and caches the path. Share handlers call this two or three times
	 * per tap, and only the first call does the work; a null or empty result from SaveImg leaves
	 * the cache empty, so the next call tries again.
	 */
	public String getShareSavePath()
	{
		String savePath = null;
		if(mOrgInfo == null)
			savePath = null;
		else
		{
			if(mSavedPicPath == null || mSavedPicPath.length() <= 0)
			{
				Bitmap bmp = MakeBmpV2.CreateBitmapV2(Utils.DecodeImage(mContext, mOrgInfo.m_img, mOrgInfo.m_degree, -1, -1, -1), mOrgInfo.m_degree, mOrgInfo.m_flip, -1, -1, -1, Bitmap.Config.ARGB_8888);
				mSavedPicPath = Utils.SaveImg(mContext, bmp, FileCacheMgr.GetLinePath(), 100, false);
			}
			savePath = mSavedPicPath;
		}
		
		return savePath;
	}

	/**
	 * Adds a 350 by 84 converted px play-again button; its handler counts through TongJi2 only
	 * when not from the camera, then calls the site's PlayOneMoreTime. Unlike the other handlers
	 * it does not check onAnimation.
	 */
	private void setButtonFrameUI()
	{
		// 添加内层布局FrameLayout
		LinearLayout frame = new LinearLayout(getContext());
		frame.setOrientation(LinearLayout.VERTICAL);
		LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER;
		m_buttonFrame.addView(frame, fl);
		
		// 添加button
		m_playNextBtn = new ShareButton(getContext());
		m_playNextBtn.initItem(R.drawable.share_button_beautify_normal, "再玩一次", new OnAnimationClickListener()
		{
			@Override
			public void onAnimationClick(View v)
			{
				if(!mIsFromCamera)
					TongJi2.AddCountByRes(getContext(), R.integer.修图_保存_编辑下一张);
				mParent.m_site.PlayOneMoreTime();
			}

			@Override
			public void onTouch(View v) {}
			
			@Override
			public void onRelease(View v) {}
		});
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(350), ShareData.PxToDpi_xhdpi(84));
		ll.gravity = Gravity.LEFT | Gravity.TOP;
		frame.addView(m_playNextBtn, ll);
	}
	
	// 切换分享图标区(展开更多/收起)，可带过渡动画
	private void changeWeiboFrame(boolean more, boolean hasAnime)
	{
		// Expanding rebuilds the icons before sliding, so the already taller bottom frame rises
		// into place. Collapsing slides first and rebuilds only in onAnimationEnd, so the two rows
		// stay visible while they move down. Both end handlers return m_picFrame to m_topFrame
		// before clearing onAnimation.
		if(more)
		{
			if(hasAnime)
			{
				onAnimation = true;
				setWeiboFrameUI(more);
				translateAnime(more, new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation) {}
					
					@Override
					public void onAnimationRepeat(Animation animation) {}
					
					@Override
					public void onAnimationEnd(Animation animation)
					{
						m_picFrame.clearAnimation();
						m_bottomFrame.clearAnimation();
						m_animeFrame.setVisibility(View.GONE);
						m_animeFrame.removeView(m_picFrame);
						// addView without parameters reuses m_picFrame's existing FrameLayout
						// params with gravity CENTER, so it recentres in the top frame at that
						// frame's new height.
						m_topFrame.addView(m_picFrame);
						
						onAnimation = false;
					}
				});
			}
			else
				setWeiboFrameUI(more);
		}
		else
		{
			if(hasAnime)
			{
				onAnimation = true;
				translateAnime(more, new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation) {}
					
					@Override
					public void onAnimationRepeat(Animation animation) {}
					
					@Override
					public void onAnimationEnd(Animation animation)
					{
						m_picFrame.clearAnimation();
						m_bottomFrame.clearAnimation();
						
						// The bottom frame shrinks back to 234 converted px only after it has slid
						// down out of the way.
						setWeiboFrameUI(more);
						
						m_animeFrame.setVisibility(View.GONE);
						m_animeFrame.removeView(m_picFrame);
						m_topFrame.addView(m_picFrame);
						
						onAnimation = false;
					}
				});
			}
			else
				setWeiboFrameUI(more);
		}
	}
	
	/**
	 * Throws away the current icons and builds new ones, reassigning the mIcon fields so that
	 * mClickListener's identity checks compare against the views now on screen. The height change
	 * takes effect on the next layout, which the removeAllViews and addView calls request.
	 */
	private void setWeiboFrameUI(boolean more)
	{
		if(m_weiboFrame != null)
		{
			m_weiboFrame.removeAllViews();
			
			// The gap is computed once and cached; 0 means not yet computed. Example: on a 720 px
			// screen with 92 px icons, (720 - 460) / 6 = 43 after integer division.
			if(mWeiboMargin == 0)
				mWeiboMargin = (ShareData.m_screenWidth - ShareData.PxToDpi_xhdpi(92) * 5) / 6;
			
			if(more)
			{
				// Expanded mode uses two rows of five icons at 364 converted px, which is 130 more
				// than collapsed; translateAnime slides the bottom frame by exactly that 130.
				m_bottomFrame.getLayoutParams().height = ShareData.PxToDpi_xhdpi(364);
				
				LinearLayout layout = new LinearLayout(getContext());
				layout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.LEFT | Gravity.TOP;
				m_weiboFrame.addView(layout, ll);
				
				// 在一起
				mIconTogether = new ImageView(getContext());
				mIconTogether.setImageResource(R.drawable.share_weibo_together_normal);
				mIconTogether.setScaleType(ScaleType.CENTER_INSIDE);
				mIconTogether.setOnClickListener(mClickListener);
				ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.LEFT | Gravity.TOP;
				
				layout.addView(mIconTogether, ll);
				
				// 微信朋友圈
				mIconWXFriends = new ImageView(getContext());
				mIconWXFriends.setImageResource(R.drawable.share_weibo_wechat_friend_normal);
				mIconWXFriends.setScaleType(ScaleType.CENTER_INSIDE);
				mIconWXFriends.setOnClickListener(mClickListener);
				ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.LEFT | Gravity.TOP;
				ll.leftMargin = mWeiboMargin;
				layout.addView(mIconWXFriends, ll);
				
				// 微信好友
				mIconWeiXin = new ImageView(getContext());
				mIconWeiXin.setImageResource(R.drawable.share_weibo_wechat_normal);
				mIconWeiXin.setScaleType(ScaleType.CENTER_INSIDE);
				mIconWeiXin.setOnClickListener(mClickListener);
				ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.LEFT | Gravity.TOP;
				ll.leftMargin = mWeiboMargin;
				layout.addView(mIconWeiXin, ll);
				
				// 新浪微博
				mIconSina = new ImageView(getContext());
				mIconSina.setImageResource(R.drawable.share_weibo_sina_normal);
				mIconSina.setScaleType(ScaleType.CENTER_INSIDE);
				mIconSina.setOnClickListener(mClickListener);
				mIconSina.setOnLongClickListener(mLongClickListener);
				ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.LEFT | Gravity.TOP;
				ll.leftMargin = mWeiboMargin;
				layout.addView(mIconSina, ll);
				
				// QQ空间
				mIconQzone = new ImageView(getContext());
				mIconQzone.setImageResource(R.drawable.share_weibo_qzone_normal);
				mIconQzone.setScaleType(ScaleType.CENTER_INSIDE);
				mIconQzone.setOnClickListener(mClickListener);
				mIconQzone.setOnLongClickListener(mLongClickListener);
				ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.LEFT | Gravity.TOP;
				ll.leftMargin = mWeiboMargin;
				layout.addView(mIconQzone, ll);
				
				
				layout = new LinearLayout(getContext());
				layout.setOrientation(LinearLayout.HORIZONTAL);
				ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.LEFT | Gravity.TOP;
				// The second row sits 38 converted px below the first.
				ll.topMargin = ShareData.PxToDpi_xhdpi(38);
				m_weiboFrame.addView(layout, ll);
				
				// QQ好友
				mIconQQ = new ImageView(getContext());
				mIconQQ.setImageResource(R.drawable.share_weibo_qq_normal);
				mIconQQ.setScaleType(ScaleType.CENTER_INSIDE);
				mIconQQ.setOnClickListener(mClickListener);
				mIconQQ.setOnLongClickListener(mLongClickListener);
				ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.LEFT | Gravity.TOP;
				layout.addView(mIconQQ, ll);
				
				// POCO
				mIconPoco = new ImageView(getContext());
				mIconPoco.setImageResource(R.drawable.share_weibo_poco_normal);
				mIconPoco.setScaleType(ScaleType.CENTER_INSIDE);
				mIconPoco.setOnClickListener(mClickListener);
				mIconPoco.setOnLongClickListener(mLongClickListener);
				ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.LEFT | Gravity.TOP;
				ll.leftMargin = mWeiboMargin;
				layout.addView(mIconPoco, ll);
				
				// FaceBook
				mIconFaceBook = new ImageView(getContext());
				mIconFaceBook.setImageResource(R.drawable.share_weibo_facebook_normal);
				mIconFaceBook.setScaleType(ScaleType.CENTER_INSIDE);
				mIconFaceBook.setOnClickListener(mClickListener);
				ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.LEFT | Gravity.TOP;
				ll.leftMargin = mWeiboMargin;
				layout.addView(mIconFaceBook, ll);
				
				// Instagram
				mIconInstagram = new ImageView(getContext());
				mIconInstagram.setImageResource(R.drawable.share_weibo_instagarm_normal);
				mIconInstagram.setScaleType(ScaleType.CENTER_INSIDE);
				mIconInstagram.setOnClickListener(mClickListener);
				ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.LEFT | Gravity.TOP;
				ll.leftMargin = mWeiboMargin;
				layout.addView(mIconInstagram, ll);
				
				// Twitter
				mIconTwitter = new ImageView(getContext());
				mIconTwitter.setImageResource(R.drawable.share_weibo_twitter_normal);
				mIconTwitter.setScaleType(ScaleType.CENTER_INSIDE);
				mIconTwitter.setOnClickListener(mClickListener);
				ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.LEFT | Gravity.TOP;
				ll.leftMargin = mWeiboMargin;
				layout.addView(mIconTwitter, ll);
			}
			else
			{
				// The collapsed row holds Together, the two WeChat targets, Sina and the More
				// icon, which expands the area.
				m_bottomFrame.getLayoutParams().height = ShareData.PxToDpi_xhdpi(234);
				
				LinearLayout layout = new LinearLayout(getContext());
				layout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.LEFT | Gravity.TOP;
				m_weiboFrame.addView(layout, ll);
				
				// 在一起
				mIconTogether = new ImageView(getContext());
				mIconTogether.setImageResource(R.drawable.share_weibo_together_normal);
				mIconTogether.setScaleType(ScaleType.CENTER_INSIDE);
				mIconTogether.setOnClickListener(mClickListener);
				ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.LEFT | Gravity.TOP;
				layout.addView(mIconTogether, ll);
				
				// 微信朋友圈
				mIconWXFriends = new ImageView(getContext());
				mIconWXFriends.setImageResource(R.drawable.share_weibo_wechat_friend_normal);
				mIconWXFriends.setScaleType(ScaleType.CENTER_INSIDE);
				mIconWXFriends.setOnClickListener(mClickListener);
				ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.LEFT | Gravity.TOP;
				ll.leftMargin = mWeiboMargin;
				layout.addView(mIconWXFriends, ll);
				
				// 微信好友
				mIconWeiXin = new ImageView(getContext());
				mIconWeiXin.setImageResource(R.drawable.share_weibo_wechat_normal);
				mIconWeiXin.setScaleType(ScaleType.CENTER_INSIDE);
				mIconWeiXin.setOnClickListener(mClickListener);
				ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.LEFT | Gravity.TOP;
				ll.leftMargin = mWeiboMargin;
				layout.addView(mIconWeiXin, ll);
				
				// 新浪微博
				mIconSina = new ImageView(getContext());
				mIconSina.setImageResource(R.drawable.share_weibo_sina_normal);
				mIconSina.setScaleType(ScaleType.CENTER_INSIDE);
				mIconSina.setOnClickListener(mClickListener);
				mIconSina.setOnLongClickListener(mLongClickListener);
				ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.LEFT | Gravity.TOP;
				ll.leftMargin = mWeiboMargin;
				layout.addView(mIconSina, ll);
				
				// 更多
				mIconMore = new ImageView(getContext());
				mIconMore.setImageResource(R.drawable.share_weibo_more);
				mIconMore.setScaleType(ScaleType.CENTER_INSIDE);
				mIconMore.setOnClickListener(mClickListener);
				ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ll.gravity = Gravity.LEFT | Gravity.TOP;
				ll.leftMargin = mWeiboMargin;
				layout.addView(mIconMore, ll);
			}
		}
	}
	
	/**
	 * Overlay height, computed on the first slide and reused for every later one.
	 */
	private int mAnimeFrameH = 0;
	private void translateAnime(boolean upOrDown, Animation.AnimationListener listener)
	{
		if(m_topFrame == null || m_picFrame == null || m_animeFrame == null || m_bottomFrame == null)
			return;
		
		// When expanding, the bottom frame has already grown from 234 to 364, so starting it 130
		// lower makes it first appear where the old frame was.
		int translate_distance = ShareData.PxToDpi_xhdpi(130);
		float fromY = 0, toY = 0;
		if(upOrDown)
			fromY = translate_distance;
		else
			toY = translate_distance;
		TranslateAnimation translate = new TranslateAnimation(0, 0, fromY, toY);
		translate.setDuration(300);
		translate.setAnimationListener(listener);
		
		if(mAnimeFrameH == 0)
		{
			// The top frame may not be measured yet, so its height is estimated as screen height
			// minus the collapsed bottom frame minus the visible ad bar. Example: 1280 - 234 - 100
			// = 946.
			int viewH = m_topFrame.getHeight();
			if(viewH <= 0)
			{
				int advH = mAdvBar.m_advH;	// 广告条高度
				if(!ConfigIni.showAdvBar || isActivities)
					advH = 0;
				viewH = ShareData.m_screenHeight - ShareData.PxToDpi_xhdpi(234) - advH;
			}
			mAnimeFrameH = viewH;
			// Fixing the overlay at the top frame's pre-slide height keeps the thumbnail at the
			// same screen position when it is moved into the overlay.
			m_animeFrame.getLayoutParams().height = mAnimeFrameH;
		}
		
		int translate_distance2 = ShareData.PxToDpi_xhdpi(65);
		float from2 = 0, to2 = 0;
		if(upOrDown)
			to2 = -translate_distance2;
		else
			from2 = -translate_distance2;
		
		m_animeFrame.setVisibility(View.VISIBLE);
		// The thumbnail is hosted in the overlay during the slide because the top frame's size
		// changes while the slide runs.
		m_topFrame.removeView(m_picFrame);
		m_animeFrame.addView(m_picFrame);
		
		TranslateAnimation translate2 = new TranslateAnimation(0, 0, from2, to2);
		translate2.setDuration(300);
		
		// Both animations run for 300 ms, but only the bottom frame's animation carries the
		// listener, so the end handler runs once for the pair.
		m_picFrame.startAnimation(translate2);
		m_bottomFrame.startAnimation(translate);
	}
	
	/**
	 * Stops the running animations, releases the ad bar and both owned bitmaps, closes the send
	 * page, removes every child and hides the keyboard. It also resets onAnimation so nothing
	 * remains blocked; after this getShareSavePath returns null.
	 */
	public void clear()
	{
		onAnimation = false;
		
		if(m_picFrame != null)
			m_picFrame.clearAnimation();
		if(m_bottomFrame != null)
			m_bottomFrame.clearAnimation();
		
		if(mAdvBar != null)
		{
			mAdvBar.ClearAll();
			mAdvBar = null;
		}
		if(mThumb != null && !mThumb.isRecycled())
		{
			mThumb.recycle();
			mThumb = null;
		}
		mOrgInfo = null;
		
		if(mBackground != null && !mBackground.isRecycled())
		{
			mBackground.recycle();
			mBackground = null;
		}
		
		if(mTogetherTip != null)
		{
			mTogetherTip.clearAnimation();
		}
		
		closeSendBlogPage();
		removeAllViews();
		
		hideKeyboard();
	}
	
	public void hideKeyboard()
	{
		// Posted so it runs after the current work, such as the removeAllViews in clear, using
		// this view's window token.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				// 关闭软键盘
				InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ShareFrameMakeUp.this.getWindowToken(), 0);
			}
		});
	}
	
	private FrameLayout mTogetherTip;
	private void removeTogetherTip()
	{
		// Every share tap calls this; nulling mTogetherTip makes repeat calls do nothing, and the
		// tag set here is the one initialize checks before creating the tip.
		if(mTogetherTip != null)
		{
			TagMgr.SetTag(getContext(), "share_together_tip");
			mTogetherTip.clearAnimation();
			m_middleFrame.removeView(mTogetherTip);
			mTogetherTip = null;
			System.gc();
		}
	}
	
	/**
	 * 在一起提示出现动画
	 */
	private void togetherTipAnime()
	{
		// Grows the tip from zero size around a pivot 40.6% across its width at its bottom edge,
		// with an overshoot, making it visible just before the animation starts.
		if(mTogetherTip != null)
		{
			ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.406f, Animation.RELATIVE_TO_SELF, 1.0f);
			scale.setDuration(300);
			scale.setInterpolator(new OvershootInterpolator());
			scale.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation)
				{
					// Clearing at the end leaves the tip at full size with no animation attached.
					if(mTogetherTip != null)
						mTogetherTip.clearAnimation();
				}
			});
			mTogetherTip.setVisibility(View.VISIBLE);
			mTogetherTip.startAnimation(scale);
		}
	}
	
	/**
	 * Requires an Activity context because of the casts used to read the display size. A
	 * bounds-only pass sizes the decode, the sampled bitmap is then scaled to fit the screen, and
	 * the source is recycled once it has been drawn. The result is null if decoding or bitmap
	 * creation fails.
	 */
	public static Bitmap makePreviewBitmap(Context context, String file)
	{
		Bitmap outBmp = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, opts);

		opts.inSampleSize = 1;
		// The sample size is the integer ratio of the longer side to the screen height; for
		// example 4000 / 1280 gives 3, which BitmapFactory is documented to round down to a power
		// of two. It stays 1 when the longer side is no larger than the screen height.
		int bigest = (opts.outWidth > opts.outHeight)?opts.outWidth:opts.outHeight;
		int ScreenW = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
		int ScreenH = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
		if(bigest > ScreenH)
		{
			opts.inSampleSize = bigest/ScreenH;
		}
		opts.inJustDecodeBounds = false;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bmp = Utils.DecodeFile(file, opts, true);
		if(bmp != null && !bmp.isRecycled())
		{
			//设置预览图大小成输出大小
			int w = bmp.getWidth();
			int h = bmp.getHeight();
			float scale = 1.0f;
			// Landscape or square images fit the screen width. Portrait images first fit the
			// height and then fall back to the width if they would overflow it. Example: 1000x1333
			// on a 720x1280 screen gives 0.96 at first, 960 px wide is too wide, so 0.72 is used,
			// for a 720x959 output.
			if(w >= h)
			{
				scale = ((float)ScreenW/w);
			}
			else
			{
				// 全屏显示(效果为:图片> 相框)
				scale = ((float)ScreenH/h);
				
				// 显示完整图片(效果为:图片< 相框)
				if(w*scale > ScreenW)
				{
					scale = ((float)ScreenW/w);
				}
			}
			int outW = (int)(w*scale);
			int outH = (int)(h*scale);
			
			outBmp = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
			if(outBmp != null && !outBmp.isRecycled())
			{
				Canvas canvas = new Canvas(outBmp);
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				canvas.drawBitmap(bmp, matrix, null);
				bmp.recycle();
				System.gc();
			}
		}
		
		return outBmp;
	}
	
	private SharePageMakeUp mParent;
	
	/**
	 * Reads the rotation from the first element of CommonUtils.GetImgInfo, decodes the file
	 * bounded to the thumbnail size, and then applies the same circle-and-halo steps as the Bitmap
	 * overload. The circle is stored in mThumb and the haloed copy is returned.
	 */
	private Bitmap createThumb(String file)
	{
		Bitmap thumb = null;
		
		float scale = 1.0f;

		int thumb_w = (int)(ShareData.PxToDpi_xhdpi(304) * scale);
		int thumb_h = thumb_w;
		
		int rotate = CommonUtils.GetImgInfo(file)[0];
		thumb = MakeBmp.CreateFixBitmap(Utils.DecodeImage(getContext(), file, rotate, -1, thumb_w, thumb_h), thumb_w, thumb_h, 2, rotate, Bitmap.Config.ARGB_8888);
		
		if(thumb != null && !thumb.isRecycled())
		{
			mThumb = makeCircle(thumb);
			thumb.recycle();
			thumb = null;
			System.gc();
			
			if(mThumb != null && !mThumb.isRecycled())
			{
				int w = mThumb.getWidth();
				int h = mThumb.getHeight();
				// The output is 32 converted px larger in each direction, a translucent white disc
				// fills it, and the circle is drawn 16 in from each edge, leaving a 16 px ring.
				// Example: 304x304 becomes 336x336 with a disc of radius 168.
				thumb = Bitmap.createBitmap((int)(w + ShareData.PxToDpi_xhdpi(32) * scale), (int)(h + ShareData.PxToDpi_xhdpi(32) * scale), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(thumb);
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(0x40FFFFFF);
				canvas.drawCircle(thumb.getWidth() / 2.0f, thumb.getHeight() / 2.0f, thumb.getWidth() / 2, paint);
				canvas.drawBitmap(mThumb, ShareData.PxToDpi_xhdpi(16) * scale, ShareData.PxToDpi_xhdpi(16) * scale, null);
				System.gc();
			}
			else
				thumb = null;
		}
		return thumb;
	}
	
	/**
	 * Fits the source to a square with MakeBmp.CreateFixBitmap, cuts the circle, recycles the
	 * intermediate, stores the circle in mThumb and returns a new haloed bitmap. The source itself
	 * is not recycled. The result is null if the source is null or recycled, or if any step fails.
	 */
	private Bitmap createThumb(Bitmap org)
	{
		Bitmap thumb = null;
		if(org != null && !org.isRecycled())
		{
			float scale = 1.0f;

			int thumb_w = (int)(ShareData.PxToDpi_xhdpi(304) * scale);
			int thumb_h = thumb_w;

			Bitmap temp = MakeBmp.CreateFixBitmap(org, thumb_w, thumb_h, 2, 0, Bitmap.Config.ARGB_8888);
			if(temp != null && !temp.isRecycled())
			{
				mThumb = makeCircle(temp);
				temp.recycle();
				temp = null;
				System.gc();

				if(mThumb != null && !mThumb.isRecycled())
				{
					int w = mThumb.getWidth();
					int h = mThumb.getHeight();
					thumb = Bitmap.createBitmap((int)(w + ShareData.PxToDpi_xhdpi(32) * scale), (int)(h + ShareData.PxToDpi_xhdpi(32) * scale), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(thumb);
					canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
					Paint paint = new Paint();
					paint.setAntiAlias(true);
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(0x40FFFFFF);
					canvas.drawCircle(thumb.getWidth() / 2.0f, thumb.getHeight() / 2.0f, thumb.getWidth() / 2, paint);
					canvas.drawBitmap(mThumb, ShareData.PxToDpi_xhdpi(16) * scale, ShareData.PxToDpi_xhdpi(16) * scale, null);
					System.gc();
				}
				else
					thumb = null;
			}
		}
		return thumb;
	}

	/**
	 * Draws an opaque disc, then draws the source with SRC_IN so only pixels inside the disc
	 * survive. The radius comes from the width, so a square input yields its inscribed circle. The
	 * source is left intact, and the caller owns both bitmaps.
	 */
	public static Bitmap makeCircle(Bitmap org)
	{
		Bitmap circle = null;
		if(org != null && !org.isRecycled())
		{
			int w = org.getWidth();
			int h = org.getHeight();
			circle = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(circle);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			canvas.drawCircle(w / 2.0f, h / 2.0f, w / 2.0f, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(org, 0, 0, paint);
		}
		return circle;
	}
	
	/**
	 * 0 means the icon gap has not been computed yet; see setWeiboFrameUI.
	 */
	private int mWeiboMargin = 0;
	/**
	 * Set only by initialize; when true, every share goes through shareActivitiesUrl instead of
	 * setContentAndPic.
	 */
	private boolean sendActUrl = false;
	/**
	 * Builds a screen-sized background from the image with the ARGB colour 0xE6FFFFFF passed to
	 * BeautifyResMgr2.MakeBkBmp, and keeps it in mBackground so clear can recycle it.
	 */
	private void setBackground(Bitmap bmp)
	{
		if(bmp != null && !bmp.isRecycled())
		{
			mBackground = BeautifyResMgr2.MakeBkBmp(bmp, ShareData.m_screenWidth, ShareData.m_screenHeight, 0xE6FFFFFF);
			BitmapDrawable bd = new BitmapDrawable(getResources(), mBackground);
			setBackgroundDrawable(bd);
		}
	}
	
	/**
	 * Set by setImage; stays 0 if no image was ever accepted.
	 */
	private long mStartTime;
	
	/**
	 * One listener serves the thumbnail, every share icon and the SendBlogPage overlay,
	 * dispatching by view identity. Each share branch removes the tip, stops with a toast when
	 * offline, counts through TongJi2 with a camera- or edit-specific id, fires the
	 * configuration's tracking URL, then either calls shareActivitiesUrl or calls setContentAndPic
	 * followed by shareTo with a numeric platform code, and finally calls sendToActivities with
	 * that same code.
	 */
	protected View.OnClickListener mClickListener = new View.OnClickListener()
	{
		public void onClick(View view)
		{
			if(onAnimation)
				return;
			
			if(view == mImageHolder)
			{
				if(mIsFromCamera)
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_保存_点击照片查看);
				
				if(mParent != null && mParent.m_site != null)
				{
					// The preview receives the saved path, so the first tap may trigger the full
					// decode and save.
					mParent.m_site.OnPreview(getShareSavePath());
				}
			}
			else if(view == mIconWeiXin)
			{
				removeTogetherTip();
				
				if(!NetState.IsConnectNet(mContext))
				{
					Toast.makeText(mContext, mContext.getResources().getText(R.string.net_weak_tip), Toast.LENGTH_LONG).show();
				}
				else
				{
					if(mIsFromCamera)
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_保存_分享到微信好友);
					else
						TongJi2.AddCountByRes(getContext(), R.integer.修图_保存_分享到微信好友);
					if(mParent.mActConfigure != null)
						Utils.UrlTrigger(getContext(), mParent.mActConfigure.m_shareSendTjUrl);
					
					// Only the two WeChat branches go through checkLogin; if it fails, this view
					// takes no further action.
					if(mParent.checkLogin(4))
					{
						if(sendActUrl)
							mParent.shareActivitiesUrl(getShareSavePath(), mParent.mActConfigure.m_shareDefText, mParent.mActConfigure.m_uploadPocoId, mParent.mActConfigure.m_uploadPocoToken, mParent.mActConfigure.m_shareUrl, 10000);
						else
						{
							mParent.setContentAndPic(null, getShareSavePath());
							mParent.shareTo(10000);
						}
						
						// activities_text may be null when there is no configuration, but
						// sendToActivities does nothing in that case.
						sendToActivities(activities_text, getShareSavePath(), 10000);
					}
				}
			}
			else if(view == mIconWXFriends)
			{
				removeTogetherTip();
				
				if(!NetState.IsConnectNet(mContext))
				{
					Toast.makeText(mContext, mContext.getResources().getText(R.string.net_weak_tip), Toast.LENGTH_LONG).show();
				}
				else
				{
					if(mIsFromCamera)
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_保存_分享到朋友圈);
					else
						TongJi2.AddCountByRes(getContext(), R.integer.修图_保存_分享到朋友圈);
					
					if(mParent.mActConfigure != null)
						Utils.UrlTrigger(getContext(), mParent.mActConfigure.m_shareSendTjUrl);
					
					if(mParent.checkLogin(5))
					{
						if(sendActUrl)
							mParent.shareActivitiesUrl(getShareSavePath(), mParent.mActConfigure.m_shareDefText, mParent.mActConfigure.m_uploadPocoId, mParent.mActConfigure.m_uploadPocoToken, mParent.mActConfigure.m_shareUrl, 10001);
						else
						{
							mParent.setContentAndPic(null, getShareSavePath());
							mParent.shareTo(10001);
						}
						
						sendToActivities(activities_text, getShareSavePath(), 10001);
					}
				}
			}
			else if(view == mIconSina)
			{
				removeTogetherTip();
				
				if(!NetState.IsConnectNet(mContext))
				{
					Toast.makeText(mContext, mContext.getResources().getText(R.string.net_weak_tip), Toast.LENGTH_LONG).show();
				}
				else
				{
					if(mIsFromCamera)
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_保存_分享到新浪);
					else
						TongJi2.AddCountByRes(getContext(), R.integer.修图_保存_分享到新浪);
					// Recorded even though Sina shares directly here; it matters only if
					// SendBlogPage is opened afterwards.
					mBlogType = 2;
					// An unbound account is bound first, and the share then runs inside the
					// success callback; fail does nothing. The parent is captured in a final local
					// for use by the callback.
					if(!SettingPage.checkSinaBindingStatus(mContext))
					{
						final SharePageMakeUp parent = mParent;
						mParent.bindSina(new SharePage.ShareCallback()
						{
							@Override
							public void success()
							{
								// The configuration's default text is used if present, otherwise a
								// fixed hashtag string.
								String text = null;
								if(parent.mActConfigure != null && parent.mActConfigure.m_shareDefText != null)
									text = parent.mActConfigure.m_shareDefText;
								else
									text = "#美人相机#";
								
								if(sendActUrl)
									parent.shareActivitiesUrl(getShareSavePath(), parent.mActConfigure.m_shareDefText, parent.mActConfigure.m_uploadPocoId, parent.mActConfigure.m_uploadPocoToken, parent.mActConfigure.m_shareUrl, 2);
								else
								{
									parent.setContentAndPic(text, getShareSavePath());
									parent.sendToSina();
								}
								
								sendToActivities(text, getShareSavePath(), 2);
							}
							
							@Override
							public void fail()
							{
							}
						});
					}
					else
					{
						String text = null;
						if(mParent.mActConfigure != null && mParent.mActConfigure.m_shareDefText != null)
							text = mParent.mActConfigure.m_shareDefText;
						else
							text = "#美人相机#";

						if(sendActUrl)
							mParent.shareActivitiesUrl(getShareSavePath(), mParent.mActConfigure.m_shareDefText, mParent.mActConfigure.m_uploadPocoId, mParent.mActConfigure.m_uploadPocoToken, mParent.mActConfigure.m_shareUrl, 2);
						else
						{
							mParent.setContentAndPic(text, getShareSavePath());
							mParent.sendToSina();
						}
						
						sendToActivities(text, getShareSavePath(), 2);
					}
				}
			}
			else if(view == mIconPoco)
			{
				removeTogetherTip();
				
				if(!NetState.IsConnectNet(mContext))
				{
					Toast.makeText(mContext, mContext.getResources().getText(R.string.net_weak_tip), Toast.LENGTH_LONG).show();
				}
				else
				{
					if(mIsFromCamera)
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_保存_分享到poco);
					else
						TongJi2.AddCountByRes(getContext(), R.integer.修图_保存_分享到poco);
					// POCO opens SendBlogPage so the user can write text, binding first when
					// needed; the send itself happens in the send-page callback, using mBlogType
					// 1.
					mBlogType = 1;
					if(SettingPage.checkPocoBindingStatus(mContext))
					{
						showSendBlogPage();
					}
					else
					{
						mParent.bindPoco(true, new SharePage.ShareCallback()
						{
							@Override
							public void success()
							{
								showSendBlogPage();
							}
							
							@Override
							public void fail() {}
						});
					}
				}
			}
			else if(view == mIconQzone)
			{
				removeTogetherTip();
				
				if(!NetState.IsConnectNet(mContext))
				{
					Toast.makeText(mContext, mContext.getResources().getText(R.string.net_weak_tip), Toast.LENGTH_LONG).show();
				}
				else
				{
					if(mIsFromCamera)
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_保存_分享到QQ空间);
					else
						TongJi2.AddCountByRes(getContext(), R.integer.修图_保存_分享到QQ空间);
					mBlogType = 10004;
					String title = null;
					if(mParent.mActConfigure != null)
					{
						Utils.UrlTrigger(getContext(), mParent.mActConfigure.m_shareSendTjUrl);
						
						title = mParent.mActConfigure.m_shareDefText;
					}
					else
						title = mContext.getResources().getString(R.string.share_default_title);
					if(sendActUrl)
						mParent.shareActivitiesUrl(getShareSavePath(), title, mParent.mActConfigure.m_uploadPocoId, mParent.mActConfigure.m_uploadPocoToken, mParent.mActConfigure.m_shareUrl, 10004);
					else
					{
						mParent.setContentAndPic(title, getShareSavePath());
						mParent.shareTo(10004);
					}
					
					sendToActivities(title, getShareSavePath(), 10004);
				}
			}
			else if(view == mIconQQ)
			{
				removeTogetherTip();
				
				if(!NetState.IsConnectNet(mContext))
				{
					Toast.makeText(mContext, mContext.getResources().getText(R.string.net_weak_tip), Toast.LENGTH_LONG).show();
				}
				else
				{
					if(mIsFromCamera)
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_保存_分享到QQ好友);
					else
						TongJi2.AddCountByRes(getContext(), R.integer.修图_保存_分享到QQ好友);
					mBlogType = 3;

					String title = null;
					if(mParent.mActConfigure != null)
					{
						Utils.UrlTrigger(getContext(), mParent.mActConfigure.m_shareSendTjUrl);
						
						title = mParent.mActConfigure.m_shareDefText;
					}
					else
						title = "图片";
					
					if(sendActUrl)
						mParent.shareActivitiesUrl(getShareSavePath(), title, mParent.mActConfigure.m_uploadPocoId, mParent.mActConfigure.m_uploadPocoToken, mParent.mActConfigure.m_shareUrl, 3);
					else
					{
						mParent.setContentAndPic(title, getShareSavePath());
						mParent.shareTo(3);
					}

					sendToActivities(title, getShareSavePath(), 3);
				}
			}
			else if(view == mIconFaceBook)
			{
				removeTogetherTip();
				
				if(!NetState.IsConnectNet(mContext))
				{
					Toast.makeText(mContext, mContext.getResources().getText(R.string.net_weak_tip), Toast.LENGTH_LONG).show();
				}
				else
				{
					if(mIsFromCamera)
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_保存_分享到facebook);
					else
						TongJi2.AddCountByRes(getContext(), R.integer.修图_保存_分享到facebook);
					if(mParent.mActConfigure != null)
						Utils.UrlTrigger(getContext(), mParent.mActConfigure.m_shareSendTjUrl);
					
					if(sendActUrl)
						mParent.shareActivitiesUrl(getShareSavePath(), mParent.mActConfigure.m_shareDefText, mParent.mActConfigure.m_uploadPocoId, mParent.mActConfigure.m_uploadPocoToken, mParent.mActConfigure.m_shareUrl, 6);
					else
					{
						// Facebook, Instagram and Twitter pass no text to setContentAndPic but
						// report activities_text to sendToActivities.
						mParent.setContentAndPic(null, getShareSavePath());
						mParent.shareTo(6);
					}

					sendToActivities(activities_text, getShareSavePath(), 6);
				}
			}
			else if(view == mIconInstagram)
			{
				removeTogetherTip();
				
				if(!NetState.IsConnectNet(mContext))
				{
					Toast.makeText(mContext, mContext.getResources().getText(R.string.net_weak_tip), Toast.LENGTH_LONG).show();
				}
				else
				{
					if(mIsFromCamera)
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_保存_分享到ins);
					else
						TongJi2.AddCountByRes(getContext(), R.integer.修图_保存_分享到ins);
					if(mParent.mActConfigure != null)
						Utils.UrlTrigger(getContext(), mParent.mActConfigure.m_shareSendTjUrl);
					
					if(sendActUrl)
						mParent.shareActivitiesUrl(getShareSavePath(), mParent.mActConfigure.m_shareDefText, mParent.mActConfigure.m_uploadPocoId, mParent.mActConfigure.m_uploadPocoToken, mParent.mActConfigure.m_shareUrl, 10005);
					else
					{
						mParent.setContentAndPic(null, getShareSavePath());
						mParent.shareTo(10005);
					}

					sendToActivities(activities_text, getShareSavePath(), 10005);
				}
			}
			else if(view == mIconTwitter)
			{
				removeTogetherTip();
				
				if(!NetState.IsConnectNet(mContext))
				{
					Toast.makeText(mContext, mContext.getResources().getText(R.string.net_weak_tip), Toast.LENGTH_LONG).show();
				}
				else
				{
					if(mIsFromCamera)
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_保存_分享到twitter);
					else
						TongJi2.AddCountByRes(getContext(), R.integer.修图_保存_分享到twitter);
					if(mParent.mActConfigure != null)
						Utils.UrlTrigger(getContext(), mParent.mActConfigure.m_shareSendTjUrl);
					
					if(sendActUrl)
						mParent.shareActivitiesUrl(getShareSavePath(), mParent.mActConfigure.m_shareDefText, mParent.mActConfigure.m_uploadPocoId, mParent.mActConfigure.m_uploadPocoToken, mParent.mActConfigure.m_shareUrl, 7);
					else
					{
						mParent.setContentAndPic(null, getShareSavePath());
						mParent.shareTo(7);
					}

					sendToActivities(activities_text, getShareSavePath(), 7);
				}
			}
			else if(view == mIconTogether)
			{
				// Counted before the network check, so offline taps are counted as well.
				TongJi2.AddCountByRes(getContext(), R.integer.分享到在一起);
				removeTogetherTip();
				
				if(!NetState.IsConnectNet(mContext))
				{
					Toast.makeText(mContext, mContext.getResources().getText(R.string.net_weak_tip), Toast.LENGTH_LONG).show();
				}
				else
				{
					if(mParent.mActConfigure != null)
						Utils.UrlTrigger(getContext(), mParent.mActConfigure.m_shareSendTjUrl);
					
					if(sendActUrl)
						mParent.shareActivitiesUrl(getShareSavePath(), mParent.mActConfigure.m_shareDefText, mParent.mActConfigure.m_uploadPocoId, mParent.mActConfigure.m_uploadPocoToken, mParent.mActConfigure.m_shareUrl, 10006);
					else
					{
						// obj stays null when the configuration has no default text.
						String obj = null;
						if(mParent.mActConfigure != null && mParent.mActConfigure.m_shareDefText != null)
							obj = mParent.mActConfigure.m_shareDefText;

						mParent.setContentAndPic(obj, getShareSavePath());
						mParent.shareTo(10006);
					}
					
					sendToActivities(activities_text, getShareSavePath(), 10006);
				}
			}
			else if(view == mIconMore)
			{
				removeTogetherTip();
				// The expanded rows contain no More icon, so the shown code never calls
				// changeWeiboFrame(false, true).
				changeWeiboFrame(true, true);
			}
		}
	};
	
	protected OnLongClickListener mLongClickListener = new OnLongClickListener()
	{
		@Override
		public boolean onLongClick(View view)
		{
			// Returning false leaves the long press unconsumed; a press that shows a prompt returns
			// true, so no click follows when the finger lifts.
			if(onAnimation)
				return false;
			
			// Offered only while POCO is bound; Yes clears the stored POCO configuration and No
			// does nothing. When unbound, the code falls through to return false.
			if(view == mIconPoco)
			{
				if(SettingPage.checkPocoBindingStatus(mContext))
				{
					AlertDialog alert = new AlertDialog.Builder(mContext).create();
					alert.setTitle(mContext.getResources().getString(R.string.confirm_title));
					alert.setMessage(mContext.getResources().getString(R.string.share_poco_cancel_bind));
					alert.setButton(AlertDialog.BUTTON_POSITIVE, mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							SettingPage.clearPocoConfigure(mContext);
						}
					});
					alert.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getResources().getString(R.string.no), (DialogInterface.OnClickListener)null);
					alert.show();
					return true;
				}
			}
			else if(view == mIconSina)
			{
				if(SettingPage.checkSinaBindingStatus(mContext))
				{
					AlertDialog alert = new AlertDialog.Builder(mContext).create();
					alert.setTitle(mContext.getResources().getString(R.string.confirm_title));
					alert.setMessage(mContext.getResources().getString(R.string.share_sina_cancel_bind));
					alert.setButton(AlertDialog.BUTTON_POSITIVE, mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							SettingPage.clearSinaConfigure(mContext);
						}
					});
					alert.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getResources().getString(R.string.no), (DialogInterface.OnClickListener)null);
					alert.show();
					return true;
				}
			}
			else if(view == mIconQzone)
			{
				if(SettingPage.checkQzoneBindingStatus(mContext))
				{
					AlertDialog alert = new AlertDialog.Builder(mContext).create();
					alert.setTitle(mContext.getResources().getString(R.string.confirm_title));
					alert.setMessage(mContext.getResources().getString(R.string.share_qq_cancel_bind));
					alert.setButton(AlertDialog.BUTTON_POSITIVE, mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							SettingPage.clearQzoneConfigure(mContext);
						}
					});
					alert.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getResources().getString(R.string.no), (DialogInterface.OnClickListener)null);
					alert.show();
					return true;
				}
			}
			
			return false;
		}
	};
	
	/**
	 * Handles the home and back buttons through their touch listener and is blocked while a slide
	 * runs.
	 */
	protected OnAnimationClickListener mBtnListener = new OnAnimationClickListener()
	{
		@Override
		public void onAnimationClick(View v)
		{
			if(onAnimation)
				return;
			
			if(v == m_homeBtn)
			{
				// 显示图片后300ms内不响应回首页
				if(System.currentTimeMillis() - mStartTime > 300)
				{
					// mStartTime comes from setImage, so the first 300 ms after the image appears
					// are ignored.
					if(mIsFromCamera)
						TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_保存_返回首页);
					else
						TongJi2.AddCountByRes(getContext(), R.integer.修图_保存_返回首页);
					mParent.m_site.onFinish();
				}
			}
			else if(v == m_backBtn)
			{
				if(mIsFromCamera)
					TongJi2.AddCountByRes(getContext(), R.integer.拍照_预览_保存_返回上一级);
				else
					TongJi2.AddCountByRes(getContext(), R.integer.修图_保存_返回);
				// Back always goes to the site's onEdit, with no time guard.
				mParent.m_site.onEdit();
			}
		}
		
		@Override
		public void onTouch(View v) {}
		
		@Override
		public void onRelease(View v) {}
	};
	
	/**
	 * True from the start of a slide until its end handler runs, or until clear resets it.
	 */
	private boolean onAnimation = false;
	
	/**
	 * Closes any existing page first, so at most one overlay exists, then adds a full-size overlay
	 * showing mThumb and the draft in activities_text. Registering mClickListener makes the
	 * overlay clickable, so taps on it are consumed; none of the listener's branches match it.
	 */
	public void showSendBlogPage()
	{
		closeSendBlogPage();
		
		mSendBlog = new SendBlogPage(getContext());
		mSendBlog.setOnClickListener(mClickListener);
		mSendBlog.init(mThumb, activities_text, null);
		LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		addView(mSendBlog, fl);
		
		mSendBlog.setCallback(new SendBlogPage.Callback()
		{
			public void onButtonClick(int view)
			{
				String text;
				switch(view)
				{
					// The draft is kept in activities_text so that reopening the page shows it
					// again.
					case 0:	// 关闭
						activities_text = mSendBlog.getText();
						closeSendBlogPage();
						break;
					case 1:	// 发送
						if(mParent.mActConfigure != null)
							Utils.UrlTrigger(getContext(), mParent.mActConfigure.m_shareSendTjUrl);
						
						// Text precedence is the typed text (also saved as activities_text), then
						// the configuration's non-empty default, then a string resource.
						text = mSendBlog.getText();
						if(text != null && text.length() > 0)
							activities_text = text;
						else if(mParent.mActConfigure != null && mParent.mActConfigure.m_shareDefText != null && mParent.mActConfigure.m_shareDefText.length() > 0)
							text = mParent.mActConfigure.m_shareDefText;
						else
							text = mContext.getResources().getString(R.string.share_content_default);
						closeSendBlogPage();
						
						if(sendActUrl)
						{
							mParent.shareActivitiesUrl(getShareSavePath(), text, mParent.mActConfigure.m_uploadPocoId, mParent.mActConfigure.m_uploadPocoToken, mParent.mActConfigure.m_shareUrl, mBlogType);
							sendToActivities(text, getShareSavePath(), mBlogType);
						} else {
							// Texts of at most 100 characters get a space-separated hashtag and
							// DOWNLOAD_URL appended, either when there is no configuration or when
							// the configuration marks a light app. Example: a 30-character text
							// becomes longer by the hashtag and link, while a 120-character text
							// is sent unchanged.
							if(mParent.mActConfigure == null && text != null && text.length() <= 100)
							{
								text = text + "#美人相机# " + DOWNLOAD_URL;
							} else if(mParent.mActConfigure != null && text != null && text.length() <= 100 && isLightApp) {
								text = text + "#美人相机# " + DOWNLOAD_URL;
							}
							
							// Only POCO (1) and Sina (2) are handled; any other recorded code
							// sends nothing on this path.
							switch(mBlogType)
							{
								case 1:	// POCO
									mParent.setContentAndPic(text, getShareSavePath());
									mParent.sendToPoco();
									sendToActivities(text, getShareSavePath(), mBlogType);
									break;
								case 2:	// 新浪微博
									mParent.setContentAndPic(text, getShareSavePath());
									mParent.sendToSina();
									sendToActivities(text, getShareSavePath(), mBlogType);
									break;
							}
						}
						break;
				}
			}
		});
	}
	
	public boolean sendBlogFrameStatue()
	{
		// True while the send overlay is attached.
		return (mSendBlog != null);
	}
	
	public boolean onBack()
	{
		// Returns true while a slide is running.
		return onAnimation;
	}
	
	public void closeSendBlogPage()
	{
		// Detaches the overlay, drops its click listener, lets it clean up and forgets it; the
		// keyboard is hidden even when no page was open.
		if(mSendBlog != null)
		{
			removeView(mSendBlog);
			mSendBlog.setOnClickListener(null);
			mSendBlog.clean();
			mSendBlog = null;
		}
		hideKeyboard();
	}
	
	private void sendToActivities(String text, String img_url, int send_type)
	{
		// Reports at most once per view, and only with a configuration, in activity mode and when
		// not disabled; sendACT is set before the call so that a second share cannot report again.
		if(mParent.mActConfigure != null && isActivities && !sendACT && !notSendAct)
		{
			sendACT = true;
			mParent.sendToPocoActivities(text, img_url, send_type);
		}
	}
}
