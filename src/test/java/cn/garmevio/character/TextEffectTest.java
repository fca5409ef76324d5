/*
 * Writes an effect description as effect.json into the app's cache, loads it with
 * SpecialEffectParser into a GroupLayer, and adds it to a 720×720 SpecialEffectView, which must
 * return 0. The first text item must have a bitmap, be centred horizontally and have its bottom at
 * the frame's lower edge. A renderer then takes the view's text items and a 720 px frame at scale
 * 1 and renders at 1440×1440. After the main looper is drained, exactly one frame must come back,
 * with more than 50 strongly red pixels matching the "#FF0000" colour in the JSON.
 */
package cn.garmevio.character;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import cn.garmevio.character.render.RenderItem;
import cn.garmevio.character.special_effect.SpecialEffectItem;
import cn.garmevio.character.special_effect.SpecialEffectParser;
import cn.garmevio.character.special_effect.SpecialEffectView;
import cn.garmevio.character.special_effect.layer.GroupLayer;
import cn.garmevio.character.special_effect.renderer.SpecialEffectRenderer;
import cn.garmevio.graphics.ScalableShape;

import static org.robolectric.Shadows.shadowOf;

/**
 * The text effects as the music video's preview uses them: an effect read from its
 * files, put on the picture's frame by the effect view with its text and colour, then handed to
 * the renderer that gives the export its frames.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEffectTest
{
	/**
	 * One text entry: size 80, colour #FF0000, at most one line and 20 characters, first wenan
	 * "HELLO", reference size 600×100. All offsets, shadows and rotation are zero, and the
	 * background image is empty.
	 */
	static final String EFFECT = "{\"t_pos\":\"h\",\"offset_x\":\"0\",\"offset_y\":\"0\",\"effect_id\":\"1\",\"animation_id\":\"0\","
			+ "\"animation_json\":\"\",\"ts\":[{\"class\":\"文字\",\"cid\":0,\"shadow_c\":\"\",\"shadow_x\":\"0\",\"shadow_y\":\"0\","
			+ "\"shadow_r\":\"0\",\"offset_x\":\"0\",\"offset_y\":\"0\",\"pos\":\"e\",\"font\":\"\",\"size\":80,\"color\":\"#FF0000\","
			+ "\"blurColor\":\"\",\"autoSize\":0,\"typeset\":\"横排\",\"rotation\":\"0\",\"align\":\"center\",\"refW\":\"600\","
			+ "\"refH\":\"100\",\"wordspace\":0,\"verticalspacing\":0,\"maxLine\":1,\"maxNum\":20,\"wenan\":[\"HELLO\",\"\"],"
			+ "\"animation_id\":\"0\",\"animation_json\":\"\",\"font_x_off\":\"0\",\"font_y_off\":\"0\",\"effect_id\":\"1\","
			+ "\"blur\":\"0\",\"blurRadius\":\"0\",\"fontStyle\":\"0\",\"textureImg\":\"\"}],"
			+ "\"bgImg\":{\"bgImg\":\"\",\"bgImgPaddingLeft\":\"0\",\"bgImgPaddingTop\":\"0\",\"bgImgPaddingRight\":\"0\","
			+ "\"bgImgPaddingBottom\":\"0\",\"animation_json\":\"\"}}";

	@Test
	public void aTextEffectIsDrawnInItsColourOnTheFrameAndGoesToTheExport() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// The effect file sits in cacheDir/effect, and that folder's path is passed to loadEffect
		// twice.
		File dir = new File(context.getCacheDir(), "effect");
		dir.mkdirs();
		// The stream is closed before loadEffect reads the file.
		FileOutputStream out = new FileOutputStream(new File(dir, "effect.json"));
		out.write(EFFECT.getBytes(StandardCharsets.UTF_8));
		out.close();

		GroupLayer effect = SpecialEffectParser.loadEffect(context, "effect.json", dir.getPath(), dir.getPath());
		SpecialEffectView view = new SpecialEffectView(context, 720, 720);
		view.resize(720, 720);
		assertEquals(0, view.addEffect(effect, 0, 3000));
		SpecialEffectItem item = view.getAllText().get(0);
		assertNotNull(item.bitmap);
		// the bottom-middle cell of the frame ("h"): centred, in its lower part
		float centerX = item.translateX + item.pivotX;
		float bottom = item.translateY + item.pivotY + item.pivotY * item.scaleY;
		assertEquals(360f, centerX, 1f);
		assertEquals(720f, bottom, 1f);

		// The frame matches the view's 720 px size at scale 1.
		ScalableShape frame = new ScalableShape();
		frame.imageWidth = frame.imageHeight = 720;
		frame.scaleX = frame.scaleY = 1;
		SpecialEffectRenderer renderer = new SpecialEffectRenderer(context, view.getAllText(), frame);
		// 1440×1440 is twice the view's size.
		renderer.renderAsync(1440, 1440, false);
		shadowOf(Looper.getMainLooper()).idle();
		List<RenderItem> frames = renderer.collectFrames(1440, 1440, 1000);
		assertEquals(1, frames.size());
		Bitmap text = frames.get(0).bitmap;
		int red = 0;
		for(int y = 0; y < text.getHeight(); y++)
		{
			for(int x = 0; x < text.getWidth(); x++)
			{
				int c = text.getPixel(x, y);
				// A pixel counts as the text's red only if alpha and red are above 200 and green
				// and blue are below 60.
				if(Color.alpha(c) > 200 && Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60) red++;
			}
		}
		assertTrue("the text is drawn in its colour: " + red, red > 50);
	}
}
