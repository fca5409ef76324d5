/*
 * Site whose page is a GifEmojiSharePreviewPage, created with this site as its owner.
 */
package cn.garmevio.gifEmoji;

import android.content.Context;

import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;

public class GifEmojiPreviewSite extends BaseSite {

    public GifEmojiPreviewSite() {
        super(97);
    }

    @Override
    public IPage createPage(Context context) {
        return new GifEmojiSharePreviewPage(context, this);
    }

    public void startSite(Context context) {
        // Launches nothing; it calls finishWithData with null data and 0.
        SiteLauncher.finishWithData(context, null, 0);
    }
}
