/*
 * One list entry with a type and a name, plus a bitmap that starts null and a loaded flag that
 * starts false.
 */
package cn.garmevio.beauty.model;

import android.graphics.Bitmap;

public class BeautyItem {

    public boolean loaded = false;

    public int type;

    public String name;
    public Bitmap bitmap;


    public BeautyItem(int type, String name) {
        this.type = type;
        this.name = name;
    }

}
