package com.elnenor.beautymall.bean.beauty_mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectListBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private String data;

        public String getData() {
            return data;
        }
    }

    public static class DataBean implements Serializable {
        private String data;

        public String getData() {
            return data;
        }
    }
}
