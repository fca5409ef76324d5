/*
 * Builds its child views in code: a centred spinner and a bottom bar. The player reports states
 * through onPlayStateChanged, which sets the spinner and play label, starts or stops the
 * one-second timer, and tells the listener. Each timer tick reads position and duration from the
 * player to move the seek bar and time text. Input flows back to the player: the play button picks
 * pause, restart or start from the player's state, the seek bar seeks on release, and the mute
 * button flips mute and stores it as "voice_mute". At most one hide timer is pending at a time.
 */
package com.velrivex.ctrls.communityvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrivex.ctrls.listvideocontrol.PlaybackListener;
import com.velrivex.utils.UserDataStore;

import java.util.Locale;

/**
 * The community player's controls: a play/pause button, the time, a seek bar and a sound button
 * along the bottom (the "full widget", hidden 3 s after a tap shows it), and a spinner while the
 * video loads. Tapping the video shows or hides the widget. The play state listener is told when
 * the video starts and when it ends.
 */
public class CommunityPlayerController extends BaseVideoPlayerController {
    private final LinearLayout fullWidget;
    private final TextView playButton;
    private final TextView timeText;
    private final SeekBar seekBar;
    private final TextView muteButton;
    private final ProgressBar loading;
    private PlaybackListener playStateListener;
    private boolean fixedFullScreen;
    private boolean mute;
    private HideFullWidgetTimer hideTimer;
    /**
     * True after COMPLETED or ERROR. It makes the play button call restart, which rebuilds the
     * player, since start acts only on an idle player.
     */
    private boolean ended;

    public CommunityPlayerController(Context context) {
        super(context);
        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        fullWidget = new LinearLayout(context);
        fullWidget.setOrientation(LinearLayout.HORIZONTAL);
        fullWidget.setGravity(Gravity.CENTER_VERTICAL);
        fullWidget.setBackgroundColor(0x80000000);
        playButton = button(context, "||");
        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        seekBar = new SeekBar(context);
        muteButton = button(context, "");
        fullWidget.addView(playButton);
        fullWidget.addView(timeText);
        // With zero width and weight 1, the seek bar takes all the room left between the time text
        // and the sound button.
        fullWidget.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        fullWidget.addView(muteButton);
        addView(fullWidget, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Buffering while playing also counts as playing, so a tap then pauses.
                if (player.isPlaying() || player.isBufferingPlaying()) {
                    player.pause();
                } else if (player.isPaused() || player.isBufferingPaused() || ended) {
                    player.restart();
                } else {
                    // Every other state, preparing included, lands here. start does nothing unless
                    // the player is idle.
                    player.start();
                }
            }
        });
        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVoiceMute(!mute);
                // setVoiceMute has already flipped mute, so the new value is stored.
                UserDataStore.putUserData(getContext(), "voice_mute", mute);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Stops the countdown so the bar cannot vanish while it is being dragged.
                cancelHideTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (player != null) {
                    // Turns progress into a time in ms. Example: with duration 60000, max 100 and
                    // progress 25, it seeks to 15000. Math.max keeps a max of 0 from dividing by
                    // zero.
                    player.seekTo(player.getDuration() * bar.getProgress() / Math.max(1, bar.getMax()));
                }
                // Starts a fresh 3 s countdown once the drag ends.
                startHideTimer();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullWidgetVisible(fullWidget.getVisibility() != VISIBLE);
            }
        });
        // The player is not set yet at this point, so only the field and the label take the value.
        setVoiceMute(false);
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 16, 24, 16);
        return view;
    }

    public void setPlayStateListener(PlaybackListener listener) {
        playStateListener = listener;
    }

    /**
     * The player fills the screen for good (no switch back to the standard layout).
     */
    public void setFixedFullScreen(boolean fixed) {
        fixedFullScreen = fixed;
    }

    public boolean isFixedFullScreen() {
        return fixedFullScreen;
    }

    public void setFullWidgetVisible(boolean visible) {
        fullWidget.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            // Every show restarts the 3 s countdown from the beginning.
            startHideTimer();
        } else {
            cancelHideTimer();
        }
    }

    private void startHideTimer() {
        // Cancels the old timer first, so an earlier countdown cannot hide the bar early.
        cancelHideTimer();
        hideTimer = new HideFullWidgetTimer(this, 3000, 3000);
        hideTimer.start();
    }

    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    @Override
    public void setVoiceMute(boolean mute) {
        this.mute = mute;
        muteButton.setText(mute ? "静音" : "有声");
        if (player != null) {
            // player is null until BaseVideoPlayerController.setPlayer has been called.
            player.setMuteMode(mute);
        }
    }

    @Override
    public void onPlayStateChanged(int state) {
        // Worked out again on each state change, so any later state clears it.
        ended = state == CommunityVideoPlayerView.STATE_COMPLETED
                || state == CommunityVideoPlayerView.STATE_ERROR;
        // The spinner shows only while preparing or while buffering during play. Buffering while
        // paused hides it.
        loading.setVisibility(state == CommunityVideoPlayerView.STATE_PREPARING
                || state == CommunityVideoPlayerView.STATE_BUFFERING_PLAYING ? VISIBLE : GONE);
        switch (state) {
            case CommunityVideoPlayerView.STATE_PLAYING:
                playButton.setText("||");
                // startTimer replaces any running timer and ticks at once, with a delay of 0.
                startTimer();
                if (playStateListener != null) {
                    playStateListener.onStart();
                }
                break;
            case CommunityVideoPlayerView.STATE_PAUSED:
            case CommunityVideoPlayerView.STATE_BUFFERING_PAUSED:
            case CommunityVideoPlayerView.STATE_ERROR:
                playButton.setText(">");
                cancelTimer();
                break;
            case CommunityVideoPlayerView.STATE_COMPLETED:
            // A loop keeps the timer running and the button unchanged. It only fills the seek bar
            // and reports onCompleted, so the listener hears about each pass.
            case CommunityVideoPlayerView.STATE_LOOPED:
                if (state == CommunityVideoPlayerView.STATE_COMPLETED) {
                    playButton.setText(">");
                    cancelTimer();
                }
                // Fills the bar to the end, since the last tick may have stopped short of max.
                seekBar.setProgress(seekBar.getMax());
                if (playStateListener != null) {
                    playStateListener.onCompleted();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onTimerTick() {
        if (player == null) {
            return;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        // Duration is 0 while no player is prepared, and this guard skips the division. Example:
        // max 100, position 30000 and duration 120000 give 25, worked out in long arithmetic.
        if (duration > 0) {
            seekBar.setProgress((int) (seekBar.getMax() * position / duration));
        }
        timeText.setText(format(position) + "/" + format(duration));
    }

    private static String format(long ms) {
        // Example: 125000 ms is 125 s, shown as "02:05". Minutes have no cap, so 3725 s shows as
        // "62:05". Negative times show as "00:00".
        long s = Math.max(0, ms / 1000);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
