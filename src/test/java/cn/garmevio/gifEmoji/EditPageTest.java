package cn.garmevio.gifEmoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.garmevio.lightApp06.BeautyVideoSharePage;

@RunWith(RobolectricTestRunner.class)
public class EditPageTest {

	/** A caption past its limit is cut to 16 characters and the page says so in its toast. */
	@Test
	public void aCaptionPastItsLimitIsCutAndTheToastSaysSo() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditPage page = new EditPage(activity);
		activity.setContentView(page);
		page.editText.setText("abcdefghijklmnopqrstuvwxyz");
		assertEquals(16, page.editText.length());
		assertEquals(activity.getString(2131821472), ShadowToast.getTextOfLatestToast());
	}

	/** A share from the share page first copies the made GIF into the album and shares the copy. */
	@Test
	public void aSharedGifIsCopiedIntoTheAlbum() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File made = new File(activity.getExternalCacheDir(), "made.gif");
		try(FileOutputStream out = new FileOutputStream(made)) {
			// A 1x1 white GIF.
			out.write(new byte[]{'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte)0x80, 0, 0, -1, -1, -1, 0, 0, 0,
					',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'});
		}
		GifEmojiSharePage page = new GifEmojiSharePage(activity, made.getAbsolutePath(), "test", null);
		activity.setContentView(page);
		page.firstOptionLayout.performClick();
		File shared = new File(page.gifPath);
		assertEquals(new File(BeautyVideoSharePage.getGifDirectory()), shared.getParentFile());
		assertTrue(shared.exists());
	}
}
