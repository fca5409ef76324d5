package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.eyes.site.BigEyesSite;

import java.util.HashMap;

/**
 * Here applyParams plays the save role and onCancel the cancel role. Both return to FACE mode
 * unless the page has finished.
 */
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

            // The old mode is passed in first, and the field is updated afterwards.
            page.switchMode(page.mode, UiMode.FACE, true);
            page.mode = UiMode.FACE;
            page.showBitmap(page.currentBitmap, null);
        }
    }

    @Override
    public void onCancel(Context context, HashMap<String, Object> outParams)
    {
        // Cancel restores the original and the params whether or not the page has finished.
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
