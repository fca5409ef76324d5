/*
 * Holds the flash-sale response: a code, plus data with the sale in progress and the next sale.
 * Each sale has a title, a page of goods with a list and a total, and one long value: remainTime
 * for the running sale, distanceStartTime for the next one. The goods entries of the two pages
 * have the same nine fields but are distinct classes, ListBean and ListBeanX, so a list of one
 * cannot be assigned to the other. All fields are private and have only getters.
 */
package com.elnenor.beautymall.bean.beauty_mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlashSaleBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * No default object is created, so getGoingFlashSale and getNextFlashSale return null
         * until their fields are filled.
         */
        private GoingFlashSaleBean goingFlashSale;
        private NextFlashSaleBean nextFlashSale;

        public GoingFlashSaleBean getGoingFlashSale() {
            return goingFlashSale;
        }

        public NextFlashSaleBean getNextFlashSale() {
            return nextFlashSale;
        }

        public static class GoingFlashSaleBean implements Serializable {
            private GoodsPageBean goodsPage;
            private String title;
            /**
             * The code gives remainTime no unit.
             */
            private long remainTime;

            public GoodsPageBean getGoodsPage() {
                return goodsPage;
            }

            public String getTitle() {
                return title;
            }

            public long getRemainTime() {
                return remainTime;
            }

            /**
             * total is kept apart from list and is not derived from its size.
             */
            public static class GoodsPageBean implements Serializable {
                private List<ListBean> list;
                private int total;

                public List<ListBean> getList() {
                    return list;
                }

                public int getTotal() {
                    return total;
                }

                public static class ListBean implements Serializable {
                    private String picUrl;
                    private String title;
                    private String price;
                    private String marketPrice;
                    /**
                     * stockNum and limitNum are strings, so comparing them as quantities needs a
                     * parse first.
                     */
                    private String stockNum;
                    private String status;
                    private String credit;
                    /**
                     * goodsId is a long here, while DiscountBean keeps its goodsId as a string.
                     */
                    private long goodsId;
                    private String limitNum;

                    public String getPicUrl() {
                        return picUrl;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getMarketPrice() {
                        return marketPrice;
                    }

                    public String getStockNum() {
                        return stockNum;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public String getCredit() {
                        return credit;
                    }

                    public long getGoodsId() {
                        return goodsId;
                    }

                    public String getLimitNum() {
                        return limitNum;
                    }
                }
            }
        }

        public static class NextFlashSaleBean implements Serializable {
            private String title;
            private GoodsPageBeanX goodsPage;
            /**
             * Takes the place that remainTime has for the running sale; it is also a long with no
             * unit given.
             */
            private long distanceStartTime;

            public String getTitle() {
                return title;
            }

            public GoodsPageBeanX getGoodsPage() {
                return goodsPage;
            }

            public long getDistanceStartTime() {
                return distanceStartTime;
            }

            /**
             * GoodsPageBeanX and ListBeanX repeat GoodsPageBean and ListBean field for field, so a
             * change to one set of fields has to be repeated in the other to keep both sales
             * alike.
             */
            public static class GoodsPageBeanX implements Serializable {
                private List<ListBeanX> list;
                private int total;

                public List<ListBeanX> getList() {
                    return list;
                }

                public int getTotal() {
                    return total;
                }

                /**
                 * Has the same fields as ListBean, in the same order.
                 */
                public static class ListBeanX implements Serializable {
                    private String picUrl;
                    private String title;
                    private String price;
                    private String marketPrice;
                    private String stockNum;
                    private String status;
                    private String credit;
                    private long goodsId;
                    private String limitNum;

                    public String getPicUrl() {
                        return picUrl;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getMarketPrice() {
                        return marketPrice;
                    }

                    public String getStockNum() {
                        return stockNum;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public String getCredit() {
                        return credit;
                    }

                    public long getGoodsId() {
                        return goodsId;
                    }

                    public String getLimitNum() {
                        return limitNum;
                    }
                }
            }
        }
    }
}
