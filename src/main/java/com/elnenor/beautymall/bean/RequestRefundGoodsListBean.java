package com.elnenor.beautymall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RequestRefundGoodsListBean implements Serializable {
    public static final int tempNum = 0;
    public static final int canRefundNum = 1;
    public static final int goodsName = 2;
    public static final int realCostMoney = 3;
    public static final int realCostCredit = 4;
    public static final int pic = 5;
    private String itemId;
    private String totalDiscount;
    private String num;
    private String realCostMoney;

    public String getItemId() {
        return itemId;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public String getNum() {
        return num;
    }

    public String getRealCostMoney() {
        return realCostMoney;
    }
}
