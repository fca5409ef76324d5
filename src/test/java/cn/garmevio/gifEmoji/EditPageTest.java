package cn.garmevio.gifEmoji;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
}
