/*
 * Binds product cards in a grid whose column spans come from a SpanSizeLookup supplied by the
 * caller. bind casts and forwards to bindProduct. The holder first fills text, image, corner label
 * and sold-out state. For single-span cards, bindProduct then sets the left and right spacer
 * widths, so one side gets the x28 gap and the other x14, alternating by parity. Finally it wires
 * the click to the listener with the item's two positions.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.ui.activities.homepage.OnItemClickListener;
import com.elnenor.beautymall.views.multitype.Item;
import com.elnenor.beautymall.views.multitype.ItemViewBinder;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductItemBinder extends ItemViewBinder {
    /**
     * Queried with the shifted position in bindProduct; only a span size of 1 triggers the spacer
     * adjustment.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private OnItemClickListener listener;
    DecimalFormat decimalFormat;
    public ProductItemBinder(GridLayoutManager.SpanSizeLookup spanSizeLookup, OnItemClickListener listener) {
        this.spanSizeLookup = spanSizeLookup;
        this.listener = listener;
        this.decimalFormat = new DecimalFormat("######0.00");
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {
        return createProductViewHolder(inflater, parent);
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Item item) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        ProductItem productItem = (ProductItem) item;
        bindProduct(productViewHolder, productItem);
    }

    @NonNull
    protected ProductViewHolder createProductViewHolder(@NonNull LayoutInflater inflater,
                                                        @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_section_goods, parent, false);
        return new ProductViewHolder(root);
    }

    protected void bindProduct(@NonNull ProductViewHolder holder, @NonNull final ProductItem item) {
        holder.bind(item);
        // The adapter position is shifted back by two, and both the span lookup and the parity
        // test get that shifted index rather than the raw adapter position.
        int position = holder.getAdapterPosition() - 2;
        if (spanSizeLookup.getSpanSize(position) == 1) {
            // Worked case with cutSize 3: adapter position 7 gives 5, and 5 - 3 = 2 is even, so
            // left x28 and right x14. Adapter position 8 gives 6, 6 - 3 = 3 is odd, so left x14
            // and right x28. A negative odd difference gives -1 under Java's %, which also takes
            // the else branch.
            if ((position - item.getCutSize()) % 2 == 0) {
                // leftParams and rightParams are the spacers' own params objects, changed in place
                // and reapplied with setLayoutParams so the new width is laid out.
                holder.leftParams.width = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.x28);
                holder.leftEmpty.setLayoutParams(holder.leftParams);
                holder.rightParams.width = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.x14);
                holder.rightEmpty.setLayoutParams(holder.rightParams);
            } else {
                holder.leftParams.width = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.x14);
                holder.leftEmpty.setLayoutParams(holder.leftParams);
                holder.rightParams.width = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.x28);
                holder.rightEmpty.setLayoutParams(holder.rightParams);
            }
        }
        // Replaced on each bind so a recycled view reports the current item's positions. With a
        // null listener a click only logs.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("sectionGoods", "onClick: ===" + item.toString());
                if (listener != null) {
                    listener.onItemClick(item.getLevelOnePosition(), item.getLevelTwoPosition());
                }
            }
        });
    }

    /**
     * Finds every child view once and keeps the spacers' params as LinearLayout params, which
     * requires both spacers to sit directly in a LinearLayout.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView priceText;
        private TextView oldPriceText;
        private ImageView imageView;
        private TextView cornerText;
        private TextView soldOutText;
        private View leftEmpty;
        private View rightEmpty;
        private LinearLayout.LayoutParams leftParams;
        private LinearLayout.LayoutParams rightParams;

        ProductViewHolder(View root) {
            super(root);
            nameText = root.findViewById(R.id.section_goods_item_name);
            priceText = root.findViewById(R.id.section_goods_item_price);
            oldPriceText = root.findViewById(R.id.section_goods_item_old_price);
            imageView = root.findViewById(R.id.section_goods_item_image);
            cornerText = root.findViewById(R.id.section_goods_item_corner);
            soldOutText = root.findViewById(R.id.section_goods_item_sold_out);
            leftEmpty = root.findViewById(R.id.left_empty);
            rightEmpty = root.findViewById(R.id.right_empty);
            leftParams = (LinearLayout.LayoutParams) leftEmpty.getLayoutParams();
            rightParams = (LinearLayout.LayoutParams) rightEmpty.getLayoutParams();
        }

        /**
         * Same rule as in the flash-sale binder: 128.0 becomes 128, and 128.5 stays 128.5.
         */
        private String formatPrice(String price) {
            String[] array = price.split("[.]");
            if (array.length > 1) {
                int a = Integer.parseInt(array[1]);
                if (a <= 0) {
                    price = array[0];
                }
            }
            return price;
        }

        /**
         * Every branch below either sets or clears its view, so a recycled holder never keeps the
         * previous product's corner, overlay, image, name or prices.
         */
        public void bind(@NonNull ProductItem item) {
            // Always prints two decimals and at least one integer digit: 5 becomes 5.00, and 0.5
            // becomes 0.50.
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            if (!TextUtils.isEmpty(item.getCornerText())) {
                cornerText.setVisibility(View.VISIBLE);
                cornerText.setText(item.getCornerText());
            } else { //不展示
                cornerText.setVisibility(View.GONE);
            }
            //背景色,验证是否为颜色
            if (!TextUtils.isEmpty(item.getCornerColor()) && isValidColor(item.getCornerColor())) {
                cornerText.setBackgroundColor(Color.parseColor(item.getCornerColor()));
            } else {
                cornerText.setBackgroundColor(Color.WHITE);
            }
            if (item.getGoodsStatus() == 5) { //卖完了
                soldOutText.setVisibility(View.VISIBLE);
            } else {
                soldOutText.setVisibility(View.GONE);
            }
            // Loads through the application context, so the request is not tied to an activity's
            // lifecycle. When the URL or the application is null, the image is cleared instead.
            if (item.getImageUrl() != null
                    && BeautyMallConfig.mApplication != null) {
                //设置图片
                Glide.with(BeautyMallConfig.mApplication).load(item.getImageUrl()).into(imageView);
            } else {
                imageView.setImageDrawable(null);
            }
            if (item.getName() != null) {
                nameText.setText(item.getName());
            } else {
                nameText.setText("");
            }
            // Example: money 12.5 with credit 100 gives ¥12.50+100积分. Money alone gives ¥12.50,
            // credit alone gives 100积分, and both zero give an empty string.
            if (item.getShowMoney() != 0 && item.getShowCredit() != 0) {
                priceText.setText("¥" + decimalFormat.format(item.getShowMoney()) + "+" + item.getShowCredit() + "积分");
            } else if (item.getShowMoney() != 0) {
                priceText.setText("¥" + decimalFormat.format(item.getShowMoney()));
            } else if (item.getShowCredit() != 0) {
                priceText.setText(item.getShowCredit() + "积分");
            } else {
                priceText.setText("");
            }
            if (item.getMarketPrice() != 0) {
                // Uses formatPrice rather than the two-decimal formatter and adds no currency
                // sign, so 99.0 shows as 原价：99.
                oldPriceText.setText("原价：" + formatPrice(String.valueOf(item.getMarketPrice())));
            } else {
                oldPriceText.setText("");
            }

        }

        //只接受 Color.parseColor 能解析的 #RRGGBB 和 #AARRGGBB
        private boolean isValidColor(String colorString) {
            // Compiled on every call. Strings like #FFF or a color name such as red fail the
            // match, so the corner turns white.
            Pattern pattern = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");
            Matcher matcher = pattern.matcher(colorString);
            return matcher.matches();
        }
    }
}
