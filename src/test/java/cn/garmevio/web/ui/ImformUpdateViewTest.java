/*
 * Builds ImformUpdateView for three update types with the same title and skip-button flags. It
 * checks that the mandatory type hides the skip text even though its flag is set, that the
 * proposed type shows it, and that the unnecessary type adds no child views.
 */
package cn.garmevio.web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.garmevio.web.info.UpdateInfo;

/** The update prompt as the home shows it for each kind of update. */
@RunWith(RobolectricTestRunner.class)
public class ImformUpdateViewTest
{
	private static UpdateInfo offer(UpdateInfo.UpdateType type)
	{
		UpdateInfo info = new UpdateInfo();
		info.setUpdateType(type);
		// Both the title and the skip button are flagged with show = 1, so any missing skip text
		// comes from the update type and not from the flag.
		info.getTitle().show = 1;
		info.getTitle().value = "New version";
		info.getSkipButton().show = 1;
		return info;
	}

	private static boolean hasText(View v, String text)
	{
		// Matches the whole text exactly, not a part of it.
		if(v instanceof TextView && text.equals(((TextView)v).getText().toString()))
		{
			return true;
		}
		// Depth-first search. For a view that is not a ViewGroup the loop condition fails at once,
		// and the method falls through to false.
		for(int i = 0; v instanceof ViewGroup && i < ((ViewGroup)v).getChildCount(); i++)
		{
			if(hasText(((ViewGroup)v).getChildAt(i), text))
			{
				return true;
			}
		}
		return false;
	}

	@Test
	public void eachKindOfUpdateShowsItsOwnPrompt()
	{
		UpdateInfo mandatory = offer(UpdateInfo.UpdateType.mandatoryUpdate);
		ImformUpdateView view = new ImformUpdateView(RuntimeEnvironment.getApplication(), mandatory);
		assertTrue(hasText(view, "New version"));
		assertFalse("a mandatory update can't be skipped", hasText(view, "跳过"));
		// Building the view does not change the offer's update type.
		assertEquals(UpdateInfo.UpdateType.mandatoryUpdate, mandatory.getUpdateType());

		assertTrue(hasText(new ImformUpdateView(RuntimeEnvironment.getApplication(), offer(UpdateInfo.UpdateType.proposedUpdate)), "跳过"));
		// Zero children: nothing is built for an update type marked unnecessary.
		assertEquals(0, new ImformUpdateView(RuntimeEnvironment.getApplication(), offer(UpdateInfo.UpdateType.unnecessary)).getChildCount());
	}
}
