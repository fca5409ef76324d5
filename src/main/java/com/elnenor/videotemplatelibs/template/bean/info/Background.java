/*
 * Template background: a material path, a type code and a colour string that getBgColor turns into
 * an Android colour int.
 */
package com.elnenor.videotemplatelibs.template.bean.info;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;

public class Background implements Serializable {

    private static final long serialVersionUID = -9196393968621319562L;
    /*素材路径*/
    public String file;
    public int type;
    public String bgcolor;

    public int getBgColor() {
        if (!TextUtils.isEmpty(bgcolor)) {
            if (bgcolor.startsWith("#")) {
                return Color.parseColor(bgcolor);
            } else if (bgcolor.startsWith("0x")) {
                // "0xFF0000" becomes "#FF0000"; other forms, null or empty return transparent, and
                // malformed hex makes parseColor throw.
                return Color.parseColor(bgcolor.replace("0x", "#"));
            }
        }
        return Color.TRANSPARENT;
    }


}
