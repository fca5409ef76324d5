/*
 * Serializable bundle of source data, edit data and position items grouped as a list of lists; it
 * holds no logic.
 */
package com.elnenor.videotemplatelibs.template.bean;

import com.elnenor.videotemplatelibs.template.bean.info.PositionItem;

import java.io.Serializable;
import java.util.List;

public class TemplateData implements Serializable {
    private static final long serialVersionUID = -5264766743137828912L;
    public SourceBean sourceData;
    public EditBean editData;
    public List<List<PositionItem>> positionItemList;
}
