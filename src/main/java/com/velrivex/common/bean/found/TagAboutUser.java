/*
 * Holds three Strings, sign, tag_follow_num and tag_img, with plain accessors. Unlike the
 * neighbouring beans, it extends nothing and implements no interface.
 */
package com.velrivex.common.bean.found;

public class TagAboutUser {
    private String sign;
    /**
     * A count kept as text, so arithmetic on it needs parsing and an unset value is null, not 0.
     */
    private String tag_follow_num;
    private String tag_img;

    public String getSign() {
        return sign;
    }

    public String getTag_follow_num() {
        return tag_follow_num;
    }

    public String getTag_img() {
        return tag_img;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTag_follow_num(String tag_follow_num) {
        this.tag_follow_num = tag_follow_num;
    }

    public void setTag_img(String tag_img) {
        this.tag_img = tag_img;
    }
}
