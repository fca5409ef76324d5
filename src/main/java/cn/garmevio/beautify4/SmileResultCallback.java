package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.smile.site.SmileSite;

import java.util.HashMap;

/**
 * Cancel and save both return to FACE mode. Only save replaces currentBitmap with the "img" entry.
 */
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
        // This runs before the finished check, so the original and params come back even after the
        // page has finished.
        page.switchToOriginal(outParams);
        page.restoreParams(outParams);
        if(!page.finished)
        {
            page.switchMode(page.mode, UiMode.FACE, true);
            page.mode = UiMode.FACE;
            page.showBitmap(page.currentBitmap, null);
        }
    }

    @Override
    public void onSave(Context context, HashMap<String, Object> params)
    {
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

            // switchMode reads the old mode, so mode is reassigned only after it.
            page.switchMode(page.mode, UiMode.FACE, true);
            page.mode = UiMode.FACE;
            page.showBitmap(page.currentBitmap, null);
        }
    }
}
