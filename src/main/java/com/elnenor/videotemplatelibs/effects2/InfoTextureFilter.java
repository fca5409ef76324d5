/*
 * Feeds decoded video frames into ResourceFilter. Each loadImage pulls the next FrameBuffer from a
 * FrameProducer built for the source path and passes it to the base. needsBitmap reports whether
 * the last pull held data. setSource swaps in a new producer and stops the old one first.
 */
package com.elnenor.videotemplatelibs.effects2;

import android.content.Context;

import com.elnenor.videotemplatelibs.player2.FrameProducer;
import com.elnenor.videotemplatelibs.player2.VideoFrameReader.DecodeConfig;
import com.elnenor.videotemplatelibs.template.bean.info.FrameBuffer;

public class InfoTextureFilter extends ResourceFilter{
    private FrameProducer imageLoader;

    /**
     * Stays true until a pull gives no data, and onRelease sets it back to true.
     */
    private boolean hasFrames = true;

    @Override
    public void setSource(String path) {
        DecodeConfig decodeConfig = new DecodeConfig();
        decodeConfig.path = path;
        replaceLoader(decodeConfig);
    }

    public InfoTextureFilter(Context context) {
        super(context);
    }

    private FrameBuffer currentInfo() {
        if (imageLoader != null) {
            return imageLoader.nextFrame();
        }

        return null;
    }


    @Override
    public void release() {
        super.release();
        onStop();
    }

    @Override
    public boolean needsBitmap() {
        return hasFrames;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (imageLoader != null) {
            imageLoader.stop();
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        hasFrames = true;
        if (imageLoader != null) {
            imageLoader.flush();
        }
    }


    public void replaceLoader(DecodeConfig decodeConfig) {
        if (imageLoader != null) {
            imageLoader.stop();
        }
        imageLoader = new FrameProducer(getContext(), decodeConfig);
    }

    @Override
    public int loadImage(Object imgResource) {
        FrameBuffer res = currentInfo();
        // A frame counts only if its data has more than one byte; with no producer the base still
        // receives null.
        hasFrames = res != null && res.getData() != null && res.getData().length > 1;
        return super.loadImage(res);
    }
}
