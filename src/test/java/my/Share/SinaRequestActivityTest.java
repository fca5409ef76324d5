/*
 * Checks SinaRequestActivity in both directions. Started with a pic extra, it sends the picture to
 * the Weibo SDK as an image object, which the test reads back from WeiboAPIImpl.lastRequest.
 * Started with _weibo_resp_errcode 1, it shows a toast, sets result code 2012 and finishes.
 */
package my.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.WeiboAPIImpl;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older Weibo sender on the Weibo SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SinaRequestActivityTest
{
	@Test
	public void thePictureGoesToWeiboAndTheClientsAnswerIsToldAndHandedBack() throws Exception
	{
		File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.png");
		Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// A solid-colour 40 by 30 PNG is written to the cache directory, and its path is passed as
		// the pic extra.
		bmp.eraseColor(0xFF3366CC);
		try(FileOutputStream out = new FileOutputStream(pic))
		{
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent send = new Intent(RuntimeEnvironment.getApplication(), SinaRequestActivity.class).putExtra("pic", pic.getPath());
		Robolectric.buildActivity(SinaRequestActivity.class, send).setup();
		ImageObject image = (ImageObject)((SendMessageToWeiboRequest)WeiboAPIImpl.lastRequest).message.mediaObject;
		// The image object's bytes are decoded again, and only width and height are compared, not
		// pixels.
		Bitmap sent = BitmapFactory.decodeByteArray(image.imageData, 0, image.imageData.length);
		assertEquals(40, sent.getWidth());
		assertEquals(30, sent.getHeight());

		Intent answer = new Intent(RuntimeEnvironment.getApplication(), SinaRequestActivity.class).putExtra("_weibo_resp_errcode", 1);
		// A second activity is built with only the error code extra and no pic, which takes the
		// reply path.
		SinaRequestActivity back = Robolectric.buildActivity(SinaRequestActivity.class, answer).setup().get();
		assertEquals("用户取消！！", ShadowToast.getTextOfLatestToast());
		assertEquals(2012, shadowOf(back).getResultCode());
		assertTrue(back.isFinishing());
	}
}
