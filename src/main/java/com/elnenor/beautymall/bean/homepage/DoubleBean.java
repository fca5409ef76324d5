/*
 * Mutable holder pairing an image URL with a name. Both fields have setters and stay null until
 * set.
 */
package com.elnenor.beautymall.bean.homepage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoubleBean implements Serializable {
    private String imageUrl;
    private String name;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
