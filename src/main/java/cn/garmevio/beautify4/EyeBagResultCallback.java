package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.eyeBag.site.EyeBagSite;

import java.util.HashMap;

/**
 * This class returns from the eye-bag screen to the face menu. Save and cancel both end in FACE
 * mode unless the page has finished.
 */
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
        // Once finished, saving only leaves through exitHandler, with no bitmap or mode change.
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

            // switchMode receives the previous mode, so it must run before mode is reassigned.
            page.switchMode(page.mode, UiMode.FACE, true);
            page.mode = UiMode.FACE;
            page.showBitmap(page.currentBitmap, null);
        }
    }

    @Override
    public void onCancel(Context context, HashMap<String, Object> outParams)
    {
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
