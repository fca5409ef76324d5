/*
 * Lists unpaid orders in a RecyclerView, binding each order into one vertical card with its
 * status, a summed item count, the formatted total and a stacked list of its goods. The rows come
 * from one mutable list that upData replaces and addRes appends to; after upData has run, an empty
 * list shows one placeholder row instead of nothing. Taps on a whole card and on its pay button
 * both go to the ItemClickListener set through setItemClickLinster, each guarded by its own flag
 * that ignores repeat taps for 400 ms.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.os.Handler;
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
import com.elnenor.beautymall.ui.fragments.myOrderFragments.UnpaidOrderFragment;
import com.elnenor.beautymall.views.AlphaTextView;
import com.elnenor.beautymall.views.refresh.JaneRecycleAdapter;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UnpaidOrderAdapter extends JaneRecycleAdapter<CommonViewHolder>
{
    public static final String TAG = UnpaidOrderAdapter.class.getSimpleName();
    public static final int ITEM_NORMAL_HORIZONTAL = 2;
    public static final int ITEM_NORMAL_VERTICAL = 3;
    public static final int ITEM_ORDER_EMPTY = 4;

    private Context mContext;

    private LayoutInflater mInflater;
    /**
     * The constructor casts the click listener to UnpaidOrderFragment, so passing any other
     * listener fails with ClassCastException.
     */
    private final UnpaidOrderFragment mFragment;
    private List<MyOrder.DataBean.RowsBean> mData;
    private ItemClickListener mItemClickLinster;
    private DecimalFormat doubleFormat;
    private RecyclerView mRecyclerView;

    /**
     * Flags shared by every row: a handled card tap blocks card taps on all cards until the
     * delayed reset, while pay-button taps use the second flag and are not blocked by card taps.
     */
    private boolean isFirstClick = true;
    private boolean isFirstClickGoPay = true;


    public UnpaidOrderAdapter(Context context, List<MyOrder.DataBean.RowsBean> data, View.OnClickListener mClickLinster)
    {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        doubleFormat = new DecimalFormat("######0.00");
        mFragment = (UnpaidOrderFragment) mClickLinster;
        if (data != null)
        {
            // The list passed in is kept, not copied, so upData and addRes also change the
            // caller's list.
            mData = data;
        } else
        {
            mData = new ArrayList<>();
        }
    }

    public void setItemClickLinster(ItemClickListener itemClickLinster)
    {
        mItemClickLinster = itemClickLinster;
    }

    /**
     * 展示新的数据
     */
    public void upData(List<MyOrder.DataBean.RowsBean> data)
    {
        // Marking data as loaded lets getItemCount show the placeholder when the new list is
        // empty; a null list still sets the flag but changes nothing else.
        isUpData = true;
        if (data != null)
        {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 增加刷新的数据
     */
    public void addRes(List<MyOrder.DataBean.RowsBean> data)
    {
        if (data != null)
        {
            // Appends a page to the end and rebinds every row rather than notifying only the
            // inserted range.
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Only position 0 of an empty list is the placeholder; every other position is an order
        // card.
        if (mData != null && (position != 0 || mData.size() != 0))
        {
            return ITEM_NORMAL_VERTICAL;
        }
        return ITEM_ORDER_EMPTY;
    }

    @Override
    public int getItemCount()
    {
        if (mData != null)
        {
            // Before the first upData an empty list gives zero rows; after it, one placeholder
            // row.
            if (mData.size() == 0 && isUpData) { return 1; }
            return mData.size();
        }
        return 0;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = null;
        switch (viewType)
        {
            case ITEM_ORDER_EMPTY:
                itemView = mInflater.inflate(R.layout.item_order_empty_bm, parent, false);
                break;
            case ITEM_NORMAL_HORIZONTAL:
                itemView = mInflater.inflate(R.layout.item_unpaid_order_horizontal_bm, parent, false);
                break;
            case ITEM_NORMAL_VERTICAL:
                itemView = mInflater.inflate(R.layout.item_unpaid_order_vertical_bm, parent, false);
                break;
        }
        return CommonViewHolder.create(itemView);
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, final int position)
    {
        switch (getItemViewType(position))
        {
            case ITEM_NORMAL_VERTICAL:
                initItemVertical(holder, position);
                //整条条目点击
                holder.getConvertView().setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Repeat taps within 400 ms of a handled tap are dropped; the Handler
                        // posts the reset to the thread that handled the click.
                        if (isFirstClick)
                        {
                            isFirstClick = false;
                            // position is the value captured at bind time; upData and addRes call
                            // notifyDataSetChanged, which rebinds the row with a fresh listener.
                            MyOrder.DataBean.RowsBean rowsBean = mData.get(position);
                            // setItemClickLinster must be called before the first tap, since the
                            // listener is called without a null check.
                            mItemClickLinster.AddItemClickLinster(holder.getConvertView(), position, ITEM_NORMAL_VERTICAL, rowsBean);
                            new Handler().postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    isFirstClick = true;
                                }
                            }, 400);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        mRecyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    private void initItemVertical(final CommonViewHolder holder, final int position)
    {
        //去支付按钮
        AlphaTextView txtGoPay = holder.getView(R.id.btn_unpaid_order_single_gopay);
        txtGoPay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isFirstClickGoPay)
                {
                    isFirstClickGoPay = false;
                    // Reports the same view, position, type code and order as the card tap.
                    mItemClickLinster.AddItemClickLinster(holder.getConvertView(), position, ITEM_NORMAL_VERTICAL, mData.get(position));
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            isFirstClickGoPay = true;
                        }
                    }, 400);
                }
            }
        });
        //订单状态
        TextView txtState = holder.getView(R.id.txt_unpaid_order_state);
        txtState.setText(mData.get(position).getStatusName() + "");

        //商品数量
        TextView txtTotalCount = holder.getView(R.id.txt_unpaid_order_totalcount);
        // The item count sums buy quantities rather than counting lines, so two lines of 2 and 3
        // show "共5件商品".
        int totalQuantity = 0;
        for (MyOrder.DataBean.RowsBean.OrderItemListBean bean : mData.get(position).getOrderItemList())
        {
            totalQuantity += bean.getBuyQuantity();
        }
        txtTotalCount.setText("共" + totalQuantity + "件商品");
        //总价
        TextView txtTotalPrice = holder.getView(R.id.txt_unpaid_order_totalprice);
        double totalMoney = mData.get(position).getTotalMoney();
        String formatTotalMoney = doubleFormat.format(totalMoney);
        txtTotalPrice.setText("合计：¥" + formatTotalMoney);

        //商品容器
        LinearLayout llContainer = holder.getView(R.id.ll_container_goods);
        // A reused holder still holds the goods views of its previous order, so they are cleared
        // before the new ones are added.
        if (llContainer.getChildCount() != 0)
        {
            llContainer.removeAllViews();
        }
        for (int i = 0; i < mData.get(position).getOrderItemList().size(); i++)
        {
            View goodsView = mInflater.inflate(R.layout.item_paid_order_goods_bm, null);
            View devider = goodsView.findViewById(R.id.devider_order_goods);
            // Dividers go between goods views, so the first one hides its divider.
            if (i == 0)
            {
                devider.setVisibility(View.GONE);
            }
            TextView txtGoodsName = (TextView) goodsView.findViewById(R.id.txt_unpaid_order_goods_name);
            TextView txtGoodsSkuSpc = (TextView) goodsView.findViewById(R.id.txt_unpaid_order_goods_format);
            TextView txtGoodsCounts = (TextView) goodsView.findViewById(R.id.txt_unpaid_order_goods_count);

            ImageView imgGoodsPic = (ImageView) goodsView.findViewById(R.id.pic_place_order_goods);
            MyOrder.DataBean.RowsBean.OrderItemListBean orderItemVOListBean = mData.get(position).getOrderItemList().get(i);
            // A null entry still adds its inflated view, which then shows the layout's defaults.
            if (orderItemVOListBean != null)
            {
                txtGoodsName.setText(orderItemVOListBean.getGoodsName());
                txtGoodsSkuSpc.setText(orderItemVOListBean.getGoodsSkuName());
                txtGoodsCounts.setText(String.valueOf(orderItemVOListBean.getBuyQuantity()));
                if (BeautyMallConfig.mApplication != null)
                {
                    Glide.with(BeautyMallConfig.mApplication).load(orderItemVOListBean.getPic()).fitCenter().into(imgGoodsPic);
                }
            }
            llContainer.addView(goodsView);
        }
    }

    /**
     * Callback for card and pay-button taps; itempology receives the row's view type, which this
     * adapter always passes as ITEM_NORMAL_VERTICAL.
     */
    public interface ItemClickListener
    {
        void AddItemClickLinster(View view, int postion, int itempology, MyOrder.DataBean.RowsBean orderInfo);
    }
}
