/*
 * Checks PageLoader's mapping from ids to pages. An id registered at run time with putPageCLass,
 * and the fixed ids of the community's login, share-login, intro and register pages, each give a
 * page built on the given context. An id with no page gives null. Registration goes through
 * getInstance(context), while loading uses the static loadPage.
 */
package com.velrivex.framework.module;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garnefen.circle.IntroPageNew;
import com.velrivex.common.login.LoginPageV161;
import com.velrivex.common.login.LoginPageV161ForShare;
import com.velrivex.common.login.RegisterInformationPage;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.IPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageLoaderTest {
	/** A page that the host app hands to the community, as CommunityLayout.putQavPage does. */
	public static class HostPage extends BasePage {
		public HostPage(Context context) {
			super(context);
		}
	}

	@Test
	public void anIdOpensItsPageAndAnIdWithNoPageInTheAppOpensNothing() {
		Context context = RuntimeEnvironment.getApplication();
		// The test relies on this registration being seen by the later static loadPage calls on
		// the same context.
		PageLoader.getInstance(context).putPageCLass(1280023, HostPage.class);

		IPage page = PageLoader.loadPage(1280023, context);
		assertTrue(page instanceof HostPage);
		assertSame(context, ((HostPage) page).getContext());
		// A second load of the same id returns a different object, so loadPage builds a new page
		// on each call instead of handing back a cached one.
		assertTrue(PageLoader.loadPage(1280023, context) != page);

		// 42 is no page at all
		assertNull(PageLoader.loadPage(42, context));
	}

	/** The ids that CommunityLayout opens its login pages with give those pages. */
	@Test
	public void aCommunityPageIdOpensThatPage() {
		Context context = RuntimeEnvironment.getApplication();
		IPage login = PageLoader.loadPage(1280003, context);
		assertTrue(login instanceof LoginPageV161);
		assertSame(context, ((LoginPageV161) login).getContext());
		assertTrue(PageLoader.loadPage(1280000009, context) instanceof LoginPageV161ForShare);
		assertTrue(PageLoader.loadPage(1280192, context) instanceof IntroPageNew);
		assertTrue(PageLoader.loadPage(1280334, context) instanceof RegisterInformationPage);
	}
}
