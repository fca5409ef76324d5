/*
 * Shows unpaid orders as RecyclerView cards, or a single empty placeholder row when there are
 * none. getItemViewType chooses between the placeholder (4) and the order card (3),
 * createOrderViewHolder inflates the matching layout, and bindViewHolder fills the card and wires
 * its row click. Each card lists the goods of its order item list, their total quantity and the
 * real amount due. It also has a pay button and a cancel button. Row clicks and button clicks all
 * reach one OnOrderActionListener with a type string ("item", "btn_pay" or "btn_cancel"), each
 * throttled by its own adapter-wide flag.
 */
package com.elnenor.beautymall.adapters.myorder;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.CommonViewHolder;
import com.elnenor.beautymall.bean.myorder.MyOrder;
import com.elnenor.beautymall.ui.fragments.myOrderFragments.UnpaidOrderFragment;
import com.elnenor.beautymall.views.AlphaTextView;
import com.elnenor.beautymall.views.refresh.JaneRecycleAdapter;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UnpaidOrderAdapter extends JaneRecycleAdapter {

    public static final String TAG = "UnpaidOrderAdapter";
    private List<MyOrder.DataBean.RowsBean> orders;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor casts the click listener to UnpaidOrderFragment, so passing any other
     * listener throws ClassCastException.
     */
    private final UnpaidOrderFragment fragment;
    private DecimalFormat priceFormat;
    private OnOrderActionListener orderActionListener;
    private RecyclerView recyclerView3;
    private boolean itemClickable = true;
    private boolean buttonClickable = true;

    /**
     * A non-null list is held by reference, so setOrders and appendOrders change the caller's
     * list. A null list becomes an empty list.
     */
    public UnpaidOrderAdapter(Context context, List<MyOrder.DataBean.RowsBean> orders, View.OnClickListener l) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        priceFormat = new DecimalFormat("######0.00");
        this.fragment =  ((UnpaidOrderFragment)l);

        if (orders != null){
            this.orders = orders;
        }else{
            this.orders = new ArrayList<>();
        }
    }

    /**
     * Same rule as the paid list: an empty list counts as one placeholder row once the inherited
     * enabled flag is true, and otherwise gives 0 rows.
     */
    @Override
    public int getItemCount() {
        if (orders != null){
            return orders.size() == 0? (enabled == true? 1:orders.size()) : orders.size();
        }
        return 0;
    }

    /**
     * Every real order gets type 3. Type 2 is handled in createOrderViewHolder, but this method
     * never returns it.
     */
    @Override
    public int getItemViewType(int position) {
        if (orders != null){
            if(position == 0&&orders.size()==0){
                return 4;
            }
            return 3;
        }else{
            return 4;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView3 = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CommonViewHolder) holder,position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrderViewHolder(parent,viewType);
    }

    public void setOrderActionListener(OnOrderActionListener listener){
        this.orderActionListener = listener;
    }
    public interface OnOrderActionListener{
        /**
         * In the calls shown, i is always 3 and type names the trigger: "item", "btn_pay" or
         * "btn_cancel".
         */
        void onAction(View v, int position, int i, MyOrder.DataBean.RowsBean order,String type);
    }

    public void appendOrders(List<MyOrder.DataBean.RowsBean> orders){
        if (orders != null){
            this.orders.addAll(orders);
            notifyDataSetChanged();
        }
    }

    /**
     * enabled is set even when data is null, which only enables the placeholder. The list is then
     * left unchanged and nothing is redrawn.
     */
    public void setOrders(List<MyOrder.DataBean.RowsBean> data) {
        enabled = true;
        if (data != null){
            this.orders.clear();
            this.orders.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Card total: items with buy quantities 1 and 4 show "共5件商品", and the price is realMoney
     * formatted to two decimals.
     */
    private void bindOrder(final CommonViewHolder holder, final int position){
        //按钮项
        ((AlphaTextView) holder.getView(R.id.btn_unpaid_order_single_gopay))
                .setOnClickListener(createActionClickListener(holder, position,"btn_pay")
                );
        //按钮项
        ((AlphaTextView) holder.getView(R.id.btn_unpaid_order_single_cancel))
                .setOnClickListener(createActionClickListener(holder, position,"btn_cancel")
                );
        ((TextView) holder.getView(R.id.txt_unpaid_order_state)).setText(""+orders.get(position).getStatusName());

        TextView txtUnpaidOrderTotalCount = (TextView)holder.getView(R.id.txt_unpaid_order_totalcount);
        //计算总件数
        int totalCount =0;
        for(MyOrder.DataBean.RowsBean.OrderItemListBean itemBean:orders.get(position).getOrderItemList()){
            totalCount += itemBean.getBuyQuantity();
        }
        txtUnpaidOrderTotalCount.setText("共"+ totalCount +"件商品");

        TextView txtUnpaidOrderTotalPrice = (TextView)holder.getView(R.id.txt_unpaid_order_totalprice);
        double price = orders.get(position).getRealMoney();
        txtUnpaidOrderTotalPrice.setText("合计：¥" + priceFormat.format(price));

        LinearLayout llContainerGoods = (LinearLayout) holder.getView(R.id.ll_container_goods);
        // A recycled card keeps its previous goods rows, so they are removed before new ones are
        // inflated.
        if (llContainerGoods.getChildCount() != 0) {
            llContainerGoods.removeAllViews();
        }

        View goodsView;


        for (int i = 0; i < orders.get(position).getOrderItemList().size(); i++) {
            goodsView = inflater.inflate(R.layout.item_paid_order_goods_bm, null);
            View devider_order_goods = goodsView.findViewById(R.id.devider_order_goods);
            // Only the first goods row hides its divider, so dividers appear between rows and not
            // above the first.
            if(i==0){
                devider_order_goods.setVisibility(View.GONE);
            }
            TextView txtUnpaidOrderGoodsName = (TextView) goodsView.findViewById(R.id.txt_unpaid_order_goods_name);
            TextView txtUnpaidOrderGoodsFormat = (TextView) goodsView.findViewById(R.id.txt_unpaid_order_goods_format);
            TextView txtUnpaidOrderGoodsCount = (TextView) goodsView.findViewById(R.id.txt_unpaid_order_goods_count);

            ImageView picPlaceOrderGoods = (ImageView) goodsView.findViewById(R.id.pic_place_order_goods);
            MyOrder.DataBean.RowsBean.OrderItemListBean goods = orders.get(position).getOrderItemList().get(i);
            // A null item still adds a goods row, but the row is left unfilled, unlike the paid
            // adapter, which skips null items.
            if (goods != null) {
                txtUnpaidOrderGoodsName.setText(goods.getGoodsName());
                txtUnpaidOrderGoodsFormat.setText(goods.getGoodsSkuName());
                txtUnpaidOrderGoodsCount.setText(String.valueOf(goods.getBuyQuantity()));
                if(BeautyMallConfig.mApplication!=null) {
                    Glide.with(BeautyMallConfig.mApplication)
                            .load(goods.getPic())
                            .fitCenter()
                            .into(picPlaceOrderGoods);
                }
            }
            llContainerGoods.addView(goodsView);
        }

    }


    /**
     * A type outside 2, 3 and 4 leaves v null, and that null is handed to CommonViewHolder.create.
     */
    public CommonViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case 2:
                v = inflater.inflate(R.layout.item_unpaid_order_horizontal_bm, parent, false);
                break;
            case 3:
                v = inflater.inflate(R.layout.item_unpaid_order_vertical_bm, parent, false);
                break;
            case 4:
                v = inflater.inflate(R.layout.item_order_empty_bm, parent, false);
                break;
        }
        return CommonViewHolder.create(v);
    }

    /**
     * Only type 3 is bound. The placeholder row gets no data and no click handler.
     */
    public void bindViewHolder(final CommonViewHolder holder, final int position) {
        final int index = position;
        int type = getItemViewType(position);
        switch (type) {
            case 3:
                bindOrder(holder,position);
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickable) {
                            itemClickable = false;
                            // The order is looked up at click time from the position captured at
                            // bind. orderActionListener must be set before the first click.
                            final MyOrder.DataBean.RowsBean order = orders.get(position);
                            orderActionListener.onAction(holder.getItemView(),index, 3, order, "item");
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    itemClickable = true;
                                }
                            }, 400);
                        }
                    }
                });

                break;
        }
    }

    /**
     * The holder's item view, not the clicked button, is passed to the listener. One flag covers
     * the pay and cancel buttons of every card for 400 ms.
     */
    @NonNull
    private View.OnClickListener createActionClickListener(final CommonViewHolder holder, final int position,final String type ) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickable) {
                    buttonClickable = false;
                    final MyOrder.DataBean.RowsBean order = orders.get(position);
                    orderActionListener.onAction(holder.getItemView(),position, 3, order,type);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            buttonClickable = true;
                        }
                    }, 400);
                }
            }
        };
    }
}
