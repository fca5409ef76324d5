/*
 * Holds a response code and a data node with two display texts and a long time value. The texts
 * may be null and the time defaults to 0 until assigned.
 */
package com.elnenor.beautymall.bean.beauty_mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicUpdataTime implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String bottomText;
        private String topRightCornerText;
        /**
         * A long, so it can hold millisecond-scale values beyond 2147483647 without overflow.
         */
        private long time;

        public String getBottomText() {
            return bottomText;
        }

        public String getTopRightCornerText() {
            return topRightCornerText;
        }

        public long getTime() {
            return time;
        }
    }
}
