/*
 * Maps the reply to a mission being taken: an envelope of code, success and message around a
 * DataBean with the new instance id and its status.
 */
package com.elnenor.missionhall.model.missioninfo.responsebean;

/**
 * Reply of a mission taken (createMissionInstance): the receiver's instance and its status.
 */
public class ReceiveMissionBean {
    private int code;
    private boolean success;
    private String msg;
    /**
     * Null when the reply has no data, so it needs checking before getMissionInstanceId is read.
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

    public static class DataBean {
        /**
         * An int that reads 0 when absent. The status field stays a raw string with no mapping
         * here.
         */
        private int missionInstanceId;
        private String status;

        public int getMissionInstanceId() {
            return missionInstanceId;
        }

        public void setMissionInstanceId(int missionInstanceId) {
            this.missionInstanceId = missionInstanceId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
