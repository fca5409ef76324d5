package com.elnenor.beautymall.bean.myorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyOrder implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String rows;
        private int total;

        public String getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }
    }
}
