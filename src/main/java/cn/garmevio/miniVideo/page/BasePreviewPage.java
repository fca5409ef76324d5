/*
 * Base page for video preview screens that keeps the screen awake and handles audio focus over the
 * page lifecycle. The constructor claims music focus through CameraAudioFocus and sets the
 * keep-screen-on window flag. onResume and onPause then request and abandon transient focus and
 * toggle that flag. onClose undoes all of this and releases the music focus. The context given to
 * the constructor must be an Activity, because the window flags are set through a cast.
 */
package cn.garmevio.miniVideo.page;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.WindowManager;

import cn.garmevio.camera2.CameraAudioFocus;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;

import java.util.HashMap;

public abstract class BasePreviewPage extends IPage implements AudioManager.OnAudioFocusChangeListener {
    private AudioManager audioManager;

    /**
     * True only while this page holds a transient focus request, so abandonAudioFocus gives up
     * focus only after requestAudioFocus actually asked for it.
     */
    private boolean musicWasActive;
    /**
     * Set by onPause and cleared by onResume, for subclasses to read.
     */
    protected boolean paused;

    public BasePreviewPage(Context context, BaseSite site) {
        super(context, site);
        initAudio();
    }

    @Override
    public void onBack() {

    }

    @Override
    public void initData(HashMap<String, Object> params) {

    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    private void initAudio() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        setKeepScreenOn(true);
        CameraAudioFocus.requestMusicFocus(getContext());
    }

    private void requestAudioFocus() {
        // Focus is requested only when other music is already playing at resume time; otherwise no
        // request is made and the flag stays false.
        musicWasActive = audioManager.isMusicActive();
        if (musicWasActive) {
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    private void abandonAudioFocus() {
        if (musicWasActive && audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
        // Reset even when nothing was abandoned, so a second pause or a close after a pause does
        // not abandon twice.
        musicWasActive = false;
    }

    public void setKeepScreenOn(boolean open) {
        if (open) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        abandonAudioFocus();
        setKeepScreenOn(false);
        CameraAudioFocus.setEnabled(true);
        CameraAudioFocus.releaseMusicFocus(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        abandonAudioFocus();
        setKeepScreenOn(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        requestAudioFocus();
        setKeepScreenOn(true);
    }
}
