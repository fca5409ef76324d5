/*
 * Wraps a plain ListView as the refreshable content of the pull-to-refresh base and turns pulling
 * on at construction. The list is built in createRefreshableView and kept in listView for
 * getListView and isReadyForPull; until it exists, isReadyForPull answers false.
 */
package cn.garmevio.utils.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase {

	private ListView listView;

	public PullToRefreshListView(Context context) {
		super(context);

		setPullToRefreshEnabled(true);
	}

	@Override
	protected boolean isReadyForPull() {
		// an empty list has no first child and counts as scrolled to the top
		return listView != null && listView.getFirstVisiblePosition() == 0 && (listView.getChildAt(0) == null || listView.getChildAt(0).getTop() == 0);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		// MATCH_PARENT on both axes makes the list fill its LinearLayout parent.
		listView = new ListView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		listView.setLayoutParams(params);
		return listView;
	}

	public ListView getListView() {
		return listView;
	}

}
