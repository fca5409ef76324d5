/*
 * Turns one template EditItem into drawable state: one DrawEditImage per image and one
 * DrawTextData per text, all sharing the resource dir. Each lifecycle call is passed on to every
 * top-level image: thumbnail setup, dropping full-size bitmaps, restore after deserialization and
 * save before it. Each image then recurses into its own nested slots, and restore also re-decodes
 * the text bitmaps.
 */
package com.elnenor.videotemplatelibs.template.edit;

import android.content.Context;

import com.elnenor.videotemplatelibs.template.bean.info.EditItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DrawEditInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public EditItem editItem;
    public List<DrawEditImage> drawImageData = new ArrayList<>();
    public List<DrawTextData> textData = new ArrayList<>();
    public String dir;

    public DrawEditInfo(EditItem editItem, String dir) {
        this.editItem = editItem;
        this.dir = dir;
        if (editItem.images != null) {
            for (int i = 0; i < editItem.images.size(); i++) {
                drawImageData.add(new DrawEditImage(editItem.images.get(i), dir));
            }
        }
        if (editItem.texts != null) {
            for (int i = 0; i < editItem.texts.size(); i++) {
                // Top-level texts start from a zero parent offset, so their offX/offY equal their
                // own x/y.
                textData.add(new DrawTextData(editItem.texts.get(i)));
            }
        }
    }

    public void initThumbBitmap(int viewW, int viewH) {
        for (int i = 0; i < drawImageData.size(); i++) {
            DrawEditImage image = drawImageData.get(i);
            image.initThumbBitmap(viewW, viewH);
        }
    }

    public void clearBigBitmap() {
        for (int i = 0; i < drawImageData.size(); i++) {
            DrawEditImage image = drawImageData.get(i);
            image.clearBigBitmap();
        }
    }

    public void restore(Context context, int viewW, int viewH) {
        for (int i = 0; i < drawImageData.size(); i++) {
            DrawEditImage image = drawImageData.get(i);
            image.restore(context, viewW, viewH);
        }
        for (int i = 0; i < textData.size(); i++) {
            DrawTextData data = textData.get(i);
            data.restore(context);
        }
    }

    /**
     * Only images hold a matrix to persist, so texts need no save step.
     */
    public void save() {
        for (int i = 0; i < drawImageData.size(); i++) {
            DrawEditImage image = drawImageData.get(i);
            image.save();
        }
    }
}
