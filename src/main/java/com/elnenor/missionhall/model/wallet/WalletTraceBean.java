/*
 * Holds a reply's status (code, success, msg) and an optional page of records: DataBean pairs an
 * overall count with a list of RowsBean entries. All three levels are plain holders. Nothing here
 * checks that the list and the count agree, and any paging or summing is left to the caller.
 */
package com.elnenor.missionhall.model.wallet;

import java.util.List;

/**
 * Reply of pageTrace: a page of the wallet's records and how many there are.
 */
public class WalletTraceBean {
    private int code;
    private boolean success;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept apart from rows, so rows.size() may be smaller than total. For example, a total of
         * 23 read 10 per page takes ceil(23 / 10) = 3 pages, and the last page holds 3 rows.
         */
        private int total;
        /**
         * Null until set, and it may also be empty; guard against both before iterating.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One record: its type (income, withdrawal, purchase), state, amount, description and time.
         */
        public static class RowsBean {
            private int id;
            private String appChannel;
            private String desc;
            private String traceType;
            private String status;
            /**
             * A String, not a number, so arithmetic needs parsing first. Double.parseDouble throws
             * NumberFormatException on text that is not a number and NullPointerException on null.
             */
            private String amount;
            /**
             * A long, so values above Integer.MAX_VALUE (2147483647), such as millisecond counts,
             * fit without overflow; it is 0 when never set.
             */
            private long createTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAppChannel() {
                return appChannel;
            }

            public void setAppChannel(String appChannel) {
                this.appChannel = appChannel;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getTraceType() {
                return traceType;
            }

            public void setTraceType(String traceType) {
                this.traceType = traceType;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
