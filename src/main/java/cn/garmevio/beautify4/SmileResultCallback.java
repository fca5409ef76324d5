/*
 * Feeds the outcome of a SmileSite flow back into the Beautify4Page it holds. onCancel applies the
 * returned params and result, and onSave may replace the source bitmap. Unless the page is
 * exiting, both switch the page back to FACE mode and show its source bitmap.
 */
package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.smile.site.SmileSite;

import java.util.HashMap;

class SmileResultCallback extends SmileSite
{
    final Beautify4Page page;

    SmileResultCallback(Beautify4Page page)
    {
        this.page = page;
    }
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
                page.sourceBitmap = (Bitmap)params.get("img");
                Beautify4Page.applyParams(page, params);
            }

            // Reads the old uiMode as the mode being left, so uiMode becomes FACE only after this
            // call.
            page.switchUiMode(page.uiMode, UiMode.FACE, true);
            page.uiMode = UiMode.FACE;
            page.showImage(page.sourceBitmap, null);
        }
    }
}
