/*
 * Feeds the outcome of a BrightEyesSite flow back into the Beautify4Page it holds. The applyParams
 * override may take a new source bitmap, while onCancel applies the returned params and result.
 * Unless the page is exiting, each then returns the page to FACE mode and shows its source bitmap.
 */
package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.eyes.site.BrightEyesSite;

import java.util.HashMap;

class BeautyResultCallback extends BrightEyesSite
{
    final Beautify4Page page;

    BeautyResultCallback(Beautify4Page page)
    {
        this.page = page;
    }
    @Override
    public void applyParams(Context context, HashMap<String, Object> params)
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

            // switchUiMode is passed the mode being left, so uiMode is set to FACE only after the
            // call.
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
