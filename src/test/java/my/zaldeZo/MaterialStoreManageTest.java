package my.zaldeZo;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.garmevio.MaterialMgr2.ManagePage;
import cn.garmevio.home.home4.Home4Page;

/** The material store's "Manage" opens the material manager over the home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialStoreManageTest
{
	@Test
	public void theStoresManageOpensTheMaterialManager() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Home4Page home = (Home4Page)main.getTopPage();
		StartTest.findText(home, "Materials").performClick();
		StartTest.play(1000);
		StartTest.findText(home, "Manage").performClick();
		StartTest.play(1000);
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof ManagePage);
		assertTrue(StartTest.findText((android.view.View)main.getTopPage(), "Mosaic").isShown());
	}
}
