/*
 * Fetches the store's terms text from the server and shows it as a vertical list with one row per
 * paragraph. A wait dialog covers the request, and an error layout appears if the request fails.
 * onCreateView inflates the root view once and schedules a delayed setup. That setup runs
 * initViews to create the dialog, error layout and adapter, then setupViews, whose requestTerms
 * relies on all of them. The network callback either hands the split paragraphs to TermsAdapter or
 * reveals the error layout. onResume and onPause report page start and end statistics under one
 * shared page label.
 */
package com.elnenor.beautymall.ui.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.CommonViewHolder;
import com.elnenor.beautymall.bean.beauty_mall.StoreTermBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.AlphaImageView;
import com.elnenor.beautymall.views.dialog.WaitAnimDialog;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class StoreTermsFragment extends BeautyMallBaseFragment implements View.OnClickListener {
    private static final String TAG = "StoreTermsFragment";
    private AlphaImageView backButton;
    private RecyclerView recyclerView;
    private TermsAdapter adapter;
    private RelativeLayout errorLayout;
    /**
     * Paragraphs from the last successful response; the same array is handed to the adapter, which
     * keeps its own reference.
     */
    private String[] terms;
    private WaitAnimDialog waitDialog;

    @Override
    protected void setupViews() {
        //网络请求数据
        requestTerms();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.im_store_terms_back) {
            goBack();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across onCreateView calls, so the layout is inflated only the first
        // time and later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_stroe_terms_bm, container, false);
        }
        if (!initialized) {
            // Setup runs 400 ms after the view is returned, and only while not initialized, and is
            // skipped once the fragment has left its activity. initViews must run before
            // setupViews because requestTerms uses the dialog and adapter created there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    initViews();
                    setupViews();
                    setupListeners();
                }
            }, 400L);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the END event with the same page label and FRAGMENT property that onResume uses
        // for START, so each visible period is reported as a start and end pair.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "福利社服务协议", getContext(), BaseEvent.PagerProperty.FRAGMENT);

    }

    @Override
    public void onResume() {
        super.onResume();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "福利社服务协议", getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }

    private void requestTerms() {
        // waitDialog is created in initViews, so this must not run before it; both callbacks below
        // dismiss it.
        waitDialog.show();
        // One timestamp string goes into both the map given to UrlEncryption.getUrl and the JSON
        // body, and getUrl's result is sent as the sign field alongside them.
        String timeStamps = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("channel", BeautyUser.appSourceCode);
        hashMap.put("timestamp", timeStamps);
        String url = UrlEncryption.getUrl(hashMap);
        //得到json对象
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel", BeautyUser.appSourceCode);
            jsonObject.put("timestamp", timeStamps);
            jsonObject.put("sign", url);
            BLog.e("jsonObject====>>>" + jsonObject.toString());

        } catch (JSONException e) {
            // If a put fails, the exception is only printed and the partly filled object is still
            // sent below.
            e.printStackTrace();
        }

        RetrofitManager.getInstance(RetrofitManager.Status.TOPIC).getStoreTerm(String.valueOf(jsonObject), new RetrofitManager.ResultCallback<StoreTermBean>() {
            @Override
            public void onError(Call<StoreTermBean> call, Throwable t) {
                // The transport-failure path only reveals the error layout and leaves its text
                // unchanged, unlike the bad-response path below.
                errorLayout.setVisibility(View.VISIBLE);
                waitDialog.dismiss();
            }

            @Override
            public void onSuccess(Call<StoreTermBean> call, Response<StoreTermBean> response) {
                waitDialog.dismiss();
                // Any of three conditions counts as a failure: an HTTP status other than 200, a
                // body code other than 200, or missing data.
                if (response.code() != 200 || response.body().getCode() != 200 || response.body().getData() == null) {
                    TextView errTv = errorLayout.findViewById(R.id.tv_loading_err);
                    errTv.setText(R.string.bm_loading_failed);
                    errorLayout.setVisibility(View.VISIBLE);
                } else {
                    String data = response.body().getData();
                    // Paragraphs are split on blank lines. For example "A\n\nB\n\nC" gives three
                    // rows, while text with no blank line gives a single row.
                    terms = data.split("\n\n");
                    adapter.setTerms(terms);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        backButton = rootView.findViewById(R.id.im_store_terms_back);
        backButton.setOnClickListener(this);
        errorLayout = rootView.findViewById(R.id.rl_loading_err);
        waitDialog = new WaitAnimDialog(activity);
        //初始化recyclerView
        setupRecyclerView();

    }

    private void setupRecyclerView() {
        recyclerView = rootView.findViewById(R.id.rv_stormTerms);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new SpacingDecoration((int) getResources().getDimension(R.dimen.x44)));
        adapter = new TermsAdapter();
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void setupListeners() {

    }

    /**
     * Row adapter that shows nothing (item count 0) until setTerms supplies an array, then binds
     * one TextView per entry.
     */
    private class TermsAdapter extends BaseAdapter {
        TermsAdapter(){
        }
        private String[] terms;

        @Override
        public int getItemCount() {
            return terms == null ? 0 : terms.length;
        }

        public CommonViewHolder createTermHolder(ViewGroup parent, int viewType) {
            // Inflates each row with the context field inherited from the base fragment.
            View view = LayoutInflater.from(StoreTermsFragment.this.context).inflate(R.layout.item_stormsterms_, parent, false);
            return CommonViewHolder.create(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTerm((CommonViewHolder) holder,position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTermHolder(parent,viewType);
        }
        public void bindTerm(CommonViewHolder holder, int position){
            super.onBindViewHolder(holder, position);
            TextView term = (TextView) holder.getView(R.id.textView_storeTerm_item);
            term.setText(terms[position]);

        }

        public void setTerms(String[] terms) {
            // A null array is ignored, so the list keeps whatever it showed before.
            if (terms != null) {
                this.terms = terms;
                notifyDataSetChanged();
            }
        }
    }

    private class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // For a view with no adapter position, getChildAdapterPosition returns -1, which falls
            // through to the middle-row case below.
            int pos = parent.getChildAdapterPosition(view);
            // first item gets extra top space, last item extra bottom space
            int titleSpacing = (int) getResources().getDimension(R.dimen.x50);
            // With 3 rows: row 0 gets the x50 dimension on top and spacing below, row 1 gets
            // spacing below, and row 2 gets only x50 below. With a single row, this first branch
            // wins, so there is no extra bottom space.
            if (pos == 0) {
                outRect.set(0, titleSpacing, 0, spacing);
            } else if (pos == adapter.getItemCount() - 1) {
                outRect.set(0, 0, 0, titleSpacing);
            } else {
                outRect.set(0, 0, 0, spacing);
            }
        }
    }
}
