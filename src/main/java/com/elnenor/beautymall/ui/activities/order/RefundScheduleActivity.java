/*
 * Shows the refund progress for one package item as a timeline. The item id comes from the
 * launching intent, and each pull-to-refresh posts a signed request. The response entries are
 * split across a header view (first entry), a footer view (last entry) and the adapter's rows
 * (everything in between). scheduleItems is the single list handed to RefundScheduleAdapter, so
 * requestSchedule rebuilds it in place and then calls notifyDataSetChanged. The header and footer
 * views are inflated once and are attached or detached as the entry count changes, tracked by two
 * flags. A failed request keeps earlier data on screen and shows the error layout only when
 * nothing has been loaded yet.
 */
package com.elnenor.beautymall.ui.activities.order;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.RefundScheduleAdapter;
import com.elnenor.beautymall.bean.RefundSchedule;
import com.elnenor.beautymall.bean.RefundScheduleBean;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.TimeUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.refresh.JanefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 *  查看退款界面
 */

public class RefundScheduleActivity extends BeautyMallBaseActivity implements View.OnClickListener,JanefreshLayout.OnRefreshListener{
    private JanefreshLayout refreshLayout;
    private ListView listView;
    private RefundScheduleAdapter adapter;
    private ImageView backButton;
    private TextView titleView;
    private String packageItemId;//退款packageItemId
    /**
     * Rows shown by the adapter. The same instance is passed to RefundScheduleAdapter, so after
     * setupAdapter it is only cleared and refilled, never reassigned.
     */
    private ArrayList<RefundScheduleBean> scheduleItems;//退款进度
    /**
     * Raw entries of the last successful response. onError checks it to decide whether earlier
     * data is still on screen.
     */
    private List<RefundSchedule.DataBean> scheduleData;//退款进度
    private View headerView,footerView;//退款进度头部和尾部
    private RelativeLayout toolbarLayout, errorLayout;//标题栏，错误布局
    private TextView errorText;
    /**
     * True means the header is not attached yet. It flips to false on the first successful load
     * with data and is never set back, so addHeaderView runs at most once.
     */
    private boolean headerAdded = true;//是否添加头部
    /**
     * Same rule as headerAdded, for the footer view; true again once a load with a single entry
     * has removed the footer.
     */
    private boolean footerAdded = true;//是否添加尾部
    private int requestCount = 0;//请求总次数
    private long  lastRefreshTime = 0;

    @Override
    protected void initData() {
        setupAdapter();
         // Requires the intent to carry a Bundle extra named "data" holding PACKAGE_ITEM_ID;
         // without that bundle this line throws a NullPointerException.
         packageItemId = getIntent().getBundleExtra("data").getString("PACKAGE_ITEM_ID");

        BLog.e("adada","mPackageItemId==>>>"+packageItemId);

        // Data is loaded through onRefresh, which calls requestSchedule, rather than by calling it
        // directly here.
        refreshLayout.scrollBackToRefresh();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_refund_schedule_bm);
        titleView = (TextView) findViewById(R.id.txt_mall_toolbar_title);
        titleView.setText("查看退款");
        toolbarLayout = (RelativeLayout) findViewById(R.id.mall_toolbar_layout);
        toolbarLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.x89);
        backButton = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        listView = (ListView) findViewById(R.id.lv_refund_schedule);
        // Header and footer are inflated once and reused on every refresh; requestSchedule
        // rewrites their text instead of inflating new views.
        headerView = View.inflate(this, R.layout.item_refund_schedule_now_site_bm, null);
        footerView = View.inflate(this, R.layout.item_refund_schedule_originating_site_bm, null);
        refreshLayout = (JanefreshLayout) findViewById(R.id.refresh_layout_refund);
        errorLayout = (RelativeLayout) findViewById(R.id.rl_loading_err);
        errorText = (TextView) findViewById(R.id.tv_loading_err);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.img_mall_toolbar_back == i) {
            exitFinish();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //退款进度数据请求
    private void requestSchedule(){
        requestCount++;

        // The timestamp is captured once so the value that is signed equals the value sent in the
        // body.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String,String>params = new HashMap<>();
        params.put("packageItemId",packageItemId);
        params.put("timestamp",timestamp);
        // The sign is computed over the same two fields and sent as a third field next to them.
        String sign = UrlEncryption.getUrl(params);
        JSONObject json = new JSONObject();//总的
        try {
            json.put("packageItemId",packageItemId);
            json.put("timestamp",timestamp);
            json.put("sign",sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BLog.e("hehe","1mAlRefundScheduleData.size()："+scheduleItems.size());

        //请求退款详情数据
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).getRefundSchedule(String.valueOf(json), new RetrofitManager.ResultCallback<RefundSchedule>() {
            @Override
            public void onError(Call<RefundSchedule> call, Throwable t) {
                BLog.e("hehe","2mAlRefundScheduleData.size()："+scheduleItems.size());
                // If an earlier load succeeded, its rows stay visible and only a no-internet toast
                // appears; the error layout shows only when nothing was loaded before.
                if(scheduleData!=null&&scheduleData.size()>0){
                    errorLayout.setVisibility(View.INVISIBLE);
                    ToastUtil.showOffLineToast((Application) getApplicationContext(),getResources().getString(R.string.bm_loading_err_no_internet_));
                }else{
                    errorLayout.setVisibility(View.VISIBLE);
                }

                refreshLayout.finishRefresh(0);
            }

            @Override
            public void onSuccess(Call<RefundSchedule> call, Response<RefundSchedule> response) {
                errorLayout.setVisibility(View.INVISIBLE);
                // Cleared before parsing so rows from the previous refresh are never mixed in, on
                // the failure branch as well.
                scheduleItems.clear();
                // Only an HTTP success with a successful body and at least one entry counts; an
                // empty list takes the error branch.
                if ((response.isSuccessful()) && (response.body().isSuccess())&&(response.body().getData().size()>0)){
                    BLog.e("hehe","success,response.size:"+ response.body().getData().size());
                    scheduleData = response.body().getData();
                    for (int i = 0; i < scheduleData.size(); i++) {
                        String time = TimeUtils.getTime(scheduleData.get(i).getGmtCreated());
                        RefundScheduleBean bean = new RefundScheduleBean(scheduleData.get(i).getRemark(),time);
                        scheduleItems.add(bean);
                    }

                    TextView topText = (TextView) headerView.findViewById(R.id.tv_adress_logistics_details);
                    TextView topTime = (TextView) headerView.findViewById(R.id.tv_time_logistics_details);
                    ImageView linev = (ImageView) headerView.findViewById(R.id.iv_time_line);
                    // The first entry fills the header. Example with 4 entries: entry 0 goes to
                    // the header, entry 3 to the footer, and entries 1 and 2 remain for the
                    // adapter.
                    topText.setText(scheduleItems.get(0).remark);
                    topTime.setText(scheduleItems.get(0).time);
                    if (headerAdded) {
                        listView.addHeaderView(headerView);
                        headerAdded = false;
                    }
                    // With a single entry, the header's timeline line is hidden because nothing
                    // follows it.
                    if(scheduleItems.size()==1){
                        linev.setVisibility(View.INVISIBLE);
                    }else{
                        linev.setVisibility(View.VISIBLE);
                    }
                    // Removed after being copied into the header so the adapter does not show it
                    // twice.
                    scheduleItems.remove(0);

                    // What remains is empty only when the response had exactly one entry; in that
                    // case a footer left from an earlier load is detached.
                    if (scheduleItems.size() > 0) { //为0，表示只有一个节点
                        //尾部
                        TextView footText = (TextView) footerView.findViewById(R.id.tv_adress_logistics_details);
                        TextView footTime = (TextView) footerView.findViewById(R.id.tv_time_logistics_details);
                        footText.setText(scheduleItems.get(scheduleItems.size() - 1).remark);
                        footTime.setText(scheduleItems.get(scheduleItems.size() - 1).time);
                        if (footerAdded) {
                            listView.addFooterView(footerView);
                            footerAdded = false;
                        }
                        // The last entry now lives in the footer. With exactly 2 entries the
                        // adapter ends up with no rows.
                        scheduleItems.remove(scheduleItems.size() - 1);
                    } else if (!footerAdded) {
                        listView.removeFooterView(footerView);
                        footerAdded = true;
                    }
                }else {
                    BLog.e("hehe","success,fail");
                    // A footer left from an earlier load is detached so it does not show beside
                    // the error layout.
                    if (!footerAdded) {
                        listView.removeFooterView(footerView);
                        footerAdded = true;
                    }
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText(getResources().getString(R.string.bm_loading_err));
                }
                // Needed in both branches because scheduleItems was changed in place.
                adapter.notifyDataSetChanged();

                // The refresh state is ended whatever the response was, as onError also does.
                refreshLayout.finishRefresh(0);
            }
        });
    }

    //适配器添加
    private void setupAdapter() {
        // Reuses the existing list if there is one, but a new adapter is still created and set on
        // every call.
        if(scheduleItems==null){
            scheduleItems = new ArrayList<>();
        }else{
            scheduleItems.clear();
        }
        adapter = new RefundScheduleAdapter(this, scheduleItems);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(JanefreshLayout refreshLayout) {
            requestSchedule();
    }

    @Override
    public void onLoadMore(JanefreshLayout refreshLayout) {

    }
}
