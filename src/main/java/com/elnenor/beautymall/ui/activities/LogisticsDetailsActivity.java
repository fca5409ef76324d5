/*
 * Shows the delivery tracking of one order as a pull-to-refresh list, using either a regular
 * logistics record or a cross-border audit record depending on an intent flag. initData reads the
 * order, package and flag, then starts a refresh; onRefresh sends a signed JSON request, and the
 * success callback splits the returned entries: the first fills a "now site" header, the last
 * fills an "originating site" footer, and the rest feed the adapter. Mobile numbers in those two
 * texts are colored and clickable, opening a bottom dial popup. Background threads step a shared
 * alpha that a main-thread Handler applies to the window.
 */
package com.elnenor.beautymall.ui.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.LogisticsScheduleAdapter;
import com.elnenor.beautymall.bean.LogisticsDetail;
import com.elnenor.beautymall.bean.LogisticsDetailBean;
import com.elnenor.beautymall.bean.PhoneBean;
import com.elnenor.beautymall.bean.SeaAmoyBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.PhoneUtil;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.dialog.WaitAnimDialog;
import com.elnenor.beautymall.views.refresh.JanefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the click listener for the toolbar back button, the copy button and both popup
 * buttons, and as the refresh listener whose onRefresh picks which endpoint to call.
 */
public class LogisticsDetailsActivity extends BeautyMallBaseActivity implements View.OnClickListener, JanefreshLayout.OnRefreshListener {

    private static final String TAG = "LogisticsDetailsActivit";
    private TextView mTxtMallToolbarTitle;
    private RelativeLayout mMallToolbarLayout;
    private ImageView mImgMallToolbarBack;
    private ListView mLvLogisticsDetails;
    private View mItemLogisticsDetailsNowSite;
    private View mItemLogisticsDetailsOriginatingSite;
    private RelativeLayout mRlLoadingErr;
    private TextView mTvLoadingErr;
    /**
     * Each header or footer view may be added to the ListView only once, so these three flags flip
     * to false after the first addition; later refreshes reuse the views already attached and only
     * rewrite their text.
     */
    private boolean isFirstAddHead = true;
    private boolean isFirstLogisticsInfomationAddHead = true;
    private boolean isFirstAddFoot = true;
    /**
     * Backing list for the adapter. It is cleared and refilled on every successful response, and
     * after the header and footer entries are taken out it holds only the middle entries.
     */
    private ArrayList<LogisticsDetailBean> mLogisticsDetailsDatas;
    private LogisticsScheduleAdapter mLogisticsScheduleAdapter;
    /**
     * Holds the entries of the last successful regular response. Its being non-empty is how
     * onError tells a failed reload, which keeps old data on screen and shows a toast, from a
     * failed first load, which shows the error layout.
     */
    private List<LogisticsDetail.DataBean.LogisticsInfoListBean> mLogisticEntityList;
    /**
     * Same role as mLogisticEntityList for the cross-border path; it stays null until the first
     * successful response from that endpoint.
     */
    private List<SeaAmoyBean.DataBean.AuditInfoListBean> mSeaAmoyList;
    private LinearLayout mActivityMain;
    private String orderId;
    private int mNum = 0;
    private JanefreshLayout mRefreshLayoutLogistics;
    private WaitAnimDialog mWaitAnimDialog;
    private boolean mIsCall = false;
    private String mPhoneNum;
    private PopupWindow mPopupWindow;
    private View mPopupView;
    private TextView mTvPhoneNum;
    private TextView mTvCancelCall;
    /**
     * Set once in initData and read on every refresh. It stays false unless the intent flag equals
     * mSeaAmoyGoods, so a flag other than 0 or 1 also falls back to the regular endpoint.
     */
    private boolean isSeaAmoy;
    private int mCommonGoods = 0;// 物流普通商品
    private int mSeaAmoyGoods = 1;// 海淘商品
    private String mPackageId = "1";// 物流包裹id，默认值为"1"
    private View mLogisticsOrderDetails;
    private TextView mTv_order_number;
    private TextView mTvTransportCompany;
    private TextView mTvLogisticsStatus;
    private TextView mTvCopyLogisticsNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_logistics_details_bm);
        mActivityMain = (LinearLayout) findViewById(R.id.activity_main);
        mTxtMallToolbarTitle = (TextView) findViewById(R.id.txt_mall_toolbar_title);
        mTxtMallToolbarTitle.setText("查看物流");
        mMallToolbarLayout = (RelativeLayout) findViewById(R.id.mall_toolbar_layout);
        // Runs before the first layout pass, so changing the existing params object in place is
        // enough for the new height to be used.
        mMallToolbarLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.x89);
        mImgMallToolbarBack = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        mLvLogisticsDetails = (ListView) findViewById(R.id.lv_logistics_details);
        // These inflated layouts are not part of the view hierarchy yet; the response callbacks
        // attach them later as ListView header and footer views.
        mItemLogisticsDetailsNowSite = View.inflate(LogisticsDetailsActivity.this, R.layout.item_logistics_details_now_site_bm, null);
        mItemLogisticsDetailsOriginatingSite = View.inflate(LogisticsDetailsActivity.this, R.layout.item_logistics_details_originating_site_bm, null);
        mRlLoadingErr = (RelativeLayout) findViewById(R.id.rl_loading_err);
        mTvLoadingErr = (TextView) findViewById(R.id.tv_loading_err);
        mRefreshLayoutLogistics = (JanefreshLayout) findViewById(R.id.refresh_layout_logistics);
        // Order-details header holding the tracking number, carrier, status and copy button. Its
        // text views are looked up once here and filled only by the regular-logistics callback.
        mLogisticsOrderDetails = View.inflate(LogisticsDetailsActivity.this, R.layout.logistics_order_details_bm, null);
        mTv_order_number = mLogisticsOrderDetails.findViewById(R.id.tv_order_number);
        mTvTransportCompany = mLogisticsOrderDetails.findViewById(R.id.tv_transport_company);
        mTvLogisticsStatus = mLogisticsOrderDetails.findViewById(R.id.tv_logistics_status);
        mTvCopyLogisticsNum = mLogisticsOrderDetails.findViewById(R.id.tv_copy_logistics_num);
    }

    @Override
    protected void initData() {
        // The phone-span lists start empty so that the success callbacks can test their size even
        // before findNumber has run for the first time.
        mNowSitePhoneBeen = new ArrayList<>();
        mOrignalSitePhoneBeen = new ArrayList<>();
        if (mLogisticEntityList == null) {
            mLogisticEntityList = new ArrayList<>();
        }
        // Must run after initView, because it attaches the adapter to mLvLogisticsDetails.
        initListview();

        // The launching intent must carry a bundle under "data"; the next line reads from it
        // without a null check.
        Bundle data = getIntent().getBundleExtra("data");
        orderId = data.getString("ORDER_ID");
        mPackageId = data.getString("PACKAGEID");
        // 获取使用哪个接口，普通商品还是海淘商品的标志
        int orderDetailHaitaoFlag = data.getInt("orderDrtailHaitaoFlag");
        if (mCommonGoods == orderDetailHaitaoFlag) {
            isSeaAmoy = false;
        } else if (mSeaAmoyGoods == orderDetailHaitaoFlag) {
            isSeaAmoy = true;
        }
        // No data is loaded here. onRefresh chooses initSeaAmoyData or initLogisticsData from
        // isSeaAmoy, so the flag above has to be set before this call.
        mRefreshLayoutLogistics.autoRefresh();

        // The popup and mTvPhoneNum built here are read only inside the phone-span click handlers
        // and onClick.
        initPopupWindow();
    }

    /**
     * Reuses the backing list if it exists, clearing it, and creates a fresh adapter over it. The
     * callbacks change this same list object and then call notifyDataSetChanged, so the list must
     * not be swapped for a new one.
     */
    private void initListview() {
        if (mLogisticsDetailsDatas == null) {
            mLogisticsDetailsDatas = new ArrayList<>();
        } else {
            mLogisticsDetailsDatas.clear();
        }


        mLogisticsScheduleAdapter = new LogisticsScheduleAdapter(LogisticsDetailsActivity.this, mLogisticsDetailsDatas, mActivityMain);
        mLvLogisticsDetails.setAdapter(mLogisticsScheduleAdapter);
    }

    /**
     * Builds the regular logistics request. The four values go into a map from which UrlEncryption
     * derives the sign, and the same values plus the sign go into the JSON body; both use the
     * single captured timestamp l, so they carry the same string.
     */
    private void initLogisticsData() {
        long l = new Date().getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("userId", BeautyUser.userId);
        map.put("timestamp", String.valueOf(l));
        map.put("packageId", mPackageId);

        String sign = UrlEncryption.getUrl(map);
        JSONObject jsonObject = new JSONObject();
        try {
            Log.i(TAG, "initLogisticsData: "+orderId);
            jsonObject.put("orderId", orderId);
            jsonObject.put("userId", BeautyUser.userId);
            jsonObject.put("timestamp", String.valueOf(l));
            jsonObject.put("sign", sign);
            jsonObject.put("packageId", mPackageId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Success and error handlers both end by finishing the refresh. Success rebuilds the
        // header, footer and middle list from the response, and error only decides between a toast
        // and the error layout.
        RetrofitManager.getService(RetrofitManager.Status.LOGISTICS).requestLogistics(jsonObject.toString(), new RetrofitManager.ResponseCallback<LogisticsDetail>() {
            @Override
            public void onSuccess(Call<LogisticsDetail> call, Response<LogisticsDetail> response) {
                mRlLoadingErr.setVisibility(View.INVISIBLE);
                //清空数据
                if (mLogisticsDetailsDatas != null) {
                    mLogisticsDetailsDatas.clear();
                }
                LogisticsDetail logisticsDetail = response.body();
                // Each header field is set only when the response carries it, so a missing value
                // leaves the previous text in place instead of clearing it.
                if (logisticsDetail != null && logisticsDetail.getData() != null) {
                    if (logisticsDetail.getData().getNumber() != null) {
                        mTv_order_number.setText(logisticsDetail.getData().getNumber());
                    }
                    if (logisticsDetail.getData().getCompanyName() != null) {
                        mTvTransportCompany.setText(logisticsDetail.getData().getCompanyName());
                    }
                    if (logisticsDetail.getData().getState() != null) {
                        mTvLogisticsStatus.setText(logisticsDetail.getData().getState());
                    }
                }
                //添加头布局 第一次加载的时候才添加头布局 防止下次加载时重复添加
                if (isFirstLogisticsInfomationAddHead) {
                    mLvLogisticsDetails.addHeaderView(mLogisticsOrderDetails);
                    //改变值
                    isFirstLogisticsInfomationAddHead = false;
                }
                // Entries are processed only for HTTP 200, a success flag and a non-empty list.
                // Otherwise the adapter is still notified about the list cleared above, so the
                // middle entries disappear while the header and footer views keep their earlier
                // text.
                if (response.code() == 200 && response.body().isSuccess() && response.body().getData().getLogisticsInfoList() != null && response.body().getData().getLogisticsInfoList().size() > 0) {
                    LogisticsDetail.DataBean data = logisticsDetail.getData();
                    // Replaces the field with the response's list, which onError checks later.
                    mLogisticEntityList = data.getLogisticsInfoList();
                    for (int i = 0; i < mLogisticEntityList.size(); i++) {
                        // Each entry becomes a LogisticsDetailBean built from its remark and time;
                        // the remark is read back below through the bean's adress field.
                        LogisticsDetailBean logisticsDetail1 = new LogisticsDetailBean(mLogisticEntityList.get(i).getRemark(), mLogisticEntityList.get(i).getTime());
                        mLogisticsDetailsDatas.add(logisticsDetail1);
                    }

                    if (mLogisticsDetailsDatas.size()!=0) {
                        //获取头布局
                        TextView mTvAdress = mItemLogisticsDetailsNowSite.findViewById(R.id.tv_adress_logistics_details);
                        TextView mTvTime = mItemLogisticsDetailsNowSite.findViewById(R.id.tv_time_logistics_details);
                        ImageView mIvTimeLine = mItemLogisticsDetailsNowSite.findViewById(R.id.iv_time_line);

                        // Index 0 fills the now-site header and the last index fills the
                        // originating-site footer. With 5 entries, entry 0 goes to the header and
                        // is removed, entry 4 goes to the footer and is removed, and entries 1 to
                        // 3 remain for the adapter.
                        mTvTime.setText(mLogisticsDetailsDatas.get(0).time);
                        String adress = mLogisticsDetailsDatas.get(0).adress;
                        //创建SpannableStringBuilder对象
                        SpannableStringBuilder spannableStringBuilder = findNumber(adress, true);
                        SpannableString ss = new SpannableString(spannableStringBuilder);
                        // Each match gets a ClickableSpan over exactly its start and end offsets.
                        // The offsets were found in the same adress string, so they fit ss.
                        if (mNowSitePhoneBeen != null && mNowSitePhoneBeen.size() > 0) {
                            for (int i = 0; i < mNowSitePhoneBeen.size(); i++) {
                                final String phoneNum = mNowSitePhoneBeen.get(i).phoneNum;

                                ss.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        mTvPhoneNum.setText(phoneNum);
                                        // Shows the dial popup at the bottom of the root layout.
                                        // The thread then lowers mAlpha by 0.01 every 10 ms and
                                        // posts each value to mHandler, so the window change runs
                                        // on the thread that owns the views. Starting from 1.0 it
                                        // stops after about 30 steps near 0.7, roughly 300 ms, or
                                        // earlier if the popup closes.
                                        mPopupWindow.showAtLocation(mActivityMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        mAlpha = 1.0f;
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                while (mAlpha > 0.7f && mPopupWindow.isShowing()) {
                                                    try {
                                                        Thread.sleep(10);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    Message message = mHandler.obtainMessage();
                                                    message.what = 2;
                                                    mAlpha -= 0.01f;
                                                    message.obj = mAlpha;
                                                    mHandler.sendMessage(message);
                                                }
                                            }
                                        }).start();
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setUnderlineText(false);//去处下划线
                                    }
                                }, mNowSitePhoneBeen.get(i).startPostition, mNowSitePhoneBeen.get(i).endPostition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        mTvAdress.setText(ss);
                        //点击链接跳转
                        mTvAdress.setMovementMethod(LinkMovementMethod.getInstance());
                        //第一次加载的时候才添加头布局 防止下次加载时重复添加
                        if (isFirstAddHead) {
                            mLvLogisticsDetails.addHeaderView(mItemLogisticsDetailsNowSite);
                            isFirstAddHead = false;
                        }
                        // With a single entry the header holds the whole history, so its timeline
                        // connector is hidden; with two or more it is shown to join the header to
                        // the rows below.
                        if (mLogisticsDetailsDatas.size() == 1) {
                            mIvTimeLine.setVisibility(View.INVISIBLE);
                        } else {
                            mIvTimeLine.setVisibility(View.VISIBLE);
                        }
                        // Removes the header's entry so the adapter does not render it a second
                        // time.
                        mLogisticsDetailsDatas.remove(0);
                        // A separate footer entry exists only when at least two entries came back.
                        // With exactly one, no footer is filled or added on this refresh.
                        if (mLogisticsDetailsDatas.size() > 0) {
                            //获取底布局
                            TextView mTvAdress1 = mItemLogisticsDetailsOriginatingSite.findViewById(R.id.tv_adress_logistics_details);
                            TextView mTvTime1 = mItemLogisticsDetailsOriginatingSite.findViewById(R.id.tv_time_logistics_details);
                            mTvTime1.setText(mLogisticsDetailsDatas.get(mLogisticsDetailsDatas.size() - 1).time);
                            String adress1 = mLogisticsDetailsDatas.get(mLogisticsDetailsDatas.size() - 1).adress;
                            //拆分文字创建SpannableStringBuilder对象
                            SpannableStringBuilder spannableStringBuilder1 = findNumber(adress1, false);
                            SpannableString ss1 = new SpannableString(spannableStringBuilder1);
                            if (mOrignalSitePhoneBeen != null && mOrignalSitePhoneBeen.size() > 0) {
                                for (int i = 0; i < mOrignalSitePhoneBeen.size(); i++) {
                                    final String phoneNum = mOrignalSitePhoneBeen.get(i).phoneNum;
                                    ss1.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View view) {
                                            mTvPhoneNum.setText(phoneNum);
                                            mPopupWindow.showAtLocation(mActivityMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                            mAlpha = 1.0f;
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    while (mAlpha > 0.7f && mPopupWindow.isShowing()) {
                                                        try {
                                                            Thread.sleep(10);
                                                        } catch (InterruptedException e) {
                                                            e.printStackTrace();
                                                        }
                                                        Message message = mHandler.obtainMessage();
                                                        message.what = 2;
                                                        mAlpha -= 0.01f;
                                                        message.obj = mAlpha;
                                                        mHandler.sendMessage(message);
                                                    }
                                                }
                                            }).start();
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            ds.setUnderlineText(false);//去处下划线
                                        }
                                    }, mOrignalSitePhoneBeen.get(i).startPostition, mOrignalSitePhoneBeen.get(i).endPostition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            mTvAdress1.setText(ss1);
                            //点击链接跳转
                            mTvAdress1.setMovementMethod(LinkMovementMethod.getInstance());
                            //第一次请求数据时才添加底布局 防止重复添加底布局
                            if (isFirstAddFoot) {
                                mLvLogisticsDetails.addFooterView(mItemLogisticsDetailsOriginatingSite);
                                isFirstAddFoot = false;
                            }

                            // Removes the footer's entry, leaving entries 1 to n-2 for the
                            // adapter; with n equal to 2 the middle list is empty.
                            mLogisticsDetailsDatas.remove(mLogisticsDetailsDatas.size() - 1);
                        }

                    }else {
                        mRlLoadingErr.setVisibility(View.VISIBLE);
                        mTvLoadingErr.setText(getResources().getString(R.string.bm_loading_err));
                    }



                }
                // Runs on every success, including rejected responses, so the list view always
                // reflects the backing list cleared at the top of this callback.
                mLogisticsScheduleAdapter.notifyDataSetChanged();
                mRlLoadingErr.setVisibility(View.INVISIBLE);
                //刷新完成
                mRefreshLayoutLogistics.finishRefresh(0);

            }

            @Override
            public void onError(Call<LogisticsDetail> call, Throwable t) {
                BLog.e(TAG, t.toString());


                // If an earlier regular response filled the list, the old content stays visible
                // and only an offline toast is shown. After a failed first load the list is the
                // empty one from initData, so the error layout appears instead.
                if (mLogisticEntityList != null && mLogisticEntityList.size() > 0) {
                    mRlLoadingErr.setVisibility(View.INVISIBLE);
                    ToastUtil.showOffLineToast((Application) getApplicationContext(), getResources().getString(R.string.bm_loading_err_no_internet_));

                } else {
                    mRlLoadingErr.setVisibility(View.VISIBLE);
                }
                mRefreshLayoutLogistics.finishRefresh(0);
            }
        });

    }

    /**
     * Same request shape as initLogisticsData, but sent through requestSeaAmoy and without
     * packageId, which is left out of both the signed map and the JSON body.
     */
    private void initSeaAmoyData() {
        long l = new Date().getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("userId", BeautyUser.userId);
        map.put("timestamp", String.valueOf(l));

        String sign = UrlEncryption.getUrl(map);
        JSONObject jsonObject = new JSONObject();
        try {
            Log.i(TAG, "initSeaAmoyData: "+orderId);
            jsonObject.put("orderId", orderId);
            jsonObject.put("userId", BeautyUser.userId);
            jsonObject.put("timestamp", String.valueOf(l));
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getService(RetrofitManager.Status.LOGISTICS).requestSeaAmoy(jsonObject.toString(), new RetrofitManager.ResponseCallback<SeaAmoyBean>() {
            @Override
            public void onSuccess(Call<SeaAmoyBean> call, Response<SeaAmoyBean> response) {
                mRlLoadingErr.setVisibility(View.INVISIBLE);

                if (mLogisticsDetailsDatas != null) {
                    mLogisticsDetailsDatas.clear();
                }
                SeaAmoyBean seaAmoyBean = response.body();

                // Accepted under the same conditions as the regular path: HTTP 200, a success flag
                // and a non-empty audit list.
                if (response.code() == 200 && response.body().isSuccess() && response.body().getData().getAuditInfoList() != null && response.body().getData().getAuditInfoList().size() > 0) {
                    SeaAmoyBean.DataBean data = seaAmoyBean.getData();
                    if (mSeaAmoyList == null) {
                        mSeaAmoyList = new ArrayList<>();
                    } else {
                        mSeaAmoyList.clear();
                    }

                    // After this line mSeaAmoyList refers to the response's audit list. onError
                    // relies on it being non-empty to keep earlier data on screen.
                    mSeaAmoyList = data.getAuditInfoList();
                    for (int i = 0; i < mSeaAmoyList.size(); i++) {
                        // Audit entries are mapped to the same remark-and-time bean as regular
                        // entries, so the shared adapter and header/footer code handle both.
                        LogisticsDetailBean logisticsDetail = new LogisticsDetailBean(mSeaAmoyList.get(i).getRemark(), mSeaAmoyList.get(i).getTime());
                        mLogisticsDetailsDatas.add(logisticsDetail);
                    }


                    if (mLogisticsDetailsDatas.size()!=0) {
                        //获取头布局
                        TextView mTvAdress = mItemLogisticsDetailsNowSite.findViewById(R.id.tv_adress_logistics_details);
                        TextView mTvTime = mItemLogisticsDetailsNowSite.findViewById(R.id.tv_time_logistics_details);
                        ImageView mIvTimeLine = mItemLogisticsDetailsNowSite.findViewById(R.id.iv_time_line);

                        // Same split as the regular path: the first entry goes to the now-site
                        // header, the last to the originating-site footer, and the rest to the
                        // adapter. This path does not fill the order-details header.
                        mTvTime.setText(mLogisticsDetailsDatas.get(0).time);
                        String adress = mLogisticsDetailsDatas.get(0).adress;
                        //创建SpannableStringBuilder对象
                        SpannableStringBuilder spannableStringBuilder = findNumber(adress, true);
                        SpannableString ss = new SpannableString(spannableStringBuilder);
                        if (mNowSitePhoneBeen != null && mNowSitePhoneBeen.size() > 0) {
                            for (int i = 0; i < mNowSitePhoneBeen.size(); i++) {
                                final String phoneNum = mNowSitePhoneBeen.get(i).phoneNum;

                                ss.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        mTvPhoneNum.setText(phoneNum);
                                        mPopupWindow.showAtLocation(mActivityMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        mAlpha = 1.0f;
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                while (mAlpha > 0.7f && mPopupWindow.isShowing()) {
                                                    try {
                                                        Thread.sleep(10);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    Message message = mHandler.obtainMessage();
                                                    message.what = 2;
                                                    mAlpha -= 0.01f;
                                                    message.obj = mAlpha;
                                                    mHandler.sendMessage(message);
                                                }
                                            }
                                        }).start();
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setUnderlineText(false);//去处下划线
                                    }
                                }, mNowSitePhoneBeen.get(i).startPostition, mNowSitePhoneBeen.get(i).endPostition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        mTvAdress.setText(ss);
                        //点击链接跳转
                        mTvAdress.setMovementMethod(LinkMovementMethod.getInstance());
                        //第一次加载的时候才添加头布局 防止下次加载时重复添加
                        if (isFirstAddHead) {
                            mLvLogisticsDetails.addHeaderView(mItemLogisticsDetailsNowSite);
                            isFirstAddHead = false;
                        }
                        if (mLogisticsDetailsDatas.size() == 1) {
                            mIvTimeLine.setVisibility(View.INVISIBLE);
                        } else {
                            mIvTimeLine.setVisibility(View.VISIBLE);
                        }
                        mLogisticsDetailsDatas.remove(0);
                        if (mLogisticsDetailsDatas.size() > 0) {
                            //获取底布局
                            TextView mTvAdress1 = mItemLogisticsDetailsOriginatingSite.findViewById(R.id.tv_adress_logistics_details);
                            TextView mTvTime1 = mItemLogisticsDetailsOriginatingSite.findViewById(R.id.tv_time_logistics_details);
                            mTvTime1.setText(mLogisticsDetailsDatas.get(mLogisticsDetailsDatas.size() - 1).time);
                            String adress1 = mLogisticsDetailsDatas.get(mLogisticsDetailsDatas.size() - 1).adress;
                            //拆分文字创建SpannableStringBuilder对象
                            SpannableStringBuilder spannableStringBuilder1 = findNumber(adress1, false);
                            SpannableString ss1 = new SpannableString(spannableStringBuilder1);
                            if (mOrignalSitePhoneBeen != null && mOrignalSitePhoneBeen.size() > 0) {
                                for (int i = 0; i < mOrignalSitePhoneBeen.size(); i++) {
                                    final String phoneNum = mOrignalSitePhoneBeen.get(i).phoneNum;
                                    ss1.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View view) {
                                            mTvPhoneNum.setText(phoneNum);
                                            mPopupWindow.showAtLocation(mActivityMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                            mAlpha = 1.0f;
                                            // Same dimming fade as in the header spans: about 30
                                            // steps of 0.01 every 10 ms, handed to mHandler until
                                            // alpha reaches about 0.7 or the popup closes.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    while (mAlpha > 0.7f && mPopupWindow.isShowing()) {
                                                        try {
                                                            Thread.sleep(10);
                                                        } catch (InterruptedException e) {
                                                            e.printStackTrace();
                                                        }
                                                        Message message = mHandler.obtainMessage();
                                                        message.what = 2;
                                                        mAlpha -= 0.01f;
                                                        message.obj = mAlpha;
                                                        mHandler.sendMessage(message);
                                                    }
                                                }
                                            }).start();
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            ds.setUnderlineText(false);//去处下划线
                                        }
                                    }, mOrignalSitePhoneBeen.get(i).startPostition, mOrignalSitePhoneBeen.get(i).endPostition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            mTvAdress1.setText(ss1);
                            //点击链接跳转
                            mTvAdress1.setMovementMethod(LinkMovementMethod.getInstance());
                            //第一次请求数据时才添加底布局 防止重复添加底布局
                            if (isFirstAddFoot) {
                                mLvLogisticsDetails.addFooterView(mItemLogisticsDetailsOriginatingSite);
                                isFirstAddFoot = false;
                            }

                            mLogisticsDetailsDatas.remove(mLogisticsDetailsDatas.size() - 1);
                        }
                    }else {
                        mRlLoadingErr.setVisibility(View.VISIBLE);
                        mTvLoadingErr.setText(getResources().getString(R.string.bm_loading_err));
                    }
                }
                // As in the regular path, the adapter is refreshed even when the response was
                // rejected, so the middle rows then show the cleared list.
                mLogisticsScheduleAdapter.notifyDataSetChanged();
                mRlLoadingErr.setVisibility(View.INVISIBLE);
                //刷新完成
                mRefreshLayoutLogistics.finishRefresh(0);

            }

            @Override
            public void onError(Call<SeaAmoyBean> call, Throwable t) {
                BLog.e(TAG, t.toString());


                // Decides from mSeaAmoyList, not from mLogisticEntityList, whether earlier
                // cross-border data is on screen; on a first failure it is still null, so the
                // error layout is shown.
                if (mSeaAmoyList != null && mSeaAmoyList.size() > 0) {
                    mRlLoadingErr.setVisibility(View.INVISIBLE);
                    ToastUtil.showOffLineToast((Application) getApplicationContext(), getResources().getString(R.string.bm_loading_err_no_internet_));

                } else {
                    mRlLoadingErr.setVisibility(View.VISIBLE);
                }
                mRefreshLayoutLogistics.finishRefresh(0);
            }
        });

    }

    /**
     * Phone matches from the latest findNumber call for the header text and for the footer text.
     * Each PhoneBean carries start and end offsets into that text plus the matched digits.
     */
    private ArrayList<PhoneBean> mNowSitePhoneBeen;
    private ArrayList<PhoneBean> mOrignalSitePhoneBeen;

    //过滤手机号方法
    private ArrayList<PhoneBean> isPhoneNumber(String str) {
        //定义正则表达式
        String regex = "([1][3456789]\\d{9})";
        // The pattern matches 11 digits: a 1, then one of 3 to 9, then nine more digits. There are
        // no boundary checks, so an 11-digit run inside a longer digit string also matches. In
        // "Call 13812345678 now" the match runs from offset 5 to 16.
        Pattern compile = Pattern.compile(regex);
        Matcher matcher = compile.matcher(str);
        ArrayList<PhoneBean> phones = new ArrayList<>();
        // find() resumes after the previous match, so matches never overlap. An empty string
        // yields an empty list, and a null one throws in matcher().
        while (matcher.find()) {
            String phone = str.substring(matcher.start(), matcher.end());
            phones.add(new PhoneBean(matcher.start(), matcher.end(), phone));
        }

        return phones;
    }

    /**
     * Offsets of the match currently being colored; they are set and read only inside the
     * findNumber loop.
     */
    private Integer mFirstposition;
    private Integer mLastposition;

    //过滤文字
    private SpannableStringBuilder findNumber(String str, boolean isNowSite) {
        // Returns the text with every phone match colored. As a side effect it replaces
        // mNowSitePhoneBeen or mOrignalSitePhoneBeen with the new matches, which the callers then
        // turn into clickable spans over the same offsets.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        //获取是否包含手机号
        ArrayList<PhoneBean> phones = isPhoneNumber(str);
        if (isNowSite) {
            mNowSitePhoneBeen = phones;
        } else {
            mOrignalSitePhoneBeen = phones;
        }
        //如果返回手机号集合不为空
        if (phones != null && phones.size() > 0) {
            // The color spans are copied into the SpannableString the caller builds, so the text
            // ends up with both a color span and a clickable span over each number.
            for (int i = 0; i < phones.size(); i++) {
                PhoneBean phoneBean = phones.get(i);
                mFirstposition = phoneBean.startPostition;
                mLastposition = phoneBean.endPostition;

                //设置手机号颜色
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#f18390")), mFirstposition, mLastposition, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }


        return spannableStringBuilder;
    }

    @Override
    protected void initListener() {
        // The popup's two buttons are registered separately in initPopupWindow; this method covers
        // only the views present in the activity layout and the refresh layout.
        mImgMallToolbarBack.setOnClickListener(this);
        mRefreshLayoutLogistics.setOnRefreshListener(this);
        mTvCopyLogisticsNum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.img_mall_toolbar_back == v.getId()) {
            exitFinish();
        } else if (R.id.tv_cancel_call == v.getId()) {
            mPopupWindow.dismiss();
        } else if (R.id.tv_phone_num == v.getId()) {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
            // from here. The number is read back from the popup's text view, which the clicked
            // span set just before showing the popup.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTvPhoneNum.getText())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            mPopupWindow.dismiss();
        } else if ((R.id.tv_copy_logistics_num == v.getId()) && mTv_order_number.getText() != null && BeautyMallConfig.mApplication != null) {
            PhoneUtil.copyText(BeautyMallConfig.mApplication, mTv_order_number.getText());
        }
    }

    @Override
    public void onRefresh(JanefreshLayout refreshlayout) {
        // Every refresh requests the whole record again, with no paging, and the endpoint is
        // chosen from the flag fixed in initData.
        if (isSeaAmoy) {
            initSeaAmoyData();
        } else {
            initLogisticsData();
        }
    }

    @Override
    public void onLoadMore(JanefreshLayout refreshlayout) {

    }

    private void initPopupWindow() {
        // The popup is built once per activity and reused for every phone span; each click only
        // changes the number text before showing it.
        mPopupView = getLayoutInflater().inflate(R.layout.pop_call_phone_bm, null);

        mTvPhoneNum = (TextView) mPopupView.findViewById(R.id.tv_phone_num);
        mTvCancelCall = (TextView) mPopupView.findViewById(R.id.tv_cancel_call);
        mTvCancelCall.setOnClickListener(this);
        mTvPhoneNum.setOnClickListener(this);
        //底部弹出menu
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        //添加pop窗口关闭事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores the window by raising mAlpha from 0.7 in steps of 0.01 every 10 ms,
                // about 30 steps. The last step sends exactly 1.0 instead of the accumulated
                // float, so the == 1 test in setBackgroundAlpha clears the dim flag. The loop
                // stops early if the popup is shown again.
                mAlpha = 0.7f;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (mAlpha < 0.99f && !mPopupWindow.isShowing()) {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message message = mHandler.obtainMessage();
                            message.what = 2;
                            mAlpha += 0.01f;
                            message.obj = mAlpha >= 0.99f ? 1.0f : mAlpha;
                            mHandler.sendMessage(message);
                        }
                    }
                }).start();
            }
        });

    }

    /**
     * Written by the fade threads and read in their loop conditions; volatile makes each write
     * visible to the other thread.
     */
    private volatile float mAlpha;
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper.
     * Message code 2 carries a Float alpha and is the only code it acts on.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    setBackgroundAlpha(LogisticsDetailsActivity.this, (Float) msg.obj);
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Sets the alpha of the whole activity window, not only of the popup. Any value other than
     * exactly 1 also adds FLAG_DIM_BEHIND, and 1 clears it; for example 0.7 dims the window, while
     * a drifted 0.9999 would leave the dim flag set.
     */
    public static void setBackgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The edited attributes take effect only when they are passed back through setAttributes.
        context.getWindow().setAttributes(lp);
    }
}
