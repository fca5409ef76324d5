/*
 * Holds one order's detail as a tree of plain mutable objects: an outer holder with an int code, a
 * success flag, an untyped error and one DataBean. DataBean carries the order's amounts,
 * identifiers and status, plus nested objects for an address, audit entries, logistics entries,
 * code-and-title button entries, item lines, packages and refund records. Every nested class is
 * static and Serializable, and every class has only private fields with get/set pairs, so there is
 * no validation, derived value or shared state. Each getter returns what the matching setter last
 * stored, or the field's default. Readers reach every nested value by starting from getData().
 */
package com.elnenor.beautymall.bean.myorder;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping a field changes it, and earlier serialized copies then
 * fail to read with InvalidClassException. The same holds for each nested class below.
 */
public class OrderDetailBean implements Serializable {

    /**
     * Nothing here relates code to success: each is set separately and they may disagree, so a
     * caller must check whichever one it relies on.
     */
    private int code;
    /**
     * Null until setData is called, so readers must check it before walking into the order fields.
     */
    private DataBean data;
    /**
     * Declared as Object, so it can hold any value. Java serialization of this bean throws
     * NotSerializableException if the value stored here is not itself Serializable.
     */
    private Object error;
    private boolean success;

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored instance itself, so changes made through it change this bean.
     */
    public DataBean getData() {
        return data;
    }

    public Object getError() {
        return error;
    }

    /**
     * Uses the is prefix that the JavaBeans convention gives boolean properties. Defaults to false
     * when never set.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError(Object error) {
        this.error = error;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested, so it can be created and serialized without an OrderDetailBean instance. Owns
     * the order-level scalars and every list and nested object below.
     */
    public static class DataBean implements Serializable {

        private AddressBean address;
        private int costCredit;
        private double costWallet;
        private String customerPhone;
        private double discountPrice;
        /**
         * Kept as a raw long. This class applies no conversion or time zone to it.
         */
        private long gmtCreated;
        private HaiTaoAudit haiTaoAudit;
        private long id;
        private OrderLogisticsBean orderLogistics;
        /**
         * A String rather than a number, so it is kept verbatim, including any leading zeros or
         * letters.
         */
        private String orderSn;
        private int orderType;


        private double realMoney;

        /**
         * status and statusName are set independently, so changing one does not update the other.
         */
        private int status;
        private String statusName;
        private double totalGoodsPrice;
        private double totalLogisticsFee;
        /**
         * The money fields are doubles returned exactly as set. No total here is recomputed from
         * the others, so totalMoney, realMoney, discountPrice and the item amounts can disagree if
         * the setters are given inconsistent values.
         */
        private double totalMoney;
        private long userId;



        /**
         * The four lists default to null, not empty, when never set, so callers iterating them
         * must null-check first. Serializing this bean also requires each runtime list
         * implementation and its elements to be Serializable.
         */
        private List<BtnListBean> btnList;
        private List<OrderItemListBean> orderItemList;
        private List<PackageList> packageList;
        private List<RefundHistoryListBean> refundHistoryList;

        public AddressBean getAddress() {
            return address;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this bean. The other list getters in this file behave the same way.
         */
        public List<BtnListBean> getBtnList() {
            return btnList;
        }

        public int getCostCredit() {
            return costCredit;
        }

        public double getCostWallet() {
            return costWallet;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public long getGmtCreated() {
            return gmtCreated;
        }

        public HaiTaoAudit getHaiTaoAudit() {
            return haiTaoAudit;
        }

        public long getId() {
            return id;
        }

        public List<OrderItemListBean> getOrderItemList() {
            return orderItemList;
        }

        public OrderLogisticsBean getOrderLogistics() {
            return orderLogistics;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public int getOrderType() {
            return orderType;
        }

        public List<PackageList> getPackageList() {
            return packageList;
        }

        public double getRealMoney() {
            return realMoney;
        }

        public List<RefundHistoryListBean> getRefundHistoryList() {
            return refundHistoryList;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public double getTotalGoodsPrice() {
            return totalGoodsPrice;
        }

        public double getTotalLogisticsFee() {
            return totalLogisticsFee;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public long getUserId() {
            return userId;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up here.
         */
        public void setBtnList(List<BtnListBean> btnList) {
            this.btnList = btnList;
        }

        public void setCostCredit(int costCredit) {
            this.costCredit = costCredit;
        }

        public void setCostWallet(double costWallet) {
            this.costWallet = costWallet;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setGmtCreated(long gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public void setHaiTaoAudit(HaiTaoAudit haiTaoAudit) {
            this.haiTaoAudit = haiTaoAudit;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setOrderItemList(List<OrderItemListBean> orderItemList) {
            this.orderItemList = orderItemList;
        }

        public void setOrderLogistics(OrderLogisticsBean orderLogistics) {
            this.orderLogistics = orderLogistics;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setPackageList(List<PackageList> packageList) {
            this.packageList = packageList;
        }

        public void setRealMoney(double realMoney) {
            this.realMoney = realMoney;
        }

        public void setRefundHistoryList(List<RefundHistoryListBean> refundHistoryList) {
            this.refundHistoryList = refundHistoryList;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public void setTotalGoodsPrice(double totalGoodsPrice) {
            this.totalGoodsPrice = totalGoodsPrice;
        }

        public void setTotalLogisticsFee(double totalLogisticsFee) {
            this.totalLogisticsFee = totalLogisticsFee;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        /**
         * Splits an address into province, city, district and detail strings. No method here joins
         * them, and any of them can be null.
         */
        public static class AddressBean implements Serializable {

            private String address;
            private String cityName;
            private String contactPhone;
            private String contactUser;
            private String districtName;
            /**
             * Belongs to the address and is independent of DataBean's own id.
             */
            private long id;
            private String label;
            private String provinceName;


            public String getAddress() {
                return address;
            }

            public String getCityName() {
                return cityName;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public String getContactUser() {
                return contactUser;
            }

            public String getDistrictName() {
                return districtName;
            }

            public long getId() {
                return id;
            }

            public String getLabel() {
                return label;
            }

            public String getProvinceName() {
                return provinceName;
            }


            public void setAddress(String address) {
                this.address = address;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public void setContactPhone(String contactPhone) {
                this.contactPhone = contactPhone;
            }

            public void setContactUser(String contactUser) {
                this.contactUser = contactUser;
            }

            public void setDistrictName(String districtName) {
                this.districtName = districtName;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }


        }

        /**
         * Keeps one latest entry and a full list side by side. Nothing here keeps lastAuditInfo in
         * step with the list, so setting one leaves the other unchanged.
         */
        public static class HaiTaoAudit implements Serializable {

            private LastAuditInfoBean lastAuditInfo;
            private List<AuditInfoListBean> auditInfoList;

            public List<AuditInfoListBean> getAuditInfoList() {
                return auditInfoList;
            }

            public LastAuditInfoBean getLastAuditInfo() {
                return lastAuditInfo;
            }

            public void setAuditInfoList(List<AuditInfoListBean> auditInfoList) {
                this.auditInfoList = auditInfoList;
            }

            public void setLastAuditInfo(LastAuditInfoBean lastAuditInfo) {
                this.lastAuditInfo = lastAuditInfo;
            }

            /**
             * Has the same fields as AuditInfoListBean but is a separate type, so an instance of
             * one cannot be assigned where the other is expected.
             */
            public static class LastAuditInfoBean implements Serializable {

                private String remark;
                /**
                 * time is a String, not a numeric timestamp, so it is held in whatever text form
                 * it was set with, and no parsing or ordering is done here.
                 */
                private String time;

                public String getRemark() {
                    return remark;
                }

                public String getTime() {
                    return time;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }

            /**
             * One entry in HaiTaoAudit's list. The list's order is whatever order the entries were
             * added in, since nothing here sorts them.
             */
            public static class AuditInfoListBean implements Serializable {

                private String remark;
                private String time;

                public String getRemark() {
                    return remark;
                }

                public String getTime() {
                    return time;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }

        /**
         * Referenced from OrderLogisticsBean rather than nested in it. Structurally identical to
         * LogisticsInfoListBean and to the two audit entry types, yet each is a distinct class.
         */
        public static class LastLogisticsInfo implements Serializable {

            private String remark;
            private String time;

            public String getRemark() {
                return remark;
            }

            public String getTime() {
                return time;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * Element type of OrderLogisticsBean's logisticsInfoList. Like the audit entries, it pairs
         * a free-text remark with a String time.
         */
        public static class LogisticsInfoListBean implements Serializable {
            private String remark;
            private String time;

            public String getRemark() {
                return remark;
            }

            public String getTime() {
                return time;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * Groups a company name, a number, a state string, the latest entry and the full entry
         * list. As with the audit holder, the latest entry and the list are set separately and are
         * not kept consistent here.
         */
        public static class OrderLogisticsBean implements Serializable {

            private String companyName;
            private LastLogisticsInfo lastLogisticsInfo;
            private List<LogisticsInfoListBean> logisticsInfoList;
            /**
             * Held as a String, so it has no numeric range limit and is stored verbatim.
             */
            private String number;
            /**
             * Free text here, unlike DataBean.status, which is an int.
             */
            private String state;

            public String getCompanyName() {
                return companyName;
            }

            public LastLogisticsInfo getLastLogisticsInfo() {
                return lastLogisticsInfo;
            }

            public List<LogisticsInfoListBean> getLogisticsInfoList() {
                return logisticsInfoList;
            }

            public String getNumber() {
                return number;
            }

            public String getState() {
                return state;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setLastLogisticsInfo(LastLogisticsInfo lastLogisticsInfo) {
                this.lastLogisticsInfo = lastLogisticsInfo;
            }

            public void setLogisticsInfoList(List<LogisticsInfoListBean> logisticsInfoList) {
                this.logisticsInfoList = logisticsInfoList;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public void setState(String state) {
                this.state = state;
            }
        }

        /**
         * One refund record. priceDetail is a String, so any amount it describes is not available
         * as a number from this class.
         */
        public static class RefundHistoryListBean implements Serializable {

            private String priceDetail;
            private String statusName;
            private String time;

            public String getPriceDetail() {
                return priceDetail;
            }

            public String getStatusName() {
                return statusName;
            }

            public String getTime() {
                return time;
            }

            public void setPriceDetail(String priceDetail) {
                this.priceDetail = priceDetail;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * Shared by DataBean.btnList and PackageList.btnList, so changing this class changes both.
         * Nothing here checks that codes are unique within a list.
         */
        public static class BtnListBean implements Serializable {

            private String code;
            private String title;

            public String getCode() {
                return code;
            }

            public String getTitle() {
                return title;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * One line of the order, reached through DataBean.getOrderItemList().
         */
        public static class OrderItemListBean implements Serializable {

            private int backCredit;
            /**
             * No lower bound is enforced, so zero or negative quantities are stored as given.
             */
            private int buyQuantity;
            private long goodsId;
            private String goodsName;
            private String goodsSkuName;
            private long id;
            private String pic;
            /**
             * An int here but a double in PackageItemList, so copying from that class needs an
             * explicit cast, which truncates a value such as 2.7 to 2.
             */
            private int realCostCredit;
            private double realCostMoney;
            private double refundMoney;
            private int refundStatus;
            /**
             * Declared as Object, while the matching field in PackageItemList is a String. Callers
             * need a cast or toString() before treating it as text, and a non-Serializable value
             * here makes serialization fail.
             */
            private Object refundStatusName;

            public int getBackCredit() {
                return backCredit;
            }

            public int getBuyQuantity() {
                return buyQuantity;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsSkuName() {
                return goodsSkuName;
            }

            public long getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public int getRealCostCredit() {
                return realCostCredit;
            }

            public double getRealCostMoney() {
                return realCostMoney;
            }

            public double getRefundMoney() {
                return refundMoney;
            }

            public int getRefundStatus() {
                return refundStatus;
            }

            public Object getRefundStatusName() {
                return refundStatusName;
            }

            public void setBackCredit(int backCredit) {
                this.backCredit = backCredit;
            }

            public void setBuyQuantity(int buyQuantity) {
                this.buyQuantity = buyQuantity;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setGoodsSkuName(String goodsSkuName) {
                this.goodsSkuName = goodsSkuName;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setRealCostCredit(int realCostCredit) {
                this.realCostCredit = realCostCredit;
            }

            public void setRealCostMoney(double realCostMoney) {
                this.realCostMoney = realCostMoney;
            }

            public void setRefundMoney(double refundMoney) {
                this.refundMoney = refundMoney;
            }

            public void setRefundStatus(int refundStatus) {
                this.refundStatus = refundStatus;
            }

            public void setRefundStatusName(Object refundStatusName) {
                this.refundStatusName = refundStatusName;
            }
        }

        /**
         * One package of the order, with its own status, buttons and item lines.
         * DataBean.packageList can hold several of them.
         */
        public static class PackageList implements Serializable {

            private List<BtnListBean> btnList;
            /**
             * The package's own id, separate from the ids of its item lines and of the order.
             */
            private long id;
            private List<PackageItemList> itemList;
            private String name;
            /**
             * Separate from the order's status in DataBean, and neither updates the other.
             */
            private int status;
            private String statusName;

            public List<BtnListBean> getBtnList() {
                return btnList;
            }

            public long getId() {
                return id;
            }

            public List<PackageItemList> getItemList() {
                return itemList;
            }

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setBtnList(List<BtnListBean> btnList) {
                this.btnList = btnList;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setItemList(List<PackageItemList> itemList) {
                this.itemList = itemList;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            /**
             * A line inside a package. Unlike OrderItemListBean it carries skuId and uses num for
             * the quantity, and it has no backCredit or refundMoney fields. Converting between the
             * two therefore loses or lacks those values.
             */
            public static class PackageItemList implements Serializable {

                private long goodsId;
                private String goodsName;
                private String goodsSkuName;
                private long id;
                private int num;
                private String pic;
                /**
                 * A double here, so it can hold fractional credit such as 2.5, whereas
                 * OrderItemListBean holds whole credits only.
                 */
                private double realCostCredit;
                private double realCostMoney;
                private int refundStatus;
                private String refundStatusName;
                private long skuId;

                public long getGoodsId() {
                    return goodsId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getGoodsSkuName() {
                    return goodsSkuName;
                }

                public long getId() {
                    return id;
                }

                public int getNum() {
                    return num;
                }

                public String getPic() {
                    return pic;
                }

                public double getRealCostCredit() {
                    return realCostCredit;
                }

                public double getRealCostMoney() {
                    return realCostMoney;
                }

                public int getRefundStatus() {
                    return refundStatus;
                }

                public String getRefundStatusName() {
                    return refundStatusName;
                }

                public long getSkuId() {
                    return skuId;
                }

                public void setGoodsId(long goodsId) {
                    this.goodsId = goodsId;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public void setGoodsSkuName(String goodsSkuName) {
                    this.goodsSkuName = goodsSkuName;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public void setRealCostCredit(double realCostCredit) {
                    this.realCostCredit = realCostCredit;
                }

                public void setRealCostMoney(double realCostMoney) {
                    this.realCostMoney = realCostMoney;
                }

                public void setRefundStatus(int refundStatus) {
                    this.refundStatus = refundStatus;
                }

                public void setRefundStatusName(String refundStatusName) {
                    this.refundStatusName = refundStatusName;
                }

                public void setSkuId(long skuId) {
                    this.skuId = skuId;
                }
            }

        }
    }
}
