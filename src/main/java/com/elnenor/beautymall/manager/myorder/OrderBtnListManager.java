/*
 * Sets the look of order-action buttons and maps the same button ids to numeric click codes.
 * FormatBtn asks OrderBtnList.mappingOrderBtnList whether the id applies to the given button type
 * to decide visibility, then picks size, background and text color by id. orderDetailsClickType
 * turns an id into an int that callers can switch on. The only state is the singleton itself. Both
 * methods call equals on btnId, so a null id throws NullPointerException.
 */
package com.elnenor.beautymall.manager.myorder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.constant.OrderBtnList;

public class OrderBtnListManager {

    private static OrderBtnListManager ourInstance = null;

    public static OrderBtnListManager getInstance() {
        if (null == ourInstance) {
            synchronized (OrderBtnListManager.class) {
                if (null == ourInstance) {
                    ourInstance = new OrderBtnListManager();
                }
            }
        }
        return ourInstance;
    }


    private OrderBtnListManager() {
    }

    /**
     * Styling runs even when the button ends up GONE, so it is already styled if shown later.
     * Default size is x160 by x56; btn_pay, btn_comment and btn_commented narrow the width to
     * x134. Unknown ids keep the default size and whatever background and color the view already
     * had.
     */
    public void FormatBtn(OrderBtnList.OrderBtnType orderBtnType, TextView txt, String btnId) {
        txt.setVisibility(OrderBtnList.mappingOrderBtnList(btnId, orderBtnType) ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams layoutParams = txt.getLayoutParams();
        // getDimension returns float pixels; the int cast truncates any fraction.
        int width = (int) txt.getContext().getResources().getDimension(R.dimen.x160);
        int height = (int) txt.getContext().getResources().getDimension(R.dimen.x56);
        // A view not yet in a layout may have no params, so a plain ViewGroup.LayoutParams is
        // made. Existing params are changed in place and keep their own subclass fields such as
        // margins.
        if (null == layoutParams) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        }
        // Defaults are written before branching so a reused view that was last a btn_pay button
        // gets its x160 width back when given an id without its own size.
        layoutParams.width = width;
        layoutParams.height = height;
        if (btnId.equals("btn_logistics")) {//查看物流
            txt.setBackgroundDrawable(txt.getContext().getResources().getDrawable(R.drawable.bm_shape_order_detail_check_logistics));
            txt.setTextColor(txt.getContext().getResources().getColor(R.color.bm_color_666666));
        } else if (btnId.equals("btn_confirm")) {//确认收货
            txt.setBackgroundDrawable(txt.getContext().getResources().getDrawable(R.drawable.bm_shape_order_detail_confirm_goods));
            txt.setTextColor(txt.getContext().getResources().getColor(R.color.bm_color_e75988));
        } else if (btnId.equals("btn_pay")) {//去支付
            txt.setBackgroundDrawable(txt.getContext().getResources().getDrawable(R.drawable.bm_shape_order_detail_confirm_goods));
            txt.setTextColor(txt.getContext().getResources().getColor(R.color.bm_color_e75988));
            width = (int) txt.getContext().getResources().getDimension(R.dimen.x134);
            // Height is read again but equals the default x56, so only the width changes.
            height = (int) txt.getContext().getResources().getDimension(R.dimen.x56);
            layoutParams.width = width;
            layoutParams.height = height;
        } else if (btnId.equals("btn_refund")) {//申请退款
            txt.setBackgroundDrawable(txt.getContext().getResources().getDrawable(R.drawable.bm_shape_order_detail_apply_sale));
            txt.setTextColor(txt.getContext().getResources().getColor(R.color.bm_color_999999));
        } else if (btnId.equals("btn_after_sale")) {//申请售后
            txt.setBackgroundDrawable(txt.getContext().getResources().getDrawable(R.drawable.bm_shape_order_detail_apply_sale));
            txt.setTextColor(txt.getContext().getResources().getColor(R.color.bm_color_999999));
        } else if (btnId.equals("btn_after_sale_processing")) {//售后处理中
            txt.setBackgroundDrawable(txt.getContext().getResources().getDrawable(R.drawable.bm_shape_order_detail_apply_sale));
            txt.setTextColor(txt.getContext().getResources().getColor(R.color.bm_color_999999));
        } else if (btnId.equals("btn_refunded")) {//退款成功
            txt.setBackgroundDrawable(txt.getContext().getResources().getDrawable(R.drawable.bm_shape_order_detail_apply_sale));
            txt.setTextColor(txt.getContext().getResources().getColor(R.color.bm_color_999999));
        } else if (btnId.equals("btn_comment")) {//去评价
            txt.setBackgroundDrawable(txt.getContext().getResources().getDrawable(R.drawable.bm_shape_order_detail_confirm_goods));
            txt.setTextColor(txt.getContext().getResources().getColor(R.color.bm_color_e75988));
            width = (int) txt.getContext().getResources().getDimension(R.dimen.x134);
            height = (int) txt.getContext().getResources().getDimension(R.dimen.x56);
            layoutParams.width = width;
            layoutParams.height = height;
        } else if (btnId.equals("btn_commented")) {//已评价
            txt.setBackgroundDrawable(txt.getContext().getResources().getDrawable(R.drawable.bm_shape_order_detail_check_logistics));
            txt.setTextColor(txt.getContext().getResources().getColor(R.color.bm_color_666666));
            width = (int) txt.getContext().getResources().getDimension(R.dimen.x134);
            height = (int) txt.getContext().getResources().getDimension(R.dimen.x56);
            layoutParams.width = width;
            layoutParams.height = height;
        } else if (btnId.equals("btn_view_details")) {//查看详情
            txt.setBackgroundDrawable(txt.getContext().getResources().getDrawable(R.drawable.bm_shape_order_detail_confirm_goods));
            txt.setTextColor(txt.getContext().getResources().getColor(R.color.bm_color_e75988));
        } else if (btnId.equals("btn_cancel")) {//取消订单
            txt.setBackgroundDrawable(txt.getContext().getResources().getDrawable(R.drawable.bm_shape_order_detail_apply_sale));
            txt.setTextColor(txt.getContext().getResources().getColor(R.color.bm_color_666666));
        }
        // Reassigning the params makes the view request layout with the new size, even when it is
        // the same object already attached.
        txt.setLayoutParams(layoutParams);
    }

    /**
     * Returns 0 for any id not listed here, including btn_view_details and btn_cancel. btn_comment
     * and btn_commented both yield 8.
     */
    public int orderDetailsClickType(String btnId) {
        int clickType = 0;
        if (btnId.equals("btn_logistics")) {
            clickType = 1;//查看物流
        } else if (btnId.equals("btn_confirm")) {
            clickType = 2;//确认收货
        } else if (btnId.equals("btn_pay")) {
            clickType = 3;//去支付
        } else if (btnId.equals("btn_refund")) {
            clickType = 4;//申请退款
        } else if (btnId.equals("btn_after_sale")) {
            clickType = 5;//申请售后
        } else if (btnId.equals("btn_after_sale_processing")) {
            clickType = 6;//售后处理中
        } else if (btnId.equals("btn_refunded")) {
            clickType = 7;//退款成功
        } else if (btnId.equals("btn_comment")) {
            clickType = 8;//去评价
        } else if (btnId.equals("btn_commented")) {
            clickType = 8;//已评价
        }
        return clickType;
    }
}
