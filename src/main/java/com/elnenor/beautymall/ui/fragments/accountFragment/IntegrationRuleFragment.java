/*
 * Shows the points rules text. On creation it inflates the layout, binds the views, sets the title
 * and starts one signed request for the rules, then wires the back button. The response body's
 * data string is split on blank lines, and each piece becomes one row of the list adapter. A
 * network failure or a non-200 code shows the error layout instead. Page start and end events are
 * posted on resume and pause.
 */
package com.elnenor.beautymall.ui.fragments.accountFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
 * 规则页面
 */
public class IntegrationRuleFragment extends BeautyMallBaseFragment {
    private View rootView;
    private Context context;
    private ImageView backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    /**
     * Body of the rules response; null until the request returns.
     */
    private StoreTermBean termBean;
    private IntegrationRuleAdapter adapter;
    private WaitAnimDialog loadingDialog;
    private RelativeLayout errorLayout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated fresh on every call with attachToRoot false, so the container adds the view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_rule_intregration_bm, container, false);
        // Must be set before initView, which builds the loading dialog from it as an Activity.
        context = getActivity();
        // The order matters: initData uses titleView and the dialog that initView creates.
        initView();
        initData();
        initListener();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END,"积分规则", getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START,"积分规则", getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }

    @Override
    protected void initView() {
        backButton = (ImageView) rootView.findViewById(R.id.img_mall_toolbar_back);
        titleView = (TextView) rootView.findViewById(R.id.txt_mall_toolbar_title);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_rule);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading_err);
        // Assumes the host is an Activity. The dialog is shown in loadRules and cancelled in both
        // callbacks.
        loadingDialog = new WaitAnimDialog(((Activity) context));
    }

    @Override
    protected void initData() {
        titleView.setText("积分规则");
        loadRules();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * 加载规则内容
     */
    private void loadRules() {
        loadingDialog.show();
        // One timestamp string goes into both the signed map and the JSON body, so the signature
        // covers the same values that are sent.
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", BeautyUser.appSourceCode);
        params.put("timestamps", timestamp);
        // The value computed from the map becomes the sign field; the map holds the same channel
        // and timestamps pairs as the JSON.
        String redirectString = UrlEncryption.getUrl(params);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel", BeautyUser.appSourceCode);
            jsonObject.put("timestamps", timestamp);
            jsonObject.put("sign",redirectString );
            BLog.e("jsonObject===>>>"+jsonObject.toString());
        } catch (JSONException e) {
            // A JSONException is only printed; the request still goes out with whatever fields
            // were already put.
            e.printStackTrace();
        }
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).getStoreTermList(jsonObject.toString(), new RetrofitManager.ResultCallback<StoreTermBean>() {
            @Override
            public void onError(Call<StoreTermBean> call, Throwable t) {
                errorLayout.setVisibility(View.VISIBLE);
                loadingDialog.cancel();
            }

            @Override
            public void onSuccess(Call<StoreTermBean> call, Response<StoreTermBean> response) {
                termBean = response.body();
                loadingDialog.cancel();
                // Both the HTTP status and the code inside the body must be 200; a missing body
                // also takes the error branch.
                if (response.code() == 200 && termBean != null && response.body().getCode() == 200) {
                    // The pattern matches two newline characters in a row, so data of A, a blank
                    // line, then B yields the rows A and B; a single newline stays inside one row.
                    String[] split1 = termBean.getData().split("\\n\\n");
                    adapter = new IntegrationRuleAdapter(context, split1);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    recyclerView.setAdapter(adapter);
                } else {
                    ((TextView) errorLayout.findViewById(R.id.tv_loading_err)).setText(R.string.bm_loading_failed);
                    errorLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }
}
