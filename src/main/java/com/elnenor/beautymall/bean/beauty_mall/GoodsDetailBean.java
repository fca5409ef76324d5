/*
 * Models a goods detail response as a tree of serializable holders. A top-level code sits beside a
 * data node. That node groups the goods with its SKUs and stock, display components, activity
 * timing and prices, and coupon info. There are no constructors and only a few setters, so most
 * values reach the fields from outside these classes. Callers read down the tree through getters,
 * and each getter returns the stored reference without copying it. Every nested class implements
 * Serializable because Java serialization walks all non-transient fields and fails on any
 * reachable object that is not serializable.
 */
package com.elnenor.beautymall.bean.beauty_mall;

import com.elnenor.beautymall.bean.placeorder.Coupon;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailBean implements Serializable {
    /**
     * Stays null until something assigns it, so callers must check it before reading any nested
     * value.
     */
    private DataBean data;
    /**
     * Defaults to 0 when never assigned, so a 0 here cannot by itself show that a code was
     * received.
     */
    private int code;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean implements Serializable {
        private GoodsBean goods;
        /**
         * Keeps components in their stored order. It may be null, and the getter hands out this
         * same list, so edits made through it change this object.
         */
        private List<ComponentBean> component;
        private ActivityInfoBean activityInfo;
        /**
         * May be null. When present, it carries a separate count beside the coupon list.
         */
        private CouponInfoBean couponInfo;

        public GoodsBean getGoods() {
            return goods;
        }

        public List<ComponentBean> getComponent() {
            return component;
        }

        public ActivityInfoBean getActivityInfo() {
            return activityInfo;
        }

        public CouponInfoBean getCouponInfo() {
            return couponInfo;
        }

        /**
         * Activity state for the goods: a status, two millisecond countdowns, and the activity
         * price in money and credit. Unlike most fields in this file, the status and both
         * countdowns can be reassigned through setters after the object is filled.
         */
        public static class ActivityInfoBean implements Serializable {
            private int activityStatus;
            /**
             * Held as a long, so values past the int limit of 2147483648 ms (about 24.8 days) fit
             * without overflow. This applies to endCountdownMs too.
             */
            private long startCountdownMs;
            private long endCountdownMs;
            /**
             * Money is a double and credit an int, so money can carry fractions such as 9.9 while
             * credit holds whole units only.
             */
            private double activityMoney;
            private int activityCredit;

            public int getActivityStatus() {
                return activityStatus;
            }

            public void setActivityStatus(int activityStatus) {
                this.activityStatus = activityStatus;
            }

            public long getStartCountdownMs() {
                return startCountdownMs;
            }

            public void setStartCountdownMs(long startCountdownMs) {
                this.startCountdownMs = startCountdownMs;
            }

            public long getEndCountdownMs() {
                return endCountdownMs;
            }

            public void setEndCountdownMs(long endCountdownMs) {
                this.endCountdownMs = endCountdownMs;
            }

            public double getActivityMoney() {
                return activityMoney;
            }

            public int getActivityCredit() {
                return activityCredit;
            }
        }

        /**
         * Core goods data: name, icon and banner images, share text and link, status flags, prices
         * in money and credit, postage, sales count and the list of SKUs.
         */
        public static class GoodsBean implements Serializable {
            private List<GoodsSkusBean> goodsSkus;
            private String name;
            private String goodsIconUrl;
            private String shareText;
            private String shareUrl;
            private int status;
            private boolean immediately;
            /**
             * Kept as a double here, and each SKU holds its own copy of the field, so the
             * goods-level value and a SKU value can differ.
             */
            private double costOnlyMoney;
            private int costType;
            private double showCredit;
            private double showMoney;
            /**
             * Stored as a long, so identifiers above 2147483647 survive without truncation.
             */
            private long id;
            private int salesVolume;
            private double showPrice;
            private int postageType;
            private String postageInfo;
            /**
             * May be null or empty. The getter returns this list itself, not a copy.
             */
            private List<String> bannerUrls;

            public List<GoodsSkusBean> getGoodsSkus() {
                return goodsSkus;
            }

            public String getName() {
                return name;
            }

            public String getGoodsIconUrl() {
                return goodsIconUrl;
            }

            public String getShareText() {
                return shareText;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public int getStatus() {
                return status;
            }

            public boolean isImmediately() {
                return immediately;
            }

            public double getCostOnlyMoney() {
                return costOnlyMoney;
            }

            /**
             * Takes an int, which Java widens to the double field, so 25 is stored as 25.0.
             */
            public void setCostOnlyMoney(int costOnlyMoney) {
                this.costOnlyMoney = costOnlyMoney;
            }

            public int getCostType() {
                return costType;
            }

            public double getShowCredit() {
                return showCredit;
            }

            public double getShowMoney() {
                return showMoney;
            }

            public long getId() {
                return id;
            }

            public int getSalesVolume() {
                return salesVolume;
            }

            /**
             * Overwrites the sales count with no bounds check, so a negative value is stored as
             * given.
             */
            public void setSalesVolume(int salesVolume) {
                this.salesVolume = salesVolume;
            }

            public double getShowPrice() {
                return showPrice;
            }

            public int getPostageType() {
                return postageType;
            }

            public String getPostageInfo() {
                return postageInfo;
            }

            public List<String> getBannerUrls() {
                return bannerUrls;
            }

            /**
             * One purchasable variant: spec text, cost in money and credit, market and activity
             * prices, and a stock record. It has its own costType and costOnlyMoney, separate from
             * the parent GoodsBean fields.
             */
            public static class GoodsSkusBean implements Serializable {
                private int costType;
                private double costOnlyMoney;
                private String spec;
                private double marketPrice;
                private double activityMoney;
                private int activityCredit;
                private double costMoney;
                private int costCredit;
                /**
                 * Null when absent, so check getGoodsStock() before reading its stock numbers.
                 */
                private GoodsStockBean goodsStock;

                public int getCostType() {
                    return costType;
                }

                public double getCostOnlyMoney() {
                    return costOnlyMoney;
                }

                public void setCostOnlyMoney(double costOnlyMoney) {
                    this.costOnlyMoney = costOnlyMoney;
                }

                public String getSpec() {
                    return spec;
                }

                public double getMarketPrice() {
                    return marketPrice;
                }

                public double getActivityMoney() {
                    return activityMoney;
                }

                public int getActivityCredit() {
                    return activityCredit;
                }

                public double getCostMoney() {
                    return costMoney;
                }

                public int getCostCredit() {
                    return costCredit;
                }

                public GoodsStockBean getGoodsStock() {
                    return goodsStock;
                }

                public static class GoodsStockBean implements Serializable {
                    /**
                     * Boxed Integer, so it can be null when no activity stock was given. Unboxing
                     * a null into an int throws NullPointerException. stockNumber below is a
                     * primitive and defaults to 0 instead.
                     */
                    private Integer activityStock;
                    private int stockNumber;
                    private int skuId;

                    public Integer getActivityStock() {
                        return activityStock;
                    }

                    public int getStockNumber() {
                        return stockNumber;
                    }

                    public int getSkuId() {
                        return skuId;
                    }
                }
            }
        }

        /**
         * A display block with a string tag in valueType and a value holding a description and an
         * image URL. Nothing in this class ties which value fields are set to the tag.
         */
        public static class ComponentBean implements Serializable {
            private String valueType;
            private ValueBean value;

            public String getValueType() {
                return valueType;
            }

            public ValueBean getValue() {
                return value;
            }

            public static class ValueBean implements Serializable {
                private String description;
                private String imgUrl;

                public String getDescription() {
                    return description;
                }

                public String getImgUrl() {
                    return imgUrl;
                }
            }
        }

        /**
         * num is stored apart from couponList, and no code here keeps them equal. An object with
         * num 3 and a null list is possible.
         */
        public static class CouponInfoBean implements Serializable {
            private int num;
            private List<Coupon> couponList;

            public int getNum() {
                return num;
            }

            public List<Coupon> getCouponList() {
                return couponList;
            }
        }
    }
}
