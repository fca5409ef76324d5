/*
 * Feeds the outcome of a WhiteTeethSite flow back into the Beautify4Page it holds.
 * openPreviousPage may swap in a new source bitmap taken from "img", and openNextPage applies the
 * returned params and result. Unless the page is exiting, both return the page to FACE mode
 * showing its source bitmap.
 */
package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.noseAndtooth.sites.WhiteTeethSite;

import java.util.HashMap;

class NoseAndToothResultCallback extends WhiteTeethSite
{
    final Beautify4Page page;

    NoseAndToothResultCallback(Beautify4Page page)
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

            // switchUiMode needs the mode being left, so uiMode is reassigned only afterwards.
            page.switchUiMode(page.uiMode, UiMode.FACE, true);
            page.uiMode = UiMode.FACE;
            page.showImage(page.sourceBitmap, null);
        }
    }

    @Override
    public void openNextPage(Context context, HashMap<String, Object> outParams)
    {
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
