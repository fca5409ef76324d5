/*
 * Grey container holding a single load-more recycler view that fills it, laid out as a two-column
 * vertical staggered grid with scaled spacing between items. Unlike ExerciseHotView it keeps a
 * default item animator, so appended pages animate in. The fragment reaches the recycler through
 * the package-private field.
 */
package com.velrivex.common.exercise.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.velrivex.ctrls.LoadMoreRecyclerView;
import com.velrivex.ctrls.SpacesItemDecoration;
import com.velrivex.ctrls.WrapperStaggeredGridLayoutManager;
import com.velrivex.utils.CommonUtils;

public class ExerciseNewView extends RelativeLayout {

    LoadMoreRecyclerView recyclerView;

    public ExerciseNewView(Context context) {
        super(context);
        initView(context);
    }

    public ExerciseNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExerciseNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(0xfff0f0f0);

        recyclerView = new LoadMoreRecyclerView(context);
        recyclerView.setFooterPadding();

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two spans in vertical orientation give the two columns; the spacing decoration below
        // adds a base-width-scaled gap of 12.
        WrapperStaggeredGridLayoutManager layoutManager = new WrapperStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(CommonUtils.scaleBaseWidth(12));
        recyclerView.addItemDecoration(itemDecoration);

        LayoutParams rllp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(recyclerView, rllp);
    }

}
