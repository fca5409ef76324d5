/*
 * Bottom popup for the goods-detail screen that lists the item's coupons in a RecyclerView and
 * lets each row be claimed, exchanged for points or used. setCouponsList hands the coupon list and
 * the user's point balance to the inner adapter, which decides per row which stamp, label and
 * button to show. A free claim posts a signed request at once, while a points exchange first opens
 * a CouponsConfirmDialog and posts only on confirm. Either way the outcome is reported through the
 * ReceiveCoupons callback, which the caller must set with setReceiveCoupons before any response
 * arrives.
 */
package com.elnenor.beautymall.ui.activities.goodsDetails;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.CommonViewHolder;
import com.elnenor.beautymall.bean.ExchangeCouponBean;
import com.elnenor.beautymall.bean.beauty_mall.CouponInGoodsBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.ui.activities.DiscountGoodsActivity;
import com.elnenor.beautymall.utils.BackgroundAlphaSet;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.AlphaImageView;
import com.elnenor.beautymall.views.AlphaTextView;
import com.elnenor.beautymall.views.CouponsConfirmDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CouponsPopupWindow extends PopupWindow {
    private AlphaTextView confirm;
    private View mPopView;
    private RecyclerView recyclerView;
    private AlphaImageView cancle;      //取消按钮
    private CouponsGoodsAdapter adapter;
    private ReceiveCoupons receiveCoupons;
    private Context mContext;
    private DecimalFormat format = new DecimalFormat("######0");


    /**
     * initUI must run before swtPopupWindow, because setContentView there uses the mPopView that
     * initUI inflates; the Window is fetched only for the log line.
     */
    public CouponsPopupWindow(GoodsDetailsActivity context) {
        super(context);
        initUI(context);
        Window window = context.getWindow();
        Log.i("window", "CouponsPopupWindow: " + window);
        swtPopupWindow();

    }


    /**
     * 弹出窗口设计
     */
    private void swtPopupWindow() {
        setContentView(mPopView);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // A non-null background lets PopupWindow handle outside taps and the back key on older
        // platform levels, so setOutsideTouchable works.
        this.setBackgroundDrawable(new BitmapDrawable());
        //点击外部消失
        setOutsideTouchable(true);
        setTouchable(true);
        // 设置弹出窗体显示时的动画，从底部向上弹出
        setAnimationStyle(R.style.bottom_pop);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // mContext is the GoodsDetailsActivity passed to the constructor, so the Activity
                // cast holds; BackgroundAlphaSet gets the DISMISS action for that activity.
                BackgroundAlphaSet.loopChangeAlpha((Activity) mContext, BackgroundAlphaSet.Action.DISMISS);
            }
        });
    }

    private void initUI(Context context) {
        mContext = context;
        // Inflated with a null root, so the popup's size comes from setWidth and setHeight rather
        // than the layout's root params.
        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_coupon_goods_detail, null, false);
        confirm = (AlphaTextView) mPopView.findViewById(R.id.txt_choose_coupon_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only closes the popup; no selection is passed back.
                dismiss();
            }
        });
        recyclerView = (RecyclerView) mPopView.findViewById(R.id.recycle_coupon_list_pop);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Passing null makes the adapter start with its own empty list, so no rows show until
        // setCouponsList is called.
        adapter = new CouponsGoodsAdapter(context, null);
        recyclerView.setAdapter(adapter);

    }

    /**
     * 刷新数据源
     *
     * @param couponBean
     */
    public void setCouponsList(CouponInGoodsBean.DataBean couponBean) {
        // A null or empty list leaves the rows already shown untouched; a null free-credit balance
        // is passed on as "", which hasEnoughCredit treats as too little.
        if (couponBean.getCouponList() != null && couponBean.getCouponList().size() > 0) {
            adapter.upData(couponBean.getCouponList(), couponBean.getFreeCredit() == null ? "" : couponBean.getFreeCredit());
        }

    }

    /**
     * 确认兑换弹窗
     */
    private void showExchangeDialog(String integration, final int id) {
        // integration is the message text for the dialog, and id is the coupon define ID sent if
        // the user confirms.
        final CouponsConfirmDialog confirmDialog = new CouponsConfirmDialog(mContext, integration);
        confirmDialog.setButtonListner(new CouponsConfirmDialog.ButtonListner() {
            @Override
            public void cancle() {
                confirmDialog.dismiss();
            }

            @Override
            public void confirm() {
                //网络请求兑换
                receiveImmCoupons(id, confirmDialog);
            }
        });
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();

    }

    /**
     * 处理0.00优惠卷
     *
     * @param Denomination
     * @return
     */
    private String checkPrice(String Denomination) {
        // Drops an all-zero fraction: "12.00" splits into "12" and "00", whose value 0 gives "12";
        // "12.50" stays as is; "12" has no dot and is returned unchanged. The fraction must be
        // plain digits, since Integer.parseInt reads it.
        String denomination = Denomination;
        String[] split = denomination.split("[.]");
        if (split.length > 1) {
            if (Integer.parseInt(split[1]) > 0) {
                denomination = Denomination;
            } else {
                denomination = split[0];
            }
        }
        return denomination;
    }

    /**
     * 立即领取优惠卷
     */
    private void receiveImmCoupons(int id, final CouponsConfirmDialog dialog) {
        // One timestamp feeds both the signed map and the JSON body, so the sign matches the
        // fields the server receives.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", BeautyUser.userId);
        map.put("appChannel", BeautyUser.appSourceCode);
        map.put("couponId", String.valueOf(id));
        map.put("timestamp", timeStamp);
        // The sign is built by UrlEncryption from the same four fields that go into the body
        // below.
        String verfiryStr = UrlEncryption.getUrl(map);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BeautyUser.userId);
            jsonObject.put("appChannel", BeautyUser.appSourceCode);
            jsonObject.put("couponId", id);
            jsonObject.put("timestamp", timeStamp);
            jsonObject.put("sign", verfiryStr);
        } catch (JSONException e) {
            // A JSON error is only printed; the request is still sent with whatever fields were
            // added.
            e.printStackTrace();
        }

        // Posts through the RetrofitManager instance for the INTEGRATION status, and the result
        // comes back through the NetWorkCallBack.
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION)
                .PostAsynExchangeCoupon(jsonObject, new RetrofitManager.NetWorkCallBack<ExchangeCouponBean>() {
                    @Override
                    public void onSuccess(Call<ExchangeCouponBean> call, Response<ExchangeCouponBean> response) {
                        // dialog is null on the free-claim path and only set on the
                        // points-exchange path.
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        // Only an HTTP 200 with a body code of 200 calls success; anything else
                        // calls failed.
                        if (response.code() ==200 &&response.body().getCode() == 200) {
                            //表示成功
                            receiveCoupons.success();
                        } else {
                            // Reached for any non-200 HTTP code or a body code other than 200.
                            receiveCoupons.failed();
                        }

                    }

                    @Override
                    public void onError(Call<ExchangeCouponBean> call, Throwable t) {
                        // Network or parse errors report failure the same way as a rejected claim.
                        receiveCoupons.failed();
                    }
                });


    }

    /**
     * 回调接口，刷新优惠卷
     */
    public interface ReceiveCoupons {
        /**
         * success follows an HTTP 200 whose body code is also 200; failed covers every other
         * response and any request error.
         */
        void success();

        void failed();
    }

    /**
     * Must be set before a claim or exchange response arrives, since the callbacks call it without
     * a null check.
     */
    public void setReceiveCoupons(ReceiveCoupons receiveCoupons) {
        this.receiveCoupons = receiveCoupons;
    }

    /**
     * Binds each CouponListBean to a row; the receive status, receive type, stock, point balance
     * and coupon type together decide the row's stamp, labels and button.
     */
    private class CouponsGoodsAdapter extends BaseAdapter<CommonViewHolder> {
        private List<CouponInGoodsBean.DataBean.CouponListBean> mCoupons;
        /**
         * mReceive, mRecevieFree and mFullCut all hold 1 but are compared with different bean
         * fields: receive status, receive type and coupon type.
         */
        private int mNoReceive = 0;// 未领取
        private int mReceive = 1;//已领取
        private int mRecevieFree = 1;//免费立即领取
        private int mRecevieNeedIntegral = 2;//需要消耗积分兑换
        private int mFullCut = 1;//满减券
        private int mNoThreshold = 2;//无门槛
        private static final String TAG = "CouponsGoodsAdapter";
        private LayoutInflater mInflater;
        private Context mContext;
        /**
         * The user's point balance as text, set by upData; "" when the server sent none.
         */
        public String freeCredit;

        /**
         * A non-null list is kept as is, so later upData calls clear and refill that same list.
         */
        public CouponsGoodsAdapter(Context context, List<CouponInGoodsBean.DataBean.CouponListBean> coupons) {
            this.mContext = context;
            mInflater = LayoutInflater.from(context);
            if (coupons == null) {
                mCoupons = new ArrayList<>();
            } else {
                mCoupons = coupons;
            }
        }

        /**
         * freeCredit is updated even when the list is null; a non-null list replaces the rows in
         * place and triggers a full rebind.
         */
        public void upData(List<CouponInGoodsBean.DataBean.CouponListBean> couponsList, String freeCredit) {
            this.freeCredit = freeCredit;
            if (couponsList != null) {
                mCoupons.clear();
                mCoupons.addAll(couponsList);
                notifyDataSetChanged();
            }
        }

        /**
         * Example: "150" against 100 gives true; "" throws NumberFormatException and null throws
         * NullPointerException, both giving false.
         */
        private boolean hasEnoughCredit(String credit, int condition) {
            try {
                return Double.parseDouble(credit) >= condition;
            } catch (NumberFormatException | NullPointerException e) {
                return false;
            }
        }

        @Override
        public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_coupon_list_goods_details, parent, false);
            return CommonViewHolder.create(view);
        }

        @Override
        public int getItemCount() {
            return mCoupons == null ? 0 : mCoupons.size();
        }

        @Override
        public void onBindViewHolder(CommonViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);
            final RelativeLayout container = (RelativeLayout) holder.getView(R.id.rl_goods_coupons_bg);
            ImageView ivCouponState = (ImageView) holder.getView(R.id.iv_coupon_state);
            CheckBox cboxOpenInfoCoupon = (CheckBox) holder.getView(R.id.cbox_open_info_coupon);
            TextView txtGoodsDetailsCouponTitle = (TextView) holder.getView(R.id.txt_goods_details_coupon_title);
            final TextView mTxtGoodsDetailsCouponInfo = (TextView) holder.getView(R.id.txt_goods_details_coupon_info);
            TextView txtTimesDurationCoupon = (TextView) holder.getView(R.id.txt_times_duration_coupon);
            TextView txtCouponMoney = (TextView) holder.getView(R.id.txt_coupon_money);
            TextView txtTypeCoupon = (TextView) holder.getView(R.id.txt_type_coupon);
            TextView txtRemainDaysCoupon = (TextView) holder.getView(R.id.txt_remain_days_coupon);
            TextView cBoxChooseCoupon = (TextView) holder.getView(R.id.cbox_choose_coupon);
            // Held final so the click and check listeners below refer to this row's coupon.
            final CouponInGoodsBean.DataBean.CouponListBean coupon = mCoupons.get(position);
            //是否默认是否打开
            mTxtGoodsDetailsCouponInfo.setVisibility(coupon.isOpen() ? View.VISIBLE : View.GONE);
            //设置打开、合上按钮的点击区域
            final int left_t = (int) (mContext.getResources().getDimension(R.dimen.x720));
            ClickUtils.expandViewTouchDelegate(cboxOpenInfoCoupon, left_t, left_t, left_t, left_t);
            // Set before this bind replaces the listener, so an old listener can still fire here;
            // the isPressed check in that listener ignores such calls.
            cboxOpenInfoCoupon.setChecked(coupon.isOpen());
            // canuse 1 gives the white background and 0 the gray one; any other value keeps
            // whatever background the recycled row had.
            if (coupon.getCanuse() == 1) {   //白色样式
                container.setBackgroundResource(coupon.isOpen() ? R.drawable.bm_bg_coupons_normal_open : R.drawable.bm_bg_coupons_normal);
            } else if (coupon.getCanuse() == 0) {   //灰色样式
                container.setBackgroundResource(coupon.isOpen() ? R.drawable.bm_bg_coupons_gray_open : R.drawable.bm_bg_coupons_gray);
            }
            //未领取的标签ReceiveStatus
            if (mNoReceive == coupon.getReceiveStatus()) {
                // Out of stock: the stamp is shown and the button hidden; receive types 1 and 3
                // get the "no more" stamp, type 2 the "exchange over" stamp.
                if (coupon.getLeftNum() <= 0) {   //没有库存
                    ivCouponState.setVisibility(View.VISIBLE);
                    txtRemainDaysCoupon.setVisibility(View.INVISIBLE);
                    cBoxChooseCoupon.setVisibility(View.GONE);
                    //免费已领完和兑换的区分
                    if (mRecevieFree == coupon.getReceiveType() || coupon.getReceiveType() == 3) {
                        ivCouponState.setImageResource(R.drawable.coupon_been_nomore);
                    } else if (mRecevieNeedIntegral == coupon.getReceiveType()) {
                        ivCouponState.setImageResource(R.drawable.coupon_exchange_over);
                    }
                } else {  //库存足以展现兑换
                    // In stock: the button is shown, and receive type decides between a free claim
                    // and a points exchange.
                    ivCouponState.setVisibility(View.INVISIBLE);
                    cBoxChooseCoupon.setVisibility(View.VISIBLE);
                    if (mRecevieFree == coupon.getReceiveType()) {
                        txtRemainDaysCoupon.setVisibility(View.INVISIBLE);
                        cBoxChooseCoupon.setEnabled(true);
                        cBoxChooseCoupon.setText(mContext.getString(R.string.bm_string_coupon_collect_immediately));
                        cBoxChooseCoupon.setBackgroundResource(R.drawable.bm_shape_go_shopping_unpressed);
                        cBoxChooseCoupon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A free claim skips the confirm dialog and posts at once, so no
                                // dialog is passed.
                                receiveImmCoupons(coupon.getCouponDefineId(), null);
                            }
                        });
                    } else if (mRecevieNeedIntegral == coupon.getReceiveType()) {
                        // A positive condition shows a label such as "100积分兑换"; zero or less hides
                        // it.
                        if (coupon.getReceiveCondition() > 0) {
                            txtRemainDaysCoupon.setVisibility(View.VISIBLE);
                            txtRemainDaysCoupon.setText(String.valueOf(coupon.getReceiveCondition()) + "积分兑换");
                        } else {
                            txtRemainDaysCoupon.setVisibility(View.INVISIBLE);
                        }

                        // freeCredit is parsed as a number here; an unreadable balance counts as
                        // insufficient. An equal balance is enough:
                        // 100 points against a 100-point condition enables the button.
                        if (hasEnoughCredit(freeCredit, coupon.getReceiveCondition())) {
                            cBoxChooseCoupon.setEnabled(true);
                            cBoxChooseCoupon.setText(mContext.getString(R.string.bm_string_coupon_redeem_now));
                            cBoxChooseCoupon.setBackgroundResource(R.drawable.bm_shape_go_shopping_unpressed);
                            cBoxChooseCoupon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // For a condition of 100 the dialog reads "确定使用100积分兑换".
                                    showExchangeDialog("确定使用" + coupon.getReceiveCondition() + "积分兑换", coupon.getCouponDefineId());
                                }
                            });
                        } else {
                            // The button is disabled, so taps do nothing even though a listener
                            // set on an earlier bind may remain.
                            cBoxChooseCoupon.setEnabled(false);
                            cBoxChooseCoupon.setText(mContext.getString(R.string.bm_string_coupon_insufficient_integral));
                            cBoxChooseCoupon.setBackgroundResource(R.drawable.bm_shape_cant_go_shopping_unpressed);
                        }
                    }
                }

            } else if (mReceive == coupon.getReceiveStatus()) {
                // Claimed coupon: the button becomes a "can use" entry that opens the goods this
                // coupon applies to.
                ivCouponState.setVisibility(View.VISIBLE);
                txtRemainDaysCoupon.setVisibility(View.VISIBLE);
                cBoxChooseCoupon.setVisibility(View.GONE);
                cBoxChooseCoupon.setVisibility(View.VISIBLE);
                cBoxChooseCoupon.setText(mContext.getString(R.string.bm_string_coupon_goods_can_use));
                cBoxChooseCoupon.setEnabled(true);
                cBoxChooseCoupon.setBackgroundResource(R.drawable.bm_shape_go_shopping_unpressed);
                cBoxChooseCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, DiscountGoodsActivity.class);
                        //优惠卷实例id
                        intent.putExtra("COUPONINSTANCE_ID", String.valueOf(coupon.getCouponInstanceId()));
                        mContext.startActivity(intent);
                        // The enter transition is applied only when the adapter lives in a
                        // GoodsDetailsActivity.
                        if (CouponsGoodsAdapter.this.mContext instanceof GoodsDetailsActivity) {
                            //进场动画
                            ((GoodsDetailsActivity) CouponsGoodsAdapter.this.mContext).overridePendingTransitionEnter();
                        }
                    }
                });
                // Receive types 1 and 3 get the "received" stamp and type 2 the "exchanged" stamp.
                if (mRecevieFree == coupon.getReceiveType() || 3 == coupon.getReceiveType()) {
                    ivCouponState.setImageResource(R.drawable.coupon_been_received);
                } else if (mRecevieNeedIntegral == coupon.getReceiveType()) {
                    ivCouponState.setImageResource(R.drawable.coupon_been_exchanged);
                }
                // leftDay below 0 shows "已过期", 0 or 1 shows "今日过期", and above 1 shows for example
                // "还剩5天" for 5; the three ranges do not overlap.
                if (coupon.getLeftDay() < 0) {
                    txtRemainDaysCoupon.setText("已过期");
                }
                if (coupon.getLeftDay() == 0 || coupon.getLeftDay() == 1) {
                    txtRemainDaysCoupon.setText("今日过期");
                }
                if (coupon.getLeftDay() > 1) {
                    txtRemainDaysCoupon.setText("还剩" + coupon.getLeftDay() + "天");
                }

            }
            if (coupon.getCouponName() != null) {
                // Names over seven characters are cut: "ABCDEFGHIJ" becomes "ABCDEFG...".
                if (coupon.getCouponName().length() > 7) {

                    txtGoodsDetailsCouponTitle.setText(coupon.getCouponName().substring(0, 7) + "...");
                } else {
                    txtGoodsDetailsCouponTitle.setText(coupon.getCouponName());
                }
            }
            // A null date or summary leaves the text from the row's previous coupon in place.
            if (coupon.getDatetime() != null)
                txtTimesDurationCoupon.setText(coupon.getDatetime());
            if (coupon.getSummary() != null)
                mTxtGoodsDetailsCouponInfo.setText(coupon.getSummary());
            // If getDenomination() is 20.0, String.valueOf gives "20.0" and checkPrice shows "20".
            txtCouponMoney.setText(checkPrice(String.valueOf(coupon.getDenomination())));

            // Type 2 shows the no-threshold label; type 1 shows the threshold amount between the
            // two full-cut strings, trimmed by checkPrice.
            if (coupon.getCouponType() == mNoThreshold) {
                txtTypeCoupon.setText(mContext.getString(R.string.bm_string_coupon_no_threshold));
            } else if (coupon.getCouponType() == mFullCut) {
                txtTypeCoupon.setText(mContext.getString(R.string.bm_string_coupon_full_cut_first_name) +
                        checkPrice(String.valueOf(coupon.getAmountLimit())) + mContext.getString(R.string.bm_string_coupon_full_cut_last_name));
            }
            // A new listener is set on every bind, so the toggle always acts on this row's coupon
            // and position.
            cboxOpenInfoCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only presses by the user change the row; the setChecked call made while
                    // binding is ignored.
                    if (buttonView.isPressed()) {
                        mTxtGoodsDetailsCouponInfo.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        container.setBackgroundResource(coupon.getCanuse() == 0 ?
                                (isChecked ? R.drawable.bm_bg_coupons_gray_open : R.drawable.bm_bg_coupons_gray) :
                                (isChecked ? R.drawable.bm_bg_coupons_normal_open : R.drawable.bm_bg_coupons_normal));
                        // Stores the new state in the bean, so the next bind of this position
                        // restores it.
                        mCoupons.get(position).setOpen(isChecked);
                    }

                }
            });

        }
    }
}
