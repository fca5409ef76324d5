/*
 * Shows the current user's integration detail records as a list that loads seven rows per request
 * from the integration service. onCreateView wires the views, then initData shows the wait dialog
 * and requests page 1. Scrolling to the end makes the IRecyclerView call onLoadMore, which fetches
 * the next page through loadNextPage and appends it. The page counter and the loaded flag are
 * shared by both request paths: loaded decides whether a failure shows the error layout or only a
 * toast, and page is moved back when a next-page request fails. Each callback returns early once
 * the fragment is no longer added, so no views are touched after it leaves.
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
 * Registers itself as the list's load-more listener in initListeners, so paging is driven by the
 * IRecyclerView calling onLoadMore.
 */
public class TotalIntegrationFragment extends BeautyMallBaseFragment implements OnLoadMoreListener {

    private RelativeLayout emptyLayout;
    private RelativeLayout errorLayout;
    private DetailIntegrationAdapter adapter;
    private View contentView;
    private IRecyclerView recyclerView;
    private TextView emptyText;
    private WaitAnimDialog loadingDialog;
    private IntegrationFooterView footerView;
    /**
     * Set to true only after a first-page response with code 200; from then on, failures keep the
     * shown rows and report through a toast instead of the error layout.
     */
    private boolean loaded;
    /**
     * Holds the body of the latest first-page response only; next-page responses use a local
     * variable of the same name.
     */
    private DetailIntegrationBean responseBean;
    /**
     * 1-based page number read by buildRequestParams; loadFirstPage resets it to 1, and
     * loadNextPage raises it before sending and lowers it again on failure.
     */
    private int page = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, but the three init steps below run on
        // every call, so each new view re-finds its widgets and sends a fresh first-page request
        // with the dialog shown.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_total_integration_bm, container, false);
        }

        initViews();
        initData();
        initListeners();

        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the wait dialog when the fragment pauses, so it does not stay up while a request
        // is still running.
        if (loadingDialog.isShowing()){
            loadingDialog.cancel();
        }
    }

    /**
     * The page is reset before buildRequestParams runs, so the request always asks for page 1, and
     * the footer is hidden while the list is replaced.
     */
    private void loadFirstPage() {
        page = 1;
        footerView.setStatus(IntegrationFooterView.Status.GONE);
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).getIntegrationDetail(buildRequestParams(), new RetrofitManager.ResultCallback<DetailIntegrationBean>() {
            @Override
            public void onError(Call<DetailIntegrationBean> call, Throwable t) {
                if (!isAdded() || isDetached()) {
                    return;
                }
                loadingDialog.dismiss();
                // A network failure after data was shown only moves a toast up by the x24
                // dimension; before any data, the error layout appears and load-more is turned off
                // so an empty list cannot start paging.
                if (loaded) {
                    ToastUtil.singleToastMove((Application) context.getApplicationContext(), getString(R.string.bm_loading_err_no_internet_), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                    recyclerView.setLoadMoreEnabled(false);
                }
            }

            @Override
            public void onSuccess(Call<DetailIntegrationBean> call, Response<DetailIntegrationBean> response) {
                if (!isAdded() || isDetached()) {
                    return;
                }
                loadingDialog.dismiss();
                responseBean = response.body();
                // Both the HTTP status and the code field inside the body must equal 200 to count
                // as success.
                if (response.code() == 200 && responseBean.getCode() == 200) {

                    loaded = true;
                    List<DetailIntegrationBean.DataBean> data = responseBean.getData();

                    if (data != null && data.size() > 0) {
                        // fewer items than one page: nothing more to load
                        if (data.size()<7) {
                            footerView.setVisibility(View.GONE);
                        }
                        // replaceData swaps the whole list, so a repeated first-page load does not
                        // duplicate rows.
                        adapter.replaceData(data);
                        errorLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setLoadMoreEnabled(true);

                    } else {
                        // An empty or null data list shows the empty layout and hides both the
                        // footer and the error view.
                        emptyLayout.setVisibility(View.VISIBLE);
                        footerView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.GONE);
                    }
                    BLog.d("devlog", "response = " + response.body().toString());
                } else {
                    // A failing response code: with data already shown, only a toast appears;
                    // otherwise the error layout shows its text set to the loading-failed string.
                    if (loaded) {
                        errorLayout.setVisibility(View.GONE);
                        ToastUtil.singleToastMove((Application) context.getApplicationContext(), getString(R.string.bm_loading_failed), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
                    } else {
                        errorLayout.setVisibility(View.VISIBLE);
                        ((TextView) errorLayout.findViewById(R.id.tv_error)).setText(R.string.bm_loading_failed);
                    }
                }
            }
        });
    }

    /**
     * The same userId, page, length and one shared timestamp go into a string map that
     * UrlEncryption.getUrl turns into the sign, and then into the JSON body next to that sign, so
     * signed and sent values match. For page 3 the map holds "3" and the JSON holds the number 3.
     * The length of 7 is the page size checked in loadFirstPage.
     */
    private JSONObject buildRequestParams() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", BeautyUser.userId);
        map.put("page", String.valueOf(page));
        map.put("length", String.valueOf(7));
        map.put("timestamps", timestamp);
        String sign = UrlEncryption.getUrl(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BeautyUser.userId);
            jsonObject.put("page", page);
            jsonObject.put("length", 7);
            jsonObject.put("timestamps", timestamp);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onLoadMore() {
        // Paging starts only when the footer allows it and the list already has at least one row,
        // so an empty or failed first load never requests page 2.
        if (footerView.canLoadMore() && adapter.getItemCount() > 0) {
            footerView.setStatus(IntegrationFooterView.Status.LOADING);
            loadNextPage();
        }
    }

    @Override
    protected void initViews() {
        recyclerView = (IRecyclerView) contentView.findViewById(R.id.rv_total_integration);
        emptyLayout = (RelativeLayout) contentView.findViewById(R.id.rl_empty_expireintegration);
        errorLayout = (RelativeLayout) contentView.findViewById(R.id.rl_loading_err_integration);
        emptyText = (TextView) contentView.findViewById(R.id.tv_empty_integration);
        // The dialog is built with the fragment's context cast to Activity.
        loadingDialog = new WaitAnimDialog((Activity) context);
    }

    @Override
    protected void initData() {
        loaded = false;
        emptyText.setText(R.string.bm_no_integration);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Must run after initViews, since it uses recyclerView, emptyText and loadingDialog; the
        // list's footer is cast to IntegrationFooterView, which this fragment drives through
        // setStatus.
        footerView = (IntegrationFooterView) recyclerView.getLoadMoreFooterView();
        // The adapter starts with null data and gets its rows from replaceData in loadFirstPage.
        adapter = new DetailIntegrationAdapter(context, null);
        recyclerView.setIAdapter(adapter);

        loadingDialog.show();
        loadFirstPage();
    }

    @Override
    protected void initListeners() {
        recyclerView.setOnLoadMoreListener(this);
    }

    private void loadNextPage() {
        // The page advances before the request is sent, and a failed request moves it back.
        page++;
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).getIntegrationDetail(buildRequestParams(), new RetrofitManager.ResultCallback<DetailIntegrationBean>() {
            @Override
            public void onError(Call<DetailIntegrationBean> call, Throwable t) {
                if (!isAdded() || isDetached()) {
                    return;
                }
                BLog.d("devlog", "t = " + t.toString());
                // Moves the page back so the next onLoadMore asks for the same page again: if page
                // 2 fails, page returns to 1 and the retry builds page 2 once more.
                page--;
                // Both branches set the footer to ERROR; only once data was shown does a toast
                // appear as well.
                if (loaded) {
                    ToastUtil.showOffLineToast(activity.getApplication(), getString(R.string.bm_loading_err_no_internet_));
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
                DetailIntegrationBean responseBean = response.body();
                if (response.code() == 200 && responseBean.getCode() == 200) {
                    List<DetailIntegrationBean.DataBean> data = responseBean.getData();
                    if (data != null && data.size() > 0) {
                        // A non-empty page is appended and the footer is hidden, so the next
                        // scroll to the end can load again.
                        footerView.setStatus(IntegrationFooterView.Status.GONE);
                        adapter.appendData(data);
                    } else {
                        // An empty page marks the end of the list; page keeps its raised value.
                        footerView.setStatus(IntegrationFooterView.Status.THE_END);
                    }
                } else {
                    // A failing response code shows the error footer and a toast, and moves the
                    // page back just as a network failure does.
                    footerView.setStatus(IntegrationFooterView.Status.ERROR);
                    ToastUtil.showOffLineToast(activity.getApplication(), getString(R.string.bm_loading_err));
                    page--;
                }
            }
        });
    }
}
