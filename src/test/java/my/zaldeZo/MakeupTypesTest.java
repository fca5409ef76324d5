package my.zaldeZo;

import static my.zaldeZo.BeautifyFlowTest.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.garmevio.makeup.MakeupPage;
import cn.garmevio.makeup.MakeupTypeList;
import cn.garmevio.makeup.MakeupUIHelper;
import cn.garmevio.makeup.makeup_rl.MakeupRLAdapter;
import cn.garmevio.makeup2.MakeupConfig;
import cn.garmevio.resource.MakeupRes;

/**
 * The makeup tool's lists as a user reaches them (home, "Beautify", "Makeup", the album's photo;
 * no face is found, so the point editor's OK keeps the standard face): the lips, brows,
 * foundation, blush and eye shadow each change the face where their names say.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeupTypesTest
{
	FaceToolsFlowTest flow = new FaceToolsFlowTest();
	View page;
	View tool;
	Bitmap photo;
	RecyclerView list;

	@Before
	public void setUp() throws Exception
	{
		flow.dir = new TemporaryFolder();
		flow.dir.create();
		flow.setUp();
		MakeupConfig.clearInstance();
	}

	@After
	public void tearDown() throws Exception
	{
		flow.tearDown();
		flow.dir.delete();
		MakeupConfig.clearInstance();
	}

	/** Two lip colours picked in turn each colour the lips; OK hands the picture back as a step. */
	@Test
	public void eachLipColourPickedColoursTheLips() throws Exception
	{
		open(3);
		for(int child = 1; child <= 2; child++)
		{
			Bitmap made = pick(child);
			int colour = ((MakeupRes.LayerData)((MakeupRes)((MakeupRLAdapter.ItemData)((MakeupRLAdapter)list.getAdapter()).getItem(child)).tag).m_groupRes[0].m_res[0]).mainPos[0];
			// the standard face's lower lip (0.5, 0.72); its nose and chin stay
			assertTrue(Integer.toHexString(made.getPixel(120, 173)), distance(made.getPixel(120, 173), colour) < distance(photo.getPixel(120, 173), colour) - 40);
			assertEquals(photo.getPixel(120, 140), made.getPixel(120, 140));
			assertEquals(photo.getPixel(120, 200), made.getPixel(120, 200));
		}
		Bitmap lips = MakeupFlowTest.shown(tool);
		find(tool, flow.main.getString(R.string.change_point_ok)).performClick();
		StartTest.play(1000);
		assertEquals(null, first(page, MakeupPage.class));
		assertEquals(1, FaceToolsFlowTest.onlyHistory().getIndex());
		assertEquals(lips.getPixel(120, 173), shownBitmap(page).getPixel(120, 173));
	}

	/** A brow goes on over each brow of the face (points 3 to 10), not on the eyes or forehead. */
	@Test
	public void aBrowGoesOnTheBrows() throws Exception
	{
		open(4);
		Bitmap made = pick(1);
		assertTrue(changed(made, 72, 103, 104, 112) > 60);
		assertTrue(changed(made, 138, 103, 170, 112) > 60);
		assertEquals(0, changed(made, 0, 0, 240, 90));
		assertEquals(0, changed(made, 0, 119, 240, 240));
	}

	/** A foundation lays its colour on the face, from brow to chin; the picture's corners stay. */
	@Test
	public void aFoundationColoursTheFace() throws Exception
	{
		open(1);
		Bitmap made = pick(2);
		int colour = (Integer)((MakeupRes)((MakeupRLAdapter.ItemData)((MakeupRLAdapter)list.getAdapter()).getItem(2)).tag).m_groupRes[0].m_ex;
		assertTrue(distance(made.getPixel(120, 150), colour) < distance(photo.getPixel(120, 150), colour) - 20);
		assertEquals(photo.getPixel(10, 10), made.getPixel(10, 10));
		assertEquals(photo.getPixel(10, 230), made.getPixel(10, 230));
	}

	/** A blush goes on both cheeks in its colour; the nose, mouth and eyes stay. */
	@Test
	public void aBlushColoursTheCheeks() throws Exception
	{
		open(2);
		Bitmap made = pick(1);
		int colour = (Integer)((MakeupRes)((MakeupRLAdapter.ItemData)((MakeupRLAdapter)list.getAdapter()).getItem(1)).tag).m_groupRes[0].m_ex;
		// the cheeks below the eyes' outer halves, (0.35, 0.59) and (0.65, 0.59)
		assertTrue(distance(made.getPixel(84, 141), colour) < distance(photo.getPixel(84, 141), colour) - 10);
		assertTrue(distance(made.getPixel(156, 141), colour) < distance(photo.getPixel(156, 141), colour) - 10);
		assertEquals(0, changed(made, 0, 0, 240, 110));
		assertEquals(0, changed(made, 110, 130, 130, 240));
		assertEquals(0, changed(made, 0, 170, 240, 240));
	}

	/** An eye shadow goes on the lids above the eyes; the brows' tops and the cheeks stay. */
	@Test
	public void anEyeShadowGoesOnTheLids() throws Exception
	{
		open(5);
		Bitmap made = pick(1);
		// above the eyes' top points (0.38, 0.49) and (0.627, 0.49)
		assertTrue(changed(made, 80, 100, 100, 113) > 40);
		assertTrue(changed(made, 140, 100, 160, 113) > 40);
		assertEquals(0, changed(made, 0, 0, 240, 90));
		assertEquals(0, changed(made, 0, 125, 240, 240));
	}

	/** The makeup tool on the standard face, with the list of this category shown. */
	void open(int category) throws Exception
	{
		page = flow.openFromEntry(flow.photo(240, 240, false), "Makeup");
		photo = shownBitmap(page);
		tool = first(page, MakeupPage.class);
		assertNotNull("the makeup tool opens", tool);
		MakeupFlowTest.worker();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartTest.play(500);
		((MakeupUIHelper.ChangePointFr)first(tool, MakeupUIHelper.ChangePointFr.class)).rightArrow.performClick();
		StartTest.play(500);
		all(tool, MakeupTypeList.MakeupTypeItem.class).get(category).performClick();
		StartTest.play(500);
		for(View v : all(tool, RecyclerView.class))
		{
			if(((RecyclerView)v).getAdapter() instanceof MakeupRLAdapter && v.isShown()) list = (RecyclerView)v;
		}
	}

	/** The list's item at this place tapped: the picture that the worker draws. */
	Bitmap pick(int child) throws Exception
	{
		tap(list.getChildAt(child));
		StartTest.play(500);
		MakeupFlowTest.worker();
		return MakeupFlowTest.shown(tool);
	}

	/** Pixels of the box that differ from the photo's. */
	int changed(Bitmap made, int left, int top, int right, int bottom)
	{
		int n = 0;
		for(int y = top; y < bottom; y++)
		{
			for(int x = left; x < right; x++)
			{
				n += made.getPixel(x, y) != photo.getPixel(x, y) ? 1 : 0;
			}
		}
		return n;
	}

	static int distance(int a, int b)
	{
		return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
	}
}
