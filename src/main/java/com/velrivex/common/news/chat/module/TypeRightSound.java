/*
 * Draws a right-aligned voice message row and controls its playback through the SpeexPlayer it
 * takes from the ChatActivity. setMqttChatMsg binds a ChatMessage and sizes the bubble from
 * messageFlags. It keeps the animation only if the player is playing this message, and starts a
 * download when deviceId is an http address. A tap on the balloon either stops the clip being
 * played or picks a local file from extInfo, its mapped path or deviceId, then starts the
 * animation and plays it. stop swaps the animation back to the static icon.
 */
package com.velrivex.common.news.chat.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.news.chat.ChatActivity;
import com.velrivex.common.news.chat.view.ChatItemView;
import com.velrivex.common.news.chat.view.VoicePlayerControl;
import com.velrivex.common.notice.ImClient;
import com.velrivex.utils.CommonUtils;
import com.taltabex.chat.model.ChatMessage;
import com.gardenix.audio.SpeexPlayer;

public class TypeRightSound extends RelativeLayout implements ChatItemView, VoicePlayerControl {
    private RelativeLayout balloonLayout;
    private ImageView soundIcon;
    private ImageView soundAnimView;
    private TextView soundDurationText;
    private IconView icon;
    private MessageProgress progress;
    private ImageView unreadIcon;
    private TimeView timeView;
    /**
     * The player comes from the activity, so a stop or play here acts on whatever clip that player
     * holds.
     */
    private SpeexPlayer player;
    /**
     * The file mapper from the activity: getLocalPath maps a message address to a local file, and
     * downloadAudio fetches remote clips.
     */
    private AudioLoader chatListener;

    /**
     * The bound message; onClick ignores taps while it is null, which is the case before the first
     * bind or after binding null.
     */
    ChatMessage item;
    ChatActivity chatActivity;

    public TypeRightSound(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * SaveMessageTask runs on a new thread for each call, so the save happens off the UI thread
     * that handles the tap.
     */
    private void setSoundReaded(ChatMessage message) {
        new Thread(new SaveMessageTask(this, message)).start();
    }

    @Override
    public void setTimeVisible(boolean selected) {
        timeView.setVisibility(selected ? VISIBLE : GONE);
    }

    @Override
    public ChatMessage getItemInfo() {
        return item;
    }

    @Override
    public void onClick(View v) {
        if (item != null) {
            // A tap on the clip that is already playing stops it. The player's file is compared
            // with extInfo, its mapped local path and deviceId, because playback may have started
            // from any of them.
            if (player.isPlaying() && (player.getSpxFile().equals(item.extInfo) || player.getSpxFile().equals(chatListener.getLocalPath(item.extInfo)) || player.getSpxFile().equals(item.deviceId))) {
                // The player is stopped first and then this row's animation, so a second tap on a
                // playing clip acts as a stop toggle.
                player.stop();
                stop();
            } else {
                // The player is stopped before it gets a new file, and the activity is asked to
                // stop its playing items so only this row animates.
                player.stop();

                chatActivity.stopPlayingItems();

                if ((item.ackCode == 2 && chatListener.getLocalPath(item.extInfo) != null)) {
                    player.setSpxFile(chatListener.getLocalPath(item.extInfo));
                } else if(!TextUtils.isEmpty(item.extInfo)&&!item.extInfo.startsWith("http")){
                    player.setSpxFile(item.extInfo);
                }
                else {
                    // If no local source qualifies, the tap has already stopped playback but
                    // returns before any animation or play.
                    if(!TextUtils.isEmpty(item.deviceId) && !item.deviceId.startsWith("http")) {
                        // An exception from setSpxFile is only printed; control still goes on to
                        // playAnimation and play.
                        try {
                            player.setSpxFile(item.deviceId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        return;
                    }
                }

                playAnimation();
                // Only received clips are marked as read, and the save thread is started before
                // play begins.
                if (item.ackCode == 2) {
                    setSoundReaded(item);
                }
                player.play();
            }
        }
    }

    /**
     * 设置图标
     *
     * @param bitmap 图标的Bitmap
     */
    @Override
    public void setIcon(Bitmap bitmap) {
        // For received messages the badge follows isOnline, and for sent ones isVerified. item
        // must already be bound, because its ackCode is read here.
        if (item.ackCode == 2) {
            icon.setKolVisibility(chatActivity.isOnline() ? VISIBLE : GONE);
        } else {
            icon.setKolVisibility(chatActivity.isVerified() ? VISIBLE : GONE);
        }
        icon.setImageBitmap(bitmap);
    }

    @Override
    public void setMessageState(MessageState state) {
        // Any state not listed, including LOADING, which setMqttChatMsg sets before a download,
        // falls into the last branch and hides the progress view.
        if (state == MessageState.NORMAL) {
            progress.hide();
        } else if (state == MessageState.SENDING) {
            progress.showSending();
        } else if (state == MessageState.SEND_FAIL) {
            progress.showFailed();
        } else {
            progress.hide();
        }
    }

    @Override
    public void setMqttChatMsg(ChatMessage item) {
        this.item = item;
        // Binding null keeps the old views as they were and only clears item.
        if(item == null) {
            return;
        }
        // Received messages show the receiver's id in the avatar, and sent ones the client id.
        icon.setUserId(item.ackCode == 2 ? chatActivity.getReceiverId() : chatActivity.getClientId());
        timeView.setTime(item.timestamp);
        // messageFlags is passed as the duration that sets the bubble width and the label.
        setProgress(item.messageFlags);
        // The animation keeps running only when the player is playing this message's deviceId or
        // its mapped local path. Any other case resets the row to the static icon.
        if (player != null && player.getSpxFile() != null&&this.player.isPlaying()) {
            if(this.player.getSpxFile().equals(item.deviceId)||this.player.getSpxFile().equals(chatListener.getLocalPath(item.deviceId))){
                playAnimation();
            }else{
                stop();
            }
        } else {
            stop();
        }

        // A deviceId that starts with http is fetched into ImClient's storage path, and the
        // progress state is set just before.
        if(chatListener != null && !TextUtils.isEmpty(item.deviceId) && item.deviceId.startsWith("http")) {
            setMessageState(MessageState.LOADING);
            chatListener.downloadAudio(item, item.deviceId, false, ImClient.resetSendingMessages().getStoragePath());
        }
    }

    @Override
    public void stop() {
        // The drawable is checked for null, so calling stop on a row that never animated only
        // resets visibility.
        final AnimationDrawable animal = (AnimationDrawable) soundAnimView.getDrawable();
        if (animal != null) {
            animal.stop();
            soundIcon.setVisibility(VISIBLE);
            soundAnimView.setVisibility(GONE);
        }
    }

    private void initViews(Context context) {
        // The player and the file mapper both come from ChatActivity, so any other context is
        // rejected before a view is built.
        if (!(context instanceof ChatActivity)) {
            throw new IllegalArgumentException("the context must be ChatActivity");
        }
        chatActivity = (ChatActivity) context;
        player = chatActivity.getSpeexPlayer();
        chatListener = chatActivity.getFileMapper();
        LayoutParams layoutParams;
        // 添加时间
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, CommonUtils.scaleWidth(45));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin = CommonUtils.scaleWidth(50);
        timeView = new TimeView(context);
        timeView.setId(R.id.chatpage_timeview);
        timeView.setVisibility(View.GONE);
        addView(timeView, layoutParams);
        // 添加content容器
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = CommonUtils.scaleWidth(40);
        layoutParams.addRule(RelativeLayout.BELOW, timeView.getId());
        RelativeLayout content = new RelativeLayout(context);
        content.setId(R.id.chatpage_content);
        addView(content, layoutParams);
        // 添加头像
        layoutParams = new LayoutParams(CommonUtils.scaleWidth(80), CommonUtils.scaleWidth(80));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = CommonUtils.scaleWidth(20);
        icon = new IconView(context);
        icon.setId(R.id.chatpage_icon);
        content.addView(icon, layoutParams);
        // 添加语音容器
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, icon.getId());
        layoutParams.rightMargin = CommonUtils.scaleWidth(20);
        RelativeLayout soundContainer = new RelativeLayout(context);
        soundContainer.setMinimumWidth(CommonUtils.scaleWidth(100));
        soundContainer.setId(R.id.chatpage_chatsoundcontent);
        content.addView(soundContainer, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, CommonUtils.scaleWidth(80));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        balloonLayout = new RelativeLayout(context);
        // The balloon is the tap target, and its clicks reach this class's onClick.
        balloonLayout.setOnClickListener(this);
        balloonLayout.setBackgroundResource(R.drawable.chat_r_balloom);
        CommonUtils.applyBackgroundFilter(balloonLayout);
        balloonLayout.setId(R.id.chatpage_balloon);
        soundContainer.addView(balloonLayout, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        soundIcon = new ImageView(context);
        soundIcon.setImageResource(R.drawable.chat_sound_ptt_action_r_3);
        soundIcon.setId(R.id.chatpage_soundicon);
        balloonLayout.addView(soundIcon, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        soundAnimView = new ImageView(context);
        // This drawable must be an AnimationDrawable, because stop and playAnimation cast it to
        // one.
        soundAnimView.setImageResource(R.drawable.chat_sound_anim_r);
        // The animated icon stays hidden until playAnimation swaps it in for the static icon.
        soundAnimView.setVisibility(GONE);
        balloonLayout.addView(soundAnimView, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        soundDurationText = new TextView(context);
        soundDurationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        soundDurationText.setId(R.id.chatpage_soundmsg);
        soundDurationText.setTextColor(Color.WHITE);
        balloonLayout.addView(soundDurationText, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.LEFT_OF, balloonLayout.getId());
        layoutParams.rightMargin = CommonUtils.scaleWidth(10);
        progress = new MessageProgress(context);
        progress.setId(R.id.chatpage_progress);
        soundContainer.addView(progress, layoutParams);

        layoutParams = new LayoutParams(CommonUtils.scaleWidth(15), CommonUtils.scaleWidth(15));
        layoutParams.rightMargin = CommonUtils.scaleWidth(10);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.LEFT_OF, progress.getId());
        unreadIcon = new ImageView(context);
        unreadIcon.setImageResource(R.drawable.chat_list_page_unreaded_bg);
        unreadIcon.setVisibility(View.GONE);
        soundContainer.addView(unreadIcon, layoutParams);
        // Taps on the failure indicator go to SoundMenuClickListener, and long presses on the
        // balloon go to SoundLongClickListener.
        progress.setOnFailClickListener(new SoundMenuClickListener(this));

        balloonLayout.setOnLongClickListener(new SoundLongClickListener(this));
    }

    /**
     * Width grows linearly for durations 2 to 10 and is min for 1 or less, max above 10. If
     * scaleWidth gives 160 and 200, duration 6 yields 160 + 40*5/10 = 180, and duration 10 yields
     * 196, then 11 jumps to 200.
     */
    private int calcBubbleWidth(int duration) {
        int min = CommonUtils.scaleWidth(160);
        int max = CommonUtils.scaleWidth(200);
        if (duration > 1) {
            if (duration >= 2 && duration <= 10) {
                int delta = (max - min) * (duration - 1) / 10;
                return min + delta;
            } else {
                return max;
            }
        }
        return min;
    }

    public void playAnimation() {
        // Playing hides the unread dot as well as the static icon.
        unreadIcon.setVisibility(View.GONE);
        soundIcon.setVisibility(GONE);
        soundAnimView.setVisibility(VISIBLE);
        final AnimationDrawable animal = (AnimationDrawable) soundAnimView.getDrawable();
        animal.start();
    }

    @Override
    public void setProgress(int duration) {
        // The balloon's existing layout params are reused, so initViews must have added the
        // balloon first. The label is zero-padded to two digits, so 5 shows as 05".
        LayoutParams layoutParams = (LayoutParams) balloonLayout.getLayoutParams();
        layoutParams.width = calcBubbleWidth(duration);
        balloonLayout.setLayoutParams(layoutParams);
        soundDurationText.setText(String.format("%02d", duration) + "\"");
    }
}
