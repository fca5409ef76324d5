/*
 * Top-up center screen with a toolbar titled in setupViews and a fixed two-tab strip linked to a
 * ViewPager. The pager pages between an ExpensesFragment and a TrafficFragment. onCreateView
 * inflates a fresh layout on every call and builds the fragment list. It then runs initViews,
 * setupViews and setupListeners in that order, because the pager adapter reads the fragment list
 * and titles array. The toolbar back button calls goBack.
 */
package com.elnenor.beautymall.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.ui.fragments.topupFragment.ExpensesFragment;
import com.elnenor.beautymall.ui.fragments.topupFragment.TrafficFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TopUPCenterFragment extends BeautyMallBaseFragment {
    private static final String TAG = "TopUPCenterFragment";
    private TextView titleView;
    /**
     * Set from getActivity in onCreateView. Inside this class it hides the context field inherited
     * from the base fragment.
     */
    private Context context;
    private ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String[] titles;
    private List<Fragment> fragments;
    private TopUpPagerAdapter pagerAdapter;

    public TopUPCenterFragment() {
        // Titles are matched to pages by index: position 0 is the ExpensesFragment, position 1 the
        // TrafficFragment. Both lists must stay the same length.
        titles = new String[]{"话费", "流量"};
    }

    @Override
    protected void initViews() {
        titleView = rootView.findViewById(R.id.txt_mall_toolbar_title);
        backButton = rootView.findViewById(R.id.img_mall_toolbar_back);
        tabLayout = rootView.findViewById(R.id.tl_top_up);
        viewPager = rootView.findViewById(R.id.vp_top_up);
        // Uses the child fragment manager so the page fragments are managed under this fragment
        // rather than the activity.
        pagerAdapter = new TopUpPagerAdapter(getChildFragmentManager());
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tabs are built from the adapter's page count and
        // getPageTitle strings.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void setupViews() {
        titleView.setText("充值中心");
    }

    @Override
    protected void setupListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_topup_center_bm, container, false);
        context = getActivity();
        // Must come before initViews. The adapter's getCount reads the fragments list, and it
        // would hit a null list if this ran later.
        createFragments();
        initViews();
        setupViews();
        setupListeners();
        return rootView;
    }

    private List<Fragment> createFragments() {
        fragments = new ArrayList<>();
        ExpensesFragment expensesFragment = new ExpensesFragment();
        fragments.add(expensesFragment);
        TrafficFragment trafficFragment = new TrafficFragment();
        fragments.add(trafficFragment);
        return fragments;
    }

    class TopUpPagerAdapter extends FragmentPagerAdapter {


        public TopUpPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //绘制几个选项
        @Override
        public int getCount() {
            // The page count follows the fragments list, which holds two entries.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the instances built in createFragments rather than creating new fragments
            // for each position.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
