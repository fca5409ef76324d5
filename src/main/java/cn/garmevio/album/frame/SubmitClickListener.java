/*
 * On click, checks the selected count against the frame's minCount and maxCount. If the count is
 * outside that range it shows a toast; otherwise it passes the selected paths to
 * config.openWithArgs.
 */
package cn.garmevio.album.frame;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import cn.garmevio.album.R;
import cn.garmevio.cloudalbumlibs.api.ToastHelper;
import cn.garmevio.utils.ScaleTouchListener;

class SubmitClickListener extends ScaleTouchListener {
    final RepeatFrame frame;

    SubmitClickListener(RepeatFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(View v) {
        int count = frame.selectedList.size();
        // Both bounds are inclusive: with minCount 1 and maxCount 9, any count from 1 to 9
        // submits.
        if (count < frame.minCount) {
            String text = frame.getContext().getString(R.string.select_least, frame.minCount);
            ToastHelper.show(frame.getContext(), text);
        } else if (count > frame.maxCount) {
            String text = frame.getContext().getString(R.string.select_most, frame.maxCount);
            ToastHelper.show(frame.getContext(), text);
        } else {
            // The paths go under the key "imgs" as a String array, in selectedList order.
            Map<String, Object> params = new HashMap<>();
            String[] selectedArray = new String[count];
            for (int i = 0; i < selectedArray.length; i++)
                selectedArray[i] = frame.selectedList.get(i);
            params.put("imgs", selectedArray);
            frame.config.openWithArgs(frame.getContext(), params);
        }
    }

    /**
     * The press hooks do nothing here; only onClick acts.
     */
    @Override
    public void onPressStateChanged(View v) {

    }

    @Override
    public void onPressed(View v) {

    }
}
