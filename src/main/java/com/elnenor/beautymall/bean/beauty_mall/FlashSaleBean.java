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

            public static class GoodsPageBean implements Serializable {
                private String list;
                private int total;

                public String getList() {
                    return list;
                }

                public int getTotal() {
                    return total;
                }
            }
        }

        public static class NextFlashSaleBean implements Serializable {
            private String title;
            private GoodsPageBean goodsPage;
            private long distanceStartTime;

            public String getTitle() {
                return title;
            }

            public GoodsPageBean getGoodsPage() {
                return goodsPage;
            }

            public long getDistanceStartTime() {
                return distanceStartTime;
            }

            public static class GoodsPageBean implements Serializable {
                private String list;
                private int total;

                public String getList() {
                    return list;
                }

                public int getTotal() {
                    return total;
                }
            }
        }
    }
}
