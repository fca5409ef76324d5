/*
 * Hosts the flash-sale screen: a ViewPager with a today page and a tomorrow page, plus two header
 * tabs whose text colour, background and visibility follow the selected page. State arrives from
 * two sources. One is the MallCallBack singleton, where listeners are set in initListener and
 * cleared in exitFinish. The other is the two fragments, through the title and state listeners.
 * State callbacks can drop one page from fragmentList. After each list change the code mirrors the
 * size into KeyConstant.NOW_FLASH_SALE_PAGE_SIZE and notifies the adapter, and checkLayout
 * switches to the no-activity view when the list is empty. Page views are reported on every page
 * selection and once, guarded by firstShow, on the first state or title callback.
 */
package com.elnenor.beautymall.ui.activities.goods;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.FlashSaleViewPagerAdapter;
import com.elnenor.beautymall.bean.flashSaleEventBusBean;
import com.elnenor.beautymall.callBack.MallCallBack;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.fragments.flashSaleFragments.FlashSaleTodayFragment;
import com.elnenor.beautymall.ui.fragments.flashSaleFragments.FlashSaleTomorrowFragment;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FlashSaleActivity extends BeautyMallBaseActivity implements View.OnClickListener,
        MallCallBack.needRefreshAllListener, MallCallBack.noActivityListener,
        MallCallBack.refreshFinishListener, MallCallBack.upDateAllFlashSaleInfoListener,
        MallCallBack.updateErrorInfoListener, FlashSaleTodayFragment.FlashSaleStateListener,
        FlashSaleTodayFragment.TitleUpdateListener, FlashSaleTomorrowFragment.OnFlashSaleStateListener,
        FlashSaleTomorrowFragment.OnTitleUpdateListener {

    private TextView titleText, todayDateText, nextDateText, backToHomeText;
    private ImageView backButton;
    private ViewPager viewPager;
    private FlashSaleViewPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragmentList;
    private LinearLayout todayLayout, nextLayout, infoTitleLayout, noActivityLayout;
    private FlashSaleTodayFragment todayFragment;
    private FlashSaleTomorrowFragment tomorrowFragment;

    /**
     * The five state codes are constant variables, so they can serve as case labels in the
     * switches of updateTitles and updateTitles2.
     */
    private final int stateDefault = 0;

    private final int stateShow = 1;

    private final int stateHide = 2;

    private final int stateHighlight = 3;

    private final int stateSoldOut = 4;

    /**
     * 0 when the today tab gets the selected style, 1 for the tomorrow tab. It is set by page
     * selection and by the page-removal callbacks.
     */
    private int currentPage = 0;


    /**
     * Logical page keys for reportPageView, independent of adapter positions after a page is
     * removed.
     */
    private int todayPosition = 0;

    private int tomorrowPosition = 1;

    /**
     * Cleared by whichever callback first reports a page view, so the entry report is sent only
     * once.
     */
    private boolean firstShow = true;

    @Override
    public void exitFinish() {
        //在这里取消掉所有注册的回调
        unregisterListeners();
        // Listeners are cleared before the base exit logic, so the singleton stops calling back
        // into this activity.
        super.exitFinish();
    }

    @Override
    public void hideActivityPage(boolean clear) {
        // With clear false, only the layout check runs; with clear true, both pages are removed
        // and the stored page size becomes 0.
        if (clear) {
            if (fragmentList != null) {
                fragmentList.clear();
                KeyConstant.NOW_FLASH_SALE_PAGE_SIZE = fragmentList.size();
                pagerAdapter.notifyDataSetChanged();
            }
        }
        // An empty list makes checkLayout show the no-activity layout.
        checkLayout();
    }

    /**
     * Needs the views looked up in initView. It must run before initListener, which registers
     * listeners on the two fragments created here.
     */
    @Override
    protected void initData() {
        titleText.setText("限时抢购");

        fragmentList = new ArrayList<>();
        todayFragment = new FlashSaleTodayFragment();
        tomorrowFragment = new FlashSaleTomorrowFragment();
        fragmentList.add(todayFragment);
        fragmentList.add(tomorrowFragment);
        pagerAdapter = new FlashSaleViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // Stays 2 until a state callback removes a page.
        KeyConstant.NOW_FLASH_SALE_PAGE_SIZE = fragmentList.size();
    }

    @Override
    protected void initListener() {
        //所有回调在这里注册，在exitFinish方法内取消
        MallCallBack.getInstance().setUpDateAllFlashSaleInfoListener(this);
        MallCallBack.getInstance().setupdateErrorInfoListener(this);
        MallCallBack.getInstance().setNoActivityListener(this);
        MallCallBack.getInstance().setNeedRefreshAllListener(this);
        MallCallBack.getInstance().setRefreshFinishListener(this);

        backButton.setOnClickListener(this);
        todayDateText.setOnClickListener(this);
        nextDateText.setOnClickListener(this);
        //子页面监听
        todayFragment.setTitleListener(this);
        todayFragment.setStateListener(this);
        tomorrowFragment.setTitleListener(this);
        tomorrowFragment.setStateListener(this);
        backToHomeText.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i("FlashSaleActivity", "ScrollStateChanged: " + state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("FlashSaleActivity", "Scrolled: " + position);
            }

            // Positions are adapter positions. Only 0 and 1 are handled, and each shows the wait
            // dialog, which waittingDialogDismiss(true) later closes.
            @Override
            public void onPageSelected(int position) {
                Log.i("FlashSaleActivity", "Selected: " + position);
                switch (position) {
                    case 0:
                        currentPage = 0;
                        mWaitAnimDialog.show();
                        nextLayout.setBackgroundResource(R.drawable.bm_buy_wite_bg);
                        nextDateText.setTextColor(Color.parseColor("#333333"));
                        // The today text turns white either way; the time-out flag only picks the
                        // ended background, bm_buy_bg2, over the active one.
                        if (KeyConstant.FLASH_SALE_IS_TIME_OUT) {
                            todayDateText.setTextColor(Color.parseColor("#ffffff"));
                            todayLayout.setBackgroundResource(R.drawable.bm_buy_bg2);
                        } else {
                            todayDateText.setTextColor(Color.parseColor("#ffffff"));
                            todayLayout.setBackgroundResource(R.drawable.bm_buy_bg);
                        }
                        // The boolean posted on the EventBus is true for position 0 and false for
                        // position 1.
                        EventBus.getDefault().post(new flashSaleEventBusBean(true));
                        //上报到神策
                        reportPageView(todayPosition);
                        break;
                    case 1:
                        currentPage = 1;
                        mWaitAnimDialog.show();
                        // When the sale has timed out, the deselected today tab uses the ended
                        // colour, #333333; otherwise it uses the accent colour, #e75988.
                        if (KeyConstant.FLASH_SALE_IS_TIME_OUT) {
                            todayDateText.setTextColor(Color.parseColor("#333333"));
                            todayLayout.setBackgroundResource(R.drawable.bm_buy_wite_bg);
                        } else {
                            todayDateText.setTextColor(Color.parseColor("#e75988"));
                            todayLayout.setBackgroundResource(R.drawable.bm_buy_wite_bg);
                        }
                        nextDateText.setTextColor(Color.parseColor("#ffffff"));
                        nextLayout.setBackgroundResource(R.drawable.bm_next_buy_bg);
                        EventBus.getDefault().post(new flashSaleEventBusBean(false));
                        //上报到神策
                        reportPageView(tomorrowPosition);
                        break;

                }
            }
        });
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_flash_sale);
        titleText = (TextView) findViewById(R.id.txt_mall_toolbar_title);
        backButton = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        viewPager = (ViewPager) findViewById(R.id.vp_flash_sale);
        nextDateText = (TextView) findViewById(R.id.tv_flash_sale_date_next);
        todayDateText = (TextView) findViewById(R.id.tv_flash_sale_date);
        todayLayout = (LinearLayout) findViewById(R.id.ll_flash_sale);
        nextLayout = (LinearLayout) findViewById(R.id.ll_flash_sale_next);
        infoTitleLayout = (LinearLayout) findViewById(R.id.ll_flash_sale_info_title);
        noActivityLayout = (LinearLayout) findViewById(R.id.ll_no_activity);
        backToHomeText = (TextView) findViewById(R.id.tv_back_to_home);
    }


    @Override
    public void onClick(View v) {
        // Tapping a date header only moves the ViewPager; the styling and reporting happen in
        // onPageSelected.
        if (R.id.img_mall_toolbar_back == v.getId()) {
            //点击返回
            finish();
        } else if (R.id.tv_flash_sale_date == v.getId()) {
            viewPager.setCurrentItem(0);
        } else if (R.id.tv_flash_sale_date_next == v.getId()) {
            viewPager.setCurrentItem(1);
        } else if (R.id.tv_back_to_home == v.getId()) {
            finish();
        }
    }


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
    public void refreshAll(boolean refresh) {
        //刷新ViewPager
        pagerAdapter.notifyDataSetChanged();
    }


    @Override
    public void upDateAllFlashSaleInfo(boolean upDate, int focusPosition) {
        // Reinstates both fragments even after a state callback has dropped one, reusing the
        // instances created in initData.
        if (upDate) {
            //数据刷新OK之后切换到对应的焦点页
            //直接使用已经创建好的fragment
            if (fragmentList == null) {
                fragmentList = new ArrayList<>();
            } else {
                fragmentList.clear();
            }
            fragmentList.add(todayFragment);
            fragmentList.add(tomorrowFragment);
            // The adapter is notified before setCurrentItem: the ViewPager limits the target to
            // the known page count, so with a stale count of 1, setCurrentItem(1) could not reach
            // the second page.
            pagerAdapter.notifyDataSetChanged();
            KeyConstant.NOW_FLASH_SALE_PAGE_SIZE = fragmentList.size();
            // A focusPosition other than 0 or 1 leaves the current page unchanged.
            switch (focusPosition) {
                case 0:
                    //传递过来的对焦位置
                    viewPager.setCurrentItem(0);
                    break;
                case 1:
                    viewPager.setCurrentItem(1);
                    break;
            }
            // Undoes any header hidden by onStateChanged or updateState.
            todayLayout.setVisibility(View.VISIBLE);
            nextLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateErrorInfo(boolean updateInfoRef) {
        // true hides the info header and false shows it; the no-activity layout is not touched
        // here.
        if (updateInfoRef) {
            infoTitleLayout.setVisibility(View.GONE);
        } else {
            infoTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void waittingDialogDismiss(boolean dismiss) {
        if (dismiss) {
            mWaitAnimDialog.dismiss();
        }
    }

    @Override
    public void updateTitles2(String todayTitle, String nextTitle, int todayState) {
        // Reports the today page on the first title update if no state callback has already
        // reported.
        if(firstShow){
            //第一次进入“限时抢购”页面上报当前页
            reportPageView(todayPosition);
            firstShow = false;
        }
        if (todayTitle != null) {
            todayDateText.setVisibility(View.VISIBLE);
            todayDateText.setText(todayTitle);
            //根据需要修改颜色以及背景
            if (todayTitle.contains("抢购中")) {
                if (currentPage == 0) {
                    todayDateText.setTextColor(Color.parseColor("#ffffff"));
                    todayLayout.setBackgroundResource(R.drawable.bm_buy_bg);
                } else {
                    todayDateText.setTextColor(Color.parseColor("#e75988"));
                    todayLayout.setBackgroundResource(R.drawable.bm_buy_wite_bg);
                }
            } else if (todayTitle.contains("已结束")) {
                // Example: an "已结束" title while currentPage is 1 gives #333333 text on
                // bm_buy_wite_bg, and while currentPage is 0 gives white text on bm_buy_bg2.
                if (currentPage == 0) {
                    todayDateText.setTextColor(Color.parseColor("#ffffff"));
                    todayLayout.setBackgroundResource(R.drawable.bm_buy_bg2);
                } else {
                    todayDateText.setTextColor(Color.parseColor("#333333"));
                    todayLayout.setBackgroundResource(R.drawable.bm_buy_wite_bg);
                }
            }
        }
        if (nextTitle != null) {
            nextDateText.setVisibility(View.VISIBLE);
            nextDateText.setText(nextTitle);
        }

        switch (todayState) {
            case stateDefault:
                //啥也不干
                break;

            case stateShow:
                //显示今天
                todayLayout.setVisibility(View.VISIBLE);
                break;

            case stateHide:
                //隐藏今天
                todayLayout.setVisibility(View.GONE);
                break;

            case stateHighlight:
                //高亮显示今天
                if (currentPage == 0) {
                    todayDateText.setTextColor(Color.parseColor("#ffffff"));
                    todayLayout.setBackgroundResource(R.drawable.bm_buy_bg);
                } else {
                    todayDateText.setTextColor(Color.parseColor("#e75988"));
                    todayLayout.setBackgroundResource(R.drawable.bm_buy_wite_bg);
                }
                break;

            // The sold-out state applies the ended style whichever page is selected.
            case stateSoldOut:
                todayDateText.setTextColor(Color.parseColor("#ffffff"));
                todayLayout.setBackgroundResource(R.drawable.bm_buy_bg2);
                break;
        }
    }

    @Override
    public void updateTitles(String todayTitle, String nextTitle, int nextState) {
        if (todayTitle != null) {
            todayDateText.setVisibility(View.VISIBLE);
            todayDateText.setText(todayTitle);
            //根据需要修改颜色以及背景
            if (todayTitle.contains("抢购中")) {
                if (currentPage == 0) {
                    todayDateText.setTextColor(Color.parseColor("#ffffff"));
                    todayLayout.setBackgroundResource(R.drawable.bm_buy_bg);
                } else {
                    todayDateText.setTextColor(Color.parseColor("#e75988"));
                    todayLayout.setBackgroundResource(R.drawable.bm_buy_wite_bg);
                }
            } else if (todayTitle.contains("已结束")) {
                if (currentPage == 0) {
                    todayDateText.setTextColor(Color.parseColor("#ffffff"));
                    todayLayout.setBackgroundResource(R.drawable.bm_buy_bg2);
                } else {
                    todayDateText.setTextColor(Color.parseColor("#333333"));
                    todayLayout.setBackgroundResource(R.drawable.bm_buy_wite_bg);
                }
            }
        }
        if (nextTitle != null) {
            nextDateText.setVisibility(View.VISIBLE);
            nextDateText.setText(nextTitle);
        }

        // Only the visibility and styling of the tomorrow tab react to nextState; the sold-out
        // state changes nothing here.
        switch (nextState) {
            case stateDefault:
                //啥也不干
                break;

            case stateShow:
                //显示明天
                nextLayout.setVisibility(View.VISIBLE);
                break;

            case stateHide:
                //隐藏明天
                nextLayout.setVisibility(View.GONE);
                break;

            case stateHighlight:
                //高亮显示明天
                Log.i("mm", "nowPosition: " + currentPage);
                // If tomorrow is not selected, the list size decides: with both pages it is shown
                // deselected, and with one page left, which is then tomorrow's, it keeps the
                // selected style. An empty list changes nothing.
                if (1 == currentPage) {
                    nextDateText.setTextColor(Color.parseColor("#ffffff"));
                    nextLayout.setBackgroundResource(R.drawable.bm_next_buy_bg);
                } else if (fragmentList.size() == 2) {
                    nextDateText.setTextColor(Color.parseColor("#333333"));
                    nextLayout.setBackgroundResource(R.drawable.bm_buy_wite_bg);
                } else if (fragmentList.size() == 1) {
                    nextDateText.setTextColor(Color.parseColor("#ffffff"));
                    nextLayout.setBackgroundResource(R.drawable.bm_next_buy_bg);
                }
                break;

            case stateSoldOut:
                //啥也不干
                break;
        }
    }

    /**
     * 取消注册在MallCallBack上的监听
     */
    private void unregisterListeners() {
        MallCallBack.getInstance().setUpDateAllFlashSaleInfoListener(null);
        MallCallBack.getInstance().setupdateErrorInfoListener(null);
        MallCallBack.getInstance().setNoActivityListener(null);
        MallCallBack.getInstance().setNeedRefreshAllListener(null);
        MallCallBack.getInstance().setRefreshFinishListener(null);
    }

    @Override
    public void onStateChanged(boolean hidden) {
        // true keeps today and drops the last page; false keeps tomorrow and drops page 0. Removal
        // is by position, so a second call with one page left removes that page too. Example:
        // [today, tomorrow] with hidden=false leaves [tomorrow], stores size 1, and sets
        // currentPage to 1.
        if (hidden) {
            //隐藏明日,显示今日
            nextLayout.setVisibility(View.GONE);
            if (fragmentList.size() > 0) {
                currentPage = 0;
                fragmentList.remove(fragmentList.size() - 1);
                KeyConstant.NOW_FLASH_SALE_PAGE_SIZE = fragmentList.size();
                pagerAdapter.notifyDataSetChanged();
                //给now设置颜色
                todayDateText.setTextColor(Color.parseColor("#ffffff"));
                todayLayout.setBackgroundResource(R.drawable.bm_buy_bg);
                // Here the entry report is sent only when a page was removed.
                if (firstShow) {
                    //第一次进入“限时抢购”页面上报当前页
                    reportPageView(todayPosition);
                    firstShow = false;
                }
            }

        } else {
            //隐藏今日,显示明日
            todayLayout.setVisibility(View.GONE);
            if (fragmentList.size() > 0) {
                currentPage = 1;
                fragmentList.remove(0);
                KeyConstant.NOW_FLASH_SALE_PAGE_SIZE = fragmentList.size();
                pagerAdapter.notifyDataSetChanged();
                //给next设置颜色
                nextDateText.setTextColor(Color.parseColor("#ffffff"));
                nextLayout.setBackgroundResource(R.drawable.bm_next_buy_bg);
            }

            // Unlike the today branch, this entry report runs even when the list was already
            // empty.
            if (firstShow) {
                //第一次进入“限时抢购”页面上报当前页
                reportPageView(tomorrowPosition);
                firstShow = false;
            }
        }
        checkLayout();
    }

    @Override
    public void updateState(boolean hide, boolean show) {
        if (hide) {
            //隐藏今天,显示明天
            todayLayout.setVisibility(View.GONE);

            if (fragmentList.size() > 0) {
                currentPage = 1;
                fragmentList.remove(0);
                KeyConstant.NOW_FLASH_SALE_PAGE_SIZE = fragmentList.size();
                pagerAdapter.notifyDataSetChanged();
                //给next设置颜色
                nextDateText.setTextColor(Color.parseColor("#ffffff"));
                nextLayout.setBackgroundResource(R.drawable.bm_next_buy_bg);

                // The tomorrow entry report here needs a non-empty list, while the today report
                // below does not.
                if (firstShow) {
                    //第一次进入“限时抢购”页面上报当前页
                    reportPageView(tomorrowPosition);
                    firstShow = false;
                }
            }
        } else {
            //隐藏明天,显示今天
            nextLayout.setVisibility(View.GONE);
            if (fragmentList.size() > 0) {
                currentPage = 0;
                fragmentList.remove(fragmentList.size() - 1);
                KeyConstant.NOW_FLASH_SALE_PAGE_SIZE = fragmentList.size();
                pagerAdapter.notifyDataSetChanged();
                todayDateText.setTextColor(Color.parseColor("#ffffff"));
                todayLayout.setBackgroundResource(R.drawable.bm_buy_bg);
            }
            if (show) {
                // setCurrentItem(0) fires onPageSelected only if the pager was not already on page
                // 0.
                viewPager.setCurrentItem(0);
            }

            if (firstShow) {
                //第一次进入“限时抢购”页面上报当前页
                reportPageView(todayPosition);
                firstShow = false;
            }
        }

        checkLayout();
    }

    /**
     * Called after every page-removing or clearing callback; it expects fragmentList to have been
     * created in initData.
     */
    private void checkLayout() {
        Log.i("mm", "走了检查布局的方法");
        if (fragmentList.size() == 0) {
            infoTitleLayout.setVisibility(View.GONE);
            noActivityLayout.setVisibility(View.VISIBLE);
        } else {
            infoTitleLayout.setVisibility(View.VISIBLE);
            noActivityLayout.setVisibility(View.GONE);
        }
    }

    private void reportPageView(int position) {
        // Positions other than today or tomorrow send nothing.
        if (position == todayPosition) {
            SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P14_L1");
        } else if (position == tomorrowPosition) {
            SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P15_L1");
        }
    }

}
