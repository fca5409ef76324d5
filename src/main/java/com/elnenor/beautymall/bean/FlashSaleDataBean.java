/*
 * Holds one flash-sale list item as public String fields filled in constructor order, with no
 * parsing or checks.
 */
package com.elnenor.beautymall.bean;

/**
 * 限时特卖商城首页列表：
 */
public class FlashSaleDataBean {

    public String img;
    public String goodsName;
    public String price;
    public String sourcePrice;
    public String stock;
    public String status;
    public String credit;
    public String goodsId;
    public String limitNum;

    /**
     * Nine positional String parameters, with price before sourcePrice and goodsId before
     * limitNum. Arguments swapped between them compile without error.
     */
    public FlashSaleDataBean(String img, String goodsName, String price, String sourcePrice, String stock, String status, String credit, String goodsId,String limitNum) {
        this.img = img;
        this.goodsName = goodsName;
        this.price = price;
        this.sourcePrice = sourcePrice;
        this.stock = stock;
        this.status = status;
        this.credit=credit;
        this.goodsId=goodsId;
        this.limitNum=limitNum;
    }
}
