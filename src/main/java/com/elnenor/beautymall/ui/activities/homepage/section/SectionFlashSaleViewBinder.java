/*
 * Renders the home page flash-sale section: a countdown to the sale's end time, then a horizontal
 * strip of product tiles ending in one extra "more" tile. Each bind restarts the countdown from
 * the remaining milliseconds and decides whether a day field is shown. It ties window attach and
 * detach to restarting or stopping the timer, and it rebuilds the whole tile strip from scratch. A
 * tap on a product tile goes to the shared ClickWhereListener with the section's level-one
 * position and the tile index, while the "more" tile opens FlashSaleActivity for the section's
 * activity id.
 */
package com.elnenor.beautymall.ui.activities.homepage.section;

import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.homepage.FlashSaleBean;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.FlashSaleActivity;
import com.elnenor.beautymall.ui.activities.homepage.ClickWhereListener;
import com.elnenor.beautymall.ui.activities.homepage.MyCountDownView;
import com.elnenor.beautymall.views.countdown.CountdownView;
import com.elnenor.beautymall.views.countdown.DynamicConfig;
import com.bumptech.glide.Glide;

import java.util.List;

import me.drakeet.multitype.ItemViewProvider;

public class SectionFlashSaleViewBinder extends ItemViewProvider<SectionFlashSale, SectionFlashSaleViewBinder.ViewHolder> {
    /**
     * One day in milliseconds: 3600 × 1000 × 24 = 86,400,000. The countdown shows a day field only
     * while more time than this remains.
     */
    private static final long ONE_DAY = 3600 * 1000 * 24;
    /**
     * Gets product tile taps; when null, product tiles do nothing on tap, but the "more" tile
     * still opens the flash-sale screen.
     */
    private ClickWhereListener clickWhereListener;

    public SectionFlashSaleViewBinder(ClickWhereListener clickWhereListener) {
        this.clickWhereListener = clickWhereListener;
    }

    @NonNull
    @Override
    protected SectionFlashSaleViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_section_flash_sale, parent, false);
        return new SectionFlashSaleViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull SectionFlashSaleViewBinder.ViewHolder holder, @NonNull SectionFlashSale sectionFlashSale) {
        // The end time is compared with System.currentTimeMillis(), so it is an epoch-millisecond
        // timestamp; if it has already passed, refreshTime stops the countdown and shows all
        // zeros.
        final long time = sectionFlashSale.getEndTime();
        holder.refreshTime(time - System.currentTimeMillis());
        final DynamicConfig.Builder dynamicConfigBuilder = new DynamicConfig.Builder();
        // Example: 90,000,000 ms left is more than 86,400,000, so days are shown; 3,600,000 ms
        // left hides them. Hours, minutes and seconds are always on.
        dynamicConfigBuilder.setShowDay(time - System.currentTimeMillis() > ONE_DAY).setShowHour(true).setShowMinute(true).setShowSecond(true);
        holder.countDownView.dynamicShow(dynamicConfigBuilder.build());
        // Re-attaching recomputes the remainder from the current clock, so a view scrolled back
        // onto the screen counts from the true time; detaching stops the timer.
        holder.countDownView.setAttaachedToWindow(new MyCountDownView.AttaachedToWindow() {
            @Override
            public void attach() {
                holder.refreshTime(time - System.currentTimeMillis());
            }

            @Override
            public void dettach() {
                holder.countDownView.stop();
            }
        });
        // Every 1000 ms the day field is re-evaluated from remainTime, so the day column drops
        // once no more than one day remains. The same builder is reused, so the other fields stay
        // on.
        holder.countDownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {
                dynamicConfigBuilder.setShowDay(remainTime > ONE_DAY).setShowHour(true).setShowMinute(true).setShowSecond(true);
                cv.dynamicShow(dynamicConfigBuilder.build());
            }
        });

        final List<FlashSaleBean> flashSaleBeanList = sectionFlashSale.getFlashSaleBean();
        // Holders are recycled, so the strip must be emptied first or tiles from an earlier bind
        // would pile up. Each tile is freshly inflated, so any view not set below keeps its layout
        // default.
        holder.ll_container.removeAllViews();
        // Runs size + 1 times: indices 0 to size − 1 are products and index size is the trailing
        // "more" tile. An empty list yields only the "more" tile.
        for (int i = 0; i < flashSaleBeanList.size() + 1; i++) {
            View item_view = LayoutInflater.from(holder.ll_container.getContext()).inflate(R.layout.section_flash_sale_item, holder.ll_container, false);
            ImageView imageView = (ImageView) item_view.findViewById(R.id.section_flash_sale_item_img);
            TextView price = (TextView) item_view.findViewById(R.id.section_flash_sale_item_price);
            TextView old_price = (TextView) item_view.findViewById(R.id.section_flash_sale_item_old_price);
            TextView txtSoldOut = (TextView) item_view.findViewById(R.id.section_flash_sale_item_sold_out);
            old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中间横线
            if (i == flashSaleBeanList.size()) {
                imageView.setImageResource(R.drawable.bm_pic_btn_more);
            } else {
                if (flashSaleBeanList.get(i).getImageUrl() != null) {
                    // Images load only when the application context has been set; otherwise the
                    // tile keeps its layout image.
                    if (BeautyMallConfig.mApplication != null) {
                        Glide.with(BeautyMallConfig.mApplication).load(flashSaleBeanList.get(i).getImageUrl()).into(imageView);
                    }
                }
                // 19.9 with 50 credit shows "¥19.9+50积分"; a value of 0 drops that part. When both
                // are 0, the layout's text stays.
                if (flashSaleBeanList.get(i).getPrice() != 0 && flashSaleBeanList.get(i).getCredit() != 0) {
                    price.setText("¥" + checkPrice(String.valueOf(flashSaleBeanList.get(i).getPrice())) + "+" + flashSaleBeanList.get(i).getCredit() + "积分");
                } else if (flashSaleBeanList.get(i).getPrice() != 0) {
                    price.setText("¥" + checkPrice(String.valueOf(flashSaleBeanList.get(i).getPrice())));
                } else if (flashSaleBeanList.get(i).getCredit() != 0) {
                    price.setText(flashSaleBeanList.get(i).getCredit() + "积分");
                }
                if (flashSaleBeanList.get(i).getOldPrice() != 0) {
                    old_price.setText("¥" + checkPrice(String.valueOf(flashSaleBeanList.get(i).getOldPrice())));
                }
                //状态相关逻辑
                txtSoldOut.setVisibility(flashSaleBeanList.get(i).getGoodsStatus() == 2 ? View.VISIBLE : View.GONE);
            }

            // The tile was inflated against a LinearLayout parent, so its params are
            // LinearLayout.LayoutParams and the cast holds.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item_view.getLayoutParams();
            // Tiles at the strip's edges get the wider x28 margin and the others get x20 between
            // them. With an empty list the lone "more" tile hits i == 0 first, so it gets only a
            // left margin.
            if (i == 0) {//第一个
                layoutParams.setMargins((int) holder.ll_container.getContext().getResources().getDimension(R.dimen.x28), 0, 0, 0);
            } else if (i == flashSaleBeanList.size()) {//最后一个
                layoutParams.setMargins((int) holder.ll_container.getContext().getResources().getDimension(R.dimen.x20), 0, (int) holder.ll_container.getContext().getResources().getDimension(R.dimen.x28), 0);
            } else {
                layoutParams.setMargins((int) holder.ll_container.getContext().getResources().getDimension(R.dimen.x20), 0, 0, 0);
            }
            item_view.setLayoutParams(layoutParams);
            holder.ll_container.addView(item_view);
            // A final copy of the index is needed for the click listener; it decides whether the
            // tap is the "more" tile or a product.
            final int finalI = i;
            item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Assumes the container's context is a BeautyMallBaseActivity; any other
                    // context makes this cast throw on tap.
                    BeautyMallBaseActivity activity = (BeautyMallBaseActivity) holder.ll_container.getContext();
                    if (finalI == flashSaleBeanList.size()) {
                        long activityId = sectionFlashSale.getActivityId();
                        Intent intent = new Intent(holder.ll_container.getContext(), FlashSaleActivity.class);
                        // The activity id is sent as a string, not a long, under
                        // KeyConstant.ACTIVITYID.
                        intent.putExtra(KeyConstant.ACTIVITYID, String.valueOf(activityId));
                        activity.startActivity(intent);
                        activity.overridePendingTransitionEnter();
                    } else if (clickWhereListener != null) {
                        clickWhereListener.where(sectionFlashSale.getLevelOnePosition(), finalI);
                    }
                }
            });

        }
    }

    /**
     * Drops a fractional part that parses to zero: "12.0" splits into "12" and "0" and returns
     * "12", while "12.5" is returned whole. A string with no dot is returned as is.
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


    /**
     * Holds the countdown and the tile container; the tiles themselves are rebuilt on every bind
     * rather than cached.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        MyCountDownView countDownView;
        private LinearLayout ll_container;

        ViewHolder(View itemView) {
            super(itemView);
            ll_container = (LinearLayout) itemView.findViewById(R.id.section_flash_sale_container);
            countDownView = (MyCountDownView) itemView.findViewById(R.id.countDown);
        }

        /**
         * A positive remainder starts the countdown from that many milliseconds; zero or a
         * negative value stops it and shows all zeros.
         */
        public void refreshTime(long leftTime) {
            if (leftTime > 0) {
                countDownView.start(leftTime);
            } else {
                countDownView.stop();
                countDownView.allShowZero();
            }
        }
    }
}
