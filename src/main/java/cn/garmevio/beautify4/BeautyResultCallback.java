package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.eyes.site.BrightEyesSite;

import java.util.HashMap;

/**
 * Here applyParams plays the save role and onCancel the cancel role. Both return to FACE mode
 * unless the page has finished.
 */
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
        if(page.finished)
        {
            page.exitHandler.onBack(context);
        }
        else
        {
            if (params != null)
            {
                // The "img" entry replaces the current bitmap. When params is null, the old bitmap
                // stays.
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
        page.switchToOriginal(outParams);
        // Both restore calls run before the finished check, so they happen even after the page has
        // finished.
        page.restoreParams(outParams);
        if(!page.finished)
        {
            page.switchMode(page.mode, UiMode.FACE, true);
            page.mode = UiMode.FACE;
            page.showBitmap(page.currentBitmap, null);
        }
    }
}
