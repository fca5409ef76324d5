/*
 * Holds one refundable item as public string fields that the constructor sets, plus an int counter
 * that starts at 0.
 */
package com.elnenor.beautymall.bean;

import java.io.Serializable;

/**
 * 申请售后时一件可退商品；tempNum 是页面上选中的退货数量
 */
public class RequestRefundGoodsListBean implements Serializable {
    public String canRefundNum;
    public String goodsId;
    public String goodsName;
    public String itemId;
    public String num;
    public String pic;
    public String realCostCredit;
    public String realCostMoney;
    public String skuId;
    public String skuName;
    public String totalDiscount;
    /**
     * The constructor does not set this field, so it starts at 0 and changes only through direct
     * writes to the public field.
     */
    public int tempNum;

    /**
     * Arguments are stored in the order they are listed; a swapped pair of string arguments still
     * compiles, so callers must keep that order.
     */
    public RequestRefundGoodsListBean(String canRefundNum, String goodsId, String goodsName, String itemId, String num, String pic,
                                      String realCostCredit, String realCostMoney, String skuId, String skuName, String totalDiscount) {
        this.canRefundNum = canRefundNum;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.itemId = itemId;
        this.num = num;
        this.pic = pic;
        this.realCostCredit = realCostCredit;
        this.realCostMoney = realCostMoney;
        this.skuId = skuId;
        this.skuName = skuName;
        this.totalDiscount = totalDiscount;
    }

    public String getItemId() {
        return itemId;
    }

    public String getNum() {
        return num;
    }

    /**
     * num is the only field with a setter, but every field is public, so the others can still be
     * assigned directly.
     */
    public void setNum(String num) {
        this.num = num;
    }

    public String getRealCostMoney() {
        return realCostMoney;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }
}
