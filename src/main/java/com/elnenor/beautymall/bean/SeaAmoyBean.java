/*
 * Holds a success flag and data with a list of audit entries, each a remark and a time stored as
 * strings. The fields are private and have only getters.
 */
package com.elnenor.beautymall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SeaAmoyBean implements Serializable {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<AuditInfoListBean> auditInfoList;

        public List<AuditInfoListBean> getAuditInfoList() {
            return auditInfoList;
        }

        /**
         * Has the same shape as LogisticsDetail's entry class but is a separate type, so the two
         * lists cannot be assigned to each other.
         */
        public static class AuditInfoListBean implements Serializable {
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
