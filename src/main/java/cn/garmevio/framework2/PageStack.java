/*
 * Keeps a stack of up to eight page levels, each holding an ordered list of sites and at most one
 * live page, and carries out every navigation change on it: pushing a level, opening on the
 * current level, closing levels, going back to a site and clearing history. Public entry points
 * either run an operation at once or, while busy is true, append a task to pendingTasks, which
 * dispatchPending later runs one at a time, oldest first. Most operations have an animated form,
 * which hands the leaving and entering pages to an AnimatorHolder together with a completion
 * callback, and a Simple form, which finishes synchronously and clears busy itself. Activity
 * lifecycle calls, results, permissions and keys are forwarded to the live pages, and the
 * StackListener is told about added, removed and front-brought pages.
 */
package cn.garmevio.framework2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;

import cn.garmevio.framework.AnimatorHolder;
import cn.garmevio.framework.BasePage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.framework2.data.BackAndOpenTask;
import cn.garmevio.framework2.data.BackToTask;
import cn.garmevio.framework2.data.ClearBackTask;
import cn.garmevio.framework2.data.ClosePopupTask;
import cn.garmevio.framework2.data.OpenClosePopupSite;
import cn.garmevio.framework2.data.OpenSite;
import cn.garmevio.framework2.data.PageTask;
import cn.garmevio.framework2.data.PopupTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * siteStacks and pages are indexed by level, and only levels 0 to topIndex count; slots above
 * topIndex can still hold stores, and pushPopup checks for a leftover page there before reusing
 * the slot.
 */
public class PageStack implements SiteNavigator {
	/** Receives the changes of the pages managed by the stack. */
	public interface StackListener {
		/** Called when all pages of the stack have been released. */
		void onStackCleared();

		void onPageSelected(BasePage page);

		/**
		 * Called when a page is added to the layout.
		 *
		 * @param layoutIndex The index in the layout, -1 for the end.
		 */
		void onPageAdded(BasePage page, int layoutIndex);

		/** Called when a page transition starts or ends. */
		void onBusyChanged(boolean busy);

		/** Called when a kept page is shown again. */
		void onPageBroughtFront(BasePage page);

		/** Called when a page has been removed from the stack. */
		void onPageRemoved(BasePage page);
	}
	
	/**
	 * Resets only lastAction. describeStack appends its diagnostic suffix only while lastAction is
	 * set, so the two stored classes can be left as they are. Operations call this when they
	 * finish or abort.
	 */
	final void clearAction() {
		lastAction = null;
	}
	
	/** Whether any page operation is in progress or not. */
	protected boolean busy = false;
	/** A queue to hold page operations. */
	protected ArrayList<PageTask> pendingTasks = new ArrayList<>();
	/** The site stores, one for each stack level. */
	protected ArrayList<BaseSite>[] siteStacks = new ArrayList[8];
	/** The pages being managed by the stack. */
	protected IPage[] pages = new IPage[8];
	/** The stack index of the active page, starting from zero (root). */
	protected int topIndex = 0;
	/** The external listener of this stack. */
	protected StackListener listener = null;
	/**
	 * Diagnostics set by recordAction when an operation starts: the action name, the class of the
	 * page at topIndex at that moment, and the target site class. describeStack prints them.
	 */
	private String lastAction;
	private Class topPageClass;
	private Class targetSiteClass;
	
	/**
	 * The listener is required here, but destroyStack and quit set it back to null, so a stack
	 * reused after either needs setListener again before any callbacks are delivered.
	 */
	public PageStack(@NonNull final StackListener listener) {
		setListener(listener);
	}
	
	public void setListener(@NonNull final StackListener listener) {
		this.listener = listener;
	}
	
	@Override
	public ArrayList<BaseSite>[] getSiteStacks() {
		return siteStacks;
	}
	@Override
	public ArrayList<BaseSite> getTopStack() {
		return siteStacks[topIndex];
	}
	
	@Override
	public int getTopIndex() {
		return topIndex;
	}
	/**
	 * Finds the topmost site whose class is exactly srcSite, scanning levels from topIndex down
	 * and each level from its last site back; subclasses do not match, unlike findSite. Returns
	 * {level, index}, {-1, -1} when nothing matches, or null when srcSite is null.
	 */
	public int[] findSitePosition(Class<? extends BaseSite> srcSite) {
		int[] position = null;
		if(srcSite != null) {
			position = new int[]{-1, -1};
			int s;
			int i;
			for(s = topIndex; s >= 0; --s) {
				ArrayList<BaseSite> stack = siteStacks[s];
				if(stack != null) {
					for(i = stack.size() - 1; i >= 0; --i) {
						if(stack.get(i).getClass().equals(srcSite)) {
							position[0] = s;
							position[1] = i;
							// Setting s to -1 ends the outer loop as well: after the break, the
							// loop's --s makes it -2, which fails s >= 0.
							s = -1;//break
							break;
						}
					}
				}
			}
		}
		return position;
	}
	/**
	 * Turns a site class into a usable position. A class that is not found gives null, and a null
	 * class means the site just below the current one. Example: a top level holding three sites
	 * gives {topIndex, 1}; one site at level 2 gives {1, last index of level 1}; a single site at
	 * level 0 stays null.
	 */
	public int[] resolveSitePosition(Class<? extends BaseSite> srcSite) {
		int[] position = findSitePosition(srcSite);
		if(position != null) {
			if(position[0] < 0 || position[1] < 0) {
				position = null;
			}
		} else {
			//Without a site class the previous site is used.
			if(topIndex > -1) {
				ArrayList<BaseSite> stack = siteStacks[topIndex];
				if(stack.size() > 1) {
					position = new int[]{topIndex, stack.size() - 2};
				} else if(topIndex > 0) {
					position = new int[]{topIndex - 1, 0};
					position[1] = siteStacks[position[0]].size() - 1;
				}
			}
		}
		return position;
	}
	
	/**
	 * The root level's sites. They outlive destroyStack, so a non-empty list on a new activity
	 * means the stack was taken back after a re-creation. getSiteList and getSites are the same.
	 */
	public ArrayList<BaseSite> getSiteHistory() {
		return siteStacks[0];
	}
	public ArrayList<BaseSite> getSiteList() {
		return getSiteHistory();
	}
	public ArrayList<BaseSite> getSites() {
		return getSiteHistory();
	}
	/**
	 * Rebuilds the top page from the kept sites, as onCreatePages; restore is the same.
	 */
	public void restoreSites(final Context context, final Bundle savedState) {
		onCreatePages(context, savedState);
	}
	public void restore(final Context context, final Bundle savedState) {
		onCreatePages(context, savedState);
	}
	
	@Override
	public IPage getCurrentPage() {
		return getTopPage();
	}
	@Override
	public ArrayList<BaseSite> getSiteStack() {
		return getTopStack();
	}
	/**
	 * Flag value 0 matches no case in backToPage, so going back runs without animation to the site
	 * just below the top.
	 */
	@Override
	public void goBack(Context context, HashMap<String, Object> params) {
		backToPage(context, null, params, 0);
	}
	
	/**
	 * Walks down from topIndex and returns the first non-null page slot, so empty slots are
	 * skipped. Returns null when no level has a page.
	 */
	@Override
	public IPage getTopPage() {
		for(int i = topIndex; i >= 0; --i) {
			IPage page = pages[i];
			if(page != null) {
				return page;
			}
		}
		return null;
	}
	
	/**
	 * With a class, returns the highest page that is an instance of it, subclasses included. With
	 * null, it falls back to getTopPage.
	 */
	@Override
	public IPage findPage(Class<? extends IPage> srcPage) {
		if(srcPage != null) {
			IPage page;
			for(int s = topIndex; s >= 0; --s) {
				page = pages[s];
				if(page != null && srcPage.isAssignableFrom(page.getClass())) {
					return page;
				}
			}
			return null;
		}
		return getTopPage();
	}
	/**
	 * Uses the same search order as findSitePosition, but subclasses also match and the site
	 * itself is returned. Returns null when nothing matches or srcSite is null.
	 */
	@Override
	public BaseSite findSite(Class<? extends BaseSite> srcSite) {
		if(srcSite != null) {
			int i, s;
			for(s = topIndex; s >= 0; --s) {
				ArrayList<BaseSite> stack = siteStacks[s];
				if(stack != null) {
					for(i = stack.size() - 1; i >= 0; --i) {
						BaseSite site = stack.get(i);
						if(srcSite.isAssignableFrom(site.getClass())) {
							return site;
						}
					}
				}
			}
		}
		return null;
	}
	/**
	 * Creates a page only for the last site of the level at topIndex, using the params kept on
	 * that site; lower levels get no page here. After destroyStack, topIndex is 0, so this
	 * rebuilds the last root site. The new page receives onPageAdded(-1), initData, onPageDestroy
	 * and onPageStart, and then every live page from the root up receives onPageCreate with the
	 * saved state.
	 */
	public void onCreatePages(final Context context, final Bundle savedState) {
		recordAction("onCreate", null);
		ArrayList<BaseSite> sset = siteStacks[topIndex];
		if(sset != null) {
			int scount = sset.size();
			if(scount > 0) {
				BaseSite baseSite = sset.get(scount - 1);
				IPage page = baseSite.createPage(context);
				pages[topIndex] = page;
				if(listener != null) {
					listener.onPageAdded(page, -1);
				}
				page.initData(baseSite.params);
				page.onPageDestroy();
				page.onPageStart();
			}
		}
		int i;
		for(i = 0; i <= topIndex; ++i) {
			BasePage basePage = pages[i];
			if(basePage != null) {
				basePage.onPageCreate(savedState);
			}
		}
		clearAction();
	}
	
	/**
	 * Each of the following lifecycle forwarders walks the live pages from the root to topIndex
	 * and calls one page method on each. onStartPages calls onPageRelease, onResumePages
	 * onPageRefresh, onPausePages onPageResume, onStopPages onPageLeave and onRestartPages
	 * onPageBackPressed.
	 */
	public void onStartPages(final Context context) {
		int i;
		for(i = 0; i <= topIndex; ++i) {
			BasePage basePage = pages[i];
			if(basePage != null) {
				basePage.onPageRelease();
			}
		}
	}
	public void onResumePages(final Context context) {
		int i;
		for(i = 0; i <= topIndex; ++i) {
			BasePage basePage = pages[i];
			if(basePage != null) {
				basePage.onPageRefresh();
			}
		}
	}
	public void onPausePages(final Context context) {
		int i;
		for(i = 0; i <= topIndex; ++i) {
			BasePage basePage = pages[i];
			if(basePage != null) {
				basePage.onPageResume();
			}
		}
	}
	public void onStopPages(final Context context) {
		int i;
		for(i = 0; i <= topIndex; ++i) {
			BasePage basePage = pages[i];
			if(basePage != null) {
				basePage.onPageLeave();
			}
		}
	}
	public void onRestartPages(final Context context) {
		int i;
		for(i = 0; i <= topIndex; ++i) {
			BasePage basePage = pages[i];
			if(basePage != null) {
				basePage.onPageBackPressed();
			}
		}
	}
	/**
	 * onSaveState and onRestoreState pass the same Bundle to every live page in root-to-top order,
	 * so the pages share one key space.
	 */
	public void onSaveState(final Bundle savedState) {
		int i;
		for(i = 0; i <= topIndex; ++i) {
			BasePage basePage = pages[i];
			if(basePage != null) {
				basePage.onPageSave(savedState);
			}
		}
	}
	public void onRestoreState(final Bundle savedState) {
		int i;
		for(i = 0; i <= topIndex; ++i) {
			BasePage basePage = pages[i];
			if(basePage != null) {
				basePage.onPageRestore(savedState);
			}
		}
	}
	
	/**
	 * Tears down the live pages from the root up. Only the top page gets onPageStop first; then
	 * each page gets onPageShow, has its temp file paths released and gets onPageHide. The
	 * listener hears onStackCleared before it is dropped, and topIndex returns to 0.
	 */
	public void destroyStack(final Context context) {
		recordAction("onDestroy", null);
		int i;
		for(i = 0; i <= topIndex; ++i) {
			IPage page = pages[i];
			if(page != null) {
				if(i == topIndex) {
					page.onPageStop();
				}
				page.onPageShow();
				TempFileCache.releasePathsFor(page);
				page.onPageHide();
			}
		}
		if(listener != null) {
			listener.onStackCleared();
		}
		topIndex = 0;
		// Levels 1 to 7 lose their sites but level 0 keeps them, so a later onCreatePages can
		// rebuild the last root site.
		for(i = 0; i < 8; ++i) {
			pages[i] = null;
			//The root site store is kept.
			if(i != 0) {
				ArrayList<BaseSite> sset = siteStacks[i];
				if(sset != null) {
					sset.clear();
				}
			}
		}
		// From here on the stack sends no listener callbacks until setListener is called again.
		listener = null;
		clearAction();
	}
	
	/**
	 * Does the same teardown as destroyStack, except that the root level is cleared too, which
	 * leaves no site for onCreatePages to rebuild.
	 */
	public void quit() {
		recordAction("Quit", null);
		int i;
		for(i = 0; i <= topIndex; ++i) {
			IPage page = pages[i];
			if(page != null) {
				if(i == topIndex) {
					page.onPageStop();
				}
				page.onPageShow();
				TempFileCache.releasePathsFor(page);
				page.onPageHide();
			}
		}
		if(listener != null) {
			listener.onStackCleared();
		}
		topIndex = 0;
		for(i = 0; i < 8; ++i) {
			pages[i] = null;
			ArrayList<BaseSite> sset = siteStacks[i];
			if(sset != null) {
				sset.clear();
			}
		}
		listener = null;
		clearAction();
	}
	
	/**
	 * Offers the result to live pages from the top down and stops at the first page that returns
	 * true. False means no page took it.
	 */
	public boolean dispatchActivityResult(final int requestCode, final int resultCode, final Intent data) {
		int i;
		for(i = topIndex; -1 < i; --i) {
			BasePage basePage = pages[i];
			if(basePage != null && basePage.onPageActivityResult(requestCode, resultCode, data)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Uses the same top-down, first-taker order as dispatchActivityResult.
	 */
	public boolean dispatchRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
		int i;
		for(i = topIndex; -1 < i; --i) {
			BasePage basePage = pages[i];
			if(basePage != null && basePage.onPagePermissionResult(requestCode, permissions, grantResults)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Only the slot at topIndex is asked. Unlike getTopPage, there is no walk down to lower
	 * levels, so an empty top slot returns false.
	 */
	public boolean dispatchKeyDown(final int keyCode, final KeyEvent e) {
		IPage page = pages[topIndex];
		if(page != null) {
			return page.handleKeyDown(keyCode, e);
		}
		return false;
	}
	
	public boolean dispatchKeyUp(final int keyCode, final KeyEvent e) {
		IPage page = pages[topIndex];
		if(page != null) {
			return page.handleKeyUp(keyCode, e);
		}
		return false;
	}
	
	//Animation flags: bit 1 selects the leaving animation, bit 4 reverses the direction.
	public static TranslateAnimation slideXAnimation(final int direction) {
		// Slides default to 350 ms.
		return slideXAnimation(direction, 350L);
	}
	/**
	 * Slides horizontally, measured in the view's own width. Without bit 1 the view enters, from
	 * +1 (the right) to 0, or from -1 when bit 4 is set. With bit 1 it leaves, from 0 to -1, or to
	 * +1 when bit 4 is set. Example: direction 5 has both bits, so the view slides out to the
	 * right; direction 0 slides in from the right.
	 */
	public static TranslateAnimation slideXAnimation(final int direction, final long duration) {
		float fromXDelta, toXDelta;
		if((direction & 1) != 0) {
			fromXDelta = 0.0f;
			if((direction & 4) != 0) {
				toXDelta = 1.0f;
			} else {
				toXDelta = -1.0f;
			}
		} else {
			fromXDelta = (direction & 4) != 0 ? -1.0f : 1.0f;
			toXDelta = 0.0f;
		}
		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, fromXDelta,
			TranslateAnimation.RELATIVE_TO_SELF, toXDelta,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(duration);
		return animation;
	}
	public static TranslateAnimation slideXReverseAnimation(final int direction) {
		return slideXReverseAnimation(direction, 350L);
	}
	/**
	 * Mirrors slideXAnimation: every nonzero delta has the opposite sign, so direction 0 enters
	 * from the left and direction 1 leaves to the right.
	 */
	public static TranslateAnimation slideXReverseAnimation(final int direction, final long duration) {
		float fromXDelta, toXDelta;
		if((direction & 1) != 0) {
			fromXDelta = 0.0f;
			if((direction & 4) != 0) {
				toXDelta = -1.0f;
			} else {
				toXDelta = 1.0f;
			}
		} else {
			fromXDelta = (direction & 4) != 0 ? 1.0f : -1.0f;
			toXDelta = 0.0f;
		}
		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, fromXDelta,
			TranslateAnimation.RELATIVE_TO_SELF, toXDelta,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(duration);
		return animation;
	}
	public static TranslateAnimation slideYAnimation(final int direction) {
		return slideYAnimation(direction, 350L);
	}
	/**
	 * Vertical form of slideXAnimation, in units of the view's own height: direction 0 enters from
	 * below (+1) and direction 1 leaves upward (to -1).
	 */
	public static TranslateAnimation slideYAnimation(final int direction, final long duration) {
		float fromYDelta, toYDelta;
		if((direction & 1) != 0) {
			fromYDelta = 0.0f;
			if((direction & 4) != 0) {
				toYDelta = 1.0f;
			} else {
				toYDelta = -1.0f;
			}
		} else {
			fromYDelta = (direction & 4) != 0 ? -1.0f : 1.0f;
			toYDelta = 0.0f;
		}
		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, fromYDelta,
			TranslateAnimation.RELATIVE_TO_SELF, toYDelta);
		animation.setDuration(duration);
		return animation;
	}
	public static TranslateAnimation slideYReverseAnimation(final int direction) {
		return slideYReverseAnimation(direction, 350L);
	}
	/**
	 * Vertical mirror: direction 0 enters from above and direction 1 leaves downward.
	 */
	public static TranslateAnimation slideYReverseAnimation(final int direction, final long duration) {
		float fromYDelta, toYDelta;
		if((direction & 1) != 0) {
			fromYDelta = 0.0f;
			if((direction & 4) != 0) {
				toYDelta = -1.0f;
			} else {
				toYDelta = 1.0f;
			}
		} else {
			fromYDelta = (direction & 4) != 0 ? 1.0f : -1.0f;
			toYDelta = 0.0f;
		}
		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			TranslateAnimation.RELATIVE_TO_SELF, fromYDelta,
			TranslateAnimation.RELATIVE_TO_SELF, toYDelta);
		animation.setDuration(duration);
		return animation;
	}
	public static AlphaAnimation fadeAnimation(final int direction) {
		// Fades default to 600 ms, longer than the 350 ms slides.
		return fadeAnimation(direction, 600L);
	}
	/**
	 * Only two flag combinations give an animation. Bit 1 without bit 4 fades out from 1 to 0, and
	 * bit 4 without bit 1 fades in from 0 to 1. Any other value, such as 0 or 5, returns null,
	 * which playTransition treats as no animation for that layer.
	 */
	public static AlphaAnimation fadeAnimation(final int direction, final long duration) {
		AlphaAnimation animation;
		if((direction & 1) != 0) {
			if((direction & 4) == 0) {
				animation = new AlphaAnimation(1.0f, 0.0f);
				animation.setDuration(duration);
				return animation;
			}
		} else if((direction & 4) != 0) {
			animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(duration);
			return animation;
		}
		return null;
	}
	/**
	 * Starts both animations together and attaches the end listener to only one of them: the
	 * leaving animation when it and its view exist, otherwise the entering one. When neither can
	 * run, the listener's onAnimationEnd is invoked at once with a null animation.
	 */
	public static void playTransition(
		final View inLayer, final Animation inAnim,
		final View outLayer, final Animation outAnim,
		final AnimatorHolder.AnimationCallback listener) {
		Animation.AnimationListener l = new AnimationEndListener(listener);
		if(outAnim != null && outLayer != null) {
			outAnim.setAnimationListener(l);
		} else if(inAnim != null && inLayer != null) {
			inAnim.setAnimationListener(l);
		} else {
			l.onAnimationEnd(null);
		}
		if(inAnim != null && inLayer != null) {
			inLayer.startAnimation(inAnim);
		}
		if(outAnim != null && outLayer != null) {
			outLayer.startAnimation(outAnim);
		}
	}
	
	/**
	 * Adds a new level above topIndex that holds one new site and its page. On success this method
	 * never clears busy itself. The last step is a PageSwitchCallback built from the old page, new
	 * page and old site, which is handed to the animator or run at once when anim is null; unlike
	 * the other operations, there is no Simple variant.
	 */
	protected void pushPopup(final Context context, final Class<? extends BaseSite> siteClass, final HashMap<String, Object> params, final AnimatorHolder anim) {
		BaseSite oldSite;
		IPage oldPage;
		BaseSite newSite;
		IPage newPage;
		ArrayList<BaseSite> store;
		{
			//Check requirements...
			busy = true;
			// With eight levels (0 to 7), a push from level 7 would index past the arrays, so it
			// is refused. This abort path, like those in the other operations, resets busy and
			// calls dispatchPending, so a refused request does not stall the queued ones.
			if(context == null || topIndex >= 7) {
				clearAction();
				busy = false;
				dispatchPending();
				return;
			}
		}
		{
			//Inform of busy status...
			recordAction("Popup", siteClass);
			if(listener != null) {
				listener.onBusyChanged(true);
			}
		}
		//Determine old stack element and page...
		{
			// The old site is the last entry of the current level, or null when that level has no
			// store or no sites.
			store = siteStacks[topIndex];
			if(store != null) {
				int count = store.size();
				if(count > 0) {
					oldSite = store.get(count - 1);
				} else {
					oldSite = null;
				}
			} else {
				oldSite = null;
			}
			oldPage = pages[topIndex];
		}
		//Determine new stack element and page...
		{
			topIndex += 1;
			newPage = pages[topIndex];
			// A page object left in the slot above the old top from earlier use is shut down and
			// its temp paths released before the slot is overwritten.
			if(newPage != null) {
				newPage.onPageShow();
				TempFileCache.releasePathsFor(newPage);
			}
			pages[topIndex] = null;
			store = siteStacks[topIndex];
			// Level stores are created on first use. Other operations clear them rather than drop
			// them, so they are reused afterwards.
			if(store == null) {
				store = new ArrayList<>();
				siteStacks[topIndex] = store;
			}
			newSite = BaseSite.newSite(siteClass);
			newSite.params = params;
			siteStacks[topIndex].add(newSite);
			newPage = newSite.createPage(context);
			pages[topIndex] = newPage;
		}
		//Inform listener...
		if(listener != null) {
			// AddType.pre puts the new page at layout index 0. Any other type, or no animator at
			// all, appends it with -1.
			listener.onPageAdded(newPage, anim != null && anim.getAddType() == AnimatorHolder.AddType.pre ? 0 : -1);
		}
		//Structure tasks are done...
		{
			// The new page gets its params through initData before onPageDestroy, the same order
			// used in the other create paths.
			newPage.initData(params);
			newPage.onPageDestroy();
		}
		//Perform post-structure tasks...
		{
			AnimatorHolder.AnimationCallback listener = new PageSwitchCallback(this, oldPage, newPage, oldSite);
			if(anim != null) {
				anim.play(oldPage, newPage, listener);
			} else {
				listener.onAnimationEnd();
			}
		}
	}
	/**
	 * Puts a new site on the current level, after the sites already there; with finish, it becomes
	 * the only entry of an emptied root level. The leaving page is animated out, and
	 * PageSwitchEndCallback receives both pages at the end.
	 */
	protected void openPageReplacing(final Context context, final boolean finish, final Class<? extends BaseSite> siteClass, final HashMap<String, Object> bundle, final AnimatorHolder anim) {
		{
			//Check requirements...
			busy = true;
			if(context == null) {
				clearAction();
				busy = false;
				dispatchPending();
				return;
			}
			// Without an animator, openPageSimple does the whole job, including clearing busy and
			// draining the queue.
			if(anim == null) {
				busy = false;
				openPageSimple(context, finish, siteClass, bundle);
				return;
			}
		}
		{
			//Inform of busy status...
			recordAction("Open", siteClass);
			if(listener != null) {
				listener.onBusyChanged(true);
			}
		}
		//BasePage handling...
		IPage oldPage;
		{
			// The leaving page is taken out of its slot but not shut down here, because it still
			// goes to the animator with the new page.
			oldPage = pages[topIndex];
			pages[topIndex] = null;
		}
		//Stack cleanup and page destruction...
		if(finish) {
			// With finish, every other live page on every level is shut down and reported removed,
			// and all level stores, the root's included, are cleared. The object identical to
			// oldPage is skipped because it still animates out below.
			PageStack.StackListener listener = this.listener;
			for(int s = topIndex; s >= 0; --s) {
				IPage page = pages[s];
				if(page != null && page != oldPage) {
					page.onPageShow();
					TempFileCache.releasePathsFor(page);
					if(listener != null) {
						listener.onPageRemoved(page);
					}
				}
				pages[s] = null;
				ArrayList<BaseSite> sset = siteStacks[s];
				if(sset != null) {
					sset.clear();
				}
			}
			topIndex = 0;
			// Temp paths registered under the stack itself are released too, but only on this full
			// reset.
			TempFileCache.releasePathsFor(this);
		}
		//Create a new stack element and a new page...
		BaseSite newSite;
		IPage newPage;
		ArrayList<BaseSite> store;
		{
			store = siteStacks[topIndex];
			if(store == null) {
				store = new ArrayList<>();
				siteStacks[topIndex] = store;
			}
			newSite = BaseSite.newSite(siteClass);
			newSite.params = bundle;
			siteStacks[topIndex].add(newSite);
			newPage = newSite.createPage(context);
			pages[topIndex] = newPage;
		}
		//Inform listener...
		if(listener != null) {
			// anim is non-null here, because a null animator returned earlier.
			listener.onPageAdded(newPage, anim.getAddType() == AnimatorHolder.AddType.pre ? 0 : -1);
		}
		//Structure tasks are done...
		{
			newPage.initData(bundle);
			newPage.onPageDestroy();
		}
		//Perform post-structure tasks...
		{
			anim.play(oldPage, newPage, new PageSwitchEndCallback(this, oldPage, newPage));
		}
	}
	/**
	 * Synchronous form of openPageReplacing. The leaving page is shut down at once (onPageStart,
	 * onPageStop, onPageShow, temp paths released) instead of being animated. Without finish, only
	 * the top page is replaced and its site stays in the store below the new one.
	 */
	protected void openPageSimple(final Context context, final boolean finish, final Class<? extends BaseSite> siteClass, final HashMap<String, Object> bundle) {
		{
			//Check requirements...
			busy = true;
			if(context == null) {
				clearAction();
				busy = false;
				dispatchPending();
				return;
			}
		}
		{
			recordAction("Open", siteClass);
		}
		//Stack cleanup and page destruction...
		if(finish) {
			for(int s = topIndex; s >= 0; --s) {
				IPage page = pages[s];
				if(page != null) {
					if(s == topIndex) {
						page.onPageStart();
						page.onPageStop();
					}
					page.onPageShow();
					TempFileCache.releasePathsFor(page);
				}
				pages[s] = null;
				ArrayList<BaseSite> sset = siteStacks[s];
				if(sset != null) {
					sset.clear();
				}
			}
			// With finish, the listener gets a single onStackCleared instead of one onPageRemoved
			// per page.
			if(listener != null) {
				listener.onStackCleared();
			}
			topIndex = 0;
			TempFileCache.releasePathsFor(this);
		} else {
			IPage page = pages[topIndex];
			if(page != null) {
				page.onPageStart();
				page.onPageStop();
				page.onPageShow();
				TempFileCache.releasePathsFor(page);
			}
			pages[topIndex] = null;
			if(listener != null) {
				listener.onPageRemoved(page);
			}
		}
		//Create a new stack element and a new page...
		ArrayList<BaseSite> store;
		BaseSite newSite;
		IPage newPage;
		{
			store = siteStacks[topIndex];
			if(store == null) {
				store = new ArrayList<>();
				siteStacks[topIndex] = store;
			}
			newSite = BaseSite.newSite(siteClass);
			newSite.params = bundle;
			siteStacks[topIndex].add(newSite);
			newPage = newSite.createPage(context);
			pages[topIndex] = newPage;
		}
		//Inform listener...
		if(listener != null) {
			listener.onPageAdded(newPage, -1);
		}
		//Structure tasks are done...
		{
			newPage.initData(bundle);
			newPage.onPageDestroy();
			// Unlike the animated path, onPageStart runs here directly, since no end callback
			// follows.
			newPage.onPageStart();
		}
		{
			clearAction();
			busy = false;
			dispatchPending();
		}
	}
	/**
	 * Maps a single flag bit to an animator for a new level. Only the exact values 1, 2, 4, 8 and
	 * 16 match, so a combined value such as 3 pushes with no animator.
	 */
	@Override
	public void openPageWithFlags(Context context, Class<? extends BaseSite> siteClass, HashMap<String, Object> bundle, final int flags) {
		switch(flags) {
			case 1:
				openPage(context, siteClass, bundle, new ForwardAnimHolderG(this));
				break;
			case 2:
				openPage(context, siteClass, bundle, new ForwardAnimHolderH(this));
				break;
			case 4:
				openPage(context, siteClass, bundle, new ForwardAnimHolderI(this));
				break;
			case 8:
				openPage(context, siteClass, bundle, new ForwardAnimHolderJ(this));
				break;
			case 16:
				openPage(context, siteClass, bundle, new ForwardAnimHolderB(this));
				break;
			default:
				openPage(context, siteClass, bundle, null);
				break;
		}
	}
	/**
	 * Uses the same kind of exact-value table for opening on the current level through
	 * openPageQueued. finish is passed through unchanged.
	 */
	@Override
	public void openReplacingWithFlags(Context context, boolean finish, Class<? extends BaseSite> siteClass, HashMap<String, Object> bundle, final int flags) {
		switch(flags) {
			case 1:
				openPageQueued(context, finish, siteClass, bundle, new PushLeftAnimatorHolder(this));
				break;
			case 2:
				openPageQueued(context, finish, siteClass, bundle, new PushRightAnimatorHolder(this));
				break;
			case 4:
				openPageQueued(context, finish, siteClass, bundle, new PushUpAnimatorHolder(this));
				break;
			case 8:
				openPageQueued(context, finish, siteClass, bundle, new PushDownAnimatorHolder(this));
				break;
			case 16:
				openPageQueued(context, finish, siteClass, bundle, new ForwardAnimHolderF(this));
				break;
			default:
				openPageQueued(context, finish, siteClass, bundle, null);
				break;
		}
	}
	/**
	 * Closes stepCount levels from the top, or every level down to the root when stepCount is 0 or
	 * less, and resumes the page below with a result. Example: topIndex 3 and stepCount 2 give
	 * underIndex 1, while stepCount 0 gives fullStack 3 and underIndex 0.
	 */
	protected void closePopupInternal(final Context context, final HashMap<String, Object> bundle, final int stepCount, final AnimatorHolder anim) {
		BaseSite currentSite;
		int callerSiteId;
		ArrayList<BaseSite> store;
		IPage oldPage;
		IPage currentPage;
		int fullStack;
		{
			//Check requirements...
			busy = true;
			// This method never closes the root level, and it refuses more steps than there are
			// levels above the root: at topIndex 2, stepCount 3 aborts while stepCount 2 returns
			// to level 0.
			if(context == null || topIndex <= 0 || topIndex < stepCount) {
				clearAction();
				busy = false;
				dispatchPending();
				return;
			}
			//Apply defaults...
			fullStack = stepCount <= 0 ? topIndex : stepCount;
			if(anim == null) {
				busy = false;
				closePopupsSimple(context, bundle, fullStack);
				return;
			}
		}
		{
			//Inform of busy status...
			recordAction("ClosePopup2", null);
			if(listener != null) {
				listener.onBusyChanged(true);
			}
		}
		PageStack.StackListener listener = this.listener;
		{
			//BasePage disabling...
			oldPage = pages[topIndex];
			// The closing top page is detached but kept for the animator. Its store is emptied
			// after the id of its last site is read; that id names the caller in onPageData and
			// onPageResult.
			pages[topIndex] = null;
			//Site detachment...
			store = siteStacks[topIndex];
			callerSiteId = store.get(store.size() - 1).siteId;
			store.clear();
			//BasePage and site store destruction...
			int underIndex = topIndex - fullStack;
			// The top level is already handled, so the loop covers only the levels strictly
			// between the top and underIndex; for topIndex 3 and underIndex 0, that is levels 2
			// and 1.
			int pushCount = topIndex - 1;
			int s;
			for(s = pushCount; s > underIndex; --s) {
				IPage page = pages[s];
				if(page != null) {
					page.onPageShow();
					TempFileCache.releasePathsFor(page);
					if(listener != null) {
						listener.onPageRemoved(page);
					}
				}
				pages[s] = null;
				store = siteStacks[s];
				if(store != null) {
					store.clear();
				}
			}
			topIndex = underIndex;
		}
		//BasePage resuming...
		{
			store = siteStacks[topIndex];
			// The resumed level keeps its sites, and its last site decides how the page is shown
			// again.
			currentSite = store.get(store.size() - 1);
			currentPage = pages[topIndex];
			// If the level below has no live page, no listener call or result delivery happens,
			// and only the animator runs, with a null entering page.
			if(currentPage != null) {
				if(listener != null) {
					// A popup type of gone means the page is brought forward instead of re-added.
					// With AddType.last, the resumed page itself is brought to front; otherwise
					// the closing page is, and the listener is still told about the resumed page.
					// Other types re-add the page at the end (-1) for AddType.last, and at index 0
					// otherwise.
					switch(currentSite.getPopupType()) {
						case gone:
							if(anim.getAddType() == AnimatorHolder.AddType.last) {
								currentPage.bringToFront();
								listener.onPageBroughtFront(currentPage);
							} else {
								if(oldPage != null) {
									oldPage.bringToFront();
								}
								listener.onPageBroughtFront(currentPage);
							}
							break;
						default:
							listener.onPageAdded(currentPage, anim.getAddType() == AnimatorHolder.AddType.last ? -1 : 0);
							break;
					}
				}
				// The resumed page receives the caller id and bundle twice: through onPageData
				// before onPageDestroy and through onPageResult after it.
				currentPage.onPageData(callerSiteId, bundle);
				currentPage.onPageDestroy();
				currentPage.onPageResult(callerSiteId, bundle);
			}
		}
		{
			anim.play(oldPage, currentPage, new PageFinishCallback(this, oldPage, currentPage));
		}
	}
	/**
	 * Synchronous close. The loop starts at topIndex itself, so the closing top page is shut down
	 * like the others, after onPageStart and onPageStop, instead of being animated. A gone-type
	 * page is always brought to front, other types are re-added at the end, and the resumed page
	 * gets onPageStart before busy is cleared.
	 */
	protected void closePopupsSimple(final Context context, final HashMap<String, Object> bundle, final int stepCount) {
		BaseSite currentSite;
		int callerSiteId;
		ArrayList<BaseSite> store;
		IPage currentPage;
		{
			//Check requirements...
			busy = true;
			if(context == null || topIndex <= 0 || topIndex < stepCount) {
				clearAction();
				busy = false;
				dispatchPending();
				return;
			}
		}
		{
			recordAction("ClosePopup2", null);
		}
		int fullStack = stepCount <= 0 ? topIndex : stepCount;
		//The caller is the site being closed on the top.
		store = siteStacks[topIndex];
		callerSiteId = store.get(store.size() - 1).siteId;
		PageStack.StackListener listener = this.listener;
		{
			//BasePage and stack element destruction...
			int pushCount = topIndex;
			int underIndex = topIndex - fullStack;
			int s;
			for(s = pushCount; s > underIndex; --s) {
				IPage page = pages[s];
				if(page != null) {
					if(s == topIndex) {
						page.onPageStart();
						page.onPageStop();
					}
					page.onPageShow();
					TempFileCache.releasePathsFor(page);
					if(listener != null) {
						listener.onPageRemoved(page);
					}
				}
				pages[s] = null;
				store = siteStacks[s];
				if(store != null) {
					store.clear();
				}
			}
			topIndex = underIndex;
		}
		//BasePage resuming...
		{
			store = siteStacks[topIndex];
			currentSite = store.get(store.size() - 1);
			currentPage = pages[topIndex];
			if(currentPage != null) {
				if(listener != null) {
					switch(currentSite.getPopupType()) {
						case gone:
							currentPage.bringToFront();
							listener.onPageBroughtFront(currentPage);
							break;
						default:
							listener.onPageAdded(currentPage, -1);
							break;
					}
				}
				currentPage.onPageData(callerSiteId, bundle);
				currentPage.onPageDestroy();
				currentPage.onPageResult(callerSiteId, bundle);
				currentPage.onPageStart();
			}
		}
		{
			clearAction();
			busy = false;
			dispatchPending();
		}
	}
	/**
	 * Closes stepCount levels and opens a new site on the level that remains, after the sites that
	 * level already holds.
	 */
	protected void openAndClosePopupInternal(final Context context, final boolean finish, final int stepCount,
											 final Class<? extends BaseSite> siteClass, final HashMap<String, Object> bundle, final AnimatorHolder anim) {
		busy = true;
		
		//Check requirements...
		if(context == null) {
			clearAction();
			busy = false;
			dispatchPending();
			return;
		}
		// Example: at topIndex 0 with stepCount 0 there is nothing to close, so the call becomes a
		// plain open; at topIndex 0 with stepCount 1, or at topIndex 2 with stepCount 3, it
		// aborts.
		if(topIndex <= 0 || topIndex < stepCount) {
			if(topIndex >= stepCount) {
				//Nothing to close, only open.
				busy = false;
				// busy is reset before delegating, so openPageQueued runs the open now instead of
				// queuing it behind the request being handled.
				openPageQueued(context, finish, siteClass, bundle, anim);
				return;
			}
			clearAction();
			busy = false;
			dispatchPending();
			return;
		}
		//Apply defaults...
		if(finish) {
			// With finish, the open clears every level by itself, so the same queued open is used
			// without closing first.
			busy = false;
			openPageQueued(context, finish, siteClass, bundle, anim);
			return;
		}
		// A stepCount of 0 or less means closing every level above the root.
		int fullStack = stepCount > 0 ? stepCount : topIndex;
		if(anim == null) {
			busy = false;
			openAndClosePopupSimple(context, finish, fullStack, siteClass, bundle);
			return;
		}
		{
			//Inform of busy status...
			recordAction("OpenAndClosePopup", siteClass);
			if(listener != null) {
				listener.onBusyChanged(true);
			}
		}
		//BasePage and site store destruction...
		PageStack.StackListener listener = this.listener;
		IPage oldPage;
		{
			//BasePage disabling...
			oldPage = pages[topIndex];
			pages[topIndex] = null;
			int s;
			int underIndex = topIndex - fullStack;
			int pushCount = topIndex;
			// The loop includes underIndex. The page there is shut down and removed because the
			// new page takes its slot, but only stores above underIndex are cleared, so that
			// level's sites stay below the new one. Example: topIndex 2 and stepCount 1 give
			// underIndex 1; level 2 is emptied, and level 1 keeps its sites and gets the new site
			// appended.
			for(s = pushCount; s >= underIndex; --s) {
				IPage page = pages[s];
				// The detached top page is skipped, because it goes to the animator.
				if(page != null && page != oldPage) {
					page.onPageShow();
					TempFileCache.releasePathsFor(page);
					if(listener != null) {
						listener.onPageRemoved(page);
					}
				}
				pages[s] = null;
				if(s > underIndex) {
					ArrayList<BaseSite> sset = siteStacks[s];
					if(sset != null) {
						sset.clear();
					}
				}
			}
			topIndex = underIndex;
		}
		BaseSite newSite;
		ArrayList<BaseSite> store;
		IPage newPage;
		{
			//Create a new stack element and a new page...
			store = siteStacks[topIndex];
			if(store == null) {
				store = new ArrayList<>();
				siteStacks[topIndex] = store;
			}
			newSite = BaseSite.newSite(siteClass);
			newSite.params = bundle;
			siteStacks[topIndex].add(newSite);
			newPage = newSite.createPage(context);
			pages[topIndex] = newPage;
			//Inform listeners...
			if(this.listener != null) {
				this.listener.onPageAdded(newPage, anim.getAddType() == AnimatorHolder.AddType.pre ? 0 : -1);
			}
		}
		//Structure tasks are done...
		{
			newPage.initData(bundle);
			newPage.onPageDestroy();
		}
		{
			anim.play(oldPage, newPage, new PageSwitchEndCallback(this, oldPage, newPage));
		}
	}
	/**
	 * Synchronous twin of openAndClosePopupInternal, with the same guards and level arithmetic.
	 * The old top page is shut down in the loop instead of animated, and the new page is started
	 * before busy is cleared.
	 */
	protected void openAndClosePopupSimple(final Context context, final boolean finish, final int stepCount,
										   final Class<? extends BaseSite> siteClass, final HashMap<String, Object> bundle) {
		busy = true;
		
		//Check requirements...
		if(context == null) {
			clearAction();
			busy = false;
			dispatchPending();
			return;
		}
		if(topIndex <= 0 || topIndex < stepCount) {
			if(topIndex >= stepCount) {
				//Nothing to close, only open.
				busy = false;
				openPageSimple(context, finish, siteClass, bundle);
				return;
			}
			clearAction();
			busy = false;
			dispatchPending();
			return;
		}
		//Apply defaults...
		if(finish) {
			busy = false;
			openPageSimple(context, finish, siteClass, bundle);
			return;
		}
		{
			recordAction("OpenAndClosePopup", siteClass);
		}
		int fullStack = stepCount <= 0 ? topIndex : stepCount;
		//BasePage and site store destruction...
		PageStack.StackListener listener = this.listener;
		{
			int underIndex = topIndex - fullStack;
			int pushCount = topIndex;
			int s;
			for(s = pushCount; s >= underIndex; --s) {
				IPage page = pages[s];
				if(page != null) {
					if(s == topIndex) {
						page.onPageStart();
						page.onPageStop();
					}
					page.onPageShow();
					TempFileCache.releasePathsFor(page);
					if(listener != null) {
						listener.onPageRemoved(page);
					}
				}
				pages[s] = null;
				//The site store of the remaining level is kept.
				if(s > underIndex) {
					ArrayList<BaseSite> sset = siteStacks[s];
					if(sset != null) {
						sset.clear();
					}
				}
			}
			topIndex = underIndex;
		}
		BaseSite newSite;
		ArrayList<BaseSite> store;
		IPage newPage;
		{
			//Create a new stack element and a new page...
			store = siteStacks[topIndex];
			if(store == null) {
				store = new ArrayList<>();
				siteStacks[topIndex] = store;
			}
			newSite = BaseSite.newSite(siteClass);
			newSite.params = bundle;
			siteStacks[topIndex].add(newSite);
			newPage = newSite.createPage(context);
			pages[topIndex] = newPage;
			if(this.listener != null) {
				this.listener.onPageAdded(newPage, -1);
			}
		}
		//Structure tasks are done...
		{
			newPage.initData(bundle);
			newPage.onPageDestroy();
			newPage.onPageStart();
		}
		{
			clearAction();
			busy = false;
			dispatchPending();
		}
	}
	/**
	 * Goes back to the caller site and opens a new site right after it on the caller's level,
	 * dropping every level above and every later site on that level. With discardCaller, the
	 * caller site is dropped too. A null caller means the site just below the top.
	 */
	protected void backAndOpenInternal(final Context context, final Class<? extends BaseSite> caller, final boolean discardCaller,
									   final Class<? extends BaseSite> siteClass, final HashMap<String, Object> bundle, final AnimatorHolder anim) {
		busy = true;
		
		//Check requirements...
		if(context == null) {
			clearAction();
			busy = false;
			dispatchPending();
			return;
		}
		// An unknown caller class aborts the request; unlike backToInternal, there is no fallback
		// to the previous site.
		int[] callerPosition = resolveSitePosition(caller);
		if(callerPosition == null) {
			clearAction();
			busy = false;
			dispatchPending();
			return;
		}
		//Apply defaults...
		if(anim == null) {
			busy = false;
			backAndOpenSimple(context, caller, discardCaller, siteClass, bundle);
			return;
		}
		{
			//Inform of busy status...
			recordAction("BackAndOpen", siteClass);
			if(listener != null) {
				listener.onBusyChanged(true);
			}
		}
		PageStack.StackListener listener = this.listener;
		IPage oldPage;
		// oldTop keeps the level of the leaving page, because topIndex is lowered inside the loop.
		int oldTop = topIndex;
		{
			//BasePage disabling...
			oldPage = pages[oldTop];
			pages[oldTop] = null;
		}
		//Stack cleanup and page destruction...
		{
			// Levels from the old top down to the caller's level lose their pages, including the
			// caller level's own page, whose slot the new page takes. Only levels above the
			// caller's level lose their stores, and topIndex drops by one for each of them. The
			// old top page is excluded because it animates out.
			for(int s = oldTop; s >= callerPosition[0]; --s) {
				if(s != oldTop) {
					IPage page = pages[s];
					if(page != null) {
						page.onPageShow();
						TempFileCache.releasePathsFor(page);
						if(listener != null) {
							listener.onPageRemoved(page);
						}
					}
					pages[s] = null;
				}
				if(s > callerPosition[0]) {
					siteStacks[s].clear();
					topIndex -= 1;
				}
			}
		}
		ArrayList<BaseSite> store;
		BaseSite newSite;
		IPage newPage;
		{
			// Example: the caller level holds [A, B, C] and the caller is B at index 1. Keeping it
			// gives [A, B, new]; discarding it sets topStore to 0 and gives [A, new].
			int topStore = discardCaller ? callerPosition[1] - 1 : callerPosition[1];
			store = siteStacks[topIndex];
			//Remove stacked elements over the caller position.
			while(store.size() - 1 > topStore) {
				store.remove(store.size() - 1);
			}
			//Create a new stack element and a new page...
			newSite = BaseSite.newSite(siteClass);
			newSite.params = bundle;
			store.add(newSite);
			newPage = newSite.createPage(context);
			pages[topIndex] = newPage;
			//Inform listeners...
			if(this.listener != null) {
				this.listener.onPageAdded(newPage, anim.getAddType() == AnimatorHolder.AddType.pre ? 0 : -1);
			}
		}
		//Structure tasks are done...
		{
			newPage.initData(bundle);
			newPage.onPageDestroy();
		}
		{
			anim.play(oldPage, newPage, new PageSwitchEndCallback(this, oldPage, newPage));
		}
	}
	/**
	 * Synchronous twin of backAndOpenInternal. The old top page is shut down with the others in
	 * the loop, and the new page is started before busy is cleared.
	 */
	protected void backAndOpenSimple(final Context context, final Class<? extends BaseSite> caller, final boolean discardCaller,
									 final Class<? extends BaseSite> siteClass, final HashMap<String, Object> bundle) {
		busy = true;
		
		//Check requirements...
		if(context == null) {
			clearAction();
			busy = false;
			dispatchPending();
			return;
		}
		int[] callerPosition = resolveSitePosition(caller);
		if(callerPosition == null) {
			clearAction();
			busy = false;
			dispatchPending();
			return;
		}
		{
			recordAction("BackAndOpen", siteClass);
		}
		PageStack.StackListener listener = this.listener;
		{
			//Stack cleanup and page destruction...
			for(int s = topIndex; s >= callerPosition[0]; --s) {
				IPage page = pages[s];
				if(page != null) {
					if(s == topIndex) {
						page.onPageStart();
						page.onPageStop();
					}
					page.onPageShow();
					TempFileCache.releasePathsFor(page);
					if(listener != null) {
						listener.onPageRemoved(page);
					}
				}
				pages[s] = null;
				if(s > callerPosition[0]) {
					siteStacks[s].clear();
					topIndex -= 1;
				}
			}
		}
		BaseSite newSite;
		ArrayList<BaseSite> store;
		IPage newPage;
		{
			int topStore = discardCaller ? callerPosition[1] - 1 : callerPosition[1];
			store = siteStacks[topIndex];
			//Remove stacked elements over the caller position.
			while(store.size() - 1 > topStore) {
				store.remove(store.size() - 1);
			}
			//Create a new stack element and a new page...
			newSite = BaseSite.newSite(siteClass);
			newSite.params = bundle;
			store.add(newSite);
			newPage = newSite.createPage(context);
			pages[topIndex] = newPage;
			//Inform listeners...
			if(this.listener != null) {
				this.listener.onPageAdded(newPage, -1);
			}
		}
		//Structure tasks are done...
		{
			newPage.initData(bundle);
			newPage.onPageDestroy();
			newPage.onPageStart();
		}
		{
			clearAction();
			busy = false;
			dispatchPending();
		}
	}
	/**
	 * Queues a BackAndOpenTask while another operation is busy, and runs it now otherwise.
	 */
	public void backAndOpenQueued(final Context context, final Class<? extends BaseSite> caller, final boolean discardCaller,
								  final Class<? extends BaseSite> siteClass, final HashMap<String, Object> bundle, final AnimatorHolder anim) {
		if(busy) {
			pendingTasks.add(new BackAndOpenTask(context, caller, discardCaller, siteClass, bundle, anim));
		} else {
			backAndOpenInternal(context, caller, discardCaller, siteClass, bundle, anim);
		}
	}
	/**
	 * Keeps the caller site below the new one (discardCaller is false).
	 */
	public void backAndOpen(Context context, Class<? extends BaseSite> caller, Class<? extends BaseSite> siteClass, HashMap<String, Object> bundle, final AnimatorHolder anim) {
		backAndOpenQueued(context, caller, false, siteClass, bundle, anim);
	}
	/**
	 * Flag table for backAndOpen. Only the exact values 1, 2, 4, 8 and 16 pick an animator; any
	 * other value takes the synchronous path.
	 */
	@Override
	public void backAndOpenWithFlags(Context context, Class<? extends BaseSite> caller, Class<? extends BaseSite> siteClass, HashMap<String, Object> bundle, int flags) {
		switch(flags) {
			case 1:
				backAndOpen(context, caller, siteClass, bundle, new PushLeftAnimatorHolder(this));
				break;
			case 2:
				backAndOpen(context, caller, siteClass, bundle, new ForwardAnimHolderC(this));
				break;
			case 4:
				backAndOpen(context, caller, siteClass, bundle, new ForwardAnimHolderD(this));
				break;
			case 8:
				backAndOpen(context, caller, siteClass, bundle, new ForwardAnimHolderA(this));
				break;
			case 16:
				backAndOpen(context, caller, siteClass, bundle, new ForwardAnimHolderK(this));
				break;
			default:
				backAndOpen(context, caller, siteClass, bundle, null);
				break;
		}
	}
	/**
	 * Returns to a site by popping every level above it and, on its own level, every site after
	 * it. The caller id handed to the resumed page is the id of the site that was on top before
	 * the call.
	 */
	protected void backToInternal(final Context context, final Class<? extends BaseSite> siteClass, final HashMap<String, Object> bundle, final AnimatorHolder anim) {
		BaseSite currentSite;
		ArrayList<BaseSite> store;
		IPage oldPage;
		IPage currentPage = null;
		int[] position;
		{
			//Check requirements...
			busy = true;
			if(context == null) {
				clearAction();
				busy = false;
				dispatchPending();
				return;
			}
			//Search caller site...
			position = resolveSitePosition(siteClass);
			if(position == null) {
				//Fall back to the previous site.
				position = resolveSitePosition(null);
			}
			if(position == null) {
				clearAction();
				busy = false;
				dispatchPending();
				return;
			}
			//Apply defaults...
			if(anim == null) {
				// backToSimple resolves the position again itself, with the same fallback.
				busy = false;
				backToSimple(context, siteClass, bundle);
				return;
			}
		}
		{
			//Inform of busy status...
			recordAction("BackTo", siteClass);
			if(listener != null) {
				listener.onBusyChanged(true);
			}
		}
		//BasePage and store destruction...
		PageStack.StackListener listener = this.listener;
		int oldTop = topIndex;
		int callerIndx;
		int callerSiteId;
		{
			//BasePage disabling...
			oldPage = pages[oldTop];
			pages[oldTop] = null;
			//Get the caller site ID from the store element to be detached.
			store = siteStacks[oldTop];
			// The id is read before the loop clears this store.
			callerSiteId = store.get(store.size() - 1).siteId;
			//Pop pages and site store elements...
			int underIndex = position[0];
			int s;
			// Levels above the target level are emptied and topIndex drops to the target level.
			// The old top page is left out because it animates away.
			for(s = topIndex; s > underIndex; --s) {
				if(s != oldTop) {
					IPage page = pages[s];
					if(page != null) {
						page.onPageShow();
						TempFileCache.releasePathsFor(page);
						if(listener != null) {
							listener.onPageRemoved(page);
						}
					}
					pages[s] = null;
				}
				siteStacks[s].clear();
				topIndex -= 1;
			}
			// Example: the top level holds [A, B, C] and the target is A at index 0. No level is
			// popped, B and C are removed, A gets a new page, and C's id is passed as the caller
			// id.
			callerIndx = position[1];
		}
		//Pages creation and directives...
		{
			store = siteStacks[topIndex];
			// The target is the last site of its level. If the level changed, the page already
			// living there is resumed without being recreated. If it did not, the target is the
			// current top site, so the old page is put back, currentPage stays null and no
			// animation runs.
			if(callerIndx == store.size() - 1) {
				if(oldTop != topIndex) {
					currentSite = siteStacks[topIndex].get(callerIndx);
					currentPage = pages[topIndex];
					if(listener != null) {
						switch(currentSite.getPopupType()) {
							case gone:
								if(anim.getAddType() == AnimatorHolder.AddType.last) {
									currentPage.bringToFront();
									listener.onPageBroughtFront(currentPage);
								} else {
									if(oldPage != null) {
										oldPage.bringToFront();
									}
									listener.onPageBroughtFront(currentPage);
								}
								break;
							default:
								listener.onPageAdded(currentPage, anim.getAddType() == AnimatorHolder.AddType.last ? -1 : 0);
								break;
						}
					}
					currentPage.onPageData(callerSiteId, bundle);
					currentPage.onPageDestroy();
					currentPage.onPageResult(callerSiteId, bundle);
				} else {
					//The target is the current page, keep it.
					pages[oldTop] = oldPage;
				}
			} else {
				// The target has later sites on its level, so that level's page belongs to one of
				// them and is shut down (on the old top level it is already detached). The later
				// sites are then removed, and a fresh page is created from the target site's kept
				// params.
				if(oldTop != topIndex) {
					IPage page = pages[topIndex];
					if(page != null) {
						page.onPageShow();
						TempFileCache.releasePathsFor(page);
						if(listener != null) {
							listener.onPageRemoved(page);
						}
					}
					pages[topIndex] = null;
				}
				//Stack element removal...
				while(store.size() - 1 > callerIndx) {
					store.remove(store.size() - 1);
				}
				//BasePage recreation and initialization...
				currentSite = store.get(store.size() - 1);
				currentPage = currentSite.createPage(context);
				pages[topIndex] = currentPage;
				if(listener != null) {
					listener.onPageAdded(currentPage, anim.getAddType() == AnimatorHolder.AddType.last ? -1 : 0);
				}
				currentPage.onPageData(callerSiteId, bundle);
				// onPageData runs before initData on a recreated page.
				currentPage.initData(currentSite.params);
				currentPage.onPageDestroy();
				// onPageResult is sent only when a level was closed; going back within one level
				// delivers the caller id only through onPageData.
				if(oldTop != topIndex) {
					currentPage.onPageResult(callerSiteId, bundle);
				}
			}
		}
		// OverlayEndCallback ends the animated case. Only the no-change case finishes here, and it
		// reports busy as false to the listener itself.
		if(currentPage != null) {
			anim.play(oldPage, currentPage, new OverlayEndCallback(this, oldPage, currentPage));
			return;
		}
		if(listener != null) {
			listener.onBusyChanged(false);
		}
		clearAction();
		busy = false;
		dispatchPending();
	}
	/**
	 * Synchronous twin of backToInternal. Every page above the target level, the old top included,
	 * is shut down in the loop, and the resumed or recreated page is started at once. When the
	 * target is already the current top site, nothing changes apart from finishing the request.
	 */
	protected void backToSimple(final Context context, final Class<? extends BaseSite> siteClass, final HashMap<String, Object> bundle) {
		BaseSite currentSite;
		ArrayList<BaseSite> store;
		IPage currentPage;
		int[] position;
		{
			//Check requirements...
			busy = true;
			if(context == null) {
				clearAction();
				busy = false;
				dispatchPending();
				return;
			}
			//Search caller site...
			position = resolveSitePosition(siteClass);
			if(position == null) {
				//Fall back to the previous site.
				position = resolveSitePosition(null);
			}
			if(position == null) {
				clearAction();
				busy = false;
				dispatchPending();
				return;
			}
		}
		{
			recordAction("BackTo", siteClass);
		}
		//BasePage and store destruction...
		PageStack.StackListener listener = this.listener;
		int oldTop = topIndex;
		int callerIndx;
		int callerSiteId;
		{
			//Get the caller site ID from the store element to be detached.
			store = siteStacks[oldTop];
			callerSiteId = store.get(store.size() - 1).siteId;
			//Pop pages and site store elements...
			int underIndex = position[0];
			int s;
			for(s = topIndex; s > underIndex; --s) {
				IPage page = pages[s];
				if(page != null) {
					// Only the old top page gets onPageStart and onPageStop before release, as in
					// the other synchronous paths.
					if(s == oldTop) {
						page.onPageStart();
						page.onPageStop();
					}
					page.onPageShow();
					TempFileCache.releasePathsFor(page);
					if(listener != null) {
						listener.onPageRemoved(page);
					}
				}
				pages[s] = null;
				siteStacks[s].clear();
				topIndex -= 1;
			}
			callerIndx = position[1];
		}
		//Pages creation and directives...
		{
			store = siteStacks[topIndex];
			if(callerIndx == store.size() - 1) {
				if(oldTop != topIndex) {
					currentSite = siteStacks[topIndex].get(callerIndx);
					currentPage = pages[topIndex];
					if(listener != null) {
						switch(currentSite.getPopupType()) {
							case gone:
								// Here a gone-type page is always brought to front, and any other
								// type is re-added at the end.
								currentPage.bringToFront();
								listener.onPageBroughtFront(currentPage);
								break;
							default:
								listener.onPageAdded(currentPage, -1);
								break;
						}
					}
					currentPage.onPageData(callerSiteId, bundle);
					currentPage.onPageDestroy();
					currentPage.onPageResult(callerSiteId, bundle);
					currentPage.onPageStart();
				}
			} else {
				IPage page = pages[topIndex];
				if(page != null) {
					page.onPageShow();
					TempFileCache.releasePathsFor(page);
					if(listener != null) {
						listener.onPageRemoved(page);
					}
				}
				pages[topIndex] = null;
				//Stack element removal...
				while(store.size() - 1 > callerIndx) {
					store.remove(store.size() - 1);
				}
				//BasePage recreation and initialization...
				currentSite = store.get(store.size() - 1);
				currentPage = currentSite.createPage(context);
				pages[topIndex] = currentPage;
				if(listener != null) {
					listener.onPageAdded(currentPage, -1);
				}
				currentPage.onPageData(callerSiteId, bundle);
				currentPage.initData(currentSite.params);
				currentPage.onPageDestroy();
				if(oldTop != topIndex) {
					currentPage.onPageResult(callerSiteId, bundle);
				}
				currentPage.onPageStart();
			}
		}
		{
			clearAction();
			busy = false;
			dispatchPending();
		}
	}
	/**
	 * Chooses the animator by whether the target is on the current level (reverse push animations)
	 * or on a lower level (back animations). Flag 16 fades in both cases, and values other than 1,
	 * 2, 4, 8 and 16 go without animation. When neither the class nor the previous site resolves,
	 * nothing runs and nothing is queued.
	 */
	@Override
	public void backToPage(Context context, Class<? extends BaseSite> siteClass, HashMap<String, Object> bundle, final int flags) {
		int[] pos;
		// This resolution only picks the animator. backToInternal resolves again when the task
		// runs, which can be after queued tasks have changed the stack.
		pos = resolveSitePosition(siteClass);
		if(pos == null) {
			pos = resolveSitePosition(null);
		}
		if(pos != null) {
			if(pos[0] == topIndex) {
				switch(flags) {
					case 1:
						backToQueued(context, siteClass, bundle, new PushLeftReverseAnimatorHolder(this));
						break;
					case 2:
						backToQueued(context, siteClass, bundle, new PushRightReverseAnimatorHolder(this));
						break;
					case 4:
						backToQueued(context, siteClass, bundle, new PushUpReverseAnimatorHolder(this));
						break;
					case 8:
						backToQueued(context, siteClass, bundle, new PushDownReverseAnimatorHolder(this));
						break;
					case 16:
						backToQueued(context, siteClass, bundle, new FadeInAnimatorHolder(this));
						break;
					default:
						backToQueued(context, siteClass, bundle, null);
						break;
				}
			} else {
				switch(flags) {
					case 1:
						backToQueued(context, siteClass, bundle, new BackAnimHolderA(this));
						break;
					case 2:
						backToQueued(context, siteClass, bundle, new BackAnimHolderB(this));
						break;
					case 4:
						backToQueued(context, siteClass, bundle, new BackAnimHolderC(this));
						break;
					case 8:
						backToQueued(context, siteClass, bundle, new BackAnimHolderD(this));
						break;
					case 16:
						backToQueued(context, siteClass, bundle, new FadeInAnimatorHolder(this));
						break;
					default:
						backToQueued(context, siteClass, bundle, null);
						break;
				}
			}
		}
	}
	/**
	 * Removes the history between a target site and the current top while keeping the top page and
	 * its site alive, placed right above the target. With a null class, every level is cleared and
	 * the top site becomes the only root entry. It sends no busy notifications and plays no
	 * animation.
	 */
	protected void clearBackTo(Context context, Class<? extends BaseSite> siteClass) {
		int i;
		
		{
			busy = true;
			recordAction("ClearBack", siteClass);
		}
		//Position resolution, without a site class everything below is cleared...
		int[] resolvedPosition;
		{
			if(siteClass == null) {
				// Level -1 makes the loop below clear every level including the root, leaving
				// topIndex at -1 until the top site is put back.
				resolvedPosition = new int[]{-1, -1};
			} else {
				resolvedPosition = resolveSitePosition(siteClass);
			}
			if(resolvedPosition == null) {
				clearAction();
				busy = false;
				dispatchPending();
				return;
			}
		}
		BaseSite topSite;
		ArrayList<BaseSite> stack;
		IPage topPage;
		int top = topIndex;
		PageStack.StackListener listener = this.listener;
		{
			//Save reference to the top-most page...
			topPage = pages[top];
			pages[top] = null;
			//Save reference to the latest stack item...
			stack = siteStacks[top];
			// The top site and page are saved first, because the loop clears the top store along
			// with the others.
			topSite = stack.get(stack.size() - 1);
			for(i = topIndex; i > resolvedPosition[0]; --i) {
				if(i != top) {
					IPage page = pages[i];
					if(page != null) {
						page.onPageShow();
						TempFileCache.releasePathsFor(page);
						if(listener != null) {
							listener.onPageRemoved(page);
						}
					}
					pages[i] = null;
				}
				siteStacks[i].clear();
				topIndex -= 1;
			}
		}
		if(topIndex >= 0) {
			ArrayList<BaseSite> store = siteStacks[topIndex];
			// The target is not last on its level, so the sites after it are dropped and the saved
			// top site and page are placed there. Example: the root holds [A, B, C] with C on top;
			// clearing back to A gives [A, C] with C's page kept.
			if(resolvedPosition[1] != store.size() - 1) {
				// When levels were removed, the page on the target level belongs to a later site
				// and is shut down. On the same level, the slot was already emptied when the top
				// page was saved.
				if(topIndex != top) {
					IPage twin = pages[topIndex];
					if(twin != null) {
						twin.onPageShow();
						TempFileCache.releasePathsFor(twin);
						if(listener != null) {
							listener.onPageRemoved(twin);
						}
					}
					pages[topIndex] = null;
				}
				while(store.size() - 1 > resolvedPosition[1]) {
					store.remove(store.size() - 1);
				}
				//Put the kept top page over the target site.
				pages[topIndex] = topPage;
				store.add(topSite);
				clearAction();
				busy = false;
				dispatchPending();
				return;
			}
		}
		// The target is last on its level, or there is no target. If levels were removed, the
		// saved page and site go onto the level just above, whose store the loop emptied;
		// otherwise the top page is simply put back. With a null class, topIndex climbs from -1 to
		// 0, so the root holds only the top site.
		if(top != topIndex) {
			topIndex += 1;
			pages[topIndex] = topPage;
			siteStacks[topIndex].add(topSite);
		} else {
			pages[topIndex] = topPage;
		}
		clearAction();
		busy = false;
		dispatchPending();
	}
	/**
	 * Queues an OpenSite while busy, and calls openPageReplacing at once otherwise.
	 */
	@Override
	public void openPageQueued(final Context context, final boolean finish, final Class<? extends BaseSite> siteClass, final HashMap<String, Object> params, final AnimatorHolder anim) {
		if(busy) {
			pendingTasks.add(new OpenSite(context, finish, siteClass, params, anim));
		} else {
			openPageReplacing(context, finish, siteClass, params, anim);
		}
	}
	@Override
	public void openPageFlagged(Context context, boolean finish, Class<? extends BaseSite> siteClass, HashMap<String, Object> bundle, int flags) {
		openReplacingWithFlags(context, finish, siteClass, bundle, flags);
	}
	/**
	 * Opens the site on the current level, as openReplacingWithFlags without clearing the stack.
	 */
	@Override
	public void backToWithFlags(Context context, Class<? extends BaseSite> siteClass, HashMap<String, Object> bundle, int flags) {
		openReplacingWithFlags(context, false, siteClass, bundle, flags);
	}
	/**
	 * Pushes the site as a new level, as openPageWithFlags.
	 */
	@Override
	public void popupWithFlags(Context context, Class<? extends BaseSite> siteClass, HashMap<String, Object> bundle, int flags) {
		openPageWithFlags(context, siteClass, bundle, flags);
	}
	/**
	 * Queues a ClosePopupTask while busy, and closes now otherwise.
	 */
	public void closePopup(final Context context, final HashMap<String, Object> bundle, final int stepCount, final AnimatorHolder anim) {
		if(busy) {
			pendingTasks.add(new ClosePopupTask(context, bundle, stepCount, anim));
		} else {
			closePopupInternal(context, bundle, stepCount, anim);
		}
	}
	/**
	 * Closes exactly one level. The int argument is the animation flag, not a count.
	 */
	@Override
	public void closePopupCount(Context context, HashMap<String, Object> bundle, int flags) {
		closePopupWithFlags(context, bundle, 1, flags);
	}
	@Override
	public void closePopup(Context context, HashMap<String, Object> bundle) {
		// Closes one level with no animator, which takes the synchronous path.
		closePopup(context, bundle, 1, null);
	}
	/**
	 * Back animations for closing, with the same exact-value table. A stepCount of 0 or less
	 * closes down to the root.
	 */
	@Override
	public void closePopupWithFlags(Context context, HashMap<String, Object> bundle, int stepCount, final int flags) {
		switch(flags) {
			case 1:
				closePopup(context, bundle, stepCount, new BackAnimHolderA(this));
				break;
			case 2:
				closePopup(context, bundle, stepCount, new BackAnimHolderB(this));
				break;
			case 4:
				closePopup(context, bundle, stepCount, new BackAnimHolderC(this));
				break;
			case 8:
				closePopup(context, bundle, stepCount, new BackAnimHolderD(this));
				break;
			case 16:
				closePopup(context, bundle, stepCount, new FadeInAnimatorHolder(this));
				break;
			default:
				closePopup(context, bundle, stepCount, null);
				break;
		}
	}
	/**
	 * Always pushes a new level through pushPopup, queued as a PopupTask while busy.
	 */
	public void openPage(Context context, Class<? extends BaseSite> siteClass, HashMap<String, Object> bundle, final AnimatorHolder anim) {
		if(busy) {
			pendingTasks.add(new PopupTask(context, siteClass, bundle, anim));
		} else {
			pushPopup(context, siteClass, bundle, anim);
		}
	}
	/**
	 * Queues an OpenClosePopupSite while busy, and runs openAndClosePopupInternal now otherwise.
	 */
	public void openAndClosePopup(final Context context, final boolean finish, final int stepCount,
								  final Class<? extends BaseSite> siteClass, final HashMap<String, Object> bundle, final AnimatorHolder anim) {
		if(busy) {
			pendingTasks.add(new OpenClosePopupSite(context, finish, stepCount, siteClass, bundle, anim));
		} else {
			openAndClosePopupInternal(context, finish, stepCount, siteClass, bundle, anim);
		}
	}
	/**
	 * Exact-value flag table for closing and opening; any unmatched value runs with no animator.
	 */
	@Override
	public void openAndClosePopupWithFlags(Context context, boolean finish, int stepCount, Class<? extends BaseSite> siteClass, HashMap<String, Object> bundle, int flags) {
		switch(flags) {
			case 1:
				openAndClosePopup(context, finish, stepCount, siteClass, bundle, new PushLeftAnimatorHolder(this));
				break;
			case 2:
				openAndClosePopup(context, finish, stepCount, siteClass, bundle, new PushRightAnimatorHolder(this));
				break;
			case 4:
				openAndClosePopup(context, finish, stepCount, siteClass, bundle, new PushUpAnimatorHolder(this));
				break;
			case 8:
				openAndClosePopup(context, finish, stepCount, siteClass, bundle, new ForwardAnimHolderE(this));
				break;
			case 16:
				openAndClosePopup(context, finish, stepCount, siteClass, bundle, new ExitAnimatorHolder(this));
				break;
			default:
				openAndClosePopup(context, finish, stepCount, siteClass, bundle, null);
				break;
		}
	}
	@Override
	public void openAndClosePopupWithFlags(Context context, boolean finish, Class<? extends BaseSite> siteClass, HashMap<String, Object> bundle, int flags) {
		// Closes one level by default.
		openAndClosePopupWithFlags(context, finish, 1, siteClass, bundle, flags);
	}
	@Override
	public void openAndClosePopupWithFlags(Context context, Class<? extends BaseSite> siteClass, HashMap<String, Object> bundle, int flags) {
		// finish defaults to false, so the remaining level keeps its sites.
		openAndClosePopupWithFlags(context, false, siteClass, bundle, flags);
	}
	/**
	 * Stores diagnostics only. Any throwable is printed and swallowed, so recording does not
	 * interrupt the operation that called it.
	 */
	private void recordAction(String action, Class siteClass) {
		try {
			lastAction = action;
			topPageClass = null;
			targetSiteClass = siteClass;
			// The range check keeps the lookup within the page array before the top page's class
			// is read.
			if(-1 < topIndex && topIndex < pages.length) {
				IPage page = pages[topIndex];
				if(page != null) {
					topPageClass = page.getClass();
				}
			}
		} catch(Throwable thr) {
			thr.printStackTrace();
		}
	}
	/**
	 * Runs at most one queued task, only when not busy, and always the oldest first. The
	 * synchronous paths end by calling this again, so the queue drains one task per finished
	 * operation.
	 */
	protected void dispatchPending() {
		if(!busy && pendingTasks.size() > 0) {
			PageTask task = pendingTasks.remove(0);
			switch(task.type) {
				case open: {
					OpenSite openSite = (OpenSite)task;
					// Task fields are passed positionally: keepOpen goes in as finish, and for
					// openAndClosePopup, requestCode goes in as stepCount.
					openPageReplacing(openSite.context, openSite.keepOpen, openSite.targetSite, openSite.params, openSite.animator);
					break;
				}
				case popup: {
					PopupTask popupTask = (PopupTask)task;
					pushPopup(popupTask.context, popupTask.siteClass, popupTask.params, popupTask.anim);
					break;
				}
				case closePopup: {
					ClosePopupTask closeTask = (ClosePopupTask)task;
					closePopupInternal(closeTask.context, closeTask.params, closeTask.stepCount, closeTask.anim);
					break;
				}
				case openAndClosePopup: {
					OpenClosePopupSite st = (OpenClosePopupSite)task;
					openAndClosePopupInternal(st.context, st.keepOpen, st.requestCode, st.targetSite, st.params, st.animator);
					break;
				}
				case backTo: {
					BackToTask backToTask = (BackToTask)task;
					backToInternal(backToTask.context, backToTask.siteClass, backToTask.params, backToTask.anim);
					break;
				}
				case backAndOpen: {
					BackAndOpenTask backAndOpenTask = (BackAndOpenTask)task;
					backAndOpenInternal(backAndOpenTask.context, backAndOpenTask.caller, backAndOpenTask.discardCaller, backAndOpenTask.siteClass, backAndOpenTask.params, backAndOpenTask.anim);
					break;
				}
				case clearBack: {
					ClearBackTask backTask = (ClearBackTask)task;
					clearBackTo(backTask.context, backTask.siteClass);
					break;
				}
				default:
					break;
			}
		}
	}
	/**
	 * Builds a one-line trace: site ids are joined by "--", '|' goes before each non-empty level
	 * above the root, and "(top page class, action, target class)" follows while an action is
	 * recorded. Example: root ids 1 and 2 and level 1 id 3 give 1--2|--3.
	 */
	@Override
	public String describeStack(Context context) {
		StringBuilder text = new StringBuilder(128);
		boolean first;
		try {
			first = true;
			if(siteStacks != null) {
				int i, j, k, m;
				BaseSite site;
				ArrayList<BaseSite> sset;
				for(i = 0, m = siteStacks.length; i < m; ++i) {
					sset = siteStacks[i];
					if(sset == null) {
						continue;
					}
					k = sset.size();
					if(k <= 0) {
						continue;
					}
					if(i != 0) {
						text.append('|');
					}
					for(j = 0; j < k; ++j) {
						site = sset.get(j);
						if(site != null) {
							if(first) {
								first = false;
							} else {
								text.append("--");
							}
							text.append(site.getSiteId());
						}
					}
				}
			}
		} catch(Throwable thr) {
			thr.printStackTrace();
			// On any failure the partial id list is dropped, but the action suffix below is still
			// appended.
			text.delete(0, text.length());
		}
		if(lastAction != null) {
			text.append('(');
			if(topPageClass != null) {
				text.append(topPageClass.getName());
			}
			text.append(' ').append(lastAction).append(' ');
			if(targetSiteClass != null) {
				text.append(targetSiteClass.getName());
			}
			text.append(')');
		}
		return text.toString();
	}
	/**
	 * Queues a BackToTask while busy, and returns to the site now otherwise.
	 */
	@Override
	public void backToQueued(final Context context, final Class<? extends BaseSite> siteClass, final HashMap<String, Object> bundle, final AnimatorHolder anim) {
		if(busy) {
			pendingTasks.add(new BackToTask(context, siteClass, bundle, anim));
		} else {
			backToInternal(context, siteClass, bundle, anim);
		}
	}
}
