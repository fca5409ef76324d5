package com.velrivex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import cn.garmevio.communitylib.R;
import cn.garmevio.imagecore.ImageProcessJni;
import cn.garmevio.tianutils.BitmapLoader;
import cn.garmevio.tianutils.BitmapScaler;

import com.velrivex.common.bean.publish.ImageRect;
import com.velrivex.common.share.bean.CardStyleBitmapInfo;
import com.velrivex.common.share.bean.ShareCardInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.garnefen.circle.CircleConfig;

import java.util.Hashtable;
import java.util.Map;

public class ShareCardRenderer {
    /**
     * Drawable ids kept in declared order, so callers index them from 0; the array holds twelve
     * entries.
     */
    public static final int[] qpIconIds = {R.drawable.qp_000,
            R.drawable.qp_001,
            R.drawable.qp_003,
            R.drawable.qp_004,
            R.drawable.qp_005,
            R.drawable.qp_006,
            R.drawable.qp_007,
            R.drawable.qp_008,
            R.drawable.qp_009,
            R.drawable.qp_010,
            R.drawable.qp_011,
            R.drawable.qp_012};
    /**
     * Card-style level badges for levels 1 to 5, stored at indices 0 to 4 in the same order as
     * levelIconIds.
     */
    public static final int[] cardLevelIconIds = {R.drawable.cclevel_card_lv1,
            R.drawable.cclevel_card_lv2,
            R.drawable.cclevel_card_lv3,
            R.drawable.cclevel_card_lv4,
            R.drawable.cclevel_card_lv5};
    public static final int[] levelIconIds = {R.drawable.cclevel_lv1,
            R.drawable.cclevel_lv2,
            R.drawable.cclevel_lv3,
            R.drawable.cclevel_lv4,
            R.drawable.cclevel_lv5};
    /**
     * Maps a 1-based level to its badge: level 3 reads index 2 and returns cclevel_lv3. Only
     * levels 1 to 5 are in range; 0, negatives or anything above 5 throw
     * ArrayIndexOutOfBoundsException.
     */
    public static int getLevelIcon(int level){
        return levelIconIds[level-1];
    }

    /**
     * Returns a new square ARGB bitmap holding a rounded crop of src, or null when src is null.
     * The square comes from the top of a portrait or square image and from the horizontal middle
     * of a landscape one, and the corner radius equals half the side, so the result is a circle up
     * to integer rounding.
     */
    public static Bitmap cropRoundedSquare(Bitmap src) {
        if (src == null)
            return null;
        int x, y, right, bottom;
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        float cx, cy;
        // Portrait or square source: the square is the top srcWidth × srcWidth region, not
        // vertically centred.
        if (srcWidth <= srcHeight) {
            x = 0;
            y = 0;
            right = srcWidth;
            bottom = srcWidth;
            // Integer division happens before the float assignment, so a 101-pixel side gives a
            // radius of 50, not 50.5.
            cx = cy = srcWidth / 2;
        } else {
            // Landscape source: crop the middle square. For 400×300, x = 50 and right = 350,
            // giving the 300-wide centre.
            x = (srcWidth - srcHeight) / 2;
            y = 0;
            right = srcWidth - x;
            bottom = srcHeight;
            cx = cy = srcHeight / 2;
            // From here srcWidth holds the square side, which both the target size and the mask
            // rely on.
            srcWidth = srcHeight;
        }

        Bitmap target = Bitmap.createBitmap(srcWidth, srcWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        Rect srcRect = new Rect(x, y, right, bottom);
        // bottom equals the square side in both branches, so the destination covers the whole
        // target bitmap.
        Rect dstRect = new Rect(0, 0, bottom, bottom);
        RectF rectF = new RectF(dstRect);

        paint.setAntiAlias(true);

        //圆角图片
        canvas.drawARGB(0, 0, 0, 0);
        // The mask shape is drawn with the default opaque black paint; only its alpha matters
        // because the next draw uses SRC_IN.
        canvas.drawRoundRect(rectF, cx, cy, paint);

        // SRC_IN keeps picture pixels only where the mask is opaque and leaves the corners
        // transparent from the clear above.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, srcRect, dstRect, paint);
        return target;
    }

    //取中心正方形，裁成圆形
    public static Bitmap cropCircle(Bitmap src) {
        // Same crop as cropRoundedSquare but with an explicit circle; src must not be null because
        // its size is read at once. Portrait images again use the top square.
        int x, y, right, bottom;
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        float cx, cy;
        if (srcWidth <= srcHeight) {
            x = 0;
            y = 0;
            right = srcWidth;
            bottom = srcWidth;
            // The centre uses float halving, so an odd side of 101 puts the centre at 50.5.
            cx = cy = srcWidth / 2f;
        } else {
            x = (srcWidth - srcHeight) / 2;
            y = 0;
            right = srcWidth - x;
            bottom = srcHeight;
            cx = cy = srcHeight / 2f;
            srcWidth = srcHeight;
        }

        Bitmap target = Bitmap.createBitmap(srcWidth, srcWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        Rect srcRect = new Rect(x, y, right, bottom);
        Rect dstRect = new Rect(0, 0, bottom, bottom);

        paint.setAntiAlias(true);

        //圆形图片
        canvas.drawARGB(0, 0, 0, 0);
        // The radius is integer-halved, so for an odd side it falls half a pixel short of the
        // edge.
        canvas.drawCircle(cx, cy, srcWidth / 2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Only pixels under the opaque disk survive; everything outside stays transparent from
        // drawARGB.
        canvas.drawBitmap(src, srcRect, dstRect, paint);
        return target;
    }

    /**
     * Decodes an image file so its width becomes exactly width pixels, keeping aspect ratio, in
     * RGB_565. Returns null on any exception, which covers an unreadable file (the null bitmap
     * fails at getWidth) and width 0 (integer division by zero).
     */
    public static Bitmap decodeScaledBitmap(String file, int width) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the bounds into outWidth and outHeight without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);
            options.inDither = false;
            // RGB_565 stores two bytes per pixel and has no alpha channel, so transparent areas in
            // the file are lost.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Coarse downsample by the integer ratio: a 4000-wide file with width 1000 gives 4. A
            // width larger than the file gives 0, which BitmapFactory treats like 1.
            options.inSampleSize = options.outWidth / width;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(file, options);
            // The subsampled width is not guaranteed to match, since the decoder may round the
            // sample size down and leave, say, 1500 pixels; scaling by 1000 / 1500 = 0.667 then
            // yields exactly 1000.
            return scaleBitmap(bitmap, (float) width / bitmap.getWidth());
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Reads only the image bounds of a file, without decoding pixels, into a new ImageRect; when
     * the file cannot be read the fields take whatever outWidth and outHeight the decoder left.
     */
    public static ImageRect readImageSize(String file) {
        ImageRect rect = new ImageRect();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        rect.width = options.outWidth;
        rect.height = options.outHeight;
        return rect;
    }

    /**
     * Draws src into a new width × height bitmap of the given config through one Matrix that
     * rotates by rotateDegrees and scales by the larger of the two fit ratios, so the target is
     * fully covered and the overflow is clipped. cutType picks the anchor: 1 keeps the top-left
     * corner, 2 the centre, 3 the bottom-right. Returns null when src is null.
     */
    public static Bitmap transformBitmap(Bitmap src, int width, int height, int cutType, int rotateDegrees, Bitmap.Config config) {
        Bitmap out = null;
        if (src != null) {
            Matrix m = new Matrix();
            float scaleX = 0;
            float scaleY = 0;
            int srcWidth = src.getWidth();
            int srcHeight = src.getHeight();

            // For 90 or 270 degrees the rotated image is srcHeight wide, so swapping makes the fit
            // ratios compare against the rotated size; 450 also swaps since 450 % 180 = 90.
            if (rotateDegrees % 180 != 0) {
                int tempV = srcWidth;
                srcWidth = srcHeight;
                srcHeight = tempV;
            }

            // Any cutType other than 1, 2 or 3 leaves the matrix identity, so src is drawn
            // unscaled at the origin and cropped or padded by the target.
            switch (cutType) {
                case 1:
                    scaleX = (float) width / srcWidth;
                    scaleY = (float) height / srcHeight;
                    // Choosing the larger ratio covers the target. Example: 400×300 into 200×100
                    // gives 0.5 and 0.333, both become 0.5, and the image becomes 200×150 with 50
                    // rows clipped at the bottom.
                    if (scaleX > scaleY) {
                        scaleY = scaleX;
                    } else {
                        scaleX = scaleY;
                    }

                    // Only remainders 0, 90, 180 and 270 are handled; any other value, including
                    // negative angles such as -90, matches no case and leaves the matrix identity,
                    // so no scale is applied either.
                    switch (rotateDegrees % 360) {
                        case 0:
                            m.postScale(scaleX, scaleY, 0, 0);
                            break;
                        case 90:
                            // Shift right by the rotated width, then rotate about (srcWidth, 0);
                            // this lands the rotated image in 0..srcWidth × 0..srcHeight so the
                            // scale about the origin anchors it top-left. With a 400×300 source
                            // srcWidth is 300, and the corner (400, 300) ends at (0, 400).
                            m.postTranslate(srcWidth, 0);
                            m.postRotate(rotateDegrees, srcWidth, 0);
                            m.postScale(scaleX, scaleY, 0, 0);
                            break;
                        case 180:
                            // Translating by the full size and rotating 180 degrees about
                            // (srcWidth, srcHeight) flips the image back into the same box
                            // starting at the origin.
                            m.postTranslate(srcWidth, srcHeight);
                            m.postRotate(rotateDegrees, srcWidth, srcHeight);
                            m.postScale(scaleX, scaleY, 0, 0);
                            break;
                        case 270:
                            // Mirrors the 90 case: shift down by the rotated height and rotate
                            // about (0, srcHeight), which again leaves the image in the box
                            // starting at the origin.
                            m.postTranslate(0, srcHeight);
                            m.postRotate(rotateDegrees, 0, srcHeight);
                            m.postScale(scaleX, scaleY, 0, 0);
                            break;
                    }
                    break;
                // Centred mode also picks the larger ratio, so the target is covered and both
                // sides are cropped evenly; rotation about the target centre lets it accept any
                // angle.
                case 2:
                    scaleX = (float) width / srcWidth;
                    scaleY = (float) height / srcHeight;
                    if (scaleX < scaleY) {
                        scaleX = scaleY;
                    } else {
                        scaleY = scaleX;
                    }
                    // Uses the unswapped size, centring the unrotated image on the target so the
                    // rotation and scale below both pivot on its middle. For 400×300 into 200×100
                    // the shift is (-100, -100).
                    m.postTranslate((width - src.getWidth()) / 2f, (height - src.getHeight()) / 2f);

                    // Rotating around the target centre keeps the image centred for every angle,
                    // including ones that are not multiples of 90.
                    m.postRotate(rotateDegrees, width / 2f, height / 2f);
                    // Continuing the example, scaling by 0.5 about (100, 50) gives a 200×150 image
                    // centred on the target, with 25 rows clipped at top and bottom.
                    m.postScale(scaleX, scaleY, width / 2f, height / 2f);
                    break;
                // Bottom-right anchored mode with the same covering scale as mode 1.
                case 3:
                    scaleX = (float) width / srcWidth;
                    scaleY = (float) height / srcHeight;
                    if (scaleX > scaleY) {
                        scaleY = scaleX;
                    } else {
                        scaleX = scaleY;
                    }

                    switch (rotateDegrees % 360) {
                        case 0:
                            // Moves the image so its bottom-right corner sits on (width, height),
                            // the pivot the scale then keeps fixed.
                            m.postTranslate(width - srcWidth, height - srcHeight);
                            m.postScale(scaleX, scaleY, width, height);
                            break;
                        case 90:
                            // Rotated cases first turn the image about the origin, then shift it
                            // so its far corner lands on (width, height) before scaling about that
                            // corner.
                            m.postRotate(rotateDegrees, 0, 0);
                            m.postTranslate(width, height - srcHeight);
                            m.postScale(scaleX, scaleY, width, height);
                            break;
                        case 180:
                            m.postRotate(rotateDegrees, 0, 0);
                            m.postTranslate(width, height);
                            m.postScale(scaleX, scaleY, width, height);
                            break;
                        case 270:
                            m.postRotate(rotateDegrees, 0, 0);
                            m.postTranslate(width - srcWidth, height);
                            m.postScale(scaleX, scaleY, width, height);
                            break;
                    }
                    break;
            }
            // A fresh bitmap of the requested size and config; areas the matrix does not reach
            // stay as createBitmap initialised them.
            out = Bitmap.createBitmap(width, height, config);
            Canvas c = new Canvas(out);
            // The draw filter turns on anti-aliasing and bitmap filtering for every draw on this
            // canvas, so scaled and rotated edges are smoothed.
            c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            c.drawBitmap(src, m, paint);
        }
        return out;
    }

    /**
     * Builds a thumbnail whose longer side is size pixels, turned upright by the file's EXIF
     * rotation. The file is decoded to width size, then redrawn through transformBitmap in centred
     * mode into a box with the rotated aspect. Returns null when decoding fails.
     */
    public static Bitmap buildThumbnail(String thumbPath, int size) {
        Bitmap temp = decodeScaledBitmap(thumbPath, size);
        if (temp == null || temp.isRecycled()) {
            return null;
        }
        // CommonUtils.getExifRotation supplies the angle that transformBitmap applies below.
        int angle = CommonUtils.getExifRotation(thumbPath);
        Bitmap out = null;
        int sw = temp.getWidth();
        int sh = temp.getHeight();
        // Swap so the fit below uses the rotated width and height.
        if (angle % 180 != 0) {
            int tempV = sw;
            sw = sh;
            sh = tempV;
        }
        int w = 0;
        int h = 0;
        // Fit the longer rotated side to size. Example: size 400, decoded 400×300 with a 90° angle
        // gives sw 300 and sh 400, so h = 400 and w = 300.
        if (sw >= sh) {
            w = size;
            float scale = (float) size / sw;
            h = (int) (sh * scale);
        } else {
            h = size;
            float scale = (float) size / sh;
            w = (int) (sw * scale);
        }
        // Because w and h already have the rotated aspect, the covering scale of mode 2 equals the
        // fit scale and nothing is cropped beyond integer truncation of the shorter side.
        out = transformBitmap(temp, w, h, 2, angle, Bitmap.Config.ARGB_8888);
        // temp can be recycled here because transformBitmap has already drawn it into a separate
        // output bitmap.
        temp.recycle();
        return out;
    }

    /**
     * Encodes content as a barcode of the given format and returns a bitmap height pixels wide and
     * weight pixels tall: opaque black modules on a transparent background, with surrounding blank
     * space trimmed so the symbol fills the bitmap. Returns null when the encoder throws
     * WriterException.
     */
    public static Bitmap encodeQrCode(String content, int height, int weight, BarcodeFormat format) {
        Bitmap out = null;
        try {
            MultiFormatWriter mf = new MultiFormatWriter();
            Map<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();

            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // MARGIN 0 asks the encoder for no quiet zone; any blank border it still produces is
            // removed by the crop below.
            hints.put(EncodeHintType.MARGIN, 0);

            // height is passed in the encoder's width position and weight in its height position;
            // the pixel loop and createBitmap below keep the same order.
            BitMatrix matrix = mf.encode(content, format, height, weight, hints);
            //将白边框 裁切 点
            int[] rect = matrix.getEnclosingRectangle();
            // getEnclosingRectangle yields left, top, width and height of the set modules; the
            // copy takes width + 1 and height + 1 cells starting at that left and top.
            int resWidth = rect[2] + 1;
            int resHeight = rect[3] + 1;

            BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
            resMatrix.clear();
            // Copies the enclosed region into a matrix whose origin is the symbol's top-left,
            // dropping blank rows and columns around it.
            for (int i = 0; i < resWidth; i++) {
                for (int j = 0; j < resHeight; j++) {
                    if (matrix.get(i + rect[0], j + rect[1]))
                        resMatrix.set(i, j);
                }
            }

            //生成像素矩阵
            int[] pixels = new int[height * weight];
            // Nearest-neighbour stretch of the trimmed symbol to the full output: output column j
            // reads cell j * resWidth / height, so with resWidth 276 and height 288 column 144
            // reads cell 138. Row i maps the same way through resHeight and weight.
            for (int i = 0; i < weight; i++) {
                for (int j = 0; j < height; j++) {
                    if (resMatrix.get(j * resWidth / height, i * resHeight / weight)) {
                        // Pixels are stored row by row with a stride of height, the output width;
                        // unset cells get a fully transparent value so the poster behind shows
                        // through.
                        pixels[i * height + j] = 0xff000000;
                    } else {
                        pixels[i * height + j] = 0x00ffffff;
                    }
                }
            }

            //新建位图
            out = Bitmap.createBitmap(height, weight, Bitmap.Config.ARGB_8888);
            //设置图片的像素值
            out.setPixels(pixels, 0, height, 0, 0, height, weight);
        } catch (WriterException e) {
            // Only WriterException is caught; out stays null and the caller receives null.
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Renders a 750×1333 poster for a user without works: stretched background resource, circular
     * avatar from entry 0, centred name and intro, a three-column counter row whose position
     * follows the intro height, and a 288-pixel QR code of text1. Returns null when shareInfo or
     * its picture list is missing or empty.
     */
    public static Bitmap buildNoWorksPoster(Context context, ShareCardInfo shareInfo) {
        if (shareInfo == null || shareInfo.bitmapInfos == null || shareInfo.bitmapInfos.size() <= 0)
            return null;

        // Blank counters are replaced with "0" directly on shareInfo, so the caller's object is
        // changed.
        shareInfo.text4 = TextUtils.isEmpty(shareInfo.text4) ? "0" : shareInfo.text4;
        shareInfo.text5 = TextUtils.isEmpty(shareInfo.text5) ? "0" : shareInfo.text5;
        shareInfo.text6 = TextUtils.isEmpty(shareInfo.text6) ? "0" : shareInfo.text6;
        Bitmap out = null;

        //初始化画布
        out = Bitmap.createBitmap(750, 1333, Bitmap.Config.ARGB_8888);
        // White fill is the base under the background resource.
        out.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(out);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        //初始化画笔
        TextPaint paint = new TextPaint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        //绘制背景
        Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_card_noworks_bg);
        Rect src = null;
        Rect dst = null;
        src = new Rect(0, 0, bg.getWidth(), bg.getHeight());
        dst = new Rect(0, 0, 750, 1333);
        // The background resource is stretched onto the full canvas whatever its own size.
        canvas.drawBitmap(bg, src, dst, null);

        //绘制头像
        CardStyleBitmapInfo bmInfo = shareInfo.bitmapInfos.get(0);
        // Entry 0 is the avatar source for this poster.
        Bitmap temp = BitmapScaler.createBitmap(bmInfo.bitmap, -1, -1, 1.0f, 0, Bitmap.Config.ARGB_8888);

        //生成圆形图片
        Bitmap temp2 = Bitmap.createBitmap(750, 1333, Bitmap.Config.ARGB_8888);
        // Full-canvas transparent layer for the circular mask, so the SRC_IN step affects only the
        // avatar and not the background already on the poster.
        Canvas c = new Canvas(temp2);
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Disk centred at (375, 367) with radius 111 exactly covers the 222-pixel avatar square at
        // (264, 256) drawn next; the paint is opaque white at this point.
        c.drawCircle(375, 367, 111, paint);
        src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
        dst = new Rect(264, 256, 264 + 222, 256 + 222);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The whole avatar bitmap is mapped onto the 222 × 222 square, so a non-square avatar is
        // distorted before masking.
        c.drawBitmap(temp, src, dst, paint);
        // Clearing the Xfermode is needed because the same paint draws the layer, all later text
        // and the QR code.
        paint.setXfermode(null);

        src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
        // Layer and poster have the same size, so one rectangle serves as source and destination
        // and the disk lands at the same coordinates.
        canvas.drawBitmap(temp2, src, src, paint);

        //绘制用户名
        paint.setColor(Color.BLACK);
        paint.setTextSize(46);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.LEFT);

        int lineUseSpace = 378;
        // The name is cut with an ellipsis at 378 pixels for 46-pixel bold text.
        String endText = TextUtils.ellipsize(shareInfo.text2, paint, lineUseSpace, TextUtils.TruncateAt.END).toString();
        // Centres the possibly shortened name: a 300-pixel name starts at x = 225.
        int dsx = (int) ((750 - paint.measureText(endText)) / 2);
        // The ink offset comes from the full text2, so a truncated name keeps the same vertical
        // position.
        int baseLine = measureTextBaseline(paint, shareInfo.text2);

        // Adding the ink height puts the top of the name's glyphs at y = 522.
        canvas.drawText(endText, dsx, baseLine + 522, paint);

        //绘制介绍
        paint.setColor(Color.parseColor("#7c7c7c"));
        paint.setTextSize(18);
        paint.setFakeBoldText(false);
        lineUseSpace = 378;
        int lineSpace = 6;
        // Wrapped at 378 pixels, each line centred, with 6 extra pixels between lines; the layout
        // height later decides where the counter row goes.
        StaticLayout layout = new StaticLayout(shareInfo.text3, paint, lineUseSpace, Layout.Alignment.ALIGN_CENTER, 1, lineSpace, true);
        canvas.save();
        // 186 = (750 - 378) / 2 centres the layout box, whose top sits 18 pixels below the name's
        // baseline.
        canvas.translate(186, baseLine + 540);
        layout.draw(canvas);
        canvas.restore();

        Rect rect = new Rect();
        // Bounds of the popularity label are taken while the paint is still at 18 pixels;
        // rect.bottom later nudges the value row down.
        paint.getTextBounds("人气", 0, 2, rect);

        //绘制 人气
        paint.setColor(Color.parseColor("#b3000000"));
        paint.setTextSize(24);
        String text = "人气";
        float textWidth = paint.measureText(text);
        // Centres three equal-width labels with two 84-pixel gaps: a label 48 pixels wide gives
        // indent = (750 - 144 - 168) / 2 = 219, then fansX 351 and worksX 483.
        int indent = (int) ((750 - textWidth * 3 - 168) / 2);
        // The label ink top sits 56 pixels below the intro's bottom edge, so a longer intro pushes
        // the whole row down.
        int labelY = baseLine + 596 + layout.getHeight() + measureTextBaseline(paint, text);
        canvas.drawText(text, indent, labelY, paint);

        //绘制 粉丝
        float fansX = indent + 84 + textWidth;
        // Each later label starts one label width plus another 84 pixels to the right of the
        // previous one.
        canvas.drawText("粉丝", fansX, labelY, paint);

        //绘制 作品
        float worksX = indent + 168 + textWidth * 2;
        canvas.drawText("作品", worksX, labelY, paint);

        //绘制 内容
        paint.setColor(Color.parseColor("#000000"));
        paint.setTextSize(32);
        // The value ink top sits 12 pixels plus the small label descent below the label baseline.
        int valueY = labelY + 12 + measureTextBaseline(paint, "4889") + rect.bottom;

        //人气
        canvas.drawText(String.valueOf(shareInfo.text4), indent, valueY, paint);

        //粉丝
        canvas.drawText(String.valueOf(shareInfo.text5), fansX, valueY, paint);

        //作品
        canvas.drawText(String.valueOf(shareInfo.text6), worksX, valueY, paint);

        //绘制二维码
        String qrStr = TextUtils.isEmpty(shareInfo.text1) ? "www.baidu.com" : shareInfo.text1;
        // A fixed fallback address is encoded when text1 is empty; the code is generated at the
        // 288 pixels it is drawn at.
        Bitmap qrBm = encodeQrCode(qrStr, 288, 288, BarcodeFormat.QR_CODE);
        // x 231 = (750 - 288) / 2 centres the code horizontally.
        canvas.drawBitmap(qrBm, new Rect(0, 0, qrBm.getWidth(), qrBm.getHeight()), new Rect(231, 849, 231 + 288, 849 + 288), paint);

        return out;
    }

    /**
     * Renders a 750×1334 poster with the pictures on top, a small circular avatar with name and
     * counters beside it, a dotted divider and a QR code above a caption. When shareInfo holds
     * only the avatar entry the method returns right after drawing it, so divider, QR code and
     * text are not drawn.
     */
    public static Bitmap buildQrPoster(Context context, ShareCardInfo shareInfo) {
        if (shareInfo == null || shareInfo.bitmapInfos == null || shareInfo.bitmapInfos.size() <= 0)
            return null;

        shareInfo.text4 = TextUtils.isEmpty(shareInfo.text4) ? "0" : shareInfo.text4;
        shareInfo.text5 = TextUtils.isEmpty(shareInfo.text5) ? "0" : shareInfo.text5;
        shareInfo.text6 = TextUtils.isEmpty(shareInfo.text6) ? "0" : shareInfo.text6;

        Bitmap out = null;
        out = Bitmap.createBitmap(750, 1334, Bitmap.Config.ARGB_8888);
        out.eraseColor(Color.WHITE);

        //初始化画布
        Canvas canvas = new Canvas(out);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        //初始化画笔
        TextPaint paint = new TextPaint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        Canvas c = null;
        int size = 0;
        Rect src = null;
        Rect dst = null;

        //绘制用户头像
        CardStyleBitmapInfo bmInfo = shareInfo.bitmapInfos.get(0);
        int mode = bmInfo.type;

        Bitmap temp = null;
        Bitmap temp2 = null;

        // Entry 0 is the avatar.
        temp = BitmapScaler.createBitmap(bmInfo.bitmap, -1, -1, 1.0f, 0, Bitmap.Config.ARGB_8888);

        //生成圆形图片
        temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        c = new Canvas(temp2);
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
        // Avatar square of 142 pixels at (104, 790); the disk below, centred at (175, 861) with
        // radius 71, fills it.
        dst = new Rect(104, 790, 104 + 142, 790 + 142);
        c.drawCircle(104 + 142 / 2, 790 + 142 / 2, 142 / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(temp, src, dst, paint);
        paint.setXfermode(null);

        src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
        canvas.drawBitmap(temp2, src, src, paint);


        //分发 图片绘制 有 三张图 四张以上图
        size = shareInfo.bitmapInfos.size() - 1;
        // Early return with only the avatar drawn when no pictures follow entry 0.
        if (size <= 0)
            return out;

        // One to three pictures show only entry 1 as a large card; four or more fill a 2×2 grid
        // from entries 1 to 4 and ignore the rest.
        if (size < 4) {
            // circleType 2 selects the variants with a 1-pixel grey outline and letterboxed
            // pictures.
            if (CircleConfig.circleType == 2) {
                drawHeroCardBordered(context, canvas, shareInfo);
            } else {
                drawHeroCard(context, canvas, shareInfo);
            }
        } else {
            if (CircleConfig.circleType == 2) {
                drawFourCardGridRounded(context, canvas, shareInfo);
            } else {
                drawFourCardGrid(context, canvas, shareInfo);
            }
        }

        //绘制 虚线
        temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_card_dottedline);
        src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
        // The dotted line resource is stretched to 492 pixels wide at (126, 948), keeping its own
        // height.
        dst = new Rect(126, 948, 126 + 492, 948 + temp.getHeight());
        canvas.drawBitmap(temp, src, dst, null);

        //绘制 二维码

        int whiteSize = 256;
        // White square behind the code; the paint still holds the opaque white set at the start.
        dst = new Rect(247, 981, 247 + whiteSize, 981 + whiteSize);
        canvas.drawRect(dst, paint);

        whiteSize = 228;
        String qrStr = TextUtils.isEmpty(shareInfo.text1) ? "www.baidu.com" : shareInfo.text1;
        Bitmap qrBm = encodeQrCode(qrStr, whiteSize, whiteSize, BarcodeFormat.QR_CODE);
        src = new Rect(0, 0, qrBm.getWidth(), qrBm.getHeight());
        // The 228-pixel code is inset 14 pixels on each side of the 256-pixel white square.
        dst = new Rect(261, 995, 261 + whiteSize, 995 + whiteSize);
        canvas.drawBitmap(qrBm, src, dst, null);

        //绘制昵称
        paint.setColor(Color.BLACK);
        paint.setTextSize(28);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.LEFT);

        // The name column starts at x 278, right of the avatar, and is cut at 368 pixels.
        int lineUseSpace = 368;
        int startLocation = 278;

        String text = shareInfo.text2;

        // The offset is taken from the untruncated name so the top of the ink lands at y 808.
        int textHeight = measureTextBaseline(paint, text);
        text = TextUtils.ellipsize(shareInfo.text2, paint, lineUseSpace, TextUtils.TruncateAt.END).toString();
        canvas.drawText(text, startLocation, textHeight + 808, paint);

        //绘制 人气
        paint.setColor(Color.parseColor("#b3000000"));
        paint.setTextSize(20);
        text = "人气";
        float textWidth = paint.measureText(text);
        // Labels at 20 pixels with ink tops at y 863.
        int labelY = measureTextBaseline(paint, text) + 863;
        canvas.drawText(text, startLocation, labelY, paint);

        //绘制 粉丝
        float fansX = 344 + textWidth;
        // Labels are spaced 66 pixels apart: 344 = 278 + 66, and worksX adds another 66 plus a
        // label width.
        canvas.drawText("粉丝", fansX, labelY, paint);

        //绘制 作品
        float worksX = 410 + textWidth * 2;
        canvas.drawText("作品", worksX, labelY, paint);

        //绘制 内容
        paint.setColor(Color.parseColor("#ff000000"));
        paint.setTextSize(30);
        // Values at 30 pixels, left-aligned under their labels with ink tops at y 892.
        int baseLine = measureTextBaseline(paint, "123") + 892;
        //人气
        canvas.drawText(String.valueOf(shareInfo.text4), startLocation, baseLine, paint);

        //粉丝
        canvas.drawText(String.valueOf(shareInfo.text5), fansX, baseLine, paint);

        //作品
        canvas.drawText(String.valueOf(shareInfo.text6), worksX, baseLine, paint);

        //■绘制 长按识别二维码
        paint.setColor(Color.parseColor("#5d5d5d"));
        paint.setTextSize(18);

        // setLetterSpacing exists only from API 21, so older devices draw the caption without
        // extra spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            paint.setLetterSpacing(0.2f);
        }

        text = "长按识别二维码";

        baseLine = measureTextBaseline(paint, text);

        // The caption is centred using its spaced width, with the ink top at y 1237.
        canvas.drawText(text, (750 - paint.measureText(text)) / 2, baseLine + 1237, paint);

        return out;
    }

    /**
     * Renders a 750×1334 poster with entry 0 as a template image across the top 538 pixels, a QR
     * code overlapping its lower edge, a centred title and intro, a counter row, and a row of up
     * to three picture cards at y 1062. Returns null when shareInfo or its picture list is missing
     * or empty.
     */
    public static Bitmap buildSharePoster(Context context, ShareCardInfo shareInfo) {

        if (shareInfo == null || shareInfo.bitmapInfos == null || shareInfo.bitmapInfos.size() <= 0)
            return null;

        shareInfo.text4 = TextUtils.isEmpty(shareInfo.text4) ? "0" : shareInfo.text4;
        shareInfo.text5 = TextUtils.isEmpty(shareInfo.text5) ? "0" : shareInfo.text5;
        shareInfo.text6 = TextUtils.isEmpty(shareInfo.text6) ? "0" : shareInfo.text6;

        Bitmap out = null;
        out = Bitmap.createBitmap(750, 1334, Bitmap.Config.ARGB_8888);
        out.eraseColor(Color.WHITE);

        //初始化画布
        Canvas canvas = new Canvas(out);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        //初始化画笔
        TextPaint paint = new TextPaint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        Rect src = null;
        Rect dst = null;

        //绘制模板底图
        CardStyleBitmapInfo bmInfo = shareInfo.bitmapInfos.get(0);
        int mode = bmInfo.type;

        // 1.394052 equals 750 / 538, the width-to-height of the rectangle this result is drawn
        // into.
        Bitmap temp = BitmapScaler.createBitmap(bmInfo.bitmap, -1, -1, 1.394052f, 0, Bitmap.Config.ARGB_8888);
        src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
        dst = new Rect(0, 0, 750, 538);
        canvas.drawBitmap(temp, src, dst, null);

        //绘制 图片列表 1-多张
        int listSize = shareInfo.bitmapInfos.size() - 1;
        // listSize cannot be negative here because the list was checked non-empty; zero means only
        // the template exists.
        if (listSize < 0)
            return out;

        // The picture count selects the card row: none, one centred card, two or three; more than
        // three pictures reach default and only entries 1 to 3 are drawn.
        switch (listSize) {
            case 0:
                break;
            //绘制 一张图
            case 1:
                if (CircleConfig.circleType == 2) {
                    drawSingleCardCentered(context, canvas, 750, shareInfo);
                } else {
                    drawSingleCardFramed(context, canvas, 750, shareInfo);
                }
                break;
            //绘制 两张图
            case 2:
                if (CircleConfig.circleType == 2) {
                    drawBorderedTwoCardRow(context, canvas, 750, shareInfo);
                } else {
                    drawTwoCardRow(context, canvas, 750, shareInfo);
                }
                break;
            //绘制 三张图
            case 3:
            default:
                if (CircleConfig.circleType == 2) {
                    drawBorderedCardRow(context, canvas, 750, shareInfo);
                } else {
                    drawThreeCardRow(context, canvas, 750, shareInfo);
                }
                break;
        }

        //绘制二维码

        int whiteSize = 290;
        // The 290-pixel white square straddles the template edge at 538, giving the code a white
        // frame.
        dst = new Rect(230, 472, 230 + whiteSize, 472 + whiteSize);
        canvas.drawRect(dst, paint);

        whiteSize = 255;
        String qrStr = TextUtils.isEmpty(shareInfo.text1) ? "www.baidu.com" : shareInfo.text1;
        Bitmap qrBm = encodeQrCode(qrStr, whiteSize, whiteSize, BarcodeFormat.QR_CODE);
        src = new Rect(0, 0, qrBm.getWidth(), qrBm.getHeight());
        // The code is generated at 255 and stretched to 258 pixels, inset 16 inside the white
        // square.
        dst = new Rect(246, 488, 246 + 258, 488 + 258);
        canvas.drawBitmap(qrBm, src, dst, null);

        //绘制标题
        paint.setColor(Color.BLACK);
        paint.setTextSize(35);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.LEFT);

        int lineUseSpace = 365;
        int startLocation = 0;

        // Widths of the full title at 35-pixel bold and of the ellipsis, used by the trimming
        // loop.
        float titleWidth = paint.measureText(shareInfo.text2);
        float points = paint.measureText("...");

        //标题过长时逐步截短并追加省略号
        String text = "";
        String endText = "";
        // Drops two characters at a time until text plus ellipsis fits 365 pixels; for example a
        // 500-pixel title shrinks until, say, 340 + 25 for the ellipsis stops the loop. titleWidth
        // then includes the ellipsis, so centring uses the drawn width.
        while (titleWidth > lineUseSpace) {
            if (TextUtils.isEmpty(text))
                text = shareInfo.text2;
            text = text.substring(0, text.length() - 2);
            titleWidth = paint.measureText(text) + points;
        }
        // Centring: a 365-pixel title starts at x 192.
        startLocation = (int) ((750 - titleWidth) / 2);
        int baseLine = measureTextBaseline(paint, shareInfo.text2);
        // text stays empty only when the title fitted from the start, in which case the original
        // is drawn unchanged.
        if (!TextUtils.isEmpty(text)) {
            endText = text + "...";
            canvas.drawText(endText, startLocation, baseLine + 823, paint);
        } else {
            canvas.drawText(shareInfo.text2, startLocation, baseLine + 823, paint);
        }


        //绘制介绍
        paint.setColor(Color.parseColor("#7c7c7c"));
        paint.setTextSize(20);
        paint.setFakeBoldText(false);
        lineUseSpace = 365;
        startLocation = 192;
        int lineSpace = 8;
        StaticLayout layout = new StaticLayout(shareInfo.text3, paint, lineUseSpace, Layout.Alignment.ALIGN_CENTER, 1, lineSpace, true);
        canvas.save();
        // 192 ≈ (750 - 365) / 2 centres the 365-pixel layout, whose top is 18 pixels below the
        // title baseline at baseLine + 823.
        canvas.translate(startLocation, baseLine + 841);
        layout.draw(canvas);
        canvas.restore();

        //绘制 人气
        paint.setColor(Color.parseColor("#b3000000"));
        paint.setTextSize(22);
        text = "人气";
        float textWidth = paint.measureText(text);
        float labelY = measureTextBaseline(paint, text) + 974;
        // Three labels with two 70-pixel gaps, centred: a 44-pixel label gives popularX = (750 -
        // 132 - 140) / 2 = 239.
        float popularX = (int) ((750 - textWidth * 3 - 140) / 2);
        canvas.drawText(text, popularX, labelY, paint);

        //绘制 粉丝
        float fansX = 70 + popularX + textWidth;
        // fansX and worksX each add one label width plus 70 pixels to the previous position.
        canvas.drawText("粉丝", fansX, labelY, paint);

        //绘制 作品
        float worksX = 140 + popularX + textWidth * 2;
        canvas.drawText("作品", worksX, labelY, paint);

        //绘制 内容，各自居中于标签下方
        paint.setColor(Color.parseColor("#ff000000"));
        paint.setTextSize(30);

        float halfWidth = textWidth / 2;
        // Each value is centred under its label: with popularX 239 and a label 44 wide, a value 64
        // wide starts at 239 + 22 - 32 = 229.
        float x1 = popularX + halfWidth - paint.measureText(shareInfo.text4) / 2;
        float x2 = fansX + halfWidth - paint.measureText(shareInfo.text5) / 2;
        float x3 = worksX + halfWidth - paint.measureText(shareInfo.text6) / 2;

        // Values use a fixed top of 1012, independent of how many lines the intro takes.
        float valueY = measureTextBaseline(paint, "4899") + 1012;

        //人气
        canvas.drawText(shareInfo.text4, x1, valueY, paint);

        //粉丝
        canvas.drawText(shareInfo.text5, x2, valueY, paint);

        //作品
        canvas.drawText(shareInfo.text6, x3, valueY, paint);
        return out;
    }

    /**
     * Renders a 750×1334 poster on light grey with a left column 369 pixels wide (circular avatar,
     * name, intro, stacked counters separated by divider resources, small QR code) and, when
     * pictures follow entry 0, a vertical strip of them on the right via drawListCards. Returns
     * null when shareInfo or its list is missing or empty.
     */
    public static Bitmap buildDetailPoster(Context context, ShareCardInfo shareInfo) {
        if (shareInfo == null) return null;
        if (shareInfo.bitmapInfos == null || shareInfo.bitmapInfos.size() <= 0)
            return null;

        shareInfo.text4 = TextUtils.isEmpty(shareInfo.text4) ? "0" : shareInfo.text4;
        shareInfo.text5 = TextUtils.isEmpty(shareInfo.text5) ? "0" : shareInfo.text5;
        shareInfo.text6 = TextUtils.isEmpty(shareInfo.text6) ? "0" : shareInfo.text6;

        Bitmap out = null;
        out = Bitmap.createBitmap(750, 1334, Bitmap.Config.ARGB_8888);
        out.eraseColor(Color.parseColor("#f7f7f7"));

        //初始化画布
        Canvas canvas = new Canvas(out);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        //初始化画笔
        TextPaint paint = new TextPaint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        Canvas c = null;
        int size = 0;
        int indent = 0;
        int startLocation = 0;
        int baseLine = 0;
        Rect src = null;
        Rect dst = null;

        //绘制用户头像
        CardStyleBitmapInfo bmInfo = shareInfo.bitmapInfos.get(0);
        Bitmap temp = null;
        Bitmap temp2 = null;
        int mode = bmInfo.type;

        temp = BitmapScaler.createBitmap(bmInfo.bitmap, -1, -1, 1.0f, 0, Bitmap.Config.ARGB_8888);
        temp2 = Bitmap.createBitmap(750, 1334, Bitmap.Config.ARGB_8888);
        c = new Canvas(temp2);
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Disk centre (184, 284) and radius 86 fill the 172-pixel avatar square at (98, 198).
        c.drawCircle(98 + 172 / 2, 198 + 172 / 2, 172 / 2, paint);
        src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
        dst = new Rect(98, 198, 98 + 172, 198 + 172);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(temp, src, dst, paint);
        paint.setXfermode(null);

        src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
        canvas.drawBitmap(temp2, src, src, paint);

        //绘制二维码 彩边底图
        paint.setColor(Color.TRANSPARENT);
        int whiteSize = 192;
        dst = new Rect(88, 949, 88 + whiteSize, 949 + whiteSize);
        canvas.drawRect(dst, paint);
        paint.setColor(Color.WHITE);

        //绘制二维码
        whiteSize = 164;
        String qrStr = TextUtils.isEmpty(shareInfo.text1) ? "www.baidu.com" : shareInfo.text1;
        // The code is generated at 218 pixels and scaled down into a 164 square at (102, 963).
        Bitmap qrBm = encodeQrCode(qrStr, 218, 218, BarcodeFormat.QR_CODE);
        src = new Rect(0, 0, qrBm.getWidth(), qrBm.getHeight());
        dst = new Rect(102, 963, 102 + whiteSize, 963 + whiteSize);
        canvas.drawBitmap(qrBm, src, dst, null);

        //绘制昵称
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.LEFT);

        int lineUseSpace = 305;
        String endText = TextUtils.ellipsize(shareInfo.text2, paint, lineUseSpace, TextUtils.TruncateAt.END).toString();
        // The name is centred within the 369-pixel left column rather than the full canvas.
        startLocation = (int) ((369 - paint.measureText(endText)) / 2);
        baseLine = measureTextBaseline(paint, shareInfo.text2);
        canvas.drawText(endText, startLocation, baseLine + 402, paint);

        //绘制介绍
        paint.setColor(Color.parseColor("#7c7c7c"));
        paint.setTextSize(18);
        paint.setFakeBoldText(false);
        lineUseSpace = 305;

        int lineSpace = 6;

        StaticLayout layout = new StaticLayout(shareInfo.text3, paint, lineUseSpace, Layout.Alignment.ALIGN_CENTER, 1, lineSpace, true);
        canvas.save();
        // Intro box 305 wide starting at x 32, so its centre at about 184 matches the column
        // centre.
        canvas.translate(32, 472);
        layout.draw(canvas);
        canvas.restore();

        paint.setStyle(Paint.Style.FILL);

        //绘制 人气 粉丝 作品数
        paint.setTextSize(28);
        paint.setColor(Color.parseColor("#b3021417"));

        //人气
        indent = measureTextBaseline(paint, "人气") + 565;
        // Labels at a fixed x of 156, stacked with ink tops at 565, 705 and 844.
        canvas.drawText("人气", 156, indent, paint);

        //粉丝
        indent = measureTextBaseline(paint, "粉丝") + 705;
        canvas.drawText("粉丝", 156, indent, paint);

        //作品
        indent = measureTextBaseline(paint, "作品") + 844;
        canvas.drawText("作品", 156, indent, paint);

        //绘制 内容
        paint.setTextSize(30);
        paint.setColor(Color.parseColor("#000000"));

        Rect rect = new Rect();
        paint.getTextBounds(shareInfo.text4, 0, shareInfo.text4.length(), rect);
        float valueWidth4 = paint.measureText(shareInfo.text4);
        paint.getTextBounds(shareInfo.text5, 0, shareInfo.text5.length(), rect);
        float valueWidth5 = paint.measureText(shareInfo.text5);
        paint.getTextBounds(shareInfo.text6, 0, shareInfo.text6.length(), rect);
        float valueWidth6 = paint.measureText(shareInfo.text6);

        //人气
        startLocation = measureTextBaseline(paint, "238") + 610;
        // Values centred in the left column with tops at 610, 750 and 889, each 45 pixels below
        // its label's top.
        canvas.drawText(shareInfo.text4, (369 - valueWidth4) / 2, startLocation, paint);

        //粉丝
        startLocation = measureTextBaseline(paint, "238") + 750;
        canvas.drawText(shareInfo.text5, (369 - valueWidth5) / 2, startLocation, paint);

        //作品
        startLocation = measureTextBaseline(paint, "238") + 889;
        canvas.drawText(shareInfo.text6, (369 - valueWidth6) / 2, startLocation, paint);

        temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.card_divider_for_jane);

        //绘制 分割线
        src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
        // Two copies of the divider resource, stretched to 151 pixels wide, separate the three
        // counter groups at y 666 and 809.
        dst = new Rect(108, 666, 108 + 151, 666 + temp.getHeight());
        canvas.drawBitmap(temp, src, dst, null);

        dst = new Rect(108, 809, 108 + 151, 809 + temp.getHeight());
        canvas.drawBitmap(temp, src, dst, null);

        //绘制 列表图片
        size = shareInfo.bitmapInfos.size() - 1;
        // Only the left column is drawn when no pictures follow entry 0.
        if (size <= 0)
            return out;

        drawListCards(context, canvas, shareInfo);

        return out;
    }

    /**
     * Renders a 750×1334 poster with a large circular avatar at top left, counters stacked at x
     * 554 between two grey rules, a QR code, title and intro on the left, and a picture band from
     * y 763. With no pictures after entry 0 it returns before the QR code and text, leaving only
     * the avatar.
     */
    public static Bitmap buildAvatarPoster(Context context, ShareCardInfo shareInfo) {
        if (shareInfo == null || shareInfo.bitmapInfos == null || shareInfo.bitmapInfos.size() <= 0)
            return null;

        shareInfo.text4 = TextUtils.isEmpty(shareInfo.text4) ? "0" : shareInfo.text4;
        shareInfo.text5 = TextUtils.isEmpty(shareInfo.text5) ? "0" : shareInfo.text5;
        shareInfo.text6 = TextUtils.isEmpty(shareInfo.text6) ? "0" : shareInfo.text6;

        Bitmap out = null;
        out = Bitmap.createBitmap(750, 1334, Bitmap.Config.ARGB_8888);
        out.eraseColor(Color.WHITE);

        //初始化画布
        Canvas canvas = new Canvas(out);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        //初始化画笔
        TextPaint paint = new TextPaint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        Canvas c = null;
        int indent = 0;
        Rect src = null;
        Rect dst = null;

        //绘制用户头像
        Bitmap temp = null;
        Bitmap temp2 = null;
        CardStyleBitmapInfo bmInfo = shareInfo.bitmapInfos.get(0);
        int mode = bmInfo.type;

        temp = BitmapScaler.createBitmap(bmInfo.bitmap, -1, -1, 1.0f, 0, Bitmap.Config.ARGB_8888);

        temp2 = Bitmap.createBitmap(750, 1334, Bitmap.Config.ARGB_8888);
        c = new Canvas(temp2);
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Disk centre (204, 232) with radius 129 matches the 258-pixel avatar square at (75, 103).
        c.drawCircle(204, 232, 129, paint);
        src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
        dst = new Rect(75, 103, 75 + 258, 103 + 258);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(temp, src, dst, paint);
        paint.setXfermode(null);

        src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
        canvas.drawBitmap(temp2, src, src, paint);

        //绘制 图片列表 1-多张
        int listSize = shareInfo.bitmapInfos.size() - 1;
        if (listSize <= 0)
            return out;
        // Fewer than six pictures show only entry 1 as a full-width banner in either style,
        // because drawCardFooter forwards to drawBannerCard; six or more fill a 3×2 grid from
        // entries 1 to 6.
        if (listSize < 6) {
            if (CircleConfig.circleType == 2) {
                drawCardFooter(context, canvas, shareInfo);
            } else {
                drawBannerCard(context, canvas, shareInfo);
            }
        } else {
            if (CircleConfig.circleType == 2) {
                drawSixCardGridBordered(context, canvas, shareInfo);
            } else {
                drawSixCardGrid(context, canvas, shareInfo);
            }
        }


        //绘制二维码
        int whiteSize = 246;
        dst = new Rect(80, 496, 80 + whiteSize, 496 + whiteSize);
        // White square behind the code, still drawn with the opaque white paint used for the
        // avatar disk.
        canvas.drawRect(dst, paint);

        whiteSize = 218;
        String qrStr = TextUtils.isEmpty(shareInfo.text1) ? "www.baidu.com" : shareInfo.text1;
        Bitmap qrBm = encodeQrCode(qrStr, whiteSize, whiteSize, BarcodeFormat.QR_CODE);
        src = new Rect(0, 0, qrBm.getWidth(), qrBm.getHeight());
        // The 218-pixel code is inset 14 pixels inside the 246-pixel white square.
        dst = new Rect(94, 510, 94 + whiteSize, 510 + whiteSize);
        canvas.drawBitmap(qrBm, src, dst, null);

        //绘制标题
        paint.setColor(Color.BLACK);
        paint.setTextSize(24);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.LEFT);

        int lineUseSpace = 0;
        int startLocation = 0;
        int endWidth = 360;
        lineUseSpace = 256;

        int baseLine = 0;
        String text = shareInfo.text2;

        // Cut at 360 pixels but centred as if inside a 256-pixel box starting at x 76.
        String endText = TextUtils.ellipsize(shareInfo.text2, paint, endWidth, TextUtils.TruncateAt.END).toString();

        float baseX = (lineUseSpace - paint.measureText(endText)) / 2f;
        // Example: a 200-pixel title gives baseX 28 and x 104; a full 360-pixel title gives baseX
        // -52 and x 24, so it reaches past the box on both sides.
        indent = (int) baseX + 76;

        baseLine = measureTextBaseline(paint, shareInfo.text2);
        canvas.drawText(endText, indent, baseLine + 388, paint);


        //绘制介绍
        paint.setColor(Color.parseColor("#7c7c7c"));
        paint.setTextSize(22);
        paint.setFakeBoldText(false);
        lineUseSpace = 356;

        int lineSpace = 6;
        StaticLayout layout = new StaticLayout(shareInfo.text3, paint, lineUseSpace, Layout.Alignment.ALIGN_CENTER, 1, lineSpace, true);
        canvas.save();
        // 356-pixel intro box at x 32, its top 18 pixels below the title baseline.
        canvas.translate(32, baseLine + 406);
        layout.draw(canvas);
        canvas.restore();

        //分割线
        paint.setColor(Color.parseColor("#717171"));
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        // Two rules from x 554 to the right edge separate the three counter groups.
        canvas.drawLine(554, 222, 750, 222, paint);
        canvas.drawLine(554, 346, 750, 346, paint);
        paint.setStyle(Paint.Style.FILL);

        //绘制 人气
        startLocation = 554;
        paint.setTextSize(24);
        paint.setColor(Color.parseColor("#717171"));
        text = "人气";
        indent = measureTextBaseline(paint, text);
        // Labels at x 554 with ink tops at 172, 296 and 420.
        canvas.drawText(text, startLocation, indent + 172, paint);

        //绘制 粉丝
        text = "粉丝";
        canvas.drawText(text, startLocation, indent + 296, paint);

        //绘制 作品
        text = "作品";
        canvas.drawText(text, startLocation, indent + 420, paint);

        //绘制 内容
        paint.setTextSize(34);
        paint.setColor(Color.parseColor("#000000"));
        baseLine = measureTextBaseline(paint, "123");
        // Each value sits above its label: tops at 126, 251 and 375, about 46 pixels over the
        // matching label.
        canvas.drawText(shareInfo.text4, 554, baseLine + 126, paint);

        //粉丝
        canvas.drawText(shareInfo.text5, 554, baseLine + 251, paint);

        //作品
        canvas.drawText(shareInfo.text6, 554, baseLine + 375, paint);

        return out;
    }

    /**
     * Forwards unchanged to drawBannerCard, so the circleType 2 style of buildAvatarPoster matches
     * the plain one for fewer than six pictures.
     */
    private static void drawCardFooter(Context context, Canvas canvas, ShareCardInfo shareInfo) {
        drawBannerCard(context, canvas, shareInfo);
    }

    /**
     * Draws entries 1 to 4 as 310-pixel rounded cards (radius 30) in a 2×2 grid from (59, 54) with
     * 12-pixel gaps, adding a video icon for type 2 and a light grey outline; the list must hold
     * at least five entries.
     */
    private static void drawFourCardGrid(Context context, Canvas canvas, ShareCardInfo shareInfo) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        CardStyleBitmapInfo bmInfo;
        Bitmap temp;
        Bitmap temp2;
        Rect src;
        Rect dst;
        Canvas c;

        for (int i = 1; i < 5; i++) {
            bmInfo = shareInfo.bitmapInfos.get(i);
            temp = BitmapScaler.createBitmap(bmInfo.bitmap, -1, -1, 1.0f, 0, Bitmap.Config.ARGB_8888);
            // A fresh full-canvas layer per card, about 4 MB at 750×1334 ARGB, keeps the SRC_IN
            // mask from touching anything but this card.
            temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            c = new Canvas(temp2);
            c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
            // Index to cell: i 1 and 2 sit on the first row and 3 and 4 on the second because i /
            // 3 is 0 or 1, while (i - 1) % 2 alternates the column. With the offsets, cells start
            // at (59, 54), (381, 54), (59, 376) and (381, 376).
            int x = ((i - 1) % 2) * (310 + 12);
            int y = (i / 3) * (310 + 12);

            x += 59;
            y += 54;

            RectF rectF = new RectF(x, y, x + 310, y + 310);
            // The mask is drawn in whatever fill colour the paint holds (black on the first pass,
            // #ededed later); only its opaque alpha matters.
            c.drawRoundRect(rectF, 30, 30, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The whole picture is stretched onto the 310 square before masking.
            c.drawBitmap(temp, src, rectF, paint);
            paint.setXfermode(null);

            src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
            canvas.drawBitmap(temp2, src, src, paint);

            // Type 2 entries get a 138-pixel icon centred on the card: 86 + 138 + 86 = 310.
            if (bmInfo.type == 2) {
                temp2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_card_video_138);
                src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                dst = new Rect(x + 86, y + 86, x + 224, y + 224);
                canvas.drawBitmap(temp2, src, dst, paint);
            }

            // The outline is stroked after the picture so it stays on top; style goes back to FILL
            // so the next card's mask is filled, not stroked.
            paint.setColor(Color.parseColor("#ededed"));
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(rectF, 30, 30, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Outlined 2×2 grid: each cell gets a 1-pixel #e5e5e5 outline and a #f7f7f7 inner fill, then
     * the picture sized for a 308 box is placed by shape. Square results and those whose short
     * side exceeds 278 are masked to the rounded inner square; smaller ones are letterboxed with
     * square corners.
     */
    private static void drawFourCardGridRounded(Context context, Canvas canvas, ShareCardInfo shareInfo) { //四宫 圆角4宫样式
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        CardStyleBitmapInfo bmInfo;
        Bitmap temp;
        Bitmap temp2;
        Rect src;
        Rect dst;
        Canvas c;

        for (int i = 1; i < 5; i++) {
            bmInfo = shareInfo.bitmapInfos.get(i);

            paint.setColor(Color.parseColor("#e5e5e5"));
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);

            int x = ((i - 1) % 2) * (310 + 12);
            int y = (i / 3) * (310 + 12);

            x += 59;
            y += 54;

            RectF rectF = new RectF(x, y, x + 310, y + 310);
            // Outline stroke first, then the inner fill inset by 1 pixel to 308 × 308 so the grey
            // line stays visible.
            canvas.drawRoundRect(rectF, 30, 30, paint);

            paint.setColor(Color.parseColor("#f7f7f7"));
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);

            rectF.set(x + 1, y + 1, x + 310 - 1, y + 310 - 1);
            canvas.drawRoundRect(rectF, 30, 30, paint);

            // Only the width-to-height relation and size of this result are used; the branches
            // below decide how it is placed.
            temp = BitmapScaler.createBitmap(bmInfo.bitmap, 308, 308, -1.0f, 0, Bitmap.Config.ARGB_8888);
            src = new Rect(0, 0, temp.getWidth(), temp.getHeight());

            // Square result: masked into the rounded inner square via a full-canvas layer.
            if (temp.getWidth() == temp.getHeight()) {
                temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                c = new Canvas(temp2);
                c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                rectF.set(x + 1, y + 1, x + 310 - 1, y + 310 - 1);
                c.drawRoundRect(rectF, 30, 30, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                c.drawBitmap(temp, src, rectF, paint);

                paint.setXfermode(null);

                src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                canvas.drawBitmap(temp2, src, src, paint);
            } else if (temp.getWidth() > temp.getHeight()) {
                // A landscape result taller than 278 is stretched to the whole inner square and
                // masked, like the square case.
                if (temp.getHeight() > 308 - 30) {
                    temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                    c = new Canvas(temp2);
                    c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                    rectF.set(x + 1, y + 1, x + 310 - 1, y + 310 - 1);
                    c.drawRoundRect(rectF, 30, 30, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    c.drawBitmap(temp, src, rectF, paint);

                    paint.setXfermode(null);

                    src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                    canvas.drawBitmap(temp2, src, src, paint);
                } else {
                    // A shorter landscape result is centred vertically: height 200 gives top y + 1
                    // + 54 and spans the full 308 width.
                    float top = y + 1 + (308 - temp.getHeight()) / 2f;
                    rectF.set(x + 1, top, x + 310 - 1, top + temp.getHeight());
                    canvas.drawBitmap(temp, src, rectF, paint);
                }
            } else if (temp.getWidth() < temp.getHeight()) {
                if (temp.getWidth() > 308 - 30) {
                    temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                    c = new Canvas(temp2);
                    c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                    rectF.set(x + 1, y + 1, x + 310 - 1, y + 310 - 1);
                    c.drawRoundRect(rectF, 30, 30, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    c.drawBitmap(temp, src, rectF, paint);

                    paint.setXfermode(null);

                    src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                    canvas.drawBitmap(temp2, src, src, paint);
                } else {
                    // A narrow portrait result is centred horizontally at its own width across the
                    // full inner height.
                    float left = x + 1 + (308 - temp.getWidth()) / 2f;
                    rectF.set(left, y + 1, left + temp.getWidth(), y + 310 - 1);
                    canvas.drawBitmap(temp, src, rectF, paint);
                }
            }

            // The 72-pixel icon resource is stretched into the same 138 square at offset 86 used
            // by the plain grid.
            if (bmInfo.type == 2) {
                temp2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_card_video_72);
                src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                dst = new Rect(x + 86, y + 86, x + 224, y + 224);
                canvas.drawBitmap(temp2, src, dst, null);
            }

        }
    }

    /**
     * Draws entry 1 as one 632-pixel rounded card at (56, 54), with a centred 170-pixel video icon
     * for type 2 and a light outline.
     */
    private static void drawHeroCard(Context context, Canvas canvas, ShareCardInfo shareInfo) { //单张大图
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        CardStyleBitmapInfo bmInfo;
        Bitmap temp;
        Bitmap temp2;
        Rect src;
        Rect dst;
        Canvas c;

        bmInfo = shareInfo.bitmapInfos.get(1);
        temp = BitmapScaler.createBitmap(bmInfo.bitmap, -1, -1, 1.0f, 0, Bitmap.Config.ARGB_8888);
        temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        c = new Canvas(temp2);
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
        int x = 56;
        int y = 54;

        RectF rectF = new RectF(x, y, x + 632, y + 632);
        c.drawRoundRect(rectF, 30, 30, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(temp, src, rectF, paint);

        paint.setXfermode(null);

        src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
        canvas.drawBitmap(temp2, src, src, paint);

        if (bmInfo.type == 2) {
            temp2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_card_video_170);
            src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
            // Icon centre (372, 370) matches the card centre at 56 + 316 and 54 + 316.
            dst = new Rect(287, 285, 287 + 170, 285 + 170);
            canvas.drawBitmap(temp2, src, dst, paint);
        }

        paint.setColor(Color.parseColor("#ededed"));
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rectF, 30, 30, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Outlined single large card: 1-pixel outline over 56..688 × 54..686, a light inner fill 630
     * wide, then the picture placed by shape, where a short side above 600 means it is stretched
     * into the rounded square and otherwise letterboxed.
     */
    private static void drawHeroCardBordered(Context context, Canvas canvas, ShareCardInfo shareInfo) { //单张大图 描边
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        CardStyleBitmapInfo bmInfo;
        Bitmap temp;
        Bitmap temp2;
        Rect src;
        Rect dst;
        Canvas c;

        bmInfo = shareInfo.bitmapInfos.get(1);

        RectF rectF = new RectF(56, 54, 688, 686);
        paint.setColor(Color.parseColor("#e5e5e5"));
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);

        canvas.drawRoundRect(rectF, 30, 30, paint);

        paint.setColor(Color.parseColor("#f7f7f7"));
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);

        rectF.set(57, 55, 687, 685);
        canvas.drawRoundRect(rectF, 30, 30, paint);

        temp = BitmapScaler.createBitmap(bmInfo.bitmap, 630, 630, -1.0f, 0, Bitmap.Config.ARGB_8888);

        src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
        if (temp.getWidth() == temp.getHeight()) {
            temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            c = new Canvas(temp2);
            c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            rectF.set(57, 55, 687, 685);
            c.drawRoundRect(rectF, 30, 30, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            c.drawBitmap(temp, src, rectF, paint);

            paint.setXfermode(null);

            src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
            canvas.drawBitmap(temp2, src, src, paint);
        } else if (temp.getWidth() > temp.getHeight()) {
            // A landscape result taller than 600 fills the rounded inner square.
            if (temp.getHeight() > 600) {
                temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                c = new Canvas(temp2);
                c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                rectF.set(57, 55, 687, 685);
                c.drawRoundRect(rectF, 30, 30, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                c.drawBitmap(temp, src, rectF, paint);

                paint.setXfermode(null);

                src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                canvas.drawBitmap(temp2, src, src, paint);
            } else {
                // A smaller landscape result is scaled to 630 wide and centred vertically: 630×400
                // gives scale 1 and top 55 + 115 = 170, ending at 570.
                float scale = (float) 630 / temp.getWidth();
                float top = 55 + (630 - temp.getHeight() * scale) / 2;
                rectF.set(57, top, 687, top + temp.getHeight() * scale);
                canvas.drawBitmap(temp, src, rectF, paint);
            }
        } else if (temp.getWidth() < temp.getHeight()) {
            if (temp.getWidth() > 600) {
                temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                c = new Canvas(temp2);
                c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                rectF.set(57, 55, 687, 685);
                c.drawRoundRect(rectF, 30, 30, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                c.drawBitmap(temp, src, rectF, paint);

                paint.setXfermode(null);

                src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                canvas.drawBitmap(temp2, src, src, paint);
            } else {
                // A narrow portrait result keeps its width and is centred horizontally over the
                // full 630 height.
                float left = 57 + (630 - temp.getWidth()) / 2f;
                rectF.set(left, 55, left + temp.getWidth(), 685);
                canvas.drawBitmap(temp, src, rectF, paint);
            }
        }

        if (bmInfo.type == 2) {
            temp2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_card_video_72);
            src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
            // The 72-pixel icon resource is stretched to 170 at (287, 285), the card centre.
            dst = new Rect(287, 285, 287 + 170, 285 + 170);
            canvas.drawBitmap(temp2, src, dst, null);
        }
    }

    /**
     * Fills a grey band from 763 to 1277 and draws entries 1 to 6 as plain 242-pixel squares in a
     * 3×2 grid with 12-pixel column and 10-pixel row gaps, plus a centred video icon for type 2.
     */
    private static void drawSixCardGrid(Context context, Canvas canvas, ShareCardInfo shareInfo) { //六宫
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        paint.setColor(Color.parseColor("#f5f5f7"));
        canvas.drawRect(0, 763, 750, 763 + 514, paint);

        CardStyleBitmapInfo bmInfo;
        Bitmap temp;
        Bitmap temp2;
        Rect src;
        Rect dst;

        for (int i = 1; i < 7; i++) {
            bmInfo = shareInfo.bitmapInfos.get(i);
            temp = BitmapScaler.createBitmap(bmInfo.bitmap, -1, -1, 1.0f, 0, Bitmap.Config.ARGB_8888);
            src = new Rect(0, 0, temp.getWidth(), temp.getHeight());

            // Columns at x 0, 254 and 508 (the last ends at 750); rows start at y 773 for i 1 to 3
            // and 1025 for i 4 to 6 because i / 4 switches at 4.
            int x = ((i - 1) % 3) * (242 + 12);
            int y = (i / 4) * (242 + 10);
            y += 773;

            dst = new Rect(x, y, x + 242, y + 242);
            // Each picture is stretched to the 242 square with no mask or outline.
            canvas.drawBitmap(temp, src, dst, paint);

            if (bmInfo.type == 2) {
                temp2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_card_video_72);
                src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                // The icon is centred: 85 + 72 + 85 = 242.
                dst = new Rect(x + 85, y + 85, x + 157, y + 157);
                canvas.drawBitmap(temp2, src, dst, paint);
            }
        }
    }

    /**
     * Same band and grid as drawSixCardGrid, but each cell has a 1-pixel outline, a light
     * 240-pixel inner fill and a letterboxed picture.
     */
    private static void drawSixCardGridBordered(Context context, Canvas canvas, ShareCardInfo shareInfo) { //六宫 无圆角 带边框 方图
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        paint.setColor(Color.parseColor("#f5f5f7"));
        canvas.drawRect(0, 763, 750, 763 + 514, paint);

        CardStyleBitmapInfo bmInfo;
        Bitmap temp;
        Bitmap temp2;
        Rect src;

        for (int i = 1; i < 7; i++) {
            bmInfo = shareInfo.bitmapInfos.get(i);

            int x = ((i - 1) % 3) * (242 + 12);
            int y = (i / 4) * (242 + 10);
            y += 773;

            RectF rectF = new RectF(x, y, x + 242, y + 242);
            paint.setColor(Color.parseColor("#e5e5e5"));
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);

            canvas.drawRect(rectF, paint);

            paint.setColor(Color.parseColor("#f7f7f7"));
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);

            int innerX = x + 1;
            int innerY = y + 1;
            // Inner square of 240 inside the 1-pixel outline.
            int size = 242 - 2;

            rectF.set(innerX, innerY, innerX + size, innerY + size);
            canvas.drawRect(rectF, paint);

            temp = BitmapScaler.createBitmap(bmInfo.bitmap, 240, 240, -1.0f, 0, Bitmap.Config.ARGB_8888);
            src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
            // Landscape results take the full inner width centred vertically, portrait ones the
            // full inner height centred horizontally; the aspect of the result decides, not its
            // size.
            if (temp.getWidth() > temp.getHeight()) {
                float top = innerY + (size - temp.getHeight()) / 2f;
                rectF.set(innerX, top, innerX + size, top + temp.getHeight());
                canvas.drawBitmap(temp, src, rectF, paint);
            } else if (temp.getWidth() < temp.getHeight()) {
                float left = innerX + (size - temp.getWidth()) / 2f;
                rectF.set(left, innerY, left + temp.getWidth(), innerY + size);
                canvas.drawBitmap(temp, src, rectF, paint);
            } else {
                // A square result is drawn into rectF, which still holds the inner square set
                // above.
                canvas.drawBitmap(temp, src, rectF, paint);
            }

            if (bmInfo.type == 2) {
                temp2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_card_video_72);
                src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                rectF = new RectF(x + 85, y + 85, x + 157, y + 157);
                canvas.drawBitmap(temp2, src, rectF, null);
            }
        }
    }

    /**
     * Stacks entries 1 onward down a column at x 389, each 347 wide with a height from its aspect
     * ratio and 14-pixel gaps, stops once the stack reaches the canvas bottom at 1334, and fills
     * any space under the last picture with #f2f2f6.
     */
    private static void drawListCards(Context context, Canvas canvas, ShareCardInfo shareInfo) { //纵列
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        CardStyleBitmapInfo bmInfo;
        Bitmap temp2;
        Rect src;
        Rect dst;

        int delta = 0;

        for (int i = 1; i < shareInfo.bitmapInfos.size(); i++) {
            bmInfo = shareInfo.bitmapInfos.get(i);
            int w = bmInfo.bitmap.getWidth();
            int h = bmInfo.bitmap.getHeight();
            // rate is width / height passed through CommonUtils.roundToDecimals with 2, so the
            // slot height follows that helper's result rather than the raw ratio.
            float rate = CommonUtils.roundToDecimals((float) w / h, 2);
            int height;
            // A zero rate gives a zero-height slot instead of dividing by zero; the loop still
            // adds the 14-pixel gap.
            if (rate == 0.0) {
                height = 0;
            } else {
                // Example: rate 0.5 gives height 694; rate 1.5 gives 231.
                height = (int) (347 / rate);
            }

            src = new Rect(0, 0, w, h);
            // The full source is stretched to 347 × height at the current stack position delta.
            dst = new Rect(389, delta, 389 + 347, delta + height);
            canvas.drawBitmap(bmInfo.bitmap, src, dst, paint);

            if (bmInfo.type == 2) {
                temp2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_card_video_72);
                src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                // The icon is centred vertically in its picture; the first picture's icon is
                // raised by 3 pixels.
                int top = delta + (height - temp2.getHeight()) / 2;
                if (delta == 0)
                    top -= 3;
                // x 526 centres a 72-pixel icon on the column, since 526 + 36 = 562 ≈ 389 + 173.5.
                dst = new Rect(526, top, 526 + temp2.getHeight(), top + temp2.getHeight());
                canvas.drawBitmap(temp2, src, dst, paint);
            }

            // Example: a first picture of height 694 moves delta to 708 for the next one.
            delta += height;
            delta += 14;

            //当图片总高度超过画布 结束绘制
            if (delta >= 1334)
                break;

            // On the last entry the rest of the column down to 1334 is filled grey; this is not
            // reached when the break above ended the loop.
            if (i == shareInfo.bitmapInfos.size() - 1 && delta < 1334) {
                paint.setColor(Color.parseColor("#f2f2f6"));
                canvas.drawRect(389, delta, 389 + 347, 1334, paint);
            }
        }
    }

    /**
     * Draws entry 1 as a 210-pixel card with 10-pixel corners at (270, 1062), centred on width,
     * with a 72-pixel video icon for type 2 and a light outline.
     */
    private static void drawSingleCardFramed(Context context, Canvas canvas, int width, ShareCardInfo shareInfo) { //单列，带边框
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        CardStyleBitmapInfo bmInfo;
        Bitmap temp;
        Bitmap temp2;
        Rect src;
        Rect dst;
        Canvas c;

        bmInfo = shareInfo.bitmapInfos.get(1);
        temp = BitmapScaler.createBitmap(bmInfo.bitmap, -1, -1, 1.0f, 0, Bitmap.Config.ARGB_8888);
        temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        c = new Canvas(temp2);
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
        int x = 0;
        int y = 1062;

        //居中计算
        x = (width - 210) / 2;

        // For the poster width of 750, x is (750 - 210) / 2 = 270.
        RectF rectF = new RectF(x, y, x + 210, y + 210);
        c.drawRoundRect(rectF, 10, 10, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(temp, src, rectF, paint);

        paint.setXfermode(null);

        src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
        canvas.drawBitmap(temp2, src, src, paint);

        if (bmInfo.type == 2) {
            temp2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_card_video_72);
            src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
            // Offset 69 centres the icon: 69 + 72 + 69 = 210.
            dst = new Rect(x + 69, y + 69, x + 69 + 72, y + 69 + 72);
            canvas.drawBitmap(temp2, src, dst, null);
        }

        paint.setColor(Color.parseColor("#ededed"));
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rectF, 10, 10, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Outlined single card at y 1062: 1-pixel outline, 208-pixel inner fill, and the picture
     * placed by shape, where a short side above 198 means it is masked to the rounded square and
     * smaller ones are letterboxed.
     */
    private static void drawSingleCardCentered(Context context, Canvas canvas, int width, ShareCardInfo shareInfo) { //单列 描边
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        CardStyleBitmapInfo bmInfo;
        Bitmap temp;
        Bitmap temp2;
        Rect src;
        Rect dst;
        Canvas c;

        int x = 0;
        int y = 0;
        bmInfo = shareInfo.bitmapInfos.get(1);
        // Entry 1 is sized for the 208 inner box before placement.
        temp = BitmapScaler.createBitmap(bmInfo.bitmap, 208, 208, -1.0f, 0, Bitmap.Config.ARGB_8888);

        src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
        y = 1062;

        //居中计算
        x = (width - 210) / 2;

        //描边
        paint.setColor(Color.parseColor("#e5e5e5"));
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);

        RectF rectF = new RectF(x, y, x + 210, y + 210);
        canvas.drawRoundRect(rectF, 10, 10, paint);

        paint.setColor(Color.parseColor("#f7f7f7"));
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);

        int innerX = x + 1;
        int innerY = y + 1;
        int size = 210 - 2;

        rectF.set(innerX, innerY, innerX + size, innerY + size);
        canvas.drawRoundRect(rectF, 10, 10, paint);

        if (temp.getWidth() == temp.getHeight()) {
            temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            c = new Canvas(temp2);
            c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            rectF.set(innerX, innerY, innerX + size, innerY + size);
            c.drawRoundRect(rectF, 10, 10, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            c.drawBitmap(temp, src, rectF, paint);

            paint.setXfermode(null);

            src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
            canvas.drawBitmap(temp2, src, src, paint);
        } else if (temp.getWidth() > temp.getHeight()) {
            // Landscape results taller than 198 fill the rounded inner square; lower ones are
            // centred vertically below.
            if (temp.getHeight() > 200 - 2) {
                temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                c = new Canvas(temp2);
                c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                rectF.set(innerX, innerY, innerX + size, innerY + size);
                c.drawRoundRect(rectF, 10, 10, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                c.drawBitmap(temp, src, rectF, paint);

                paint.setXfermode(null);

                src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                canvas.drawBitmap(temp2, src, src, paint);
            } else {
                // Height 150 gives top innerY + 29, so at y 1062 the strip spans 1092 to 1242.
                float top = innerY + (208 - temp.getHeight()) / 2f;
                rectF.set(innerX, top, innerX + size, top + temp.getHeight());
                canvas.drawBitmap(temp, src, rectF, paint);
            }
        } else if (temp.getWidth() < temp.getHeight()) {
            if (temp.getWidth() > 200 - 2) {
                temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                c = new Canvas(temp2);
                c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                rectF.set(innerX, innerY, innerX + size, innerY + size);
                c.drawRoundRect(rectF, 10, 10, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                c.drawBitmap(temp, src, rectF, paint);

                paint.setXfermode(null);

                src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                canvas.drawBitmap(temp2, src, src, paint);
            } else {
                float left = innerX + (208 - temp.getWidth()) / 2f;
                rectF.set(left, innerY, left + temp.getWidth(), innerY + size);
                canvas.drawBitmap(temp, src, rectF, paint);
            }
        }

        if (bmInfo.type == 2) {
            temp2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_card_video_72);
            src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
            dst = new Rect(x + 69, y + 69, x + 69 + 72, y + 69 + 72);
            canvas.drawBitmap(temp2, src, dst, null);
        }
    }

    /**
     * Draws entries 1 and 2 as 210-pixel rounded cards 12 pixels apart, centred as a 432-pixel
     * pair at y 1062, each with a video icon for type 2 and a light outline.
     */
    private static void drawTwoCardRow(Context context, Canvas canvas, int width, ShareCardInfo shareInfo) { //横列 两张
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        CardStyleBitmapInfo bmInfo;
        Bitmap temp;
        Bitmap temp2;
        Rect src;
        Rect dst;
        Canvas c;

        int x = 0;
        int y = 0;
        for (int i = 1; i < 3; i++) {
            bmInfo = shareInfo.bitmapInfos.get(i);
            temp = BitmapScaler.createBitmap(bmInfo.bitmap, -1, -1, 1.0f, 0, Bitmap.Config.ARGB_8888);
            temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            c = new Canvas(temp2);
            c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
            // The pair starts at (750 - 432) / 2 = 159, so the cards sit at x 159 and 381.
            x = ((i - 1)) * (210 + 12);
            y = 1062;

            //居中计算
            x = (width - 420 - 12) / 2 + x;

            RectF rectF = new RectF(x, y, x + 210, y + 210);
            c.drawRoundRect(rectF, 10, 10, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            c.drawBitmap(temp, src, rectF, paint);

            paint.setXfermode(null);

            src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
            canvas.drawBitmap(temp2, src, src, paint);

            if (bmInfo.type == 2) {
                temp2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_card_video_72);
                src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                dst = new Rect(x + 69, y + 69, x + 141, y + 141);
                canvas.drawBitmap(temp2, src, dst, null);
            }

            paint.setColor(Color.parseColor("#ededed"));
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            // The outline uses a new RectF matching the card bounds.
            canvas.drawRoundRect(new RectF(x, y, x + 210, y + 210), 10, 10, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Outlined two-card row at x 159 and 381, y 1062: outline, 208 inner fill, and each picture
     * masked or letterboxed by shape with the 198 threshold.
     */
    private static void drawBorderedTwoCardRow(Context context, Canvas canvas, int width, ShareCardInfo shareInfo) { //横列 两张 描边
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        CardStyleBitmapInfo bmInfo;
        Bitmap temp;
        Bitmap temp2;
        Rect src;
        Rect dst;

        int x = 0;
        int y = 0;

        for (int i = 1; i < 3; i++) {
            bmInfo = shareInfo.bitmapInfos.get(i);
            temp = BitmapScaler.createBitmap(bmInfo.bitmap, 208, 208, -1.0f, 0, Bitmap.Config.ARGB_8888);

            src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
            x = ((i - 1)) * (210 + 12);
            y = 1062;

            // Same centring as the plain row: x becomes 159 for entry 1 and 381 for entry 2.
            x = (width - 420 - 12) / 2 + x;

            RectF rectF = new RectF(x, y, x + 210, y + 210);
            paint.setColor(Color.parseColor("#e5e5e5"));
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);

            canvas.drawRoundRect(rectF, 10, 10, paint);

            paint.setColor(Color.parseColor("#f7f7f7"));
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);

            int innerX = x + 1;
            int innerY = y + 1;
            int size = 210 - 2;

            rectF.set(innerX, innerY, innerX + size, innerY + size);
            canvas.drawRoundRect(rectF, 10, 10, paint);

            if (temp.getWidth() == temp.getHeight()) {
                temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(temp2);
                c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                rectF.set(innerX, innerY, innerX + size, innerY + size);
                c.drawRoundRect(rectF, 10, 10, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                c.drawBitmap(temp, src, rectF, paint);

                paint.setXfermode(null);

                src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                canvas.drawBitmap(temp2, src, src, paint);
            } else if (temp.getWidth() > temp.getHeight()) {
                if (temp.getHeight() > 200 - 2) {
                    temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(temp2);
                    c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                    rectF.set(innerX, innerY, innerX + size, innerY + size);
                    c.drawRoundRect(rectF, 10, 10, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    c.drawBitmap(temp, src, rectF, paint);

                    paint.setXfermode(null);

                    src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                    canvas.drawBitmap(temp2, src, src, paint);
                } else {
                    float top = innerY + (208 - temp.getHeight()) / 2f;
                    rectF.set(innerX, top, innerX + size, top + temp.getHeight());
                    canvas.drawBitmap(temp, src, rectF, paint);
                }
            } else if (temp.getWidth() < temp.getHeight()) {
                if (temp.getWidth() > 200 - 2) {
                    temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(temp2);
                    c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                    rectF.set(innerX, innerY, innerX + size, innerY + size);
                    c.drawRoundRect(rectF, 10, 10, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    c.drawBitmap(temp, src, rectF, paint);

                    paint.setXfermode(null);

                    src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                    canvas.drawBitmap(temp2, src, src, paint);
                } else {
                    float left = innerX + (208 - temp.getWidth()) / 2f;
                    rectF.set(left, innerY, left + temp.getWidth(), innerY + size);
                    canvas.drawBitmap(temp, src, rectF, paint);
                }
            }

            if (bmInfo.type == 2) {
                temp2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_card_video_72);
                src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                dst = new Rect(x + 69, y + 69, x + 141, y + 141);
                canvas.drawBitmap(temp2, src, dst, null);
            }
        }
    }

    /**
     * Outlined three-card row: the same per-card handling as drawBorderedTwoCardRow for entries 1
     * to 3.
     */
    private static void drawBorderedCardRow(Context context, Canvas canvas, int width, ShareCardInfo shareInfo) { //横列 三张 描边
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        CardStyleBitmapInfo bmInfo;
        Bitmap temp;
        Bitmap temp2;
        Rect src;
        Rect dst;

        int x = 0;
        int y = 0;

        for (int i = 1; i < 4; i++) {
            bmInfo = shareInfo.bitmapInfos.get(i);
            temp = BitmapScaler.createBitmap(bmInfo.bitmap, 208, 208, -1.0f, 0, Bitmap.Config.ARGB_8888);

            src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
            x = ((i - 1)) * (210 + 12);
            y = 1062;

            // (750 - 630 - 24) / 2 = 48 puts cards at x 48, 270 and 492, leaving 48 pixels on both
            // sides.
            x = (width - 630 - 24) / 2 + x;

            RectF rectF = new RectF(x, y, x + 210, y + 210);
            paint.setColor(Color.parseColor("#e5e5e5"));
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);

            canvas.drawRoundRect(rectF, 10, 10, paint);

            paint.setColor(Color.parseColor("#f7f7f7"));
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);

            int innerX = x + 1;
            int innerY = y + 1;
            int size = 210 - 2;

            rectF.set(innerX, innerY, innerX + size, innerY + size);
            canvas.drawRoundRect(rectF, 10, 10, paint);

            if (temp.getWidth() == temp.getHeight()) {
                temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(temp2);
                c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                rectF.set(innerX, innerY, innerX + size, innerY + size);
                c.drawRoundRect(rectF, 10, 10, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                c.drawBitmap(temp, src, rectF, paint);

                paint.setXfermode(null);

                src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                canvas.drawBitmap(temp2, src, src, paint);
            } else if (temp.getWidth() > temp.getHeight()) {
                if (temp.getHeight() > 200 - 2) {
                    temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(temp2);
                    c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                    rectF.set(innerX, innerY, innerX + size, innerY + size);
                    c.drawRoundRect(rectF, 10, 10, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    c.drawBitmap(temp, src, rectF, paint);

                    paint.setXfermode(null);

                    src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                    canvas.drawBitmap(temp2, src, src, paint);
                } else {
                    float top = innerY + (208 - temp.getHeight()) / 2f;
                    rectF.set(innerX, top, innerX + size, top + temp.getHeight());
                    canvas.drawBitmap(temp, src, rectF, paint);
                }
            } else if (temp.getWidth() < temp.getHeight()) {
                if (temp.getWidth() > 200 - 2) {
                    temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(temp2);
                    c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                    rectF.set(innerX, innerY, innerX + size, innerY + size);
                    c.drawRoundRect(rectF, 10, 10, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    c.drawBitmap(temp, src, rectF, paint);

                    paint.setXfermode(null);

                    src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                    canvas.drawBitmap(temp2, src, src, paint);
                } else {
                    float left = innerX + (208 - temp.getWidth()) / 2f;
                    rectF.set(left, innerY, left + temp.getWidth(), innerY + size);
                    canvas.drawBitmap(temp, src, rectF, paint);
                }
            }

            if (bmInfo.type == 2) {
                temp2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_card_video_72);
                src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                dst = new Rect(x + 69, y + 69, x + 141, y + 141);
                canvas.drawBitmap(temp2, src, dst, null);
            }
        }
    }

    /**
     * Plain three-card row: entries 1 to 3 as 210-pixel rounded cards at x 48, 270 and 492, y
     * 1062, each stretched, masked, iconed and outlined as in drawTwoCardRow.
     */
    private static void drawThreeCardRow(Context context, Canvas canvas, int width, ShareCardInfo shareInfo) { //横列 三张
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        CardStyleBitmapInfo bmInfo;
        Bitmap temp;
        Bitmap temp2;
        Rect src;
        Rect dst;
        Canvas c;

        int x = 0;
        int y = 0;

        for (int i = 1; i < 4; i++) {
            bmInfo = shareInfo.bitmapInfos.get(i);
            temp = BitmapScaler.createBitmap(bmInfo.bitmap, -1, -1, 1.0f, 0, Bitmap.Config.ARGB_8888);
            temp2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            c = new Canvas(temp2);
            c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
            // Step of 222 is the 210 card plus the 12-pixel gap.
            x = ((i - 1)) * (210 + 12);
            y = 1062;

            //居中计算
            x = (width - 630 - 24) / 2 + x;

            RectF rectF = new RectF(x, y, x + 210, y + 210);
            c.drawRoundRect(rectF, 10, 10, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            c.drawBitmap(temp, src, rectF, paint);

            paint.setXfermode(null);

            src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
            canvas.drawBitmap(temp2, src, src, paint);

            if (bmInfo.type == 2) {
                temp2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_card_video_72);
                src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
                dst = new Rect(x + 69, y + 69, x + 141, y + 141);
                canvas.drawBitmap(temp2, src, dst, null);
            }

            paint.setColor(Color.parseColor("#ededed"));
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(new RectF(x, y, x + 210, y + 210), 10, 10, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Draws a grey band from 763 to 1281 and entry 1 stretched across the full width as 750×498 at
     * y 773, with a 170-pixel video icon near its centre for type 2.
     */
    private static void drawBannerCard(Context context, Canvas canvas, ShareCardInfo shareInfo) { //无边距
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        paint.setColor(Color.parseColor("#f5f5f7"));
        // The band is 20 pixels taller than the picture, leaving 10 pixels of grey above and below
        // it.
        canvas.drawRect(0, 763, 750, 763 + 518, paint);

        CardStyleBitmapInfo bmInfo;
        Bitmap temp;
        Bitmap temp2;
        Rect src;
        Rect dst;

        bmInfo = shareInfo.bitmapInfos.get(1);

        temp = BitmapScaler.createBitmap(bmInfo.bitmap, -1, -1, 1.5f, 0, Bitmap.Config.ARGB_8888);
        src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
        dst = new Rect(0, 773, 0 + 750, 773 + 498);
        canvas.drawBitmap(temp, src, dst, paint);

        if (bmInfo.type == 2) {
            temp2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_card_video_170);
            src = new Rect(0, 0, temp2.getWidth(), temp2.getHeight());
            dst = new Rect(290, 939, 290 + 170, 939 + 170);
            canvas.drawBitmap(temp2, src, dst, paint);
        }
    }

    /**
     * Returns the distance from the baseline up to the top of key's glyph ink at the paint's
     * current size, which is -bounds.top; callers add it to a y so that y marks the ink top. key
     * must not be null.
     */
    private static int measureTextBaseline(Paint paint, String key) {
        Rect bounds = new Rect();
        paint.getTextBounds(key, 0, key.length(), bounds);

        // Example: bounds top -34 and bottom 9 give height 43 and a result of 34.
        return bounds.height() - bounds.bottom;
    }

    /**
     * Returns src scaled uniformly by scale through a scale matrix with bitmap filtering; scale
     * 0.5 on 1000×800 gives 500×400.
     */
    public static Bitmap scaleBitmap(Bitmap src, float scale) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        float _scale = scale * 1.0f;
        Matrix matrix = new Matrix();

        matrix.postScale(_scale, _scale);
        Bitmap out = Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, matrix, true);

        return out;
    }

    /**
     * Copies src to a mutable ARGB_8888 bitmap and passes that copy with multiple to
     * ImageProcessJni.fakeGlass, leaving src as it was. Returns null for a null or recycled src,
     * and src itself when the copy comes back null.
     */
    public static Bitmap applyFakeGlass(Bitmap src, int radius, int multiple) {
        if (src == null || src.isRecycled())
            return null;
        Bitmap out = null;
        // The copy is mutable, so pixel writes are allowed on it.
        out = src.copy(Bitmap.Config.ARGB_8888, true);
        ImageProcessJni.fakeGlass(out, multiple);

        if (out == null)
            out = src;
        return out;
    }

    /**
     * Renders a 1152-pixel-wide poster: the cover scaled to that width, an optional centred video
     * icon, a rule, then a 360-pixel footer with a circular avatar, ellipsized name, QR code of
     * text1 and an app info resource along the bottom. Returns null when inputs are missing, no
     * usable avatar or cover is found, encoding fails, or the app info resource cannot be decoded.
     */
    public static Bitmap buildAppSharePoster(Context context, ShareCardInfo shareInfo) {
        // Needs non-null text1 and at least two entries, one to serve as avatar and one as cover.
        if (shareInfo == null || shareInfo.text1 == null || shareInfo.bitmapInfos == null || shareInfo.bitmapInfos.size() < 2)
            return null;

        Bitmap cover = null;
        Bitmap avatar = null;
        boolean isVideo = false;

        // Scans entries in order, skipping null or recycled bitmaps: type 1 sets the avatar, types
        // 2 and 3 the cover, with 2 marking it as video. A later entry of the same type replaces
        // an earlier one until both roles are filled.
        for (CardStyleBitmapInfo bitmapInfo : shareInfo.bitmapInfos) {
            if (bitmapInfo.bitmap == null || bitmapInfo.bitmap.isRecycled())
                continue;
            switch (bitmapInfo.type) {
                case 1:
                    //头像
                    avatar = bitmapInfo.bitmap;
                    break;
                case 2:
                case 3:
                    //封面（图片或视频）
                    if (bitmapInfo.type == 2) {
                        isVideo = true;
                    }
                    int bmW = bitmapInfo.bitmap.getWidth();
                    int bmH = bitmapInfo.bitmap.getHeight();

                    // Very wide covers are limited to 16:9 and very tall ones to 1:2 through
                    // BitmapLoader. Example: 2000×900 (2.22 > 1.78) requests width 1600; 500×1500
                    // (ratio 3 > 2) requests height 1000.
                    if (bmW > bmH && (float) bmW / bmH > (float) 16 / 9) {
                        //横图只取16:9
                        cover = BitmapLoader.createBitmap(bitmapInfo.bitmap, 0, 0, 512, (int) ((float) bmH * 16 / 9), bmH, Bitmap.Config.ARGB_8888);
                    } else if (bmH > bmW && (float) bmH / bmW > 2) {
                        //高图超过2的截取2.0
                        cover = BitmapLoader.createBitmap(bitmapInfo.bitmap, 0, 0, 512, bmW, bmW * 2, Bitmap.Config.ARGB_8888);
                    } else {
                        // Covers within those limits are used as they are, without a new bitmap.
                        cover = bitmapInfo.bitmap;
                    }
                    break;
            }
            // Stops scanning as soon as both roles are filled.
            if (cover != null && avatar != null) break;
        }
        if (cover == null || cover.isRecycled() || avatar == null || avatar.isRecycled())
            return null;

        // The scale maps the cover to exactly 1152 wide: a 1600×900 cover gets 0.72 and becomes
        // 648 high.
        float scaleValue = cover.getWidth() == 1152 ? 1 : (float) 1152 / cover.getWidth();
        int coverHeight = (int) ((float) cover.getHeight() * scaleValue);
        int lineY = 28 + coverHeight;
        // Total height is the cover, a 28-pixel gap and a 360-pixel footer: 648 + 388 = 1036 in
        // the example.
        int totalHeight = 360 + coverHeight + 28;
        Bitmap out = Bitmap.createBitmap(1152, totalHeight, Bitmap.Config.ARGB_8888);
        out.eraseColor(Color.parseColor("#ffffff"));
        Canvas c = new Canvas(out);
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        int indent = 0;

        //绘制封面
        if (scaleValue == 1) {
            // An unscaled cover is drawn directly; others go through a scale matrix anchored at
            // the origin.
            c.drawBitmap(cover, 0, 0, null);
        } else {
            Matrix m = new Matrix();
            m.postScale(scaleValue, scaleValue);
            c.drawBitmap(cover, m, null);
        }

        // The video icon is drawn at its own size, centred on the cover; lineY is borrowed for its
        // top and reset afterwards.
        if (isVideo) {
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.jane_card_video_icon);
            indent = (1152 - icon.getWidth()) / 2;
            lineY = (coverHeight - icon.getHeight()) / 2;
            c.drawBitmap(icon, indent, lineY, null);
        }

        Paint p = new Paint();
        p.setColor(0xffeeeeee);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(1);
        // A rule across the full width 28 pixels under the cover.
        lineY = coverHeight + 28;
        c.drawLine(0, lineY, 1152, lineY + 0, p);

        // QR code of text1 at 216 pixels; everything in the footer is drawn only when this
        // succeeds.
        Bitmap qrCode = encodeQrCode(shareInfo.text1, 216, 216, BarcodeFormat.QR_CODE);
        if (qrCode != null && !qrCode.isRecycled()) {
            // The code sits at x 894 with its top 102 pixels below the rule.
            c.drawBitmap(qrCode, 894, coverHeight + 28 + 102, null);
            //生成圆形头像
            Bitmap temp2 = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
            // 90-pixel avatar layer: a light grey disk first, then the circular-cropped avatar on
            // top.
            Canvas cQrCode = new Canvas(temp2);
            cQrCode.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            Paint pQrCode = new Paint();
            pQrCode.setAntiAlias(true);
            pQrCode.setStyle(Paint.Style.FILL);
            pQrCode.setColor(0xffeeeeee);
            cQrCode.drawCircle(45, 45, 45, pQrCode);

            // Scales the shorter avatar side to 88: a 200×300 avatar gives 0.44, and since
            // cropCircle returns a 200 square it lands as 88 pixels, shifted 2 pixels right and
            // down.
            float scale = 88 / (float) Math.min(avatar.getWidth(), avatar.getHeight());
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postTranslate(2, 2);
            cQrCode.drawBitmap(cropCircle(avatar), matrix, null);

            // The avatar layer sits at x 70, 46 pixels below the rule.
            c.drawBitmap(temp2, 70, coverHeight + 28 + 46, null);


            TextPaint text = new TextPaint();
            text.setColor(Color.BLACK);
            text.setAntiAlias(true);
            text.setFilterBitmap(true);

            text.setColor(Color.BLACK);

            text.setTextSize(40);
            text.setFakeBoldText(true);
            text.setTextAlign(Paint.Align.LEFT);

            float lineUseSpace;

            lineUseSpace = text.measureText(shareInfo.text2);

            int baseLine = measureTextBaseline(text, shareInfo.text2);

            // Name at 40-pixel bold, cut with an ellipsis at 360 pixels; its ink top lands 70
            // pixels below the rule at x 188.
            String endText = TextUtils.ellipsize(shareInfo.text2, text, (float) 360, TextUtils.TruncateAt.END).toString();
            c.drawText(endText, 188, coverHeight + 28 + 70 + baseLine, text);

            Bitmap temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.jane_card_app_info);
            if (temp == null || temp.isRecycled())
                return null;
            // The app info resource is drawn at its natural size, flush with the bottom edge.
            int appY = totalHeight - temp.getHeight();
            c.drawBitmap(temp, 0, appY, null);

        } else {
            // Without a QR code there is no poster: out is dropped and null returned.
            out = null;
        }

        return out;
    }

}
