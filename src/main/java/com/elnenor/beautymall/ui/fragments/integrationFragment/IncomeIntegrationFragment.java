/*
 * Shows a paged list of income-type integration records for the current user, seven per page.
 * onCreateView wires the views, then initData resets hasLoaded, attaches an empty adapter, shows a
 * wait dialog and calls loadData for page 1. Scrolling to the footer calls onLoadMore, which calls
 * loadMoreData for the next page. Both loaders build their request with buildRequestBody, which
 * reads the shared page field, so page must be set before the body is built. hasLoaded records
 * whether a first-page load ever succeeded and decides whether a later failure shows a toast or
 * the error layout.
 */
package com.elnenor.beautymall.ui.fragments.integrationFragment;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.DetailIntegrationAdapter;
import com.elnenor.beautymall.bean.integrationBean.DetailIntegrationBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.ui.fragments.BeautyMallBaseFragment;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.dialog.WaitAnimDialog;
import com.elnenor.beautymall.views.irecyclerview.IRecyclerView;
import com.elnenor.beautymall.views.irecyclerview.IntegrationFooterView;
import com.elnenor.beautymall.views.irecyclerview.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements OnLoadMoreListener so the IRecyclerView calls onLoadMore when the user reaches the
 * list footer.
 */
public class IncomeIntegrationFragment extends BeautyMallBaseFragment implements OnLoadMoreListener {

    private View rootView;
    private DetailIntegrationAdapter adapter;
    private RelativeLayout emptyLayout;
    private IRecyclerView recyclerView;
    private RelativeLayout errorLayout;
    private TextView emptyText;
    private WaitAnimDialog waitDialog;
    private IntegrationFooterView footerView;
    private DetailIntegrationBean detailBean;
    /**
     * Page number sent to the server: reset to 1 by loadData, incremented before each load-more
     * request, and decremented when that request fails so that a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Set once a first-page request returns code 200, even when the list is empty; the failure
     * handlers use it to keep what is on screen and only show a toast.
     */
    private boolean hasLoaded = false;
    private List<DetailIntegrationBean.DataBean> dataList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept when the fragment's view is recreated, but the lookups,
        // adapter setup and first-page load below still run each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_income_integration_bm, container, false);
        }
        initView();
        initData();
        initListener();
        return rootView;
    }

    @Override
    protected void initView() {
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_empty_expireintegration);
        recyclerView = (IRecyclerView) rootView.findViewById(R.id.rv_income_integration);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading_err_integration);
        emptyText = (TextView) rootView.findViewById(R.id.tv_empty_integration);
        // The context field must be an Activity here, or this cast throws ClassCastException.
        waitDialog = new WaitAnimDialog((Activity) context);
    }

    @Override
    protected void initData() {
        hasLoaded = false;
        emptyText.setText(R.string.bm_no_income_integration);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The footer must be an IntegrationFooterView because its status gates onLoadMore and is
        // updated by both loaders.
        footerView = (IntegrationFooterView) recyclerView.getLoadMoreFooterView();
        // The adapter starts with no data; setData fills it once the first page arrives.
        adapter = new DetailIntegrationAdapter(context, null);
        recyclerView.setIAdapter(adapter);
        // Dismissed in both loadData callbacks, and cancelled in onPause if the user leaves before
        // the response.
        waitDialog.show();
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (waitDialog.isShowing())
            waitDialog.cancel();
    }

    @Override
    protected void initListener() {
        recyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore() {
        // Load-more runs only when the footer allows it and the list already holds items, so an
        // empty first page never requests page 2.
        if (footerView.canLoadMore() && adapter.getItemCount() > 0) {
            footerView.setStatus(IntegrationFooterView.Status.LOADING);
            loadMoreData();
        }
    }

    /**
     * 第一次加载数据
     */
    private void loadData() {
        // Resetting page before the body is built makes this always request the first page.
        page = 1;
        footerView.setStatus(IntegrationFooterView.Status.GONE);
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).getIntegrationDetail(buildRequestBody(), new RetrofitManager.ResponseCallback<DetailIntegrationBean>() {
            @Override
            public void onSuccess(Call<DetailIntegrationBean> call, Response<DetailIntegrationBean> response) {
                // A response can arrive after the fragment has left its activity; this guard skips
                // view and getString calls then.
                if (isAdded() && !isDetached()) {
                    waitDialog.dismiss();
                    detailBean = response.body();
                    // Success needs both the HTTP status and the code in the body to be 200;
                    // anything else goes to the failure branch.
                    if (response.code() == 200 && detailBean.getCode() == 200) {//获取数据成功
                        hasLoaded = true;
                        dataList = detailBean.getData();
                        if (dataList != null && dataList.size() > 0) {
                            // A full page holds 7 items, the length sent in buildRequestBody;
                            // fewer, e.g. 5, means there is no next page, so the footer is hidden.
                            if (dataList.size() < 7) {//数据量不够加载更多，就隐藏脚布局
                                footerView.setVisibility(View.GONE);
                            }
                            adapter.setData(dataList);
                            errorLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                        } else {//数据为空
                            emptyLayout.setVisibility(View.VISIBLE);
                            footerView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.GONE);
                        }
                    } else {//获取数据失败
                        // If a first page loaded before, the current list stays and only a toast
                        // is shown; otherwise the error layout appears with the loading-failed
                        // text.
                        if (hasLoaded) {//曾经有数据
                            errorLayout.setVisibility(View.GONE);
                            ToastUtil.showOffLineToast(getActivity().getApplication(), getString(R.string.bm_loading_err_no_internet_));
                        } else {//原本就没数据
                            errorLayout.setVisibility(View.VISIBLE);
                            TextView errorText = (TextView) errorLayout.findViewById(R.id.tv_error);
                            errorText.setText(R.string.bm_loading_failed);
                        }
                    }
                }
            }

            @Override
            public void onError(Call<DetailIntegrationBean> call, Throwable t) {
                if (isAdded() && !isDetached()) {
                    BLog.d(TAG, "t = " + t.toString());
                    waitDialog.dismiss();
                    if (hasLoaded) {//曾经有数据
                        ToastUtil.showOffLineToast((Application) context.getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
                    } else {//原本就没数据
                        errorLayout.setVisibility(View.VISIBLE);
                        // With nothing loaded, load-more is switched off so the footer cannot ask
                        // for page 2 of an empty list.
                        recyclerView.setLoadMoreEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * 上拉加载更多数据
     */
    private void loadMoreData() {
        // page advances before the body is built, so the request asks for the next page, e.g. 1
        // becomes 2.
        page++;
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).getIntegrationDetail(buildRequestBody(), new RetrofitManager.ResponseCallback<DetailIntegrationBean>() {
            @Override
            public void onSuccess(Call<DetailIntegrationBean> call, Response<DetailIntegrationBean> response) {
                if (isAdded() && !isDetached()) {
                    DetailIntegrationBean moreDataBean = response.body();
                    if (moreDataBean != null && moreDataBean.getCode() == 200) {
                        List<DetailIntegrationBean.DataBean> moreList = moreDataBean.getData();
                        if (moreList != null && moreList.size() > 0) {
                            // For a non-empty page the footer returns to GONE and the items are
                            // appended after the existing ones.
                            footerView.setStatus(IntegrationFooterView.Status.GONE);
                            adapter.addData(moreList);
                        } else {
                            // An empty page means there are no more records, so the footer shows
                            // THE_END.
                            footerView.setStatus(IntegrationFooterView.Status.THE_END);
                        }
                    } else {
                        // Undoes the increment so the next load-more retries the same page instead
                        // of skipping it.
                        page--;
                        footerView.setStatus(IntegrationFooterView.Status.ERROR);
                        ToastUtil.showOffLineToast(getActivity().getApplication(), getString(R.string.bm_loading_err));
                    }
                }
            }

            @Override
            public void onError(Call<DetailIntegrationBean> call, Throwable t) {
                if (isAdded() && !isDetached()) {
                    BLog.d(TAG, "t = " + t.toString());
                    page--;
                    // Both branches set the footer to ERROR; the toast is added only when a first
                    // page had loaded.
                    if (hasLoaded) {//曾经有数据
                        ToastUtil.showOffLineToast(getActivity().getApplication(), getString(R.string.bm_loading_err_no_internet_));
                        footerView.setStatus(IntegrationFooterView.Status.ERROR);
                    } else {//原本就没有数据
                        footerView.setStatus(IntegrationFooterView.Status.ERROR);
                    }
                }
            }
        });
    }

    /**
     * Every field except sign also goes into signMap as a string, and the value
     * UrlEncryption.getUrl returns for that map is sent as sign. Any field added to or changed in
     * the JSON must therefore change in signMap too, with the same value. One timestamps string is
     * used in both.
     */
    private JSONObject buildRequestBody() {
        String timestamps = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> signMap = new HashMap<>();
        signMap.put("userId", BeautyUser.userId);
        signMap.put("page", String.valueOf(page));
        // The page size of 7 must match the 7 that loadData compares against when it hides the
        // footer.
        signMap.put("length", String.valueOf(7));
        signMap.put("timestamps", timestamps);
        signMap.put("changeCreditType", KeyConstant.CREDITTYPE_INCOME);

        String sign = UrlEncryption.getUrl(signMap);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BeautyUser.userId);
            jsonObject.put("page", page);
            jsonObject.put("length", 7);
            jsonObject.put("timestamps", timestamps);
            jsonObject.put("sign", sign);
            jsonObject.put("changeCreditType", KeyConstant.CREDITTYPE_INCOME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
