/*
 * Builds the older chat list with a single message whose text is location, then lays it out in an
 * activity. The adapter must still produce one row for a message of a kind that has no row layout.
 */
package com.velrivex.common.news.chat.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.taltabex.chat.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older chat page's message list. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageAdapterTest
{
	@Test
	public void aMessageOfAKindWithNoRowShowsAsAnEmptyRow()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ChatMessage location = new ChatMessage();
		location.text = "location";
		List<ChatMessage> messages = new ArrayList<>();
		messages.add(location);
		ListView list = new ListView(activity);
		// The three trailing arguments are null, so the adapter has to build this row without
		// them.
		list.setAdapter(new ChatMessageAdapter(activity, messages, null, null, null));
		activity.setContentView(list);
		// Measuring and laying out at 720 by 1280 makes the ListView create its child views, which
		// the count then reads.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 1280);

		assertEquals(1, list.getChildCount());
	}
}
