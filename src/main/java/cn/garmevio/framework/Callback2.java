package cn.garmevio.framework;

import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The activity's lifecycle as PageStack passes it on to every live page: start (onPageRelease),
 * resume (onPageRefresh), pause (onPageResume), stop (onPageLeave), restart (onPageBackPressed),
 * and the saved state.
 */
public interface Callback2
{
	void onPageResume();

	void onPageSave(Bundle outState);

	boolean handleKeyUp(int keyCode, KeyEvent e);

	void onPageBackPressed();

	void onPageRestore(Bundle savedInstanceState);

	void onPageRefresh();

	void onPageRelease();

	void onPageLeave();
}
