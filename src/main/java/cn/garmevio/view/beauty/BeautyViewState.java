/*
 * Per-image state for a beauty overlay. It adds scale limits, style and color indices, size,
 * position, rotation and alpha to the base image state. copy() makes a new instance and fills it
 * through copyFrom.
 */
package cn.garmevio.view.beauty;

import cn.garmevio.view.BaseView;

public class BeautyViewState extends BaseView.ImageState
{
    /**
     * These are default scale bounds that copyFrom overwrites from the source.
     */
    public float maxScale = 2;
    public float defaultScale = 1;
    public float minScale = 0.5f;
    public int styleIndex;
    public int colorIndex;
    public float scaleX;
    public float scaleY;
    public float width;
    public float height;
    public float posX;
    public float posY;
    public float rotation;
    public float alpha;

    /**
     * Bitmap and matrix are assigned by reference, so both states share those objects afterwards.
     */
    public void copyFrom(BeautyViewState v)
    {
        this.bitmap = v.bitmap;
        this.scaleX = v.scaleX;
        this.scaleY = v.scaleY;
        this.width = v.width;
        this.height = v.height;
        this.colorIndex = v.colorIndex;
        this.styleIndex = v.styleIndex;
        this.posX = v.posX;
        this.posY = v.posY;
        this.rotation = v.rotation;
        this.alpha = v.alpha;
        this.maxScale = v.maxScale;
        this.defaultScale = v.defaultScale;
        this.minScale = v.minScale;
        this.matrix = v.matrix;
        this.payload = v.payload;
    }

    public Object copy()
    {
        BeautyViewState v = null;
        try
        {
            // Building the runtime class keeps a subclass's type but needs a public no-argument
            // constructor. On failure the trace is printed and null is returned.
            v = this.getClass().getConstructor().newInstance();

        }
        catch(Throwable t)
        {
            t.printStackTrace();
        }
        if (v != null){
            v.copyFrom(this);
        }
        return v;
    }
}
