/*
 * Holds a shipment's tracking details: a success flag, plus data with the tracking number, the
 * carrier name, a state and a list of timed entries. The fields are private and have only getters.
 */
package com.elnenor.beautymall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LogisticsDetail implements Serializable {
    private DataBean data;
    /**
     * The outcome is a boolean flag, not an integer code as in beans such as HttpBean.
     */
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataBean implements Serializable {
        private List<LogisticsInfoListBean> logisticsInfoList;
        private String number;
        private String companyName;
        private String state;

        public List<LogisticsInfoListBean> getLogisticsInfoList() {
            return logisticsInfoList;
        }

        public String getNumber() {
            return number;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getState() {
            return state;
        }

        /**
         * Each entry pairs a remark with its time, both stored as strings; the class puts no order
         * on the entries.
         */
        public static class LogisticsInfoListBean implements Serializable {
            private String remark;
            private String time;

            public String getRemark() {
                return remark;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
