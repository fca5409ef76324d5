/*
 * Lists order coupons for selection, each row showing name, validity, denomination, threshold and
 * remaining days, with a summary that can be expanded. Chosen and expanded states are stored on
 * the Coupon objects through setChoose and setOpenInfo, so each bind reads them back and
 * getSelectedCoupon scans for the first chosen coupon. Both checkbox listeners act only on the
 * user's presses, and checking one coupon clears every other coupon's choice before all rows are
 * refreshed.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.placeorder.Coupon;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.NumberShowTrueBit;

import java.util.ArrayList;
import java.util.List;

public class PopCouponAdapter extends BaseAdapter {
    public static final String TAG = "PopCouponAdapter";
    private List<Coupon> coupons;
    private LayoutInflater inflater;
    /**
     * Recorded by selectCoupon; the rows themselves are driven by each coupon's choose flag.
     */
    private long selectedCouponId;
    private Context context;

    public PopCouponAdapter(List<Coupon> coupons, Context context) {
        // A null list is replaced with an empty one so setCoupons can clear and fill it; a
        // non-null list is kept and changed in place, so the caller's list changes too.
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        this.coupons = coupons;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
        bindItem(commonViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Copies the items into the existing list instead of keeping the argument; a null argument is
     * ignored.
     */
    public void setCoupons(List<Coupon> coupons) {
        if (coupons == null) {
            return;
        }
        this.coupons.clear();
        this.coupons.addAll(coupons);
        notifyDataSetChanged();
    }

    public void selectCoupon(long couponId) {
        selectedCouponId = couponId;
        // Marks a usable coupon with a matching instance ID as chosen, but it neither clears other
        // coupons nor refreshes rows, so a call made after binding shows only on the next bind.
        for (Coupon coupon :
                coupons) {
            //默认选中传进来的ID
            if (coupon.getCouponInstanceId() == couponId && coupon.getCanuse() == 1) {
                coupon.setChoose(true);
            }
        }
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.create(inflater.inflate(R.layout.item_coupon_list_place_order, parent, false));
    }

    public void bindItem(CommonViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        bindCoupon(holder, position);
    }


    private void bindCoupon(CommonViewHolder holder, final int position) {
        final TextView openInfo = (TextView) holder.getView(R.id.txt_coupon_info);
        final CheckBox cbOpenCoupon = (CheckBox) holder.getView(R.id.cbox_open_info_coupon);
        final CheckBox cbChooseCoupon = (CheckBox) holder.getView(R.id.cbox_choose_coupon);
        TextView tvRemainDays = (TextView) holder.getView(R.id.txt_remain_days_coupon);
        TextView tvTitle = (TextView) holder.getView(R.id.txt_coupon_title);
        TextView tvTime = (TextView) holder.getView(R.id.txt_times_duration_coupon);
        TextView tvPrice = (TextView) holder.getView(R.id.txt_coupon_money);
        TextView tvType = (TextView) holder.getView(R.id.txt_type_coupon);
        ImageView imgBgCoupon = (ImageView) holder.getView(R.id.img_coupon_item_bg);
        final Coupon coupon = coupons.get(position);
        openInfo.setVisibility(coupon.isOpenInfo() ? View.VISIBLE : View.GONE);
        ClickUtils.expandViewTouchDelegate(cbChooseCoupon, 1000, 10, 1000, 1000);
        ClickUtils.expandViewTouchDelegate(cbOpenCoupon, 0, 1000, 1000, 1000);
        // The boxes are set before this bind's listeners are attached; the isPressed checks in the
        // listeners also ignore these programmatic changes when a recycled holder still has its
        // old listener.
        cbOpenCoupon.setChecked(coupon.isOpenInfo());
        // A coupon whose canuse is not 1 keeps the box's space but hides the box.
        cbChooseCoupon.setVisibility(coupons.get(position).getCanuse() == 1 ? View.VISIBLE : View.INVISIBLE);
        cbChooseCoupon.setChecked(coupon.isChoose());
        String couponName = coupon.getCouponName();
        // couponName must be non-null. A name longer than eight characters is cut to its first
        // seven plus an ellipsis, so a ten-character name shows seven characters and "..."; an
        // eight-character name is shown whole.
        if (couponName.length() > 8) {
            tvTitle.setText(couponName.subSequence(0, 7) + "...");
        } else {
            tvTitle.setText(couponName);
        }
        tvTime.setText(coupon.getDatetime());
        tvPrice.setText(NumberShowTrueBit.checkPrice(String.valueOf(coupon.getDenomination())));
        openInfo.setText(coupon.getSummary());

        // A leftDay below 2 (that is 1, 0 or less) shows the expires-today text; 5 shows the
        // remaining-days text with 5.
        if (coupon.getLeftDay() < 2) {
            tvRemainDays.setText("今日过期");
        } else {
            tvRemainDays.setText("还剩" + String.valueOf(coupon.getLeftDay()) + "天");
        }
        // Type 1 shows a spend threshold, dropping the decimals when it is whole, so 100.0 shows
        // 100 and 99.5 shows 99.5. Type 2 shows the no-threshold string, and any other type shows
        // nothing.
        if (coupon.getCouponType() == 1) {
            double amountLimit = coupon.getAmountLimit();
            int amountInt = (int) amountLimit;
            double remainder = amountLimit - amountInt;
            tvType.setText("满" + (remainder > 0 ? String.valueOf(amountLimit) : String.valueOf(amountInt)) + "可用");
        } else if (coupon.getCouponType() == 2) {
            tvType.setText(R.string.bm_string_coupon_no_threshold);
        } else {
            tvType.setText("");
        }

        // Four backgrounds: normal or gray by whether the coupon is usable, each with an open
        // variant for an expanded summary.
        imgBgCoupon.setImageResource(coupon.getCanuse() == 1 ? (coupon.isOpenInfo() ? R.drawable.bm_bg_coupons_normal_open : R.drawable.bm_bg_coupons_normal) : (coupon.isOpenInfo() ? R.drawable.bm_bg_coupons_gray_open : R.drawable.bm_bg_coupons_gray));

        bindListeners(position, openInfo, cbOpenCoupon, cbChooseCoupon, imgBgCoupon, coupon);

    }

    private void bindListeners(final int position, final TextView openInfo, CheckBox cbOpenCoupon, final CheckBox cbChooseCoupon, final ImageView imgBgCoupon, final Coupon coupon) {
        cbOpenCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                // isPressed filters out changes made by setChecked during binding, so only the
                // user's taps change the coupon.
                if (!checkBox.isPressed()) {
                    return;
                }
                // Updates this row's views directly instead of notifying, then stores the state on
                // the coupon so the next bind restores it.
                openInfo.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (coupon.getCanuse() == 1) {
                    imgBgCoupon.setImageResource(isChecked ? R.drawable.bm_bg_coupons_normal_open : R.drawable.bm_bg_coupons_normal);
                } else {
                    imgBgCoupon.setImageResource(isChecked ? R.drawable.bm_bg_coupons_gray_open : R.drawable.bm_bg_coupons_gray);
                }
                coupon.setOpenInfo(isChecked);
            }
        });
        cbChooseCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                if (!checkBox.isPressed()) {
                    return;
                }
                // An invisible box belongs to an unusable coupon, so its changes are ignored.
                if (checkBox.getVisibility() == View.INVISIBLE) {
                    return;
                }
                // Unchecking only clears this coupon, which can leave none chosen. Checking clears
                // every other coupon and rebinds all rows so their boxes follow.
                coupon.setChoose(isChecked);
                if (isChecked) {
                    for (int i = 0; i < coupons.size(); i++) {

                        if (position != i) {
                            coupons.get(i).setChoose(false);
                            Log.i(TAG, "onCheckedChanged: " + checkBox.getId() + "\t" + coupons.get(i).getCouponName());
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns the first coupon whose choose flag is set, or null when none is, for example after
     * the user unchecks the chosen coupon.
     */
    public Coupon getSelectedCoupon() {
        for (Coupon coupon : coupons) {
            if (coupon.isChoose()) {
                return coupon;
            }
        }
        return null;
    }
}
