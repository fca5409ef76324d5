/*
 * Maps the rules reply to a code, a success flag and a list of DataBean pairs, each a key and its
 * value as plain strings.
 */
package com.elnenor.missionhall.model.missioninfo.responsebean;

import java.util.List;

/**
 * The mission rules (getAgreement): key and value of each agreement entry ("text", "url").
 */
public class RuleBean {
    private int code;
    private boolean success;
    /**
     * Null when the reply has no list. The getter returns the same list object, not a copy, and no
     * order or uniqueness of keys is enforced.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String paramKey;
        private String missionParamValue;

        public String getParamKey() {
            return paramKey;
        }

        public void setParamKey(String paramKey) {
            this.paramKey = paramKey;
        }

        public String getMissionParamValue() {
            return missionParamValue;
        }

        public void setMissionParamValue(String missionParamValue) {
            this.missionParamValue = missionParamValue;
        }
    }
}
