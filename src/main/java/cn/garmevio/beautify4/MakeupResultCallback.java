package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.makeup.site.MakeupSSite;

import java.util.HashMap;

/**
 * openDefault acts as save. openWithBackData acts as cancel and also passes the params to
 * updateMakeupParams.
 */
class MakeupResultCallback extends MakeupSSite
{
    final Beautify4Page page;

    MakeupResultCallback(Beautify4Page page)
    {
        this.page = page;
    }
    @Override
    public void openDefault(Context context, HashMap<String, Object> outParams)
    {
        // A finished page only leaves through exitHandler, with no bitmap update.
        if(page.finished)
        {
            page.exitHandler.onBack(context);
        }
        else
        {
            if (outParams != null)
            {
                page.currentBitmap = (Bitmap)outParams.get("img");
                page.switchToOriginal(outParams);
            }

            page.switchMode(page.mode, UiMode.FACE, true);
            page.mode = UiMode.FACE;
            page.showBitmap(page.currentBitmap, null);
        }
    }

    @Override
    public void openWithBackData(Context context, HashMap<String, Object> outParams)
    {
        // These three calls run even when the page has finished. Only the mode switch and redraw
        // depend on the finished check.
        page.switchToOriginal(outParams);
        page.restoreParams(outParams);
        page.updateMakeupParams(outParams);
        if(!page.finished)
        {
            page.switchMode(page.mode, UiMode.FACE, true);
            page.mode = UiMode.FACE;
            page.showBitmap(page.currentBitmap, null);
        }
    }
}
