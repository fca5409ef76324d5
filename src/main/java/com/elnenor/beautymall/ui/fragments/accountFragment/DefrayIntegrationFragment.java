/*
 * Shows the current user's deduction-type credit records (changeCreditType CREDITTYPE_DEFRAY) as a
 * paged list of 7 records per request. setupViews shows a wait dialog and calls refreshData for
 * page 1. After that, the list's load-more callback reaches onLoadMore, which calls loadNextPage
 * to append later pages. The two paths share the page counter that buildParams reads when each
 * request is made. They also share the loaded flag, which decides between a full-screen error and
 * a toast, and the footer view's status. Every callback returns early once the fragment is no
 * longer added, because the handlers touch views and resources.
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

public class DefrayIntegrationFragment extends BeautyMallBaseFragment implements OnLoadMoreListener {
    private RelativeLayout loadingErrorLayout;
    private RelativeLayout emptyLayout;
    private IRecyclerView recyclerView;
    private DetailIntegrationAdapter adapter;
    private TextView emptyTextView;
    private IntegrationFooterView footerView;
    private WaitAnimDialog waitDialog;
    /**
     * Becomes true only after a first-page response with both codes at 200. It is reset to false
     * in setupViews.
     */
    private boolean loaded;
    /**
     * One-based page number sent with every request. It is raised before a next-page request and
     * lowered again when that request fails.
     */
    private int page = 1;
    private DetailIntegrationBean lastResponse;
    private List<DetailIntegrationBean.DataBean> items;
    private View contentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated once, but the three setup calls below run on every onCreateView.
        // Each call therefore builds a new adapter and requests page 1 again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_defray_integration_bm, container, false);
        }
        initViews();
        setupViews();
        setupListeners();
        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the dialog if a request is still outstanding when the fragment pauses. This
        // relies on initViews having created waitDialog.
        if (waitDialog.isShowing()) {
            waitDialog.cancel();
        }
    }


    private void loadNextPage() {
        // Incremented before buildParams so the request carries the next number; after the first
        // page this sends page 2.
        page++;
        //获取数据
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION)
                .getIntegrationDetail(buildParams(),
                        new RetrofitManager.ResultCallback<DetailIntegrationBean>() {
                            @Override
                            public void onError(Call<DetailIntegrationBean> call, Throwable t) {
                                if (!isAdded() || isDetached()) return;
                                BLog.d("菊花台", "t = " + t.toString());
                                // Rolls the counter back so the next onLoadMore asks for the same
                                // page again. For example, a failed page 3 leaves page at 2, and
                                // the retry sends 3.
                                page--;
                                // Both branches set the footer to ERROR; only the loaded case also
                                // shows an offline toast.
                                if (loaded) {
                                    ToastUtil.showOffLineToast((Application) context.getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
                                    footerView.setStatus(IntegrationFooterView.Status.ERROR);
                                } else {
                                    footerView.setStatus(IntegrationFooterView.Status.ERROR);
                                }
                            }

                            @Override
                            public void onSuccess(Call<DetailIntegrationBean> call, Response<DetailIntegrationBean> response) {
                                if (!isAdded() || isDetached()) return;
                                DetailIntegrationBean bean = response.body();
                                if (response.code() == 200 && bean.getCode() == 200) {
                                    List<DetailIntegrationBean.DataBean> data = bean.getData();
                                    // An empty or null page is read as the end of the records and
                                    // marks the footer THE_END instead of appending.
                                    if (data != null && data.size() > 0) {
                                        footerView.setStatus(IntegrationFooterView.Status.GONE);
                                        adapter.appendData(data);
                                    } else {
                                        footerView.setStatus(IntegrationFooterView.Status.THE_END);
                                    }
                                } else {
                                    // A bad response code also undoes the increment so the same
                                    // page is requested on retry.
                                    page--;
                                    footerView.setStatus(IntegrationFooterView.Status.ERROR);
                                    ToastUtil.showOffLineToast((Application) context.getApplicationContext(), getString(R.string.bm_loading_err));

                                }
                            }
                        });
    }


    /**
     * Builds the request body for the current page value. The same fields go into the map given to
     * UrlEncryption.getUrl, whose result is sent as sign. The map holds page and length as
     * strings, while the JSON holds them as numbers.
     */
    private JSONObject buildParams(){
        //获取当前时间戳
        String timeStamps = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", BeautyUser.userId);
        hashMap.put("page", String.valueOf(page));
        hashMap.put("length", String.valueOf(7));
        hashMap.put("timestamps", timeStamps);
        hashMap.put("changeCreditType", KeyConstant.CREDITTYPE_DEFRAY);
        String url = UrlEncryption.getUrl(hashMap);
        //得到json对象
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BeautyUser.userId);
            jsonObject.put("page", page);
            jsonObject.put("length", 7);
            jsonObject.put("timestamps", timeStamps);
            jsonObject.put("sign", url);
            jsonObject.put("changeCreditType", KeyConstant.CREDITTYPE_DEFRAY);//抵扣积分

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onLoadMore() {
        // Paging starts only when the footer allows it and the list is non-empty, so an empty
        // first page never triggers a request for page 2.
        if (footerView.canLoadMore() && adapter.getItemCount() > 0) {
            footerView.setStatus(IntegrationFooterView.Status.LOADING);
            loadNextPage();
        }
    }

    @Override
    protected void initViews() {
        recyclerView = contentView.findViewById(R.id.rv_defray_integration);
        emptyLayout = contentView.findViewById(R.id.rl_empty_expireintegration);
        loadingErrorLayout = contentView.findViewById(R.id.rl_loading_err_integration);
        emptyTextView = contentView.findViewById(R.id.tv_empty_integration);
        // Assumes the inherited context is an Activity, as WaitAnimDialog is given it cast to one.
        waitDialog = new WaitAnimDialog((Activity) context);
    }

    @Override
    protected void setupViews() {
        // Cleared so that any failure before the first successful load shows the full-screen error
        // layout rather than a toast.
        loaded = false;
        emptyTextView.setText(R.string.bm_no_defray_integration);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The footer is fetched before refreshData, which sets its status immediately.
        footerView = (IntegrationFooterView) recyclerView.getLoadMoreFooterView();
        adapter = new DetailIntegrationAdapter(context, null);
        recyclerView.setIAdapter(adapter);
        waitDialog.show();
        refreshData();
    }

    @Override
    protected void setupListeners() {
        recyclerView.setOnLoadMoreListener(this);
    }

    private void refreshData() {
        // Resets paging so buildParams asks for the first page and later load-more requests
        // continue from 2.
        page = 1;
        footerView.setStatus(IntegrationFooterView.Status.GONE);
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION)
                .getIntegrationDetail(buildParams(),
                        new RetrofitManager.ResultCallback<DetailIntegrationBean>() {
                            @Override
                            public void onError(Call<DetailIntegrationBean> call, Throwable t) {
                                // Logs before the detach check, so the failure is recorded even
                                // when the result is then ignored.
                                BLog.d("菊花台", "t = " + t.toString());
                                if (!isAdded() || isDetached()) return;
                                waitDialog.dismiss();
                                if (loaded) {
                                    ToastUtil.singleToastMove((Application) context.getApplicationContext(),
                                            getString(R.string.bm_loading_err_no_internet_),
                                            0, -getResources().getDimensionPixelOffset(R.dimen.x24));
                                } else {
                                    loadingErrorLayout.setVisibility(View.VISIBLE);
                                    // With no first page loaded, load-more is switched off so
                                    // scrolling cannot request page 2.
                                    recyclerView.setLoadMoreEnabled(false);
                                }
                            }

                            @Override
                            public void onSuccess(Call<DetailIntegrationBean> call, Response<DetailIntegrationBean> response) {
                                if (!isAdded() || isDetached()) return;
                                waitDialog.dismiss();
                                lastResponse = response.body();
                                if (response.code() == 200 && lastResponse.getCode() == 200) {
                                    items = lastResponse.getData();
                                    loaded = true;
                                    if (items != null && items.size() > 0) {
                                        // A first page shorter than the page size means there are
                                        // no more records. For example, 5 records hide the footer
                                        // while the 5 rows are shown.
                                        if (items.size() < 7) {
                                            footerView.setVisibility(View.GONE);
                                        }
                                        adapter.replaceData(items);
                                        loadingErrorLayout.setVisibility(View.GONE);
                                        emptyLayout.setVisibility(View.GONE);
                                        // Load-more is switched on only after a non-empty first
                                        // page, re-enabling it if an earlier failure had turned it
                                        // off.
                                        recyclerView.setLoadMoreEnabled(true);
                                    } else {
                                        emptyLayout.setVisibility(View.VISIBLE);
                                        loadingErrorLayout.setVisibility(View.GONE);
                                        footerView.setVisibility(View.GONE);
                                    }
                                } else {
                                    // After a successful earlier load, the shown list is kept and
                                    // only a toast reports the failure. Before that, the error
                                    // layout is shown with the failed-loading text.
                                    if (loaded) {
                                        loadingErrorLayout.setVisibility(View.GONE);
                                        ToastUtil.singleToastMove((Application) context.getApplicationContext(), getString(R.string.bm_loading_failed),
                                                0, -getResources().getDimensionPixelOffset(R.dimen.x24));
                                    } else {
                                        loadingErrorLayout.setVisibility(View.VISIBLE);
                                        TextView errTv = loadingErrorLayout.findViewById(R.id.tv_error);
                                        errTv.setText(R.string.bm_loading_failed);
                                    }
                                }
                            }
                        });
    }
}
