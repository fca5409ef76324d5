/*
 * Mutable holder for one flash-sale item: image, current price, credit price, old price, goods
 * status and goods id. Every field has a setter, so instances can be built directly by callers.
 */
package com.elnenor.beautymall.bean.homepage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlashSaleBean implements Serializable {
    private String imageUrl;
    /**
     * price and oldPrice are doubles, so 19.9 and 29.9 keep their fractions. credit is an int.
     */
    private double price;
    private int credit;
    private double oldPrice;
    private int goodsStatus;
    /**
     * Stored as a long so large identifiers fit, and defaults to 0 until setGoodsId is called.
     */
    private long goodsId;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(double oldPrice) {
        this.oldPrice = oldPrice;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }
}
