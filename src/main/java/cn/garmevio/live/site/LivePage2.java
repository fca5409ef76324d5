/*
 * A site that passes 115 to BaseSite and shows a LiveIntroPage. Its methods are navigation
 * actions: finish with no data, launch the camera so that confirming opens LiveSite, or open
 * WebViewSite with the caller's params.
 */
package cn.garmevio.live.site;

import android.content.Context;

import cn.garmevio.camera.CameraLauncher;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.live.LiveIntroPage;
import cn.garmevio.webview.site.WebViewSite;

import java.util.HashMap;

public class LivePage2 extends BaseSite {

	public LivePage2() {
		super(115);
	}

	@Override
	public IPage createPage(Context context) {
		return new LiveIntroPage(context, this);
	}

	public void goBack(Context context) {
		SiteLauncher.finishWithData(context, null, 0);
	}

	public void openCamera(Context context, HashMap<String, Object> params) {
		// The listener holds the context and params so that a later camera confirm can start
		// LiveSite with the same params.
		CameraLauncher.launch(context, new LiveCameraListener(this, context, params));
	}

	public void openWebView(Context context, HashMap<String, Object> params) {
		SiteLauncher.openSite(context, WebViewSite.class, params, 0);
	}

}
