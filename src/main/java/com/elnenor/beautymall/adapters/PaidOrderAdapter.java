/*
 * Shows a list of orders in a RecyclerView, one card per order with its goods rows, up to three
 * action buttons and a footer with the item count and total price. Data comes in through the
 * constructor, then upData (replace) or addRes (append). onBindViewHolder attaches a whole-card
 * click handler and fills the card from the order at that position. Card and button clicks go back
 * to the host through two listener interfaces, each guarded by its own short debounce flag. After
 * an upData that leaves the list empty, a single placeholder row is shown instead of order cards.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.myorder.MyOrder;
import com.elnenor.beautymall.views.refresh.JaneRecycleAdapter;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PaidOrderAdapter extends JaneRecycleAdapter<CommonViewHolder> {

    //recyclerview获取
    private RecyclerView mRecyclerView;

    /**
     * Kept from the constructor.
     */
    private final Fragment mFragment;

    /**
     * View-type id for a normal order card; getItemViewType returns it for every row except the
     * empty placeholder.
     */
    private static final int ITEM_NORMAL_VERTICAL = 2;
    private static final int ITEM_NORMAL_HORIZONTAL = 3;


    //给第一个适配
    private static final int ITEM_ORDER_EMPTY = 8;



    private Context mContext;
    /**
     * Formats money with exactly two decimals and at least one integer digit, e.g. 12.5 becomes
     * "12.50" and 0.3 becomes "0.30".
     */
    private final DecimalFormat doubleFormat;
    private LayoutInflater mInflater;
    /**
     * Never null after construction, since the constructor substitutes an empty list for null.
     */
    private List<MyOrder.DataBean.RowsBean> mData;

    private OnItemClickListener mOnItemClickListener;
    private OnClickListener mOnClickListener;

    /**
     * When data is non-null, the adapter keeps that same list object, so the clear and addAll
     * calls in upData and addRes also change the caller's list.
     */
    public PaidOrderAdapter(Context context, List<MyOrder.DataBean.RowsBean> data,Fragment fragment) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        doubleFormat = new DecimalFormat("######0.00");
        mFragment = fragment;
        if (data!=null){
            mData = data;
        }else {
            mData = new ArrayList<>();
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
    public void setOnClickListener(OnClickListener onClickListener){
        this.mOnClickListener = onClickListener;
    }

    /**
     * Sets isUpData before the null check, so even a null argument lets getItemCount show the
     * empty placeholder if the list is empty.
     */
    public void upData(List<MyOrder.DataBean.RowsBean> data){
        isUpData = true;
        if (null != data) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page without touching isUpData; a null argument is ignored and nothing is redrawn.
     */
    public void addRes(List<MyOrder.DataBean.RowsBean> data){
        if (null != data) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 of an empty list is the placeholder; every other position is an order
        // card.
        if (mData != null && !(position == 0 && mData.size() == 0)){
            return ITEM_NORMAL_VERTICAL;
        }else {
            return ITEM_ORDER_EMPTY;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows until upData has been called, then 1 placeholder row;
        // otherwise one row per order. For example, after upData with an empty list this returns 1
        // and getItemViewType(0) returns ITEM_ORDER_EMPTY.
        return mData!=null?(mData.size()==0&&isUpData?1:mData.size()):0;
    }

    /**
     * Shared by every card, so one card click blocks clicks on all cards until the 400 ms reset
     * runs.
     */
    private boolean isFirstClickItem = true;
    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType){
            case ITEM_NORMAL_VERTICAL:
                view = mInflater.inflate(R.layout.item_paid_order_sended_vertical_bm,parent,false);
                break;
            case ITEM_ORDER_EMPTY:
                //这个是空的时候
                view = mInflater.inflate(R.layout.item_order_empty_bm,parent,false);
                break;
        }
        // The layout is inflated with the parent but not attached, so RecyclerView can add it and
        // still apply the parent's layout params.
        return CommonViewHolder.create(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // Runs for the placeholder row as well, which is why the click handler checks the position
        // against the list size.
        initItemLinstener(holder,position);
        switch (getItemViewType(position)){
            case ITEM_NORMAL_VERTICAL:
                initSendedVertical(holder,position);
                break;
        }
    }

    private void initItemLinstener(CommonViewHolder holder, int position) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFirstClickItem){
                    isFirstClickItem = false;
                    // Keeps a click on the empty placeholder, whose position 0 has no order, from
                    // reading past the list.
                    if (position<mData.size()){
                        mOnItemClickListener.addOnItemClickListener(holder.getConvertView(),position,mData.get(position).getId());
                    }

                    // The Handler is created on the thread running onClick, the UI thread, so the
                    // reset runs there 400 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isFirstClickItem = true;
                        }
                    },400);
                }
            }
        });
    }

    /**
     * Redraws every part of a recycled card, since the holder may still show another order's
     * buttons and goods.
     */
    private void initSendedVertical(CommonViewHolder holder, int position) {
        MyOrder.DataBean.RowsBean rowsBean = mData.get(position);
        if (rowsBean != null){
            //状态名称
            TextView txtOrderState = (TextView) holder.getView(R.id.paid_order_state_name);
            txtOrderState.setText(""+rowsBean.getStatusName());
            TextView txtTotalCount = (TextView) holder.getView(R.id.txt_paid_order_total_count);
            TextView txtTotalPrice = (TextView) holder.getView(R.id.txt_paid_order_total_price);


            LinearLayout llBtnList = (LinearLayout) holder.getView(R.id.ll_paid_order_btnlist);
            TextView txtFirst = (TextView) holder.getView(R.id.btn_order_first);
            TextView txtSecond = (TextView) holder.getView(R.id.btn_order_second);
            TextView txtThird = (TextView) holder.getView(R.id.btn_order_third);

            //商品的
            LinearLayout llSendenGoodsContainer = (LinearLayout) holder.getView(R.id.ll_container_goods_sended);
            //按钮列表
            List<MyOrder.DataBean.RowsBean.BtnListBean> btnList = rowsBean.getBtnList();
            //按钮组全部隐藏
            txtFirst.setVisibility(View.GONE);
            txtSecond.setVisibility(View.GONE);
            txtThird.setVisibility(View.GONE);

            //标志传递
            txtFirst.setTag(rowsBean);
            txtSecond.setTag(rowsBean);
            txtThird.setTag(rowsBean);

            // Buttons are assigned from the end of the list: index 2 goes to txtFirst, 1 to
            // txtSecond and 0 to txtThird, and any index above 2 is skipped. For example, with two
            // buttons [A, B], txtSecond shows B, txtThird shows A and txtFirst stays hidden.
            llBtnList.setVisibility(btnList.size()>0?View.VISIBLE:View.GONE);
            for (int i = btnList.size()-1; i >= 0;i--){
                if (i == 2){
                    txtFirst.setText(btnList.get(i).getTitle());
                    // Replaces the order tag set above, so each visible button carries its button
                    // code for the host listener to read from the view.
                    txtFirst.setTag(btnList.get(i).getCode());
                    // Only the "btn_confirm" code gets the pay background and accent colour; every
                    // other code gets the neutral style.
                    txtFirst.setBackgroundResource(btnList.get(i).getCode().equals("btn_confirm")?R.drawable.bm_shape_pay : R.drawable.bm_shape_check_logistic);
                    txtFirst.setTextColor(btnList.get(i).getCode().equals("btn_confirm")?mContext.getResources().getColor(R.color.bm_color_e75988):mContext.getResources().getColor(R.color.bm_color_666666));
                    txtFirst.setVisibility(View.VISIBLE);
                }else if(i == 1){
                    txtSecond.setText(btnList.get(i).getTitle());
                    txtSecond.setTag(btnList.get(i).getCode());
                    txtSecond.setBackgroundResource(btnList.get(i).getCode().equals("btn_confirm")?R.drawable.bm_shape_pay : R.drawable.bm_shape_check_logistic);
                    txtSecond.setTextColor(btnList.get(i).getCode().equals("btn_confirm")?mContext.getResources().getColor(R.color.bm_color_e75988):mContext.getResources().getColor(R.color.bm_color_666666));
                    txtSecond.setVisibility(View.VISIBLE);
                }else if(i == 0){
                    txtThird.setText(btnList.get(i).getTitle());
                    txtThird.setTag(btnList.get(i).getCode());
                    txtThird.setBackgroundResource(btnList.get(i).getCode().equals("btn_confirm")?R.drawable.bm_shape_pay : R.drawable.bm_shape_check_logistic);
                    txtThird.setTextColor(btnList.get(i).getCode().equals("btn_confirm")?mContext.getResources().getColor(R.color.bm_color_e75988):mContext.getResources().getColor(R.color.bm_color_666666));
                    txtThird.setVisibility(View.VISIBLE);
                }
            }


            //给按钮设置点击事件
            txtFirst.setOnClickListener(getClickListener(position, rowsBean));
            txtSecond.setOnClickListener(getClickListener(position, rowsBean));
            txtThird.setOnClickListener(getClickListener(position, rowsBean));

            // Recycled holders still hold the previous order's goods rows, so they are removed
            // before adding this order's rows.
            if (llSendenGoodsContainer.getChildCount() != 0){
                llSendenGoodsContainer.removeAllViews();
            }
            int totalCount = 0;
            for (int i =0;i<rowsBean.getOrderItemList().size();i++){
                // Inflated without a parent, so the row is added to the container by hand below.
                View goodsView = mInflater.inflate(R.layout.item_paid_order_goods_bm,null);
                View devider = goodsView.findViewById(R.id.devider_order_goods);
                // The first goods row hides its divider so no line appears above the first item.
                if (i ==0){
                    devider.setVisibility(View.GONE);
                }

                //多重商品布局id
                TextView txtGoodsName = (TextView) goodsView.findViewById(R.id.txt_unpaid_order_goods_name);
                TextView txtSkuSpc = (TextView) goodsView.findViewById(R.id.txt_unpaid_order_goods_format);
                TextView txtCounts = (TextView) goodsView.findViewById(R.id.txt_unpaid_order_goods_count);
                ImageView goodsPic = (ImageView) goodsView.findViewById(R.id.pic_place_order_goods);

                MyOrder.DataBean.RowsBean.OrderItemListBean orderItemVOListBean = rowsBean.getOrderItemList().get(i);
                if (orderItemVOListBean!=null){
                    if (BeautyMallConfig.mApplication != null){
                        // Uses the application context, so the image load is not tied to the
                        // fragment's lifecycle; when the application is unset, the picture is left
                        // unchanged.
                        Glide.with(BeautyMallConfig.mApplication).load(orderItemVOListBean.getPic()).fitCenter().into(goodsPic);
                    }

                    txtGoodsName.setText(""+orderItemVOListBean.getGoodsName());
                    txtSkuSpc.setText(""+orderItemVOListBean.getGoodsSkuName());
                    txtCounts.setText(String.valueOf(orderItemVOListBean.getBuyQuantity()));
                    llSendenGoodsContainer.addView(goodsView);
                    // Null items are skipped both in the display and in the sum. For example,
                    // quantities 2 and 3 give "共5件商品".
                    totalCount += orderItemVOListBean.getBuyQuantity();
                }
            }
            //底部合计
            txtTotalCount.setText("共"+totalCount+"件商品");
            String formatRealMoney = doubleFormat.format(rowsBean.getTotalMoney());
            txtTotalPrice.setText("合计：¥"+formatRealMoney);
        }
    }

    @NonNull
    private View.OnClickListener getClickListener(final int position, final MyOrder.DataBean.RowsBean rowsBean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据向上传递
                if (isFirstClick){
                    isFirstClick =false;
                    // Passes the clicked view too, whose tag holds the button code set in
                    // initSendedVertical.
                    mOnClickListener.setOnclickListener(v,position,rowsBean);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isFirstClick = true;
                        }
                    },300);
                }
            }
        };
    }

    private boolean isFirstClick = true;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Keeps a reference to the RecyclerView this adapter is attached to.
        this.mRecyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    public interface OnItemClickListener {
        /**
         * Receives the clicked card view, its adapter position and the order's id.
         */
        void addOnItemClickListener(View view,int position,long id);
    }

    public interface OnClickListener {
        /**
         * Receives the pressed button view, its position and the whole order row.
         */
        void setOnclickListener(View view, int position, MyOrder.DataBean.RowsBean rowsBean);
    }
}
