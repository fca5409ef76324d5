/*
 * Builds a VideoSplitCell inside a running activity and treats its first and third children as the
 * start and end time points. Each edge layout shows only the matching point, with the time in
 * milliseconds formatted as two-digit minutes and seconds. The normal style hides the start point
 * again.
 */
package com.elnenor.videosupportlibs.videosplit.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A split cell laid out at an edge shows the split time at that edge's point; a middle cell shows none. */
@RunWith(RobolectricTestRunner.class)
public class VideoSplitCellTest {
    @Test
    public void theEdgeCellsShowTheirTimeAtTheirPoint() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoSplitCell cell = new VideoSplitCell(activity);
        // The casts depend on the cell's child order: the start point at index 0, the end point at
        // index 2.
        TimePointView start = (TimePointView) cell.getChildAt(0), end = (TimePointView) cell.getChildAt(2);

        // 65000 ms is 1 min 5 s, shown as 01:05 on the end point.
        cell.layoutCell(VideoSplitCell.LayoutStyle.ALIGN_RIGHT, 100, 65000);
        assertEquals(View.VISIBLE, end.getVisibility());
        assertEquals("01:05", end.timeLabel.getText().toString());
        assertEquals(View.GONE, start.getVisibility());

        cell.layoutCell(VideoSplitCell.LayoutStyle.ALIGN_LEFT, 100, 0);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals("00:00", start.timeLabel.getText().toString());
        assertEquals(View.GONE, end.getVisibility());

        cell.setNormalLayoutStyle();
        assertEquals(View.GONE, start.getVisibility());
    }
}
