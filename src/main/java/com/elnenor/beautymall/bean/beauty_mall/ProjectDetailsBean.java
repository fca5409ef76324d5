package com.elnenor.beautymall.bean.beauty_mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectDetailsBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String text;
        private String imgUrl;
        private String shareImgUrl;
        private String url;
        private String delFlag;
        private int status;
        private String component;

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public int getStatus() {
            return status;
        }

        public String getComponent() {
            return component;
        }
    }
}
