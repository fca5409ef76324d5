/*
 * Holds a paged list response: a code, plus data with one list of rows and a total count. Every
 * field is private and has only a getter, and there are no setters or constructors, so the values
 * come from outside these classes, for example Java deserialization.
 */
package com.elnenor.beautymall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiscountBean implements Serializable {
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
         * total is held apart from rows and is not derived from its size.
         */
        private int total;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Prices, credit, status and cost type are kept as strings, so callers must parse them
         * before doing any arithmetic.
         */
        public static class RowsBean implements Serializable {
            private String goodsId;
            private String title;
            private String picUrl;
            private String marketPrice;
            private String price;
            private String credit;
            private String status;
            private String costType;

            public String getGoodsId() {
                return goodsId;
            }

            public String getTitle() {
                return title;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

            public String getPrice() {
                return price;
            }

            public String getCredit() {
                return credit;
            }

            public String getStatus() {
                return status;
            }

            public String getCostType() {
                return costType;
            }
        }
    }
}
