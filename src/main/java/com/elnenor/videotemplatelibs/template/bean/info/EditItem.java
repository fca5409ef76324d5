/*
 * One editable template item: its image slots, text slots, and optional background and foreground
 * layers, all serializable.
 */
package com.elnenor.videotemplatelibs.template.bean.info;

import java.io.Serializable;
import java.util.List;

public class EditItem implements Serializable {
    private static final long serialVersionUID = -3286119782971392121L;
    public List<EditImage> images;
    public List<TextData> texts;
    public Background bg;
    public Foreground fg;

}
