/*
 * Renders a paid order's detail screen as one RecyclerView list. The first row shows the order
 * number, status, latest logistics or customs note and delivery address. Then comes either one row
 * per goods item, when there is a single package, or one row per package, when there are several.
 * A money summary row follows, plus a trailing spacer row when a single package has buttons.
 * getItemCount and getItemViewType both derive this layout from the package list of the shared
 * OrderDetailBean, and bindItem sends each position to a bind method by its type. Taps reach the
 * BaseAdapter item listener through OrderClickListener with a type code and an id in the view's
 * tag, while goods rows open the goods detail activity directly.
 */
package com.elnenor.beautymall.adapters.myorder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.CommonViewHolder;
import com.elnenor.beautymall.bean.myorder.OrderDetailBean;
import com.elnenor.beautymall.constant.OrderBtnList;
import com.elnenor.beautymall.manager.order.OrderBtnStyler;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.goods.GoodsDetailsActivity;
import com.elnenor.beautymall.ui.fragments.myOrderFragments.OrderDetailsPaidFragment;
import com.elnenor.beautymall.utils.BMTextUtils;
import com.elnenor.beautymall.utils.PhoneUtil;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.views.AlphaTextView;
import com.elnenor.beautymall.views.listener.OnItemLongClickListener;
import com.elnenor.beautymall.views.span.PaddingSpan;
import com.elnenor.beautymall.views.span.RoundedTagSpan;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 已付款订单详情适配器
 */
public class PaidOrderDetailsAdapter extends BaseAdapter {

    /**
     * Built from the constructor's context; inflates the row views and also the nested goods,
     * refund-history and button views created during binding.
     */
    private LayoutInflater inflater;
    /**
     * Used for resources in spans and button margins, and cast to BeautyMallBaseActivity in
     * openGoodsDetail, so it must be that activity.
     */
    private Context context;
    /**
     * The single source for every count, view type and binding; never null after construction,
     * though its getData() may be.
     */
    private OrderDetailBean orderDetail;
    /**
     * Handed to OrderDetailsPaidFragment.ItemClickListener for each package button in
     * bindPackageGroup; it stays null until setListener is called.
     */
    private OnItemLongClickListener listener;
    /**
     * The pattern "######0.00" always prints two decimals and at least one integer digit, so 5
     * shows as "5.00" and 0.5 as "0.50".
     */
    private DecimalFormat priceFormat;//价格格式

    /**
     * Stores the click listener in the itemClickListener field inherited from BaseAdapter, which
     * OrderClickListener forwards to.
     */
    public PaidOrderDetailsAdapter(Context context, BaseAdapter.OnItemClickListener itemClickListener, OrderDetailBean orderDetail) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
        // A null bean is replaced by an empty OrderDetailBean so later getData() calls have an
        // object to call; with no data the list stays empty until setData.
        if (orderDetail == null) {
            this.orderDetail = new OrderDetailBean();
        } else {
            this.orderDetail = orderDetail;
        }
        priceFormat = new DecimalFormat("######0.00");
    }

    /**
     * Each package button captures this listener when it is bound, so it should be set before
     * those rows bind.
     */
    public void setListener(OnItemLongClickListener listener) {
        this.listener = listener;
    }

    // 若无数据时在数据返回前,此处默认显示0
    @Override
    public int getItemCount() {
        // With several packages the rows are the header, one row per package and the summary, so 3
        // packages give 5 rows; an existing but empty package list also ends at 0.
        if (orderDetail.getData() != null) {
            if (orderDetail.getData().getPackageList().size() > 1) {
                return orderDetail.getData().getPackageList().size() + 2;
            } else if (orderDetail.getData().getPackageList().size() == 1) {
                // With one package the rows are the header, one row per goods item, the summary
                // and, only when the package has buttons, a spacer: 2 items give 5 rows with
                // buttons and 4 without.
                if (orderDetail.getData().getPackageList().get(0).getBtnList().size() > 0)
                    return orderDetail.getData().getPackageList().get(0).getItemList().size() + 3;
                else
                    return orderDetail.getData().getPackageList().get(0).getItemList().size() + 2;
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, whatever the package count.
        if (position == 0) {
            return 2;// orderNum
        } else {
            // With one package that has buttons, the last position is the spacer and the one
            // before it the summary; for a count of 5 that is spacer 4, summary 3, goods 1 and 2.
            if (orderDetail.getData().getPackageList().size() == 1 && orderDetail.getData().getPackageList().get(0).getBtnList() != null && orderDetail.getData().getPackageList().get(0).getBtnList().size() > 0) {
                if (position == getItemCount() - 1) {
                    return 5;//emptyView
                } else if (position == getItemCount() - 2) {
                    return 4;//goodsinfo
                }
            } else {
                // Otherwise the last position is the summary; for 3 packages the count is 5,
                // positions 1 to 3 are packages and 4 is the summary.
                if (position == getItemCount() - 1) {
                    return 4;//goodsinfo
                }
            }
            // Positions between the header and the tail become package rows when there are several
            // packages, else goods rows of the single package.
            if (orderDetail.getData().getPackageList().size() > 1) {
                return 6;//packageGroup
            }
            return 3;//singleGoods
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemViewHolder, which always returns a CommonViewHolder,
        // so this cast holds.
        CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
        bindItem(commonViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Maps each view type to its layout; an unknown type gets a bare empty View instead of
     * failing.
     */
    public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 2:
                view = inflater.inflate(R.layout.item_order_details_ordernum_bm, parent, false);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_order_details_goods_bm, parent, false);
                break;
            case 4:
                view = inflater.inflate(R.layout.item_order_details_goods_details_new_bm, parent, false);
                break;
            case 5:
                view = inflater.inflate(R.layout.item_order_details_empty_bm, parent, false);
                break;
            case 6:
                view = inflater.inflate(R.layout.item_paid_order_incomplete_send_package, parent, false);
                break;
            default:
                view = new View(context);
                break;
        }
        return CommonViewHolder.create(view);
    }

    public void bindItem(CommonViewHolder holder, int position) {
        // The base binding runs first; after it, nothing is bound while the bean has no data.
        super.onBindViewHolder(holder, position);
        if (orderDetail.getData() == null) return;
        int type = getItemViewType(position);

        // Type 5, the spacer, has no case and is shown just as inflated.
        switch (type) {
            case 2:
                bindOrderHeader(holder, position);
                break;
            case 3:
                bindSinglePackageItem(holder, position);
                break;
            case 4:
                bindGoodsInfo(holder, position);
                break;
            case 6:
                bindPackageGroup(holder, position);
                break;
        }
    }

    /*
     * 绑定价格
     */
    private void bindPrice(TextView priceTxt, TextView creditTxt, String price, String credit) {
        // Both strings are parsed as doubles, so they must be numeric. A zero price shows only the
        // credit text in priceTxt, whatever the credit is, and a nonzero price with zero credit
        // shows only "¥" money. Otherwise money goes in priceTxt and "+…积分" in creditTxt, so price
        // "0.0" with credit "300" takes the first branch.
        if (Double.parseDouble(price) == 0) {
            priceTxt.setText(BMTextUtils.formatDoubleCredit(credit) + "积分");
            priceTxt.setVisibility(View.VISIBLE);
            creditTxt.setVisibility(View.GONE);
        } else if (Double.parseDouble(credit) == 0) {
            priceTxt.setText("¥" + BMTextUtils.formatDoubleMoney(price));
            priceTxt.setVisibility(View.VISIBLE);
            creditTxt.setVisibility(View.GONE);
        } else {
            priceTxt.setText("¥" + BMTextUtils.formatDoubleMoney(price));
            priceTxt.setVisibility(View.VISIBLE);
            creditTxt.setText("+" + BMTextUtils.formatDoubleCredit(credit) + "积分");
            creditTxt.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 绑定顶部标题栏
     */
    private void bindOrderHeader(CommonViewHolder holder, final int position) {
        // The header row is bound from order-level fields; its position is passed to the logistics
        // click so the receiver knows the header was tapped.
        TextView stateTxt = holder.getView(R.id.txt_order_details_order_state);
        TextView orderNumTxt = holder.getView(R.id.txt_order_details_order_numword);

        //订单号
        if (orderDetail.getData().getOrderSn() != null) {
            // A null order number leaves only the label.
            orderNumTxt.setText("订单编号: " + orderDetail.getData().getOrderSn());
        } else {
            orderNumTxt.setText("订单编号: ");
        }

        //订单状态
        if (orderDetail.getData().getStatusName() != null) {
            stateTxt.setText(orderDetail.getData().getStatusName());
        } else {
            stateTxt.setText("");
        }

        //订单物流信息
        RelativeLayout logisticsLayout = holder.getView(R.id.rl_logistics_layout);
        TextView logisticsAddressTxt = holder.getView(R.id.txt_order_details_logistics_address);
        TextView logisticsTimeTxt = holder.getView(R.id.txt_order_details_logistics_time);
        // The tag carries the first package's id for the click receiver; a package exists here
        // because getItemCount returns 0 for an empty package list.
        logisticsLayout.setTag(orderDetail.getData().getPackageList().get(0).getId());
        // A domestic order (0) shows the row only with logistics data. Type 1 prefers logistics,
        // falls back to customs audit info, and hides the row when both are missing. Other order
        // types leave the row's visibility and text as they were.
        if (orderDetail.getData().getOrderType() == 0) {
            //国内物流
            if (orderDetail.getData().getOrderLogistics() == null) {
                logisticsLayout.setVisibility(View.GONE);
            } else {
                logisticsLayout.setVisibility(View.VISIBLE);
                // Click type 2 is a literal code for the logistics row; OrderClickListener's named
                // constants cover only 1 and 3.
                logisticsLayout.setOnClickListener(new OrderClickListener(itemClickListener, position, 2));
                if (orderDetail.getData().getOrderLogistics().getLastLogisticsInfo() != null) {
                    // A missing latest entry leaves the remark and time texts unchanged rather
                    // than cleared.
                    logisticsAddressTxt.setText(orderDetail.getData().getOrderLogistics().getLastLogisticsInfo().getRemark());
                }
                if (orderDetail.getData().getOrderLogistics().getLastLogisticsInfo() != null) {
                    logisticsTimeTxt.setText(orderDetail.getData().getOrderLogistics().getLastLogisticsInfo().getTime());
                }
            }
        } else if (orderDetail.getData().getOrderType() == 1) {
            //海淘订单
            if (orderDetail.getData().getOrderLogistics() != null) {
                //物流
                logisticsLayout.setVisibility(View.VISIBLE);
                logisticsLayout.setOnClickListener(new OrderClickListener(itemClickListener, position, 2));
                if (orderDetail.getData().getOrderLogistics().getLastLogisticsInfo() != null) {
                    logisticsAddressTxt.setText(orderDetail.getData().getOrderLogistics().getLastLogisticsInfo().getRemark());
                }
                if (orderDetail.getData().getOrderLogistics().getLastLogisticsInfo() != null) {
                    logisticsTimeTxt.setText(orderDetail.getData().getOrderLogistics().getLastLogisticsInfo().getTime());
                }
            } else if (orderDetail.getData().getHaiTaoAudit() != null) {
                //海淘通关
                logisticsLayout.setVisibility(View.VISIBLE);
                // The customs branch reports the same click type 2 as the logistics branch.
                logisticsLayout.setOnClickListener(new OrderClickListener(itemClickListener, position, 2));
                if (orderDetail.getData().getHaiTaoAudit().getLastAuditInfo() != null) {
                    logisticsAddressTxt.setText(orderDetail.getData().getHaiTaoAudit().getLastAuditInfo().getRemark());
                }
                if (orderDetail.getData().getHaiTaoAudit().getLastAuditInfo() != null) {
                    logisticsTimeTxt.setText(orderDetail.getData().getHaiTaoAudit().getLastAuditInfo().getTime());
                }
            } else {
                //都没有
                logisticsLayout.setVisibility(View.GONE);
            }
        }

        //地址区域
        TextView addressName = holder.getView(R.id.txt_order_details_address_name);
        TextView addressTel = holder.getView(R.id.txt_order_details_address_telnum);
        TextView address = holder.getView(R.id.txt_order_details_logistics_area);
        if (orderDetail.getData().getAddress() != null) {
            //设置名字
            String name = orderDetail.getData().getAddress().getContactUser();
            // Names longer than 4 characters are cut, so "ABCDEF" shows as "收货人:ABCD..." while
            // "ABCD" shows whole.
            if (name.length() > 4) {
                addressName.setText("收货人:" + name.substring(0, 4) + "...");
            } else {
                addressName.setText("收货人:" + name);
            }
            //设置电话号码
            addressTel.setText(orderDetail.getData().getAddress().getContactPhone());
            //设置地址
            StringBuilder builder = new StringBuilder("");
            // Province, city and district are appended only when present, and the street address
            // follows with no separator between parts.
            if (orderDetail.getData().getAddress().getProvinceName() != null)
                builder.append(orderDetail.getData().getAddress().getProvinceName());
            if (orderDetail.getData().getAddress().getCityName() != null)
                builder.append(orderDetail.getData().getAddress().getCityName());
            if (orderDetail.getData().getAddress().getDistrictName() != null)
                builder.append(orderDetail.getData().getAddress().getDistrictName());
            // The label is passed separately so bindAddress can draw it as a tag in front of the
            // address.
            bindAddress(orderDetail.getData().getAddress().getLabel(), builder.toString() + orderDetail.getData().getAddress().getAddress(), address);
        }
        //订单号的长按事件
        orderNumTxt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The order number is read at press time, so it reflects the bean after any later
                // setData.
                String content = orderDetail.getData().getOrderSn();
                ToastUtil.singleToastLongMove(BeautyMallConfig.mApplication, "订单编号已复制到剪切板", 0, -context.getResources().getDimensionPixelOffset(R.dimen.x24));
                PhoneUtil.copyText(BeautyMallConfig.mApplication, content);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /*
     * 绑定单个包裹项
     */
    private void bindSinglePackageItem(CommonViewHolder holder, int position) {
        final List<OrderDetailBean.DataBean.PackageList> packageList = orderDetail.getData().getPackageList();
        // Acts only when there is at most one package; position - 1 maps the adapter position to a
        // goods index because row 0 is the header, so position 2 binds the second item.
        if (packageList != null && packageList.size() <= 1) {
            TextView goodsName = holder.getView(R.id.txt_place_order_goods_name);
            TextView goodsFormat = holder.getView(R.id.txt_place_order_goods_format);
            TextView goodsPrice = holder.getView(R.id.txt_place_order_goods_price);
            TextView goodsPriceCredit = holder.getView(R.id.txt_place_order_goods_price_credit);
            TextView goodsCount = holder.getView(R.id.txt_place_order_goods_count);
            TextView goodsCountX = holder.getView(R.id.txt_place_order_goods_count_x);
            AlphaTextView goodsCheckRefund = holder.getView(R.id.txt_place_order_goods_check_refund);
            ImageView goodsPic = holder.getView(R.id.pic_place_order_goods);
            final List<OrderDetailBean.DataBean.PackageList.PackageItemList> itemList = packageList.get(0).getItemList();
            goodsName.setText(itemList.get(position - 1).getGoodsName());
            goodsFormat.setText(itemList.get(position - 1).getGoodsSkuName());
            goodsCount.setText(itemList.get(position - 1).getNum() + "");
            // The item's money and credit are turned into strings for bindPrice, which parses them
            // back.
            bindPrice(goodsPrice, goodsPriceCredit, String.valueOf(itemList.get(position - 1).getRealCostMoney()), String.valueOf(itemList.get(position - 1).getRealCostCredit()));
            // Refund views are only set when the order status is not 1; for status 1 they keep
            // what the layout or an earlier binding left.
            if (orderDetail.getData().getStatus() != 1) {
                // Refund status 1 shows the after-sale label, tags the item id and reports click
                // type 3, hiding the count.
                if (itemList.get(position - 1).getRefundStatus() == 1) {
                    goodsCheckRefund.setVisibility(View.VISIBLE);
                    goodsCount.setVisibility(View.GONE);
                    goodsCountX.setVisibility(View.GONE);
                    goodsCheckRefund.setTag(packageList.get(0).getItemList().get(position - 1).getId());
                    goodsCheckRefund.setText(R.string.bm_after_sale_ing);
                    goodsCheckRefund.setOnClickListener(new OrderClickListener(itemClickListener, position, OrderClickListener.TYPE_ORDER_AFTER));
                } else if (itemList.get(position - 1).getRefundStatus() == 2) {
                    goodsCheckRefund.setVisibility(View.VISIBLE);
                    goodsCount.setVisibility(View.GONE);
                    goodsCountX.setVisibility(View.GONE);
                    goodsCheckRefund.setTag(packageList.get(0).getItemList().get(position - 1).getId());
                    goodsCheckRefund.setText(R.string.bm_order_details_check_refund);
                    goodsCheckRefund.setOnClickListener(new OrderClickListener(itemClickListener, position, OrderClickListener.TYPE_CHECK_AFTER));
                } else {
                    //普通状态
                    goodsCheckRefund.setVisibility(View.GONE);
                    goodsCount.setVisibility(View.VISIBLE);
                    goodsCountX.setVisibility(View.VISIBLE);
                }
            }
            // The picture loads only when a URL is present and the application context is set.
            if (itemList.get(position - 1).getPic() != null) {
                if (BeautyMallConfig.mApplication != null)
                    Glide.with(BeautyMallConfig.mApplication).load(itemList.get(position - 1).getPic()).fitCenter().into(goodsPic);
            }
            // A tap anywhere on the row opens goods detail, looking the item up at click time by
            // position - 1.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long goodsId = itemList.get(position - 1).getGoodsId();
                    openGoodsDetail(goodsId);
                }
            });
        }
    }

    /**
     * Lets one BaseAdapter listener tell taps apart by adapter position and a type code, with any
     * needed id placed in the clicked view's tag beforehand. Types used in this adapter are 1
     * check refund, 2 logistics and 3 after-sale.
     */
    private class OrderClickListener implements View.OnClickListener {
        //售后中
        public static final int TYPE_ORDER_AFTER = 3;
        //查看退款
        public static final int TYPE_CHECK_AFTER = 1;
        BaseAdapter.OnItemClickListener clickListener;
        int position;
        int type;

        public OrderClickListener(BaseAdapter.OnItemClickListener clickListener, int position, int type) {
            this.clickListener = clickListener;
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            // The view is forwarded so the receiver can read its tag; this expects a non-null
            // listener from the constructor.
            clickListener.onItemClick(view, position, type);
        }
    }

    /*
     * 绑定商品信息及价格+时间
     */
    private void bindGoodsInfo(CommonViewHolder holder, int position) {
        // Binds the summary row: goods total, postage, credit, wallet and coupon deductions,
        // amount paid, order time and refund history.
        LinearLayout costCreditLayout = holder.getView(R.id.ll_credit_cost);
        LinearLayout costMoneyLayout = holder.getView(R.id.ll_wallet_cost);
        TextView moneyTxt = holder.getView(R.id.tv_order_details_item_goods_info_totalMoney);
        TextView postalFeeTxt = holder.getView(R.id.tv_order_details_item_goods_info_totalLogisticsFee);
        TextView costCreditTxt = holder.getView(R.id.tv_order_details_item_goods_info_reduceCredit);
        TextView costMoneyTxt = holder.getView(R.id.tv_order_details_item_goods_info_reduceWallet);
        TextView actualyPayTxt = holder.getView(R.id.tv_order_details_item_goods_info_realMoney);
        TextView orderTimeTxt = holder.getView(R.id.tv_order_details_item_goods_info_orderTime);
        LinearLayout refundHistoryLayout = holder.getView(R.id.ll_order_detail_item_refund_history);
        //优惠券
        TextView coupon = holder.getView(R.id.tv_order_details_item_goods_info_coupon);
        LinearLayout couponLayout = holder.getView(R.id.ll_coupon_reduce);

        TextView txt_is_pay = holder.getView(R.id.txt_is_pay);

        // Only status 4 changes this label; other statuses keep the layout's text.
        if (orderDetail.getData().getStatus() == 4) {
            txt_is_pay.setText("需付款");
        }
        //商品金额
        Log.i("今晚打老虎", "initGoodsInfo: " + moneyTxt);
        moneyTxt.setText("¥" + priceFormat.format(orderDetail.getData().getTotalGoodsPrice()));
        // A zero logistics fee shows "包邮" instead of "¥0.00".
        if (orderDetail.getData().getTotalLogisticsFee() != 0) {
            postalFeeTxt.setText("¥" + priceFormat.format(orderDetail.getData().getTotalLogisticsFee()));
        } else {
            postalFeeTxt.setText("包邮");
        }
        // The credit and wallet rows are shown when the amount is positive. This branch
        // only hides them when the amount is not positive.
        if (orderDetail.getData().getCostCredit() > 0) {
            costCreditLayout.setVisibility(View.VISIBLE);
            // Credits are printed raw with a minus sign, not through priceFormat.
            costCreditTxt.setText("-" + orderDetail.getData().getCostCredit() + "积分");
        } else {
            costCreditLayout.setVisibility(View.GONE);
        }
        if (orderDetail.getData().getCostWallet() > 0) {
            costMoneyLayout.setVisibility(View.VISIBLE);
            costMoneyTxt.setText("-" + "¥" + priceFormat.format(orderDetail.getData().getCostWallet()));
        } else {
            costMoneyLayout.setVisibility(View.GONE);
        }
        //支付金额
        actualyPayTxt.setText("¥" + priceFormat.format(orderDetail.getData().getRealMoney()));
        //下单时间
        long mtime = orderDetail.getData().getGmtCreated();
        // gmtCreated is used as milliseconds since the epoch and formatted as "yyyy-MM-dd HH:mm"
        // in the device's default time zone.
        Date date = new Date();
        date.setTime(mtime);
        orderTimeTxt.setText("下单时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
        //优惠券
        if (orderDetail.getData().getDiscountPrice() > 0) {
            // The coupon row appears only for a positive discount.
            couponLayout.setVisibility(View.VISIBLE);
            coupon.setText("-" + "¥" + priceFormat.format(orderDetail.getData().getDiscountPrice()));
        } else {
            couponLayout.setVisibility(View.GONE);
        }
        //退款记录
        if (orderDetail.getData().getRefundHistoryList() != null && orderDetail.getData().getRefundHistoryList().size() > 0) {
            refundHistoryLayout.setVisibility(View.VISIBLE);
            // Old refund rows are cleared first because a rebound holder still contains the
            // previous ones; one row is then added per history entry.
            refundHistoryLayout.removeAllViews();
            int count = orderDetail.getData().getRefundHistoryList().size();
            for (int i = 0; i < count; i++) {
                // Each refund row is inflated without a parent and added to the layout below.
                View view = inflater.inflate(R.layout.item_order_details_goodsinfo_refund_bm, null, false);
                ((TextView) view.findViewById(R.id.tv_order_details_item_goods_info_price_detail)).setText(orderDetail.getData().getRefundHistoryList().get(i).getStatusName() + ": " + orderDetail.getData().getRefundHistoryList().get(i).getPriceDetail());
                ((TextView) view.findViewById(R.id.tv_order_details_item_goods_info_operate_time)).setText("操作时间:" + orderDetail.getData().getRefundHistoryList().get(i).getTime());
                refundHistoryLayout.addView(view);
            }
        } else {
            refundHistoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定收货地址
     */
    private void bindAddress(String label, String detailAddress, TextView textView) {
        // With a label the text becomes label + "收货地址：" + address, with a tag span over the
        // label's characters and a padding span over the next 4. For the one-character label "家",
        // the tag covers 0–1 and the padding 1–5, which is "收货地址", leaving the colon unspanned.
        if (!TextUtils.isEmpty(label)) {
            // The SPANNABLE buffer type makes getText return a Spannable, which the cast below
            // requires.
            textView.setText(label + "收货地址：" + detailAddress, TextView.BufferType.SPANNABLE);
            Spannable spanText = (Spannable) textView.getText();
            RoundedTagSpan span = new RoundedTagSpan(context.getResources().getColor(R.color.bm_color_e75887), (int) context.getResources().getDimension(R.dimen.x4), (int) context.getResources().getDimension(R.dimen.x22), context);
            spanText.setSpan(span, 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            PaddingSpan span2 = new PaddingSpan(context);
            spanText.setSpan(span2, label.length(), label.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Without a label the text is plain, with no spans.
            textView.setText("收货地址：" + detailAddress);
        }
    }

    /*
     * 打开商品详情页
     */
    private void openGoodsDetail(long goodsId) {
        // The id travels under the key "goodsId"; the context cast below needs the adapter to have
        // been built with a BeautyMallBaseActivity.
        Bundle bundle = new Bundle();
        bundle.putLong("goodsId", goodsId);
        ((BeautyMallBaseActivity) context).goToActivity(GoodsDetailsActivity.class, bundle);
    }

    /*
     * 绑定未完待续包裹类型的每项包裹
     */
    private void bindPackageGroup(CommonViewHolder holder, int itemposition) {
        // itemposition is the adapter position and the package index is itemposition - 1; position
        // 1 is the first package and hides the top spacer.
        TextView txt_name_order_package = holder.getView(R.id.txt_name_order_package);
        TextView txt_state_order_package = holder.getView(R.id.txt_state_order_package);
        LinearLayout container_order_package = holder.getView(R.id.container_paid_order_package);
        LinearLayout ll_incomplete_send_package_btnlist = holder.getView(R.id.ll_incomplete_send_package_btnlist);

        View spaceview = holder.getView(R.id.space_one_package);
        spaceview.setVisibility(itemposition == 1 ? View.GONE : View.VISIBLE);
        // Both containers are emptied before refilling because holders are reused across packages.
        ll_incomplete_send_package_btnlist.removeAllViews();
        final OrderDetailBean.DataBean.PackageList packageEntity = orderDetail.getData().getPackageList().get(itemposition - 1);
        container_order_package.removeAllViews();
        // Adds one goods view per item of this package to the container.
        for (int i = 0; i < packageEntity.getItemList().size(); i++) {
            View view = inflater.inflate(R.layout.item_paid_package_detail__goods_bm, null);

            final View devider_order_goods = view.findViewById(R.id.devider_order_goods);

            ImageView pic_place_order_goods = view.findViewById(R.id.pic_place_order_goods);
            TextView tv_order_goods_name = view.findViewById(R.id.txt_unpaid_order_goods_name);
            TextView tv_order_goods_format = view.findViewById(R.id.txt_unpaid_order_goods_format);
            TextView txt_order_goods_count = view.findViewById(R.id.txt_unpaid_order_goods_count);
            TextView tv_goods_count_x = view.findViewById(R.id.txt_unpaid_order_goods_count_x);
            TextView tv_goods_check_refund = view.findViewById(R.id.txt_package_goods_check_refund);
            TextView  tv_package_detail_goods_price = view.findViewById(R.id.txt_package_detail_goods_price);
            TextView  txt_package_detail_goods_credit = view.findViewById(R.id.txt_package_detail_goods_credit);

            OrderDetailBean.DataBean.PackageList.PackageItemList item = packageEntity.getItemList().get(i);
            bindPrice(tv_package_detail_goods_price, txt_package_detail_goods_credit, String.valueOf(item.getRealCostMoney()), String.valueOf(item.getRealCostCredit()));
            // The divider is hidden only above the first goods row.
            devider_order_goods.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            tv_order_goods_name.setText(item.getGoodsName());
            tv_order_goods_format.setText(item.getGoodsSkuName());
            txt_order_goods_count.setText(String.valueOf(item.getNum()));
            Glide.with(BeautyMallConfig.mApplication).load(item.getPic()).into(pic_place_order_goods);
            container_order_package.addView(view);

            // Copied into a final local so the click handler finds this item's index at tap time.
            final int itemIndex = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long goodsId = packageEntity.getItemList().get(itemIndex).getGoodsId();
                    openGoodsDetail(goodsId);
                }
            });
            // Refund status 1 tags the package id while status 2 tags the item id; both report
            // itemposition, the package row's position, not the goods index.
            if (packageEntity.getItemList().get(i).getRefundStatus() == 1) {
                tv_goods_check_refund.setVisibility(View.VISIBLE);
                tv_goods_count_x.setVisibility(View.GONE);
                txt_order_goods_count.setVisibility(View.GONE);
                tv_goods_check_refund.setText(R.string.bm_after_sale_ing);
                tv_goods_check_refund.setTag(packageEntity.getId());
                tv_goods_check_refund.setOnClickListener(new OrderClickListener(itemClickListener, itemposition, OrderClickListener.TYPE_ORDER_AFTER));
            } else if (packageEntity.getItemList().get(i).getRefundStatus() == 2) {
                tv_goods_check_refund.setVisibility(View.VISIBLE);
                txt_order_goods_count.setVisibility(View.GONE);
                tv_goods_count_x.setVisibility(View.GONE);
                tv_goods_check_refund.setTag(packageEntity.getItemList().get(i).getId());
                tv_goods_check_refund.setText(R.string.bm_order_details_check_refund);
                tv_goods_check_refund.setOnClickListener(new OrderClickListener(itemClickListener, itemposition, OrderClickListener.TYPE_CHECK_AFTER));
            } else {
                //普通状态
                tv_goods_check_refund.setVisibility(View.GONE);
                txt_order_goods_count.setVisibility(View.VISIBLE);
                tv_goods_count_x.setVisibility(View.VISIBLE);
            }
        }
        //包裹名称
        txt_name_order_package.setText(packageEntity.getName());
        // Package name and state are always drawn in the same fixed colour.
        txt_name_order_package.setTextColor(Color.parseColor("#e75988"));
        //包裹状态
        txt_state_order_package.setText(packageEntity.getStatusName());
        txt_state_order_package.setTextColor(Color.parseColor("#e75988"));

        List<OrderDetailBean.DataBean.BtnListBean> btnList = packageEntity.getBtnList();
        // The button row is hidden when the package has no buttons.
        ll_incomplete_send_package_btnlist.setVisibility(btnList.size() > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < btnList.size(); i++) {
            final OrderDetailBean.DataBean.BtnListBean btnListBean = btnList.get(i);
            // Each button is taken from a freshly inflated template layout.
            View view = inflater.inflate(R.layout.btn_status_bm, null, false);
            AlphaTextView alphaTextView = (AlphaTextView) view.findViewById(R.id.tv_order_details_check_logistics);
            ViewGroup viewGroup = (ViewGroup) alphaTextView.getParent();
            // A view can have only one parent, so the button is detached from the template before
            // it joins the button row.
            if (viewGroup.indexOfChild(alphaTextView) != -1) {
                viewGroup.removeView(alphaTextView);
            }
            ll_incomplete_send_package_btnlist.addView(alphaTextView);
            // This follows addView, by which point the LinearLayout row has converted the view's
            // params to LinearLayout.LayoutParams, so the cast holds.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) alphaTextView.getLayoutParams();
            layoutParams.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.x20), 0);
            alphaTextView.setLayoutParams(layoutParams);
            // The look comes from the button's code through the shared OrderBtnStyler.
            OrderBtnStyler.getInstance().applyStyle(OrderBtnList.OrderBtnType.ORDER_DETAIL, alphaTextView, btnListBean.getCode());
            alphaTextView.setText(btnListBean.getTitle());
            //按钮的标签是包裹ID
            alphaTextView.setTag(packageEntity.getId());
            // The tap goes to the fragment's handler with the current listener and the code mapped
            // by OrderBtnStyler; the tag set above carries the package id.
            alphaTextView.setOnClickListener(new OrderDetailsPaidFragment.ItemClickListener(listener, alphaTextView, OrderBtnStyler.getInstance().getBtnCode(btnListBean.getCode())));
        }
    }

    /**
     * A null bean is ignored and the current data stays; otherwise notifyDataSetChanged recomputes
     * the count and types and rebinds every row.
     */
    public void setData(OrderDetailBean orderBean) {
        if (orderBean != null) {
            this.orderDetail = orderBean;
            notifyDataSetChanged();
        }
    }
}
