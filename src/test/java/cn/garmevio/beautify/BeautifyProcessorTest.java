package cn.garmevio.beautify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.resource.MakeupType;

/**
 * The makeup drawing's rules: a layered lip draws the finish that the page picks (one
 * MakeupRes.LayerData a finish), on the lips of the face that FaceTrackCache holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautifyProcessorTest
{
	@After
	public void tearDown()
	{
		FaceTrackCache.reset();
	}

	@Test
	public void aLayeredLipDrawsThePickedFinishOnTheLips()
	{
		Context context = RuntimeEnvironment.getApplication();
		int[] finishes = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
		MakeupRes.MakeupData lip = new MakeupRes.MakeupData();
		lip.m_makeupType = MakeupType.LIP.GetValue();
		lip.m_res = new Object[4];
		for(int i = 0; i < 4; i++)
		{
			MakeupRes.LayerData finish = new MakeupRes.LayerData();
			finish.textures = new Object[4];
			finish.mainPos = new int[]{finishes[i]};
			finish.levels = new int[]{41, 0, 0, 0};
			finish.blurNums = new int[4];
			finish.layerIndex = i;
			lip.m_res[i] = finish;
		}
		ArrayList<MakeupRes.MakeupData> makeups = new ArrayList<>();
		makeups.add(lip);
		int[] levels = {0, 0, 0, 0, 0, 0, 0, 0, 100, 0};

		for(int pick : new int[]{2, 0})
		{
			Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
			photo.eraseColor(Color.GRAY);
			FaceTrackCache.reset();
			FaceTrackCache.detectFaces(context, photo);
			BeautifyProcessor.applyMakeupLayers(context, 0, photo, makeups, levels, true, false, pick);
			// The standard face's lower lip at (0.5, 0.73); the forehead stays.
			int lipColour = photo.getPixel(200, 292);
			int other = pick == 2 ? Color.blue(lipColour) : Color.red(lipColour);
			assertTrue(Integer.toHexString(lipColour), other > Color.green(lipColour) + 20);
			assertEquals(Color.GRAY, photo.getPixel(200, 40));
		}
	}

	/** A cheek shading (no layers) shades both sides of the face as strongly: the second side is not fainter. */
	@Test
	public void aCheekShadingShadesBothSidesAlike()
	{
		Context context = RuntimeEnvironment.getApplication();
		Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.WHITE);
		FaceTrackCache.detectFaces(context, photo);
		Bitmap shade = Bitmap.createBitmap(120, 20, Bitmap.Config.ARGB_8888);
		shade.eraseColor(Color.BLACK);
		MakeupRes.MakeupData cheek = new MakeupRes.MakeupData();
		cheek.m_makeupType = MakeupType.CHEEK_L.GetValue();
		cheek.m_res = new Object[]{shade};
		ArrayList<MakeupRes.MakeupData> makeups = new ArrayList<>();
		makeups.add(cheek);
		BeautifyProcessor.applyMakeup(context, 0, photo, makeups, new int[]{0, 0, 0, 0, 0, 0, 0, 100, 0, 0});
		// the darkest shade on each half of the picture
		int[] darkest = new int[2];
		for(int y = 0; y < 400; y++)
		{
			for(int x = 0; x < 400; x++)
			{
				darkest[x * 2 / 400] = Math.max(darkest[x * 2 / 400], 255 - Color.red(photo.getPixel(x, y)));
			}
		}
		assertTrue(darkest[0] + " " + darkest[1], darkest[0] > 20 && Math.abs(darkest[0] - darkest[1]) < 10);
	}
}
