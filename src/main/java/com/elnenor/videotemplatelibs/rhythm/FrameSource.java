/*
 * Supplies the list of render items to draw at a given time.
 */
package com.elnenor.videotemplatelibs.rhythm;

import cn.garmevio.character.render.RenderItem;

import java.util.ArrayList;

/**
 * 功能描述:
 *
 * 提供指定时间的帧数据
 */
public interface FrameSource {
    ArrayList<RenderItem> getFramesAt(long time);
}
