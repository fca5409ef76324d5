package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.rise.result.RiseSite;

import java.util.HashMap;

/**
 * onEnter acts as save and onLeave as cancel. Both go back to FACE mode unless the page has
 * finished.
 */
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
        // A finished page only exits through exitHandler and does not touch the bitmap.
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
    public void onLeave(Context context, HashMap<String, Object> outParams)
    {
        // Leaving restores the original and the params even when the page has finished.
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
