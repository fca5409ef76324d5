/*
 * Site registered under the fixed ID 94 whose createPage builds a FeatureMenuPage tied to this
 * site.
 */
package cn.garmevio.i.featuremenu;

import android.content.Context;

import cn.garmevio.featuremenu.page.FeatureMenuPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;

public class FeatureMenuSite extends BaseSite {
    public static final int ID = 94;

    public FeatureMenuSite() {
        super(ID);
    }


    @Override
    public IPage createPage(Context _context) {
        // Builds a new page on every call and passes in this site.
        return new FeatureMenuPage(_context, this);
    }

    public void prepare(Context _context) {

    }


}
