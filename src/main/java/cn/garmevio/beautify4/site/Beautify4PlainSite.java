/*
 * Site whose exit override only calls Beautify4Site.exit, which finishes with null data.
 */
package cn.garmevio.beautify4.site;

import android.content.Context;

public class Beautify4PlainSite extends Beautify4Site {
    @Override
    public void exit(Context context) {
        super.exit(context);
    }
}
