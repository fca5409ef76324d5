/*
 * Site whose back action calls BeautyLightAppSite's onBack with null instead of the caller's
 * params.
 */
package cn.garmevio.lightApp06.site;

import android.content.Context;

import java.util.HashMap;

public class BeautyVideoPageSite1 extends BeautyLightAppSite {

    public BeautyVideoPageSite1(){
        super();
    }

    @Override
    public void onBack(Context context, HashMap<String, Object> params) {
        super.onBack(context, null);
    }

}
