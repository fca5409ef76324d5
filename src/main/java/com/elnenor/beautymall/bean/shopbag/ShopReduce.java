/*
 * Holds a cart response of the same shape as its sibling: an int code, a success flag and one
 * nested DataBean cart line, each stored and returned as given. Neither class here overrides
 * toString, so printing an instance gives the default class-name-and-hash text rather than its
 * fields. Every field reads as 0, false or null until a setter runs.
 */
package com.elnenor.beautymall.bean.shopbag;

public class ShopReduce {

    private int code;
    /**
     * Stays null until setData is called; getData passes that null back unchanged.
     */
    private DataBean data;
    private boolean success;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * One cart line with ids, quantity, costs, two long time values, status and stock count. Its
     * userId is typed int, so the getter and setter for it take and return int.
     */
    public static class DataBean {

        private long cartId;
        private int costCredit;
        /**
         * Stored as a double, so decimal prices may not be held exactly; for example, 0.1 + 0.2
         * gives 0.30000000000000004.
         */
        private double costMoney;
        private long gmtCreated;
        private long gmtModified;
        private long goodsId;
        private int quantity;
        private long skuId;
        private String skuSpec;
        private int status;
        private int stockNumber;
        private int userId;

        public long getCartId() {
            return cartId;
        }

        public int getCostCredit() {
            return costCredit;
        }

        public double getCostMoney() {
            return costMoney;
        }

        public long getGmtCreated() {
            return gmtCreated;
        }

        public long getGmtModified() {
            return gmtModified;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public int getQuantity() {
            return quantity;
        }

        public long getSkuId() {
            return skuId;
        }

        public String getSkuSpec() {
            return skuSpec;
        }

        public int getStatus() {
            return status;
        }

        public int getStockNumber() {
            return stockNumber;
        }

        public int getUserId() {
            return userId;
        }

        public void setCartId(long cartId) {
            this.cartId = cartId;
        }

        public void setCostCredit(int costCredit) {
            this.costCredit = costCredit;
        }

        public void setCostMoney(double costMoney) {
            this.costMoney = costMoney;
        }

        public void setGmtCreated(long gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public void setGmtModified(long gmtModified) {
            this.gmtModified = gmtModified;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public void setSkuSpec(String skuSpec) {
            this.skuSpec = skuSpec;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStockNumber(int stockNumber) {
            this.stockNumber = stockNumber;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
