/*
 * Shows a horizontal progress bar with a row of two small labels beneath it: the current value on
 * the left and the total on the right, the row as wide as the bar. The label text is set through
 * setters that also keep a copy of it. Progress itself is set on the bar returned by
 * getmProgressBar. Nothing links the labels to the bar, so callers keep them in step. All sizes go
 * through ScreenUtils.scaleSize.
 */
package cn.garmevio.cloudalbumlibs.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.cloudalbumlibs.R;
import cn.garmevio.tianutils.ScreenUtils;

public class ProgressBarWithText extends LinearLayout {
    private ProgressBar progressBar;
    private TextView currentStorageLabel;
    private TextView totalStorageLabel;
    private String currentStorage;
    private String totalStorage;
    private RelativeLayout storageRow;

    public ProgressBarWithText(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        // Uses the platform's horizontal style so the bar draws as a determinate line. Its maximum
        // stays at the ProgressBar default unless a caller changes it.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LayoutParams pb = new LayoutParams(ScreenUtils.scaleSize(560), ScreenUtils.scaleSize(18));
        progressBar.setProgress(0);
        progressBar.setIndeterminate(false);
        // The module's own shape drawable replaces the look the style would give.
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.cloudalbum_progressbar_shape));
        addView(progressBar, pb);

        storageRow = new RelativeLayout(context);
        // Same width as the bar, so the right-aligned total label ends where the bar ends. The top
        // margin leaves a gap below the bar.
        LayoutParams rowParams = new LayoutParams(ScreenUtils.scaleSize(560), LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = ScreenUtils.scaleSize(20);
        addView(storageRow, rowParams);

        currentStorageLabel = new TextView(context);
        currentStorageLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        RelativeLayout.LayoutParams currentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        currentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        currentParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        currentStorageLabel.setGravity(Gravity.CENTER);
        storageRow.addView(currentStorageLabel, currentParams);

        totalStorageLabel = new TextView(context);
        totalStorageLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        RelativeLayout.LayoutParams totalParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        totalParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        totalParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        totalStorageLabel.setGravity(Gravity.CENTER);
        storageRow.addView(totalStorageLabel, totalParams);
    }

    /**
     * Returns the last text passed to setCurrentStorageText, or null before any call.
     */
    public String getCurrentStorage() {
        return currentStorage;
    }

    public String getTotalStorage() {
        return totalStorage;
    }

    public ProgressBar getmProgressBar() {
        return progressBar;
    }

    /**
     * Stores the text and shows it at once; passing null leaves the label empty.
     */
    public void setCurrentStorageText(String currentStorage) {
        this.currentStorage = currentStorage;
        currentStorageLabel.setText(this.currentStorage);
    }

    public void setTotalStorageText(String totalStorage) {
        this.totalStorage = totalStorage;
        totalStorageLabel.setText(this.totalStorage);
    }
}
