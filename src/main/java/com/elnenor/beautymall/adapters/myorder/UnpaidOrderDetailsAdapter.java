/*
 * Shows one order's details as a RecyclerView list whose rows are laid out around the order's
 * goods. getItemCount and getItemViewType place a fixed set of rows around the goods,
 * createItemHolder inflates a layout per row type, and bindItem sends each row to a bind method
 * that reads the shared orderDetail. For status 0 the rows are remaining time, address, goods,
 * order number and price summary; for status 4 the remaining-time row is dropped and the order
 * number moves to the top. The remaining-time row starts a one-second Handler countdown that keeps
 * rewriting the last bound text view and calls OnTimeoutListener once it reaches zero.
 * setOrderDetail swaps in new data, and cancelCountdown stops the ticks.
 */
package com.elnenor.beautymall.adapters.myorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.CommonViewHolder;
import com.elnenor.beautymall.bean.myorder.OrderDetailUnpaid;
import com.elnenor.beautymall.ui.fragments.myOrderFragments.OrderDetailsUnpaidFragment;
import com.elnenor.beautymall.views.span.PaddingSpan;
import com.elnenor.beautymall.views.span.RoundedTagSpan;
import com.elnenor.beautymall.views.refresh.JaneRecycleAdapter;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UnpaidOrderDetailsAdapter extends JaneRecycleAdapter {

    private Context context;
    private LayoutInflater inflater;
    private OnGoodsClickListener goodsClickListener;
    private OrderDetailUnpaid.DataBean orderDetail;
    private OnTimeoutListener timeoutListener;
    private final DecimalFormat priceFormat;
    /**
     * Defaults to 30 minutes and is overwritten from the order the first time its remain time row
     * is bound.
     */
    private int remainSeconds = 30 * 60;
    /**
     * The order whose remaining time was last loaded into remainSeconds, compared by identity so
     * rebinding the same object keeps the running countdown.
     */
    private OrderDetailUnpaid.DataBean remainTimeOrder;
    /**
     * Minute and second parts of remainSeconds, recomputed on every bind and tick.
     */
    private int remainMinutes = 0;
    private int remainSecondPart = 0;
    /**
     * The most recently bound remaining-time view; the countdown handler writes to this view, not
     * to a particular holder.
     */
    TextView remainTimeText;
    private OrderDetailsUnpaidFragment fragment;

    public UnpaidOrderDetailsAdapter(Context context, OrderDetailUnpaid.DataBean order, OrderDetailsUnpaidFragment fragment) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Always two decimals and at least one integer digit, so 0.5 is shown as 0.50 and 12 as
        // 12.00.
        priceFormat = new DecimalFormat("######0.00");
        this.fragment = fragment;
        // A null order is replaced by an empty bean with an empty item list, so getItemCount
        // returns 0 and no bind method runs.
        if (order != null) {
            this.orderDetail = order;
        } else {
            this.orderDetail = new OrderDetailUnpaid.DataBean();
            this.orderDetail.setOrderItemList(new ArrayList<>());
        }
    }

    @Override
    public int getItemCount() {
        // No goods means no rows at all, even for the address and price rows.
        if (orderDetail == null || orderDetail.getOrderItemList() == null || orderDetail.getOrderItemList().size() == 0) {
            return 0;
        }
        int nItemCount = 0;
        // Status 0 adds four fixed rows and status 4 adds three; any other status shows nothing.
        // Two goods give 6 rows for status 0 and 5 for status 4.
        if (orderDetail.getStatus() == 0) {
            nItemCount = orderDetail.getOrderItemList().size() + 4;
        } else if (orderDetail.getStatus() == 4) {
            nItemCount = orderDetail.getOrderItemList().size() + 3;
        } else {
            nItemCount = 0;
        }
        return nItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position not matched below is a goods row. With 2 goods and status 0 (6 rows): 0
        // remaining time, 1 address, 2 and 3 goods, 4 order number, 5 price summary.
        int nType = 4;
        switch (orderDetail.getStatus()) {
            case 0:
                if (position == 0) {
                    nType = 2;
                } else if (position == 1) {
                    nType = 3;
                } else if (position == getItemCount() - 2) {
                    nType = 6;
                } else if (position == getItemCount() - 1) {
                    nType = 5;
                }
                break;
            // Status 4 has no remaining-time row: with 2 goods (5 rows) it is 0 order number, 1
            // address, 2 and 3 goods, 4 price summary.
            case 4:
                if (position == 0) {
                    nType = 6;
                } else if (position == 1) {
                    nType = 3;
                } else if (position == getItemCount() - 1) {
                    nType = 5;
                }
                break;
        }


        return nType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder builds every holder through
        // CommonViewHolder.create.
        bindItem((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * 计算总计，运费等信息
     */
    private void bindPriceInfo(CommonViewHolder holder, int position) {
        //积分与钱包布局
        LinearLayout llCreditCost = holder.getView(R.id.ll_credit_cost);
        LinearLayout llWalletCost = holder.getView(R.id.ll_wallet_cost);
        LinearLayout llCouponReduce = holder.getView(R.id.ll_coupon_reduce);
        TextView totalText = holder.getView(R.id.tv_order_details_item_goods_info_totalMoney);
        TextView freightText = holder.getView(R.id.tv_order_details_item_goods_info_totalLogisticsFee);
        TextView reduceJifenText = holder.getView(R.id.tv_order_details_item_goods_info_reduceCredit);
        TextView reduceWalletText = holder.getView(R.id.tv_order_details_item_goods_info_reduceWallet);
        TextView totalMoneyText = holder.getView(R.id.tv_order_details_item_goods_info_realMoney);
        TextView orderTimeText = holder.getView(R.id.tv_order_details_item_goods_info_orderTime);
        TextView couponReduceText = holder.getView(R.id.tv_order_details_item_goods_info_coupon);
        TextView txtPay = holder.getView(R.id.txt_is_pay);
        txtPay.setText("需付款");

        // The credit and wallet rows are shown only for positive amounts; their texts are still
        // filled either way.
        if (orderDetail.getCostCredit() > 0) {
            llCreditCost.setVisibility(View.VISIBLE);
        } else {
            llCreditCost.setVisibility(View.GONE);

        }
        if (orderDetail.getCostWallet() > 0) {
            llWalletCost.setVisibility(View.VISIBLE);
        } else {
            llWalletCost.setVisibility(View.GONE);

        }
        String costWallet = priceFormat.format(orderDetail.getCostWallet());
        String totalGoodsMoney = priceFormat.format(orderDetail.getTotalGoodsPrice());
        String logisticsFee = priceFormat.format(orderDetail.getTotalLogisticsFee());
        String realMoney = priceFormat.format(orderDetail.getRealMoney());
        reduceWalletText.setText("-¥" + costWallet);
        totalText.setText("¥" + totalGoodsMoney);

        // A zero or negative freight fee shows the free-shipping string resource instead of an
        // amount.
        if (orderDetail.getTotalLogisticsFee() > 0) {
            freightText.setText("¥" + logisticsFee);
        } else {
            freightText.setText(context.getResources().getString(R.string.bm_place_order_baoyou));
        }
        if (orderDetail.getDiscountPrice() > 0) {
            llCouponReduce.setVisibility(View.VISIBLE);
            couponReduceText.setText("-¥" + priceFormat.format(orderDetail.getDiscountPrice()));
        } else {
            llCouponReduce.setVisibility(View.GONE);
        }

        // Credit is printed as returned by the bean, without priceFormat, after a minus sign.
        reduceJifenText.setText("-" + String.valueOf(orderDetail.getCostCredit()));
        totalMoneyText.setText("¥" + realMoney);

        // gmtCreated is read as epoch milliseconds and formatted in the device's default time zone
        // and locale.
        long dataTime = orderDetail.getGmtCreated();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(dataTime);
        String time = simpleDateFormat.format(date);
        orderTimeText.setText("下单时间：" + time);
    }

    /**
     * 绑定 商品信息项
     */
    private void bindGoodsItem(CommonViewHolder holder, int position) {
        ImageView pic = holder.getView(R.id.pic_place_order_goods);
        TextView name = holder.getView(R.id.txt_place_order_goods_name);
        TextView format = holder.getView(R.id.txt_place_order_goods_format);
        TextView price = holder.getView(R.id.txt_place_order_goods_price);
        TextView count = holder.getView(R.id.txt_place_order_goods_count);
        TextView txtCredit = holder.getView(R.id.txt_place_order_goods_price_credit);

        View line = holder.getView(R.id.line_order_details);
        // Goods start at adapter position 2 in both layouts, so only the first goods row shows the
        // divider and position - 2 is the index into the item list.
        if (position == 2) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        List<OrderDetailUnpaid.DataBean.OrderItemListBean> itemListBeans = orderDetail.getOrderItemList();
        // The size check keeps position - 2 inside the list; a null item leaves the recycled views
        // with their previous content.
        if (itemListBeans.size() > position - 2 && itemListBeans.get(position - 2) != null) {

            if (BeautyMallConfig.mApplication != null && itemListBeans.get(position - 2).getPic() != null) {
                Glide.with(BeautyMallConfig.mApplication)
                        .load(orderDetail.getOrderItemList().get(position - 2).getPic())
                        .fitCenter()
                        .into(pic);
            }
            name.setText("" + itemListBeans.get(position - 2).getGoodsName());
            format.setText("" + itemListBeans.get(position - 2).getGoodsSkuName());
            double rprice = itemListBeans.get(position - 2).getRealCostMoney();

            double rCredit = itemListBeans.get(position - 2).getRealCostCredit();

            String realMoney = priceFormat.format(rprice);
            // Example: money 12.5 and credit 100 gives "¥12.50" plus "+100积分"; money 0 and credit
            // 100 shows only the credit in the price view; otherwise only the money is shown. The
            // credit is cast to int, so fractions are dropped.
            if (rprice != 0 && rCredit != 0) {
                price.setVisibility(View.VISIBLE);
                txtCredit.setVisibility(View.VISIBLE);
                price.setText("¥" + realMoney);
                txtCredit.setText("+" + (int) rCredit + "积分");
            } else if (rprice == 0 && rCredit != 0) {
                price.setVisibility(View.VISIBLE);
                txtCredit.setVisibility(View.GONE);
                price.setText((int) rCredit + "积分");
            } else {
                price.setVisibility(View.VISIBLE);
                txtCredit.setVisibility(View.GONE);
                price.setText("¥" + realMoney);
            }
            count.setText(String.valueOf("" + itemListBeans.get(position - 2).getBuyQuantity()));

            // The listener field is read when the click happens, so one set after binding still
            // applies; the goods index is fixed at bind time.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    goodsClickListener.onGoodsClick(itemListBeans.get(position - 2).getGoodsId());
                }
            });
        }
    }

    /**
     * 绑定订单编号项
     */
    private void bindOrderNumber(CommonViewHolder holder, int position) {
        TextView stateText = holder.getView(R.id.txt_unpaid_order_details_order_state);
        TextView numberText = holder.getView(R.id.txt_unpaid_order_details_order_numword);
        numberText.setText("订单号：" + orderDetail.getOrderSn());
        stateText.setText("" + orderDetail.getStatusName());

    }

    /**
     * 绑定 地址信息
     */
    private void bindAddress(CommonViewHolder holder, int position) {
        TextView name = holder.getView(R.id.txt_order_details_address_name);
        TextView phone = holder.getView(R.id.txt_order_details_address_telnum);
        TextView address = holder.getView(R.id.txt_order_details_logistics_area);
        if (orderDetail.getAddress() != null) {
            String contactUserText = orderDetail.getAddress().getContactUser();
            // Contact names longer than four characters are cut to four and followed by an
            // ellipsis.
            name.setText("收货人：" + (contactUserText.length() > 4 ? contactUserText.substring(0, 4) + "..." : contactUserText));
            phone.setText(orderDetail.getAddress().getContactPhone());
            StringBuilder area = new StringBuilder("");
            // Each address part has full-width and ASCII spaces removed and is appended with no
            // separator; a null part is skipped.
            if (orderDetail.getAddress().getProvinceName() != null) {
                area.append(orderDetail.getAddress().getProvinceName()
                        .replace("\u3000", "")
                        .replace(" ", "")
                        .trim());
            }
            if (orderDetail.getAddress().getCityName() != null) {
                area.append((""
                        + orderDetail.getAddress().getCityName()
                        .replace("\u3000", "")
                        .replace(" ", "")
                        .trim()));
            }
            if (orderDetail.getAddress().getDistrictName() != null) {
                area.append((""
                        + orderDetail.getAddress().getDistrictName()
                        .replace("\u3000", "")
                        .replace(" ", "")
                        .trim()));
            }
            String areaTxt = area.toString();
            // The detailed street address goes after the joined province, city and district.
            setAddressText(orderDetail.getAddress().getLabel(), areaTxt + orderDetail.getAddress().getAddress(), address);
        }
    }

    /**
     * 绑定 订单剩余时间 项
     */
    private void bindRemainTime(CommonViewHolder holder, int position) {
        remainTimeText = holder.getView(R.id.txt_order_details_remain_time);
        // Remain time arrives in milliseconds. 905000 ms becomes 905 s, shown as 15 minutes 5
        // seconds. Only a new order resets the countdown to this value.
        if (remainTimeOrder != orderDetail) {
            remainTimeOrder = orderDetail;
            remainSeconds = (orderDetail.getRemainTime() / 1000);
        }
        remainMinutes = remainSeconds / 60;
        remainSecondPart = remainSeconds - remainMinutes * 60;
        Log.i("timeRemain", "initRemainTime: " + remainMinutes);
        remainTimeText.setText("剩" + remainMinutes + "分钟" + remainSecondPart + "秒自动关闭");
        //判断剩余时间如果大于0，则进行剩余时间的更新。
        if (remainSeconds > 0) {
            // Rebinding while a tick is already queued must not start a second chain, or the
            // countdown would fall by two or more seconds per second.
            if (!countdownHandler.hasMessages(10001)) {
                countdownHandler.sendEmptyMessageDelayed(10001, 1000);
            }
        } else {
            //如果剩余时间小于等于零，说明时间已经结束，则进行下一步处理
            if (timeoutListener != null) {
                timeoutListener.onTimeout();
            }
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //判断收到的消息是否是倒计时消息，如果是，则进行计时处理
            if (msg.what == 10001) {
                // Each tick takes one second off and queues the next; the tick that finds zero
                // calls onTimeout and queues nothing, ending the chain. From 1 second, one tick
                // shows 0 minutes 0 seconds and the next fires the timeout.
                if (remainSeconds > 0) {
                    //如果逾时时间大于0，说明此时还在计数过程，进行剩余时间的计算
                    remainSeconds--;
                    remainMinutes = remainSeconds / 60;
                    remainSecondPart = remainSeconds - remainMinutes * 60;
                    //显示剩余时间
                    if (remainMinutes >= 30) {//判断是否不少于30分钟
                        remainTimeText.setText("剩29分钟" + remainSecondPart + "秒自动关闭");
                    } else {
                        remainTimeText.setText("剩" + remainMinutes + "分钟" + remainSecondPart + "秒自动关闭");
                    }

                    //发送下一次延时计算消息
                    countdownHandler.sendEmptyMessageDelayed(10001, 1000);
                } else {
                    //如果剩余时间小于等于零，说明时间已经结束，则进行下一步处理
                    if (timeoutListener != null) {
                        timeoutListener.onTimeout();
                    }
                }
            }
        }
    };

    /**
     * 设置商品 监听
     */
    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        this.goodsClickListener = listener;
    }

    /**
     * 绑定 订单商品信息
     */
    public void setOrderDetail(OrderDetailUnpaid.DataBean orderDetail) {
        // A null order or one without an item list is ignored and the current data kept; a new
        // object also restarts the countdown on the next remaining-time bind because of the
        // identity check there.
        if (orderDetail != null && orderDetail.getOrderItemList() != null) {
            this.orderDetail = orderDetail;
            // Rebinds every row, including the remaining-time row, which reattaches remainTimeText
            // to the new view.
            notifyDataSetChanged();
        }
    }

    /**
     * 设置订单逾时监听
     */
    public void setOnTimeoutListener(OnTimeoutListener listener) {
        this.timeoutListener = listener;
    }

    /**
     * 逾时提醒监听对象
     */
    public interface OnTimeoutListener {
        //逾时回调
        void onTimeout();
    }

    /**
     * 商品点击事件监听器
     */
    public interface OnGoodsClickListener {
        /**
         * 商品被点击时调用
         */
        void onGoodsClick(long id);
    }


    /**
     * Each row type from getItemViewType has its own layout; since that method only yields 2 to 6,
     * the empty View branch is not reached through this adapter's own types.
     */
    public CommonViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 2:
                view = inflater.inflate(R.layout.item_order_remain_times_bm, parent, false);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_order_details_address_bm, parent, false);
                break;
            case 4:
                view = inflater.inflate(R.layout.item_order_details_goods_bm, parent, false);
                break;
            case 5:
                view = inflater.inflate(R.layout.item_order_details_goods_details_new_bm, parent, false);
                break;
            case 6:
                view = inflater.inflate(R.layout.item_unpaid_order_details_ordernum_bm, parent, false);
                break;
            default:
                view = new View(context);
                break;

        }

        return CommonViewHolder.create(view);
    }

    /**
     * The row type is recomputed from position for each check, so binding follows the same layout
     * rules as getItemCount and getItemViewType.
     */
    public void bindItem(CommonViewHolder holder, int position) {
        if (getItemViewType(position) == 2) {//剩余时间项
            bindRemainTime(holder, position);
        } else if (getItemViewType(position) == 3) {//地址项
            bindAddress(holder, position);
        } else if (getItemViewType(position) == 4) {//商品项
            bindGoodsItem(holder, position);
        } else if (getItemViewType(position) == 5) {//价格信息项
            bindPriceInfo(holder, position);
        } else if (getItemViewType(position) == 6) {//订单编号项
            bindOrderNumber(holder, position);
        }
    }

    private void setAddressText(String labelStr, String addressStr, TextView txtAddress) {
        // Without a label the text is plain. With one, the label is prefixed, drawn as a rounded
        // tag over its characters, and the four characters after it get a PaddingSpan to separate
        // the tag from the rest.
        if (TextUtils.isEmpty(labelStr)) {
            txtAddress.setText("收货地址：" + addressStr);
        } else {
            String tag = labelStr;
            addressStr = labelStr + "收货地址：" + addressStr;
            // The SPANNABLE buffer type makes getText return a Spannable, which the cast on the
            // next line relies on.
            txtAddress.setText(addressStr, TextView.BufferType.SPANNABLE);
            Spannable spannable = ((Spannable) txtAddress.getText());
            spannable.setSpan(new RoundedTagSpan(context.getResources().getColor(R.color.bm_color_e75887),
                            (int) (context.getResources().getDimension(R.dimen.x4)), (int) (context.getResources().getDimension(R.dimen.x22)), context),
                    0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new PaddingSpan(context), tag.length(), tag.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Drops every pending tick, so this handler neither updates the text nor calls onTimeout
     * again; the field is left null and nothing in this class recreates it.
     */
    public void cancelCountdown() {
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

}
