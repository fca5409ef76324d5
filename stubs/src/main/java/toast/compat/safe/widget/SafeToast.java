package toast.compat.safe.widget;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for the toast compat library's SafeToast (not served): a Toast that DialogUtils builds
 * with makeText and then gives its own view.
 */
public class SafeToast extends Toast {
	public SafeToast(Context context) {
		super(context);
	}

	public static SafeToast makeText(Context context, CharSequence text, int duration) {
		SafeToast toast = new SafeToast(context);
		TextView view = new TextView(context);
		view.setText(text);
		toast.setView(view);
		toast.setDuration(duration);
		return toast;
	}
}
