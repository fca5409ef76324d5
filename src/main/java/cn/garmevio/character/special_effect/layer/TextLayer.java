/*
 * Holds the font, colour, alignment, blur and outline settings of a text layer and builds a
 * TextPaint from them lazily on the first getPaint call. It can own an image layer and two SVGA
 * layers. Timing setters, update, release and total duration are forwarded to all three, so the
 * text and its decorations share one time window. The layer counts as visible when the text itself
 * or either SVGA child is visible.
 */
package cn.garmevio.character.special_effect.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import cn.garmevio.character.ColorUtils2;
import cn.garmevio.character.FileUtils2;
import cn.garmevio.tianutils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;

public class TextLayer extends StyledLayer {
    protected TextPaint paint;
    public int fontStyle;
    public String fontDir;
    public String fontName;
    public int fontSize;
    public String imageDir;
    public String imageName;
    public Bitmap bitmap;
    public int outlineMode = 0;
    public float outlineWidth;
    public float strokeWidth = 2f;
    public int strokeColor = 0xffffffff;
    public int defaultColor = 0xff1122aa;
    public float blurRadius = 1.0f;
    public int blurType;  //2：模糊
    public int[] gradientColors;
    public int gradientType = 0;
    public int[] lineColors;
    public RectF bounds2;
    public ArrayList<String> lines;
    public int outlineColor2 = 0xffffffff;
    public float lineSpacing;
    private boolean dirty = false;
    public float textWidth;
    public float textHeight;
    public String align;
    public float letterSpacing = 0;
    public String content;
    public float shadowOffset;
    public ImageLayer imageLayer;
    public SvgaLayer svgaLayer;
    public SvgaLayer overlaySvgaLayer;

    //创建画笔
    private void initPaint(Context context) {
        paint = new TextPaint();
        // Must follow the creation of the paint because it sets the typeface on it.
        applyTypeface(context);
        paint.setColor(this.textColor);
        paint.setTextSize(getFontSize());
        paint.setAntiAlias(true);
        // setFlags replaces the whole flag set, leaving only anti-aliasing.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        String align = this.align;
        // A gradient forces left alignment; a missing or unrecognised align value falls through to
        // right alignment.
        if(this.gradientColors!=null && this.gradientColors.length>0){
            align = "left";
        }
        if ("left".equals(align)) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else if ("center".equals(align)) {
            paint.setTextAlign(Paint.Align.CENTER);
        } else {
            paint.setTextAlign(Paint.Align.RIGHT);
        }
        onPaintReady(context);
        applyBlur();
        // The shadow's radius and offsets are set with a transparent colour.
        paint.setShadowLayer(shadowRadius, shadowX, shadowY, Color.TRANSPARENT);
    }

    private void applyTypeface(Context context){
        Typeface typeface = null;
        // fontName must be non-null. The path is fontDir/fontName when fontDir is set, else the
        // bare name. An existing file is loaded directly; otherwise the asset under fonts/ is
        // tried.
        String fontName = this.fontName.trim();
        String path;
        if (!TextUtils.isEmpty(fontDir)) {
            path = fontDir + File.separator + fontName;
        } else {
            path = fontName;
        }
        if(new File(path).exists()) {
            typeface = ColorUtils2.loadTypeface(path, fontName);
        }else{
            typeface = ColorUtils2.loadTypeface(context, "fonts/" + fontName);
        }
        if (typeface != null) {
            // 0 is plain, 1 bold, 2 italic and 3 bold italic. Any other value, or a null typeface,
            // leaves the paint's typeface unchanged.
            switch (fontStyle) {
                case 0:
                    paint.setTypeface(typeface);
                    break;
                case 3:
                    paint.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
                    break;
                case 2:
                    paint.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
                    break;
                case 1:
                    paint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
                    break;
            }
        }
    }
    private void onPaintReady(Context context) {

    }

    //设置图层模糊
    private void applyBlur() {
        BlurMaskFilter filter = null;
        // Only blurType 2 installs a mask filter; other values leave any existing filter in place.
        if (blurType == 2) {                 //模糊
            filter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
        }
        if (filter != null) {
            paint.setMaskFilter(filter);
        }
    }

    public Paint getPaint(Context context) {
        if (paint == null) {
            initPaint(context);
        }
        // When dirty is set, the typeface is applied again and the flag is cleared.
        if (dirty) {
            applyTypeface(context);
            onPaintReady(context);
            dirty = false;
        }
        // Layer alpha is applied on every call and overrides the alpha of the text colour set in
        // initPaint.
        paint.setAlpha(this.alpha);
        return paint;
    }

    public Bitmap getBitmap(Context context) {
        // Decoded once from dir/imageName and kept. A null result is not remembered, so a missing
        // image is tried again on each call.
        if (bitmap == null) {
            String path = buildPath(imageName, dir);
            bitmap = decodeBitmap(context, path);
        }
        return bitmap;
    }

    @Override
    public void release() {
        // Drops the cached content of the child layers; the paint and bitmap fields are kept.
        super.release();
        if (imageLayer != null) {
            imageLayer.release();
        }
        if(svgaLayer!=null){
            svgaLayer.release();
        }

        if(overlaySvgaLayer!=null){
            overlaySvgaLayer.release();
        }
    }

    public float getFontSize() {
        // Passes the int through a string to produce the float size, e.g. 36 becomes 36.0.
        return Integer.valueOf(fontSize+"");
    }

    @Override
    public boolean isVisible() {
        // The image child is not consulted, and the base result is false.
        if (this.alpha > 0) {
            return true;
        } else if (this.svgaLayer != null && this.svgaLayer.isVisible()) {
            return true;
        } else if (this.overlaySvgaLayer != null && this.overlaySvgaLayer.isVisible()) {
            return true;
        } else {
            return super.isVisible();
        }
    }

    public Bitmap decodeBitmap(Context context, String path) {
        Bitmap bt = null;
        if (!TextUtils.isEmpty(path)) {
            byte[] bytes = null;
            // Disk file first, else an asset at the same path; null when the path is empty or no
            // bytes are found.
            if (FileUtils2.fileExists(path)) {
                bytes = BitmapUtils.loadBytes(path);
            } else {
                bytes = FileUtils2.readAssetBytes(context, path);
            }
            if (bytes != null && bytes.length != 0) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        return bt;
    }

    protected String buildPath(String fileName, String baseDir) {
        if (!TextUtils.isEmpty(baseDir) && !TextUtils.isEmpty(fileName)) {
            return baseDir + File.separator + fileName;
        } else {
            return null;
        }
    }

    @Override
    public void setStartTime(long time) {
        super.setStartTime(time);
        if (svgaLayer != null) {
            svgaLayer.setStartTime(time);
        }
        if (overlaySvgaLayer != null) {
            overlaySvgaLayer.setStartTime(time);
        }
        if (imageLayer != null) {
            imageLayer.setStartTime(time);
        }
    }

    @Override
    public long getTotalDuration() {
        // Longest of the layer's own keyframe duration and the durations of the three children.
        long max = getFramesDuration();
        if (imageLayer != null) {
            long imageDuration = imageLayer.getTotalDuration();
            if (max <= imageDuration) {
                max = imageDuration;
            }
        }

        if (svgaLayer != null) {
            long imageDuration = svgaLayer.getTotalDuration();
            if (max <= imageDuration) {
                max = imageDuration;
            }
        }

        if (overlaySvgaLayer != null) {
            long imageDuration = overlaySvgaLayer.getTotalDuration();
            if (max <= imageDuration) {
                max = imageDuration;
            }
        }
        return max;
    }

    @Override
    public void update(Context context, long deltaTime, int vw, int vh) {
        // Every child gets the same global time, because each maps it into its own start/end
        // window set through the forwarding setters.
        super.update(context, deltaTime, vw, vh);
        if (svgaLayer != null) {
            svgaLayer.update(context, deltaTime, vw, vh);
        }

        if (overlaySvgaLayer != null) {
            overlaySvgaLayer.update(context, deltaTime, vw, vh);
        }
        if (imageLayer != null) {
            imageLayer.update(context, deltaTime, vw, vh);
        }
    }

    @Override
    public void setEndTime(long time) {
        super.setEndTime(time);
        if (svgaLayer != null) {
            svgaLayer.setEndTime(time);
        }
        if (overlaySvgaLayer != null) {
            overlaySvgaLayer.setEndTime(time);
        }
        if (imageLayer != null) {
            imageLayer.setEndTime(time);
        }
    }
}
