/*
 * One drawable layer's placement: source id, frame type, size, solid colour, vertex data, alpha,
 * rotation and layer ids; compareTo sorts higher layers first.
 */
package com.elnenor.videotemplatelibs.template.bean.info;

import java.io.Serializable;

public class PositionItem implements Comparable<PositionItem>, Serializable {
    private static final long serialVersionUID = -4773416358515026525L;
    /*framesrcid*/
    public String src;
    /*帧动画类型*/
    public int frameType;
    /*帧图的宽度*/
    public float width;
    /*帧图的高度*/
    public float height;
    /*纯色图的颜色*/
    public int color;
    /*帧图图层层级*/
    public int layerId;
    /*顶点数据*/
    public float[] vertexPots;
    /* screen的层级*/
    public int mHostLayerId;
    public int intAlpha;

    public float rolate;

    private Integer getLayerId() {
        return layerId;
    }


    @Override
    public int compareTo(PositionItem frameItem) {
        // Negating the ascending comparison orders by layerId descending, so layers 1, 3, 2 sort
        // as 3, 2, 1.
        return -this.getLayerId().compareTo(frameItem.getLayerId());
    }

}
