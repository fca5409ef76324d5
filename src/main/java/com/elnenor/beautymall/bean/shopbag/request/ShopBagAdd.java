/*
 * Carries a request that names an existing cart entry by cartId, together with a timestamp, a sign
 * and an app channel. The values are stored as given and exposed through getters and setters, with
 * no checks and no derived values.
 */
package com.elnenor.beautymall.bean.shopbag.request;

public class ShopBagAdd {

    private long cartId;
    private long timestamp;
    private String sign;
    private String appChannel;

    /**
     * The timestamp is a long whose unit is whatever the caller supplies.
     */
    public ShopBagAdd(long cartId, long timestamp, String sign, String appChannel) {
        this.cartId = cartId;
        this.timestamp = timestamp;
        this.sign = sign;
        this.appChannel = appChannel;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public long getCartId() {
        return cartId;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setCartId(long cartId) {
        this.cartId = cartId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Lets code fill the object through setters; every field starts at 0 or null.
     */
    public ShopBagAdd() {
    }
}
