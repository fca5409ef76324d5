/*
 * Vertical, centred LinearLayout that stacks a VideoSplitLayout above a text button with an icon
 * on top. Clicking the button starts or cancels cutting on the layout. The layout's callbacks then
 * switch the button between split, cancel and disabled looks. The configuration, taken from the
 * caller or a DefaultSplitConfiguration, is handed to the layout. The video list passed in is
 * forwarded unchanged. The drawables are loaded before the views are built, because both the
 * callbacks and the initial button state use them.
 */
package com.elnenor.videosupportlibs.videosplit.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;

import com.elnenor.videosupportlibs.R;
import com.elnenor.videosupportlibs.VideoBaseInfo;
import com.elnenor.videosupportlibs.videosplit.configuration.DefaultSplitConfiguration;
import com.elnenor.videosupportlibs.videosplit.configuration.SplitConfiguration;

import java.util.List;

/**
 * 视频分段的View，显示多个视频的控件
 */

public class VideoSplitView extends LinearLayout {

    private Context context;

    private SplitConfiguration configuration;

    private VideoSplitLayout splitLayout;

    private TextView splitButton;

    private Drawable partsDrawable;
    private Drawable unableSplitDrawable;
    private Drawable cancelSplitDrawable;

    public VideoSplitView(Context context) {
        super(context);
        this.context = context;
        // Without a supplied configuration, the defaults from SplitConfiguration are used: a
        // one-second interval and the standard thumbnail size.
        configuration = new DefaultSplitConfiguration(context);
        loadDrawables();
        initViews();
    }

    public VideoSplitView(Context context, SplitConfiguration configuration) {
        super(context);
        this.context = context;
        this.configuration = configuration;
        loadDrawables();
        initViews();
    }

    /**
     * Loads the three button icons once, so the callbacks and the click handler only swap existing
     * drawables.
     */
    private void loadDrawables() {
        //视频分段的图片
        partsDrawable = context.getResources().getDrawable(R.drawable.video_clip_parts);
        //无法分段的图片
        unableSplitDrawable = context.getResources().getDrawable(R.drawable.video_unable_split);
        //取消分段
        cancelSplitDrawable = context.getResources().getDrawable(R.drawable.video_cancel_split);
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        splitLayout = new VideoSplitLayout(context, configuration);
        LayoutParams splitParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        splitLayout.setLayoutParams(splitParams);
        addView(splitLayout);

        // The callback reads splitButton only when it runs, so it relies on the button being
        // created further down before the layout reports any change.
        splitLayout.setSplitLayoutCallback(new VideoSplitLayout.SplitLayoutCallback() {
            @Override
            public void onCutActiveChanged(boolean mCutActive) {
                // While a cut is active, the button offers to cancel and stays enabled. When the
                // cut ends, the button goes back to the split text with the unable icon and is
                // disabled until cutting is enabled again.
                if (mCutActive) {
                    splitButton.setText(context.getString(R.string.cancel_split_videos));
                    splitButton.setCompoundDrawablesWithIntrinsicBounds(null, cancelSplitDrawable, null, null);
                    splitButton.setEnabled(true);
                } else {
                    splitButton.setText(context.getString(R.string.split_video_parts));
                    splitButton.setCompoundDrawablesWithIntrinsicBounds(null, unableSplitDrawable, null, null);
                    splitButton.setEnabled(false);
                }
            }

            @Override
            public void onCutEnabledChanged(boolean cutEnabled) {
                // Enabling cutting restores the parts icon and the click. A disable only greys the
                // button out when no cut is active, so a running cut can still be cancelled.
                if (cutEnabled) {
                    splitButton.setCompoundDrawablesWithIntrinsicBounds(null, partsDrawable, null, null);
                    splitButton.setEnabled(true);
                } else if (!splitLayout.isCutActive()) {
                    splitButton.setCompoundDrawablesWithIntrinsicBounds(null, unableSplitDrawable, null, null);
                    splitButton.setEnabled(false);
                }
            }

            @Override
            public void onCutLengthChanged(long mCutLengthMs) {

            }
        });

        splitButton = new TextView(context);
        splitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        splitButton.setGravity(Gravity.CENTER_HORIZONTAL);
        splitButton.setTypeface(Typeface.DEFAULT_BOLD);
        splitButton.setTextColor(0xff666666);
        splitButton.setText(context.getString(R.string.split_video_parts));
        splitButton.setCompoundDrawablePadding(ShareData.PxToDpi_xxhdpi(11));
        // The button starts with the split text and the parts icon, and is enabled.
        splitButton.setCompoundDrawablesWithIntrinsicBounds(null, partsDrawable, null, null);

        splitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click toggles on the layout's own state. Cancelling restores the parts icon.
                // Starting a cut shows the unable icon and disables the button until
                // onCutActiveChanged or onCutEnabledChanged re-enables it.
                if (splitLayout.isCutActive()) {
                    splitLayout.cancelCut();
                    splitButton.setCompoundDrawablesWithIntrinsicBounds(null, partsDrawable, null, null);
                } else {
                    splitLayout.startCut();
                    splitButton.setCompoundDrawablesWithIntrinsicBounds(null, unableSplitDrawable, null, null);
                    splitButton.setEnabled(false);
                }
            }
        });

        LayoutParams splitParams_2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Gap between the split layout and the button, converted from 60 xxhdpi pixels.
        splitParams_2.topMargin = ShareData.PxToDpi_xxhdpi(60);
        splitButton.setLayoutParams(splitParams_2);
        addView(splitButton);
    }

    /**
     * Forwards the list to the split layout, which builds what it shows from it.
     */
    public void setVideoInfoList(List<VideoBaseInfo> videoInfoList) {
        splitLayout.setVideoInfoList(videoInfoList);
    }

}
