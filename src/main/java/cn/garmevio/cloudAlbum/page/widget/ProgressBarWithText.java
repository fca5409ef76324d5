/*
 * Builds a storage meter: a horizontal progress bar with two labels underneath it, one pinned to
 * the left edge for the used amount and one to the right edge for the total. The setters write the
 * text into the labels and keep a copy that the getters return. The bar itself is reached through
 * getmProgressBar to set its progress.
 */
package cn.garmevio.cloudAlbum.page.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

public class ProgressBarWithText extends LinearLayout {

    private ProgressBar mProgressBar;

    private RelativeLayout textContainer;
    private TextView currentStorage;
    private TextView totalStorage;

    private String currentStorageText;
    private String totalStorageText;

    public ProgressBarWithText(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
        LinearLayout.LayoutParams lp = null;
        this.setOrientation(LinearLayout.VERTICAL);
        // The horizontal style attribute gives a bar that shows a fill level, whereas the default
        // ProgressBar style is a spinning indicator.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        lp = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(560), ShareData.PxToDpi_xhdpi(18));
        // The bar is determinate and starts at 0, so it begins empty. With the default maximum of
        // 100, calling setProgress(40) on the returned bar fills 40 percent of it.
        mProgressBar.setProgress(0);
        mProgressBar.setIndeterminate(false);
        mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.cloudalbum_progressbar_shape));
        addView(mProgressBar, lp);

        textContainer = new RelativeLayout(context);
        // The label row uses the same 560-unit width as the bar, so the left-aligned and
        // right-aligned labels line up with the bar's two ends.
        lp = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(560), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = ShareData.PxToDpi_xhdpi(20);
        addView(textContainer, lp);

        RelativeLayout.LayoutParams lp2 = null;

        currentStorage = new TextView(context);
        lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        currentStorage.setGravity(Gravity.CENTER);
        textContainer.addView(currentStorage, lp2);

        totalStorage = new TextView(context);
        lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        totalStorage.setGravity(Gravity.CENTER);
        textContainer.addView(totalStorage, lp2);
    }

    public void setCurrentStorageText(String currentStorageText) {
        this.currentStorageText = currentStorageText;
        currentStorage.setText(this.currentStorageText);
    }

    /**
     * Returns null until setCurrentStorageText has been called.
     */
    public String getCurrentStorage() {
        return currentStorageText;
    }

    public void setTotalStorageText(String totalStorageText) {
        this.totalStorageText = totalStorageText;
        totalStorage.setText(this.totalStorageText);
    }

    /**
     * Returns null until setTotalStorageText has been called.
     */
    public String getTotalStorage() {
        return totalStorageText;
    }

    public ProgressBar getmProgressBar() {
        return mProgressBar;
    }

    public void setmProgressBar(ProgressBar mProgressBar) {
        this.mProgressBar = mProgressBar;
    }
}
