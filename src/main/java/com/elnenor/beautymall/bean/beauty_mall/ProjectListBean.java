/*
 * Models a paged list response with two levels of data: the outer object's data holds an inner
 * object whose own data is the list of entries. Reaching the entries takes getData().getData(),
 * and either level may be null. Each entry carries only a long id and an image URL.
 */
package com.elnenor.beautymall.bean.beauty_mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectListBean implements Serializable {
    private int code;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private long id;
            /**
             * Spelled imgurl in lowercase, unlike the imgUrl fields elsewhere, so the getter is
             * getImgurl.
             */
            private String imgurl;

            public long getId() {
                return id;
            }

            public String getImgurl() {
                return imgurl;
            }
        }
    }
}
