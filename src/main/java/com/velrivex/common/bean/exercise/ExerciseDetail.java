/*
 * Holds the data for one exercise view as plain mutable objects. An outer ExerciseDetail pairs a
 * list of ArticleDetailInfo entries with one DetailBean, and that DetailBean nests a QuanBean and
 * a StatusBean beside references to shared bean types from the parent package. Every member is a
 * field with a bare getter and setter. There is no validation, no derived value and no required
 * call order, so a value is whatever was last set, or the Java default. Each accessor repeats the
 * field's underscore name, so a field and both its accessors must be renamed together to stay one
 * bean property.
 */
package com.velrivex.common.bean.exercise;

import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.FollowStateDetailInfo;
import com.velrivex.common.bean.ShareInfo;
import com.velrivex.common.bean.UiInfo;
import com.velrivex.common.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The outer type does not implement Serializable, unlike its nested classes. Java serialization
 * can write a DetailBean with its nested beans, but writing an ExerciseDetail itself throws
 * NotSerializableException.
 */
public class ExerciseDetail {
    /**
     * Stays null until set, so an unset list and an empty list are two different states.
     */
    private List<ArticleDetailInfo> article_list;
    private DetailBean detail;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object.
     */
    public List<ArticleDetailInfo> getArticle_list() {
        return article_list;
    }

    public DetailBean getDetail() {
        return detail;
    }

    /**
     * Keeps the caller's list by reference with no null check, so later changes to that list show
     * up here.
     */
    public void setArticle_list(List<ArticleDetailInfo> article_list) {
        this.article_list = article_list;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * Being static, a DetailBean holds no hidden reference to an ExerciseDetail, so the
     * non-serializable outer class is never pulled into its serialized form. No serialVersionUID
     * is declared, so the runtime derives one from the class shape. Changing fields or non-private
     * methods changes that value, and streams written before the change then fail to read back.
     */
    public static class DetailBean implements Serializable {
        private String agreement;
        /**
         * Int counts default to 0 when never set, so a zero cannot be told apart from a missing
         * value. like_num and read_num, by contrast, are Strings and stay null when absent.
         */
        private int article_num;
        private int attend_button;
        private String button_text;
        private int choice_num;
        private String come_from;
        private int come_from_id;
        private String come_from_str;
        private String content;
        /**
         * Width and height are separate ints that each default to 0. A ratio taken from them, such
         * as 750 by 420 giving about 1.79, is only meaningful when both were set, and a zero
         * height must be checked before dividing.
         */
        private int cover_img_height;
        private String cover_img_url;
        private int cover_img_width;
        private String css;
        private String follow_state;
        private FollowStateDetailInfo follow_state_detail;
        private String iphonex_css;
        /**
         * Kept as an int, like attend_button, so the setter accepts any int, negatives included,
         * and an unset value reads as 0.
         */
        private int is_popup;
        private String js;
        private String label;
        private String like_num;
        /**
         * The version bounds are Strings. Comparing them as text would order "10.0" before "9.0",
         * so any range check needs each part parsed as a number.
         */
        private String max_version;
        private String min_version;
        /**
         * Null unless set, and the nested QuanBean and StatusBean are reached only through these
         * references, so readers of quan or status must handle null.
         */
        private QuanBean quan;
        private String read_num;
        /**
         * Serializing a DetailBean throws NotSerializableException if any non-null
         * FollowStateDetailInfo, ShareInfo, UiInfo or UserInfo it holds, or the list in
         * img_source, is of a class that is not serializable.
         */
        private ShareInfo share_detail;
        private String statis_link;
        private StatusBean status;
        private String summary;
        private String time_range;
        private String title;
        private String title_content;
        private String topic_id;
        private UiInfo ui;
        private UserInfo user_info;
        /**
         * Follows the same by-reference rule as article_list: the getter returns this very list
         * and the setter stores the caller's list without copying.
         */
        private List<String> img_source;

        public String getAgreement() {
            return agreement;
        }

        public int getArticle_num() {
            return article_num;
        }

        public int getAttend_button() {
            return attend_button;
        }

        public String getButton_text() {
            return button_text;
        }

        public int getChoice_num() {
            return choice_num;
        }

        public String getCome_from() {
            return come_from;
        }

        public int getCome_from_id() {
            return come_from_id;
        }

        public String getCome_from_str() {
            return come_from_str;
        }

        public String getContent() {
            return content;
        }

        public int getCover_img_height() {
            return cover_img_height;
        }

        public String getCover_img_url() {
            return cover_img_url;
        }

        public int getCover_img_width() {
            return cover_img_width;
        }

        public String getCss() {
            return css;
        }

        public String getFollow_state() {
            return follow_state;
        }

        public FollowStateDetailInfo getFollow_state_detail() {
            return follow_state_detail;
        }

        public String getIphonex_css() {
            return iphonex_css;
        }

        public int getIs_popup() {
            return is_popup;
        }

        public String getJs() {
            return js;
        }

        public String getLabel() {
            return label;
        }

        public String getLike_num() {
            return like_num;
        }

        public String getMax_version() {
            return max_version;
        }

        public String getMin_version() {
            return min_version;
        }

        public QuanBean getQuan() {
            return quan;
        }

        public String getRead_num() {
            return read_num;
        }

        public ShareInfo getShare_detail() {
            return share_detail;
        }

        public String getStatis_link() {
            return statis_link;
        }

        public StatusBean getStatus() {
            return status;
        }

        public String getSummary() {
            return summary;
        }

        public String getTime_range() {
            return time_range;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_content() {
            return title_content;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public UiInfo getUi() {
            return ui;
        }

        public UserInfo getUser_info() {
            return user_info;
        }

        public List<String> getImg_source() {
            return img_source;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }

        public void setArticle_num(int article_num) {
            this.article_num = article_num;
        }

        public void setAttend_button(int attend_button) {
            this.attend_button = attend_button;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public void setChoice_num(int choice_num) {
            this.choice_num = choice_num;
        }

        public void setCome_from(String come_from) {
            this.come_from = come_from;
        }

        public void setCome_from_id(int come_from_id) {
            this.come_from_id = come_from_id;
        }

        public void setCome_from_str(String come_from_str) {
            this.come_from_str = come_from_str;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCover_img_height(int cover_img_height) {
            this.cover_img_height = cover_img_height;
        }

        public void setCover_img_url(String cover_img_url) {
            this.cover_img_url = cover_img_url;
        }

        public void setCover_img_width(int cover_img_width) {
            this.cover_img_width = cover_img_width;
        }

        public void setCss(String css) {
            this.css = css;
        }

        public void setFollow_state(String follow_state) {
            this.follow_state = follow_state;
        }

        public void setFollow_state_detail(FollowStateDetailInfo follow_state_detail) {
            this.follow_state_detail = follow_state_detail;
        }

        public void setIphonex_css(String iphonex_css) {
            this.iphonex_css = iphonex_css;
        }

        public void setIs_popup(int is_popup) {
            this.is_popup = is_popup;
        }

        public void setJs(String js) {
            this.js = js;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public void setMax_version(String max_version) {
            this.max_version = max_version;
        }

        public void setMin_version(String min_version) {
            this.min_version = min_version;
        }

        public void setQuan(QuanBean quan) {
            this.quan = quan;
        }

        public void setRead_num(String read_num) {
            this.read_num = read_num;
        }

        public void setShare_detail(ShareInfo share_detail) {
            this.share_detail = share_detail;
        }

        public void setStatis_link(String statis_link) {
            this.statis_link = statis_link;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTime_range(String time_range) {
            this.time_range = time_range;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle_content(String title_content) {
            this.title_content = title_content;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }

        public void setUi(UiInfo ui) {
            this.ui = ui;
        }

        public void setUser_info(UserInfo user_info) {
            this.user_info = user_info;
        }

        public void setImg_source(List<String> img_source) {
            this.img_source = img_source;
        }

        /**
         * Four String fields with no behavior. It is serializable on the same terms as DetailBean
         * and likewise has no declared serialVersionUID.
         */
        public static class QuanBean implements Serializable {
            private String cover_img_url;
            private String name;
            private String quan_icon;
            private String quan_id;

            public String getCover_img_url() {
                return cover_img_url;
            }

            public String getName() {
                return name;
            }

            public String getQuan_icon() {
                return quan_icon;
            }

            public String getQuan_id() {
                return quan_id;
            }

            public void setCover_img_url(String cover_img_url) {
                this.cover_img_url = cover_img_url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setQuan_icon(String quan_icon) {
                this.quan_icon = quan_icon;
            }

            public void setQuan_id(String quan_id) {
                this.quan_id = quan_id;
            }
        }

        /**
         * Pairs an int code with a text. Nothing ties the two together, so setting one never
         * updates the other.
         */
        public static class StatusBean implements Serializable {
            /**
             * Defaults to 0 when unset, which a reader cannot tell apart from an explicit 0 code.
             */
            private int status_code;
            private String status_text;


            public int getStatus_code() {
                return status_code;
            }

            public String getStatus_text() {
                return status_text;
            }

            public void setStatus_code(int status_code) {
                this.status_code = status_code;
            }

            public void setStatus_text(String status_text) {
                this.status_text = status_text;
            }
        }


    }
}
