/*
 * Binds flash-sale goods rows in a RecyclerView. onCreateViewHolder inflates item_flash_sale into
 * a ViewHolder that caches its child views, and onBindViewHolder forwards to bindItem. bindItem
 * styles each row from its bean's status, the adapter's buy-mode flag and the public isShopping
 * flag. A status equal to soldOutStatus greys the row, shows the sold-out marker, hides the stock
 * count and disables the action button; other rows get the active colours and an enabled button.
 * Both the button and the whole row report clicks, with the bound bean, to the listener set
 * through setOnItemClickListener.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.FlashSaleDataBean;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.List;

public class FlashSaleRecyclerAdapter extends BaseAdapter {
    public List<FlashSaleDataBean> dataList;
    public Context context;
    public OnItemClickListener itemClickListener;
    /**
     * Public flag that bindItem reads on each bind, so a change reaches rows only when they are
     * bound again; when true it hides the price prefix, drops the fake bold on the price and, in
     * buy mode, gives the button the shopping text.
     */
    public boolean isShopping;
    /**
     * Status value that marks a bean as sold out; each bean's status string is parsed with
     * Integer.valueOf and compared to it.
     */
    private int soldOutStatus = 2;
    /**
     * Set from the constructor's isMallMode. True selects the buy-style button drawables and texts
     * and shows the stock count; false selects the look-style drawables and the look text and
     * hides stock.
     */
    private boolean isBuyMode = true;
    /**
     * Rebuilt on every bindItem call before use; the pattern always gives two decimals, so 12.5
     * formats as 12.50 and 3 as 3.00.
     */
    private DecimalFormat priceFormat;

    public FlashSaleRecyclerAdapter(Context context, List<FlashSaleDataBean> dataList, boolean isMallMode) {
        this.context = context;
        this.dataList = dataList;
        this.isBuyMode = isMallMode;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        // dataList must be non-null; its size is the row count, with no header or footer rows.
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder always returns this class's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        bindItem(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the root's layout params without
        // adding the view to the parent here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flash_sale, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        final FlashSaleDataBean dataBean = dataList.get(position);
        // This is the price view's own paint, so setFakeBoldText on it changes how the price
        // renders; the price branches further down override the bold choice made in the status
        // branch.
        TextPaint paint = viewHolder.goodsPrice.getPaint();
        // Every visual is set in both branches because holders are recycled, and a row left
        // unstyled would keep the look of the bean it showed before.
        if (Integer.valueOf(dataBean.status) == soldOutStatus) {//售罄
            viewHolder.saleOutPic.setVisibility(View.VISIBLE);
            viewHolder.goodsName.setTextColor(Color.parseColor("#999999"));
            viewHolder.goodsPrice.setTextColor(Color.parseColor("#666666"));
            viewHolder.pricePrefix.setTextColor(Color.parseColor("#666666"));
            paint.setFakeBoldText(false);
            viewHolder.stock.setVisibility(View.INVISIBLE);
            if (isBuyMode) {
                viewHolder.goShoppingButton.setBackgroundResource(R.drawable.bm_shape_go_shoping_sale_out_btn);
            } else {
                viewHolder.goShoppingButton.setBackgroundResource(R.drawable.bm_shape_go_look_sale_out_btn);
            }

            viewHolder.goShoppingButton.setText(context.getText(R.string.bm_string_flash_sale_loot_all));
            // Clearing both clickable and enabled makes the sold-out button ignore presses, even
            // though a click listener is attached to it below.
            viewHolder.goShoppingButton.setClickable(false);
            viewHolder.goShoppingButton.setEnabled(false);
            viewHolder.integral.setTextColor(Color.parseColor("#666666"));
        } else {
            viewHolder.saleOutPic.setVisibility(View.GONE);
            viewHolder.goodsName.setTextColor(Color.parseColor("#333333"));
            viewHolder.goodsPrice.setTextColor(Color.parseColor("#e75988"));
            viewHolder.pricePrefix.setTextColor(Color.parseColor("#e75988"));
            paint.setFakeBoldText(true);
            viewHolder.stock.setVisibility(View.VISIBLE);
            if (isBuyMode) {
                viewHolder.goShoppingButton.setBackgroundResource(R.drawable.bm_shape_go_shoping_btn);
            } else {
                viewHolder.goShoppingButton.setBackgroundResource(R.drawable.bm_shape_go_look_btn);
            }
            // Button text: the shopping text in buy mode while isShopping, the snap-up text in buy
            // mode otherwise, and the look text outside buy mode.
            if (isBuyMode) {
                if (isShopping) {
                    viewHolder.goShoppingButton.setText(context.getText(R.string.bm_string_flash_sale_shopping));
                } else {
                    viewHolder.goShoppingButton.setText(context.getText(R.string.bm_string_flash_sale_snap_up));
                }
            } else {
                viewHolder.goShoppingButton.setText(context.getText(R.string.bm_string_flash_sale_look));
            }
            viewHolder.goShoppingButton.setClickable(true);
            viewHolder.goShoppingButton.setEnabled(true);
            viewHolder.integral.setTextColor(Color.parseColor("#e75988"));
        }

        // Listeners are attached again on each bind so a recycled holder reports the bean now at
        // its position, captured as the final dataBean.
        viewHolder.goShoppingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, dataBean);
            }
        });
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, dataBean);
            }
        });
        viewHolder.goodsName.setText(dataBean.goodsName);
        priceFormat = new DecimalFormat("######0.00");
        // A price that is non-null and parses to a non-zero value is shown with a yuan sign, so
        // "19.9" becomes ¥19.90. A null or zero price clears the price text, since the following
        // else-if condition is the exact opposite of this one.
        if (dataBean.price != null && Double.valueOf(dataBean.price) != 0) {


            String format = priceFormat.format(Double.parseDouble(dataBean.price));
            viewHolder.pricePrefix.setVisibility(View.VISIBLE);

            // While isShopping the prefix is hidden and the price is not bold, overriding the bold
            // set in the status branch.
            if (isShopping) {
                viewHolder.pricePrefix.setVisibility(View.GONE);
                paint.setFakeBoldText(false);

                viewHolder.goodsPrice.setText("¥" + format);
            } else {
                viewHolder.pricePrefix.setVisibility(View.VISIBLE);
                paint.setFakeBoldText(true);
                viewHolder.goodsPrice.setText("¥" + format);
            }

        } else if (dataBean.price == null || Double.valueOf(dataBean.price) == 0) {
            paint.setFakeBoldText(false);
            viewHolder.goodsPrice.setText("");
            if (isShopping) {
                viewHolder.pricePrefix.setVisibility(View.GONE);

            } else {
                viewHolder.pricePrefix.setVisibility(View.VISIBLE);

            }

        }

        // The original price follows a string resource and is struck through; setFlags replaces
        // the paint's existing flags with strike-through plus anti-alias.
        if (dataBean.sourcePrice != null) {
            String originalPriceStr = priceFormat.format(Double.parseDouble(dataBean.sourcePrice));
            viewHolder.originalPrice.setText(context.getResources().getString(R.string.bm_string_flash_sale_original_price) + originalPriceStr);
        } else {
            viewHolder.originalPrice.setText("");
        }
        viewHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);


        // Stock visibility is set again here, which repeats the status branch and also hides stock
        // outside buy mode; for example, a buy-mode bean with stock 3 shows the remaining-count
        // text with 3.
        if (isBuyMode) {
            if (Integer.valueOf(dataBean.status) == soldOutStatus) {
                viewHolder.stock.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.stock.setVisibility(View.VISIBLE);
                viewHolder.stock.setText("仅剩" + dataBean.stock + "件");
            }
        } else {
            viewHolder.stock.setVisibility(View.INVISIBLE);
        }

        // The image is loaded with the application from BeautyMallConfig, not with the adapter's
        // context.
        Glide.with(BeautyMallConfig.mApplication)
                .load(dataBean.img)
                .into(viewHolder.goodsImage);

        // Points show only when credit is non-null, not the text "null", and parses above zero.
        // With a non-zero price they read as an addition: price 9.9 and credit 50 give +50 and the
        // points label, otherwise just 50 and the label.
        if (dataBean.credit != null && !"null".equals(dataBean.credit) && Integer.valueOf(dataBean.credit) > 0) {
            viewHolder.integral.setVisibility(View.VISIBLE);
            if (dataBean.price != null && Double.valueOf(dataBean.price) != 0) {
                viewHolder.integral.setText("+" + dataBean.credit + "积分");
            } else {
                viewHolder.integral.setText(dataBean.credit + "积分");
            }
        } else {
            viewHolder.integral.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks up the row's child views once per inflated item so bindItem does no findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView goodsName;
        TextView goodsPrice;
        TextView originalPrice;
        TextView pricePrefix;
        TextView stock;
        ImageView goodsImage;
        TextView goShoppingButton;
        TextView saleOutPic;
        TextView integral;
        LinearLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            goodsName = itemView.findViewById(R.id.tv_flash_sale_goods_name);
            goodsPrice = itemView.findViewById(R.id.tv_flash_sale_goods_price);
            originalPrice = itemView.findViewById(R.id.tv_flash_sale_original_price);
            pricePrefix = itemView.findViewById(R.id.tv_flash_sale_goods_price_prefix);
            stock = itemView.findViewById(R.id.tv_flash_sale_stock);
            goodsImage = itemView.findViewById(R.id.iv_flash_sale_goods_pic);
            saleOutPic = itemView.findViewById(R.id.tv_flash_goods_sale_out_pic);
            goShoppingButton = itemView.findViewById(R.id.tv_flash_sale_go_shopping);
            integral = itemView.findViewById(R.id.tv_flash_sale_goods_integral);
            itemLayout = itemView.findViewById(R.id.ll_flash_sale_item);

        }
    }

    /**
     * Receives both button clicks and whole-row clicks, along with the bean bound to that row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, FlashSaleDataBean dataBean);
    }


}
