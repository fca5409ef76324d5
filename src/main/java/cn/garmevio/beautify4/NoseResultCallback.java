package cn.garmevio.beautify4;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.nose.site.NoseSite;

import java.util.HashMap;

/**
 * Cancel and save both return to FACE mode. Only save replaces currentBitmap from the "img" entry.
 */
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
    public void onSave(Context context, HashMap<String, Object> outParams)
    {
        // Once finished, saving only exits through exitHandler.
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

            // The previous mode goes to switchMode before the field becomes FACE.
            page.switchMode(page.mode, UiMode.FACE, true);
            page.mode = UiMode.FACE;
            page.showBitmap(page.currentBitmap, null);
        }
    }
}
