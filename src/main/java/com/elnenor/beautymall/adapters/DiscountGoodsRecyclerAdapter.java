/*
 * Displays discounted goods as cards showing a name, a picture, a struck-through original price,
 * and a price, a points cost or both depending on the cost type. bindGoods reads one
 * DiscountGoodsBean, whose numeric fields arrive as strings. It switches the card between a
 * sold-out look and a normal look, then formats the prices and loads the picture through Glide.
 * DiscountGoodsViewHolder looks up the card's views once per inflated view, and every click on the
 * card or its shopping button goes to the one GoodsClickListener.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.DiscountGoodsBean;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 折扣商品列表adapter
 */

public class DiscountGoodsRecyclerAdapter extends BaseAdapter {
    /**
     * Status value that marks an item as sold out; bean.status is parsed to an int for the
     * comparison.
     */
    private int STATUS_SOLD_OUT = 5;
    /**
     * Cost type codes kept as strings to match bean.costType: points only, money only, or money
     * plus points.
     */
    private String COST_TYPE_INTEGRAL = "0";
    private String COST_TYPE_PRICE = "1";
    private String COST_TYPE_MIXED = "2";

    public Context context;
    public List<DiscountGoodsBean> goods;
    /**
     * Receives clicks from both the whole card and its button, so it must be set before any card
     * can be tapped.
     */
    public GoodsClickListener listener;
    /**
     * Recreated on every bind; the pattern always gives two decimals, so 12.5 becomes 12.50 and
     * 0.5 becomes 0.50.
     */
    private DecimalFormat priceFormat;

    public DiscountGoodsRecyclerAdapter(Context context, List<DiscountGoodsBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    public void setListener(GoodsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoods((DiscountGoodsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsViewHolder(parent, viewType);
    }

    public DiscountGoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the stored one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discount_goods, parent, false);
        return new DiscountGoodsViewHolder(view);
    }

    public void bindGoods(DiscountGoodsViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final DiscountGoodsBean bean = goods.get(position);
        // Both looks set every colour, typeface, text and enabled flag, because a recycled card
        // keeps whatever the previous item left.
        if (Integer.valueOf(bean.status) == STATUS_SOLD_OUT) {
            holder.saleOutView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(Color.parseColor("#999999"));
            holder.priceView.setTextColor(Color.parseColor("#666666"));
            holder.priceView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.goShoppingView.setBackgroundResource(R.drawable.bm_shape_go_shoping_sale_out_btn);
            holder.goShoppingView.setText(context.getText(R.string.bm_string_flash_sale_sell_out));
            // Disabling the button stops its clicks, but the card itself still forwards clicks for
            // sold-out items.
            holder.goShoppingView.setClickable(false);
            holder.goShoppingView.setEnabled(false);
            holder.integralView.setTextColor(Color.parseColor("#666666"));
        } else {
            holder.saleOutView.setVisibility(View.GONE);
            holder.nameView.setTextColor(Color.parseColor("#333333"));
            holder.priceView.setTextColor(Color.parseColor("#e75988"));
            holder.priceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.goShoppingView.setBackgroundResource(R.drawable.bm_shape_go_shoping_btn);
            holder.goShoppingView.setText(context.getText(R.string.bm_string_flash_sale_shopping));
            holder.goShoppingView.setClickable(true);
            holder.goShoppingView.setEnabled(true);
            holder.integralView.setTextColor(Color.parseColor("#e75988"));
        }
        // Both listeners pass the tapped view, so the receiver can tell the button from the card.
        holder.goShoppingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoodsClick(v, bean);
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onGoodsClick(view, bean);
            }
        });
        holder.nameView.setText(bean.title);
        priceFormat = new DecimalFormat("######0.00");
        // TextUtils.equals accepts a null costType, which then matches no branch and leaves the
        // price and points views as they were.
        if (TextUtils.equals(COST_TYPE_INTEGRAL, bean.costType)) {
            holder.priceView.setVisibility(View.GONE);
            String credit = bean.credit;
            // A credit given as null or as the text "null", or a value of zero or less, hides the
            // points line but keeps its space.
            if (!(credit == null || "null".equals(credit)) && Integer.valueOf(credit) > 0) {
                holder.integralView.setVisibility(View.VISIBLE);
                holder.integralView.setText(bean.credit + "积分");
            } else {
                holder.integralView.setVisibility(View.INVISIBLE);
            }
        } else if (TextUtils.equals(COST_TYPE_PRICE, bean.costType)) {
            if (bean.price != null) {
                holder.priceView.setVisibility(View.VISIBLE);
                // The price is parsed as a double and formatted, so "9.9" shows the currency
                // prefix followed by 9.90.
                String priceString = priceFormat.format(Double.parseDouble(bean.price));
                holder.priceView.setText(context.getResources().getString(R.string.bm_string_flash_sale_goods_price_symbol) + priceString);
            } else {
                holder.priceView.setVisibility(View.GONE);
            }
            holder.integralView.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(COST_TYPE_MIXED, bean.costType)) {
            if (bean.price != null) {
                holder.priceView.setVisibility(View.VISIBLE);
                // In mixed mode the price text is shown only when the price is non-zero.
                if (Double.valueOf(bean.price) != 0) {
                    String priceString = priceFormat.format(Double.parseDouble(bean.price));
                    holder.priceView.setText(context.getResources().getString(R.string.bm_string_flash_sale_goods_price_symbol) + priceString);
                } else {
                    holder.priceView.setText("");
                }
            }
            String credit = bean.credit;
            if (!(credit == null || "null".equals(credit)) && Integer.valueOf(credit) > 0) {
                holder.integralView.setVisibility(View.VISIBLE);
                // In mixed mode the points follow the price, so they carry a leading plus.
                holder.integralView.setText("+" + bean.credit + "积分");
            } else {
                holder.integralView.setVisibility(View.INVISIBLE);
            }
        }
        // The original price uses the same two-decimal format, placed after its label string.
        if (bean.marketPrice != null) {
            String priceString = priceFormat.format(Double.parseDouble(bean.marketPrice));
            holder.originalPriceView.setText(context.getResources().getString(R.string.bm_string_flash_sale_original_price) + priceString);
        } else {
            holder.originalPriceView.setText("");
        }
        // setFlags replaces all paint flags with strike-through plus anti-aliasing, and this is
        // applied on every bind.
        holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Glide is tied to the application object rather than to this adapter's context.
        Glide.with(BeautyMallConfig.mApplication).load(bean.picUrl).into(holder.picView);
    }

    /**
     * Caches the view lookups, made once when the view is inflated, so binding needs no
     * findViewById calls.
     */
    public static class DiscountGoodsViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView priceView;
        private final TextView originalPriceView;
        private final ImageView picView;
        private final TextView saleOutView;
        private final TextView goShoppingView;
        private final TextView integralView;
        private final LinearLayout itemLayout;

        public DiscountGoodsViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_discount_goods_name);
            priceView = view.findViewById(R.id.tv_discount_goods_price);
            originalPriceView = view.findViewById(R.id.tv_discount_goods_original_price);
            picView = view.findViewById(R.id.iv_discount_goods_pic);
            saleOutView = view.findViewById(R.id.tv_discount_goods_sale_out_pic);
            goShoppingView = view.findViewById(R.id.tv_discount_goods_go_shopping);
            integralView = view.findViewById(R.id.tv_discount_goods_integral);
            itemLayout = view.findViewById(R.id.ll_discount_goods_item);
        }
    }

    public interface GoodsClickListener {
        void onGoodsClick(View view, DiscountGoodsBean bean);
    }
}
