/*
 * A chat row for a left-aligned voice message, built entirely in code, which plays its audio
 * through the SpeexPlayer and AudioLoader that it takes from the hosting ChatActivity. The
 * constructor builds the view tree once. setMqttChatMsg then fills the avatar, time, duration,
 * bubble width and unread dot for each message, and matches the animation to whatever file the
 * player is playing. When deviceId is an http address, it also starts a download. A tap on the
 * balloon either stops this message's audio or switches the player to it. playAnimation and stop
 * swap the static speaker icon and the animated drawable.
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

public class TypeLeftSound extends RelativeLayout implements ChatItemView,VoicePlayerControl{
	private IconView icon;
	private TimeView time;
	private RelativeLayout balloon;
	private TextView durationText;
	private ImageView unreadDot;
	private ImageView soundIcon;
	private ImageView soundAnim;
	private MessageProgress progress;
	/**
	 * Obtained from the activity in initViews. The player can be playing a file that belongs to
	 * another message, so every decision compares its spx file against this message's deviceId or
	 * cached path.
	 */
	private SpeexPlayer player;
	private AudioLoader audioCache;
	/**
	 * Null until setMqttChatMsg runs. setIcon reads ackCode without a null check, so it must only
	 * be called after binding a non-null message.
	 */
	ChatMessage itemInfo;
	ChatActivity activity;
	/**
	 * Each call starts a new thread for DeleteSoundTask, so the work runs off the calling thread
	 * and separate calls have no guaranteed order.
	 */
	private void setSoundReaded(ChatMessage item){
		new Thread(new DeleteSoundTask(TypeLeftSound.this,item)).start();
	}
	
	public TypeLeftSound(Context context){
		super(context);
		initViews(context);
	}
	
	@Override
	public void setTimeVisible(boolean isSelected){
		time.setVisibility(isSelected? View.VISIBLE : View.GONE);
	}
	
	@Override
	public ChatMessage getItemInfo(){
		return itemInfo;
	}
	
    @Override
    public void onClick(View view){
        // A tap before any message is bound does nothing.
        if(itemInfo != null){
            // 判断当前语音是否在播, 是则暂停并返回
            if(player.isPlaying() && (player.getSpxFile().equals(itemInfo.deviceId)
                    || player.getSpxFile().equals(audioCache.getLocalPath(itemInfo.deviceId)))){
                player.stop();
                stop();
                return;
            }

            // The player and every other playing row are stopped before a new file is chosen, so
            // only one row animates at a time.
            player.stop();
            activity.stopPlayingItems();
            // 已经下载到本地
            if (itemInfo.ackCode == 2 && audioCache.getLocalPath(itemInfo.deviceId) != null){
                player.setSpxFile(audioCache.getLocalPath(itemInfo.deviceId));
            } else if(!itemInfo.deviceId.startsWith("http")){
                player.setSpxFile(itemInfo.deviceId);
            } else{
                return;
            }

            playAnimation();
            
       		 // 点击播放并标记为已读
       		 if (itemInfo.ackCode == 2) {
       		    itemInfo.fileSize = 1;
       		    setSoundReaded(itemInfo);
       		 }
            player.play();
        }
    }
	
	@Override
	public void setIcon(Bitmap icon){
        // The badge follows activity.isOnline() for ackCode 2 messages and activity.isVerified()
        // for all others.
        if(itemInfo.ackCode == 2){
            this.icon.setKolVisibility(activity.isOnline() ? VISIBLE : GONE);
        } else {
            this.icon.setKolVisibility(activity.isVerified() ? VISIBLE : GONE);
        }
        this.icon.setImageBitmap(icon);
	}
	
	@Override
	public void setMessageState(MessageState state){
		// LOADING shows the sending indicator and LOAD_FAIL shows the failure mark. NORMAL and any
		// other state hide the indicator.
		if(state == MessageState.NORMAL)
			progress.hide();
		else if(state == MessageState.LOADING)
			progress.showSending();
		else if(state == MessageState.LOAD_FAIL)
			progress.showFailed();
		else
			progress.hide();
	}

	@Override
	public void setMqttChatMsg(ChatMessage itemInfo){
		this.itemInfo = itemInfo;
		
		if(itemInfo == null)
			return;
		// ackCode 2 shows the receiver's avatar; any other code shows the client's.
		if(itemInfo.ackCode == 2){
			icon.setUserId(activity.getReceiverId());
		}
		else
			icon.setUserId(activity.getClientId());
		time.setTime(itemInfo.timestamp);
		// messageFlags is used as the duration in seconds, and it sets both the bubble width and
		// the label.
		setProgress(itemInfo.messageFlags);
		// Only fileSize equal to 1 counts as read. Any other value, including 0, shows the red
		// dot.
		unreadDot.setVisibility(itemInfo.fileSize == 1? GONE : VISIBLE);
		
		// On each rebind the animation is reset. It resumes only while the player is playing this
		// message's file; otherwise stop clears any animation left from an earlier message.
		if(player != null && player.getSpxFile() != null && player.isPlaying()){
			if(player.getSpxFile().equals(itemInfo.deviceId)
					|| player.getSpxFile().equals(audioCache.getLocalPath(itemInfo.deviceId))){
				playAnimation();
			}
			else{
				stop();
			}
		}
		else{
			stop();
		}

		// A remote voice file shows the loading state and asks the loader to fetch it into the
		// ImClient storage path. Playback waits for the cached copy, because onClick refuses http
		// paths.
		if (audioCache != null && !TextUtils.isEmpty(itemInfo.deviceId) && itemInfo.deviceId.startsWith("http")) {
			setMessageState(MessageState.LOADING);
            // 加载语音消息
			audioCache.downloadAudio(itemInfo, itemInfo.deviceId, false, ImClient.resetSendingMessages().getStoragePath());
		}
	}
	
	@Override
	public void stop(){
		// The cast assumes soundAnim holds an AnimationDrawable. When the drawable is null, the
		// icon visibility is left unchanged.
		AnimationDrawable draw = (AnimationDrawable)soundAnim.getDrawable();
		if(draw != null){
			draw.stop();
			soundIcon.setVisibility(VISIBLE);
			soundAnim.setVisibility(GONE);
		}
	}
	
	private void initViews(Context context){
		// The activity supplies the player, the loader and the avatar ids, so any other context is
		// rejected.
		if( !(context instanceof ChatActivity) )
			throw new IllegalArgumentException("the context must be ChatActivity");
		
		activity = (ChatActivity)context;
		player = activity.getSpeexPlayer();
		audioCache = activity.getFileMapper();
		
		LayoutParams infoParams = new LayoutParams( LayoutParams.WRAP_CONTENT, CommonUtils.scaleWidth(45));
		infoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		infoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		infoParams.topMargin = CommonUtils.scaleWidth(50);
		
		time = new TimeView(context);
		time.setId(R.id.chatpage_timeview);
		time.setVisibility(GONE);
		addView(time, infoParams);
		
		LayoutParams contentLayoutParams = new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayoutParams.topMargin = CommonUtils.scaleWidth(40);
		contentLayoutParams.addRule(RelativeLayout.BELOW, time.getId());
		
		RelativeLayout contentLayout = new RelativeLayout(context);
		contentLayout.setId(R.id.chatpage_content);
		
		addView(contentLayout, contentLayoutParams);
		
		LayoutParams iconParams = new LayoutParams( CommonUtils.scaleWidth(80), CommonUtils.scaleWidth(80));
		iconParams.leftMargin = CommonUtils.scaleWidth(20);
		
		icon = new IconView(context);
		icon.setId(R.id.chatpage_icon);
		contentLayout.addView(icon, iconParams);
		
		LayoutParams soundContentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		soundContentParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
		soundContentParams.leftMargin = CommonUtils.scaleWidth(20);
		
		RelativeLayout soundLayout = new RelativeLayout(context);
		soundLayout.setMinimumWidth(CommonUtils.scaleWidth(100));
		soundLayout.setId(R.id.chatpage_chatsoundcontent);
		contentLayout.addView(soundLayout, soundContentParams);
		
		// Only the height is fixed here. setProgress replaces the width with a value from
		// calcBubbleWidth.
		LayoutParams balloonParams = new LayoutParams( LayoutParams.WRAP_CONTENT, CommonUtils.scaleWidth(80));
				balloonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		balloonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		balloon = new RelativeLayout(context);
		balloon.setBackgroundResource(R.drawable.chat_l_balloom);
		balloon.setId(R.id.chatpage_balloon);
		// Short taps on the balloon go to onClick, and long presses go to the listener set at the
		// end of initViews.
		balloon.setOnClickListener(this);
		soundLayout.addView(balloon, balloonParams);
		
		LayoutParams iconLayoutParams = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		soundIcon = new ImageView(context);
		soundIcon.setImageResource(R.drawable.chat_sound_ptt_action_l_3);
		CommonUtils.applyDefaultFilter(context, soundIcon);
		soundIcon.setId(R.id.chatpage_soundicon);
		balloon.addView(soundIcon, iconLayoutParams);
		
		LayoutParams soundAnimParams = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		soundAnimParams.addRule(RelativeLayout.CENTER_VERTICAL);
		soundAnimParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		soundAnim = new ImageView(context);
		soundAnim.setImageResource(R.drawable.chat_sound_anim_l);
		soundAnim.setVisibility(View.GONE);
		CommonUtils.applyDefaultFilter(context, soundAnim);
		balloon.addView(soundAnim, soundAnimParams);
		
		LayoutParams textParams = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_VERTICAL);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		durationText = new TextView(context);
		durationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		durationText.setId(R.id.chatpage_soundmsg);
		durationText.setTextColor(Color.BLACK);
		balloon.addView(durationText, textParams);
		
		LayoutParams unreadParams = new LayoutParams( CommonUtils.scaleWidth(15), CommonUtils.scaleWidth(15));
		unreadParams.leftMargin = CommonUtils.scaleWidth(10);
		unreadParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The unread dot sits right of the balloon, and the progress indicator sits right of the
		// dot, so the three share one vertical centre line.
		unreadParams.addRule(RelativeLayout.RIGHT_OF, balloon.getId());
		
		unreadDot = new ImageView(context);
		unreadDot.setVisibility(GONE);
		unreadDot.setId(R.id.chatpage_soundunread);
		unreadDot.setImageResource(R.drawable.notification_red_spot);
		soundLayout.addView(unreadDot, unreadParams);
		
		LayoutParams progressParams = new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progressParams.addRule(RelativeLayout.RIGHT_OF, unreadDot.getId());
		
		progress = new MessageProgress(context);
		soundLayout.addView(progress, progressParams);
		
		balloon.setOnLongClickListener(new LeftSoundLongClickListener(this));
	}
	
	// 气泡宽度随语音时长线性增长, 超过 t_max 秒取最大宽度
	private int calcBubbleWidth(int len){
		
		// Worked example if scaleWidth returned its input: len 0 or 1 gives 160, and len 5 gives
		// 160 + 4*40/10 = 176. len 10 gives 196 and len 11 jumps to 200. The multiply happens
		// before the integer division.
		int w_min = CommonUtils.scaleWidth(160);
		int w_max = CommonUtils.scaleWidth(200);
		int w = w_min;
		int t_min = 1;
		int t_max = 10;
		int len1;
		
		if (len > 1) {
			// Since len is already above 1, only the upper bound of t_max actually splits the
			// cases.
			if (len >= t_min && len <= t_max) {
				len1 = len - 1;
				w = w_min + len1 * (w_max - w_min) / t_max;
			} else {
				w = w_max;
			}
		}
		
		return w;
	}
	
	/**
	 * Starting playback also hides the unread dot. Unlike stop, this does not check for a null
	 * drawable.
	 */
	public void playAnimation(){
		unreadDot.setVisibility(GONE);
		soundIcon.setVisibility(GONE);
		soundAnim.setVisibility(VISIBLE);
		AnimationDrawable draw = (AnimationDrawable)soundAnim.getDrawable();
		draw.start();
	}
	
	@Override
	public void setProgress(int secs){
		
		LayoutParams layoutParams = (LayoutParams)balloon.getLayoutParams();
		layoutParams.width = calcBubbleWidth(secs);
		balloon.setLayoutParams(layoutParams);
		
		// The duration is zero-padded to two digits and followed by a double-quote mark, so 5
		// shows as 05" while 125 shows as 125".
		durationText.setText(String.format("%02d", secs)+"\"");
	}
}
