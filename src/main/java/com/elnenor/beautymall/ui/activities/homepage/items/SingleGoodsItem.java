/*
 * Item for one goods image: the binder reports the position given at construction on click and
 * loads the image URL. Time and id are held through setters.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import androidx.annotation.NonNull;

import com.elnenor.beautymall.views.multitype.Item;

public class SingleGoodsItem implements Item {
    @NonNull private String imageUrl;
    private int position;
    private long time;
    private long id;

    public SingleGoodsItem(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @NonNull
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(@NonNull String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * id is only stored.
     */
    public void setId(long id) {
        this.id = id;
    }
}
