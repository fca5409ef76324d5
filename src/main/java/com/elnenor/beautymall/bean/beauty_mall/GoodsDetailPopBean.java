/*
 * Holds the purchase details of one goods item, such as counts, credit and money costs, flash and
 * market prices, and the chosen sku and specification, behind plain getters and setters. Every
 * accessor reads or writes exactly one field with no checks, so numeric fields start at zero and
 * string fields at null until set.
 */
package com.elnenor.beautymall.bean.beauty_mall;

import java.io.Serializable;

/**
 * Being Serializable with no declared serialVersionUID, the JVM derives the version from the class
 * shape, so adding, removing or retyping a field makes previously serialized instances unreadable.
 */
public class GoodsDetailPopBean implements Serializable {

    private int buyCount;
    private int costCredit;
    /**
     * Money values are doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004; round before
     * display or comparison.
     */
    private double costMoney;
    private double costMoney_direct_buy;
    private int costType;
    private int flashCredit;
    private double flashPrice;
    /**
     * goodsId is a long while skuId is an int, so the two ids cannot be mixed without a cast.
     */
    private long goodsId;
    private double marketPrice;
    private String name;
    private int remainCount;
    private int skuId;
    private String specifition;
    private String url;

    public int getBuyCount() {
        return buyCount;
    }

    public int getCostCredit() {
        return costCredit;
    }

    public double getCostMoney() {
        return costMoney;
    }

    public double getCostMoney_direct_buy() {
        return costMoney_direct_buy;
    }

    public int getCostType() {
        return costType;
    }

    public int getFlashCredit() {
        return flashCredit;
    }

    public double getFlashPrice() {
        return flashPrice;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public String getName() {
        return name;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getSpecifition() {
        return specifition;
    }

    public String getUrl() {
        return url;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public void setCostCredit(int costCredit) {
        this.costCredit = costCredit;
    }

    public void setCostMoney(double costMoney) {
        this.costMoney = costMoney;
    }

    public void setCostMoney_direct_buy(double costMoney_direct_buy) {
        this.costMoney_direct_buy = costMoney_direct_buy;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public void setFlashCredit(int flashCredit) {
        this.flashCredit = flashCredit;
    }

    public void setFlashPrice(double flashPrice) {
        this.flashPrice = flashPrice;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setSpecifition(String specifition) {
        this.specifition = specifition;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
