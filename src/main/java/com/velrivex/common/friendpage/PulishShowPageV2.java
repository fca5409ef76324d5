/*
 * Builds the page where a user composes a show post of either several images or one video, with
 * text, topics, a location and an optional activity, then hands the post to PostOpusManagerV2 for
 * upload and closes itself. Callers fill the page through setVideoData, setImageDatas, setData or
 * setData2 after construction, and the constructors build the views, adapters and listeners first.
 * Everything the user picks lives in fields: mImgs, mCheckedTopics (one list object shared by both
 * topic adapters), the mLoc* strings with isLocation, and activityId/activityLabel. Tapping
 * publish validates those fields, turns them into a PostOpusInfo plus a list of UploadFile
 * entries, and doUpload sends it on. For images, file checks and any re-encoding run on a worker
 * thread first, and doUpload then runs back on the UI thread.
 */
package com.velrivex.common.friendpage;

import com.velrivex.ctrls.MyGridView;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.communitylib.R;
import cn.garmevio.utils.MyBitmapFactoryV2;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.aliyun.UploadFile;
import com.velrivex.common.browser.AutoPlayActivity;
import com.velrivex.common.friendbytag.MPhotoPickerPage;
import com.velrivex.common.friendbytag.PageCloseListener;
import com.velrivex.common.bean.publish.ActivityInfo;
import com.velrivex.common.bean.publish.EditImageInfo;
import com.velrivex.common.bean.publish.ImageRect;
import com.velrivex.common.bean.publish.VideoPlayInfo;
import com.velrivex.common.friendpage.photoview.ImageBroser;
import com.velrivex.common.gaode.GetAddressInfoListener;
import com.velrivex.common.gaode.SearchNearPage;
import com.velrivex.common.iamgeclip.OpusImageClipPageNew;
import com.velrivex.common.linktextview.TopicEntity;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.mypage.OnCompleteListener;
import com.velrivex.common.permission.PermissionUtil;
import com.velrivex.common.publishpage.PostOpusManagerV2;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.common.share.ShareData;
import com.velrivex.common.someinterface.OnCustomDialogListener;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.BottomDialogPage;
import com.velrivex.ctrls.ContinueView;
import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.ShareCardRenderer;
import com.velrivex.utils.Utils;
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

import org.json.JSONObject;

/**
 * Shown as a popup through CommunityLayout.main, and closed through closePopupPage either after a
 * successful publish (doUpload) or from onBack.
 */
public class PulishShowPageV2 extends BasePage {

	/**
	 * Upper bound on '#' characters in the trimmed post text, checked at publish; a text with 31
	 * '#' characters is refused and 30 are accepted.
	 */
	private static final int TOPIC_COUNT = 30;
	public static final int TYPE_PUBLISH_OPUS = 1;
	public static final int TYPE_PUBLISH_ACTIVITY = 2;
	
	private TextView mTvActiveName;
    private LinearLayout mActiveLayout;
	private ImageView mIvActiveIcon;
	private TextView mTvLocation;
	private LinearLayout mLocationLayout;
	private ContinueView btnNext;
	private TextView mTvRecommened;
    private RelativeLayout rlayout;
    
    /**
     * Fixed capture target under the cache directory; openCamera deletes any old file here before
     * capture, and onActivityResult_2 reads it back for request code 1.
     */
    private String CAMERA_TEMPIMG = Utils.getSdcardPath() + Constant.PATH_CACHE
			+ "/avatartemp.img";
	private ImageView btnBack;
	private TextView tvTitle;
	/**
	 * Non-cancelable progress dialog shown while image files are inspected and possibly re-encoded
	 * on the worker thread in the publish path; it is dismissed on the UI thread just before
	 * doUpload.
	 */
	private ProgressDialog dialog;
	private static  class ImageGridAdapter extends BaseAdapter{

		private List<PageDataInfo.EditImageInfo> datas;
		private Context mContext;
		
		public ImageGridAdapter(Context context,List<PageDataInfo.EditImageInfo> datas){
			this.mContext = context;
			this.datas = datas;
		}
		@Override
		public int getCount() {
			return datas.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return convertView;
		}

	}
	
	/**
	 * Activity the post belongs to, set only through setActivityInfo; publish reads the copied
	 * activityId and activityLabel, not this object.
	 */
	PageDataInfo.ActivityInfo acInfo;
	
	private EditText etText;
	private ArrayList<RoundedImageView> imView;
	private LinearLayout llayout;
	private LinearLayout mlayout;
	private MyGridView mGridView;
	private ImageGridAdapter mGridAdapter;
	private TagFlowLayout mRecommenedTopic;
	private TagFlowLayout mCheckedTagLayout;
	private LinearLayout mAddTopicLayout;
	private ScrollView mContentScrollView;
	private LinearLayout mImageContainer;
	private ImageView mIvLocationIcon;
	private ImageView mIvTopicIcon;
	/**
	 * Path of the compressed video, filled by mOnEventListener when a compression-finish event
	 * carries mPostId; publish uploads it instead of the original video only when mCompState is 1.
	 */
	private String mAfterCompVideoPath;

	/**
	 * Created on the thread that builds the page, so posts from the publish worker thread run
	 * there; onClose removes every pending callback.
	 */
	Handler mHandler = new Handler();
	private String imgPath = null;
	private int mWidth = 0;
	private int mHight = 0;
	private String mImgPath = null;
	/** 要发表的内容*/
	private String mContent = null;
	/**
	 * Set once a publish passes validation and stays set for the page's life, so later taps return
	 * before another post is built.
	 */
	private boolean mIsPulish = false;
	private Context mContext;
	/**
	 * True when mLocLat, mLocLon and mLocName hold a location from the automatic lookup or from
	 * the manual picker; publish copies those fields only when this is true and otherwise falls
	 * back to Configure or the cover image.
	 */
	private boolean isLocation = false;
	public final static int MP = -1;
	public final static int WC = -2;
	/**
	 * Set only by setVideoData; it picks the two-file video upload, the mobile-data prompt and the
	 * video statistics branch at publish.
	 */
	private boolean isVideo = false;
	/**
	 * setIsNoClip also swaps the back icon, and onBack clears this after the user confirms
	 * leaving.
	 */
	private boolean isNoClip = false;// 返回时是否需要确认放弃发布
	float maxBitrate = 1024 * 1024 * 5;
	public static final int USERPAGE_IN = 1;
	public static final int FRIENDPAGE_IN = 2;
	public static final int OPUSTOPIC_IN = 3;
	public static final int MEETPAGE_IN = 4;
	public static final int ACTIVITYPAGE_IN = 5;
	public static final int MY_PAGE_IN = 6;
	public static final int CHAT_PAGE_IN = 7;
	/**
	 * Static, so it is shared by every instance; callers set it before showing the page, doUpload
	 * reads it to choose which event to send and then resets it to FRIENDPAGE_IN, so each entry
	 * point must set it again.
	 */
	public static int isPageIn = FRIENDPAGE_IN;
	
	private boolean needShowLoc = true;//是否要定位
	private boolean allowUseTrafficUpload = false;//是否允许使用流量发布 默认不允许
	private List<PageDataInfo.InterestTagInfo> selectTag = new ArrayList<PageDataInfo.InterestTagInfo>();
	/**
	 * Entries in display order. Entry 0 gives the cover path checked and sent at publish and, for
	 * a video, the video path. Type 2 entries are skipped by setData.
	 */
	private List<PageDataInfo.EditImageInfo> mImgs = new ArrayList<PageDataInfo.EditImageInfo>();
	private String mSourceImage;
	private long mPostId;
	private ShareData.ShareExtraInfo mExtraInfo;
	/**
	 * Passed to the add-topic activity together with the checked list; set only by setTopic.
	 */
	private String mDefaultTopic;
	/**
	 * The same list object backs mCheckedTopicsAdapter and is handed to the recommended adapter
	 * through setCheckItem, so after initData it is changed in place (add, remove, clear, addAll)
	 * and never replaced.
	 */
	private List<String> mCheckedTopics = new ArrayList<>();
	/**
	 * Filled in place by GetRecommenedTopicAsyncTask so that mRecommenedTopicsAdapter, which holds
	 * this list, sees the new items.
	 */
	private List<String> mRecommendTopicsList;
	private String mLocLat;
	private String mLocLon;
	private String mLocName;
	private String mLocAddress;
	private String activityId;
	private String activityLabel;
	private TopicAdapter mRecommenedTopicsAdapter;
	private TopicAdapter mCheckedTopicsAdapter;
	private String mTopic;
	private List<TopicEntity> mList = new ArrayList<>();

	

	/**
	 * Each constructor runs initialize, so views, adapters and listeners exist before any setter
	 * is called.
	 */
	public PulishShowPageV2(Context context) {
		super(context);
		initialize(context);
	}

	public PulishShowPageV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public PulishShowPageV2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}


	@Override
	public void setParams(HashMap<String, String> hashMap) {
		super.setParams(hashMap);
	}
	
	/**
	 * Does nothing unless both the video path and the cover path are non-empty. The cover size is
	 * read from the file and copied field by field, because PageDataInfo.ImageRect spells its
	 * height field hight. The new entry has type 3 and uses the cover path as both imgPath and
	 * clipImagePath. addVideo draws entry 0 of mImgs, so the tile shows this video only when mImgs
	 * was empty before the call.
	 */
	public void setVideoData(String videoPath,String imgPath,String topic) {
		if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(imgPath)) {
			return;
		}
		ImageRect size = ShareCardRenderer.readImageSize(imgPath);
		PageDataInfo.ImageRect imgRect = new PageDataInfo.ImageRect();
		imgRect.width = size.width;
		imgRect.hight = size.height;
		PageDataInfo.EditImageInfo data = new PageDataInfo.EditImageInfo();
		data.type = 3;
		data.clipImagePath = imgPath;
		data.imgPath = imgPath;
		data.videoPath = videoPath;
		data.rect = imgRect;
		isVideo = true;
		mImgs.add(data);
		addVideo();
		// Unlike setTopic, this puts the topic at the front of the checked list without storing it
		// in mDefaultTopic.
		if(!TextUtils.isEmpty(topic)){
			setTopicCheck(true);
			mCheckedTopics.add(0, topic);
			mCheckedTopicsAdapter.setDefaultTopic(topic);
			mCheckedTopicsAdapter.notifyDataChanged();
		}
	}

	/**
	 * A null or empty array returns at once, so in that case the topic, activity and extra info
	 * are not applied either.
	 */
	public void setImageDatas(String[] datas,String topic,PageDataInfo.ActivityInfo info,ShareData.ShareExtraInfo shareExtraInfo) {
		if (datas == null || datas.length <= 0) {
			return;
		}
		
		List<PageDataInfo.EditImageInfo> editInfos = new ArrayList<>();
		// Each path becomes a type 1 entry whose original and clipped paths are the same, for
		// example {"a.jpg","b.jpg"} gives two entries.
		for (int i = 0; i < datas.length; i++) {
			PageDataInfo.EditImageInfo data = new PageDataInfo.EditImageInfo();
			data.clipImagePath = datas[i];
			data.imgPath = datas[i];
			data.type = 1;
			editInfos.add(data);
		}
		setTopic(topic);
		setActivityInfo(info);
		setExtraInfo(shareExtraInfo);
		
		// Runs last so the activity and topic state are set before the images are laid out.
		setData(editInfos);
	}

	/**
	 * Null entries and type 2 entries are skipped; the rest are appended to mImgs, and addImage
	 * then lays out every entry of mImgs in new rows.
	 */
	public void setData(List<PageDataInfo.EditImageInfo> data) {
		if (data != null && data.size() > 0) {
			for (PageDataInfo.EditImageInfo d : data) {
				if (d != null && d.type != 2) {
					mImgs.add(d);
				}
			}
			addImage();
		}
	}

	/** The images of a post to an activity: the activity, then the images. */
	public void setData2(PageDataInfo.ActivityInfo info, List<PageDataInfo.EditImageInfo> data) {
		setActivityInfo(info);
		setData(data);
	}

	/**
	 * A null info leaves the current activity unchanged. A post into an activity hides the
	 * add-topic row and the recommended topics, while any topics already checked stay visible and
	 * are still sent.
	 */
	public void setActivityInfo(PageDataInfo.ActivityInfo info){
		if(info == null){
			return;
		}
		this.acInfo = info;
		activityId = acInfo.activityID;
		activityLabel = acInfo.activityLabel;
		mActiveLayout.setVisibility(View.VISIBLE);
		mTvActiveName.setText(acInfo.activityLabel);
		
		mAddTopicLayout.setVisibility(View.GONE);
		mTvRecommened.setVisibility(View.GONE);
		mRecommenedTopic.setVisibility(View.GONE);
	}
	
	public void setExtraInfo(ShareData.ShareExtraInfo mExtraInfo) {
		this.mExtraInfo = mExtraInfo;
	}

	/**
	 * Touches btnBack, which exists once the constructor has run.
	 */
	public void setIsNoClip(boolean isNoClip) {
		btnBack.setImageResource(R.drawable.pick_photo_back_btn);
		this.isNoClip = isNoClip;
	}
	
	/**
	 * A null or empty topic only resets the topic icon and hides the checked layout; it leaves
	 * mCheckedTopics as it is. A non-empty topic goes to index 0 and is marked as the default in
	 * the checked adapter.
	 */
	public void setTopic(String topic){
		mDefaultTopic = topic;
		if(!TextUtils.isEmpty(topic)){
			setTopicCheck(true);
			mCheckedTopics.add(0, topic);
			mCheckedTopicsAdapter.setDefaultTopic(topic);
			mCheckedTopicsAdapter.notifyDataChanged();
		}else{
			setTopicCheck(false);
		}
	}

	/**
	 * The order matters: initView1 creates the views that initData binds its adapters to,
	 * initListener attaches listeners to those adapters, and the automatic location lookup starts
	 * last so its callback finds the location views in place.
	 */
	private void initialize(Context context) {
		mContext = context;
		TongJi.add_using_count_id(R.integer.发布兴趣秀页);
		initView1(context);
		initData(context);
		initListener(context);
		getLocationPermissionAuto();
	}

	/**
	 * Builds the title bar in code and inflates page_pulish for the body. llayout stacks the title
	 * bar above a scroll view that takes the remaining height.
	 */
	private void initView1(final Context context) {
		setBackgroundColor(context.getResources().getColor(R.color.white));
		LayoutInflater inflater = LayoutInflater.from(context);
		dialog = new ProgressDialog(context);
		dialog.setIcon(R.drawable.progressbar_anim_dark);
		dialog.setCancelable(false);
		dialog.setMessage("请稍后.....");
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				MP, MP);
		llayout = new LinearLayout(context);
		llayout.setOrientation(LinearLayout.VERTICAL);
		llayout.setLayoutParams(lp1);
		// titleBar
		RelativeLayout.LayoutParams lpTitleBar = new RelativeLayout.LayoutParams(
				MP, (int) context
						.getResources()
						.getDimension(
								R.dimen.custom_titlebar_height));
		rlayout = new RelativeLayout(context);
		rlayout.setBackgroundResource(R.drawable.framework_top_bar_bg);
		rlayout.setLayoutParams(lpTitleBar);
		tvTitle = new TextView(context);
		tvTitle.setText("发布秀");
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setTextColor(0xff666666);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
				WC, WC);
		lp3.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlayout.addView(tvTitle, lp3);
		btnBack = new ImageView(context);
		RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(
				WC, WC);
		pp.addRule(RelativeLayout.CENTER_VERTICAL);
		pp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		btnBack.setImageResource(R.drawable.framework_back_btn);
		Utils.AddSkin(context, btnBack);
		rlayout.addView(btnBack, pp);
		// 下一步
		btnNext = new ContinueView(context);
		RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(
				WC, WC);
		pm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		pm.addRule(RelativeLayout.CENTER_VERTICAL);
		pm.rightMargin = Utils.getRealPixel(24);
		btnNext.setTextStyle(0xffffffff, 14);
		btnNext.setText("发布");
		btnNext.setImage(R.drawable.publish_continue_btn);
		btnNext.setOnTouchListener(Utils.getAlphaTouchListener());
		CommunityLayout.mSManager.setDrawable(btnNext.getImageView(),
				R.drawable.publish_continue_btn);
		rlayout.addView(btnNext, pm);
		llayout.addView(rlayout);
		// Reads a shrinking height as the keyboard opening and sends BACK_TO_FRONT; a growing
		// height is only logged.
		mContentScrollView = new ScrollView(context){
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				super.onSizeChanged(w, h, oldw, oldh);
				if (h > oldh) {
					Log.i("onSizeChanged","收起键盘");
				}else if (h < oldh) {
					Log.i("onSizeChanged","展开键盘");
					Event.sendEvent(EventId.BACK_TO_FRONT);
				}
			}
		};
		// Inflated with no parent, so its size comes from lpScroll when it is added to the scroll
		// view.
		LinearLayout mContentLayout = (LinearLayout) inflater.inflate(R.layout.page_pulish, null);
		FrameLayout.LayoutParams lpScroll = new FrameLayout.LayoutParams(
				MP, WC);
		mContentScrollView.addView(mContentLayout, lpScroll);
		
		etText = (EditText) mContentLayout.findViewById(R.id.et_cmt);
		Utils.modifyEditTextCursorWithThemeColor(etText);
		mImageContainer = (LinearLayout) mContentLayout.findViewById(R.id.ll_img_container);
		mTvActiveName = (TextView) mContentLayout.findViewById(R.id.tv_active);
		mActiveLayout = (LinearLayout) mContentLayout.findViewById(R.id.ll_active);
		mIvActiveIcon = (ImageView)mContentLayout.findViewById(R.id.iv_active_icon);
		mCheckedTagLayout = (TagFlowLayout) mContentLayout.findViewById(R.id.tag_checked);
		mTvLocation = (TextView)mContentLayout.findViewById(R.id.tv_location);
		mTvRecommened = (TextView)mContentLayout.findViewById(R.id.tv_recommend);
		mRecommenedTopic = (TagFlowLayout)mContentLayout.findViewById(R.id.tag_recommend);
		mLocationLayout = (LinearLayout)mContentLayout.findViewById(R.id.rl_location);
		mAddTopicLayout = (LinearLayout)mContentLayout.findViewById(R.id.rl_add_topic);
		mIvTopicIcon = (ImageView)mContentLayout.findViewById(R.id.iv_topic_icon);
		mIvLocationIcon = (ImageView)mContentLayout.findViewById(R.id.iv_location_icon);
		
		// Height WC with weight 1 makes the scroll view fill whatever space the title bar leaves.
		LinearLayout.LayoutParams lpScroll1 = new LinearLayout.LayoutParams(MP,WC,1);
		llayout.addView(mContentScrollView,lpScroll1);
		this.addView(llayout);
		checkApp();
	}
	
	private void checkApp() {
		if (Utils.GetSkinColor() != 0) {
			Utils.AddSkin(mContext, mIvActiveIcon);
		}
		//皮肤更新
		if(Utils.isTitleBgSkinChanged()){
			rlayout.setBackgroundColor(Utils.GetTitleBgSkinColor());
			tvTitle.setTextColor(Utils.GetTitleProSkinColor());
			Utils.AddTitleProSkin(getContext(), btnBack);
		}
	}

	/**
	 * mCheckedTopics is replaced here once, before any adapter holds it, which is the one safe
	 * point for a new list.
	 */
	private void initData(Context context) {
		mCheckedTopics = new ArrayList<>();
		mRecommendTopicsList = new ArrayList<>();
		// Started before the adapters are created, but onPostExecute is posted to the UI thread
		// and cannot run until this method has returned, so mRecommenedTopicsAdapter is assigned
		// by then.
		new GetRecommenedTopicAsyncTask().execute();
		mCheckedTopicsAdapter = new TopicAdapter(context, mCheckedTopics, true);
		mCheckedTagLayout.setAdapter(mCheckedTopicsAdapter);
		mRecommenedTopicsAdapter = new TopicAdapter(context, mRecommendTopicsList, false);
		mRecommenedTopic.setAdapter(mRecommenedTopicsAdapter);
		// Passes the live checked list, so the recommended adapter can mark topics the user has
		// already chosen.
		mRecommenedTopicsAdapter.setCheckItem(mCheckedTopics);
	}
	
	/**
	 * Sends an empty JSON request for recommended topics in the background and copies the answer
	 * into mRecommendTopicsList on the UI thread.
	 */
	private class GetRecommenedTopicAsyncTask extends AsyncTask<Void, Void, PageDataInfo.RecommendTopic>{

		@Override
		protected PageDataInfo.RecommendTopic doInBackground(Void... params) {
			JSONObject obj = new JSONObject();
			return ServiceUtils.getRecommendTopicInfo(obj);
		}

		@Override
		protected void onPostExecute(PageDataInfo.RecommendTopic result) {
			// A failed request or a missing list keeps the current recommendations and skips the
			// refresh.
			if (result == null || result.recommend_topic == null) {
				return;
			}
			mRecommendTopicsList.clear();
			mRecommendTopicsList.addAll(result.recommend_topic);
			mRecommenedTopicsAdapter.notifyDataChanged();
			super.onPostExecute(result);
		}
	}

	/**
	 * Adds one square tile, 216 scaled pixels on a side, showing the cover of entry 0 with a
	 * centred play icon. A tap opens AutoPlayActivity with a VideoPlayInfo in the "VIDEOINFO"
	 * extra. CommunityLayout.sContext is cast to Activity for the fade transition, so it must be
	 * an Activity.
	 */
	private void addVideo() {
		RelativeLayout video_rl = new RelativeLayout(getContext());				
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.getRealPixel(216), Utils.getRealPixel(216));			
		lp.rightMargin = Utils.getRealPixel(12);
		mImageContainer.addView(video_rl, lp);
		
		ImageView video_image = new ImageView(getContext());
		video_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		RelativeLayout.LayoutParams img_lp = new RelativeLayout.LayoutParams(Utils.getRealPixel(216), Utils.getRealPixel(216));
		video_rl.addView(video_image,img_lp);
		// Decodes the cover at the tile's scaled size rather than at full resolution.
		Bitmap bitmap = Utils.decodeFile(mImgs.get(0).clipImagePath,  Utils.getRealPixel(216));
		video_image.setImageBitmap(bitmap);
		video_image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TongJi.add_using_count_id(R.integer.秀发布_发布页_点击查看图片);
				CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_点击查看视频);
				VideoPlayInfo info = new VideoPlayInfo(mImgs.get(0).videoPath, Utils.getFirstFramePath(mImgs.get(0).videoPath), 0, 0, false);
				Intent intent = new Intent(CommunityLayout.sContext, AutoPlayActivity.class);
	    		Bundle bundle = new Bundle();
	    		bundle.putSerializable("VIDEOINFO", info);
	    		intent.putExtras(bundle);
	    		CommunityLayout.sContext.startActivity(intent);
	    		((Activity)CommunityLayout.sContext).overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
			}
		});
		
		ImageView play_icon = new ImageView(getContext());
		RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(WC,WC);
		iconLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		play_icon.setImageResource(R.drawable.video_play_icon_selector);
		video_rl.addView(play_icon, iconLp);
	}
	
	/**
	 * Lays out mImgs in rows of three: indexes 0-2 in the first row, 3-5 in the second, and every
	 * later index in the third row. For example, 7 entries give rows of 3, 3 and 1.
	 */
	private void addImage() {

		int size = mImgs.size();
		// Kept aligned with mImgs indexes so a tap can pass its own index to ImageBroser. Slots
		// for entries that are not type 1 stay null.
		final String imgs[] = new String[size];
		
		for (int i = 0; i < size; i++) {
			if (mImgs.get(i).type == 1) {
				imgs[i] = mImgs.get(i).clipImagePath;
			}
		}
		
		LinearLayout mImageLayout1 = null;
		LinearLayout mImageLayout2 = null;
		LinearLayout mImageLayout3 = null;
		for(int i=0;i<size;i++){
			final int pos = i;
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getRealPixel(216), Utils.getRealPixel(216));
			params.rightMargin = Utils.getRealPixel(8);
			// Each row is created lazily the first time an index falls in its range; rows after
			// the first get an 8-pixel top margin.
			if(i < 3){
				if(mImageLayout1 == null){
					mImageLayout1 = new LinearLayout(getContext());
					mImageLayout1.setOrientation(LinearLayout.HORIZONTAL);
					mImageContainer.addView(mImageLayout1);
				}
				mImageLayout1.addView(imageView,params);
			}else if(i >= 3 && i < 6){
				if(mImageLayout2 == null){
					mImageLayout2 = new LinearLayout(getContext());
					mImageLayout2.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MP,WC);
					lp.topMargin = Utils.getRealPixel(8);
					mImageContainer.addView(mImageLayout2,lp);
				}
				mImageLayout2.addView(imageView,params);
			}else{
				if(mImageLayout3 == null){
					mImageLayout3 = new LinearLayout(getContext());
					mImageLayout3.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MP,WC);
					lp.topMargin = Utils.getRealPixel(8);
					mImageContainer.addView(mImageLayout3,lp);
				}
				mImageLayout3.addView(imageView,params);
			}
			// Only type 1 entries get a bitmap, decoded at 200 scaled pixels; other entries keep
			// an empty tile, and tapping them does nothing.
			if (mImgs.get(i).type == 1) {
				imageView.setImageBitmap(Utils.decodeFile(imgs[i], Utils.getRealPixel(200)));
			} 
			imageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mImgs.get(pos).type == 1) {
						CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_点击查看图片);
						  Utils.hideInput(CommunityLayout.sContext);
                           // The browser opens from a runnable posted on the tapped view 300 ms
                           // after the keyboard is hidden, with closing animation and saving
                           // turned off.
                           v.postDelayed(new Runnable() {
							
							@Override
                               public void run() {
								   ImageBroser page = new ImageBroser(getContext());
								   page.setImages(imgs, pos);
								   page.setCloseAnimEnable(false);
								   page.setCanSaveImg(false);
								   CommunityLayout.main.popupPageAnim(page, 5);
							}
						}, 300);

					}
				}
			});
		}
	}

    /**
     * Runs from a tap on the location row. When permission is granted it opens the nearby-place
     * picker, preset with the current choice when isLocation is true. When permission is denied it
     * turns off needShowLoc and shows the row as unchecked.
     */
    private void checkLocationPermission() {
        PermissionUtil.addPermission(getContext(), Permission.LOCATION, new PermissionListener() {
            @Override
            public void onSucceed(int i, @NonNull List<String> list) {
            	TongJi.add_using_count_id(R.integer.秀发布_发布页_点击添加地理位置);
            	CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_点击添加地理位置);
            	SearchNearPage page = (SearchNearPage) PageLoader.loadPage(1280010001, getContext());
				// mLocLat and mLocLon were written with String.valueOf(double), so Double.valueOf
				// parses them back exactly.
				if(isLocation) {
					page.setCurPositionInfo(Double.valueOf(mLocLat),Double.valueOf(mLocLon), mLocName, mLocAddress, true);
				}
				page.setCallBackListener(new GetAddressInfoListener() {
					
					@Override
					public void OnComplete(double lat, double lon, String name,
							String brief, int loc_city, String district) {
						// -100 表示取消选择
						if(loc_city == -100) {
							isLocation = false;
							mTvLocation.setText(R.string.pulish_location_uncheck);
							mIvLocationIcon.setImageResource(R.drawable.pulish_location_uncheck);
							return ;
						}
						
						needShowLoc = true;
						isLocation = true;
						mLocLat = String.valueOf(lat);
						mLocLon = String.valueOf(lon);
						// The shown name joins district and place with "·" unless they are equal
						// or there is no district; for example district "X" and name "Y" give
						// "X·Y", and district "Y" with name "Y" gives "Y".
						if(district == null || district.equals(name)) {
							mLocName = name;
						}else {
							mLocName = district + "·" +name;
						}
						mLocAddress = brief;
						if(!Utils.isEmpty(mLocName)){
							mTvLocation.setText(mLocName);
							mIvLocationIcon.setImageResource(R.drawable.pulish_location_checked);
							if (Utils.GetSkinColor() != 0) {
								Utils.AddSkin(mContext, mIvLocationIcon);
							}
						}else{
							mTvLocation.setText(R.string.pulish_location_uncheck);
							mIvLocationIcon.setImageResource(R.drawable.pulish_location_uncheck);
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

    //自动获取地理位置
    private void getLocationPermissionAuto() {
        // Runs once from initialize. When permission is granted it reads the device location and
        // fills the location fields without opening any page. When permission is denied it shows
        // the row as unchecked and turns off needShowLoc.
        PermissionUtil.addPermission(getContext(), Permission.LOCATION, new PermissionListener() {
            @Override
            public void onSucceed(int i, @NonNull List<String> list) {
				LocationReader lr = new LocationReader();
				lr.getLocation(getContext(), new LocationReader.OnLocationListenerVerCity() {
					@Override
					public void onComplete(double longitude,double latitude, String cityName, int proName, AMapLocation location) {
						// A null location leaves every location field and the row unchanged.
						if (location == null) {
							return;
						}
						isLocation = true;
						needShowLoc = true;
						String poiName = location.getPoiName();

						mLocLat = String.valueOf(latitude);
						mLocLon = String.valueOf(longitude);
						// Coordinates are already stored at this point, but with no place name
						// isLocation goes back to false, so publish does not use them.
						if (TextUtils.isEmpty(poiName)) {
							isLocation = false;
							mTvLocation.setText(R.string.pulish_location_uncheck);
							mIvLocationIcon.setImageResource(R.drawable.pulish_location_uncheck);
							needShowLoc = false;
							return ;
						}
						// Same joining rule as the manual picker, with the city name in place of
						// the district.
						if (cityName == null || cityName.equals(poiName)) {
							mLocName = poiName;
						} else {
							mLocName = cityName + "·" + poiName;
						}

						mLocAddress = location.getAddress();

						mLocationLayout.setVisibility(VISIBLE);
						mTvLocation.setText(mLocName);
						if (Utils.GetSkinColor() != 0) {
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
	 * The touch listeners all return false so touches still reach the views. Touches on the image
	 * strip, the scroll view or the root hide the keyboard.
	 */
	private void initListener(final Context context) {
		etText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Keeps the scroll view from stealing drags that start in the text field, so the
				// field can scroll its own text.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		mImageContainer.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utils.hideInput(getContext());
				return false;
			}
		});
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
				Utils.hideInput(context);
				return false;
			}
		});
		//发表
		btnNext.setOnClickListener(new OnClickListener() {

			// Checks run in this order: click throttling, network, mobile-data consent for video,
			// at least one image with a clip path, text length, '#' count, and the single-publish
			// guard. Only then is the post built.
			@Override
			public void onClick(View v) {
				Utils.hideInput((Activity)getContext());
				// When ViewOnClickAction refuses the click, nothing else runs, including the
				// statistics.
				if (!ViewOnClickAction.viewOnClick(R.integer.好朋友_发布照片_右上角icon)) {
					return;
				}
				CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_点击发布);
				if(isVideo){
					CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_点击发布_视频);
				}else{
					CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_点击发布_图片);
				}
				if (!Utils.hasNetwork(getContext())) {
					DialogUtils.showToast(getContext(), "请检查网络状态！");
					return;
				}
				// A video on mobile data needs consent first; showNetTips only records the answer,
				// so the user taps publish again after agreeing.
				if(isVideo && !Utils.isWifi() && !allowUseTrafficUpload){
					showNetTips();
					return;
				}
				mContent = etText.getText().toString().trim();

				// Entry 0 must exist and have a clip path, because it becomes the cover path
				// data.imgPath.
				if (mImgs == null || mImgs.size() < 1|| TextUtils.isEmpty(mImgs.get(0).clipImagePath)) {
					DialogUtils.showToast(getContext(), "未添加图片", Toast.LENGTH_SHORT, 0);
					return;
				}else {
					// Measures the untrimmed text, so leading and trailing spaces count toward the
					// 1000-character limit.
					if (etText.getText().length()>1000) {
						DialogUtils.showToast(getContext(), "字数超过限制", Toast.LENGTH_SHORT, 0);
						return;
					}
					
					
					// Counts every '#' in the trimmed text one character at a time; "#a#b" counts
					// 2.
					String content = mContent;
					int topicCount = 0;
					for (int i = 0; i < content.length(); i++) {
						String tempText = content.substring(i, i+1);
						if ("#".equals(tempText)) {
							topicCount ++;
						}
					}
					if (topicCount>TOPIC_COUNT) {
						DialogUtils.showToast(getContext(), "话题数不能超过15个", Toast.LENGTH_SHORT, 0);
						return;
					}
					
					// The guard comes after validation, so a refused tap never locks the button; a
					// passing tap disables btnNext as well.
					if (mIsPulish) {
						return;
					}
					mIsPulish = true;
					
					btnNext.setClickable(false);
					
					TongJi.add_using_count_id(R.integer.好朋友_发布照片页_下一步);
					
					for (int i = 0; i < mImgs.size(); i++) {
						if(mImgs.get(i).type == 2){
							mImgs.remove(i);
						}
					}
					final PostOpusManagerV2.PostOpusInfo data = new PostOpusManagerV2.PostOpusInfo();
					// A page with no post id gets the current time in milliseconds as the id of
					// the new post.
					if (mPostId == 0) {
						data.id = System.currentTimeMillis();
					} else {
						data.id = mPostId;
					}
					data.content = mContent;
					data.imgPath = mImgs.get(0).clipImagePath;
					data.width = mWidth;
					data.hight = mHight;
					data.imgs = toPublishImages(mImgs);
					data.activityInfo = new ActivityInfo();
					data.activityInfo.activityID = activityId;
					data.activityInfo.activityLabel = activityLabel;
					// Tags are copied in checked order; with no checked topic, data.tags is not
					// set at all.
					String[] array = new String[mCheckedTopics.size()];
					data.extraInfo = mExtraInfo;
					if (mCheckedTopics.size() > 0) {
						for (int i = 0; i < mCheckedTopics.size(); i++) {
							array[i] = mCheckedTopics.get(i);
						}
						data.tags = array;
					}
					// Stored location first; otherwise the saved device coordinates from
					// Configure; otherwise a location read from the cover image file, and none if
					// that returns null.
					if(isLocation) {//手动选择的位置信息
						data.isLocation = true;
						data.locAddress = mLocAddress;
						data.locLat = mLocLat;
						data.locLon = mLocLon;
						data.locName = mLocName;
						data.needShowLoc = needShowLoc;
					}else{
						if (!TextUtils.isEmpty(Configure.getLatitude()) && !TextUtils.isEmpty(Configure.getLongitude())) {
							//自动获取
							data.locLat = Configure.getLatitude();
							data.locLon = Configure.getLongitude();
						}else{
							//根据图片获取
							LatLng position = Utils.getPhotoLocation(data.imgPath);
							if (position != null) {
								data.locLat = String.valueOf(position.latitude);
								data.locLon = String.valueOf(position.longitude);
							}
						}
					}
					final AliyunUploadManager.MultiUploadData uploadData = new AliyunUploadManager.MultiUploadData();
					uploadData.files = new ArrayList<>();
					// A video post uploads two files: the cover with order 1 and the video with
					// order 2, both carrying the cover size. doUpload is called at once on the UI
					// thread.
					if(isVideo){
						data.type = 2;
						UploadFile image = new UploadFile();
						image.path = data.imgs.get(0).clipImagePath;
						if (data.imgs.get(0).rect == null) {
							data.imgs.get(0).rect = ShareCardRenderer.readImageSize(image.path);
						}
						image.extra = data.imgs.get(0).rect;
						image.order = 1;
						uploadData.files.add(image);
						
						UploadFile video = new UploadFile();
						// Uses the compressed file only when the compression event reported state
						// 1 for this post and gave a path; otherwise the recorded video is sent.
						if (mCompState == 1 && mAfterCompVideoPath != null) {
							data.compState = mCompState;
							video.path = mAfterCompVideoPath;
						}else{
							video.path = data.imgs.get(0).videoPath;
						}
						video.extra = data.imgs.get(0).rect;
						video.order = 2;
						video.resumable = true;//录制的视频支持断点续传
						uploadData.files.add(video);
						doUpload(data,uploadData);
					}else{
						// Image posts show the progress dialog and move the per-file work off the
						// UI thread, because it may decode large bitmaps.
						dialog.setCancelable(false);
						dialog.show();
						data.type = 1;
						new Thread(new Runnable() {
							@Override
							public void run() {
								for (int i = 0; i < data.imgs.size(); i++) {
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inJustDecodeBounds = true;
									BitmapFactory.decodeFile(data.imgs.get(i).clipImagePath,options);
									// Reads only the header. JPEG, PNG and GIF files keep their
									// format, and any other or unreadable type (outMimeType null)
									// is marked for re-encoding.
									int needConvert = 0;
									if (options.outMimeType != null &&
											(options.outMimeType.equals("image/jpeg")
													|| options.outMimeType.equals("image/png")
													|| options.outMimeType.equals("image/gif"))) {
										needConvert = 0;
									}
									else
									{
										needConvert = 1;
									}
									// A missing size is read from the file so the pixel check
									// below and the upload extra always have one.
									if (data.imgs.get(i).rect == null) {
										data.imgs.get(i).rect = ShareCardRenderer.readImageSize(data.imgs.get(i).clipImagePath);
									}
									// Re-encodes when the image has more than 2500 × 2500 =
									// 6,250,000 pixels or has another format. For example, 3000 ×
									// 2500 = 7,500,000 is decoded to fit within 2500 × 2500, saved
									// as a temporary file, and its path and size replace the
									// entry's.
									if((data.imgs.get(i).rect.width * data.imgs.get(i).rect.height > 2500 * 2500) || needConvert == 1){
										Bitmap bitmap = MyBitmapFactoryV2.decodeLargeBitmap(getContext(), data.imgs.get(i).clipImagePath, 2500, 2500);
										// If decoding fails, the original path and size are
										// uploaded unchanged.
										if(bitmap != null){
											data.imgs.get(i).clipImagePath = Utils.saveTempImage(bitmap);
											data.imgs.get(i).rect = new ImageRect();
											data.imgs.get(i).rect.width = bitmap.getWidth();
											data.imgs.get(i).rect.height = bitmap.getHeight();
											bitmap.recycle();
										}
									}
									UploadFile info = new UploadFile();
									info.path = data.imgs.get(i).clipImagePath;
									info.extra = data.imgs.get(i).rect;
									info.order = 1;
									uploadData.files.add(info);
								}
								
								// Goes back to the UI thread for the dialog and doUpload. If the
								// page closes first, onClose removes this callback, so no upload
								// starts.
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										dialog.dismiss();
										doUpload(data,uploadData);
									}
								});
							}
						}).start();
					}
		
				
				}
			}
		});
		mLocationLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				checkLocationPermission();
			}
		});
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		mAddTopicLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	TongJi.add_using_count_id(R.integer.秀发布_发布页_点击添加话题);
            	CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_点击添加话题标签);
            	// The add-topic page (AddTopicActivity) answers in onActivityResult_2.
            	HashMap<String, Object> params = new HashMap<String, Object>();
            	// Sends a copy, so the add-topic page cannot change the live list; its answer
            	// replaces the list in onTopicsAdded.
            	params.put("checkedTopics", new ArrayList<String>(mCheckedTopics));
            	params.put("defaultTopic", mDefaultTopic);
            	ActivityLoader.startActivityWithAnim(context, "128248", params, ADD_TOPIC_REQUEST, 2);
            }
		});
		// Tapping a recommended topic appends it to the checked list unless it is already there or
		// six topics are checked; for example, with six checked, a seventh tap only shows a
		// message.
		mRecommenedTopicsAdapter.setOnTagClickListener(new TopicAdapter.OnTagClickListener() {
			@Override
			public void click(String tag) {
				if (mCheckedTopics.contains(tag)) {
					DialogUtils.showToast(context,"同一话题只能添加一次",Toast.LENGTH_SHORT);
					return ;
				}
				if (mCheckedTopics.size() >= 6) {
					DialogUtils.showToast(context,"最多添加6个话题",Toast.LENGTH_SHORT);
					return ;
				}
				else{
					TongJi.add_using_count_id(R.integer.添加话题_点击添加话题);
					CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_添加推荐话题);
					setTopicCheck(true);
					mCheckedTopics.add(tag);
					mCheckedTopicsAdapter.notifyDataChanged();
					mRecommenedTopicsAdapter.setCheckItem(mCheckedTopics);
					mRecommenedTopicsAdapter.notifyDataChanged();
				}
			}
		});
		// The position is an index into mCheckedTopics. The recommended adapter is refreshed only
		// when the removed topic is one of the recommendations, and the checked layout is hidden
		// once the list becomes empty.
		mCheckedTopicsAdapter.setOnTagDeleteClickListener(new TopicAdapter.OnTagDeleteClickListener() {
			@Override
			public void deleteClick(int position) {
				if (mCheckedTopics.size() >0) {
					CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_点击删除话题标签);
					TongJi.add_using_count_id(R.integer.秀发布_发布页_点击删除话题标签);
					if (mRecommendTopicsList.contains(mCheckedTopics.get(position))) {
						mCheckedTopics.remove(position);
						mCheckedTopicsAdapter.notifyDataChanged();
						mRecommenedTopicsAdapter.setCheckItem(mCheckedTopics);
						mRecommenedTopicsAdapter.notifyDataChanged();
					}else {
						mCheckedTopics.remove(position);
						mCheckedTopicsAdapter.notifyDataChanged();
					}
					if (mCheckedTopics.size() == 0) {
						setTopicCheck(false);
					}
				}
			}
		});
	}

	/**
	 * Asks before a video upload on mobile data. Agreeing sets allowUseTrafficUpload for the rest
	 * of this page's life, refusing clears it, and neither answer publishes by itself.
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

	/**
	 * Switches the topic icon and the checked-topic row between the chosen and empty states,
	 * tinting the icon when a skin colour is set.
	 */
	private void setTopicCheck(boolean isCheck){
		if(isCheck){
			mIvTopicIcon.setImageResource(R.drawable.pulish_topic_checked);
			mCheckedTagLayout.setVisibility(VISIBLE);
			if (Utils.GetSkinColor() != 0) {
				Utils.AddSkin(mContext, mIvTopicIcon);
			}
		}else{
			// INVISIBLE keeps the row's space in the layout, unlike GONE.
			mCheckedTagLayout.setVisibility(INVISIBLE);
			mIvTopicIcon.setImageResource(R.drawable.pulish_topic_uncheck);
		}
	}

	private void startCompService(Context context,String imagePath) {
	}

	/**
	 * Attaches the upload list to the post, hands it to the PostOpusManagerV2 singleton built from
	 * the application context, sends the matching event, closes this page, and resets the static
	 * entry source.
	 */
	private void doUpload(PostOpusManagerV2.PostOpusInfo data,AliyunUploadManager.MultiUploadData uploadData) {
		data.uploadData = uploadData;
		// Type 2 (video) goes through enqueue. Every other type goes through addOpus.
		if (data.type == 2) {
			PostOpusManagerV2.getInstance(getContext().getApplicationContext()).enqueue(getContext(), data);
		}else{
			PostOpusManagerV2.getInstance(getContext().getApplicationContext()).addOpus(data);
		}
		// Entries from MEETPAGE_IN, CHAT_PAGE_IN and MY_PAGE_IN switch to the friend page before
		// POST_OPUS is sent; ACTIVITYPAGE_IN sends ACTIVITY_OPUS_POST; every other source sends
		// POST_OPUS.
		if (isPageIn == 4 || isPageIn == 7 || isPageIn == 6) {
			CommunityLayout.main.openFriendPage();
			Event.sendEvent(EventId.POST_OPUS, data);
		} else if (isPageIn == ACTIVITYPAGE_IN){
			Event.sendEvent(EventId.ACTIVITY_OPUS_POST, data);
		}else {
			Event.sendEvent(EventId.POST_OPUS, data);
		}
		// The optional completion listener is told after the post is handed off and before the
		// page closes.
		if (mCompleteListener != null) {
			mCompleteListener.onComplete();
		}
		// Set before closePopupPage so that onClose reports a publish to the PageCloseListener.
		isCloseCutPage = true;
		CommunityLayout.main.closePopupPage(PulishShowPageV2.this);
		CircleShenCeStat.onClickByRes(R.string.秀发布_发布页面_点击发布);
        isPageIn = FRIENDPAGE_IN;
	}

	private void addBottom() {
		final BottomDialogPage page = new BottomDialogPage(getContext());
		page.addCustomBtn("拍照", false,new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommunityLayout.main.closePopupPage(page);
				openCamera();
			}});
		page.addCustomBtn("相册", false,new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommunityLayout.main.closePopupPage(page);
				openPickerPage(10 - mImgs.size());
			}});
		CommunityLayout.main.popupPage(page, false, false);
		
	}

	/**
	 * Optional; set through setOnCompleted and called from doUpload.
	 */
	OnCompleteListener mCompleteListener;
	
	public void setOnCompleted(OnCompleteListener complete) {
		mCompleteListener = complete;
	}

	/**
	 * State from the last compression-finish event for mPostId; 1 makes publish send
	 * mAfterCompVideoPath.
	 */
	private int mCompState = 0;

	/**
	 * Expects params[0] to be a Long post id, params[1] an int state and params[3] the output
	 * path; events for other posts are ignored. onClose removes it and sets it to null.
	 */
	private Event.OnEventListener mOnEventListener = new Event.OnEventListener() {

		@Override
		public void onEvent(EventId id, Object...params) {
			if (id == EventId.RECEIVE_SERVICE_COMP_FINISH) {
				long pid = (Long)params[0];
				if (mPostId == pid) {
					mCompState = (int)params[1];
					mAfterCompVideoPath = params[3].toString();
				}
			}
		}
	};
	/**
	 * Passed to the PageCloseListener on close: true only after doUpload, and reset to false by
	 * onBack.
	 */
	Boolean isCloseCutPage = false;

	public void setOnPageCloseListener(PageCloseListener pageCloseListener) {
		mPageCloseListener = pageCloseListener;
	}
	PageCloseListener mPageCloseListener;
	private void openPickerPage(int max){
		ArrayList<String> selectdes = new ArrayList<String>();
		for (int i = 0,j = mImgs.size() - 1; i < j; i++) {
			if(mImgs.get(i) != null && !TextUtils.isEmpty(mImgs.get(i).imgPath)){
				selectdes.add(mImgs.get(i).imgPath);
			}
		}

		final MPhotoPickerPage page = (MPhotoPickerPage) PageLoader
				.loadPage(1280021111, getContext());
		page.setChooseMaxNumber(max);
		page.setMode(1, true);
		page.setDoBackListener(selectdes, false, null);
		page.setBackIcon(false);    
		CommunityLayout.main.popupPage(page, true);
		page.setOnCancelListener(new MPhotoPickerPage.OnCancelListener() {
			@Override
			public void onCancel(View v) {
			}
		});
		page.setOnChooseListener(new MPhotoPickerPage.OnChooseImageListener() {
			@Override
			public void onChoose(String[] pathes) {
				CommunityLayout.main.closePopupPage(page);
				try {
					if (pathes==null || pathes.length==0) {
						DialogUtils.showToast(getContext(), "选图异常", Toast.LENGTH_SHORT, 0);
					}
					File file = new File(pathes[0]);
					if(!file.exists() || file.length() == 0) {
						DialogUtils.showToast(getContext(), "无法加载此图", Toast.LENGTH_SHORT, 0);
					}else{
						mImgs.clear();
						for (int i = 0; i < pathes.length; i++) {
							PageDataInfo.EditImageInfo info = new PageDataInfo.EditImageInfo();
							info.imgPath = pathes[i];
							info.type = 1;
							mImgs.add(info);
						}
						if(mImgs.size() < max){
							PageDataInfo.EditImageInfo info = new PageDataInfo.EditImageInfo();
							info.type = 2;
							info.imgPath = "aaa";
							mImgs.add(info);
						}
						mGridAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void openCamera(){
		PulishShowPage.isPageIn = 2;
		File rootdir = new File(Utils.getSdcardPath() + Constant.PATH_CACHE);
		if (!rootdir.exists())
			rootdir.mkdirs();
		File _cropfile = new File(CAMERA_TEMPIMG);
		if (_cropfile.exists())
			_cropfile.delete();
		Uri mCutUri = Uri.fromFile(_cropfile);

		Intent _intent = new Intent("android.media.action.IMAGE_CAPTURE");
		_intent.putExtra("orientation", 0);
		_intent.putExtra(MediaStore.EXTRA_OUTPUT, mCutUri);
		((Activity) getContext()).startActivityForResult(_intent, 1);
	}

	/**
	 * Request code for the add-topic activity; request code 1 is used for the camera, so
	 * onActivityResult_2 can tell them apart.
	 */
	private static final int ADD_TOPIC_REQUEST = 2;

	/**
	 * Replaces the whole checked list in place with the returned topics rather than appending, so
	 * both adapters keep the same list object; a null or empty result clears the list and hides
	 * the row.
	 */
	private void onTopicsAdded(List<String> tags) {
		mCheckedTopics.clear();
		if (tags== null || tags.size() == 0) {
			setTopicCheck(false);
		}else{
			setTopicCheck(true);
			mCheckedTopics.clear();
			mCheckedTopics.addAll(tags);
		}
		mCheckedTopicsAdapter.notifyDataChanged();
		//重置推荐选择项
		mRecommenedTopicsAdapter.setCheckItem(mCheckedTopics);
		mRecommenedTopicsAdapter.notifyDataChanged();
	}

	/**
	 * The page's image entries as PostOpusManagerV2's (bean.publish) entries, for a post.
	 */
	private static List<EditImageInfo> toPublishImages(List<PageDataInfo.EditImageInfo> infos) {
		// Builds a new list with one new entry per input, keeping the order and type. It maps
		// hight to height, and a null rect stays null.
		List<EditImageInfo> images = new ArrayList<EditImageInfo>();
		for (PageDataInfo.EditImageInfo info : infos) {
			EditImageInfo image = new EditImageInfo();
			image.imgPath = info.imgPath;
			image.clipImagePath = info.clipImagePath;
			image.type = info.type;
			image.videoPath = info.videoPath;
			if (info.rect != null) {
				image.rect = new ImageRect();
				image.rect.width = info.rect.width;
				image.rect.height = info.rect.hight;
			}
			images.add(image);
		}
		return images;
	}

	/**
	 * Handles the add-topic result and the camera result independently, and returns true for every
	 * request code.
	 */
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		// Only a successful result that carries data updates the topics, read from the "result"
		// string list extra.
		if (requestCode == ADD_TOPIC_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
			onTopicsAdded(data.getStringArrayListExtra("result"));
		}
		// 照相
		if (requestCode == 1) 
		{
			// The captured photo goes to the clip page only when the capture succeeded and the
			// temporary file exists.
			File file = new File(CAMERA_TEMPIMG);
			if (resultCode == Activity.RESULT_OK && file.exists()) {
				try {
					OpusImageClipPageNew page = (OpusImageClipPageNew) PageLoader.loadPage(1280310, getContext());
					CommunityLayout.main.popupPage(page, true);
					List<String> list = new ArrayList<String>();
					list.add(CAMERA_TEMPIMG);
					page.setData(list, true);
					page.setOnClipCompleteListener(new OpusImageClipPageNew.OnClipCompleteListener() {
						
						@Override
						public void onEditComplete(List<PageDataInfo.EditImageInfo> list) {
							// When editing completes, the last entry of mImgs is replaced by the
							// edited entries.
							mImgs.remove(mImgs.size() - 1);
							mImgs.addAll(list);
						}
						
						@Override
						public void onClipComplete(String path, int w, int h) {
						}
					});
					CommunityLayout.main.popupPage(page, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	@Override
	public void onPageResult(int requestId, String[] args, HashMap<String, Object> params){
		super.onPageResult(requestId, args, params);
		if (requestId == 1) {
			PageDataInfo.EditImageInfo info = new PageDataInfo.EditImageInfo();
			info.type = 1;
			info.imgPath = args[0];
			mImgs.add(info);
		}
	}
	
	/**
	 * Stops listening for compression events, reports whether the page closed after a publish, and
	 * drops pending handler work before the base class closes.
	 */
	@Override
	public void onClose() {
		// The field is set to null after removal, so a second onClose does not remove the listener
		// again.
		if (mOnEventListener != null) {
			Event.removeListener(mOnEventListener);
			mOnEventListener = null;
		}
		if (mPageCloseListener != null) {
			mPageCloseListener.close(isCloseCutPage);
		}
		if(mHandler != null){
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onClose();
	}

	/**
	 * Leaving is not counted as a publish. When isNoClip is set, a confirm dialog appears and the
	 * back press is consumed; otherwise the keyboard is hidden and the page closes.
	 */
	@Override
	public boolean onBack() {
		isCloseCutPage = false;
		if(isNoClip){
			DialogUtils.showAlertCustomDialog(getContext(),"","真的要放弃发布秀吗?","继续发布",null,"放弃发布", new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Abandoning a post that has an id also cancels that post's video compression.
					if(mPostId != 0){
						Utils.cancelServiceVideoComp(getContext(), mPostId);
					}
					isNoClip = false;
					Utils.hideInput(getContext());
					CommunityLayout.main.closePopupPage(PulishShowPageV2.this);
				}
			});
			return true;
		}else{
			Utils.hideInput(getContext());
			CommunityLayout.main.closePopupPage(PulishShowPageV2.this);
		}

		return super.onBack();
	}
}
