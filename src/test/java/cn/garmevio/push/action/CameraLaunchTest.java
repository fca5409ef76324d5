/*
 * Two Robolectric tests open a camera page through CameraLauncher with a DeferredLaunch on a bare
 * HostActivity. CameraSite builds a CameraPage that keeps the params it was given. With the camera
 * permission granted, the page is on top right after launch. With it denied, a request is made and
 * no page opens until the answer comes: a denial leaves none, and a grant on a new host opens the
 * page with its params.
 */
package cn.garmevio.push.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

import cn.garmevio.camera.CameraLauncher;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework2.BaseActivitySite;
import cn.garmevio.framework2.BaseFrameworkActivity;

/** A camera page opens through CameraLauncher only once the camera may be used. */
@RunWith(RobolectricTestRunner.class)
public class CameraLaunchTest {

	public static class HostSite extends BaseActivitySite {
		@Override
		public Class<? extends Activity> getActivityClass() {
			return HostActivity.class;
		}
	}

	/**
	 * Empty restoreSites, so getTopPage is null until a launch opens a page.
	 */
	public static class HostActivity extends BaseFrameworkActivity<HostSite> {
		@Override
		protected void restoreSites(Context context, Bundle savedInstanceState, boolean fromIntent) {
		}
	}

	public static class CameraSite extends BaseSite {
		public CameraSite() {
			super(42);
		}

		@Override
		public IPage createPage(Context context) {
			return new CameraPage(context, this);
		}
	}

	public static class CameraPage extends IPage {
		/**
		 * Kept so the tests can check that the launch params reached the page.
		 */
		HashMap<String, Object> params;

		public CameraPage(Context context, BaseSite site) {
			super(context, site);
		}

		@Override
		public void initData(HashMap<String, Object> params) {
			this.params = params;
		}

		@Override
		public void onBack() {
		}
	}

	/**
	 * A new map on each call, marked with patchCamera set to 1.
	 */
	private static HashMap<String, Object> params() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("patchCamera", 1);
		return params;
	}

	@Test
	public void withTheCameraPermissionTheCameraPageOpensAtOnce() {
		// Granted before the host is built and the launch is made.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		// No looper is run before the check, so the page must open within launch itself.
		CameraLauncher.launch(host, new DeferredLaunch(false, host, CameraSite.class, params(), 0));
		CameraPage page = (CameraPage)host.getTopPage();
		assertEquals(1, page.params.get("patchCamera"));
	}

	@Test
	public void theCameraPageWaitsForTheUsersAnswerAndARefusalOpensNothing() {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
		HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
		CameraLauncher.launch(host, new DeferredLaunch(true, host, CameraSite.class, params(), 0));
		// The shadow records the permission request that launch made.
		ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
		assertNotNull(asked);
		assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
		assertNull(host.getTopPage());
		// Answering with a denial must still leave no page.
		host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
		assertNull(host.getTopPage());

		// A new host, so the first host's request and its answer play no part.
		host = Robolectric.buildActivity(HostActivity.class).setup().get();
		CameraLauncher.launch(host, new DeferredLaunch(true, host, CameraSite.class, params(), 0));
		asked = shadowOf(host).getLastRequestedPermission();
		assertNull(host.getTopPage());
		// Granting in the shadow first, so the app's permission state agrees with the granted
		// answer.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
		// The page opened on the grant and received the launch params.
		assertEquals(1, ((CameraPage)host.getTopPage()).params.get("patchCamera"));
	}
}
