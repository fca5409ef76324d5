/*
 * Queues the effect job for a bitmap. It copies the bitmap, takes the effect id and alpha from the
 * current effect page or falls back to a fixed effect at 80, and sends the page's thread handler a
 * what 1 message in the shape ADPageHandler's code 1 reads.
 */
package cn.garmevio.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.widget.Toast;

import cn.garmevio.system.AppConfig;

import com.elnenor.admasterlibs.data.AbsChannelAdRes;

class ADPageSaveTask implements Runnable {

    final ADPage page;
    final Bitmap bitmap;

    ADPageSaveTask(ADPage page, Bitmap bitmap) {
        this.page = page;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Message msg = page.threadHandler.obtainMessage();
        msg.what = 1;
        // A mutable copy is sent, so the job changes its own pixels and not the caller's bitmap.
        msg.obj = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        if (page.curPageData instanceof AbsChannelAdRes.EffectPageData) {
            msg.arg1 = page.getEffectId(((AbsChannelAdRes.EffectPageData) page.curPageData).effect);
            // Only effect pages record their alpha in the static s_ad_values; the fallback leaves
            // it unchanged.
            ADPage.s_ad_values = msg.arg2 = ((AbsChannelAdRes.EffectPageData) page.curPageData).alpha;
        } else {
            msg.arg1 = page.getEffectId("\u8f7b\u5fae");
            msg.arg2 = 80;
        }
        String version = AppConfig.getAppVersion(page.getContext());
        // The debug version shows the applied effect parameters
        if (version != null && version.equals("88.8.8")) {
            Context t = page.getContext();
            Toast.makeText(t.getApplicationContext(), "\u6548\u679c\uff1a" + msg.arg1 + ",\u767e\u5206\u6bd4\uff1a" + msg.arg2, Toast.LENGTH_LONG).show();
        }
        page.threadHandler.sendMessage(msg);
    }
}
