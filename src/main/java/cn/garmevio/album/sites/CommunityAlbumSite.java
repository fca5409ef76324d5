/*
 * Album site that passes only the first picked path to BeautyCommunityControl's
 * publishFromActivities; a missing or non-String[] "imgs" value, or an empty array, does nothing.
 */
package cn.garmevio.album.sites;

import android.content.Context;

import cn.garmevio.community.BeautyCommunityControl;

import java.util.Map;

public class CommunityAlbumSite extends AlbumSite {
    @Override
    public void openWithArgs(Context context, Map<String, Object> args) {
        String[] imgs = null;
        Object value = args.get("imgs");
        if(value != null) {
            if(value instanceof String[]) {
                String[] values = (String[])value;
                imgs = new String[values.length];
                // The copy keeps later changes to the caller's array out of imgs.
                System.arraycopy(values, 0, imgs, 0, values.length);
            }
        }
        if(imgs != null && imgs.length > 0) {
            BeautyCommunityControl.getInstance().publishFromActivities(context, imgs[0], 1, null);
        }
    }
}
