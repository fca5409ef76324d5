/*
 * Shows the integration rules page: a toolbar with a back button and a list of rule paragraphs
 * fetched from the server. onCreateView inflates a new layout each time and then calls initView,
 * initData and initListener in that order, because the request in initData uses the views and
 * dialog that initView looks up. loadRules signs a request with the app channel and a timestamp.
 * On success it splits the returned text at blank lines and hands the parts to
 * IntegrationRuleAdapter; otherwise it shows the error layout. onResume and onPause report the
 * page's start and end to a statistics helper.
 */
package com.elnenor.beautymall.ui.fragments.integrationFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.IntegrationRuleAdapter;
import com.elnenor.beautymall.bean.beauty_mall.StoreTermBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.ui.fragments.BeautyMallBaseFragment;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.dialog.WaitAnimDialog;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * "积分规则"界面Fragment
 */
public class IntegrationRuleFragment extends BeautyMallBaseFragment{
    private View rootView;
    /**
     * The host activity, captured in onCreateView; used for the wait dialog and for the adapter
     * and layout manager created in the response callback.
     */
    private Context activityContext;
    private ImageView backButton;
    private TextView titleText;
    private RecyclerView recyclerView;
    private RelativeLayout errorLayout;//"数据加载失败"布局
    private WaitAnimDialog waitDialog;
    private StoreTermBean termBean;
    private IntegrationRuleAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rule_intregration_bm, container, false);
        activityContext = getActivity();
        initView();
        initData();
        initListener();
        return rootView;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) rootView.findViewById(R.id.img_mall_toolbar_back);
        titleText = (TextView) rootView.findViewById(R.id.txt_mall_toolbar_title);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_rule);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading_err);
        // getActivity must return an Activity here, so this cast throws ClassCastException if it
        // does not.
        waitDialog = new WaitAnimDialog((Activity) activityContext);
    }

    @Override
    protected void initData() {
        titleText.setText("积分规则");
        loadRules();
    }

    /**
     * 请求积分规则
     */
    private void loadRules() {
        // Shown before the request; both callbacks cancel it.
        waitDialog.show();
        String timestamps = String.valueOf(System.currentTimeMillis());
        HashMap<String,String> signMap = new HashMap<>();
        signMap.put("channel", BeautyUser.appSourceCode);
        signMap.put("timestamps",timestamps);

        // The signature is computed from the same channel and timestamps values that are put into
        // the JSON, so both places must change together.
        String sign = UrlEncryption.getUrl(signMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel",BeautyUser.appSourceCode);
            jsonObject.put("timestamps",timestamps);
            jsonObject.put("sign",sign);
            BLog.e("jsonObject===>>>" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is sent as a JSON string; String.valueOf calls toString on the object.
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).getStoreTerm(String.valueOf(jsonObject), new RetrofitManager.ResponseCallback<StoreTermBean>() {
            @Override
            public void onSuccess(Call<StoreTermBean> call, Response<StoreTermBean> response) {
                termBean = response.body();
                waitDialog.cancel();
                // Success needs HTTP 200, a non-null body and a body code of 200; termBean is
                // checked before getCode so a null body goes to the error branch.
                if (response.code() == 200 && termBean != null && response.body().getCode() == 200) {
                    String dataString = termBean.getData();
                    // The regex matches two consecutive newlines, so each blank-line-separated
                    // paragraph becomes one list item; e.g. "A\n\nB\nC" gives ["A", "B\nC"].
                    String[] split = dataString.split("\\n\\n");
                    adapter = new IntegrationRuleAdapter(activityContext, split);
                    // The layout manager and adapter are set only after a successful response;
                    // until then the list has neither.
                    recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
                    recyclerView.setAdapter(adapter);
                }else {
                    TextView errorText = (TextView) errorLayout.findViewById(R.id.tv_loading_err);
                    errorText.setText(R.string.bm_loading_failed);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call<StoreTermBean> call, Throwable t) {
                // On a request error the layout is shown with whatever text it already holds; only
                // the branch above sets bm_loading_failed.
                errorLayout.setVisibility(View.VISIBLE);
                waitDialog.cancel();
            }
        });
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same "积分规则" label as onPause, so each start event pairs with an end event for
        // this page.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "积分规则", getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "积分规则", getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }
}
