/*
 * Base for drawable items: offset, rotation, separate x and y scale, flip mode and bitmap,
 * starting at identity values, with a numeric id taken from a counter shared by all shapes.
 */
package cn.garmevio.graphics;

import android.graphics.Bitmap;

public class Shape implements Cloneable
{
    private static int idSeed = 1;

    public enum Flip
    {
        NONE(0),
        HORIZONTAL(1),
        VERTICAL(2);

        private final int m_value;

        Flip(int value)
        {
            this.m_value = value;
        }
        public int GetValue()
        {
            return m_value;
        }
    }

    public int shapeId;
    public float translateX;
    public float translateY;
    public float rotation;
    public float scaleX;
    public float scaleY;
    public Flip flip;
    public Bitmap bitmap;

    public Shape()
    {
        this.translateX = 0.0f;
        this.translateY = 0.0f;
        this.rotation = 0.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.flip = Flip.NONE;
        this.bitmap = null;
        this.shapeId = this.generateId();
    }

    /**
     * The shared counter is incremented before use, so the first shape gets id 2.
     */
    protected int generateId()
    {
        return ++idSeed;
    }
}
