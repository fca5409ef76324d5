package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import cn.garmevio.ad2.AdSource;
import cn.garmevio.adMaster.data.ClickAdRes;
import cn.garmevio.home.home4.Home4Page;

import com.elnenor.admasterlibs.data.SkinAdRes;

/**
 * The home's ad (the channel ad, "channel_left", of the ad source: the stand-in holds the ads that
 * a run gives it) on the main page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeAdTest
{
	@After
	public void release()
	{
		AdSource.release();
	}

	/**
	 * The ad's image shows in the main page's ad view, and the promo button opens its link
	 * (open=1: the album on the way to the beautify page's slimming).
	 */
	@Test
	public void anAdShowsOnTheMainPageAndThePromoButtonOpensIt() throws Exception
	{
		ClickAdRes ad = new ClickAdRes();
		ad.mPos = "channel_left";
		ad.mClick = "garmevio://open=1";
		ad.mAdm = new String[]{CampaignPagesTest.photo(60, 60).getPath()};
		ad.m_type = ClickAdRes.TYPE_LOCAL_PATH;
		AdSource.getInstance(null).add(ad);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Home4Page home = (Home4Page)main.getTopPage();
		StartTest.play(500);
		Object page = CampaignPagesTest.field(home, "mainPage");
		Drawable shown = ((ImageView)CampaignPagesTest.field(page, "adImageView")).getDrawable();
		assertTrue("the ad's image shows", shown instanceof BitmapDrawable && ((BitmapDrawable)shown).getBitmap().getWidth() == 60);
		StartTest.tap(StartTest.findText(home, "Events"));
		StartTest.play(1000);
		assertEquals("cn.garmevio.album.AlbumPage", main.getTopPage().getClass().getName());
	}

	/**
	 * A skin ad ("beauty_skin") reskins the home: its background fades in on the main page's arc
	 * and its drag icon shows; the page takes input again once the skin change is over.
	 */
	@Test
	public void aSkinAdReskinsTheHome() throws Exception
	{
		SkinAdRes ad = new SkinAdRes();
		ad.mAdId = "beauty_skin";
		ad.mPos = "channel_left";
		ad.mBg = CampaignPagesTest.photo(90, 40).getPath();
		ad.mDragIcon = CampaignPagesTest.photo(20, 20).getPath();
		ad.m_type = SkinAdRes.TYPE_LOCAL_PATH;
		AdSource.getInstance(null).add(ad);
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Home4Page home = (Home4Page)main.getTopPage();
		StartTest.play(1500);
		Object page = CampaignPagesTest.field(home, "mainPage");
		Object layer = CampaignPagesTest.field(CampaignPagesTest.field(page, "arcBackground"), "currentLayer");
		assertTrue("the skin's background shows", layer instanceof BitmapDrawable && ((BitmapDrawable)layer).getBitmap().getWidth() == 90);
		assertTrue("the drag icon shows", CampaignPagesTest.field(CampaignPagesTest.field(page, "dragIconView"), "bitmap") != null);
		assertTrue("input is back on", (Boolean)CampaignPagesTest.field(home, "uiEnabled"));
	}
}
