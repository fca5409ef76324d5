/*
 * Names one cart entry by cartId, together with a timestamp and a sign, and stores all three
 * unchanged.
 */
package com.elnenor.beautymall.bean.shopbag.request;

public class ShopBagRemove {

    private long cartId;
    private long timestamp;
    private String sign;

    public ShopBagRemove(long cartId, long timestamp, String sign) {
        this.cartId = cartId;
        this.timestamp = timestamp;
        this.sign = sign;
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
     * Prints all three fields with the sign in single quotes; for cartId 12, timestamp 1000 and
     * sign "ab" it gives ShopBagRemove{cartId=12, timestamp=1000, sign='ab'}.
     */
    @Override
    public String toString() {
        return "ShopBagRemove{" +
                "cartId=" + cartId +
                ", timestamp=" + timestamp +
                ", sign='" + sign + '\'' +
                '}';
    }
}
