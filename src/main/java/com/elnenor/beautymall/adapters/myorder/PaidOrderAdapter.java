/*
 * Turns a list of paid order rows into RecyclerView items with three layouts: an empty
 * placeholder, a single-package card and a multi-package card. getItemViewType picks the layout
 * from the package count, createOrderViewHolder inflates it, and bindViewHolder wires the row
 * click and then fills the card. Both card binders inflate one goods row per item, add up the
 * quantities and pass the order's action codes to bindButtons, which fills at most three buttons.
 * Row and button clicks go to the listeners given by setOrderListener and setButtonListener. Two
 * adapter-wide flags block repeat clicks until a short delay has passed.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.CommonViewHolder;
import com.elnenor.beautymall.bean.myorder.MyOrder;
import com.elnenor.beautymall.constant.OrderBtnList;
import com.elnenor.beautymall.manager.order.OrderBtnStyler;
import com.elnenor.beautymall.views.refresh.JaneRecycleAdapter;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * setOrders and appendOrders change the held list in place, so the list object from the
 * constructor stays the one that is shown.
 */
public class PaidOrderAdapter extends JaneRecycleAdapter {

    private List<MyOrder.DataBean.RowsBean> orders;
    private LayoutInflater inflater;
    /**
     * The pattern always gives two decimals and at least one integer digit, so 12.5 shows as
     * "12.50" and 0.5 as "0.50".
     */
    private final DecimalFormat priceFormat;
    private Context context;
    private final Fragment fragment;
    private OnOrderItemClickListener orderListener;
    private RecyclerView recyclerView2;
    /**
     * These flags are shared by every row, not kept per row, so one click anywhere blocks all row
     * clicks (or all button clicks) until its delayed reset runs.
     */
    private boolean itemClickable = true;
    private boolean buttonClickable = true;
    private PaidOrderAdapter.OnOrderButtonClickListener buttonListener;

    /**
     * A non-null list is kept by reference, not copied, so the caller's list is cleared and
     * refilled by later setOrders calls. A null list is replaced with an empty one, so orders is
     * never null after construction.
     */
    public PaidOrderAdapter(Context context, List<MyOrder.DataBean.RowsBean> orders, Fragment listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        priceFormat = new DecimalFormat("######0.00");
        this.fragment = listener;
        if (orders != null){
            this.orders = orders;
        }else{
            this.orders = new ArrayList<>();
        }
    }

    /**
     * An empty list still yields one row once the inherited enabled flag is true (setOrders sets
     * it), and that row is the empty placeholder. Otherwise the count is the list size, so 0
     * orders with enabled false gives 0 rows and 5 orders give 5.
     */
    @Override
    public int getItemCount() {
        if (orders != null){
            return orders.size() == 0 ?( enabled == true?1:orders.size()) : orders.size();
        }
        return 0;
    }

    /**
     * Layout codes: 8 is the empty placeholder, 4 is an order with more than one package and 2 is
     * everything else, including orders whose package list is null or empty. For example, an order
     * with 3 packages gets 4, and an order with 1 package gets 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (orders != null){
            // The empty check must come first, because orders.get(0) on an empty list would throw
            // for the placeholder row.
            if(position == 0 && orders.size() == 0){
                return 8;
            }
            if (orders.get(position).getPackageList() != null && orders.get(position).getPackageList().size() > 1){
                return 4;
            }else{
                return 2;
            }
        }else{
            return 8;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView2 = recyclerView;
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
    /**
     * The position is captured when the row is bound, so the click reports that index and the
     * order found there at click time.
     */
    private void bindItemClick(CommonViewHolder holder,int position) {
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickable) {
                    itemClickable = false;
                    // The placeholder row sits at position 0 of an empty list, so this check stops
                    // a click on it from reaching the listener. orderListener must have been set
                    // before a real row is clicked. Status 0 is reported as UNPAY and any other
                    // status as PAID.
                    if (position < orders.size()){
                        orderListener.onItemClick(holder.getItemView(), position, orders.get(position), orders.get(position).getId(), orders.get(position).getStatus() == 0 ? ORDERTYPE.UNPAY : ORDERTYPE.PAID
                        );
                    }
                    // Handler() with no looper argument posts to the current thread's looper,
                    // which is the main thread for click callbacks. The flag reopens 400 ms later,
                    // so a double tap opens the order only once.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            itemClickable = true;
                        }
                    }, 400);
                }
            }
        });
    }

    public enum ORDERTYPE {
        UNPAY, PAID,
    }

    /**
     * Used for view type 2. Only the first package's items are listed; an order reaching here with
     * several packages would already have been typed 4.
     */
    private void bindSendedOrder(CommonViewHolder holder, int position) {
        final MyOrder.DataBean.RowsBean orders = this.orders.get(position);
        // Rows without a package show their status and total with no goods and no buttons.
        if(orders != null && orders.getPackageList() != null && orders.getPackageList().size()>= 1) {
            //订单状态值
            ((TextView) holder.getView(R.id.paid_order_state_name)).setText(""+orders.getStatusName());
            // The total uses realMoney while status is 0 and totalMoney otherwise, both shown
            // through formatPrice.
            TextView txtTitle = (TextView) holder.getView(R.id.txt_paid_order_total_count);

            TextView paidOrderTotalPriceTitle = (TextView) holder.getView(R.id.txt_paid_order_total_price);
            LinearLayout llPaidOrderBtnlist = (LinearLayout) holder.getView(R.id.ll_paid_order_btnlist);
            TextView btnOrderFirst = (TextView) holder.getView(R.id.btn_order_first);
            TextView btnOrderSecond = (TextView) holder.getView(R.id.btn_order_second);
            TextView btnOrderThird = (TextView) holder.getView(R.id.btn_order_third);
            LinearLayout llContainerSended = (LinearLayout) holder.getView(R.id.ll_container_goods_sended);
            // bindButtons runs before the goods loop and sets the button bar's visibility from the
            // size of the action list.
            bindButtons(position, 0, orders.getBtnList(), orders, llPaidOrderBtnlist, btnOrderFirst, btnOrderSecond, btnOrderThird);
            // Views are recycled, so goods rows from an earlier bind must be cleared before new
            // ones are added.
            llContainerSended.removeAllViews();
            int totalCount = 0;
            for (int i = 0; i < orders.getPackageList().get(0).getItemList().size(); i++) {
                final View goodsView = inflater.inflate(R.layout.item_paid_order_goods_bm, null);
                View devider_order_goods = goodsView.findViewById(R.id.devider_order_goods);
                // The first goods row hides its top divider, so dividers appear only between rows.
                if(i==0) {
                    devider_order_goods.setVisibility(View.GONE);
                }

                TextView txtUnpaidOrderGoodsName = (TextView) goodsView.findViewById(R.id.txt_unpaid_order_goods_name);
                TextView txtUnpaidOrderGoodsFormat = (TextView) goodsView.findViewById(R.id.txt_unpaid_order_goods_format);
                TextView txtUnpaidOrderGoodsCount = (TextView) goodsView.findViewById(R.id.txt_unpaid_order_goods_count);
                ImageView picPlaceOrderGoods = (ImageView) goodsView.findViewById(R.id.pic_place_order_goods);
                MyOrder.DataBean.RowsBean.PackageListBean.PackageItemListBean goods = orders.getPackageList().get(0).getItemList().get(i);
                // A null item adds no row and no quantity. The image load is skipped when the
                // application reference is null.
                if (goods != null) {
                    if (BeautyMallConfig.mApplication != null) {
                        Glide.with(BeautyMallConfig.mApplication)
                                .load(goods.getPic())
                                .fitCenter()
                                .into(picPlaceOrderGoods);
                    }
                    txtUnpaidOrderGoodsName.setText("" + goods.getGoodsName());
                    txtUnpaidOrderGoodsFormat.setText("" + goods.getGoodsSkuName());
                    txtUnpaidOrderGoodsCount.setText(goods.getNum() + "");
                    llContainerSended.addView(goodsView);
                    // A card with items of quantity 2 and 3 shows "共5件商品" (5 items in total).
                    totalCount += goods.getNum();
                }
            }
            txtTitle.setText("共" + totalCount + "件商品");
            paidOrderTotalPriceTitle.setText("合计：¥" + (orders.getStatus() == 0 ? formatPrice(orders.getRealMoney()) : formatPrice(orders.getTotalMoney())));

        } else if (orders != null) {
            ((TextView) holder.getView(R.id.paid_order_state_name)).setText(""+orders.getStatusName());
            ((LinearLayout) holder.getView(R.id.ll_container_goods_sended)).removeAllViews();
            ((LinearLayout) holder.getView(R.id.ll_paid_order_btnlist)).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.txt_paid_order_total_count)).setText("共0件商品");
            ((TextView) holder.getView(R.id.txt_paid_order_total_price)).setText("合计：¥" + (orders.getStatus() == 0 ? formatPrice(orders.getRealMoney()) : formatPrice(orders.getTotalMoney())));
        }
    }

    /**
     * The listener is called without a null check, so it must be set before the first row click.
     */
    public void setOrderListener(OnOrderItemClickListener listener){
        this.orderListener = listener;
    }
    public interface OnOrderItemClickListener{
        public void onItemClick(View v , int position, MyOrder.DataBean.RowsBean order, long id, ORDERTYPE type);
    }

    /**
     * A null list is ignored. Otherwise the whole list is redrawn, not just the appended range.
     */
    public void appendOrders(List<MyOrder.DataBean.RowsBean> orders){
        if (orders != null){
            this.orders.addAll(orders);
            notifyDataSetChanged();
        }
    }

    /**
     * As with the row listener, button clicks call this listener without a null check.
     */
    public void setButtonListener(PaidOrderAdapter.OnOrderButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }


    /**
     * Used for view type 4. Order-level buttons win: the bar of each package gets buttons only
     * while the order-level bar is hidden. It starts hidden here and is shown only when the order
     * has a package list and at least one action.
     */
    private void bindIncompleteSendOrder(CommonViewHolder holder, int position) {
        TextView txtState = (TextView)holder.getView(R.id.incomplete_send_order_state_name);
        LinearLayout layoutCount = (LinearLayout) holder.getView(R.id.layout_count_item_order_incomplete_send);

        TextView txtTotalCount = (TextView)holder.getView(R.id.txt_incomplete_send_order_total_count);
        TextView txtTotalPrice = (TextView)holder.getView(R.id.txt_incomplete_send_order_total_price);

        LinearLayout llBtnList = (LinearLayout) holder.getView(R.id.ll_incomplete_send_order_btnlist);
        llBtnList.setVisibility(View.GONE);
        TextView btnFirst = (TextView) holder.getView(R.id.btn_incomplete_send_order_first);
        TextView btnSecond = (TextView) holder.getView(R.id.btn_incomplete_send_order_second);
        TextView btnThird = (TextView) holder.getView(R.id.btn_incomplete_send_order_third);

        MyOrder.DataBean.RowsBean myOrderDetailBean = orders.get(position);
        txtState.setText(myOrderDetailBean.getStatusName());

        // bindButtons sets the same bar's visibility again from the list size, so the result
        // matches the explicit VISIBLE/GONE here.
        if (myOrderDetailBean.getPackageList() != null ){
            if (myOrderDetailBean.getBtnList().size() > 0){
                llBtnList.setVisibility(View.VISIBLE);
                bindButtons(position,0,myOrderDetailBean.getBtnList(),  myOrderDetailBean,llBtnList,  btnFirst, btnSecond, btnThird);
            }else{
                llBtnList.setVisibility(View.GONE);
            }
        }

        LinearLayout containerPackageBean = (LinearLayout) holder.getView(R.id.ll_container_package_sended);
        containerPackageBean.removeAllViews();

        List<MyOrder.DataBean.RowsBean.PackageListBean> packages = myOrderDetailBean.getPackageList();

        int totalCount = 0 ;
        int packageIndex = 1;
        // packageIndex counts from 1 for the spacer check and is turned into a 0-based index for
        // the button callback.
        for (MyOrder.DataBean.RowsBean.PackageListBean packageBean : packages){
            //包裹
            final View item_paid_order_incomplete_send_package = inflater.inflate(R.layout.item_paid_order_incomplete_send_package, (ViewGroup) holder.getItemView(), false);
            //包裹 名称
            TextView txtNameOrderPackage = (TextView)item_paid_order_incomplete_send_package.findViewById(R.id.txt_name_order_package);
            TextView txtStatusOrderPackage = (TextView)item_paid_order_incomplete_send_package.findViewById(R.id.txt_state_order_package);
            txtNameOrderPackage.setText(packageBean.getName());
            txtStatusOrderPackage.setText(packageBean.getStatusName());
            //包裹 index
            View incomplete_send_package_space_one = item_paid_order_incomplete_send_package.findViewById(R.id.incomplete_send_package_space_one);
            // The spacer shows under every package except the last. With 3 packages, indices 1 and
            // 2 show it and index 3 hides it.
            if(packageIndex <packages.size()){
                //可见
                incomplete_send_package_space_one.setVisibility(View.VISIBLE);
            }else{
                incomplete_send_package_space_one.setVisibility(View.GONE);
            }

            //包裹 商品容器
            LinearLayout containerPaidOrderPackage = (LinearLayout)item_paid_order_incomplete_send_package.findViewById(R.id.container_paid_order_package);
            //包裹级按钮
            //底部实线
            LinearLayout llInCompleteSendPackageBtnList = (LinearLayout) item_paid_order_incomplete_send_package.findViewById(R.id.ll_incomplete_send_package_btnlist);
            View incomplete_send_package_line_one = item_paid_order_incomplete_send_package.findViewById(R.id.incomplete_send_package_line_one);

            TextView btnIncompleteSendPackageThird = (TextView) item_paid_order_incomplete_send_package.findViewById(R.id.btn_incomplete_send_package_third);
            TextView btnIncompleteSendPackageSecond = (TextView) item_paid_order_incomplete_send_package.findViewById(R.id.btn_incomplete_send_package_second);
            TextView btnIncompleteSendPackageFirst = (TextView) item_paid_order_incomplete_send_package.findViewById(R.id.btn_incomplete_send_package_first);
            // The line under a package follows that package's own action list, even when its
            // buttons stay hidden because the order-level bar is showing.
            if (packageBean.getBtnList().size() > 0) {
                //显示包裹底部实线
                incomplete_send_package_line_one.setVisibility(View.VISIBLE);
            } else {
                //隐藏包裹底部实线
                incomplete_send_package_line_one.setVisibility(View.GONE);
            }
            // This reads the visibility set just above, so that bar must be bound before the loop
            // starts.
            if(llBtnList.getVisibility() == View.VISIBLE){
                //如果订单级别按钮显示,隐藏包裹级别按钮
                llInCompleteSendPackageBtnList.setVisibility(View.GONE);
            }else if(llBtnList.getVisibility() == View.GONE){
                llInCompleteSendPackageBtnList.setVisibility(View.VISIBLE);
                // A package's buttons report the 0-based package position, so the second package
                // sends 1; order-level buttons always send 0.
                bindButtons(position, packageIndex - 1, packageBean.getBtnList(), myOrderDetailBean, llInCompleteSendPackageBtnList, btnIncompleteSendPackageFirst, btnIncompleteSendPackageSecond, btnIncompleteSendPackageThird);
            }


            // Quantities from all packages go into one total for the whole order.
            for(MyOrder.DataBean.RowsBean.PackageListBean.PackageItemListBean item: packageBean.getItemList()){
                //商品容器中的一个item
                //计算商品件数
                totalCount+=item.getNum();
                item.getRealCostMoney();
                //创建内部控件
                View goodsView = inflater.inflate(R.layout.item_paid_order_goods_bm, null);
                View devider_order_goods = goodsView.findViewById(R.id.devider_order_goods);
                // The check is by reference against the first element, so only that item's divider
                // is hidden.
                if(item==packageBean.getItemList().get(0)) {
                    devider_order_goods.setVisibility(View.GONE);
                }
                //设置商品名称 item
                TextView txtUnpaidOrderGoodsName = (TextView)goodsView.findViewById(R.id.txt_unpaid_order_goods_name);
                //设置商品明细 item
                TextView txtUnpaidOrderGoodsFormat = (TextView)goodsView.findViewById(R.id.txt_unpaid_order_goods_format);
                //设置商品数量 item
                TextView txtUnpaidOrderGoodsCount = (TextView)goodsView.findViewById(R.id.txt_unpaid_order_goods_count);

                ImageView picPlaceOrderGoods = (ImageView) goodsView.findViewById(R.id.pic_place_order_goods);

                txtUnpaidOrderGoodsName.setText(item.getGoodsName());
                txtUnpaidOrderGoodsFormat.setText(item.getGoodsSkuName());
                txtUnpaidOrderGoodsCount.setText(String.valueOf(item.getNum()));
                // Unlike the single-package card, this load has no null check on the application
                // reference and does not apply fitCenter.
                Glide.with(BeautyMallConfig.mApplication)
                        .load(item.getPic())
                        .into(picPlaceOrderGoods);
                containerPaidOrderPackage.addView(goodsView);
            }
            containerPackageBean.addView(item_paid_order_incomplete_send_package);
            packageIndex++;
        }
        //设置总件数,总价格
        txtTotalCount.setText("共" + totalCount + "件商品");
        // Multi-package cards always show totalMoney, whatever the status.
        txtTotalPrice.setText("合计：¥" + formatPrice(myOrderDetailBean.getTotalMoney()));
    }


    private String formatPrice(double realMoney) {
        return priceFormat.format(realMoney);//返回的是String类型的
    }
    /**
     * Buttons are filled from the end of the list backwards and only for codes that OrderBtnList
     * maps for the PAID type, up to three. With codes A, B, C, D all mapped, the first button
     * shows D, the second C and the third B, and A is dropped. Every button starts hidden so a
     * recycled card does not keep old actions.
     */
    private void bindButtons(final int mPosition, final int packageIndex, List<MyOrder.DataBean.RowsBean.BtnListBean> orderBtnLists, final MyOrder.DataBean.RowsBean order, LinearLayout llPaidOrderBtnlist, TextView btnOrderFirst, TextView btnOrderSecond, TextView btnOrderThird) {
        btnOrderFirst.setVisibility(View.GONE);
        btnOrderSecond.setVisibility(View.GONE);
        btnOrderThird.setVisibility(View.GONE);

        llPaidOrderBtnlist.setVisibility(orderBtnLists.size() > 0 ? View.VISIBLE : View.GONE);

        int index_num = 0;
        for (int i = orderBtnLists.size() - 1; i >= 0; i--) {
            String btnKey = orderBtnLists.get(i).getCode();
            boolean isContain = OrderBtnList.mappingOrderBtnList(btnKey, OrderBtnList.OrderBtnType.PAID);
            if (isContain) {
                if (index_num == 0) {
                    btnOrderFirst.setText(orderBtnLists.get(i).getTitle());
                    // The tag holds the action code. All three buttons share the same callback
                    // arguments, so the code, read from the clicked view, is what tells them
                    // apart.
                    btnOrderFirst.setTag(btnKey);
                    btnOrderFirst.setVisibility(View.VISIBLE);
                    OrderBtnStyler.getInstance().applyStyle(OrderBtnList.OrderBtnType.PAID, btnOrderFirst, btnKey);
                } else if (index_num == 1) {
                    btnOrderSecond.setText(orderBtnLists.get(i).getTitle());
                    btnOrderSecond.setTag(btnKey);
                    btnOrderSecond.setVisibility(View.VISIBLE);
                    OrderBtnStyler.getInstance().applyStyle(OrderBtnList.OrderBtnType.PAID, btnOrderSecond, btnKey);
                } else if (index_num == 2) {
                    btnOrderThird.setText(orderBtnLists.get(i).getTitle());
                    btnOrderThird.setTag(btnKey);
                    btnOrderThird.setVisibility(View.VISIBLE);
                    OrderBtnStyler.getInstance().applyStyle(OrderBtnList.OrderBtnType.PAID, btnOrderThird, btnKey);
                }
                index_num++;
            }
        }

        // Listeners are attached even to hidden buttons; a hidden view gets no clicks.
        btnOrderFirst.setOnClickListener(createButtonClickListener(mPosition, packageIndex, order));
        btnOrderSecond.setOnClickListener(createButtonClickListener(mPosition, packageIndex, order));
        btnOrderThird.setOnClickListener(createButtonClickListener(mPosition, packageIndex, order));
    }

    /**
     * All buttons share one flag. After a click, any button on any card is ignored for 300 ms.
     */
    @NonNull
    private View.OnClickListener createButtonClickListener(final int mPosition, final int packageIndex, final MyOrder.DataBean.RowsBean orders) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickable) {
                    buttonClickable = false;
                    buttonListener.onButtonClick(v, mPosition, packageIndex, orders);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            buttonClickable = true;
                        }
                    }, 300);
                }
            }
        };
    }

    public interface OnOrderButtonClickListener {
        void onButtonClick(View btn, int mPorint, int packageIndex, MyOrder.DataBean.RowsBean orders);
    }

    /**
     * Sets the inherited enabled flag first, so even a null list lets an empty adapter show its
     * placeholder. A null list leaves the data as it was and does not trigger a redraw.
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
     * Any other type code gets a hidden bare View, so the adapter never returns a null view.
     */
    public CommonViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        if(viewType == 4){
            v =inflater.inflate(R.layout.item_paid_order_incomplete_send_bm,parent,false);
        }else if(viewType == 2){
            v =inflater.inflate(R.layout.item_paid_order_sended_vertical_bm,parent,false);
        }else if(viewType == 8){
            v = inflater.inflate(R.layout.item_order_empty_bm,parent,false);
        }else{
            v = new View(context);
            v.setVisibility(View.GONE);
        }
        return CommonViewHolder.create(v);
    }


    /**
     * The row click is wired for every type, including the placeholder. Type 8 gets no further
     * binding because its layout holds no order data.
     */
    public void bindViewHolder(CommonViewHolder holder, int position) {
        bindItemClick(holder,position);
        int type = getItemViewType(position);
        if(type == 4) {
            bindIncompleteSendOrder(holder, position);
        }else if (type == 2){
            bindSendedOrder(holder,position);
        }
    }
}
