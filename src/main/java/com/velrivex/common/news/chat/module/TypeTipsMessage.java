/*
 * Draws a centered system-tip row with no avatar or progress view, so onClick, setIcon and
 * setMessageState do nothing. setMqttChatMsg shows the message payload by default. If content
 * parses as JSON with type "sayHelloToChat", the payload is replaced by a formatted string that
 * uses the receiver's nickname. A top banner then appears and the time view is hidden. The
 * nickname is read once from the ChatActivity when the row is built.
 */
package com.velrivex.common.news.chat.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.news.chat.ChatActivity;
import com.velrivex.common.news.chat.view.ChatItemView;
import com.velrivex.utils.CommonUtils;
import com.taltabex.chat.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeTipsMessage extends RelativeLayout implements ChatItemView {
    private TextView topText;
    private TextView contentText;
    private TimeView timeView;

    private ChatActivity activity;

    private ChatMessage item;
    /**
     * Read only in initViews, so later changes to the receiver's name do not reach an existing
     * row.
     */
    private String nickname;

    public TypeTipsMessage(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setIcon(Bitmap bitmap) {

    }

    @Override
    public void setMessageState(MessageState state) {
    }

    private void initViews(Context context) {
        if (!(context instanceof ChatActivity)) {
            // The nickname comes from ChatActivity, so any other context is rejected before a view
            // is built.
            throw new IllegalArgumentException("the context must be ChatActivity");
        }
        activity = (ChatActivity) context;
        nickname = activity.getReceiverName();
        LayoutParams layoutParams;
        // 添加提示内容（隐藏状态）
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin = CommonUtils.scaleWidth(46);
        topText = new TextView(context);
        topText.setGravity(Gravity.CENTER);
        topText.setId(R.id.chatpage_tips_top_text);
        // The banner stays hidden until a sayHelloToChat message is bound.
        topText.setVisibility(View.GONE);
        topText.setTextColor(0xff999999);
        addView(topText, layoutParams);
        // 添加时间
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, topText.getId());
        layoutParams.topMargin = CommonUtils.scaleWidth(50);
        timeView = new TimeView(context);
        timeView.setGravity(Gravity.CENTER);
        timeView.setId(R.id.chatpage_timeview);
        timeView.setVisibility(View.GONE);
        addView(timeView, layoutParams);
        // 添加提示内容
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = CommonUtils.scaleWidth(26);
        layoutParams.addRule(RelativeLayout.BELOW, timeView.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentText = new TextView(context);
        contentText.setGravity(Gravity.CENTER);
        contentText.setBackgroundResource(R.drawable.chat_top_msg_bg);
        contentText.setTextColor(Color.WHITE);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        contentText.setLineSpacing(10, 1);
        contentText.setPadding(CommonUtils.scaleWidth(10), 0, CommonUtils.scaleWidth(10), 0);
        // The tip is kept narrower than the screen's short side by a scaled 100 margin, so long
        // tips wrap instead of touching the edges.
        contentText.setMaxWidth(CommonUtils.getShortSide() - CommonUtils.scaleWidth(100));
        addView(contentText, layoutParams);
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
    public void setMqttChatMsg(ChatMessage item) {
        this.item = item;
        if(item == null) {
            return;
        }
        // The payload is the default text; it is only replaced when content marks a say-hello tip.
        String text = item.payload;
        // The banner is reset on every bind, so a row that showed it for an earlier message hides
        // it for a plain tip.
        topText.setVisibility(GONE);
        if (!TextUtils.isEmpty(this.item.content)) {
            try {
                JSONObject js = new JSONObject(this.item.content);
                // The has check skips content without a type key. Content that is not valid JSON
                // throws JSONException, which is printed, and the payload text is kept.
                if (js.has("type") && "sayHelloToChat".equals(js.getString("type"))) {

                    if (item.ackCode == 2) {
                        // Received tips (ackCode 2) use the receive string and others the send
                        // string. Both get the nickname padded with spaces and a newline as format
                        // arguments.
                        text = String.format(getResources().getString(R.string.chat_with_him_receive), " " + nickname + " ", "\n");
                    } else {
                        text = String.format(getResources().getString(R.string.chat_with_him_send), " " + nickname + " ", "\n");
                    }

                    topText.setText(R.string.sayhello_msgs_finish);
                    topText.setVisibility(VISIBLE);
                    // The time view is hidden even if setTimeVisible showed it earlier.
                    timeView.setVisibility(GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        contentText.setText(text);

    }
}
