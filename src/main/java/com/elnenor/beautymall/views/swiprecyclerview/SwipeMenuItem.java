/*
 * Describes one swipe menu button through chained setters that each return this: text, text color,
 * background and size. Width and height default to WRAP_CONTENT and weight to 0, while unset
 * reference fields read back as null.
 */
package com.elnenor.beautymall.views.swiprecyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

public class SwipeMenuItem {
    private String text;
    private int textAppearance;
    private int textSize;
    private Typeface typeface;
    private int weight = 0;
    private Drawable icon;
    private ColorStateList textColor;
    private Drawable background;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private Context context;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a fresh ColorDrawable, replacing any earlier background.
     */
    public SwipeMenuItem setBackgroundColor(int color) {
        background = new ColorDrawable(color);
        return this;
    }

    public Drawable getIcon() {
        return icon;
    }

    public ColorStateList getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getText() {
        return text;
    }


    public int getTextAppearance() {
        return textAppearance;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public Drawable getBackground() {
        return background;
    }

    public SwipeMenuItem setTextColor(int textColor) {
        // valueOf yields a color state list holding this one color for every state.
        this.textColor = ColorStateList.valueOf(textColor);
        return this;
    }

    /**
     * Takes a size or a ViewGroup.LayoutParams constant such as MATCH_PARENT; setHeight works the
     * same way.
     */
    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

}
