package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.LightApp05.BigHeadHelperDlg;
import cn.garmevio.LightApp05.BigHeadPage;
import cn.garmevio.LightApp05.site.BigHeadPageSite;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.framework.MyFramework;

/** The big head page (LightApp05), opened by its site with a picked photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BigHeadTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void waitIdle(BigHeadPage page) throws Exception
	{
		StartTest.play(50);
		for(int i = 0; i < 1500 && !(Boolean)CameraPageTest.field(page, "mUiEnabled"); i++)
		{
			Thread.sleep(20);
			StartTest.play(20);
		}
		assertTrue((Boolean)CameraPageTest.field(page, "mUiEnabled"));
	}

	private static boolean dark(int c)
	{
		return Color.red(c) < 60 && Color.green(c) < 60 && Color.blue(c) < 60;
	}

	/**
	 * With no face found the page offers one circle in the middle; the big head enlarges what is
	 * under it (a dark dot on grey grows), and OK saves the picture for the share page.
	 */
	@Test
	public void theCircledHeadIsEnlargedAndSaved() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Bitmap bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xff808080);
		Paint paint = new Paint();
		paint.setColor(0xff000000);
		new Canvas(bmp).drawCircle(150, 200, 15, paint);
		File f = tmp.newFile("photo.png");
		try(FileOutputStream os = new FileOutputStream(f))
		{
			bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("img", new RotationImg2[]{new RotationImg2(f.getAbsolutePath(), 0, 0)});
		MyFramework.SITE_Open(main, BigHeadPageSite.class, params, 0);
		StartTest.play(100);
		BigHeadPage page = (BigHeadPage)main.getTopPage();

		// The first time, the help comes first; its complete button starts the face search.
		for(int i = 0; i < 1500 && !(ShadowDialog.getLatestDialog() instanceof BigHeadHelperDlg); i++)
		{
			Thread.sleep(20);
			StartTest.play(20);
		}
		BigHeadHelperDlg help = (BigHeadHelperDlg)ShadowDialog.getLatestDialog();
		help.m_fr.getChildAt(1).performClick();
		waitIdle(page);
		assertEquals(1, BigHeadPage.FACE_SIZE[0]);

		((View)CameraPageTest.field(page, "mBeautifyBtn")).performClick();
		waitIdle(page);
		assertEquals(View.VISIBLE, ((View)CameraPageTest.field(page, "mBigHeadView")).getVisibility());
		((View)CameraPageTest.field(page, "mNextBtn")).performClick();
		((View)CameraPageTest.field(page, "mOkBtn")).performClick();
		StartTest.play(100);

		View share = (View)CameraPageTest.field(page, "mSharePage");
		assertEquals(View.VISIBLE, share.getVisibility());
		Bitmap saved = BitmapFactory.decodeFile((String)CameraPageTest.field(share, "m_path"));
		assertNotNull(saved);
		assertEquals(300 * saved.getHeight() / 400, saved.getWidth(), 2);
		// The dot (radius 5 % of the width) now reaches 6.5 % from the middle; the corner stays grey.
		float w = saved.getWidth(), h = saved.getHeight();
		assertTrue(dark(saved.getPixel((int)(w / 2), (int)(h / 2))));
		assertTrue(dark(saved.getPixel((int)(w / 2 + w * 0.065f), (int)(h / 2))));
		assertTrue(!dark(saved.getPixel((int)(w / 2 + w * 0.065f), (int)(h * 0.9f))));
	}
}
