/*
 * Carries one flash-sale goods entry as eight public String fields, set once by the constructor
 * and read directly.
 */
package com.elnenor.beautymall.bean.beauty_mall;

public class FlashSaleDataBean {
    public String img;
    public String goodsName;
    public String price;
    public String sourcePrice;
    public String stock;
    public String status;
    public String credit;
    public String goodsId;

    /**
     * Arguments map by position, so swapping two strings compiles silently; prices and stock stay
     * as unparsed text.
     */
    public FlashSaleDataBean(String img, String goodsName, String price, String sourcePrice, String stock, String status, String credit, String goodsId) {
        this.img = img;
        this.goodsName = goodsName;
        this.price = price;
        this.sourcePrice = sourcePrice;
        this.stock = stock;
        this.status = status;
        this.credit = credit;
        this.goodsId = goodsId;
    }
}
