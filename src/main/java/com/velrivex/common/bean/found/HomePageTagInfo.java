/*
 * Carries a tag's name, its utag_id and two image strings, tag_img and p_tag_img, on top of
 * BaseInfo. It has only plain getters and setters that accept null without checks.
 */
package com.velrivex.common.bean.found;

import com.velrivex.common.bean.BaseInfo;

public class HomePageTagInfo extends BaseInfo {

    private String name;
    private String p_tag_img;
    private String tag_img;
    /**
     * Held as a String, so identifiers must be compared with equals rather than ==.
     */
    private String utag_id;


    public String getName() {
        return name;
    }

    public String getP_tag_img() {
        return p_tag_img;
    }

    public String getTag_img() {
        return tag_img;
    }

    public String getUtag_id() {
        return utag_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP_tag_img(String p_tag_img) {
        this.p_tag_img = p_tag_img;
    }

    public void setTag_img(String tag_img) {
        this.tag_img = tag_img;
    }

    public void setUtag_id(String utag_id) {
        this.utag_id = utag_id;
    }


}
