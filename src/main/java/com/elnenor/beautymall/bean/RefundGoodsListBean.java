/*
 * Holds the items of an order that a refund can cover: a code, plus data with an item list. Ids
 * are longs and num is an int, while canRefundNum and the money fields are strings.
 */
package com.elnenor.beautymall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RefundGoodsListBean implements Serializable {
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
         * No default list is created, so getItemList returns null until the field is filled.
         */
        private List<ItemListBean> itemList;

        public List<ItemListBean> getItemList() {
            return itemList;
        }


        /**
         * Has the same eleven field names as RequestRefundGoodsListBean, but with numeric ids and
         * num, so copying an entry across means converting goodsId, itemId, skuId and num to
         * strings.
         */
        public static class ItemListBean implements Serializable {
            /**
             * canRefundNum is a string while num is an int, so comparing the two needs a parse
             * first.
             */
            private String canRefundNum;
            private long goodsId;
            private String goodsName;
            private long itemId;
            private int num;
            private String pic;
            private String realCostCredit;
            private String realCostMoney;
            private long skuId;
            private String skuName;
            /**
             * totalDiscount and both realCost fields are strings, not numbers.
             */
            private String totalDiscount;

            public String getCanRefundNum() {
                return canRefundNum;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public long getItemId() {
                return itemId;
            }

            public int getNum() {
                return num;
            }

            public String getPic() {
                return pic;
            }

            public String getRealCostCredit() {
                return realCostCredit;
            }

            public String getRealCostMoney() {
                return realCostMoney;
            }

            public long getSkuId() {
                return skuId;
            }

            public String getSkuName() {
                return skuName;
            }

            public String getTotalDiscount() {
                return totalDiscount;
            }
        }
    }
}
