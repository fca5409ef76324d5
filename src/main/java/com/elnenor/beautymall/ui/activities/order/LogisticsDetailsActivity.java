/*
 * Shows the delivery trail of one order, fetching it from the server whenever the refresh layout
 * reports a refresh: overseas orders use the audit-info request, and domestic ones use the
 * logistics request, which also sends a package id and fills an order-details header. Each
 * successful response is copied into detailList. The first entry then moves into a header view and
 * the last into a footer view, and the entries between stay in detailList for
 * LogisticsDetailAdapter. Eleven-digit mobile numbers in the header and footer texts are painted
 * pink and made clickable; a click opens a bottom call popup while a worker thread dims the
 * window, and dismissing the popup brightens it again. The worker threads and the UI thread share
 * the volatile alpha field, and only the main-thread handler applies it to the window.
 */
package com.elnenor.beautymall.ui.activities.order;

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
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.elnenor.beautymall.adapters.LogisticsDetailAdapter;
import com.elnenor.beautymall.bean.LogisticsDetail;
import com.elnenor.beautymall.bean.LogisticsDetailBean;
import com.elnenor.beautymall.bean.PhoneBean;
import com.elnenor.beautymall.bean.SeaAmoyBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.PhoneUtil;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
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
 * 商城 物流详情界面
 */

public class LogisticsDetailsActivity extends BeautyMallBaseActivity implements View.OnClickListener, JanefreshLayout.OnRefreshListener {

    /**
     * Shows the middle entries of the trail; the first and last entries of each response go into
     * the nowSiteView header and originSiteView footer instead.
     */
    private ListView logisticsListView;
    /**
     * Built once in setupAdapter; each successful fetch refills detailList and then calls
     * notifyDataSetChanged on it.
     */
    private LogisticsDetailAdapter adapter;
    /**
     * Header for the first trail entry, with a time-line image. It is inflated once in initView
     * and reused, and each fetch only rewrites its texts.
     */
    private View nowSiteView;
    /**
     * Footer for the last trail entry; like the header, it is inflated once and only its texts
     * change between fetches.
     */
    private View originSiteView;
    private ImageView backImage;
    private TextView titleText;
    private RelativeLayout toolbarLayout, loadErrorLayout;

    //数据实体的泛型
    private ArrayList<LogisticsDetailBean> detailList;
    /**
     * True until nowSiteView has been added as a list header. addHeaderView runs only while it is
     * true, so repeated refreshes reuse the one header instead of stacking copies.
     */
    private boolean nowSiteHeaderAdded = true;
    /**
     * True until orderDetailsView has been added as a header; only fetchLogisticsData reads or
     * clears it.
     */
    private boolean orderHeaderAdded = true;
    /**
     * True until originSiteView has been added as a footer, keeping it to a single footer across
     * refreshes.
     */
    private boolean originFooterAdded = true;
    /**
     * Header holding the order number, carrier, status and copy button. Only the logistics path
     * fills it and attaches it to the list.
     */
    private View orderDetailsView;
    private TextView orderNumberText, transportCompanyText, logisticsStatusText, copyNumText;
    private JanefreshLayout refreshLayout;
    private int pageIndex = 0;
    private String orderId;
    private boolean loading = false;
    /**
     * Last audit list from a successful sea-amoy response. onError checks it to choose between the
     * full error screen and a toast.
     */
    private List<SeaAmoyBean.DataBean.AuditInfoListBean> auditInfoList;
    /**
     * Last logistics list from a successful response. initData makes it an empty list, so an error
     * before any success finds size 0 and shows the error screen.
     */
    private List<LogisticsDetail.DataBean.LogisticsInfoListBean> logisticsInfoList;
    /**
     * domesticFlag and overseasFlag are compared with the bundle's orderDrtailHaitaoFlag. Any
     * other value leaves isSeaAmoy at its default false, which selects the domestic request.
     */
    private int domesticFlag = 0;
    private int overseasFlag = 1;
    /**
     * Read by onRefresh to choose between fetchSeaAmoyData and fetchLogisticsData.
     */
    private boolean isSeaAmoy;
    private LinearLayout rootLayout;
    private View popupView;
    private TextView phoneNumText, cancelCallText;
    private PopupWindow callPopup;
    /**
     * Written by the UI thread, when a phone span is clicked or the popup is dismissed, and by the
     * dim and restore worker threads. Their loop conditions read it to know when to stop, and
     * volatile lets each thread see the latest write.
     */
    private volatile float alpha;
    /**
     * Replaced in initData by the bundle value; only fetchLogisticsData signs and sends it.
     */
    private String packageId = "1";
    /**
     * Hold the start and end of the last phone number coloured by buildAddressSpannable.
     */
    private Integer spanStart, spanEnd;
    /**
     * Set as a side effect of buildAddressSpannable. Their positions index into the same address
     * string, so each ClickableSpan covers exactly the pink range of its number.
     */
    private ArrayList<PhoneBean> nowSitePhones, originSitePhones;
    private TextView loadErrorText;

    /**
     * Created together with the activity on the main thread, so it runs there. Worker threads send
     * it what == 2 messages carrying a Float alpha, because window attributes must be changed on
     * the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 2 is handled; any other message is ignored.
            if (2 == msg.what) {

                //设置透明度
                setWindowAlpha(LogisticsDetailsActivity.this, (Float) msg.obj);
            }
        }
    };

    /**
     * Uses views from initView (the list, refresh layout and root layout), so those must exist
     * before it runs. It builds the adapter, reads the order parameters from the intent, picks the
     * request type and starts the first load.
     */
    @Override
    protected void initData() {
        // Both lists are replaced by buildAddressSpannable before any span loop reads them;
        // starting them empty keeps them non-null until then.
        nowSitePhones = new ArrayList<>();
        originSitePhones = new ArrayList<>();
        if (logisticsInfoList == null) {
            logisticsInfoList = new ArrayList<>();
        }

        // Creates detailList before any fetch callback can add to it.
        setupAdapter();

        //接收传过来的参数orderId
        Bundle bundle = getIntent().getBundleExtra("data");
        // The launching intent must carry a Bundle under "data". getString returns null for a
        // missing key, and that null is what gets signed and sent.
        orderId = bundle.getString("ORDER_ID");
        packageId = bundle.getString("PACKAGEID");

        // getInt returns 0 when the key is missing, which equals domesticFlag and so selects the
        // domestic request.
        int orderDrtailHaitaoFlag = bundle.getInt("orderDrtailHaitaoFlag");

        //判断是否海淘订单(国内订单：orderDrtailHaitaoFlag==0 ; orderDrtailHaitaoFlag==1为海淘的订单) ,填充物流资料
        if (domesticFlag == orderDrtailHaitaoFlag) {
            //国内订单
            isSeaAmoy = false;
        } else if (overseasFlag == orderDrtailHaitaoFlag) {
            //海淘订单
            isSeaAmoy = true;
        }
        //主动去一次网络数据下载
        refreshLayout.scrollBackToRefresh();

        // Builds the popup that the phone-number spans later show, and registers its two texts
        // with this activity's onClick.
        initCallPopup();
    }

    @Override
    protected void initListener() {
        // The popup's two TextViews get this listener in initCallPopup instead, because the popup
        // is inflated later, in initData.
        backImage.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        copyNumText.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_logistics_details_bm);
        rootLayout = (LinearLayout) findViewById(R.id.activity_main);
        titleText = (TextView) findViewById(R.id.txt_mall_toolbar_title);
        // The title text is set here in code rather than coming from the layout.
        titleText.setText("查看物流");
        toolbarLayout = (RelativeLayout) findViewById(R.id.mall_toolbar_layout);
        // Overrides the layout's toolbar height with the x89 dimension; the int cast drops any
        // fraction of a pixel.
        toolbarLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.x89);
        backImage = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        logisticsListView = (ListView) findViewById(R.id.lv_logistics_details);
        // Header and footer views are inflated with no parent, because the ListView attaches them
        // later through addHeaderView and addFooterView.
        nowSiteView = View.inflate(this, R.layout.item_logistics_details_now_site_bm, null);
        originSiteView = View.inflate(this, R.layout.item_logistics_details_originating_site_bm, null);
        loadErrorLayout = (RelativeLayout) findViewById(R.id.rl_loading_err);
        loadErrorText = (TextView) findViewById(R.id.tv_loading_err);
        refreshLayout = (JanefreshLayout) findViewById(R.id.refresh_layout_logistics);
        // copyNumText lives inside this view, so the copy button only appears once the logistics
        // path adds the view as a header.
        orderDetailsView = View.inflate(this, R.layout.logistics_order_details_bm, null);
        orderNumberText = (TextView) orderDetailsView.findViewById(R.id.tv_order_number);
        transportCompanyText = (TextView) orderDetailsView.findViewById(R.id.tv_transport_company);
        logisticsStatusText = (TextView) orderDetailsView.findViewById(R.id.tv_logistics_status);
        copyNumText = (TextView) orderDetailsView.findViewById(R.id.tv_copy_logistics_num);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the toolbar back button, the copy text in the order header and both
        // popup texts; the view id decides the branch.
        if (R.id.img_mall_toolbar_back == v.getId()) {//返回键识别
            exitFinish();
        } else if (R.id.tv_cancel_call == v.getId()) {//隐藏popWindow
            callPopup.dismiss();
        } else if (R.id.tv_phone_num == v.getId()) {//启动拨打电话意图
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user, so no call permission is involved.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumText.getText()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Dismissing fires the popup's OnDismissListener, which starts the thread that
            // brightens the window again.
            callPopup.dismiss();
        } else if (R.id.tv_copy_logistics_num == v.getId()) {
            // Copies the text of orderNumberText, which holds the value from getNumber(). Nothing
            // is copied while the application reference is null.
            if (null != orderNumberText.getText()) {
                if (null != BeautyMallConfig.mApplication) {
                    PhoneUtil.copyText(BeautyMallConfig.mApplication, orderNumberText.getText());
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the bottom call popup once. Its dismiss listener owns the brighten-back animation,
     * while the phone-span clicks own the dimming one.
     */
    private void initCallPopup() {
        popupView = getLayoutInflater().inflate(R.layout.pop_call_phone_bm, null);
        phoneNumText = (TextView) popupView.findViewById(R.id.tv_phone_num);
        cancelCallText = (TextView) popupView.findViewById(R.id.tv_cancel_call);
        cancelCallText.setOnClickListener(this);
        phoneNumText.setOnClickListener(this);
        // The last argument makes the popup focusable, so it takes key focus while shown and the
        // back key closes it.
        callPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // An empty BitmapDrawable gives the popup a background with no picture, which lets touches
        // outside the popup close it on older Android releases.
        callPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Slide animation used when the popup shows and hides.
        callPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        callPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //消失时背景渐渐恢复
                alpha = 0.7f;
                // The worker thread always starts from 0.7, however far the dimming got. At 0.01
                // every 10 ms it needs about 30 steps, roughly 0.3 s, to return to full
                // brightness.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Restores from 0.7 back toward 1.0 in 0.01 steps every 10 ms. The loop
                        // stops once alpha reaches 0.99 or more, or once the popup shows again.
                        while (alpha < 0.99f && !callPopup.isShowing()) {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // obtainMessage takes a pooled Message already targeted at handler;
                            // sendMessage queues it onto the main thread.
                            Message msg = handler.obtainMessage();
                            msg.what = 2;
                            alpha += 0.01f;
                            // The last message sends exactly 1.0f, because setWindowAlpha clears
                            // FLAG_DIM_BEHIND only on an exact 1f, and repeated float additions of
                            // 0.01 need not land on 1.0.
                            msg.obj = alpha >= 0.99f ? 1.0f : alpha;
                            handler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Requests the overseas audit trail. orderId, userId and a timestamp are signed with
     * UrlEncryption.getUrl and sent as a JSON string with the sign added. The callbacks update
     * views directly, so they must arrive on the main thread.
     */
    private void fetchSeaAmoyData() {
        // One timestamp is read and used both in the signed map and in the body, so the signed
        // value and the sent value match.
        final long currentTime = new Date().getTime();
        HashMap<String, String> par = new HashMap<>();
        par.put("orderId", orderId);
        par.put("userId", BeautyUser.userId);
        par.put("timestamp", String.valueOf(currentTime));
        // The map holds the same fields as the JSON body except sign itself, which is derived from
        // them.
        String signValue = UrlEncryption.getUrl(par);
        JSONObject beanSeaAmoy = new JSONObject();
        try {
            Log.i("LogisticsDetailsActivit", "initSeaAmoyData: " + orderId);
            beanSeaAmoy.put("orderId", orderId);
            beanSeaAmoy.put("userId", BeautyUser.userId);
            beanSeaAmoy.put("timestamp", String.valueOf(currentTime));
            beanSeaAmoy.put("sign", signValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(RetrofitManager.Status.LOGISTICS).getSeaAmoy(beanSeaAmoy.toString(),
                new RetrofitManager.ResultCallback<SeaAmoyBean>() {

                    @Override
                    public void onError(Call<SeaAmoyBean> call, Throwable t) {
                        BLog.e("LogisticsDetailsActivit", t.toString());
                        // If nothing has loaded yet, the full error layout is shown. If an earlier
                        // response filled the list, that content stays and only an offline toast
                        // appears.
                        if (null == auditInfoList || auditInfoList.size() <= 0) {
                            loadErrorLayout.setVisibility(View.VISIBLE);
                        } else {
                            loadErrorLayout.setVisibility(View.INVISIBLE);
                            ToastUtil.showOffLineToast((Application) getApplicationContext(), getResources().getString(R.string.bm_loading_err_no_internet_));
                        }
                        // Ends the refresh animation on failure as well, so the layout never stays
                        // stuck refreshing.
                        refreshLayout.finishRefresh(0);
                    }

                    @Override
                    public void onSuccess(Call<SeaAmoyBean> call, Response<SeaAmoyBean> response) {

                        // detailList is cleared because every response rebuilds the header, the
                        // footer and the middle entries from scratch.
                        loadErrorLayout.setVisibility(View.INVISIBLE);
                        if (detailList != null) {
                            detailList.clear();
                        }
                        SeaAmoyBean dataInfo = response.body();
                        // Rebuilds only for a 200 response marked successful with a non-empty
                        // audit list. Otherwise detailList stays cleared while the header and
                        // footer keep their earlier texts.
                        if (response.code() == 200 && response.body().isSuccess() && response.body().getData().getAuditInfoList() != null && response.body().getData().getAuditInfoList().size() > 0) {
                            SeaAmoyBean.DataBean data = dataInfo.getData();
                            if (auditInfoList == null) {
                                auditInfoList = new ArrayList<>();
                            } else {
                                auditInfoList.clear();
                            }
                            // The field now points at the response's own list; onError later tests
                            // its size.
                            auditInfoList = data.getAuditInfoList();
                            for (int i = 0; i < auditInfoList.size(); i++) {
                                // Each audit item becomes a LogisticsDetailBean holding its remark
                                // and its time.
                                LogisticsDetailBean dateList = new LogisticsDetailBean(auditInfoList.get(i).getRemark(), auditInfoList.get(i).getTime());
                                detailList.add(dateList);
                            }
                            if (detailList.size() != 0) {
                                TextView nowSiteAdressText = (TextView) nowSiteView.findViewById(R.id.tv_adress_logistics_details);
                                TextView nowDateTimeText = (TextView) nowSiteView.findViewById(R.id.tv_time_logistics_details);
                                ImageView timeShaft = (ImageView) nowSiteView.findViewById(R.id.iv_time_line);
                                // Entry 0 fills the header, which sits above the list rows.
                                nowDateTimeText.setText(detailList.get(0).time);
                                String nowAddress = detailList.get(0).adress;
                                // Besides building the pink text, this call refreshes
                                // nowSitePhones, so it must run before the click-span loop below
                                // reads those positions.
                                SpannableStringBuilder nowSitecolourEdit = buildAddressSpannable(nowAddress, true);
                                SpannableString nowSiteSpan = new SpannableString(nowSitecolourEdit);

                                if (null != nowSitePhones && nowSitePhones.size() > 0) {
                                    for (int i = 0; i < nowSitePhones.size(); i++) {
                                        final String phone = nowSitePhones.get(i).phoneNum;
                                        // Each ClickableSpan covers the same range as a pink span,
                                        // so tapping a coloured number opens the call popup with
                                        // that number.
                                        nowSiteSpan.setSpan(new ClickableSpan() {
                                            @Override
                                            public void onClick(View widget) {
                                                phoneNumText.setText(phone);
                                                // The popup is anchored to rootLayout and shown at
                                                // the bottom centre of the screen.
                                                callPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                                // Dimming starts at full opacity; the thread then
                                                // subtracts 0.01 every 10 ms until alpha reaches 0.7
                                                // or the popup closes, about 30 steps or 0.3 s.
                                                alpha = 1.0f;
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        // isShowing stops the dimming as soon as the popup
                                                        // is dismissed, leaving the restore thread alone to
                                                        // drive alpha.
                                                        while (alpha > 0.7f && callPopup.isShowing()) {
                                                            try {
                                                                Thread.sleep(10);
                                                            } catch (InterruptedException e) {
                                                                e.printStackTrace();
                                                            }
                                                            Message msg = handler.obtainMessage();
                                                            msg.what = 2;
                                                            alpha -= 0.01f;
                                                            msg.obj = alpha;
                                                            handler.sendMessage(msg);
                                                        }
                                                    }
                                                }).start();
                                            }

                                            @Override
                                            public void updateDrawState(TextPaint ds) {
                                                // super is not called, so the span does not apply
                                                // the link colour; the pink ForegroundColorSpan
                                                // stays visible and the underline is turned off.
                                                ds.setUnderlineText(false);
                                            }
                                        }, nowSitePhones.get(i).startPostition, nowSitePhones.get(i).endPostition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }

                                nowSiteAdressText.setText(nowSiteSpan);
                                // A TextView needs LinkMovementMethod for ClickableSpans to
                                // receive taps.
                                nowSiteAdressText.setMovementMethod(LinkMovementMethod.getInstance());

                                if (nowSiteHeaderAdded) {
                                    logisticsListView.addHeaderView(nowSiteView);
                                    nowSiteHeaderAdded = false;
                                }
                                // With a single entry nothing follows the header, so its time-line
                                // image is hidden.
                                if (detailList.size() == 1) {
                                    timeShaft.setVisibility(View.INVISIBLE);
                                } else {
                                    timeShaft.setVisibility(View.VISIBLE);
                                }
                                // Removing entry 0 keeps the adapter from showing it again. With 5
                                // entries, for example, the header shows entry 0, the footer entry
                                // 4 and the adapter entries 1 to 3; with 2 entries the adapter is
                                // left empty.
                                detailList.remove(0);
                                if (detailList.size() > 0) {
                                    TextView originSiteAdressText = (TextView) originSiteView.findViewById(R.id.tv_adress_logistics_details);
                                    TextView originDatesText = (TextView) originSiteView.findViewById(R.id.tv_time_logistics_details);
                                    // The last remaining entry fills the footer below the list
                                    // rows.
                                    originDatesText.setText(detailList.get(detailList.size() - 1).time);
                                    String originAddress = detailList.get(detailList.size() - 1).adress;
                                    // Passing false stores the found numbers in originSitePhones
                                    // for the loop below.
                                    SpannableStringBuilder originSitecolourEdit = buildAddressSpannable(originAddress, false);
                                    SpannableString originSiteSpan = new SpannableString(originSitecolourEdit);
                                    if (null != originSitePhones && originSitePhones.size() > 0) {
                                        for (int i = 0; i < originSitePhones.size(); i++) {
                                            final String phone = originSitePhones.get(i).phoneNum;
                                            originSiteSpan.setSpan(new ClickableSpan() {
                                                @Override
                                                public void onClick(View widget) {
                                                    phoneNumText.setText(phone);
                                                    callPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                                    alpha = 1.0f;
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            while (alpha > 0.7f && callPopup.isShowing()) {
                                                                try {
                                                                    Thread.sleep(10);
                                                                } catch (InterruptedException e) {
                                                                    e.printStackTrace();
                                                                }
                                                                Message msg = handler.obtainMessage();
                                                                msg.what = 2;
                                                                alpha -= 0.01f;
                                                                msg.obj = alpha;
                                                                handler.sendMessage(msg);
                                                            }
                                                        }
                                                    }).start();
                                                }

                                                @Override
                                                public void updateDrawState(TextPaint ds) {
                                                    ds.setUnderlineText(false);
                                                }
                                            }, originSitePhones.get(i).startPostition, originSitePhones.get(i).endPostition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }

                                    originSiteAdressText.setText(originSiteSpan);
                                    originSiteAdressText.setMovementMethod(LinkMovementMethod.getInstance());

                                    // The footer is attached only on the first response that has
                                    // at least two entries.
                                    if (originFooterAdded) {
                                        logisticsListView.addFooterView(originSiteView);
                                        originFooterAdded = false;
                                    }
                                    // Removing the footer's entry leaves only the middle entries
                                    // for the adapter.
                                    detailList.remove(detailList.size() - 1);
                                }
                            } else {
                                loadErrorLayout.setVisibility(View.VISIBLE);
                                loadErrorText.setText(getResources().getString(R.string.bm_loading_err));
                            }
                        }

                        // Redraws the rows from whatever detailList now holds, which may be empty.
                        adapter.notifyDataSetChanged();
                        // Every successful callback ends with the error layout hidden.
                        loadErrorLayout.setVisibility(View.INVISIBLE);
                        refreshLayout.finishRefresh(0);
                    }
                });
    }

    /**
     * Requests the domestic trail. It works like fetchSeaAmoyData, but also signs and sends
     * packageId and fills the order-details header from the response.
     */
    private void fetchLogisticsData() {
        final long currentTime = new Date().getTime();
        HashMap<String, String> par = new HashMap<>();
        par.put("orderId", orderId);
        par.put("userId", BeautyUser.userId);
        par.put("timestamp", String.valueOf(currentTime));
        par.put("packageId", packageId);
        String signValue = UrlEncryption.getUrl(par);
        JSONObject beanLogistics = new JSONObject();
        try {
            Log.i("LogisticsDetailsActivit", "initLogisticsData: " + orderId);
            beanLogistics.put("orderId", orderId);
            beanLogistics.put("userId", BeautyUser.userId);
            beanLogistics.put("timestamp", String.valueOf(currentTime));
            beanLogistics.put("sign", signValue);
            beanLogistics.put("packageId", packageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(RetrofitManager.Status.LOGISTICS).getLogisticsDetail(beanLogistics.toString(),
                new RetrofitManager.ResultCallback<LogisticsDetail>() {

                    @Override
                    public void onError(Call<LogisticsDetail> call, Throwable t) {
                        BLog.e("LogisticsDetailsActivit", t.toString());
                        if (null == logisticsInfoList || logisticsInfoList.size() <= 0) {
                            loadErrorLayout.setVisibility(View.VISIBLE);
                        } else {
                            loadErrorLayout.setVisibility(View.INVISIBLE);
                            ToastUtil.showOffLineToast((Application) getApplicationContext(), getResources().getString(R.string.bm_loading_err_no_internet_));
                        }
                        refreshLayout.finishRefresh(0);
                    }

                    @Override
                    public void onSuccess(Call<LogisticsDetail> call, Response<LogisticsDetail> response) {
                        loadErrorLayout.setVisibility(View.INVISIBLE);
                        if (detailList != null) {
                            detailList.clear();
                        }
                        LogisticsDetail dataInfo = response.body();
                        // Each field is written only when non-null, so a missing value keeps the
                        // text from an earlier response.
                        if (null != dataInfo && null != dataInfo.getData()) {
                            if (null != dataInfo.getData().getNumber()) {
                                orderNumberText.setText(dataInfo.getData().getNumber());
                            }
                            if (null != dataInfo.getData().getCompanyName()) {
                                transportCompanyText.setText(dataInfo.getData().getCompanyName());
                            }
                            if (null != dataInfo.getData().getState()) {
                                logisticsStatusText.setText(dataInfo.getData().getState());
                            }
                        }
                        //订单详情添加前先进行订单详情的判空
                        if (orderHeaderAdded) {
                            // Added before nowSiteView on the first success, so it sits above it.
                            // It is added even when the trail is empty, so the order information
                            // still shows.
                            logisticsListView.addHeaderView(orderDetailsView);
                            orderHeaderAdded = false;
                        }
                        // The same success test as the sea-amoy path, applied to the logistics
                        // list.
                        if (response.code() == 200 && response.body().isSuccess() && response.body().getData().getLogisticsInfoList() != null && response.body().getData().getLogisticsInfoList().size() > 0) {
                            LogisticsDetail.DataBean data = dataInfo.getData();
                            // The field now points at the response's list, which onError uses to
                            // tell a first failure from a later one.
                            logisticsInfoList = data.getLogisticsInfoList();
                            for (int i = 0; i < logisticsInfoList.size(); i++) {
                                LogisticsDetailBean bean = new LogisticsDetailBean(logisticsInfoList.get(i).getRemark(), logisticsInfoList.get(i).getTime());
                                detailList.add(bean);
                            }
                            // The same header and footer split as in fetchSeaAmoyData: the first
                            // entry goes to nowSiteView, the last to originSiteView, and the rest
                            // stay for the adapter.
                            if (detailList.size() != 0) {
                                TextView nowSiteAdressText = (TextView) nowSiteView.findViewById(R.id.tv_adress_logistics_details);
                                TextView nowDateTimeText = (TextView) nowSiteView.findViewById(R.id.tv_time_logistics_details);
                                ImageView timeShaft = (ImageView) nowSiteView.findViewById(R.id.iv_time_line);
                                nowDateTimeText.setText(detailList.get(0).time);

                                String nowAddress = detailList.get(0).adress;
                                SpannableStringBuilder nowSitecolourEdit = buildAddressSpannable(nowAddress, true);
                                SpannableString nowSiteSpan = new SpannableString(nowSitecolourEdit);
                                if (null != nowSitePhones && nowSitePhones.size() > 0) {
                                    for (int i = 0; i < nowSitePhones.size(); i++) {
                                        final String phone = nowSitePhones.get(i).phoneNum;
                                        nowSiteSpan.setSpan(new ClickableSpan() {
                                            @Override
                                            public void onClick(View widget) {
                                                phoneNumText.setText(phone);
                                                callPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                                alpha = 1.0f;
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        while (alpha > 0.7f && callPopup.isShowing()) {
                                                            try {
                                                                Thread.sleep(10);
                                                            } catch (InterruptedException e) {
                                                                e.printStackTrace();
                                                            }
                                                            Message msg = handler.obtainMessage();
                                                            msg.what = 2;
                                                            alpha -= 0.01f;
                                                            msg.obj = alpha;
                                                            handler.sendMessage(msg);
                                                        }
                                                    }
                                                }).start();
                                            }

                                            @Override
                                            public void updateDrawState(TextPaint ds) {
                                                ds.setUnderlineText(false);
                                            }
                                        }, nowSitePhones.get(i).startPostition, nowSitePhones.get(i).endPostition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                                nowSiteAdressText.setText(nowSiteSpan);
                                nowSiteAdressText.setMovementMethod(LinkMovementMethod.getInstance());

                                if (nowSiteHeaderAdded) {
                                    logisticsListView.addHeaderView(nowSiteView);
                                    nowSiteHeaderAdded = false;
                                }
                                // Hides the time line when the header's entry is the only one.
                                if (detailList.size() == 1) {
                                    timeShaft.setVisibility(View.INVISIBLE);
                                } else {
                                    timeShaft.setVisibility(View.VISIBLE);
                                }
                                // Drops the header's entry from the adapter's rows.
                                detailList.remove(0);
                                if (detailList.size() > 0) {
                                    TextView originSiteAdressText = (TextView) originSiteView.findViewById(R.id.tv_adress_logistics_details);
                                    TextView originDatesText = (TextView) originSiteView.findViewById(R.id.tv_time_logistics_details);
                                    originDatesText.setText(detailList.get(detailList.size() - 1).time);
                                    String originAddress = detailList.get(detailList.size() - 1).adress;
                                    SpannableStringBuilder originSitecolourEdit = buildAddressSpannable(originAddress, false);
                                    SpannableString originSiteSpan = new SpannableString(originSitecolourEdit);
                                    if (null != originSitePhones && originSitePhones.size() > 0) {
                                        for (int i = 0; i < originSitePhones.size(); i++) {
                                            final String phone = originSitePhones.get(i).phoneNum;
                                            originSiteSpan.setSpan(new ClickableSpan() {
                                                @Override
                                                public void onClick(View widget) {
                                                    phoneNumText.setText(phone);
                                                    callPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                                    alpha = 1.0f;
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            while (alpha > 0.7f && callPopup.isShowing()) {
                                                                try {
                                                                    Thread.sleep(10);
                                                                } catch (InterruptedException e) {
                                                                    e.printStackTrace();
                                                                }
                                                                Message msg = handler.obtainMessage();
                                                                msg.what = 2;
                                                                alpha -= 0.01f;
                                                                msg.obj = alpha;
                                                                handler.sendMessage(msg);
                                                            }
                                                        }
                                                    }).start();
                                                }

                                                @Override
                                                public void updateDrawState(TextPaint ds) {
                                                    ds.setUnderlineText(false);
                                                }
                                            }, originSitePhones.get(i).startPostition, originSitePhones.get(i).endPostition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }

                                    originSiteAdressText.setText(originSiteSpan);
                                    originSiteAdressText.setMovementMethod(LinkMovementMethod.getInstance());

                                    if (originFooterAdded) {
                                        logisticsListView.addFooterView(originSiteView);
                                        originFooterAdded = false;
                                    }
                                    // Drops the footer's entry, leaving only the middle entries.
                                    detailList.remove(detailList.size() - 1);
                                }
                            } else {
                                loadErrorLayout.setVisibility(View.VISIBLE);
                                loadErrorText.setText(getResources().getString(R.string.bm_loading_err));
                            }
                        }

                        // The adapter redraws from the trimmed list.
                        adapter.notifyDataSetChanged();
                        loadErrorLayout.setVisibility(View.INVISIBLE);//刷新完成把加载错误界面去除
                        refreshLayout.finishRefresh(0);
                    }
                });
    }

    //设定适配器
    private void setupAdapter() {
        // Reuses an existing list instead of creating another, so the fetch callbacks keep adding
        // to the list that was handed to the adapter.
        if (detailList == null) {
            detailList = new ArrayList<>();
        } else {
            detailList.clear();
        }
        // The adapter also receives rootLayout, the same view the call popup is anchored to.
        adapter = new LogisticsDetailAdapter(this, detailList, rootLayout);
        logisticsListView.setAdapter(adapter);
    }

    //查找电话号码
    private ArrayList<PhoneBean> findPhoneNumbers(String str) {
        // Matches 11 digits made of a 1, then a digit from 3 to 9, then nine more. The pattern is
        // not anchored, so it also finds such a run inside a longer string of digits.
        Pattern p = Pattern.compile("([1][3456789]\\d{9})");
        Matcher m = p.matcher(str);
        ArrayList<PhoneBean> phoneList = new ArrayList<>();
        while (m.find()) {
            // For "Call 13812345678", m.start() is 5 and m.end() is 16, so the PhoneBean holds 5,
            // 16 and the number.
            String phone = str.substring(m.start(), m.end());
            phoneList.add(new PhoneBean(m.start(), m.end(), phone));
        }
        // Returns an empty list, never null, when no number is found.
        return phoneList;
    }

    //设置电话号码为粉色字体
    private SpannableStringBuilder buildAddressSpannable(String address, boolean isNowSitePhones) {
        // The builder copies the address text; spans set on it carry over into the SpannableString
        // built from it by the callers.
        SpannableStringBuilder colourEdit = new SpannableStringBuilder(address);
        ArrayList<PhoneBean> phones = findPhoneNumbers(address);
        if (isNowSitePhones) {
            // This side effect is how the callers learn where to place their ClickableSpans.
            nowSitePhones = phones;
        } else {
            originSitePhones = phones;
        }
        if (null != phones && phones.size() > 0) {
            for (int i = 0; i < phones.size(); i++) {
                PhoneBean phoneBean = phones.get(i);
                spanStart = phoneBean.startPostition;
                spanEnd = phoneBean.endPostition;
                // Each number found gets the same pink colour.
                colourEdit.setSpan(new ForegroundColorSpan(Color.parseColor("#f18390")),
                        spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return colourEdit;
    }

    //刷新
    @Override
    public void onRefresh(JanefreshLayout refreshlayout) {
        // Chooses the request from the order type fixed in initData.
        if (isSeaAmoy) {
            fetchSeaAmoyData();
        } else {
            fetchLogisticsData();
        }
    }

    //加载更多暂时没写
    @Override
    public void onLoadMore(JanefreshLayout refreshlayout) {

    }


    /**
     * 用户popupWindow对屏幕透明度的设置
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        // Static, so it works on any activity passed in; the handler calls it with this activity.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Only an exact 1f clears the dim flag; any other value, 0.85 for example, keeps the
        // content behind dimmed.
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Changes to lp take effect only once they are set back on the window.
        activity.getWindow().setAttributes(lp);
    }
}
