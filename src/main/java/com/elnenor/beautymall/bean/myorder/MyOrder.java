/*
 * Models a page of orders: a code plus data holding rows and a total. Each row is one order with
 * its status code and name, money totals, item list, action buttons, and packages. Each package
 * has its own items and buttons. BtnListBean is shared by orders and packages, so a change to it
 * affects both levels. Callers read getData().getRows(), then each row's lists, any of which may
 * be null and none of which is copied by its getter.
 */
package com.elnenor.beautymall.bean.myorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyOrder implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<RowsBean> rows;
        /**
         * Stored apart from rows, so it need not equal rows.size(), for example when rows holds
         * one page of a larger result.
         */
        private int total;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public static class RowsBean implements Serializable {
            private List<PackageListBean> packageList;
            /**
             * id and ordersId are two separate long fields. Each getter returns only its own, so
             * read the one the calling code expects.
             */
            private long id;
            private List<OrderItemListBean> orderItemList;
            /**
             * status is an int and statusName a String, and nothing here keeps them in step.
             */
            private int status;
            private String statusName;
            private List<BtnListBean> btnList;
            /**
             * realMoney and totalMoney are doubles, so sums carry binary rounding. In Java, 0.1 +
             * 0.2 gives 0.30000000000000004, so use rounding or BigDecimal before comparing or
             * displaying totals.
             */
            private double realMoney;
            private double totalMoney;
            /**
             * ordersNum is stored separately from orderItemList, so it need not match
             * orderItemList.size().
             */
            private int ordersNum;
            private long ordersId;

            public List<PackageListBean> getPackageList() {
                return packageList;
            }

            public long getId() {
                return id;
            }

            public List<OrderItemListBean> getOrderItemList() {
                return orderItemList;
            }

            public int getStatus() {
                return status;
            }

            public String getStatusName() {
                return statusName;
            }

            public List<BtnListBean> getBtnList() {
                return btnList;
            }

            public double getRealMoney() {
                return realMoney;
            }

            public double getTotalMoney() {
                return totalMoney;
            }

            public int getOrdersNum() {
                return ordersNum;
            }

            public long getOrdersId() {
                return ordersId;
            }

            /**
             * An action button with a String code and a title. The code is text, so match it with
             * equals, not ==.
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
            }

            /**
             * One package of an order with its own id, name, status text, items and buttons. Its
             * buttons are kept apart from the order-level btnList.
             */
            public static class PackageListBean implements Serializable {
                private long id;
                private List<PackageItemListBean> itemList;
                private String name;
                private String statusName;
                private List<BtnListBean> btnList;

                public long getId() {
                    return id;
                }

                public List<PackageItemListBean> getItemList() {
                    return itemList;
                }

                public String getName() {
                    return name;
                }

                public String getStatusName() {
                    return statusName;
                }

                public List<BtnListBean> getBtnList() {
                    return btnList;
                }

                public static class PackageItemListBean implements Serializable {
                    private long id;
                    /**
                     * Item quantity as an int. It defaults to 0 when absent.
                     */
                    private int num;
                    private String pic;
                    private String goodsName;
                    private String goodsSkuName;
                    /**
                     * A double amount per item line. For example, two items at 9.9 each, summed,
                     * give 19.8 only up to floating-point rounding.
                     */
                    private double realCostMoney;

                    public long getId() {
                        return id;
                    }

                    public int getNum() {
                        return num;
                    }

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
                }
            }

            /**
             * An order-level item line with quantity, names and picture. It is kept apart from the
             * package items, which use num rather than buyQuantity for the count.
             */
            public static class OrderItemListBean implements Serializable {
                private int buyQuantity;
                private String goodsName;
                private String goodsSkuName;
                private String pic;

                public int getBuyQuantity() {
                    return buyQuantity;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getGoodsSkuName() {
                    return goodsSkuName;
                }

                public String getPic() {
                    return pic;
                }
            }
        }
    }
}
