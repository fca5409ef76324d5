package cn.garmevio.boot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.garmevio.mall.MallRouterActivity;
import cn.garmevio.system.SysConfig;
import my.zaldeZo.PocoCamera;
import com.mellarix.pickphotoview.R;

/**
 * The launcher activity's rules: what it asks for on the first and later launches, where each kind
 * of launch is handed on, and that a refused storage permission ends the start.
 */
@RunWith(RobolectricTestRunner.class)
public class BootActivityTest
{
	static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
	static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

	static BootActivity launch(Intent intent)
	{
		BootActivity a = Robolectric.buildActivity(BootActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	@Test
	public void firstLaunchAsksAndARefusalEndsTheStart()
	{
		Application app = RuntimeEnvironment.getApplication();
		BootActivity boot = launch(new Intent(Intent.ACTION_MAIN));

		// Nothing granted on the first launch: the boot screen and the permission tip show.
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue("permission tip shows", tip != null && tip.isShowing());
		assertNull(shadowOf(boot).getNextStartedActivity());
		((Button)tip.findViewById(R.id.bn_answer)).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ShadowActivity.PermissionsRequest asked = shadowOf(boot).getLastRequestedPermission();
		assertTrue("storage is asked for", asked != null && java.util.Arrays.asList(asked.requestedPermissions).contains(STORAGE));
		int[] results = new int[asked.requestedPermissions.length];
		for(int i = 0; i < results.length; i++)
		{
			results[i] = asked.requestedPermissions[i].equals(STORAGE) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
		}
		boot.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
		shadowOf(Looper.getMainLooper()).idle();

		// The refusal brings the tip that leads to the settings; the user declines it.
		AlertDialog toSettings = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("settings tip shows", toSettings != null && toSettings.isShowing());
		toSettings.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue("a refused storage permission ends the start", boot.isFinishing());
		for(Intent started; (started = shadowOf(boot).getNextStartedActivity()) != null; )
		{
			assertTrue("nothing but the system's permission request starts: " + started, started.getComponent() == null);
		}
		assertTrue("the first request is remembered", !SysConfig.IsFirstRequestPermission(app));
	}

	@Test
	public void laterLaunchesGoOnWithTheRequiredPermissionsAlone()
	{
		Application app = RuntimeEnvironment.getApplication();
		SysConfig.SetFirstRequestPermission(app, false);
		shadowOf(app).grantPermissions(STORAGE, READ, "android.permission.CAMERA", "android.permission.INTERNET");

		// The default launch hands the launch data on to the main activity, in a new intent.
		Uri data = Uri.parse("zaldeZo://open=1");
		BootActivity boot = launch(new Intent(Intent.ACTION_MAIN, data));
		Intent next = shadowOf(boot).getNextStartedActivity();
		assertEquals(PocoCamera.class.getName(), next.getComponent().getClassName());
		assertEquals(data, next.getData());
		assertNull(next.getAction());
		assertTrue(boot.isFinishing());

		// A capture request is the incoming intent itself, action and extras kept.
		Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///sdcard/out.jpg"));
		next = shadowOf(launch(capture)).getNextStartedActivity();
		assertEquals(PocoCamera.class.getName(), next.getComponent().getClassName());
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, next.getAction());
		assertEquals(Uri.parse("file:///sdcard/out.jpg"), next.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

		// A mall link goes to the mall's router as a plain view of its address.
		Intent mall = new Intent(Intent.ACTION_VIEW, Uri.parse("beautymall://goods?id=7")).putExtra("x", 1);
		next = shadowOf(launch(mall)).getNextStartedActivity();
		assertEquals(MallRouterActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals(Uri.parse("beautymall://goods?id=7"), next.getData());
		assertTrue(next.getExtras() == null || !next.getExtras().containsKey("x"));
	}
}
