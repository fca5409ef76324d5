package com.elnenor.videotemplatelibs.template.bean;

import com.elnenor.videotemplatelibs.template.bean.info.EditItem;

import java.io.Serializable;
import java.util.List;

/**
 * A template's edit pages (one EditItem each) and the size they are laid out at.
 */
public class EditBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<EditItem> items;
    public int width;
    public int height;
}
