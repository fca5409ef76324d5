/*
 * Adds to Shape the picture's pixel size, the pivot that scaling turns around and scale limits,
 * plus free fields for a matrix, tag, data, surface size, centre and dial ratios. setScale keeps
 * each axis within minScale and maxScale, and copy builds a new instance of the runtime class and
 * fills it through copyFrom.
 */
package cn.garmevio.graphics;

import android.graphics.Matrix;

/**
 * Shape属性扩展，增加图片尺寸和缩放范围等属性
 */
public class ScalableShape extends Shape
{
    // 图片宽
    public int imageWidth;
    // 图片高
    public int imageHeight;
    // 缩放中心x
    public float pivotX;
    // 缩放中心y
    public float pivotY;
    // 最大缩放比例
    public float maxScale = 2.0f;
    // 默认缩放比例
    public float defaultScale = 1.0f;
    // 最小缩放比例
    public float minScale = 0.5f;
    // 矩阵
    public Matrix matrix = new Matrix();
    // 扩展信息
    public Object tag;
    // 图片数据
    public Object data;
    // 显示区域宽高
    public int surfaceWidth;
    public int surfaceHeight;
    // 中心点
    public float centerX;
    public float centerY;
    // 刻度盘内外圈半径与宽之比
    public float innerRatio;
    public float outerRatio;

    public ScalableShape()
    {
        super();
    }

    /**
     * Each axis is clamped on its own: with the default limits 0.5 and 2, setScale(3, 0.2) gives
     * scaleX 2 and scaleY 0.5. Writing scaleX or scaleY directly, as GraffitiViewV2.setBitmap
     * does, skips this clamp.
     */
    public void setScale(float x, float y)
    {
        if(x > this.maxScale)
        {
            this.scaleX = this.maxScale;
        }
        else if(x < this.minScale)
        {
            this.scaleX = this.minScale;
        }
        else
        {
            this.scaleX = x;
        }

        if(y > this.maxScale)
        {
            this.scaleY = this.maxScale;
        }
        else if(y < this.minScale)
        {
            this.scaleY = this.minScale;
        }
        else
        {
            this.scaleY = y;
        }
    }

    /**
     * Needs a public no-argument constructor on the runtime class; if reflection fails, the stack
     * trace is printed and null is returned.
     */
    public Object copy()
    {
        ScalableShape result = null;
        try
        {
            result = this.getClass().getConstructor().newInstance();
        }
        catch(Throwable ex)
        {
            ex.printStackTrace();
        }
        if(result != null)
        {
            result.copyFrom(this);
        }
        return result;
    }

    /**
     * Takes the source shape's properties (copyFrom); a null source changes nothing.
     */
    public void setSourceFilter(ScalableShape filter)
    {
        if(filter != null)
        {
            this.copyFrom(filter);
        }
    }

    /**
     * Copies references, not contents, so the two shapes share bitmap, matrix and tag. data,
     * surface size, centre, the dial ratios and shapeId are left as they were.
     */
    public void copyFrom(ScalableShape target)
    {
        this.bitmap = target.bitmap;
        this.pivotX = target.pivotX;
        this.pivotY = target.pivotY;
        this.scaleX = target.scaleX;
        this.scaleY = target.scaleY;
        this.imageWidth = target.imageWidth;
        this.imageHeight = target.imageHeight;
        this.translateX = target.translateX;
        this.translateY = target.translateY;
        this.rotation = target.rotation;
        this.flip = target.flip;
        this.maxScale = target.maxScale;
        this.defaultScale = target.defaultScale;
        this.minScale = target.minScale;
        this.matrix = target.matrix;
        this.tag = target.tag;
    }
}
