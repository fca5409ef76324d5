/*
 * Carries the parameters for placing a payment order: a user id, a timestamp, a sign, the goods as
 * one String, two int preference flags and a source code. goodsEntityMap is a plain String, so the
 * caller must build any structure inside it before setting it. The nested Goods class describes
 * one item, and its toString gives that item's text with double-quoted keys. The object only
 * stores values and performs no checks.
 */
package com.elnenor.beautymall.bean.shopbag.request;

public class GoPayRequest {

    private String userId; //用户ID
    private String timestamp; //当前时间戳
    private String sign;
    private String goodsEntityMap; //商品实体
    /**
     * Typed int rather than boolean, so whatever number the caller sets is kept; nothing here
     * limits it to 0 or 1.
     */
    private int walletFlag; //是否优先使用钱包支付
    private int creditFlag; //是否优先使用积分
    private String orderSourceCode; //订单来源编码

    /**
     * Leaves timestamp, sign and orderSourceCode null and both flags at 0, so they must be set
     * afterwards where they are needed.
     */
    public GoPayRequest(String userId, String goodsEntityMap) {
        this.userId = userId;
        this.goodsEntityMap = goodsEntityMap;
    }

    public GoPayRequest(String userId, String timestamp, String sign, String goodsEntityMap, int walletFlag, int creditFlag, String orderSourceCode) {
        this.userId = userId;
        this.timestamp = timestamp;
        this.sign = sign;
        this.goodsEntityMap = goodsEntityMap;
        this.walletFlag = walletFlag;
        this.creditFlag = creditFlag;
        this.orderSourceCode = orderSourceCode;
    }

    /**
     * Lets code create an empty instance and fill it through the setters.
     */
    public GoPayRequest() {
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


    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public int getWalletFlag() {
        return walletFlag;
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

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWalletFlag(int walletFlag) {
        this.walletFlag = walletFlag;
    }

    /**
     * One order item: goods and SKU ids, a display name, a picture and a count.
     */
    public static class Goods {

        private long goodsId;
        private String goodsName;
        private String goodsPic;
        private int num;
        private long skuId;

        /**
         * Takes skuId before goodsId, the reverse of the field order; because both are long,
         * passing them in the wrong order still compiles.
         */
        public Goods(long skuId, long goodsId, String goodsName, String goodsPic, int num) {
            this.skuId = skuId;
            this.goodsId = goodsId;
            this.goodsName = goodsName;
            this.goodsPic = goodsPic;
            this.num = num;
        }

        public Goods() {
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

        /**
         * Writes each key in double quotes followed by '=', numbers without quotes and strings in
         * double quotes. For goodsId 5, goodsName "Cream", goodsPic "a.png", num 2 and skuId 9 it
         * gives {"goodsId"=5,"goodsName"="Cream","goodsPic"="a.png","num"=2,"skuId"=9}, and a null
         * name shows as "null".
         */
        @Override
        public String toString() {
            return "{" +
                    "\"goodsId\"=" + goodsId +
                    ",\"goodsName\"=" + "\"" + goodsName + "\"" +
                    ",\"goodsPic\"=" + "\"" + goodsPic + "\"" +
                    ",\"num\"=" + num +
                    ",\"skuId\"=" + skuId +
                    '}';
        }
    }

    /**
     * Prints only userId, timestamp, sign and goodsEntityMap and leaves out the two flags and
     * orderSourceCode; userId is the only one of these printed without quotes.
     */
    @Override
    public String toString() {
        return "GoPayRequest{" +
                "userId=" + userId +
                ", timestamp=" + "'" + timestamp + "'" +
                ", sign=" + "'" + sign + "'" +
                ", goodsEntityMap=" + "'" + goodsEntityMap + "'" +
                '}';
    }
}
