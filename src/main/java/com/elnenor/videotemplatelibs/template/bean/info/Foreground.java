/*
 * Serializable foreground layer: a material path, a type code and a blend value.
 */
package com.elnenor.videotemplatelibs.template.bean.info;

import java.io.Serializable;

public class Foreground implements Serializable {

    private static final long serialVersionUID = -4919599365653584423L;

    /* 素材路径 */
    public String file;
    public int type;
    public int blend;

}
