/*
 * Points the sign-up dialog at a business server through a system property that is set before each
 * test and cleared after. The test first submits with only the name filled. It then submits a
 * fresh dialog with name and phone, and checks the string handed to the OK listener and the
 * channel and content that reach the server.
 */
package cn.garmevio.lightApp06;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.business.BusinessServer;

/** A campaign's sign-up: the entered name and phone posted to the business server and handed on. */
@RunWith(RobolectricTestRunner.class)
public class SignUpDialogTest
{
	BusinessServer server;

	@Before
	public void setUp() throws Exception
	{
		server = new BusinessServer();
		System.setProperty("garmevio.business.server", server.address());
	}

	@After
	public void tearDown()
	{
		System.clearProperty("garmevio.business.server");
		server.stop();
	}

	/**
	 * Reads a private field by name. Only fields declared on the object's own class are found, not
	 * inherited ones.
	 */
	static Object field(Object o, String name) throws Exception
	{
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void theEnteredNameAndPhoneArePostedForTheChannel() throws Exception
	{
		Activity activity = Robolectric.setupActivity(Activity.class);
		ChristmasDialog dialog = new ChristmasDialog(activity, android.R.style.Theme_Dialog);
		final List<String> answers = new ArrayList<>();
		dialog.setOkListener(answers::add);
		dialog.setChannelValue("xmas");
		dialog.show();
		((EditText)field(dialog, "m_name")).setText("A|B");
		View submit = (View)field(dialog, "m_submit");
		submit.performClick();
		assertTrue("a half-filled form posts nothing", answers.isEmpty() && dialog.isShowing() == false);

		dialog = new ChristmasDialog(activity, android.R.style.Theme_Dialog);
		dialog.setOkListener(answers::add);
		dialog.setChannelValue("xmas");
		dialog.show();
		((EditText)field(dialog, "m_name")).setText("A|B");
		((EditText)field(dialog, "m_phone")).setText("123");
		((View)field(dialog, "m_submit")).performClick();
		// The fields are joined as "|name:<name>|tel:<phone>" with the name URL-encoded. So "A|B"
		// becomes "A%7CB" and cannot split a field.
		assertEquals("|name:A%7CB|tel:123", answers.get(0));
		assertFalse(dialog.isShowing());
		// The post is asynchronous; this waits up to 600 × 50 ms = 30 s for the server to receive
		// it.
		for(int i = 0; i < 600 && server.received().isEmpty(); i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		JSONObject posted = server.received().get(0);
		assertEquals("xmas", posted.getString("channel"));
		// The server gets the same string as content, under the channel set earlier.
		assertEquals("|name:A%7CB|tel:123", posted.getString("content"));
	}
}
