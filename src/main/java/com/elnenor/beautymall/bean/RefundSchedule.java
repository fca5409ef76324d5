/*
 * Holds refund progress: a success flag and a list of steps, each a long creation value and a
 * remark.
 */
package com.elnenor.beautymall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RefundSchedule implements Serializable {
    private boolean success;
    /**
     * data is a list directly, not wrapped in an object as it is in LogisticsDetail.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private long gmtCreated;
        private String remark;

        public long getGmtCreated() {
            return gmtCreated;
        }

        public String getRemark() {
            return remark;
        }
    }
}
