/*
 * Holds a response with a code and a list of entries. Each entry ties one item, by sku, goods,
 * package and package-item ids, to a text and a list of image strings, with a nested goods summary
 * for display. Every class in the tree implements Serializable. Apart from the image list, which
 * has a setter, the fields can only be read through getters.
 */
package com.elnenor.beautymall.bean.myorder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderBeautyNote implements Serializable {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Boxed Long, unlike the other ids, so it is null when never set, and unboxing it into a
         * long would then throw NullPointerException.
         */
        private Long id;
        private long skuId;
        private GoodsInfoBean goodsInfo;
        private String text;
        private List<String> imgs;
        private long packageId;
        private long packageItemId;
        private long goodsId;

        public Long getId() {
            return id;
        }

        public long getSkuId() {
            return skuId;
        }

        public GoodsInfoBean getGoodsInfo() {
            return goodsInfo;
        }

        public String getText() {
            return text;
        }

        public List<String> getImgs() {
            return imgs;
        }

        /**
         * The only setter in this class, so the image list is the one value a caller can replace;
         * it swaps the list reference rather than copying it.
         */
        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public long getPackageId() {
            return packageId;
        }

        public long getPackageItemId() {
            return packageItemId;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public static class GoodsInfoBean implements Serializable {
            private String img;
            private String name;
            private String sku;
            /**
             * Money and credit are strings, not numbers, so they must be parsed before any
             * arithmetic, while count is a plain int.
             */
            private String money;
            private String credit;
            private int count;

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getSku() {
                return sku;
            }

            public String getMoney() {
                return money;
            }

            public String getCredit() {
                return credit;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
