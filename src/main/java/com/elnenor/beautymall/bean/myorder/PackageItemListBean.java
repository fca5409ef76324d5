package com.elnenor.beautymall.bean.myorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackageItemListBean implements Serializable {
    private long id;
    private int num;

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
}
