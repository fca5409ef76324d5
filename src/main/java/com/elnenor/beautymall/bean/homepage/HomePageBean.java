/*
 * Models a home page response as two levels of sections. The data node holds notice text with a
 * version string and a list of level-one sections. Each section has an int type, a height and
 * background colour as strings, activity status, remaining time and activity id, and a list of
 * level-two entries. Each entry carries display text, image, link fields and goods pricing.
 * Callers walk getData().getLevelOneVOList() and then each section's getLevelTwoVOList(), and any
 * of these may be null.
 */
package com.elnenor.beautymall.bean.homepage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomePageBean implements Serializable {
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
         * A String version, so comparing two versions takes equals on the text, not numeric
         * ordering.
         */
        private String noticeInfoVersion;
        private String noticeInfo;
        private List<LevelOneVOListBean> levelOneVOList;

        public String getNoticeInfoVersion() {
            return noticeInfoVersion;
        }

        public String getNoticeInfo() {
            return noticeInfo;
        }

        public List<LevelOneVOListBean> getLevelOneVOList() {
            return levelOneVOList;
        }

        public static class LevelOneVOListBean implements Serializable {
            /**
             * An int tag for the section kind. Its values are interpreted by the code reading it,
             * and which entry fields matter may depend on it.
             */
            private int type;
            /**
             * Kept as a String, so any numeric use needs parsing. Parsing null or non-numeric text
             * throws NumberFormatException.
             */
            private String height;
            private String backgroundColor;
            private List<LevelTwoVOListBean> levelTwoVOList;
            private int activityStatus;
            /**
             * A long paired with activityStatus and activityId. It defaults to 0 when absent.
             */
            private long remainTime;
            private long activityId;

            public int getType() {
                return type;
            }

            public String getHeight() {
                return height;
            }

            public String getBackgroundColor() {
                return backgroundColor;
            }

            public List<LevelTwoVOListBean> getLevelTwoVOList() {
                return levelTwoVOList;
            }

            public int getActivityStatus() {
                return activityStatus;
            }

            public long getRemainTime() {
                return remainTime;
            }

            public long getActivityId() {
                return activityId;
            }

            /**
             * One tile or goods entry in a section. It holds both a name and a goodsName, link
             * data, a long id, money and market prices, an int credit, a goods status, and
             * corner-flag and background-colour texts.
             */
            public static class LevelTwoVOListBean implements Serializable {
                private String name;
                private String imgUrl;
                /**
                 * urlType and isLink are ints here, while ImageGoodsList stores fields with the
                 * same names as Strings. Read each class by its own types.
                 */
                private int urlType;
                private int isLink;
                private String url;
                private String goodsName;
                private String linkTargetEI;
                private long id;
                private double showMoney;
                private double marketPrice;
                /**
                 * An int, unlike GoodsBean, where showCredit is a double.
                 */
                private int showCredit;
                private int goodsStatus;
                private String cornerFlagTextEI;
                private String backGroundColorEI;

                public String getName() {
                    return name;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public int getUrlType() {
                    return urlType;
                }

                public int getIsLink() {
                    return isLink;
                }

                public String getUrl() {
                    return url;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getLinkTargetEI() {
                    return linkTargetEI;
                }

                public long getId() {
                    return id;
                }

                public double getShowMoney() {
                    return showMoney;
                }

                public double getMarketPrice() {
                    return marketPrice;
                }

                public int getShowCredit() {
                    return showCredit;
                }

                public int getGoodsStatus() {
                    return goodsStatus;
                }

                public String getCornerFlagTextEI() {
                    return cornerFlagTextEI;
                }

                public String getBackGroundColorEI() {
                    return backGroundColorEI;
                }
            }
        }
    }
}
