/*
 * Maps the reply to a coupon-code exchange: code, success and msg report the outcome, and
 * data.couponVO holds the coupon granted. Readers reach the coupon through getData().getCouponVO()
 * and must check each step, since a reply without data leaves data null and the number fields at
 * zero.
 */
package com.elnenor.missionhall.wallet.coupon.javabean.response;

/**
 * Reply of receiveCoupon: the coupon that the code gave.
 */
public class JBCouponConvert {
    /**
     * code and success are kept apart; nothing here ties one to the other, so callers choose which
     * one to test.
     */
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

    /**
     * DataBean only holds couponVO; a reply with data but no couponVO still gives getCouponVO() as
     * null.
     */
    public static class DataBean {
        private CouponVOBean couponVO;

        public CouponVOBean getCouponVO() {
            return couponVO;
        }

        public void setCouponVO(CouponVOBean couponVO) {
            this.couponVO = couponVO;
        }

        /**
         * The coupon, with the fields of a coupon of the list (JBCoupons.DataBean.AvailableListBean).
         */
        public static class CouponVOBean {
            /**
             * The int and double fields default to 0 and 0.0 when a reply leaves them out, so an
             * absent status or canuse reads the same as a 0 that was sent.
             */
            private int status;
            private int canuse;
            private int leftDay;
            private String couponName;
            private int couponType;
            private int couponDefineId;
            /**
             * denomination and amountLimit are doubles; turned into text, 5 gives "5.0", which
             * NumberFormatUtil.checkPrice shortens to "5".
             */
            private double denomination;
            /**
             * beginTime, endTime and datetime are kept as the text received; nothing here parses
             * them.
             */
            private String beginTime;
            private String endTime;
            private String summary;
            private double amountLimit;
            private String datetime;
            /**
             * couponInstanceId is an int, while the delete body's ids are Integer objects, so it
             * is boxed when placed in that array.
             */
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

            public int getCouponDefineId() {
                return couponDefineId;
            }

            public void setCouponDefineId(int couponDefineId) {
                this.couponDefineId = couponDefineId;
            }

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

            public int getCouponInstanceId() {
                return couponInstanceId;
            }

            public void setCouponInstanceId(int couponInstanceId) {
                this.couponInstanceId = couponInstanceId;
            }
        }
    }
}
