/*
 * Keeps three fixed lists of order button names and answers whether a given name belongs to the
 * list picked by an OrderBtnType. mappingOrderBtnList selects the array from the type, then scans
 * it for a match.
 */
package com.elnenor.beautymall.constant;

public class OrderBtnList {
    /**
     * mUnpaidOrderBtnList
     * 待支付订单中的按钮类型
     */
    private static String[] mUnpaidOrderBtnList = {"btn_pay", "btn_cancel"};

    /**
     * PaidOrderBtnList
     * 待评论的订单
     */
    private static String[] PaidOrderBtnList = {"btn_pay", "btn_cancel", "btn_confirm",
            "btn_logistics", "btn_view_details", "btn_comment",
            "btn_commented"};


    /**
     * btn_pay and btn_cancel appear in both the unpaid and paid lists, so they match for either
     * type; this list holds neither of them.
     */
    private static String[] OrderDetailsBtnList = {"btn_confirm",
            "btn_logistics", "btn_after_sale", "btn_refund",
            "btn_refunded", "btn_after_sale_processing","btn_comment", "btn_commented"};

    /**
     * 枚举的订单类型
     * 1. 未支付的订单
     * 2. 已支付的订单
     */
    public enum OrderBtnType {
        UNPAID, PAID, ORDER_DETAIL
    }

    /**
     * Matching ignores case, so "BTN_PAY" with UNPAID returns true. A null btnName matches nothing
     * because equalsIgnoreCase returns false for null, and a null type skips every branch, so both
     * return false.
     */
    public static boolean mappingOrderBtnList(String btnName, OrderBtnType type) {
        if ( type == OrderBtnType.UNPAID ){
            for (String btn : mUnpaidOrderBtnList) {
                if (btn.equalsIgnoreCase(btnName)) {
                    return true;
                }
            }
        } else if (type == OrderBtnType.PAID) {
            for (String btn : PaidOrderBtnList) {
                if (btn.equalsIgnoreCase(btnName)) {
                    return true;
                }
            }
        } else if (type == OrderBtnType.ORDER_DETAIL){
            for (String btn : OrderDetailsBtnList) {
                if (btn.equalsIgnoreCase(btnName)) {
                    return true;
                }
            }
        }
        return false;

    }

}
