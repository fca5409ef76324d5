package com.velrivex.framework;

import android.content.Intent;
import android.view.KeyEvent;

import java.util.HashMap;

/**
 * A page of the community: a view that PageLayout shows, stacks and pops up, and hands the host's
 * life cycle, keys and results on to.
 */
public interface IPage
{
	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onClose();

	boolean onBack();

	void onInitialize();

	void onRestore();

	void isActivePage();

	boolean onActivityResult_2(int requestCode, int resultCode, Intent data);

	boolean onActivityKeyDown(int keyCode, KeyEvent event);

	boolean onActivityKeyUp(int keyCode, KeyEvent event);

	void onPageResult(int id, String[] key, HashMap<String, Object> val);

	/** The values of the link that opened the page (its query parameters). */
	void setParams(HashMap<String, String> params);

	/**
	 * Runs one of the page's named actions ("setData", "loadUrl" ...) with its arguments; a page
	 * answers null to an action it does not have.
	 */
	Object callMethod(String method, Object... params);
}
