/*
 * Serializable description of one media item: a source path, an image-or-video type flag, size,
 * rotation, a resource id and the FrameBase that holds its frame settings. The constructors turn
 * the FrameBase's scale type into a FrameScaleType once, and width, height, rotate and resID stay
 * 0 until their setters are called.
 */
package com.elnenor.videotemplatelibs.rhythm.entity;

import com.elnenor.videotemplatelibs.template.bean.FrameScaleType;
import com.elnenor.videotemplatelibs.xx.entity.FrameBase;

import java.io.Serializable;

public class Image implements Serializable
{
    /**
     * A fixed id lets serialized instances be read back while the field layout stays compatible.
     * frameBase and scaleType are written too, so their classes must be serializable for
     * writeObject to succeed when they are non-null.
     */
    private static final long serialVersionUID = -6564059002097307422L;
    public static final int IMAGE_TYPE_IMAGE = 0;
    public static final int IMAGE_TYPE_VIDEO = 1;
    private int imageType;
    private int width;
    private int height;
    private int rotate;
    private String path;
    private int resID;
    private FrameBase frameBase;
    private FrameScaleType scaleType;

    /**
     * frameBase must be non-null because its scale type is read here. The converted value is kept
     * in scaleType and is not refreshed by setFrameBase, only by setFrameScaleType.
     */
    public Image(String path, int type, FrameBase frameBase)
    {
        this.path = path;
        this.frameBase = frameBase;
        this.imageType = type;
        this.scaleType = FrameScaleType.getScaleType(frameBase.getScaleType());
    }

    public Image(String path, FrameBase frameBase)
    {
        this(path, IMAGE_TYPE_IMAGE, frameBase);
    }

    public FrameBase getFrameBase()
    {
        return frameBase;
    }

    public FrameScaleType getFrameScaleType()
    {
        return scaleType;
    }

    public int getHeight()
    {
        return height;
    }

    public int getWidth()
    {
        return width;
    }

    public int getImageType()
    {
        return imageType;
    }

    public String getPath()
    {
        return path;
    }

    public int getResID()
    {
        return resID;
    }

    public int getRotate()
    {
        return rotate;
    }

    public void setFrameBase(FrameBase frameBase)
    {
        this.frameBase = frameBase;
    }

    public void setFrameScaleType(FrameScaleType scaleType)
    {
        this.scaleType = scaleType;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public void setResID(int resID)
    {
        this.resID = resID;
    }

    public void setRotate(int rotate)
    {
        this.rotate = rotate;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }
}
