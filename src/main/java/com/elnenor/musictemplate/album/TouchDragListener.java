/*
 * Base for list item touch listeners: it configures the press animation (duration 80, pressed
 * scale 0.9) and returns false from onLongPress.
 */
package com.elnenor.musictemplate.album;

import android.view.View;

import cn.garmevio.utils.LongPressTouchListener;

/**
 * 列表项按压监听，不处理长按
 */
public abstract class TouchDragListener extends LongPressTouchListener {
    @Override
    protected boolean onLongPress(View v) {
        return false;
    }

    public TouchDragListener() {
        super();
        setAnimDuration(80);
        setPressedScale(0.9f);
    }
}
