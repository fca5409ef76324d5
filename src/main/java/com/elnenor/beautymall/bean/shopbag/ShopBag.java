package com.elnenor.beautymall.bean.shopbag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopBag implements Serializable {
    public static final int isFirstOprateShoppingbag = 0;
    private int code;
    private List<ShopBagData> data;

    public int getCode() {
        return code;
    }

    public List<ShopBagData> getData() {
        return data;
    }
}
