/*
 * Builds one card in the music list: title at the top left, a smaller line for the maximum picture
 * count under it, the duration at the bottom left, and, both hidden at first, an animated wave and
 * a loading spinner at the bottom right. The adapter fills the public text views and toggles the
 * wave. The card sets its own fixed scaled size when created.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.screen.ScreenScale;
import cn.garmevio.tianutils.ScreenUtils;
import com.elnenor.videotemplatelibs.R;

public class MusicItem extends RelativeLayout {

    /**
     * Public so the adapter can set the title directly while binding.
     */
    public TextView titleView;
    public TextView maxPicView;
    public TextView durationView;
    public WaveView waveView;
    private ProgressBar progressBar;

    public MusicItem(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setBackgroundResource(R.drawable.bg_preview_music_select);
        // Fixes the card's width and height; a parent's params set later would replace these.
        setLayoutParams(new ViewGroup.LayoutParams(ScreenScale.scaleHeight720(320), ScreenUtils.scaleByHeight(196)));

        titleView = new TextView(getContext());
        titleView.setTextColor(0xFFFFFFFF);
        // One line with an ellipsis at the end, so a long title cannot push down the lines below.
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenScale.scaleWidth1280(24);
        params.leftMargin = ScreenScale.scaleHeight720(26);
        params.rightMargin = ScreenScale.scaleHeight720(26);
        addView(titleView, params);

        maxPicView = new TextView(getContext());
        maxPicView.setTextColor(0x66FFFFFF);
        maxPicView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenScale.scaleWidth1280(70);
        params.leftMargin = ScreenScale.scaleHeight720(26);
        addView(maxPicView, params);

        durationView = new TextView(getContext());
        durationView.setTextColor(0xffffffff);
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = ScreenScale.scaleWidth1280(20);
        params.leftMargin = ScreenScale.scaleHeight720(26);
        addView(durationView, params);

        // Wave and progress bar share the bottom-right corner; both start GONE and are shown
        // separately.
        waveView = new WaveView(getContext());
        waveView.setVisibility(View.GONE);
        params = new LayoutParams(ScreenUtils.scaleByHeight(80), ScreenUtils.scaleByHeight(80));
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.bottomMargin = ScreenScale.scaleWidth1280(5);
        params.rightMargin = ScreenScale.scaleHeight720(8);
        addView(waveView, params);

        progressBar = new ProgressBar(getContext());
        progressBar.setVisibility(View.GONE);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.music_item_progress));
        params = new LayoutParams(ScreenUtils.scaleByWidth(60), ScreenUtils.scaleByWidth(60));
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.bottomMargin = ScreenScale.scaleHeight1080(27);
        params.rightMargin = ScreenScale.scaleHeight1080(27);
        addView(progressBar, params);
    }



    /**
     * Safe to call before or after layout; does nothing if waveView was never created.
     */
    public void setWaveActive(boolean active) {
        if (waveView != null) {
            if (active) {
                waveView.startWave();
            } else {
                waveView.stopWave();
            }
        }
    }

    /**
     * A null value leaves the previous text unchanged; otherwise it is placed into the
     * preview_max_pic format string.
     */
    public void setMaxPic(String value) {
        if (value == null) return;
        String str = getContext().getString(R.string.preview_max_pic);
        maxPicView.setText(String.format(str, value));
    }

    /**
     * Splits seconds into minutes and seconds without zero padding: 75 gives "1:15s", 65 gives
     * "1:5s".
     */
    public void setTime(long time) {
        String str = time / 60 + ":" + time % 60 + "s";
        durationView.setText(str);
    }


    public void setProgressVisible(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }
}
