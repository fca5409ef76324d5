/*
 * Hosts a horizontally scrolling RecyclerView that fills a FrameLayout and is wired to the given
 * drag adapter, whose layoutConfig supplies the padding and item spacing. The constructor builds
 * everything at once, and setUiEnable can later block all touch input to the list.
 */
package cn.garmevio.filter4.recycle;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.recycleview.AbsDragAdapter;
import com.velrivex.common.topicpage.ListItemDecoration;

public class FilterBaseView extends FrameLayout {
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected AbsDragAdapter adapter;
    protected int paddingTop;
    protected int paddingBottom;
    protected boolean touchEnabled = true;

    public FilterBaseView(@NonNull Context context, @NonNull AbsDragAdapter adapter) {
        super(context);
        this.adapter = adapter;
        initViews(context);
    }

    private void initViews(Context context) {
        // Top padding takes the config's paddingBottom value, so both vertical paddings match;
        // with FilterDimens that is toPx(22) on each side.
        paddingBottom = paddingTop = adapter.layoutConfig.paddingBottom;
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView = new RecyclerView(context);

        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setHorizontalScrollBarEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListItemDecoration(adapter.layoutConfig.itemSpacing, 1));

        recyclerView.setPadding(adapter.layoutConfig.paddingLeft, paddingTop, adapter.layoutConfig.paddingRight, paddingBottom);
        // With clipping off, the first item sits paddingLeft in from the edge yet can still scroll
        // out through the padding instead of being cut at it.
        recyclerView.setClipToPadding(false);

        recyclerView.setAdapter(adapter);
        adapter.attachRecyclerView(recyclerView);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(recyclerView, layoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false for every event means neither this view nor any child sees the gesture,
        // so list scrolling and item clicks are blocked too.
        if (!touchEnabled) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Takes effect from the next dispatched event, so a gesture already under way loses its
     * remaining events when disabled.
     */
    public void setUiEnable(boolean enable) {
        touchEnabled = enable;
    }

}
