/*
 * Shows a scrolling list of friends' posts (FriendOpusListPage) under a title bar that shrinks as
 * the list scrolls, with a bottom navigation bar whose taps route through CommunityLayout.main to
 * other pages. Construction inflates the layout, wires the listeners, fills a MyInfo from
 * Configure values and shows a publish guide once. Publishing starts in showBottom, which pops up
 * a PublishEntryPageV2; the photo picker, the camera result and onPageResult all end in a
 * CommunityLayout.main publish page. Lifecycle calls are passed on to the list page, and onClose
 * releases the list, the cached bitmap, the downloader, the guide animator and the nav bar.
 */
package com.velrivex.common.friendpage;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.chatlist.NotificationDataUtils;
import com.velrivex.common.friendbytag.MPhotoPickerPage;
import com.velrivex.common.mainpage.HomePageNavigationBar;
import com.velrivex.common.mypage.MyInfo;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.share.ShareData;
import com.velrivex.common.someinterface.OnScrollListener;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.ctrls.PublishButtonView;
import com.velrivex.ctrls.PublishEntryPageV2;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.PageUtils;
import com.velrivex.utils.Utils;
import com.velrivex.utils.dn.DnImg;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.Constant;
import com.garnefen.circle.TongJi;
import com.garnefen.circle.ViewOnClickAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendPage1 extends BasePage implements View.OnClickListener {

	private int MP = LinearLayout.LayoutParams.MATCH_PARENT;
	private int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
	private Handler mHandler = new Handler();
	private List<View> mPageViews = new ArrayList<>();
	private LayoutInflater mInflater;
	RelativeLayout.LayoutParams layoutParams;
	/**
	 * Page-state codes; the shown code only compares mCurrentPage with SHOW_PAGE, when nav item 1
	 * is tapped.
	 */
	public static final int SHOW_PAGE = 0;
	public static final int SHOW_NOTICE_PAGE = 1;
	public static final int QUAN_NOTICE_PAGE = 2;
	public static final int VISITOR_PAGE = 3;
	public static final int CUPID_PAGE = 4;

	/**
	 * Camera output path; onActivityResult_2 hands it to the publish page when request code 1
	 * returns RESULT_OK.
	 */
	private String CAMERA_TEMPIMG = Utils.getSdcardPath() + Constant.PATH_CACHE + "/avatartemp.jpg";

	private RelativeLayout mTitleLayout; // 标题layout
	private LinearLayout mContentLayout;
	private ImageView mPublishIcon; // 右上角发布icon
	private FriendOpusListPage mOpusListPage;

	private HomePageNavigationBar mGroup;
	private int mCurrentPage = 0;
	/**
	 * Running total of the list's vertical scroll, clamped to 0..scrollLength by the scroll
	 * listener; it drives the title collapse.
	 */
	private int mScrollHeight = 0;
	private ImageView mBackIcon; // 返回icon
	private TextView mTitleText; // 标题文字
	private RelativeLayout.LayoutParams rp;

	/**
	 * Scroll distance over which the title goes from fully expanded (ratio 0) to fully collapsed
	 * (ratio 1).
	 */
	int scrollLength = Utils.getRealPixel(400);
	/**
	 * Title text right margin at ratio 1, i.e. the screen width less 80 real pixels, which pushes
	 * the text toward the left edge.
	 */
	int titleRightMargin = Utils.getScreenW() - Utils.getRealPixel(80);
	boolean isAminEnd = false;
	private DnImg mDnIng;

	private MyInfo mInfo;
	RelativeLayout cLayout;
	RelativeLayout pLayout;

	/**
	 * Registered nowhere in the shown code, and its callback does nothing.
	 */
	NotificationDataUtils.OnNotificationUpdateListener mNotificationListener = new NotificationDataUtils.OnNotificationUpdateListener() {
		@Override
		public void onNotificationUpdate(PageDataInfo.NoticCountData data, int unreadLike, int unreadWishes, NotificationDataUtils.Type type) {
		}
	};


	/**
	 * Background bitmap for the publish popup, captured once by showBottom, reused on later popups
	 * and recycled in onClose.
	 */
	private Bitmap mGaoSiBG;

	/**
	 * Holds only the animator from initPupWin, so onClose cancels that one.
	 */
	private ObjectAnimator mGuideAnimator;


	private LinearLayout.LayoutParams lp;


	public FriendPage1(Context context) {
		super(context);
		init(context);
	}

	public FriendPage1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FriendPage1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Views must be built before initListener, which attaches listeners to fields that initView
	 * assigns.
	 */
	private void init(Context context) {
		this.setBackgroundColor(0xfff5f5f5);
		mDnIng = new DnImg();
		mInflater = LayoutInflater.from(context);
		initView(context);
		initListener(context);
		TongJi.add_using_count_id(R.integer.好朋友页);

		mInfo = new MyInfo();
		mInfo.mInfo = new PageDataInfo.UserInfo();
		mInfo.mInfo.userId = Configure.getLoginUid();
		mInfo.mInfo.nickName = Configure.getNickname();
		mInfo.mInfo.avatar = Configure.getUserIcon();
		// Integer.parseInt throws NumberFormatException if the stored KOL value is not a decimal
		// integer, which aborts construction.
		mInfo.mInfo.isKol = Integer.parseInt(Configure.getKOL());

		// The help flag is cleared and saved before the guide is shown, so the guide appears on
		// one construction only.
		if (Configure.queryHelpFlag("friendpage_content_guide")) {
			Configure.clearHelpFlag("friendpage_content_guide");
			Configure.saveConfig(context);
			initPupWin(context);
		}
	}


	private void initView(Context context) {
		View v = mInflater.inflate(R.layout.page_friend, null);
		addView(v);
		mTitleLayout = (RelativeLayout) v.findViewById(R.id.head_layout);
		mContentLayout = (LinearLayout) v.findViewById(R.id.friend_page_list_layout);

		mPublishIcon = (ImageView) v.findViewById(R.id.publish_icon);
		// Searched from this page rather than from v; this finds them because v was already added
		// as a child above.
		mTitleText = (TextView) findViewById(R.id.friend_title_text);
		mBackIcon = (ImageView) findViewById(R.id.friend_title_back);
		Utils.AddSkin(context, mBackIcon);

		mGroup = (HomePageNavigationBar) v.findViewById(R.id.group_bar_friend);
		// Marks item 1, the index that onCheckChanged treats as this page.
		mGroup.setCheckById(1);
		mGroup.setAutoChangeBtnState(false);

		mOpusListPage = new FriendOpusListPage(context);
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(MP, MP);
		mContentLayout.addView(mOpusListPage, lp);

		// Outside app code 1, a bottom publish button replaces the top-right icon and the back
		// icon is shown.
		if (Community.APP_CODE != 1) {
			addPublishButton(context);
			mPublishIcon.setVisibility(View.GONE);
			mBackIcon.setVisibility(View.VISIBLE);

			if (Community.APP_CODE != 1) {
				mTitleText.setText(Utils.getString(context, R.string.friend_page_title_text_interphoto));
			}
		}

		// With a title skin set, the title background, text colour and back icon follow the skin
		// colours.
		if (Utils.isTitleBgSkinChanged()) {
			mTitleLayout.setBackgroundColor(Utils.GetTitleBgSkinColor());
			mTitleText.setTextColor(Utils.GetTitleProSkinColor());
			Utils.AddTitleProSkin(context, mBackIcon);
		}

	}

	/**
	 * 添加底部发布按钮
	 */
	private void addPublishButton(Context context) {
		// The button sits bottom-centre on top of the page; a click logs a stat, passes the
		// ViewOnClickAction gate, then opens the publish popup.
		PublishButtonView publishBtn = new PublishButtonView(context);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(WC, WC);
		rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(publishBtn, rp);
		publishBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CircleShenCeStat.onEventClick(R.string.底部table栏_所在页面_点击发布, R.string.页面_关心_关心页面);
				// A false result from the gate means the click is dropped and no popup opens.
				if (!ViewOnClickAction.viewOnClick(R.integer.好朋友_发布照片_右上角icon)) {
					return;
				}
				showBottom();
			}
		});
	}

	/**
	 * Places a guide image 80 real px from the top and 30 from the right; tapping it hides it and
	 * stops its animation.
	 */
	private void initPupWin(final Context context) {
		final ImageView pupImageView = new ImageView(context);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(WC, WC);
		rp.topMargin = Utils.getRealPixel(80);
		rp.rightMargin = Utils.getRealPixel(30);
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		pupImageView.setImageResource(R.drawable.publish_guide_icon);
		addView(pupImageView, rp);

		pupImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pupImageView.setVisibility(GONE);
				if (mGuideAnimator != null) {
					mGuideAnimator.cancel();
				}
			}
		});
		// Bobs the guide image 10 px down and back every second until the view is tapped away or
		// the page closes.
		ObjectAnimator transAnimation = ObjectAnimator.ofFloat(pupImageView, "translationY", 10, 0, 10);
		transAnimation.setDuration(1000);
		transAnimation.setRepeatCount(ObjectAnimator.INFINITE);
		mGuideAnimator = transAnimation;
		transAnimation.start();
	}


	/**
	 * Builds the title bar for the publish popup: a centred 17dip grey title whose text depends on
	 * the app code, plus a close icon on the right with no listener set here.
	 */
	private View getTitleView(Context context) {
		RelativeLayout mRLayout = new RelativeLayout(context);
		TextView titleTv = new TextView(context);
		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(WC, WC);
		if (Community.APP_CODE != 1) {
			titleTv.setText(Utils.getString(context, R.string.friend_page_title_text_interphoto));
		} else {
			titleTv.setText(Utils.getString(context, R.string.friend_page_title_text));
		}

		titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		titleTv.setTextColor(0xff666666);
		titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mRLayout.addView(titleTv, titleLp);

		ImageView closeBtn = new ImageView(context);
		RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(WC, WC);
		closeBtn.setImageResource(R.drawable.meet_close_icon);
		closeLp.rightMargin = Utils.getRealPixel(7);
		closeLp.addRule(RelativeLayout.CENTER_VERTICAL);
		closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mRLayout.addView(closeBtn, closeLp);

		Utils.AddSkin(context, closeBtn);

		return mRLayout;

	}


	/**
	 * Adds a full-screen translucent black cover holding a guide layout and an animated guide
	 * image; only tapping that image hides the cover.
	 */
	private void pupPulishGuide(Context context) {
		pLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(MP, MP);
		pLayout.setBackgroundColor(0x5A000000);
		addView(pLayout, coverParams);

		View v = mInflater.inflate(R.layout.view_opuslist_pulish, null);
		RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(WC, WC);
		vp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		vp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		vp.rightMargin = Utils.getRealPixel(20);
		vp.bottomMargin = Utils.getRealPixel(140);
		pLayout.addView(v, vp);

		final ImageView pupImageView = new ImageView(context);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(WC, WC);
		rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rp.rightMargin = Utils.getRealPixel(20);
		rp.bottomMargin = Utils.getRealPixel(215);
		pLayout.addView(pupImageView, rp);
		pupImageView.setImageResource(R.drawable.friendpage_pulish_guide);
		pupImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pLayout.setVisibility(GONE);
			}
		});

		ObjectAnimator transAnimation = ObjectAnimator.ofFloat(pupImageView, "translationY", 10, 0, 10);
		transAnimation.setDuration(1000);
		transAnimation.setRepeatCount(ObjectAnimator.INFINITE);
		transAnimation.start();
		// swallow clicks on the cover layer
		pLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

	}


	private void initListener(Context context) {
		mPublishIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CircleShenCeStat.onEventClick(R.string.关心_关心页面_点击发布, R.string.页面_关心_关心页面);
				if (!ViewOnClickAction.viewOnClick(R.integer.好朋友_发布照片_右上角icon)) {
					return;
				}
				showBottom();
			}
		});

		mOpusListPage.setOnListScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(View v, int dx, int dy) {
				// Example, taking scrollLength as 400: a total of 500 clamps to 400 and a total of
				// -20 clamps to 0, so the title is never driven past either end.
				mScrollHeight += dy;
				if (mScrollHeight > scrollLength) { // to max
					mScrollHeight = scrollLength;
				} else if (mScrollHeight < 0) {
					mScrollHeight = 0;
				} else {
					// A total strictly inside the range clears isAminEnd, so the animation runs
					// again after any end state.
					isAminEnd = false;
				}

				if (isAminEnd) {
					return;
				}

				doTitleAnimation(Math.abs(mScrollHeight));
			}
		});

		mBackIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CircleShenCeStat.onClickByRes(R.string.关心_关心页面_点击返回);

				// App code 2 goes back to the meet page; other codes call the outside callback
				// only if one is set.
				if (Community.APP_CODE == 2) {
					CommunityLayout.main.openMeetPage();
				} else if (CommunityLayout.main.mOutSideCallback != null) {
					CommunityLayout.main.mOutSideCallback.onBack();
				}
			}
		});

		mGroup.setOnCheckLinster(new HomePageNavigationBar.OnCheckListener() {
			@Override
			public void onCheckChanged(int index) {
				// Nav taps do nothing until the main layout exists, since every branch calls into
				// it.
				if (CommunityLayout.main == null) return;

				switch (index) {
					case 0:
						CommunityLayout.main.openMeetPage();
						break;

					case 1:
						// Tapping this page's own tab scrolls to the top; from deep in the list it
						// first jumps to item 4, so the smooth scroll only covers a few items.
						if (mCurrentPage == SHOW_PAGE) {
							if (mOpusListPage.getLayoutManager().findFirstVisibleItemPosition() > 3) {
								mOpusListPage.getRecyclerView().scrollToPosition(4);
							}
							mOpusListPage.getRecyclerView().smoothScrollToPosition(0);
							// The refresh waits 200 ms for the scroll and rechecks the list, which
							// onClose sets to null, so a closed page skips it.
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (mCurrentPage == SHOW_PAGE && mOpusListPage != null) {
										mOpusListPage.setAutoRefresh();
									}
								}
							}, 200);
						}

						break;
					case 2:
						// The circle page exists only for app code 1; other codes ignore index 2.
						if (Community.APP_CODE == 1) {
							CommunityLayout.main.openCirclePage();
						}
						break;
					case 3:
						CommunityLayout.main.openChatListPage();
						break;
					case 4:
						CommunityLayout.main.openMePage();
						break;

				}

			}
		});
	}

	public void setData(Object data) {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Example, with scrollLength 400 and scrollY 100: ratio 0.25 gives back-icon alpha 0.75, text
	 * size 17-(int)1.75 = 16dip, height getRealPixel(90)-getRealPixel(10), and right margin
	 * 0.25*titleRightMargin.
	 */
	private void doTitleAnimation(int scrollY) {

		if (scrollY > scrollLength) {
			isAminEnd = true;
		}

		mBackIcon.setVisibility(View.VISIBLE);

		float ratio = (float) scrollY / (float) scrollLength;
		if (ratio > 1) {
			ratio = 1;
		}

		mBackIcon.setAlpha(1 - ratio);
		mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17 - (int) (7.0f * ratio));

		// The casts require the title layout to sit in a LinearLayout and its text in a
		// RelativeLayout; any other parent type throws ClassCastException.
		lp = (android.widget.LinearLayout.LayoutParams) mTitleLayout.getLayoutParams();
		lp.height = Utils.getRealPixel(90) - Utils.getRealPixel((int) (40.0f * ratio));
		rp = (RelativeLayout.LayoutParams) mTitleText.getLayoutParams();
		// The layout params are changed in place on the views' own objects, so no setLayoutParams
		// call follows.
		rp.rightMargin = (int) (ratio * titleRightMargin);
		mTitleLayout.invalidate();
	}

	/**
	 * Clears the stored restore info, loads the publish popup by page id, gives it the background
	 * and title bar, and shows it with animation 5.
	 */
	private void showBottom() {
		if (CommunityLayout.sRestoreInfo != null) {
			CommunityLayout.sRestoreInfo.clear();
		}

		final PublishEntryPageV2 page = (PublishEntryPageV2) PageLoader.loadPage(1280010004, getContext());

		// Only the first call captures the screen, so later popups reuse that first image until
		// onClose recycles it.
		if (mGaoSiBG == null) {
			mGaoSiBG = Utils.takeFakeGlassScreenShot(this, -0x24000001);
		}
		page.setGaoSiBgk(mGaoSiBG);

		page.addTitleBar(getTitleView(getContext()), Gravity.CENTER_HORIZONTAL);
		page.setPublishType(1);
		page.setOnClickBtnListener(new PublishEntryPageV2.OnClickBtnListener() {
			@Override
			public void clickPhotos() {
				// The popup is closed before the picker opens, so the picker is not stacked on it.
				CommunityLayout.main.closePopupPage(page);
				openPickerPage();
			}
		});

		page.setOnResultListener(new PublishEntryPageV2.OnResultListener() {
			@Override
			public void getResult(String cameraTempImgPath) {
				// The single camera path is wrapped in a one-element array, the same form the
				// picker passes.
				CommunityLayout.main.openPublishPageNormal(new String[]{cameraTempImgPath}, null, 1, null, null);
			}
		});
		CommunityLayout.main.popupPageAnim(page, 5);
	}

	private void openPickerPage() {
		// Set before the picker opens; the chosen images go to the normal publish page with type
		// 1.
		PulishShowPageV2.isPageIn = 2;
		PageUtils.openPickerPage(getContext(), "", null, 9, 1, true, true, false, false, new MPhotoPickerPage.OnChooseImageListener() {

			@Override
			public void onChoose(String[] SelectedImages) {
				CommunityLayout.main.openPublishPageNormal(SelectedImages, null, 1, null, null);
			}
		});
	}


	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled; every request code still returns true.
		switch (requestCode) {
			case 1: {
				if (resultCode == Activity.RESULT_OK) {
					CommunityLayout.main.openPublishPageNormal(new String[]{CAMERA_TEMPIMG}, null, 1, null, null);
				}
				break;
			}

		}
		return true;
	}

	@Override
	public void onPageResult(int requestCode, String[] path, HashMap<String, Object> params) {
		super.onPageResult(requestCode, path, params);
		// An empty path array returns early; a null one throws NullPointerException.
		if (path.length <= 0) return;

		ShareData.ShareExtraInfo shareExtraInfo = null;
		if (params != null && params.containsKey("extra")) {
			// The extra value is turned to a string with toString and parsed by
			// Utils.getKeyValueFromJson, so a present null value throws.
			shareExtraInfo = Utils.getKeyValueFromJson(params.get("extra").toString());
		}
		if (CommunityLayout.main != null) {
			CommunityLayout.main.openPublishPageNoEdit(path, shareExtraInfo, requestCode, null, null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mOpusListPage != null) {
			mOpusListPage.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mOpusListPage != null) {
			mOpusListPage.onPause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mOpusListPage != null) {
			mOpusListPage.onStop();
		}
	}

	@Override
	public void onStart() {
		// The chat badge is refreshed from the notification counter each time the page starts,
		// before the base class runs.
		mGroup.chatItem.setBadgeCount(NotificationDataUtils.getInstance().getChatIconUnreadCount());
		super.onStart();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// An exception in touch dispatch is swallowed and the event is reported as not handled.
		try {
			return super.dispatchTouchEvent(ev);
		} catch (Exception ex) {
			return false;
		}
	}

	@Override
	public boolean onBack() {
		// Back first hides cLayout; while the guide cover is visible, back is consumed but the
		// cover stays; otherwise the exit prompt shows. It always returns true.
		if (cLayout != null && cLayout.getVisibility() == View.VISIBLE) {
			cLayout.setVisibility(GONE);
			return true;
		}

		if (pLayout != null && pLayout.getVisibility() == View.VISIBLE) {
			return true;
		}

		if (CommunityLayout.main != null) {
			CommunityLayout.main.confirmExit(getContext());
		}
		return true;
	}

	@Override
	public void onClose() {
		// The list is set to null after onClose so the delayed refresh skips it; the bitmap and
		// downloader are released and set to null before the base class closes.
		mPageViews.clear();
		if (mOpusListPage != null) {
			mOpusListPage.onClose();
			mOpusListPage = null;
		}
		if (mGaoSiBG != null) {
			mGaoSiBG.recycle();
			mGaoSiBG = null;
		}
		if (mDnIng != null) {
			mDnIng.stopAll();
			mDnIng = null;
		}
		if (mGuideAnimator != null) {
			mGuideAnimator.cancel();
			mGuideAnimator = null;
		}
		mGroup.release();
		System.gc();
		super.onClose();
	}
}
