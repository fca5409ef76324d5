/*
 * Binds a SectionGoods product card in a grid, filling the corner label, sold-out marker, image,
 * name, price and original price, and forwarding taps with the item's two positions. Each bind
 * asks the shared SpanSizeLookup for the card's span. For single-span cards it sets the two spacer
 * views to an asymmetric x28/x14 pair chosen by parity. Other spans get the spacer widths the
 * layout had at inflation time. Every view is set on both branches because holders are recycled.
 */
package com.elnenor.beautymall.ui.activities.homepage.section;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.ui.activities.homepage.ClickWhereListener;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.drakeet.multitype.ItemViewProvider;

public class SectionGoodsViewBinder extends ItemViewProvider<SectionGoods, SectionGoodsViewBinder.ViewHolder> {
    /**
     * Shared with the grid's layout manager; queried on each bind to tell single-span cards from
     * full-width ones.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private ClickWhereListener clickWhereListener;
    DecimalFormat format;

    /**
     * The click listener may be null, in which case card taps are only logged.
     */
    public SectionGoodsViewBinder(GridLayoutManager.SpanSizeLookup spanSizeLookup, ClickWhereListener clickWhereListener) {
        this.spanSizeLookup = spanSizeLookup;
        this.clickWhereListener = clickWhereListener;
        format = new DecimalFormat("######0.00");
    }

    @NonNull
    @Override
    protected SectionGoodsViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_section_goods, parent, false);
        return new SectionGoodsViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull SectionGoodsViewBinder.ViewHolder holder, @NonNull final SectionGoods sectionGoods) {
        holder.setData(sectionGoods);
        int adapterPosition = holder.getAdapterPosition();
        // Queries the span at the adapter position minus 2. Example with a single span: position 5
        // and cutSize 1 give 5 − 2 − 1 = 2, which is even, so the left spacer is x28 and the right
        // x14; position 6 gives 3, which is odd, so the pair flips.
        if (spanSizeLookup.getSpanSize(adapterPosition - 2) == 1) {
            if ((adapterPosition - 2 - sectionGoods.getCutSize()) % 2 == 0) {
                holder.layoutParams_left.width = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.x28);
                holder.left.setLayoutParams(holder.layoutParams_left);
                holder.layoutParams_right.width = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.x14);
                holder.right.setLayoutParams(holder.layoutParams_right);
            } else {
                holder.layoutParams_left.width = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.x14);
                holder.left.setLayoutParams(holder.layoutParams_left);
                holder.layoutParams_right.width = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.x28);
                holder.right.setLayoutParams(holder.layoutParams_right);
            }
        } else {
            // Any span other than 1 restores the widths captured at construction; without this, a
            // recycled holder would keep the gutters of a single-span card.
            holder.layoutParams_left.width = holder.defaultLeftWidth;
            holder.left.setLayoutParams(holder.layoutParams_left);
            holder.layoutParams_right.width = holder.defaultRightWidth;
            holder.right.setLayoutParams(holder.layoutParams_right);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("sectionGoods", "onClick: ===" + sectionGoods.toString());
                if (clickWhereListener != null) {
                    clickWhereListener.where(sectionGoods.getLevelOnePosition(), sectionGoods.getLevelTwoPosition());
                }
            }
        });
    }


    /**
     * Caches the card's views and the two spacer layout params so binding can resize the gutters
     * without new lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView price;
        private TextView oldPrice;
        private ImageView image;
        private TextView corner;
        private TextView sold;
        private View left;
        private View right;
        private LinearLayout.LayoutParams layoutParams_left;
        private LinearLayout.LayoutParams layoutParams_right;
        /**
         * The spacer widths read from the inflated layout, kept so non-single-span cards can be
         * reset to them.
         */
        private int defaultLeftWidth;
        private int defaultRightWidth;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.section_goods_item_name);
            price = (TextView) itemView.findViewById(R.id.section_goods_item_price);
            oldPrice = (TextView) itemView.findViewById(R.id.section_goods_item_old_price);
            image = (ImageView) itemView.findViewById(R.id.section_goods_item_image);
            corner = (TextView) itemView.findViewById(R.id.section_goods_item_corner);
            sold = (TextView) itemView.findViewById(R.id.section_goods_item_sold_out);
            left = itemView.findViewById(R.id.left_empty);
            right = itemView.findViewById(R.id.right_empty);
            // The spacers' params are cast to LinearLayout.LayoutParams, so the layout must place
            // both spacers inside a LinearLayout.
            layoutParams_left = (LinearLayout.LayoutParams) left.getLayoutParams();
            layoutParams_right = (LinearLayout.LayoutParams) right.getLayoutParams();
            defaultLeftWidth = layoutParams_left.width;
            defaultRightWidth = layoutParams_right.width;
        }

        /**
         * Every view gets a value on every path, including clearing the image, name, price and old
         * price, so nothing from a recycled card shows through.
         */
        public void setData(@NonNull final SectionGoods data) {
            DecimalFormat format = new DecimalFormat("######0.00");
            if (!TextUtils.isEmpty(data.getCornerText())) {
                corner.setVisibility(View.VISIBLE);
                corner.setText(data.getCornerText());
            } else {
                corner.setVisibility(View.GONE);
            }
            // Color.parseColor throws on malformed input, so the text is checked first; an empty
            // or malformed color falls back to a white background.
            if (!TextUtils.isEmpty(data.getCornerColor()) && checkColor(data.getCornerColor())) {
                corner.setBackgroundColor(Color.parseColor(data.getCornerColor()));
            } else {
                corner.setBackgroundColor(Color.WHITE);
            }
            // The sold-out view is visible only for status 5; every other status hides it.
            sold.setVisibility(data.getGoodsStatus() == 5 ? View.VISIBLE : View.GONE);
            if (data.getImageUrl() != null) {
                if (BeautyMallConfig.mApplication != null) {
                    Glide.with(BeautyMallConfig.mApplication).load(data.getImageUrl()).into(image);
                }
            } else {
                // With no URL the image is cleared; with a URL but no application context set, the
                // old image stays.
                image.setImageDrawable(null);
            }
            if (data.getName() != null) {
                name.setText(data.getName());
            } else {
                name.setText("");
            }
            // 12.5 with 100 credit shows "¥12.50+100积分". When both values are zero the price text
            // is cleared.
            if (data.getShowMoney() != 0 && data.getShowCredit() != 0) {
                price.setText("¥" + format.format(data.getShowMoney()) + "+" + data.getShowCredit() + "积分");
            } else if (data.getShowMoney() != 0) {
                price.setText("¥" + format.format(data.getShowMoney()));
            } else if (data.getShowCredit() != 0) {
                price.setText(data.getShowCredit() + "积分");
            } else {
                price.setText("");
            }
            // 99.0 shows "原价：99" and 99.5 shows "原价：99.5"; a market price of 0 clears the text.
            if (data.getMarketPrice() != 0) {
                oldPrice.setText("原价：" + checkPrice(String.valueOf(data.getMarketPrice())));
            } else {
                oldPrice.setText("");
            }
        }

        /**
         * Hex only, in #RRGGBB or #AARRGGBB form; a three-digit short form is rejected.
         */
        private boolean checkColor(String cornerColor) {
            // Accepts only "#" followed by exactly 6 or 8 hex digits.
            String strPattern = "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$";
            Pattern pattern = Pattern.compile(strPattern);
            Matcher matcher = pattern.matcher(cornerColor);
            return matcher.matches();
        }

        /**
         * Trims a fractional part that parses to zero: "99.0" becomes "99", while "99.5" and
         * strings with no dot come back unchanged.
         */
        private String checkPrice(String price) {
            String[] split = price.split("[.]");
            String money = null;
            if (split.length > 1) {
                if (Integer.parseInt(split[1]) > 0) {
                    money = price;
                } else {
                    money = split[0];
                }
            } else {
                money = price;
            }
            return money;
        }
    }
}
