/*
 * Public fields shared by ImgTextItem and ImgTextSimpleItem: a placement box, position, size,
 * scale (default 3), alpha (default 1), type and text labels.
 */
package cn.garmevio.character.imgtext.model;

import android.graphics.RectF;

public abstract class ImgTextItemBase {

    public int gravity = 0;
    public RectF bounds;
    public float x;
    public float y;
    public int width;
    public int height;
    public float scaleX = 3f;
    public float scaleY = 3f;
    public float alpha = 1f;
    public int type;

    public String content;
    public String label;
}
