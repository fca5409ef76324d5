/*
 * Overlay laid over a NiceVideoPlayer: a full-size image for the frame and a centred platform play
 * icon. The player attaches itself through setNiceVideoPlayer and reports each state change to
 * onPlayStateChanged, which shows or hides the two views. A tap anywhere on the overlay is sent
 * back to the player as pause, start, or release then start.
 */
package com.elnenor.missionhall.info.videos;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The controls over a NiceVideoPlayer: the video's first frame and a play button while it does not
 * play; a tap plays or pauses.
 */
public class TxVideoPlayerController extends FrameLayout implements View.OnClickListener {
    private final ImageView mImage;
    private final ImageView mCenterStart;
    private NiceVideoPlayer mNiceVideoPlayer;

    public TxVideoPlayerController(Context context) {
        super(context);
        mImage = new ImageView(context);
        // FIT_CENTER keeps the frame's aspect ratio inside the view.
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCenterStart = new ImageView(context);
        mCenterStart.setImageResource(android.R.drawable.ic_media_play);
        addView(mCenterStart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The whole overlay takes the tap, not only the play icon.
        setOnClickListener(this);
    }

    public void setNiceVideoPlayer(NiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    /**
     * The view that shows the video's first frame.
     */
    public ImageView imageView() {
        // Handed out so callers can place a frame picture into the overlay.
        return mImage;
    }

    void onPlayStateChanged(int state) {
        // Preparing counts as playing so the button disappears at once on a tap. For example,
        // PAUSED (4) shows the button and hides the image, leaving the paused video visible, while
        // IDLE (0) and ERROR (-1) show both.
        boolean playing = state == NiceVideoPlayer.STATE_PLAYING || state == NiceVideoPlayer.STATE_PREPARING;
        mCenterStart.setVisibility(playing ? GONE : VISIBLE);
        mImage.setVisibility(state == NiceVideoPlayer.STATE_IDLE || state == NiceVideoPlayer.STATE_ERROR ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps before a player is attached are ignored.
        if (mNiceVideoPlayer == null) {
            return;
        }
        if (mNiceVideoPlayer.isPlaying()) {
            mNiceVideoPlayer.pause();
        } else {
            // start builds only from IDLE, so a finished or failed player is released first;
            // release sets IDLE and start then plays from the beginning. A tap while PREPARING
            // reaches start, which ignores it.
            if (mNiceVideoPlayer.getCurrentState() == NiceVideoPlayer.STATE_COMPLETED || mNiceVideoPlayer.getCurrentState() == NiceVideoPlayer.STATE_ERROR) {
                mNiceVideoPlayer.release();
            }
            mNiceVideoPlayer.start();
        }
    }
}
