/*
 * A footer that shows a single end-of-list text view in THE_END and hides it in GONE. setStatus()
 * stores the state and updates the view at once, and construction starts in GONE.
 */
package com.elnenor.beautymall.views.irecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnenor.beautymall.R;

/**
 * @description:项目IRecycleView组件的脚注view
 */

public class ProjectFooterView extends FrameLayout {

    public enum Status {
        GONE,       // 无数据
        THE_END     // 加载结束
    }

    private Status status;

    private TextView endText;

    public ProjectFooterView(Context context) {
        this(context, null);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        updateViews();
    }

    public ProjectFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The text is set from a string resource on every switch to THE_END, so any text written to
     * the view elsewhere is replaced then. GONE only hides the view and leaves its text as is.
     */
    private void updateViews() {
        switch (this.status) {
            case GONE:
                endText.setVisibility(GONE);
                break;
            case THE_END:
                endText.setVisibility(VISIBLE);
                endText.setText(R.string.bm_no_more_data);
                break;
            default:
                break;
        }
    }

    public ProjectFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_irecyclerview_project_load_more_footer_view_bm, this, true);

        endText = (TextView) view.findViewById(R.id.project_end_footer_bm);

        // Runs after endText is found, since updateViews() uses it. A null status would throw in
        // the switch.
        setStatus(Status.GONE);
    }

}
