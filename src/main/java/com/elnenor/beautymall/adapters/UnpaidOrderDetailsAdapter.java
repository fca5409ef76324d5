/*
 * Builds the scrolling list for an order that is still unpaid. The list has a countdown row, a
 * shipping address row, one row per ordered item, an order number row and a price summary row.
 * getItemViewType picks a row kind from its position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder hands the row to one init method per kind. A Handler counts
 * totalTime down once a second, writes into the last bound countdown view, and calls OnTimeOut
 * once the count runs out. onFragmntDestried clears pending ticks and drops the handler.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.myorder.OrderDetailUnpaid;
import com.elnenor.beautymall.ui.fragments.myOrderFragments.OrderDetailsUnpaidFragment;
import com.elnenor.beautymall.views.refresh.JaneRecycleAdapter;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 待支付的时候的显示
 */

public class UnpaidOrderDetailsAdapter extends JaneRecycleAdapter<CommonViewHolder> {
    private Context mContext;
    public static final int ITEM_ORDER_REMAIN_TIME = 2; //剩余时间
    public static final int ITEM_ADDRESS = 3; //收货地址
    public static final int ITEM_GOODS = 4; //商品
    public static final int ITEM_GOODS_INFO = 5; //订单详情
    public static final int ITEM_ORDER_NUM = 6;//订单号

    /**
     * Never null after construction, because the constructor puts in an empty bean when given
     * null, and upData only swaps in a bean that has an item list.
     */
    private OrderDetailUnpaid.DataBean mData;
    private final DecimalFormat doubleFormat; //双精度
    private LayoutInflater mInflater;
    private OrderDetailsUnpaidFragment mFragment;

    public UnpaidOrderDetailsAdapter(Context context, OrderDetailUnpaid.DataBean dataBean, OrderDetailsUnpaidFragment orderDetailsUnpaidFragment) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Always two decimals and at least one integer digit, with no grouping, so 3.5 shows as
        // "3.50" and 0.456 rounds to "0.46".
        doubleFormat = new DecimalFormat("######0.00");
        mFragment = orderDetailsUnpaidFragment;
        if (dataBean != null) {
            mData = dataBean;
        } else {
            mData = new OrderDetailUnpaid.DataBean();
            // Giving the placeholder an empty item list makes getItemCount return 0, so nothing is
            // bound from the blank bean.
            mData.setOrderItemList(new ArrayList<OrderDetailUnpaid.DataBean.OrderItemListBean>());
        }
    }

    private OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    /**
     * A null bean, or one with a null item list, is ignored and the old data stays. A new bean
     * also differs from mTimeData, so the rebind reloads the countdown from it.
     */
    public void upData(OrderDetailUnpaid.DataBean dataBean) {
        if (dataBean != null && dataBean.getOrderItemList() != null) {
            mData = dataBean;
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the goodsId of the tapped item row.
     */
    public interface OnItemClick {
        void onItemClick(long id);
    }

    /**
     * Called from the countdown when no time is left, both from the handler tick and from a bind
     * that finds totalTime already at zero or below.
     */
    public interface OnTimeOut {
        void onTimeOut();
    }

    private OnTimeOut mOnTimeOut;

    public void setOnTimeOut(OnTimeOut onTimeOut) {
        mOnTimeOut = onTimeOut;
    }

    @Override
    public int getItemCount() {
        // An empty item list yields no rows at all, not even headers. Three items give 3 + 4 = 7
        // rows.
        if (mData != null && mData.getOrderItemList() != null && mData.getOrderItemList().size() != 0) {
            //两个头部：剩余时间 ITEM_ORDER_REMAIN_TIME、收货地址 ITEM_ADDRESS
            //两个底部：订单号 ITEM_ORDER_NUM、订单详情 ITEM_GOODS_INFO
            return mData.getOrderItemList().size() + 4;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 7, so position 0 is the countdown and 1 the address. Positions
        // 2 to 4 are goods (item index = position − 2), 5 is the order number and 6 is the price
        // summary.
        return position == 0 ? ITEM_ORDER_REMAIN_TIME :
                position == 1 ? ITEM_ADDRESS :
                        position == getItemCount() - 2 ? ITEM_ORDER_NUM :
                                position == getItemCount() - 1 ? ITEM_GOODS_INFO : ITEM_GOODS;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case ITEM_ORDER_REMAIN_TIME:
                itemView = mInflater.inflate(R.layout.item_order_remain_times_bm, parent, false);
                break;
            case ITEM_ADDRESS:
                itemView = mInflater.inflate(R.layout.item_order_details_address_bm, parent, false);
                break;
            case ITEM_GOODS:
                itemView = mInflater.inflate(R.layout.item_order_details_goods_bm, parent, false);
                break;
            case ITEM_GOODS_INFO:
                itemView = mInflater.inflate(R.layout.item_order_details_goods_details_bm, parent, false);
                break;
            case ITEM_ORDER_NUM:
                itemView = mInflater.inflate(R.layout.item_unpaid_order_details_ordernum_bm, parent, false);
                break;
        }
        return CommonViewHolder.create(itemView);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // The type is worked out again from the position, so binding follows the same layout as
        // creation.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case ITEM_ORDER_REMAIN_TIME:
                initRemainTime(holder, position);
                break;
            case ITEM_ADDRESS:
                initAddress(holder, position);
                break;
            case ITEM_GOODS:
                initGoods(holder, position);
                break;
            case ITEM_GOODS_INFO:
                initGoodsInfo(holder, position);
                break;
            case ITEM_ORDER_NUM:
                initOrderNum(holder, position);
                break;
        }
    }

    /**
     * Set on each countdown bind and written by the handler. A bind must happen before the first
     * tick, which holds because only initRemainTime starts the chain.
     */
    TextView txtRemainTime;
    private static final int REMAIN_TIME = 10001;

    /**
     * Remaining seconds, shared by the handler and initRemainTime. The 1800 default is replaced
     * the first time a bean is bound.
     */
    private int totalTime = 1800;
    /**
     * Remembers which bean last loaded totalTime, so rebinding the same bean while scrolling keeps
     * the running count instead of resetting it.
     */
    private OrderDetailUnpaid.DataBean mTimeData;
    /**
     * Minutes and leftover seconds split from totalTime; for 125 s they are 2 and 5.
     */
    private int mMiniter = 0;
    private int mSeconds = 0;
    //每秒刷新一次剩余时间
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REMAIN_TIME:

                    // Each tick first takes one second off, then splits the rest; 61 becomes 60,
                    // shown as 1 minute 0 seconds.
                    if (totalTime > 0) {
                        totalTime--;
                        mMiniter = totalTime / 60;
                        mSeconds = totalTime - (mMiniter * 60);
                        // The shown minutes are capped at 29 while the seconds still come from the
                        // real value. 1900 ticks to 1899, which is 31 minutes 39 seconds, and
                        // shows as 29 minutes 39 seconds.
                        if (mMiniter >= 30) {
                            txtRemainTime.setText("剩" + 29 + "分钟" + mSeconds + "秒自动关闭");
                        } else {
                            txtRemainTime.setText("剩" + mMiniter + "分钟" + mSeconds + "秒自动关闭");
                        }

                        // The tick reposts itself, so one chain of messages runs. On the tick that
                        // reaches 0 it still reposts, so the timeout fires one second after 0
                        // minutes 0 seconds appears.
                        mHandler.sendEmptyMessageDelayed(REMAIN_TIME, 1000);
                    } else {
                        // Once totalTime is zero nothing is reposted, so the chain stops here
                        // after the callback.
                        if (mOnTimeOut != null) {
                            mOnTimeOut.onTimeOut();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The first bind of each data bean loads totalTime from it. Milliseconds are truncated to whole seconds, so
     * 125400 ms becomes 125 s, shown as 2 minutes 5 seconds.
     */
    private void initRemainTime(CommonViewHolder holder, int position) {
        txtRemainTime = (TextView) holder.getView(R.id.txt_order_details_remain_time);
        if (mTimeData != mData) {
            mTimeData = mData;
            long timeInMillis = mData.getRemainTime();
            totalTime = (int) (timeInMillis / 1000);
        }
        // Shows the current value without taking a second off and without the 29-minute cap.
        mMiniter = totalTime / 60;
        mSeconds = totalTime - (mMiniter * 60);
        txtRemainTime.setText("剩" + mMiniter + "分钟" + mSeconds + "秒自动关闭");
        if (totalTime > 0) {
            // The hasMessages check stops a rebind of this row from starting a second chain that
            // would count down twice as fast.
            if (!mHandler.hasMessages(REMAIN_TIME)) {
                mHandler.sendEmptyMessageDelayed(REMAIN_TIME, 1000);
            }
        } else {
            // A bean whose remaining time is zero or negative fires the timeout right away, and
            // again on every later bind of this row.
            if (mOnTimeOut != null) {
                mOnTimeOut.onTimeOut();
            }
        }
    }

    /**
     * Fills the price summary from the bean's totals and its creation time.
     */
    private void initGoodsInfo(CommonViewHolder holder, int position) {
        //积分抵扣
        LinearLayout ll_credit = (LinearLayout) holder.getView(R.id.ll_credit_cost);
        //钱包抵扣
        LinearLayout ll_wallet = (LinearLayout) holder.getView(R.id.ll_wallet_cost);

        //商品金额
        TextView txtTotalMoney = (TextView) holder.getView(R.id.tv_order_details_item_goods_info_totalMoney);
        //邮寄费用
        TextView txtLogisticsFee = (TextView) holder.getView(R.id.tv_order_details_item_goods_info_totalLogisticsFee);
        //积分抵扣
        TextView txtReduceCredit = (TextView) holder.getView(R.id.tv_order_details_item_goods_info_reduceCredit);
        //钱包抵扣
        TextView txtReduceWallet = (TextView) holder.getView(R.id.tv_order_details_item_goods_info_reduceWallet);
        //实付款
        TextView txtRealMoney = (TextView) holder.getView(R.id.tv_order_details_item_goods_info_realMoney);
        //下单时间
        TextView txtPlaceOrderTime = (TextView) holder.getView(R.id.tv_order_details_item_goods_info_orderTime);

        TextView txtIsPay = (TextView) holder.getView(R.id.txt_is_pay);
        txtIsPay.setText("需付款");
        // The credit and wallet rows show only when that amount is above zero.
        ll_credit.setVisibility(mData.getCostCredit() > 0 ? View.VISIBLE : View.GONE);
        ll_wallet.setVisibility(mData.getCostWallet() > 0 ? View.VISIBLE : View.GONE);
        String formatCostWallet = doubleFormat.format(mData.getCostWallet());//钱包抵扣
        String formatTotalMoney = doubleFormat.format(mData.getTotalGoodsPrice());//商品金额
        String formatTotalLogisticsFee = doubleFormat.format(mData.getTotalLogisticsFee());//邮寄费用
        String formatRealMoney = doubleFormat.format(mData.getRealMoney());//实付款

        txtReduceWallet.setText("-¥" + formatCostWallet);
        txtTotalMoney.setText("¥" + formatTotalMoney);
        // A logistics fee of zero or less shows the free-shipping string resource instead of an
        // amount.
        if (mData.getTotalLogisticsFee() > 0) {
            txtLogisticsFee.setText("¥" + formatTotalLogisticsFee);
        } else {
            txtLogisticsFee.setText(mContext.getResources().getString(R.string.bm_place_order_baoyou));
        }
        // Credit is joined as the raw value with no decimal format.
        txtReduceCredit.setText("-" + mData.getCostCredit());//抵扣积分
        txtRealMoney.setText("¥" + formatRealMoney);

        //格式化日期
        long placeOrderTime = mData.getGmtCreated();

        // Formats gmtCreated as epoch milliseconds in the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = sdf.format(new Date(placeOrderTime));
        txtPlaceOrderTime.setText("下单时间：" + date);
    }

    /**
     * Binds one ordered item. The item index is position − 2, because two header rows come before
     * the items.
     */
    private void initGoods(CommonViewHolder holder, final int position) {
        ImageView goodsPic = (ImageView) holder.getView(R.id.pic_place_order_goods);
        TextView txtGoodName = (TextView) holder.getView(R.id.txt_place_order_goods_name);
        TextView txtSkuSpc = (TextView) holder.getView(R.id.txt_place_order_goods_format);
        TextView txtGoodsPric = (TextView) holder.getView(R.id.txt_place_order_goods_price);
        TextView txtGoodsCount = (TextView) holder.getView(R.id.txt_place_order_goods_count);
        TextView txtCredit = (TextView) holder.getView(R.id.txt_place_order_goods_price_credit);

        View line = holder.getView(R.id.line_order_details);
        // Only the first item row, at position 2, shows the separator line.
        line.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        final List<OrderDetailUnpaid.DataBean.OrderItemListBean> orderItemList = mData.getOrderItemList();
        // An index past the list end or a null item returns early, leaving the row's views as they
        // were.
        if (orderItemList.size() <= position - 2) return;
        if (orderItemList.get(position - 2) == null) return;

        if (BeautyMallConfig.mApplication != null) {
            if (orderItemList.get(position - 2).getPic() != null) {
                // Glide is given the application context, so the image load is tied to the
                // application's lifecycle rather than to a screen's.
                Glide.with(BeautyMallConfig.mApplication).load(mData.getOrderItemList().get(position - 2).getPic()).fitCenter().into(goodsPic);
            }
        }
        txtGoodName.setText(orderItemList.get(position - 2).getGoodsName() + "");
        txtSkuSpc.setText(orderItemList.get(position - 2).getGoodsSkuName() + "");
        double realCostMoney = orderItemList.get(position - 2).getRealCostMoney();
        double realCostCredit = orderItemList.get(position - 2).getRealCostCredit();

        String formatMoney = doubleFormat.format(realCostMoney);
        // If money and credit are both non-zero, the price shows with a "+credit" suffix. If only
        // credit is non-zero, the credit goes in the price view. Otherwise the money alone shows.
        if (realCostMoney != 0 && realCostCredit != 0) {
            txtGoodsPric.setVisibility(View.VISIBLE);
            txtCredit.setVisibility(View.VISIBLE);
            txtGoodsPric.setText("¥" + formatMoney);
            // Credit is cut to an int, so 12.7 shows as "+12积分".
            txtCredit.setText("+" + (int) realCostCredit + "积分");
        } else if (realCostMoney == 0 && realCostCredit != 0) {
            txtGoodsPric.setVisibility(View.VISIBLE);
            txtCredit.setVisibility(View.GONE);
            txtGoodsPric.setText((int) realCostCredit + "积分");
        } else {
            txtGoodsPric.setVisibility(View.VISIBLE);
            txtCredit.setVisibility(View.GONE);
            txtGoodsPric.setText("¥" + formatMoney);
        }
        txtGoodsCount.setText(orderItemList.get(position - 2).getBuyQuantity() + "" + "");
        // The click handler uses the position captured at bind time and passes that item's goodsId
        // to the listener set by setOnItemClick.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClick.onItemClick(orderItemList.get(position - 2).getGoodsId());
            }
        });
    }

    /**
     * Shows the order number and status name; a null status name appears as the text "null".
     */
    private void initOrderNum(CommonViewHolder holder, int position) {
        TextView txtOrderState = (TextView) holder.getView(R.id.txt_unpaid_order_details_order_state);
        TextView txtOrderNum = (TextView) holder.getView(R.id.txt_unpaid_order_details_order_numword);

        txtOrderNum.setText("订单号：" + mData.getOrderSn());
        txtOrderState.setText(mData.getStatusName() + "");

    }

    /**
     * Nothing is set when the bean has no address, so the views keep their layout text.
     */
    private void initAddress(CommonViewHolder holder, int position) {
        TextView txtUserName = (TextView) holder.getView(R.id.txt_order_details_address_name);
        TextView txtUserTel = (TextView) holder.getView(R.id.txt_order_details_address_telnum);
        TextView txtUserAddress = (TextView) holder.getView(R.id.txt_order_details_logistics_area);
        if (mData.getAddress() != null) {
            String contactUser = mData.getAddress().getContactUser();
            String username = contactUser;
            // Names longer than four characters are cut, so "ABCDEFG" shows as "ABCD...".
            if (contactUser.length() > 4) {
                username = contactUser.substring(0, 4) + "...";
            }

            txtUserName.setText("收货人：" + username);
            txtUserTel.setText(mData.getAddress().getContactPhone());
            StringBuilder sb = new StringBuilder("");
            if (mData.getAddress().getProvinceName() != null) {
                String provinceName = mData.getAddress().getProvinceName();
                // Full-width spaces (U+3000) and ASCII spaces are stripped from each region name.
                // Province, city and district are then joined with no separator, and the detailed
                // address follows.
                sb.append(provinceName.replace("\u3000", "").replace(" ", "").trim());
            }

            if (mData.getAddress().getCityName() != null) {
                String cityName = mData.getAddress().getCityName();
                cityName = cityName.replace("\u3000", "").replace(" ", "").trim();
                sb.append("" + cityName);
            }

            if (mData.getAddress().getDistrictName() != null) {
                String districtName = mData.getAddress().getDistrictName();
                districtName = districtName.replace("\u3000", "").replace(" ", "").trim();
                sb.append("" + districtName);
            }
            String area = sb.toString();
            txtUserAddress.setText("收货地址：" + area + mData.getAddress().getAddress());
        }
    }

    /**
     * Removes every pending tick so the countdown no longer touches the view or calls OnTimeOut,
     * then drops the handler.
     */
    public void onFragmntDestried() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
