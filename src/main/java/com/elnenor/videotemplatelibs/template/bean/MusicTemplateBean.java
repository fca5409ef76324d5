/*
 * Serializable template description holding the music, duration, entrance and end fragments,
 * filter table, and the scene list that the rhythm states match against elapsed time. toJson
 * creates a new Gson on every call and serializes this object's fields.
 */
package com.elnenor.videotemplatelibs.template.bean;

import com.elnenor.videotemplatelibs.template.bean.info.PlaceholderInfo;
import com.elnenor.videotemplatelibs.template.bean.info.Scene;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class MusicTemplateBean implements Serializable {
    private static final long serialVersionUID = 3643072534659022630L;
    public int ratio;
    public String music;
    public int type;
    public long duration;
    public PlaceholderInfo entranceFragment;
    public ArrayList<Scene> sceneList;
    public PlaceholderInfo endFragment;
    public String filterTableFilePath;   // 滤镜表文件路径    类型:String
    public int filterId;               //滤镜表id           类型:int

    public String toJson() {
        Gson gson = new Gson();
        String s = gson.toJson(this);
        return s;
    }

}
