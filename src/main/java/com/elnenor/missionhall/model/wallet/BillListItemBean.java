/*
 * Maps the wallet record reply: an envelope of code, success and message around one DataBean. That
 * DataBean carries the record's fields and an optional ExtendBean of extra details. Accessors are
 * plain, with no checks or conversions. Fields absent from the reply keep their defaults, and data
 * or extend may be null.
 */
package com.elnenor.missionhall.model.wallet;

import java.util.List;

/**
 * Reply of traceDetail: one record of the wallet in full.
 */
public class BillListItemBean {
    private int code;
    private boolean success;
    private String msg;
    /**
     * Null when the reply has no data, so it must be checked before any record field is read.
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
        private int id;
        /**
         * Record type and status are raw strings; nothing here maps them to fixed values.
         */
        private String traceType;
        private String subject;
        /**
         * The amount is a string, not a number, so it keeps the exact text received. A caller must
         * parse it before doing arithmetic.
         */
        private String amount;
        /**
         * A long passed through with no unit conversion; 0 when absent.
         */
        private long createTime;
        /**
         * Both tradeNo and bizNo are strings, so long or non-numeric ids are kept unchanged.
         */
        private String tradeNo;
        private String desc;
        private String bizNo;
        private String status;
        /**
         * Null when the record has no extend object, so check it before reading its fields.
         */
        private ExtendBean extend;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTraceType() {
            return traceType;
        }

        public void setTraceType(String traceType) {
            this.traceType = traceType;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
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

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getBizNo() {
            return bizNo;
        }

        public void setBizNo(String bizNo) {
            this.bizNo = bizNo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public ExtendBean getExtend() {
            return extend;
        }

        public void setExtend(ExtendBean extend) {
            this.extend = extend;
        }

        /**
         * Extra details of one record. Any of its fields may be null when absent from the reply.
         */
        public static class ExtendBean {
            private String awardSource;
            /**
             * Uses the same withdrawType and withdrawAccount names as CreateAccountJson, both as
             * plain strings.
             */
            private String withdrawType;
            private String withdrawAccount;
            private String shopName;
            /**
             * Null when absent. The getter returns the same list object, so edits made through it
             * change this bean.
             */
            private List<String> goodsNameList;

            public String getAwardSource() {
                return awardSource;
            }

            public void setAwardSource(String awardSource) {
                this.awardSource = awardSource;
            }

            public String getWithdrawType() {
                return withdrawType;
            }

            public void setWithdrawType(String withdrawType) {
                this.withdrawType = withdrawType;
            }

            public String getWithdrawAccount() {
                return withdrawAccount;
            }

            public void setWithdrawAccount(String withdrawAccount) {
                this.withdrawAccount = withdrawAccount;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public List<String> getGoodsNameList() {
                return goodsNameList;
            }

            public void setGoodsNameList(List<String> goodsNameList) {
                this.goodsNameList = goodsNameList;
            }
        }
    }
}
