/*
 * Supplies a filter image as a bitmap decoded from a file path: setSource decodes it with the
 * stored context, and loadImage hands that stored bitmap to the parent, so setSource must run
 * first.
 */
package com.elnenor.videotemplatelibs.effects2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.garmevio.imagecore.Utils;

public class BitmapFilter extends ResourceFilter {

    private Bitmap bitmap;

    private Context decodeContext;

    public BitmapFilter(Context context) {
        super(context);
        this.decodeContext = context;
    }

    @Override
    public void setSource(String path) {
        // A null or empty path keeps whatever bitmap an earlier call decoded.
        if (!TextUtils.isEmpty(path)) {
            bitmap = Utils.DecodeImage(decodeContext, path, 0, -1.0f, -1, -1);
        }
    }

    @Override
    public boolean needsBitmap() {
        return true;
    }

    @Override
    public int loadImage(Object bitmap) {
        return super.loadImage(this.bitmap);
    }
}
