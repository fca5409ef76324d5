/*
 * Item for a single image row. The constructor fixes the position reported on click,
 * SingleImageItemBinder loads the image URL, and link URL and name are set through setters.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import com.elnenor.beautymall.views.multitype.Item;

public class SingleImageItem implements Item {
    private String imageUrl;
    private String linkUrl;
    private String name;
    private int position;

    public SingleImageItem(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
