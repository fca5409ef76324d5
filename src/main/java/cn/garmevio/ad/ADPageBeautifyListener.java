/*
 * Callback from the beautify view to the ad page. It decodes decoration bitmaps from DecorateRes
 * resources and shows or hides the page's delete button as decorations are selected.
 */
package cn.garmevio.ad;

import android.graphics.Bitmap;

import cn.garmevio.advanced.BeautifyViewV3;
import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.resource.DecorateRes;

import com.elnenor.admasterlibs.data.AbsChannelAdRes;

class ADPageBeautifyListener implements BeautifyViewV3.ControlCallback {

    final ADPage page;

    ADPageBeautifyListener(ADPage page) {
        this.page = page;
    }

    @Override
    public Bitmap makeImageBitmap(Object obj, int maxWidth, int maxHeight) {
        return null;
    }

    @Override
    public Bitmap makeDecorateBitmap(Object metadata, int w, int h) {
        // metadata must be a DecorateRes. The last two arguments are two thirds of w and h with
        // integer division, so w=900 and h=600 pass 600 and 400.
        return Utils.DecodeImage(page.getContext(), ((DecorateRes) metadata).m_res, 0, -1.0F, w * 2 / 3, h * 2 / 3);
    }

    @Override
    public Bitmap makeFrameBitmap(Object obj, int maxWidth, int maxHeight) {
        return null;
    }

    @Override
    public Bitmap makeOutputBitmap(Object obj, int maxWidth, int maxHeight) {
        return null;
    }

    @Override
    public void onSelectionChanged(ScalableShape shape) {

    }

    @Override
    public void onEditStateChanged(boolean can) {

    }

    @Override
    public void onSelectDecoration(int index) {
        if (page.uiEnabled) {
            if (page.curPageData instanceof AbsChannelAdRes.DecoratePageData) {
                if (page.deleteBtn != null) {
                    // A negative index means no decoration is selected, so the button is hidden.
                    // The button is only changed on decorate pages while input is enabled.
                    if (index >= 0) {
                        page.deleteBtn.show();
                    } else {
                        page.deleteBtn.hide();
                    }
                }
            }
        }
    }
}
