/*
 * Applies page stack events to the activity's root layout. Pages are added at full size at a
 * clamped position, removed, or hidden and shown through visibility, and the busy state is copied
 * into the activity's touchBlocked flag.
 */
package cn.garmevio.framework2;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import cn.garmevio.framework.BasePage;

class PageStackCallbacks implements PageStack.StackListener
{
	final BaseFrameworkActivity activity;

	PageStackCallbacks(BaseFrameworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageAdded(BasePage page, int position) {
		// A view can have only one parent, so the page is detached from any current ViewGroup
		// before addView.
		ViewParent parent = page.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(page);
		}
		page.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		int count = activity.rootLayout.getChildCount();
		// Out-of-range positions append instead; with 3 children, positions 0 to 3 insert there,
		// while 5 or -1 add at the end.
		if (position >= 0 && position <= count) {
			activity.rootLayout.addView(page, position);
		} else {
			activity.rootLayout.addView(page);
		}
	}

	@Override
	public void onPageBroughtFront(BasePage page) {
		page.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageRemoved(BasePage page) {
		activity.rootLayout.removeView(page);
	}

	@Override
	public void onStackCleared() {
		activity.rootLayout.removeAllViews();
	}

	@Override
	public void onPageSelected(BasePage page) {
		// Selection hides the page with GONE but keeps it in the layout.
		page.setVisibility(View.GONE);
	}

	@Override
	public void onBusyChanged(boolean busy) {
		activity.touchBlocked = busy;
	}
}
