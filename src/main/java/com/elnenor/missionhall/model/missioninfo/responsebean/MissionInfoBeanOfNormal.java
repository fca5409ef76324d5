/*
 * Maps the mission details reply: an outer envelope of code, success and message around one
 * DataBean. That DataBean holds the mission's fields, its list of AwardRuleBean entries and the
 * receiver's instance. Every class has only plain getters and setters, with no checks. A field
 * missing from the reply keeps its Java default: null for objects, 0 for numbers and false for
 * booleans.
 */
package com.elnenor.missionhall.model.missioninfo.responsebean;

import java.util.List;

/**
 * Reply of the mission details (getMissionDefineDetail): the mission, its awards, its link and share data, and the receiver's instance and status ("null" when not taken).
 */
public class MissionInfoBeanOfNormal {
    private int code;
    private boolean success;
    private String msg;
    /**
     * Null when the reply carries no data object, so getData() must be checked before its fields
     * are read.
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

    /**
     * One mission as returned, plus the receiver's instance id and flags. A value missing from the
     * reply simply keeps its default.
     */
    public static class DataBean {
        private int id;
        private String missionName;
        private String missionType;
        /**
         * Kept as a raw string; nothing here maps it to a fixed set of values.
         */
        private String status;
        private String pic;
        /**
         * Begin and end times are longs with no unit conversion done here; they pass through
         * exactly as received.
         */
        private long beginTime;
        private long endTime;
        /**
         * Plain ints that default to 0, so a missing count cannot be told apart from a real zero.
         */
        private int totalSnapshot;
        private int availableCount;
        /**
         * Null when the reply has no award list. The getter hands back the same list object, so
         * changes made through it show in this bean.
         */
        private List<AwardRuleBean> awardRule;
        private String contentList;
        /**
         * Typed as Object so any JSON shape fits, which means a caller must check the runtime type
         * before casting.
         */
        private Object index;
        private Object template;
        private String linkType;
        private String link;
        private String linkTarget;
        /**
         * These three flags default to false, so an absent flag reads the same as false.
         */
        private boolean isUpload;
        private boolean isFinish;
        private boolean isUploaded;
        private String appHtmlUrl;
        /**
         * The share fields are also raw Objects and may be null; this class does not fix their
         * type.
         */
        private Object shareTitle;
        private Object shareDesc;
        private Object shareIcon;
        /**
         * Defaults to 0 when absent, so 0 is what a caller sees when the reply holds no instance.
         */
        private int missionInstanceId;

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

        public String getMissionType() {
            return missionType;
        }

        public void setMissionType(String missionType) {
            this.missionType = missionType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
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

        public int getTotalSnapshot() {
            return totalSnapshot;
        }

        public void setTotalSnapshot(int totalSnapshot) {
            this.totalSnapshot = totalSnapshot;
        }

        public int getAvailableCount() {
            return availableCount;
        }

        public void setAvailableCount(int availableCount) {
            this.availableCount = availableCount;
        }

        public List<AwardRuleBean> getAwardRule() {
            return awardRule;
        }

        public void setAwardRule(List<AwardRuleBean> awardRule) {
            this.awardRule = awardRule;
        }

        public String getContentList() {
            return contentList;
        }

        public void setContentList(String contentList) {
            this.contentList = contentList;
        }

        public Object getIndex() {
            return index;
        }

        public void setIndex(Object index) {
            this.index = index;
        }

        public Object getTemplate() {
            return template;
        }

        public void setTemplate(Object template) {
            this.template = template;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLinkTarget() {
            return linkTarget;
        }

        public void setLinkTarget(String linkTarget) {
            this.linkTarget = linkTarget;
        }

        /**
         * The accessor adds the boolean is prefix to a field already named isUpload, which is why
         * it reads isIsUpload. The same holds for isIsFinish and isIsUploaded.
         */
        public boolean isIsUpload() {
            return isUpload;
        }

        public void setIsUpload(boolean isUpload) {
            this.isUpload = isUpload;
        }

        public boolean isIsFinish() {
            return isFinish;
        }

        public void setIsFinish(boolean isFinish) {
            this.isFinish = isFinish;
        }

        public boolean isIsUploaded() {
            return isUploaded;
        }

        public void setIsUploaded(boolean isUploaded) {
            this.isUploaded = isUploaded;
        }

        public String getAppHtmlUrl() {
            return appHtmlUrl;
        }

        public void setAppHtmlUrl(String appHtmlUrl) {
            this.appHtmlUrl = appHtmlUrl;
        }

        public Object getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(Object shareTitle) {
            this.shareTitle = shareTitle;
        }

        public Object getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(Object shareDesc) {
            this.shareDesc = shareDesc;
        }

        public Object getShareIcon() {
            return shareIcon;
        }

        public void setShareIcon(Object shareIcon) {
            this.shareIcon = shareIcon;
        }

        public int getMissionInstanceId() {
            return missionInstanceId;
        }

        public void setMissionInstanceId(int missionInstanceId) {
            this.missionInstanceId = missionInstanceId;
        }

        /**
         * One award of the mission as two plain ints. The awardType value is kept as a number and
         * is not mapped to any named kind here.
         */
        public static class AwardRuleBean {
            private int awardType;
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
}
