/*
 * Holds one product card for the home page grid: display fields such as price, credit, image and
 * corner label, and a goods status. It also carries a cut size and two positions that
 * SectionGoodsViewBinder reads, one for gutter parity and the others for click reporting. The
 * constructor sets only the layout fields; the display fields start at 0 or null until their
 * setters run. clear() resets every field so an instance can be refilled.
 */
package com.elnenor.beautymall.ui.activities.homepage.section;

import me.drakeet.multitype.Item;

/**
 * Goods
 */
public class SectionGoods implements Item {


    /**
     * 商品id
     */
    private long goodsId;

    /**
     * 商品名称
     */
    private String name;

    /**
     * 商品展示金额
     */
    private double showMoney;

    /**
     * 商品原价
     */
    private double marketPrice;

    /**
     * 商品折扣积分
     */
    private int showCredit;

    /**
     * 商品图片
     */
    private String imageUrl;

    /**
     * 商品角标文字
     */
    private String cornerText;

    /**
     * 商品角标颜色
     */
    private String cornerColor;

    /**
     * 商品状态
     */
    private int goodsStatus;

    /**
     * Offset that SectionGoodsViewBinder subtracts before checking parity, which decides whether
     * the card's wider gutter is on the left or the right.
     */
    private int cutSize;
    /**
     * Both positions start at −1 and are passed unchanged to ClickWhereListener.where when the
     * card is tapped.
     */
    private int levelOnePosition = -1;
    private int levelTwoPosition = -1;


    /**
     * Only the cut size and the two positions are set here; goodsStatus stays 0 until set.
     */
    public SectionGoods(int cutSize, int levelOnePosition, int levelTwoPosition) {
        this.cutSize = cutSize;
        this.levelOnePosition = levelOnePosition;
        this.levelTwoPosition = levelTwoPosition;
    }

    public int getLevelTwoPosition() {
        return levelTwoPosition;
    }

    public void setLevelTwoPosition(int levelTwoPosition) {
        this.levelTwoPosition = levelTwoPosition;
    }

    public int getLevelOnePosition() {
        return levelOnePosition;
    }

    public void setLevelOnePosition(int levelOnePosition) {
        this.levelOnePosition = levelOnePosition;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getCornerText() {
        return cornerText;
    }

    public void setCornerText(String cornerText) {
        this.cornerText = cornerText;
    }

    public String getCornerColor() {
        return cornerColor;
    }

    public void setCornerColor(String cornerColor) {
        this.cornerColor = cornerColor;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCutSize() {
        return cutSize;
    }

    public void setCutSize(int cutSize) {
        this.cutSize = cutSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getShowMoney() {
        return showMoney;
    }

    public void setShowMoney(double showMoney) {
        this.showMoney = showMoney;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getShowCredit() {
        return showCredit;
    }

    public void setShowCredit(int showCredit) {
        this.showCredit = showCredit;
    }

    /**
     * Resets goodsStatus to −1, unlike the field's initial 0, so a cleared item does not match a
     * zero status. Positions go back to −1 and the rest to 0 or null.
     */
    public void clear() {
        goodsId = 0;
        name = null;
        showMoney = 0;
        marketPrice = 0;
        showCredit = 0;
        imageUrl = null;
        cornerText = null;
        cornerColor = null;
        goodsStatus = -1;
        cutSize = 0;
        levelOnePosition = -1;
        levelTwoPosition = -1;
    }

    /**
     * The binder logs this string on every card tap, so it lists every field.
     */
    @Override
    public String toString() {
        return "SectionGoods{" +
                "goodsId=" + goodsId +
                ", name='" + name + '\'' +
                ", showMoney=" + showMoney +
                ", marketPrice=" + marketPrice +
                ", showCredit=" + showCredit +
                ", imageUrl='" + imageUrl + '\'' +
                ", cornerText='" + cornerText + '\'' +
                ", cornerColor='" + cornerColor + '\'' +
                ", goodsStatus=" + goodsStatus +
                ", cutSize=" + cutSize +
                ", levelOnePosition=" + levelOnePosition +
                ", levelTwoPosition=" + levelTwoPosition +
                '}';
    }
}
