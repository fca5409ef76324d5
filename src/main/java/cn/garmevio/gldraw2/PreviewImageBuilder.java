/*
 * Prepares a captured photo for preview. The raw bytes are decoded under a size limit taken from
 * the device's maximum texture size and an optional maxSize, and the output size is derived with
 * rotation applied. prepare then maps the requested preview ratio and computes a scale from the
 * view bounds. Setters are chained before prepare, which needs data to have been set. The other
 * fields are held for the caller and read back through getters.
 */
package cn.garmevio.gldraw2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.garmevio.camera.CameraConfig;
import cn.garmevio.image.BeautyParams;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.LogUtils;

import com.elnenor.gl.filter.base.GlUtil;

public class PreviewImageBuilder
{
    //  源数据
    private byte[] data;
    // 解码
    private Bitmap bitmap;

    //  开始显示模式
    private int startMode;
    //  美化滤镜
    private BeautyParams filter;
    //  旋转角度
    private int rotation;
    //  裁剪角度
    private int cropMode;
    //  是否镜像
    private boolean mirror;
    //  压缩尺寸
    private int maxSize;
    //  源数据宽度
    private int srcWidth;
    //  源数据高度
    private int srcHeight;
    //  需要输出的宽高
    private int outWidth;
    private int outHeight;
    //  原始纹理最大尺寸 (超过这个尺寸会被压缩)
    private int maxTextureSize = 4096;
    //  是否需要保持宽高比
    private boolean keepRatio = true;
    //  裁剪比例
    private float ratio;
    //  最终构建的bitmap
    private Bitmap outBitmap;
    //  叠加的bitmap
    private Bitmap overlayBitmap;
    //  辅助bitmap
    private Bitmap tempBitmap;
    //  是否允许全面屏，如果为true，则当ratio == 16:9时，全面屏才有效，否则还是使用16:9
    private boolean allowFullRatio;
    //  是否为全面屏
    private boolean fullScreen;
    //  处理后的显示的图片比例
    private float scaleX;
    /**
     * Each prepare writes only one of scaleX and scaleY, chosen by cropMode; the other keeps its
     * earlier value, which starts at 0.
     */
    private float scaleY;

    public PreviewImageBuilder()
    {
        //  获取当前设备的最大纹理尺寸
        int maxSize = GlUtil.getMaxTextureSize();
        maxTextureSize = maxSize > 0 ? maxSize : maxTextureSize;
    }

    /**
     * Does nothing when data is null or empty, which leaves outWidth and outHeight at 0 so prepare
     * returns early.
     */
    private void decodeSource()
    {
        if(data != null && data.length > 0)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = true;
            // Bounds-only pass: it fills in the size without allocating pixels, so the sample size
            // can be chosen before the real decode.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inJustDecodeBounds = false;
            options.inMutable = true;
            srcWidth = options.outWidth;
            srcHeight = options.outHeight;
            // maxSize is lowered to the texture limit when it exceeds it, and takes that limit
            // when no maxSize was set and the longer source side is larger than it.
            if(maxTextureSize > 0 && ((maxSize > maxTextureSize) || (maxSize <= 0 &&
                    Math.max(srcWidth, srcHeight) > maxTextureSize)))
            {
                maxSize = maxTextureSize;
            }
            if(maxSize > 0 && (srcWidth > maxSize || srcHeight > maxSize))
            {
                float widthRatio = 1.0f * srcWidth / maxSize;
                float heightRatio = 1.0f * srcHeight / maxSize;
                // The sample size is the larger side ratio, truncated; for 4000x3000 with maxSize
                // 1024 the ratios are 3.9 and 2.9, giving 3.
                options.inSampleSize = (int)(widthRatio > heightRatio ? widthRatio : heightRatio);
            }
            try
            {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            // On failure data is kept and the output size is not updated.
            if(bitmap == null)
            {
                //  解码失败，直接返回
                return;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            srcWidth = w;
            srcHeight = h;
            // For 90 or 270 degrees, width and height are swapped with add and subtract steps.
            if(rotation % 180 != 0)
            {
                h = w + h;
                w = h - w;
                h = h - w;
            }
            // Sampling can leave the bitmap above maxSize, so the longer rotated side is scaled to
            // it; a 2000x1500 bitmap at rotation 90 becomes 1500x2000 with ratio 1.333, then
            // 768x1024.
            if(maxSize > 0 && (srcWidth > maxSize || srcHeight > maxSize))
            {
                float ratio = 1.0f * h / w;
                if(w < h)
                {
                    h = maxSize;
                    w = Math.round(h / ratio);
                }
                else
                {
                    w = maxSize;
                    h = Math.round(w * ratio);
                }
            }
            // Because data is cleared after a successful decode, a later prepare without setData
            // decodes nothing and reuses these sizes.
            outWidth = w;
            outHeight = h;
            //  最后清理data源数据
            data = null;
        }
    }

    public PreviewImageBuilder setData(byte[] data)
    {
        this.data = data;
        return this;
    }

    public Bitmap getOutBitmap()
    {
        return outBitmap;
    }

    public PreviewImageBuilder setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        return this;
    }

    public PreviewImageBuilder setCropMode(int cropMode)
    {
        this.cropMode = cropMode;
        return this;
    }

    public boolean isFullScreen()
    {
        return fullScreen;
    }

    public float getRatio()
    {
        return ratio;
    }

    public int getRotation()
    {
        return rotation;
    }

    public int getCropMode()
    {
        return cropMode;
    }

    public Bitmap getDecodedBitmap()
    {
        return bitmap;
    }

    public int getOutHeight()
    {
        return outHeight;
    }

    public int getOutWidth()
    {
        return outWidth;
    }

    public float getScaleX()
    {
        return scaleX;
    }

    public float getScaleY()
    {
        return scaleY;
    }

    public boolean isMirror()
    {
        return mirror;
    }

    /**
     * Ratios are compared with exact float equality, so callers must pass 1, 4/3 and 16/9 computed
     * the same way. A value of 10 selects the screen ratio without setting fullScreen, and any
     * other value keeps the previous ratio.
     */
    public void prepare(@CameraConfig.PreviewRatio float ratio, int maxWidth, int maxHeight)
    {
        long t = System.currentTimeMillis();

        decodeSource();
        if(outWidth == 0 || outHeight == 0)
        {
            return;
        }

        if(ratio == 1.0f)
            this.ratio = ratio;
        else if(ratio == 4.0f / 3.0f)
            this.ratio = ratio;
        else if(ratio == 16.0f / 9.0f)
        {
            // With full ratio allowed, 16:9 becomes the screen's height over its width, for
            // example 2340/1080, about 2.17.
            if(allowFullRatio)
            {
                fullScreen = true;
                this.ratio = ScreenUtils.screenH * 1.0f / ScreenUtils.screenW;
            }
            else
                this.ratio = ratio;
        }
        else if(ratio == 10)
        {
            this.ratio = ScreenUtils.screenH * 1.0f / ScreenUtils.screenW;
        }

        // With cropMode at 90 or 270, the ratio is inverted and the bounds go to scaleX; for 4:3
        // and bounds 1080x1920, the ratio becomes 0.75 and scaleX 0.5625.
        if(cropMode % 180 != 0)
        {
            scaleX = maxWidth * 1.0f / maxHeight;
            this.ratio = 1 / this.ratio;
        }
        else
        {
            scaleY = maxWidth * 1.0f / maxHeight;
        }

        LogUtils.log("CameraData", "CameraData --> build: " +
                (System.currentTimeMillis() - t));
    }

    public PreviewImageBuilder setOverlay(Bitmap overlayBitmap)
    {
        this.overlayBitmap = overlayBitmap;
        return this;
    }

    public PreviewImageBuilder setRotation(int rotation)
    {
        this.rotation = rotation;
        return this;
    }

    public BeautyParams getFilter()
    {
        return filter;
    }

    /**
     * A value of 0 or less means no cap unless the source exceeds the texture limit.
     */
    public PreviewImageBuilder setMaxSize(int maxSize)
    {
        this.maxSize = maxSize;
        return this;
    }

    public int getStartMode()
    {
        return startMode;
    }

    public PreviewImageBuilder setMirror(boolean mirror)
    {
        this.mirror = mirror;
        return this;
    }

    public PreviewImageBuilder setKeepRatio(boolean keepRatio)
    {
        this.keepRatio = keepRatio;
        return this;
    }

    public PreviewImageBuilder setOutBitmap(Bitmap outBitmap)
    {
        this.outBitmap = outBitmap;
        return this;
    }

    public PreviewImageBuilder setStartMode(int startMode)
    {
        this.startMode = startMode;
        return this;
    }

    public PreviewImageBuilder setAllowFullRatio(boolean allowFullRatio)
    {
        this.allowFullRatio = allowFullRatio;
        return this;
    }

    public PreviewImageBuilder setFilter(BeautyParams filter)
    {
        this.filter = filter;
        return this;
    }

    /**
     * Drops the references to the source, overlay, decoded and temporary bitmaps; outBitmap is
     * kept and stays readable through getOutBitmap.
     */
    public void release()
    {
        this.data = null;
        this.overlayBitmap = null;
        this.bitmap = null;
        this.tempBitmap = null;
    }
}
