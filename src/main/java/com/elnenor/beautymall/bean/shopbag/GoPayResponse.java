/*
 * Models a response holding a code, a success flag and one data object. That object gathers wallet
 * and credit balances, totals, costs, postage, an address, a coupon, several flags, an item list,
 * user info and three pay-type tables. Every field is read-only through getters, and each nested
 * class implements Serializable.
 */
package com.elnenor.beautymall.bean.shopbag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;

public class GoPayResponse implements Serializable {
    private int code;
    private DataBean data;
    private boolean success;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataBean implements Serializable {
        private boolean walletFlag;
        /**
         * Two levels of string maps, while newPayTypes and newFullPayTypes have three. Code that
         * moves between them must change how many lookups it does.
         */
        private HashMap<String, HashMap<String, String>> payTypes;
        /**
         * Balances and totals are doubles, while costWallet, postageMoney and userCredit are ints.
         * Sums that mix them are promoted to double, and the int fields cannot hold fractions.
         */
        private double userWallet;
        private double totalMoney;
        private double realMoney;
        /**
         * A double, while the user's credit balance is an int, so comparing the two widens the
         * int.
         */
        private double costCredit;
        private boolean creditFlag;
        private int costWallet;
        private AddressBean address;
        /**
         * The coupon and haveCouponFlag are separate fields, and nothing in this class ties the
         * flag to whether coupon is null.
         */
        private CouponBean coupon;
        private boolean haveCouponFlag;
        private boolean haiTaoFlag;
        private List<ItemListBean> itemList;
        private int postageMoney;
        private int userCredit;
        private UserInfo userInfo;
        private HashMap<String, HashMap<String, HashMap<String, String>>> newPayTypes;
        private HashMap<String, HashMap<String, HashMap<String, String>>> newFullPayTypes;

        public boolean isWalletFlag() {
            return walletFlag;
        }

        /**
         * Returns the stored map itself, so a change made by one caller is seen by every other
         * holder of this object.
         */
        public HashMap<String, HashMap<String, String>> getPayTypes() {
            return payTypes;
        }

        public double getUserWallet() {
            return userWallet;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public double getRealMoney() {
            return realMoney;
        }

        public double getCostCredit() {
            return costCredit;
        }

        public boolean isCreditFlag() {
            return creditFlag;
        }

        public int getCostWallet() {
            return costWallet;
        }

        public AddressBean getAddress() {
            return address;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public boolean isHaveCouponFlag() {
            return haveCouponFlag;
        }

        public boolean isHaiTaoFlag() {
            return haiTaoFlag;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public int getPostageMoney() {
            return postageMoney;
        }

        public int getUserCredit() {
            return userCredit;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public HashMap<String, HashMap<String, HashMap<String, String>>> getNewPayTypes() {
            return newPayTypes;
        }

        public HashMap<String, HashMap<String, HashMap<String, String>>> getNewFullPayTypes() {
            return newFullPayTypes;
        }

        /**
         * Has the same fields as the address in OrderDetailUnpaid but is declared separately, so
         * the two types are not interchangeable.
         */
        public static class AddressBean implements Serializable {
            private long id;
            private String contactUser;
            private String provinceName;
            private String cityName;
            private String districtName;
            private String contactPhone;
            private String address;
            private String label;

            public long getId() {
                return id;
            }

            public String getContactUser() {
                return contactUser;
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

            public String getContactPhone() {
                return contactPhone;
            }

            public String getAddress() {
                return address;
            }

            public String getLabel() {
                return label;
            }
        }

        public static class CouponBean implements Serializable {
            private long id;
            /**
             * The price is a string, so comparing or subtracting it against the double totals
             * needs parsing first.
             */
            private String price;

            public long getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }
        }

        /**
         * One line of the item list: sku and goods names, unit price and credit, quantity, picture
         * url, sku and goods ids, and three optional cost values.
         */
        public static class ItemListBean implements Serializable {
            private String skuName;
            private String name;
            /**
             * Price is a primitive double and credit an int. The three cost fields below are boxed
             * Doubles that can be null, and unboxing a null one into a double throws
             * NullPointerException.
             */
            private double price;
            private int credit;
            private int num;
            private String picUrl;
            private long skuId;
            private long goodsId;
            private Double costMoney;
            private Double costCredit;
            private Double costOnlyMoney;

            public String getSkuName() {
                return skuName;
            }

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public int getCredit() {
                return credit;
            }

            public int getNum() {
                return num;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public long getSkuId() {
                return skuId;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public Double getCostMoney() {
                return costMoney;
            }

            public Double getCostCredit() {
                return costCredit;
            }

            public Double getCostOnlyMoney() {
                return costOnlyMoney;
            }
        }

        public static class UserInfo implements Serializable {
            /**
             * The only value in UserInfo; if userInfo was never set, getUserInfo returns null.
             */
            private String idCardNo;

            public String getIdCardNo() {
                return idCardNo;
            }
        }
    }
}
