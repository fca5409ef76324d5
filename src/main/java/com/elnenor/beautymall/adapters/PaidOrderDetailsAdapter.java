/*
 * Renders an order-detail screen as a RecyclerView list built from one OrderDetailBean: a header
 * row with order number, status, latest logistics entry and delivery address, one row per order
 * item, a summary row with totals, credit and wallet deductions, order time and refund history,
 * and, when the order has buttons, an empty footer row. getItemCount and getItemViewType derive
 * the row layout from the bean, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder dispatches to one init method per type. Taps on logistics and refund controls
 * are forwarded through ViewClickListener to the listener given at construction, tagged with the
 * row position and a numeric action code.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.myorder.OrderDetailBean;
import com.elnenor.beautymall.views.AlphaTextView;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PaidOrderDetailsAdapter extends BaseAdapter<CommonViewHolder>
{

    /**
     * View-type codes; the header is always position 0 and goods rows fill positions 1 up to the
     * order item count.
     */
    public static final int ITEM_ORDER_NUM = 2;
    public static final int ITEM_GOODS = 3;
    public static final int ITEM_GOODS_INFO = 4;
    public static final int ITEM_GOODS_EMPTY = 5;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Never null after construction, because a null bean is replaced by an empty one, so later
     * code only has to check getData().
     */
    private OrderDetailBean mData;

    /**
     * Formats amounts with at least one integer digit and exactly two decimals, so 12.5 becomes
     * "12.50" and 0 becomes "0.00".
     */
    private DecimalFormat doubleFormat;

    public PaidOrderDetailsAdapter(Context context, OnViewClickListener clickListener, OrderDetailBean data)
    {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mOnViewClickListener = clickListener;
        if (data == null)
        {
            mData = new OrderDetailBean();
        } else
        {
            mData = data;
        }
        doubleFormat = new DecimalFormat("######0.00");
    }


    /**
     * A null argument is ignored and the current bean stays; otherwise the whole bean is replaced
     * and every row is rebound.
     */
    public void upData(OrderDetailBean data)
    {
        if (data != null)
        {
            mData = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount()
    {
        // Row count is the item count plus a header and a summary row, plus one footer when the
        // button list is non-empty; two items with buttons give 5 rows, without buttons 4. A bean
        // with no data yields an empty list.
        return mData.getData() == null ? 0 :
                // 头部、底部
                mData.getData().getBtnList() != null && mData.getData().getBtnList().size() > 0 ?mData.getData().getOrderItemList().size() + 3 :
                mData.getData().getOrderItemList().size() + 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Rows are classified from both ends: with buttons the last row is the empty footer and
        // the one before it the summary, without buttons the last row is the summary, and
        // everything else after 0 is goods. With two items and buttons, positions 1 and 2 are
        // goods, 3 is info and 4 is empty.
        if (position == 0)
        {
            return ITEM_ORDER_NUM;
        }
        else
        {
            if(mData.getData().getBtnList() != null && mData.getData().getBtnList().size() > 0) {
                if (position == getItemCount() - 1)
                {
                    return ITEM_GOODS_EMPTY;
                }
                else if (position == getItemCount() - 2)
                {
                    return ITEM_GOODS_INFO;
                }
            }else{
                if(position == getItemCount() -1){
                    return ITEM_GOODS_INFO;
                }
            }
            return ITEM_GOODS;
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = null;
        // An unknown view type throws instead of returning a holder without a view.
        switch (viewType)
        {
            case ITEM_GOODS:
                itemView = mInflater.inflate(R.layout.item_order_details_goods_bm, parent, false);
                break;
            case ITEM_ORDER_NUM:
                itemView = mInflater.inflate(R.layout.item_order_details_ordernum_bm, parent, false);
                break;
            case ITEM_GOODS_INFO:
                itemView = mInflater.inflate(R.layout.item_order_details_goods_details_bm, parent, false);
                break;
            case ITEM_GOODS_EMPTY:
                itemView = mInflater.inflate(R.layout.item_order_details_empty_bm, parent, false);
                break;
            default:
                throw new IllegalStateException("没有此类条目布局！");
        }
        return CommonViewHolder.create(itemView);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);
        if (mData.getData() != null)
        {
            // The empty footer type has no case, so its inflated layout is left as it is.
            switch (getItemViewType(position)) {
                case ITEM_GOODS:
                    initGoods(holder, position);
                    break;
                case ITEM_ORDER_NUM:
                    initOrderNum(holder, position);
                    break;
                case ITEM_GOODS_INFO:
                    initGoodsInfo(holder, position);
                    break;
            }
        }
    }

    /**
     * 最底部的商品信息，包括总价，运费，减免等
     */
    private void initGoodsInfo(CommonViewHolder holder, int position){
        LinearLayout ll_credit = holder.getView(R.id.ll_credit_cost);
        LinearLayout ll_wallet = holder.getView(R.id.ll_wallet_cost);
        TextView tv_totalMoney = holder.getView(R.id.tv_order_details_item_goods_info_totalMoney);
        TextView tv_totalLogisticsFee = holder.getView(R.id.tv_order_details_item_goods_info_totalLogisticsFee);
        TextView tv_reduceCredit = holder.getView(R.id.tv_order_details_item_goods_info_reduceCredit);
        TextView tv_wallet = holder.getView(R.id.tv_order_details_item_goods_info_reduceWallet);
        TextView tv_realMoney = holder.getView(R.id.tv_order_details_item_goods_info_realMoney);
        TextView tv_orderTime = holder.getView(R.id.tv_order_details_item_goods_info_orderTime);
        LinearLayout ll_refund = holder.getView(R.id.ll_order_detail_item_refund_history);
        // Goods total, shipping and paid amounts go through doubleFormat with a ¥ prefix; a
        // shipping fee of exactly zero shows the free-shipping label instead of "¥0.00".
        tv_totalMoney.setText("¥" + doubleFormat.format(mData.getData().getTotalGoodsPrice()));
        if(mData.getData().getTotalLogisticsFee() != 0){
            tv_totalLogisticsFee.setText("¥" + doubleFormat.format(mData.getData().getTotalLogisticsFee()));
        }else{
            tv_totalLogisticsFee.setText("包邮");
        }
        // The credit and wallet rows are shown when the amount is positive and hidden otherwise.
        if(mData.getData().getCostCredit() > 0){
            ll_credit.setVisibility(View.VISIBLE);
            // Credit is shown as the raw number followed by the points suffix, not through
            // doubleFormat.
            tv_reduceCredit.setText("-" + mData.getData().getCostCredit() + "积分");
        }else{
            ll_credit.setVisibility(View.GONE);
        }
        if(mData.getData().getCostWallet() > 0){
            ll_wallet.setVisibility(View.VISIBLE);
            tv_wallet.setText("-¥" + doubleFormat.format(mData.getData().getCostWallet()));
        }else{
            ll_wallet.setVisibility(View.GONE);
        }
        tv_realMoney.setText("¥" + doubleFormat.format(mData.getData().getRealMoney()));
        // gmtCreated is read as milliseconds since the epoch and formatted in the device's default
        // time zone to minute precision.
        long create_time = mData.getData().getGmtCreated();
        Date date = new Date();
        date.setTime(create_time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = simpleDateFormat.format(date);
        tv_orderTime.setText("下单时间:" + time + "");

        if(mData.getData().getRefundHistoryList() != null && mData.getData().getRefundHistoryList().size()>0){
            ll_refund.setVisibility(View.VISIBLE);
            // The holder may come from an earlier bind, so old refund rows are removed first;
            // without this each rebind would append duplicates.
            ll_refund.removeAllViews();
            int size = mData.getData().getRefundHistoryList().size();
            for (int i = 0; i < size; i++) {
                // Each refund history entry gets its own inflated row combining status name and
                // price detail, plus the operation time as the bean gives it.
                View view = mInflater.inflate(R.layout.item_order_details_goodsinfo_refund_bm, null, false);
                TextView tv_price_detail = (TextView)view.findViewById(R.id.tv_order_details_item_goods_info_price_detail);
                TextView tv_operate_time = (TextView)view.findViewById(R.id.tv_order_details_item_goods_info_operate_time);
                tv_price_detail.setText(mData.getData().getRefundHistoryList().get(i).getStatusName() + ": " + mData.getData().getRefundHistoryList().get(i).getPriceDetail());
                tv_operate_time.setText("操作时间:" + mData.getData().getRefundHistoryList().get(i).getTime() + "");
                ll_refund.addView(view);
            }
        }else{
            ll_refund.setVisibility(View.GONE);
        }
    }
    /**
     * 中间下面部分，商品数据
     */
    private void initGoods(CommonViewHolder holder, int position)
    {
        // The goods row at adapter position p shows order item p - 1, because position 0 is the
        // header.
        if (mData.getData().getOrderItemList() != null)
        {
            TextView tv_goods_title = holder.getView(R.id.txt_place_order_goods_name);
            TextView tv_goods_special = holder.getView(R.id.txt_place_order_goods_format);
            TextView tv_goods_price = holder.getView(R.id.txt_place_order_goods_price);
            TextView tv_goods_price_credit = holder.getView(R.id.txt_place_order_goods_price_credit);
            TextView tv_goods_count = holder.getView(R.id.txt_place_order_goods_count);
            TextView tv_goods_count_x = holder.getView(R.id.txt_place_order_goods_count_x);
            AlphaTextView tv_goods_refund = holder.getView(R.id.txt_place_order_goods_check_refund);

            ImageView im_goods_icon = holder.getView(R.id.pic_place_order_goods);

            tv_goods_title.setText(mData.getData().getOrderItemList().get(position - 1).getGoodsName());
            tv_goods_special.setText(mData.getData().getOrderItemList().get(position - 1).getGoodsSkuName());
            tv_goods_count.setText(mData.getData().getOrderItemList().get(position - 1).getBuyQuantity() + "");
            // A nonzero cash cost shows the money price, with credit added as "+N积分" only when
            // credit is also nonzero; 99.9 money and 100 credit show "¥99.90" and "+100积分".
            if(mData.getData().getOrderItemList().get(position - 1).getRealCostMoney() != 0){
                tv_goods_price.setText("¥" + doubleFormat.format(mData.getData().getOrderItemList().get(position - 1).getRealCostMoney()));
                if(mData.getData().getOrderItemList().get(position - 1).getRealCostCredit() != 0){
                    tv_goods_price_credit.setVisibility(View.VISIBLE);
                    tv_goods_price_credit.setText("+" + mData.getData().getOrderItemList().get(position - 1).getRealCostCredit() + "积分");
                }else {
                    tv_goods_price_credit.setVisibility(View.GONE);
                }
            }else{//无现金可用积分兑换
                tv_goods_price_credit.setVisibility(View.GONE);
                tv_goods_price.setText(mData.getData().getOrderItemList().get(position -1).getRealCostCredit()+"积分");
            }
            // 订单状态不为1时才显示商品的退款状态
            if(mData.getData().getStatus() != 1){
                // 退款状态为1：显示售后中
                if(mData.getData().getOrderItemList().get(position - 1).getRefundStatus() == 1){
                    tv_goods_refund.setVisibility(View.VISIBLE);
                    tv_goods_count.setVisibility(View.GONE);
                    tv_goods_count_x.setVisibility(View.GONE);
                    tv_goods_refund.setText(R.string.bm_after_sale_ing);
                    // Action code 3 marks the after-sale tap; code 1 below marks refund details
                    // and code 2 in the header marks logistics, each reported with this row's
                    // adapter position.
                    tv_goods_refund.setOnClickListener(new ViewClickListener(mOnViewClickListener, position, 3));
                }else if(mData.getData().getOrderItemList().get(position - 1).getRefundStatus() == 2){//退款状态为2：显示"查看退款详情",点击查看退款详情
                    tv_goods_refund.setVisibility(View.VISIBLE);
                    tv_goods_count.setVisibility(View.GONE);
                    tv_goods_count_x.setVisibility(View.GONE);
                    tv_goods_refund.setText(R.string.bm_order_details_check_refund);
                    tv_goods_refund.setOnClickListener(new ViewClickListener(mOnViewClickListener, position, 1));
                }else{//其他退款状态：隐藏退款按钮，显示商品数量
                    tv_goods_refund.setVisibility(View.GONE);
                    tv_goods_count.setVisibility(View.VISIBLE);
                    tv_goods_count_x.setVisibility(View.VISIBLE);
                }
            }
            // The image is loaded through the application context only when both a picture and the
            // application are present; otherwise the image view keeps what it showed before.
            if (mData.getData().getOrderItemList().get(position - 1).getPic() != null && BeautyMallConfig.mApplication != null)
            {
                Glide.with(BeautyMallConfig.mApplication).load(mData.getData().getOrderItemList().get(position - 1).getPic()).fitCenter().into(im_goods_icon);
            }
        }
    }

    /**
     * 头部物流详情，收货地址
     */
    private void initOrderNum(CommonViewHolder holder, int position)
    {
        TextView tv_tag = holder.getView(R.id.txt_order_details_order_state);
        TextView tv_order_num = holder.getView(R.id.txt_order_details_order_numword);

        // A missing order number still shows the label with nothing after it.
        if (mData.getData().getOrderSn() != null)
        {
            tv_order_num.setText("订单编号: " + mData.getData().getOrderSn());
        } else
        {
            tv_order_num.setText("订单编号: ");
        }

        if (mData.getData().getStatusName()!=null){
            tv_tag.setText( mData.getData().getStatusName());
        }

        RelativeLayout mRl_Logistics = holder.getView(R.id.rl_logistics_layout);
        TextView tv_order_where = holder.getView(R.id.txt_order_details_logistics_address);
        TextView tv_order_time = holder.getView(R.id.txt_order_details_logistics_time);
        //物流信息
        if (mData.getData().getOrderLogistics() == null)
        {
            mRl_Logistics.setVisibility(View.GONE);
        } else
        {
            mRl_Logistics.setVisibility(View.VISIBLE);
            // Tapping the logistics area reports action code 2 with the header position, which is
            // 0.
            mRl_Logistics.setOnClickListener(new ViewClickListener(mOnViewClickListener, position, 2));
            // Remark and time are filled only when a latest logistics entry exists; otherwise both
            // text views keep their previous content.
            if (mData.getData().getOrderLogistics().getLastLogisticsInfo() != null){
                tv_order_where.setText( mData.getData().getOrderLogistics().getLastLogisticsInfo().getRemark());
            }
            if (mData.getData().getOrderLogistics().getLastLogisticsInfo() != null){
                tv_order_time.setText(mData.getData().getOrderLogistics().getLastLogisticsInfo().getTime());
            }
        }

        //收货信息
        TextView tv_contactUser = holder.getView(R.id.txt_order_details_address_name);

        TextView tv_telNum = holder.getView(R.id.txt_order_details_address_telnum);
        TextView tv_address = holder.getView(R.id.txt_order_details_logistics_area);
        if (mData.getData().getAddress() != null){
            String user = mData.getData().getAddress().getContactUser();
            // Contact names longer than four characters are cut to four and followed by an
            // ellipsis, so a six-character name shows its first four characters plus "...".
            if (user.length() > 4){
                tv_contactUser.setText("收货人:" + user.substring(0, 4) + "...");
            }else{
                tv_contactUser.setText("收货人:" +user);
            }

            tv_telNum.setText(mData.getData().getAddress().getContactPhone());
            // Province, city and district are joined without separators, each skipped when null,
            // and the street address is appended after them.
            StringBuilder areaBuilder = new StringBuilder("");
            if (mData.getData().getAddress().getProvinceName() != null) { areaBuilder.append(mData.getData().getAddress().getProvinceName()); }
            if (mData.getData().getAddress().getCityName() != null) { areaBuilder.append(mData.getData().getAddress().getCityName()); }
            if (mData.getData().getAddress().getDistrictName() != null) { areaBuilder.append(mData.getData().getAddress().getDistrictName()); }
            tv_address.setText("收货地址:" + areaBuilder.toString()+ mData.getData().getAddress().getAddress());
        }
    }


    /**
     * Captures the position and action code at bind time and forwards both to the click listener
     * when the view is tapped.
     */
    private class ViewClickListener implements View.OnClickListener
    {
        OnViewClickListener onViewClickListener;
        int position;
        int viewtype;

        public ViewClickListener(OnViewClickListener onViewClickListener, int position, int viewtype)
        {
            this.onViewClickListener = onViewClickListener;
            this.position = position;
            this.viewtype = viewtype;
        }

        @Override
        public void onClick(View v)
        {
            onViewClickListener.onViewClick(position, viewtype);
        }
    }
}
