/*
 * Shows the current user's integration detail records as a paged list, fetched seven at a time
 * from a remote service. onCreateView runs initViews, initData and initListeners in order.
 * initData sets up the adapter and calls refreshData, which requests page 1 and replaces the list.
 * Scrolling to the end calls onLoadMore, which uses loadNextPage to fetch the following page and
 * append it. Both request paths share the page counter and the hasLoaded flag, and both build
 * their body with buildRequestParams. After a failure, hasLoaded decides whether the user sees a
 * full error layout or only a toast.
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
 * 总积分的详情列表界面
 **/

public class TotalIntegrationFragment extends BeautyMallBaseFragment implements OnLoadMoreListener {

    /**
     * Inflated only while null and then kept, so a recreated view reuses the same hierarchy; the
     * three init methods still run on every onCreateView.
     */
    private View rootView;

    private static final String logTag = "七里香";
    /**
     * Holds the last body received by refreshData; loadNextPage keeps its responses in a local
     * variable instead.
     */
    private DetailIntegrationBean bean;
    private DetailIntegrationAdapter adapter;
    private WaitAnimDialog loadingDialog;
    private RelativeLayout emptyLayout, errorLayout;

    /**
     * 1-based page index sent as "page" in buildRequestParams; refreshData resets it to 1 and
     * loadNextPage moves it forward.
     */
    private int page = 1;
    private IRecyclerView recyclerView;
    private IntegrationFooterView footerView;
    private TextView emptyText;
    /**
     * Set to true once a first-page request returns 200 in both the HTTP status and the body code;
     * after that, failures toast instead of replacing the list with the error layout.
     */
    private boolean hasLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_total_integration_bm, container,false);
        }
        // The order matters: initData uses the views found by initViews, and initListeners
        // attaches to the recycler view that initData configured.
        initViews();
        initData();
        initListeners();
        return rootView;
    }

    @Override
    protected void initViews() {
        recyclerView = (IRecyclerView) rootView.findViewById(R.id.rv_total_integration);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_empty_expireintegration);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading_err_integration);
        emptyText = (TextView) rootView.findViewById(R.id.tv_empty_integration);
        // The cast requires the fragment's context to be an Activity, because the dialog is built
        // from it.
        loadingDialog = new WaitAnimDialog(((Activity) mContext));
    }

    @Override
    protected void initData() {
        hasLoaded = false;
        emptyText.setText(R.string.bm_no_integration);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The footer is taken from the recycler view, which creates it, so its status can be
        // driven from the request callbacks.
        footerView = (IntegrationFooterView) recyclerView.getLoadMoreFooterView();
        // The adapter starts with no data; refreshData fills it through setData.
        adapter = new DetailIntegrationAdapter(mContext, null);
        recyclerView.setIAdapter(adapter);
        // Shown before the first request; both refreshData callbacks dismiss it, and onPause
        // cancels it if the fragment leaves the screen first.
        loadingDialog.show();
        refreshData();
    }

    @Override
    protected void initListeners() {
        recyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onLoadMore() {
        // A next page is requested only when the footer reports it can load more and the list
        // already has items, so an empty list never asks for page 2.
        if (footerView.canLoadMore() && (adapter.getItemCount() > 0)) {
            footerView.setStatus(IntegrationFooterView.Status.LOADING);
            loadNextPage();
        }
    }

    /**
     * 加载下一页数据
     **/
    private void loadNextPage() {
        // The page number is advanced before the request so buildRequestParams sends the new
        // value. A failure steps it back so a retry asks for the same page.
        page++;
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION)
                .requestIntegrationDetail(buildRequestParams(), new RetrofitManager.ResponseCallback<DetailIntegrationBean>() {
                    @Override
                    public void onSuccess(Call<DetailIntegrationBean> call, Response<DetailIntegrationBean> response) {
                        // The response can arrive after the fragment has left its activity;
                        // returning early avoids touching views or calling getString without a
                        // host.
                        if (!isAdded() || isDetached())
                            return;
                        DetailIntegrationBean body = response.body();
                        // A page counts as loaded only when both the HTTP status and the server's
                        // own code in the body are 200.
                        if (response.code() == 200 && body.getCode() == 200) {
                            List<DetailIntegrationBean.DataBean> beans = body.getData();
                            // A non-empty page is appended. An empty page means there is nothing
                            // further, so the footer shows its end state and page keeps its
                            // advanced value.
                            if (beans != null && beans.size() > 0) {
                                footerView.setStatus(IntegrationFooterView.Status.GONE);
                                adapter.addData(beans);
                            } else {
                                footerView.setStatus(IntegrationFooterView.Status.THE_END);
                            }
                        } else {
                            page--;
                            footerView.setStatus(IntegrationFooterView.Status.ERROR);
                            ToastUtil.showOffLineToast(activity.getApplication(), getString(R.string.bm_loading_err));
                        }
                    }

                    @Override
                    public void onError(Call<DetailIntegrationBean> call, Throwable t) {
                        if (!isAdded() || isDetached())
                            return;
                        BLog.d(logTag, "t = " + t.toString());
                        page--;
                        // Both branches set the footer to ERROR; the no-internet toast is shown
                        // only after a first page has loaded.
                        if (hasLoaded){
                            ToastUtil.showOffLineToast(activity.getApplication(), getString(R.string.bm_loading_err_no_internet_));
                            footerView.setStatus(IntegrationFooterView.Status.ERROR);
                        }else {
                            footerView.setStatus(IntegrationFooterView.Status.ERROR);
                        }

                    }
                });
    }

    /**
     * 刷新数据
     **/
    private void refreshData() {
        // A refresh always starts again from the first page and hides the footer until the result
        // is known.
        page = 1;
        footerView.setStatus(IntegrationFooterView.Status.GONE);
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION)
                .requestIntegrationDetail(buildRequestParams(), new RetrofitManager.ResponseCallback<DetailIntegrationBean>() {
                    @Override
                    public void onSuccess(Call<DetailIntegrationBean> call, Response<DetailIntegrationBean> response) {
                        if (!isAdded() || isDetached())
                            return;
                        loadingDialog.dismiss();
                        bean = response.body();
                        if (response.code() == 200 && bean.getCode() == 200) {
                            hasLoaded = true;
                            List<DetailIntegrationBean.DataBean> dataBeanList = bean.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                // Fewer than 7 items, the page length sent in buildRequestParams,
                                // means this is the only page, so the footer is hidden. For
                                // example, 5 items hides it, while exactly 7 keeps it for
                                // load-more.
                                if (dataBeanList.size() < 7) {
                                    footerView.setVisibility(View.GONE);
                                }
                                // setData replaces the list, while loadNextPage uses addData to
                                // append.
                                adapter.setData(dataBeanList);
                                errorLayout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                // A successful response with no records shows the empty layout and
                                // hides both the footer and the error layout.
                                emptyLayout.setVisibility(View.VISIBLE);
                                footerView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.GONE);
                            }
                            BLog.d(logTag, "response = " + response.body().toString());
                        } else {
                            // On a non-200 code, a list that was shown earlier is left in place
                            // and only a toast appears. On the first load, the error layout is
                            // shown with its failure text.
                            if (hasLoaded){
                                errorLayout.setVisibility(View.GONE);
                                ToastUtil.showOffLineToast(activity.getApplication(), getString(R.string.bm_loading_err_no_internet_));
                            }else {
                                errorLayout.setVisibility(View.VISIBLE);
                                ((TextView)errorLayout.findViewById(R.id.tv_error)).setText(R.string.bm_loading_failed);
                            }
                        }
                    }

                    @Override
                    public void onError(Call<DetailIntegrationBean> call, Throwable t) {
                        if (!isAdded() || isDetached())
                            return;
                        loadingDialog.dismiss();
                        // On a network error before any success, the error layout is shown and
                        // load-more is turned off, so scrolling cannot start loadNextPage on an
                        // empty screen.
                        if (hasLoaded){
                            ToastUtil.showOffLineToast((Application) mContext.getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
                        }else {
                            errorLayout.setVisibility(View.VISIBLE);
                            recyclerView.setLoadMoreEnabled(false);
                        }
                    }
                });
    }

    /**
     * 构建请求参数，返回JSON
     **/
    private JSONObject buildRequestParams() {
        // One timestamp feeds both the signed map and the JSON body, so the "sign" value is
        // computed from the same values the server receives.
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> tempParams = new HashMap<>();
        tempParams.put("userId", BeautyUser.userId);
        tempParams.put("page", String.valueOf(page));
        tempParams.put("length", String.valueOf(7));
        tempParams.put("timestamps", timestamp);
        // The signature is built from the same four fields that are placed in the JSON body below.
        String url = UrlEncryption.getUrl(tempParams);

        JSONObject jsb = new JSONObject();
        try {
            jsb.put("userId", BeautyUser.userId);
            jsb.put("page", page);
            // The length of 7 must stay in step with the size check in refreshData that hides the
            // footer.
            jsb.put("length", 7);
            jsb.put("timestamps", timestamp);
            jsb.put("sign", url);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return jsb;
    }




}
