/*
 * Shows the points balance passed in through the intent above a four-tab pager of point records
 * (all, income, expense, expired), and sends a statistics event whenever a tab is selected. A
 * marquee reminder is shown only when four things hold: the intent carries a reminder version,
 * that version is not "-1", the shared BeautyUser flag allows it, and the network is up when the
 * data loads. Tapping the marquee's close icon opens a slide-in popup, and both of its buttons
 * hide the marquee. The cancel button saves the reminder version to preferences, and the confirm
 * button clears the shared flag. initView binds every view, so it must run before initData and
 * initListener, which both use them.
 */
package com.elnenor.beautymall.ui.activities.account;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.IntegrationDetailPagerAdapter;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.fragments.accountFragment.DefrayIntegrationFragment;
import com.elnenor.beautymall.ui.fragments.accountFragment.ExpireIntegrationFragment;
import com.elnenor.beautymall.ui.fragments.accountFragment.IncomeIntegrationFragment;
import com.elnenor.beautymall.ui.fragments.accountFragment.TotalIntegrationFragment;
import com.elnenor.beautymall.utils.NetWorkUtils;
import com.elnenor.beautymall.utils.SPUtils;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.views.AlphaTextView;
import com.elnenor.beautymall.views.MarqueeText;
import com.elnenor.beautymall.views.SlideInPopup;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分详情页
 */

public class IntegrationDetailActivity extends BeautyMallBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Shows the points balance string read from the MY_INTEGRATION extra in initData.
     */
    private TextView integrationView;

    private TextView titleView;//标题
    private ImageView backButton;//返回
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private RelativeLayout rootLayout;

    private String myIntegration;
    /**
     * Page fragments in tab order. Index i must line up with tabTitles[i] and with the statistics
     * code that onPageSelected sends for position i.
     */
    private List<Fragment> fragments;
    private IntegrationDetailPagerAdapter pagerAdapter;

    // 跑马灯
    private RelativeLayout marqueeLayout;
    private MarqueeText marqueeText;
    private ImageView deleteMarqueeButton;

    /**
     * Confirmation popup built in initHintDialog and attached to rootLayout. It opens when the
     * marquee close icon is tapped.
     */
    private SlideInPopup hintDialog;//弹窗
    private TextView cancelHintText;
    private AlphaTextView confirmHintText;

    /**
     * Reminder version read from the intent. Null or "-1" means no marquee. The cancel button
     * saves this value to preferences.
     */
    private String remindVersion;
    private String remindText;
    /**
     * Sampled once in initData and never refreshed, so a network change after loading does not
     * show or hide the marquee.
     */
    private Boolean networkAvailable;
    /**
     * Tab labels for all, income, expense and expired records. They follow the same order as
     * initFragments.
     */
    private String[] tabTitles = new String[]{"全部", "收入", "支出", "过期"};

    /**
     * Inflates home_page_hint_bm into the popup, attaches it to rootLayout and routes both popup
     * buttons to onClick. It needs rootLayout to be found already, which is why initView calls it
     * last.
     */
    private void initHintDialog() {
        hintDialog = new SlideInPopup.Builder()
                .setContext(this)
                .setLayoutId(R.layout.home_page_hint_bm)
                .setContainerId(R.id.layout_dialog_home_page_hint)
                .setParent(rootLayout)
                .build();
        View rootView = hintDialog.getRootView();
        cancelHintText = (TextView) rootView.findViewById(R.id.txt_cancel_no_hint);
        cancelHintText.setOnClickListener(this);
        confirmHintText = (AlphaTextView) rootView.findViewById(R.id.txt_confirm_close_hint);
        confirmHintText.setOnClickListener(this);
    }

    /**
     * Makes the marquee visible with the reminder text after two leading tabs. One second later it
     * switches the text to marquee scrolling with a repeat limit of -1, which TextView treats as
     * repeat forever. The delay runs on a Handler tied to the calling thread's looper.
     */
    private void showMarquee() {

        MarqueeText marqueeText = (MarqueeText) marqueeLayout.findViewById(R.id.tv_marquee);
        marqueeLayout.setVisibility(View.VISIBLE);
        marqueeText.setText("\t\t" + remindText);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                marqueeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                marqueeText.setHorizontallyScrolling(true);
                marqueeText.setMarqueeRepeatLimit(-1);
            }
        }, 1000);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Sends one click statistic for each tab index from 0 to 3, and the code's last two digits
     * match the index. Any other position sends nothing.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M81_P02_L1_F00");
                break;
            case 1:
                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M81_P02_L1_F01");
                break;
            case 2:
                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M81_P02_L1_F02");
                break;
            case 3:
                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M81_P02_L1_F03");
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The order of adds fixes the pager order, so it must match tabTitles.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new TotalIntegrationFragment());
        fragments.add(new IncomeIntegrationFragment());
        fragments.add(new DefrayIntegrationFragment());
        fragments.add(new ExpireIntegrationFragment());
    }

    /**
     * Reads the intent extras, decides whether the marquee shows, then builds the pager. It relies
     * on initView having already bound titleView, integrationView, marqueeLayout, viewPager and
     * tabLayout.
     */
    @Override
    protected void initData() {
        initFragments();
        titleView.setText(R.string.bm_integration_detail);
        Intent intent = getIntent();
        myIntegration = intent.getStringExtra(KeyConstant.MY_INTEGRATION);

        remindVersion = intent.getStringExtra(KeyConstant.REMIND_VERSION);
        remindText = intent.getStringExtra(KeyConstant.REMIND_TEXT);

        integrationView.setText(myIntegration);
        networkAvailable = NetWorkUtils.isNetworkAvailable(this);
        // Any one condition hides the marquee: a null version, a version of "-1", the shared flag
        // being false, or no network. For example, version "3" with the flag true and the network
        // up calls showMarquee.
        if (remindVersion == null || remindVersion.equals("-1") || !BeautyUser.isShowIntegraiton || !networkAvailable) {
            marqueeLayout.setVisibility(View.GONE);
        } else {
            //添加动画
            showMarquee();
        }

        pagerAdapter = new IntegrationDetailPagerAdapter(getSupportFragmentManager(), getApplicationContext(), tabTitles, fragments);
        // The adapter is set before tabLayout.setViewPager because the tab layout builds its tabs
        // from the pager's adapter.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

    }

    @Override
    protected void initListener() {
        // Listeners for the two popup buttons were already set in initHintDialog.
        backButton.setOnClickListener(this);
        deleteMarqueeButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.fragment_integral_detail_bm);
        integrationView = (TextView) findViewById(R.id.tv_myintegration_integrationdetail);
        titleView = (TextView) findViewById(R.id.txt_mall_toolbar_title);
        backButton = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.vp_integrationdetail);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_detail);

        // 跑马灯
        marqueeLayout = (RelativeLayout) findViewById(R.id.rl_marquee);
        marqueeText = (MarqueeText) findViewById(R.id.tv_marquee);
        deleteMarqueeButton = (ImageView) findViewById(R.id.iv_delete_marquee);
        // The marquee starts visible, and initData hides it when the conditions are not met.
        marqueeLayout.setVisibility(View.VISIBLE);

        initHintDialog();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open popup first and leaves the page only when no popup is showing.
        if (hintDialog.isShowing()) {
            hintDialog.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Matches the clicked view by identity against the stored view fields.
        if (view == backButton) {
            exitFinish();
        } else if (view == cancelHintText) {
            // Saves the current reminder version under CACHE_REMINDVERSION, then hides the marquee
            // on this page.
            SPUtils.put(this, KeyConstant.CACHE_REMINDVERSION, remindVersion);
            marqueeLayout.setVisibility(View.GONE);
            hintDialog.hide();
            SensorStatisticsUtils.postSensorClickStatics("P110_B01_M81_P02_L1_F04");
        } else if (view == confirmHintText) {
            // Clears the shared flag, so later runs of initData hide the marquee while the flag
            // stays false.
            BeautyUser.isShowIntegraiton = false;
            marqueeLayout.setVisibility(View.GONE);
            hintDialog.hide();
            SensorStatisticsUtils.postSensorClickStatics("P110_B01_M81_P02_L1_F05");
        } else if (view == deleteMarqueeButton) {
            // The close icon only opens the popup. The marquee stays visible until one of the
            // popup buttons is chosen.
            hintDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume sends the page's click code and a START page event. onPause sends the
        // matching END event with the same page name.
        SensorStatisticsUtils.postSensorClickStatics("P110_B01_M81_P02_L1");

        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "积分明细", this, BaseEvent.PagerProperty.FRAGMENT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "积分明细", this, BaseEvent.PagerProperty.FRAGMENT);
    }

}
