/*
 * Checks ArticleCommentFragment's list footer after a comment fetch fails. Requests go to port 9
 * on localhost, and both Rx schedulers run in place, so the failure is handled within commitNow
 * and idle. The footer row from the list's HeaderViewListAdapter must then show no animated
 * loading icon. After resets both Rx plugins.
 */
package com.velrivex.common.meetpage.slide.presenter;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import cn.garmevio.communitylib.R;

import com.velrivex.common.meetpage.slide.ArticleCommentFragment;
import com.velrivex.common.network.AppConfig;
import com.velrivex.common.network.RequestBuilder;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The slide page's comment panel when its comments cannot be fetched. */
@RunWith(RobolectricTestRunner.class)
public class LoadCommentsObserverTest {

	@After
	public void resetSchedulers() {
		RxJavaPlugins.reset();
		RxAndroidPlugins.reset();
	}

	/** Whether the view shows an animated loading icon: itself and every parent up to top visible. */
	private static boolean spinnerShown(View v, View top) {
		// Finds an ImageView holding an AnimationDrawable, then walks up its parents until top;
		// any ancestor that is not VISIBLE hides it. top must be v or one of its ancestors,
		// otherwise getParent eventually yields null. The footer is passed as both arguments, so
		// only visibility inside the footer counts.
		if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof AnimationDrawable) {
			for (View p = v; ; p = (View) p.getParent()) {
				if (p.getVisibility() != View.VISIBLE) {
					return false;
				}
				if (p == top) {
					return true;
				}
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (spinnerShown(((ViewGroup) v).getChildAt(i), top)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aFailedLoadStopsTheListsLoadingSpinner() {
		AppConfig.setEnvironment("local");
		// nothing answers there: the comments cannot be fetched
		RequestBuilder.baseUrl = "http://127.0.0.1:9/circle/api/";
		RequestBuilder.init();
		// Both schedulers run in place, so the request and its failure are delivered synchronously
		// on the test thread.
		RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
		RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
		ArticleCommentFragment panel = ArticleCommentFragment.newInstance("7001", "0", 0);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = panel.getView().findViewById(R.id.article_cmt_listview);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		// HeaderViewListAdapter puts footer views after the data rows, so the last position is the
		// footer.
		View footer = rows.getView(rows.getCount() - 1, null, list);
		assertFalse(spinnerShown(footer, footer));
	}
}
