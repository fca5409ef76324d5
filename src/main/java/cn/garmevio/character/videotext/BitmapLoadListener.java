/*
 * Receives images loaded for a VideoTextHost. loadBitmap hands loading to the host. onLoaded reads
 * the sequence and frame indexes from the last two newline-separated parts of the path and stores
 * the cropped frame in host.frameBitmap.
 */
package cn.garmevio.character.videotext;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

class BitmapLoadListener implements CircleSyncTask.LoadCallback {
    final VideoTextHost host;

    BitmapLoadListener(VideoTextHost host) {
        this.host = host;
    }

    @Override
    public void onLoaded(String path, Bitmap bitmap) {
        if(!TextUtils.isEmpty(path))
        {
            String[] dts = path.split("\n");
            int len = dts.length;

            // Example: a path "img\n2\n5" selects frame 5 of sequence 2. Fewer than two parts, or
            // parts that are not numbers, throw.
            int frameIndex  = Integer.parseInt(dts[len - 1]);

            int seqIndex  = Integer.parseInt(dts[len - 2]);

            host.frameBitmap = host.sequences[seqIndex].getFrame(bitmap, frameIndex);

        }
    }

    @Override
    public Bitmap loadBitmap(Context context, String path) {
        return (Bitmap) host.loadImage(context, path, false);
    }
}
