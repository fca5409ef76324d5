/*
 * Opens the filter introduction screen for the theme of the page's filter content. It hands that
 * theme over in a map under the key "theme_res".
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;

import cn.garmevio.filterManage.FilterItem;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ThemeRes;

import java.util.HashMap;

class FilterMoreClickListener implements FilterItem.OnFilterItemClickListener {
    final ThemeIntroPage page;

    FilterMoreClickListener(ThemeIntroPage themeIntroPage) {
        this.page = themeIntroPage;
    }

    @Override
    public void onMoreClick(View view) {
        HashMap<String, Object> hashMap = new HashMap<>();
        ThemeRes themeRes = null;
        // The scan runs backwards, so it picks the last FILTER item. With items [FILTER a, GLASS
        // b, FILTER c], theme c is sent. If there is no filter item, null is put in the map.
        for (int size = this.page.items.size() - 1; size >= 0; size--) {
            if (this.page.items.get(size).type == ResType.FILTER) {
                themeRes = this.page.items.get(size).theme;
                break;
            }
        }
        hashMap.put("theme_res", themeRes);
        this.page.site.openFilterIntro(this.page.getContext(), hashMap);
    }
}
