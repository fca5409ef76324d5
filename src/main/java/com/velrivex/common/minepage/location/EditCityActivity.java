/*
 * Shows a city list from the launching intent's LIST_VALUE and forwards a picked result back to
 * its own caller. getLayout builds the title bar and RecyclerView in code, initView binds the
 * adapter, handleIntent fills the list, and EditCityItemClickListener handles taps. When a child
 * screen returns OK for requestCode, its result intent is passed up unchanged and this screen
 * finishes.
 */
package com.velrivex.common.minepage.location;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.mine.CityInfo;
import com.velrivex.common.minepage.WrapperLinearLayoutManager;
import com.velrivex.common.minepage.adapter.CityListAdapter;
import com.velrivex.ctrls.TitleBarView;

import java.util.ArrayList;

public class EditCityActivity extends BaseActivity {
    Context context;
    private TitleBarView titleBar;
    private RecyclerView recyclerView;
    private CityListAdapter adapter;
    private ArrayList<CityInfo> cities;


    Intent intent;

    /**
     * Request code matched in onActivityResult; results carrying any other code are ignored.
     */
    private final int requestCode = 0x0000064;
    /**
     * Same value as Activity.RESULT_OK, so a child's setResult(RESULT_OK) matches it.
     */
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
        titleBar.setOnBackBtnClickListener(new EditCityBackClickListener(this));
        // Needs the adapter from initView, so initView must run first.
        adapter.setListener(new EditCityItemClickListener(this));
    }

    @Override
    public void initView() {
        cities = new ArrayList<>();
        recyclerView.setLayoutManager(new WrapperLinearLayoutManager(context));
        adapter = new CityListAdapter(context,cities);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Relays the child's data intent as this screen's result without reading it; other result
     * codes, including cancel, leave this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == resultOkCode && requestCode == this.requestCode) {
            setResult(resultOkCode,data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        intent = null;
        context = null;
    }

    /**
     * Requires initView to have run and the intent to carry LIST_VALUE; it replaces any previous
     * list contents.
     */
    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        this.intent = intent;
        ArrayList<CityInfo> list  = (ArrayList<CityInfo>) this.intent.getSerializableExtra("LIST_VALUE");
        this.cities.clear();
        this.cities.addAll(list);
        this.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
