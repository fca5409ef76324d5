/*
 * Carries the data for putting a SKU into a user's cart: a String user id, a long timestamp, a SKU
 * id, a quantity, a sign and an app channel. Values are stored as given, so a zero or negative
 * quantity is passed on without any check.
 */
package com.elnenor.beautymall.bean.shopbag.request;

public class ShopBagAddGoodsRequest {
    private String userId; //用户ID
    private long timestamp; //当前时间戳
    private long skuId; //SKU 规格ID
    private int quantity; //购买数量
    private String sign;
    /**
     * Has no getter or setter; only the six-argument constructor fills it.
     */
    private String appChannel;

    /**
     * Leaves appChannel null.
     */
    public ShopBagAddGoodsRequest(String userId, long timestamp, long skuId, int quantity, String sign) {
        this.userId = userId;
        this.timestamp = timestamp;
        this.skuId = skuId;
        this.quantity = quantity;
        this.sign = sign;
    }

    public ShopBagAddGoodsRequest(String userId, long timestamp, long skuId, int quantity, String sign, String appChannel) {
        this.userId = userId;
        this.timestamp = timestamp;
        this.skuId = skuId;
        this.quantity = quantity;
        this.sign = sign;
        this.appChannel = appChannel;
    }

    /**
     * Every field starts at null or 0, so a request built this way has quantity 0 until
     * setQuantity runs.
     */
    public ShopBagAddGoodsRequest() {
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSign() {
        return sign;
    }

    public long getSkuId() {
        return skuId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
