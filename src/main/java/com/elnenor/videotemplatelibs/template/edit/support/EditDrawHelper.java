/*
 * Turns a template's edited image and text slots into resources recorded in a SourceBean.
 * renderSource draws each top-level slot onto its own bitmap, and drawImage recurses through
 * nested images and texts, translating and clipping the canvas for each child. Still images and
 * texts become PNG files through saveImageSource, while video slots get crop fractions and a
 * rotation through applyCrop. The remaining methods are helpers for text layout, sampled decoding,
 * locale checks and video rotation.
 */
package com.elnenor.videotemplatelibs.template.edit.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.text.TextPaint;
import android.text.TextUtils;

import cn.garmevio.imagecore.Utils;
import cn.garmevio.utils.BitmapSaver;

import com.elnenor.media.AVUtils;
import com.elnenor.videotemplatelibs.template.bean.SourceBean;
import com.elnenor.videotemplatelibs.template.bean.info.TextData;
import com.elnenor.videotemplatelibs.template.edit.DrawEditImage;
import com.elnenor.videotemplatelibs.template.edit.DrawEditInfo;
import com.elnenor.videotemplatelibs.template.edit.DrawTextData;
import com.elnenor.videotemplatelibs.utils.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

/**
 * 生成绘制模板路径资源帮助类
 */

public class EditDrawHelper {
    /**
     * Squared, this is the pixel cap in decodeVideoFrame: 1000 * 1000 = 1,000,000.
     */
    public static int maxWidth = 1000;
    /**
     * Squared, this is the pixel cap in calcSampleSize: 1600 * 1600 = 2,560,000.
     */
    public static int maxHeight = 1600;

    /**
     * Fills sourceBean in place and returns it. Each slot gets a fresh ARGB bitmap at its own
     * width and height; images are saved with type 1 and texts with type 3, each matched by srcId.
     */
    public static SourceBean renderSource(Context context, SourceBean sourceBean, DrawEditInfo drawEditInfo) {
        for (int i = 0; i < drawEditInfo.drawImageData.size(); i++) {
            DrawEditImage drawEditImage = drawEditInfo.drawImageData.get(i);
            Bitmap target = Bitmap.createBitmap(drawEditImage.editImage.width, drawEditImage.editImage.height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(target);//生成画布
            if (sourceBean.bg != null) {
                canvas.drawColor(sourceBean.bg.getBgColor());
            }
            drawImage(context, canvas, drawEditImage, sourceBean);
            // A video slot's canvas is discarded; its entry was already updated by applyCrop
            // inside drawImage.
            if (!drawEditImage.isVideo()) {
                saveImageSource(context, sourceBean, drawEditImage.editImage.srcId, target, 1, drawEditImage.editImage.file);
            }
        }
        for (int i = 0; i < drawEditInfo.textData.size(); i++) {
            DrawTextData drawTextData = drawEditInfo.textData.get(i);
            Bitmap target = Bitmap.createBitmap(drawTextData.textData.width, drawTextData.textData.height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(target);//生成画布
            EditDrawHelper.drawText(context, canvas, drawTextData, 1);
            saveImageSource(context, sourceBean, drawTextData.textData.srcId, target, 3, null);
        }
        return sourceBean;
    }

    /**
     * True only when the language is Chinese and the country equals that of Locale.TAIWAN.
     */
    public static boolean isTaiwanLocale(Context context) {
        return isChineseLocale(context) && context.getResources().getConfiguration().locale.getCountry().equals(Locale.TAIWAN.getCountry());
    }

    /**
     * Draws one slot and, recursively, its children into canvas coordinates set by the caller. A
     * null bitmap skips the slot's own content but still draws its children. A video slot draws
     * nothing of its own; the frame's overhang past the slot edges becomes crop fractions.
     */
    private static void drawImage(Context context, Canvas canvas, DrawEditImage drawEditImage, SourceBean sourceBean) {
        RectF clipRect = new RectF();//裁剪区域
        if (drawEditImage.bitmap != null) {//获取到图片
            {
                Matrix matrix = new Matrix();
                // Records whether a big bitmap was already loaded, so that only one loaded here is
                // released afterwards.
                boolean isClearBitmap = drawEditImage.bigBitmap != null;
                matrix.set(drawEditImage.getInsideDrawMatrix());
                if (drawEditImage.isVideo()) {//如果是视频，计算裁切比例
                    RectF clipRectBak = new RectF(0, 0, drawEditImage.editImage.width, drawEditImage.editImage.height);
                    clipRect.set(0, 0, drawEditImage.bitmap.getWidth(), drawEditImage.bitmap.getHeight());
                    matrix.mapRect(clipRect);
                    // Each fraction is the overhang past one slot edge over the mapped size: a
                    // mapped left of -50 with width 500 gives 0.1; a frame inside the edge gives a
                    // negative value, which is clamped to 0.
                    float cropLeft = -clipRect.left / clipRect.width();
                    if (cropLeft < 0) {
                        cropLeft = 0;
                    }
                    // Right and bottom are measured against the slot size: a mapped right of 550
                    // on a 500-wide slot, with mapped width 500, gives 0.1.
                    float cropRight = (clipRect.right - clipRectBak.right) / clipRect.width();
                    if (cropRight < 0) {
                        cropRight = 0;
                    }
                    float cropTop = -clipRect.top / clipRect.height();
                    if (cropTop < 0) {
                        cropTop = 0;
                    }
                    float cropBottom = (clipRect.bottom - clipRectBak.bottom) / clipRect.height();
                    if (cropBottom < 0) {
                        cropBottom = 0;
                    }
                    // Reassigns the fractions to sides by the slot's rotation. With left 0.1, top
                    // 0.2 and the rest 0, rotation 90 gives left 0.2 and bottom 0.1, and 270 gives
                    // top 0.1 and right 0.2; 180 swaps opposite sides, and any other value keeps
                    // them.
                    int rotation = drawEditImage.rotation;//需要考虑旋转的情况下，对边的拉伸
                    switch (rotation) {
                        default:
                        case 0:
                            break;
                        case 90: {
                            float temp = cropLeft;
                            cropLeft = cropTop;
                            cropTop = cropRight;
                            cropRight = cropBottom;
                            cropBottom = temp;
                        }
                        break;
                        case 180: {
                            float temp = cropRight;
                            cropRight = cropLeft;
                            cropLeft = temp;
                            temp = cropTop;
                            cropTop = cropBottom;
                            cropBottom = temp;
                        }
                        break;
                        case 270: {
                            float temp = cropLeft;
                            cropLeft = cropBottom;
                            cropBottom = cropRight;
                            cropRight = cropTop;
                            cropTop = temp;
                        }
                        break;
                    }
                    applyCrop(context, sourceBean, drawEditImage, cropLeft, cropTop, cropRight, cropBottom);
                } else {//不是视频
                    // With no big bitmap loaded, one is loaded just for this draw, and the matrix
                    // is read again so it reflects the state after loading.
                    if (!isClearBitmap) {
                        drawEditImage.initBigBitmap();
                        matrix.set(drawEditImage.getInsideDrawMatrix());
                    }
                    canvas.drawBitmap(drawEditImage.bitmap, matrix, null);
                    // Releases only the bitmap loaded above; one loaded earlier, for example by
                    // InitBitmapTask, is kept.
                    if (!isClearBitmap) {
                        drawEditImage.clearBigBitmap();
                    }
                }
            }
        }
        for (int i = 0; i < drawEditImage.images.size(); i++) {//如果有子图片则进行递归绘制
            DrawEditImage image = drawEditImage.images.get(i);
            // save and restore keep each child's translate and clip out of its siblings; the clip
            // confines the child to its own width and height.
            canvas.save();
            canvas.translate(image.editImage.x, image.editImage.y);
            clipRect.set(0, 0, image.editImage.width, image.editImage.height);
            canvas.clipRect(clipRect);
            drawImage(context, canvas, image, sourceBean);
            canvas.restore();
        }
        for (int i = 0; i < drawEditImage.texts.size(); i++) {//绘制子文字
            DrawTextData text = drawEditImage.texts.get(i);
            canvas.save();
            canvas.translate(text.textData.x, text.textData.y);
            clipRect.set(0, 0, text.textData.width, text.textData.height);
            canvas.clipRect(clipRect);
            drawText(context, canvas, text, 1);
            canvas.restore();
        }
    }

    /**
     * Updates every SourceBean image whose srcId matches, so duplicate entries all get the same
     * values: type 2, the media path from getPath, the four crop fractions and the rotation. No
     * file is written here.
     */
    private static void applyCrop(Context context, SourceBean sourceBean, DrawEditImage drawEditImage, float cropLeft, float cropTop, float cropRight, float cropBottom) {
        for (int i = 0; i < sourceBean.images.size(); i++) {
            SourceBean.Image image = sourceBean.images.get(i);
            if (image.srcId.equals(drawEditImage.editImage.srcId)) {
                image.type = 2;
                image.file = drawEditImage.getPath();
                image.cropLeft = cropLeft;
                image.cropTop = cropTop;
                image.cropRight = cropRight;
                image.cropBottom = cropBottom;
                image.rotate = drawEditImage.rotation;
            }
        }
    }

    /**
     * Writes one PNG at quality 100 for each matching entry, under a new random UUID name.
     * Synchronized on the class, so concurrent saves run one at a time.
     */
    private synchronized static void saveImageSource(Context context, SourceBean sourceBean, String srcId, Bitmap bitmap, int type, String path) {
        for (int i = 0; i < sourceBean.images.size(); i++) {
            SourceBean.Image image = sourceBean.images.get(i);
            if (image.srcId.equals(srcId)) {
                image.type = type;
                String file = UUID.randomUUID() + ".png";
                String pn = sourceBean.getResDir() + file;
                BitmapSaver.save(context, bitmap, pn, 100, false);
                // type is set even when saving fails; the bare file name is recorded only if the
                // file exists.
                if (FileUtils2.exists2(pn)) {
                    image.file = file;
                }
            }
        }
    }

    /**
     * Cover fit: the larger scale fills w by h completely and the overflow is centred. A 200 by
     * 100 bitmap fitted into 100 by 100 gets scale 1 and tx -50.
     */
    public static Matrix fitMatrix(Bitmap bitmap, int w, int h) {
        Matrix matrix = new Matrix();
        float scaleX = 1f * w / bitmap.getWidth();
        float scaleY = 1f * h / bitmap.getHeight();
        float scale = Math.max(scaleX, scaleY);
        matrix.postScale(scale, scale);
        float tx = (w - bitmap.getWidth() * scale) / 2;
        float ty = (h - bitmap.getHeight() * scale) / 2;
        matrix.postTranslate(tx, ty);
        return matrix;
    }

    /**
     * Draws the background bitmap, then the text, then the foreground bitmap. The bitmaps fit the
     * unscaled slot size and the text fits the scaled one. The TextPaint is cached on dataStyle
     * and configured once, so its color, strike, underline and typeface keep their first values;
     * only the size is reset on each call.
     */
    public static void drawText(Context context, Canvas canvas, DrawTextData dataStyle, float scale) {
        if (dataStyle.bkBitmap != null) {
            Matrix matrix = fitMatrix(dataStyle.bkBitmap, dataStyle.textData.width, dataStyle.textData.height);
            canvas.drawBitmap(dataStyle.bkBitmap, matrix, null);
        }

        TextData textData = dataStyle.textData;
        if (dataStyle.cashPaint == null) {
            dataStyle.cashPaint = new TextPaint();
            try {
                dataStyle.cashPaint.setColor(Color.parseColor(dataStyle.textData.color));
            } catch (Exception e) {
                e.printStackTrace();
                dataStyle.cashPaint.setColor(Color.BLACK);
            }
            if (textData.typeface != null) {
                dataStyle.cashPaint.setStrikeThruText(textData.typeface.strike == 1);
                dataStyle.cashPaint.setUnderlineText(textData.typeface.underline == 1);
                applyTypeface(context, dataStyle.textData, dataStyle.cashPaint);
            }
        }

        TextPaint paint = dataStyle.cashPaint;
        if (textData.typeface != null) {
            paint.setTextSize(dataStyle.textData.typeface.size * scale);
        } else {
            paint.setTextSize(20 * scale);
        }

        String text = dataStyle.getString(context);
        // Text wider than the scaled width is cut at the end with an ellipsis.
        text = TextUtils.ellipsize(text, paint, dataStyle.textData.width * scale,
                TextUtils.TruncateAt.END).toString();
        int spacing = textData.typeface != null ? textData.typeface.spacing : 0;
        // computeTextX also sets the paint's alignment, so the returned x is an anchor and must be
        // computed before drawText.
        int x = computeTextX(textData.hAlign, text, (int) (dataStyle.textData.width * scale), spacing, paint);
        int y = computeTextY(textData.vAlign, (int) (textData.height * scale), paint);
        canvas.drawText(text, x, y, paint);

        if (dataStyle.fgBitmap != null) {
            Matrix matrix = fitMatrix(dataStyle.fgBitmap, dataStyle.textData.width, dataStyle.textData.height);
            canvas.drawBitmap(dataStyle.fgBitmap, matrix, null);
        }
    }

    /**
     * A non-empty fontfile replaces the typeface name as the path. An existing file loads through
     * FontLoader; otherwise the name is looked up under fonts/ in the assets. The bold and italic
     * flags map to Typeface styles 1, 2 and 3, and a null load falls back to the default typeface
     * in that style.
     */
    private static void applyTypeface(Context context, TextData textData, Paint paint) {
        Typeface clipboard = null;
        String path = textData.typeface.name;
        if (!TextUtils.isEmpty(textData.fontfile)) {
            path = textData.fontfile;
        }

        if ((new File(path)).exists()) {
            clipboard = FontLoader.createTypeface(path, textData.typeface.name);
        } else {
            String assetPath = "fonts/" + textData.typeface.name;
            clipboard = FontLoader.createTypefaceFromAsset(context, assetPath);
        }

        int bolds = 0;
        if (textData.typeface.bold == 1 && textData.typeface.italic == 1) {
            bolds = 3;
        } else if (textData.typeface.bold == 0 && textData.typeface.italic == 1) {
            bolds = 2;
        } else if (textData.typeface.bold == 1 && textData.typeface.italic == 0) {
            bolds = 1;
        }

        if (clipboard != null) {
            if (bolds == 0) {
                paint.setTypeface(clipboard);
            } else {
                paint.setTypeface(Typeface.create(clipboard, bolds));
            }
        } else {
            paint.setTypeface(Typeface.defaultFromStyle(bolds));
        }
    }

    /**
     * Compares only the language code, so Chinese with any country matches.
     */
    public static boolean isChineseLocale(Context context) {
        String curLaugage = context.getResources().getConfiguration().locale.getLanguage();
        String chinese = Locale.CHINESE.getLanguage();
        return curLaugage.equals(chinese);
    }

    /**
     * Returns the anchor x for width w and sets the paint's alignment to match; for example,
     * halign 1 with w 300 gives 150 with centre alignment.
     */
    public static int computeTextX(int halign, String text, int w, int spacing, Paint paint) {
        int len = text.length();
        int textWidth = measureText(paint, text);
        int x = 0;
        //1: 居中 2: 居右 其他: 居左
        if (halign == 1) {
            x = w / 2;
            paint.setTextAlign(Paint.Align.CENTER);
        } else if (halign == 2) {
            x = w;
            paint.setTextAlign(Paint.Align.RIGHT);
        } else {
            x = 0;
            paint.setTextAlign(Paint.Align.LEFT);
        }
        return x;
    }

    /**
     * Returns a baseline y; top is negative. For 0, top -20 and bottom 5 give 12. Value 2 gives
     * h minus that value. Otherwise h 100 gives 50 + 10 - 2 = 57.
     */
    public static int computeTextY(int valign, int h, Paint paint) {
        // The metrics come from the paint's current text size, so set the size before calling.
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float top = metrics.top;
        float bottom = metrics.bottom;
        int y;
        if (valign == 0) {
            y = (int) ((bottom / 2.0F) - (top / 2.0F));
        } else if (valign == 2) {
            y = (int) (h + (top / 2.0F) - (bottom / 2.0F));
        } else {
            y = (int) ((h / 2) - (top / 2.0F) - (bottom / 2.0F));
        }

        return y;
    }

    public static int measureText(Paint paint, String text) {
        if (text != null && text.length() > 0) {
            return (int) (paint.measureText(text) + 0.5F);
        } else return 0;
    }

    /**
     * Two passes: the bounds-only decode fills outWidth and outHeight, which calcSampleSize uses
     * to choose the sample size for the real decode.
     */
    public static Bitmap decodeSampled(String file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = calcSampleSize(options, width, height);
        return Utils.DecodeFile(false, file, options, true);
    }

    /**
     * Decodes the frame at time 0 and returns null unchanged. A frame that already matches width
     * and height with rotation 0 is kept as it is. Otherwise it is rotated and, only when the
     * cover scale is below 1, shrunk and never enlarged; if the shrunk area would still exceed
     * maxWidth squared, the scale becomes maxWidth squared over the frame's pixel count.
     */
    public static Bitmap decodeVideoFrame(String path, int width, int height, int rotation) {
        Bitmap result = AVUtils.avDecodeOneFrame(path, 0);//尝试获取第一帧图片
        if (result != null && (result.getWidth() != width || result.getHeight() != height || rotation != 0)) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            float scaleX = width * 1.0f / result.getWidth();
            float scaleY = height * 1.0f / result.getHeight();
            float scale = Math.max(scaleX, scaleY);
            if (scale < 1) {//缩小
                if (result.getWidth() * scale * scale * result.getHeight() > maxWidth * maxWidth) {//像素太大，需要压缩，否则容易OOM
                    scale = maxWidth * maxWidth * 1.0f / result.getWidth() / result.getHeight();
                }
                matrix.postScale(scale, scale);
            }//然后等比例缩放
            result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
        }
        return result;
    }

    /**
     * Doubles a power-of-two sample while both halved sides divided by it stay at or above the
     * request. For 4000 by 3000 with a request of 1000 by 750, it goes 1, 2, 4 and stops as 375 <
     * 750; 750,000 pixels is under the cap, so the result is 4. One more doubling applies above
     * the cap, and a negative reqH returns 1.
     */
    public static int calcSampleSize(BitmapFactory.Options options, int reqW, int reqH) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (reqH >= 0 && reqH >= 0) {
            if (height > reqH || width > reqW) {
                final int halfWidth = width / 2;
                final int halfHeight = height / 2;
                while ((halfHeight / inSampleSize) >= reqH && (halfWidth / inSampleSize) >= reqW) {
                    inSampleSize *= 2;
                }
            }
            long totalPixels = width * height / inSampleSize / inSampleSize;
            if (totalPixels > maxHeight * maxHeight) {//像素太大，需要压缩，否则容易OOM
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Reads the rotation metadata in degrees; empty metadata or any failure, such as a bad path or
     * non-numeric text, gives 0. The retriever is released in every case.
     */
    public static int getVideoRotation(String path) {
        int rota = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            rota = TextUtils.isEmpty(rotation) ? 0 : Integer.valueOf(rotation);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return rota;
    }
}
