/*
 * Overlay drawn on top of the video player. It holds a layer with a full-size tap area and a
 * centred play icon, a fullscreen button at top right, a hidden close button at top left, a seek
 * bar along the bottom and a black dim view above everything. All four clickable views share one
 * PlayerControlClickListener built from this view. showControls and hideControls show the dim view
 * at once and post two delayed steps on the main thread, one at 100 ms and one at 500 ms. Events
 * go out through the PlayerControlListener.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.util.screen.ScreenScale;
import com.elnenor.musictemplate.previewEdit.activity.PreViewActivity;
import com.elnenor.videotemplatelibs.R;

@SuppressLint("ViewConstructor")
public class PlayerControlView extends RelativeLayout
{


    public SeekBar progressBar;

    ImageView fullscreenButton;

    ImageView closeButton;

    private RelativeLayout.LayoutParams params;

    private RelativeLayout controlLayer;

    private View.OnClickListener clickListener;

    /**
     * Defaults to true; setControlAble changes it.
     */
    boolean controllable = true;

    View touchArea;

    ImageView playIcon;

    PlayerControlListener callback;

    PreViewActivity activity;

    View dimView;

    public void setControlAble(boolean controllable)
    {
        this.controllable = controllable;
    }

    /**
     * Only the fullscreen button changes; the close button is left as it is.
     */
    public void setControlBnVisibility(boolean isShow)
    {
        if (isShow)
        {
            fullscreenButton.setVisibility(VISIBLE);
        }
        else
        {
            fullscreenButton.setVisibility(GONE);
        }
    }

    /**
     * Hides the tap area and play icon together; the buttons and seek bar sit outside this layer
     * and are unaffected.
     */
    public void setControlVisibility(boolean isShow)
    {
        if (isShow)
        {
            controlLayer.setVisibility(VISIBLE);
        }
        else
        {
            controlLayer.setVisibility(GONE);
        }
    }


    public PlayerControlView(Context context, @NonNull PreViewActivity activity)
    {
        super(context);
        this.activity = activity;
        // Listeners are built before views, since each clickable view is given clickListener as it
        // is created.
        initListeners();
        initViews();
    }

    public void setPlayControlViewCallBack(PlayerControlListener callback)
    {
        this.callback = callback;
    }

    public void setStatusStart()
    {
        // A visible play icon means playback is stopped; the icon starts hidden.
        playIcon.setVisibility(GONE);
    }

    public void setStatusStop()
    {
        playIcon.setVisibility(VISIBLE);
    }

    private void initListeners()
    {
        clickListener = new PlayerControlClickListener(this);
    }

    private void initViews()
    {
        controlLayer = new RelativeLayout(getContext());

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(controlLayer, params);

        touchArea = new View(getContext());
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        touchArea.setOnClickListener(clickListener);
        controlLayer.addView(touchArea, params);

        playIcon = new ImageView(getContext());
        playIcon.setVisibility(GONE);
        playIcon.setBackgroundResource(R.drawable.ic_preview_play);
        params = new LayoutParams(ScreenScale.scaleHeight720(100), ScreenScale.scaleHeight720(100));
        params.addRule(CENTER_IN_PARENT);
        playIcon.setOnClickListener(clickListener);
        controlLayer.addView(playIcon, params);

        fullscreenButton = new ImageView(getContext());
        fullscreenButton.setImageResource(R.drawable.ic_preview_full);
        fullscreenButton.setOnClickListener(clickListener);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(fullscreenButton, params);

        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.ic_preview_close);
        closeButton.setVisibility(GONE);
        closeButton.setOnClickListener(clickListener);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(closeButton, params);

        progressBar = new SeekBar(getContext());

        params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenScale.scaleWidth1280(34));
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(progressBar, params);

        // Added last, so it draws over every other child; it starts hidden.
        dimView = new View(getContext());
        dimView.setBackgroundColor(0xff000000);
        dimView.setVisibility(GONE);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(dimView);
    }

    public void showControls()
    {
        // The dim view is shown immediately, then ShowControlsRunnable runs at 100 ms and
        // HideControlRunnable at 500 ms. Both run on the main looper, so the delays fix their
        // order.
        dimView.setVisibility(VISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(new HideControlRunnable(this), 500);
        new Handler(Looper.getMainLooper()).postDelayed(new ShowControlsRunnable(this), 100);
    }

    public void hideControls()
    {
        // Same pattern as showControls, with ShowPlayRunnable at 100 ms and HideViewRunnable at
        // 500 ms.
        dimView.setVisibility(VISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(new HideViewRunnable(this), 500);
        new Handler(Looper.getMainLooper()).postDelayed(new ShowPlayRunnable(this), 100);


    }

    public void setProgress(float progress)
    {
        progressBar.setProgress(progress);
    }

    /**
     * Events sent to the host; onControlToggled carries the new orientation.
     */
    public interface PlayerControlListener
    {
        void onControlToggled(boolean isLandscape);

        void onStart();

        void onStop();
    }

}
