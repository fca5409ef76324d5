/*
 * Models a project or topic detail response: a code plus a data node with name, text, images,
 * share image, URL, string flags and a list of components. Each component pairs a string valueType
 * with one broad ValueBean whose fields cover several kinds of content: a single goods item, a
 * waterfall list of goods, image tiles, rich text, recommended topics and reading count. Any of
 * those fields may be left at its default (null, 0 or 0.0), depending on which kind a component
 * carries. All nested classes are Serializable so the whole tree can be serialized through the
 * outer object, and getters return stored references directly.
 */
package com.elnenor.beautymall.bean.beauty_mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectDetailsBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String text;
        private String imgUrl;
        private String shareImgUrl;
        private String url;
        /**
         * delFlag and status are Strings rather than numbers or booleans, so compare them with
         * equals. Either may be null.
         */
        private String delFlag;
        private String status;
        /**
         * Null until assigned. The components keep their stored order and are returned without
         * copying.
         */
        private List<ComponentBean> component;

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public String getStatus() {
            return status;
        }

        public List<ComponentBean> getComponent() {
            return component;
        }

        public static class ComponentBean implements Serializable {
            /**
             * A single ValueBean type is used for every valueType, so callers pick which of its
             * fields to read from the tag in valueType.
             */
            private ValueBean value;
            private String valueType;

            public ValueBean getValue() {
                return value;
            }

            public String getValueType() {
                return valueType;
            }

            public static class ValueBean implements Serializable {
                /**
                 * Used when a component stands for one goods item, together with goodsName, rmb,
                 * goodsStatus and creditValue. It stays 0 when the component is of another kind.
                 */
                private long goodsId;
                /**
                 * Each of the three lists in ValueBean may be null independently. A component
                 * normally fills at most the list matching its kind, but nothing here enforces
                 * that.
                 */
                private List<GoodsWaterfallList> goodsWaterfallList;
                private List<ImageGoodsList> imageGoodsList;
                private String richText;
                /**
                 * height and width are doubles here, while ImageGoodsList stores its own height
                 * and width as ints. A value such as 1.5 survives in this class but not in
                 * ImageGoodsList.
                 */
                private double height;
                private double width;
                private String imgUrl;
                private String goodsName;
                /**
                 * rmb is a double while creditValue is an int, so the money price may be
                 * fractional and the credit price cannot be.
                 */
                private double rmb;
                private int goodsStatus;
                private int creditValue;
                private List<RecommendTopicList> recommendTopicList;
                private String title2;
                private String text;
                /**
                 * An int count that defaults to 0 when not given, so 0 and an absent value look
                 * the same.
                 */
                private int reading;

                public long getGoodsId() {
                    return goodsId;
                }

                public List<GoodsWaterfallList> getGoodsWaterfallList() {
                    return goodsWaterfallList;
                }

                public List<ImageGoodsList> getImageGoodsList() {
                    return imageGoodsList;
                }

                public String getRichText() {
                    return richText;
                }

                public double getHeight() {
                    return height;
                }

                public double getWidth() {
                    return width;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public double getRmb() {
                    return rmb;
                }

                public int getGoodsStatus() {
                    return goodsStatus;
                }

                public int getCreditValue() {
                    return creditValue;
                }

                public List<RecommendTopicList> getRecommendTopicList() {
                    return recommendTopicList;
                }

                public String getTitle2() {
                    return title2;
                }

                public String getText() {
                    return text;
                }

                public int getReading() {
                    return reading;
                }

                /**
                 * One recommended topic or goods entry with id, status, money and credit prices,
                 * name and image.
                 */
                public static class RecommendTopicList implements Serializable {
                    private long id;
                    private int goodsStatus;
                    private double rmb;
                    /**
                     * imgUrl and imgurl are separate fields because Java names are case-sensitive.
                     * Each getter returns only its own field, so a reader may need to try both.
                     */
                    private String imgUrl;
                    private String imgurl;
                    private String goodsName;
                    private int credirValue;

                    public long getId() {
                        return id;
                    }

                    public int getGoodsStatus() {
                        return goodsStatus;
                    }

                    public double getRmb() {
                        return rmb;
                    }

                    public String getImgUrl() {
                        return imgUrl;
                    }

                    public String getImgurl() {
                        return imgurl;
                    }

                    public String getGoodsName() {
                        return goodsName;
                    }

                    public int getCredirValue() {
                        return credirValue;
                    }
                }

                /**
                 * One image tile. isLink, urlType and linkTarget are Strings, and any of them may
                 * be null. width and height are ints for sizing the image.
                 */
                public static class ImageGoodsList implements Serializable {
                    private String isLink;
                    private String urlType;
                    private String url;
                    private String linkTarget;
                    private int height;
                    private int width;
                    private String image;

                    public String getIsLink() {
                        return isLink;
                    }

                    public String getUrlType() {
                        return urlType;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public String getLinkTarget() {
                        return linkTarget;
                    }

                    public int getHeight() {
                        return height;
                    }

                    public int getWidth() {
                        return width;
                    }

                    public String getImage() {
                        return image;
                    }
                }

                /**
                 * One goods card in the waterfall list. Its fields mirror RecommendTopicList
                 * except that the id field is named goodsId and there is no lowercase imgurl.
                 */
                public static class GoodsWaterfallList implements Serializable {
                    private long goodsId;
                    private int goodsStatus;
                    private double rmb;
                    private String imgUrl;
                    private String goodsName;
                    private int credirValue;

                    public long getGoodsId() {
                        return goodsId;
                    }

                    public int getGoodsStatus() {
                        return goodsStatus;
                    }

                    public double getRmb() {
                        return rmb;
                    }

                    public String getImgUrl() {
                        return imgUrl;
                    }

                    public String getGoodsName() {
                        return goodsName;
                    }

                    public int getCredirValue() {
                        return credirValue;
                    }
                }
            }
        }
    }
}
