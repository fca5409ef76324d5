/*
 * Binds the title bar and the load-more list of a StrangerActivity from its root view, and clears
 * them on unbind. Each lookup fails if the id is missing or the view has another type. unbind
 * throws on a second call because the first call nulls the target.
 */
package com.velrivex.common.news.stranger;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.TitleBarView;

public class StrangerActivity_ViewBinding implements Unbinder
{
	private StrangerActivity target;

	@UiThread
	public StrangerActivity_ViewBinding(StrangerActivity target, View source)
	{
		this.target = target;

		target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
		target.mLoadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.load_more_recycler_view, "field 'mLoadMoreRecyclerView'", LoadMoreRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		StrangerActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitleBarView = null;
		target.mLoadMoreRecyclerView = null;
	}
}
