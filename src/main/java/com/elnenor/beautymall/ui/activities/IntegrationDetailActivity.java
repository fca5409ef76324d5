/*
 * Shows the user's points balance, passed in through the intent, over a four-tab pager of points
 * history lists, with an optional scrolling reminder banner above them. initView finds the views
 * and builds the dialog, initData fills them and decides whether the banner stays, and
 * initListener wires clicks and page changes, so initData depends on views set in initView.
 * Tapping the banner's delete icon opens a dialog whose two buttons both hide the banner, one by
 * saving the reminder version in preferences and one by clearing a shared BeautyUser flag. Page
 * views and tab switches post analytics events.
 */
package com.elnenor.beautymall.ui.activities;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.IntegrationDetailPagerAdapter;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.ui.fragments.integrationFragment.DefrayIntegrationFragment;
import com.elnenor.beautymall.ui.fragments.integrationFragment.ExpireIntegrationFragment;
import com.elnenor.beautymall.ui.fragments.integrationFragment.IncomeIntegrationFragment;
import com.elnenor.beautymall.ui.fragments.integrationFragment.TotalIntegrationFragment;
import com.elnenor.beautymall.utils.NetWorkUtils;
import com.elnenor.beautymall.utils.SPUtils;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.views.AlphaTextView;
import com.elnenor.beautymall.views.CommonDialog;
import com.elnenor.beautymall.views.MarqueeText;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细
 */
public class IntegrationDetailActivity extends BeautyMallBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = "乱舞春秋";

    private TextView mTv_MyIntegration;
    private SlidingTabLayout mTablayout;
    private ViewPager mViewpager;
    /**
     * Tab titles in display order (all, income, spending, expired); position i must match entry i
     * of fragmentList and case i in onPageSelected.
     */
    private String[] mTitles = {"全部", "收入", "支出", "过期"};
    private String mMyIntegration;
    private List<Fragment> fragmentList;
    private IntegrationDetailPagerAdapter pagerAdapter;
    private TextView mTv_Title;
    private ImageView mIv_Back;
    private String mRemindVersion;
    private String mRemindText;
    /**
     * Boxed flag, read once in initData and unboxed in the banner condition there.
     */
    private Boolean mNetworkAvailable;
    private MarqueeText mTvMarquee;
    private RelativeLayout mRlRoot;
    private RelativeLayout mRlMarquee;
    /**
     * Confirmation dialog shown when the banner's delete icon is tapped; its two buttons are
     * routed to onClick.
     */
    private CommonDialog janeDialog_marquee;
    private TextView mBtnCancel;
    private AlphaTextView mBtnComfirm;
    private boolean mIsMarqueeShow;
    private View mLayout;
    private ImageView mIvMarqueeDelete;

    /**
     * The banner is made visible here unconditionally; initData hides it again when its conditions
     * fail, so both must run for the final state.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.fragment_integral_detail_bm);
        mTv_MyIntegration = findViewById(R.id.tv_myintegration_integrationdetail);
        mTv_Title = (TextView) findViewById(R.id.txt_mall_toolbar_title);
        mIv_Back = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        mTablayout = findViewById(R.id.tablayout);
        mViewpager = findViewById(R.id.vp_integrationdetail);
        mRlRoot = (RelativeLayout) findViewById(R.id.rl_root_detail);
        mRlMarquee = (RelativeLayout) findViewById(R.id.rl_marquee);
        mTvMarquee = (MarqueeText) findViewById(R.id.tv_marquee);
        mIvMarqueeDelete = (ImageView) findViewById(R.id.iv_delete_marquee);
        mRlMarquee.setVisibility(View.VISIBLE);
        // Must come after mRlRoot is found, because the dialog is built with mRlRoot as its parent
        // view.
        initDialog();
    }

    private void initDialog() {
        janeDialog_marquee = new CommonDialog.Builder()
                .setContext(this)
                .setLayoutRes(R.layout.home_page_hint_bm)
                .setContainerId(R.id.layout_dialog_home_page_hint)
                .setParentView(mRlRoot)
                .build();

        // Button lookups go through the dialog's own root view, since these buttons live in the
        // dialog layout and not in the activity content.
        View view = janeDialog_marquee.getRootView();
        mBtnCancel = view.findViewById(R.id.txt_cancel_no_hint);
        mBtnCancel.setOnClickListener(this);
        mBtnComfirm = view.findViewById(R.id.txt_confirm_close_hint);
        mBtnComfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Builds the fragments before the adapter is created further down, which takes this list.
        initFragmentList();
        mTv_Title.setText(R.string.bm_integration_detail);
        Intent intent = getIntent();
        mMyIntegration = intent.getStringExtra(KeyConstant.MY_INTEGRATION);
        mRemindVersion = intent.getStringExtra(KeyConstant.REMIND_VERSION);//版本号
        mRemindText = intent.getStringExtra(KeyConstant.REMIND_TEXT);//提醒文字
        mTv_MyIntegration.setText(mMyIntegration);
        mNetworkAvailable = NetWorkUtils.isNetworkAvailable(this);
        // All four checks must pass: e.g. version "3", flag true and network up show the banner; a
        // null version, "-1", a cleared flag or no network hide it.
        if (null != mRemindVersion && !mRemindVersion.equals("-1") && BeautyUser.isShowIntegraiton && mNetworkAvailable) {
            marqueeVisible();
        } else {
            mRlMarquee.setVisibility(View.GONE);
        }
        pagerAdapter = new IntegrationDetailPagerAdapter(getSupportFragmentManager(), getApplicationContext(), mTitles, fragmentList);
        mViewpager.setAdapter(pagerAdapter);
        mTablayout.setViewPager(mViewpager);
    }

    /**
     * Shows the banner text at once but only switches on marquee scrolling after a delay.
     */
    private void marqueeVisible() {
        final MarqueeText marqueeTextView = (MarqueeText) mRlMarquee.findViewById(R.id.tv_marquee);
        mRlMarquee.setVisibility(View.VISIBLE);
        // Two leading tab characters give the scrolling text a gap before it starts.
        marqueeTextView.setText("\t\t" + mRemindText);
        // A Handler created on the UI thread runs the runnable on that thread after 1000 ms; a
        // repeat limit of -1 makes the marquee repeat indefinitely.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                marqueeTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                marqueeTextView.setHorizontallyScrolling(true);
                marqueeTextView.setMarqueeRepeatLimit(-1);
            }
        }, 1000);
    }


    @Override
    protected void initListener() {
        mIv_Back.setOnClickListener(this);
        mIvMarqueeDelete.setOnClickListener(this);
        mViewpager.addOnPageChangeListener(this);
    }



    /**
     * 初始化fragment
     */
    private void initFragmentList() {
        // Order here defines what each tab shows and must stay aligned with mTitles and with the
        // indices used in onPageSelected.
        fragmentList = new ArrayList<>();
        fragmentList.add(new TotalIntegrationFragment());
        fragmentList.add(new IncomeIntegrationFragment());
        fragmentList.add(new DefrayIntegrationFragment());
        fragmentList.add(new ExpireIntegrationFragment());
    }

    /**
     * Posts a click event and a page-start event each time the screen resumes; the matching
     * page-end event is posted in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SensorStatisticsUtils.postSensorClickStatics("P110_B01_M81_P02_L1");
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "积分明细", this, BaseEvent.PagerProperty.FRAGMENT);
    }

    /**
     * Views are matched by identity against the cached fields, so only views assigned in initView
     * or initDialog reach a branch.
     */
    @Override
    public void onClick(View v) {
        if (v == mIv_Back) {
            exitFinish();
        } else if (v == mBtnCancel) {
            // Saves the current reminder version in preferences under CACHE_REMINDVERSION, then
            // hides the banner and closes the dialog.
            SPUtils.put(this, KeyConstant.CACHE_REMINDVERSION, mRemindVersion);
            mRlMarquee.setVisibility(View.GONE);
            janeDialog_marquee.dismiss();
            SensorStatisticsUtils.postSensorClickStatics("P110_B01_M81_P02_L1_F04");
        } else if (v == mBtnComfirm) {
            // Clears the shared flag, so later runs of initData on this screen skip the banner for
            // as long as it stays false.
            BeautyUser.isShowIntegraiton = false;
            mRlMarquee.setVisibility(View.GONE);
            janeDialog_marquee.dismiss();
            SensorStatisticsUtils.postSensorClickStatics("P110_B01_M81_P02_L1_F05");
        } else if (v == mIvMarqueeDelete) {
            // The delete icon only opens the dialog; the banner disappears only when one of the
            // dialog's buttons is pressed.
            janeDialog_marquee.show();
        }
    }

    @Override
    public void onBackPressed() {
        // While the dialog is open, Back only closes it and the activity stays.
        if (janeDialog_marquee.isShowing()) {
            janeDialog_marquee.dismiss();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "积分明细", this, BaseEvent.PagerProperty.FRAGMENT);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // One analytics event per tab index 0 to 3; any other index posts nothing.
        switch (i) {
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
    public void onPageScrollStateChanged(int i) {

    }
}
