/*
 * Feeds the outcome of a RiseSite flow back into the Beautify4Page it holds. onEnter may take a
 * new source bitmap from "img", and onLeave applies the returned params and result. Unless the
 * page is exiting, both return the page to FACE mode showing its source bitmap.
 */
package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.rise.result.RiseSite;

import java.util.HashMap;

class RiseResultCallback extends RiseSite
{
    final Beautify4Page page;

    RiseResultCallback(Beautify4Page page)
    {
        this.page = page;
    }
    @Override
    public void onEnter(Context context, HashMap<String, Object> params)
    {
        // While exiting, only page.site.exit runs and no page state is changed.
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
    public void onLeave(Context context, HashMap<String, Object> outParams)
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
