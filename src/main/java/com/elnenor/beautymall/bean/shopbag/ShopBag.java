package com.elnenor.beautymall.bean.shopbag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopBag implements Serializable {
    public static final int isFirstOprateShoppingbag = 0;
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
    }
}
