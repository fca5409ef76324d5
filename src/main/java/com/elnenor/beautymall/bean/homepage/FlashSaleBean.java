package com.elnenor.beautymall.bean.homepage;

import java.io.Serializable;
import java.util.List;

public class FlashSaleBean implements Serializable {
    private String imageUrl;
    private int price;
    private int credit;
    private int oldPrice;
    private int goodsStatus;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPrice() {
        return price;
    }

    public int getCredit() {
        return credit;
    }

    public int getOldPrice() {
        return oldPrice;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }
}
