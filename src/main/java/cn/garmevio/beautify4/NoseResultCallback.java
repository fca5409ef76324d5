/*
 * Feeds the outcome of a NoseSite flow back into the Beautify4Page it holds. onCancel applies the
 * returned params and result, and onSave may replace the source bitmap. Unless the page is
 * exiting, both switch the page back to FACE mode and redisplay its source bitmap.
 */
package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.nose.site.NoseSite;

import java.util.HashMap;

class NoseResultCallback extends NoseSite
{
    final Beautify4Page page;

    NoseResultCallback(Beautify4Page page)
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
    public void onSave(Context context, HashMap<String, Object> outParams)
    {
        if(page.exiting)
        {
            page.site.exit(context);
        }
        else
        {
            if (outParams != null)
            {
                // A map without an "img" entry sets sourceBitmap to null, while a null map keeps
                // the current bitmap.
                page.sourceBitmap = (Bitmap)outParams.get("img");
                Beautify4Page.applyParams(page, outParams);
            }

            page.switchUiMode(page.uiMode, UiMode.FACE, true);
            page.uiMode = UiMode.FACE;
            page.showImage(page.sourceBitmap, null);
        }
    }
}
