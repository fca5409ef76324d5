/*
 * Shows a refund's progress as a timeline for one package item, reloading it on each
 * pull-to-refresh. initView finds the views and inflates two standalone rows. initData reads the
 * item id from the launching intent and starts a refresh, and onRefresh sends a signed request
 * through initRefundScheduleData. On success the first entry fills the header row, the last of the
 * rest fills the footer row, and the entries between stay in mAlRefundScheduleData, which the
 * adapter reads. Two boolean flags track whether the header and footer are attached, so repeated
 * refreshes neither add them twice nor leave a stale footer.
 */
package com.elnenor.beautymall.ui.activities;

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

public class RefundScheduleActivity extends BeautyMallBaseActivity implements View.OnClickListener, JanefreshLayout.OnRefreshListener {
    private ImageView mImgMallToolbarBack;
    private TextView mTxtMallToolbarTitle;
    private ListView mLvRefundSchedule;//退款进度的listview  注意addHeadView和addFooterView
    private View mItemLogisticsDetailsNowSite;//最新的动态信息
    private View mItemLogisticsDetailsOriginatingSite;//最早的动态信息
    /**
     * Backing list shared with mRefundScheduleAdapter; it is cleared and refilled in place on each
     * response, so the adapter only needs notifyDataSetChanged rather than a new instance.
     */
    private ArrayList<RefundScheduleBean> mAlRefundScheduleData;
    private RefundScheduleAdapter mRefundScheduleAdapter;
    private JanefreshLayout mRefreshLayoutRefund;
    private RelativeLayout mMallToolbarLayout;
    /**
     * Each flag is true while its row is not attached to the ListView. The header flag is only
     * ever set to false, so once added the header stays; the footer flag flips back to true
     * whenever the footer is removed.
     */
    private boolean isFirstAddHead = true, isFirstAddFoot = true;
    private RelativeLayout mRlLoadingErr;
    private TextView mTvLoadingErr;
    private int mNum = 0;
    private long orderItemId = 0;//订单子项的id
    private String mPackageItemId;
    /**
     * Raw entries from the last successful non-empty response; onError checks whether this is
     * non-empty to decide if content is already on screen.
     */
    private List<RefundSchedule.DataBean> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_refund_schedule_bm);

        mTxtMallToolbarTitle = (TextView) findViewById(R.id.txt_mall_toolbar_title);
        mTxtMallToolbarTitle.setText("查看退款");
        mMallToolbarLayout = (RelativeLayout) findViewById(R.id.mall_toolbar_layout);
        // The toolbar height is set at runtime from the x89 dimension resource, replacing the
        // height given in the layout.
        mMallToolbarLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.x89);
        mImgMallToolbarBack = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        mLvRefundSchedule = (ListView) findViewById(R.id.lv_refund_schedule);

        // Both rows are inflated with no parent so they can be attached later through
        // addHeaderView and addFooterView; the same view objects are reused across refreshes.
        mItemLogisticsDetailsNowSite = View.inflate(this, R.layout.item_refund_schedule_now_site_bm, null);
        mItemLogisticsDetailsOriginatingSite = View.inflate(this, R.layout.item_refund_schedule_originating_site_bm, null);
        mRefreshLayoutRefund = (JanefreshLayout) findViewById(R.id.refresh_layout_refund);

        mRlLoadingErr = (RelativeLayout) findViewById(R.id.rl_loading_err);
        mTvLoadingErr = (TextView) findViewById(R.id.tv_loading_err);

    }

    @Override
    protected void initData() {
        initListView();

        // The launching intent must carry a bundle under "data" with a PACKAGE_ITEM_ID string;
        // that id is the only key sent in the request.
        Bundle bundle = getIntent().getBundleExtra("data");
        mPackageItemId = bundle.getString("PACKAGE_ITEM_ID");
        BLog.e("adada", "mPackageItemId==>>>" + mPackageItemId);
        // Data is loaded through the refresh path rather than directly, because onRefresh is what
        // calls initRefundScheduleData.
        mRefreshLayoutRefund.autoRefresh();
    }

    /**
     * Reuses the existing list when there is one, clearing it, so the adapter and the success
     * callback keep working on the same instance.
     */
    private void initListView() {
        if (mAlRefundScheduleData == null) {
            mAlRefundScheduleData = new ArrayList<>();
        } else {
            mAlRefundScheduleData.clear();
        }
        mRefundScheduleAdapter = new RefundScheduleAdapter(this, mAlRefundScheduleData);
        mLvRefundSchedule.setAdapter(mRefundScheduleAdapter);

    }

    /**
     * The sign is computed by UrlEncryption over the same packageItemId and timestamp that go into
     * the JSON body, so the map and the body must stay in sync. The JSON text is then passed as
     * the request argument.
     */
    private void initRefundScheduleData() {
        mNum++;

        //获取时间戳
        String timeStamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("packageItemId", mPackageItemId);
        map.put("timestamp", timeStamp);
        String sign = UrlEncryption.getUrl(map);
        JSONObject object = new JSONObject();
        try {
            object.put("packageItemId", mPackageItemId);
            object.put("timestamp", timeStamp);
            object.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BLog.e("hehe", "1mAlRefundScheduleData.size()：" + mAlRefundScheduleData.size());
        RetrofitManager.getService(RetrofitManager.Status.ORDERCENTER).getRefundSchedule(String.valueOf(object), new RetrofitManager.ResponseCallback<RefundSchedule>() {
            @Override
            public void onSuccess(Call<RefundSchedule> call, Response<RefundSchedule> response) {
                // The error overlay is hidden for any completed response and shown again below if
                // the body is unsuccessful or empty.
                mRlLoadingErr.setVisibility(View.INVISIBLE);
                // Cleared before the branch, so a failed or empty response leaves no middle rows
                // in the list.
                mAlRefundScheduleData.clear();
                // Example: for entries A, B, C, D, A goes to the header, D goes to the footer, and
                // B and C remain for the adapter. With one entry only the header shows; with two,
                // the header and footer show and the adapter is empty.
                if (response.isSuccessful() && response.body().isSuccess() && response.body().getData().size() > 0) {
                    BLog.e("hehe", "success,response.size:" + response.body().getData().size());
                    mData = response.body().getData();

                    for (int i = 0; i < mData.size(); i++) {
                        // TimeUtils.getTime turns gmtCreated into the display time string.
                        String time = TimeUtils.getTime(mData.get(i).getGmtCreated());
                        RefundScheduleBean refundScheduleBean = new RefundScheduleBean(mData.get(i).getRemark(), time);
                        mAlRefundScheduleData.add(refundScheduleBean);
                    }
                    TextView tvAddress = (TextView) mItemLogisticsDetailsNowSite.findViewById(R.id.tv_adress_logistics_details);
                    TextView tvTime = (TextView) mItemLogisticsDetailsNowSite.findViewById(R.id.tv_time_logistics_details);
                    //如果有返回数据，第一个放到最上面
                    ImageView ivTimeLine = (ImageView) mItemLogisticsDetailsNowSite.findViewById(R.id.iv_time_line);
                    tvAddress.setText(mAlRefundScheduleData.get(0).remark);
                    tvTime.setText(mAlRefundScheduleData.get(0).time);
                    if (isFirstAddHead) {
                        // The header is attached only on the first success; later refreshes just
                        // overwrite its text views.
                        mLvRefundSchedule.addHeaderView(mItemLogisticsDetailsNowSite);
                        isFirstAddHead = false;
                    }

                    // The size is checked before remove(0), so 1 here means a single entry in
                    // total; then nothing lies below the header and its timeline image is hidden.
                    if (mAlRefundScheduleData.size() == 1) {
                        ivTimeLine.setVisibility(View.INVISIBLE);
                    } else {
                        ivTimeLine.setVisibility(View.VISIBLE);
                    }

                    // Removes the header entry so it is not shown again as a list row.
                    mAlRefundScheduleData.remove(0);

                    //首个节点======================================================================================
                    //除去第一个剩下的放下面的发货节点
                    if (mAlRefundScheduleData.size() > 0) {
                        TextView tvAddressDf = (TextView) mItemLogisticsDetailsOriginatingSite.findViewById(R.id.tv_adress_logistics_details);
                        TextView tvTimeDf = (TextView) mItemLogisticsDetailsOriginatingSite.findViewById(R.id.tv_time_logistics_details);

                        // The last remaining entry fills the footer row, the earliest step of the
                        // timeline.
                        tvAddressDf.setText(mAlRefundScheduleData.get(mAlRefundScheduleData.size() - 1).remark);
                        tvTimeDf.setText(mAlRefundScheduleData.get(mAlRefundScheduleData.size() - 1).time);
                        if (isFirstAddFoot) {
                            mLvRefundSchedule.addFooterView(mItemLogisticsDetailsOriginatingSite);
                            isFirstAddFoot = false;
                        }

                        //将放到下面的发货节点，从集合中剔除
                        mAlRefundScheduleData.remove(mAlRefundScheduleData.size() - 1);
                    } else if (!isFirstAddFoot) {
                        mLvRefundSchedule.removeFooterView(mItemLogisticsDetailsOriginatingSite);
                        isFirstAddFoot = true;
                    }

                } else {
                    BLog.e("hehe", "success,fail");
                    // The failure path also detaches any footer before showing the error overlay
                    // with the loading-error text.
                    if (!isFirstAddFoot) {
                        mLvRefundSchedule.removeFooterView(mItemLogisticsDetailsOriginatingSite);
                        isFirstAddFoot = true;
                    }
                    mRlLoadingErr.setVisibility(View.VISIBLE);
                    mTvLoadingErr.setText(getResources().getString(R.string.bm_loading_err));

                }

                // Runs after all list edits in either branch; finishRefresh(0) ends the refresh
                // indicator with no delay.
                mRefundScheduleAdapter.notifyDataSetChanged();
                mRefreshLayoutRefund.finishRefresh(0);

            }

            @Override
            public void onError(Call<RefundSchedule> call, Throwable t) {
                BLog.e("hehe", "2mAlRefundScheduleData.size()：" + mAlRefundScheduleData.size());

                // If earlier data is on screen, it is kept and only an offline toast appears;
                // otherwise the error overlay is shown.
                if (mData != null && mData.size() > 0) {
                    mRlLoadingErr.setVisibility(View.INVISIBLE);
                    ToastUtil.showOffLineToast((Application) getApplicationContext(), getResources().getString(R.string.bm_loading_err_no_internet_));
                } else {
                    mRlLoadingErr.setVisibility(View.VISIBLE);
                }

                mRefreshLayoutRefund.finishRefresh(0);

            }
        });
    }


    @Override
    protected void initListener() {

        mRefreshLayoutRefund.setOnRefreshListener(this);
        mImgMallToolbarBack.setOnClickListener(this);

    }


    /**
     * Does nothing; each refresh reloads the full schedule in one request.
     */
    @Override
    public void onLoadMore(JanefreshLayout janeRefreshLayout) {

    }

    @Override
    public void onRefresh(JanefreshLayout janeRefreshLayout) {
        initRefundScheduleData();
    }

    @Override
    public void onClick(View v) {
        if (R.id.img_mall_toolbar_back == v.getId()) {
            exitFinish();
        }
    }
}
