/*
 * Each test first registers a back and a front camera in Robolectric's ShadowCamera and clears
 * them afterwards. The single test sends the community's OPEN_FUNCTION request from a plain
 * Activity and checks that the intent it starts resolves to the app's community activity. It then
 * starts that activity with the intent, takes a shot and checks the editor page and its site's
 * photo.
 */
package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;

import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;

import cn.garmevio.camera3.CameraPageV4;
import cn.garmevio.camera.CameraPhoto;
import cn.garmevio.community.activity.BeautyCommunityActivity;
import cn.garmevio.filterBeautify.site.FilterBeautifyLauncher;
import cn.garmevio.filterBeautify.site.FilterBeautifyPageV3;

/**
 * The community asks the app for a picture (its publish entry's camera, CommunityManager's
 * OPEN_FUNCTION): the app's community activity takes the request, opens the app's camera, and the
 * shot opens the filter editor on the site that hands it back to the community (FilterBeautifyLauncher).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraPageTest.JpegCamera.class, CameraPageTest.Gpu.class})
public class CommunityCameraTest
{
	@Before
	public void setUp()
	{
		// Id 0 becomes the back camera and id 1 the front one, both mounted at 90 degrees, so the
		// camera page finds one camera of each facing.
		for(int id = 0; id < 2; id++)
		{
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
			info.orientation = 90;
			ShadowCamera.addCameraInfo(id, info);
		}
	}

	@After
	public void tearDown()
	{
		// ShadowCamera keeps its camera infos in static state, so without clearing, the ids would
		// carry into later tests.
		ShadowCamera.clearCameraInfo();
	}

	@Test
	public void theCommunitysCameraRequestOpensTheCameraAndItsShotTheEditor() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		// Granting the camera permission up front lets the preview open, so no permission request
		// appears.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		Activity community = Robolectric.buildActivity(Activity.class).setup().get();
		CommunityManager.getInstance().dispatch(new CommunityMessage("OPEN_FUNCTION", new Object[]{community, "image"}));
		// The dispatch starts its intent from the activity passed in the message, so the intent is
		// read back from that activity's shadow.
		Intent function = shadowOf(community).getNextStartedActivity();
		ResolveInfo target = main.getPackageManager().resolveActivity(function, 0);
		assertEquals(BeautyCommunityActivity.class.getName(), target.activityInfo.name);

		// Copying the intent and setting the resolved class keeps the request's extras while
		// targeting the app's activity directly.
		BeautyCommunityActivity app = (BeautyCommunityActivity)StartTest.start(BeautyCommunityActivity.class,
				new Intent(function).setClassName(main, target.activityInfo.name));
		StartTest.play(500);
		CameraPageV4 camera = CameraPageTest.previewShown(app);
		StartTest.findText(camera, main.getString(R.string.camera_v4_shutter)).performClick();
		StartTest.play(1000);
		assertTrue(String.valueOf(app.getTopPage()), app.getTopPage() instanceof FilterBeautifyPageV3);
		assertTrue(app.findSite(FilterBeautifyLauncher.class).params.get("imgs") instanceof CameraPhoto);
		assertTrue("the community waits for it", app.selectMode && !app.isFinishing());
	}
}
