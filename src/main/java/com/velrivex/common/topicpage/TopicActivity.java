/*
 * Shows one topic, identified by the tag string from the launching Intent. The screen has a header
 * with the topic name and summary, a pager with a topic-list tab and a newest tab or just the
 * newest list, pull-to-refresh, a join button and an upload progress bar. onCreate creates
 * TopicPresenter, which loads the topic detail and topic list for tag and answers through
 * showTopicDetail and showOpusList; the latter rebuilds the fragments and pager. Bus events posted
 * by the list fragments stop the refresh spinner and toggle the empty view or the tabs. Uploads
 * from PostOpusManagerV2 are tracked through one shared postListener, which is attached from
 * POST_OPUS events and checkPostingOpus and removed in onDestroy, while the package-private
 * progress methods drive the bar.
 */
package com.velrivex.common.topicpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.base.BaseFragment;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.common.bean.topic.TopicDetail;
import com.velrivex.common.entrypage.PublishEntryPopup;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.minepage.CustomAppBarLayout;
import com.velrivex.common.publishpage.PostOpusManagerV2;
import com.velrivex.common.topicpage.adapter.TopicPagerAdapter;
import com.velrivex.common.topicpage.presenter.TopicPresenter;
import com.velrivex.common.topicpage.presenter.TopicView;
import com.velrivex.ctrls.OpusProgressBar;
import com.velrivex.ctrls.SinglePageViewPager;
import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.google.android.material.tabs.TabLayout;
import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.CircleLoginFacade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicActivity extends BaseActivity implements View.OnClickListener, TopicView {

	TextView tvTitle;
	Context context;
	private ArrayList<BaseFragment> mFragments;
	private TextView tvTopic;
	private TextView tvSummary;
	private ImageView ivBack;
	private ImageView ivArrow;
	private ImageView ivPublish;
	private TabLayout tabLayout;
	private CustomAppBarLayout appBarLayout;
	SinglePageViewPager viewPager;
	PullRefreshLayout refreshLayout;
	private TextView tvPublish;
	private RelativeLayout publishLayout;
	TopicPresenter presenter;
	OpusProgressBar progressBar;
	String tag;
	PublishEntryPopup entryPresenter;
	/**
	 * Upload last seen through a POST_OPUS event or checkPostingOpus.
	 */
	PostOpusManagerV2.PostOpusInfo postOpusInfo;
	/**
	 * Request code whose successful result makes onActivityResult re-scan uploads; results with
	 * other codes go to the publish popup.
	 */
	private final int requestCode = 101;
	private RelativeLayout headLayout;
	/**
	 * Upload ids, as strings, that checkPostingOpus has already given postListener. A POST_OPUS
	 * event adds the listener only for ids absent here or mapped to false.
	 */
	private Map<String, Boolean> postedMap = new HashMap<>();
	/**
	 * One listener instance is shared by every upload, so each removeOnPostListener call matches
	 * what was added.
	 */
	private PostOpusManagerV2.OnPostListener postListener = new TopicPostOpusCallback(this);
	private TextView tvEmpty;
	private LinearLayout emptyLayout;

	@Override
	public Object getLayout() {
		return R.layout.activity_topic;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(EventPayload event) {
		EventId id = event.getEventId();
		Object[] args = event.getArgs();

		if (id == EventId.POST_OPUS) {
			try {
				// args[0] must be the upload info. A wrong type or a missing argument lands in the
				// catch, which prints the exception and carries on. The send view is refreshed on
				// the UI thread before the listener check.
				postOpusInfo = (PostOpusManagerV2.PostOpusInfo) args[0];
				runOnUiThread(new TopicSendViewRefresher(this));
				if (!postedMap.containsKey(String.valueOf(postOpusInfo.id)) || !postedMap.get(String.valueOf(postOpusInfo.id))) {
					postOpusInfo.addOnPostListener(postListener);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		if (id == EventId.MINE_OPUS_EMPTY) {
			refreshLayout.setRefreshing(false);
			// args[0] is read as a Boolean: true moves the pager to the second page and hides the
			// tabs, and false shows them.
			if ((Boolean) args[0]) {
				viewPager.setCurrentItem(1);
				tabLayout.setVisibility(View.GONE);
			} else {
				tabLayout.setVisibility(View.VISIBLE);
			}
		}

		if (id == EventId.REFRESH_TOPIC_OPUS_FINISH || id == EventId.REFRESH_NEW_OPUS_FINISH) {
			// Either list finishing its refresh stops the spinner and hides the empty view.
			refreshLayout.setRefreshing(false);
			emptyLayout.setVisibility(View.GONE);
		}

		if (id == EventId.TOPIC_NEW_OPUS_EMPTY) {
			// An empty newest list after a refresh stops the spinner and shows the empty view.
			refreshLayout.setRefreshing(false);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initListener() {
		appBarLayout.addOnOffsetChangedListener(new TopicAppBarOffsetListener(this));
		tabLayout.addOnTabSelectedListener(new TopicTabSelectedListener(this));
		refreshLayout.setOnRefreshListener(new TopicRefreshListener(this));
		ivBack.setOnClickListener(this);
		publishLayout.setOnClickListener(this);
	}

	private void applyTheme() {
		// A non-zero default color tints the spinner, the icons, the texts, the tab text and
		// indicator, and the publish button, whose label turns white.
		if (CommonUtils.getDefaultColor() != 0) {
			refreshLayout.setLoadColor(CommonUtils.getDefaultColor());
			CommonUtils.applyDefaultFilter(context, ivArrow);
			CommonUtils.applyDefaultFilter(context, ivBack);
			tvEmpty.setTextColor(CommonUtils.getDefaultColor());
			tvTopic.setTextColor(CommonUtils.getDefaultColor());
			tabLayout.setTabTextColors(0xff808080, CommonUtils.getDefaultColor());
			tabLayout.setSelectedTabIndicatorColor(CommonUtils.getDefaultColor());
			CommonUtils.applyBackgroundFilter(publishLayout);
			tvPublish.setTextColor(Color.WHITE);
		}
		// This block runs after the first one, so when both apply, tvTopic ends in the accent
		// color and the spinner in white. The header and the refresh area take the base value as
		// background.
		if (CommonUtils.hasBaseWidth()) {
			CommonUtils.applyThemeFilter(context, ivBack);
			tvTitle.setTextColor(CommonUtils.getAccentColor());
			tvTopic.setTextColor(CommonUtils.getAccentColor());
			headLayout.setBackgroundColor(CommonUtils.getBaseWidth());
			tvSummary.setTextColor(CommonUtils.getAccentColor());
			tvTitle.setTextColor(CommonUtils.getAccentColor());
			refreshLayout.setLoadColor(Color.WHITE);
			refreshLayout.setBackgroundColor(CommonUtils.getBaseWidth());
		}
	}

	/**
	 * 获取自己是否在上传作品 如果在上传 需要更新进度条，添加上传回调监听
	 */
	private void checkPostingOpus() {
		//获取上传作品manager
		PostOpusManagerV2 manager = PostOpusManagerV2.getInstance(getActivityContext());
		// Every non-null upload is marked and given the listener. postOpusInfo ends at the last
		// non-null entry, and onDestroy removes the listener from every upload in the list.
		ArrayList<PostOpusManagerV2.PostOpusInfo> opusList = manager.getOpusList();
		for (int i = 0; i < opusList.size(); i++) {
			if (opusList.get(i) != null) {
				postOpusInfo = opusList.get(i);
				postedMap.put(String.valueOf(postOpusInfo.id), true);
				runOnUiThread(new TopicSendViewUpdater(this));
				// Removing before adding keeps a listener that is already attached from being
				// registered twice when this runs again after onActivityResult.
				opusList.get(i).removeOnPostListener(postListener);
				opusList.get(i).addOnPostListener(postListener);
			}
		}
	}

	private void initPresenter() {
		presenter = new TopicPresenter(context);
		presenter.attachView2(this);
		// Both results arrive later through showTopicDetail and showOpusList, and tag must already
		// be set by handleIntent.
		presenter.loadTopicDetail(tag);
		presenter.loadOpusList(tag);
	}

	/**
	 * 初始化适配器
	 */
	private void setupPager() {
		ArrayList<String> list_Title = new ArrayList<>();
		// Title order matches the two-fragment order built in showOpusList: topic list first,
		// newest second.
		list_Title.add(getString(R.string.meetpage_title_choice_btn_text));
		list_Title.add(getString(R.string.tv_newest));
		TopicPagerAdapter adapter = new TopicPagerAdapter(getSupportFragmentManager(), mFragments, list_Title);
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);
	}

	/**
	 * 参与话题
	 */
	private void joinTopic() {
		entryPresenter = new PublishEntryPopup(context);
		entryPresenter.setResultListener(new TopicPermissionCallback(this));
		// With circleType 4, another screen is launched with empty parameters instead of showing
		// the popup. The result listener is set in both cases.
		if (CircleConfig.circleType == 4) {
			HashMap launchParams = new HashMap<>();
			ActivityLoader.startActivityWithAnim(context, "1280021111", launchParams, 33, 0);
		} else {
			entryPresenter.show(getContentView());
		}
	}

	@Override
	public void initView() {
		context = this;
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTopic = (TextView) findViewById(R.id.tvTopic);
		tvSummary = (TextView) findViewById(R.id.tvSummary);
		headLayout = (RelativeLayout) findViewById(R.id.headLayout);
		ViewGroup.LayoutParams lp = headLayout.getLayoutParams();
		// Header height is 180 units scaled through CommonUtils.scaleWidth.
		lp.height = CommonUtils.scaleWidth(180);
		headLayout.setLayoutParams(lp);
		progressBar = (OpusProgressBar) findViewById(R.id.progressBar);
		tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		appBarLayout = (CustomAppBarLayout) findViewById(R.id.appbar);
		viewPager = (SinglePageViewPager) findViewById(R.id.viewpager);
		refreshLayout = (PullRefreshLayout) findViewById(R.id.pullfresh);
		tvPublish = (TextView) findViewById(R.id.tvPublish);
		ivPublish = (ImageView) findViewById(R.id.ivPublish);
		ivArrow = (ImageView) findViewById(R.id.ivArrow);
		tvEmpty = (TextView) findViewById(R.id.tvEmpty);
		publishLayout = (RelativeLayout) findViewById(R.id.publishLayout);
		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
		// Runs last because it touches the views looked up above.
		applyTheme();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled. Request code 101 refreshes upload tracking, and any
		// other code goes to the popup if joinTopic has created one.
		if (resultCode == RESULT_OK) {
			if (requestCode == this.requestCode) {
				//重新获取更新
				checkPostingOpus();
			} else {
				if (entryPresenter != null)
					entryPresenter.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		CircleShenCeStat.trackEvent(context, R.string.话题主页_话题主页页面_点击返回);
	}

	@Override
	public void onClick(View v) {
		if (v == ivBack) {
			onBackPressed();
		} else if (v == publishLayout) {
			// Login is checked first; when the check returns false, neither tracking nor joinTopic
			// runs.
			if (!CircleLoginFacade.checkLoginById(context, R.integer.话题列表_参与按钮)) {
				return;
			}
			CircleShenCeStat.trackEvent(context, R.string.话题主页_话题主页页面_点击参与);
			joinTopic();
		}

	}

	private void initData() {
		mFragments = new ArrayList<>();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run before initPresenter so that mFragments exists when showOpusList
		// clears it.
		initData();
		initPresenter();
		EventBus.getDefault().register(this);
	}

	@Override
	public void handleIntent(Intent intent) {
		super.handleIntent(intent);
		tag = intent.getStringExtra("tag");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.detachView();
		Glide.get(context).clearMemory();
		EventBus.getDefault().unregister(this);
		// Every upload in the manager loses postListener. Then the last tracked upload, which may
		// no longer be in that list, loses it too.
		for (PostOpusManagerV2.PostOpusInfo info : PostOpusManagerV2.getInstance(getActivityContext()).getOpusList()) {
			if (info != null && postListener != null) {
				info.removeOnPostListener(postListener);
			}
		}
		if (postOpusInfo != null && postListener != null) {
			postOpusInfo.removeOnPostListener(postListener);
			postOpusInfo = null;
		}
		context = null;
	}

	@Override
	public void showTopicDetail(TopicDetail data) {
		if (data == null) {
			return;
		}
		// Both title views show the tag, not a value from data. The summary is set only when it is
		// present and non-empty; otherwise the layout's text stays.
		tvTopic.setText(tag);
		tvTitle.setText(tag);
		if (data.detail != null && !TextUtils.isEmpty(data.detail.summary)) {
			tvSummary.setText(data.detail.summary);
		}
	}

	@Override
	public void showOpusList(List<OpusListInfo> opusInfos) {
		// Fragments are rebuilt from scratch on each call. One Bundle carries the tag; with a
		// non-empty topic list it also gets TOPIC_LIST and the topic-list fragment goes first.
		// Otherwise the tabs are hidden and only the newest fragment is shown.
		mFragments.clear();
		//构造新发布作品
		Bundle bundle = new Bundle();
		bundle.putString("tag", tag);
		NewOpusFragment newOpusFragment = new NewOpusFragment();
		newOpusFragment.setArguments(bundle);

		if (opusInfos != null && opusInfos.size() > 0) {
			tabLayout.setVisibility(View.VISIBLE);
			TopicOpusListFragment topicOpusFragment = new TopicOpusListFragment();
			bundle.putSerializable("TOPIC_LIST", (Serializable) opusInfos);
			topicOpusFragment.setArguments(bundle);

			mFragments.add(topicOpusFragment);
			mFragments.add(newOpusFragment);
		} else {
			tabLayout.setVisibility(View.GONE);
			mFragments.add(newOpusFragment);
		}
		setupPager();
	}

	@Override
	public void showToast(String msg) {
		DialogUtils.showShortTips(context, msg);
	}

	final void updateProgress(long fileLength, long uploadLength) {

		progressBar.setVisibility(View.VISIBLE);
		// Both lengths are narrowed to int before reaching the bar.
		progressBar.setProgress((int) fileLength, (int) uploadLength);
	}

	final void showLoadFail() {
		// Keeps the bar visible in its failed state.
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setFail();
	}

	final void showLoadSuccess() {
		//注入上传数据后请求刷新
		refreshLayout.startRefresh();
		progressBar.setVisibility(View.GONE);
		//显示成功
		progressBar.setSuccess();

		if (tabLayout.getTabCount() == 2) {
			viewPager.setCurrentItem(1);
		}
		//展开头部
		appBarLayout.setExpanded(true);
	}
}
