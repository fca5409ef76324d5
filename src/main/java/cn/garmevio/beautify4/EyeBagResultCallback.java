/*
 * Feeds the outcome of an EyeBagSite flow back into the Beautify4Page it holds. onSave can replace
 * the page's source bitmap and params, and onCancel applies the returned params and result. Unless
 * the page is exiting, both end in FACE mode showing the source bitmap.
 */
package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.eyeBag.site.EyeBagSite;

import java.util.HashMap;

class EyeBagResultCallback extends EyeBagSite
{
    final Beautify4Page page;

    EyeBagResultCallback(Beautify4Page page)
    {
        this.page = page;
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

            // Reads the old uiMode as the mode being left, so the assignment to FACE must come
            // after this call.
            page.switchUiMode(page.uiMode, UiMode.FACE, true);
            page.uiMode = UiMode.FACE;
            page.showImage(page.sourceBitmap, null);
        }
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
}
