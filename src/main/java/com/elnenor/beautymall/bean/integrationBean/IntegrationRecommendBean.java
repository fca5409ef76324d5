/*
 * Models a list response where data is directly a List of entries with no wrapper node. Each entry
 * has a type string, a URL, a long topic id and an image URL, and the list may be null.
 */
package com.elnenor.beautymall.bean.integrationBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IntegrationRecommendBean implements Serializable {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String type;
        private String url;
        /**
         * Defaults to 0 when absent, so an entry without a topic has id 0.
         */
        private long topicId;
        private String imgUrl;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public long getTopicId() {
            return topicId;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
