package cn.garmevio.framework2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garmevio.framework.AnimatorHolder;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.PocoApplication;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.framework2.permission.PermissionCallback;
import cn.garmevio.framework2.permission.PermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Host activity of the page framework. Its content is one FrameLayout for the pages of its
 * PageStack and an overlay layer above it; it hands the activity's lifecycle, keys, results and
 * permission replies to the pages, and keeps the stack across a re-creation through
 * SessionTracker's entries. Subclasses pick the first page in restoreSites (or in one of the
 * other names that the subclasses use for it: createFirstSite, restoreOrStart, onCreateInit).
 */
public abstract class BaseFrameworkActivity<T extends BaseActivitySite> extends Activity implements SiteNavigator
{
	static final String KEY_STACK = "framework2.stack_key";

	/**
	 * Set for a class's hash code once an instance of it has been created.
	 */
	protected static final SparseBooleanArray requestFlags = new SparseBooleanArray();

	public interface OnReadyCallback
	{
		void onReady();
	}

	protected T site;

	/**
	 * The activity's own site (MediaPickSite hands the picker's back and camera actions to it).
	 */
	public T getSite()
	{
		return site;
	}

	/**
	 * The page stack. siteManager and SiteManager are the same object, under the names that some
	 * subclasses use.
	 */
	protected PageStack framework;
	protected PageStack siteManager;
	protected PageStack SiteManager;

	protected FrameLayout rootLayout;
	protected FrameLayout overlayLayout;
	protected boolean active;
	protected boolean touchBlocked;
	protected PermissionManager permissionManager = new PermissionManager();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The session tracker and the temp file cache start with the first framework activity,
		// whatever the application class is.
		SessionTracker tracker = PocoApplication.create();
		if(tracker.getApplication() != getApplication())
		{
			tracker.register(getApplication());
		}
		TempFileCache.setCacheDir(new File(getCacheDir(), "framework_temp").getPath(), true);
		if(shouldStart(savedInstanceState))
		{
			invokeCallback(new ActivityStartupTask(this, savedInstanceState));
		}
		requestFlags.put(getClass().hashCode(), true);
	}

	/**
	 * Returning false leaves the activity empty; the subclass then finishes or redirects it.
	 */
	protected boolean shouldStart(Bundle savedInstanceState)
	{
		return true;
	}

	/**
	 * Runs the startup at once; a subclass may first ask for permissions and call onReady later.
	 */
	protected void invokeCallback(OnReadyCallback callback)
	{
		callback.onReady();
	}

	protected String getSiteKey(Context context)
	{
		return context.getPackageName();
	}

	protected void initSite(@Nullable Bundle savedInstanceState)
	{
		initBeforeCreate(savedInstanceState);
	}

	protected void initBeforeCreate(@Nullable Bundle savedInstanceState)
	{
		onPreCreate(savedInstanceState);
	}

	/**
	 * Creates the activity site named by the intent (see BaseActivitySite.setClass). Subclasses
	 * make their default site when none is set.
	 */
	@SuppressWarnings("unchecked")
	protected void onPreCreate(@Nullable Bundle savedInstanceState)
	{
		if(site == null)
		{
			site = (T)BaseActivitySite.fromIntent(getIntent());
		}
	}

	protected void initLayout(@Nullable Bundle savedInstanceState)
	{
		FrameLayout content = new FrameLayout(this);
		rootLayout = new FrameLayout(this);
		content.addView(rootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		overlayLayout = new FrameLayout(this);
		content.addView(overlayLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		setContentView(content);
	}

	/**
	 * Takes back the stack that onSaveInstanceState left in SessionTracker, or starts an empty
	 * one.
	 */
	protected void initFramework(@Nullable Bundle savedInstanceState)
	{
		PageStack stack = null;
		if(savedInstanceState != null)
		{
			SessionTracker.Entry entry = SessionTracker.removeEntry(savedInstanceState.getString(KEY_STACK));
			if(entry != null)
			{
				stack = entry.value;
				stack.setListener(new PageStackCallbacks(this));
			}
		}
		if(stack == null)
		{
			stack = new PageStack(new PageStackCallbacks(this));
		}
		framework = siteManager = SiteManager = stack;
	}

	protected void onFrameworkCreated(@Nullable Bundle savedInstanceState)
	{
	}

	protected void restoreSites(Context context, Bundle savedInstanceState, boolean fromIntent)
	{
		createFirstSite(context, savedInstanceState, fromIntent);
	}

	protected void createFirstSite(Context context, Bundle savedInstanceState, boolean fromIntent)
	{
		restoreOrStart(context, savedInstanceState, fromIntent);
	}

	protected void restoreOrStart(Context context, Bundle savedInstanceState, boolean fromIntent)
	{
		onCreateInit(context, savedInstanceState, fromIntent);
	}

	protected void onCreateInit(Context context, Bundle savedInstanceState, boolean fromIntent)
	{
	}

	public PageStack getFramework()
	{
		return framework;
	}

	public FrameLayout getOverlayLayout()
	{
		return overlayLayout;
	}

	public void showView(View view, FrameLayout.LayoutParams params)
	{
		if(overlayLayout != null && view != null)
		{
			if(view.getParent() instanceof ViewGroup)
			{
				((ViewGroup)view.getParent()).removeView(view);
			}
			if(params != null)
			{
				overlayLayout.addView(view, params);
			}
			else
			{
				overlayLayout.addView(view);
			}
		}
	}

	/**
	 * Removes the views that showView put over the pages.
	 */
	public void clearContentViews()
	{
		if(overlayLayout != null)
		{
			overlayLayout.removeAllViews();
		}
	}

	public void finishWithResult(Context context, int resultCode, Intent data)
	{
		setResult(resultCode, data);
		finish();
	}

	public void requestPermissions(String[] permissions, @NonNull PermissionCallback callback)
	{
		permissionManager.requestPermissions(this, permissions, callback);
	}

	/**
	 * On the first request every missing permission is asked for, and refused ones lead to the
	 * settings prompt; later only the required ones are.
	 */
	protected void requestPermissionsWithRationale(boolean first, String[] requiredPermissions, String[] optionalPermissions, @NonNull PermissionCallback callback)
	{
		permissionManager.requestWithRationale(this, first, requiredPermissions, optionalPermissions, callback);
	}

	/**
	 * Opens the site on the current level, as SiteNavigator.openPageQueued.
	 */
	public void openSite(Context context, boolean clearStack, Class<? extends BaseSite> siteClass, HashMap<String, Object> params, AnimatorHolder anim)
	{
		openPageQueued(context, clearStack, siteClass, params, anim);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		permissionManager.onPermissionsResult(requestCode, permissions, grantResults);
		if(framework != null)
		{
			framework.dispatchRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(framework != null)
		{
			framework.dispatchActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Touches are dropped while a page transition runs.
		if(touchBlocked)
		{
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(framework != null && framework.dispatchKeyDown(keyCode, event))
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if(framework != null && framework.dispatchKeyUp(keyCode, event))
		{
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		if(framework != null)
		{
			framework.onStartPages(this);
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		if(framework != null)
		{
			framework.onRestartPages(this);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if(framework != null)
		{
			framework.onResumePages(this);
		}
	}

	@Override
	protected void onPause()
	{
		if(framework != null)
		{
			framework.onPausePages(this);
		}
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		if(framework != null)
		{
			framework.onStopPages(this);
		}
		super.onStop();
	}

	/**
	 * The stack is kept in SessionTracker under a key that the bundle holds, so a re-created
	 * activity takes it back in initFramework; destroyStack keeps its root sites for that.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if(framework != null)
		{
			framework.onSaveState(outState);
			String key = getClass().getName() + "@" + System.identityHashCode(framework);
			SessionTracker.putEntry(key, framework);
			outState.putString(KEY_STACK, key);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		if(framework != null)
		{
			framework.onRestoreState(savedInstanceState);
		}
	}

	@Override
	protected void onDestroy()
	{
		active = false;
		if(framework != null)
		{
			if(isFinishing())
			{
				framework.quit();
			}
			else
			{
				framework.destroyStack(this);
			}
		}
		super.onDestroy();
	}

	//SiteNavigator, handed on to the page stack.

	@Override
	public ArrayList<BaseSite>[] getSiteStacks()
	{
		return framework.getSiteStacks();
	}

	@Override
	public ArrayList<BaseSite> getTopStack()
	{
		return framework.getTopStack();
	}

	@Override
	public BaseSite findSite(Class<? extends BaseSite> sitePath)
	{
		return framework.findSite(sitePath);
	}

	@Override
	public void backAndOpenWithFlags(Context context, Class<? extends BaseSite> targetSite, Class<? extends BaseSite> sitePath, HashMap<String, Object> params, int myFlags)
	{
		framework.backAndOpenWithFlags(context, targetSite, sitePath, params, myFlags);
	}

	@Override
	public void backToQueued(Context context, Class<? extends BaseSite> sitePath, HashMap<String, Object> params, AnimatorHolder backAnim)
	{
		framework.backToQueued(context, sitePath, params, backAnim);
	}

	@Override
	public void backToWithFlags(Context context, Class<? extends BaseSite> sitePath, HashMap<String, Object> params, int myFlags)
	{
		framework.backToWithFlags(context, sitePath, params, myFlags);
	}

	@Override
	public void closePopup(Context context, HashMap<String, Object> params)
	{
		framework.closePopup(context, params);
	}

	@Override
	public void closePopupCount(Context context, HashMap<String, Object> params, int myFlags)
	{
		framework.closePopupCount(context, params, myFlags);
	}

	@Override
	public void closePopupWithFlags(Context context, HashMap<String, Object> params, int popCount, int backAnim)
	{
		framework.closePopupWithFlags(context, params, popCount, backAnim);
	}

	@Override
	public void openAndClosePopupWithFlags(Context context, boolean clearStack, int popCount, Class<? extends BaseSite> sitePath, HashMap<String, Object> params, int myFlags)
	{
		framework.openAndClosePopupWithFlags(context, clearStack, popCount, sitePath, params, myFlags);
	}

	@Override
	public void openAndClosePopupWithFlags(Context context, boolean clearStack, Class<? extends BaseSite> sitePath, HashMap<String, Object> params, int myFlags)
	{
		framework.openAndClosePopupWithFlags(context, clearStack, sitePath, params, myFlags);
	}

	@Override
	public void openAndClosePopupWithFlags(Context context, Class<? extends BaseSite> sitePath, HashMap<String, Object> params, int myFlags)
	{
		framework.openAndClosePopupWithFlags(context, sitePath, params, myFlags);
	}

	@Override
	public void openPageFlagged(Context context, boolean clearStack, Class<? extends BaseSite> sitePath, HashMap<String, Object> params, int myFlags)
	{
		framework.openPageFlagged(context, clearStack, sitePath, params, myFlags);
	}

	@Override
	public void openPageQueued(Context context, boolean clearStack, Class<? extends BaseSite> sitePath, HashMap<String, Object> params, AnimatorHolder forwardAnim)
	{
		framework.openPageQueued(context, clearStack, sitePath, params, forwardAnim);
	}

	@Override
	public void backToPage(Context context, Class<? extends BaseSite> pagePath, HashMap<String, Object> params, int backAnim)
	{
		framework.backToPage(context, pagePath, params, backAnim);
	}

	@Override
	public void openPageWithFlags(Context context, Class<? extends BaseSite> pagePath, HashMap<String, Object> params, int myFlags)
	{
		framework.openPageWithFlags(context, pagePath, params, myFlags);
	}

	@Override
	public IPage findPage(Class<? extends IPage> pagePath)
	{
		return framework.findPage(pagePath);
	}

	@Override
	public void openReplacingWithFlags(Context context, boolean clearStack, Class<? extends BaseSite> pagePath, HashMap<String, Object> params, int myFlags)
	{
		framework.openReplacingWithFlags(context, clearStack, pagePath, params, myFlags);
	}

	@Override
	public void popupWithFlags(Context context, Class<? extends BaseSite> pagePath, HashMap<String, Object> params, int myFlags)
	{
		framework.popupWithFlags(context, pagePath, params, myFlags);
	}

	@Override
	public String describeStack(Context context)
	{
		return framework.describeStack(context);
	}

	@Override
	public IPage getTopPage()
	{
		return framework.getTopPage();
	}

	@Override
	public IPage getCurrentPage()
	{
		return framework.getCurrentPage();
	}

	@Override
	public ArrayList<BaseSite> getSiteStack()
	{
		return framework.getSiteStack();
	}

	@Override
	public void goBack(Context context, HashMap<String, Object> params)
	{
		framework.goBack(context, params);
	}

	@Override
	public int getTopIndex()
	{
		return framework.getTopIndex();
	}
}
