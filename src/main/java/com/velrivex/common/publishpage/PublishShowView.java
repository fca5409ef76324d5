/*
 * Builds and runs the publish page for a post of images or one video. The view tree is made in
 * code around an inflated form, and callers fill it through setImageDatas, setData, setVideoData,
 * setTopic and setActivityInfo. State collects in shared fields: mediaList holds the media,
 * topicList holds the chosen topics (shown by one tag adapter and highlighted in the recommended
 * one), and the location fields are set from picker results. The host must pass results to
 * handleActivityResult and back presses to handleBack, and must call onDestroy, which reports the
 * publishing flag to closeListener. onPublish hands the opus to PostOpusManagerV2 and notifies
 * publishListener.
 */
package com.velrivex.common.publishpage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.bean.publish.ActivityInfo;
import com.velrivex.common.bean.publish.EditImageInfo;
import com.velrivex.common.bean.publish.ImageRect;
import com.velrivex.common.bean.topic.RecommendTopicData;
import com.velrivex.common.gaode.LocationBean;
import com.velrivex.common.permission.PermissionUtils;
import com.velrivex.common.publishpage.topic.RecommendTopicPresenter;
import com.velrivex.common.publishpage.topic.RecommendTopicPresenterImpl;
import com.velrivex.common.publishpage.topic.RecommendTopicView;
import com.velrivex.common.share.ShareData;
import com.velrivex.ctrls.ContinueView;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.ShareCardRenderer;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.UserPrefs;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class PublishShowView extends RelativeLayout implements RecommendTopicView {
	
	TopicTagAdapter checkedTagAdapter;
	TopicTagAdapter recommendTagAdapter;
	EditText contentEdit;
	/**
	 * Static and public, so it is shared by every instance; onPublish sets it back to 2.
	 */
	public static int publishMode = 2;
	private LinearLayout addTopicLayout;
	Context context;
	int imageCount;
	int videoCount;
	ImageView locationIcon;
	TextView locationText;
	ProgressDialog progressDialog;
	ActivityInfo activityInfo;
	String activityId;
	String activityLabel;
	private TagFlowLayout checkedTagLayout;
	private TextView recommendTitle;
	private TagFlowLayout recommendTagLayout;
	private ImageView topicIcon;
	/**
	 * Backs recommendTagAdapter; showRecommendTopic replaces its contents in place.
	 */
	List<String> recommendTopics;
	private TextView activeTitle;
	private LinearLayout activeLayout;
	private ImageView activeIcon;
	/**
	 * Receives the publishing flag, as a Boolean, from onDestroy.
	 */
	CloseListener closeListener;
	String extraText;
	private ScrollView scrollView;
	private LinearLayout imageContainer;
	private LinearLayout rootLayout;
	private RelativeLayout titleBar;
	private ImageView backButton;
	private TextView titleText;
	private RecommendTopicPresenter presenter;
	ContinueView publishButton;
	PublishListener publishListener;
	private String pendingTopic ;
	String latitude;
	String longitude;
	String locationDisplay;
	String detailedAddress;
	String lastTopic ;
	String topic;
	int maxCount;
	/**
	 * Boxed Boolean. onPublish sets it true and handleBack sets it false, and it is passed to
	 * closeListener as the Object argument.
	 */
	Boolean publishing;
	ShareData.ShareExtraInfo shareExtraInfo;
	boolean locationPending;
	LinearLayout locationLayout;
	boolean checkedFlag;
	long lastTime;
	/**
	 * Time of the last click that isDoubleClick accepted. It starts at 0, so the first click is
	 * always accepted.
	 */
	long lastClickTime;
	/**
	 * Decides in handleBack between showing a confirmation dialog and closing at once.
	 */
	boolean noClip;
	boolean hasVideo;
	/**
	 * Media items in display order; setData and setVideoData only ever append to it.
	 */
	List<EditImageInfo> mediaList;
	/**
	 * Shared by setTopic, handleActivityResult and both tag adapters; the list created in init is
	 * replaced in initAdapters.
	 */
	List<String> topicList;
	/**
	 * Bound to the looper of the thread that constructs the view; onDestroy drops everything still
	 * queued on it.
	 */
	Handler handler ;
	/**
	 * True only after the picker returns a location with a non-empty display name.
	 */
	boolean locationChecked;
	/**
	 * All three constructors run the same init.
	 */
	public PublishShowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Asks for location permission only while the auto-location preference is on. handleActivityResult
	 * turns that preference on or off from the picked location.
	 */
	private void getLocationPermissionAuto() {
		if (!UserPrefs.isAutoLocation(getContext())) {
			return;
		}
		PermissionUtils.requestPermissions(getContext(), com.yanzhenjie.permission.Permission.LOCATION, new LocationPermissionHandler(this));
	}

	/**
	 * Shows or hides the chosen-topic tags. INVISIBLE rather than GONE keeps their space in the
	 * layout, and the checked icon is tinted only when a default color is set.
	 */
	final void setTopicCheck(boolean bln) {
		if (bln) {
			topicIcon.setImageResource(R.drawable.pulish_topic_checked);
			checkedTagLayout.setVisibility(VISIBLE);
			if (CommonUtils.getDefaultColor() != 0) {
				CommonUtils.applyDefaultFilter(context, topicIcon);
			}
		} else {
			checkedTagLayout.setVisibility(View.INVISIBLE);
			topicIcon.setImageResource(R.drawable.pulish_topic_uncheck);
		}
	}

	/**
	 * A null argument keeps any earlier activity info and leaves the sections as they are.
	 * Otherwise the activity row is shown and the add-topic and recommended-topic sections are
	 * hidden.
	 */
	public void setActivityInfo(ActivityInfo activityInfo) {
		if (activityInfo == null) {
			return;
		}
		this.activityInfo = activityInfo;
		activityId = this.activityInfo.activityID;
		activityLabel = this.activityInfo.activityLabel;

		activeLayout.setVisibility(VISIBLE);
		this.activeTitle.setText(this.activityInfo.activityLabel);
		addTopicLayout.setVisibility(GONE);
		recommendTitle.setVisibility(GONE);
		recommendTagLayout.setVisibility(GONE);
	}

	/**
	 * Appends the non-null items whose type is not 2, then redraws every thumbnail; a null or
	 * empty list does nothing, not even a redraw. Because refreshImages clears imageContainer and
	 * draws bitmaps only for type 1, a video preview added earlier by setVideoData ends up as a
	 * blank thumbnail.
	 */
	public void setData(List<EditImageInfo> data) {
		if(data != null && data.size() >0){
			for(EditImageInfo editImageInfo: data){
				if(editImageInfo != null && editImageInfo.type != 2){
					mediaList.add(editImageInfo);
				}
			}
			refreshImages();
		}
	}

	public void setExtraInfo(ShareData.ShareExtraInfo info) {
		this.shareExtraInfo = info;
	}

	/**
	 * Each path becomes a type 1 item that uses the same path for both clip and image. setTopic
	 * runs before setActivityInfo, so a non-null activity still hides the add-topic and
	 * recommended sections afterwards. With null or no paths, the topic, activity and extras are
	 * ignored as well.
	 */
	public void setImageDatas(String[] paths, String topic, ActivityInfo activityinfo, ShareData.ShareExtraInfo info) {
		if (paths != null && paths.length > 0) {
			List<EditImageInfo> list = new ArrayList<>();

			for(int i = 0; i < paths.length; ++i) {
				EditImageInfo editImageInfo = new EditImageInfo();
				editImageInfo.clipImagePath = paths[i];
				editImageInfo.imgPath = paths[i];
				editImageInfo.type = 1;
				list.add(editImageInfo);
			}

			this.setTopic(topic);
			this.setActivityInfo(activityinfo);
			this.setExtraInfo(info);
			this.setData(list);
		}
	}

	public void setIsNoClip(boolean bln) {
		this.noClip = bln;
	}

	public void setOnPageCloseListener(CloseListener listener) {
		this.closeListener = listener;
	}

	public void setPublishListener(PublishListener listener) {
		this.publishListener = listener;
	}

	/**
	 * A non-empty topic goes to the front of topicList and becomes the checked adapter's current
	 * tag. An empty or null topic only unchecks the section and leaves topicList unchanged.
	 */
	public void setTopic(String topic) {
		this.topic = topic;
		if (!TextUtils.isEmpty(topic)) {
			setTopicCheck(true);
			this.topicList.add(0, topic);
			this.checkedTagAdapter.setCurrentTag(topic);
			this.checkedTagAdapter.notifyDataChanged();
		} else {
			setTopicCheck(false);
		}

	}

	/**
	 * Needs both paths non-empty. The cover image's size is read into rect, and the item gets type
	 * 3.
	 */
	public void setVideoData(String videoPath, String clipImagePath) {
		if (!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(clipImagePath)) {
			ImageRect rect = ShareCardRenderer.readImageSize(clipImagePath);
			EditImageInfo editImageInfo = new EditImageInfo();
			editImageInfo.type = 3;
			editImageInfo.clipImagePath = clipImagePath;
			editImageInfo.imgPath = clipImagePath;
			editImageInfo.videoPath = videoPath;
			editImageInfo.rect = rect;
			this.hasVideo = true;
			this.mediaList.add(editImageInfo);
			// The preview decodes the last item of mediaList, which is this video's cover.
			this.addVideoPreview();
		}
	}

	/**
	 * Runs at the end of initViews because it tints and recolors views created there. The title
	 * bar colors change only when CommonUtils.hasBaseWidth() is true.
	 */
	private void applyTheme() {
		if (CommonUtils.getDefaultColor() != 0) {
			CommonUtils.applyDefaultFilter(this.context, activeIcon);
		}

		if (CommonUtils.hasBaseWidth()) {
			titleBar.setBackgroundColor(CommonUtils.getBaseWidth());
			titleText.setTextColor(CommonUtils.getAccentColor());
			CommonUtils.applyThemeFilter(this.getContext(), backButton);
		}

	}

	/**
	 * Unlike getLocationPermissionAuto, this asks regardless of the auto-location preference and
	 * reports to LocationPermissionCallback.
	 */
	final void requestLocationPermission() {
		PermissionUtils.requestPermissions(this.getContext(), com.yanzhenjie.permission.Permission.LOCATION, new LocationPermissionCallback(this));
	}

	/** Topics load without a loading view. */
	@Override
	public void showLoading() {
	}

	@Override
	public void hideLoading() {
	}

	@Override
	public void showToast(String msg) {
		DialogUtils.showShortTips(getContext(), msg);
	}

	/**
	 * Adds one scaled 216-unit square holding the cover and a centered play icon to
	 * imageContainer, beside whatever is already there. It reads the last item of mediaList, so it
	 * must run right after that item is appended.
	 */
	private void addVideoPreview() {
		RelativeLayout relativeLayout = new RelativeLayout(this.getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(216), CommonUtils.scaleBaseWidth(216));
		layoutParams.rightMargin = CommonUtils.scaleBaseWidth(12);
		imageContainer.addView(relativeLayout, layoutParams);
		ImageView imageView = new ImageView(this.getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.scaleBaseWidth(216), CommonUtils.scaleBaseWidth(216));
		relativeLayout.addView(imageView, params);
		Bitmap bm = ShareCardRenderer.decodeScaledBitmap(mediaList.get(mediaList.size() - 1).clipImagePath, CommonUtils.scaleBaseWidth(216));
		imageView.setImageBitmap(bm);
		// A click on the cover goes to VideoPlayClickListener; the play icon has no listener of
		// its own.
		imageView.setOnClickListener(new VideoPlayClickListener(this));
		// play icon centered over the video cover
		ImageView videoPlay = new ImageView(this.getContext());
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
		videoPlay.setImageResource(R.drawable.video_play_icon_selector);
		relativeLayout.addView(videoPlay, layoutParams1);
	}

	/**
	 * Builds a vertical root: a fixed-height title bar with the back button, a centered title and
	 * the publish button, followed by a scroll view that wraps the inflated page_pulish form. All
	 * form views are looked up here, before initAdapters and bindListeners use them.
	 */
	private void initViews(Context context) {
		this.setBackgroundColor(context.getResources().getColor(R.color.white));
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Not cancelable, so the back key cannot dismiss it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setIcon(R.drawable.progressbar_anim_dark);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("请稍后.....");
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(layoutParams);
		RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)context.getResources().getDimension(R.dimen.custom_titlebar_height));
		titleBar = new RelativeLayout(context);
		titleBar.setBackgroundResource(R.drawable.framework_top_bar_bg);
		titleBar.setLayoutParams(titleBarParams);
		titleText = new TextView(context);
		titleText.setText(R.string.publish_show_title_text);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(0xff666666);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(titleText, titleTextParams);
		backButton = new ImageView(context);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButton.setImageResource(R.drawable.framework_back_btn);
		CommonUtils.applyDefaultFilter(context, backButton);
		titleBar.addView(backButton, backParams);
		publishButton = new ContinueView(context);
		RelativeLayout.LayoutParams publishParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		publishParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		publishParams.addRule(RelativeLayout.CENTER_VERTICAL);
		publishParams.rightMargin = CommonUtils.scaleBaseWidth(24);
		publishButton.setTextStyle(0xffffffff, 14);
		publishButton.setText(this.getContext().getString(R.string.publish_btn_text));
		publishButton.setImage(R.drawable.publish_continue_btn);
		publishButton.setOnTouchListener(CommonUtils.getTouchListener());
		titleBar.addView(publishButton, publishParams);
		rootLayout.addView(titleBar);
		// The override only logs whether the height grew or shrank.
		scrollView = new ScrollView(context) {
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				super.onSizeChanged(w, h, oldw, oldh);
				if (h > oldh) {
					Log.i("onSizeChanged", "收起键盘");
				} else if (h < oldh) {
					Log.i("onSizeChanged", "展开键盘");
				}
			}

		};
		LinearLayout container = (LinearLayout)layoutInflater.inflate(R.layout.page_pulish, null);
		FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollView.addView(container, scrollParams);
		contentEdit = (EditText)container.findViewById(R.id.et_cmt);
		CommonUtils.setCursorColor(contentEdit);
		imageContainer = (LinearLayout)container.findViewById(R.id.ll_img_container);
		activeTitle = (TextView)container.findViewById(R.id.tv_active);
		activeLayout = (LinearLayout)container.findViewById(R.id.ll_active);
		activeIcon = (ImageView)container.findViewById(R.id.iv_active_icon);
		checkedTagLayout = (TagFlowLayout)container.findViewById(R.id.tag_checked);
		locationText = (TextView)container.findViewById(R.id.tv_location);
		recommendTitle = (TextView)container.findViewById(R.id.tv_recommend);
		recommendTagLayout = (TagFlowLayout)container.findViewById(R.id.tag_recommend);
		locationLayout = (LinearLayout)container.findViewById(R.id.rl_location);
		addTopicLayout = (LinearLayout)container.findViewById(R.id.rl_add_topic);
		topicIcon = (ImageView)container.findViewById(R.id.iv_topic_icon);
		locationIcon = (ImageView)container.findViewById(R.id.iv_location_icon);
		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the scroll view take the height left below the title bar.
		containerParams.weight = 1.0F;
		rootLayout.addView(scrollView, containerParams);
		this.addView(rootLayout);
		this.applyTheme();
	}

	/**
	 * The order matters: lists and flags come first, then the presenter, then the views, then the
	 * adapters that need those views, then the listeners that need both, and last the optional
	 * location request.
	 */
	private void init(Context context) {
		this.mediaList = new ArrayList<>();
		this.topicList = new ArrayList<>();
		this.handler = new Handler();
		this.imageCount = 0;
		this.videoCount = 0;
		this.maxCount = 0;
		this.hasVideo = false;
		this.noClip = false;
		this.locationPending = true;
		this.checkedFlag = false;
		this.locationChecked = false;
		this.pendingTopic = null;
		this.lastTopic = null;
		this.publishing = false;
		this.presenter = new RecommendTopicPresenterImpl(context);
		this.presenter.attachView2(this);
		this.context = context;
		this.initViews(context);
		this.initAdapters(context);
		this.bindListeners(context);
		getLocationPermissionAuto();
	}

	/**
	 * Rebuilds thumbnails from the whole mediaList, replacing the views already in
	 * imageContainer.
	 */
	private void refreshImages() {
		imageContainer.removeAllViews();
		int size = mediaList.size();
		String[] paths = new String[size];

		// paths holds the clip path for type 1 items and null for every other type;
		// ImageClickListener receives the whole array along with the item index.
		for(int i = 0; i < size; ++i) {
			paths[i] = null;
			if (mediaList.get(i).type == 1) {
				paths[i] = mediaList.get(i).clipImagePath;
			}
		}

		LinearLayout firstLine = null;
		LinearLayout secondLine = null;
		LinearLayout thirdLine = null;

		// three thumbnails per row
		for(int i = 0; i < size; ++i) {
			ImageView imageView = new ImageView(this.getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(216), CommonUtils.scaleBaseWidth(216));
			params.rightMargin = CommonUtils.scaleBaseWidth(8);
			// Items 0 to 2 fill the first row, 3 to 5 the second, and every later item goes to the
			// third row, which has no upper limit; for example, 7 items give rows of 3, 3 and 1.
			if (i < 3) {
				if (firstLine == null) {
					firstLine = new LinearLayout(this.getContext());
					firstLine.setOrientation(LinearLayout.HORIZONTAL);
					imageContainer.addView(firstLine);
				}

				firstLine.addView(imageView, params);
			} else if (i >= 3 && i < 6) {
				if (secondLine == null) {
					secondLine = new LinearLayout(this.getContext());
					secondLine.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					// Only the rows after the first get a scaled top margin of 8.
					linearParams.topMargin = CommonUtils.scaleBaseWidth(8);
					imageContainer.addView(secondLine, linearParams);
				}

				secondLine.addView(imageView, params);
			} else{
				if (thirdLine == null) {
					thirdLine = new LinearLayout(this.getContext());
					thirdLine.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					linearParams.topMargin = CommonUtils.scaleBaseWidth(8);
					imageContainer.addView(thirdLine, linearParams);
				}

				thirdLine.addView(imageView, params);
			}

			// Only images get a bitmap, decoded at a scaled width of 200 for a 216 view; other
			// types leave the view empty.
			if (mediaList.get(i).type == 1) {
				Bitmap bm = ShareCardRenderer.buildThumbnail(paths[i], CommonUtils.scaleBaseWidth(200));
				imageView.setImageBitmap(bm);
			}

			imageView.setOnClickListener(new ImageClickListener(this, i, paths));
		}

	}

	// clicks less than 1.5 s apart count as repeated
	public boolean isDoubleClick() {
		// Example: after a click accepted at 10000 ms, a click at 11200 returns true and one at
		// 11600 returns false, because repeated clicks do not move the window's start. A negative
		// duration, from a clock set back, counts as a new accepted click.
		long curTime = System.currentTimeMillis();
		long duration = curTime - this.lastClickTime;
		if (duration >= 0L && duration <= 1500L) {
			return true;
		} else {
			this.lastClickTime = curTime;
			return false;
		}
	}

	/**
	 * Replacing the list made in init makes topicList the same object that is given to
	 * checkedTagAdapter and to setHighlightedTags. recommendTopics is created before loadTopics so
	 * that showRecommendTopic has a list to fill.
	 */
	private void initAdapters(Context context) {
		topicList = new ArrayList<>();
		recommendTopics = new ArrayList<>();
		this.presenter.loadTopics();
		checkedTagAdapter = new TopicTagAdapter(context, topicList, true);
		this.checkedTagLayout.setAdapter(checkedTagAdapter);
		recommendTagAdapter = new TopicTagAdapter(context, recommendTopics, false);
		this.recommendTagLayout.setAdapter(recommendTagAdapter);
		this.recommendTagAdapter.setHighlightedTags(this.topicList);
	}

	/**
	 * Runs after initAdapters, because the last two listeners attach to the adapters.
	 */
	private void bindListeners(Context context) {
		contentEdit.setOnTouchListener(new FrameworkListener(this));
		imageContainer.setOnTouchListener(new TouchDismissKeyboardListener(this));
		scrollView.setOnTouchListener(new ShowViewTouchListener(this));
		rootLayout.setOnTouchListener(new ContextTouchListener(this, context));
		publishButton.setOnClickListener(new PublishClickListener(this));
		locationLayout.setOnClickListener(new PublishHeaderClickListener(this));
		backButton.setOnClickListener(new PublishCloseClickListener(this));
		addTopicLayout.setOnClickListener(new AddTopicClickListener(this));
		recommendTagAdapter.setOnTagSelectListener(new TopicAddCallback(this, context));
		checkedTagAdapter.setOnTagDeleteListener(new TopicRemoveCallback(this));
	}

	/**
	 * Detaches the presenter before notifying closeListener. Passing null to
	 * removeCallbacksAndMessages removes every pending callback and message on handler.
	 */
	public void onDestroy() {
		presenter.detachView();
		if(this.closeListener != null){
			this.closeListener.onClose(this.publishing);
		}

		if(this.handler != null){
			this.handler.removeCallbacksAndMessages(null);
		}

	}

	@Override
	public void showRecommendTopic(RecommendTopicData data) {
		// A null payload or list keeps the previous recommendations.
		if(data != null && data.recommend_topic != null) {
			recommendTopics.clear();
			recommendTopics.addAll(data.recommend_topic);
			recommendTagAdapter.notifyDataChanged();
		}

	}
	public PublishShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	/**
	 * Type 2 goes through enqueue with this view's context, and every other type goes to addOpus;
	 * in both cases the manager is obtained with the application context.
	 */
	final void onPublish(PostOpusManagerV2.PostOpusInfo opusInfo, AliyunUploadManager.MultiUploadData uploadData) {
		opusInfo.uploadData = uploadData;
		if (opusInfo.type == 2) {
			PostOpusManagerV2.getInstance(this.getContext().getApplicationContext()).enqueue(this.getContext(), opusInfo);
		} else {
			PostOpusManagerV2.getInstance(this.getContext().getApplicationContext()).addOpus(opusInfo);
		}

		// Set after the hand-off, so onDestroy later reports true to closeListener unless
		// handleBack resets it first.
		this.publishing = true;
		CircleShenCeStat.trackEvent(this.getContext(), R.string.秀发布_发布页面_点击发布);
		publishMode = 2;
		if (this.publishListener != null) {
			this.publishListener.onPublished(opusInfo);
		}

	}

	/**
	 * Returns true when a result was applied, or when requestCode is neither 257 nor 1. A cancel,
	 * an unchecked or empty location, or an empty topic list returns false. The location branch
	 * also saves the outcome in the auto-location preference that getLocationPermissionAuto reads.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// location picker result
		if (requestCode == 257) {
			if (resultCode == Activity.RESULT_OK) {
				LocationBean locationBean = (LocationBean)data.getSerializableExtra("location");
				// Code -100 marks the location unchecked and turns auto-location off, while
				// earlier coordinates stay in their fields.
				if (locationBean.code == -100) {
					locationChecked = false;
					locationText.setText(R.string.pulish_location_uncheck);
					locationIcon.setImageResource(R.drawable.pulish_location_uncheck);
					UserPrefs.setAutoLocation(getContext(), false);
					return false;
				} else{
					locationPending = true;
					locationChecked = true;
					latitude = String.valueOf(locationBean.latitude);
					longitude = String.valueOf(locationBean.longitude);
					// Example: city Paris with the place Louvre shows "Paris·Louvre"; a null city,
					// or a city equal to the place name, shows the name alone.
					if (locationBean.city == null || locationBean.city.equals(locationBean.locationName)) {
						locationDisplay = locationBean.locationName;
					} else {
						locationDisplay = locationBean.city + "·" + locationBean.locationName;
					}

					detailedAddress = locationBean.detailedAddress;
					// An empty display name treats this pick as unchecked, although latitude,
					// longitude and detailedAddress already hold the new values.
					if (!CommonUtils.isEmptyOrNull(locationDisplay)) {
						locationText.setText(locationDisplay);
						locationIcon.setImageResource(R.drawable.pulish_location_checked);
						if (CommonUtils.getDefaultColor() != 0) {
							CommonUtils.applyDefaultFilter(context, locationIcon);
						}

						UserPrefs.setAutoLocation(getContext(), true);
					} else {
						locationPending = true;
						locationChecked = false;
						locationText.setText(R.string.pulish_location_uncheck);
						locationIcon.setImageResource(R.drawable.pulish_location_uncheck);
						UserPrefs.setAutoLocation(getContext(), false);
						return false;
					}
				}
			} else {
				return false;
			}
		// topic picker result
		} else if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				ArrayList<String> result = data.getStringArrayListExtra("result");
				// topicList is cleared and refilled in place, never reassigned, so it stays the
				// object handed to both adapters in initAdapters.
				topicList.clear();
				if (result != null && result.size() != 0) {
					if (result != null) {
						setTopicCheck(true);
						topicList.clear();
						topicList.addAll(result);
						checkedTagAdapter.notifyDataChanged();
						recommendTagAdapter.setHighlightedTags(topicList);
						recommendTagAdapter.notifyDataChanged();
					}
				} else {
					this.setTopicCheck(false);
					checkedTagAdapter.notifyDataChanged();
					// A missing or empty result leaves no topics, clears the recommended
					// highlights and returns false.
					recommendTagAdapter.setHighlightedTags((List)null);
					recommendTagAdapter.notifyDataChanged();
					return false;
				}
			} else {
				return false;
			}
		}

		return true;
	}

	public PublishShowView(Context context) {
		super(context);
		this.init(context);
	}

	/**
	 * The view's context must be an Activity, or the cast throws ClassCastException.
	 */
	public void closeActivity() {
		((Activity)this.getContext()).finish();
	}

	/**
	 * Clears publishing first, so onDestroy reports false after a back press. It always returns
	 * true. With noClip set it shows a dialog whose discard action goes to
	 * ClearPublishClickListener; otherwise it hides the keyboard and finishes the activity.
	 */
	public boolean handleBack() {
		this.publishing = false;
		if (noClip) {
			DialogUtils.showDualDialog(this.getContext(), "", "真的要放弃发布秀吗?", "继续发布", null, "放弃发布", new ClearPublishClickListener(this));
			return true;
		} else{
			CommonUtils.hideSoftKeyboard(this.getContext());
			this.closeActivity();
			return true;
		}
	}
}
