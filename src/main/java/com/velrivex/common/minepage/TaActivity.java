/*
 * Shows one user's profile for the "user_id" carried in the launching intent. handleIntent stores
 * that id and the intent, creates the presenter and registers on the EventBus. The presenter's
 * onUserInfoLoaded then fills the header, builds the tab pager and lays out the follow and chat
 * buttons. Taps on those buttons go to the presenter, and its success or failure callbacks update
 * the cached MineInfo, the counters and the button widths, set dataChanged and post CHANGE_FOLLOW
 * events. Refresh-finished events from the tab fragments stop the spinner and decide whether the
 * app bar may scroll, and on back the intent is returned as the result only if something changed.
 */
package com.velrivex.common.minepage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.app.Activity;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.base.BaseFragment;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.common.bean.UserInfo;
import com.velrivex.common.bean.mine.MineInfo;
import com.velrivex.common.bean.mine.MineLikeData;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.minepage.adapter.MyViewPagerAdapter;
import com.velrivex.common.minepage.fragment.MineLikeFragment;
import com.velrivex.common.minepage.fragment.MineOfficialFragment;
import com.velrivex.common.minepage.fragment.MineOpusFragment;
import com.velrivex.common.minepage.presenter.TaPresenter;
import com.velrivex.common.minepage.presenter.contract.ProfileView;
import com.velrivex.common.news.chat.ChatActivity;
import com.velrivex.common.share.SharePopup;
import com.velrivex.ctrls.AvatarTransformation;
import com.velrivex.ctrls.BottomDialog;
import com.velrivex.ctrls.SinglePageViewPager;
import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.LinkRouter;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.CircleLoginFacade;
import com.garnefen.circle.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ProfileView so the presenter can call back into it, and is the single click listener
 * for the header controls, which onClick tells apart by reference.
 */
public class TaActivity extends BaseActivity implements ProfileView, View.OnClickListener {

    /**
     * Id of the profile shown, read from the "user_id" extra in handleIntent. It goes to every
     * presenter call, the fragments and the fans and follow pages, and it is compared with the
     * logged-in id to hide the follow, chat and more controls on one's own page.
     */
    String userId;

    private LinearLayout topView;
    private RelativeLayout topView2;
    private TextView nicknameView;
    private ImageView vipIcon;
    private ImageView sexIcon;
    private LinearLayout kolLayout;
    private ImageView kolIcon;
    private TextView locationView;
    private TextView signatureView;
    private ImageView avatarView;
    private TextView browseView;
    private TextView browseCountView;
    private TextView followView;
    private TextView followCountView;
    private TextView fansView;
    private TextView fansCountView;
    private TextView chatStateView;
    private ImageView chatIcon;
    private TextView followTagView;

    private FrameLayout chatStateLayout;
    private ImageView followStateIcon;
    private FrameLayout followBg;
    private TabLayout tabLayout;
    private CustomAppBarLayout appBar;
    private SinglePageViewPager viewPager;

    private TextView shieldView;
    PullRefreshLayout pullRefresh;
    View toolbarBg;

    private ImageView backBtn;

    TextView titleView;

    RelativeLayout parallaxLayout;

    private ImageView gradientView;

    private ImageView moreIcon;

    private TextView kolRemarkView;

    private RelativeLayout shareLayout;
    private TextView shareView;
    private LinearLayout followCountLayout;
    private LinearLayout fansCountLayout;

    @Override
    public Object getLayout() {
        return R.layout.activity_ta;
    }

    /**
     * Set to this in initView and cleared in onDestroy; almost every helper below uses it, so they
     * must run between those two points.
     */
    Context context;

    PageType pageType = PageType.OPUS;
    /**
     * Fan total shown in fansCountView. It is seeded from friend.fans_statval on load and then
     * moved by one on each follow or unfollow success, so the label changes without a reload.
     */
    private int fansCount;
    /**
     * The intent this page was started with, reused as the result so the FOLLOW_STATE extras
     * written on follow, unfollow or block reach the caller.
     */
    private Intent resultIntent;
    /**
     * Set by block, follow and unfollow success; onBackPressed calls setResult only when it is
     * true.
     */
    private boolean dataChanged;
    /**
     * True until updateFollowButton first lays out the two buttons. That first layout sets the
     * widths directly, and every later change animates between them.
     */
    private boolean firstLayout = true;
    /**
     * Held so onDestroy can dismiss a share popup that is still open.
     */
    private SharePopup shareDialog;

    TaPresenter presenter;

    // ViewPager适配器
    private MyViewPagerAdapter pagerAdapter;
    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;
    // Fragments
    MineOpusFragment opusFragment;
    MineLikeFragment likeFragment;
    MineOfficialFragment officialFragment;
    /**
     * Profile from the presenter, null until onUserInfoLoaded. The block, follow and fans
     * callbacks write follow_state and im_shield_state back into it, so later taps read the
     * current state.
     */
    MineInfo mineInfo;
    /**
     * Lists delivered by the latest refresh-finished events in Event; opusList is also handed to
     * the share popup.
     */
    ArrayList<ArticleDetailInfo> opusList;
    ArrayList<OpusListInfo> officialList;
    MineLikeData likeData;

    @Override
    public void initView() {
        // Assigned first because applyThemeColor, at the end of this method, passes it to the tint
        // helpers.
        context = this;
        topView = (LinearLayout) findViewById(R.id.topView);
        topView2 = (RelativeLayout) findViewById(R.id.topView2);

        // Header row height 128 and top margin 28 go through CommonUtils.scaleWidth, as do the
        // avatar size and the button widths, so all these sizes scale the same way.
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) topView2.getLayoutParams();
        params2.height = CommonUtils.scaleWidth(128);
        params2.topMargin = CommonUtils.scaleWidth(28);
        topView2.setLayoutParams(params2);

        parallaxLayout = (RelativeLayout) findViewById(R.id.parallax_layout);

        nicknameView = (TextView) findViewById(R.id.someone_nickname);
        gradientView = (ImageView) findViewById(R.id.iv_gradient);
        vipIcon = (ImageView) findViewById(R.id.ivVipIcon);

        kolIcon = (ImageView) findViewById(R.id.iv_ta_kol);
        kolRemarkView = (TextView) findViewById(R.id.tv_kol_remark);
        kolLayout = (LinearLayout) findViewById(R.id.ll_ta_kol);
        sexIcon = (ImageView) findViewById(R.id.iv_sex);
        locationView = (TextView) findViewById(R.id.tv_location);
        signatureView = (TextView) findViewById(R.id.tvSignatrue);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);

        // The avatar is made square at scaleWidth(168) before any image is loaded into it.
        ViewGroup.LayoutParams avatarParams = avatarView.getLayoutParams();
        avatarParams.width = CommonUtils.scaleWidth(168);
        avatarParams.height = CommonUtils.scaleWidth(168);
        avatarView.setLayoutParams(avatarParams);

        browseView = (TextView) findViewById(R.id.txt_broswer);
        browseCountView = (TextView) findViewById(R.id.tv_broswer_count);

        followView = (TextView) findViewById(R.id.txt_follow);
        followCountView = (TextView) findViewById(R.id.tv_follow_count);
        followCountLayout = (LinearLayout) findViewById(R.id.followCountLayout);

        fansView = (TextView) findViewById(R.id.txt_fans);
        fansCountView = (TextView) findViewById(R.id.tv_fans_count);
        fansCountLayout = (LinearLayout) findViewById(R.id.fansCountLayout);

        chatIcon = (ImageView) findViewById(R.id.iv_chat);
        chatStateView = (TextView) findViewById(R.id.tv_chat_state);
        chatStateLayout = (FrameLayout) findViewById(R.id.fl_chat_state);

        followStateIcon = (ImageView) findViewById(R.id.iv_follow_state_icon);
        followTagView = (TextView) findViewById(R.id.tag_follow);
        followBg = (FrameLayout) findViewById(R.id.fl_follow_bg);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        appBar = (CustomAppBarLayout) findViewById(R.id.appbar);
        viewPager = (SinglePageViewPager) findViewById(R.id.viewpager);
        shieldView = (TextView) findViewById(R.id.tvShiled);
        pullRefresh = (PullRefreshLayout) findViewById(R.id.pullfresh);
        toolbarBg = findViewById(R.id.toolbar_bg);

        backBtn = (ImageView) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.titlebar_title);
        moreIcon = (ImageView) findViewById(R.id.more_icon);

        shareLayout = (RelativeLayout) findViewById(R.id.rlayout_mine_share);
        shareView = (TextView) findViewById(R.id.tv_mine_share);

        // Runs last because it tints and recolors views bound above.
        applyThemeColor();
    }

    @Override
    public void initListener() {
        // Every view used here is bound in initView, so this must run after it; each listener
        // object receives the activity itself.
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener2(this));
        pullRefresh.setOnRefreshListener(new PullRefreshListener(this));
        tabLayout.addOnTabSelectedListener(new TaTabSelectedListener(this));
        backBtn.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        followBg.setOnClickListener(this);
        chatStateLayout.setOnClickListener(this);
        fansCountLayout.setOnClickListener(this);
        followCountLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        vipIcon.setOnClickListener(this);
    }

    private void applyThemeColor() {

        // A default color of 0 means none is set. In that case the icons, refresh loader, tab text
        // and indicator, and follow button background keep their layout colors.
        if (CommonUtils.getDefaultColor() != 0) {
            CommonUtils.applyDefaultFilter(context, moreIcon);
            CommonUtils.applyDefaultFilter(context, backBtn);
            pullRefresh.setLoadColor(CommonUtils.getDefaultColor());
            tabLayout.setTabTextColors(0xFF808080, CommonUtils.getDefaultColor());
            tabLayout.setSelectedTabIndicatorColor(CommonUtils.getDefaultColor());
            CommonUtils.applyBackgroundFilter(followBg);
        }

        // This block runs after the first one, so when both apply the loader ends up white and the
        // accent color replaces the earlier tint on the back and more icons. The value from
        // getBaseWidth is used here as the background color of the refresh layout, toolbar and
        // header, and to tint the gradient.
        if (CommonUtils.hasBaseWidth()) {
            pullRefresh.setLoadColor(Color.WHITE);
            pullRefresh.setBackgroundColor(CommonUtils.getBaseWidth());
            toolbarBg.setBackgroundColor(CommonUtils.getBaseWidth());
            topView.setBackgroundColor(CommonUtils.getBaseWidth());

            titleView.setTextColor(CommonUtils.getAccentColor());
            chatStateView.setTextColor(CommonUtils.getAccentColor());
            nicknameView.setTextColor(CommonUtils.getAccentColor());
            kolRemarkView.setTextColor(0xE5FFFFFF);
            signatureView.setTextColor(0xFFEEEEEE);
            fansCountView.setTextColor(Color.WHITE);
            followCountView.setTextColor(Color.WHITE);
            browseCountView.setTextColor(Color.WHITE);
            shareView.setTextColor(0xE5FFFFFF);

            CommonUtils.applyImageColorFilter(context, gradientView, CommonUtils.getBaseWidth());
            CommonUtils.applyImageColorFilter(context, backBtn, CommonUtils.getAccentColor());
            CommonUtils.applyImageColorFilter(context, moreIcon, CommonUtils.getAccentColor());
            CommonUtils.applyImageColorFilter(context, followStateIcon, CommonUtils.getAccentColor());

            // circleType 8 gives the count labels and location a translucent white; any other type
            // only turns the location grey.
            if (CircleConfig.circleType == 8) {
                fansView.setTextColor(0xE5FFFFFF);
                followView.setTextColor(0xE5FFFFFF);
                browseView.setTextColor(0xE5FFFFFF);
                locationView.setTextColor(0xE5FFFFFF);
            } else {
                locationView.setTextColor(0xFFAAAAAA);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            onBackPressed();
        } else if (v == shareLayout) {
            // Sharing needs a loaded profile with share_info_web. Before the load finishes, or
            // without it, the tap does nothing.
            if (mineInfo != null && mineInfo.share_info_web != null) {
                shareDialog = new SharePopup(this.context);
                shareDialog.setShareInfo(mineInfo, opusList);
                shareDialog.setContentVisibility(true, true);
                shareDialog.show(getContentView());
                shareDialog.hideShareMore();
            }
        } else if (v == moreIcon) {
            showMoreMenu();
        } else if (v == avatarView) {
            previewPhotos();
        } else if (v == chatStateLayout) {
            // Taps before the profile loads are ignored. A profile with im_shield_state 1 gets a
            // tip instead of any chat action.
            if (mineInfo == null || mineInfo.userinfo == null) {
                return;
            }
            if (mineInfo.im_shield_state == 1) {
                DialogUtils.showColoredTips(context, "不能对已被拉黑的用户进行操作!");
                return;
            }
            // chat_state chooses the action. 0 or 1 open the custom dialog with both ids, 2 or 4
            // start a chat with both nicknames, and 3 shows the over-three-times tip; any other
            // value does nothing.
            switch (mineInfo.chat_state) {
                case 0:
                case 1:
                    CircleShenCeStat.trackEvent(context, R.string.个人空间_个人空间页面_点击打招呼);
                    DialogUtils.showCustomDialog(context, UserPrefs.getUserId(context), userId, new ChatStateListener(this));
                    break;

                case 2:
                case 4:
                    CircleShenCeStat.trackEvent(context, R.string.个人空间_个人空间页面_点击聊天);
                    ChatActivity.startChat(context, userId, UserPrefs.getUserId(context), mineInfo.userinfo.nickname, UserPrefs.getNickname(context));
                    break;

                case 3:
                    DialogUtils.showColoredTips(context, context.getString(R.string.someone_chat_over_three_times));
                    break;
            }
        } else if (v == followBg) {
            // The login check comes first; if it fails, the tap returns without touching the
            // follow state.
            if (!CircleLoginFacade.checkLoginById(this.context, R.integer.被别人访问的主页_关注)
            ) {
                return;
            }
            if (mineInfo != null) {
                // The button stays disabled until the presenter answers. onFollowSuccess,
                // onUnfollowSuccess and onFollowFailed re-enable it, so a second tap cannot send
                // another request meanwhile.
                followBg.setEnabled(false);
                // A follow_state of "both" or "follow" sends unfollowUser. Any other value, null
                // included, sends followUser.
                if ("both".equals(mineInfo.follow_state)
                        || "follow".equals(mineInfo.follow_state)
                ) {
                    // 取消关注
                    CircleShenCeStat.trackEvent(context, R.string.个人空间_个人空间页面_点击取消关注);
                    presenter.unfollowUser(userId);
                } else {
                    // 关注
                    CircleShenCeStat.trackEvent(context, R.string.个人空间_个人空间页面_点击关注);
                    presenter.followUser(userId);
                }
            }
        } else if (v == fansCountLayout) {
            // The fans and follow pages both require login. They open with this profile's user_id
            // and a PAGE_IN of 101 for fans or 100 for follows.
            if (!CircleLoginFacade.checkLoginById(this.context, R.integer.我的_粉丝)
            ) {
                return;
            }
            openFansPage();
        } else if (v == followCountLayout) {
            if (!CircleLoginFacade.checkLoginById(this.context, R.integer.我的_关注)
            ) {
                return;
            }
            openFollowPage();
        } else if (v == vipIcon) {
            // The VIP icon opens its link only when circleType is 2; for other types the tap does
            // nothing.
            if (CircleConfig.circleType == 2) {
                LinkRouter.getInstance().openUrl(context, "jane://action_vipPage");
            }
        }
    }

    /**
     * Runs on the main thread for refresh-finished events from the TA or MINE variants of the
     * three tabs, with the tab's data in args[0]. Each case stops the spinner and lets the app bar
     * scroll only when that data is non-empty. For example, an opus event carrying an empty list
     * locks the header expanded, and the latest event of any tab decides.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventPayload event) {
        EventId id = event.getEventId();
        Object[] args = event.getArgs();
        if (id == EventId.REFRESH_TA_OPUS_FINISH || id == EventId.REFRESH_MINE_OPUS_FINISH) {
            pullRefresh.setRefreshing(false);
            opusList = (ArrayList<ArticleDetailInfo>) args[0];
            boolean noData = !(opusList != null && opusList.size() > 0);
            setAppBarScrollable(!noData);
        }

        if (id == EventId.REFRESH_TA_LIKE_FINISH || id == EventId.REFRESH_MINE_LIKE_FINISH) {
            pullRefresh.setRefreshing(false);
            likeData = (MineLikeData) args[0];
            boolean hasData = likeData != null && likeData.list != null && likeData.list.size() > 0;
            setAppBarScrollable(hasData);
        }

        if (id == EventId.REFRESH_TA_OFFICIAL_FINISH || id == EventId.REFRESH_MINE_OFFICIAL_FINISH) {
            pullRefresh.setRefreshing(false);
            officialList = (ArrayList<OpusListInfo>) args[0];
            boolean noData = !(officialList != null && officialList.size() > 0);
            setAppBarScrollable(!noData);
        }
    }

    /**
     * Changes the scroll flags of the app bar's first child. With data it gets SCROLL_FLAG_SCROLL
     * so it collapses with the list. Without data the bar is expanded first, the flags are
     * cleared, and each fragment created so far is scrolled to its top. Writing the params back at
     * the end applies the new flags.
     */
    final void setAppBarScrollable(boolean scrollable) {
        View header = appBar.getChildAt(0);
        AppBarLayout.LayoutParams appBarLayoutParams = (AppBarLayout.LayoutParams) header.getLayoutParams();
        if (scrollable) {
            appBarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        } else {
            appBar.setExpanded(true);
            appBarLayoutParams.setScrollFlags(0);
            if (opusFragment != null) {
                opusFragment.scrollToTop();
            }
            if (likeFragment != null) {
                likeFragment.scrollToTop();
            }
            if (officialFragment != null) {
                officialFragment.scrollToTop();
            }
        }
        header.setLayoutParams(appBarLayoutParams);
    }

    /**
     * Builds a bottom dialog with the block tip as its top text item and one ensure button. The
     * button's listener receives the dialog, and the dialog is shown over pullRefresh.
     */
    final void showBlockDialog() {
        BottomDialog dialog = new BottomDialog(context);
        dialog.addTopTextItem(getString(R.string.ta_block_tips), 14, 168);
        dialog.addButton(
                getString(R.string.ensure),
                true,
                new BlockUserClickListener(this, dialog));
        dialog.show(pullRefresh);
    }

    /**
     * Needs context and userId, so it is called from handleIntent after the id is read. The answer
     * to loadTaInfo arrives in onUserInfoLoaded.
     */
    private void initPresenter() {
        // 加载Presenter
        presenter = new TaPresenter(context);
        presenter.attachView2(this);
        presenter.loadTaInfo(userId);
    }

    /**
     * Share and report are always added. The block or unblock entry and remove-fans need a loaded
     * profile: im_shield_state 1 offers unblock, and any other value offers block. Remove-fans
     * appears for follow_state "both" or "fans", and its tracking event fires when the menu opens,
     * not on tap.
     */
    private void showMoreMenu() {
        BottomDialog dialog = new BottomDialog(context);

        dialog.addButton(
                getString(R.string.ta_share_tips),
                false,
                new ShareClickListener(this, dialog));

        dialog.addButton(
                context.getString(R.string.report_user),
                false,
                new ReportClickListener(this, dialog));

        if (mineInfo != null) {
            if (mineInfo.im_shield_state == 1) {
                dialog.addButton(
                        context.getString(R.string.remove_black),
                        true,
                        new UnblockClickListener(this, dialog));
            } else {
                dialog.addButton(
                        context.getString(R.string.add_black),
                        false,
                        new DelayedClickListener(this, dialog));
            }

            if ("both".equals(mineInfo.follow_state) || "fans".equals(mineInfo.follow_state)) {
                CircleShenCeStat.trackEvent(context, R.string.个人空间_个人空间页面_点击移除粉丝);
                dialog.addButton(
                        getString(R.string.remove_fans),
                        true,
                        new RemoveFollowClickListener(this, dialog));
            }
        }
        dialog.show(pullRefresh);
    }

    private void openFansPage() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", this.userId);
        params.put("PAGE_IN", 101);
        ActivityLoader.startActivity(this, "1280501", params);
    }

    private void openFollowPage() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", userId);
        params.put("PAGE_IN", 100);
        ActivityLoader.startActivity(this, "1280140", params);
    }

    private void previewPhotos() {
        // Without photos the tap does nothing. Otherwise album_mixed is copied into an array
        // passed as IMAGE_LIST.
        if (mineInfo == null || mineInfo.photo == null || mineInfo.photo.album_mixed == null || mineInfo.photo.album_mixed.size() <= 0) {
            return;
        }
        String[] arr = new String[mineInfo.photo.album_mixed.size()];
        for (int i = 0; i < mineInfo.photo.album_mixed.size(); i++) {
            arr[i] = mineInfo.photo.album_mixed.get(i);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("IMAGE_LIST", arr);
        ActivityLoader.startActivity(context, "1000001", params);
    }

    /**
     * Only stops the spinner; no loading indicator is shown here.
     */
    @Override
    public void showLoading() {
        pullRefresh.setRefreshing(false);
    }

    @Override
    public void showToast(String message) {
        pullRefresh.setRefreshing(false);
        DialogUtils.showShortTips(context, message);
    }

    @Override
    public void onUserInfoLoaded(MineInfo mineInfo) {
        pullRefresh.setRefreshing(false);
        // The profile is stored even when null, so taps made later see it. A null profile or
        // is_shield stops here; a shielded profile shows shieldView and leaves the counts, tabs
        // and buttons as they were.
        this.mineInfo = mineInfo;
        if (mineInfo == null) {
            return;
        }
        if (mineInfo.is_shield) {
            shieldView.setVisibility(View.VISIBLE);
            return;
        }
        // The count rows appear only once a non-shielded profile has arrived.
        followCountLayout.setVisibility(View.VISIBLE);
        fansCountLayout.setVisibility(View.VISIBLE);
        ((View) browseCountView.getParent()).setVisibility(View.VISIBLE);

        // 设置用户基础信息
        UserInfo userInfo = mineInfo.userinfo;

        // Without user info the tabs are still built, for the default show type.
        setupViewPager(userInfo != null ? userInfo.show_type : 0);

        if (userInfo != null) {
            setNickname(userInfo.nickname);
            vipIcon.setVisibility(userInfo.is_vip == 1 ? View.VISIBLE : View.GONE);

            // An empty sex hides the icon. The compared literal picks the male icon, and any other
            // non-empty value picks the female one.
            if (TextUtils.isEmpty(userInfo.sex)) {
                sexIcon.setVisibility(View.GONE);
            } else {
                sexIcon.setVisibility(View.VISIBLE);
                sexIcon.setImageResource("男".equals(userInfo.sex) ? R.drawable.user_male_icon : R.drawable.user_female_icon);
            }
            if (!TextUtils.isEmpty(userInfo.location_name)) {
                locationView.setVisibility(View.VISIBLE);
                locationView.setText(userInfo.location_name);
            } else {
                locationView.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(userInfo.signature)) {
                signatureView.setVisibility(View.GONE);
            } else {
                signatureView.setVisibility(View.VISIBLE);
                signatureView.setText(userInfo.signature);
            }

            // The kol row needs user_idents.kol equal to 1; the remark under it is shown only when
            // non-empty.
            if (userInfo.user_idents != null && userInfo.user_idents.kol == 1) {
                kolLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(userInfo.user_idents.kol_remark)) {
                    kolRemarkView.setVisibility(View.VISIBLE);
                    kolRemarkView.setText(userInfo.user_idents.kol_remark);
                } else {
                    kolRemarkView.setVisibility(View.GONE);
                }
            } else {
                kolLayout.setVisibility(View.GONE);
            }
        }

        // 加载用户头像
        MineInfo.PhotoInfo photo = mineInfo.photo;
        // The avatar loads only when album_mixed has entries and avatar is non-empty; otherwise
        // the view keeps what it had.
        if (photo != null && photo.album_mixed != null && photo.album_mixed.size() > 0
                && !TextUtils.isEmpty(mineInfo.photo.avatar)) {
            Glide.with(context)
                    .load(mineInfo.photo.avatar)
                    .transform(new BitmapTransformation[]{new AvatarTransformation(context)})
                    .into(avatarView);
        }

        // 设置浏览数、点赞数、发布数、粉丝数
        MineInfo.Article article = mineInfo.article;
        // Counts follow the tab order set in setupViewPager. With show_type 5, thread.count goes
        // first and article.num second; otherwise article.num and then love. For example,
        // show_type 5 with thread.count "12" and num 3 gives the labels "12" and "3".
        if (article != null) {
            browseCountView.setText(article.browse);
            if (mineInfo.userinfo != null && mineInfo.userinfo.show_type == 5) {
                setTabCounts(mineInfo.thread.count, String.valueOf(mineInfo.article.num));
            } else {
                setTabCounts(String.valueOf(mineInfo.article.num), mineInfo.article.love);
            }
        }
        MineInfo.Friend friend = mineInfo.friend;
        if (friend != null) {
            followCountView.setText(String.valueOf(friend.friend_statval));
            fansCountView.setText(String.valueOf(mineInfo.friend.fans_statval));
            // fansCount is seeded here so the follow and unfollow callbacks can move it.
            fansCount = mineInfo.friend.fans_statval;
        }
        // 设置聊天状态按钮
        updateChatStateColor(mineInfo.chat_state);
        updateFollowButton(mineInfo.follow_state);
    }

    /**
     * Writes countLeft to tab 0 and countRight to tab 1 by index. Each tab's custom view from
     * setupViewPager must contain tv_count, and the list holds two entries, matching the two tabs
     * built there.
     */
    private void setTabCounts(String countLeft, String countRight) {
        ArrayList<String> countList = new ArrayList<>();
        countList.add(countLeft);
        countList.add(countRight);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View customView = tab.getCustomView();
                TextView countView = (TextView) customView.findViewById(R.id.tv_count);
                countView.setText(countList.get(i));
            }
        }
    }

    @Override
    public void onBlockSuccess() {
        // Marks a change and reports "none" through both the result and the bus. Setting
        // im_shield_state to 1 makes chat taps show the tip and the menu offer unblock.
        dataChanged = true;

        resultIntent.putExtra("FOLLOW_STATE", "none");
        EventBus.getDefault().post(new EventPayload(EventId.CHANGE_FOLLOW, userId, "none"));

        mineInfo.im_shield_state = 1;
        // When the state is already "none", the count and buttons stay. Otherwise the follow count
        // drops by one, never below zero, and the buttons switch to the follow layout. For
        // example, "both" with friend_statval 5 shows 4.
        if ("none".equals(mineInfo.follow_state)) {
            return;
        }

        MineInfo.Friend friend = mineInfo.friend;
        // A missing friend block reads as 0, so the decrement is skipped.
        int count = friend != null ? friend.friend_statval : 0;
        if (count > 0) {
            friend.friend_statval = count - 1;
            followCountView.setText(String.valueOf(mineInfo.friend.friend_statval));
        }
        updateFollowButton("none");
    }

    @Override
    public void onUnblockSuccess() {
        // Only clears the flag; the buttons and counts stay as they are.
        mineInfo.im_shield_state = 0;
    }

    @Override
    public void onFollowSuccess(String userId, String followState) {
        // Clears the shield flag, re-enables the button and adds one to the fan label. A cached
        // "fans" state becomes "both"; any other cached state takes the value the presenter
        // passed. The bus always receives "follow".
        dataChanged = true;
        mineInfo.im_shield_state = 0;
        followBg.setEnabled(true);
        fansCountView.setText(String.valueOf(++fansCount));
        if ("fans".equals(mineInfo.follow_state)) {
            followState = "both";
        }
        updateFollowButton(followState);
        resultIntent.putExtra("FOLLOW_STATE", followState);
        EventBus.getDefault().post(new EventPayload(EventId.CHANGE_FOLLOW, userId, "follow"));
    }

    @Override
    public void onUnfollowSuccess(String userId, String followState) {
        // Mirrors onFollowSuccess: the fan label drops by one, a cached "both" becomes "fans", and
        // the bus always receives "none".
        dataChanged = true;
        followBg.setEnabled(true);
        fansCountView.setText(String.valueOf(--fansCount));
        if ("both".equals(mineInfo.follow_state)) {
            followState = "fans";
        }
        updateFollowButton(followState);
        resultIntent.putExtra("FOLLOW_STATE", followState);
        EventBus.getDefault().post(new EventPayload(EventId.CHANGE_FOLLOW, userId, "none"));
    }

    @Override
    public void onFollowFailed(String message) {
        // Only re-enables the button; the state and counts are left unchanged.
        followBg.setEnabled(true);
    }

    @Override
    public void onRemoveFansSuccess() {
        // "both" becomes "follow" with just an icon swap, because the button stays in the followed
        // layout. "fans" becomes "none" through updateFollowButton, which restyles and resizes
        // both buttons; other states are left alone.
        if ("both".equals(mineInfo.follow_state)) {
            mineInfo.follow_state = "follow";
            followStateIcon.setImageResource(R.drawable.someone_myfollow_normal);
        } else if ("fans".equals(mineInfo.follow_state)) {
            updateFollowButton("none");
        }
    }

    // 聊天按钮文字颜色设置
    private void updateChatStateColor(int state) {
        // Only states 2 and 4, the ones that open a chat in onClick, recolor the label. Other
        // states keep the color from theme or layout.
        if (state == 2 || state == 4) {
            if (CommonUtils.hasBaseWidth()) {
                chatStateView.setTextColor(CommonUtils.getAccentColor());
            } else {
                chatStateView.setTextColor(Color.WHITE);
            }
        }
    }

    // 设置Viewpager
    private void setupViewPager(int showType) {
        // Builds fresh lists on each call, and the article fragment is always present. showType 5
        // inserts a thread tab and MineOfficialFragment at index 0; any other value appends a like
        // tab and MineLikeFragment. All fragments share one bundle with user_id and IS_READ_CACHE
        // false.
        tabLayout.setVisibility(View.VISIBLE);

        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        opusFragment = new MineOpusFragment();
        Bundle opusBundle = new Bundle();
        opusBundle.putString("user_id", userId);
        opusBundle.putBoolean("IS_READ_CACHE", false);
        opusFragment.setArguments(opusBundle);
        fragments.add(opusFragment);
        titles.add(getString(R.string.tv_article));

        if (showType == 5) {
            titles.add(0, getString(R.string.tv_thread));
            officialFragment = new MineOfficialFragment();
            officialFragment.setArguments(opusBundle);
            fragments.add(0, officialFragment);
        } else {
            titles.add(getString(R.string.tv_like));
            likeFragment = new MineLikeFragment();
            likeFragment.setArguments(opusBundle);
            fragments.add(likeFragment);


        }
        viewPager.setNotToScroll(true);
        pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), context, fragments, titles);
        // The adapter also gets showType, and its getTabView supplies the custom tab views used
        // below.
        pagerAdapter.setTabType(showType);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Custom views are set only after setupWithViewPager, since that call creates the tabs.
        // setTabCounts later looks up tv_count inside them.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
    }

    // 按钮切换样式
    private void updateFollowButton(String followState) {
        // Does nothing on one's own page or for an empty state. Otherwise it shows both buttons
        // and stores the state in mineInfo at the end, where onClick and the callbacks read it.
        if (UserPrefs.getUserId(context).equals(userId)) {
            // 自己的主页不显示关注按钮
            return;
        }
        if (!TextUtils.isEmpty(followState)) {
            chatStateLayout.setVisibility(View.VISIBLE);
            followBg.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams chatLayoutParams = chatStateLayout.getLayoutParams();
            ViewGroup.LayoutParams followLayoutParams = followBg.getLayoutParams();
            int width1 = CommonUtils.scaleWidth(86);
            int width2 = CommonUtils.scaleWidth(166);
            // "none" or "fans" gives a wide colored follow button (scaleWidth 166) and a narrow
            // framed chat button (86) with the chat icon. "follow" or "both" gives the reverse,
            // with the chat text shown. For example, going from "follow" to "none" animates chat
            // from 166 to 86 and follow from 86 to 166.
            if ("none".equals(followState) || "fans".equals(followState)) {
                // 标签显示关注
                followTagView.setVisibility(View.VISIBLE);
                chatStateView.setVisibility(View.GONE);
                chatIcon.setVisibility(View.VISIBLE);
                followStateIcon.setImageResource(R.drawable.someone_follow);

                followBg.setBackgroundResource(R.drawable.someone_btn_color_bg);
                CommonUtils.applyBackgroundFilter(followBg);
                CommonUtils.clearBackgroundFilter(chatStateLayout);
                chatStateLayout.setBackgroundResource(R.drawable.someone_btn_frame_bg);

                // On the first call there is no earlier layout to animate from, so the widths are
                // set directly.
                if (firstLayout) {
                    firstLayout = false;
                    chatLayoutParams.width = width1;
                    chatStateLayout.setLayoutParams(chatLayoutParams);
                    followLayoutParams.width = width2;
                    followBg.setLayoutParams(followLayoutParams);
                } else {
                    animateViewWidth(chatStateLayout, width2, width1);
                    animateViewWidth(followBg, width1, width2);
                }

            } else {
                // 标签显示已关注
                followTagView.setVisibility(View.GONE);
                chatStateView.setVisibility(View.VISIBLE);
                chatIcon.setVisibility(View.GONE);
                CommonUtils.clearBackgroundFilter(followBg);
                followBg.setBackgroundResource(R.drawable.someone_btn_frame_bg);

                // A non-empty state other than these two leaves the icon unchanged.
                if ("follow".equals(followState)) {
                    // 显示为已关注
                    followStateIcon.setImageResource(R.drawable.someone_myfollow_normal);
                } else if ("both".equals(followState)) {
                    // 显示为相互关注
                    followStateIcon.setImageResource(R.drawable.someone_follow_eachother_normal);
                }

                chatStateLayout.setBackgroundResource(R.drawable.someone_btn_color_bg);
                CommonUtils.applyBackgroundFilter(chatStateLayout);

                if (firstLayout) {
                    firstLayout = false;
                    chatLayoutParams.width = width2;
                    chatStateLayout.setLayoutParams(chatLayoutParams);
                    followLayoutParams.width = width1;
                    followBg.setLayoutParams(followLayoutParams);
                } else {
                    animateViewWidth(chatStateLayout, width1, width2);
                    animateViewWidth(followBg, width2, width1);
                }

            }
            mineInfo.follow_state = followState;
        }
    }

    private void setNickname(String nickname) {
        // An empty name keeps the old text. Otherwise the name is measured with the view's paint
        // at scaleWidth(424); if it wraps past one line the gradient is shown, and if not it is
        // hidden.
        if (TextUtils.isEmpty(nickname)) return;
        nicknameView.setText(nickname);
        Layout layout = new DynamicLayout(nickname, nicknameView.getPaint(), CommonUtils.scaleWidth(424), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        if (layout.getLineCount() > 1) {
            gradientView.setVisibility(View.VISIBLE);
        } else {
            gradientView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // Depends on the views and context from initView. It keeps the intent as the future result
        // and reads the id. On one's own page it shows the share row and hides follow, chat and
        // more. Then loading starts, and the page registers on the EventBus until onDestroy.
        super.handleIntent(intent);
        resultIntent = intent;
        userId = intent.getStringExtra("user_id");
        if (UserPrefs.getUserId(context).equals(userId)) {
            shareLayout.setVisibility(View.VISIBLE);
            followBg.setVisibility(View.GONE);
            chatStateLayout.setVisibility(View.GONE);
            moreIcon.setVisibility(View.GONE);
        }
        initPresenter();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        // A result is set only after a follow, unfollow or block changed something.
        if (dataChanged) {
            setResult(Activity.RESULT_OK, resultIntent);
        }
        finish();
    }

    // 按钮宽度动画
    private void animateViewWidth(final View targetView, int start, int end) {
        // Runs for 300 ms with a decelerating curve. Each animated value goes to
        // AnimatedWidthUpdateListener along with the target view.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new AnimatedWidthUpdateListener(this, targetView));
        animator.start();
    }

    /**
     * Starts the page through ActivityLoader under the "user_id" key that handleIntent reads.
     */
    public static void launch(Context mContext, String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        ActivityLoader.startActivity(mContext, "1280175", params);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter, dismisses any open share popup, unregisters from the bus and
        // clears context. Nothing here may use context after this point.
        super.onDestroy();
        presenter.detachView();
        if (shareDialog != null) {
            shareDialog.dismissPopup();
        }
        EventBus.getDefault().unregister(this);
        context = null;
    }
}
