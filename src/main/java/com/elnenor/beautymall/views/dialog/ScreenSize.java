/*
 * Static screen width, height and navigation bar height, each 0 until assigned.
 */
package com.elnenor.beautymall.views.dialog;

public class ScreenSize {
    public static int width;
    public static int height;
    public static int navigationBarHeight;
}
