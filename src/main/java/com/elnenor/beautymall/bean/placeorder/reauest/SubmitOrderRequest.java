/*
 * Carries the fields of one order submission: the user and address ids, a timestamp and sign
 * string, three int flags, the cart ids being ordered, a goods text and a source code string.
 * Instances are built either through the ten-argument constructor or through the no-argument
 * constructor plus setters, and are read back through the getters. The nested Goods class holds
 * one line item with quantity, sku and three nullable costs, and renders itself as brace-wrapped
 * text with quoted keys.
 */
package com.elnenor.beautymall.bean.placeorder.reauest;

import java.util.Arrays;

public class SubmitOrderRequest {
    private long   userId;
    private String timestamp;
    private String sign;
    private int walletFlag;
    private int creditFlag;
    private long addressId;
    private int payFlag;
    /**
     * Held by reference: the constructor, getter and setter neither copy nor check the array, so a
     * caller that later changes its elements changes this request too, and null is kept as null.
     */
    private long[] cartIds;
    private String goodsEntityMap;
    private String orderSourceCode;

    /**
     * Arguments run in field order, so the two long ids and the two trailing Strings must not be
     * swapped; nothing is validated, so nulls and zero ids pass straight in.
     */
    public SubmitOrderRequest(long userId, String timestamp, String sign, int walletFlag, int creditFlag, long addressId, int payFlag, long[] cartIds, String goodsEntityMap,
                              String orderSourceCode) {
        this.userId = userId;
        this.timestamp = timestamp;
        this.sign = sign;
        this.walletFlag = walletFlag;
        this.creditFlag = creditFlag;
        this.addressId = addressId;
        this.payFlag = payFlag;
        this.cartIds = cartIds;
        this.goodsEntityMap = goodsEntityMap;
        this.orderSourceCode = orderSourceCode;
    }

    public long getAddressId() {
        return addressId;
    }

    public long[] getCartIds() {
        return cartIds;
    }

    public int getCreditFlag() {
        return creditFlag;
    }

    public String getGoodsEntityMap() {
        return goodsEntityMap;
    }

    public String getOrderSourceCode() {
        return orderSourceCode;
    }

    public int getPayFlag() {
        return payFlag;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public long getUserId() {
        return userId;
    }

    public int getWalletFlag() {
        return walletFlag;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setCartIds(long[] cartIds) {
        this.cartIds = cartIds;
    }

    public void setCreditFlag(int creditFlag) {
        this.creditFlag = creditFlag;
    }

    public void setGoodsEntityMap(String goodsEntityMap) {
        this.goodsEntityMap = goodsEntityMap;
    }

    public void setOrderSourceCode(String orderSourceCode) {
        this.orderSourceCode = orderSourceCode;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setWalletFlag(int walletFlag) {
        this.walletFlag = walletFlag;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the cart ids by content, so ids 3 and 5 appear as cartIds=[3, 5],
        // and a null array appears as cartIds=null; String fields are wrapped in single quotes.
        return "SubmitOrderRequest{" + "userId=" + userId + ", timestamp='" + timestamp + '\'' + ", sign='" + sign + '\'' + ", walletFlag=" + walletFlag + ", payFlag=" + payFlag +
                ", cartIds=" + Arrays.toString(cartIds) + ", goodsEntityMap='" + goodsEntityMap + '\'' + ", orderSourceCode='" + orderSourceCode + '\'' + '}';
    }

    /**
     * Leaves every field at its default, 0 or null, for code that fills the request through
     * setters.
     */
    public SubmitOrderRequest() {}

    /**
     * Describes one ordered item by goods and sku id, display name and picture, quantity, and
     * three costs.
     */
    public static class Goods {
        private long   goodsId;
        private String goodsName;
        private String goodsPic;
        private int    num;
        private long   skuId;
        /**
         * The three costs are boxed Double, so unlike the primitive ids they can be null, and a
         * null cost prints as null in toString.
         */
        private Double costMoney;
        private Double costCredit;
        private Double costOnlyMoney;

        public Goods() {}

        public Goods(long goodsId, String goodsName, String goodsPic, int num, long skuId, Double costMoney, Double costCredit, Double costOnlyMoney) {
            this.goodsId = goodsId;
            this.goodsName = goodsName;
            this.goodsPic = goodsPic;
            this.num = num;
            this.skuId = skuId;
            this.costMoney = costMoney;
            this.costCredit = costCredit;
            this.costOnlyMoney = costOnlyMoney;
        }

        public Double getCostCredit() {
            return costCredit;
        }

        public Double getCostMoney() {
            return costMoney;
        }

        public Double getCostOnlyMoney() {
            return costOnlyMoney;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public int getNum() {
            return num;
        }

        public long getSkuId() {
            return skuId;
        }

        public void setCostCredit(Double costCredit) {
            this.costCredit = costCredit;
        }

        public void setCostMoney(Double costMoney) {
            this.costMoney = costMoney;
        }

        public void setCostOnlyMoney(Double costOnlyMoney) {
            this.costOnlyMoney = costOnlyMoney;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        @Override
        public String toString() {
            // Builds brace-wrapped text with double-quoted keys and = between key and value,
            // quoting only the name and picture as values; for example goodsId 7, name Lip, pic
            // a.png, num 2, skuId 3 and costs 10.0, null, 10.0 give
            // {"goodsId"=7,"goodsName"="Lip","goodsPic"="a.png","num"=2,"skuId"=3,"costMoney"=10.0,"costCredit"=null,"costOnlyMoney"=10.0}.
            return "{" + "\"goodsId\"=" + goodsId + ",\"goodsName\"=\"" + goodsName + '\"' + ",\"goodsPic\"=\"" + goodsPic + '\"' + ",\"num\"=" + num + ",\"skuId\"=" + skuId + ",\"costMoney\"=" +
                    costMoney + ",\"costCredit\"=" + costCredit + ",\"costOnlyMoney\"=" + costOnlyMoney + '}';
        }
    }
}
