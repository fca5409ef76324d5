/*
 * Left-side chat row for a consult message. A time label sits on top, and below it the sender's
 * avatar with a consult panel to its right. setMqttChatMsg stores the message, chooses whose
 * avatar and badge to show, and sets the time. setIcon later supplies the avatar bitmap and
 * applies the same badge rule again. The view must be created with a ChatActivity, whose ids and
 * online and verified flags drive the avatar.
 */
package com.velrivex.common.news.chat.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.common.news.chat.ChatActivity;
import com.velrivex.common.news.chat.view.ChatItemView;
import com.velrivex.utils.CommonUtils;
import com.taltabex.chat.model.ChatMessage;

//左侧咨询消息布局
public class TypeLeftConsult extends RelativeLayout implements ChatItemView {
    /**
     * The activity cast from the context. It supplies the receiver and client ids and the flags
     * that decide the badge.
     */
    private ChatActivity chatActivity;
    private ChatConsultLayout consultLayout;
    private IconView avatarView;
    private TimeView timeView;
    /**
     * The last bound message; it is null until setMqttChatMsg runs, and again after a null bind.
     */
    private ChatMessage message;

    public TypeLeftConsult(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Fails at construction, because the ChatActivity cast and its ids are needed by every
        // later bind.
        if (!(context instanceof ChatActivity)) {
            throw new IllegalArgumentException("the context must be ChatActivity");
        }
        this.chatActivity = (ChatActivity) context;
        // The time label is 45 scaled units tall, centred and 50 from the top. It stays GONE until
        // setTimeVisible(true).
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, CommonUtils.scaleWidth(45));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = CommonUtils.scaleWidth(50);
        timeView = new TimeView(context);
        timeView.setId(R.id.chatpage_timeview);
        timeView.setVisibility(GONE);
        this.addView(timeView, params);//timeView为头布局

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = CommonUtils.scaleWidth(40);
        // The content row sits below the time label, which is why the label needs its id.
        params.addRule(RelativeLayout.BELOW, timeView.getId());//timeView为要相对而行的控件
        RelativeLayout contentLayout = new RelativeLayout(context);
        contentLayout.setId(R.id.chatpage_content);
        this.addView(contentLayout, params);//消息内容控件在timeview下面

        // The avatar is an 80 by 80 scaled square, inset 20 from the left edge.
        params = new RelativeLayout.LayoutParams(CommonUtils.scaleWidth(80), CommonUtils.scaleWidth(80));
        params.leftMargin = CommonUtils.scaleWidth(20);
        avatarView = new IconView(context);
        avatarView.setId(R.id.chatpage_icon);
        contentLayout.addView(avatarView, params);//图标在消息内容布局的左侧

        // The panel has a fixed width of 475 scaled units and sits right of the avatar, so the
        // avatar needs an id.
        params = new RelativeLayout.LayoutParams(CommonUtils.scaleWidth(475), LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, avatarView.getId());//在图标控件右侧
        params.leftMargin = CommonUtils.scaleWidth(10);
        consultLayout = new ChatConsultLayout(context);
        // Clicks on the panel go to this row's onClick.
        consultLayout.setOnClickListener(this);
        consultLayout.setBackgroundResource(R.drawable.chat_l_balloom_other);
        contentLayout.addView(consultLayout, params);//消息视图在图标的右侧
    }

    @Override
    public void onClick(View v) {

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
        // The message is stored before the null check, so a null bind clears getItemInfo but
        // leaves the shown avatar and time as they were.
        this.message = message;
        if (null == message)
            return;
        // With ackCode 2 the avatar belongs to the receiver id; with any other code it belongs to
        // the client id.
        avatarView.setUserId(message.ackCode == 2 ? chatActivity.getReceiverId() : chatActivity.getClientId());
        if (message.ackCode == 2) {
            avatarView.setKolVisibility(chatActivity.isOnline() ? VISIBLE : GONE);
        } else {
            avatarView.setKolVisibility(chatActivity.isVerified() ? VISIBLE : GONE);
        }
        timeView.setTime(message.timestamp);
    }
}
