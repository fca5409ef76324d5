/*
 * Writes a 600x400 JPEG to the cache, gives its path to a popped-up light app guide as the
 * campaign's picture, and checks that the picture's view is sized to the screen's width at the
 * picture's shape. It then taps the album button and checks that the popup has closed and the
 * photo pick page is on top.
 */
package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.garmevio.Business.ActInfo;
import cn.garmevio.LightApp01.LightAppGuideView;
import cn.garmevio.PhotoPicker.PhotoPickerPage;

/** The oldest home's light app guide: the campaign's picture at the screen's width, and its album button opens the photo pick. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LightAppGuideTest
{
	@Test
	public void theCampaignsPictureShowsAndTheAlbumButtonOpensThePhotoPick() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		File picture = new File(main.getCacheDir(), "intro.jpg");
		// With a 1080-wide screen the expected height is 1080 * 400 / 600 = 720; integer division
		// rounds any remainder down.
		Bitmap bmp = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		try(FileOutputStream os = new FileOutputStream(picture))
		{
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
		}
		ActInfo info = new ActInfo();
		info.name = "Summer";
		info.intro.image2 = picture.getPath();
		LightAppGuideView guide = new LightAppGuideView(main);
		// The guide is shown as a popup page, which is why the later check expects no popup to
		// remain.
		main.popupPage(guide);
		guide.setActInfo(info);
		View intro = (View)CameraPageTest.field(guide, "mIntroImgView");
		assertEquals(Utils.getScreenW() * 400 / 600, intro.getLayoutParams().height);

		((View)CameraPageTest.field(guide, "mBtnPhoto")).performClick();
		// Runs the app's queued work for 500 ms so the page change finishes before the checks.
		StartTest.play(500);
		assertNull(main.getTopPopupPage());
		assertTrue(String.valueOf(main.getTopPage()), main.getTopPage() instanceof PhotoPickerPage);
	}
}
