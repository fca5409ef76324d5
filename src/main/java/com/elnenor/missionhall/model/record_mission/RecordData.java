/*
 * Maps the records reply: an envelope of code, success and message around DataBeanX, which pairs a
 * total count with a list of DataBean records. Each record can be wrapped by ParentOfRecord as a
 * list row, next to rows that carry only a day title. All classes have plain accessors and no
 * checks, so missing fields keep their defaults and data at either level may be null.
 */
package com.elnenor.missionhall.model.record_mission;

import java.util.List;

/**
 * The user's mission records (searchMissionInstanceGroupByDay): how many there are and the asked page, each with its day.
 */
public class RecordData {
    private int code;
    private boolean success;
    private String msg;
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * Counts all records, not just this page. With a page size of 20 and a totalCount of 45,
         * the records span three pages, and the last holds 5.
         */
        private int totalCount;
        /**
         * Holds only the records of the asked page. It is null when absent, and the getter returns
         * the same list object.
         */
        private List<DataBean> data;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One mission that the user took: its instance id, mission, status, day taken, its award and whether its outcome is unread.
         */
        public static class DataBean {
            private int id;
            private int missionId;
            private String missionName;
            private String status;
            /**
             * Creation time as a raw string; no parsing or day grouping happens in this class.
             */
            private String gtmCreated;
            /**
             * Cash and score are plain ints, so a missing award reads 0, the same as a real zero.
             */
            private int cash;
            private int score;
            /**
             * False when the reply omits it.
             */
            private boolean hasLog;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getMissionId() {
                return missionId;
            }

            public void setMissionId(int missionId) {
                this.missionId = missionId;
            }

            public String getMissionName() {
                return missionName;
            }

            public void setMissionName(String missionName) {
                this.missionName = missionName;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getGtmCreated() {
                return gtmCreated;
            }

            public void setGtmCreated(String gtmCreated) {
                this.gtmCreated = gtmCreated;
            }

            public int getCash() {
                return cash;
            }

            public void setCash(int cash) {
                this.cash = cash;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public boolean isHasLog() {
                return hasLog;
            }

            public void setHasLog(boolean hasLog) {
                this.hasLog = hasLog;
            }
        }
    }
}
