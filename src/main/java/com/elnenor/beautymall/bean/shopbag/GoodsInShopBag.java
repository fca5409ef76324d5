/*
 * Models one item in a shopping bag: its cart, user, goods, sku and business ids, quantity and
 * stock, cost figures, display name and icon, shelf status, timestamps, and a local checked flag.
 * It implements Parcelable so whole items can be passed between Android components: writeToParcel
 * flattens every field in a fixed order and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. It also implements Comparable so a list of items can be sorted by
 * gmtModified.
 */
package com.elnenor.beautymall.bean.shopbag;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class GoodsInShopBag implements Parcelable,Comparable<GoodsInShopBag>{
    /**
     * Starts false on every new instance, is changed only through setChecked, and travels through
     * the parcel as its first byte.
     */
    private boolean isChecked = false;

    private int    stockNumber;
    private int    quantity;
    private long   cartId;
    private long   userId;
    private long   goodsId;
    private long   skuId;
    private String businessName;
    private long   bizId;
    private int    status;
    private long   gmtCreated;
    private long   gmtModified;
    private String skuSpec;

    /**
     * Money cost is a double while both credit figures are ints, and the parcel writes them with
     * the matching writeDouble and writeInt calls.
     */
    private int     costType;
    private double  costMoney;
    private int     leastCredit;
    private int     costCredit;
    private String  goodsIconUrl;
    private String  goodsName;
    private boolean isUpshelf;

    public GoodsInShopBag() {
    }

    public long getBizId() {
        return bizId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public long getCartId() {
        return cartId;
    }

    public int getCostCredit() {
        return costCredit;
    }

    public double getCostMoney() {
        return costMoney;
    }

    public int getCostType() {
        return costType;
    }

    public long getGmtCreated() {
        return gmtCreated;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public String getGoodsIconUrl() {
        return goodsIconUrl;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getLeastCredit() {
        return leastCredit;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getSkuSpec() {
        return skuSpec;
    }

    public int getStatus() {
        return status;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isIsUpshelf() {
        return isUpshelf;
    }

    public void setBizId(long bizId) {
        this.bizId = bizId;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCartId(long cartId) {
        this.cartId = cartId;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCostCredit(int costCredit) {
        this.costCredit = costCredit;
    }

    public void setCostMoney(double costMoney) {
        this.costMoney = costMoney;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public void setGmtCreated(long gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setGoodsIconUrl(String goodsIconUrl) {
        this.goodsIconUrl = goodsIconUrl;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setIsUpshelf(boolean isUpshelf) {
        this.isUpshelf = isUpshelf;
    }

    public void setLeastCredit(int leastCredit) {
        this.leastCredit = leastCredit;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuSpec(String skuSpec) {
        this.skuSpec = skuSpec;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Null strings print as the word null, for example goodsName='null'.
        return "GoodsInShopBag{" + "isChecked=" + isChecked + ", stockNumber=" + stockNumber + ", quantity=" + quantity + ", cartId=" + cartId + ", userId=" + userId + ", goodsId=" +
                goodsId + ", skuId=" + skuId + ", businessName='" + businessName + '\'' + ", bizId=" + bizId + ", status=" + status + ", gmtCreated=" + gmtCreated + ", gmtModified=" +
                gmtModified + ", skuSpec='" + skuSpec + '\'' + ", costType=" + costType + ", costMoney=" + costMoney + ", costCredit=" + costCredit + ", goodsIconUrl=" + goodsIconUrl +
                ", goodsName='" + goodsName + '\'' + ", isUpshelf=" + isUpshelf + '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the parcel needs no special-object
        // flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels are untyped streams, so the write order here must match the read order in the
        // Parcel constructor field for field; adding, removing or reordering a field on only one
        // side shifts every later read onto the wrong bytes. Booleans go out as a single byte, 1
        // for true and 0 for false, and writeString accepts null.
        dest.writeByte((byte) (this.isChecked ? 1 : 0));
        dest.writeInt(this.stockNumber);
        dest.writeInt(this.quantity);
        dest.writeLong(this.cartId);
        dest.writeLong(this.userId);
        dest.writeLong(this.goodsId);
        dest.writeLong(this.skuId);
        dest.writeString(this.businessName);
        dest.writeLong(this.bizId);
        dest.writeInt(this.status);
        dest.writeLong(this.gmtCreated);
        dest.writeLong(this.gmtModified);
        dest.writeString(this.skuSpec);
        dest.writeInt(this.costType);
        dest.writeDouble(this.costMoney);
        dest.writeInt(this.leastCredit);
        dest.writeInt(this.costCredit);
        dest.writeString(this.goodsIconUrl);
        dest.writeString(this.goodsName);
        dest.writeByte((byte) (this.isUpshelf ? 1 : 0));
    }

    protected GoodsInShopBag(Parcel in) {
        // Reads in exactly the order writeToParcel wrote; any nonzero byte becomes true, and
        // strings written as null come back as null.
        this.isChecked = in.readByte() != 0;
        this.stockNumber = in.readInt();
        this.quantity = in.readInt();
        this.cartId = in.readLong();
        this.userId = in.readLong();
        this.goodsId = in.readLong();
        this.skuId = in.readLong();
        this.businessName = in.readString();
        this.bizId = in.readLong();
        this.status = in.readInt();
        this.gmtCreated = in.readLong();
        this.gmtModified = in.readLong();
        this.skuSpec = in.readString();
        this.costType = in.readInt();
        this.costMoney = in.readDouble();
        this.leastCredit = in.readInt();
        this.costCredit = in.readInt();
        this.goodsIconUrl = in.readString();
        this.goodsName = in.readString();
        this.isUpshelf = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by name to rebuild items from a parcel;
     * createFromParcel delegates to the protected constructor and newArray allocates an array of
     * nulls for typed array reads.
     */
    public static final Creator<GoodsInShopBag> CREATOR = new Creator<GoodsInShopBag>() {
        @Override
        public GoodsInShopBag createFromParcel(Parcel source) {
            return new GoodsInShopBag(source);
        }

        @Override
        public GoodsInShopBag[] newArray(int size) {
            return new GoodsInShopBag[size];
        }
    };

    /** Orders by modification time, most recently modified first. */
    @Override
    public int compareTo(@NonNull GoodsInShopBag goodsInShopBag) {
        // Boxes the other item's time and compares it against this one's, which reverses natural
        // order; Long.compareTo returns -1, 0 or 1 without the overflow a subtraction of two longs
        // could cause. Example: this at 100 and the other at 200 gives 1, so this item sorts after
        // the other; equal times give 0 and a stable sort such as Collections.sort keeps their
        // input order.
        return Long.valueOf(goodsInShopBag.gmtModified).compareTo(gmtModified);
    }
}
