/*
 * Lets the user pick which items of one order package to return. initData reads the order and
 * package ids from the arguments and requests the refundable items from the order-center service;
 * the rows are listed with checkboxes, and the right toolbar button passes the chosen items and
 * their refund subtotal to ApplyForRefundActivity. goodsList holds all loaded rows in adapter
 * order, and selectedList holds the same bean objects that are checked, added and removed by
 * reference in onItemChecked. onCreateView runs initData before initViews, so the request is sent
 * before the views, goodsList and the adapter that the callbacks use are assigned;
 * initRecyclerView also replaces selectedList with a new empty list.
 */
package com.elnenor.beautymall.ui.fragments.myOrderFragments;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.ApplyAfterAdapter;
import com.elnenor.beautymall.adapters.ShopBagAdapter;
import com.elnenor.beautymall.bean.RefundGoodsListBean;
import com.elnenor.beautymall.bean.RequestRefundGoodsListBean;
import com.elnenor.beautymall.bean.myorder.PackageItemListBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.ui.activities.order.ApplyForRefundActivity;
import com.elnenor.beautymall.ui.fragments.BeautyMallBaseFragment;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.AlphaTextView;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Both adapter listener roles are handed to the same ApplyAfterAdapter in initRecyclerView, and
 * this fragment also handles the toolbar clicks.
 */
public class ApplyAfterFragment extends BeautyMallBaseFragment implements View.OnClickListener, ApplyAfterAdapter.OnItemCheckedListener, ShopBagAdapter.OnItemCheckListener {
    private static final String TAG = "ApplyAfterFragment";
    private ApplyAfterAdapter adapter;
    private ImageView backButton;
    private AlphaTextView rightButton;
    private RecyclerView recyclerView;

    private RelativeLayout errorLayout;
    private TextView errorText;

    private String packageId;
    private String orderId;
    /**
     * Rows the user has checked; the entries are the same objects stored in goodsList.
     */
    private List<RequestRefundGoodsListBean> selectedList;
    private boolean loaded = false;
    private List<RequestRefundGoodsListBean> goodsList;

    /**
     * Builds the refund request for ApplyForRefundActivity from the checked rows. Each row's total
     * discount is spread over its bought count, and the share per unit is taken off realCostMoney
     * before multiplying by tempNum. For example, realCostMoney 100, totalDiscount 20, num 4 and
     * tempNum 2 give a per-unit discount of 5 and a line total of (100 - 5) * 2 = 190.
     */
    private void submitRefund() {
        final int size = selectedList.size();
        if (selectedList == null || size <= 0) {
            ToastUtil.showOffLineToast(activity.getApplication(), getString(R.string.bm_pls_selected_goods_for_after));
            return;
        }

        BigDecimal subTotal = BigDecimal.ZERO;
        // selected items as a JSON-like array string: [item,item,...]
        StringBuilder packageItemList = new StringBuilder("[");
        List<PackageItemListBean> itemList = new ArrayList<>();
        for (int i = 0; i < selectedList.size(); i++) {
            RequestRefundGoodsListBean bean = selectedList.get(i);
            PackageItemListBean listBean = new PackageItemListBean();
            listBean.setId(Long.parseLong(bean.getItemId()));
            listBean.setNum(bean.tempNum);
            itemList.add(listBean);
            // DECIMAL64 limits the quotient to 16 significant digits, so a repeating result such
            // as 10 / 3 is rounded instead of throwing an ArithmeticException.
            BigDecimal discount = new BigDecimal(bean.getTotalDiscount()).divide(new BigDecimal(bean.getNum()), MathContext.DECIMAL64);
            subTotal = subTotal.add(new BigDecimal(bean.getRealCostMoney()).subtract(discount).multiply(BigDecimal.valueOf(bean.tempNum)));
            // Each element is the PackageItemListBean's toString joined by commas, with "]" added
            // after the last one: two rows give "[a,b]" and one row gives "[a]".
            if (selectedList.size() == 1) {
                packageItemList.append(listBean.toString());
                packageItemList.append("]");
            } else {
                if (i < selectedList.size() - 1) {
                    packageItemList.append(listBean.toString());
                    packageItemList.append(",");
                } else {
                    packageItemList.append(listBean.toString());
                    packageItemList.append("]");
                }
            }

        }
        Bundle bundle = new Bundle();
        bundle.putString("PACKAGE_ITEM_LIST", packageItemList.toString());
        // The subtotal goes through double, so 190 is passed as "190.0".
        bundle.putString("refund_order_item_total_price", String.valueOf(subTotal.doubleValue()));
        bundle.putString("REFUND_ORDER_ID", String.valueOf(orderId));
        bundle.putString("PACKAGEID", String.valueOf(packageId));
        // The ids are passed as the decimal strings made in initData, under the keys the target
        // activity reads.
        openActivity(ApplyForRefundActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.im_apply_after_back) {
            goBack();
        } else if (id == R.id.tv_apply_after_right) {
            // With nothing checked, a fixed message is shown as a toast raised by the x24
            // dimension and no screen is opened.
            if (selectedList == null || selectedList.size() <= 0) {
                ToastUtil.singleToastMove((Application) context.getApplicationContext(), "请先选择您需要退货的商品", 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
            } else {
                submitRefund();
            }
        }
    }

    @Override
    public void onGoodsCountChanged(int pos, int newValue) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView and inited come from the base fragment; the view is inflated once, and the init
        // steps run only while inited is false.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_apply_after_bm, container, false);
        }
        if (!inited) {
            initData();
            initViews();
            initListeners();
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the START event in onResume, so each visible period of this page is reported
        // with the same fixed page label.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "申请售后(选择售后商品)", getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "申请售后(选择售后商品)", getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }

    /**
     * The adapter gets the goodsList instance itself, so the callback's clear and add calls
     * followed by notifyDataSetChanged refresh the rows without passing a new list.
     */
    private void initRecyclerView() {
        selectedList = new ArrayList<>();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_apply_after);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        goodsList = new ArrayList<>();
        adapter = new ApplyAfterAdapter(context, goodsList, this);
        adapter.setOnItemCheckedListener((ApplyAfterAdapter.OnItemCheckedListener) this);
        recyclerView.setAdapter(adapter);
        // Adds x20 of space below every row.
        recyclerView.addItemDecoration(new ItemSpaceDecoration(context, R.dimen.x20));

        adapter.setOnItemCheckListener((ShopBagAdapter.OnItemCheckListener) this);
    }

    /**
     * Shows the loading indicator, then signs orderId, packageId, userId and one timestamp through
     * UrlEncryption.getUrl and sends the same values with the sign as a JSON string; the timestamp
     * is sent as a string in both places.
     */
    private void loadRefundGoods() {
        showLoading();
        String userId = BeautyUser.userId;
        long timestamp = new Date().getTime();

        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("packageId", packageId);
        params.put("userId", userId);
        params.put("timestamp", String.valueOf(timestamp));
        String sign = UrlEncryption.getUrl(params);

        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("userId", BeautyUser.userId);
            json.put("timestamp", String.valueOf(timestamp));
            json.put("packageId", packageId);
            json.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitManager.ResultCallback<RefundGoodsListBean> callback = new RetrofitManager.ResultCallback<RefundGoodsListBean>() {
            @Override
            public void onError(Call<RefundGoodsListBean> call, Throwable t) {
                hideLoading();
                // When no row is checked, the full error layout with the loading-error text is
                // shown; otherwise only a toast appears, so the shown list stays in place.
                if (selectedList.size() == 0) {
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText(getResources().getString(R.string.bm_loading_err));
                } else {
                    ToastUtil.showOffLineToast((Application) ApplyAfterFragment.this.getContext().getApplicationContext(), getString(R.string.bm_loading_err));
                }
            }

            @Override
            public void onSuccess(Call<RefundGoodsListBean> call, Response<RefundGoodsListBean> response) {
                hideLoading();
                // Success needs both the HTTP status and the body's code field to equal 200.
                if (response.code() == 200 && response.body().getCode() == 200) {
                    errorLayout.setVisibility(View.INVISIBLE);
                    errorText.setVisibility(View.INVISIBLE);
                    RequestRefundGoodsListBean refundGoodsListBean;
                    // The list is emptied before refilling, so a reload does not duplicate rows.
                    goodsList.clear();
                    if (response.body().getData() != null) {
                        if (response.body().getData().getItemList() != null) {
                            List<RefundGoodsListBean.DataBean.ItemListBean> itemList = response.body().getData().getItemList();
                            for (int i = 0; i < itemList.size(); i++) {
                                RefundGoodsListBean.DataBean.ItemListBean itemListBean = itemList.get(i);
                                // Every numeric field of the server item is turned into a String
                                // for RequestRefundGoodsListBean; submitRefund later parses itemId
                                // with Long.parseLong and the money fields with BigDecimal.
                                refundGoodsListBean = new RequestRefundGoodsListBean(String.valueOf(itemListBean.getCanRefundNum()),
                                        String.valueOf(itemListBean.getGoodsId()),
                                        itemListBean.getGoodsName(),
                                        String.valueOf(itemListBean.getItemId()),
                                        String.valueOf(itemListBean.getNum()),
                                        itemListBean.getPic(),
                                        String.valueOf(itemListBean.getRealCostCredit()),
                                        String.valueOf(itemListBean.getRealCostMoney()),
                                        String.valueOf(itemListBean.getSkuId()),
                                        itemListBean.getSkuName(),
                                        String.valueOf(itemListBean.getTotalDiscount()));
                                goodsList.add(refundGoodsListBean);
                            }
                            // The adapter is told once, after all rows are added.
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (selectedList.size() == 0) {
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText(getResources().getString(R.string.bm_loading_err));
                    } else {
                        ToastUtil.showOffLineToast((Application) ApplyAfterFragment.this.getContext().getApplicationContext(), getString(R.string.bm_loading_err));
                    }
                }
            }
        };
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).getRefundGoodsList(String.valueOf(json), callback);
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) rootView.findViewById(R.id.im_apply_after_back);
        backButton.setOnClickListener(this);
        rightButton = (AlphaTextView) rootView.findViewById(R.id.tv_apply_after_right);
        rightButton.setOnClickListener(this);

        errorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading_err);
        errorText = (TextView) rootView.findViewById(R.id.tv_loading_err);

        initRecyclerView();
    }

    @Override
    protected void initData() {
        // The ids are stored as longs in the arguments and turned into decimal strings here; a
        // missing key yields 0 and therefore "0".
        Bundle bundle = getArguments();
        packageId = String.valueOf(bundle.getLong("SALE_AFTER_PCAKAGEID"));
        orderId = String.valueOf(bundle.getLong("SALE_AFTER_ORDERID"));

        selectedList = new ArrayList<>();

        loadRefundGoods();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * The row state comes from buttonView.isChecked(); unchecking removes the first selectedList
     * element that equals the row's bean.
     */
    @Override
    public void onItemChecked(int position, CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isChecked()) {
            selectedList.add(goodsList.get(position));
        } else {
            selectedList.remove(goodsList.get(position));
        }
    }

    /**
     * Leaves a fixed gap below each item and none on the other sides.
     */
    private class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        /**
         * Turns the dimension resource into whole pixels before storing it.
         */
        public ItemSpaceDecoration(@NonNull Context context, @DimenRes int spaceId) {
            this(context.getResources().getDimensionPixelSize(spaceId));
        }

        public ItemSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // set() replaces whatever offsets the super call wrote, so only the bottom gap
            // remains.
            outRect.set(0, 0, 0, spacing);
        }
    }
}
