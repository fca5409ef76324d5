/*
 * A base item plus an image path, resource id and flip flag.
 */
package cn.garmevio.character.imgtext.model;

public class ImgTextSimpleItem extends ImgTextItemBase {

    public String path;
    public int resId;
    public boolean flipped = false;
}
