/*
 * Holds a shadow (radius, x and y offsets, color) and a pair of primary and secondary colors as
 * plain mutable ints, with getters to read them back.
 */
package cn.garmevio.camera3.config;

import android.graphics.Color;

public class ShadowStyle {

    /**
     * Defaults to white until setShadow overwrites it along with dx, dy and radius, which start at
     * zero; setShadow takes radius first and color last.
     */
    private int color = Color.WHITE;

    private int primaryColor = Color.BLACK;

    private int secondaryColor = Color.BLACK;

    private int dx;
    private int dy;
    private int radius;

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getColor() {
        return color;
    }

    public int getDx() {
        return dx;
    }

    public int getDy() {
        return dy;
    }


    public int getRadius() {
        return radius;
    }

    public void setShadow(int radius, int dx, int dy, int color) {
        this.color = color;
        this.dx = dx;
        this.dy = dy;
        this.radius = radius;
    }

    public void setColors(int primaryColor, int secondaryColor) {

        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }
}
