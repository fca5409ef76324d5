/*
 * Fetches the store's service agreement text for the app's channel and shows it as a list with one
 * paragraph per row. getStormData shows the wait dialog and posts a signed request. On success it
 * splits the returned text on blank lines and hands the pieces to the inner TermsAdapter; on
 * failure it shows the error overlay. SpaceItemDecoration reads that adapter's item count to give
 * the last row extra bottom space, and onResume and onPause report page start and end to a
 * statistics helper.
 */
package com.elnenor.beautymall.ui.activities;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 福利社服务协议
 */

public class StoreTermsActivity extends BeautyMallBaseActivity implements View.OnClickListener {
    /**
     * Paragraphs from the last successful response; the same array is also held by the adapter.
     */
    private String[] dataArray;
    private TermsAdapter mStoreTermsAdapter;
    private RecyclerView mRecyclerView;
    private AlphaImageView mIm_back;
    private RelativeLayout mLoading_net_error;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_store_terms);

        mIm_back = (AlphaImageView) findViewById(R.id.im_store_terms_back_ac);
        mIm_back.setOnClickListener(this);

        //加载失败布局
        mLoading_net_error = (RelativeLayout) findViewById(R.id.rl_loading_err);
        initRecycler();
    }

    private void initRecycler() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_stormTerms_ac);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // x44 is the gap between paragraphs; the first and last rows get x50 padding instead, as
        // set in SpaceItemDecoration.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.x44)));
        mStoreTermsAdapter = new TermsAdapter();
        mRecyclerView.setAdapter(mStoreTermsAdapter);
    }

    @Override
    protected void initData() {
        getStormData();
    }

    /**
     * 福利社协议网络请求
     */
    private void getStormData() {
        //正在加载的提示
        mWaitAnimDialog.show();

        //获取时间戳
        String timeStamp = String.valueOf(System.currentTimeMillis());

        // The sign covers channel and timestamp, the same two values placed in the JSON body.
        HashMap<String, String> map = new HashMap<>();
        map.put("channel", BeautyUser.appSourceCode);
        map.put("timestamp", timeStamp);
        String sign = UrlEncryption.getUrl(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel", BeautyUser.appSourceCode);
            jsonObject.put("timestamp", timeStamp);
            jsonObject.put("sign", sign);
            BLog.e("jsonObject====>>>" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitManager.getService(RetrofitManager.Status.TOPIC).getStoreTerms(String.valueOf(jsonObject), new RetrofitManager.ResponseCallback<StoreTermBean>() {
            @Override
            public void onSuccess(Call<StoreTermBean> call, Response<StoreTermBean> response) {
                //正在加载的提示
                removeDialog();
                //解析返回的数据
                if (response.code() == 200 && response.body().getCode() == 200 && response.body().getData() != null) {
                    String data = response.body().getData();
                    // Example: "A\n\nB\n\nC" gives three rows A, B and C, while a single newline
                    // stays inside its paragraph.
                    dataArray = data.split("\n\n");
                    mStoreTermsAdapter.setTerms(dataArray);
                } else {
                    TextView tvLoadingErr = (TextView) mLoading_net_error.findViewById(R.id.tv_loading_err);
                    tvLoadingErr.setText(R.string.bm_loading_failed);
                    mLoading_net_error.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call<StoreTermBean> call, Throwable t) {
                // On a network error the overlay is shown without setting its text, so it keeps
                // whatever text it already has.
                mLoading_net_error.setVisibility(View.VISIBLE);
                removeDialog();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.im_store_terms_back_ac) {
            finish();
        }
    }

    /**
     * RecyclerView的条目之间的间距
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Vertical gap in pixels placed below each row except the last.
         */
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            int dimenX50 = (int) getResources().getDimension(R.dimen.x50);
            // 第一个ITEM有上下的间距
            if (position == 0){
                outRect.set(0, dimenX50, 0, space);
            } else if (position == mStoreTermsAdapter.getItemCount()-1){
                outRect.set(0, 0, 0, dimenX50);
            } else {
                outRect.set(0, 0, 0, space);
            }
        }
    }

    /**
     * Adapter over the paragraph array; each row is one text view held in a CommonViewHolder.
     */
    private class TermsAdapter extends BaseAdapter {

        private String[] terms;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((CommonViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public CommonViewHolder createItemView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stormsterms_, parent, false);
            return CommonViewHolder.create(view);
        }

        public void bindItem(CommonViewHolder holder, int position) {
            // Calls BaseAdapter's own onBindViewHolder first, then sets the paragraph text.
            super.onBindViewHolder(holder, position);
            TextView tv_stormTerm = (TextView) holder.getView(R.id.textView_storeTerm_item);
            tv_stormTerm.setText(terms[position]);
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until the first successful load.
            return terms == null ? 0 : terms.length;
        }

        public void setTerms(String[] terms) {
            // A null array is ignored, so the previous terms stay on screen.
            if (terms != null) {
                this.terms = terms;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start is reported on resume and page end on pause, both under the same page name
        // and marked as a fragment page.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "福利社服务协议", this, BaseEvent.PagerProperty.FRAGMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "福利社服务协议", this, BaseEvent.PagerProperty.FRAGMENT);
    }
}
