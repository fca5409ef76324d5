/*
 * Shows a paged list of the current user's expired points records, loaded from RetrofitManager
 * seven records at a time. onCreateView reuses one inflated layout and then runs initViews,
 * initData and initListeners; initData shows a wait dialog and requests page 1. When the list
 * scrolls to its footer, onLoadMore requests the following page and appends it. Both loaders share
 * the page field that buildRequestParams reads, so it is set or moved before each request is
 * built. The hasLoaded flag chooses between a full error layout and a toast when page 1 fails.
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
 * 已到期积分列表
 */
public class ExpireIntegrationFragment extends BeautyMallBaseFragment implements OnLoadMoreListener {

    /**
     * Kept between onCreateView calls, so inflation happens once and later calls reuse the same
     * views.
     */
    private View rootView;
    private RelativeLayout emptyLayout;
    private RelativeLayout errorLayout;
    private IRecyclerView recyclerView;
    private boolean hasLoaded;//是否已经加载过
    private WaitAnimDialog waitDialog;
    /**
     * One-based number of the page last requested; loadNextPage raises it before sending and
     * lowers it on failure.
     */
    private int page = 1;
    /**
     * Holds the body of the latest page-1 response; later pages are read into a local bean and
     * never replace it.
     */
    private DetailIntegrationBean bean;
    private List<DetailIntegrationBean.DataBean> dataList;
    private DetailIntegrationAdapter adapter;
    /**
     * Load-more footer taken from the recycler view in initData; its status gates onLoadMore and
     * shows loading, error or end state.
     */
    private IntegrationFooterView footerView;
    private TextView emptyText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_expire_integration_bm, container, false);
        }
        // All three steps run on every onCreateView, even with a reused rootView, so each new view
        // resets hasLoaded, replaces the adapter and reloads page 1.
        initViews();
        initData();
        initListeners();
        return rootView;
    }


    @Override
    protected void initViews() {
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_empty_expireintegration);
        recyclerView = (IRecyclerView) rootView.findViewById(R.id.rv_expire_integration);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading_err_integration);
        emptyText = (TextView) rootView.findViewById(R.id.tv_empty_integration);
        // WaitAnimDialog takes an Activity, so context is cast; the cast throws ClassCastException
        // if context is not an Activity.
        waitDialog = new WaitAnimDialog((Activity) context);
    }

    @Override
    protected void initData() {
        hasLoaded = false;
        emptyText.setText(R.string.bm_no_expire_integration);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The footer must be set here, before loadFirstPage changes its status.
        footerView = (IntegrationFooterView) recyclerView.getLoadMoreFooterView();
        // The adapter begins empty; the first successful response fills it with setData.
        adapter = new DetailIntegrationAdapter(context, null);
        recyclerView.setIAdapter(adapter);
        // The dialog stays shown until a loadFirstPage callback dismisses it.
        waitDialog.show();
        loadFirstPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a still-showing wait dialog so it does not stay on screen while the fragment is
        // paused.
        if (waitDialog.isShowing()) {
            waitDialog.cancel();
        }
    }

    @Override
    protected void initListeners() {
        recyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore() {
        // A further page is requested only when the footer permits it and the list already has
        // rows, so an empty or failed first load never requests page 2.
        if (footerView.canLoadMore() && adapter.getItemCount() > 0) {
            footerView.setStatus(IntegrationFooterView.Status.LOADING);
            //加载下一页
            loadNextPage();
        }
    }

    //第一页
    private void loadFirstPage() {
        // Resets paging so the request asks for page 1 and hides the footer until the response is
        // known.
        page = 1;
        footerView.setStatus(IntegrationFooterView.Status.GONE);
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).getDetailIntegration(buildRequestParams(),
                new RetrofitManager.ResponseCallback<DetailIntegrationBean>() {

                    @Override
                    public void onSuccess(Call<DetailIntegrationBean> call, Response<DetailIntegrationBean> response) {
                        // Late responses can arrive after the fragment has left its activity;
                        // getString and the views need it attached, so such responses are ignored.
                        if (isAdded() && !isDetached()) {
                            waitDialog.dismiss();
                            bean = response.body();
                            // Success needs both the HTTP status and the body's code field to be
                            // 200.
                            if (response.code() != 200 || bean.getCode() != 200) {
                                // A failed reload over shown data keeps the list and only toasts;
                                // with nothing loaded, the error layout appears with the
                                // load-failed text.
                                if (hasLoaded) {
                                    errorLayout.setVisibility(View.GONE);
                                    ToastUtil.showOffLineToast((Application) context.getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
                                } else {
                                    errorLayout.setVisibility(View.VISIBLE);
                                    ((TextView) errorLayout.findViewById(R.id.tv_error)).setText(R.string.bm_loading_failed);
                                }
                            } else {
                                dataList = bean.getData();
                                hasLoaded = true;
                                if (dataList == null || dataList.size() <= 0) {
                                    errorLayout.setVisibility(View.GONE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    footerView.setVisibility(View.GONE);
                                } else {
                                    // Fewer rows than the 7 requested means this is the last page,
                                    // so the footer is hidden; 4 rows hide it, while 7 rows leave
                                    // it for onLoadMore.
                                    if (dataList.size() < 7) {
                                        footerView.setVisibility(View.GONE);
                                    }
                                    // setData replaces the adapter's rows, whereas loadNextPage
                                    // appends with addData.
                                    adapter.setData(dataList);
                                    errorLayout.setVisibility(View.GONE);
                                    // Clears an empty view left by an earlier empty result now
                                    // that rows exist.
                                    emptyLayout.setVisibility(View.GONE);
                                    // Turns load-more back on, since an earlier failed first load
                                    // switches it off in onError.
                                    recyclerView.setLoadMoreEnabled(true);
                                    BLog.d(TAG, "response = " + response.body().toString());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call<DetailIntegrationBean> call, Throwable t) {
                        if (isAdded() && !isDetached()) {
                            BLog.d(TAG, "t = " + t.toString());
                            waitDialog.dismiss();
                            // With nothing loaded, load-more is switched off too, so scrolling
                            // cannot request page 2 until a later success turns it back on.
                            if (hasLoaded) {
                                ToastUtil.showOffLineToast((Application) context.getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
                            } else {
                                errorLayout.setVisibility(View.VISIBLE);
                                recyclerView.setLoadMoreEnabled(false);
                            }
                        }
                    }
                });
    }

    //下一页
    private void loadNextPage() {
        // Raised before buildRequestParams reads it, so the request asks for the page after the
        // last one shown.
        page++;
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).getDetailIntegration(buildRequestParams(),
                new RetrofitManager.ResponseCallback<DetailIntegrationBean>() {
                    @Override
                    public void onSuccess(Call<DetailIntegrationBean> call, Response<DetailIntegrationBean> response) {
                        if (isAdded() && !isDetached()) {
                            // A local bean and list keep later pages apart from the page-1 fields.
                            DetailIntegrationBean bean = response.body();
                            if (response.code() != 200 || bean.getCode() != 200) {
                                // Moves the page back so the next onLoadMore retries the same
                                // page; a failed page 4 leaves page at 3, and the retry raises it
                                // to 4 again.
                                page--;
                                footerView.setStatus(IntegrationFooterView.Status.ERROR);
                                ToastUtil.showOffLineToast((Application) context.getApplicationContext(), getString(R.string.bm_loading_err));
                            } else {
                                List<DetailIntegrationBean.DataBean> dataList = bean.getData();
                                if (dataList == null || dataList.size() <= 0) {
                                    // An empty page means the list is complete, and the footer
                                    // shows the end state.
                                    footerView.setStatus(IntegrationFooterView.Status.THE_END);
                                } else {
                                    footerView.setStatus(IntegrationFooterView.Status.GONE);
                                    // Appends the new rows after those already shown.
                                    adapter.addData(dataList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call<DetailIntegrationBean> call, Throwable t) {
                        if (isAdded() && !isDetached()) {
                            BLog.d(TAG, "t = " + t.toString());
                            // Moves the page back just as a failed response does, so the retry
                            // asks for the same page.
                            page--;
                            // The error footer is set in both branches; the no-internet toast is
                            // added only when data is already shown.
                            if (hasLoaded) {
                                ToastUtil.showOffLineToast((Application) context.getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
                                footerView.setStatus(IntegrationFooterView.Status.ERROR);
                            } else {
                                footerView.setStatus(IntegrationFooterView.Status.ERROR);
                            }
                        }
                    }

                });
    }

    //参数键值对
    private JSONObject buildRequestParams() {
        // Read once, so the signed values and the JSON body share the same timestamp.
        String timestamps = String.valueOf(System.currentTimeMillis());
        // String-valued copy of the request fields, used only for the sign; the body sends page
        // and length as numbers, so page 2 is "2" here and 2 in the JSON.
        HashMap<String, String> defrayMap = new HashMap<>();
        defrayMap.put("userId", BeautyUser.userId);
        defrayMap.put("page", String.valueOf(page));
        // 7 is the page size, and the fewer-than-7 check in loadFirstPage depends on it matching.
        defrayMap.put("length", String.valueOf(7));
        defrayMap.put("timestamps", String.valueOf(timestamps));
        defrayMap.put("changeCreditType", KeyConstant.CREDITTYPE_EXPIRE);
        // The sign covers all five fields above and travels with them in the body.
        String sign = UrlEncryption.getUrl(defrayMap);
        BLog.d(TAG, "defrayMap" + sign);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BeautyUser.userId);
            jsonObject.put("page", page);
            jsonObject.put("length", 7);
            jsonObject.put("timestamps", timestamps);
            jsonObject.put("sign", sign);
            jsonObject.put("changeCreditType", KeyConstant.CREDITTYPE_EXPIRE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
