/*
 * Loads its list from LocationPresenter rather than the intent, and after a deeper screen returns
 * a chosen CityInfo, submits its location_id and returns only once the submit succeeds. onCreate
 * creates the presenter, which reports through showCities, onSubmitSuccess and onRequestFailed.
 * The chosen CityInfo is put on the launch intent, which becomes this screen's result.
 */
package com.velrivex.common.minepage.location;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.mine.CityInfo;
import com.velrivex.common.minepage.WrapperLinearLayoutManager;
import com.velrivex.common.minepage.adapter.CityListAdapter;
import com.velrivex.ctrls.TitleBarView;
import com.velrivex.utils.DialogUtils;

import java.util.ArrayList;

public class EditCountryActivity extends BaseActivity implements CityListView {

    Context context;
    /**
     * Launch intent kept by handleIntent; it gets CITYINFO and is returned as the result on
     * success.
     */
    Intent intent;

    private TitleBarView titleBar;
    private RecyclerView recyclerView;
    private CityListAdapter adapter;
    private ArrayList<CityInfo> cities;
    LocationPresenter presenter;
    /**
     * Shown while location_id is submitted; dismissed on success or failure.
     */
    ProgressDialog progressDialog;

    /**
     * Results for any other request code are ignored in onActivityResult.
     */
    private final int requestCode = 0x0000064;
    public final int resultOkCode = -1;
    public final int resultCancelCode = -2;


    /**
     * Uses context, which getLayout sets, so getLayout must have run before onCreate calls this.
     */
    private void initPresenter(){
        presenter = new LocationPresenter(context);
        presenter.attachView(this);
        presenter.loadCities();
    }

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
    public void showErrorTips(String errMsg) {
        DialogUtils.showShortTips(context,errMsg);
    }

    @Override
    public void initListener() {
        titleBar.setOnBackBtnClickListener(new CountryBackClickListener(this));
        adapter.setListener(new CountryItemClickListener(this));
    }

    @Override
    public void initView() {
        cities = new ArrayList<>();
        recyclerView.setLayoutManager(new WrapperLinearLayoutManager(context));
        adapter = new CityListAdapter(context,cities);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the whole list with the presenter's result.
     */
    @Override
    public void showCities(ArrayList<CityInfo> list) {
        cities.clear();
        cities.addAll(list);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * A null CITYINFO ends here with nothing submitted; otherwise the screen stays open until the
     * presenter calls back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == resultOkCode && requestCode == this.requestCode) {
            CityInfo cityInfo = (CityInfo) data.getSerializableExtra("CITYINFO");
            if(cityInfo == null){
                return;
            }
            intent.putExtra("CITYINFO",cityInfo);
            // The choice is stored on intent before submitting, so onSubmitSuccess can return it.
            presenter.submitField("location_id",cityInfo.location_id);

            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在提交修改信息...");
            // Cancelable: closing the dialog does not stop the submit, and a later success still
            // finishes the screen.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with attachView in initPresenter.
        presenter.detachView();
        intent = null;
        context = null;
    }

    @Override
    public void onSubmitSuccess() {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        setResult(resultOkCode,intent);

        finish();
    }

    /**
     * On failure only the dialog closes; the screen stays open with no result set.
     */
    @Override
    public void onRequestFailed() {

        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        this.intent = intent;
    }
}
