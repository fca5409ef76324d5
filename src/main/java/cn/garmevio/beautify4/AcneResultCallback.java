/*
 * Feeds the outcome of an AcneSite flow back into the Beautify4Page it holds. Unless the page is
 * exiting, both overrides end by switching the page back to FACE mode and redisplaying its source
 * bitmap.
 */
package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.acne.site.AcneSite;

import java.util.HashMap;

class AcneResultCallback extends AcneSite
{
    final Beautify4Page page;

    AcneResultCallback(Beautify4Page page)
    {
        this.page = page;
    }
    /**
     * Applies the returned params and result even while the page is exiting, and leaves
     * sourceBitmap unchanged; only the return to FACE mode is skipped.
     */
    @Override
    public void onCancel(Context context, HashMap<String, Object> outParams)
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

    @Override
    public void onSave(Context context, HashMap<String, Object> params)
    {
        if(page.exiting)
        {
            page.site.exit(context);
        }
        else
        {
            if (params != null)
            {
                // A map without an "img" entry sets sourceBitmap to null, while a null map keeps
                // the current bitmap.
                page.sourceBitmap = (Bitmap)params.get("img");
                Beautify4Page.applyParams(page, params);
            }

            page.switchUiMode(page.uiMode, UiMode.FACE, true);
            page.uiMode = UiMode.FACE;
            page.showImage(page.sourceBitmap, null);
        }
    }
}
