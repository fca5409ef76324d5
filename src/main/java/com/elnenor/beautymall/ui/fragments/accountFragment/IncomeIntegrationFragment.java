/*
 * Lists the signed-in user's integration records whose changeCreditType is
 * KeyConstant.CREDITTYPE_INCOME, seven at a time, in an IRecyclerView whose footer drives further
 * loading. onCreateView wires the views, shows a wait dialog and calls loadFirstPage, which
 * replaces the adapter's data; onLoadMore then calls loadNextPage, which appends. Both requests
 * are built by buildParams from the shared page field, which loadNextPage raises before sending
 * and lowers on failure. The loaded flag, set by a successful first page, picks between a toast
 * and the full-screen error layout when a request fails.
 */
package com.elnenor.beautymall.ui.fragments.accountFragment;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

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
 * =======================================
 * Describe:收入积分fragment
 * <p>
 * =======================================
 */
public class IncomeIntegrationFragment extends BeautyMallBaseFragment implements OnLoadMoreListener {
    /**
     * Inflated only on the first onCreateView and reused afterwards.
     */
    private View rootView;
    private WaitAnimDialog waitDialog;
    private RelativeLayout emptyLayout;
    private IRecyclerView recyclerView;
    private DetailIntegrationAdapter adapter;
    private IntegrationFooterView footerView;
    /**
     * Current 1-based page; after any next-page callback it equals the last page that actually
     * loaded.
     */
    private int page = 1;
    private List<DetailIntegrationBean.DataBean> dataList;
    private RelativeLayout errorLayout;
    private TextView emptyText;
    /**
     * Set once a first-page response passes both code checks, whether or not it had rows.
     */
    private boolean loaded;
    private DetailIntegrationBean result;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_income_integration_bm, container, false);
        }
        // Order matters: initViews looks up the views initData uses, and initData creates the
        // footer and adapter that onLoadMore needs once initListener registers it; this runs on
        // each view creation and restarts from page 1.
        initViews();
        initData();
        initListener();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the wait dialog if the screen pauses while a request is still outstanding.
        if (waitDialog.isShowing()) {
            waitDialog.cancel();
        }
    }

    private void loadNextPage() {
        // Raised first so buildParams sends the page being requested, e.g. page 3 after two pages
        // are shown.
        page++;
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION)
                .getIntegrationDetail(buildParams(), new RetrofitManager.ResultCallback<DetailIntegrationBean>() {
                    @Override
                    public void onError(Call<DetailIntegrationBean> call, Throwable t) {
                        // The rollback happens even when the fragment is no longer attached, so a
                        // later load-more retries the same page.
                        page--;
                        if (!isAdded() || isDetached()) {
                            return;
                        }
                        BLog.d(TAG, "t = " + t.toString());
                        // The footer goes to ERROR in both branches; a toast is added only after a
                        // first page has loaded.
                        if (loaded) {
                            ToastUtil.showOffLineToast(IncomeIntegrationFragment.this.getActivity().getApplication(), getString(R.string.bm_loading_err_no_internet_));
                            footerView.setStatus(IntegrationFooterView.Status.ERROR);
                        } else {
                            footerView.setStatus(IntegrationFooterView.Status.ERROR);
                        }
                    }

                    @Override
                    public void onSuccess(Call<DetailIntegrationBean> call, Response<DetailIntegrationBean> response) {
                        if (!isAdded() || isDetached()) {
                            return;
                        }
                        DetailIntegrationBean body = response.body();
                        // A missing body (non-2xx status) counts as a failure; otherwise the code in the body is checked.
                        if (body != null && body.getCode() == 200) {
                            List<DetailIntegrationBean.DataBean> data = body.getData();
                            // Rows are appended to the existing list; a null or empty page marks
                            // the end with THE_END.
                            if (data != null && data.size() > 0) {
                                footerView.setStatus(IntegrationFooterView.Status.GONE);
                                adapter.appendData(data);
                            } else {
                                footerView.setStatus(IntegrationFooterView.Status.THE_END);
                            }
                        } else {
                            // A rejected page is undone so the next load-more asks for it again.
                            page--;
                            footerView.setStatus(IntegrationFooterView.Status.ERROR);
                            ToastUtil.showOffLineToast(IncomeIntegrationFragment.this.getActivity().getApplication(), getString(R.string.bm_loading_err));
                        }
                    }
                });
    }

    private JSONObject buildParams() {
        // One timestamp shared by the signed map and the JSON body.
        String millis = String.valueOf(System.currentTimeMillis());
        // The same fields as strings, signed by UrlEncryption.getUrl; the signature travels as
        // "sign" next to them in the JSON.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", BeautyUser.userId);
        params.put("page", String.valueOf(page));
        // Page size 7, matched by the short-page check in loadFirstPage.
        params.put("length", String.valueOf(7));
        params.put("timestamps", String.valueOf(millis));
        params.put("changeCreditType", KeyConstant.CREDITTYPE_INCOME);

        String defrayMap = UrlEncryption.getUrl(params);
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("userId", BeautyUser.userId);
            jsObject.put("page", page);
            jsObject.put("length", 7);
            jsObject.put("timestamps", millis);
            jsObject.put("sign", defrayMap);
            jsObject.put("changeCreditType", KeyConstant.CREDITTYPE_INCOME);
        } catch (JSONException e) {
            // A JSON error is only printed; whatever was put so far is still returned.
            e.printStackTrace();
        }
        return jsObject;
    }

    @Override
    public void onLoadMore() {
        // Needs a footer that allows loading and at least one row, so nothing is fetched after an
        // empty or failed first page.
        if (footerView.canLoadMore() && adapter.getItemCount() > 0) {
            footerView.setStatus(IntegrationFooterView.Status.LOADING);
            loadNextPage();
        }
    }

    @Override
    protected void initViews() {
        emptyLayout = rootView.findViewById(R.id.rl_empty_expireintegration);
        recyclerView = rootView.findViewById(R.id.rv_income_integration);
        errorLayout = rootView.findViewById(R.id.rl_loading_err_integration);
        emptyText = rootView.findViewById(R.id.tv_empty_integration);
        // context is cast to Activity for the dialog, so the host must be an Activity.
        waitDialog = new WaitAnimDialog((Activity) context);
    }

    @Override
    protected void initData() {
        // Cleared so a failing first load shows the error layout instead of a toast.
        loaded = false;
        emptyText.setText(R.string.bm_no_income_integration);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        footerView = (IntegrationFooterView) recyclerView.getLoadMoreFooterView();
        // Created without data; filled by replaceData on the first page and extended by appendData
        // later.
        adapter = new DetailIntegrationAdapter(context, null);
        recyclerView.setIAdapter(adapter);
        waitDialog.show();
        loadFirstPage();
    }

    @Override
    protected void initListener() {
        recyclerView.setOnLoadMoreListener(this);
    }

    private void loadFirstPage() {
        // Back to 1 so this request always fetches the first page.
        page = 1;
        footerView.setStatus(IntegrationFooterView.Status.GONE);
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION)
                .getIntegrationDetail(buildParams(), new RetrofitManager.ResultCallback<DetailIntegrationBean>() {
                    @Override
                    public void onError(Call<DetailIntegrationBean> call, Throwable t) {
                        if (isAdded() && !isDetached()) {
                            BLog.d(TAG, "t = " + t.toString());
                            waitDialog.dismiss();
                            // If content exists only a toast appears; otherwise the error layout
                            // covers the list and load-more is disabled.
                            if (loaded) {
                                ToastUtil.singleToastMove((Application) context.getApplicationContext(), IncomeIntegrationFragment.this.getString(R.string.bm_loading_err_no_internet_), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
                            } else {
                                errorLayout.setVisibility(View.VISIBLE);
                                recyclerView.setLoadMoreEnabled(false);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Call<DetailIntegrationBean> call, Response<DetailIntegrationBean> response) {
                        if (isAdded() && !isDetached()) {
                            waitDialog.dismiss();
                            result = response.body();
                            // Success needs HTTP 200 and body code 200; loaded is set before
                            // checking whether any rows came back.
                            if (response.code() == 200 && result.getCode() == 200) {
                                loaded = true;
                                dataList = result.getData();
                                if (dataList != null && dataList.size() > 0) {
                                    // Fewer than 7 rows means one page holds everything, so the
                                    // footer is hidden; with exactly 7 it stays and load-more may
                                    // fetch page 2.
                                    if (dataList.size() < 7) {
                                        footerView.setVisibility(View.GONE);
                                    }
                                    adapter.replaceData(dataList);
                                    errorLayout.setVisibility(View.GONE);
                                    emptyLayout.setVisibility(View.GONE);
                                    recyclerView.setLoadMoreEnabled(true);
                                } else {
                                    // An empty valid response shows the empty layout with the
                                    // income text set in initData.
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    footerView.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // After an earlier successful load the list stays and a toast
                                // reports the failure; before any load the error layout shows the
                                // load-failed text.
                                if (loaded) {
                                    errorLayout.setVisibility(View.GONE);
                                    ToastUtil.singleToastMove((Application) context.getApplicationContext(), IncomeIntegrationFragment.this.getString(R.string.bm_loading_failed), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
                                } else {
                                    errorLayout.setVisibility(View.VISIBLE);
                                    TextView tv_error = errorLayout.findViewById(R.id.tv_error);
                                    tv_error.setText(R.string.bm_loading_failed);
                                }
                            }
                        }
                    }
                });
    }
}
