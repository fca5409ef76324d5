/*
 * Holds a page's items and the shared text from which TextPage lays out simple items.
 */
package cn.garmevio.character.imgtext;

import java.util.ArrayList;

import cn.garmevio.character.imgtext.model.ImgTextItemBase;

public class TextContent {
    public String text;
    public ArrayList<ImgTextItemBase> items;

    public TextContent() {
    }

}
