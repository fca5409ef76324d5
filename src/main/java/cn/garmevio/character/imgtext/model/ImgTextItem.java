/*
 * Plain data for one image-text element; ImgTextRenderer reads its bounds, color, fontName,
 * alignment and imagePath, and every field is public and mutable.
 */
package cn.garmevio.character.imgtext.model;

import java.util.Map;

public class ImgTextItem extends ImgTextItemBase {

    public String backgroundPath;
    public String fontName;
    public String text;
    public int alignment = 0;
    public String shadowColor;
    public Map<String, String> attributes;
    public int color;
    public int lineSpacingMode = 2;
    public int startIndex = -1;
    public int endIndex = -1;
    public String imagePath;
}
