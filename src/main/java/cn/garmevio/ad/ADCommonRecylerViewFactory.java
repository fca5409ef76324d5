/*
 * Builds a horizontally scrolling ad list. It uses a linear layout manager and an adapter over the
 * given AdInfo list that reports clicks to the callback. A spacing decoration indents the first
 * item by leftOffset and each later item by otherOffset.
 */
package cn.garmevio.ad;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

/**
 * Common AdRecyView Factory.
 */
public class ADCommonRecylerViewFactory {

    public static ADCommonRecylerView create(Context context, ArrayList<ADCommonAdapter.AdInfo> data, ADCommonAdapter.OnItemClickListener callback, int leftOffset, int otherOffset) {
        ADCommonRecylerView view = new ADCommonRecylerView(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view.setLayoutManager(manager);
        view.setAdapter(new ADCommonAdapter(context, data, callback));
        view.addItemDecoration(new LinearSpacingDecoration(manager, leftOffset, otherOffset));
        return view;
    }
}
