/*
 * Holds a coupon list response as plain mutable state: a success flag, a numeric code, an untyped
 * error, and a DataBean with counts and three lists of per-coupon records. There is no logic or
 * validation here; each getter returns the stored field and each setter overwrites it. The
 * used-coupon fragment reads getData().getUsedList() and treats a null response, null data, a null
 * list or an empty list all as no data. The three nested record classes have identical fields but
 * are separate types, so their lists cannot be mixed.
 */
package com.elnenor.missionhall.wallet.coupon.javabean.response;

import java.util.List;

/**
 * A new instance has success false, code 0, and data and error null until setters run, so callers
 * must not assume data is present.
 */
public class JBCoupons {

    /**
     * Kept apart from code; nothing here ties the flag to a particular code value or checks that
     * they agree.
     */
    private boolean success;
    /**
     * Null until setData is called; readers such as the used fragment test it for null before
     * going deeper.
     */
    private DataBean data;
    /**
     * Typed as Object so any value can be stored; callers must check its runtime type before
     * casting.
     */
    private Object error;
    /**
     * Defaults to 0 when never set, which a caller cannot tell apart from an explicit 0.
     */
    private int code;

    /**
     * Reports the stored flag only; it does not look at data, error or code.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the same DataBean reference that was stored, so changes made through it are seen by
     * every holder of this response.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Accepts null, which makes a later getData().getUsedList() throw unless the caller checks
     * first, as the used fragment does.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns whatever object was stored, or null when none was.
     */
    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }

    /**
     * A plain read of the stored value; no mapping to a message happens here.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Groups per-state counts with per-state lists; counts and lists are stored independently, so
     * availableNum need not equal availableList.size().
     */
    public static class DataBean {

        /**
         * Starts at 0 and is never derived from availableList; a list of 3 items can sit beside an
         * availableNum of 0.
         */
        private int availableNum;
        /**
         * Independent of usedList; the used fragment decides whether to show empty from
         * usedList.size(), not from this count.
         */
        private int usedNum;
        /**
         * Unlike the three int counts, this is an untyped Object and defaults to null, not 0.
         */
        private Object count;
        /**
         * Pairs with invalidList the way usedNum pairs with usedList, with no consistency check
         * between them.
         */
        private int invalidNum;
        /**
         * Each of the three lists can be null or empty, and readers have to handle both cases.
         */
        private List<AvailableListBean> availableList;
        private List<InvalidListBean> invalidList;
        /**
         * The only list the used fragment reads; a null or zero-size value here leads to its empty
         * status.
         */
        private List<UsedListBean> usedList;

        public int getAvailableNum() {
            return availableNum;
        }

        public void setAvailableNum(int availableNum) {
            this.availableNum = availableNum;
        }

        public int getUsedNum() {
            return usedNum;
        }

        public void setUsedNum(int usedNum) {
            this.usedNum = usedNum;
        }

        /**
         * Returns null when never set; callers must cast the result themselves.
         */
        public Object getCount() {
            return count;
        }

        public void setCount(Object count) {
            this.count = count;
        }

        public int getInvalidNum() {
            return invalidNum;
        }

        public void setInvalidNum(int invalidNum) {
            this.invalidNum = invalidNum;
        }

        /**
         * Returns the stored list itself, so adding or removing items through it changes this
         * bean's content.
         */
        public List<AvailableListBean> getAvailableList() {
            return availableList;
        }

        /**
         * Stores the given reference without copying; later changes the caller makes to that list
         * show up here.
         */
        public void setAvailableList(List<AvailableListBean> availableList) {
            this.availableList = availableList;
        }

        public List<InvalidListBean> getInvalidList() {
            return invalidList;
        }

        public void setInvalidList(List<InvalidListBean> invalidList) {
            this.invalidList = invalidList;
        }

        /**
         * Returns the live list, which the used fragment hands straight to its adapter along with
         * the user id.
         */
        public List<UsedListBean> getUsedList() {
            return usedList;
        }

        /**
         * Replacing the list does not update usedNum; both must be set if they are meant to agree.
         */
        public void setUsedList(List<UsedListBean> usedList) {
            this.usedList = usedList;
        }

        /**
         * Per-coupon record for the available list; field for field it matches the invalid and
         * used records.
         */
        public static class AvailableListBean {

            /**
             * status, canuse and receiveStatus are plain ints with no declared set of values, and
             * none of them is checked here.
             */
            private int status;
            private int canuse;
            /**
             * Stored as given; nothing here computes it from beginTime or endTime, so the three
             * can disagree.
             */
            private int leftDay;
            private String couponName;
            private int couponType;
            /**
             * receiveCondition, receiveType, receiveNumLimit, receivedNum and leftNum are untyped
             * Objects that default to null; cast them only after checking their type.
             */
            private Object receiveCondition;
            /**
             * couponDefineId and couponInstanceId are separate ints, both 0 until set.
             */
            private int couponDefineId;
            private Object receiveType;
            /**
             * Held as a double, so decimal amounts are approximate: 0.1 plus 0.2 gives
             * 0.30000000000000004, so compare with a tolerance or round before display.
             */
            private double denomination;
            /**
             * beginTime, endTime and datetime are kept as raw strings; this class does no parsing
             * or format check on them.
             */
            private String beginTime;
            private String endTime;
            private String summary;
            private int receiveStatus;
            private Object receiveNumLimit;
            private Object receivedNum;
            /**
             * Also a double, with the same rounding caveat as denomination when it is compared
             * with other amounts.
             */
            private double amountLimit;
            private String datetime;
            private Object leftNum;
            private int couponInstanceId;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getCanuse() {
                return canuse;
            }

            public void setCanuse(int canuse) {
                this.canuse = canuse;
            }

            public int getLeftDay() {
                return leftDay;
            }

            public void setLeftDay(int leftDay) {
                this.leftDay = leftDay;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public int getCouponType() {
                return couponType;
            }

            public void setCouponType(int couponType) {
                this.couponType = couponType;
            }

            public Object getReceiveCondition() {
                return receiveCondition;
            }

            public void setReceiveCondition(Object receiveCondition) {
                this.receiveCondition = receiveCondition;
            }

            public int getCouponDefineId() {
                return couponDefineId;
            }

            public void setCouponDefineId(int couponDefineId) {
                this.couponDefineId = couponDefineId;
            }

            public Object getReceiveType() {
                return receiveType;
            }

            public void setReceiveType(Object receiveType) {
                this.receiveType = receiveType;
            }

            /**
             * Returns the raw double; no formatting or rounding is applied here.
             */
            public double getDenomination() {
                return denomination;
            }

            public void setDenomination(double denomination) {
                this.denomination = denomination;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public int getReceiveStatus() {
                return receiveStatus;
            }

            public void setReceiveStatus(int receiveStatus) {
                this.receiveStatus = receiveStatus;
            }

            public Object getReceiveNumLimit() {
                return receiveNumLimit;
            }

            public void setReceiveNumLimit(Object receiveNumLimit) {
                this.receiveNumLimit = receiveNumLimit;
            }

            public Object getReceivedNum() {
                return receivedNum;
            }

            public void setReceivedNum(Object receivedNum) {
                this.receivedNum = receivedNum;
            }

            public double getAmountLimit() {
                return amountLimit;
            }

            public void setAmountLimit(double amountLimit) {
                this.amountLimit = amountLimit;
            }

            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            public Object getLeftNum() {
                return leftNum;
            }

            public void setLeftNum(Object leftNum) {
                this.leftNum = leftNum;
            }

            /**
             * Returns 0 if never set, the same value an unset couponDefineId gives.
             */
            public int getCouponInstanceId() {
                return couponInstanceId;
            }

            public void setCouponInstanceId(int couponInstanceId) {
                this.couponInstanceId = couponInstanceId;
            }
        }

        /**
         * Record for the invalid list; it has the same fields as AvailableListBean but is a
         * distinct type, so converting between them means copying each field.
         */
        public static class InvalidListBean {

            /**
             * Defaults to 0 like every int field here, so an unset status reads the same as an
             * explicit 0.
             */
            private int status;
            private int canuse;
            private int leftDay;
            private String couponName;
            private int couponType;
            private Object receiveCondition;
            private int couponDefineId;
            private Object receiveType;
            private double denomination;
            private String beginTime;
            private String endTime;
            private String summary;
            private int receiveStatus;
            private Object receiveNumLimit;
            private Object receivedNum;
            private double amountLimit;
            private String datetime;
            /**
             * Null unless set, like the other Object fields; a caller reading it as a number must
             * check and cast.
             */
            private Object leftNum;
            private int couponInstanceId;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getCanuse() {
                return canuse;
            }

            public void setCanuse(int canuse) {
                this.canuse = canuse;
            }

            public int getLeftDay() {
                return leftDay;
            }

            public void setLeftDay(int leftDay) {
                this.leftDay = leftDay;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public int getCouponType() {
                return couponType;
            }

            public void setCouponType(int couponType) {
                this.couponType = couponType;
            }

            public Object getReceiveCondition() {
                return receiveCondition;
            }

            public void setReceiveCondition(Object receiveCondition) {
                this.receiveCondition = receiveCondition;
            }

            public int getCouponDefineId() {
                return couponDefineId;
            }

            public void setCouponDefineId(int couponDefineId) {
                this.couponDefineId = couponDefineId;
            }

            public Object getReceiveType() {
                return receiveType;
            }

            public void setReceiveType(Object receiveType) {
                this.receiveType = receiveType;
            }

            /**
             * Same double handling as in the available record; readers must apply any rounding
             * themselves.
             */
            public double getDenomination() {
                return denomination;
            }

            public void setDenomination(double denomination) {
                this.denomination = denomination;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            /**
             * Returned as stored, possibly null, with no date parsing.
             */
            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public int getReceiveStatus() {
                return receiveStatus;
            }

            public void setReceiveStatus(int receiveStatus) {
                this.receiveStatus = receiveStatus;
            }

            public Object getReceiveNumLimit() {
                return receiveNumLimit;
            }

            public void setReceiveNumLimit(Object receiveNumLimit) {
                this.receiveNumLimit = receiveNumLimit;
            }

            public Object getReceivedNum() {
                return receivedNum;
            }

            public void setReceivedNum(Object receivedNum) {
                this.receivedNum = receivedNum;
            }

            public double getAmountLimit() {
                return amountLimit;
            }

            public void setAmountLimit(double amountLimit) {
                this.amountLimit = amountLimit;
            }

            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            public Object getLeftNum() {
                return leftNum;
            }

            public void setLeftNum(Object leftNum) {
                this.leftNum = leftNum;
            }

            public int getCouponInstanceId() {
                return couponInstanceId;
            }

            public void setCouponInstanceId(int couponInstanceId) {
                this.couponInstanceId = couponInstanceId;
            }
        }

        /**
         * Record type held in usedList and passed by the used fragment to its adapter; it shares
         * every field with the other two records.
         */
        public static class UsedListBean {

            private int status;
            private int canuse;
            private int leftDay;
            /**
             * Null until set, so any reader that shows the name must handle null.
             */
            private String couponName;
            private int couponType;
            private Object receiveCondition;
            private int couponDefineId;
            private Object receiveType;
            /**
             * A double amount; summing values such as 0.1 and 0.2 gives 0.30000000000000004, so
             * totals need rounding.
             */
            private double denomination;
            private String beginTime;
            private String endTime;
            private String summary;
            private int receiveStatus;
            private Object receiveNumLimit;
            private Object receivedNum;
            private double amountLimit;
            /**
             * A third raw string beside beginTime and endTime; none of them is converted in this
             * class.
             */
            private String datetime;
            private Object leftNum;
            private int couponInstanceId;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getCanuse() {
                return canuse;
            }

            public void setCanuse(int canuse) {
                this.canuse = canuse;
            }

            public int getLeftDay() {
                return leftDay;
            }

            public void setLeftDay(int leftDay) {
                this.leftDay = leftDay;
            }

            /**
             * Returns the stored reference, which may be null.
             */
            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public int getCouponType() {
                return couponType;
            }

            public void setCouponType(int couponType) {
                this.couponType = couponType;
            }

            public Object getReceiveCondition() {
                return receiveCondition;
            }

            public void setReceiveCondition(Object receiveCondition) {
                this.receiveCondition = receiveCondition;
            }

            public int getCouponDefineId() {
                return couponDefineId;
            }

            public void setCouponDefineId(int couponDefineId) {
                this.couponDefineId = couponDefineId;
            }

            public Object getReceiveType() {
                return receiveType;
            }

            public void setReceiveType(Object receiveType) {
                this.receiveType = receiveType;
            }

            /**
             * Returns exactly what was stored, with no rounding to a fixed number of decimals.
             */
            public double getDenomination() {
                return denomination;
            }

            public void setDenomination(double denomination) {
                this.denomination = denomination;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            /**
             * Returns the raw string, or null if never set; any comparison with beginTime is left
             * to the caller.
             */
            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public int getReceiveStatus() {
                return receiveStatus;
            }

            public void setReceiveStatus(int receiveStatus) {
                this.receiveStatus = receiveStatus;
            }

            public Object getReceiveNumLimit() {
                return receiveNumLimit;
            }

            public void setReceiveNumLimit(Object receiveNumLimit) {
                this.receiveNumLimit = receiveNumLimit;
            }

            public Object getReceivedNum() {
                return receivedNum;
            }

            public void setReceivedNum(Object receivedNum) {
                this.receivedNum = receivedNum;
            }

            /**
             * Plain read of the double limit; nothing here compares it with denomination.
             */
            public double getAmountLimit() {
                return amountLimit;
            }

            public void setAmountLimit(double amountLimit) {
                this.amountLimit = amountLimit;
            }

            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            /**
             * Returns an Object that is null until set; callers must check its type before using
             * it as a number.
             */
            public Object getLeftNum() {
                return leftNum;
            }

            public void setLeftNum(Object leftNum) {
                this.leftNum = leftNum;
            }

            /**
             * Returns 0 if never set, so a 0 id cannot be told apart from a missing one.
             */
            public int getCouponInstanceId() {
                return couponInstanceId;
            }

            /**
             * Overwrites the id with no range check, so negative values are stored as well.
             */
            public void setCouponInstanceId(int couponInstanceId) {
                this.couponInstanceId = couponInstanceId;
            }

        }
    }
}
