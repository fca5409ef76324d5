/*
 * Lets the user publish one image or one video as a post, together with text, topics and an
 * optional location. One of the setters (setData, setData2, setData3 or setVideo) loads the media
 * first and records its size. The publish button then checks the input and takes one of two paths.
 * upload2 builds a PostOpusInfo and queues it with PostOpusManagerV2. upload sends the files
 * through AliyunUploadManager on a worker thread, and PostNewOpusTask then submits the post with
 * the returned URLs. mIsPublish blocks double submission, cancelUpload lets the progress dialog
 * abort an upload, and onClose removes the event listener and pending handler callbacks.
 */
package com.velrivex.common.friendpage;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garmevio.communitylib.R;
import cn.garmevio.utils.MyBitmapFactoryV2;
import cn.garmevio.utils.VideoUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.aliyun.UploadFile;
import com.velrivex.common.browser.AutoPlayActivity;
import com.velrivex.common.friendbytag.MPhotoPickerPage;
import com.velrivex.common.bean.publish.ActivityInfo;
import com.velrivex.common.bean.publish.EditImageInfo;
import com.velrivex.common.bean.publish.ImageRect;
import com.velrivex.common.bean.publish.VideoPlayInfo;
import com.velrivex.common.friendpage.photoview.ImageBroser;
import com.velrivex.common.gaode.GetAddressInfoListener;
import com.velrivex.common.gaode.SearchNearPage;
import com.velrivex.common.linktextview.TopicEntity;
import com.velrivex.common.linktextview1.CirclePatterns;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.login.ChooseMyTagPageV160;
import com.velrivex.common.login.RegisterInformationPage;
import com.velrivex.common.mqtt_v2.UserPermissionManager;
import com.velrivex.common.mypage.ReqData;
import com.velrivex.common.permission.PermissionUtil;
import com.velrivex.common.publishpage.PostOpusManagerV2;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.common.share.ShareData;
import com.velrivex.common.someinterface.OnCustomDialogListener;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.common.videocomp.VideoCompService;
import com.velrivex.ctrls.ContinueView;
import com.velrivex.ctrls.CustomGenericDialog;
import com.velrivex.ctrls.SharedTipsView;
import com.velrivex.ctrls.dialogview.PublishDialogView;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.ShareCardRenderer;
import com.velrivex.utils.StatusBarUtil;
import com.velrivex.utils.Utils;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.Constant;
import com.garnefen.circle.LocationReader;
import com.garnefen.circle.TongJi;
import com.garnefen.circle.ViewOnClickAction;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import org.json.JSONObject;

public class PulishShowPage  extends BasePage
{
	
	public static final int USERPAGE_IN		= 1;//用户页
	public static final int FRIENDPAGE_IN	= 2;//发现页
	public static final int OPUSTOPIC_IN	= 3;//话题详情
	/**
	 * Same values as Android's LayoutParams.MATCH_PARENT (-1) and WRAP_CONTENT (-2).
	 */
	public static final int MP = -1;
	public static final int WC = -2;
	/**
	 * Static, so the value is shared by every instance of this page rather than kept per page.
	 */
	public static int isPageIn =  FRIENDPAGE_IN;
	/**
	 * Fixed file that openCamera asks the camera app to write to. onActivityResult_2 reads it back
	 * for request code 1.
	 */
	private String CAMERA_TEMPIMG = Utils.getSdcardPath() + Constant.PATH_CACHE + "/avatartemp.img";
	private ImageView btnBack;
	private ContinueView btnNext;
	private EditText etText;
	
	private TextView tvTitle;

	private LinearLayout llayout;
	private RelativeLayout rlayout;
	private ImageView btnAdd;
	private ImageView opusImageView;
	/**
	 * Path of the image or video cover to upload. setData's worker thread may replace it with a
	 * downscaled temporary copy.
	 */
	private String imgPath = null;
	private int mWidth = 0;
	private int mHight = 0;
	private String mImgUrl = null;
	private String mVideoUrl;
	private String mContent =null;
	/**
	 * Set when publishing starts and cleared on every failure, cancel or completion path. While
	 * true, further taps on the publish button only show a toast.
	 */
	private boolean mIsPublish = false;
	/**
	 * Passed to the server with the post. setVideo switches to the upload2 path when the value is
	 * 1.
	 */
	private int mComeFrom = 1;
	private ProgressDialog dialog;
	/**
	 * True only when a named place is known, either from the location reader or from the
	 * nearby-search page. upload2 uses it to choose between the chosen place and fallback
	 * coordinates.
	 */
	private boolean isLocation = false;
	private boolean isPageLive = true;
	private boolean needShowLoc = true;//是否显示在cell中的地理位置
	private TranslateAnimation tranAnim;

	private String mLocAddress;
	private String mLocLat;
	private String mLocLon;
	private String mLocName;

	private Context mContext;
	private ScrollView mContentScrollView;
	
	//话题
	private TagFlowLayout mRecommenedTopic;
	private TagFlowLayout mCheckedTagLayout;
		
	private List<String> mRecommendTopicsList;

	private List<TopicEntity> mList = new ArrayList<TopicEntity>();
	private String mTopic;
	
	private String mVideoPath;
	private boolean isVideo;

	private LinearLayout mAddTopic;
	private LinearLayout mImageContainer;
	
	private boolean   isNoClip = false;//是否是未裁剪的图片
	/**
	 * Zero until startCompService stamps it with the current time. Compression-finished events are
	 * matched against it, and upload2 reuses it as the post id.
	 */
	private long 	  mPostId;
	/**
	 * Filled from the compression-finished event. When it is 1 and a compressed path exists,
	 * upload2 sends the compressed file instead of the original.
	 */
	private int		  mCompState = 0;
	
	ShareData.ShareExtraInfo mExtraInfo;
	private ImageView mIvTopicIcon;
	private ImageView mIvLocationIcon;
	private LinearLayout mLocationLayout;
	private TopicAdapter mCheckedTopicsAdapter;
	private TopicAdapter mRecommenedTopicsAdapter;
	/**
	 * The adapters hold this exact list object. Later code changes it in place (add, remove,
	 * clear, addAll) and never reassigns it after initData, so both tag views keep seeing the
	 * current selection.
	 */
	private List<String> mCheckedTopics = new ArrayList<>();
	private LinearLayout mActiveLayout;
	private TextView mTvActiveName;
	private ImageView mIvActiveIcon;
	private TextView mTvRecommened;
	private TextView mLocVerticalLine;
	private TextView mTvLocation;

	/**
	 * Selects upload2 over upload when publishing. It also controls what happens after success and
	 * on abandoning in onBack.
	 */
	private boolean isPublish2Community = false;

	private String mAfterCompVideoPath;



	/**
	 * Prepares a video post. Both paths are required or nothing changes. imgPath must be set
	 * before addVideo runs, because addVideo decodes its thumbnail from it. The cover's pixel size
	 * becomes mWidth and mHight, which upload2 sends for both the cover and the video file.
	 */
	public void setVideo(String videoPath,String imagePath ,String content,int comeFrom,ShareData.ShareExtraInfo extraInfo) {

		if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(imagePath)) {//如果视频或封面路径为空
			return;
		}

		ImageRect rect = ShareCardRenderer.readImageSize(imagePath);
		PageDataInfo.EditImageInfo mSelectedImageInfo = new PageDataInfo.EditImageInfo();
		mSelectedImageInfo.type = 3;
		mComeFrom = comeFrom;
		etText.setText( content == null ? ""  : content );
		mVideoPath = videoPath;
		imgPath = imagePath;
		mWidth = rect.width;
		mHight = rect.height;
		isVideo = true;
		mExtraInfo = extraInfo;

		// Only comeFrom 1 sends a video through the queued upload2 path here; setData3 forces that
		// path for every type.
		if (mComeFrom == 1) {
			this.isPublish2Community = true;
		}

		addVideo();

	}

	//设置上传图片的路径（sdcard)
	public void setData(String imgUrl, int width,int hight)
	{
		
		// An empty path leaves the page unchanged. addImage runs before opusImageView is touched
		// below, because addImage is what creates that view.
		if(TextUtils.isEmpty(imgUrl))
		{
			return;
		}
		addImage();		
		imgPath = imgUrl;
		mWidth = width;
		mHight = hight;
		opusImageView.setVisibility(View.VISIBLE);
		opusImageView.setImageBitmap(Utils.decodeFile(imgUrl,Utils.getRealPixel(200)));
		dialog.show();
		// Runs off the main thread because it may decode a large bitmap. A file of at most 2500 on
		// each side is kept as is, and only its real size is read. For example, 2400x2500 is kept,
		// while 2600x1000 is re-encoded because its width exceeds the bound. If the size cannot be
		// read, the file is re-encoded as well. The width and height passed in are only
		// provisional until this finishes.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(!TextUtils.isEmpty(imgPath))
				{
					ImageRect imgRect = ShareCardRenderer.readImageSize(imgPath);
					if(imgRect != null && imgRect.width <= 2500 && imgRect.height <= 2500) {
						mWidth = imgRect.width;
						mHight = imgRect.height;
					} else {
						Bitmap bitmap = MyBitmapFactoryV2.decodeLargeBitmap(getContext(), imgPath, 2500, 2500);
						if(bitmap != null) {
							imgPath = Utils.saveShareTempImage(bitmap);
							mWidth = bitmap.getWidth();
							mHight = bitmap.getHeight();
							bitmap.recycle();
						}
					}
				}
				// The dialog was shown on the main thread before the worker started, so it is
				// dismissed there too, through the handler.
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						dialog.dismiss();						
					}
				});
			}
		}).start();
	}
	
	/**
	 * Reads the image's own size instead of taking it from the caller, fills in text, source and
	 * extra info, then delegates to setData. Afterwards it checks the publish permission under the
	 * same resource id the publish button checks, with a prompt offering to complete the profile.
	 */
	public void setData2(final String imgUrl, String content, int comeFrom,ShareData.ShareExtraInfo extraInfo)
	{
		if(TextUtils.isEmpty(imgUrl))
		{
			return;
		}

		ImageRect rect = ShareCardRenderer.readImageSize(imgUrl);
		int width = rect.width;
		int hight = rect.height;
		etText.setText( content == null ? ""  : content );
		mComeFrom = comeFrom;
		mExtraInfo = extraInfo;
		setData(imgUrl, width,hight);
		UserPermissionManager.checkPermission(R.integer.好朋友_发布照片_右上角icon, "完善个人信息\n才能把内容分享到在一起呦", "前往", getContext().getString(R.string.cancel));

	}
	
	/**
	 * Every call marks the post for the queued upload2 path. Type 2 means a video with imagePath
	 * as its cover; any other type is treated as an image passed with size 0x0, which setData's
	 * worker then measures. A location lookup starts afterwards in both cases.
	 */
	public void setData3(String imgPath,String videoPath,String content ,int type,int comeFrom)
	{
		this.isPublish2Community = true;
		if(type != 2){
			etText.setText(content);
			setData(imgPath, 0, 0);
			mComeFrom =comeFrom;

		}else{
			etText.setText(content);
			setVideo(videoPath, imgPath, content, comeFrom,null);
		}
		checkLocationPermission();
	}

	public void setExtraInfo(ShareData.ShareExtraInfo extraInfo)
	{
		mExtraInfo = extraInfo;
	}

	private Handler handler = new Handler();
	/**
	 * Each constructor ends in initialize, so the views, adapters and listeners exist whichever
	 * one the framework uses.
	 */
	public PulishShowPage(Context context) {
		super(context);
		initialize(context);
	}
	public PulishShowPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}
	
	public PulishShowPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	/**
	 * 接收外部传入的登录信息
	 */
	PageDataInfo.LoginInfo mLoginInfo = null;

	/**
	 * When set, tapping publish first checks the profile flags in this object and may send the
	 * user off to complete the profile.
	 */
	public void setLoginInfo(PageDataInfo.LoginInfo info)
	{
		mLoginInfo = info;
	}
	
	/**
	 * The order matters. initData needs the TagFlowLayouts that initView1 inflates, and
	 * initListener needs the adapters that initData creates.
	 */
	private void initialize(Context context){
		mContext = context;
		TongJi.add_using_count_id(R.integer.发布兴趣秀页); //发布统计
		initView1(context);	
		initData(context);
		initListener(context);
	}
	
	private void initView1(Context context)
	{
		this.setBackgroundColor(context.getResources().getColor(R.color.white));
		LayoutInflater inflater = LayoutInflater.from(context);
		
		// Shared modal dialog that cannot be cancelled. setData shows it while resizing; upload2
		// and PostNewOpusTask dismiss it.
		dialog = new ProgressDialog(context);
		dialog.setIcon(R.drawable.progressbar_anim_dark);
		dialog.setCancelable(false);
		dialog.setMessage("请稍后.....");
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		llayout = new LinearLayout(context);
		llayout.setOrientation(LinearLayout.VERTICAL);
		llayout.setLayoutParams(lp);
		{

			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)context.getResources().getDimension(R.dimen.custom_titlebar_height));
			rlayout = new RelativeLayout(context);
			rlayout.setBackgroundResource(R.drawable.framework_top_bar_bg);
			rlayout.setLayoutParams(lp2);
			{
				tvTitle = new TextView(context);
				tvTitle.setText("发布秀");
				tvTitle.setGravity(Gravity.CENTER);
				tvTitle.setTextColor(0XFF666666);
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp3.addRule(RelativeLayout.CENTER_IN_PARENT);
				rlayout.addView(tvTitle, lp3);
				
				btnBack = new ImageView(context);

				RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp4.addRule(RelativeLayout.CENTER_VERTICAL);
				lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				btnBack.setImageResource(R.drawable.framework_back_btn);

				Utils.AddSkin(context, btnBack);

				rlayout.addView(btnBack, lp4);

				btnNext = new ContinueView(context);
				RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp5.addRule(RelativeLayout.CENTER_VERTICAL);
				lp5.rightMargin = Utils.getRealPixel(24);
				btnNext.setTextStyle(0xffffffff, 14);
				btnNext.setText("发布");
				btnNext.setImage(R.drawable.publish_continue_btn);
				btnNext.setOnTouchListener(Utils.getAlphaTouchListener());
				CommunityLayout.mSManager.setDrawable(btnNext.getImageView(), R.drawable.publish_continue_btn);
				rlayout.addView(btnNext, lp5);
			}
			llayout.addView(rlayout);
			if(Utils.isTitleBgSkinChanged()){
				rlayout.setBackgroundColor(Utils.GetTitleBgSkinColor());
				tvTitle.setTextColor(Utils.GetTitleProSkinColor());
				Utils.AddTitleProSkin(getContext(),btnBack);
			}
		}
		
		mContentScrollView = new ScrollView(context){
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				super.onSizeChanged(w, h, oldw, oldh);
				if(h > oldh){
					Log.i("onSizeChanged","收起键盘");
				}else if(h < oldh){
					Log.i("onSizeChanged","展开键盘");
					Event.sendEvent(EventId.BACK_TO_FRONT);
				}
			}
		};

		// When the scroll view's height shrinks, this is taken as the soft keyboard opening and a
		// BACK_TO_FRONT event is broadcast. A taller height is only logged.
		mContentScrollView = new ScrollView(context){
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				super.onSizeChanged(w, h, oldw, oldh);
				if(h > oldh){
					Log.i("onSizeChanged","收起键盘");
				}else if(h < oldh){
					Log.i("onSizeChanged","展开键盘");
					Event.sendEvent(EventId.BACK_TO_FRONT);
				}
			}
		};

		// The body comes from page_pulish, and all later widget lookups search inside it. Weight 1
		// on the scroll view below makes it fill the space under the title bar.
		LinearLayout content = (LinearLayout) inflater.inflate(R.layout.page_pulish, null);
		FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		mContentScrollView.addView(content , contentLp);

		etText = (EditText)content.findViewById(R.id.et_cmt);
		Utils.modifyEditTextCursorWithThemeColor(etText);

		mImageContainer = (LinearLayout) content.findViewById(R.id.ll_img_container);
		mTvActiveName = (TextView) content.findViewById(R.id.tv_active);
		mActiveLayout = (LinearLayout) content.findViewById(R.id.ll_active);
		mIvActiveIcon = (ImageView) content.findViewById(R.id.iv_active_icon);
		mCheckedTagLayout = (TagFlowLayout) content.findViewById(R.id.tag_checked);
		mTvLocation = (TextView) content.findViewById(R.id.tv_location);
		mTvRecommened = (TextView) content.findViewById(R.id.tv_recommend);
		mRecommenedTopic = (TagFlowLayout) content.findViewById(R.id.tag_recommend);
		mLocationLayout = (LinearLayout) content.findViewById(R.id.rl_location);
		mAddTopic = (LinearLayout) content.findViewById(R.id.rl_add_topic);
		mIvTopicIcon = (ImageView) content.findViewById(R.id.iv_topic_icon);
		mIvLocationIcon = (ImageView) content.findViewById(R.id.iv_location_icon);
		
		LinearLayout.LayoutParams scrollViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		scrollViewLp.weight = 1;
		llayout.addView(mContentScrollView, scrollViewLp);
		
		addView(llayout);
	}
	
	private void initData(Context context)
	{
		// Recommended topics load asynchronously into this list object, and the recommended
		// adapter is notified when they arrive. setCheckItem marks topics already chosen so they
		// cannot be picked twice.
		mCheckedTopics = new ArrayList<>();
		mRecommendTopicsList = new ArrayList<>();
		new GetRecommenedTopicAsyncTask().execute();// 获取话题
		mCheckedTopicsAdapter = new TopicAdapter(context, mCheckedTopics, true);
		mCheckedTagLayout.setAdapter(mCheckedTopicsAdapter);
		mRecommenedTopicsAdapter = new TopicAdapter(context, mRecommendTopicsList, false);
		mRecommenedTopic.setAdapter(mRecommenedTopicsAdapter);
		mRecommenedTopicsAdapter.setCheckItem(mCheckedTopics);//前面已被选的话题不能点
	}
	
	/**
	 * Stacks two 216-pixel squares in one RelativeLayout. The add placeholder sits underneath, and
	 * opusImageView stays hidden until an image is set, then covers it. Tapping the preview opens
	 * a full-screen viewer with saving disabled, but only once imgPath is set.
	 */
	private void addImage(){
		
		RelativeLayout linear = new RelativeLayout(mContext);
		mImageContainer.addView(linear);
		
		btnAdd = new ImageView(getContext());
		btnAdd.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(Utils.getRealPixel(216), Utils.getRealPixel(216));
		btnAdd.setImageResource(R.drawable.post_opus_page_add_image);
		btnAdd.setBackgroundResource(R.drawable.post_opus_page_add_image_bg);
		linear.addView(btnAdd, lp3);
		
		opusImageView = new ImageView(getContext());
		opusImageView.setVisibility(View.GONE);
		opusImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(Utils.getRealPixel(216), Utils.getRealPixel(216));
		linear.addView(opusImageView, lp2);

		opusImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(imgPath)){
					return;
				}
				CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_点击查看图片);
				Utils.hideInput(getContext());
				ImageBroser broser = new ImageBroser(getContext());
				broser.setImages(new String[]{imgPath}, 0);
				broser.setCanSaveImg(false);
				if(CommunityLayout.main != null){
					CommunityLayout.main.popupPageAnim(broser,5, false);
				}
				
			}
		});
	}
	
	/**
	 * Builds a 216-pixel cover thumbnail from imgPath with a centered play icon on top. Tapping it
	 * starts AutoPlayActivity with a VideoPlayInfo under the key "VIDEOINFO", using a fade
	 * transition.
	 */
	private void addVideo(){
		
		RelativeLayout linear = new RelativeLayout(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.getRealPixel(216), Utils.getRealPixel(216));
		mImageContainer.addView(linear,lp);
		
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		linear.addView(imageView, new RelativeLayout.LayoutParams(Utils.getRealPixel(216), Utils.getRealPixel(216)));
		
		imageView.setImageBitmap(Utils.decodeFile(imgPath, Utils.getRealPixel(216)));

		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TongJi.add_using_count_id(R.integer.秀发布_发布页_点击查看图片);
				CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_点击查看视频);
				VideoPlayInfo videoPlayInfo = new VideoPlayInfo(mVideoPath, Utils.getFirstFramePath(mVideoPath), 0, 0, false);
				Intent intent = new Intent(CommunityLayout.sContext, AutoPlayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("VIDEOINFO", videoPlayInfo);
				intent.putExtras(bundle);
				CommunityLayout.sContext.startActivity(intent);
				((Activity)CommunityLayout.sContext).overridePendingTransition(R.anim.anim_alpha_in , R.anim.anim_alpha_out);
			}
		});
		
		ImageView imageView2 = new ImageView(getContext());
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView2.setImageResource(R.drawable.video_play_icon_selector);
		linear.addView(imageView2, rlp);
	}
	
	/**
	 * 初始化监听器.
	 */
	private void initListener(Context context){
		// Keeps the parent from stealing the gesture while the finger is in the text box, so long
		// text can scroll inside it. Returning false lets the EditText still handle the touch
		// normally.
		etText.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		
		mImageContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.hideInput(getContext());
			}
		});
		//监听content发生的事件，隐藏键盘
		mContentScrollView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.hideInput(getContext());
				return false;
			}
		});
		llayout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.hideInput(getContext());
				return false;
			}
		});
		btnNext.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The checks run in a fixed order and each one returns early: publish gate,
				// network, mobile-data consent for video, profile completeness, image present,
				// length, '#' count, publish already running. mIsPublish is set only after all of
				// them pass.
				Utils.hideInput((Activity)getContext());
				// When this gate returns false, the tap is dropped before any statistics are
				// recorded.
				if(!ViewOnClickAction.viewOnClick(R.integer.好朋友_发布照片_右上角icon)){
					return;
				}
				CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_点击发布);
				if(isVideo){
					CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_点击发布_视频);
				}else{
					CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_点击发布_图片);
				}
				if(!Utils.hasNetwork(getContext())){
					DialogUtils.showToast(getContext(),"请检查网络状态！",0,0);
					return;
				}
				// On mobile data, a video needs prior consent. showNetTips only records the
				// answer, so after choosing to continue the user must tap publish again.
				if (isVideo && !Utils.isWifi() && !allowUseTrafficUpload) {//如果是视频且不是wifi
					showNetTips();
					return;
				}
				if(mLoginInfo != null){//检查用户信息

					final CustomGenericDialog dialog = new CustomGenericDialog(getContext());
					dialog.setMessage("", "完善个人信息\n才能把内容分享到在一起呦");
					dialog.setPositiveButton("前往", new OnClickListener() {

						@Override
						public void onClick(View v) {
							checkInfo();
							dialog.dismiss();
						}
					});
					dialog.setCancelButton(context.getString(R.string.cancel), new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					{	
						// A profile flag of "0" blocks publishing and shows a dialog whose
						// positive button opens the matching completion page through checkInfo.
						if("0".equals(mLoginInfo.p_flag) || "0".equals(mLoginInfo.t_flag)){//判断是否设置过个人信息
							dialog.show();
							return;
						}
					}
				}
				mContent = etText.getText().toString().trim();
				if(TextUtils.isEmpty(imgPath)){
					DialogUtils.showToast(getContext(), "未添加图片", 0, 0);
					return;
				}
				
				// The length limit counts the untrimmed text, while mContent above is trimmed. For
				// example, 1001 characters including spaces at the ends are rejected.
				if(etText.getText().length() > 1000)
				{
					 DialogUtils.showToast(getContext(), "字数超过限制", 0, 0);
					 return;
				}
				// Counts every '#' character in the text. The toast divides the limit by two, so
				// with TOPIC_COUNT 30 it says 15. Thirty-one '#' characters are rejected; thirty
				// pass.
				int nCount = 0;
				for (int i = 0; i < mContent.length(); i++) 
				{
					if("#".equals(mContent.substring(i, i + 1)))
					{
						nCount++;
					}
				}
				if(nCount > TOPIC_COUNT)
				{
					 DialogUtils.showToast(getContext(), "话题数不能超过"+(TOPIC_COUNT / 2)+"个", 0, 0);
					 return;
				}
				if(mIsPublish){
					DialogUtils.showToast(getContext(), "正在发布", 0, 0);
					return;
				}
				mIsPublish = true;
				TongJi.add_using_count_id(R.integer.好朋友_发布照片页_下一步);
				// The queued path hands the post to a background manager; the direct path uploads
				// here with a progress dialog.
				if(isPublish2Community){
					upload2();
				}else{
					upload();
				}


			}
		});

		mLocationLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkLoactionPermission();
			}
		});

		// Picking a recommended topic is refused if it is already chosen or if six are chosen
		// already, so a seventh pick only shows a toast. Otherwise the topic is added, and the
		// recommended adapter is refreshed so the tag becomes unclickable.
		mRecommenedTopicsAdapter.setOnTagClickListener(new TopicAdapter.OnTagClickListener() {
			@Override
			public void click(String topic) {
				if (mCheckedTopics.contains(topic)) {//如果之前已被选择的话题，toast提示之前已选
					DialogUtils.showToast(context, "同一话题只能添加一次", 0);
				} else if (mCheckedTopics.size() >= 6) {
					DialogUtils.showToast(context, "最多添加6个话题", 0);
				} else {
					TongJi.add_using_count_id(R.integer.添加话题_点击添加话题);
					CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_添加推荐话题);
					setTopicCheck(true);
					mCheckedTopics.add(topic);
					mCheckedTopicsAdapter.notifyDataChanged();
					mRecommenedTopicsAdapter.setCheckItem(mCheckedTopics);//把选中的话题tag标记为不能点击
					mRecommenedTopicsAdapter.notifyDataChanged();//更新一次用户可点击的tag
				}
			}
		});
		// A removed topic that also appears among the recommendations is re-enabled there. A topic
		// typed by the user simply disappears. When the last topic goes, the chosen-topics row is
		// hidden.
		mCheckedTopicsAdapter.setOnTagDeleteClickListener(new TopicAdapter.OnTagDeleteClickListener() {
			@Override
			public void deleteClick(int position) {
				if (mCheckedTopics.size() > 0) {
					CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_点击删除话题标签);
					TongJi.add_using_count_id(R.integer.秀发布_发布页_点击删除话题标签);
					if (mRecommendTopicsList.contains(mCheckedTopics.get(position))) {//如果是推荐话题从已选中移除掉,还要显示在推荐话题里
						mCheckedTopics.remove(position);
						mCheckedTopicsAdapter.notifyDataChanged();
						mRecommenedTopicsAdapter.setCheckItem(mCheckedTopics);
						mRecommenedTopicsAdapter.notifyDataChanged();
					} else {
						mCheckedTopics.remove(position);//如果自定义话题就只能从已选中移除掉就不显示了
						mCheckedTopicsAdapter.notifyDataChanged();
					}

					if (mCheckedTopics.size() == 0) {
						setTopicCheck(false);
					}
				}
			}
		});

		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.hideInput((Activity)getContext());
				PulishShowPage.this.onBack();
			}
		});

		mAddTopic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TongJi.add_using_count_id(R.integer.秀发布_发布页_点击添加话题);
				CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_点击添加话题标签);
				// The add-topic page (AddTopicActivity) answers in onActivityResult_2.
				HashMap<String, Object> params = new HashMap<String, Object>();
				// A copy is passed, so the other page cannot change this page's list directly. Its
				// answer arrives under ADD_TOPIC_REQUEST.
				params.put("checkedTopics", new ArrayList<String>(mCheckedTopics));
				ActivityLoader.startActivityWithAnim(context, "128248", params, ADD_TOPIC_REQUEST, 2);
			}
		});
	}

	private static final int ADD_TOPIC_REQUEST = 2;

	/**
	 * Replaces the chosen topics in place, so the adapters holding this list see the new contents.
	 * A null or empty result hides the row. Either way, the recommended tags are re-marked against
	 * the new selection.
	 */
	private void onTopicsAdded(List<String> tagList) {
		mCheckedTopics.clear();
		if (tagList==null || tagList.size() == 0) {//没有选择就隐藏已选话题布局
			setTopicCheck(false);
		} else {//选择了话题就显示已选话题布局
			setTopicCheck(true);
			mCheckedTopics.clear();
			mCheckedTopics.addAll(tagList);
		}
		mCheckedTopicsAdapter.notifyDataChanged();
		mRecommenedTopicsAdapter.setCheckItem(mCheckedTopics);//把选中的话题tag标记为不能点击
		mRecommenedTopicsAdapter.notifyDataChanged();//更新一次用户可点击的tag
	}

	/**
	 * Only records the user's answer in allowUseTrafficUpload. It does not resume publishing.
	 */
	private void showNetTips() {
		DialogUtils.showDoubleLineTextNoLevelDialog(getContext(), "您正在使用流量发布视频\n是否继续发布", false, "暂停发布", "继续发布", new OnCustomDialogListener() {
			@Override
			public void onPositiveClick() {
				allowUseTrafficUpload = true;
			}

			@Override
			public void onNegativeClick() {
				allowUseTrafficUpload = false;
			}

			@Override
			public void onDismiss() {

			}
		});
	}

	private boolean allowUseTrafficUpload = false;//用户不点继续发布，默认false，否则直接赋予true
	//地址位置
	private void checkLocationPermission() {
		PermissionUtil.addPermission(getContext(), Permission.LOCATION, new PermissionListener() {
			@Override
			public void onSucceed(int i, @NonNull List<String> list) {
				LocationReader locationReader = new LocationReader();
				locationReader.getLocation(getContext(), new LocationReader.OnLocationListenerVerCity() {
					@Override
					public void onComplete(double lon, double lat, String city, int code, AMapLocation aMapLocation) {
						if(aMapLocation == null){
							return;
						}
						String cityPoi = aMapLocation.getPoiName();
						isLocation = true;
						mLocLat = String.valueOf(lat);
						mLocLon = String.valueOf(lon);

						if (TextUtils.isEmpty(cityPoi)) {
							isLocation = false;
							mTvLocation.setText(R.string.pulish_location_uncheck);
							mIvLocationIcon.setImageResource(R.drawable.pulish_location_uncheck);
							needShowLoc = false;
							return;
						}
						if (city != null && !city.equals(cityPoi)) {
							mLocName = city + "·" + cityPoi;//用户看到的地址名
						} else {
							mLocName = cityPoi;
						}
						mLocAddress = aMapLocation.getAddress();//地址详细
						mLocationLayout.setVisibility(View.VISIBLE);
						mTvLocation.setText(mLocName);
						if(Utils.GetSkinColor() != 0){
							Utils.AddSkin(mContext, mIvLocationIcon);
						}
					}
				});
			}

			@Override
			public void onFailed(int i, @NonNull List<String> list) {
				mTvLocation.setText(R.string.pulish_location_uncheck);
				mIvLocationIcon.setImageResource(R.drawable.pulish_location_uncheck);
				needShowLoc = false;
			}
		});
	}

	/**
	 * Swaps the back icon. The flag makes onBack ask for confirmation before the draft is
	 * abandoned.
	 */
	public void setIsNoClip(boolean isNoClip)
	{
		this.btnBack.setImageResource(R.drawable.pick_photo_back_btn);
		this.isNoClip = isNoClip;
	}

	//视频压缩：生成帖子id并监听压缩结果
	private void startCompService(Context context,String aPath){
		// The timestamp becomes the id of the compression job and of the later post. Registering
		// mOnEventListener lets finished-compression events carrying this id fill in mCompState
		// and mAfterCompVideoPath; onClose unregisters it.
		mPostId = System.currentTimeMillis();
		Intent intent = new Intent(context, VideoCompService.class);
		intent.setAction("video_comp");
		intent.putExtra("id", mPostId);
		intent.putExtra("video_path", aPath);
		Event.addListener(mOnEventListener);
	}

	/**
	 * Builds the queued post. The id reuses mPostId when compression was registered, otherwise the
	 * current time. A single EditImageInfo describes the media (type 3 for video, 1 for image).
	 * Tags are attached only when at least one is chosen.
	 */
	private void upload2(){

		final PostOpusManagerV2.PostOpusInfo data = new PostOpusManagerV2.PostOpusInfo();

		if (mPostId != 0) {
			data.id = mPostId;
		} else {
			data.id = System.currentTimeMillis();
		}
		data.content = mContent;
		data.imgPath = imgPath;
		data.width = mWidth;
		data.hight = mHight;
		data.imgs = null;
		data.activityInfo = new ActivityInfo();
		String[] arrs = new String[mCheckedTopics.size()];
		data.extraInfo = mExtraInfo;
		data.imgs = new ArrayList<EditImageInfo>();
		{
			EditImageInfo image = new EditImageInfo();
			if(isVideo){
				image.type = 3;
			}else{
				image.type = 1;
			}
			image.rect = ShareCardRenderer.readImageSize(imgPath);
			image.imgPath = imgPath;
			image.clipImagePath = imgPath;
			data.imgs.add(image);
		}

		if (mCheckedTopics.size() > 0) {
			for(int i = 0 ; i < mCheckedTopics.size() ; i++ ){
				arrs[i] = mCheckedTopics.get(i);
			}
			data.tags = arrs;
		}

		// A chosen place sends its full details. Otherwise it sends the coordinates held in
		// Configure, and when those are empty it sends coordinates read from the image file, if
		// Utils finds any.
		if(isLocation)
		{
			data.isLocation = true;
			data.locAddress = mLocAddress;
			data.locLat = mLocLat;
			data.locLon = mLocLon;
			data.locName = mLocName;
			data.needShowLoc = needShowLoc;//用户选择是否在cell中显示地理位置
		}
		else//如果没手动操作，则默认带用户的位置坐标
		{
			if(!TextUtils.isEmpty(Configure.getLatitude()) && !TextUtils.isEmpty(Configure.getLongitude()))
			{
				data.locLat =  Configure.getLatitude();
				data.locLon =  Configure.getLongitude();
			}else{
				LatLng latLng = Utils.getPhotoLocation(data.imgPath);
				if (latLng != null) {
					data.locLat = String.valueOf(latLng.latitude);
					data.locLon = String.valueOf(latLng.longitude);
				}
			}

		}
		final AliyunUploadManager.MultiUploadData uploadData = new AliyunUploadManager.MultiUploadData();
		uploadData.files = new ArrayList<UploadFile>();
		// A video uploads as two files: the cover with order 1 and the video with order 2, both
		// sized by the cover's rect. The video upload can resume. The compressed file replaces the
		// original only when the compression event reported state 1.
		if (isVideo) {//视频上传
			data.type = 2;	//视频上传
			UploadFile photoResultInfo2 = new UploadFile();//封面
			photoResultInfo2.path = imgPath;
			ImageRect rect = new ImageRect();
			rect.width = mWidth;
			rect.height = mHight;
			photoResultInfo2.extra = rect;
			photoResultInfo2.order = 1;//填1为静图
			uploadData.files.add(photoResultInfo2);
			UploadFile photoResultInfo3 = new UploadFile();//视频
			if (mCompState==1 && mAfterCompVideoPath != null){
				data.compState = mCompState;
				photoResultInfo3.path = mAfterCompVideoPath;
			}else {
				photoResultInfo3.path = mVideoPath;
			}
			photoResultInfo3.extra = rect;
			photoResultInfo3.order = 2;//填2为视频文件
			photoResultInfo3.resumable = true;
			uploadData.files.add(photoResultInfo3);
			data.uploadData = uploadData;
			doUpload(data);
		}
		else {//照片上传

			data.type = 1;//照片上传
			// Checks each image off the main thread. Bounds-only decoding reads the MIME type
			// without loading pixels. Anything other than JPEG, PNG or GIF, an unreadable type, or
			// more than 2500*2500 pixels is re-encoded. For example, a 3000x2000 JPEG (6,000,000
			// pixels) passes, while 2600x2500 (6,500,000) is re-encoded.
			new Thread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < data.imgs.size(); i++) {
						BitmapFactory.Options op = new BitmapFactory.Options();
						op.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(data.imgs.get(i).clipImagePath, op);
						boolean needConvert = false;
						if (op.outMimeType != null) {
							if (op.outMimeType.equals("image/jpeg") || op.outMimeType.equals("image/png") || op.outMimeType.equals("image/gif")) {
							} else {
								needConvert = true;
							}
						} else {
							needConvert = true;
						}
						if (data.imgs.get(i).rect == null) {
							data.imgs.get(i).rect = ShareCardRenderer.readImageSize(data.imgs.get(i).clipImagePath);
						}
						if (data.imgs.get(i).rect.width * data.imgs.get(i).rect.height > 2500 * 2500 || needConvert) {
							Bitmap bitmap = MyBitmapFactoryV2.decodeLargeBitmap(getContext(), data.imgs.get(i).clipImagePath, 2500, 2500);
							if (bitmap != null) {
								data.imgs.get(i).clipImagePath = Utils.saveTempImage(bitmap);
								data.imgs.get(i).rect = new ImageRect();
								data.imgs.get(i).rect.width = bitmap.getWidth();
								data.imgs.get(i).rect.height = bitmap.getHeight();
								bitmap.recycle();
							}
						}
						UploadFile detailPhotoInfo = new UploadFile();
						detailPhotoInfo.path = data.imgs.get(i).clipImagePath;
						detailPhotoInfo.extra = data.imgs.get(i).rect;
						detailPhotoInfo.order = 1;
						uploadData.files.add(detailPhotoInfo);
						data.uploadData = uploadData;
					}
					// The finished upload list goes back to the main thread, which then queues the
					// post.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							doUpload(data);
						}
					});
				}
			}).start();

		}
	}

	/**
	 * Queues the post with the app-wide manager and lets the upload continue there. When an
	 * outside callback is registered, the page closes, the friend page opens and the callback is
	 * told the post was published.
	 */
	public void doUpload(PostOpusManagerV2.PostOpusInfo info) {

		Context context = getContext();
		PostOpusManagerV2.getInstance(context.getApplicationContext()).enqueue(getContext(), info);
		if (CommunityLayout.main != null) {
			if (CommunityLayout.main.mOutSideCallback != null) {
				CommunityLayout.main.isShareToCommunity = false;
				CommunityLayout.main.closePopupPage(this,true);
				CommunityLayout.main.openFriendPage();
				CommunityLayout.main.mOutSideCallback.onPublish();
			}
		}
	}

	/**
	 * Opens the nearby-place search page once location permission is granted. An error code of
	 * -100 from that page clears the chosen place. Any other result stores it, shows it, and turns
	 * display of the place back on.
	 */
	private void checkLoactionPermission() {
		PermissionUtil.addPermission(getContext(), Permission.LOCATION, new PermissionListener() {
			@Override
			public void onSucceed(int i, @NonNull List<String> list) {
				TongJi.add_using_count_id(R.integer.秀发布_发布页_点击添加地理位置);
				CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_点击添加地理位置);
				SearchNearPage page = (SearchNearPage) PageLoader.loadPage(1280010001, getContext());

				// 将定位到的地址传值过去,避免再定位一次
				if (isLocation) {
					page.setCurPositionInfo(Double.valueOf(mLocLat), Double.valueOf(mLocLon), mLocName, mLocAddress, true);
				}

				page.setCallBackListener(new GetAddressInfoListener() {
					@Override
					public void OnComplete(double lat, double lng, String title, String address, int E_CODE, String cityName) {
						if (E_CODE == -100) {
							isLocation = false;
							mTvLocation.setText(R.string.pulish_location_uncheck);
							mIvLocationIcon.setImageResource(R.drawable.pulish_location_uncheck);
						} else {
							needShowLoc = true;
							isLocation = true;
							mLocLat = String.valueOf(lat);
							mLocLon = String.valueOf(lng);
							if (cityName != null && !cityName.equals(title)) {
								mLocName = cityName + "·" + title;//用户看到的地址名
							} else {
								mLocName = title;
							}

							mLocAddress = address;//地址详细
							mLocationLayout.setVisibility(View.VISIBLE);
							mTvLocation.setText(mLocName);
							if(Utils.GetSkinColor() != 0){
								Utils.AddSkin(mContext, mIvLocationIcon);

							}
						}
					}
				});
				CommunityLayout.main.popupPageAnim(page, 3);
			}

			@Override
			public void onFailed(int i, @NonNull List<String> list) {
				needShowLoc = false;
				mTvLocation.setText(R.string.pulish_location_uncheck);
				mIvLocationIcon.setImageResource(R.drawable.pulish_location_uncheck);
			}
		});
	}
	
	/**
	 * Works through the profile steps in order. A missing avatar flag ("0") opens step 1 of 3, and
	 * a set avatar with missing tags opens step 2 of 3. It needs mLoginInfo, which is only reached
	 * from the dialog shown when that field is set.
	 */
	private void checkInfo(){
		if("0".equals(mLoginInfo.p_flag)){//判断是否设置过头像
			RegisterInformationPage setInfoPage = (RegisterInformationPage)PageLoader.loadPage(1280334,getContext());
			setInfoPage.setLoginInfo(mLoginInfo);
		    setInfoPage.setRegisterUserId(mLoginInfo.userId, mLoginInfo.icon,
					mLoginInfo.nickname, mLoginInfo.sex,
					mLoginInfo.birthday_year, mLoginInfo.birthday_month, mLoginInfo.birthday_day);
			setInfoPage.setStep(1,3);
			setInfoPage.allowClose(true);
			CommunityLayout.main.popupPage(setInfoPage, true);
			return;
    	}else if("1".equals(mLoginInfo.p_flag) && "0".equals(mLoginInfo.t_flag)){//判断是否选择了个人标签
			ChooseMyTagPageV160 chooseMyTagPage = (ChooseMyTagPageV160)PageLoader.loadPage(1280327,getContext());
			chooseMyTagPage.setLoginInfo(mLoginInfo);
			chooseMyTagPage.setStep(2,3);
			chooseMyTagPage.setData(2);
			chooseMyTagPage.allowClose(true);
			CommunityLayout.main.popupPage(chooseMyTagPage, true);
		}	
	}

	private void showFailDialog(){
		// Does nothing after onClose, so a late failure callback cannot open a dialog on a closed
		// page. Its retry button calls upload, the direct upload path, whatever
		// isPublish2Community says.
		if(!isPageLive)return;
		SharedTipsView view = new SharedTipsView(getContext());
		view.setIsSuccess(false);
		final Dialog dialog = new Dialog(getContext(),R.style.custom_alter_dialog);
		view.setTitleText("发布失败");
		view.setJump2AppClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				upload();
			}
		});
		view.setStayClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();

	}
	
	/**
	 * Returns true only when some match of the topic pattern in the text equals tag exactly.
	 */
	private boolean isTopicExist(String topic,String tag){
		Matcher m = CirclePatterns.TOPIC_URL.matcher(topic);
		while(m.find()){
			if(tag.equals(m.group())){
				return true;
			}
		}
		return false;
	}	



	private PublishDialogView mPublishDialogView;
	private Dialog mPublishDialog;
	private boolean cancelUpload = false;

	/**
	 * Each call builds a fresh dialog that cannot be cancelled. Its cancel button frees the
	 * publish lock and sets cancelUpload, which the compression and upload callbacks check before
	 * going on.
	 */
	private void showProgressDialog() {
		mPublishDialogView = new PublishDialogView(getContext());
		mPublishDialog = new Dialog(getContext(),R.style.custom_alter_dialog);
		mPublishDialog.setCancelable(false);
		mPublishDialog.setContentView(mPublishDialogView);
		mPublishDialogView.setOnCancelClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mIsPublish = false;
				cancelUpload = true;
				mPublishDialog.dismiss();
			}
		});
		mPublishDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mPublishDialogView.clear();
			}
		});
		mPublishDialog.show();
	}

	/**
	 * Clears any earlier cancel before starting. The progress timer is given 12 for video and 5
	 * for an image. The cover always goes first with order 1. A video above maxBitrate is
	 * compressed first, and compVideo then adds it and starts the upload.
	 */
	private void upload(){

		cancelUpload = false;

		showProgressDialog();
		mPublishDialogView.setTimer(isVideo ? 12 : 5);
		final AliyunUploadManager.MultiUploadData uploadData = new AliyunUploadManager.MultiUploadData();
		uploadData.files = new ArrayList<UploadFile>();

		UploadFile photoResultInfo1 = new UploadFile();
		photoResultInfo1.path = imgPath;
		photoResultInfo1.order = 1;//填1为静图
		uploadData.files.add(photoResultInfo1);

		if (isVideo) {//视频上传
			if (Utils.isNeedComp(mVideoPath, maxBitrate)) {
				compVideo(uploadData);
				return;
			}
			UploadFile photoResultInfo2 = new UploadFile();
			photoResultInfo2.path = mVideoPath;
			photoResultInfo2.order = 2;//填2为视频文件
			uploadData.files.add(photoResultInfo2);
		}
		doUpload(uploadData);
	}

	/**
	 * 5 * 1024 * 1024 = 5,242,880. It is used as the compression threshold and, cast to int, as
	 * the target bitrate.
	 */
	float maxBitrate = 5.0f * 1024.0f * 1024.0f;
	Handler mHandler = new Handler();
	/**
	 * isComp stops a second compression from starting while one runs. curCompPath keeps the
	 * finished output, so a retry can reuse it.
	 */
	private boolean isComp = false;
	private String curCompPath;

	/**
	 * Three cases. While a compression is already running, this only clears cancelUpload, so the
	 * running job will upload when it ends. After an earlier success, the cached file is appended
	 * and uploaded at once, for example on retry from the failure dialog. Otherwise it compresses
	 * on a new thread to 1280 at maxBitrate.
	 */
	public void compVideo(final AliyunUploadManager.MultiUploadData uploadData) {
		if (isComp){
			cancelUpload = false;
			Log.i("aaa", "compVideo111: ");
			return;
		}
		isComp = true;

		if (!TextUtils.isEmpty(curCompPath)) {
			Log.i("aaa", "compVideo222: ");
			isComp = false;
			UploadFile photoResultInfo2 = new UploadFile();//视频
			photoResultInfo2.path = curCompPath;
			photoResultInfo2.order = 2;//填2为视频文件
			uploadData.files.add(photoResultInfo2);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					doUpload(uploadData);
				}
			});
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				VideoUtils.compAndClipVideoVer2(getContext().getApplicationContext(), mVideoPath, 1280, (int) maxBitrate, -1, -1, new VideoUtils.OnVideoCompListener() {
					@Override
					public void onSuccess(final String imgPath, boolean isNeedComp) {
						Log.i("aaa", "compVideo333: ");
						isComp = false;
						curCompPath = imgPath;
						if (!cancelUpload) {
							UploadFile photoResultInfo2 = new UploadFile();//视频
							photoResultInfo2.path = imgPath;
							photoResultInfo2.order = 2;//填2为视频文件
							uploadData.files.add(photoResultInfo2);
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									doUpload(uploadData);
								}
							});
						}
					}

					@Override
					public void onProgress(int duration, int position) {

					}

					// Frees both locks and shows the failure flow on the main thread.
					@Override
					public void onError() {
						isComp = false;
						mIsPublish = false;
						handler.post(dialogRun);
					}
				});
			}
		}).start();
	}

	/**
	 * Uploads on a worker thread. Progress callbacks turn a user cancel into a cancelled upload.
	 * On success each file's URL is routed by its order: 1 goes to the image URL, 2 to the video
	 * URL, and any other order fails the publish. Chosen topics are copied into an array, and
	 * PostNewOpusTask submits type 2 for video or type 1 for an image, with an empty video URL.
	 */
	private void doUpload(final AliyunUploadManager.MultiUploadData uploadData) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				AliyunUploadManager.uploadFiles(getContext().getApplicationContext(), uploadData, new AliyunUploadManager.UploadCallback() {
					@Override
					public void onProgress(long l, long l1,final int type,final int pos) {
						if (cancelUpload) {
							mIsPublish = false;
							uploadData.setCanceled(true);
						}
					}

					@Override
					public void onError() {
						mIsPublish = false;
						if(handler == null)return;
						handler.post(dialogRun);
					}

					@Override
					public void onSuccess() {
						if (cancelUpload) {
							mIsPublish = false;
							uploadData.setCanceled(true);
							return;
						}
						for(int i = 0; i < uploadData.files.size(); i++){
							if(uploadData.files.get(i).order == 1){
								mImgUrl = uploadData.files.get(i).url;
							}else if(uploadData.files.get(i).order == 2){
								mVideoUrl = uploadData.files.get(i).url;
							}else{

								mIsPublish = false;
								handler.post(dialogRun);
								return;
							}
						}

						String[] arrs = new String[mCheckedTopics.size()];
						if (mCheckedTopics != null && mCheckedTopics.size() > 0) {
							for (int i = 0; i < mCheckedTopics.size(); i++) {
								arrs[i] = mCheckedTopics.get(i);
							}
						}
						if (isVideo) {//视频秀
							new PostNewOpusTask(arrs,mContent, mVideoUrl, mImgUrl, mWidth, mHight, mLocLat, mLocLon, mLocName, mLocAddress, 2).execute();

						} else {//图片秀
							new PostNewOpusTask(arrs,mContent, "", mImgUrl, mWidth, mHight, mLocLat, mLocLon, mLocName, mLocAddress, 1).execute();
						}
					}
				});
			}
		}).start();

	}

	/**
	 * Shared failure handler, always posted to the main thread. It needs mPublishDialog to exist,
	 * which upload sets up through showProgressDialog. onClose removes any pending copy.
	 */
	Runnable dialogRun = new Runnable() {
		@Override
		public void run() {
			DialogUtils.showToast(getContext(), "图片上传失败,请重新上传！", 0, 0);
			mPublishDialog.dismiss();
			showFailDialog();
		}
	};

	/**
	 * Uploads mVideoPath through ReqData.uploadImage and then submits a video post with no topics.
	 * A null result or a non-zero code frees the publish lock and shows a toast.
	 */
	class UpLoadVideoTask extends AsyncTask<String, Void, PageDataInfo.AliyunUploadPhotoResultInfo>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
		}

		@Override
		protected PageDataInfo.AliyunUploadPhotoResultInfo doInBackground(String... paramss) 
		{
			return  ReqData.uploadImage(Configure.getLoginUid(), mVideoPath);
		}
		@Override
		protected void onPostExecute(final PageDataInfo.AliyunUploadPhotoResultInfo result)
		{
			if(result == null)
			{
				mIsPublish = false;
				DialogUtils.showToast(getContext(), "上传失败,请检查网络", 0, 0);
				return;
			}
			if(result.code != 0)
			{
				mIsPublish = false;
				DialogUtils.showToast(getContext(), result.msg, 0, 0);
				return;
			}
			mVideoUrl = result.portfolioUrl;
			new PostNewOpusTask(null, mContent, mVideoUrl, mImgUrl, mWidth, mHight, mLocLat, mLocLon, mLocName, mLocAddress, 2).execute();
			super.onPostExecute(result);
		}
	}

	/**
	 * Submits the post with the uploaded URLs and stores every argument at construction. The
	 * result decides between listener.onFail plus the failure dialog, or listener.onSuccess with
	 * the returned id.
	 */
	class PostNewOpusTask extends AsyncTask<String, Void, PageDataInfo.ResultMessage>
	{
		private String  content;
		private String  imgUrl;
		private int 	width;
		private int 	hight;
		private String  loclat;
		private String  loclon;
		private String  locname;
		private String  locaddress;
		private String[] arrs;
		private String	videoUrl;
		private int 	type = 1;
		
		public PostNewOpusTask(String[] arrs, String content, String videoUrl, String imgUrl , int width, int hight, String loclat, String loclon , String locname, String locaddress ,int type){

			this.arrs = arrs;
			this.content = content;
			this.imgUrl = imgUrl;
			this.width = width;
			this.hight = hight;
			this.loclat = loclat;
			this.loclon = loclon;
			this.locname = locname;
			this.locaddress = locaddress;
			this.videoUrl = videoUrl;
			this.type = type;
		}
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
		}

		@Override
		protected PageDataInfo.ResultMessage doInBackground(String... paramss) 
		{
			mIsPublish = true;
			return  ReqData.subNewOpus(arrs, content, videoUrl, imgUrl, width, hight ,mComeFrom , loclat , loclon , locname ,locaddress,type ,mExtraInfo);
		}
		
		@Override
		protected void onPostExecute(PageDataInfo.ResultMessage result)
		{
			// Freed before the result is checked, so the user can retry from the failure dialog.
			mIsPublish = false;
			if(mPublishDialogView != null){
				mPublishDialogView.clear();
			}
			if(mPublishDialog != null){
				mPublishDialog.dismiss();
			}
			if(result == null)
			{
				if(listener != null){
					listener.onFail();
				}
				showFailDialog();
				return;
			}
			else if(result.code != 0)
			{
				if(listener != null){
					listener.onFail();
				}
				TongJi.add_using_count_id(R.integer.好朋友_发布照片页_下一步_发布失败);
				showFailDialog();
				return;
			}
			if(listener != null){
				listener.onSuccess(result.text1);
			}
			TongJi.add_using_count_id(R.integer.好朋友_发布照片页_下一步_发布成功);
			CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_点击发布);
			// On the queued path, APP_CODE 5 shows the in-page success dialog; any other value
			// reports success to the outside callback. Both then dismiss the page's progress
			// dialog.
			if (isPublish2Community) {
				if (Community.APP_CODE == 5) {
					showSuccessDialog();
				} else {
					if (CommunityLayout.main != null) {
						if (CommunityLayout.main.mOutSideCallback != null) {
							CommunityLayout.main.mOutSideCallback.onBack(true);
						}
					}
				}
				dialog.dismiss();
			}
			
		}
	};
	
	/**
	 * Cannot be cancelled, so the user must choose. One button closes this page and opens the
	 * friend page; the other reports back without success through the outside callback.
	 */
	private void showSuccessDialog(){
		SharedTipsView view = new SharedTipsView(getContext());
		final Dialog dialog = new Dialog(getContext(),R.style.custom_alter_dialog);
		dialog.setCancelable(false);//不可取消
		view.setJump2AppClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CommunityLayout.main != null) {
					CommunityLayout.main.isShareToCommunity = false;
					CommunityLayout.main.closePopupPage(PulishShowPage.this);
					CommunityLayout.main.openFriendPage();
				}
				dialog.dismiss();
			}
		});
		view.setStayClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(CommunityLayout.main.mOutSideCallback != null){
					CommunityLayout.main.mOutSideCallback.onBack(false);
				}
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	};
	
	/**
	 * Optional and checked for null on each use. It hears about successes and failures from
	 * PostNewOpusTask.
	 */
	OnPublishCompletedListener listener;
	
	public void setOnPublishCompleted(OnPublishCompletedListener l){
		listener = l;
	}
	
	public interface OnPublishCompletedListener{ 
		void onSuccess(String opusId);
		void onFail();
	}

	/**
	 * Picks one image. An empty choice, or a file that is missing or 0 bytes, only shows a toast.
	 * Otherwise the clip page opens, and its result becomes imgPath and the preview.
	 */
	private void openPickerPage()
	{
		final MPhotoPickerPage page = (MPhotoPickerPage) PageLoader.loadPage(1280021111, getContext());
		page.setMode(0, true);
		page.setOnCancelListener(new MPhotoPickerPage.OnCancelListener() {

			@Override
			public void onCancel(View v) {
				
			}
		});
		page.setOnChooseListener(new MPhotoPickerPage.OnChooseImageListener()
		{
			@Override
			public void onChoose(String[] images) 
			{
				CommunityLayout.main.closePopupPage(page);
				try 
				{
					if(images == null || images.length == 0)
					{
						DialogUtils.showToast(getContext(), "选图异常", 0, 0);
						return;
					}
					File file = new File(images[0]);
					if(!file.exists() || file.length() == 0)
					{
						DialogUtils.showToast(getContext(), "无法加载此图", 0, 0);
						return;
					}
					final OpusImageClipPage opusImageClipPage = new OpusImageClipPage(getContext());
					opusImageClipPage.callMethod("setData", images[0]);
					opusImageClipPage.setOnClipCompleteListener(new OpusImageClipPage.OnClipCompleteListener() {
						
						@Override
						public void onClipComplete(String path, int width, int hight) 
						{
							imgPath = path;
							opusImageView.setVisibility(View.VISIBLE);
							opusImageView.setImageDrawable(Drawable.createFromPath(path));
						}
					});
					CommunityLayout.main.popupPage(opusImageClipPage, true);
				
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				
			}
		});
		//加在主页上
		CommunityLayout.main.popupPage(page, true);
	}
	
	/**
	 * Creates the cache folder if needed and deletes any old capture, so an existing file later
	 * means this capture succeeded. Request code 1 is matched in onActivityResult_2.
	 */
	private void openCamera()
	{

		File file=new File(Utils.getSdcardPath() + Constant.PATH_CACHE);
		if(!file.exists()){//如果文件夹不存在
			file.mkdirs();//创建文件夹
		}
		File f = new File(CAMERA_TEMPIMG);
		if(f.exists()){
			f.delete();
		}
		Uri imageUri = Uri.fromFile(f);
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		i.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
		i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		((Activity)getContext()).startActivityForResult(i, 1);
	}

	/**
	 * 设置话题的状态，选择时显示，未选择时隐藏
	 * @param isCheck
     */
	private void setTopicCheck(boolean isCheck) {
		if (isCheck) {
			mIvTopicIcon.setImageResource(R.drawable.pulish_topic_checked);
			mCheckedTagLayout.setVisibility(View.VISIBLE);
			if(Utils.GetSkinColor() != 0) {
				Utils.AddSkin(mContext, mIvTopicIcon);//添加皮肤样式
			}
		} else {
			mCheckedTagLayout.setVisibility(View.INVISIBLE);
			mIvTopicIcon.setImageResource(R.drawable.pulish_topic_uncheck);
		}

	}

	/**
	 * Upper limit on '#' characters in the text. The toast reports half of it as the topic count.
	 */
	private static final int TOPIC_COUNT = 30;

	/**
	 * Handles two request codes. ADD_TOPIC_REQUEST (2) carries the new topic list under "result".
	 * Request 1 is the camera capture, which opens the clip page only when the result is OK and
	 * the temporary file exists. It returns true whatever the code.
	 */
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		super.onActivityResult_2(requestCode, resultCode, data);
		getContext().getContentResolver();
		if (requestCode == ADD_TOPIC_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
			onTopicsAdded(data.getStringArrayListExtra("result"));
		}
		if(requestCode == 1 ){
			File f = new File(CAMERA_TEMPIMG);
			
			if(resultCode == Activity.RESULT_OK && f.exists()){
				try
				{
					final OpusImageClipPage opusImageClipPage = new OpusImageClipPage(getContext());
					opusImageClipPage.callMethod("setData", CAMERA_TEMPIMG);
					opusImageClipPage.setOnClipCompleteListener(new OpusImageClipPage.OnClipCompleteListener() {

						@Override
						public void onClipComplete(String path, int width, int hight) 
						{
							imgPath = path;
							opusImageView.setVisibility(View.VISIBLE);
							opusImageView.setImageDrawable(Drawable.createFromPath(path));
						}
					});
					CommunityLayout.main.popupPage(opusImageClipPage, true);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}
		return true;
	}
	
	/**
	 * Gives the text box focus. After 200 ms it leaves full screen and resets the status bar. That
	 * step is posted on mHandler, so onClose cancels it if the page closes first.
	 */
	@Override
	public void onResume() {
		etText.setFocusable(true);
		etText.setFocusableInTouchMode(true);
		etText.requestFocus();
		etText.requestFocusFromTouch();

		if(mHandler == null)return;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				StatusBarUtil.quitFullScreen((Activity) getContext());
				if (CommunityLayout.main != null){
					CommunityLayout.main.resetStatusBur();
				}
			}
		},200);
		super.onResume();
	}
	
	@Override
	public void onPause() {	
		etText.setFocusable(false);
		super.onPause();
	}
	
	/**
	 * Without a login, the outside callback hears about the back press right away. With an
	 * unclipped draft, a confirmation dialog appears. Its discard button cancels any compression
	 * service job for mPostId and then leaves: through the outside callback on the queued path, or
	 * through returnMsg and exit otherwise. Every branch returns true, so the press is always
	 * treated as handled.
	 */
	@Override
	public boolean onBack()
	{
		if(tranAnim != null)
			tranAnim.cancel();
		if(!Configure.isLogin()){
			if(CommunityLayout.main.mOutSideCallback != null){
				CommunityLayout.main.mOutSideCallback.onBack(false);
			}
			return true;
		}
		if(isNoClip)
		{
			DialogUtils.showAlertCustomDialog(getContext(), "", "真的要放弃发布秀吗?", "继续发布", null, "放弃发布", new OnClickListener() {
				@Override
				public void onClick(View v) {
					isNoClip = false;
					Utils.hideInput(getContext());
					if(isPublish2Community){
						if(mPostId != 0){
							Utils.cancelServiceVideoComp(getContext(), mPostId);
						}
						if (CommunityLayout.main.mOutSideCallback != null) {
							CommunityLayout.main.mOutSideCallback.onBack(false);
						}
					}else{
						if (CommunityLayout.main != null)
						{
							CommunityLayout.main.returnMsg(1);
							CommunityLayout.main.exit();
						}
					}
				}
			});
			return true;
		}
		return true;
	}
	
	
	/**
	 * Marks the page closed so showFailDialog stops showing dialogs. It unregisters the
	 * compression listener, drops pending failure runs, and clears every callback on mHandler
	 * before the base close.
	 */
	@Override
	public void onClose() {
		isPageLive = false;
		if(mOnEventListener != null){
			Event.removeListener(mOnEventListener);
			mOnEventListener = null;
		}
		if(handler != null && dialogRun != null){
			handler.removeCallbacks(dialogRun);
		}

		if(mHandler != null){
			mHandler.removeCallbacksAndMessages(null);
		}

		super.onClose();
	}

	/**
	 * Reads the event's arguments by position: 0 is the job id, 1 the compression state, 3 the
	 * output path. Events for other job ids are ignored.
	 */
	private Event.OnEventListener mOnEventListener = new Event.OnEventListener() {
		@Override
		public void onEvent(EventId eid, Object[] prames) {
			switch (eid) {
				case RECEIVE_SERVICE_COMP_FINISH:
					long id = (long)prames[0];
					if (mPostId == id){
						mCompState = (int)prames[1];
						mAfterCompVideoPath = prames[3].toString();
					}
					break;
			}
		}
	};


	/**
	 * Requests recommended topics with an empty JSON body. A null reply or a missing list leaves
	 * the current recommendations as they are. Otherwise they are replaced in place so the adapter
	 * keeps its list reference.
	 */
	private class GetRecommenedTopicAsyncTask extends AsyncTask<Void, Void, PageDataInfo.RecommendTopic> {
		@Override
		protected PageDataInfo.RecommendTopic doInBackground(Void... voids) {

			JSONObject obj = new JSONObject();
			PageDataInfo.RecommendTopic recommendTopic = ServiceUtils.getRecommendTopicInfo(obj);
			return recommendTopic;
		}

		protected void onPostExecute(PageDataInfo.RecommendTopic topicInfo) {
			if (topicInfo == null || topicInfo.recommend_topic == null) {
				return;
			}
			mRecommendTopicsList.clear();
			mRecommendTopicsList.addAll(topicInfo.recommend_topic);
			mRecommenedTopicsAdapter.notifyDataChanged();
			super.onPostExecute(topicInfo);
		}
	}
}
