/*
 * Shows four order-list fragments in a swipeable ViewPager with tabs from a SlidingTabLayout, and
 * tells the page the user lands on to reload. onPageSelected records the page index, and when a
 * swipe or jump settles, onPageScrollStateChanged posts a RefreshEvent carrying that index on the
 * default EventBus, along with a click statistic. A list fragment that subscribes for its own
 * index then reloads. The starting tab comes from the isSuccess argument, and selectPage lets
 * callers change tabs at once or force the third tab on the next resume.
 */
package com.elnenor.beautymall.ui.fragments.myOrderFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.myorder.MyOrderPagerAdapter;
import com.elnenor.beautymall.bean.myorder.RefreshEvent;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.fragments.BeautyMallBaseFragment;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyOrderFragment extends BeautyMallBaseFragment implements ViewPager.OnPageChangeListener {
    public static final String TAG = "MyOrderFragment";
    private TextView titleView;
    private ImageView backView;
    private SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    private MyOrderPagerAdapter pagerAdapter;
    /**
     * Index of the last page reported by onPageSelected. It starts at 0, which matches the pager's
     * default first page, and it decides which RefreshEvent is posted when scrolling stops.
     */
    private int selectedPage;
    // when set, the next onResume switches to the third tab
    private boolean switchOnResume;


    /**
     * The order of the adds fixes each fragment's page index. The RefreshEvent indices 0 to 3 and
     * the tab targets 0 and 2 used below all depend on this order.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        Fragment paidOrderFragment;
        Fragment unpaidOrderFragment;
        Fragment unsendOrderFragment;
        Fragment sendedOrderFragment;

        paidOrderFragment = new PaidOrderFragment();
        unpaidOrderFragment = new UnpaidOrderFragment();
        unsendOrderFragment = new UnsendOrderFragment();
        sendedOrderFragment = new SendedOrderFragment();
        fragments.add(paidOrderFragment);
        fragments.add(unpaidOrderFragment);
        fragments.add(unsendOrderFragment);
        fragments.add(sendedOrderFragment);
        return fragments;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.txt_mall_toolbar_title);
        backView = (ImageView) rootView.findViewById(R.id.img_mall_toolbar_back);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tablayout_my_order);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_my_order);
        pagerAdapter = new MyOrderPagerAdapter(getChildFragmentManager(), createFragments());
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every page loaded whichever one is current.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initTitle() {
        titleView.setText("我的订单");
    }

    @Override
    protected void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BeautyMallBaseActivity) context).exitFinish();
            }
        });
        // This fragment is registered as the listener, which is what keeps selectedPage up to date
        // and drives the refresh when scrolling settles.
        viewPager.addOnPageChangeListener(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_order_bm, container, false);
        }
        // rootView is inflated once and then reused. Setup runs only while initialized is
        // false.
        if (!initialized) {
            initViews();
            initTitle();
            initListeners();
            selectTabFromArguments();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the idle state acts, so one refresh is posted for each settled page rather than one
        // for each scroll frame.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // An index outside 0 to 3 matches no case and posts nothing.
            switch (selectedPage) {
                case 0:
                    EventBus.getDefault().post(new RefreshEvent(0));
                    SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P10_L1_F04");
                    break;
                case 1:
                    EventBus.getDefault().post(new RefreshEvent(1));
                    SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P10_L1_F00");
                    break;
                case 2:
                    EventBus.getDefault().post(new RefreshEvent(2));
                    SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P10_L1_F01");
                    break;
                case 3:
                    EventBus.getDefault().post(new RefreshEvent(3));
                    SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P10_L1_F03");
                    break;
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectedPage = position;
    }

    @Override
    public void onPause() {
        super.onPause();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "我的订单",
                getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (switchOnResume) {
            switchOnResume = false;
            // This always moves to index 2, whatever page was passed to selectPage. The flag is
            // cleared first so the move happens once.
            viewPager.setCurrentItem(2);
        }
                            // Each resume logs a screen view and opens the page-timing statistic
                            // that onPause closes.
                            SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P10_L1");
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "我的订单",
                getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }


    /**
     * 根据Arguments里面的信息设置当前的tab
     */
    private void selectTabFromArguments() {
        Bundle arguments = getArguments();
        // A true isSuccess opens index 2 and false opens index 0. With no arguments, or without
        // this key, the pager keeps its current page.
        if (arguments != null && arguments.containsKey("isSuccess")) {
            boolean isSuccess = arguments.getBoolean("isSuccess");
            viewPager.setCurrentItem(isSuccess ? 2 : 0);
        }
    }

    public void selectPage(int selected, boolean switchOnRsum) {
        // Before initViews has run the pager is null, and the whole call is dropped, including the
        // resume flag.
        if (viewPager != null) {
            viewPager.setCurrentItem(selected);
            // A false argument never clears a flag set by an earlier call; only onResume clears
            // it.
            if (switchOnRsum) {
                switchOnResume = true;
            }
        }
    }
}
