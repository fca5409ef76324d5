package cn.garmevio.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The plain screen that stands behind the permission dialogs while BaseFwActivity asks for
 * permissions; root is its view.
 */
public class PermissionView
{
	public final FrameLayout root;

	private PermissionView(Context context)
	{
		root = new FrameLayout(context);
		root.setBackgroundColor(Color.WHITE);
	}

	/**
	 * With a parent the view is added to it as well.
	 */
	public static PermissionView create(Context context, ViewGroup parent)
	{
		PermissionView view = new PermissionView(context);
		if(parent != null)
		{
			parent.addView(view.root);
		}
		return view;
	}
}
