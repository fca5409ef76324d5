/*
 * Loads the picture for an image layer from a file or a packaged asset, picking the decoder by
 * extension. SVG text becomes a Picture, a .9.png becomes a NinePatchDrawable, and anything else
 * is decoded as a Bitmap from the file path. The result stays in drawable and the SVG bytes in
 * rawData until release clears them. Duration comes only from keyframes.
 */
package cn.garmevio.character.special_effect.layer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;

import cn.garmevio.character.ColorUtils2;
import cn.garmevio.character.FileUtils2;
import cn.garmevio.ninepatch.NinePatchChunk;
import cn.garmevio.ninepatch.NinePatchImage;
import cn.garmevio.svg.Svg;
import cn.garmevio.svg.SvgParser;
import cn.garmevio.tianutils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageLayer extends BaseLayer {
    public String fileName;
    private byte[] rawData;
    public Object drawable;

    public float shadowColor;
    public float shadowX;
    public float shadowY;
    public float shadowRadius;
    @Override
    public long getTotalDuration() {
        return getFramesDuration();
    }

    public Object loadDrawable(Context context, String baseDir) {
        String filePath = buildPath(fileName, baseDir);
        // When the layer is enabled, the previous drawable is dropped, so every call decodes
        // again; a disabled layer reuses what is cached.
        if(enabled!=0) drawable = null;
        if (drawable == null && !TextUtils.isEmpty(filePath)) {
            if (filePath.endsWith(".svg")) {
                // SVG bytes are read once and reused, so later calls only parse them again. A file
                // on disk wins over an asset at the same path.
                if(rawData == null){
                    if(FileUtils2.fileExists(filePath)){
                        rawData = BitmapUtils.loadBytes(filePath);
                    }else {
                        rawData = FileUtils2.readAssetBytes(context, filePath);
                    }
                }
                if(rawData!=null && rawData.length>0) {
                    try {
                        // White tinted with the current alpha, so the picture bakes in the alpha
                        // at load time.
                        int color = ColorUtils2.applyAlpha(alpha, 0xffffffff);
                        Svg result = SvgParser.parse(new String(rawData), null, Integer.valueOf(color), true, null);
                        RectF bounds = result.getBounds();
                        drawable = result.getPicture();
                        // When the parsed content does not start at the origin, it is recorded
                        // again shifted by -left, -top so it starts at 0,0. The new picture keeps
                        // the original width and height.
                        if (bounds != null && (bounds.left != 0 || bounds.top != 0)) {
                            drawable = new Picture();
                            Canvas canvas = ((Picture) drawable).beginRecording(result.getPicture().getWidth(), result.getPicture().getHeight());
                            canvas.translate(-bounds.left, -bounds.top);
                            result.getPicture().draw(canvas);
                            ((Picture) drawable).endRecording();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (filePath.endsWith(".9.png")) {
                InputStream isIn = null;
                if(FileUtils2.fileExists(filePath)){
                    isIn = FileUtils2.openFile(filePath);
                }else {
                    isIn = FileUtils2.openAsset(context, filePath);
                }
                if (isIn != null) {
                    // Decodes at density 160. If no nine-patch comes out, drawable stays null, and
                    // the stream is closed either way.
                    NinePatchImage ninePatch = NinePatchChunk.createChunkFromRawBitmap(context, isIn, 160);
                    if (ninePatch != null) {
                        NinePatchDrawable nd = ninePatch.createDrawable(context.getResources(), null);
                        nd.setDither(true);
                        nd.setFilterBitmap(true);
                        drawable = nd;
                    }
                    try {
                        isIn.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Only a real file path works here; assets are not tried for plain bitmaps.
                drawable = BitmapFactory.decodeFile(filePath);
            }
        }
        return drawable;
    }

    protected String buildPath(String fileName, String baseDir) {
        if (!TextUtils.isEmpty(baseDir) && !TextUtils.isEmpty(fileName)) {
            return baseDir + File.separator + fileName;
        } else {
            return null;
        }
    }

    @Override
    public void release() {
        drawable = null;
        rawData = null;
    }
}
