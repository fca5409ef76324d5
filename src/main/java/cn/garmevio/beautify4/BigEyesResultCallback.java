/*
 * Feeds the outcome of a BigEyesSite flow back into the Beautify4Page it holds. While the page is
 * exiting, applyParams only calls page.site.exit, and onCancel still applies the params and result
 * but skips the UI. Otherwise both return the page to FACE mode showing its source bitmap.
 */
package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.eyes.site.BigEyesSite;

import java.util.HashMap;

class BigEyesResultCallback extends BigEyesSite
{
    final Beautify4Page page;

    BigEyesResultCallback(Beautify4Page page)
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
