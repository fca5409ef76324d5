/*
 * Styles order action buttons through one shared instance: applyStyle shows or hides a TextView
 * according to OrderBtnList.mappingOrderBtnList, then sets its size, background and text colour
 * from its string key, and getBtnCode turns the same keys into numeric codes. Both compare the key
 * with equals, so the key must not be null.
 */
package com.elnenor.beautymall.manager.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.constant.OrderBtnList;

public class OrderBtnStyler {

    private static OrderBtnStyler instance = null;

    private OrderBtnStyler() {}

    /**
     * Creates the instance lazily, checking for null again inside the lock so two threads that
     * both pass the first check do not each construct one.
     */
    public static OrderBtnStyler getInstance() {
        if (null == instance) {
            synchronized (OrderBtnStyler.class) {
                if (null == instance) {
                    instance = new OrderBtnStyler();
                }
            }
        }
        return instance;
    }

    /**
     * Visibility comes from OrderBtnList for the given type and key pair; size and colours are
     * applied even when the button ends up GONE.
     */
    public void applyStyle(OrderBtnList.OrderBtnType viewType, TextView view, String buttonKey) {
        boolean onoff = OrderBtnList.mappingOrderBtnList(buttonKey, viewType);
        view.setVisibility(onoff ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams mParams = view.getLayoutParams();
        int w = (int) view.getContext().getResources().getDimension(R.dimen.x160);
        int h = (int) view.getContext().getResources().getDimension(R.dimen.x56);
        // Reuses the view's own params when present, so fields such as margins are kept and only
        // width and height change; the default size is x160 by x56.
        mParams = null != mParams ? mParams : new ViewGroup.LayoutParams(w, h);
        mParams.width = w;
        mParams.height = h;
        // Each key picks one background and text colour pair; an unknown key keeps the view's
        // current background and colour but still gets the default size.
        if (buttonKey.equals("btn_logistics")) {
            view.setBackgroundDrawable(view.getContext().getResources()
                    .getDrawable(R.drawable.bm_shape_order_detail_check_logistics));
            view.setTextColor(view.getContext().getResources().getColor(R.color.bm_color_666666));
        } else if (buttonKey.equals("btn_confirm")) {
            view.setBackgroundDrawable(view.getContext().getResources()
                    .getDrawable(R.drawable.bm_shape_order_detail_confirm_goods));
            view.setTextColor(view.getContext().getResources().getColor(R.color.bm_color_e75988));
        } else if (buttonKey.equals("btn_pay")) {
            view.setBackgroundDrawable(view.getContext().getResources()
                    .getDrawable(R.drawable.bm_shape_order_detail_confirm_goods));
            view.setTextColor(view.getContext().getResources().getColor(R.color.bm_color_e75988));
            // Pay, comment and commented buttons use the narrower x134 width, while the height
            // stays x56.
            w = (int) view.getContext().getResources().getDimension(R.dimen.x134);
            h = (int) view.getContext().getResources().getDimension(R.dimen.x56);
            mParams.width = w;
            mParams.height = h;
        } else if (buttonKey.equals("btn_refund")) {
            view.setBackgroundDrawable(view.getContext().getResources()
                    .getDrawable(R.drawable.bm_shape_order_detail_apply_sale));
            view.setTextColor(view.getContext().getResources().getColor(R.color.bm_color_999999));
        } else if (buttonKey.equals("btn_after_sale")) {
            view.setBackgroundDrawable(view.getContext().getResources()
                    .getDrawable(R.drawable.bm_shape_order_detail_apply_sale));
            view.setTextColor(view.getContext().getResources().getColor(R.color.bm_color_999999));
        } else if (buttonKey.equals("btn_after_sale_processing")) {
            view.setBackgroundDrawable(view.getContext().getResources()
                    .getDrawable(R.drawable.bm_shape_order_detail_apply_sale));
            view.setTextColor(view.getContext().getResources().getColor(R.color.bm_color_999999));
        } else if (buttonKey.equals("btn_refunded")) {
            view.setBackgroundDrawable(view.getContext().getResources()
                    .getDrawable(R.drawable.bm_shape_order_detail_apply_sale));
            view.setTextColor(view.getContext().getResources().getColor(R.color.bm_color_999999));
        } else if (buttonKey.equals("btn_comment")) {
            view.setBackgroundDrawable(view.getContext().getResources()
                    .getDrawable(R.drawable.bm_shape_order_detail_confirm_goods));
            view.setTextColor(view.getContext().getResources().getColor(R.color.bm_color_e75988));
            w = (int) view.getContext().getResources().getDimension(R.dimen.x134);
            h = (int) view.getContext().getResources().getDimension(R.dimen.x56);
            mParams.width = w;
            mParams.height = h;
        } else if (buttonKey.equals("btn_commented")) {
            view.setBackgroundDrawable(view.getContext().getResources()
                    .getDrawable(R.drawable.bm_shape_order_detail_check_logistics));
            view.setTextColor(view.getContext().getResources().getColor(R.color.bm_color_666666));
            w = (int) view.getContext().getResources().getDimension(R.dimen.x134);
            h = (int) view.getContext().getResources().getDimension(R.dimen.x56);
            mParams.width = w;
            mParams.height = h;
        } else if (buttonKey.equals("btn_view_details")) {
            view.setBackgroundDrawable(view.getContext().getResources()
                    .getDrawable(R.drawable.bm_shape_order_detail_confirm_goods));
            view.setTextColor(view.getContext().getResources().getColor(R.color.bm_color_e75988));
        } else if (buttonKey.equals("btn_cancel")) {
            view.setBackgroundDrawable(view.getContext().getResources()
                    .getDrawable(R.drawable.bm_shape_order_detail_apply_sale));
            view.setTextColor(view.getContext().getResources().getColor(R.color.bm_color_666666));
        }
        // Setting the params back is needed when they were newly created, and it also requests a
        // new layout so the changed size takes effect.
        view.setLayoutParams(mParams);
    }

    // Button key 映射为 int code
    public int getBtnCode(String buttonKey) {
        // Zero is returned for btn_view_details, btn_cancel and any unknown key; btn_comment and
        // btn_commented share code 8, so the code alone cannot tell them apart.
        int result = 0;
        if (buttonKey.equals("btn_logistics")) {
            result = 1;
        } else if (buttonKey.equals("btn_confirm")) {
            result = 2;
        } else if (buttonKey.equals("btn_pay")) {
            result = 3;
        } else if (buttonKey.equals("btn_refund")) {
            result = 4;
        } else if (buttonKey.equals("btn_after_sale")) {
            result = 5;
        } else if (buttonKey.equals("btn_after_sale_processing")) {
            result = 6;
        } else if (buttonKey.equals("btn_refunded")) {
            result = 7;
        } else if (buttonKey.equals("btn_comment")
                || buttonKey.equals("btn_commented")) {
            result = 8;
        }
        return result;
    }
}
