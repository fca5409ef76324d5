/*
 * Holds a shopping-cart response made of an int code, a success flag and one nested DataBean that
 * describes a single cart line. Every field is stored and returned exactly as given, with no
 * checks, so any meaning of code, status or success comes from whoever fills the object. toString
 * prints the outer fields and calls DataBean.toString for the nested line, or prints "null" when
 * no data was set.
 */
package com.elnenor.beautymall.bean.shopbag;

public class ShopPlus {

    private int code;
    /**
     * Stays null until setData runs; getData then returns null, so callers must check it before
     * reading the line's fields.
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
     * Builds a debug string of the three outer fields; for example, code 200, success true and no
     * data gives ShopPlus{code=200, data=null, success=true}.
     */
    @Override
    public String toString() {
        return "ShopPlus{" +
                "code=" + code +
                ", data=" + data +
                ", success=" + success +
                '}';
    }

    /**
     * One cart line: ids for the cart entry, goods, SKU and user, plus quantity, money and credit
     * costs, two long time values, status and stock count. Each field starts at 0, 0.0 or null
     * until its setter is called.
     */
    public static class DataBean {

        private long cartId;
        private int costCredit;
        /**
         * Stored as a double, so sums of prices can carry binary rounding; for example, 0.1 + 0.2
         * prints as 0.30000000000000004.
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
        private long userId;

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

        public long getUserId() {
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

        public void setUserId(long userId) {
            this.userId = userId;
        }

        /**
         * Wraps skuSpec in single quotes, so an empty spec shows as '' and a missing one as
         * 'null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "cartId=" + cartId +
                    ", costCredit=" + costCredit +
                    ", costMoney=" + costMoney +
                    ", gmtCreated=" + gmtCreated +
                    ", gmtModified=" + gmtModified +
                    ", goodsId=" + goodsId +
                    ", quantity=" + quantity +
                    ", skuId=" + skuId +
                    ", skuSpec='" + skuSpec + '\'' +
                    ", status=" + status +
                    ", userId=" + userId +
                    '}';
        }
    }
}
