package my.zaldeZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.PhotoPicker.site.PhotoPickerPageSite6;
import cn.garmevio.camera.RotationImg2;
import cn.garmevio.flags.AppInfo;
import cn.garmevio.framework.MyFramework;
import cn.garmevio.puzzles.BasePage;
import cn.garmevio.puzzles.FreedomPage;
import cn.garmevio.puzzles.PolygonPuzzlesView;
import cn.garmevio.puzzles.PolygonTemplateSelectPage;
import cn.garmevio.puzzles.PuzzlesPage;
import cn.garmevio.puzzles.site.PolygonTemplateSelectPageSite;
import cn.garmevio.resource.DownloadMgr;
import cn.garmevio.resource.PuzzleTemplateRes;
import cn.garmevio.resource.PuzzleTemplateResMgr;
import cn.garmevio.share.SharePage;
import cn.garmevio.system.SysConfig;
import stubs.materials.MaterialServer;

/** The collage (puzzles): its templates from the materials stand-in, laid out with the user's photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	MaterialServer materials;

	@Before
	public void pointAtTheMaterialsServer() throws Exception
	{
		materials = new MaterialServer(new File("stubs/data/materials"));
		System.setProperty(DownloadMgr.MATERIAL_SERVER_SETTING, materials.GetBase());
		AppInfo.s_serverRoot = materials.GetBase();
		PocoCamera.s_downloader = null;
	}

	@After
	public void stop() throws Exception
	{
		materials.Stop();
		System.clearProperty(DownloadMgr.MATERIAL_SERVER_SETTING);
		AppInfo.s_serverRoot = null;
		PocoCamera.s_downloader = null;
	}

	private PocoCamera home() throws Exception
	{
		PocoCamera main = StartTest.launchToHome(new ArrayList<>());
		Thread loader = StartTest.materialsLoader();
		if(loader != null)
		{
			loader.join(60000);
		}
		return main;
	}

	private RotationImg2[] photos(int... colours) throws Exception
	{
		RotationImg2[] out = new RotationImg2[colours.length];
		for(int i = 0; i < colours.length; i++)
		{
			Bitmap bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
			bmp.eraseColor(colours[i]);
			File f = tmp.newFile("photo" + i + ".png");
			try(FileOutputStream os = new FileOutputStream(f))
			{
				bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
			}
			out[i] = new RotationImg2(f.getAbsolutePath(), 0, 0);
		}
		return out;
	}

	/** The shown thumbs (the pictures over 100 pixels high) and their views. */
	private static void thumbs(View v, ArrayList<Bitmap> out, ArrayList<View> views)
	{
		if(v instanceof ImageView && v.getVisibility() == View.VISIBLE && ((ImageView)v).getDrawable() instanceof BitmapDrawable)
		{
			Bitmap b = ((BitmapDrawable)((ImageView)v).getDrawable()).getBitmap();
			if(b != null && b.getHeight() > 100)
			{
				out.add(b);
				views.add(v);
			}
		}
		if(v instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
			{
				thumbs(((ViewGroup)v).getChildAt(i), out, views);
			}
		}
	}

	private static boolean near(int expected, int colour)
	{
		return Math.abs(Color.red(expected) - Color.red(colour)) < 40 && Math.abs(Color.green(expected) - Color.green(colour)) < 40
				&& Math.abs(Color.blue(expected) - Color.blue(colour)) < 40 && Color.alpha(colour) > 200;
	}

	/**
	 * The collage's "change template" opens the template picker over the page: it lists the
	 * server's templates for two photos, each thumb the photos cut into the template's polygons
	 * (masked by JniUtils.getMaskedBitmap); a tapped one that is still on the server is downloaded.
	 */
	@Test
	public void thePickerCutsThePhotosIntoTheServersTemplatesAndPicksADownloadedOne() throws Exception
	{
		PocoCamera main = home();
		HashMap<String, Object> params = new HashMap<>();
		params.put("imgs", photos(Color.RED, Color.BLUE));
		params.put("picNum", 2);
		params.put("simple", false);
		params.put("template", null);
		params.put("selected", false);
		MyFramework.SITE_Popup(main, PolygonTemplateSelectPageSite.class, params, 0);
		StartTest.play(500);
		assertTrue(main.getTopPage() instanceof PolygonTemplateSelectPage);
		View page = (View)main.getTopPage();

		ArrayList<Bitmap> thumbs = new ArrayList<>();
		ArrayList<View> views = new ArrayList<>();
		for(int i = 0; i < 100 && thumbs.size() < 2; i++)
		{
			Thread.sleep(50);
			StartTest.play(50);
			thumbs.clear();
			views.clear();
			thumbs(page, thumbs, views);
		}
		// Halves (id 4001): the red photo on the left, the blue one on the right.
		assertEquals(2, thumbs.size());
		Bitmap halves = thumbs.get(0);
		int h = halves.getHeight();
		int w = halves.getWidth();
		assertTrue(near(Color.RED, halves.getPixel(w / 4, h / 2)));
		assertTrue(near(Color.BLUE, halves.getPixel(w * 3 / 4, h / 2)));
		// Diagonal (id 4002): red above the diagonal, blue under it.
		Bitmap diagonal = thumbs.get(1);
		assertTrue(near(Color.RED, diagonal.getPixel(w / 8, h / 8)));
		assertTrue(near(Color.BLUE, diagonal.getPixel(w * 7 / 8, h * 7 / 8)));

		// A tap downloads the server's template; once it is on the device a tap picks it, and the
		// picker closes over the page that opened it.
		View item = (View)views.get(0).getParent();
		item.performClick();
		PuzzleTemplateRes got = null;
		for(int i = 0; i < 200 && (got == null || got.m_type == 4); i++)
		{
			Thread.sleep(50);
			StartTest.play(50);
			got = PuzzleTemplateResMgr.GetPuzzleHaibaoTemplate(2, 4001);
		}
		assertEquals(2, got.m_type);
		item.performClick();
		StartTest.play(500);
		assertTrue(main.getTopPage() instanceof cn.garmevio.home.home4.Home4Page);
	}

	/**
	 * The collage view lays each photo into its polygon of the template and writes the picture at
	 * the output size, in the view's proportions.
	 */
	@Test
	public void theCollageLaysEachPhotoIntoItsPolygon() throws Exception
	{
		PocoCamera main = home();
		PuzzleTemplateRes halves = PuzzleTemplateResMgr.GetPuzzleHaibaoTemplate(3, 4001);
		PolygonPuzzlesView view = new PolygonPuzzlesView(main);
		final boolean[] done = {false};
		view.setInitializeListener(new PolygonPuzzlesView.OnInitializeListener()
		{
			public void onStart() {}
			public void onFinish() { done[0] = true; }
		});
		view.setTemplate(halves, false);
		view.setImages(photos(Color.RED, Color.GREEN, Color.BLUE));
		((FrameLayout)main.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(300, 400));
		view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 300, 400);
		for(int i = 0; i < 100 && !done[0]; i++)
		{
			Thread.sleep(50);
			StartTest.play(50);
		}
		assertTrue(done[0]);

		Bitmap out = view.createBitmap(800, false);
		assertEquals(600, out.getWidth());
		assertEquals(800, out.getHeight());
		// The top half is the first photo, the bottom's left and right the second and third.
		assertTrue(near(Color.RED, out.getPixel(300, 200)));
		assertTrue(near(Color.GREEN, out.getPixel(150, 600)));
		assertTrue(near(Color.BLUE, out.getPixel(450, 600)));
	}

	/**
	 * Three photos picked for the collage (the picker's site opens the collage page with them):
	 * the page offers the templates first; the server's "halves" is downloaded, picked and the
	 * photos laid into it; OK saves the collage at the settings' photo size in the view's
	 * proportions, each photo in its cell of the template, and opens the share page with it.
	 */
	@Test
	public void threePickedPhotosAreLaidIntoATemplateAndSaved() throws Exception
	{
		PocoCamera main = home();
		PuzzlesPage page = openCollage(main);

		ArrayList<Bitmap> thumbs = new ArrayList<>();
		ArrayList<View> views = new ArrayList<>();
		for(int i = 0; i < 100 && thumbs.isEmpty(); i++)
		{
			Thread.sleep(50);
			StartTest.play(50);
			thumbs(page, thumbs, views);
		}
		View item = (View)views.get(0).getParent();
		item.performClick();
		for(int i = 0; i < 200 && PuzzleTemplateResMgr.GetPuzzleHaibaoTemplate(3, 4001).m_type == 4; i++)
		{
			Thread.sleep(50);
			StartTest.play(50);
		}
		item.performClick();
		StartTest.play(200);
		PolygonPuzzlesView view = (PolygonPuzzlesView)CameraPageTest.field(CameraPageTest.field(page, "m_view"), "mPolygonView");
		for(int i = 0; i < 200 && !(Boolean)CameraPageTest.field(view, "mInitailized"); i++)
		{
			Thread.sleep(50);
			StartTest.play(50);
		}

		Bitmap out = save(main, page);
		int size = SysConfig.GetPhotoSize(main);
		assertEquals(size, Math.max(out.getWidth(), out.getHeight()));
		assertEquals(view.getWidth() * out.getHeight() / view.getHeight(), out.getWidth(), 1);
		int w = out.getWidth();
		int h = out.getHeight();
		assertTrue(near(Color.RED, out.getPixel(w / 2, h / 4)));
		assertTrue(near(Color.GREEN, out.getPixel(w / 4, h * 3 / 4)));
		assertTrue(near(Color.BLUE, out.getPixel(w * 3 / 4, h * 3 / 4)));
	}

	/** The collage page as the photo pick's site opens it with three picked photos. */
	private PuzzlesPage openCollage(PocoCamera main) throws Exception
	{
		RotationImg2[] imgs = photos(Color.RED, Color.GREEN, Color.BLUE);
		HashMap<String, Object> params = new HashMap<>();
		params.put("mode", 2);
		params.put("imgs", new String[]{(String)imgs[0].m_img, (String)imgs[1].m_img, (String)imgs[2].m_img});
		new PhotoPickerPageSite6().OnSelPhoto(params);
		StartTest.play(500);
		assertTrue(main.getTopPage() instanceof PuzzlesPage);
		return (PuzzlesPage)main.getTopPage();
	}

	/** OK on the collage page: the picture that the share page opens with. */
	private static Bitmap save(PocoCamera main, PuzzlesPage page) throws Exception
	{
		((View)CameraPageTest.field(page, "m_saveBtn")).performClick();
		for(int i = 0; i < 200 && !(main.getTopPage() instanceof SharePage); i++)
		{
			Thread.sleep(50);
			StartTest.play(50);
		}
		assertTrue(main.getTopPage() instanceof SharePage);
		return BitmapFactory.decodeFile((String)CameraPageTest.field(main.getTopPage(), "imgPath"));
	}

	/**
	 * The free collage tab lays the three photos out in the view's frame (two columns) and OK
	 * saves them so at the settings' photo size.
	 */
	@Test
	public void theFreeCollageLaysThePhotosOutAndSavesThem() throws Exception
	{
		PocoCamera main = home();
		PuzzlesPage page = openCollage(main);
		StartTest.clickable(StartTest.findText(page, "自由拼图")).performClick();
		BasePage free = (BasePage)CameraPageTest.field(page, "m_view");
		assertTrue(free instanceof FreedomPage);
		for(int i = 0; i < 200 && !free.m_uiEnabled; i++)
		{
			Thread.sleep(50);
			StartTest.play(50);
		}
		Bitmap out = save(main, page);
		int frW = (Integer)CameraPageTest.field(free, "m_frW");
		int frH = (Integer)CameraPageTest.field(free, "m_frH");
		assertEquals(SysConfig.GetPhotoSize(main), Math.max(out.getWidth(), out.getHeight()));
		assertEquals(frW * out.getHeight() / frH, out.getWidth(), 1);
		int w = out.getWidth();
		int h = out.getHeight();
		assertTrue(near(Color.RED, out.getPixel(w / 4, h / 4)));
		assertTrue(near(Color.GREEN, out.getPixel(w * 3 / 4, h / 4)));
		assertTrue(near(Color.BLUE, out.getPixel(w / 4, h * 3 / 4)));
	}
}
