/*
 * Produces the current image of a layer from one of three sources: groups of frame images fetched
 * through the shared async loader, an SVGA animation drawn into a new bitmap on each update, or a
 * single SVG or bitmap file. The current image is kept in cachedImage; ImageLoadListener fills it
 * when a frame load finishes, and getImage reads it first. getTotalDuration takes the longest of
 * the keyframe, frame-group and SVGA durations, and the base update uses that to stretch or loop
 * time before calling updateContent.
 */
package cn.garmevio.character.special_effect.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.RectF;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.garmevio.character.ColorUtils2;
import cn.garmevio.character.FileUtils2;
import cn.garmevio.character.videotext.AsyncImageLoader;
import cn.garmevio.character.videotext.FrameSequence;
import cn.garmevio.svg.Svg;
import cn.garmevio.svg.SvgParser;
import cn.garmevio.tianutils.BitmapUtils;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

public class SvgaLayer extends StyledLayer {
    private SVGAVideoEntity videoItem;
    private SVGADrawable svgaDrawer;
    public FrameSequence[] frameGroups;
    public Object cachedImage;
    protected byte[] cachedBytes;     //原图字节流，包括动态svg的和静态的jpg,png
    public float sourceWidth;
    public float sourceHeight;
    private AsyncImageLoader.Callback imageListener = new ImageLoadListener(this);

    private long getAnimationDuration() {
        // Sums every frame duration of every group, because the groups play one after another.
        // loopMode 0 adds 40 ms at the end, e.g. frames of 100 and 200 ms give 340.
        long duration = 0;
        if(frameGroups!=null){
            for (int i = 0; i < frameGroups.length; i++) {
                if (frameGroups[i].frames != null) {
                    for (int j = 0; j < frameGroups[i].frames.length; j++) {
                        duration += frameGroups[i].frames[j].duration;
                    }
                }
            }
        }
        if(loopMode == 0){
            duration += 40;
        }
        return duration;
    }

    private long getSvgaDuration() {
        long duration = 0;
        if (videoItem != null) {
            // Frame count times the per-frame interval, using integer division: 60 frames at 30
            // fps give 60 * 33 = 1980 ms.
            duration += (videoItem.getFrames() * (1000 / videoItem.getFPS()));
        }
        return duration;
    }

    @Override
    protected boolean updateContent(Context context, long deltaTime, long interval, int vw, int vh) {
        // A content-driven layer starts fully opaque; the base update sets alpha to 0 only when
        // this returns false.
        this.alpha = 255;
        boolean result = false;
        int startTime = 0;
        long duration = 0;
        if (frameGroups != null) {
            // Cleared before the lookup so a stale frame is not shown; the matching frame arrives
            // later through the listener.
            this.cachedImage = null;
            for (int groupIndex = 0; groupIndex < frameGroups.length; groupIndex++) {
                if (frameGroups[groupIndex] != null) {
                    for (int frameIndex = 0; frameIndex < frameGroups[groupIndex].frames.length; frameIndex++) {
                        duration = startTime + frameGroups[groupIndex].frames[frameIndex].duration;
                        // Frame windows run back to back across all groups, e.g. durations 100 and
                        // 200 cover [0,100) and [100,300). After a match, startTime jumps to the
                        // end of that frame, which is past deltaTime. No later frame can then
                        // match, so at most one load is requested per call.
                        if (deltaTime >= startTime && deltaTime < duration) {
                            String imagePath = resolvePath(frameGroups[groupIndex].name);
                            // The group and frame indices are appended so the listener can find
                            // the target frame when the load finishes.
                            String imageKey = imagePath + "_" + groupIndex + "_" + frameIndex;
                            AsyncImageLoader.getInstance().setCallback(imageListener);
                            AsyncImageLoader.getInstance().load(context, imageKey, imagePath);
                            startTime = (int) duration;
                            break;
                        }
                        startTime = startTime + frameGroups[groupIndex].frames[frameIndex].duration;
                    }
                    // Set for each non-null group, even when none of its frames matched the time.
                    result = true;
                }
            }
        }
        // Requires bounds to be set. Each call draws the SVGA frame into a new bitmap the size of
        // bounds, rounded up.
        if (svgaDrawer != null && bounds.width()>0 && bounds.height()>0) {
            // Frame index from elapsed time, e.g. 500 ms at 25 fps is 500 / 40 = frame 12.
            int position = (int) (deltaTime / (1000 / videoItem.getFPS()));
            svgaDrawer.setCurrentFrame(position);
            Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(bounds.width()), (int) Math.ceil(bounds.height()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            svgaDrawer.draw(canvas);
            this.cachedImage = bitmap;
            result = true;
        }
        return result;
    }

    @Override
    public boolean isVisible() {
        if (this.alpha > 0) {
            return true;
        }
        return super.isVisible();
    }

    protected void loadSvga(Context context) {
        // Parses at most once, opening the file only from disk through openStream. On success the
        // drawable is set up with anti-aliasing and centre scaling.
        if (videoItem == null) {
            InputStream in = openStream(resolvePath(fileName));
            videoItem = new SVGAParser(context).parse(in, resolvePath(fileName));
            if (videoItem != null) {
                videoItem.setAntiAlias(true);
                svgaDrawer = new SVGADrawable(videoItem, new SVGADynamicEntity());
                svgaDrawer.setCleared(false);
                svgaDrawer.setScaleType(ImageView.ScaleType.CENTER);
            }
        }
    }

    @Override
    public long getTotalDuration() {
        long max = getFramesDuration();
        long animationDuration = getAnimationDuration();
        long svgaDuration = getSvgaDuration();
        if(max<animationDuration){
            max = animationDuration;
        }
        if(max<svgaDuration){
            max = svgaDuration;
        }
        return max;
    }

    @Override
    public void release() {
        super.release();
        cachedImage = null;
        cachedBytes = null;
        if (frameGroups != null) {
            int length = frameGroups.length;
            for (int i = 0; i < length; i++) {
                // Each group drops its own cached frames too.
                frameGroups[i].clearCache();
            }
        }
    }

    private InputStream openStream(String filePath) {
        File file = new File(filePath);
        InputStream is = null;
        // Returns null when the file is missing or cannot be opened.
        if (file.exists() && (int) file.length() >= 0) {
            try {
                is = new FileInputStream(file);
            } catch (Throwable ee) {
                ee.printStackTrace();
                is = null;
            }
        }
        return is;
    }

    public int[] getSize(Context context) {
        // Width, then height. They come from the first frame of the first group, else the SVGA
        // video size, else the loaded Bitmap or Picture, and stay 0 when none is available. The
        // last branch may fill cachedImage through getImage.
        int[] result = new int[2];
        if (this.frameGroups != null && this.frameGroups.length > 0) {
            if (this.frameGroups[0] != null) {
                if (this.frameGroups[0].frames != null) {
                    result[0] = this.frameGroups[0].frames[0].width;
                    result[1] = this.frameGroups[0].frames[0].height;
                }
            }
        } else {
            if (fileName.endsWith(".svga")) {
                loadSvga(context);
                if (videoItem != null) {
                    result[0] = (int) videoItem.getVideoSize().getWidth();
                    result[1] = (int) videoItem.getVideoSize().getHeight();
                }
            } else {
                Object image = getImage(context);
                if (image instanceof Bitmap) {
                    result[0] = ((Bitmap) image).getWidth();
                    result[1] = ((Bitmap) image).getHeight();
                } else if (image instanceof Picture) {
                    result[0] = ((Picture) image).getWidth();
                    result[1] = ((Picture) image).getHeight();
                }
            }
        }
        return result;
    }

    protected String resolvePath(String name) {
        // Null when dir is empty, which makes loadContent return null.
        if (!TextUtils.isEmpty(this.dir)) {
            return this.dir + File.separator + name;
        }
        return null;
    }

    protected Object loadContent(Context context, String path, boolean cacheImage, boolean needBytes) {
        Object result = null;
        if (!TextUtils.isEmpty(path)) {
            // Cached bytes take precedence over the path. When there are none, a disk file is
            // read, then an asset, but assets only for relative paths.
            byte[] bytes = this.cachedBytes;
            if (bytes == null) {
                if (FileUtils2.fileExists(path)) {
                    bytes = BitmapUtils.loadBytes(path);
                } else {
                    if (!path.startsWith("/")) {
                        bytes = FileUtils2.readAssetBytes(context, path);
                    }
                }
                if (needBytes) {
                    this.cachedBytes = bytes;
                }
            }
            if (bytes != null && bytes.length > 0) {
                if (path.endsWith(".svg")) {
                    // The SVG is tinted with textColor at the layer's alpha and given shadow
                    // parameters. The rendered picture therefore depends on the alpha and style
                    // fields at the moment of the call.
                    int shadowRgb = ColorUtils2.extractRgb(this.shadowColor);
                    int color = ColorUtils2.applyAlpha(this.alpha, this.textColor);
                    HashMap<String, Object> extra = new HashMap<>();
                    extra.put("shadow_c", ColorUtils2.buildShadowColor(this.alpha, shadowRgb, this.shadowColor));
                    extra.put("shadow_x", this.shadowX);
                    extra.put("shadow_y", this.shadowY);
                    extra.put("shadow_r", this.shadowRadius);
                    Svg draw = SvgParser.parse(new String(bytes), null, color, true, extra);
                    RectF bounds = draw.getBounds();
                    result = draw.getPicture();
                    // Same origin shift as for single pictures: content whose bounds do not start
                    // at 0,0 is recorded again, translated by -left, -top.
                    if (bounds != null && (bounds.left != 0 || bounds.top != 0)) {
                        result = new Picture();
                        Canvas canvas = ((Picture) result).beginRecording(draw.getPicture().getWidth(), draw.getPicture().getHeight());
                        canvas.translate(-bounds.left, -bounds.top);
                        draw.getPicture().draw(canvas);
                        ((Picture) result).endRecording();
                    }
                } else {
                    result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
                if (cacheImage) {
                    this.cachedImage = result;
                }
            }
        }
        return result;
    }

    public Object getImage(Context context) {
        Object result = this.cachedImage;
        if(result!=null){
            return result;
        }
        String path = resolvePath(fileName);
        boolean cacheImage = true;
        boolean needBytes = false;
        if (path != null) {
            // An SVG animated by keyframes bakes alpha into the picture. Its picture is therefore
            // not cached and is rendered again on each call, while its bytes are kept so the file
            // is not read again.
            if (path.endsWith(".svg") && this.frames!=null && !this.frames.isEmpty()) {
                cacheImage = false;
                needBytes = true;
            }
        }
        return this.loadContent(context, path, cacheImage, needBytes);
    }
}
