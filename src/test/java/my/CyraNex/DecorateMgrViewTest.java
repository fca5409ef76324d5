/*
 * Checks DecorateMgrView against decorations added through Configure. Clicking a row's second
 * child deletes that decoration from Configure and from the list, and lowers the count shown in
 * the list's first child by one. It also records the id under deleted_decorates in the shared
 * preferences.
 */
package my.CyraNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import my.zaldeZo.Configure;
import my.zaldeZo.DecorateInfo;

/** The decorations' manager lists the downloaded decorations with how many can be used, and deletes one for good. */
@RunWith(RobolectricTestRunner.class)
public class DecorateMgrViewTest
{
	@Test
	public void aDeletedDecorationLeavesTheListAndIsKeptDeleted()
	{
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The config is read from the activity first, so the two added decorations join whatever
		// it already holds. That is why the count is read from the view instead of assumed to be
		// 2.
		Configure.readConfig(host);
		Configure.addDecorate(decorate(9001, "Heart"));
		Configure.addDecorate(decorate(9002, "Star"));
		DecorateMgrView view = new DecorateMgrView(host);
		ViewGroup list = (ViewGroup)view.getChildAt(0);
		int count = Integer.parseInt(((TextView)list.getChildAt(0)).getText().toString());

		ViewGroup star = row(list, "Star");
		// The row's child 1 is its delete control; child 0 holds the name that row() matches on.
		star.getChildAt(1).performClick();

		assertNull(Configure.getDecorate(9002));
		assertNull(row(list, "Star"));
		assertTrue(row(list, "Heart") != null);
		assertEquals(count - 1, Integer.parseInt(((TextView)list.getChildAt(0)).getText().toString()));
		assertTrue(host.getSharedPreferences(Configure.PREFS_NAME, Context.MODE_PRIVATE).getString("deleted_decorates", "").contains("9002"));
	}

	private static DecorateInfo decorate(int id, String name)
	{
		DecorateInfo d = new DecorateInfo();
		d.id = id;
		d.name = name;
		d.classify = 1;
		d.image = "decorate.png";
		return d;
	}

	/**
	 * Child 0 of the list is the count text, so the search starts at 1, and each row's first child
	 * holds the name. Returns null when no row has that name, which is how the deleted row's
	 * absence is checked.
	 */
	private static ViewGroup row(ViewGroup list, String name)
	{
		for(int i = 1; i < list.getChildCount(); i++)
		{
			ViewGroup row = (ViewGroup)list.getChildAt(i);
			if(name.equals(((TextView)row.getChildAt(0)).getText().toString()))
			{
				return row;
			}
		}
		return null;
	}
}
