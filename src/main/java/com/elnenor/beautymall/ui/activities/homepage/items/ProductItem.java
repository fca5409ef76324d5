/*
 * Data for one product card in a grid: display fields filled through setters, plus a cut size and
 * two positions fixed at construction. ProductItemBinder uses the cut size to decide which side of
 * a card gets the wider spacer. It passes the two positions to its click listener. toString prints
 * every field under the label SectionGoods and is logged on each click.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import com.elnenor.beautymall.views.multitype.Item;

public class ProductItem implements Item {
    /**
     * Written through its setter and printed by toString; no getter reads it.
     */
    private long goodsId;
    private String name;
    /**
     * showMoney and showCredit feed the binder's price text, where zero leaves that part out. For
     * example, money 0 with credit 300 shows only 300积分.
     */
    private double showMoney;
    private double marketPrice;
    private int showCredit;
    private String imageUrl;
    /**
     * Empty cornerText hides the corner label. A cornerColor that isn't #RRGGBB or #AARRGGBB gives
     * it a white background.
     */
    private String cornerText;
    private String cornerColor;
    /**
     * The binder shows the sold-out overlay only for status 5.
     */
    private int goodsStatus;
    /**
     * Subtracted from the grid position before the binder's even/odd test, which shifts which
     * cards get the wide left spacer.
     */
    private int cutSize;
    private int levelOnePosition;
    private int levelTwoPosition;

    /**
     * The two positions are what onItemClick receives when the card is tapped.
     */
    public ProductItem(int cutSize, int oneLevelPosition, int twoLevelPosition) {
        this.cutSize = cutSize;
        this.levelOnePosition = oneLevelPosition;
        this.levelTwoPosition = twoLevelPosition;
    }

    public int getLevelTwoPosition() {
        return levelTwoPosition;
    }

    public int getLevelOnePosition() {
        return levelOnePosition;
    }

    public String getCornerText() {
        return cornerText;
    }

    public String getCornerColor() {
        return cornerColor;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCutSize() {
        return cutSize;
    }

    public String getName() {
        return name;
    }

    public double getShowMoney() {
        return showMoney;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public int getShowCredit() {
        return showCredit;
    }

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

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setCornerColor(String cornerColor) {
        this.cornerColor = cornerColor;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCornerText(String cornerText) {
        this.cornerText = cornerText;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public void setShowCredit(int showCredit) {
        this.showCredit = showCredit;
    }

    public void setShowMoney(double showMoney) {
        this.showMoney = showMoney;
    }
}
