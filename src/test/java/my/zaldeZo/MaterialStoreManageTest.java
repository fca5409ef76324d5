/*
 * Two Robolectric tests open the home, show the material store through its "Materials" text, and
 * tap one of its entries by its visible text. The "Manage" tap must put a ManagePage on top that
 * shows "Mosaic". The "Filters" tap must put a FilterManagePage on top. Both wait 1000 ms of
 * looper time after each tap so the page changes are handled.
 */
package my.zaldeZo;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.garmevio.MaterialMgr2.ManagePage;
import cn.garmevio.filterManage.FilterManagePage;
import cn.garmevio.home.home4.Home4Page;

/** The material store's "Manage" opens the material manager over the home, its "Filters" the filters' management. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialStoreManageTest
{
	@Test
	public void theStoresManageOpensTheMaterialManager() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Home4Page home = (Home4Page)main.getTopPage();
		// The store opens by a click, while its entries below take a touch tap.
		StartTest.findText(home, "Materials").performClick();
		StartTest.play(1000);
		tap(StartTest.findText(home, "Manage"));
		StartTest.play(1000);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof ManagePage);
		// The manager must show a material with this text.
		assertTrue(StartTest.findText((View)main.getTopPage(), "Mosaic").isShown());
	}

	@Test
	public void theStoresFiltersOpenTheFilterManagement() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Home4Page home = (Home4Page)main.getTopPage();
		StartTest.findText(home, "Materials").performClick();
		StartTest.play(1000);
		tap(StartTest.findText(home, "Filters"));
		StartTest.play(1000);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof FilterManagePage);
	}

	/**
	 * A down and an up with the same timestamp at local (2, 2), inside the view, make a tap even
	 * when the view handles touches rather than clicks.
	 */
	private static void tap(View v)
	{
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 2, 2, 0));
	}
}
