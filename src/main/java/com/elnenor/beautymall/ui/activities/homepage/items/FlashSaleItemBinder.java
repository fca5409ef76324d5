/*
 * Binds the flash-sale section row: a countdown to the item's start time, then a strip of product
 * cards followed by one trailing card that opens the full flash-sale screen. createViewHolder
 * inflates the section layout once per holder. bind casts the holder and item and hands them to
 * bindFlashSale. That method starts the countdown, installs attach and per-second listeners, then
 * clears and rebuilds the card strip from the item's list. Card clicks go to the listener given at
 * construction with the item's position and the card index, while the trailing card starts
 * FlashSaleActivity directly.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import android.content.Intent;
import android.graphics.Paint;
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
import com.elnenor.beautymall.bean.homepage.FlashSaleBean;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.goods.FlashSaleActivity;
import com.elnenor.beautymall.ui.activities.homepage.MyCountDownView;
import com.elnenor.beautymall.ui.activities.homepage.OnItemClickListener;
import com.elnenor.beautymall.views.countdown.CountdownConfig;
import com.elnenor.beautymall.views.countdown.CountdownView;
import com.elnenor.beautymall.views.multitype.Item;
import com.elnenor.beautymall.views.multitype.ItemViewBinder;
import com.bumptech.glide.Glide;

import java.util.List;

public class FlashSaleItemBinder extends ItemViewBinder {
    /**
     * Receives (item position, card index) for every card except the trailing one; when null,
     * those clicks do nothing.
     */
    private OnItemClickListener listener;

    public FlashSaleItemBinder(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {
        return createFlashSaleViewHolder(inflater, parent);
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Item item) {
        // These casts need a holder made by createViewHolder and a FlashSaleItem; anything else
        // throws ClassCastException.
        FlashSaleViewHolder flashSaleViewHolder = (FlashSaleViewHolder) holder;
        FlashSaleItem flashSaleItem = (FlashSaleItem) item;
        bindFlashSale(flashSaleViewHolder, flashSaleItem);
    }

    @NonNull
    protected FlashSaleViewHolder createFlashSaleViewHolder(@NonNull LayoutInflater inflater,
                                                            @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_section_flash_sale, parent, false);
        return new FlashSaleViewHolder(root);
    }

    /**
     * Everything here is redone on each bind, so a recycled holder gets fresh listeners and a
     * rebuilt strip instead of keeping the previous item's cards.
     */
    protected void bindFlashSale(@NonNull final FlashSaleViewHolder holder,
                                 @NonNull final FlashSaleItem item) {
        final long startTime = item.getStartTime();
        // The remaining time is always recomputed from the absolute start time and the current
        // clock, so a rebind resumes at the right point rather than from a stored remainder.
        holder.updateCountdown(startTime - System.currentTimeMillis());
        final CountdownConfig.Builder builder = new CountdownConfig.Builder();
        // 24 * 3600 * 1000 = 86,400,000 ms, one day. The days flag depends on whether more than
        // that remains.
        builder.setShowMinutes(true)
                .setShowSeconds(true)
                .setShowDay(startTime - System.currentTimeMillis() > 24 * 3600 * 1000)
                .setShowLabel(true);
        holder.countDownView.applyConfig(builder.build());
        // Restarting on attach recomputes the remainder from startTime, and stopping on detach
        // keeps the timer from ticking while the row is off screen.
        holder.countDownView.setAttaachedToWindow(new MyCountDownView.WindowAttachListener() {
            @Override
            public void onAttached() {
                holder.updateCountdown(startTime - System.currentTimeMillis());
            }

            @Override
            public void onDetached() {
                holder.countDownView.stop();
            }
        });
        // Every 1000 ms the shared builder is updated and reapplied, so the days flag follows
        // the remaining time as it crosses one day.
        holder.countDownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView countdownView, long remainTime) {
                builder.setShowMinutes(true)
                        .setShowSeconds(true)
                        .setShowDay(remainTime > 24 * 3600 * 1000)
                        .setShowLabel(true);
                countdownView.applyConfig(builder.build());
            }
        });
        final List<FlashSaleBean> flashSales = item.getFlashSales();
        // Old cards are removed first so repeated binds of the same holder don't stack strips.
        holder.container.removeAllViews();
        // With an empty list the loop still runs once, because i = 0 equals size 0. The strip then
        // holds only the trailing card, and that card takes the first-card margin since index == 0
        // is tested first.
        for (int i = 0; i < flashSales.size() + 1; i++) {//多出的一个为“更多”按钮
            // A final copy of i, captured by the click listener below.
            final int index = i;
            // Inflating against the container with attachToRoot false gives the LinearLayout
            // params cast below, without adding the view yet.
            View sectionView = LayoutInflater.from(holder.container.getContext())
                    .inflate(R.layout.section_flash_sale_item, holder.container, false);
            ImageView imageView = (ImageView) sectionView.findViewById(R.id.section_flash_sale_item_img);
            TextView sectionPrice = (TextView) sectionView.findViewById(R.id.section_flash_sale_item_price);
            TextView sectionOldPrice = (TextView) sectionView.findViewById(R.id.section_flash_sale_item_old_price);
            TextView soldOutText = (TextView) sectionView.findViewById(R.id.section_flash_sale_item_sold_out);
            // Strike-through is applied on every card, the trailing card included, whose price
            // fields keep their inflated text.
            sectionOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            if (i == flashSales.size()) {//最后一个
                imageView.setImageResource(R.drawable.bm_pic_btn_more);
            } else {
                if (flashSales.get(i).getImageUrl() != null && BeautyMallConfig.mApplication != null) {
                    Glide.with(BeautyMallConfig.mApplication).load(flashSales.get(i).getImageUrl())//设置图片
                            .into(imageView);
                }
                // Example: price 99.0 with credit 200 gives ¥99+200积分, price alone gives ¥99 and
                // credit alone gives 200积分. With both zero the freshly inflated text is left as
                // is.
                if (flashSales.get(i).getPrice() != 0 && flashSales.get(i).getCredit() != 0) {
                    sectionPrice.setText("¥" + formatPrice(String.valueOf(flashSales.get(i).getPrice()))
                            + "+" + flashSales.get(i).getCredit() + "积分");
                } else if (flashSales.get(i).getPrice() != 0) {
                    sectionPrice.setText("¥" + formatPrice(String.valueOf(flashSales.get(i).getPrice())));
                } else if (flashSales.get(i).getCredit() != 0) {
                    sectionPrice.setText(flashSales.get(i).getCredit() + "积分");
                }
                // Set only when non-zero; otherwise the layout's default text stays.
                if (flashSales.get(i).getOldPrice() != 0) {
                    sectionOldPrice.setText("¥" + formatPrice(String.valueOf(flashSales.get(i).getOldPrice())));
                }
                // Status 2 shows the sold-out overlay; any other status hides it.
                if (flashSales.get(i).getGoodsStatus() == 2) {//已抢光
                    soldOutText.setVisibility(View.VISIBLE);
                } else {
                    soldOutText.setVisibility(View.GONE);
                }
            }
            // The first card gets x28 on the left, the trailing card x20 left and x28 right, and
            // every other card x20 left. Each dimension is read from the container's resources and
            // truncated to int.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sectionView.getLayoutParams();
            if (index == 0) {//第1个
                layoutParams.setMargins((int) holder.container.getContext().getResources().getDimension(R.dimen.x28), 0, 0, 0);
            } else if (index == flashSales.size()) {//最后1个
                layoutParams.setMargins((int) holder.container.getContext().getResources().getDimension(R.dimen.x20), 0,
                        (int) holder.container.getContext().getResources().getDimension(R.dimen.x28), 0);
            } else {
                layoutParams.setMargins((int) holder.container.getContext().getResources().getDimension(R.dimen.x20), 0, 0, 0);
            }
            sectionView.setLayoutParams(layoutParams);
            holder.container.addView(sectionView);
            sectionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast requires the container's context to be a BeautyMallBaseActivity,
                    // which also provides overridePendingTransitionEnter.
                    BeautyMallBaseActivity activity = (BeautyMallBaseActivity) holder.container.getContext();
                    if (index == flashSales.size()) {
                        //点击更多
                        long activityId = item.getEndTime();
                        Intent intent = new Intent(holder.container.getContext(), FlashSaleActivity.class);
                        intent.putExtra(KeyConstant.ACTIVITYID, String.valueOf(activityId));
                        activity.startActivity(intent);
                        activity.overridePendingTransitionEnter();
                    } else {
                        if (listener != null) {
                            listener.onItemClick(item.getPosition(), index);
                        }
                    }
                }
            });
        }
    }

    /**
     * Drops a fractional part that parses to zero: 99.0 and 99.00 become 99, while 99.5 and 99.05
     * stay as they are. A string without a dot is returned unchanged.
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
     * Finds the card container and countdown view once; the container's children are rebuilt on
     * every bind.
     */
    static class FlashSaleViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        MyCountDownView countDownView;

        FlashSaleViewHolder(View root) {
            super(root);
            container = root.findViewById(R.id.section_flash_sale_container);
            countDownView = root.findViewById(R.id.countDown);
        }

        /**
         * A positive remainder in ms restarts the countdown from that value. Zero or negative,
         * e.g. -5000 for a start 5,000 ms in the past, stops it and shows zero.
         */
        public void updateCountdown(long time) {
            if (time > 0) {//设置重新开始
                countDownView.start(time);
            } else {
                countDownView.stop();
                countDownView.showZero();
            }
        }

    }
}
