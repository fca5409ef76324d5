/*
 * Holds a spacer row's height and background colour as raw strings. The view binder validates and
 * converts both when it binds, skipping either one that is null.
 */
package com.elnenor.beautymall.ui.activities.homepage.section;

import android.support.annotation.NonNull;

import me.drakeet.multitype.Item;

public class SectionEmpty implements Item {
    private String color;
    private String height;

    public SectionEmpty(@NonNull String height, @NonNull String color) {
        this.height = height;
        this.color = color;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(@NonNull String height) {
        this.height = height;
    }

    public String getColor() {
        return color;
    }

    public void setColor(@NonNull String color) {
        this.color = color;
    }
}
