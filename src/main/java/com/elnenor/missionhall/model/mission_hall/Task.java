/*
 * Plain holders for the mission list reply, nested three deep: Task holds a list of Mission, and
 * each Mission holds a list of AwardRuleBean. All three have getters and setters and no logic. The
 * separate IsRemainAward is read-only, set once through its constructor. Lists and Strings stay
 * null when never set, so readers check them before iterating.
 */
package com.elnenor.missionhall.model.mission_hall;

import java.util.List;

/**
 * Reply of the hall's mission list (getAllAvailable): code, success and the available missions;
 * IsRemainAward is the signed body of the unread-log question.
 */
public class Task {
    private int code;
    private boolean success;
    private String msg;
    /**
     * Null until set; an empty list and a null list mean different things to a reader.
     */
    private List<Mission> data;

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

    public List<Mission> getData() {
        return data;
    }

    public void setData(List<Mission> data) {
        this.data = data;
    }

    /**
     * One mission of the hall: its picture and name, how many of its total are left, when it
     * runs (ms), when it was recommended (0: never) and its awards.
     */
    public static class Mission {
        private int id;
        private String missionName;
        private String pic;
        /**
         * Plain ints with no check that availableCount stays between 0 and totalSnapshot.
         */
        private int availableCount;
        private int totalSnapshot;
        /**
         * Millisecond times held as long, so they fit without overflow; both read 0 when never
         * set.
         */
        private long beginTime;
        private long endTime;
        /**
         * A value of 0 is read as never recommended, so a missing field and "never" look the same.
         */
        private long recommendCreated;
        /**
         * Null when never set; a mission may also carry an empty list.
         */
        private List<AwardRuleBean> awardRule;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMissionName() {
            return missionName;
        }

        public void setMissionName(String missionName) {
            this.missionName = missionName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getAvailableCount() {
            return availableCount;
        }

        public void setAvailableCount(int availableCount) {
            this.availableCount = availableCount;
        }

        public int getTotalSnapshot() {
            return totalSnapshot;
        }

        public void setTotalSnapshot(int totalSnapshot) {
            this.totalSnapshot = totalSnapshot;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getRecommendCreated() {
            return recommendCreated;
        }

        public void setRecommendCreated(long recommendCreated) {
            this.recommendCreated = recommendCreated;
        }

        public List<AwardRuleBean> getAwardRule() {
            return awardRule;
        }

        public void setAwardRule(List<AwardRuleBean> awardRule) {
            this.awardRule = awardRule;
        }

        /**
         * One award of a mission: its type (2 credits, 3 cash) and amount.
         */
        public static class AwardRuleBean {
            /**
             * Plain int codes; values other than the two in the class comment are kept as given.
             */
            private int awardType;
            /**
             * An int amount, stored as given with no unit conversion.
             */
            private int amount;

            public int getAwardType() {
                return awardType;
            }

            public void setAwardType(int awardType) {
                this.awardType = awardType;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }
        }
    }

    /**
     * No setters: the three values are fixed by the constructor and read back only through
     * getters.
     */
    public static class IsRemainAward {
        private String receiverId;
        private String sign;
        private String timestamp;

        public IsRemainAward(String receiverId, String sign, String timestamp) {
            this.receiverId = receiverId;
            this.sign = sign;
            this.timestamp = timestamp;
        }

        public String getReceiverId() {
            return receiverId;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
