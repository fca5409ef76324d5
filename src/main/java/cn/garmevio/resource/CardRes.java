/*
 * A card material that keeps one picture per aspect ratio (1:1, 4:3, 3:4, 16:9, 9:16), each with
 * its own address, plus text area layouts and a background color. It overrides none of BaseRes's
 * download hooks, so downloads build only the thumbnail path through BaseRes.
 */
package cn.garmevio.resource;

import java.util.ArrayList;

public class CardRes extends BaseRes
{
    public int m_subType;
    public int m_subOrder;

    public Object f1_1;
    public Object f4_3;
    public Object f3_4;
    public Object f16_9;
    public Object f9_16;

    public String url_f1_1;
    public String url_f4_3;
    public String url_f3_4;
    public String url_f16_9;
    public String url_f9_16;

    public static class TextArea
    {
        public static final int POS_TOP = 1;
        public static final int POS_BOTTOM = 2;

        public String type; //类型
        public String font; //字体
        public int size; //字体大小
        public int layout;
        public int align; //对齐方式
        public int color; //颜色
        public int space; //间距

        public float x;
        public float y;
        public float w;
        public float h;

        public Object defimg;
        public int pos;

        public TextArea() {}

        /**
         * The int position and size widen to the float fields; pos is left 0, which is neither
         * POS_TOP nor POS_BOTTOM.
         */
        public TextArea(int x, int y, int w, int h, int size, int color, int space, int layout, int align, String font, String type, Object img)
        {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.size = size;
            this.color = color;
            this.space = space;
            this.font = font;
            this.type = type;
            this.defimg = img;
            this.layout = layout;
            this.align = align;
        }
    }

    public static final int CARD_11 = 0;
    public static final int CARD_43 = 1;
    public static final int CARD_34 = 2;
    public static final int CARD_169 = 3;
    public static final int CARD_916 = 4;
    public static final int CARD_MIX = 5;
    /**
     * Six lists, one per CARD_ constant from CARD_11 (0) to CARD_MIX (5); the array starts with
     * null entries, so a list must be created before text areas are added to it.
     */
    public ArrayList<TextArea>[] m_textAreas = new ArrayList[CARD_MIX + 1];

    public int m_bkColor = 0xffffffff;

}
