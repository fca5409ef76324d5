/*
 * Serializable text slot in a template: placeholder id, edit flags, colour string, position, size,
 * character limits, font file, alignment, optional background and foreground, font style, and the
 * text in three language variants.
 */
package com.elnenor.videotemplatelibs.template.bean.info;

import java.io.Serializable;

public class TextData implements Serializable {

    private static final long serialVersionUID = -1674293372414363573L;
    /* 占位素材的Id: 编辑素材占位用 */
    public String srcId;
    public int type;
    public int editable;
    /* 文字颜色 */
    public String color;
    public int flags;
    public int x;
    public int y;
    /* 字符最小值 */
    public int minChars;
    /* 字符最大值 */
    public int maxChars;
    public int width;
    public int height;
    public String fontfile;
    public int hAlign;
    public int vAlign;

    public Background bg;
    public Foreground fg;

    public TypeFace typeface;
    public LanguageText text;

    /**
     * Each language variant is a separate string, and any of them may be null.
     */
    public static class LanguageText implements Serializable {
        private static final long serialVersionUID = 6251254357649257672L;
        public String zh;
        public String en;
        public String hk;
    }

    public static class TypeFace implements Serializable {
        private static final long serialVersionUID = -2617392452927323916L;
        /**
         * Style switches such as bold and underline are ints here, not booleans.
         */
        public int bold, italic, strike, underline, size, max, min, spacing;
        public String name;
    }

}
