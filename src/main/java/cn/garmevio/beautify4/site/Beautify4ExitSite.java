/*
 * Site whose exit starts the home site with the flag set to true, rather than finishing with data.
 */
package cn.garmevio.beautify4.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;

public class Beautify4ExitSite extends Beautify4Site {
    @Override
    public void exit(Context context) {
        SiteLauncher.startSiteWithFlag(context, true, HomeCmd.class, null, 0);
    }
}
