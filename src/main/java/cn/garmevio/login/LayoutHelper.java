package cn.garmevio.login;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Fits the reset page's form into its top part once the page has its size: the form is centred
 * in the top part when it is shorter, and the top part grows over the bottom one when the form
 * is taller.
 */
class LayoutHelper
{
	static void adjustLayout(FrameLayout top, FrameLayout bottom, FrameLayout content)
	{
		View form = content.getChildCount() > 0 ? content.getChildAt(content.getChildCount() - 1) : null;
		if(form == null || top.getHeight() == 0)
		{
			return;
		}
		int free = content.getHeight() - form.getHeight();
		if(free >= 0)
		{
			form.setTranslationY(free / 2f);
		}
		else
		{
			FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams)top.getLayoutParams();
			topParams.height = top.getHeight() - free;
			top.setLayoutParams(topParams);
			FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams)bottom.getLayoutParams();
			bottomParams.topMargin -= free;
			bottom.setLayoutParams(bottomParams);
		}
	}
}
