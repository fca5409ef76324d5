/*
 * Left-side chat row for an image message. A time label sits on top, and below it the avatar and a
 * clickable wrapper holding an ImageItem. setMqttChatMsg stores the message, sets the avatar's
 * user and the time, and passes the message to ImageItem. setIcon supplies the avatar bitmap and
 * sets the badge. Taps on the wrapper ask the activity to load the message media. Taps and long
 * presses on the image itself go to separate listeners built with this view.
 */
package com.velrivex.common.news.chat.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.common.news.chat.ChatActivity;
import com.velrivex.common.news.chat.imgloader.ImageItem;
import com.velrivex.common.news.chat.view.ChatItemListener;
import com.velrivex.utils.CommonUtils;
import com.taltabex.chat.model.ChatMessage;

/**
 * 左边图片消息布局
 */
public class TypeLeftImage extends RelativeLayout implements ChatItemListener {
    private IconView avatarView;
    /**
     * The last bound message, package-visible and null until setMqttChatMsg runs.
     */
    ChatMessage message;
    /**
     * Package-visible activity from the context; it provides the ids, flags and media loading this
     * row uses.
     */
    ChatActivity chatActivity;
    private TimeView timeView;
    private ImageItem imageItem;

    public TypeLeftImage(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Fails at construction, because every later bind and click needs the ChatActivity cast.
        if (!(context instanceof ChatActivity))
            throw new IllegalArgumentException("the context must be ChatActivity");
        chatActivity = (ChatActivity) context;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, CommonUtils.scaleWidth(45));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The time label is centred and 50 scaled units from the top, and stays GONE until
        // setTimeVisible(true).
        params.topMargin = CommonUtils.scaleWidth(50);
        timeView = new TimeView(context);
        timeView.setId(R.id.chatpage_timeview);
        timeView.setVisibility(GONE);
        addView(timeView, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = CommonUtils.scaleWidth(40);
        // The content row sits below the time label, so the label needs its id.
        params.addRule(RelativeLayout.BELOW, timeView.getId());
        RelativeLayout contentLayout = new RelativeLayout(context);
        // This layout has no id because nothing positions itself against it.
        addView(contentLayout, params);

        params = new RelativeLayout.LayoutParams(CommonUtils.scaleWidth(80), CommonUtils.scaleWidth(80));
        // The avatar is an 80 by 80 scaled square, inset 20 from the left.
        params.leftMargin = CommonUtils.scaleWidth(20);
        avatarView = new IconView(context);
        avatarView.setId(R.id.chatpage_icon);
        contentLayout.addView(avatarView, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // The wrapper is centred vertically against the avatar and placed right of it, so the
        // avatar needs its id.
        params.addRule(RelativeLayout.RIGHT_OF, avatarView.getId());
        params.leftMargin = CommonUtils.scaleWidth(20);
        RelativeLayout imageLayout = new RelativeLayout(context);
        // Taps that land on ImageItem go to its own listener; this one takes taps on the rest of
        // the wrapper.
        imageLayout.setOnClickListener(this);
        imageLayout.setId(R.id.chatpage_chatimagecontent);
        contentLayout.addView(imageLayout, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        imageItem = new ImageItem(context);
        imageLayout.addView(imageItem, params);
        // Both image listeners receive this row, so they can reach its message and activity.
        imageItem.setOnLongClickListener(new LeftImageLongClickListener(this));
        imageItem.setOnClickListener(new LeftImageClickListener(this));
    }

    @Override
    public void setMessageState(MessageState messageState) {
    }

    @Override
    public void setTimeVisible(boolean visible) {
        timeView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public ChatMessage getItemInfo() {
        return message;
    }

    @Override
    public void onClick(View v) {
        // Ignores taps until a message is bound.
        if (null != message) {
            chatActivity.loadMessageMedia(true, message, true);
        }
    }

    @Override
    public void setIcon(Bitmap bmp) {
        // Needs a bound message or this throws. ackCode 2 ties the badge to isOnline; any other
        // code ties it to isVerified.
        if (message.ackCode == 2) {
            avatarView.setKolVisibility(chatActivity.isOnline() ? VISIBLE : GONE);
        } else {
            avatarView.setKolVisibility(chatActivity.isVerified() ? VISIBLE : GONE);
        }
        avatarView.setImageBitmap(bmp);
    }

    @Override
    public void setMqttChatMsg(ChatMessage message) {
        // Stored before the null check, so a null bind clears getItemInfo but keeps the old
        // avatar, time and image on screen.
        this.message = message;
        if (null == message)
            return;
        // With ackCode 2 the avatar belongs to the receiver id, otherwise to the client id.
        avatarView.setUserId(message.ackCode == 2 ? chatActivity.getReceiverId() : chatActivity.getClientId());
        timeView.setTime(message.timestamp);
        // ImageItem renders the image from the message. The badge is not set in this method;
        // setIcon sets it.
        imageItem.bindMessage(message);
    }

    @Override
    public void onItemUpdate(ChatMessage item, int index, int total) {

    }

    @Override
    public void onMessageClick(ChatMessage item) {

    }

}
