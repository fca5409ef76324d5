package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.acne.site.AcneSite;

import java.util.HashMap;

/**
 * This class returns from the acne screen to the face menu. Save and cancel both end in FACE mode
 * unless the page has finished.
 */
class AcneResultCallback extends AcneSite
{
    final Beautify4Page page;

    AcneResultCallback(Beautify4Page page)
    {
        this.page = page;
    }
    @Override
    public void onCancel(Context context, HashMap<String, Object> outParams)
    {
        page.switchToOriginal(outParams);
        page.restoreParams(outParams);
        // Unlike save, cancel runs switchToOriginal and restoreParams even after the page has
        // finished.
        if(!page.finished)
        {
            // switchMode gets the old mode before mode is overwritten.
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
                // With null params, the previous currentBitmap is shown again.
                page.currentBitmap = (Bitmap)params.get("img");
                page.switchToOriginal(params);
            }

            page.switchMode(page.mode, UiMode.FACE, true);
            page.mode = UiMode.FACE;
            page.showBitmap(page.currentBitmap, null);
        }
    }
}
