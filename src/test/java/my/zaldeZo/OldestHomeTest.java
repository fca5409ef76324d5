package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import cn.garmevio.Main.HomePage;

/** The oldest home (Main.HomePage), its top bar (TopTabView), the postcard page (CardPage) and the home before home4 (home.HomePage) over the main activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OldestHomeTest
{
	private PocoCamera main;

	@Before
	public void start() throws Exception
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		main = StartTest.launchToHome(new ArrayList<>());
	}

	private String top()
	{
		StartTest.play(500);
		return main.getTopPage().getClass().getName();
	}

	/** The oldest home's camera entry opens the camera page; its more panel's settings open the settings page. */
	@Test
	public void oldestHomeEntriesOpenTheirPages()
	{
		HomePage home = new HomePage(main);
		main.popupPage(home);
		StartTest.tap(StartTest.findText(home, "拍照"));
		assertEquals("cn.garmevio.camera3.CameraPageV4", top());

		StartTest.tap(StartTest.findText(home, "更多"));
		StartTest.play(500);
		View setting = StartTest.findText(home, "设置");
		assertTrue("the more panel shows", setting.isShown());
		StartTest.tap(((android.view.ViewGroup)setting.getParent()).getChildAt(0));
		assertEquals("cn.garmevio.setting.SettingPage", top());
	}

	/** The old top bar shows a page's buttons; its settings open the settings page, home closes what is above the home. */
	@Test
	public void topBarButtonsOpenTheirPages()
	{
		TopTabView bar = new TopTabView(main);
		bar.switchToPage(2, 0);
		android.widget.ImageView setting = null;
		for(int i = 0; i < bar.getChildCount(); i++)
		{
			View v = bar.getChildAt(i);
			if(v.getVisibility() == View.VISIBLE && v.hasOnClickListeners())
			{
				setting = (android.widget.ImageView)v;
			}
		}
		setting.performClick();
		assertEquals("cn.garmevio.setting.SettingPage", top());
		bar.getChildAt(1).performClick();
		StartTest.play(500);
		assertTrue("the home shows", main.getTopPage() instanceof cn.garmevio.home.home4.Home4Page);
	}

	/** The postcard page's album button opens the album on the way to the beautify page; back closes the page. */
	@Test
	public void postcardAlbumOpensTheAlbum()
	{
		CardPage card = new CardPage(main);
		main.popupPage(card);
		android.widget.LinearLayout buttons = (android.widget.LinearLayout)((android.view.ViewGroup)card.getChildAt(1)).getChildAt(0);
		StartTest.tap(buttons.getChildAt(1));
		assertEquals("cn.garmevio.album.AlbumPage", top());
		StartTest.tap(((android.view.ViewGroup)card.getChildAt(0)).getChildAt(0));
		StartTest.play(100);
		assertTrue("the postcard page closed", main.getTopPopupPage() == null);
	}

	/** The home before home4: its beautify entry opens the album; its menu's help opens the help's web page. */
	@Test
	public void homeBeforeHome4OpensTheAlbumAndTheMenusHelp()
	{
		cn.garmevio.home.HomePage home = new cn.garmevio.home.HomePage(main, new cn.garmevio.home.site.HomePageSite());
		main.showView(home, new android.widget.FrameLayout.LayoutParams(-1, -1));
		StartTest.play(500);
		StartTest.tap(StartTest.findText(home, "美化"));
		assertEquals("cn.garmevio.album.AlbumPage", top());

		StartTest.tap(StartTest.findText(home, "菜单"));
		// The drawer slides as it is drawn (its drag helper scrolls in computeScroll).
		android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(home.getWidth(), home.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
		View help = StartTest.findText(home, "问题反馈");
		for(int i = 0; i < 100 && !help.isShown(); i++)
		{
			StartTest.play(20);
			home.draw(canvas);
		}
		assertTrue("the menu shows", help.isShown());
		View row = (View)help.getParent();
		android.widget.ListView list = (android.widget.ListView)row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		assertEquals("cn.garmevio.webview.WebViewPage", top());
	}

	/** The older framework's video page (VideoPageSite) plays the video that it is opened with; skip goes back to the home. */
	@Test
	public void videoPagePlaysItsVideoAndSkipGoesBack() throws Exception
	{
		java.io.File video = java.io.File.createTempFile("intro", ".mp4");
		java.util.HashMap<String, Object> params = new java.util.HashMap<>();
		params.put("video_path", video.getPath());
		cn.garmevio.framework.MyFramework.SITE_Open(main, cn.garmevio.home.site.VideoPageSite.class, params, 0);
		assertEquals("cn.garmevio.home.VideoPage", top());
		View page = (View)main.getTopPage();
		android.widget.VideoView player = (android.widget.VideoView)((android.view.ViewGroup)page).getChildAt(0);
		assertEquals(video.getPath(), shadowOf(player).getVideoPath());
		assertTrue("it plays", player.isPlaying());

		StartTest.findText(page, "Skip").performClick();
		StartTest.play(500);
		assertTrue("the home shows", main.getTopPage() instanceof cn.garmevio.home.home4.Home4Page);
	}
}
