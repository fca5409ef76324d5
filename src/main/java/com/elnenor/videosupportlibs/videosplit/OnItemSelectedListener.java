/*
 * Tracks a horizontal scroll cursor over a strip of thumbnails and maps it to a playback time,
 * treating inserted split segments as extra pixels that carry no time. Callers keep the segment
 * list in step through addRange and removeRange. onScrolled moves the cursor, checks whether it
 * sits inside a segment, and reports through the two abstract callbacks.
 */
package com.elnenor.videosupportlibs.videosplit;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据滑动位置判断选中的item
 */
public abstract class OnItemSelectedListener extends RecyclerView.OnScrollListener {
    /**
     * Cursor position in pixels, clamped to 0..totalWidth on each scroll.
     */
    private int scrollX;
    /**
     * Base width of the thumbnails alone; totalWidth also counts every inserted segment.
     */
    private int width;
    private int totalWidth;
    private long currentTime;
    private float msPerPixel;
    private List<Segment> ranges = new ArrayList<>();
    private long duration;
    private int tolerance;
    private Segment selectedRange;

    /**
     * @param totalWidth 所有item加起来的总宽度
     * @param duration   视频总时间
     */
    public OnItemSelectedListener(int totalWidth, long duration, int tolerance) {
        this.width = totalWidth;
        this.totalWidth = width;
        this.duration = duration;
        // Example: 10000 ms over 1000 px gives 10 ms per pixel.
        this.msPerPixel = duration * 1.0f / totalWidth;
        this.tolerance = tolerance;
    }

    private void updateCurrentTime() {
        currentTime = (long) (computeVisibleWidth() * msPerPixel + 0.5f);
        if (currentTime < 0) {
            currentTime = 0;
        } else if (currentTime > duration) {
            currentTime = duration;
        }
    }

    /**
     * 滑动距离减去已经越过的分割区域的宽度
     */
    private int computeVisibleWidth() {
        int visibleWidth;
        // Example: a segment at 300..350 with scrollX 400 gives 400 - 50 = 350 px, or 3500 ms at
        // 10 ms per pixel; a segment the cursor is still inside is not subtracted.
        int minusValue = 0;
        for (Segment range : ranges) {
            if (range.end <= scrollX) {
                minusValue += range.end - range.start;
            }
        }
        visibleWidth = scrollX - minusValue;
        return visibleWidth;
    }

    /**
     * 添加一个item之后，更新画面宽度和画面总宽度
     *
     * @param width    添加的宽度
     * @param position 添加的位置
     * @param time     添加的时间
     */
    public void addRange(int width, int position, long time) {
        int add = 0;
        for (Segment range : ranges) {
            // Segments at or after the insertion point move two adapter positions and width pixels
            // right; earlier ones add their widths to the new segment's offset.
            if (range.position >= position) {
                range.position += 2;
                range.start += width;
                range.end += width;
            } else if (range.position < position) {
                add += range.end - range.start;
            }
        }
        // Example: time 3000 of 10000 ms on a 1000 px base, with one earlier 50 px segment, starts
        // at 300 + 50 = 350.
        int newRangeStart = (int) ((time * 1.0f / duration) * this.width + add + 0.5f);
        Segment newRange = new Segment(position, time, newRangeStart, newRangeStart + width);
        newRange.width = width;
        ranges.add(newRange);
        totalWidth += width;
        scrollX += width;
    }

    /**
     * 根据当前滑动位置判断是否在某个item区间内
     *
     * @return 如果未找到，则返回-1
     */
    public int findRangeEndAtCursor() {
        int end = -1;
        // Takes the first segment with start <= scrollX < end and stores it in selectedRange;
        // selectedRange keeps its old value when nothing matches.
        for (Segment range : ranges) {
            if (range.start > scrollX) {
                continue;
            }
            if (scrollX < range.end) {
                end = range.end;
                selectedRange = range;
                break;
            }

        }
        return end;
    }

    /**
     * scrollX滑动指针
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dx != 0) {
            scrollX += dx;
            scrollX = scrollX < 0 ? 0 : scrollX > totalWidth ? totalWidth : scrollX;
            Log.i("scrollX", scrollX + "");
            // Outside a segment the time is recomputed, and a split is allowed only where
            // isValidPosition passes. Inside one, the boundary flag is cleared and the last
            // computed time is reported unchanged.
            if (findRangeEndAtCursor() == -1) {//不在range内
                updateCurrentTime();
                onSelectionChanged(false, currentTime);
                if (isValidPosition(false)) {
                    onBoundaryChanged(true);
                } else {
                    onBoundaryChanged(false);
                }
            } else {
                onBoundaryChanged(false);
                onSelectionChanged(true, currentTime);
            }
        }
    }

    /**
     * 滑动后调用此回调
     *
     * @param inRange     当前游标是否已经在分割范围里面
     * @param currentTime 最近一次计算出的游标时间
     */
    protected abstract void onSelectionChanged(boolean inRange, long currentTime);

    /**
     * @param reachBoundary 当前位置是否可以添加分割点
     */
    protected abstract void onBoundaryChanged(boolean reachBoundary);

    /**
     * @param width 其后区域及总宽度的偏移量
     */
    public void removeRange(int width, int itemIndex, int scrollX) {
        Segment target = null;
        for (Segment range : ranges) {
            // width and scrollX are offsets added as given, so shrinking needs negative values;
            // segments after itemIndex move back two positions, and the one at itemIndex is
            // dropped.
            if (range.position > itemIndex) {
                range.position -= 2;
                range.start += width;
                range.end += width;
            } else if (range.position == itemIndex) {
                target = range;
            }
        }
        if (target != null) {
            ranges.remove(target);
        }
        totalWidth += width;
        this.scrollX += scrollX;
        this.scrollX = this.scrollX < 0 ? 0 : this.scrollX;
    }

    /**
     * 判断当前时间是否合法
     *
     * @param fromScroll 是否需要重新计算当前时间
     */
    public boolean isValidPosition(boolean fromScroll) {
        if (fromScroll) {
            updateCurrentTime();
        }
        boolean valid = true;
        for (Segment range : ranges) {
            // Example: tolerance 500 with duration 10000 rejects times within 500 ms of any
            // segment's time, and any time below 500 or above 9500.
            if (currentTime > (range.time - tolerance) && currentTime < (range.time + tolerance)) {
                valid = false;
                break;
            }
        }
        if (currentTime < tolerance || currentTime > duration - tolerance) {
            valid = false;
        }
        return valid;
    }

    public int getWidth() {
        return width;
    }
}
