/*
 * Binds a list of Coupon objects to the rows of a coupon-center RecyclerView, one layout per row.
 * For each row, bindCoupon looks up the views through CommonViewHolder and picks the state badge
 * and the action button from four inputs: the coupon's receive status, its receive type, its
 * remaining count and the user's points in userIntegral. It then fills in the name, dates, amount
 * and threshold text. Taps on the action button go to the CouponClickListener given to
 * setListener. Toggling the details writes an open flag back into the coupon list, so the state
 * survives view recycling.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.placeorder.Coupon;
import com.elnenor.beautymall.utils.ClickUtils;

import java.util.List;

/**
 * 领券中心列表
 */

public class CouponCenterAdapter extends BaseAdapter {
    /**
     * Receive status codes compared with getReceiveStatus: 0 means the coupon can still be claimed
     * and 1 means the user already holds it.
     */
    private int STATUS_CAN_RECEIVE = 0;
    private int STATUS_RECEIVED = 1;
    /**
     * Receive type codes from getReceiveType; types 2 and 3 are handled the same way everywhere
     * below, both priced in points through receiveCondition.
     */
    private int TYPE_FREE = 1;
    private int TYPE_INTEGRAL_EXCHANGE = 2;
    private int TYPE_CASH_EXCHANGE = 3;
    /**
     * Coupon type codes from getCouponType, choosing between a spend-threshold label and a
     * no-threshold label.
     */
    private int COUPON_TYPE_FULL_CUT = 1;
    private int COUPON_TYPE_NO_THRESHOLD = 2;

    /**
     * The user's point balance as a string; it is parsed with Integer.valueOf on every bind of a
     * claimable type 2 or 3 coupon, so it must hold an integer.
     */
    public String userIntegral;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Used by reference: bindCoupon writes the open-info flag back into these same Coupon objects.
     */
    private List<Coupon> coupons;
    /**
     * Called from the action button of every row, so it must be set before rows can be tapped.
     */
    public CouponClickListener listener;

    /**
     * @param coupons 数据
     */
    public CouponCenterAdapter(Context context, List<Coupon> coupons, String integral) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.coupons = coupons;

        this.userIntegral = integral;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list rather than a failure.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCouponViewHolder only produces CommonViewHolder instances.
        bindCoupon((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    @SuppressWarnings("WeakerAccess")
    public void setListener(CouponClickListener listener) {
        this.listener = listener;
    }

    /**
     * 创建优惠券view
     */
    public CommonViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        View view = inflater.inflate(R.layout.item_coupon_list_goods_details, parent, false);
        return CommonViewHolder.create(view);
    }

    /**
     * 绑定优惠券
     */
    public void bindCoupon(CommonViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final RelativeLayout rl_goods_coupons_bg = (RelativeLayout) holder.getView(R.id.rl_goods_coupons_bg);
        ImageView iv_coupon_state = (ImageView) holder.getView(R.id.iv_coupon_state);
        CheckBox cbox_open_info_coupon = (CheckBox) holder.getView(R.id.cbox_open_info_coupon);
        TextView txt_goods_details_coupon_title = (TextView) holder.getView(R.id.txt_goods_details_coupon_title);
        final TextView txt_goods_details_coupon_info = (TextView) holder.getView(R.id.txt_goods_details_coupon_info);
        TextView txt_times_duration_coupon = (TextView) holder.getView(R.id.txt_times_duration_coupon);
        TextView txt_coupon_money = (TextView) holder.getView(R.id.txt_coupon_money);
        TextView txt_type_coupon = (TextView) holder.getView(R.id.txt_type_coupon);
        TextView txt_remain_days_coupon = (TextView) holder.getView(R.id.txt_remain_days_coupon);
        TextView cbox_choose_coupon = (TextView) holder.getView(R.id.cbox_choose_coupon);

        // The click listeners below capture this coupon and position at bind time; rebinding a
        // recycled view replaces them.
        final Coupon coupon = coupons.get(position);

        cbox_choose_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReceive(coupon, position);
            }
        });

        // Each branch sets the visibility of both the badge and the button explicitly, because a
        // recycled row still carries the previous coupon's state.
        if (STATUS_CAN_RECEIVE == coupon.getReceiveStatus()) {
            // Claimable but none left: the badge shows sold out or exchanged out depending on the
            // type, and the button is hidden.
            if (coupon.getLeftNum() <= 0) {
                iv_coupon_state.setVisibility(View.VISIBLE);
                if (TYPE_FREE == coupon.getReceiveType()) {
                    iv_coupon_state.setImageResource(R.drawable.coupon_been_nomore);
                } else if (TYPE_INTEGRAL_EXCHANGE == coupon.getReceiveType() || TYPE_CASH_EXCHANGE == coupon.getReceiveType()) {
                    iv_coupon_state.setImageResource(R.drawable.coupon_exchange_over);
                }
                cbox_choose_coupon.setVisibility(View.GONE);
            } else {
                iv_coupon_state.setVisibility(View.INVISIBLE);
                cbox_choose_coupon.setVisibility(View.VISIBLE);
                if (TYPE_FREE == coupon.getReceiveType()) {
                    cbox_choose_coupon.setEnabled(true);
                    cbox_choose_coupon.setText(context.getString(R.string.bm_string_coupon_collect_immediately));
                    cbox_choose_coupon.setBackgroundResource(R.drawable.bm_shape_go_shopping_unpressed);
                } else if (TYPE_INTEGRAL_EXCHANGE == coupon.getReceiveType() || TYPE_CASH_EXCHANGE == coupon.getReceiveType()) {
                    // Compares the balance with the coupon's points price. For example, a balance
                    // of 300 against a cost of 500 disables the button and shows the
                    // insufficient-points text, while 500 against 500 enables redeem.
                    int cost = coupon.getReceiveCondition();
                    if (Integer.valueOf(userIntegral) >= cost) {
                        cbox_choose_coupon.setEnabled(true);
                        cbox_choose_coupon.setText(context.getString(R.string.bm_string_coupon_redeem_now));
                        cbox_choose_coupon.setBackgroundResource(R.drawable.bm_shape_go_shopping_unpressed);
                    } else {
                        cbox_choose_coupon.setEnabled(false);
                        cbox_choose_coupon.setText(context.getString(R.string.bm_string_coupon_insufficient_integral));
                        cbox_choose_coupon.setBackgroundResource(R.drawable.bm_shape_cant_go_shopping_unpressed);
                    }
                }
            }
        } else if (STATUS_RECEIVED == coupon.getReceiveStatus()) {
            cbox_choose_coupon.setVisibility(View.GONE);
            iv_coupon_state.setVisibility(View.VISIBLE);
            if (TYPE_FREE == coupon.getReceiveType()) {
                iv_coupon_state.setImageResource(R.drawable.coupon_been_received);
            } else if (TYPE_INTEGRAL_EXCHANGE == coupon.getReceiveType() || TYPE_CASH_EXCHANGE == coupon.getReceiveType()) {
                iv_coupon_state.setImageResource(R.drawable.coupon_been_exchanged);
            }
            cbox_choose_coupon.setEnabled(true);
            cbox_choose_coupon.setVisibility(View.VISIBLE);
            cbox_choose_coupon.setText(context.getString(R.string.bm_string_coupon_use_now));
            cbox_choose_coupon.setBackgroundResource(R.drawable.bm_shape_go_shopping_unpressed);
        }
        String couponName = coupon.getCouponName();
        // Names longer than seven characters are cut to seven plus an ellipsis, so a ten-character
        // name shows its first seven characters followed by "...".
        if (couponName.length() > 7) {
            txt_goods_details_coupon_title.setText(couponName.substring(0, 7) + "...");
        } else {
            txt_goods_details_coupon_title.setText(couponName);
        }

        txt_times_duration_coupon.setText(coupon.getDatetime());
        txt_goods_details_coupon_info.setText(coupon.getSummary());

        // For held coupons the extra line counts down days: a leftDay of 0 or 1 reads as expiring
        // today, 5 reads as five days left, and a negative value reads as expired.
        if (STATUS_RECEIVED == coupon.getReceiveStatus()) {
            txt_remain_days_coupon.setVisibility(View.VISIBLE);
            if (coupon.getLeftDay() == 0 || coupon.getLeftDay() == 1) {
                txt_remain_days_coupon.setText("今日过期");
            } else if (coupon.getLeftDay() > 1) {
                txt_remain_days_coupon.setText("还剩" + String.valueOf(coupon.getLeftDay()) + "天");
            } else if (coupon.getLeftDay() < 0) {
                txt_remain_days_coupon.setText("已过期");
            }
        } else if (STATUS_CAN_RECEIVE == coupon.getReceiveStatus()) {
            // For claimable coupons the line shows the points price instead, but only while that
            // price is positive and stock remains; otherwise it is made invisible and still takes
            // up its space.
            if (coupon.getReceiveCondition() > 0 && coupon.getLeftNum() > 0) {
                txt_remain_days_coupon.setVisibility(View.VISIBLE);
                txt_remain_days_coupon.setText(String.valueOf(coupon.getReceiveCondition()) + "积分兑换");
            } else {
                txt_remain_days_coupon.setVisibility(View.INVISIBLE);
            }
        }
        // Denomination and threshold both pass through trimDecimal, so whole amounts lose their
        // fractional part.
        txt_coupon_money.setText(trimDecimal(String.valueOf(coupon.getDenomination())));

        String amount = trimDecimal(String.valueOf(coupon.getAmountLimit()));
        if (coupon.getCouponType() == COUPON_TYPE_NO_THRESHOLD) {
            txt_type_coupon.setText(context.getString(R.string.bm_string_coupon_no_threshold));
        } else if (coupon.getCouponType() == COUPON_TYPE_FULL_CUT) {
            // The full-cut label is built as prefix string, then threshold amount, then suffix
            // string.
            txt_type_coupon.setText(context.getString(R.string.bm_string_coupon_full_cut_first_name) + amount + context.getString(R.string.bm_string_coupon_full_cut_last_name));
        }
        ClickUtils.expandViewTouchDelegate(cbox_open_info_coupon, 100, 100, 800, 100);
        // The listener is attached before the setChecked below, so that programmatic change
        // reaches it; the isPressed check makes it ignore that call and react only to a real
        // touch.
        cbox_open_info_coupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                txt_goods_details_coupon_info.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Stores the expanded state in the model so the row reopens in the same state
                // after scrolling.
                coupons.get(position).setOpenInfo(isChecked);
                rl_goods_coupons_bg.setBackgroundResource(isChecked ? R.drawable.bm_bg_coupons_normal_open : R.drawable.bm_bg_coupons_normal);
            }
        });
        // Restores the stored expanded state; the background and info visibility are then set
        // directly, because the listener skipped this non-touch change.
        cbox_open_info_coupon.setChecked(coupons.get(position).isOpenInfo());
        if (coupons.get(position).isOpenInfo()) {
            rl_goods_coupons_bg.setBackgroundResource(R.drawable.bm_bg_coupons_normal_open);
            txt_goods_details_coupon_info.setVisibility(View.VISIBLE);
        } else {
            rl_goods_coupons_bg.setBackgroundResource(R.drawable.bm_bg_coupons_normal);
            txt_goods_details_coupon_info.setVisibility(View.GONE);
        }
    }

    /**
     * 去除优惠券多余的"0"
     */
    private String trimDecimal(String amount) {
        // Splits on a literal dot and reads the fraction as an integer, dropping it only when it
        // is zero. For example, "20.0" becomes "20" while "20.5" stays "20.5"; a string with no
        // dot is returned unchanged.
        String[] splitNum = amount.split("[.]");
        if (splitNum.length > 1) {
            int num = Integer.parseInt(splitNum[1]);
            if (num <= 0) {
                amount = splitNum[0];
            }
        }
        return amount;
    }

    /**
     * Implemented by the host screen to act on the tapped coupon, receiving the row position as it
     * was at bind time.
     */
    public interface CouponClickListener {
        void onReceive(Coupon coupon, int position);
    }
}
