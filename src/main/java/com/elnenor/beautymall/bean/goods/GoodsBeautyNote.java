/*
 * Models a page of goods reviews: a code plus data holding the rows and a total count. Each row
 * has the reviewer's name and photo, text, images, the reviewed SKU, and an optional reply. total
 * is stored apart from the rows, so it need not match rows.size().
 */
package com.elnenor.beautymall.bean.goods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsBeautyNote implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class RowsBean implements Serializable {
        private String userProfilePhoto;
        private String userName;
        private GoodsInfoBean goodsInfo;
        private String text;
        /**
         * An int, so it ranges only up to 2147483647. It defaults to 0 when missing.
         */
        private int commentTime;
        /**
         * May be null or empty when a review has no images, and the getter returns this same list.
         */
        private List<String> imgs;
        /**
         * replyText and replyUserName are null when a row has no reply.
         */
        private String replyText;
        private String replyUserName;

        public String getUserProfilePhoto() {
            return userProfilePhoto;
        }

        public String getUserName() {
            return userName;
        }

        public GoodsInfoBean getGoodsInfo() {
            return goodsInfo;
        }

        public String getText() {
            return text;
        }

        public int getCommentTime() {
            return commentTime;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getReplyText() {
            return replyText;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        /**
         * Wraps only the SKU text of the reviewed goods. It may be null on a row.
         */
        public static class GoodsInfoBean implements Serializable {
            private String sku;

            public String getSku() {
                return sku;
            }
        }
    }

    public static class DataBean implements Serializable {
        private List<RowsBean> rows;
        private int total;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }
    }
}
