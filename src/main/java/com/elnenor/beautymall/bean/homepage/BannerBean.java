/*
 * Mutable holder for one banner's image URL and name. Every field has a public setter, so callers
 * build and change instances directly rather than only reading them.
 */
package com.elnenor.beautymall.bean.homepage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BannerBean implements Serializable {
    private String imageUrl;
    private String adverName;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAdverName() {
        return adverName;
    }

    public void setAdverName(String adverName) {
        this.adverName = adverName;
    }
}
