/*
 * Shows one page of a decoration group as a six-column grid of square thumbnails. The constructor
 * cuts this page's slice out of the group's list using PendantPage.itemsPerPage. A BaseAdapter
 * then loads each thumbnail with Glide, either from a resource id or from the string form of the
 * thumbnail value. Item taps are routed to a GridItemClickListener built with this page. The
 * stored group and page indices let a res-click callback tell which page an item came from.
 * Setting a plain click listener on the page makes it intercept touches ahead of the grid.
 */
package cn.garmevio.pendant.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import cn.garmevio.pendant.PendantPage;
import cn.garmevio.resource.DecorateGroupRes;
import cn.garmevio.resource.DecorateRes;
import cn.garmevio.tianutils.ScreenUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PageView extends FrameLayout {
    /**
     * This list holds only this page's slice of the group, not the whole group.
     */
    List<DecorateRes> items;
    private int itemSize;
    private GridView gridView;
    private android.widget.FrameLayout.LayoutParams gridParams;
    private Context context;
    private boolean intercept = false;
    OnResClickListener resClickListener;
    int pageIndex;
    int groupIndex;

    public PageView(Context context, DecorateGroupRes group, int groupIndex, int pageIndex) {
        super(context);

        this.pageIndex = pageIndex;
        this.groupIndex = groupIndex;

        itemSize = ScreenUtils.scaleSize(90);
        items = new ArrayList<>();
        int pageSize = PendantPage.itemsPerPage;
        // Example with 24 items per page: page 2 covers positions 48 to 72. If the group holds 60
        // items, end is clipped to 60, giving 12 items. start must not exceed the group's size,
        // because subList throws IndexOutOfBoundsException in that case.
        int start = pageIndex * pageSize;
        int end = start + pageSize;
        if (group.m_group.size() < end) {
            end = group.m_group.size();
        }
        // The slice's elements are copied into this page's own list, so later changes to the
        // group's list do not reach an already built page.
        items.addAll(group.m_group.subList(start, end));
        initGrid();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Once a click listener is set, every touch is taken by this frame, so the grid no longer
        // receives item taps.
        return intercept || super.onInterceptTouchEvent(e);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Clearing the listener with null turns interception off again.
        this.intercept = l != null;
        super.setOnClickListener(l);
    }

    public void setOnClickRes(OnResClickListener listener) {
        this.resClickListener = listener;
    }

    private void initGrid() {
        // The adapter's views and Glide requests rely on this field, so it must be set before the
        // adapter is attached.
        context = getContext();
        gridView = new GridView(context);
        gridView.setNumColumns(6);
        // The spacing values only set the gaps between cells. Each cell's size comes from the
        // layout params set in getView.
        gridView.setPadding(ScreenUtils.scaleSize(28), ScreenUtils.scaleSize(18), ScreenUtils.scaleSize(28), 0);
        gridView.setHorizontalSpacing(ScreenUtils.scaleSize(30));
        gridView.setVerticalSpacing(ScreenUtils.scaleSize(18));
        gridParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(gridView, gridParams);
        gridView.setAdapter(new ResAdapter());
        gridView.setOnItemClickListener(new GridItemClickListener(this));
    }

    public interface OnResClickListener {
        void onResClick(int groupIndex, int pageIndex, DecorateRes res);
    }

    private class ResAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public DecorateRes getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView res;

            if (convertView == null) {
                // A new ImageView is made only when no recycled view is offered, otherwise the
                // recycled one is rebound.
                res = new ImageView(context);
                res.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                res = (ImageView) convertView;
            }

            // An Integer thumbnail is loaded as a resource id. Any other value is loaded from its
            // string form.
            Object o = items.get(position).m_thumb;

            if (o instanceof Integer) {
                Glide.with(context).load((int) o).into(res);
            } else {
                Glide.with(context).load(o.toString()).into(res);
            }

            // Every cell is forced to the same 90-scaled-unit square on each bind.
            GridView.LayoutParams itemParams = new GridView.LayoutParams(itemSize, itemSize);
            res.setLayoutParams(itemParams);
            return res;
        }
    }
}
