/*
 * Describes one item of a package: id, count, picture, goods and sku names, and the real cost as a
 * string. Id and count have setters and can be changed after the object is filled. The cost stays
 * text and must be parsed before any arithmetic.
 */
package com.elnenor.beautymall.bean.myorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackageItemListBean implements Serializable {
    private long id;
    private int num;
    private String pic;
    private String goodsName;
    private String goodsSkuName;
    private String realCostMoney;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPic() {
        return pic;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsSkuName() {
        return goodsSkuName;
    }

    public String getRealCostMoney() {
        return realCostMoney;
    }
}
