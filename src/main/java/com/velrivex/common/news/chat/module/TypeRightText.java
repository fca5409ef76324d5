/*
 * Draws a right-aligned text message row. The bound message's extraData is shown as a smiley image
 * when SmileyParser maps it to a resource, and otherwise as linkified text in a balloon. Link taps
 * go through TypeRightTextItemClickListener to the activity's message handler. Long presses open a
 * delete-only menu on the image or a copy-and-delete menu on the text, and taps on the failure
 * indicator go to TextMenuClickListener. The constructor needs a ChatActivity context, and the
 * handler is set at the end of initViews.
 */
package com.velrivex.common.news.chat.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.callbacks.ClickCallback;
import com.velrivex.common.news.chat.ChatActivity;
import com.velrivex.common.news.chat.view.ChatInputListener;
import com.velrivex.common.news.chat.view.ChatItemView;
import com.velrivex.common.smiley.emoji.SmileyParser;
import com.velrivex.ctrls.links.CommentTextHelper;
import com.velrivex.utils.CommonUtils;
import com.taltabex.chat.model.ChatMessage;

public class TypeRightText extends RelativeLayout implements ChatItemView {
    private RelativeLayout contentLayout;
    private IconView icon;
    private GifItem gifItem;
    private MessageProgress progress;
    private TimeView timeView;

    /**
     * These fields are package-private because the click and menu listener classes in this package
     * read the message, text view, activity and handler directly.
     */
    ChatMessage item;
    TextView contentText;

    ChatActivity activity;

    ChatInputListener chatListener;

    public TypeRightText(Context context) {
        super(context);

        initViews(context);
    }

    @Override
    public ChatMessage getItemInfo() {
        return item;
    }

    /**
     * Plain taps on the text balloon land here and do nothing; link taps arrive through the
     * helper's click callback.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * A field initializer runs before the constructor body, so this callback exists before
     * initViews and the first bind.
     */
    private ClickCallback itemClickListener = new TypeRightTextItemClickListener(this);

    @Override
    public void setIcon(Bitmap bitmap) {

        // The badge rule is the same as in the voice row: isOnline for received messages,
        // isVerified for sent ones. item must be bound first.
        if (item.ackCode == 2) {
            icon.setKolVisibility(activity.isOnline() ? VISIBLE : GONE);
        } else {
            icon.setKolVisibility(activity.isVerified() ? VISIBLE : GONE);
        }
        icon.setImageBitmap(bitmap);
    }

    @Override
    public void setMessageState(MessageState state) {
        // LOADING and any other unlisted state hide the progress view.
        if (state == MessageState.NORMAL) {
            progress.hide();
        } else if (state == MessageState.SEND_FAIL) {
            progress.showFailed();
        } else if (state == MessageState.SENDING) {
            progress.showSending();
        } else {
            progress.hide();
        }
    }

    @Override
    public void setMqttChatMsg(ChatMessage item) {
        this.item = item;
        if (item == null) {
            return;
        }
        icon.setUserId(item.ackCode == 2 ? activity.getReceiverId() : activity.getClientId());
        // getLtResId returns 0 when the text is not a known smiley. Any nonzero id switches the
        // row to the image and hides the text.
        int smileyResId = new SmileyParser(getContext()).getLtResId(item.extraData);
        if (smileyResId == 0) {
            contentText.setVisibility(VISIBLE);
            contentText.setText(item.extraData);
            // A new helper on every bind, with its link options set before it attaches here.
            CommentTextHelper helper = CommentTextHelper.create();
            helper.setSmileyEnabled(true);
            helper.setLinkColor(-1);
            helper.setHighlightColor(0xFFFFFF);
            helper.attachTo(contentText);
            helper.setClickCallback(itemClickListener);
            gifItem.setVisibility(GONE);
        } else {
            contentText.setVisibility(GONE);
            gifItem.setImageResource(smileyResId);
            gifItem.setVisibility(VISIBLE);
        }
        // The time is set in both branches, whatever is shown.
        timeView.setTime(item.timestamp);
    }

    /**
     * The handler that link taps are sent to; if it is null, link taps are dropped.
     */
    public void setOnOpenListener(ChatInputListener chatListener) {
        this.chatListener = chatListener;
    }

    private void initViews(Context context) {
        // The activity is needed for the avatar ids, the badge state and the message handler, so
        // any other context is rejected.
        if (!(context instanceof ChatActivity)) {
            throw new IllegalArgumentException("the context must be ChatActivity");
        }
        activity = (ChatActivity) context;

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
        contentLayout = new RelativeLayout(context);
        contentLayout.setId(R.id.chatpage_content);
        addView(contentLayout, layoutParams);


        // 添加头像
        layoutParams = new LayoutParams(CommonUtils.scaleWidth(80), CommonUtils.scaleWidth(80));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = CommonUtils.scaleWidth(20);
        icon = new IconView(context);
        icon.setId(R.id.chatpage_icon);
        contentLayout.addView(icon, layoutParams);

        // 添加文本容器
        FrameLayout contentContainer = new FrameLayout(context);
        contentContainer.setId(R.id.chatpage_contantcontainer);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.LEFT_OF, icon.getId());
        layoutParams.rightMargin = CommonUtils.scaleWidth(20);
        contentLayout.addView(contentContainer, layoutParams);
        // 添加文本
        gifItem = new GifItem(context);
        gifItem.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(CommonUtils.scaleBaseWidth(250), CommonUtils.scaleBaseWidth(250));
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        contentContainer.addView(gifItem, params);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        contentText = new TextView(context);
        contentText.setTextColor(Color.WHITE);
        // The text wraps at this maximum width instead of pushing the avatar off the row.
        contentText.setMaxWidth(CommonUtils.scaleBaseWidth(470));
        contentText.setGravity(Gravity.CENTER_VERTICAL);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        contentText.setBackgroundResource(R.drawable.chat_r_balloom);
        CommonUtils.applyBackgroundFilter(contentText);
        // Clicks are routed to the empty onClick above.
        contentText.setOnClickListener(this);
        contentContainer.addView(contentText, layoutParams1);


        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, contentContainer.getId());
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = CommonUtils.scaleWidth(10);
        progress = new MessageProgress(context);
        contentLayout.addView(progress, layoutParams);
        progress.setOnFailClickListener(new TextMenuClickListener(this));

        // The image offers only delete, since there is no text to copy; the text offers both copy
        // and delete.
        gifItem.setOnLongClickListener(new TypeRightTextLongClickListener(this));
        contentText.setOnLongClickListener(new TypeRightTextMenuListener(this));


        // The handler is taken from the activity only after all views exist.
        setOnOpenListener(activity.getMessageHandler());
    }

    @Override
    public void setTimeVisible(boolean selected) {
        timeView.setVisibility(selected ? VISIBLE : GONE);
    }
}
