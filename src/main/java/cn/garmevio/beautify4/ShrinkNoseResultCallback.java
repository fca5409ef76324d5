package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.noseAndtooth.sites.ShrinkNoseSite;

import java.util.HashMap;

/**
 * Feeds the outcome of a ShrinkNoseSite flow back into the Beautify4Page it holds.
 * openPreviousPage may swap in a new source bitmap from "img", and openNextPage applies the
 * returned params and result. Unless the page is exiting, both end by switching back to FACE mode
 * and redisplaying the source bitmap.
 */
class ShrinkNoseResultCallback extends ShrinkNoseSite
{
    final Beautify4Page page;

    ShrinkNoseResultCallback(Beautify4Page page)
    {
        this.page = page;
    }
    @Override
    public void openPreviousPage(Context context, HashMap<String, Object> params)
    {
        if(page.exiting)
        {
            page.site.exit(context);
        }
        else
        {
            if (params != null)
            {
                page.sourceBitmap = (Bitmap)params.get("img");
                Beautify4Page.applyParams(page, params);
            }

            page.switchUiMode(page.uiMode, UiMode.FACE, true);
            page.uiMode = UiMode.FACE;
            page.showImage(page.sourceBitmap, null);
        }
    }

    @Override
    public void openNextPage(Context context, HashMap<String, Object> outParams)
    {
        // Runs even while the page is exiting, so the returned params and result are always
        // recorded; only the UI return is skipped.
        Beautify4Page.applyParams(page, outParams);
        page.applyResult(outParams);
        if(!page.exiting)
        {
            page.switchUiMode(page.uiMode, UiMode.FACE, true);
            page.uiMode = UiMode.FACE;
            page.showImage(page.sourceBitmap, null);
        }
    }
}
