/*
 * Plain serializable parameter holder whose size defaults to 720 by 1280; it has no behavior, and
 * callers fill its public fields directly.
 */
package com.elnenor.videotemplatelibs.template.bean;

import java.io.Serializable;
import java.util.List;

public class MusicTemplateData implements Serializable {
    private static final long serialVersionUID = -5264766743137828912L;
    public int width = 720;
    public int height = 1280;
    public int[] ids;
    public String music;
    public List<Integer> splitList;
    public long duration;
    public float interval;
    public String savePath;
}
