/*
 * Checks how CommentListView turns a list of ArticleCmtInfo into child TextViews. A comment with a
 * null nickname gets no row, and the others show as the nickname, a full-width colon and the
 * content. After clearComments, new data shows only the new rows.
 */
package com.velrivex.ctrls;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.velrivex.common.bean.ArticleCmtInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentListViewTest {
	/**
	 * Builds one comment per nickname, with user ids and contents numbered from 1 by position. So
	 * (null, "Bo") gives "comment 1" for the null and "comment 2" for Bo.
	 */
	private static List<ArticleCmtInfo> comments(String... nicknames) {
		List<ArticleCmtInfo> list = new ArrayList<>();
		for (int i = 0; i < nicknames.length; i++) {
			ArticleCmtInfo info = new ArticleCmtInfo();
			info.nickname = nicknames[i];
			info.user_id = String.valueOf(i + 1);
			info.content = "comment " + (i + 1);
			list.add(info);
		}
		return list;
	}

	@Test
	public void aCommentWithoutANicknameIsLeftOutAndTheOthersShow() {
		CommentListView view = new CommentListView(RuntimeEnvironment.getApplication());
		view.setDatas(comments(null, "Bo", "Cy"));
		// Three comments go in and two rows come out: the null-nickname one is skipped, so child 0
		// holds the second comment.
		assertEquals(2, view.getChildCount());
		assertEquals("Bo：comment 2", ((TextView) view.getChildAt(0)).getText().toString());
		assertEquals("Cy：comment 3", ((TextView) view.getChildAt(1)).getText().toString());
	}

	@Test
	public void commentsSetAfterClearingShowAgain() {
		CommentListView view = new CommentListView(RuntimeEnvironment.getApplication());
		view.setDatas(comments("Al"));
		view.clearComments();
		view.setDatas(comments("Bo", "Cy"));
		assertEquals(2, view.getChildCount());
		assertEquals("Bo：comment 1", ((TextView) view.getChildAt(0)).getText().toString());
	}
}
