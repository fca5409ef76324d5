/*
 * Base for filters loaded from a resource path: subclasses implement setSource and needsBitmap,
 * and may override the empty onSourcePrepare and onRelease hooks.
 */
package com.elnenor.videotemplatelibs.effects2;

import android.content.Context;

public abstract class ResourceFilter extends ImageTextureFilter {

    public ResourceFilter(Context context) {
        super(context);
    }

    @Override
    protected boolean usesRenderTarget() {
        return false;
    }

    public void onSourcePrepare() {
    }

    public void onRelease() {
    }

    public abstract void setSource(String path);

    public abstract boolean needsBitmap();

}
