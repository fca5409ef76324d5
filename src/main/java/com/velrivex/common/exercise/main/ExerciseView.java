/*
 * Builds the whole topic detail screen in code. A themed action bar sits on top and a
 * pull-to-refresh area below it holds an inflated info layout with cover, counts, title, time
 * range, abstract, tabs, progress bar, notice panel and a view pager. Two hidden overlays are
 * pinned to the bottom: a join button and a text bar. Every constructor runs init, which builds
 * the layout and then colors views that the layout just created, so applyTheme must stay after
 * initLayout. applyTabColors is a separate call that needs the tab layout to already hold its
 * tabs, and setTabPadding adjusts tab widths through reflection.
 */
package com.velrivex.common.exercise.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.OpusProgressBar;
import com.velrivex.ctrls.SinglePageViewPager;
import com.velrivex.ctrls.pulluptorefresh.PullRefreshLayout;
import com.velrivex.utils.CommonUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.garnefen.circle.CircleConfig;

import java.lang.reflect.Field;

public class ExerciseView extends RelativeLayout {

    private int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
    private int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;

    int tabIndex = 0;

    FrameLayout actionBar;
    TextView titleView;
    ImageView moreButton;
    ImageView backButton;
    ImageView homeButton;
    PullRefreshLayout refreshLayout;
    LinearLayout infoLayout;
    AppBarLayout appBar;

    ImageView coverImage;
    TextView likeCount;
    TextView opusCount;
    TextView mainTitle;
    LinearLayout activityInfo;
    LinearLayout rangeTimeLayout;
    TextView rangeTime;
    TextView username;
    TextView abstractText;
    LinearLayout readDetailLayout;
    ImageView readDetailIcon;
    TextView readDetailText;
    RelativeLayout careLayout;

    TabLayout tabLayout;
    ToolBarItemView featuredTab;
    ToolBarItemView latestTab;
    OpusProgressBar progressBar;
    View noOpusBanner;
    RelativeLayout noOpusLayout;
    SinglePageViewPager viewPager;

    RelativeLayout joinLayout;
    ImageView cameraIcon;
    TextView joinLabel;
    RelativeLayout bottomBar;
    TextView bottomText;

    /**
     * Tab view inflated from a layout. Its text view carries the title and a color state list, so
     * the text color can change with the view's state.
     */
    class ToolBarItemView extends FrameLayout{

        private TextView titleText;
        private LayoutInflater inflater;

        public void setTextColors(ColorStateList colors){
            titleText.setTextColor(colors);
        }

        public void setTitle(String title){
            titleText.setText(title);
        }

        public ToolBarItemView(Context context) {
            super(context);
            initView(context);
        }

        private void initView(Context context) {
            inflater = LayoutInflater.from(context);
            // Inflated without a parent, so the layout's root layout params are not applied and
            // addView gives it default params.
            View view = inflater.inflate(R.layout.circle_detail_info_tab, null);
            addView(view);
            titleText = view.findViewById(R.id.circle_tv_toolbar);
        }

    }

    public ExerciseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initLayout(context);
        applyTheme();
        // The context must be an Activity here; any other Context makes this cast throw.
        CommonUtils.hideSoftKeyboard((Activity) context);
    }

    private void initLayout(Context context) {
        setBackgroundColor(0xfff0f0f0);

        // The height comes from a dimension resource. The id set below is what lets the refresh
        // layout be placed BELOW the action bar.
        LayoutParams rllp = new LayoutParams(matchParent, (int)context.getResources().getDimension(R.dimen.custom_titlebar_height));
        rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        LayoutInflater inflater = LayoutInflater.from(context);
        actionBar = (FrameLayout) inflater.inflate(R.layout.action_bar, null);
        actionBar.setId(R.id.ciecle_replay_actionbar_layout);
        addView(actionBar, rllp);

        titleView = actionBar.findViewById(R.id.action_bar_title);
        titleView.setText("");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTypeface(Typeface.DEFAULT);
        moreButton = actionBar.findViewById(R.id.action_more);
        moreButton.setVisibility(VISIBLE);
        CommonUtils.applyDefaultFilter(context,moreButton);

        backButton = actionBar.findViewById(R.id.action_bar_back);
        CommonUtils.applyDefaultFilter(context, backButton);

        homeButton = actionBar.findViewById(R.id.action_bar_home);
        homeButton.setVisibility(GONE);
        CommonUtils.applyDefaultFilter(context, homeButton);

        rllp = new LayoutParams(matchParent, matchParent);
        refreshLayout = new PullRefreshLayout(context);
        // Fills all the space under the action bar. The bottom overlays are added later, so they
        // draw on top of it.
        rllp.addRule(RelativeLayout.BELOW, actionBar.getId());
        addView(refreshLayout, rllp);

        LinearLayout.LayoutParams pllp = new LinearLayout.LayoutParams(matchParent, wrapContent);
        infoLayout = (LinearLayout) inflater.inflate(R.layout.activity_info_172, null);
        refreshLayout.addView(infoLayout, pllp);

        appBar = infoLayout.findViewById(R.id.appbar_layout);

        coverImage = infoLayout.findViewById(R.id.cover_image);
        likeCount = infoLayout.findViewById(R.id.like_num);
        opusCount = infoLayout.findViewById(R.id.opus_num);

        mainTitle = infoLayout.findViewById(R.id.main_title);
        mainTitle.getPaint().setFakeBoldText(true);

        activityInfo = infoLayout.findViewById(R.id.activity_info);
        rangeTime = infoLayout.findViewById(R.id.rang_time);
        rangeTimeLayout = infoLayout.findViewById(R.id.rang_time_layout);
        username = infoLayout.findViewById(R.id.username);
        abstractText = infoLayout.findViewById(R.id.abstract_tv);

        readDetailLayout = infoLayout.findViewById(R.id.read_detail_layout);
        readDetailLayout.setOnTouchListener(CommonUtils.getTouchListener());
        readDetailIcon = infoLayout.findViewById(R.id.read_detail_icon);
        CommonUtils.applyDefaultFilter(context,readDetailIcon);

        readDetailText = infoLayout.findViewById(R.id.read_detail);

        careLayout = infoLayout.findViewById(R.id.care_layout);

        tabLayout = infoLayout.findViewById(R.id.tab_layout);
        progressBar = infoLayout.findViewById(R.id.action_bar_progress);

        noOpusBanner = infoLayout.findViewById(R.id.without_opus_notice_banner);

        noOpusLayout = infoLayout.findViewById(R.id.without_opus_notice_layout);
        viewPager = infoLayout.findViewById(R.id.viewpager_hot_newly);
        viewPager.setNotToScroll(true);

        // White panel, hidden at first, holding a centered message with an arrow image below it.
        noOpusLayout.setBackgroundColor(0xffffffff);
        noOpusLayout.setVisibility(GONE);
        TextView publishSummary = new TextView(context);
        // The id is required because the arrow is positioned with a BELOW rule relative to this
        // text.
        publishSummary.setId(R.id.activity_tv_publish_summary);
        publishSummary.setText(R.string.activity_post_opus_firstly);
        publishSummary.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        publishSummary.setTextColor(0xfff5808e);

        // A zero default color counts as unset and keeps the fixed text color, while any other
        // value overrides it. The same zero check is used throughout this class.
        if(CommonUtils.getDefaultColor() != 0){
            publishSummary.setTextColor(CommonUtils.getDefaultColor());
        }
        rllp = new LayoutParams(wrapContent, wrapContent);
        rllp.topMargin = CommonUtils.scaleBaseWidth(54);
        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        noOpusLayout.addView(publishSummary,rllp);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.arrow_down);
        CommonUtils.applyDefaultFilter(context, imageView);
        rllp = new LayoutParams(wrapContent, wrapContent);
        rllp.topMargin = CommonUtils.scaleBaseWidth(18);
        rllp.addRule(RelativeLayout.BELOW, publishSummary.getId());
        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        noOpusLayout.addView(imageView,rllp);

        joinLayout = new RelativeLayout(context);
        // Fixed scaled width of 280, centered and 40 scaled units above the bottom. It is
        // clickable so taps are consumed here rather than reaching the list beneath, and it starts
        // GONE.
        rllp = new LayoutParams(CommonUtils.scaleWidth(280), wrapContent);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rllp.bottomMargin = CommonUtils.scaleWidth(40);
        joinLayout.setClickable(true);
        joinLayout.setVisibility(GONE);
        addView(joinLayout, rllp);

        rllp = new LayoutParams(wrapContent, wrapContent);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The selector image and the row of icon plus label are both centered in the join layout,
        // so the row sits on top of the image.
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.circle_activity_join_selector);
        CommonUtils.applyDefaultFilter(context, imageView);
        joinLayout.addView(imageView, rllp);

        rllp = new LayoutParams(wrapContent, wrapContent);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        joinLayout.addView(linearLayout, rllp);

        pllp = new LinearLayout.LayoutParams(wrapContent, wrapContent);
        pllp.gravity = Gravity.CENTER_VERTICAL;
        cameraIcon = new ImageView(context);
        cameraIcon.setBackgroundResource(R.drawable.circle_activity_camera_selector);
        linearLayout.addView(cameraIcon, pllp);

        pllp = new LinearLayout.LayoutParams(wrapContent, wrapContent);
        pllp.gravity = Gravity.CENTER_VERTICAL;
        pllp.leftMargin = CommonUtils.scaleWidth(10);
        joinLabel = new TextView(context);
        joinLabel.setText(context.getString(R.string.activity_immediately_join));

        joinLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        joinLabel.setTextColor(0xffffffff);
        linearLayout.addView(joinLabel, pllp);

        bottomBar = new RelativeLayout(context);
        // Full-width bar, 100 base-scaled units tall and slightly translucent. It is clickable and
        // hidden at first, and its single text is centered.
        rllp = new LayoutParams(matchParent, CommonUtils.scaleBaseWidth(100));
        rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.setBackgroundColor(0xfff5f5f5);
        bottomBar.setAlpha(0.96f);
        bottomBar.setVisibility(GONE);
        bottomBar.setClickable(true);
        addView(bottomBar, rllp);

        bottomText = new TextView(context);
        bottomText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        bottomText.setTextColor(0xff5a5a5a);
        rllp = new LayoutParams(wrapContent, wrapContent);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bottomBar.addView(bottomText, rllp);
    }

    public void applyTabColors(Context context) {
        // The selected text color is the default color when circleType is not 1 and a default
        // color is set, in which case the indicator gets it too. Otherwise a fixed color is used.
        // Unselected text always uses one fixed color.
        if (CircleConfig.circleType != 1){
            if(CommonUtils.getDefaultColor() != 0){
                tabLayout.setTabTextColors(0xff808080, CommonUtils.getDefaultColor());
                tabLayout.setSelectedTabIndicatorColor(CommonUtils.getDefaultColor());
            }else {
                tabLayout.setTabTextColors(0xff808080, 0xff809fd8);
            }
        }else {
            tabLayout.setTabTextColors(0xff808080, 0xff809fd8);
        }

        // Both custom tab views receive the tab layout's resulting color list, so their titles use
        // the colors chosen above. A missing tab is skipped rather than failing.
        ColorStateList colors = tabLayout.getTabTextColors();
        TabLayout.Tab tabA = tabLayout.getTabAt(0);
        TabLayout.Tab tabB = tabLayout.getTabAt(1);

        if(tabA != null){
            featuredTab = new ToolBarItemView(context);
            featuredTab.setTitle("精选");
            featuredTab.setTextColors(tabLayout.getTabTextColors());
            tabA.setCustomView(featuredTab);
        }
        if(tabB != null){
            latestTab = new ToolBarItemView(context);
            latestTab.setTitle("最新");
            latestTab.setTextColors(colors);
            tabB.setCustomView(latestTab);
        }

        // post queues the task on the UI thread, so it runs after the current work finishes
        // instead of inside this call.
        tabLayout.post(new ExerciseViewInitTask(this));

    }

    /**
     * Reaches TabLayout's private mTabStrip field by reflection. getDeclaredField looks only at
     * the runtime class itself, so a subclass or a TabLayout without that field makes the method
     * log and return. Each tab child then loses its padding, gets an equal share of the width
     * (width 0, weight 1) and gets the given margins converted from dp with the system display
     * metrics. For example, 8 dp at density 2.0 gives 16 px.
     */
    final void setTabPadding(TabLayout tabLayout,int leftDip,int rightDip) {

        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if(tabStrip == null){
            return;
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public ExerciseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExerciseView(Context context) {
        super(context);
        init(context);
    }

    private void applyTheme() {
        // When circleType is not 1, the home button stays hidden and a set default color tints the
        // refresh loader.
        if (CircleConfig.circleType != 1) {
            homeButton.setVisibility(GONE);
            if(CommonUtils.getDefaultColor() != 0){
                refreshLayout.setLoadColor(CommonUtils.getDefaultColor());
            }
        }
        if(CommonUtils.getDefaultColor() != 0){
            readDetailText.setTextColor(CommonUtils.getDefaultColor());
        }
        // Theme filters tint the three action bar icons, while the bar background comes from
        // getBaseWidth and the title color from getAccentColor.
        if (CommonUtils.hasBaseWidth()) {
            CommonUtils.applyThemeFilter(getContext(),backButton);
            CommonUtils.applyThemeFilter(getContext(),moreButton);
            CommonUtils.applyThemeFilter(getContext(),homeButton);
            actionBar.setBackgroundColor(CommonUtils.getBaseWidth());
            titleView.setTextColor(CommonUtils.getAccentColor());
        }
        // This check runs last. For circleType 4 with a non-zero theme color, the read-detail text
        // therefore ends up in the theme color even if the default color was applied above.
        if (CircleConfig.circleType == 4 && CommonUtils.getThemeColor() != 0x0) {
            CommonUtils.applyImageColorFilter(getContext(), readDetailIcon, CommonUtils.getThemeColor());
            readDetailText.setTextColor(CommonUtils.getThemeColor());
        }
    }


}
