/*
 * Feeds the outcome of a MakeupSSite flow back into the Beautify4Page it holds. openDefault may
 * take a new source bitmap from "img", while openWithBackData applies the returned params, result
 * and makeup params. Unless the page is exiting, each returns the page to FACE mode showing its
 * source bitmap.
 */
package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.makeup.site.MakeupSSite;

import java.util.HashMap;

class MakeupResultCallback extends MakeupSSite
{
    final Beautify4Page page;

    MakeupResultCallback(Beautify4Page page)
    {
        this.page = page;
    }
    @Override
    public void openDefault(Context context, HashMap<String, Object> outParams)
    {
        if(page.exiting)
        {
            page.site.exit(context);
        }
        else
        {
            if (outParams != null)
            {
                page.sourceBitmap = (Bitmap)outParams.get("img");
                Beautify4Page.applyParams(page, outParams);
            }

            page.switchUiMode(page.uiMode, UiMode.FACE, true);
            page.uiMode = UiMode.FACE;
            page.showImage(page.sourceBitmap, null);
        }
    }

    /**
     * All three updates run even while the page is exiting; only the return to FACE mode is
     * skipped.
     */
    @Override
    public void openWithBackData(Context context, HashMap<String, Object> outParams)
    {
        Beautify4Page.applyParams(page, outParams);
        page.applyResult(outParams);
        page.updateMakeupParams(outParams);
        if(!page.exiting)
        {
            page.switchUiMode(page.uiMode, UiMode.FACE, true);
            page.uiMode = UiMode.FACE;
            page.showImage(page.sourceBitmap, null);
        }
    }
}
