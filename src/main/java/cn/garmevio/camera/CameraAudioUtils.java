/*
 * Groups static camera helpers: muting the music stream, decoding a JPEG with sampling, rotation,
 * mirroring, cropping and an optional thumbnail, JPEG encoding built on that decoder, and
 * touch-to-focus placement. The mute state lives in static fields shared by all callers, so a mute
 * and an unmute must pair up through this class for the old volume to come back.
 */
package cn.garmevio.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.ThumbnailUtils;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.garmevio.imagecore.ImageUtils;

public class CameraAudioUtils
{
	public static int savedVolume;
	/**
	 * Set between a mute and the next unmute, so repeated calls in one direction do nothing and a
	 * second mute cannot store the already zeroed volume.
	 */
	public static boolean muted;

    public static void setAudioMuted(Context context, boolean b)
    {
        if(b)
        {
			if(muted)
			{
				return;
			}

            AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

			muted = true;
        }
        else
        {
			if(!muted)
			{
				return;
			}

            AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			int volume = savedVolume;
			// A saved level of 0 means the stream was silent before muting, so nothing is set
			// back.
			if(volume != 0)
			{
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			}

			muted = false;
        }
    }

    /**
     * Returns null for null data or a failed decode. A tergetSize of -1 keeps full resolution,
     * while thumb forces sampling by 8 and ends in a 96 by 96 centre thumbnail.
     */
    public static Bitmap decodeTransformed(byte[] data, boolean mirror, int rotation, float ratio, float zoomRatio, int tergetSize, boolean thumb)
    {
        if(data == null)
        {
            return null;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);

        int maxsize = opts.outWidth > opts.outHeight ? opts.outWidth : opts.outHeight;
        // r is the long side over the short side, so it is at least 1: 4000 by 3000 gives 1.333.
        float r = ((float) opts.outHeight) * 1.0f / opts.outWidth;
        if(r < 1)
        {
            r = 1 / r;
        }
        if(ratio > r)
        {
            //1解码
            maxsize = opts.outWidth > opts.outHeight ? opts.outWidth : opts.outHeight;
            if(tergetSize == -1)
            {
                tergetSize = maxsize;
            }
            int sampleSize = maxsize / tergetSize;
            if(sampleSize <= 0)
            {
                sampleSize = 1;
            }
            //顺利解码的内存
            long mem = opts.outWidth / sampleSize * (opts.outHeight / sampleSize) * 4;
            float less = 0.25f;
            // mem counts 4 bytes per pixel after sampling, for example 48,000,000 for 4000 by 3000
            // at sample 1, and is weighed against a quarter of the heap limit.
            float private_free = Runtime.getRuntime().maxMemory() * less;
            if(mem > private_free)
            {
                //2解码
                int wh = opts.outWidth > opts.outHeight ? opts.outWidth : opts.outHeight;
                maxsize = wh;
            }
        }

        if(tergetSize == -1)
        {
            tergetSize = maxsize;
        }
        // The sample size is the integer quotient of the long side by the target: 4000 against
        // 1024 samples by 3, and a target at or above the long side leaves it at 1.
        if(maxsize > tergetSize)
        {
            opts.inSampleSize = maxsize / tergetSize;
        }
        if(opts.inSampleSize < 1)
        {
            opts.inSampleSize = 1;
        }

        if(thumb)
        {
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inSampleSize = 8;
        }
        else
        {
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        Bitmap bmp = null;
        bmp = ImageUtils.DecodeJpg(data, opts.inSampleSize);
        if(bmp != null && !bmp.isRecycled()) {
            Matrix matrix = new Matrix();
            //旋转
            matrix.postRotate(rotation);

            // postScale follows postRotate, so the flip acts on the already turned picture.
            if (mirror)
            {
                matrix.postScale(-1, 1);
            }

            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

            if (bmp == null || bmp.isRecycled()) {
                return null;
            }

            // The sizes come from the rotated bitmap, because a turn of 90 or 270 degrees swaps
            // width and height.
            int btmW = bmp.getWidth(), btmH = bmp.getHeight();

            //裁剪区域
            int x = 0;
            int y = 0;
            int w = btmW;
            int h = btmH;
            float btmR = 1; //bitmap的实际比例

            //计算裁剪区域（struct）w,h,x,y


            if (btmH > btmW) {
                //竖屏
                btmR = ((float) btmH) * 1.0f / btmW;
                // Portrait keeps the full width and takes width times ratio rows, starting
                // zoomRatio of the height down. For 3000 by 4000 with ratio 1 and zoomRatio 0.125,
                // it keeps rows 500 to 3500. Landscape does the same along x.
                x = 0;
                y = (int) (btmH * zoomRatio);
                h = (int) (btmW * ratio);
            } else if (btmH < btmW) {
                //横屏
                btmR = ((float) btmW) * 1.0f / btmH;
                x = (int) (btmW * zoomRatio);
                y = 0;
                w = (int) (btmH * ratio);
            }

            //crop
            if (btmR != ratio) {
                // Reached only when the long-to-short ratio differs from ratio exactly. Offsets
                // past the edge fall back to 0, and sizes are cut so they end at the edge.
                x = x > bmp.getWidth() ? 0 : x;
                y = y > bmp.getHeight() ? 0 : y;
                w = x + w > bmp.getWidth() ? (bmp.getWidth() - x) : w;
                h = y + h > bmp.getHeight() ? (bmp.getHeight() - y) : h;
                Bitmap crop = Bitmap.createBitmap(bmp, x, y, w, h);
                // createBitmap may return the same object for a whole-bitmap rectangle, so the
                // source is recycled only when a new bitmap was made.
                if (crop != bmp && bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
                bmp = crop;
            }

            if (thumb && bmp != null && !bmp.isRecycled()) {
                bmp = ThumbnailUtils.extractThumbnail(bmp, 96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
            return bmp;
        }

        return null;
    }

    public static Bitmap decodeTransformedDefault(byte[] data, boolean mirror, int rotation, float ratio, float zoomRatio, int tergetSize)
{
    return decodeTransformed(data, mirror, rotation, ratio, zoomRatio, tergetSize, false);
}

	public static byte[] encodeTransformedJpg(byte[] data, boolean mirror, int rotation, float ratio, float zoomRatio, int tergetSize, int quality)
	{
		Bitmap bmp = decodeTransformedDefault(data, mirror, rotation, ratio, zoomRatio, tergetSize);
		if(bmp != null && !bmp.isRecycled())
		{
			return ImageUtils.JpgEncode(bmp, quality);
		}
		return null;
	}

    /**
     * Encodes at quality 100 and returns null for a null or recycled bitmap. The bitmap is
     * recycled only when need_recycle is set.
     */
    public static byte[] encodeBitmap(Bitmap bmp, boolean need_recycle)
    {
        byte[] d = null;
        if(bmp != null && !bmp.isRecycled()) {
            d = ImageUtils.JpgEncode(bmp, 100);
            if(need_recycle) {
                bmp.recycle();
            }
        }
        return d;
    }

    /**
     * Puts the focus and metering frames (frames[0], frames[1]; sizes: their half widths and
     * heights, then the preview's height and width on the screen) at the touched point, and answers
     * a word ("yes" with a metering area, "focus" without) and the point's area for the camera's
     * "focus-areas" and "metering-areas" (the preview lies turned: the screen's height is the
     * camera's width; the front camera's picture is mirrored).
     */
    public static String[] showFocusFrame(MotionEvent event, ImageView[] frames, int[] sizes, boolean front, boolean metering)
    {
        float x = event.getX();
        float y = event.getY();
        // Each frame's translation is the touch point minus its half size, which centres the frame
        // on the finger.
        for(int i = 0; frames != null && i < 2; i++)
        {
            frames[i].setTranslationX(x - sizes[i * 2]);
            frames[i].setTranslationY(y - sizes[i * 2 + 1]);
        }
        // Camera x comes from the touch's y: y 400 on a 1600-high preview gives -500. Camera y
        // counts x from the right edge for the back camera.
        int cx = (int)(y / sizes[4] * 2000 - 1000);
        int cy = (int)((front ? x : sizes[5] - x) / sizes[5] * 2000 - 1000);
        // Clamping to ±900 keeps the 200-wide square within ±1000: a centre of 950 becomes 900,
        // giving edges 800 and 1000.
        cx = Math.max(-900, Math.min(900, cx));
        cy = Math.max(-900, Math.min(900, cy));
        String area = "(" + (cx - 100) + "," + (cy - 100) + "," + (cx + 100) + "," + (cy + 100) + ",1000)";
        return new String[]{metering ? "yes" : "focus", area, area};
    }
}
