/*
 * Fixes the scene list's sizes in scaled units: square 120 thumbnails, 25 spacing, an 80-square
 * overlay that SceneItem places after each thumbnail, 30 side padding, and a start margin of half
 * the screen width.
 */
package com.elnenor.musictemplate.previewEdit.view.transition;

import cn.garmevio.recycleview.AdapterSpacing;
import cn.garmevio.tianutils.ScreenUtils;

public class SceneLayoutConfig extends AdapterSpacing {
    public int overlayWidth;
    public int overlayHeight;

    public SceneLayoutConfig() {
        itemWidth = ScreenUtils.scaleSize(120);
        itemHeight = ScreenUtils.scaleSize(120);
        itemSpacing = ScreenUtils.scaleSize(25);
        overlayWidth = ScreenUtils.scaleSize(80);
        overlayHeight = ScreenUtils.scaleSize(80);
        startMargin = ScreenUtils.screenWidth / 2;
        paddingLeft = ScreenUtils.scaleSize(30);
        paddingRight = paddingLeft;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {

    }
}
