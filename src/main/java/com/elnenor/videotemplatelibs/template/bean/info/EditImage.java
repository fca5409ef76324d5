/*
 * Serializable description of one image slot in a template: material path, placeholder id, size,
 * position, duration and edit flags, with nested texts and child images forming a tree.
 */
package com.elnenor.videotemplatelibs.template.bean.info;

import java.io.Serializable;
import java.util.List;

public class EditImage implements Serializable {
    private static final long serialVersionUID = -4558176102380691812L;
    public int type;
    public int editable;
    /* 素材路径 */
    public String file;
    /* 占位素材的Id */
    public String srcId;
    /* 占位素材的宽度 */
    public int width;
    /* 素材的高度 */
    public int height;
    public int x;
    public int y;
    public long duration;
    public List<TextData> texts;
    public List<EditImage> images;
}
