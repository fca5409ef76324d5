/*
 * Runs the flash-sale screen, which pages between a today fragment and a tomorrow fragment in a
 * ViewPager under two clickable date tabs. initView must run first, because initData and
 * initListener use the views it looks up, and initListener also needs the fragments that initData
 * creates. After setup, the fragments and the MallCallBack singleton call back into this activity
 * with tab titles, styles and data results. The activity restyles the tabs, removes pages that
 * have no data, and shows a no-activity layout once no pages remain. The shared fields nowPosition
 * and mFragments tie these callbacks together, and each change to mFragments is copied into
 * KeyConstant.NOW_FLASH_SALE_PAGE_SIZE.
 */
package com.elnenor.beautymall.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.FlashSaleViewPagerAdapter;
import com.elnenor.beautymall.bean.flashSaleEventBusBean;
import com.elnenor.beautymall.callBack.MallCallBack;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.ui.fragments.flashSaleFragments.FlashSaleTodayFragment;
import com.elnenor.beautymall.ui.fragments.flashSaleFragments.FlashSaleTomorrowFragment;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 限时抢购会场
 */

public class FlashSaleActivity extends BeautyMallBaseActivity implements View.OnClickListener, MallCallBack.needRefreshAllListener, MallCallBack.noActivityListener, MallCallBack.refreshFinishListener, MallCallBack.upDateAllFlashSaleInfoListener, MallCallBack.updateErrorInfoListener, FlashSaleTodayFragment.TodayTitleListener, FlashSaleTodayFragment.TodayDataListener, FlashSaleTomorrowFragment.TomorrowTitleListener, FlashSaleTomorrowFragment.TomorrowDataListener {

    private static final String TAG = "FlashSaleActivity";
    private ImageView mImg_mall_toolbar_back;
    private TextView mTxtMallToolbarTitle;
    private ViewPager mVpFlashSale;
    private TextView mTvFlashSaleDateNext;
    private TextView mTvFlashSaleDate;
    private LinearLayout mLlFlashSale;
    private LinearLayout mLlFlashSaleNext;
    /**
     * Codes for the third argument of updateData and updateTomorrowData: 0 leaves the tab alone, 1
     * shows it, 2 hides it, 3 applies the in-sale style according to nowPosition, and 4 applies
     * the ended style, which only updateData handles.
     */
    private final int typeNull = 0;
    private final int typeVisible = 1;
    private final int typeGone = 2;
    private final int typeBg1 = 3;
    private final int typeBg2 = 4;
    /**
     * Pages backing the adapter, starting as [today, tomorrow]; the title callbacks remove
     * entries, so index 0 is the tomorrow fragment once today's page has been dropped.
     */
    private ArrayList<Fragment> mFragments;
    private FlashSaleViewPagerAdapter mFlashSaleAdapter;
    private FlashSaleTodayFragment mFlashSaleTodayFragment;
    private FlashSaleTomorrowFragment mFlashSaleTomorrowFragment;
    private LinearLayout mLlFlashSaleInfoTitle;
    private LinearLayout mLlNoActivity;
    private TextView mTvBackToHome;
    /**
     * Which tab is treated as current, 0 for today and 1 for tomorrow; it is set on page selection
     * and whenever a page is removed, and every styling branch reads it.
     */
    private int nowPosition = 0;
    /**
     * Codes passed to sendStatistics to pick which screen-view event is posted.
     */
    private int todayStatisticsType = 0;
    private int tomorrowStatisticsType = 1;
    /**
     * Ensures only the first of updateData, isShowTodayTitle or isShowTomorrowTitle to send a
     * statistic does so; later calls skip it, while page selections always send one.
     */
    private boolean isFirstIn = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        // Every view looked up below is used by later methods without null checks, so this must
        // finish before initData and initListener.
        setContentView(R.layout.activity_flash_sale);
        mTxtMallToolbarTitle = (TextView) findViewById(R.id.txt_mall_toolbar_title);
        mImg_mall_toolbar_back = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        mVpFlashSale = (ViewPager) findViewById(R.id.vp_flash_sale);
        mTvFlashSaleDateNext = (TextView) findViewById(R.id.tv_flash_sale_date_next);
        mTvFlashSaleDate = (TextView) findViewById(R.id.tv_flash_sale_date);
        mLlFlashSale = (LinearLayout) findViewById(R.id.ll_flash_sale);
        mLlFlashSaleNext = (LinearLayout) findViewById(R.id.ll_flash_sale_next);
        mLlFlashSaleInfoTitle = (LinearLayout) findViewById(R.id.ll_flash_sale_info_title);
        mLlNoActivity = (LinearLayout) findViewById(R.id.ll_no_activity);
        mTvBackToHome = (TextView) findViewById(R.id.tv_back_to_home);

    }

    @Override
    protected void initData() {
        mTxtMallToolbarTitle.setText("限时抢购");
        // Both fragments are kept in fields as well as in the list, so upDateAllFlashSaleInfo can
        // re-add the same instances after pages have been removed.
        mFragments = new ArrayList<>();
        mFlashSaleTodayFragment = new FlashSaleTodayFragment();
        mFlashSaleTomorrowFragment = new FlashSaleTomorrowFragment();
        mFragments.add(mFlashSaleTodayFragment);
        mFragments.add(mFlashSaleTomorrowFragment);
        mFlashSaleAdapter = new FlashSaleViewPagerAdapter(getSupportFragmentManager(), mFragments);
        mVpFlashSale.setAdapter(mFlashSaleAdapter);
        // Publishes the page count in a shared static; every later change to mFragments updates it
        // right after the change.
        KeyConstant.NOW_FLASH_SALE_PAGE_SIZE = mFragments.size();
    }


    @Override
    protected void initListener() {
        // Registers this activity with the MallCallBack singleton for request results, error info,
        // no-activity, full-refresh and dialog-dismiss callbacks.
        MallCallBack.getInstance().setUpDateAllFlashSaleInfoListener(this);
        MallCallBack.getInstance().setupdateErrorInfoListener(this);
        MallCallBack.getInstance().setNoActivityListener(this);
        MallCallBack.getInstance().setNeedRefreshAllListener(this);
        MallCallBack.getInstance().setRefreshFinishListener(this);
        mImg_mall_toolbar_back.setOnClickListener(this);
        mTvFlashSaleDate.setOnClickListener(this);
        mTvFlashSaleDateNext.setOnClickListener(this);
        // The fragments report their titles and data state through these listeners, which drive
        // updateData, updateTomorrowData and the isShow*Title methods.
        mFlashSaleTodayFragment.setTodayDataListener(this);
        mFlashSaleTodayFragment.setTodayTitleListener(this);
        mFlashSaleTomorrowFragment.setTomorrowDataListener(this);
        mFlashSaleTomorrowFragment.setTomorrowTitleListener(this);
        mTvBackToHome.setOnClickListener(this);
        // Restyles both tabs whenever a page becomes selected, including selections made through
        // setCurrentItem.
        mVpFlashSale.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.i(TAG, "Scrolled: " + i);
            }

            @Override
            public void onPageSelected(int i) {
                Log.i(TAG, "Selected: " + i);
                switch (i) {
                    // Today selected: the tomorrow tab is reset to the white background, and
                    // today's background depends on KeyConstant.FLASH_SALE_IS_TIME_OUT, with
                    // bm_buy_bg2 for ended and bm_buy_bg for in sale.
                    case 0:
                        nowPosition = 0;
                        // The wait dialog opened on each page switch stays up until
                        // waittingDialogDismiss(true) arrives through MallCallBack.
                        mWaitAnimDialog.show();
                        mLlFlashSaleNext.setBackgroundResource(R.drawable.bm_buy_wite_bg);
                        mTvFlashSaleDateNext.setTextColor(Color.parseColor("#333333"));
                        if (KeyConstant.FLASH_SALE_IS_TIME_OUT) {//已经结束的逻辑
                            mTvFlashSaleDate.setTextColor(Color.parseColor("#ffffff"));
                            mLlFlashSale.setBackgroundResource(R.drawable.bm_buy_bg2);
                        } else {//正在抢购中的逻辑
                            mTvFlashSaleDate.setTextColor(Color.parseColor("#ffffff"));
                            mLlFlashSale.setBackgroundResource(R.drawable.bm_buy_bg);
                        }
                        // Tells EventBus subscribers that today's page is now shown; case 1 posts
                        // false for tomorrow.
                        EventBus.getDefault().post(new flashSaleEventBusBean(true));
                        sendStatistics(todayStatisticsType);
                        break;
                    // Tomorrow selected: today's tab gets the white background, with dark text if
                    // the sale has ended or pink text if it is still running, and the tomorrow tab
                    // is highlighted.
                    case 1:
                        nowPosition = 1;
                        mWaitAnimDialog.show();
                        if (KeyConstant.FLASH_SALE_IS_TIME_OUT) {//已经结束的逻辑
                            mTvFlashSaleDate.setTextColor(Color.parseColor("#333333"));
                            mLlFlashSale.setBackgroundResource(R.drawable.bm_buy_wite_bg);
                        } else {//正在抢购中的逻辑
                            mTvFlashSaleDate.setTextColor(Color.parseColor("#e75988"));
                            mLlFlashSale.setBackgroundResource(R.drawable.bm_buy_wite_bg);
                        }
                        mTvFlashSaleDateNext.setTextColor(Color.parseColor("#ffffff"));
                        mLlFlashSaleNext.setBackgroundResource(R.drawable.bm_next_buy_bg);
                        EventBus.getDefault().post(new flashSaleEventBusBean(false));
                        sendStatistics(tomorrowStatisticsType);

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.i(TAG, "ScrollStateChanged: " + i);
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Both the toolbar back icon and the back-to-home text just close this activity; the two
        // date tabs switch pages, and the styling follows in onPageSelected.
        if (R.id.img_mall_toolbar_back == v.getId()) {
            finish();
        } else if (R.id.tv_flash_sale_date == v.getId()) {
            mVpFlashSale.setCurrentItem(0);
        } else if (R.id.tv_flash_sale_date_next == v.getId()) {
            mVpFlashSale.setCurrentItem(1);
        } else if (R.id.tv_back_to_home == v.getId()) {
            finish();
        }
    }

    /**
     * Called by the today fragment. A null title or nextDate leaves that text unchanged. A title
     * containing "抢购中" or "已结束" picks the style, and any other title keeps the current colours.
     * Example: a title containing "已结束" while nowPosition is 1 gives dark text on bm_buy_wite_bg.
     */
    @Override
    public void updateData(String title, String nextDate, int type) {
        // If today's data arrives before any title callback, this sends today's first screen-view
        // statistic.
        if (isFirstIn) {
            sendStatistics(todayStatisticsType);
            isFirstIn = false;
        }
        if (title != null) {
            mTvFlashSaleDate.setVisibility(View.VISIBLE);
            mTvFlashSaleDate.setText(title);
            if (title.contains("抢购中")) {
                if (nowPosition == 0) {//正在抢购中的逻辑
                    mTvFlashSaleDate.setTextColor(Color.parseColor("#ffffff"));
                    mLlFlashSale.setBackgroundResource(R.drawable.bm_buy_bg);
                } else {
                    mTvFlashSaleDate.setTextColor(Color.parseColor("#e75988"));
                    mLlFlashSale.setBackgroundResource(R.drawable.bm_buy_wite_bg);
                }
            } else if (title.contains("已结束")) {//已经结束的逻辑
                if (nowPosition == 0) {
                    mTvFlashSaleDate.setTextColor(Color.parseColor("#ffffff"));
                    mLlFlashSale.setBackgroundResource(R.drawable.bm_buy_bg2);
                } else {
                    mTvFlashSaleDate.setTextColor(Color.parseColor("#333333"));
                    mLlFlashSale.setBackgroundResource(R.drawable.bm_buy_wite_bg);
                }
            }
        }
        if (nextDate != null) {
            mTvFlashSaleDateNext.setVisibility(View.VISIBLE);
            mTvFlashSaleDateNext.setText(nextDate);
        }
        // The type acts only on today's tab mLlFlashSale; typeBg2 sets the ended style even when
        // the tomorrow page is current.
        if (type != typeNull) {
            if (type == typeVisible) {
                mLlFlashSale.setVisibility(View.VISIBLE);
            } else if (type == typeGone) {
                mLlFlashSale.setVisibility(View.GONE);
            } else if (type == typeBg1) {
                //正在抢购中的逻辑
                if (nowPosition == 0) {
                    mTvFlashSaleDate.setTextColor(Color.parseColor("#ffffff"));
                    mLlFlashSale.setBackgroundResource(R.drawable.bm_buy_bg);
                } else {
                    mTvFlashSaleDate.setTextColor(Color.parseColor("#e75988"));
                    mLlFlashSale.setBackgroundResource(R.drawable.bm_buy_wite_bg);
                }
            } else if (type == typeBg2) {
                mTvFlashSaleDate.setTextColor(Color.parseColor("#ffffff"));
                mLlFlashSale.setBackgroundResource(R.drawable.bm_buy_bg2);
            }
        }


    }

    /**
     * true hides the info title bar and false shows it; mLlNoActivity is left as it is.
     */
    @Override
    public void updateErrorInfo(boolean type) {
        if (type) {
            mLlFlashSaleInfoTitle.setVisibility(View.GONE);
        } else {
            mLlFlashSaleInfoTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the tomorrow fragment. Its title and nextDate handling matches updateData and
     * still writes to today's tab text, but the type code acts on the tomorrow tab
     * mLlFlashSaleNext.
     */
    @Override
    public void updateTomorrowData(String title, String nextDate, int type) {
        if (title != null) {
            mTvFlashSaleDate.setVisibility(View.VISIBLE);
            mTvFlashSaleDate.setText(title);
            if (title.contains("抢购中")) {
                if (nowPosition == 0) {//正在抢购中的逻辑
                    mTvFlashSaleDate.setTextColor(Color.parseColor("#ffffff"));
                    mLlFlashSale.setBackgroundResource(R.drawable.bm_buy_bg);
                } else {
                    mTvFlashSaleDate.setTextColor(Color.parseColor("#e75988"));
                    mLlFlashSale.setBackgroundResource(R.drawable.bm_buy_wite_bg);
                }
            } else if (title.contains("已结束")) {//已经结束的逻辑
                if (nowPosition == 0) {
                    mTvFlashSaleDate.setTextColor(Color.parseColor("#ffffff"));
                    mLlFlashSale.setBackgroundResource(R.drawable.bm_buy_bg2);
                } else {
                    mTvFlashSaleDate.setTextColor(Color.parseColor("#333333"));
                    mLlFlashSale.setBackgroundResource(R.drawable.bm_buy_wite_bg);
                }
            }
        }
        if (nextDate != null) {
            mTvFlashSaleDateNext.setVisibility(View.VISIBLE);
            mTvFlashSaleDateNext.setText(nextDate);
        }
        if (type != typeNull) {
            if (type == typeVisible) {
                mLlFlashSaleNext.setVisibility(View.VISIBLE);
            } else if (type == typeGone) {
                mLlFlashSaleNext.setVisibility(View.GONE);
            } else if (type == typeBg1) {
                // In-sale style for the tomorrow tab: it is highlighted when its page is current.
                // Otherwise the page count decides: with 2 pages it stays unhighlighted on white,
                // with 1 page it is highlighted, and with 0 pages nothing changes.
                Log.i("mm", "nowPosition: " + nowPosition);
                if (1 == nowPosition) {//正在抢购中的逻辑
                    mTvFlashSaleDateNext.setTextColor(Color.parseColor("#ffffff"));
                    mLlFlashSaleNext.setBackgroundResource(R.drawable.bm_next_buy_bg);
                } else {
                    if (mFragments.size() == 2) {//表示正在预售
                        mTvFlashSaleDateNext.setTextColor(Color.parseColor("#333333"));
                        mLlFlashSaleNext.setBackgroundResource(R.drawable.bm_buy_wite_bg);
                    } else if (mFragments.size() == 1) {//表示此时预售已经变为今日活动不需要修改样式
                        mTvFlashSaleDateNext.setTextColor(Color.parseColor("#ffffff"));
                        mLlFlashSaleNext.setBackgroundResource(R.drawable.bm_next_buy_bg);
                    }
                }
            }
        }


    }

    @Override
    public void isShowTodayTitle(boolean hasData) {//展示今日的标题
        // Today has data: the tomorrow tab is hidden and the last page removed. Example: [today,
        // tomorrow] becomes [today] with page size 1. Each call removes one more page while any
        // remain, so a second true call empties the list.
        if (hasData) {
            mLlFlashSaleNext.setVisibility(View.GONE);
            if (mFragments.size() > 0) {
                nowPosition = 0;
                mFragments.remove(mFragments.size() - 1);
                KeyConstant.NOW_FLASH_SALE_PAGE_SIZE = mFragments.size();
                mFlashSaleAdapter.notifyDataSetChanged();
                mTvFlashSaleDate.setTextColor(Color.parseColor("#ffffff"));
                mLlFlashSale.setBackgroundResource(R.drawable.bm_buy_bg);
                if (isFirstIn) {
                    sendStatistics(todayStatisticsType);
                    isFirstIn = false;
                }
            }
        } else {
            mLlFlashSale.setVisibility(View.GONE);
            if (mFragments.size() > 0) {
                nowPosition = 1;
                mFragments.remove(0);
                KeyConstant.NOW_FLASH_SALE_PAGE_SIZE = mFragments.size();
                mFlashSaleAdapter.notifyDataSetChanged();
                mTvFlashSaleDateNext.setTextColor(Color.parseColor("#ffffff"));
                mLlFlashSaleNext.setBackgroundResource(R.drawable.bm_next_buy_bg);
            }
            if (isFirstIn) {
                sendStatistics(tomorrowStatisticsType);
                isFirstIn = false;
            }
        }
        // Runs after every removal so the no-activity layout replaces the title bar once the list
        // is empty.
        CheckActivityIsNull();
    }

    /**
     * Mirror of isShowTodayTitle for the tomorrow fragment: true drops page 0 and false drops the
     * last page. isVisible only matters on the false path, where it moves the pager back to page
     * 0.
     */
    @Override
    public void isShowTomorrowTitle(boolean hasData, boolean isVisible) {//展示明日的标题,后面的布尔类型表示今日是否显示标题
        if (hasData) {
            mLlFlashSale.setVisibility(View.GONE);
            if (mFragments.size() > 0) {
                nowPosition = 1;
                mFragments.remove(0);
                KeyConstant.NOW_FLASH_SALE_PAGE_SIZE = mFragments.size();
                mFlashSaleAdapter.notifyDataSetChanged();
                mTvFlashSaleDateNext.setTextColor(Color.parseColor("#ffffff"));
                mLlFlashSaleNext.setBackgroundResource(R.drawable.bm_next_buy_bg);
                if (isFirstIn) {
                    sendStatistics(tomorrowStatisticsType);
                    isFirstIn = false;
                }
            }
        } else {
            mLlFlashSaleNext.setVisibility(View.GONE);
            if (mFragments.size() > 0) {
                nowPosition = 0;
                mFragments.remove(mFragments.size() - 1);
                KeyConstant.NOW_FLASH_SALE_PAGE_SIZE = mFragments.size();
                mFlashSaleAdapter.notifyDataSetChanged();
                mTvFlashSaleDate.setTextColor(Color.parseColor("#ffffff"));
                mLlFlashSale.setBackgroundResource(R.drawable.bm_buy_bg);
            }
            if (isVisible) {
                mVpFlashSale.setCurrentItem(0);
            }
            if (isFirstIn) {
                sendStatistics(todayStatisticsType);
                isFirstIn = false;
            }
        }
        CheckActivityIsNull();
    }

    /**
     * On success the list is rebuilt in the fixed order [today, tomorrow] from the kept fragment
     * instances and both tabs are shown again. vpSelectPotion 0 or 1 selects that page, and any
     * other value keeps the current item. On failure nothing changes, and the no-activity and
     * title-bar visibility is never touched here.
     */
    @Override
    public void upDateAllFlashSaleInfo(boolean isRequestSuccess, int vpSelectPotion) {//请求结果的回调
        if (isRequestSuccess) {
            if (mFragments == null) {
                mFragments = new ArrayList<>();
            } else {
                mFragments.clear();
            }
            mFragments.add(mFlashSaleTodayFragment);
            mFragments.add(mFlashSaleTomorrowFragment);
            mFlashSaleAdapter.notifyDataSetChanged();
            KeyConstant.NOW_FLASH_SALE_PAGE_SIZE = mFragments.size();

            switch (vpSelectPotion) {
                case 0:
                    mVpFlashSale.setCurrentItem(0);
                    break;
                case 1:
                    mVpFlashSale.setCurrentItem(1);
                    break;
                default:
                    break;
            }


            mLlFlashSale.setVisibility(View.VISIBLE);
            mLlFlashSaleNext.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void hideActivityPage(boolean hasData) {//表示没有活动
        // true clears every page, so the following check shows the no-activity layout; false only
        // re-runs the check.
        if (hasData) {
            if (mFragments != null){
                mFragments.clear();
                KeyConstant.NOW_FLASH_SALE_PAGE_SIZE = mFragments.size();
                mFlashSaleAdapter.notifyDataSetChanged();
            }

        }
        CheckActivityIsNull();
    }

    private void CheckActivityIsNull() {//检查布局是否隐藏
        Log.i("mm", ("走了检查布局的方法"));
        // mFragments is dereferenced without a null check, so this relies on initData having
        // created the list.
        if (mFragments.size() == 0) {//当有数据展示为零时隐藏小标题等。
            mLlFlashSaleInfoTitle.setVisibility(View.GONE);
            mLlNoActivity.setVisibility(View.VISIBLE);
        } else {
            mLlFlashSaleInfoTitle.setVisibility(View.VISIBLE);
            mLlNoActivity.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshAll(boolean isRefresh) {
        // The flag is ignored; every call re-notifies the adapter with the current page list.
        mFlashSaleAdapter.notifyDataSetChanged();
    }

    @Override
    public void waittingDialogDismiss(boolean isDismiss) {
        // Only true closes the wait dialog opened in onPageSelected; false leaves it showing.
        if (isDismiss) {
            mWaitAnimDialog.dismiss();
        }
    }

    //神策的发送
    private void sendStatistics(int type) {
        // Maps the type code to a fixed screen-view event ID and posts it; any other value posts
        // nothing.
        if (type == todayStatisticsType) {
            SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P14_L1");
        } else if (type == tomorrowStatisticsType) {
            SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P15_L1");
        }
    }
}
