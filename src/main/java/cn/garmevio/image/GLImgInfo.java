/*
 * Holds the description of one image to be loaded: its raw bytes or Bitmap in source, its size,
 * limits, rotation and flip settings. load() fills in the size from encoded bytes when it is
 * missing, then downsamples source so its longer side fits maxSize, or maxEdge if that is smaller.
 * computeDisplaySize() works from the stored size to the output size, after rotation or flip,
 * maxEdge clamping and, for type 1, a forced aspect ratio. Parcel support copies every field
 * except source.
 */
package cn.garmevio.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

public class GLImgInfo implements Parcelable {
    public int version;

    public int type;
    public int flipMode;
    public String path;
    /**
     * Only byte[] and Bitmap values are used, and this field is not written to the parcel, so it
     * is null after a round trip.
     */
    public Object source;
    public byte[] data;
    public int width;
    public int height;
    /**
     * A value of zero or less turns downscaling off.
     */
    public int maxSize = 4096;
    public int rotation;
    public int format;
    public int maxEdge;
    public float aspectRatio;	//高／宽，例如16:9 = 1.77778

    public float offsetX;
    public float offsetY;

    public GLImgInfo() {}

    /**
     * Fields are read in exactly the order writeToParcel writes them, with version last, so both
     * lists must change together.
     */
    protected GLImgInfo(Parcel in) {
        type = in.readInt();
        flipMode = in.readInt();
        path = in.readString();
        data = in.createByteArray();
        width = in.readInt();
        height = in.readInt();
        maxSize = in.readInt();
        rotation = in.readInt();
        format = in.readInt();
        maxEdge = in.readInt();
        aspectRatio = in.readFloat();
        offsetX = in.readFloat();
        offsetY = in.readFloat();
        version = in.readInt();
    }


    // Scales the source image down so its longer side fits maxSize (and maxEdge, if set)
    private void scaleBitmap()
    {
        int edge = Math.max(width, height);
        if(maxSize > 0 && edge > maxSize)
        {
            // Example: 6000x3000 with maxSize 4096 and maxEdge 0 gives edge 4096, scale about
            // 0.6827, output 4096x2048.
            edge = maxEdge > 0? Math.min(maxEdge, maxSize) : maxSize;
            float scale = 1 * edge / (float)Math.max(width, height);
            int outWidth = (int)(width * scale);
            int outHeight = (int)(height * scale);
            // The scale is recomputed from the truncated outWidth, so the matrix yields the same
            // width that is stored below.
            float realScale = 1 * outWidth/(float)width;
            Bitmap bmp = null;
            if(source instanceof byte[] && ((byte[]) source).length > 0)
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                try
                {
                    // If decoding throws or returns null, bmp stays null and the branch below
                    // clears the image.
                    bmp = BitmapFactory.decodeByteArray((byte[])source, 0,((byte[])source).length, options);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else if(source instanceof Bitmap)
            {
                bmp = (Bitmap)source;
            }

            if(bmp != null)
            {
                Matrix matrix = new Matrix();
                matrix.setScale(realScale, realScale);
                try
                {
                    // On success, source becomes the scaled Bitmap and width and height take the
                    // computed output size.
                    source = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    width = outWidth;
                    height = outHeight;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    source = null;
                    width = 0;
                    height = 0;
                }
            }
            else
            {
                // If the source is neither usable bytes nor a Bitmap, it is cleared and the size
                // is zeroed, so callers see no image.
                source = null;
                width = 0;
                height = 0;
            }
        }
    }

    public final void load()
    {
        // Nothing happens when flipMode is nonzero or there is no source. Otherwise a known
        // positive size goes straight to scaling.
        if(flipMode == 0 && source != null)
        {
            if(width > 0 && height > 0)
            {
                scaleBitmap();
            }
            else if(source instanceof byte[] && ((byte[])source).length > 0)
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // A bounds-only decode sets outWidth and outHeight without allocating pixels. The
                // full decode happens in scaleBitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray((byte[])source, 0,((byte[])source).length, options);
                options.inJustDecodeBounds = false;
                width = options.outWidth;
                height = options.outHeight;
                scaleBitmap();
            }
        }
    }

    /**
     * 返回实际所需分配的空间大小
     */
    public final int[] computeDisplaySize()
    {
        int width = this.width;
        int height = this.height;
        if(flipMode == 1 || rotation == 90 || rotation == 270)
        {
            // swap width and height
            int temp = width + height;
            height = temp - height;
            width = temp - height;
        }
        int edge = maxEdge;
        if(edge > 0)
        {
            float r = height / (float)width;
            if(r > 1)
            {
                if(height > edge)
                {
                    height = edge;
                    // Example: 1080x1920 with edge 1280 gives r 1.7778, height 1280, width
                    // (int)(720 + 0.5) = 720.
                    width = (int)(edge / r + 0.5f);
                }
            }
            else
            {
                if(width > edge)
                {
                    width = edge;
                    height = (int)(width * r + 0.5f);
                }
            }
        }

        int[] rst = new int[2];
        rst[0] = width;
        rst[1] = height;
        // Only a type 1 image taller than 16:9 has its height recomputed from the width. For
        // example, width 720 with ratio 2.0 gives height 1440.
        if (type == 1 && aspectRatio > 16f / 9) {
            rst[1] = Math.round(rst[0] * aspectRatio);
        }
        return rst;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(flipMode);
        dest.writeString(path);
        // A null data array is written and read back as null.
        dest.writeByteArray(data);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(maxSize);
        dest.writeInt(rotation);
        dest.writeInt(format);
        dest.writeInt(maxEdge);
        dest.writeFloat(aspectRatio);
        dest.writeFloat(offsetX);
        dest.writeFloat(offsetY);
        dest.writeInt(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this public static field to rebuild instances from a Parcel.
     */
    public static final Creator<GLImgInfo> CREATOR = new GLImgInfoCreator();
}
