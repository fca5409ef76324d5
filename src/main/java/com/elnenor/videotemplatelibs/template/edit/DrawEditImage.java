/*
 * Models one editable image slot of a template, along with its nested slots and texts, building
 * the tree recursively from EditImage and summing offsets down the tree. It decodes the slot's
 * source into a thumbnail or full-size bitmap: a still image first, and a video frame if that
 * decode fails. Two matrices place the bitmap: the base one fits it into the slot's width×height
 * at its offset, and the supplementary one holds the user's transform, applied after it. Bitmaps
 * and matrices are transient, so save() must copy the supplementary matrix into a serialized array
 * before serialization, and restore() must rebuild them afterwards.
 */
package com.elnenor.videotemplatelibs.template.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.elnenor.videotemplatelibs.template.bean.info.EditImage;
import com.elnenor.videotemplatelibs.template.edit.support.EditDrawHelper;
import com.elnenor.videotemplatelibs.utils.FileUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DrawEditImage implements Serializable {
    private static final long serialVersionUID = 1L;
    public EditImage editImage;
    public transient Bitmap bitmap;
    public transient Bitmap thumbBitmap;
    public transient Bitmap bigBitmap;
    public String dir;
    public String path;
    /**
     * Set to 1 after a still-image decode and to 2 after a video-frame decode; isVideo() and
     * initBigBitmap() branch on it.
     */
    public int type;
    public float degree;
    /**
     * Rotation of the video source used by the last full-size or replacement decode; 0 for still
     * images.
     */
    public int rotation;
    /**
     * Absolute offset of this slot: the parent's offset plus editImage.x/y, as computed in init().
     */
    public int offX, offY;

    public List<DrawEditImage> images = new ArrayList<>();
    public List<DrawTextData> texts = new ArrayList<>();

    /**
     * 对于普通视频和静态图片来说就是：最初源文件-->编辑内部变换矩阵源文件
     */
    public transient Matrix mBaseMatrix = new Matrix();
    /**
     * 对于普通视频和静态图片来说就是：编辑内部变换-->外部矩阵变换矩阵
     */
    public transient Matrix mSuppMatrix = new Matrix();
    /**
     * 缓存矩阵值
     */
    private float[] mSuppMatrixValue = new float[9];

    public DrawEditImage(EditImage editImage, String dir) {
        this(editImage, 0, 0, dir);
    }

    public DrawEditImage(EditImage editImage, int offX, int offY, String dir) {
        this.editImage = editImage;
        this.dir = dir;
        init(offX, offY);
        if (editImage.images != null) {
            for (int i = 0; i < editImage.images.size(); i++) {
                // Children receive this slot's absolute offset, so a root at x=10 with a child at
                // x=5 gives the child offX 0+10+5=15.
                images.add(new DrawEditImage(editImage.images.get(i), offX + editImage.x, offY + editImage.y, dir));
            }
        }
        if (editImage.texts != null) {
            for (int i = 0; i < editImage.texts.size(); i++) {
                texts.add(new DrawTextData(editImage.texts.get(i), offX + editImage.x, offY + editImage.y));
            }
        }
    }

    private void init(int offX, int offY) {
        this.offX = offX + editImage.x;
        this.offY = offY + editImage.y;
    }

    public Matrix getBaseMatrix() {
        return mBaseMatrix;
    }

    public Matrix getSuppMatrix() {
        return mSuppMatrix;
    }

    /**
     * Base comes first, then supplementary, so the fit-and-offset placement is applied to bitmap
     * coordinates before the user transform.
     */
    public Matrix getDrawMatrix() {
        Matrix matrix = new Matrix();
        matrix.set(mBaseMatrix);
        matrix.postConcat(mSuppMatrix);
        return matrix;
    }

    public Matrix getInsideDrawMatrix() {
        Matrix matrix = getDrawMatrix();
        // Undoes the slot offset after the full transform, giving the draw matrix relative to this
        // slot's origin.
        matrix.postTranslate(-offX, -offY);
        return matrix;
    }

    public String getPath() {
        // A replacement path set by changPath() wins while its file exists; otherwise the
        // template's own file under dir is used.
        return FileUtils2.exists2(path)?path:dir + editImage.file;
    }

    /**
     * 初始化缓存
     */
    public void initThumbBitmap(int viewW, int viewH) {
        Bitmap bmp = null;
        // The source is taken as a still image unless only the video-frame fallback succeeds.
        type = 1;
        int w = editImage.width, h = editImage.height;
        if (viewW != -1 && viewH != -1) {
            // With a view size, the target is capped to it: a 1080×1920 slot in a 540×960 view
            // decodes at 540×960.
            w = Math.min(w, viewW);
            h = Math.min(editImage.height, viewH);
            bmp = EditDrawHelper.decodeSampled(getPath(), w, h);
        } else if (TextUtils.isEmpty(path)) {//没有发生过编辑
            bmp = BitmapFactory.decodeFile(getPath());
        } else {
            bmp = EditDrawHelper.decodeSampled(getPath(), w, h);
        }
        // A null decode is treated as a non-image source and retried as a video frame.
        if (bmp == null) {
            int rotation = EditDrawHelper.getVideoRotation(getPath());
            bmp = EditDrawHelper.decodeVideoFrame(getPath(), w, h, rotation);
            if (bmp != null) {
                type = 2;
            }
        }
        if (bmp != null) {
            this.thumbBitmap = bmp;
            this.bitmap = bmp;
            // The fit uses the slot size, not the bitmap size, so a smaller thumbnail still fills
            // the same slot area.
            mBaseMatrix.set(EditDrawHelper.fitMatrix(bmp, editImage.width, editImage.height));
            mBaseMatrix.postTranslate(offX, offY);
        }
    }

    /**
     * 初始化原大影响的缓存
     */
    public void initBigBitmap() {
        Bitmap bmp = null;
        int rotation = 0;
        if (this.type == 2) {
            rotation = EditDrawHelper.getVideoRotation(getPath());
            bmp = EditDrawHelper.decodeVideoFrame(getPath(), editImage.width, editImage.height, rotation);
        } else {
            // Decodes at the slot's full size; thumbBitmap is kept so clearBigBitmap() can switch
            // back.
            bmp = EditDrawHelper.decodeSampled(getPath(), editImage.width, editImage.height);
        }
        if (bmp != null) {
            this.rotation = rotation;
            this.bitmap = bmp;
            this.bigBitmap = bmp;
        }
        mBaseMatrix.set(EditDrawHelper.fitMatrix(bmp, editImage.width, editImage.height));
        mBaseMatrix.postTranslate(offX, offY);
        for (int i = 0; i < images.size(); i++) {
            DrawEditImage image = images.get(i);
            image.initBigBitmap();
        }
    }

    public void clearBigBitmap() {
        // Drops the full-size bitmap and returns to the thumbnail, refitting the base matrix to
        // its dimensions so the placement and the user transform stay the same.
        bitmap = bigBitmap = null;
        bitmap = thumbBitmap;
        mBaseMatrix.set(EditDrawHelper.fitMatrix(bitmap, editImage.width, editImage.height));
        mBaseMatrix.postTranslate(offX, offY);
        for (int i = 0; i < images.size(); i++) {
            DrawEditImage image = images.get(i);
            image.clearBigBitmap();
        }
    }

    public boolean isVideo() {
        return type == 2;
    }

    /**
     * 恢复内存数据
     */
    public void restore(Context context, int viewW, int viewH) {
        // Java deserialization leaves transient fields unset, so the matrices are recreated before
        // use.
        mSuppMatrix = new Matrix();
        mBaseMatrix = new Matrix();
        // A replacement file that no longer exists is forgotten, so getPath() falls back to the
        // template file.
        if (!FileUtils2.exists2(path)) {
            path = null;
        }
        initThumbBitmap(viewW, viewH);
        // Reapplied after initThumbBitmap(), which only sets the base matrix, to bring back the
        // user's saved transform.
        if (mSuppMatrixValue != null) {
            mSuppMatrix.setValues(mSuppMatrixValue);
        }
        for (int i = 0; i < images.size(); i++) {
            DrawEditImage image = images.get(i);
            image.restore(context, viewW, viewH);
        }
        for (int i = 0; i < texts.size(); i++) {
            DrawTextData data = texts.get(i);
            data.restore(context);
        }
    }

    public void save() {
        // Must run before serializing; nested slots are saved too, while texts keep no matrix.
        mSuppMatrix.getValues(mSuppMatrixValue);
        for (int i = 0; i < images.size(); i++) {
            DrawEditImage image = images.get(i);
            image.save();
        }
    }

    public void changPath(int type, String path, int viewW, int viewH) {
        Bitmap bmp = null;
        int rotation = 0;
        if (type == 2) {
            rotation = EditDrawHelper.getVideoRotation(path);
            bmp = EditDrawHelper.decodeVideoFrame(path, editImage.width, editImage.height, rotation);
        } else {
            bmp = EditDrawHelper.decodeSampled(path, editImage.width, editImage.height);
        }
        // A failed decode leaves the current source, bitmaps and transforms untouched.
        if (bmp == null) {
            return;
        }
        this.rotation = rotation;
        this.path = path;
        this.bitmap = bmp;
        this.thumbBitmap = bmp;
        this.bigBitmap = thumbBitmap;
        this.type = type;
        // For still images the thumbnail is redecoded at view size, while bitmap and bigBitmap
        // keep the full-size decode; for video all three share one frame.
        if (type == 1) {
            this.thumbBitmap = EditDrawHelper.decodeSampled(path, viewW, viewH);
        }
        mBaseMatrix.set(EditDrawHelper.fitMatrix(bitmap, editImage.width, editImage.height));
        mBaseMatrix.postTranslate(offX, offY);
        // New content starts untransformed, so the user transform and degree are cleared.
        mSuppMatrix.reset();
        degree = 0;
    }
}
