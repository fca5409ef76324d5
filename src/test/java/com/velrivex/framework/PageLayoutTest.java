/*
 * Checks PageLayout's popup stack with a minimal Layout subclass that builds a plain Page for
 * every id and leaves its other hooks empty. A base page is made active and a popup is laid over
 * it. After closeAllPopupPage, the base page must again be the top page and visible.
 */
package com.velrivex.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageLayoutTest {
	public static class Page extends BasePage {
		public Page(Context context) {
			super(context);
		}
	}

	static class Layout extends PageLayout {
		Layout(Context context) {
			super(context);
		}

		/**
		 * Every id gives a new empty Page, so the test depends only on the layout's stack
		 * handling, not on page content.
		 */
		@Override
		protected IPage instantiatePage(int pageId) {
			return new Page(getContext());
		}

		@Override
		protected IPage restorePage(int pageId, Object[] stackInfo) {
			// Restoring passes the saved stack info straight back to setActivePage with false as
			// its last argument.
			return setActivePage(pageId, stackInfo, false);
		}

		@Override
		public void onInitialize() {
		}

		@Override
		public void onRestore() {
		}

		@Override
		public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
			return false;
		}

		@Override
		public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
			return false;
		}

		@Override
		public Object callMethod(String method, Object... params) {
			return null;
		}
	}

	/** A popup opened without animation hides the page under it; closing all popups shows that page again. */
	@Test
	public void closingAllPopupsShowsThePageUnderThem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Layout layout = new Layout(activity);
		activity.setContentView(layout);
		layout.setIsReady(true);
		IPage base = layout.setActivePage(1, null);
		layout.popupPage(new Page(activity));
		// The popup hides the base page at once, so GONE can be checked without idling any looper.
		assertEquals(View.GONE, ((View) base).getVisibility());

		layout.closeAllPopupPage();

		assertSame(base, layout.mTopPage);
		assertEquals(View.VISIBLE, ((View) base).getVisibility());
	}
}
