/*
 * Loads a sticker's sounds, turning each SoundInfo into a looping background track (LoopingSound)
 * or an effect (TriggerSound) listed under its SoundType, and plays them for the camera pages
 * through one lazily created shared instance. Delayed effects pause the track, keep one pending
 * resume request in FocusStack and arm a ResumeTimer for the effect's length plus 200 ms;
 * whichever of that timer or pauseDelayedEffects comes first consumes the request. Music-stream
 * volume changes arrive through VolumeChangeReceiver and mute or unmute every player. Player
 * events pass through to the SoundListener callback. Pages call init, setStickerSoundRes, play or
 * pause methods, onPause and onResume, then clearAll.
 */
package cn.garmevio.dynamicSticker;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import cn.garmevio.dynamicSticker.TypeValue.SoundStatus;
import cn.garmevio.dynamicSticker.TypeValue.SoundType;
import cn.garmevio.dynamicSticker.TypeValue.TriggerType;

import com.elnenor.gl.filter.data.sticker.IStickerSound;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * 动态贴紙的音樂效果添加器.
 */
public class StickerSoundManager implements AudioManager.OnAudioFocusChangeListener,
        SoundPlayer.PlayerListener, HeadSetPlugReceiver.PlugListener, VolumeChangeReceiver.VolumeListener {

    /**
     * Non-null only while a delayed effect's countdown runs; scheduleResumeTimer cancels any
     * earlier one first, and cancelResumeTimer, also called from onFinish, nulls it.
     */
    private ResumeTimer resumeTimer;
    /**
     * Holds at most one pending request to restart the background track; release sets it to null,
     * after which requestFocus returns false.
     */
    private FocusStack focusStack;
    private boolean paused = false;
    /**
     * While false, updateSilent ignores mute changes entirely.
     */
    private boolean enabled = true;
    /**
     * Mute flag, set from the stream volume in attachAudioManager and changed only in
     * updateSilent; every volume push uses 0 while it is true.
     */
    private boolean silent = false;
    /**
     * Last audible music-stream level: onVolumeChanged stores only levels above silentThreshold,
     * so muting keeps the previous value. Example: the volume drops from 7 to 0 with threshold 0,
     * and currentVolume stays 7 while silent turns true.
     */
    private int currentVolume;
    /**
     * Levels at or below this count as silent; with 0, only a volume of 0 mutes.
     */
    private int silentThreshold = 0;
    private VolumeChangeReceiver volumeReceiver;
    /**
     * A LinkedHashMap, so types iterate in the order they were first registered; each list keeps
     * load order, and the background-track methods act on its first non-null entry.
     */
    private LinkedHashMap<SoundType, ArrayList<BaseSound>> soundsByType;
    private SparseArray<SoundPlayer.PlayerListener> soundsById;
    private AudioManager audioManager;
    private SoundListener callback;

    /**
     * 初始化.
     */
    public StickerSoundManager() {
        if (soundsByType == null) {
            soundsByType = new LinkedHashMap<SoundType, ArrayList<BaseSound>>();
        } else {
            releaseAllSounds();
            soundsByType.clear();
        }
        if (soundsById == null) {
            soundsById = new SparseArray<>();
        } else {
            soundsById.clear();
        }

        if (focusStack == null) {
            focusStack = new FocusStack();
        } else {
            focusStack.clearFocus();
        }

        cancelResumeTimer();
    }

    private void prepare() {

    }

    /**
     * The null check registers at most one receiver, so calling this from refreshForContext after
     * attachAudioManager adds no second registration. The action is the system's volume-change
     * broadcast.
     */
    private void registerVolumeReceiver(Context context) {

        if (context == null) {
            return;
        }
        if (volumeReceiver == null) {
            volumeReceiver = new VolumeChangeReceiver(this);
            IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
            context.registerReceiver(volumeReceiver, intentFilter);
        }
    }

    /**
     * Nulling the field after unregistering lets a later registerVolumeReceiver register a new
     * receiver; with no receiver or a null context nothing happens.
     */
    private void unregisterVolumeReceiver(Context context) {

        if (context != null) {
            if (volumeReceiver != null) {
                volumeReceiver.setListener(null);
                context.unregisterReceiver(volumeReceiver);
                volumeReceiver = null;
            }
        }
    }

    /**
     * Canceling keeps onFinish from running, so no pending background-track resume fires after
     * reset, a reload or a detach.
     */
    private void cancelResumeTimer() {

        if (resumeTimer != null) {
            resumeTimer.cancel();
        }
        resumeTimer = null;
    }

    private void clearFocusStack() {

        if (focusStack != null) {
            focusStack.clearFocus();
        }
    }

    private synchronized void clearSoundsById() {

        if (soundsById != null) {
            soundsById.clear();
        }
    }

    /**
     * Removes the one pending request and restarts its sound only when it is a LoopingSound with
     * both flags set. Polling empties the stack, so each request restarts the track at most once,
     * whether pauseDelayedEffects or ResumeTimer.onFinish reaches it first.
     */
    private void resumeLoopingSound() {

        FocusStack.FocusRequest focusRequest = pollFocusRequest();
        if (focusRequest == null) {
            return;
        } else if (focusRequest.sound == null) {
            return;
        } else if ((focusRequest.sound instanceof LoopingSound)) {
            // 如果有播放权限, 则继续播放音乐
            if (focusRequest.playOnFocus) {

                if (focusRequest.resumeOnFocus) {

                    // For a LoopingSound with a loop range, this seeks to the loop start and
                    // restarts the position checks; the result is unused.
                    focusRequest.sound.isPlayerPlaying();
                }
            }
        }
    }

    private synchronized FocusStack.FocusRequest pollFocusRequest() {

        if (focusStack != null) {
            return focusStack.pollFocus();
        }
        return null;
    }

    /**
     * Releases each sound's player and removes the sound through the iterator, which avoids a
     * ConcurrentModificationException. Type keys stay in the map with empty lists, and
     * registerSound refills them.
     */
    private void releaseAllSounds() {

        LinkedHashMap<SoundType, ArrayList<BaseSound>> btm = soundsByType;
        if (btm != null) {
            Set<SoundType> types = btm.keySet();
            for (SoundType type : types) {
                ArrayList<BaseSound> btl = btm.get(type);
                if (btl != null) {
                    Iterator<BaseSound> it = btl.iterator();
                    while (it.hasNext()) {
                        BaseSound btn = it.next();
                        if (btn != null) {
                            btn.releasePlayer();
                            btn.disposePlayer();
                        }
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Reports the cached currentVolume and the mute flag to the callback and returns the flag.
     * Before attachAudioManager or after release there is no audio manager, so it returns false,
     * notifies nobody, and callers apply unmuted volumes.
     */
    private boolean syncVolumeState() {

        boolean b = false;
        if (audioManager != null) {
            b = silent;
            if (callback != null) {
                callback.onVolumeChanged(AudioManager.STREAM_MUSIC, currentVolume, b);
            }
        }
        return b;
    }

    /**
     * 背景音乐是否静音.
     *
     * @return true为静音, false为非静音.
     */
    public synchronized boolean isSilent() {

        return silent;
    }

    /**
     * 暂停背景音乐, 如果有.
     * <p>
     * 出现面部事件的时候, 背景音乐会自动暂停.
     * 在其他情况下, 需要通过这一方法来手动暂停背景音乐.
     *
     * @return 找到的背景音乐.
     * @see #startBgm()
     * @see #stopBgm()
     * @see #startDelayedEffects()
     */
    public synchronized BaseSound pauseBgm() {

        // Pauses only the first non-null background track and returns it; scheduleResume stores
        // that sound in the focus request, and null means no track is loaded.
        ArrayList<BaseSound> btl = getSoundsOfType(SoundType.BGM);
        if (btl != null) {
            for (BaseSound btn : btl) {
                if (btn != null) {
                    btn.pausePlayer();
                    return btn;
                }
            }
        }
        return null;
    }

    /**
     * 播放{@link SoundType#EFFECT_DELAY}類型的特效音, 並暫停背景音樂.
     *
     * @see #onFaceTrigger(int)
     */
    public synchronized void startDelayedEffects() {

        // Each prepared effect of this type first goes through scheduleResume, which for delayed
        // sounds pauses the track and arms the resume countdown, and then starts. Unprepared
        // players are skipped. With several delayed effects, the last one's length sets the
        // countdown, since each new countdown cancels the previous one and the focus stack keeps
        // only the latest request.
        ArrayList<BaseSound> btl = getSoundsOfType(SoundType.EFFECT_DELAY);
        if (btl != null) {
            for (BaseSound btn : btl) {
                if (btn instanceof TriggerSound) {
                    if (btn.getPlayer() != null && btn.getPlayer().isPrepared()) {
                        scheduleResume(btn);
                        btn.isPlayerPlaying();
                    }
                }
            }
        }
    }

    /**
     * 播放背景音樂.
     * <p>
     * 在調用{@link #pauseBgm()}之後, 需要調用此方法來繼續播放音樂.
     * </p>
     *
     * @see #pauseBgm()
     * @see #stopBgm()
     */
    public synchronized void startBgm() {

        // Starts the first non-null track; a LoopingSound with a loop range instead seeks to the
        // loop start and restarts the one-second position checks.
        ArrayList<BaseSound> btl = getSoundsOfType(SoundType.BGM);
        if (btl != null) {
            for (BaseSound btn : btl) {
                if (btn != null) {
                    btn.isPlayerPlaying();
                    break;
                }
            }
        }
    }

    /**
     * 停止{@link SoundType#EFFECT_DELAY}类型的特效音, 并恢复背景音乐.
     *
     * @see #onFaceTrigger(int)
     */
    public synchronized void pauseDelayedEffects() {

        // Each prepared delayed effect is rewound, then any pending request is consumed through
        // resumeLoopingSound. A ResumeTimer still running later finds the stack empty and does
        // nothing. With no EFFECT_DELAY list, nothing is resumed.
        ArrayList<BaseSound> btl = getSoundsOfType(SoundType.EFFECT_DELAY);
        if (btl != null) {
            for (BaseSound btn : btl) {
                if (btn instanceof TriggerSound) {
                    if (btn.getPlayer() != null && btn.getPlayer().isPrepared()) {
                        btn.stopPlayer();
                    }
                }
            }
            resumeLoopingSound();
        }
    }

    /**
     * 设置音频播放的事件监听器.
     *
     * @param callback 监听器.
     */
    public void setCallback(SoundListener callback) {
        this.callback = callback;
    }

    /**
     * 绑定音压管理器.
     *
     * @param context 上下文.
     * @see #detachAudioManager(Context)
     */
    public void attachAudioManager(@NonNull Context context) {

        // Reattaching replaces the manager and reads the music-stream level again; silent becomes
        // true when that level is at or below silentThreshold, for example level 0 with threshold
        // 0.
        if (audioManager != null) {
            disposeAll();
            audioManager = null;
        }

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        silent = currentVolume <= silentThreshold;

        registerVolumeReceiver(context);

        prepare();
    }

    /**
     * 解除音壓管理器的綁定.
     * <p>
     * 調用此方法的同時, 會暫停所有音效.
     * </p>
     *
     * @param context 上下文.
     * @see #attachAudioManager(Context)
     * @see #reset()
     */
    public synchronized void detachAudioManager(Context context) {

        // Pauses every sound of every type; LoopingSound.pausePlayer also stops its position
        // checks when a loop range is set. The countdown is canceled, but a pending focus request
        // stays until pauseDelayedEffects or reset takes it.
        disposeAll();

        cancelResumeTimer();

        unregisterVolumeReceiver(context);

        LinkedHashMap<SoundType, ArrayList<BaseSound>> btm = soundsByType;
        if (btm != null) {
            Set<Map.Entry<SoundType, ArrayList<BaseSound>>> entries = btm.entrySet();
            for (Map.Entry<SoundType, ArrayList<BaseSound>> entry : entries) {
                if (entry != null) {
                    ArrayList<BaseSound> btl = entry.getValue();
                    if (btl != null) {
                        for (BaseSound btn : btl) {
                            if (btn != null) {
                                btn.pausePlayer();
                            }
                        }
                    }
                }
            }
        }
    }

    private void disposeAll() {
    }

    /**
     * 加载贴紙的音效資源.
     * <p>
     * 调用此方法时, 会释放所有已有音效.
     * </p>
     *
     * @param context 上下文.
     * @param list    貼紙資源.
     * @return 是否加载成功.
     */
    public synchronized boolean loadStickerSounds(@NonNull Context context, StickerSoundList list) {

        // Old sounds are released and the countdown canceled before loading; then each entry is
        // created, filed under its type and prepared in list order. Always returns true, even for
        // a null list, which leaves nothing loaded.
        releaseAllSounds();

        cancelResumeTimer();

        // 解析贴纸的资源列表, 分类创建对应的音效播放控件
        if (list != null) {
            if (list.sounds != null) {
                for (SoundInfo info : list.sounds) {
                    BaseSound sound = createSound(context, info);
                    if (sound != null) {
                        registerSound(sound, info.getSoundType());
                        // Preparation starts right after registration; the effect methods skip
                        // players that are not yet prepared.
                        sound.startPlayer();
                    }
                }
            }
        }

        return true;
    }

    /**
     * Every setter runs before createPlayer or createTriggerPlayer, because those copy the
     * listener, the SoundInfo and the flags into the new SoundPlayer. Tracks get players with
     * setLooping(true) and setEnabled(true); effects get false for both. Returns null for a null
     * entry.
     */
    private BaseSound createSound(Context context, SoundInfo soundInfo) {

        if (soundInfo != null) {

            BaseSound sound;

            if (soundInfo.soundType == SoundType.BGM) {
                sound = new LoopingSound(context, soundInfo.getUri());
                sound.setPlayerListener(this);
                sound.setPausable(true);
                sound.setResumable(true);
                sound.setStickerInfo(soundInfo);
                sound.setSoundType(soundInfo.getSoundType());
                ((LoopingSound) sound).createPlayer();
            } else {
                // 触发类音效 有延时或触发模式
                sound = new TriggerSound(context, soundInfo.getUri());
                sound.setPlayerListener(this);
                sound.setPausable(false);
                sound.setResumable(false);
                sound.setStickerInfo(soundInfo);
                sound.setSoundType(soundInfo.getSoundType());
                // delayed is taken from soundInfo.mute and focusExclusive from
                // soundInfo.interruptible; scheduleResume reads both.
                sound.setDelayed(soundInfo.mute);
                sound.setFocusExclusive(soundInfo.interruptible);
                ((TriggerSound) sound).setTrigger(soundInfo.triggerType);
                ((TriggerSound) sound).setTriggerMatched(soundInfo.enabled);
                ((TriggerSound) sound).createTriggerPlayer();
            }

            return sound;
        }
        return null;
    }

    /**
     * Creates a type's list on first use. The same sound or type may be added more than once, and
     * nothing is stored after release nulls the map.
     */
    private void registerSound(BaseSound sound, SoundType soundType) {

        if (soundsByType != null) {
            ArrayList<BaseSound> btl = soundsByType.containsKey(soundType) ? soundsByType.get(soundType) : null;
            if (btl == null) {
                btl = new ArrayList<BaseSound>();
                soundsByType.put(soundType, btl);
            }
            btl.add(sound);
        }
    }

    /**
     * 设置所有音效的音量, 静音时音量为0.
     *
     * @param volume 音量.
     */
    public synchronized void setSoundVolume(float volume) {

        setSoundVolumes(volume, volume);
    }

    /**
     * 设置所有音效的左右声道音量, 静音时音量为0.
     *
     * @param left  左声道音量.
     * @param right 右声道音量.
     */
    public synchronized void setSoundVolumes(float left, float right) {

        // While muted, every player gets 0 on both channels whatever the arguments: for left 0.5
        // and right 0.8 with silent true, each setVolumes call receives 0 and 0.
        boolean b = syncVolumeState();

        LinkedHashMap<SoundType, ArrayList<BaseSound>> btm = soundsByType;
        if (btm != null) {
            Set<Map.Entry<SoundType, ArrayList<BaseSound>>> entries = btm.entrySet();
            for (Map.Entry<SoundType, ArrayList<BaseSound>> entry : entries) {
                if (entry != null) {
                    ArrayList<BaseSound> btl = entry.getValue();
                    if (btl != null) {
                        for (BaseSound btn : btl) {
                            if (btn != null) {
                                btn.setVolumes(b ? 0f : left, b ? 0f : right);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 重置.
     * <p>
     * 释放上一次调用{@link #loadStickerSounds(Context, StickerSoundList)}方法加载的资源.
     * </p>
     *
     * @see #attachAudioManager(Context)
     * @see #detachAudioManager(Context)
     * @see #loadStickerSounds(Context, StickerSoundList)
     */
    public synchronized void reset() {

        // Besides releasing the sounds, the countdown and the pending request are cleared so
        // neither can act on the released sounds; the audio manager and receivers stay attached.
        releaseAllSounds();

        cancelResumeTimer();

        clearFocusStack();
    }

    /**
     * 恢复所有背景音樂的播放.
     */
    public synchronized void stopBgm() {

        // Calls resumePlayer on every non-null track, not just the first; a LoopingSound with a
        // loop range restarts its position checks after resuming.
        ArrayList<BaseSound> btl = getSoundsOfType(SoundType.BGM);
        if (btl != null) {
            for (BaseSound btn : btl) {
                if (btn != null) {
                    btn.resumePlayer();
                }
            }
        }
    }

    /**
     * 重新绑定上下文, 同步音量并恢复音效的状态.
     *
     * @param context 上下文.
     */
    public synchronized void refreshForContext(Context context) {

        // Reregisters the volume receiver if onPause removed it, then sets every player to full
        // volume, or to 0 when muted. Tracks resume, while effects are rewound.
        prepare();

        registerVolumeReceiver(context);

        boolean b = syncVolumeState();

        LinkedHashMap<SoundType, ArrayList<BaseSound>> btm = soundsByType;
        if (btm != null) {
            Set<Map.Entry<SoundType, ArrayList<BaseSound>>> entries = btm.entrySet();
            for (Map.Entry<SoundType, ArrayList<BaseSound>> entry : entries) {
                if (entry != null) {
                    ArrayList<BaseSound> btl = entry.getValue();
                    if (btl != null) {
                        for (BaseSound btn : btl) {
                            if (btn != null) {
                                if ((btn instanceof LoopingSound)) {
                                    btn.setVolumes(b ? 0f : 1f, b ? 0f : 1f);
                                    btn.resumePlayer();
                                } else if ((btn instanceof TriggerSound)) {

                                    btn.setVolumes(b ? 0f : 1f, b ? 0f : 1f);
                                    btn.stopPlayer();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 响应面部事件.
     */
    public synchronized void onFaceTrigger(int type) {

        // Types of 0 or below are ignored. A face action starts every EFFECT_ACTION sound whose
        // triggerMatched is set and whose trigger is that same face action.
        if (type > 0) {
            // An unknown code yields a null TriggerType and is ignored.
            TriggerType triggerType = TriggerType.HasType(type);
            if (triggerType != null && triggerType.isFaceAction()) {
                ArrayList<BaseSound> btl = getSoundsOfType(SoundType.EFFECT_ACTION);
                if (btl != null) {
                    for (BaseSound btn : btl) {
                        if (btn != null) {
                            if ((btn instanceof TriggerSound)) {
                                boolean bool = ((TriggerSound) btn).triggerMatched;
                                TriggerType type1 = ((TriggerSound) btn).trigger;
                                if (bool && type1 == triggerType && type1.isFaceAction()) {
                                    if (btn.getPlayer() != null && btn.getPlayer().isPrepared()) {
                                        // scheduleResume runs before playback, so a delayed action
                                        // sound pauses the track and arms its countdown.
                                        scheduleResume(btn);
                                        btn.isPlayerPlaying();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新音频播放器的静音状态, 该方法在AudioManager收到系统音量变化通知时调用.
     *
     * @param silent 静音状态.
     * @param sync   是否应用到资源.
     */
    public synchronized boolean updateSilent(boolean silent, boolean sync) {

        // Returns true only when enabled and the flag actually changes. With sync false only the
        // flag is stored, and players keep their volume until setSoundVolumes, refreshForContext
        // or a completion reapplies it. Example: with silent false, updateSilent(true, true) sets
        // every player to 0 and returns true; repeating the call returns false.
        boolean changed = false;
        if (enabled) {
            if (this.silent != silent) {
                this.silent = silent;
                changed = true;
                if (soundsByType != null) {
                    if (sync) {
                        Set<SoundType> types = soundsByType.keySet();
                        for (SoundType type : types) {
                            ArrayList<BaseSound> btl = soundsByType.get(type);
                            if (btl != null) {
                                for (BaseSound btn : btl) {
                                    if (btn != null) {
                                        btn.setVolumes(silent ? 0f : 1f, silent ? 0f : 1f);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return changed;
    }

    /**
     * 设置播放器是否可用.
     * <p />
     * 不可用状态下, 静音状态不会被更新.
     * @param enabled 状态.
     */
    public synchronized void setEnabled(boolean enabled) {

        this.enabled = enabled;
    }

    /**
     * 设置背景音樂的播放位置, 并获得背景音樂.
     *
     * @param milliseconds 位置.
     * @return 找到的背景音乐.
     * @see #seekBgmTo(int)
     */
    public synchronized BaseSound seekBgm(int milliseconds) {

        // Sets the position directly on the first track's player, bypassing LoopingSound.seekTo,
        // so the position checks are not restarted; seekBgmTo goes through LoopingSound.seekTo
        // instead.
        ArrayList<BaseSound> btl = getSoundsOfType(SoundType.BGM);
        if (btl != null) {
            for (BaseSound btn : btl) {
                if (btn != null) {
                    btn.getPlayer().setPosition(milliseconds);
                    return btn;
                }
            }
        }
        return null;
    }

    /**
     * 获得背景音乐的时长.
     * @return 时长(毫秒).
     */
    public long getBgmDuration() {
        // Length reported by the first track's player, or 0 when no track is loaded.
        ArrayList<BaseSound> btl = getSoundsOfType(SoundType.BGM);
        if (btl != null) {
            for (BaseSound btn : btl) {
                if (btn != null) {
                    return (long) btn.getPlayer().getDuration();
                }
            }
        }
        return 0;
    }

    /**
     * 获得指定类型的音频播放状态.
     * @param soundType 音频类型.
     * @return 音频播放状态.
     */
    public synchronized SoundStatus getSoundStatus(SoundType soundType) {

        // Status of the first sound of that type that has a player; null for a null type or when
        // no sound has one.
        if (soundType != null) {
            ArrayList<BaseSound> btl = getSoundsOfType(soundType);
            if (btl != null) {
                for (BaseSound btn : btl) {
                    if (btn != null && btn.getPlayer() != null) {
                        return btn.getPlayer().getStatus();
                    }
                }
            }
        }
        return null;
    }

    private synchronized ArrayList<BaseSound> getSoundsOfType(SoundType soundType) {

        // Returns the live list, not a copy; callers iterate it while holding this instance's
        // lock.
        if (soundsByType == null || soundType == null) {
            return null;
        }

        return soundsByType.containsKey(soundType) ? soundsByType.get(soundType) : null;
    }

    /**
     * 设置背景音乐的循环区间, 并从起点重新播放.
     *
     * @param priority    起点.
     * @param repeatCount 终点.
     */
    public synchronized void setBgmLoop(int priority, int repeatCount) {

        // The values go into the SoundInfo that the track and its PositionCheckTask read on every
        // check, so the new range applies at once; the task treats priority + repeatCount as the
        // loop end. Example: setBgmLoop(2000, 3000) on a prepared track longer than 3000 ms seeks
        // to 2000 and jumps back there once the position reaches 5000.
        ArrayList<BaseSound> btl = getSoundsOfType(SoundType.BGM);
        if (btl != null) {
            for (BaseSound btn : btl) {
                if (btn != null) {
                    SoundInfo info = btn.getStickerInfo();
                    if (info != null) {
                        info.priority = priority;
                        info.repeatCount = repeatCount;
                        btn.isPlayerPlaying();
                    }
                }
            }
        }
    }

    /**
     * 背景音乐跳转到指定位置, 并获得背景音樂.
     *
     * @param milliseconds 位置.
     * @return 找到的背景音乐.
     */
    public synchronized BaseSound seekBgmTo(int milliseconds) {

        // Goes through LoopingSound.seekTo, so with a loop range the position checks restart from
        // the new spot.
        ArrayList<BaseSound> btl = getSoundsOfType(SoundType.BGM);
        if (btl != null) {
            for (BaseSound btn : btl) {
                if (btn != null) {
                    btn.seekTo(milliseconds);
                    return btn;
                }
            }
        }
        return null;
    }

    /**
     * 背景音樂的监听器.
     */
    private static StickerSoundManager sInstance;
    /**
     * Written by the headset listener created in init and read by isHeadSetIn; false until a plug
     * broadcast arrives.
     */
    private boolean headsetIn;
    /**
     * Registered once by init and unregistered by clearAll.
     */
    private HeadSetPlugReceiver headsetReceiver;

    /**
     * The camera2 pages' one manager, which they drive by the calls below (init, the sticker's
     * sounds, its animation's and face actions' sounds, mute, pause, resume, clearAll).
     */
    public static synchronized StickerSoundManager getInstance() {
        // Created lazily under the class lock, so every caller shares one instance and its loaded
        // sounds.
        if (sInstance == null) {
            sInstance = new StickerSoundManager();
        }
        return sInstance;
    }

    /** The context's audio, volume and headset watched. */
    public synchronized void init(Context context) {
        // The application context is used here and in onPause, onResume and clearAll, so receivers
        // are registered and unregistered on the same context.
        Context app = context.getApplicationContext();
        attachAudioManager(app);
        // The null check keeps repeated init calls from registering a second headset receiver.
        if (headsetReceiver == null) {
            headsetReceiver = new HeadSetPlugReceiver(new HeadSetPlugReceiver.PlugListener() {
                @Override
                public void setPaused(boolean out) {
                    // headsetIn is kept as the inverse of the reported out value.
                    headsetIn = !out;
                }
            });
            app.registerReceiver(headsetReceiver, new IntentFilter(android.content.Intent.ACTION_HEADSET_PLUG));
        }
    }

    public void setMediaPlayerListener(StickerSoundMPListener listener) {
        setCallback(listener);
    }

    /** The sticker's sounds (a StickerSoundList, as StickerParser reads it) in place of the last ones. */
    public boolean setStickerSoundRes(Context context, IStickerSound res) {
        // Any other IStickerSound, or null, becomes a null list, so the old sounds are released,
        // nothing is loaded and true is returned.
        return loadStickerSounds(context, res instanceof StickerSoundList ? (StickerSoundList) res : null);
    }

    public void releaseStickerSound() {
        reset();
    }

    public void startBgmSound() {
        startBgm();
    }

    /** The animation's (delayed) sounds, the music paused meanwhile. */
    public void startAnimSound() {
        startDelayedEffects();
    }

    public void stopAnimSound() {
        pauseDelayedEffects();
    }

    /** The sound of a face action by its name (TriggerType's, FaceAction). */
    public void startFaceActionSound(String action) {
        try {
            // The name is upper-cased with Locale.ENGLISH so the device locale cannot change the
            // letters before valueOf. An unknown name (IllegalArgumentException) or a null one
            // (NullPointerException) is caught and printed.
            onFaceTrigger(TriggerType.valueOf(action.toUpperCase(Locale.ENGLISH)).getValue());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public SoundStatus getStickerSoundStatus(SoundType type) {
        return getSoundStatus(type);
    }

    /** True when the mute changed; handPlay: the user's, applied to the sounds at once. */
    public boolean setStickerMute(boolean mute, boolean handPlay) {
        return updateSilent(mute, handPlay);
    }

    public boolean isStickerMute() {
        return isSilent();
    }

    public boolean isHeadSetIn() {
        return headsetIn;
    }

    public void onPause(Context context) {
        // Detaches with the application context, the same one init registered the volume receiver
        // on.
        detachAudioManager(context.getApplicationContext());
    }

    public void onResume(Context context) {
        refreshForContext(context.getApplicationContext());
    }

    /** The sounds released and the context's audio, volume and headset no longer watched. */
    public synchronized void clearAll(Context context) {
        // reset runs first, so the sounds are released before detachAudioManager walks the now
        // empty lists; the audio manager reference stays set.
        Context app = context.getApplicationContext();
        reset();
        detachAudioManager(app);
        if (headsetReceiver != null) {
            app.unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }

    /**
     * The camera2 pages' listener: the music prepared, or ready again at its end, goes to
     * onPrepared, and from there to onPreparedBgmSound (the page plays the music).
     */
    public static abstract class StickerSoundMPListener extends SoundListener {

        /**
         * onSoundReady comes from SoundListener.onSoundCompleted for enabled, prepared players.
         * Both paths pass null as the StickerMediaPlayer, so pages receive only the MediaPlayer.
         */
        @Override
        public void onSoundReady(SoundPlayer player, MediaPlayer mp) {
            onPrepared(null, mp);
        }

        /** Of the sounds only the music's player is enabled (createSound). */
        @Override
        public void onSoundPrepared(SoundPlayer player, MediaPlayer mp) {
            if (player != null && player.isEnabled()) {
                onPrepared(null, mp);
            }
        }

        public void onPrepared(StickerMediaPlayer player, MediaPlayer mp) {
            onPreparedBgmSound(player, mp);
        }

        public abstract void onPreparedBgmSound(StickerMediaPlayer player, MediaPlayer mp);
    }

    /**
     * The default callbacks do nothing and onSoundError returns false, so the manager reports
     * errors as unhandled; subclasses supply onSoundReady and onVolumeChanged.
     */
    public static abstract class SoundListener implements SoundPlayer.PlayerListener {

        /**
         * 播放完成且播放器已准备时回调.
         * @param player 播放器.
         * @param mp 播放器内部对象.
         */
        public abstract void onSoundReady(SoundPlayer player, MediaPlayer mp);

        /**
         * 音频播放器准备完成的事件.
         * @param player 播放器.
         * @param mp 播放器内部对象.
         */
        @Override
        public void onSoundPrepared(SoundPlayer player, MediaPlayer mp) {

        }

        /**
         * 音频播放器定位时间回调.
         * @param player 播放器.
         * @param mp 播放器内部对象.
         * @param time 当前播放时间点.
         */
        @Override
        public void onSoundSeek(SoundPlayer player, MediaPlayer mp, long time) {

        }

        /**
         * 音频播放器相关操作发生错误时回调.
         * @param player 播放器.
         * @param mp 播放器内部对象.
         * @param what 错误类型.
         * @param extra 附加信息.
         * @return 是否已处理,
         */
        @Override
        public boolean onSoundError(SoundPlayer player, MediaPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public void onSoundProgress(SoundPlayer player, MediaPlayer mp, long time) {

        }

        /**
         * 完成当前的播放.
         * @param player 播放器.
         * @param mp 播放器内部对象.
         */
        @Override
        public void onSoundCompleted(SoundPlayer player, final MediaPlayer mp) {

            // 是否允许播放
            if (player != null && player.isEnabled()) {

                // 播放器是否已准备
                if (player.isPrepared()) {
                    // Only enabled, prepared players get here, and in createSound only tracks are
                    // given setEnabled(true).
                    onSoundReady(player, mp);
                }
            }
        }

        /**
         * 音壓發生變化時觸發該方法.
         * @param streamType 音樂流類型, 為常數AudioManager.STREAM_XXX.
         * @param current 當前音壓.
         * @param silent 是否為靜音.
         */
        public abstract void onVolumeChanged(int streamType, int current, boolean silent);
    }

    /**
     * 每个音效的实体基类.
     */
    public static abstract class BaseSound implements Releasable, SoundPlayable {

        protected Context context;
        protected Uri uri;
        protected SoundPlayer.PlayerListener playerListener;
        protected SoundPlayer player;
        protected SoundType soundType;
        /**
         * The same SoundInfo is handed to the player; for a LoopingSound, its priority and
         * repeatCount are read as loop start and length on every check.
         */
        protected SoundInfo stickerInfo;
        /**
         * When the player is created, pausable becomes the player's enabled flag and resumable its
         * looping flag.
         */
        protected boolean pausable;
        protected boolean resumable;
        /**
         * delayed and focusExclusive are read only by scheduleResume.
         */
        protected boolean delayed;
        protected boolean focusExclusive;

        /**
         * 创建一个播放器实体.
         *
         * @param context 上下文.
         * @param uri     解析的音效文件的地址.
         */
        public BaseSound(Context context, Uri uri) {

            this.context = context;
            this.uri = uri;
        }

        public void setPlayerListener(SoundPlayer.PlayerListener l) {
            this.playerListener = l;
        }

        public void setStickerInfo(SoundInfo sound) {
            this.stickerInfo = sound;
        }

        public void setSoundType(SoundType soundType) {
            this.soundType = soundType;
        }

        public void setPausable(boolean b) {
            this.pausable = b;
        }

        public void setDelayed(boolean b) {
            this.delayed = b;
        }

        public void setResumable(boolean b) {
            this.resumable = b;
        }

        public void setFocusExclusive(boolean b) {
            this.focusExclusive = b;
        }

        public SoundPlayer getPlayer() {
            return player;
        }

        public SoundInfo getStickerInfo() {
            return stickerInfo;
        }

        abstract void startPlayer();

        public void pausePlayer() {

            if (player != null) {
                player.pause();
            }
        }

        public void stopPlayer() {

            if (player != null) {
                player.rewind();
            }
        }

        public void resumePlayer() {

            if (player != null) {
                player.resume();
            }
        }

        /**
         * Starts playback through startPlayback and returns its result; returns false when no
         * player exists, for example after release.
         */
        public boolean isPlayerPlaying() {

            if (player != null) {
                return player.startPlayback();
            }
            return false;
        }

        /**
         * Destroys the player and drops the reference; a second call finds null and only clears
         * the field again.
         */
        public void disposePlayer() {

            if (player != null) {
                player.destroy();
            }
            player = null;
        }

        /**
         * The listener is detached so a released player's events no longer reach the manager;
         * playerListener is also cleared, so a later createPlayer would attach none.
         */
        public void releasePlayer() {

            if (player != null) {
                player.release();
                player.setListener((SoundPlayer.PlayerListener) null);
            }
            player = null;
            playerListener = null;
        }

        public void seekTo(int milliseconds) {
            if (player != null) {
                player.seekTo(milliseconds);
            }
        }

        public void setVolumes(float left, float right) {
            if (player != null) {
                player.setVolume(left, right);
            }
        }
    }

    /**
     * With a loop range set (isLoopEnd false), a Timer runs PositionCheckTask every second; pause,
     * stop, release and dispose cancel it, while resume, seek and start restart it. Without a
     * range, each call goes straight to BaseSound.
     */
    protected static class LoopingSound extends BaseSound {

        /**
         * Held while the player is disposed or released, after the loop timer has been canceled.
         */
        private final Object timerLock = new Object();

        /**
         * Each Timer owns a thread; startLoopTimer cancels the old one first, so at most one runs
         * per sound.
         */
        private Timer loopTimer;

        public LoopingSound(Context context, Uri uri) {

            super(context, uri);

            this.pausable = true;
            this.resumable = true;
        }

        private void cancelLoopTimer() {

            if (loopTimer != null) {
                loopTimer.cancel();
                loopTimer = null;
            }
        }

        /**
         * True means no custom loop. Examples with a 30000 ms file: start 0 and length 0 give
         * true, a length of 40000 gives true, and start 1000 with length 5000 gives false. With no
         * player, fullTime is 0, so any non-negative length gives true.
         */
        private boolean isLoopEnd() {

            int start = stickerInfo != null ? stickerInfo.priority : 0;
            // 时长为毫秒数
            int duration = stickerInfo != null ? stickerInfo.repeatCount : 0;
            int fullTime = player != null && player.getMediaPlayer() != null
                    ? player.getMediaPlayer().getDuration() : 0;

            if (start == 0 && duration == 0) {
                // 播完后不再循环
                return true;
            } else if (duration >= fullTime) {
                // 当结束时间大于总时长时, 到总时长结束后停止
                return true;
            }
            return false;
        }

        private void startLoopTimer() {

            cancelLoopTimer();
            loopTimer = new Timer();
            // The first check runs at once and then every 1000 ms, so the jump back can land up to
            // about a second past the loop end.
            loopTimer.schedule(new PositionCheckTask(this), 0, 1000);
        }

        @Override
        void startPlayer() {

            if (player != null) {
                player.prepareSource();
            }
        }

        @Override
        public void disposePlayer() {

            if (isLoopEnd()) {
                super.disposePlayer();
            } else {
                // The timer is canceled before the player goes away, so no further checks are
                // scheduled against it.
                cancelLoopTimer();
                synchronized (timerLock) {
                    super.disposePlayer();
                }
            }
        }

        @Override
        public void pausePlayer() {

            if (isLoopEnd()) {
                super.pausePlayer();
            } else {
                cancelLoopTimer();
                super.pausePlayer();
            }
        }

        @Override
        public void releasePlayer() {

            if (isLoopEnd()) {
                super.releasePlayer();
            } else {
                cancelLoopTimer();
                synchronized (timerLock) {
                    super.releasePlayer();
                }
            }
        }

        @Override
        public void stopPlayer() {

            if (isLoopEnd()) {
                super.stopPlayer();
            } else {
                cancelLoopTimer();
                super.stopPlayer();
            }
        }

        @Override
        public void resumePlayer() {

            if (isLoopEnd()) {
                super.resumePlayer();
            } else {
                super.resumePlayer();
                // The checks restart only after the player has resumed.
                startLoopTimer();
            }
        }

        @Override
        public boolean isPlayerPlaying() {

            if (isLoopEnd()) {
                return super.isPlayerPlaying();
            } else {
                // Only a prepared player is restarted: it seeks to the loop start, starts the
                // checks and returns true; otherwise the result is false.
                if (player != null && player.isPrepared()) {

                    int start = stickerInfo != null ? stickerInfo.priority : 0;
                    player.seekTo(start);
                    startLoopTimer();
                    return true;
                }
            }
            return false;
        }

        @Override
        public void seekTo(int milliseconds) {

            if (isLoopEnd()) {
                super.seekTo(milliseconds);
            } else {
                super.seekTo(milliseconds);
                startLoopTimer();
            }
        }

        /**
         * resumable becomes looping and pausable becomes enabled; both are true for tracks.
         */
        void createPlayer() {

            player = new SoundPlayer(context, uri);
            player.setSoundInfo(stickerInfo);
            player.setListener(playerListener);
            player.setLooping(resumable);
            player.setEnabled(pausable);
        }
    }

    /**
     * An effect sound; onFaceTrigger compares its trigger and triggerMatched against the face
     * action received.
     */
    protected static class TriggerSound extends BaseSound {

        /**
         * 触发类型.
         */
        public TriggerType trigger;

        /**
         * 是否响应触发.
         */
        public boolean triggerMatched;

        public TriggerSound(Context context, Uri uri) {

            super(context, uri);
        }

        public void setTrigger(TriggerType trigger) {
            this.trigger = trigger;
        }

        public void setTriggerMatched(boolean triggerMatched) {
            this.triggerMatched = triggerMatched;
        }

        /**
         * Same wiring as LoopingSound.createPlayer; createSound leaves both flags false, so the
         * effect's player is set neither looping nor enabled.
         */
        void createTriggerPlayer() {

            player = new SoundPlayer(context, uri);
            player.setSoundInfo(stickerInfo);
            player.setListener(playerListener);
            player.setLooping(resumable);
            player.setEnabled(pausable);
        }

        @Override
        void startPlayer() {

            if (player != null) {
                player.prepareSource();
            }
        }
    }

    /**
     * 背景音乐播放控制的重置定时功能.
     */
    protected class ResumeTimer extends CountDownTimer {

        public ResumeTimer(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

            // The countdown ends by consuming the pending request and then drops its own
            // reference; the ticks every 1000 ms do nothing.
            resumeLoopingSound();
            cancelResumeTimer();
        }
    }

    /**
     * Only delayed sounds act: the first track is paused, a request naming it is pushed with play
     * true and resume equal to focusExclusive, and a countdown of the effect's length is armed. If
     * no track is loaded, the request names null and resumes nothing.
     */
    private void scheduleResume(BaseSound sound) {

        if (sound == null) {
            return;
        }
        boolean delayed = sound.delayed;
        boolean focusExclusive = sound.focusExclusive;
        // 如果触发类型事件为延时音乐
        if (delayed) {
            BaseSound bq = pauseBgm();
            // 如果成功获得焦点, 则定时恢复背景音乐
            boolean b = requestFocus(bq, true, focusExclusive);
            // pushFocus returns LinkedList.add's result, which is always true, so b is false only
            // after release has nulled the focus stack.
            if (b) {
                scheduleResumeTimer((long) sound.getPlayer().getDuration());
            }
        }
    }

    private synchronized void scheduleResumeTimer(long milliseconds) {

        cancelResumeTimer();

        // A length of -1 arms no countdown, leaving the request for pauseDelayedEffects.
        if (milliseconds == -1) {
            return;
        }
        // 200 ms is added to the length, and ticks come every second; for a 3000 ms effect the
        // track restarts after 3200 ms.
        resumeTimer = new ResumeTimer(milliseconds + 200, 1000);
        resumeTimer.start();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    private synchronized boolean requestFocus(BaseSound bq, boolean play, boolean focusExclusive) {

        if (focusStack != null) {
            // The third argument fills resumeOnFocus, so the track restarts only when the effect's
            // focusExclusive flag is set.
            FocusStack.FocusRequest request = new FocusStack.FocusRequest(bq, play, focusExclusive);
            return focusStack.pushFocus(request);
        }
        return false;
    }

    /**
     * 释放资源
     */
    public void release(Context context) {

        // Unlike clearAll, this nulls the collections and the audio manager. Afterwards calls find
        // no sounds, requestFocus returns false and onVolumeChanged does nothing; the headset
        // receiver and the shared instance remain.
        reset();

        disposeAll();

        clearSoundsById();

        unregisterVolumeReceiver(context);

        if (soundsByType != null) {
            soundsByType.clear();
        }
        if (focusStack != null) {
            focusStack.clearFocus();
        }

        focusStack = null;
        soundsById = null;
        soundsByType = null;
        audioManager = null;
    }

    @Override
    public boolean onSoundError(SoundPlayer player, MediaPlayer mp, int what, int extra) {

        // An error counts as handled only if the callback says so; with no callback, false is
        // returned.
        if (callback != null) {
            return callback.onSoundError(player, mp, what, extra);
        }
        return false;
    }

    @Override
    public void onSoundPrepared(SoundPlayer player, MediaPlayer mp) {

        if (callback != null) {
            callback.onSoundPrepared(player, mp);
        }
    }

    @Override
    public void onSoundSeek(SoundPlayer player, MediaPlayer mp, long time) {

        if (callback != null) {
            callback.onSoundSeek(player, mp, time);
        }
    }

    @Override
    public void onSoundProgress(SoundPlayer player, MediaPlayer mp, long time) {

        if (callback != null) {
            callback.onSoundProgress(player, mp, time);
        }
    }

    @Override
    public void onSoundCompleted(SoundPlayer player, MediaPlayer mp) {

        // 播放结束后, 重新设置一下静音的状态
        if (player != null) {
            // Mute is reapplied before the callback runs, so the page sees the player at the
            // current level.
            player.setVolume(silent ? 0f : 1f);
        }
        if (callback != null) {
            callback.onSoundCompleted(player, mp);
        }
    }

    /**
     * Holds at most one request: pushFocus clears the list before adding, and pollFocus removes
     * what it returns.
     */
    protected static class FocusStack {

        private LinkedList<FocusRequest> focusRequests;

        public FocusStack() {
            focusRequests = new LinkedList<FocusRequest>();
        }

        public boolean pushFocus(FocusRequest focusRequest) {

            // 只保留最新的请求
            if (focusRequests.size() > 0) {
                focusRequests.clear();
            }

            return focusRequests.add(focusRequest);
        }

        public void clearFocus() {

            focusRequests.clear();
        }

        public FocusRequest pollFocus() {

            if (focusRequests.size() == 0) {
                return null;
            } else {
                return focusRequests.poll();
            }
        }

        /**
         * 获得焦点的对象.
         */
        public static class FocusRequest {

            /**
             * 播放器.
             */
            private BaseSound sound;

            /**
             * 是否获得播放权限.
             */
            private boolean playOnFocus;

            /**
             * 是否需要执行播放.
             */
            private boolean resumeOnFocus;

            /**
             * play fills playOnFocus and resume fills resumeOnFocus; resumeLoopingSound needs both
             * to be true.
             */
            public FocusRequest(BaseSound sound, boolean play, boolean resume) {

                this.sound = sound;
                this.playOnFocus = play;
                this.resumeOnFocus = resume;
            }
        }
    }

    @Override
    public void setPaused(boolean paused) {
        // Records the value reported through HeadSetPlugReceiver.PlugListener.
        this.paused = paused;
    }

    /**
     * Reads the music-stream level on each broadcast. Example with threshold 0: level 5 stores 5
     * and unmutes; level 0 keeps 5, mutes every player through updateSilent and reports
     * (STREAM_MUSIC, 5, true). The callback is told even when nothing changed, and while the
     * manager is disabled it gets the unchanged flag.
     */
    @Override
    public void onVolumeChanged() {
        AudioManager audioManager = this.audioManager;
        if (audioManager != null) {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (currentVolume > silentThreshold) {
                this.currentVolume = currentVolume;
            }
            // sync is true, so a change reaches the players at once.
            updateSilent(currentVolume <= silentThreshold, true);
            if (this.callback != null) {
                this.callback.onVolumeChanged(AudioManager.STREAM_MUSIC, this.currentVolume, this.silent);
            }
        }
    }
}
