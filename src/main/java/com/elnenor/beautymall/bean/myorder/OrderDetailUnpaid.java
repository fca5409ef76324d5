/*
 * Models one order's detail: a code and a single data object. The data object holds money totals,
 * status, creation time, order number, remaining time, delivery address, the ordered items and two
 * pay-type tables. Amounts are mixed in type: real money and goods total are doubles, while
 * logistics fee, discount, credit cost and wallet cost are ints that cannot hold fractions. Only
 * the item list can be replaced through a setter; everything else is read through getters.
 */
package com.elnenor.beautymall.bean.myorder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailUnpaid implements Serializable {
    private DataBean data;
    private int code;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean implements Serializable {
        /**
         * A double, unlike the int fee and cost fields below, so sums that mix them are promoted
         * to double.
         */
        private double realMoney;
        private int status;
        private int totalLogisticsFee;
        /**
         * Three levels of string-keyed maps ending in string values. The getter returns this same
         * map, so any change a caller makes to it shows up in this object.
         */
        private HashMap<String, HashMap<String, HashMap<String, String>>> newFullPayTypes;
        /**
         * Same shape as newFullPayTypes. The two are separate fields, and nothing here keeps them
         * in step.
         */
        private HashMap<String, HashMap<String, HashMap<String, String>>> payTypes;
        private List<OrderItemListBean> orderItemList;
        private int costCredit;
        private int costWallet;
        private double totalGoodsPrice;
        private int discountPrice;
        private long gmtCreated;
        private String orderSn;
        private String statusName;
        private AddressBean address;
        private int remainTime;
        /**
         * A primitive long, so an id that was never set reads as 0 rather than null.
         */
        private long id;

        public double getRealMoney() {
            return realMoney;
        }

        public int getStatus() {
            return status;
        }

        public int getTotalLogisticsFee() {
            return totalLogisticsFee;
        }

        public HashMap<String, HashMap<String, HashMap<String, String>>> getNewFullPayTypes() {
            return newFullPayTypes;
        }

        public HashMap<String, HashMap<String, HashMap<String, String>>> getPayTypes() {
            return payTypes;
        }

        public List<OrderItemListBean> getOrderItemList() {
            return orderItemList;
        }

        /**
         * Replaces the list reference, not its contents; passing null makes getOrderItemList
         * return null.
         */
        public void setOrderItemList(List<OrderItemListBean> orderItemList) {
            this.orderItemList = orderItemList;
        }

        public int getCostCredit() {
            return costCredit;
        }

        public int getCostWallet() {
            return costWallet;
        }

        public double getTotalGoodsPrice() {
            return totalGoodsPrice;
        }

        public int getDiscountPrice() {
            return discountPrice;
        }

        public long getGmtCreated() {
            return gmtCreated;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public String getStatusName() {
            return statusName;
        }

        public AddressBean getAddress() {
            return address;
        }

        public int getRemainTime() {
            return remainTime;
        }

        public long getId() {
            return id;
        }

        /**
         * The address nested in the order, carrying province, city and district as names with no
         * numeric codes.
         */
        public static class AddressBean implements Serializable {
            private long id;
            private String contactUser;
            private String contactPhone;
            private String provinceName;
            private String cityName;
            private String districtName;
            private String address;
            private String label;

            public long getId() {
                return id;
            }

            public String getContactUser() {
                return contactUser;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public String getDistrictName() {
                return districtName;
            }

            public String getAddress() {
                return address;
            }

            public String getLabel() {
                return label;
            }
        }

        /**
         * One ordered line: picture, goods and sku names, money and credit actually charged,
         * quantity and goods id.
         */
        public static class OrderItemListBean implements Serializable {
            private String pic;
            private String goodsName;
            private String goodsSkuName;
            /**
             * Costs are doubles, so adding many lines can carry binary rounding error into the
             * total.
             */
            private double realCostMoney;
            private double realCostCredit;
            /**
             * Quantity is a string, unlike the numeric cost fields, so it needs parsing before any
             * arithmetic and may not hold a number at all.
             */
            private String buyQuantity;
            private long goodsId;

            public String getPic() {
                return pic;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsSkuName() {
                return goodsSkuName;
            }

            public double getRealCostMoney() {
                return realCostMoney;
            }

            public double getRealCostCredit() {
                return realCostCredit;
            }

            public String getBuyQuantity() {
                return buyQuantity;
            }

            public long getGoodsId() {
                return goodsId;
            }
        }
    }
}
