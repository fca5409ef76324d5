package com.velrivex.common.mainpage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.garmevio.communitylib.R;

import cn.garmevio.tianutils.BitmapLoader;

import com.velrivex.common.base.BaseFragment;
import com.velrivex.common.base.FragmentHelper;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.chatlist.ChatListFragment;
import com.velrivex.common.circle.main.CircleFragment;
import com.velrivex.common.entrypage.PublishEntryPopupApi;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.friendpage.FriendFragment;
import com.velrivex.common.meetpage.MeetFragment;
import com.velrivex.common.minepage.MineFragment;
import com.velrivex.common.share.SharePopup;
import com.velrivex.ctrls.PublishButtonView;
import com.velrivex.framework.EventId;
import com.velrivex.framework.ResultCallback;
import com.velrivex.utils.BitmapEffects;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.StatusBarUtil2;
import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {

	private PublishButtonView publishButton;
	int currentTab = 0;
	BaseFragment[] fragments = new BaseFragment[5];

	public static boolean firstShowPending = true;
	ResultCallback callback;


	HomePageNavigationBar bottomBar;
	NoticBubbleView noticBubble;

	PublishEntryPopupApi entryDialog;
	TextView interphotoTips;
	FrameLayout bubbleContainer;

	final static int REQ_CODE_CHOOSE_GALLERY_FOR_INTERPHOTO = 111;

	public MainFragment() {
	}

	public static MainFragment newInstance() {
		Bundle args = new Bundle();
		MainFragment fragment = new MainFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public boolean handleBackPress() {
		if (CircleConfig.circleType != 3) {
			return super.handleBackPress();
		}
		if (!super.handleBackPress()) {
			Intent intent = new Intent();
			intent.putExtra("is_slide_back", true);
			switchTab(0, intent);
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onInvisible() {
		super.onInvisible();
		if (!isViewCreated()) {
			return;
		}
		bottomBar.clearCheck();
		publishButton.setSkin();
		noticBubble.refreshBackground();
		try {
			for (BaseFragment child : fragments) {
				child.onInvisible();
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected Object getLayout() {

		return R.layout.fragment_main;
	}

	public void resetChildFragments() {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		for (int i = 1; i < fragments.length; i++) {
			transaction.remove(fragments[i]);
			fragments[i] = null;
		}
		transaction.commitNowAllowingStateLoss();
		fragments[1] = FriendFragment.newInstance();
		fragments[2] = CircleFragment.newInstance();
		fragments[3] = ChatListFragment.newInstance();
		fragments[4] = MineFragment.newInstance();
		transaction = getChildFragmentManager().beginTransaction();
		for (int i = 1; i < fragments.length; i++) {
			transaction.add(R.id.main_fragment_container, fragments[i]);
			transaction.hide(fragments[i]);
		}
		transaction.commitNowAllowingStateLoss();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(EventPayload payload) {
		EventId eventId = payload.getEventId();
		Object[] args = payload.getArgs();

		if (eventId == EventId.AFTER_PUBLISH_OPUS_OPEN_SHARE_PAGE) {
			ArticleDetailInfo infoBean = (ArticleDetailInfo) args[0];
			SharePopup share = new SharePopup(getContext());
			View parent = ((Activity) activity).findViewById(android.R.id.content);
			share.setContentVisibility(true, false);
			share.setShareInfo(infoBean);
			share.show(parent);
			share.hideShareMore();
		} else if (eventId == EventId.LOGOUT) {
			switchTab(0, null);
			UserPrefs.clearUser(getContext());
			resetChildFragments();
			new Handler().postDelayed(new LogoutRunnable(this), 1000);
		} else if (eventId == EventId.OPEN_MAIN_PAGE) {
			switchTab((int) args[0], null);
		} else if (eventId == EventId.LOGOUT_BY_SELF) {
			switchTab(0, null);
			UserPrefs.clearUser(getContext());
			resetChildFragments();
		}
	}

	public void dismissEntryDialog() {
		if (entryDialog != null) {
			entryDialog.dismiss();
		}
	}

	public void updateEntryBackground() {
		int shortSide = CommonUtils.getShortSide(), longSide = CommonUtils.getLongSide();
		//noinspection ConstantConditions
		Bitmap walpaper = BitmapEffects.captureActivity((Activity) getContext(), shortSide / 6, longSide / 6);
		walpaper = BitmapEffects.fakeGlassGradient(walpaper, shortSide / 6, longSide / 6,
				new int[]{0xE6121212, 0x00121212}, null, 0x80000000, true);
		if (entryDialog != null && CircleConfig.circleType == 4) {
			walpaper = BitmapLoader.scaleBitmap(walpaper, 0, 0, 1024, CommonUtils.getShortSide(), CommonUtils.scaleWidth(680), Bitmap.Config.ARGB_8888);
			entryDialog.setBackgroundBitmap(walpaper);
		}
	}

	public void runCallback() {
		if (callback != null) {
			callback.onSuccess();
		}
	}

	@Override
	protected void initListener() {
		bottomBar.setOnCheckLinster(new TabSwitchListener(this));
		bottomBar.setOnDoubleClickListener(new TabReselectListener(this));
		publishButton.setOnClickListener(new PublishClickListener(this));
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		BaseFragment meet = FragmentHelper.findFragmentByClass(getChildFragmentManager(), MeetFragment.class);
		if (meet == null) {
			fragments[0] = MeetFragment.newInstance();
			fragments[1] = FriendFragment.newInstance();
			fragments[2] = CircleFragment.newInstance();
			fragments[3] = ChatListFragment.newInstance();
			fragments[4] = MineFragment.newInstance();

			Bundle args = getArguments();
			if (args != null) {
				if (args.containsKey("open_tab_key")) {
					currentTab = args.getInt("open_tab_key", 0);
				}
			}

			loadMultiRoot(R.id.main_fragment_container, currentTab, new Fragment[]{
					fragments[0], fragments[1], fragments[2], fragments[3], fragments[4]});
		} else {
			// 防止recreation后被切换
			fragments[0] = meet;
			fragments[1] = FragmentHelper.findFragmentByClass(getChildFragmentManager(), FriendFragment.class);
			fragments[2] = FragmentHelper.findFragmentByClass(getChildFragmentManager(), CircleFragment.class);
			fragments[3] = FragmentHelper.findFragmentByClass(getChildFragmentManager(), ChatListFragment.class);
			fragments[4] = FragmentHelper.findFragmentByClass(getChildFragmentManager(), MineFragment.class);

			if (savedInstanceState != null)
				currentTab = savedInstanceState.getInt(STATE_SAVE_CURRENT_TAB);
		}

		bottomBar.setCheckById(currentTab);

		if (currentTab == 1) {
			fragments[currentTab].handleIntent((Intent) null);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		if (requestCode == REQ_CODE_CHOOSE_GALLERY_FOR_INTERPHOTO) {
			switchTab(1, data);
		} else {
			if (entryDialog != null) {
				entryDialog.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (bottomBar != null) {
			bottomBar.release();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		StatusBarUtil2.setTransparentStatusBar(getActivity());
	}

	private final static String STATE_SAVE_CURRENT_TAB = "STATE_SAVE_CURRENT_TAB";

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SAVE_CURRENT_TAB, currentTab);
	}

	/**
	 * 根据不同的类型更改控件
	 */
	private void updateViewVisibility(View view) {

		if (!(view instanceof ViewGroup)) return;

		if (CircleConfig.circleType != 1) {
			publishButton.setVisibility(View.VISIBLE);
		}

		if (CircleConfig.circleType == 4) {
			if (UserPrefs.shouldShowGuide(getContext(), "interphoto_tips")) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						showInterphotoTips();
					}
				}, 2000);
			} else {
				interphotoTips.setVisibility(View.GONE);
			}
		}

		if (CircleConfig.circleType == 2) {
			bubbleContainer.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initView(View view) {
		EventBus.getDefault().register(this);

		bottomBar = view.findViewById(R.id.main_fragment_bottomBar);
		bottomBar.setAutoChangeBtnState(true);

		publishButton = view.findViewById(R.id.main_fragment_publish_btn_view);
		bubbleContainer = view.findViewById(R.id.bubble_container);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bubbleContainer.getLayoutParams();
		params.width = CommonUtils.scaleWidth(430);
		noticBubble = view.findViewById(R.id.notic_bubble);
		interphotoTips = view.findViewById(R.id.main_fragment_interphoto_tips);
		updateViewVisibility(view);
		if (!firstShowPending) {
			noticBubble.hide();
		}
	}

	public void setWhiteBackground(boolean isShow) {
		bottomBar.setWhiteBgColor(isShow);
		if (isShow) {
			publishButton.setTransparentBg(true);
		} else {
			publishButton.setTransparentBg(false);
		}
	}

	public void switchTab(int nID, Intent intent) {
		if (!isAdded()) {
			return;
		}

		try {
			if(nID >= fragments.length){
				return;
			}
			switchFragment(getChildFragmentManager(), fragments[nID], fragments[currentTab]);
			currentTab = nID;
			bottomBar.setCheckById(currentTab);
			fragments[currentTab].handleIntent(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void setFragmentLocked(boolean fragmentLocked) {
		super.setFragmentLocked(fragmentLocked);
		if (fragments != null && fragments[currentTab] != null) {
			fragments[currentTab].setFragmentLocked(fragmentLocked);
		}

		if (noticBubble != null) {
			if (firstShowPending && fragmentLocked) {
				firstShowPending = false;
				noticBubble.hideAfterDelay();
			} else {
				noticBubble.hide();
			}
		}
	}

	public void setBackgroundAlpha(float alpha) {
		bottomBar.setBgAlpha(alpha);
		publishButton.setBgColor(CommonUtils.adjustAlpha(0xFFFAFAFA, 1 - alpha));
	}

	final void showInterphotoTips() {
		interphotoTips.setVisibility(View.VISIBLE);
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(interphotoTips, "scaleX", 0f, 1f);
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(interphotoTips, "scaleY", 0f, 1f);

		AnimatorSet animatorSet = new AnimatorSet();  //组合动画
		animatorSet.setDuration(300);
		animatorSet.playTogether(animatorX, animatorY);
		animatorSet.setInterpolator(new OvershootInterpolator());
		animatorSet.start();
	}

	final void hideInterphotoTips() {
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(interphotoTips, "scaleX", 1, 0f);
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(interphotoTips, "scaleY", 1, 0f);

		AnimatorSet animatorSet = new AnimatorSet();  //组合动画
		animatorSet.setDuration(300);
		animatorSet.playTogether(animatorX, animatorY);
		animatorSet.addListener(new HideOnAnimationEndListener(this));
		animatorSet.start();
	}
}
