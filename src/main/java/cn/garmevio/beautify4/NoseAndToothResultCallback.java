package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.noseAndtooth.sites.WhiteTeethSite;

import java.util.HashMap;

/**
 * Save and cancel both return to FACE mode. Save takes currentBitmap from the "img" entry when
 * params is not null.
 */
class NoseAndToothResultCallback extends WhiteTeethSite
{
    final Beautify4Page page;

    NoseAndToothResultCallback(Beautify4Page page)
    {
        this.page = page;
    }
    @Override
    public void onSave(Context context, HashMap<String, Object> params)
    {
        // When finished, the page only exits, and the new bitmap is ignored.
        if(page.finished)
        {
            page.exitHandler.onBack(context);
        }
        else
        {
            if (params != null)
            {
                page.currentBitmap = (Bitmap)params.get("img");
                page.switchToOriginal(params);
            }

            page.switchMode(page.mode, UiMode.FACE, true);
            page.mode = UiMode.FACE;
            page.showBitmap(page.currentBitmap, null);
        }
    }

    @Override
    public void onCancel(Context context, HashMap<String, Object> outParams)
    {
        // The original and params are restored even when the page has finished.
        page.switchToOriginal(outParams);
        page.restoreParams(outParams);
        if(!page.finished)
        {
            page.switchMode(page.mode, UiMode.FACE, true);
            page.mode = UiMode.FACE;
            page.showBitmap(page.currentBitmap, null);
        }
    }
}
