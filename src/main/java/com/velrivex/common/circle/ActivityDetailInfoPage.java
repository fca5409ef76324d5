/*
 * Shows the detail screen for one activity: a cover image, a title, an author row and an HTML
 * description, then a paged list of posted works, with buttons to join by taking or picking
 * photos, GIFs or video. A caller supplies the id through getActivityID, getActivityID2 or
 * setParams. These run initialize, which builds every view, wires the listeners and registers
 * mEventListener, and then checkUpload, which reattaches to pending uploads. getActivityInfo
 * fetches a page on a worker thread and posts the result back; on page 1 setActivityData binds the
 * header, and setOpusListInfo appends to or replaces the list. Upload progress reaches the
 * progress header as handler messages, and MergeAdapter sections are switched with setActive as
 * data arrives. onClose clears isActive, which the network callback, the upload handler and the
 * scroll listener check, and then frees bitmaps, loaders and the WebView.
 */
package com.velrivex.common.circle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.velrivex.common.video.CutVideoPage;
import com.velrivex.common.friendbytag.MPhotoPickerPage;
import com.velrivex.common.friendbytag.ShareMorePage;
import com.velrivex.common.friendpage.BitmapUtil;
import com.velrivex.common.friendpage.FriendListHead;
import com.velrivex.common.friendpage.OpusDetailListAdapter;
import com.velrivex.common.friendpage.OpusDetailShowView;
import com.velrivex.common.iamgeclip.OpusImageClipPageNew;
import com.velrivex.common.publishpage.PostOpusManagerV2;
import com.velrivex.common.friendpage.PulishShowPageV2;
import com.velrivex.common.threaddetail.TextChangeWatcher;
import com.velrivex.common.threaddetail.threaddetail.JsBridge;
import com.velrivex.ctrls.adapter.MergeAdapter;
import com.velrivex.common.mypage.OnCompleteListener;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ProtocolParams;
import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.GuidePopup;
import com.velrivex.ctrls.PublishEntryPageV2;
import com.velrivex.ctrls.PullupRefreshListview;
import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.framework.IPage;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import com.velrivex.utils.dn.DnImg;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.Constant;
import com.garnefen.circle.TongJi;
import com.garnefen.circle.ViewOnClickAction;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Every view except the action bar is built in code. Most views are kept as fields so that
 * setActivityData, the click listener and the event listener can change them after a response or
 * event arrives.
 */
public class ActivityDetailInfoPage extends BasePage
{
	private FrameLayout actionbar_layout1;
	private TextView tv_title;
	private ImageView back;
	private ImageView actionBtnMore;
	private ImageView home;

	/**
	 * Divisor in deferenceMotion: the cover grows or shrinks by one quarter of the scaled pull or
	 * scroll distance.
	 */
	private int deference = 4;
	/**
	 * Base cover height in design units, converted by Utils.getRealPixel2. nowCoverImageH holds
	 * the last height computed by deferenceMotion and starts equal to this base.
	 */
	private int coverImageH = 480;
	private int nowCoverImageH;

	/**
	 * Full-screen video state for the WebView. webVideocustomView is non-null only while a video
	 * is shown full screen, and showCustomView and hideCustomView both test it.
	 */
	private FrameLayout fullscreenContainer;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private View webVideocustomView;
	/**
	 * Shared match-parent params for the full-screen holder and for the video view inside it.
	 */
	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	/**
	 * One loader serves the cover, the avatar, the circle icon and the share image. onClose stops
	 * it and sets it to null; loadImage and getimage then skip loading.
	 */
	private DnImg mDnImg = new DnImg();
	/**
	 * Merges the header rows and mPostAdapter into one list. The order of addView calls in
	 * initView fixes the row order (headLayout, coverFrame, thLayout, sLayout, canJoinWithoutOpus,
	 * then the posts), and setActive shows or hides a row without removing it.
	 */
	private MergeAdapter adapter;
	private FriendListHead progressLayout;
	
	private PullupRefreshListview mListView;
	private OpusDetailListAdapter mPostAdapter;
	/**
	 * Posts shown by mPostAdapter. The page changes only this list and then calls
	 * notifyDataSetChanged: setOpusListInfo appends or replaces, and the follow and delete events
	 * edit entries in place.
	 */
	private List<PageDataInfo.OpusArticleInfo> opusArticleInfoList = new ArrayList<PageDataInfo.OpusArticleInfo>();
	/**
	 * Set to false in onClose. The worker-thread result, the upload handler, the scroll listener
	 * and setActivityData return early once it is false.
	 */
	private boolean isActive = true;
	private RoundedImageView mCircleIcon;
	private LinearLayout flowLayout;
	private TextView cText;
	private FrameLayout cLayout;
	private PullRefreshLayout mPullRefreshLayout;

	private RelativeLayout careLayout;
	TextView careText;

	private FrameLayout coverFrame;
	private ImageView coverImage;
	private TextView likeNum;
	private TextView opusNum;
	private RelativeLayout thLayout;

	private ImageView mUserImage;
	private ImageView mKol;
	private ImageView mUserSex;
	private TextView mUserNameTv;
	private ImageView mUserGrade;
	private TextView mReleaseTime;

	private WebView mWebView;

	private RelativeLayout defaultLayout;
	private TextView defaultContent;
	private LinearLayout headLayout;
	/**
	 * When true, the circle bar cLayout and the spacer row headLayout are shown, and
	 * JudgeScrollType slides the bar in and out. getActivityID2 and setParams set it,
	 * getActivityID clears it, and the two-argument getActivityID leaves it unchanged.
	 */
	private boolean mVisiableFlag = false;

	private Handler mHandler = new Handler();

	private ProgressDialog mDialog;
	private PostOpusManagerV2.PostOpusInfo postData;
	private Bitmap gaoSiBG;
	private LinearLayout sLayout;
	private LinearLayout canJoinWithoutOpus;
	private LinearLayout rangTimeLayout;
	private TextView rangTime;
	private TextView mainTextTitle;
	private RelativeLayout canJoinLayout;
	private RelativeLayout unableJoinLayout;
	private TextView joinTv;
	private TextView unableJoinTv;
	/**
	 * When true, the next setOpusListInfo replaces the list instead of appending to it. The
	 * pull-down refresh and updateOpusData set it together with page = 1.
	 */
	private boolean isRefresh = false;
	private final int MP = ViewGroup.LayoutParams.MATCH_PARENT;
	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * Circle id from the response's circleID. A tap on cLayout opens that circle only while this
	 * is non-null.
	 */
	private String mCircleId;
	private boolean isExistImages;
	/**
	 * Kept as a string. setParams and getCurrentInfo parse it with Integer.valueOf, which throws
	 * if it is not numeric.
	 */
	private String activityId;
	private String cameraPath;
	private ShareMorePage ipage;

	/**
	 * Source codes for the publish page. Only FROM_PHOTO_COLLECTOR is used here; it is written to
	 * PulishShowPageV2.isPageIn before each publish flow starts.
	 */
	private static final int FROM_CIRCLE = 1;
	private static final int FROM_JANE = 2;
	private static final int FROM_BEAUTY_CAMERA = 3;
	private static final int FROM_INTERPHOTO = 4;
	private static final int FROM_PHOTO_COLLECTOR = 5;
	/**
	 * Sent as page_size with every request. The page counter advances by one after each successful
	 * response.
	 */
	private static final int PAGE_SIZE = 5;

	private CircleInfo.CircleTopicInfo mTopicInfo = null;
	/**
	 * Decoded when the page is constructed and saved as a temporary image whose path goes to
	 * pathUrl. onClose recycles bmp.
	 */
	Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.circle_share_icon);
	String pathUrl = Utils.saveTempImageDefault(bmp);
	/**
	 * isClose stays true until a response carries a circle cover; while it is true, tapping the
	 * circle bar shows a closed-circle toast instead of opening the circle.
	 */
	private int last_id = 0;
	private boolean isClose = true;
	private int page = 1;

	/**
	 * Image paths. The CIRCLE_SELECTE_IAMGE event replaces the list, and openPickerPage appends
	 * every chosen path to it.
	 */
	private ArrayList<String> mImgs = new ArrayList<String>();
	/**
	 * Share image fetched by getimage when the share button is tapped. onClose recycles it.
	 */
	private Bitmap activityOpusFirstPic = null;
	private boolean isSendedNewOpus = false;

	private CircleInfo.ActivityDetailInfo activityDetailInfo = null;
	private TextChangeWatcher mCustomTextWatcher = new TextChangeWatcher();
	private final KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
	private Bitmap gaosiBitmap = null;
	private boolean isFirstLoadImage = false;
	/**
	 * The constructors only pass through to BasePage. The views are built later by initialize,
	 * which runs from intiMethod once an activity id is supplied.
	 */
	public ActivityDetailInfoPage(Context context)
	{
		super(context);
	}
	public ActivityDetailInfoPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public ActivityDetailInfoPage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * The order matters. The adapter must exist before initView adds header rows to it, initView
	 * must create mPullRefreshLayout and mListView before initListener attaches to them, and
	 * checkApp changes views that initView creates. The event listener added here is removed in
	 * onClose.
	 */
	public void initialize(Context context)
	{
		TongJi.add_using_count_id(R.integer.活动详情页);

		adapter = new MergeAdapter();

		initView(context);
		initListener(getContext());

		checkApp();
		Event.addListener(mEventListener);
	}

	/**	根据Code适配不同的APP	*/
	private void checkApp()
	{
		if(Community.APP_CODE != 1)
		{
			home.setVisibility(View.VISIBLE);
			home.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					CircleShenCeStat.onClickByRes(R.string.活动_活动详情页面_点击回到APP首页);

					// Closing all popup pages first means the onBack that follows leaves the
					// community layout instead of returning to a previous popup.
					CommunityLayout.main.closeAllPopupPage();
					CommunityLayout.main.onBack();
				}
			});

			// GetSkinColor returns 0 when there is no skin colour, so the default loading and
			// follow-text colours are kept in that case.
			if(Utils.GetSkinColor() != 0)
			{
				mPullRefreshLayout.setLoadColor(Utils.GetSkinColor());
				careText.setTextColor(Utils.GetSkinColor());
			}
		}

		if(Community.APP_CODE == 2)
		{
			// Appends a fixed token and ProtocolParams.sMainAppVersion to the WebView's default
			// user agent, so pages loaded in it can read the host version.
			mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + " zaldeZo/" + ProtocolParams.sMainAppVersion);
		}

		/** 标题栏皮肤改变时，根据皮肤设置标题栏 */
		if(Utils.isTitleBgSkinChanged())
		{
			Utils.AddTitleProSkin(getContext(), back);
			Utils.AddTitleProSkin(getContext(), actionBtnMore);
			Utils.AddTitleProSkin(getContext(), home);

			actionbar_layout1.setBackgroundColor(Utils.GetTitleBgSkinColor());
			tv_title.setTextColor(Utils.GetTitleProSkinColor());
		}
	}

	/**
	 * Builds the view tree. The action bar sits at the top. Below it, topicwrapper holds the
	 * pull-to-refresh list first and then the overlays: flowLayout at the top, the join bars at
	 * the bottom, and the error cover over everything. A RelativeLayout draws later children above
	 * earlier ones, which is why the overlays are added after the list.
	 */
	public void initView(Context context)
	{
		setBackgroundColor(0xfff0f0f0);

		//初始化一个通用的Dialog
		mDialog = new ProgressDialog(context);
		mDialog.setIcon(R.drawable.progressbar_anim_dark);
		mDialog.setCancelable(true);
		mDialog.setMessage(context.getString(R.string.please_wait));

		RelativeLayout.LayoutParams layoutParams_actionbar = new RelativeLayout.LayoutParams(MP, WC);
		layoutParams_actionbar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		actionbar_layout1 = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.action_bar, null);
		// An id is needed so that topicwrapper and defaultLayout can be placed BELOW the action
		// bar.
		actionbar_layout1.setId(R.id.ciecle_replay_actionbar_layout);
		addView(actionbar_layout1, layoutParams_actionbar);

		tv_title = (TextView) actionbar_layout1.findViewById(R.id.action_bar_title);
		tv_title.setText(getContext().getString(R.string.activity_detail_info_page_title));
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tv_title.setTypeface(Typeface.DEFAULT);

		actionBtnMore = (ImageView) actionbar_layout1.findViewById(R.id.action_more);
		actionBtnMore.setImageResource(R.drawable.activity_share_icon_selector);
		actionBtnMore.setVisibility(View.VISIBLE);
		actionBtnMore.setOnClickListener(mOnClickListener);
		Utils.AddSkin(context, actionBtnMore);

		back = (ImageView) actionbar_layout1.findViewById(R.id.action_bar_back);
		back.setOnClickListener(mOnClickListener);
		Utils.AddSkin(context, back);

		home = (ImageView) actionbar_layout1.findViewById(R.id.action_bar_home);
		Utils.AddSkin(context, home);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(MP, MP);
		layoutParams.addRule(RelativeLayout.BELOW, actionbar_layout1.getId());
		RelativeLayout topicwrapper = new RelativeLayout(context);
		addView(topicwrapper, layoutParams);

		RelativeLayout.LayoutParams vparams = new RelativeLayout.LayoutParams(MP, MP);
		LinearLayout topwrapper = new LinearLayout(context);
		topwrapper.setId(R.id.ciecle_replay_topic_layout);
		topwrapper.setOrientation(LinearLayout.VERTICAL);
		topicwrapper.addView(topwrapper, vparams);

		// flowLayout is aligned to the top and floats over the list. It holds the circle bar and
		// the upload progress header, and JudgeScrollType slides it up and down.
		RelativeLayout.LayoutParams vpar = new RelativeLayout.LayoutParams(MP, WC);
		vpar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		flowLayout = new LinearLayout(context);
		flowLayout.setBackgroundColor(Color.WHITE);
		flowLayout.setOrientation(LinearLayout.VERTICAL);
		topicwrapper.addView(flowLayout, vpar);

		LinearLayout.LayoutParams fparams = new LinearLayout.LayoutParams(MP, Utils.getRealPixel2(80));
		// The circle bar stays GONE until setActivityData shows it, which happens only when
		// mVisiableFlag is true. Its height of 80 matches the headLayout spacer and the slide
		// distance used in JudgeScrollType.
		cLayout = new FrameLayout(context);
		cLayout.setBackgroundColor(Color.WHITE);
		cLayout.setOnClickListener(mOnClickListener);
		cLayout.setVisibility(View.GONE);
		flowLayout.addView(cLayout, fparams);

		FrameLayout.LayoutParams cirParams = new FrameLayout.LayoutParams(Utils.getRealPixel2(48), Utils.getRealPixel2(48));
		cirParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		cirParams.leftMargin = Utils.getRealPixel2(28);
		mCircleIcon = new RoundedImageView(context);
		mCircleIcon.setCornerRadius(Utils.getRealPixel2(6));
		mCircleIcon.setBorderWidth(Utils.getRealPixel2(1));
		mCircleIcon.setBorderColor(0xffe5e5e5);
		mCircleIcon.setBackgroundResource(R.drawable.default_circle_icon_bg);
		cLayout.addView(mCircleIcon, cirParams);

		FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(WC, WC);
		textParams.leftMargin = Utils.getRealPixel2(96);
		textParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		cText = new TextView(context);
		cText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		cText.setTextColor(0xff4c4c4c);
		cText.setMaxEms(12);
		cText.setSingleLine();
		cText.setEllipsize(TextUtils.TruncateAt.END);
		cLayout.addView(cText, textParams);

		FrameLayout.LayoutParams resParams = new FrameLayout.LayoutParams(Utils.getRealPixel(76), Utils.getRealPixel(76));
		resParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		ImageView resBtn = new ImageView(context);
		resBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
		resBtn.setImageResource(R.drawable.circle_replay_selector);
		cLayout.addView(resBtn, resParams);

		FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(MP, (int)getResources().getDimension(R.dimen.thread_comment_line));
		lineParams.gravity = Gravity.BOTTOM;
		View line = new View(context);
		line.setBackgroundColor(0xffe5e5e5);
		cLayout.addView(line, lineParams);

		LinearLayout.LayoutParams flparams = new LinearLayout.LayoutParams(MP, WC);
		progressLayout = new FriendListHead(context);
		flowLayout.addView(progressLayout, flparams);
		
		// Empty first list row, 80 high like the circle bar, so that the overlaid bar does not
		// cover the cover image. It stays inactive until setActivityData either activates it or
		// removes it from the adapter.
		AbsListView.LayoutParams frameHeaderLayoutparams = new AbsListView.LayoutParams(MP, Utils.getRealPixel2(80));
		headLayout = new LinearLayout(context);
		headLayout.setBackgroundColor(0x0);
		headLayout.setOrientation(LinearLayout.HORIZONTAL);
		headLayout.setLayoutParams(frameHeaderLayoutparams);
		adapter.addView(headLayout);
		adapter.setActive(headLayout, false);
		
		// Cover row holding the image and the like and post counts. It is inactive until
		// setActivityData receives a successful response.
		AbsListView.LayoutParams frameParams = new AbsListView.LayoutParams(MP, WC);
		coverFrame = new FrameLayout(context);
		coverFrame.setLayoutParams(frameParams);
		adapter.addView(coverFrame);
		adapter.setActive(coverFrame, false);

		coverImage = new ImageView(context);
		// The starting height is coverImageH. deferenceMotion later replaces these layout params
		// to stretch or shrink the cover.
		FrameLayout.LayoutParams coverLayoutparams = new FrameLayout.LayoutParams(MP, Utils.getRealPixel2(coverImageH));
		coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		coverFrame.addView(coverImage, coverLayoutparams);

		nowCoverImageH = coverImageH;

		// Counts row pinned to the bottom-right of the cover, with text shadows so it stays
		// readable on any image.
		RelativeLayout countsLayout = new RelativeLayout(context);
		FrameLayout.LayoutParams trlayoutparams = new FrameLayout.LayoutParams(MP, WC);
		trlayoutparams.gravity = Gravity.BOTTOM;
		trlayoutparams.bottomMargin = Utils.getRealPixel2(9);
		trlayoutparams.rightMargin = Utils.getRealPixel2(26);
		coverFrame.addView(countsLayout, trlayoutparams);

		LinearLayout clayout = new LinearLayout(context);
		clayout.setOrientation(LinearLayout.HORIZONTAL);
		clayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams clparams = new RelativeLayout.LayoutParams(WC, WC);
		clparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		countsLayout.addView(clayout, clparams);

		ImageView mLikeImg = new ImageView(context);
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(WC, WC);
		mLikeImg.setBackgroundResource(R.drawable.like_count_shadow);
		clayout.addView(mLikeImg, lparams);

		likeNum = new TextView(context);
		LinearLayout.LayoutParams clnparams = new LinearLayout.LayoutParams(WC, WC);
		likeNum.setShadowLayer(10, 0, 0, 0x70000000);
		likeNum.setTextColor(Color.WHITE);
		likeNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		likeNum.setText("0");
		clayout.addView(likeNum, clnparams);

		ImageView mOpusImg = new ImageView(context);
		LinearLayout.LayoutParams oparams = new LinearLayout.LayoutParams(WC, WC);
		oparams.leftMargin = Utils.getRealPixel2(34);
		mOpusImg.setBackgroundResource(R.drawable.article_count_shadow);
		clayout.addView(mOpusImg, oparams);

		opusNum = new TextView(context);
		LinearLayout.LayoutParams onparams = new LinearLayout.LayoutParams(WC, WC);
		opusNum.setShadowLayer(10, 0, 0, 0x70000000);
		opusNum.setText("0");
		opusNum.setTextColor(Color.WHITE);
		opusNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		clayout.addView(opusNum, onparams);

		// Header block with the title, time range, author row, follow button and WebView
		// description. Like the cover, it is activated only by setActivityData.
		AbsListView.LayoutParams cframeParams = new AbsListView.LayoutParams(MP, WC);
		thLayout = new RelativeLayout(context);
		thLayout.setLayoutParams(cframeParams);
		adapter.addView(thLayout);
		adapter.setActive(thLayout, false);

		RelativeLayout.LayoutParams topicwraLayoutparams = new RelativeLayout.LayoutParams(MP, WC);
		LinearLayout topwrapper1 = new LinearLayout(context);
		topwrapper1.setId(R.id.ciecle_replay_topic_linearLayout);
		topwrapper1.setOrientation(LinearLayout.VERTICAL);
		thLayout.addView(topwrapper1, topicwraLayoutparams);

		LinearLayout.LayoutParams layoutparams2 = new LinearLayout.LayoutParams(MP, WC);
		LinearLayout headerInfoWrapper = new LinearLayout(context);
		headerInfoWrapper.setOrientation(LinearLayout.VERTICAL);
		headerInfoWrapper.setBackgroundColor(Color.WHITE);
		topwrapper1.addView(headerInfoWrapper, layoutparams2);

		LinearLayout.LayoutParams layoutparams3 = new LinearLayout.LayoutParams(MP, WC);
		LinearLayout titleHeadWrapper = new LinearLayout(context);
		titleHeadWrapper.setPadding(Utils.getRealPixel2(28), Utils.getRealPixel2(21), 0, 0);
		titleHeadWrapper.setOrientation(LinearLayout.VERTICAL);
		titleHeadWrapper.setBackgroundColor(Color.WHITE);
		topwrapper1.addView(titleHeadWrapper, layoutparams3);

		LinearLayout.LayoutParams headerTitleParams = new LinearLayout.LayoutParams(MP, WC);
		mainTextTitle = new TextView(context);
		mainTextTitle.setTextColor(Color.BLACK);
		mainTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
		mainTextTitle.getPaint().setFakeBoldText(true);
		titleHeadWrapper.addView(mainTextTitle, headerTitleParams);

		//时间
		LinearLayout.LayoutParams rangParams = new LinearLayout.LayoutParams(MP, WC);
		rangParams.topMargin = Utils.getRealPixel2(6);
		rangTimeLayout = new LinearLayout(context);
		rangTimeLayout.setOrientation(LinearLayout.HORIZONTAL);
		rangTimeLayout.setVisibility(View.GONE);
		titleHeadWrapper.addView(rangTimeLayout, rangParams);

		LinearLayout.LayoutParams timeParams1 = new LinearLayout.LayoutParams(WC, WC);
		TextView time1 = new TextView(context);
		time1.setTextColor(0xff808080);
		time1.setText(getContext().getString(R.string.activity_time));
		time1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		rangTimeLayout.addView(time1, timeParams1);

		LinearLayout.LayoutParams timeParams2 = new LinearLayout.LayoutParams(WC, WC);
		rangTime = new TextView(context);
		rangTime.setTextColor(0xff808080);
		rangTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		rangTime.setText("2017.08.03-2017.08.20");
		rangTimeLayout.addView(rangTime, timeParams2);

		LinearLayout.LayoutParams layoutparams4 = new LinearLayout.LayoutParams(MP, WC);
		LinearLayout titleWrapper1 = new LinearLayout(context);
		titleWrapper1.setPadding(Utils.getRealPixel2(28), Utils.getRealPixel2(37), 0, 0);
		titleWrapper1.setOrientation(LinearLayout.HORIZONTAL);
		titleWrapper1.setBackgroundColor(Color.WHITE);
		topwrapper1.addView(titleWrapper1, layoutparams4);

		LinearLayout.LayoutParams headerImageParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(70), Utils.getRealPixel2(70));
		FrameLayout avatarView = new FrameLayout(context);
		titleWrapper1.addView(avatarView, headerImageParams);

		FrameLayout.LayoutParams headerFrameparams = new FrameLayout.LayoutParams(Utils.getRealPixel2(70), Utils.getRealPixel2(70));
		mUserImage = new ImageView(context);
		mUserImage.setBackgroundResource(R.drawable.avatar_icon_default_bg4);
		mUserImage.setPadding(1,1,1,1);
		mUserImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		avatarView.addView(mUserImage, headerFrameparams);

		// The badge is INVISIBLE rather than GONE, so it keeps its space. setActivityData shows it
		// for kol 1 and hides it for kol 0.
		FrameLayout.LayoutParams kparams = new FrameLayout.LayoutParams(WC, WC);
		kparams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		mKol = new ImageView(context);
		mKol.setImageResource(R.drawable.master_round_icon);
		mKol.setVisibility(View.INVISIBLE);
		avatarView.addView(mKol, kparams);

		LinearLayout titleWrapper2 = new LinearLayout(context);
		titleWrapper2.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams t2params = new LinearLayout.LayoutParams(WC, WC);
		t2params.setMargins(Utils.getRealPixel2(10), 0, 0, 0);
		t2params.gravity = Gravity.CENTER_VERTICAL;
		titleWrapper1.addView(titleWrapper2, t2params);

		LinearLayout nameTopLayout = new LinearLayout(context);
		nameTopLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleWrapper2.addView(nameTopLayout, new LinearLayout.LayoutParams(WC, WC));

		LinearLayout.LayoutParams headerNameParams = new LinearLayout.LayoutParams(WC, WC);
		mUserNameTv = new TextView(context);
		mUserNameTv.setTextColor(0xff333333);
		mUserNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.name_size));
		mUserNameTv.getPaint().setFakeBoldText(true);
		mUserNameTv.setSingleLine(true);
		mUserNameTv.setEllipsize(TextUtils.TruncateAt.END);
		mUserNameTv.setMaxWidth(Utils.getRealPixel2(335));
		nameTopLayout.addView(mUserNameTv, headerNameParams);

		LinearLayout.LayoutParams sexParams = new LinearLayout.LayoutParams(WC, WC);
		sexParams.gravity = Gravity.CENTER_VERTICAL;
		sexParams.leftMargin = Utils.getRealPixel2(10);
		mUserSex = new ImageView(context);
		mUserSex.setImageResource(R.drawable.user_male_icon);
		nameTopLayout.addView(mUserSex, sexParams);

		LinearLayout.LayoutParams gradeParams = new LinearLayout.LayoutParams(WC, WC);
		gradeParams.gravity = Gravity.CENTER_VERTICAL;
		mUserGrade = new ImageView(context);
		mUserGrade.setVisibility(View.GONE);
		nameTopLayout.addView(mUserGrade, gradeParams);

		LinearLayout nameBottomLayout = new LinearLayout(context);
		nameBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleWrapper2.addView(nameBottomLayout, new LinearLayout.LayoutParams(WC, WC));

		LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(WC, WC);
		mReleaseTime = new TextView(context);
		mReleaseTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		mReleaseTime.setTextColor(0xFFBBBBBB);
		// This pixel size from R.dimen.time_size replaces the 10 dip size set two lines above.
		mReleaseTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.time_size));
		mReleaseTime.setVisibility(View.GONE);
		nameBottomLayout.addView(mReleaseTime, valueParams);

		// With weight 1 this wrapper takes the width left over in the author row, so careLayout
		// inside it can align to the right edge.
		LinearLayout.LayoutParams careParams2 = new LinearLayout.LayoutParams(MP, MP);
		careParams2.weight = 1;
		RelativeLayout careLayout2 = new RelativeLayout(context);
		titleWrapper1.addView(careLayout2, careParams2);

		// careLayout
		RelativeLayout.LayoutParams careParams = new RelativeLayout.LayoutParams(WC, WC);
		// The follow button starts GONE. setActivityData shows it when follow_state is "none" or
		// "fans" and the author is not the logged-in user. A tap sends the follow request, and the
		// ADD_FOLLOW event fades the button out.
		careLayout = new RelativeLayout(context);
		careLayout.setOnClickListener(mOnClickListener);
		careLayout.setVisibility(View.GONE);
		careParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		careParams.addRule(RelativeLayout.CENTER_VERTICAL);
		careParams.rightMargin = Utils.getRealPixel2(28);
		careLayout2.addView(careLayout, careParams);

		ImageView careBg = new ImageView(context);
		RelativeLayout.LayoutParams careParamsBg = new RelativeLayout.LayoutParams(Utils.getRealPixel2(102), WC);
		careBg.setBackgroundResource(R.drawable.care_btn_bgk);
		Utils.AddViewBackgroundSkin(careBg);
		careLayout.addView(careBg, careParamsBg);

		// careText
		careText = new TextView(context);
		careText.setText("关注");
		careText.setTextColor(0xff96a8d0);
		careText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		careText.getPaint().setFakeBoldText(true);
		RelativeLayout.LayoutParams careTextLayoutparams = new RelativeLayout.LayoutParams(WC, WC);
		careTextLayoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		careLayout.addView(careText, careTextLayoutparams);

		LinearLayout.LayoutParams webparams = new LinearLayout.LayoutParams(MP, WC);
		// With WRAP_CONTENT height the WebView grows with its content inside the header row, so
		// the list scrolls the description together with the posts.
		mWebView = new WebView(context);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		mWebView.setDownloadListener(new VideoDownLoadListener());
		topwrapper1.addView(mWebView, webparams);
		final WebChromeClient mWebChromeClient = new WebChromeClient();
		WebSettings webSetting = mWebView.getSettings();
		webSetting.setDefaultTextEncodingName("utf-8");
		webSetting.setJavaScriptEnabled(true);
		webSetting.setUseWideViewPort(false);
		// A text zoom of 100 keeps the description at its own size whatever the system font scale.
		webSetting.setTextZoom(100);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setDomStorageEnabled(true);
		// These two setters exist from API 16, so older devices keep their defaults.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			webSetting.setAllowFileAccessFromFileURLs(false);
			webSetting.setAllowUniversalAccessFromFileURLs(false);
		}
		// No chrome client is set on devices whose brand, trimmed and upper-cased, equals the
		// string checked here, so full-screen video callbacks never reach this page on them.
		// Elsewhere the plain client is set and then immediately replaced by the anonymous one
		// below.
		if (!Build.BRAND.toUpperCase().trim().equals("LEECO"))
		{
			mWebView.setWebChromeClient(mWebChromeClient);
			mWebView.setWebChromeClient(new WebChromeClient()
			{
				@Override
				public View getVideoLoadingProgressView()
				{
					// An empty frame serves as the progress view shown while a video loads.
					FrameLayout frameLayout = new FrameLayout(context);
					frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(MP, MP));
					return frameLayout;
				}

				@Override
				public void onShowCustomView(View view, CustomViewCallback customViewCallback)
				{
					showCustomView(view, customViewCallback);  //显示全屏播放切换
				}

				@Override
				public void onHideCustomView()
				{
					hideCustomView();    //隐藏全屏播放
				}
			});
		}
		// Returning true marks the long press as handled, so the WebView's own long-press
		// behaviour does not run.
		mWebView.setOnLongClickListener(new View.OnLongClickListener()   //屏蔽长按
		{
			public boolean onLongClick(View v)
			{
				return true;
			}
		});

		// Divider row with the tip text, placed before the posts. setOpusListInfo activates it
		// when items arrive, and the delete event toggles it against the empty prompt.
		AbsListView.LayoutParams sparams = new AbsListView.LayoutParams(MP, Utils.getRealPixel2(73));
		sLayout = new LinearLayout(context);
		sLayout.setOrientation(LinearLayout.HORIZONTAL);
		sLayout.setLayoutParams(sparams);
		// In 0x0ff0f0f0 the alpha byte is 0x0f, so the grey is almost fully transparent.
		sLayout.setBackgroundColor(0x0ff0f0f0);
		sLayout.setGravity(Gravity.CENTER_VERTICAL);
		adapter.addView(sLayout);
		adapter.setActive(sLayout, false);

		View dividerLine = new View(context);
		dividerLine.setBackgroundColor(0xffe5e5e5);
		LinearLayout.LayoutParams dividerLineParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(280), (int)getResources().getDimension(R.dimen.thread_comment_line));
		sLayout.addView(dividerLine, dividerLineParams);

		TextView tips = new TextView(context);
		tips.setText(getContext().getString(R.string.activity_new_opus_line));
		tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		tips.setTextColor(0xffc1c1c1);
		tips.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams tipLayoutParams = new LinearLayout.LayoutParams(WC, WC);
		tipLayoutParams.weight = 1;
		sLayout.addView(tips, tipLayoutParams);

		View dividerLine1 = new View(context);
		dividerLine1.setBackgroundColor(0xffe5e5e5);
		LinearLayout.LayoutParams dividerLineParams1 = new LinearLayout.LayoutParams(Utils.getRealPixel2(280), (int)getResources().getDimension(R.dimen.thread_comment_line));
		sLayout.addView(dividerLine1, dividerLineParams1);

		// 可以参加活动，但是没有相关作品
		// canJoinWithoutOpus
		AbsListView.LayoutParams canJoinLayoutParams = new AbsListView.LayoutParams(MP, WC);
		canJoinWithoutOpus = new LinearLayout(context);
		canJoinWithoutOpus.setOrientation(LinearLayout.VERTICAL);
		canJoinWithoutOpus.setLayoutParams(canJoinLayoutParams);
		canJoinWithoutOpus.setBackgroundColor(0x0ff0f0f0);
		adapter.addView(canJoinWithoutOpus);
		adapter.setActive(canJoinWithoutOpus, false);

		LinearLayout.LayoutParams canUploadParams = new LinearLayout.LayoutParams(MP, Utils.getRealPixel2(280));
		canUploadParams.topMargin = Utils.getRealPixel2(20);
		LinearLayout canUploadLayout = new LinearLayout(context);
		canUploadLayout.setOrientation(LinearLayout.VERTICAL);
		canUploadLayout.setBackgroundColor(Color.WHITE);
		canUploadLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		canJoinWithoutOpus.addView(canUploadLayout, canUploadParams);

		LinearLayout.LayoutParams upLoadTextParams = new LinearLayout.LayoutParams(MP, WC);
		upLoadTextParams.topMargin = Utils.getRealPixel2(53);
		TextView canUploadText = new TextView(context);
		canUploadText.setText(getContext().getString(R.string.activity_post_opus_firstly));
		canUploadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		canUploadText.setTextColor(0xff96a8d0);
		// The skin colour applies only when APP_CODE is not 1 and a skin colour exists, the same
		// rule checkApp uses.
		if(Community.APP_CODE != 1 && Utils.GetSkinColor() != 0)
		{
			canUploadText.setTextColor(Utils.GetSkinColor());
		}
		canUploadText.setGravity(Gravity.CENTER_HORIZONTAL);
		canUploadLayout.addView(canUploadText, upLoadTextParams);

		LinearLayout.LayoutParams upArrowParams = new LinearLayout.LayoutParams(WC, WC);
		upArrowParams.topMargin = Utils.getRealPixel2(17);
		ImageView upArrow = new ImageView(context);
		upArrow.setImageResource(R.drawable.arrow_down);
		Utils.AddSkin(context, upArrow);
		canUploadLayout.addView(upArrow, upArrowParams);

		//帖子
		mPostAdapter = new OpusDetailListAdapter(context, opusArticleInfoList, 104);
		// Added after all header views, so posts always follow the header rows in the merged list.
		adapter.addAdapter(mPostAdapter);

		LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(MP, WC);
		layoutParams11.weight = 1;
		// The refresh layout takes the weight, so it fills the space below the action bar. The
		// list inside it raises the pull-up load requests.
		mPullRefreshLayout = new PullRefreshLayout(context);
		topwrapper.addView(mPullRefreshLayout, layoutParams11);

		LinearLayout.LayoutParams vpar1 = new LinearLayout.LayoutParams(MP, MP);
		vpar1.weight = 1;
		mListView = new PullupRefreshListview(context);
		mListView.setDividerHeight(0);
		mListView.setAdapter(adapter);
		mListView.setBackgroundColor(0x0);
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mPullRefreshLayout.addView(mListView, vpar1);

		// canJoinLayout
		canJoinLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams joinParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(280), WC);
		joinParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		joinParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		joinParams.bottomMargin = Utils.getRealPixel2(40);
		canJoinLayout.setOnClickListener(mOnClickListener);
		canJoinLayout.setClickable(true);
		canJoinLayout.setVisibility(View.GONE);
		topicwrapper.addView(canJoinLayout, joinParams);

		RelativeLayout.LayoutParams joinBgParams = new RelativeLayout.LayoutParams(WC, WC);
		joinBgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView joinBg = new ImageView(context);
		joinBg.setImageResource(R.drawable.circle_activity_join_selector);
		Utils.AddSkin(context, joinBg);
		canJoinLayout.addView(joinBg, joinBgParams);

		RelativeLayout.LayoutParams joinTextLayoutparams = new RelativeLayout.LayoutParams(WC, WC);
		joinTextLayoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout joinLayout = new LinearLayout(context);
		joinLayout.setOrientation(LinearLayout.HORIZONTAL);
		canJoinLayout.addView(joinLayout, joinTextLayoutparams);

		LinearLayout.LayoutParams joinImageParams = new LinearLayout.LayoutParams(WC, WC);
		joinImageParams.gravity = Gravity.CENTER_VERTICAL;
		ImageView joinImage = new ImageView(context);
		joinImage.setImageResource(R.drawable.circle_activity_camera_selector);
		joinLayout.addView(joinImage, joinImageParams);

		LinearLayout.LayoutParams joinTvParams = new LinearLayout.LayoutParams(WC, WC);
		joinTvParams.gravity = Gravity.CENTER_VERTICAL;
		joinTvParams.leftMargin = Utils.getRealPixel2(10);
		joinTv = new TextView(context);
		joinTv.setText(getContext().getString(R.string.activity_immediately_join));
		joinTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		joinTv.setTextColor(Color.WHITE);
		joinLayout.addView(joinTv, joinTvParams);

		// unableJoinLayout
		unableJoinLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams unableJoinLayoutparams = new RelativeLayout.LayoutParams(MP, Utils.getRealPixel(100));
		unableJoinLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		unableJoinLayout.setBackgroundColor(0xfff5f5f5);
		unableJoinLayout.setAlpha(0.96f);
		unableJoinLayout.setVisibility(View.GONE);
		unableJoinLayout.setClickable(true);
		topicwrapper.addView(unableJoinLayout, unableJoinLayoutparams);

		unableJoinTv = new TextView(context);
		unableJoinTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		unableJoinTv.setTextColor(0xff5a5a5a);

		RelativeLayout.LayoutParams unableJoinParams = new RelativeLayout.LayoutParams(WC, WC);
		unableJoinParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		unableJoinLayout.addView(unableJoinTv, unableJoinParams);

		RelativeLayout.LayoutParams defaultParams = new RelativeLayout.LayoutParams(MP, MP);
		defaultParams.addRule(RelativeLayout.BELOW, actionbar_layout1.getId());
		// Error cover below the action bar. getActivityInfo shows it with the server message when
		// codeInfo.code is not 0.
		defaultLayout = new RelativeLayout(context);
		defaultLayout.setLayoutParams(defaultParams);
		defaultLayout.setBackgroundColor(0xffEDEDED);
		defaultLayout.setVisibility(View.GONE);
		addView(defaultLayout);

		RelativeLayout.LayoutParams iconLayoutparams = new RelativeLayout.LayoutParams(WC, WC);
		iconLayoutparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView defaultIcon = new ImageView(context);
		defaultIcon.setImageResource(R.drawable.delete_thread_default_icon);
		defaultIcon.setId(R.id.ciecle_replay_topic_icon);
		defaultLayout.addView(defaultIcon, iconLayoutparams);

		RelativeLayout.LayoutParams defaultTextParams = new RelativeLayout.LayoutParams(WC, WC);
		defaultTextParams.topMargin = Utils.getRealPixel2(42);
		defaultTextParams.addRule(RelativeLayout.BELOW, defaultIcon.getId());
		defaultTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		defaultContent = new TextView(context);
		defaultContent.setText(getContext().getString(R.string.activity_inner_null));
		defaultContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		defaultLayout.addView(defaultContent, defaultTextParams);
	}


	/**
	 * A second request while a video is already full screen is refused by telling its callback the
	 * view is hidden. Otherwise the view goes into a black FullscreenHolder added to the window's
	 * decor view, and the status bar is hidden. The context must be an Activity and the decor view
	 * a FrameLayout, because both casts are unchecked.
	 */
	private void showCustomView(View view, WebChromeClient.CustomViewCallback callback)
	{
		if(webVideocustomView != null)
		{
			callback.onCustomViewHidden();
			return;
		}

		FrameLayout decorView = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
		fullscreenContainer = new FullscreenHolder(getContext());
		fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
		decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
		webVideocustomView = view;
		setStatusBarVisibility(false);
		customViewCallback = callback;
	}

	/**
	 * Undoes showCustomView: shows the status bar again, removes the holder from the decor view
	 * and clears both fields before telling the stored callback. If no video is full screen it
	 * does nothing.
	 */
	private void hideCustomView()
	{
		if(webVideocustomView == null)
		{
			return;
		}

		setStatusBarVisibility(true);
		FrameLayout decorView = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
		decorView.removeView(fullscreenContainer);
		fullscreenContainer = null;
		webVideocustomView = null;
		customViewCallback.onCustomViewHidden();
		mWebView.setVisibility(View.VISIBLE);
	}

	/**
	 * Full-screen backdrop. It is black, and it returns true for every touch so no touch reaches
	 * the views underneath.
	 */
	static class FullscreenHolder extends FrameLayout
	{
		public FullscreenHolder(Context ctx)
		{
			super(ctx);
			setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
		}

		@Override
		public boolean onTouchEvent(MotionEvent evt)
		{
			return true;
		}
	}

	/**
	 * FLAG_FULLSCREEN is the mask, so only that flag changes: visible clears it and hidden sets
	 * it.
	 */
	private void setStatusBarVisibility(boolean visible)
	{
		/**FLAG_FULLSCREEN | FLAG_FORCE_NOT_FULLSCREEN
		 FLAG_FULLSCREEN对应全屏，而FLAG_FORCE_NOT_FULLSCREEN对应非全屏，这两个flag不要同时使用。*/
		int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		((Activity) getContext()).getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Plays GIF covers near the top of the list and stops the others. Each visible child that is
	 * an OpusDetailShowView starts its GifDrawable when its top is strictly between -400 and 400
	 * pixels, and stops it otherwise. For example, a row at -250 plays and one at 600 stops.
	 * Nothing happens when one child or none is visible, and an error on one child is printed and
	 * the loop goes on.
	 */
	private void controlGifState(AbsListView view,int num)
	{
		if(num > 1) {
			for (int i = 0; i < num; i++) {
				try {
					View v = view.getChildAt(i);
					if (v instanceof OpusDetailShowView) {
						OpusDetailShowView opusDetailShowView = (OpusDetailShowView) v;
						Drawable image = opusDetailShowView.getCoverImageView().getDrawable();
						if(opusDetailShowView.getTop() > -400 && opusDetailShowView.getTop() < 400) {
							if (image instanceof GifDrawable) {
								GifDrawable gifDrawable = (GifDrawable) image;
								gifDrawable.start();
							}
						}else {
							if (image instanceof GifDrawable) {
								GifDrawable gifDrawable = (GifDrawable) image;
								gifDrawable.stop();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Back key-up first leaves full-screen video, then walks the WebView history. It returns true
	 * for back in every case, so this key-up is always consumed here.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
			{
				if(webVideocustomView != null)
				{
					hideCustomView();    //全屏时后退隐藏播放全屏视频
				}else if(mWebView.canGoBack())
				{
					mWebView.goBack();
				}
			}
			return true;
			default: return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * Returns the last SpeakInfo stored for this activity id, or null when there is none: the loop
	 * overwrites upSpeakInfo for each entry.
	 */
	private SpeakThreadManager.SpeakInfo getCurrentInfo()
	{
		ArrayList<SpeakThreadManager.SpeakInfo> infos = SpeakThreadManager.getInstance(getContext().getApplicationContext()).getReleaseThreadInfos(Integer.valueOf(activityId));
		SpeakThreadManager.SpeakInfo upSpeakInfo = null;
		if(infos != null && infos.size() > 0)
		{
			for (SpeakThreadManager.SpeakInfo speakInfo : infos)
			{
				upSpeakInfo = speakInfo;
			}
		}
		return upSpeakInfo;
	}

	/**
	 * Starts a full reload. It shows the refresh spinner and resets page and isRefresh, so the
	 * response replaces the list.
	 */
	private void updateOpusData()
	{
		mPullRefreshLayout.setRefreshing(true);
		page = 1;
		isRefresh = true;
		getActivityInfo();
	}

	/**
	 * Reattaches to uploads kept by PostOpusManagerV2 when the page opens. Entries lacking an
	 * activity ID or label, or with an empty one, are skipped; the ids are not compared with this
	 * page's activityId. mOnPostListener is attached to each entry left, and its state picks a
	 * handler message: 1 gives success (2), 3 gives 4 when imgUrl starts with "http" and 5
	 * otherwise, 5 gives progress (1), and 8 gives 3. Any other state only gets the listener.
	 */
	private void checkUpload()
	{
		//检查上传中的作品
		ArrayList<PostOpusManagerV2.PostOpusInfo> opusInfos = PostOpusManagerV2.getInstance(getContext().getApplicationContext()).getOpusList();
		for(int i=0;i<opusInfos.size();i++)
		{
			if(opusInfos.get(i) == null) continue;
			if(opusInfos.get(i).activityInfo == null) continue;
			if(opusInfos.get(i).activityInfo.activityID == null) continue;
			if(opusInfos.get(i).activityInfo.activityLabel == null) continue;
			if(TextUtils.isEmpty(opusInfos.get(i).activityInfo.activityID)) continue;
			if(TextUtils.isEmpty(opusInfos.get(i).activityInfo.activityLabel)) continue;
			opusInfos.get(i).addOnPostListener(mOnPostListener);
			int state = opusInfos.get(i).mState;
			switch (state)
			{
				case 1:
				{
					// Message 2 runs the success path in handleMessage, which hides the progress
					// header and reloads the posts.
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				}
				break;
				case 3:
				{
					if(opusInfos.get(i) != null && !TextUtils.isEmpty(opusInfos.get(i).imgUrl) && opusInfos.get(i).imgUrl.startsWith("http"))
					{
						Message msg = new Message();
						msg.obj = opusInfos.get(i);
						msg.what = 4;
						// Sizes are cast to int to fit arg1 (total) and arg2 (current); a size
						// above Integer.MAX_VALUE would wrap.
						msg.arg1 = (int) opusInfos.get(i).m_totalSize;
						msg.arg2 = (int) opusInfos.get(i).m_currentSize;
						handler.sendMessage(msg);
					}else
					{
						Message msg = new Message();
						msg.obj = opusInfos.get(i);
						msg.what = 5;
						handler.sendMessage(msg);
						//失败
					}
				}
				break;
				case 5:
				{
					// This case writes to progressLayout directly instead of through the handler,
					// so progressLayout must already exist; intiMethod therefore runs initialize
					// first.
					progressLayout.setSendData(opusInfos.get(i));
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = (int) opusInfos.get(i).m_totalSize;
					msg.arg2 = (int) opusInfos.get(i).m_currentSize;
					handler.sendMessage(msg);
				}
				break;
				case 8:
				{
					Message msg = new Message();
					msg.obj = opusInfos.get(i);
					msg.what = 3;
					msg.arg1 = (int) opusInfos.get(i).m_totalSize;
					msg.arg2 = (int) opusInfos.get(i).m_currentSize;
					handler.sendMessage(msg);
				}
				break;
			}
		}
	}

	/**
	 * Sends one photo into the clip-then-publish flow. CAMERA_TEMPIMG is overwritten with url, so
	 * a later openCamera writes to this path. Nothing happens if the file is missing. Otherwise
	 * the file is media-scanned and opened in the clip page. When editing completes, the publish
	 * page opens with the activity info, and the clip page is released once publishing completes.
	 * activityDetailInfo is read inside the try block, so while it is null the exception is
	 * printed and no page opens.
	 */
	private void takeSinglePhoto(String url, boolean local)
	{
		CAMERA_TEMPIMG = url;
		if(new File(CAMERA_TEMPIMG).exists())
		{
			try
			{
				PulishShowPageV2.isPageIn = FROM_PHOTO_COLLECTOR;
				List<String> imageInfo = new ArrayList<>();
				final PageDataInfo.ActivityInfo acInfo = new PageDataInfo.ActivityInfo();
				acInfo.activityID = activityDetailInfo.activityId;
				acInfo.activityLabel = activityDetailInfo.activityLabel;
				Utils.fileScan(getContext(), CAMERA_TEMPIMG);
				imageInfo.add(CAMERA_TEMPIMG);
				//跳转到裁剪页面
				final OpusImageClipPageNew page = (OpusImageClipPageNew) PageLoader.loadPage(1280310, getContext());
				CommunityLayout.main.popupPage(page, true);
				page.setData(imageInfo,local);
				page.setOnClipCompleteListener(new OpusImageClipPageNew.OnClipCompleteListener()
				{
					@Override
					public void onClipComplete(String file, int type, int screen)
					{
					}

					@Override
					public void onEditComplete(List<PageDataInfo.EditImageInfo> editImageInfo)
					{
						PulishShowPageV2 pulishShowPageV2 = (PulishShowPageV2) PageLoader.loadPage(1280185, getContext());
						CommunityLayout.main.popupPage(pulishShowPageV2, true);
						if (editImageInfo != null)
							pulishShowPageV2.setData2(acInfo, editImageInfo);
						pulishShowPageV2.setOnCompleted(new OnCompleteListener()
						{
							@Override
							public void onComplete()
							{
								page.release();
							}
						});
					}
				});
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * A GIF skips clipping. It becomes one EditImageInfo of type 1 whose imgPath and clipImagePath
	 * are both the original path, with its size read from the file. A null path opens the publish
	 * page with no data. activityDetailInfo must be non-null here, because this method has no try
	 * block.
	 */
	private void sendGif(String path)
	{
		PulishShowPageV2.isPageIn = FROM_PHOTO_COLLECTOR;
		PageDataInfo.ActivityInfo acInfo = new PageDataInfo.ActivityInfo();
		acInfo.activityID = activityDetailInfo.activityId;
		acInfo.activityLabel = activityDetailInfo.activityLabel;
		PulishShowPageV2 pulishShowPageV2 = (PulishShowPageV2) PageLoader.loadPage(1280185, getContext());
		if(path != null)
		{
			List<PageDataInfo.EditImageInfo> datas = new ArrayList<>();
			PageDataInfo.EditImageInfo item = new PageDataInfo.EditImageInfo();
			item.imgPath = path;
			item.rect = BitmapUtil.getWidthAndHightInImagePath(item.imgPath);
			item.clipImagePath = path;
			item.type = 1;
			datas.add(item);
			pulishShowPageV2.setData2(acInfo, datas);
		}
		CommunityLayout.main.popupPage(pulishShowPageV2, true);
	}

	private void openBeautifyCamera()
	{
		isBeautify = true;
		openCamera(beautifyPkg,beautifyCls);
	}

	/**
	 * Default camera output path under the cache folder. takeSinglePhoto replaces it with whatever
	 * path it is given.
	 */
	private String CAMERA_TEMPIMG = Utils.getSdcardPath() + Constant.PATH_CACHE + "/avatartemp.jpg";
	private static final int ALTERDIALOGCARMER = 1;
	/**
	 * CAMERA is the request code given to startActivityForResult and checked in
	 * onActivityResult_2. JANE is the page-result id for a video in onPageResult.
	 */
	public static final int CAMERA = 0;
	public static final int VIDEO = 1;
	public static final int JANE = 2;
	/**
	 * Creates the cache folder if needed and refreshes the media database entry of an old output
	 * file. It then starts an image-capture intent aimed at the named component, writing to
	 * CAMERA_TEMPIMG through a file URI. The photo comes back through onActivityResult_2.
	 */
	private void openCamera(String pkg,String activityName)
	{
		File temp = new File(Utils.getSdcardPath() + Constant.PATH_CACHE);
		if(!temp.exists())
		{
			temp.mkdirs();
		}
		File toFile = new File(CAMERA_TEMPIMG);
		if(toFile.exists())
		{
			Utils.updateFileFromDatabase(getContext(), toFile);
		}
		Uri imgUri = Uri.fromFile(toFile);

		Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intentPhoto.putExtra("orientation",0);
		intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
		intentPhoto.setComponent(new ComponentName(pkg, activityName));
		((Activity)getContext()).startActivityForResult(intentPhoto, CAMERA);
	}

	/**
	 * Chooses what to do from the installed camera app's versionCode. Above 160 opens the camera,
	 * so 161 opens it; 160 or lower shows a toast and opens the store page. Not installed shows a
	 * download popup.
	 */
	private void checkBeautyState()
	{
		PackageInfo info = Utils.getAppPackageInfo(getContext(), beautifyPkg);
		if(info != null)
		{
			if(info.versionCode > 160)
			{
				openBeautifyCamera();
			}else
			{
				//版本过低
				Toast.makeText(getContext(), getContext().getString(R.string.beauty_camera_version_low), Toast.LENGTH_SHORT).show();
				openAppStore(beautifyPkg);
			}
		}else
		{
			//未安装
			GuidePopup dialog = new GuidePopup(getContext());
			dialog.setDownloadButton(getContext().getString(R.string.beauty_camera_download), new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					openAppStore(beautifyPkg);
				}
			});
			dialog.show(this);
		}
	}

	private void openAppStore(String pkg)
	{
		try
		{
			Uri uri = Uri.parse("market://details?id=" + pkg);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			getContext().startActivity(intent);
		}catch (ActivityNotFoundException anfe)
		{
			Toast.makeText(getContext(), getContext().getString(R.string.have_not_installed_app_market), Toast.LENGTH_SHORT).show();
			anfe.printStackTrace();
		}
	}


	/**
	 * Package and activity of the external camera used by openCamera, and the package opened in
	 * the store.
	 */
	String beautifyPkg = "my.zaldeZo";
	String beautifyCls = "my.zaldeZo.PocoCamera";

	/**
	 * Set to true when the external camera is opened.
	 */
	boolean isBeautify = false;

	/**
	 * Opens the publish entry page over this one. Its background is a screenshot of this page
	 * under a white overlay whose alpha byte is 0xdb. The photos button closes the entry page and
	 * opens the picker. A returned path ending in "gif" in any letter case goes to sendGif and any
	 * other to takeSinglePhoto. activityDetailInfo must be non-null, because it is read before the
	 * page opens.
	 */
	private void showCameraPage()
	{
		final PublishEntryPageV2 page = (PublishEntryPageV2) PageLoader.loadPage(1280010004, getContext());
		gaoSiBG = Utils.takeFakeGlassScreenShot(this, 0xdbffffff);
		page.setGaoSiBgk(gaoSiBG);
		page.setPublishType(1);
		PulishShowPageV2.isPageIn = FROM_PHOTO_COLLECTOR;
		PageDataInfo.ActivityInfo acInfo = new PageDataInfo.ActivityInfo();
		acInfo.activityID = activityDetailInfo.activityId;
		acInfo.activityLabel = activityDetailInfo.activityLabel;
		page.setActivityInfo(acInfo);
		page.setOnClickBtnListener(new PublishEntryPageV2.OnClickBtnListener()
		{
			@Override
			public void clickPhotos()
			{
				CommunityLayout.main.closePopupPage(page);
				//选择图片
				openPickerPage();
			}
		});
		page.setOnResultListener(new PublishEntryPageV2.OnResultListener()
		{
			@Override
			public void getResult(String s)
			{
				// The check is on the lower-cased suffix, so "a.GIF" matches; a name ending in
				// those letters without a dot also matches.
				if(s.toLowerCase().endsWith("gif"))
				{
					//发gif
					sendGif(s);
				}else
				{
					takeSinglePhoto(s, true);
				}
			}
		});
		CommunityLayout.main.popupPageAnim(page, 5);
	}

	/**
	 * Resizes the cover as h = coverImageH + scaled(kk) / deference, with Java integer division
	 * truncating toward zero. A scaled distance of -42 gives 480 + (-10) = 470. The layout is left
	 * alone when the last height is already above the server's cover_img_height, or equal to it
	 * while kk is positive. nowCoverImageH takes h in every case once activity data exists, and
	 * nothing happens before that.
	 */
	private void deferenceMotion(int kk)
	{
		if(activityDetailInfo != null)
		{
			int h = coverImageH + Utils.getRealPixelIn720P(kk)/ deference;
			if(nowCoverImageH > activityDetailInfo.cover_img_height || (nowCoverImageH == activityDetailInfo.cover_img_height && kk > 0))
			{
				;
			}else
			{
				FrameLayout.LayoutParams coverLayoutparams = new FrameLayout.LayoutParams(MP, Utils.getRealPixel2(h));
				coverImage.setLayoutParams(coverLayoutparams);
			}
			nowCoverImageH = h;
		}
	}

	/**
	 * Wires refresh and scrolling. A pull-down restarts at page 1 in replace mode and stretches
	 * the cover through downHight. A pull-up fetches the next page only while the page is active
	 * and blocks pull-down until setOpusListInfo enables it again. Scrolling goes to
	 * JudgeScrollType.
	 */
	public void initListener(Context context)
	{
		mCustomTextWatcher.setListener(new TextChangeWatcher.TextChangeListener()
		{
			@Override
			public void onTextChanged2(CharSequence s, int start, int before, int count)
			{
			}
		});

		//下拉刷新下拉监听
		mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				page = 1;
				isRefresh = true;
				getActivityInfo();
				// 下拉刷新
			}

			@Override
			public void downHight(float kk)
			{
				deferenceMotion((int)kk);
			}
		});
		//帖子列表
		mListView.setPullupRefreshListener(new PullupRefreshListview.PullupRefreshListener()
		{
			@Override
			public void onPullupRefresh()
			{
				if(isActive)
				{
					getActivityInfo();
					//上提加载
					mListView.isLoadingMore();
					//加载更多时禁止下拉刷新
					mPullRefreshLayout.setNotPullDownRefresh(true);
				}
			}
		});
		mListView.setCustomOnScrollListener(new JudgeScrollType());
	}

	/**
	 * The request reads page when the thread runs, and page advances only after a successful
	 * response, so each pull-up asks for the next PAGE_SIZE (5) items. If the call throws or
	 * returns null, activityDetailInfo keeps its earlier value and a network error is reported.
	 */
	private void getActivityInfo()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				JSONObject requestParams = new JSONObject();
				CircleInfo.ActivityDetailInfo info = null;
				try
				{
					requestParams.put("topic_id", activityId);
					requestParams.put("page", page);
					requestParams.put("page_size", PAGE_SIZE);
					info = ServiceUtils.getActivityDetailInfo(requestParams);
					Thread.currentThread().sleep(200);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				final CircleInfo.ActivityDetailInfo result = info;
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// A response that arrives after onClose is dropped, so released views are
						// never touched.
						if(!isActive) return;
						if(result == null)
						{
							// Passing null still stops both spinners and marks the list as having
							// no more items, so the user can pull again.
							setOpusListInfo(null);
							DialogUtils.showShortToast(getContext(),getContext().getString(R.string.network_error),0 ,0);
						}else
						{
							activityDetailInfo = result;
							// Only code 0 binds data. The header is bound only for page 1, so
							// pull-up pages leave the header and the WebView untouched.
							if(activityDetailInfo.codeInfo.code == 0)
							{
								if(page == 1)
								{
									mListView.setHasMore(true);
									setActivityData(activityDetailInfo, activityDetailInfo.css, activityDetailInfo.js);
								}
								setOpusListInfo(activityDetailInfo.opusInfos);
								page ++;
							}else
							{
								// Any other code shows the server message on the error cover and
								// hides the share button, because sharing needs shareInfo.
								defaultLayout.setVisibility(View.VISIBLE);
								defaultContent.setText(activityDetailInfo.codeInfo.message);
								actionBtnMore.setVisibility(View.GONE);
								setOpusListInfo(null);
							}
							// In circle-bar mode the loading indicator is pushed down by 80, the
							// bar's height, so the bar does not cover it.
							if(mVisiableFlag)
							{
								mPullRefreshLayout.setLoadingMarginTop(Utils.getRealPixel2(80));
							}
							mListView.setFooterPadding();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Keeps the page in step with app-wide events: follow and unfollow update the follow button
	 * and the posts' follow_state, image selection replaces mImgs, a new post shows the progress
	 * header, and a deleted post is removed from the list. params[0] and params[1] are cast
	 * without checks, except for the image list.
	 */
	private Event.OnEventListener mEventListener = new Event.OnEventListener()
	{
		@Override
		public void onEvent(EventId id, Object[] params)
		{
			if(id == EventId.ADD_FOLLOW)
			{
				/** 关注 */
				DialogUtils.showToast(getContext(), "已关注", 0);
				// The fade ends at alpha 0 and fillAfter keeps it there, while the view stays
				// VISIBLE. Disabling it stops further taps. Post authors are updated only when the
				// event's state is "follow".
				AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
				alphaAnimation.setDuration(500);
				alphaAnimation.setFillAfter(true);
				careLayout.startAnimation(alphaAnimation);
				careLayout.setEnabled(false);
				String follow_state = (String) params[0];
				String userId = (String) params[1];
				if("follow".equals(follow_state))
				{
					//更新列表中帖子作者的状态
					for (int i = 0; i < opusArticleInfoList.size(); i++)
					{
						if(userId.equals(opusArticleInfoList.get(i).user_id))
						{
							opusArticleInfoList.get(i).follow_state = "follow";
						}
					}
					mPostAdapter.notifyDataSetChanged();
				}
			}else if(id == EventId.CANCEL_FOLLOW)
			{
				String follow_state = (String) params[0];
				String userId = (String) params[1];
				// The follow button comes back only when the unfollowed user is this activity's
				// author, once activity data has loaded.
				if(activityDetailInfo != null && userId.equals(activityDetailInfo.userID))
				{
					careLayout.setEnabled(true);
					careLayout.setVisibility(View.VISIBLE);
				}
				if("none".equals(follow_state))
				{
					//更新列表中帖子作者的状态
					for (int i = 0; i < opusArticleInfoList.size(); i++)
					{
						if(userId.equals(opusArticleInfoList.get(i).user_id))
						{
							opusArticleInfoList.get(i).follow_state = "none";
						}
					}
					mPostAdapter.notifyDataSetChanged();
				}
			}
			if(id == EventId.CIRCLE_SELECTE_IAMGE)
			{
				try
				{
					// A value that is not an ArrayList throws a ClassCastException, which is
					// caught, so mImgs keeps its old list.
					mImgs = (ArrayList<String>) params[0];
				}catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			if(id == EventId.ACTIVITY_OPUS_POST)
			{
				// Shows the progress header for the post that just started, then walks every
				// upload in the manager. State 5 switches to resend mode with that entry's counts
				// and listener, and state 3 marks the upload as failed.
				postData = (PostOpusManagerV2.PostOpusInfo)params[0];
				progressLayout.setVisibility(VISIBLE);
				progressLayout.setSendData(postData);
				progressLayout.postLayout.setVisibility(View.VISIBLE);
				ArrayList<PostOpusManagerV2.PostOpusInfo> opusInfos = PostOpusManagerV2.getInstance(getContext().getApplicationContext()).getOpusList();
				for (int i = 0;i < opusInfos.size();i++)
				{
					if (opusInfos.get(i).mState == 5)
					{
						progressLayout.setResend();
						opusInfos.get(i).addOnPostListener(mOnPostListener);
						progressLayout.setCompleteCount((int) opusInfos.get(i).m_currentSize, (int) opusInfos.get(i).m_totalSize);
					}else if (opusInfos.get(i).mState == 3){
						progressLayout.upFail();
					}
				}
			}
			if(id == EventId.REFRESH_AFTER_DELETE_OPUS)
			{
				// Removes only the first post whose trimmed art_id matches, then stops. When the
				// activity can be joined, the empty prompt and the divider row swap according to
				// whether posts are left. activityDetailInfo must be non-null when a match is
				// found.
				String art_id = (String)params[0];
				for (int i = 0; i < opusArticleInfoList.size(); i++)
				{
					if(opusArticleInfoList.get(i).art_id.trim().equals(art_id.trim()))
					{
						opusArticleInfoList.remove(i);
						mPostAdapter.notifyDataSetChanged();
						if(activityDetailInfo.attend_button == 1) /** 可参与 */
						{
							if(opusArticleInfoList.size() > 0)
							{
								adapter.setActive(canJoinWithoutOpus, false);
								adapter.setActive(sLayout, true);
								mListView.visiFooterContainer();
							}else
							{
								adapter.setActive(canJoinWithoutOpus, true);
								adapter.setActive(sLayout, false);
								mListView.invisiFooterContainer();
							}
						}
						break;
					}
				}
			}
		}
	};

	/**
	 * Turns upload callbacks into handler messages, so progressLayout changes only inside
	 * handleMessage and never in the listener itself.
	 */
	private PostOpusManagerV2.OnPostListener mOnPostListener = new PostOpusManagerV2.OnPostListener()
	{
		@Override
		public void onSuccess()
		{
			handler.sendEmptyMessage(2);
		}

		@Override
		public void onStart()
		{
			Message msg = new Message();
			msg.what = 6;
			handler.sendMessage(msg);
		}

		@Override
		public void onProgress(long current, long size)
		{
			Message msg = new Message();
			msg.arg1 = (int) size;
			msg.arg2 = (int) current;
			msg.what = 1;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Applies upload updates to the progress header. Message 1 is progress, with arg2 as current
	 * and arg1 as total. 2 is success: hide and reload. 3 shows the entry with counts, 4 and 5
	 * show the entry with the bar at 0, and 6 marks failure. Every message is ignored after
	 * onClose.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(!isActive) return;

			//当前上传进度
			if(msg.what == 1)
			{
				progressLayout.setVisibility(View.VISIBLE);
				progressLayout.postLayout.setVisibility(View.VISIBLE);
				// The resend control is hidden only when a post started through ACTIVITY_OPUS_POST
				// is known.
				if(postData != null)
					progressLayout.setResendVisiable(View.GONE);
				progressLayout.setCompleteCount(msg.arg2, msg.arg1);

			}else if(msg.what == 2)
			{
				progressLayout.postLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.GONE);
				progressLayout.dismissDialog();
				isRefresh = true;
				updateOpusData();
				// Recorded after a successful upload.
				isSendedNewOpus = true;
				DialogUtils.showToast(getContext(), getContext().getString(R.string.post_success), 0, 1);

			}else if(msg.what == 3)
			{
				progressLayout.setVisibility(View.VISIBLE);
				progressLayout.postLayout.setVisibility(View.VISIBLE);
				progressLayout.setSendData((PostOpusManagerV2.PostOpusInfo) msg.obj);
				progressLayout.setCompleteCount(msg.arg2, msg.arg1);
			}else if(msg.what == 4)
			{
				progressLayout.setVisibility(View.VISIBLE);
				progressLayout.postLayout.setVisibility(View.VISIBLE);
				progressLayout.setSendData((PostOpusManagerV2.PostOpusInfo) msg.obj);
				progressLayout.progressBar.setProgress(0);
			}else if(msg.what == 5)
			{
				progressLayout.setVisibility(View.VISIBLE);
				progressLayout.postLayout.setVisibility(View.VISIBLE);
				progressLayout.setSendData((PostOpusManagerV2.PostOpusInfo) msg.obj);
				progressLayout.progressBar.setProgress(0);
			}else if(msg.what == 6)
			{
				progressLayout.setVisibility(View.VISIBLE);
				progressLayout.upFail();
			}
		}
	};

	/**
	 * Dispatches by view identity for the circle bar, back, share, follow and join views.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == cLayout)
			{
				// When ViewOnClickAction.viewOnClick returns false, the tap is ignored; the same
				// check guards share, follow and join.
				if(!ViewOnClickAction.viewOnClick(R.integer.活动详情_点击进入圈子)) return;
				if(mCircleId != null)
				{
					if(!isClose)
					{
						CircleShenCeStat.onClickByRes(R.string.活动_活动详情页面_点击进入圈子);
						CircleInfoAndThreadListV170 circlePage = (CircleInfoAndThreadListV170) PageLoader.loadPage(1280091, getContext());
						CommunityLayout.main.popupPage(circlePage, true);
						circlePage.getCircleId(Integer.valueOf(mCircleId));
					}else
					{
						DialogUtils.showToast(getContext(), getContext().getString(R.string.this_circle_has_closed), 0, 0);
					}
				}
			}else if(v == back)
			{
				CircleShenCeStat.onClickByRes(R.string.活动_活动详情页面_点击返回);
				Utils.hideInput(getContext());
				CommunityLayout.main.onBack();
				System.out.println("点击返回");
			}else if(v == actionBtnMore)
			{
				if(!ViewOnClickAction.viewOnClick(R.integer.圈子首页_圈子主页_帖子主页_点击右上角___)) return;
				// Sharing needs loaded data. getimage prefetches the share image into
				// activityOpusFirstPic while ShareMorePage opens with shareInfo.
				if(activityDetailInfo != null)
				{
					getimage(activityDetailInfo.shareInfo.share_img_url, 1);
					ipage = (ShareMorePage) PageLoader.loadPage(1280187, getContext());
					ipage.setPageIn(ShareMorePage.PAGE_ACTIVITY);
					ipage.setInfo(activityDetailInfo.shareInfo);
					CommunityLayout.main.popupPage(ipage, false, false);
				}
			}else if(v == careLayout)
			{
				if(!ViewOnClickAction.viewOnClick(R.integer.被别人访问的主页_关注)) return;
				// The follow request runs on a new thread. The button itself changes only in the
				// ADD_FOLLOW branch of mEventListener.
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						ReqData.reqAddFollow(Configure.getLoginUid(), activityDetailInfo.userID);
					}
				}).start();
			}else if(v == canJoinLayout)
			{
				CircleShenCeStat.onClickByRes(R.string.活动_活动详情页面_点击立即参与);
				if(!ViewOnClickAction.viewOnClick(R.integer.活动详情页_点击立即参与)) return;
				// activityDetailInfo is used without a null check. canJoinLayout becomes visible
				// only in setActivityData, so a tap always comes after data has loaded. With
				// APP_CODE 1, come_from_id 3 gets a download popup and anything else opens the
				// camera page.
				if(Community.APP_CODE == 1)
				{
					if(activityDetailInfo.come_from_id == 3)
					{
						GuidePopup dialog = new GuidePopup(getContext());
						dialog.setDownloadButton(getContext().getString(R.string.beauty_camera_download), new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								openAppStore(beautifyPkg);
							}
						});
						dialog.show(ActivityDetailInfoPage.this);
					}else
					{
						showCameraPage();
					}
				}else if(!TextUtils.isEmpty(activityDetailInfo.is_popup) && "1".equals(activityDetailInfo.is_popup))
				{
					GuidePopup dialog = new GuidePopup(getContext());
					dialog.setContentText(getContext().getString(R.string.platform_guide_text_beauty));
					dialog.setDownloadButton(getContext().getString(R.string.update_beauty_app), new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							openAppStore(beautifyPkg);
						}
					});
					dialog.show(ActivityDetailInfoPage.this);
				}else
				{
					if(activityDetailInfo != null && !TextUtils.isEmpty(activityDetailInfo.activityId))
					{
						// The server's activity id, when present, replaces the current one before
						// the restore URI is built.
						activityId = activityDetailInfo.activityId;
					}
					CommunityLayout.sRestoreInfo.popupPageUri = Utils.structSNSUri(String.valueOf(1280336), "topic_id", activityId);
					if(activityDetailInfo != null && !TextUtils.isEmpty(activityDetailInfo.agreement))
					{
						if(CommunityLayout.main.mOutSideCallback != null)
						{
							CommunityLayout.main.mOutSideCallback.onJoinActivity(activityDetailInfo.agreement);
						}
					}else
					{
						showCameraPage();
					}
				}
			}
		}
	};

	/**
	 * Downloads started in the WebView are passed to an external ACTION_VIEW intent for the URL;
	 * the page does not download anything itself.
	 */
	private class VideoDownLoadListener implements DownloadListener
	{
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
		{
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			getContext().startActivity(intent);
		}
	}

	/**
	 * Handles scrolling in two ways. In circle-bar mode it averages scroll direction over windows
	 * of five events and slides the bar in or out. In any mode it resizes the cover while the
	 * cover row is scrolled.
	 */
	private class JudgeScrollType implements AbsListView.OnScrollListener
	{
		private int trendY = 0;
		private int TotalTrendY = 0;

		private int lastTop = 0;
		private int top = 0;
		private int lastTag = 0;
		private int count = 0;
		private int maxCount = 5;
		private int duration = 300;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			if(!isActive) return;

			controlGifState(view,visibleItemCount);
			if(view.getChildAt(0) == null) return;

			//根据滑动趋势显示或隐藏圈子信息栏
			if(mVisiableFlag)
			{
				// top is how far the first visible item has scrolled up. It resets to 0 when that
				// item changes or its top is 0, so a jump between rows never counts as movement.
				if(view.getChildAt(0).getTop() != 0 && firstVisibleItem == lastTag)
				{
					top = -view.getChildAt(0).getTop();
				}else
				{
					top = 0;
					lastTop = 0;
					trendY = 0;
				}
				trendY = top - lastTop;
				lastTop = top;
				lastTag = firstVisibleItem;

				// When lastTop was 0, the delta equals top and is dropped. For example, lastTop 0
				// and top 30 give trendY 30, which is then zeroed.
				if(top == trendY) trendY = 0;

				// Five events add their deltas. On the sixth, trendY becomes their average and
				// that event's own delta is discarded; count is reset to 0 further down. Deltas 4,
				// 6, 0, 5, 5 add to 20, giving an average of 4, which hides the bar.
				if(count < maxCount)
				{
					TotalTrendY = TotalTrendY + trendY;
					count++;
				}else
				{
					trendY = TotalTrendY / count;
					TotalTrendY = 0;
				}
				// The bar returns on a negative average, meaning the content moved back toward the
				// top, and always when the first row is visible. It is skipped while an animation
				// runs or when the bar is already shown.
				if((count >= maxCount && trendY < 0) || firstVisibleItem == 0)
				{
					if(!isShowCircleInfo && !isStartingAnimation)
					{
						// Slides flowLayout down from 80 above into place and fades cLayout in.
						// fillAfter keeps flowLayout at the end position.
						TranslateAnimation careLayout_hidden = new TranslateAnimation(0, 0, -Utils.getRealPixel2(80), 0);
						careLayout_hidden.setDuration(duration);
						careLayout_hidden.setFillAfter(true);
						careLayout_hidden.setAnimationListener(new AnimationListener());

						AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
						alphaAnimation.setDuration(duration);
						alphaAnimation.setFillAfter(true);

						flowLayout.startAnimation(careLayout_hidden);
						cLayout.startAnimation(alphaAnimation);
					}
				}else if(count >= maxCount && trendY > 0 && firstVisibleItem != 0)
				{
					if(isShowCircleInfo && !isStartingAnimation)
					{
						// The reverse: slides flowLayout up by 80 and fades cLayout out.
						TranslateAnimation careLayout_show = new TranslateAnimation(0, 0, 0, -Utils.getRealPixel2(80));
						careLayout_show.setDuration(duration);
						careLayout_show.setFillAfter(true);
						careLayout_show.setAnimationListener(new AnimationListener());

						AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
						alphaAnimation.setDuration(duration);
						alphaAnimation.setFillAfter(true);

						flowLayout.startAnimation(careLayout_show);
						cLayout.startAnimation(alphaAnimation);
					}
				}

				if(count >= maxCount)
				{
					count = 0;
				}
			}

			// The cover row is item 1 when the headLayout spacer is in the list and item 0 once
			// setActivityData has removed it. The negative top shrinks the cover through
			// deferenceMotion.
			if(-view.getChildAt(0).getTop() > 0 && firstVisibleItem == (mVisiableFlag ? 1 : 0))
			{
				int kk =  view.getChildAt(0).getTop();//滑动的距离
				deferenceMotion(kk);
			}
			// Logs the first child's top on every scroll event.
			Log.e("ttttt", view.getChildAt(0).getTop() + "");
		}
	}

	/**
	 * isStartingAnimation blocks a new slide while one runs. isShowCircleInfo says whether the bar
	 * is shown and flips only when an animation ends.
	 */
	private boolean isStartingAnimation = false;
	private boolean isShowCircleInfo = true;

	/**
	 * At start, cLayout is made visible; when the bar is about to hide, the spacer turns white. At
	 * the end the state flips: a hidden bar leaves cLayout INVISIBLE, and a shown bar makes the
	 * spacer transparent again.
	 */
	private class AnimationListener implements Animation.AnimationListener
	{
		@Override
		public void onAnimationStart(Animation animation)
		{
			isStartingAnimation = true;
			cLayout.setVisibility(View.VISIBLE);
			if(isShowCircleInfo)
			{
				headLayout.setBackgroundColor(Color.WHITE);
			}
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			// Clearing the fill-after alpha leaves cLayout's visibility alone deciding whether it
			// shows.
			cLayout.clearAnimation();
			isShowCircleInfo = !isShowCircleInfo;
			isStartingAnimation = false;
			if(!isShowCircleInfo) {
				cLayout.setVisibility(View.INVISIBLE);
			}else {
				headLayout.setBackgroundColor(Color.TRANSPARENT);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{

		}
	}

	/**
	 * Binds a successful page-1 response to the header. When the code is not 0 it only shows the
	 * error cover, after the cover and header rows have been activated. The HTML goes into the
	 * WebView only when content and css are both non-empty.
	 */
	private void setActivityData(final CircleInfo.ActivityDetailInfo result, String css, String js)
	{
		if(!isActive) return;

		if(result != null)
		{
			adapter.setActive(coverFrame, true);
			adapter.setActive(thLayout, true);

			if(result.codeInfo.code == 0)
			{
				mCircleId = result.circleID;
				defaultLayout.setVisibility(View.GONE);
			}else
			{
				//显示错误信息
				defaultLayout.setVisibility(View.VISIBLE);
				return;
			}
			if (!TextUtils.isEmpty(result.cover_img_url))
			{
				// The cover is requested at 720 scaled pixels wide and shown without rounding.
				loadImage(result.cover_img_url, coverImage, Utils.getRealPixel(720), false);
			}
			if(!TextUtils.isEmpty(result.like_num))
			{
				likeNum.setText(result.like_num);
			}
			if(!TextUtils.isEmpty(result.opus_num))
			{
				opusNum.setText(result.opus_num);
			}
			// A kol value other than 0 or 1 leaves the badge as it was.
			if(result.kol == 0)
			{
				mKol.setVisibility(View.INVISIBLE);
			}else if(result.kol == 1)
			{
				mKol.setVisibility(View.VISIBLE);
			}
			mUserImage.setBackgroundResource(R.drawable.avatar_icon_default_bg4);
			mUserImage.setPadding(1,1,1,1);
			loadImage(result.avatar, mUserImage, 150, true);
			if(!TextUtils.isEmpty(result.userID))
			{
				mUserImage.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						CircleShenCeStat.onClickByRes(R.string.活动_活动所在页面_活动_点击发布用户头像_昵称);
						if(!ViewOnClickAction.viewOnClick(R.integer.圈子首页_圈子主页_帖子主页_单层楼_点头像)) return;
						toSomeOne(result.userID);
					}
				});
			}
			mainTextTitle.setText(result.activityTitle);
			cText.setText(result.circleName);
			mUserNameTv.setText(result.nickName);
			mReleaseTime.setText(result.time_range);
			if(!TextUtils.isEmpty(result.time_range))
			{
				rangTimeLayout.setVisibility(View.VISIBLE);
				rangTime.setText(result.time_range);
			}else
			{
				rangTimeLayout.setVisibility(View.GONE);
			}
			// A missing circle cover marks the circle as closed, so tapping the bar shows a toast
			// instead of opening the circle.
			if (!TextUtils.isEmpty(result.circleCover))
			{
				isClose = false;
				loadRoundIcon(result.circleCover, mCircleIcon, 100);
			}else
			{
				isClose = true;
				mCircleIcon.setBackgroundResource(R.drawable.default_circle_icon_bg);
			}
			// Only "男" selects the male icon; any other value, including an empty string, selects
			// the female icon. sex must be non-null.
			if(activityDetailInfo.sex.equals("男"))
			{
				mUserSex.setImageResource(R.drawable.user_male_icon);
			}else
			{
				mUserSex.setImageResource(R.drawable.user_female_icon);
			}
			if(!TextUtils.isEmpty(activityDetailInfo.content) && !TextUtils.isEmpty(css))
			{
				String html = Utils.getFullHtmlData(activityDetailInfo.content, css,js);
				// With the asset base URL, relative references in the HTML resolve against the
				// app's assets.
				if (!TextUtils.isEmpty(html)) mWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "");
			}

			if(!TextUtils.isEmpty(result.button_text))
			{
				joinTv.setText(result.button_text);
			}
			// attend_button 1 with status_code 1 shows the join button, plus the empty prompt when
			// opusInfos is null or opus_num is 0 or less. attend_button 0 with any status_code but
			// 1 hides both and shows status_text in the bottom bar when it is non-empty. Other
			// combinations leave all three as they were.
			if(result.attend_button == 1 && result.status_code == 1)
			{
				unableJoinLayout.setVisibility(View.GONE);
				canJoinLayout.setVisibility(View.VISIBLE);
				if(result.opusInfos != null && Integer.parseInt(result.opus_num) > 0)
				{
					adapter.setActive(canJoinWithoutOpus, false);
				}else
				{
					adapter.setActive(canJoinWithoutOpus, true);
				}
			}else if(result.attend_button == 0 && result.status_code != 1)
			{
				canJoinLayout.setVisibility(View.GONE);
				adapter.setActive(canJoinWithoutOpus, false);
				/** 浏览活动 */
				if(!TextUtils.isEmpty(result.status_text))
				{
					unableJoinTv.setText(result.status_text);
					unableJoinLayout.setVisibility(View.VISIBLE);
				}
			}
			if(Configure.getLoginUid() != result.userID)
			{
				// follow_state "none" or "fans" shows the button unless the author is the
				// logged-in user. Any other non-empty state hides it, and an empty state leaves it
				// unchanged.
				if(!TextUtils.isEmpty(result.follow_state))
				{
					if (!result.follow_state.equals("none") && !result.follow_state.equals("fans"))
					{
						careLayout.setVisibility(View.GONE);
					} else
					{
						if(!result.userID.equals(Configure.getLoginUid()))
						{
							careLayout.setVisibility(View.VISIBLE);
						}else
						{
							careLayout.setVisibility(View.GONE);
						}
					}
				}
			}
			// The footer shows only when posts exist, by the same test as the empty prompt.
			if(result.opusInfos != null && Integer.parseInt(result.opus_num) > 0)
			{
				mListView.visiFooterContainer();
			}else
			{
				mListView.invisiFooterContainer();
			}

			// Page scripts reach this object under the name "clickOnAndroid". Image and link
			// callbacks are posted to mHandler, so the image browser and openLink run on that
			// handler's thread.
			JsBridge jtai = new JsBridge();
			jtai.setListener(new JsBridge.JsClickListener()
			{
				@Override
				public void onImageClicked(final int index)
				{
					Utils.hideInput(getContext());
					// The index selects the tapped image within imgSource. Nothing opens when
					// imgSource is null or empty.
					if(result.imgSource != null && result.imgSource.length > 0)
					{
						mHandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								Utils.openImageBrowser(getContext(), result.imgSource, index, true);
							}
						});
					}
				}

				@Override
				public void onLinkClicked(final String protocol)
				{
					Utils.hideInput(getContext());
					mHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							CommunityLayout.main.openLink(protocol.trim());
						}
					});
				}
			});
			mWebView.addJavascriptInterface(jtai, "clickOnAndroid");

			if (mVisiableFlag)
			{
				cLayout.setVisibility(View.VISIBLE);
				adapter.setActive(headLayout, true);
			} else
			{
				// Outside circle-bar mode the spacer is removed from the adapter, not just hidden,
				// so the cover becomes item 0; JudgeScrollType depends on this.
				cLayout.setVisibility(View.GONE);
				adapter.setActive(headLayout, false);
				adapter.removeView(headLayout);
			}
		}
	}

	/**
	 * Opens the user page and passes the id through callMethod("setUserId").
	 */
	private void toSomeOne(String userId)
	{
		Utils.hideInput(getContext());
		IPage page = PageLoader.loadPage(1280175, getContext());
		page.callMethod("setUserId", userId);
		CommunityLayout.main.popupPageAnim(page, 1);
	}

	/**
	 * Both spinners always stop and pull-down is always re-enabled. In replace mode the old items
	 * are cleared only when new items arrived, so a failed or empty refresh keeps what was shown.
	 * Null or empty input marks the end of the list. Otherwise the divider row is activated and
	 * the items are appended. The parameter hides the field, so this.opusArticleInfoList is the
	 * shown list.
	 */
	private void setOpusListInfo(List<PageDataInfo.OpusArticleInfo> opusArticleInfoList)
	{
		mListView.refreshFinish();
		mPullRefreshLayout.setRefreshing(false);
		mPullRefreshLayout.setNotPullDownRefresh(false);
		if(isRefresh)
		{
			isRefresh = false;
			mListView.setHasMore(true);
			if(opusArticleInfoList != null && opusArticleInfoList.size() > 0)
			{
				this.opusArticleInfoList.clear();
			}
		}
		if(opusArticleInfoList == null || opusArticleInfoList.size() == 0)
		{
			mListView.setHasMore(false);
			return;
		}
		if (opusArticleInfoList != null && isActive)
		{
			adapter.setActive(sLayout, true);
			this.opusArticleInfoList.addAll(opusArticleInfoList);
			mPostAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Clears the view first, so an old image does not stay during the load. The callback ignores a
	 * null bitmap and any result whose URL differs from the requested one, and rounds the bitmap
	 * only when round is true.
	 */
	private void loadImage(String url, final ImageView imgView, int w, final boolean round)
	{
		imgView.setImageBitmap(null);
		if(!TextUtils.isEmpty(url) && mDnImg != null)
		{
			final String loadUrl = url;
			mDnImg.dnImg(loadUrl, w, new DnImg.OnDnImgListener()
			{
				@Override
				public void onFinish(String url, String filePath, Bitmap bmp)
				{
					if(bmp == null) return;
					if(url.equals(loadUrl))
					{
						if (round)
						{
							Bitmap bitmap = BitmapUtil.toRoundBitmap(bmp);
							imgView.setImageBitmap(bitmap);
						} else
						{
							imgView.setImageBitmap(bmp);
						}
					}
				}

				@Override
				public void onProgress(String url, int loadedLen, int totalLen)
				{

				}
			});
		}
	}

	/**
	 * Same as loadImage but without rounding, because RoundedImageView draws the corners itself.
	 */
	private void loadRoundIcon(String url, final RoundedImageView imageView, int w)
	{
		imageView.setImageBitmap(null);
		if(!TextUtils.isEmpty(url))
		{
			final String loadUrl = url;
			mDnImg.dnImg(loadUrl, w, new DnImg.OnDnImgListener()
			{
				@Override
				public void onFinish(String url, String filePath, Bitmap bmp)
				{
					if(bmp == null) return;
					if(url.equals(loadUrl))
					{
						imageView.setImageBitmap(bmp);
					}
				}

				@Override
				public void onProgress(String url, int loadedLen, int totalLen)
				{

				}
			});
		}
	}

	/**
	 * Glide loads the URL into the view asynchronously, tied to the given context.
	 */
	private void glideLoadImage(Context context, String loadUrl, ImageView imageView)
	{
		Glide.with(context).load(loadUrl).into(imageView);
	}

	/**
	 * Entry point that shows the circle bar; it then builds the page and attaches to uploads.
	 */
	public void getActivityID2(int activityId)
	{
		mVisiableFlag = true;
		this.activityId = String.valueOf(activityId);
		intiMethod(activityId);
	}

	/**
	 * Entry point that hides the circle bar.
	 */
	public void getActivityID(int activityId)
	{
		mVisiableFlag = false;
		this.activityId = String.valueOf(activityId);
		intiMethod(activityId);
	}

	/**
	 * Keeps the current mVisiableFlag; extra is not read.
	 */
	public void getActivityID(int activityId, String extra)
	{
		this.activityId = String.valueOf(activityId);
		intiMethod(activityId);
	}

	/**
	 * Entry through URI parameters with the circle bar shown. topic_id must be a numeric string,
	 * because Integer.valueOf throws on null or non-numeric input.
	 */
	@Override
	public void setParams(HashMap<String, String> params)
	{
		mVisiableFlag = true;
		this.activityId = params.get("topic_id");
		intiMethod(Integer.valueOf(activityId));

		super.setParams(params);
	}

	/**
	 * initialize must run before checkUpload, because checkUpload can call progressLayout
	 * directly.
	 */
	private void intiMethod(int activityId)
	{
		initialize(getContext());
		checkUpload();
	}

	/**
	 * Only a successful CAMERA result with an existing output file reaches takeSinglePhoto;
	 * super.onActivityResult_2 is returned in every case.
	 */
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == Activity.RESULT_OK && requestCode == CAMERA)
		{
			final File temp = new File(CAMERA_TEMPIMG);
			if(!temp.exists())
			{
				return super.onActivityResult_2(requestCode, resultCode, data);
			}
			if(temp.exists() && resultCode == Activity.RESULT_OK)
			{
				PulishShowPageV2.isPageIn = FROM_PHOTO_COLLECTOR;
				takeSinglePhoto(CAMERA_TEMPIMG, true);
			}
		}
		return super.onActivityResult_2(requestCode, resultCode, data);
	}

	/**
	 * Only type 1 stores the bitmap, in activityOpusFirstPic. It is requested at width 150 and may
	 * be null if loading fails.
	 */
	private void getimage(String img_url, final int type)
	{
		if(!TextUtils.isEmpty(img_url) && mDnImg != null)
		{
			mDnImg.dnImg(img_url, 150, new DnImg.OnDnImgListener()
			{
				@Override
				public void onFinish(String url, String filePath, Bitmap bmp)
				{
					if(type == 1)
					{
						activityOpusFirstPic = bmp;
					}
				}

				@Override
				public void onProgress(String url, int loadedLen, int totalLen)
				{

				}
			});
		}
	}

	/**
	 * Opens a picker for up to nine images. Choosing nothing shows a toast. Only the first file is
	 * checked for existence and a non-zero length. One GIF goes to sendGif, and any other choice
	 * goes to the clip page with all paths. For example, three JPEGs open the clip page with three
	 * images, and a GIF among them goes too.
	 */
	private void openPickerPage()
	{
		PulishShowPageV2.isPageIn = FROM_PHOTO_COLLECTOR;
		final MPhotoPickerPage page = (MPhotoPickerPage)PageLoader.loadPage(1280021111, getContext());
		page.setChooseMaxNumber(9);
		page.setQuitWithoutDialog(true);
		page.setMode(1, true, true);
		page.setOnCancelListener(new MPhotoPickerPage.OnCancelListener()
		{
			@Override
			public void onCancel(View v)
			{
			}
		});
		page.setOnChooseListener(new MPhotoPickerPage.OnChooseImageListener()
		{
			@Override
			public void onChoose(String[] arr)
			{
				CommunityLayout.main.closePopupPage(page);
				if(arr == null || arr.length == 0)
				{
					//添加提示
					DialogUtils.showToast(ActivityDetailInfoPage.this.getContext(),ActivityDetailInfoPage.this.getContext().getString(R.string.select_photo_error),0 ,0);
					return;
				}
				File file = new File(arr[0]);
				if(!file.exists() || file.length() == 0)
				{
					DialogUtils.showToast(ActivityDetailInfoPage.this.getContext(),ActivityDetailInfoPage.this.getContext().getString(R.string.can_not_load_the_photo),0 ,0);
				}else
				{
					if(arr.length == 1 && arr[0].toLowerCase().endsWith("gif"))
					{
						//发gif
						sendGif(arr[0]);
					} else
					{
						final PageDataInfo.ActivityInfo activityInfo = new PageDataInfo.ActivityInfo();
						activityInfo.activityID = activityDetailInfo.activityId;
						activityInfo.activityLabel = activityDetailInfo.activityLabel;
						final OpusImageClipPageNew page = (OpusImageClipPageNew) PageLoader.loadPage(1280310, getContext());
						CommunityLayout.main.popupPage(page, true);
						page.setData(Utils.arrayToList(arr), false);
						page.setOnClipCompleteListener(new OpusImageClipPageNew.OnClipCompleteListener()
						{
							@Override
							public void onClipComplete(String file, int type, int screen)
							{
							}

							@Override
							public void onEditComplete(List<PageDataInfo.EditImageInfo> editImageInfo)
							{
								PulishShowPageV2 pulishShowPageV2 = (PulishShowPageV2) PageLoader.loadPage(1280185, getContext());
								CommunityLayout.main.popupPage(pulishShowPageV2, true);
								if (editImageInfo != null)
								{
									pulishShowPageV2.setData2(activityInfo, editImageInfo);
								}
								pulishShowPageV2.setOnCompleted(new OnCompleteListener()
								{
									@Override
									public void onComplete()
									{
										page.release();
									}
								});
							}
						});
					}

					// Every chosen path, including a single GIF, is added to mImgs.
					for (String p : arr) mImgs.add(p);
				}
			}
		});
		CommunityLayout.main.popupPageAnim(page, 3);
	}

	/**
	 * arr must be non-null. Restored activity data is used only when no current data exists.
	 * id 1 handles a photo, JANE a video to cut, 3 a GIF.
	 */
	@Override
	public void onPageResult(int id, String[] arr, HashMap<String, Object> params)
	{
		// super runs first. Then a result with no paths stops here, before anything reads arr[0].
		super.onPageResult(id, arr, params);

		if(arr.length <= 0) return;
		// When this page has no data of its own, it takes the ActivityDetailInfo stored in the
		// shared restore info and clears that info, so the stored copy is used only once.
		if(activityDetailInfo == null &&
			CommunityLayout.sRestoreInfo != null &&
			CommunityLayout.sRestoreInfo.extra != null &&
			CommunityLayout.sRestoreInfo.extra instanceof CircleInfo.ActivityDetailInfo)
		{
			activityDetailInfo = (CircleInfo.ActivityDetailInfo) CommunityLayout.sRestoreInfo.extra;
			CommunityLayout.sRestoreInfo.clear();
		}

		// Ids 1, JANE and 3 read activityDetailInfo or its fields. If neither this page nor the
		// restore info has set it, id 1 only prints an error and ids JANE and 3 throw.
		if(id == 1)
			takeSinglePhoto(arr[0], true);
		else if(id == JANE)
		{
			final PageDataInfo.ActivityInfo activityInfo = new PageDataInfo.ActivityInfo();
			activityInfo.activityID = activityDetailInfo.activityId;
			activityInfo.activityLabel = activityDetailInfo.activityLabel;
			PulishShowPageV2.isPageIn = FROM_PHOTO_COLLECTOR;
			CutVideoPage cutVideoPage = (CutVideoPage) PageLoader.loadPage(1280010003, getContext());
			cutVideoPage.setVideoUrl(arr[0]);
			cutVideoPage.setActivityInfo(activityInfo);
			CommunityLayout.main.popupPage(cutVideoPage);
		}
		else if(id == 3)
		{
			sendGif(arr[0]);
		}
	}

	/**
	 * Returns whatever BasePage.onBack returns.
	 */
	@Override
	public boolean onBack()
	{
		boolean flag = false;
		flag = super.onBack();
		return flag;
	}

	/**
	 * Sets a static sConfigCallback field inside the platform WebView classes to null through
	 * reflection. Below API 16 it follows the field types mWebViewCore, then mBrowserFrame, to
	 * reach the field; from API 16 it looks up android.webkit.BrowserFrame directly. A missing
	 * class or field, or denied access, is swallowed, and nothing changes.
	 */
	public void releaseAllWebViewCallback()
	{
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
		{
			try
			{
				Field field = WebView.class.getDeclaredField("mWebViewCore");
				field = field.getType().getDeclaredField("mBrowserFrame");
				field = field.getType().getDeclaredField("sConfigCallback");
				field.setAccessible(true);
				field.set(null, null);

			} catch (NoSuchFieldException e)
			{
			} catch (IllegalAccessException e)
			{
			}

		} else
		{
			try
			{
				Class<?> sConfigCallback = Class.forName("android.webkit.BrowserFrame");
				Field sConfigCallbackField = sConfigCallback.getDeclaredField("sConfigCallback");
				if (sConfigCallbackField != null)
				{
					sConfigCallbackField.setAccessible(true);
					sConfigCallbackField.set(null, null);
				}

			} catch (NoSuchFieldException e)
			{
			} catch (ClassNotFoundException e)
			{
			} catch (IllegalAccessException e)
			{
			}
		}

	}

	/**
	 * isActive is cleared first, so results already queued see a closed page. Then bitmaps are
	 * recycled, the event listener is removed, loaders are stopped and the adapter is detached.
	 * The WebView is destroyed before its static callback is cleared. mHandler's pending runnables
	 * are dropped, while the upload handler relies on its isActive check. super.onClose runs last.
	 */
	@Override
	public void onClose()
	{
		isActive = false;

		if(gaosiBitmap != null)
		{
			gaosiBitmap.recycle();
			gaosiBitmap = null;
		}

		if (activityOpusFirstPic != null){
			activityOpusFirstPic.recycle();
			activityOpusFirstPic = null;
		}

		if(mEventListener != null)
		{
			Event.removeListener(mEventListener);
		}

		if(mPostAdapter != null)
		{
			mPostAdapter.closeImgLoader();
		}
		if(mDnImg != null)
		{
			mDnImg.stopAll();
			mDnImg = null;
		}

		if(bmp != null)
		{
			bmp.recycle();
			bmp = null;
		}
		if(mListView != null)
		{
			mListView.setAdapter(null);
			adapter = null;
		}

		// Child views are removed before destroy.
		mWebView.removeAllViews();
		mWebView.destroy();
		releaseAllWebViewCallback();
		mHandler.removeCallbacksAndMessages(null);
		Glide.get(getContext()).clearMemory();

		super.onClose();
	}
}
