/*
 * Holds one discounted goods entry as public String fields set once through the constructor.
 * Nothing is parsed or validated, and prices stay as text.
 */
package com.elnenor.beautymall.bean;

public class DiscountGoodsBean {

    /**
     * 商品Id
     */
    public String goodsId;

    /**
     * 商品标题
     */
    public String title;

    /**
     * 商品图片地址
     */
    public String picUrl;

    /**
     * 市场价
     */
    public String marketPrice;

    /**
     * 商城价
     */
    public String price;

    /**
     * Like the prices, kept as a String, so comparing it as a number needs parsing first.
     */
    public String credit;

    public String status;

    public String costType;

    /**
     * All eight parameters are Strings, so arguments passed in the wrong order still compile and
     * are silently stored in the wrong fields.
     */
    public DiscountGoodsBean(String goodsId,String title, String picUrl, String marketPrice, String price, String credit, String status, String costType) {
        this.goodsId  = goodsId ;
        this.title = title;
        this.picUrl = picUrl;
        this.marketPrice = marketPrice;
        this.price = price;
        this.credit = credit;
        this.status = status;
        this.costType = costType;
    }
}
