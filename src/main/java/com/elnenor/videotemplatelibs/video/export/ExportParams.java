package com.elnenor.videotemplatelibs.video.export;

import android.graphics.Bitmap;

import com.elnenor.videotemplatelibs.template.bean.SourceBean;
import com.elnenor.videotemplatelibs.template.bean.info.PositionItem;

import java.util.List;

/** What a template's export draws (its sources and each frame's placings) and where it goes. */
public class ExportParams {
    public SourceBean sourceBean;
    public List<List<PositionItem>> positionItems;
    public Bitmap coverBitmap;
    public String saveDir;
}
