package my.zaldeZo;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * A page of the oldest screens: a view that the host activity hands its lifecycle, back key,
 * keys and results to. A boolean answer is true when the page has handled the event.
 */
public interface IPage
{
	boolean onBack();

	boolean onStop();

	boolean onPause();

	boolean onDestroy();

	boolean onStart();

	boolean onResume();

	/**
	 * The page is closed: it lets go of what it holds.
	 */
	void onClose();

	void onRestore();

	boolean onActivityResult_2(int requestCode, int resultCode, Intent data);

	boolean onActivityKeyDown(int keyCode, KeyEvent event);

	boolean onActivityKeyUp(int keyCode, KeyEvent event);
}
