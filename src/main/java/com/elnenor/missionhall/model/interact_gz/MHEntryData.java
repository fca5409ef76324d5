/*
 * Plain holder for the entry tip reply, with getters and setters and no logic. The tip itself sits
 * in the nested DataBean, which stays null when never set, so callers check it before reading
 * titles or times. Numeric fields left unset read as 0 and success as false.
 */
package com.elnenor.missionhall.model.interact_gz;

/**
 * Reply of the mission hall entry tip (getTitleInfo): code, success and the tip data.
 */
public class MHEntryData {
    private int code;
    private boolean success;
    /**
     * Null until set; read it only after checking it exists.
     */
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The entry's description, the newest recommendation and award (titles and times in ms).
     */
    public static class DataBean {
        private String des;
        private String recommendTitle;
        /**
         * Left at 0 when never set, which callers cannot tell apart from a real time of 0.
         */
        private long recommendTime;
        private String awardTitle;
        /**
         * Same as recommendTime: 0 when never set.
         */
        private long awardTime;

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getRecommendTitle() {
            return recommendTitle;
        }

        public void setRecommendTitle(String recommendTitle) {
            this.recommendTitle = recommendTitle;
        }

        public long getRecommendTime() {
            return recommendTime;
        }

        public void setRecommendTime(long recommendTime) {
            this.recommendTime = recommendTime;
        }

        public String getAwardTitle() {
            return awardTitle;
        }

        public void setAwardTitle(String awardTitle) {
            this.awardTitle = awardTitle;
        }

        public long getAwardTime() {
            return awardTime;
        }

        public void setAwardTime(long awardTime) {
            this.awardTime = awardTime;
        }
    }
}
