/*
 * Builds a profile page with a header (avatar, nickname, signature, sex, location, counts), a
 * two-tab pager of list fragments, and pull-to-refresh. initView looks up and sizes the views,
 * applies theme colors, registers with EventBus and creates a MinePresenter. onLazyLoad asks the
 * presenter to load, and its onMineInfoLoaded or onMineInfoUpdated callback routes the data into
 * bindMineInfo, which builds the pager the first time. EventBus events and activity results then
 * change the shared mineInfo, the tab counts and whether the header can collapse. onDestroyView
 * detaches and unregisters before releasing the views and state.
 */
package com.velrivex.common.minepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.base.BaseFragment;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.common.bean.UserInfo;
import com.velrivex.common.bean.mine.MineInfo;
import com.velrivex.common.bean.mine.MineLikeData;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.mainpage.MainFragment;
import com.velrivex.common.minepage.adapter.MyViewPagerAdapter;
import com.velrivex.common.minepage.fragment.MineLikeFragment;
import com.velrivex.common.minepage.fragment.MineOfficialFragment;
import com.velrivex.common.minepage.fragment.MineOpusFragment;
import com.velrivex.common.minepage.presenter.MinePresenter;
import com.velrivex.common.minepage.presenter.contract.MineInfoView;
import com.velrivex.common.share.SharePopup;
import com.velrivex.ctrls.AvatarTransformation;
import com.velrivex.ctrls.SinglePageViewPager;
import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.LinkRouter;
import com.velrivex.utils.StatusBarUtil2;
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
 * Acts as the MineInfoView for MinePresenter and as the one click listener for the header views,
 * telling the clicked view apart by reference in onClick.
 */
public class MineFragment extends BaseFragment implements MineInfoView, View.OnClickListener {
    /**
     * Starts as OPUS in the constructor and becomes POST only when setupViewPager builds the like
     * tab; nothing in this class reads it.
     */
    PageType pageType;
    private TextView browseLabel;
    private TabLayout tabLayout;
    private CustomAppBarLayout appBarLayout;
    private SinglePageViewPager viewPager;
    private MyViewPagerAdapter pagerAdapter;
    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;
    private ImageView backButton;
    private ImageView moreButton;
    private ImageView editSignatureIcon;
    private RelativeLayout topView2Layout;
    private LinearLayout kolLayout;
    private ImageView vipIcon;
    private ImageView notVipIcon;
    private TextView kolText;
    private ImageView sexIcon;
    private TextView locationText;
    private TextView editSignatureText;
    private TextView signatureText;
    private ImageView avatar;
    private TextView followCountText;
    private LinearLayout followCountLayout;
    private TextView fansCountText;
    private LinearLayout fansCountLayout;
    private TextView browseCountText;
    private TextView newFansText;
    private TextView shareText;
    private RelativeLayout shareLayout;
    private TextView followTag;
    private LinearLayout editSignatureLayout;
    TextView titleText;
    PopupWindow popupWindow;
    private SharePopup shareDialog;
    PullRefreshLayout refreshLayout;
    View toolbarBackground;
    Context context;
    RelativeLayout parallaxLayout;
    /**
     * Shared profile state: initView sets a placeholder with an empty UserInfo, bindMineInfo
     * replaces it, and event handlers and onActivityResult change its counts and signature in
     * place.
     */
    MineInfo mineInfo;
    MineOpusFragment opusFragment;
    MineLikeFragment likeFragment;
    MinePresenter presenter;
    MineOfficialFragment officialFragment;
    /**
     * Last list delivered by REFRESH_MINE_OPUS_FINISH; it is passed to the share popup and
     * searched when an item is deleted.
     */
    ArrayList<ArticleDetailInfo> opusList;
    MineLikeData likeData;
    LinearLayout topView;
    private TextView nicknameText;
    private ImageView gradientImage;
    /**
     * Because this is a final field set from a constant, it counts as a compile-time constant, so
     * it can be a case label in onActivityResult.
     */
    private final int editRequestCode = 301;
    private TextView fansLabel;

    private TextView followLabel;
    private TextView shieldText;

    /**
     * Makes sure setupViewPager runs only on the first bindMineInfo call, so later reloads refresh
     * the header without rebuilding the tabs.
     */
    private boolean firstLoad = true;
    ArrayList<OpusListInfo> officialList;

    /**
     * Passes an empty Bundle as arguments; the constructor sets the default page type.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public MineFragment() {
        pageType = PageType.OPUS;
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * When the base class reports the page as invisible and the views exist, theme colors are
     * applied again and the tabs rebuilt, so the page matches a theme or show_type change when it
     * is next shown.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        if (isViewCreated()) {
            applyTheme();
            refreshTabs();
        }
    }

    /**
     * Applies up to three layers of color. A nonzero theme color tints icons, tabs, the refresh
     * indicator and the share button. A base color set through hasBaseWidth then overrides
     * backgrounds and text, and tints the back and more icons with the accent color. Because that
     * branch runs second, its tint on those icons replaces the theme tint.
     */
    private void applyTheme() {
        if (CommonUtils.getThemeColor() != 0) {
            CommonUtils.applyImageColorFilter(context, moreButton, CommonUtils.getThemeColor());
            CommonUtils.applyImageColorFilter(context, backButton, CommonUtils.getThemeColor());
            CommonUtils.applyImageColorFilter(context, editSignatureIcon, CommonUtils.getThemeColor());
            refreshLayout.setLoadColor(CommonUtils.getThemeColor());
            newFansText.setTextColor(CommonUtils.getThemeColor());
            // Unselected tabs use a fixed grey, and the selected tab text and indicator use the
            // theme color.
            tabLayout.setTabTextColors(0xff808080, CommonUtils.getThemeColor());
            tabLayout.setSelectedTabIndicatorColor(CommonUtils.getThemeColor());
            CommonUtils.applyBackgroundFilter(shareLayout, CommonUtils.getThemeColor());
            // The share text's start drawable is tinted together with its background, when the
            // TextView has one.
            Drawable[] drawables = shareText.getCompoundDrawables();
            if (drawables.length > 0) {
                CommonUtils.applyColorFilter(drawables[0], CommonUtils.getThemeColor());
            }
        }

        if (CommonUtils.hasBaseWidth()) {
            refreshLayout.setLoadColor(Color.WHITE);

            refreshLayout.setBackgroundColor(CommonUtils.getBaseWidth());
            toolbarBackground.setBackgroundColor(CommonUtils.getBaseWidth());
            appBarLayout.setBackgroundColor(CommonUtils.getBaseWidth());
            topView.setBackgroundColor(CommonUtils.getBaseWidth());

            newFansText.setTextColor(CommonUtils.getAccentColor());
            titleText.setTextColor(CommonUtils.getAccentColor());
            nicknameText.setTextColor(CommonUtils.getAccentColor());
            signatureText.setTextColor(0xffeeeeee);
            editSignatureText.setTextColor(0xffeeeeee);
            fansCountText.setTextColor(Color.WHITE);
            followCountText.setTextColor(Color.WHITE);
            browseCountText.setTextColor(Color.WHITE);
            // 0xe5 in the alpha byte makes this white slightly transparent; the same value is used
            // for the labels below.
            shareText.setTextColor(0xe5_ff_ff_ff);
            CommonUtils.applyImageColorFilter(context, gradientImage, CommonUtils.getBaseWidth());

            CommonUtils.applyImageColorFilter(context, backButton, CommonUtils.getAccentColor());
            CommonUtils.applyImageColorFilter(context, moreButton, CommonUtils.getAccentColor());

            if (CircleConfig.circleType == 8) {
                browseLabel.setTextColor(0xe5_ff_ff_ff);
                followLabel.setTextColor(0xe5_ff_ff_ff);
                fansLabel.setTextColor(0xe5_ff_ff_ff);
                locationText.setTextColor(0xe5_ff_ff_ff);
                kolText.setTextColor(0xe5_ff_ff_ff);
            } else {
                locationText.setTextColor(0xffaaaaaa);
            }

            // Clears the tint put on the share drawable in the theme branch above, so the icon
            // draws in its own colors on the base-colored page.
            Drawable[] drawables = shareText.getCompoundDrawables();
            if (drawables.length > 0) {
                drawables[0].clearColorFilter();
            }

        } else {
            // Without a base color the page background is left as is, so the share text uses a
            // dark grey instead.
            shareText.setTextColor(0xff333333);
        }

        // Runs after both branches, so this circle type hides the back button whatever colors
        // apply.
        if (CircleConfig.circleType == 4){
            backButton.setVisibility(View.GONE);
        }
    }

    @Override

    protected Object getLayout() {
        return R.layout.fragment_mine;
    }

    /**
     * Returns early until bindMineInfo has created the adapter. removeAllTabs followed by
     * setupWithViewPager rebuilds the tabs from the adapter, which leaves plain tabs. setTabType
     * must run before getTabView so each custom tab view reflects the current show_type.
     */
    public void refreshTabs() {
        if (mineInfo == null || pagerAdapter == null)
            return;

        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout.setupWithViewPager(viewPager);

            pagerAdapter.setTabType(mineInfo.userinfo.show_type);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {

                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(pagerAdapter.getTabView(i));
                }
            }
        }
    }

    /**
     * Runs on the main thread for every EventPayload. Several ids write into mineInfo.article, so
     * these events assume bindMineInfo has already stored loaded data. For show_type 5 the tabs
     * are [thread list, opus list], so updateCounts receives (thread.count, article.num). For
     * other types the tabs are [opus list, like list], so it receives (article.num, love).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventPayload payload) {
        EventId eventId = payload.getEventId();
        Object[] values = payload.getArgs();
        // After a new post the opus tab is selected, which is index 1 when show_type is 5 and
        // index 0 otherwise, and the post count goes up by one. Example: show_type 5 and num 4
        // gives counts [thread.count, "5"]. startRefresh then reloads the page from the server.
        if (eventId == EventId.POST_OPUS_SUCCEEDED) {
            if (mineInfo.userinfo.show_type == 5) {
                if (mineInfo.article != null) {
                    viewPager.setCurrentItem(1);
                    ++mineInfo.article.num;
                    updateCounts(mineInfo.thread.count, String.valueOf(mineInfo.article.num));
                }
            } else {
                if (mineInfo.article != null) {
                    viewPager.setCurrentItem(0);
                    updateCounts(String.valueOf(++mineInfo.article.num), mineInfo.article.love);
                }
            }
            refreshLayout.startRefresh();
        }

        // Each list fragment reports its first page here. The spinner stops, the list is kept, and
        // the header may collapse only when that list has at least one item.
        if (eventId == EventId.REFRESH_MINE_OPUS_FINISH) {
            refreshLayout.setRefreshing(false);
            opusList = (ArrayList<ArticleDetailInfo>) values[0];
            boolean scrollable = opusList != null && opusList.size() > 0;
            updateAppBarScroll(scrollable);
        }

        if (eventId == EventId.REFRESH_MINE_LIKE_FINISH) {
            refreshLayout.setRefreshing(false);
            likeData = (MineLikeData) values[0];
            boolean scrollable = likeData != null && likeData.list != null && likeData.list.size() > 0;
            updateAppBarScroll(scrollable);
        }

        if (eventId == EventId.REFRESH_MINE_OFFICIAL_FINISH) {
            refreshLayout.setRefreshing(false);
            officialList = (ArrayList<OpusListInfo>) values[0];
            boolean scrollable = officialList != null && officialList.size() > 0;
            updateAppBarScroll(scrollable);
        }

        // Removes the first opus whose art_id matches the id in the payload. When that leaves the
        // list empty, the header is expanded and pinned. The post count then goes down by one in
        // the tab slot that shows it for the current show_type.
        if (eventId == EventId.REFRESH_AFTER_DELETE_OPUS) {
            String opusId = (String) values[0];
            for (int i = 0; i < opusList.size(); ++i) {
                if (opusList.get(i).art_id.equals(opusId)) {
                    opusList.remove(i);

                    if (opusList.size() <= 0) {
                        appBarLayout.setExpanded(true);
                        updateAppBarScroll(false);
                    }
                    break;
                }
            }
            if (mineInfo.userinfo.show_type == 5) {
                --mineInfo.article.num;
                updateCounts(mineInfo.thread.count, String.valueOf(mineInfo.article.num));
            } else {
                updateCounts(String.valueOf(--mineInfo.article.num), mineInfo.article.love);
            }
        }

        // Changes the like total only when show_type is not 5 and the like data reports is_love.
        // The love string must be numeric. is_like 0 subtracts one and any other value adds one,
        // and the result is clamped at zero. Example: "3" with is_like 0 gives "2"; "0" with
        // is_like 0 gives -1, which is stored as "0".
        if (eventId == EventId.REFRESH_AFTER_LIKE) {
            if (mineInfo.userinfo.show_type != 5) {
                ArticleDetailInfo articleInfo = (ArticleDetailInfo) values[0];
                if (articleInfo == null) return;
                if (likeData != null && likeData.is_love) {
                    if (mineInfo.article != null && CommonUtils.isNumeric(mineInfo.article.love)) {
                        int likeCount = Integer.parseInt(mineInfo.article.love);
                        if (articleInfo.actions.is_like == 0) {
                            --likeCount;
                        } else {
                            ++likeCount;
                        }
                        if (mineInfo.article == null) {
                            mineInfo.article = new MineInfo.Article();
                        }
                        mineInfo.article.love = likeCount <= 0 ? "0" : String.valueOf(likeCount);
                        updateCounts(String.valueOf(mineInfo.article.num), mineInfo.article.love);
                    }
                }
            }
        }
    }

    /**
     * Must run before initListener, since the listeners are attached to views found here. The
     * placeholder MineInfo with an empty UserInfo lets click handlers read mineInfo.userinfo
     * before any data has loaded.
     */
    @Override
    protected void initView(View rootView) {
        context = getActivity();
        EventBus.getDefault().register(this);
        mineInfo = new MineInfo();
        mineInfo.userinfo = new UserInfo();
        // The statusBar view's height is set to the system status bar height, so the header starts
        // below it.
        final View statusBar = rootView.findViewById(R.id.statusBar);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = StatusBarUtil2.getStatusBarHeight(context);
        statusBar.setLayoutParams(layoutParams);
        // When isAboveMarshmallow holds, the bar takes the base color, or white if none is set.
        // Otherwise an unset or white base color becomes black, so the bar is never white in that
        // case.
        if (StatusBarUtil2.isAboveMarshmallow()) {
            statusBar.setBackgroundColor(CommonUtils.getBaseWidth() == 0 ? Color.WHITE : CommonUtils.getBaseWidth());
        } else {
            statusBar.setBackgroundColor(CommonUtils.getBaseWidth() == 0 || CommonUtils.getBaseWidth() == Color.WHITE ? Color.BLACK : CommonUtils.getBaseWidth());
        }
        parallaxLayout = (RelativeLayout) rootView.findViewById(R.id.parallax_layout);
        topView = (LinearLayout) rootView.findViewById(R.id.topView);
        topView2Layout = rootView.findViewById(R.id.topView2);
        // The second header block, the signature row, the avatar (kept square) and the tab bar
        // below are all sized in code through scaleWidth, so these values override their layout
        // XML.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) topView2Layout.getLayoutParams();
        int topView2LayoutMargin = CommonUtils.scaleWidth(28);
        linearLayoutParams.height = CommonUtils.scaleWidth(128);
        linearLayoutParams.topMargin = topView2LayoutMargin;
        topView2Layout.setLayoutParams(linearLayoutParams);
        nicknameText = rootView.findViewById(R.id.someone_nickname);
        gradientImage = rootView.findViewById(R.id.iv_gradient);
        vipIcon = rootView.findViewById(R.id.ivVipIcon);
        notVipIcon = rootView.findViewById(R.id.ivNotBuyVipYet);
        kolLayout = rootView.findViewById(R.id.kolLayout);
        kolText = rootView.findViewById(R.id.tvKol);
        sexIcon = rootView.findViewById(R.id.iv_sex);
        locationText = rootView.findViewById(R.id.tv_location);
        editSignatureText = rootView.findViewById(R.id.tvEditSignature);
        editSignatureLayout = rootView.findViewById(R.id.editSignatureLayout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editSignatureLayout.getLayoutParams();
        params.height = CommonUtils.scaleWidth(60);
        editSignatureLayout.setLayoutParams(params);
        editSignatureIcon = rootView.findViewById(R.id.ivEditSignature);
        signatureText = rootView.findViewById(R.id.tv_signature);
        avatar = rootView.findViewById(R.id.iv_avatar);
        ViewGroup.LayoutParams avatarLayoutParams = avatar.getLayoutParams();
        int avatarWidth = CommonUtils.scaleWidth(168);
        avatarLayoutParams.width = avatarWidth;
        avatarLayoutParams.height = avatarWidth;
        avatar.setLayoutParams(avatarLayoutParams);
        browseLabel = rootView.findViewById(R.id.txt_broswer);
        browseCountText = rootView.findViewById(R.id.tv_broswer_count);
        followLabel = rootView.findViewById(R.id.txt_follow);
        followCountText = rootView.findViewById(R.id.tv_follow_count);
        followCountLayout = rootView.findViewById(R.id.followCountLayout);
        fansLabel = rootView.findViewById(R.id.txt_fans);
        fansCountText = rootView.findViewById(R.id.tv_fans_count);
        fansCountLayout = rootView.findViewById(R.id.fansCountLayout);
        // The follow, fans and browse count blocks and the share button are made visible here,
        // whatever the layout sets.
        followCountLayout.setVisibility(View.VISIBLE);
        fansCountLayout.setVisibility(View.VISIBLE);
        ((View) browseCountText.getParent()).setVisibility(View.VISIBLE);
        newFansText = rootView.findViewById(R.id.tv_new_fans);
        shareText = rootView.findViewById(R.id.tv_mine_share);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.rlayout_mine_share);
        shareLayout.setVisibility(View.VISIBLE);
        followTag = (TextView) rootView.findViewById(R.id.tag_follow);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        ViewGroup.LayoutParams paramsLayoutParams = tabLayout.getLayoutParams();
        paramsLayoutParams.height = CommonUtils.scaleWidth(90);
        tabLayout.setLayoutParams(paramsLayoutParams);
        appBarLayout = (CustomAppBarLayout) rootView.findViewById(R.id.appbar);
        viewPager = (SinglePageViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setNotToScroll(true);
        shieldText = (TextView) rootView.findViewById(R.id.tvShiled);
        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.pullfresh);
        toolbarBackground = rootView.findViewById(R.id.toolbar_bg);
        backButton = (ImageView) rootView.findViewById(R.id.back_btn);
        moreButton = (ImageView) rootView.findViewById(R.id.more_icon);
        titleText = (TextView) rootView.findViewById(R.id.titlebar_title);
        // Colors are applied after every view above is found, because applyTheme uses them
        // directly. The presenter is created last, once the view it reports to is ready.
        applyTheme();
        initPresenter();
    }

    /**
     * The content view is made focusable and given a key listener so key presses, such as back,
     * reach FragmentKeyListener while the focusable popup is open. The transparent background
     * drawable lets the popup draw no frame of its own.
     */
    private void showMorePopup() {
        popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View pwView = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow_style01, null);
        popupWindow.setContentView(pwView);

        pwView.setFocusable(true);
        pwView.setFocusableInTouchMode(true);
        pwView.setOnKeyListener(new FragmentKeyListener(this));

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Opens at the top end of the fragment's root view, offset by scaled amounts. The menu
        // rows are wired after showing, on the same inflated view.
        popupWindow.showAtLocation(getView(), Gravity.END | Gravity.TOP, CommonUtils.scaleWidth(5), CommonUtils.scaleWidth(108));
        initEditMenu(pwView);
    }

    /**
     * Offset changes, pull-to-refresh and tab selection go to helper listener classes that keep a
     * reference to this fragment. The header views share this fragment's onClick.
     */
    @Override
    protected void initListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        refreshLayout.setOnRefreshListener(new MineRefreshListener(this));
        tabLayout.addOnTabSelectedListener(new MineTabSelectedListener(this));
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        avatar.setOnClickListener(this);
        editSignatureLayout.setOnClickListener(this);
        signatureText.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        fansCountLayout.setOnClickListener(this);
        followCountLayout.setOnClickListener(this);
        notVipIcon.setOnClickListener(this);
        vipIcon.setOnClickListener(this);
    }

    /**
     * Only RESULT_OK results are handled. 101 and 102 match the follow and fans launches in
     * onClick and write the returned list size (0 if absent) into the matching count. 201 replaces
     * mineInfo with a serialized copy and binds it again. editRequestCode writes back the edited
     * signature.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101: {
                    int followerCount = data.getIntExtra("FOLLOW_LIST_SIZE", 0);
                    followCountText.setText(String.valueOf(followerCount));
                    break;
                }
                case 102: {
                    int followerCount = data.getIntExtra("FOLLOW_LIST_SIZE", 0);
                    fansCountText.setText(String.valueOf(followerCount));
                    break;
                }
                case 201: {
                    mineInfo = (MineInfo) data.getSerializableExtra("MINE_INFO");
                    bindMineInfo(mineInfo);
                    break;
                }
                case editRequestCode: {
                    String msignature = data.getStringExtra("STRING_VALUE");
                    // An empty signature shows the placeholder row and hides the text, just as
                    // bindMineInfo does. Either way the new value is stored so the next edit
                    // starts from it.
                    if (TextUtils.isEmpty(msignature)) {
                        editSignatureLayout.setVisibility(View.VISIBLE);
                        editSignatureText.setText(mineInfo.userinfo.signature_placeholder);
                        signatureText.setVisibility(View.GONE);

                    } else {
                        editSignatureLayout.setVisibility(View.GONE);
                        signatureText.setVisibility(View.VISIBLE);
                        signatureText.setText(msignature);
                    }
                    mineInfo.userinfo.signature = msignature;
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // For circle type 3 the back button switches the parent MainFragment to its first tab,
        // since this page is shown as a tab there. Otherwise it forwards back to the hosting
        // Activity.
        if (v == backButton) {
            CircleShenCeStat.trackEvent(context, R.string.我的_我的页面_点击返回);
            if (CircleConfig.circleType == 3) {
                final MainFragment mainFragment = (MainFragment) getParentFragment();
                if (mainFragment != null) {
                    mainFragment.switchTab(0, null);
                }
            } else {
                Activity a = (Activity) getContext();
                a.onBackPressed();
            }
        } else if (v == moreButton) {
            // The popup opens only if the login check passes; otherwise the click is dropped.
            if (!CircleLoginFacade.checkLoginById(context, R.integer.我的_编辑)) return;
            showMorePopup();
        } else if (v == editSignatureLayout || v == signatureText) {
            final Intent intent = new Intent(context, EditSignatureActivity.class);
            intent.putExtra("STRING_VALUE", mineInfo.userinfo.signature);
            startActivityForResult(intent, editRequestCode);
        } else if (v == shareLayout) {
            // Sharing needs loaded share_info_web. The popup receives both the profile and the
            // latest opus list.
            if (mineInfo == null || mineInfo.share_info_web == null) return;
            shareDialog = new SharePopup(context);
            shareDialog.setShareInfo(mineInfo, opusList);
            shareDialog.setContentVisibility(true, true);
            shareDialog.show(getView());
            shareDialog.hideShareMore();
        } else if (v == avatar) {
            openPhotoList();
        } else if (v == followCountLayout) {
            if (!CircleLoginFacade.checkLoginById(context, R.integer.我的_关注)) return;
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_id", mineInfo.userinfo.user_id);
            params.put("PAGE_IN", 100);
            ActivityLoader.startActivity(context, "1280140", params, 101);
        } else if (v == fansCountLayout) {
            if (!CircleLoginFacade.checkLoginById(context, R.integer.我的_粉丝)) return;
            newFansText.setVisibility(View.GONE);
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_id", mineInfo.userinfo.user_id);
            params.put("PAGE_IN", 101);
            ActivityLoader.startActivity(context, "1280501", params, 102);
        } else if (v == notVipIcon || v == vipIcon) {
            // The VIP icons react only for circle type 2, where they open a route through
            // LinkRouter.
            if (CircleConfig.circleType == 2)
                LinkRouter.getInstance().openUrl(context, "jane://action_vipPage");
        }

    }

    /**
     * Does nothing unless album_mixed holds at least one entry. The list is copied into a String
     * array because the viewer takes its images from the IMAGE_LIST parameter in that form.
     */
    private void openPhotoList() {
        if (mineInfo != null && mineInfo.photo != null && mineInfo.photo.album_mixed != null && mineInfo.photo.album_mixed.size() > 0) {
            String[] imgList = new String[mineInfo.photo.album_mixed.size()];
            for (int i = 0; i < mineInfo.photo.album_mixed.size(); ++i) {
                imgList[i] = mineInfo.photo.album_mixed.get(i);
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("IMAGE_LIST", imgList);
            ActivityLoader.startActivityForResult2(context, "1000001", params, 1);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The page view is recorded only when this fragment is not hidden, so resuming behind another
     * tab records nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!isHidden()){
            CircleShenCeStat.trackPageView(getContext(), R.string.页面_我的_我的页面);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The presenter is detached and EventBus unregistered before the pager and tabs are cleared,
     * so no callback or event reaches views being torn down. Open popups are dismissed and the
     * adapter released. Fields are then nulled, including context, so Glide's memory is cleared
     * before that.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Glide.get(context).clearMemory();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
        viewPager.removeAllViews();
        tabLayout.removeAllTabs();

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (shareDialog != null) {
            shareDialog.dismissPopup();
        }
        if (pagerAdapter != null) {
            pagerAdapter.release();
            pagerAdapter = null;
        }

        opusFragment = null;
        likeFragment = null;
        fragments = null;
        mineInfo = null;
        context = null;
    }


    @Override
    public void showToast(String msg) {
        DialogUtils.showToast(context, msg);
    }

    @Override
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * The first load passes true to loadMine. Each later load comes from onMineInfoLoaded, which
     * passes false.
     */
    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        presenter.loadMine(true);
    }

    /**
     * Starts the follow-up load with false before binding the first result, so both happen in
     * response to the initial lazy load.
     */
    @Override
    public void onMineInfoLoaded(MineInfo info) {
        presenter.loadMine(false);
        bindMineInfo(info);
    }

    /**
     * Ignores null. The first call builds the pager from show_type, falling back to a fresh
     * UserInfo when userinfo is missing. A response without userinfo only swaps in an empty
     * UserInfo, so the header fields are not touched.
     */
    private void bindMineInfo(MineInfo info) {
        if (info == null) return;
        mineInfo = info;
        UserInfo userInfo = info.userinfo;
        if (firstLoad) {
            firstLoad = false;
            setupViewPager((userInfo != null ? userInfo : new UserInfo()).show_type);
        }
        if (userInfo != null) {
            updateNickname(userInfo.nickname);

            // The VIP and non-VIP icons switch only when isJaneUpStyle holds. is_vip 1 shows the
            // VIP icon, and any other value shows the other one.
            if (CommonUtils.isJaneUpStyle()) {
                if (userInfo.is_vip == 1) {
                    vipIcon.setVisibility(View.VISIBLE);
                    notVipIcon.setVisibility(View.GONE);
                } else {
                    notVipIcon.setVisibility(View.VISIBLE);
                    vipIcon.setVisibility(View.GONE);
                }
            }

            if (TextUtils.isEmpty(userInfo.sex)) {
                sexIcon.setVisibility(View.GONE);
            } else {
                sexIcon.setVisibility(View.VISIBLE);
                // A sex equal to the literal shown selects the male icon. Any other non-empty
                // value selects the female icon.
                sexIcon.setImageResource("男".equals(userInfo.sex) ? R.drawable.user_male_icon : R.drawable.user_female_icon);
            }

            if (!TextUtils.isEmpty(userInfo.location_name)) {
                locationText.setVisibility(View.VISIBLE);
                locationText.setText(userInfo.location_name);
            } else {
                locationText.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(userInfo.signature)) {
                editSignatureLayout.setVisibility(View.VISIBLE);
                editSignatureText.setText(userInfo.signature_placeholder);
                signatureText.setVisibility(View.GONE);

            } else {
                editSignatureLayout.setVisibility(View.GONE);
                signatureText.setVisibility(View.VISIBLE);
                signatureText.setText(userInfo.signature);
            }

            if (userInfo.user_idents != null && userInfo.user_idents.kol == 1) {
                kolLayout.setVisibility(View.VISIBLE);
                kolText.setText(userInfo.user_idents.kol_remark);
            } else {
                kolLayout.setVisibility(View.GONE);
            }

            // The avatar is loaded only when a URL is present. A failed load shows the default
            // drawable, and AvatarTransformation reshapes the image.
            if (info.photo != null && !TextUtils.isEmpty(info.photo.avatar)) {
                Glide.with(context).load(info.photo.avatar).error(R.drawable.avatar_default)
                        .transform(new AvatarTransformation(context))
                        .into(avatar);
            }

            if (info.friend != null) {
                followCountText.setText(String.valueOf(info.friend.friend_statval));
                fansCountText.setText(String.valueOf(info.friend.fans_statval));

                // The badge appears only for a nonzero new-fans count, written with a leading plus
                // sign, for example "+3".
                if (info.friend.newfans_statval != 0) {
                    newFansText.setVisibility(View.VISIBLE);
                    newFansText.setText("+" + info.friend.newfans_statval);
                } else {
                    newFansText.setVisibility(View.GONE);
                }
            }

            // Browse count and tab counts are written only when article data exists. The order of
            // the counts follows the tab order chosen for show_type.
            if (info.article != null) {
                browseCountText.setText(info.article.browse);
                if (info.userinfo.show_type == 5) {
                    updateCounts(info.thread.count, String.valueOf(info.article.num));
                } else {
                    updateCounts(String.valueOf(info.article.num), info.article.love);
                }
            }
        } else {
            mineInfo.userinfo = new UserInfo();
        }

    }

    /**
     * A scrollable list lets the header collapse by setting SCROLL on the app bar's first child.
     * An empty list expands the header, clears the flags so it stays pinned, and scrolls every
     * built list fragment to the top, so the list and the header stay aligned. The changed params
     * take effect only when set back on the child.
     */
    void updateAppBarScroll(boolean scrollable) {
        View appBarChild = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) appBarChild.getLayoutParams();
        if (scrollable) {
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        } else {
            appBarLayout.setExpanded(true);
            layoutParams.setScrollFlags(0);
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
        appBarChild.setLayoutParams(layoutParams);
    }

    /**
     * The nickname is laid out at width scaleWidth(424) with the view's paint. When it wraps past
     * one line, the gradient image is shown over it.
     */
    private void updateNickname(String nickname) {
        nicknameText.setText(nickname);
        // The layout is built off-screen only to count lines. Spacing multiplier 1, extra 0 and no
        // font padding match a plain single-spaced layout.
        DynamicLayout dynamicLayout = new DynamicLayout(nickname, nicknameText.getPaint(), CommonUtils.scaleWidth(424), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        if (dynamicLayout.getLineCount() > 1) {
            gradientImage.setVisibility(View.VISIBLE);
        } else {
            gradientImage.setVisibility(View.GONE);
        }
    }

    private void initPresenter() {
        presenter = new MinePresenter(context);
        presenter.attachView2(this);
    }


    /**
     * Builds two tabs. When userType is 5, the thread list is inserted before the opus list,
     * giving titles [thread, article]. Otherwise a like list follows it, giving [article, like],
     * and pageType becomes POST. Both fragments receive the same Bundle, holding the user id from
     * UserPrefs. The adapter's tab type must be set before the tab custom views are created.
     */
    private void setupViewPager(final int userType) {
        tabLayout.setVisibility(View.VISIBLE);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        opusFragment = new MineOpusFragment();
        final Bundle opusFragmentExtra = new Bundle();
        opusFragmentExtra.putString("user_id", UserPrefs.getUserId(context));
        opusFragment.setArguments(opusFragmentExtra);
        fragments.add(opusFragment);
        titles.add(getString(R.string.tv_article));

        if (userType == 5) {
            titles.add(0, getString(R.string.tv_thread));
            officialFragment = new MineOfficialFragment();
            officialFragment.setArguments(opusFragmentExtra);
            fragments.add(0, officialFragment);
        } else {
            titles.add(getString(R.string.tv_like));
            likeFragment = new MineLikeFragment();
            likeFragment.setArguments(opusFragmentExtra);
            fragments.add(likeFragment);
            pageType = PageType.POST;
        }

        pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), context, fragments, titles);
        pagerAdapter.setTabType(userType);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
    }

    /**
     * Later updates from the presenter go straight to bindMineInfo, without starting another load.
     */
    @Override
    public void onMineInfoUpdated(MineInfo result) {
        bindMineInfo(result);
    }

    /**
     * The i-th tab's custom view shows the i-th count, so the argument order must follow the
     * fragment order set in setupViewPager. Each tab must already have a custom view with a
     * tv_count child.
     */
    private void updateCounts(String postCount, String likeCount) {
        ArrayList<String> counts = new ArrayList<>();
        counts.add(postCount);
        counts.add(likeCount);
        for (int i = 0; i < tabLayout.getTabCount(); ++i) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TextView countView = tab.getCustomView().findViewById(R.id.tv_count);
                countView.setText(counts.get(i));
            }
        }
    }

    /**
     * Each of the four menu rows shares the touch listener from CommonUtils and gets its own click
     * listener class, which holds this fragment for the action it runs.
     */
    private void initEditMenu(View pwView) {
        LinearLayout modifyLayout = pwView.findViewById(R.id.ll_someone_edit);
        LinearLayout collectLayout = pwView.findViewById(R.id.ll_someone_collect);
        LinearLayout speechLayout = pwView.findViewById(R.id.ll_someone_speech);
        LinearLayout settingLayout = pwView.findViewById(R.id.ll_someone_setting);
        modifyLayout.setOnTouchListener(CommonUtils.getTouchListener());
        collectLayout.setOnTouchListener(CommonUtils.getTouchListener());
        speechLayout.setOnTouchListener(CommonUtils.getTouchListener());
        settingLayout.setOnTouchListener(CommonUtils.getTouchListener());
        //设置响应事件
        modifyLayout.setOnClickListener(new EditMenuClickListener(this));
        collectLayout.setOnClickListener(new FavoriteMenuClickListener(this));
        speechLayout.setOnClickListener(new PostMenuClickListener(this));
        settingLayout.setOnClickListener(new SettingMenuClickListener(this));
    }
}
