/*
 * Item holding one image URL, set in the constructor and read through its getter.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import com.elnenor.beautymall.views.multitype.Item;

public class BigImageItem implements Item {
    private String imageUrl;
    public BigImageItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
