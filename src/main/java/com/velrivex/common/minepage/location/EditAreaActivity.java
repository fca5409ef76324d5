/*
 * Shows a city list handed in by the launching intent and returns the one picked. getLayout builds
 * a title bar above a RecyclerView in code, initView binds an adapter over the cities list, and
 * handleIntent fills that list from LIST_VALUE and keeps CITY_NAME. CityItemClickListener then
 * writes the choice onto the stored intent and finishes the screen.
 */
package com.velrivex.common.minepage.location;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.mine.CityInfo;
import com.velrivex.common.minepage.WrapperLinearLayoutManager;
import com.velrivex.common.minepage.adapter.CityListAdapter;
import com.velrivex.ctrls.TitleBarView;

import java.util.ArrayList;

public class EditAreaActivity extends BaseActivity {

    private Context context;
    private TitleBarView titleBar;
    private RecyclerView recyclerView;
    private CityListAdapter adapter;
    private ArrayList<CityInfo> cities;


    /**
     * The launch intent; CityItemClickListener adds CITYINFO to it and returns it as the result.
     */
    Intent intent;

    /**
     * Parent name from CITY_NAME, prefixed onto the chosen city's name.
     */
    String cityName;

    private final int resultOkCode = -1;
    private final int resultCancelCode = -2;
    @Override
    public Object getLayout() {
        context = this;
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(0xfff5f5f5);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleBar = new TitleBarView(context);
        titleBar.setTitle("地区");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.addView(titleBar, lp);

        recyclerView = new RecyclerView(context);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView.addView(recyclerView, lp);

        return rootView;
    }

    @Override
    public void initListener() {
        titleBar.setOnBackBtnClickListener(new EditAreaBackClickListener(this));
        // adapter is created in initView, so initView must run before this.
        adapter.setListener(new CityItemClickListener(this));
    }

    @Override
    public void initView() {
        cities = new ArrayList<>();
        recyclerView.setLayoutManager(new WrapperLinearLayoutManager(context));
        adapter = new CityListAdapter(context,cities);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        intent = null;
        context = null;
    }

    /**
     * Needs initView to have run, since it fills cities and notifies recyclerView's adapter; the
     * intent must carry LIST_VALUE as an ArrayList of CityInfo.
     */
    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        this.intent = intent;
        cityName = this.intent.getStringExtra("CITY_NAME");
        ArrayList<CityInfo> list  = (ArrayList<CityInfo>) this.intent.getSerializableExtra("LIST_VALUE");
        this.cities.clear();
        this.cities.addAll(list);
        this.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
