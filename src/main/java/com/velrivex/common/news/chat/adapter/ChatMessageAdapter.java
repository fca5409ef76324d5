/*
 * Turns a list of ChatMessage records into chat rows for an Android list view. getView gets each
 * row from getItemView. getItemView classifies the message with getItemType, reuses the recycled
 * view when it is already the matching row class, and otherwise calls createItemView. Both paths
 * fill the row through bindItemState. Whether ackCode is 2 chooses both the avatar bitmap and the
 * left or right row class, and whether msg.name is in selectedIds decides if the row shows its
 * time. The final row gets extra bottom padding so it sits clear of the list's bottom edge.
 */
package com.velrivex.common.news.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velrivex.common.news.chat.module.MessageState;
import com.velrivex.common.news.chat.module.TypeLeftConsult;
import com.velrivex.common.news.chat.module.TypeLeftImage;
import com.velrivex.common.news.chat.module.TypeLeftSound;
import com.velrivex.common.news.chat.module.TypeLeftText;
import com.velrivex.common.news.chat.module.TypeRightConsult;
import com.velrivex.common.news.chat.module.TypeRightImage;
import com.velrivex.common.news.chat.module.TypeRightSound;
import com.velrivex.common.news.chat.module.TypeRightText;
import com.velrivex.common.news.chat.module.TypeTipsMessage;
import com.velrivex.common.news.chat.view.ChatItemView;
import com.velrivex.utils.CommonUtils;
import com.taltabex.chat.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {
    /**
     * Kept exactly as passed, not copied, so it is the list that getCount and getView read. A null
     * argument is replaced with an empty list.
     */
    private List<ChatMessage> messages;
    private Context context;
    /**
     * Names of messages whose time label is shown, matched against ChatMessage.name with contains.
     * A null argument becomes an empty list, so every message is then unselected.
     */
    private List<String> selectedIds;

    /**
     * Avatar for messages whose ackCode is 2; peerAvatar is used for every other ackCode.
     */
    private Bitmap selfAvatar;
    private Bitmap peerAvatar;

    public ChatMessageAdapter(Context context, List<ChatMessage> messages, List<String> selectedIds, Bitmap selfAvatar, Bitmap peerAvatar) {
        this.context = context;
        this.messages = messages;
        this.selectedIds = selectedIds;
        this.selfAvatar = selfAvatar;
        this.peerAvatar = peerAvatar;
        if (this.messages == null) {
            this.messages = new ArrayList<>();
        }
        if (this.selectedIds == null) {
            this.selectedIds = new ArrayList<>();
        }
    }

    /**
     * Affects only rows bound after this call, because nothing here asks the list to redraw; the
     * same holds for setPeerAvatar.
     */
    public void setSelfAvatar(Bitmap selfAvatar) {
        this.selfAvatar = selfAvatar;
    }

    public void setPeerAvatar(Bitmap peerAvatar) {
        this.peerAvatar = peerAvatar;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the list throw, as List.get does.
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the message.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage msg = messages.get(position);

        View view = getItemView(msg, convertView);
        if (view != null) {
            // Padding is set on both branches because a recycled view that was once the last row
            // would otherwise keep its extra bottom space. The last row gets
            // CommonUtils.scaleWidth(60) below it.
            if (position == messages.size() - 1) {
                int padding = CommonUtils.scaleWidth(60);
                view.setPadding(0, 0, 0, padding);
            } else {
                view.setPadding(0, 0, 0, 0);
            }
        }
        return view;
    }


    // Reuses convertView when it already has the right item class, otherwise builds a new one
    private View getItemView(ChatMessage msg, View convertView) {
        final int type = getItemType(msg);
        Bitmap avatar;
        // ackCode 2 picks selfAvatar, and the same test in getItemType sends such messages to the
        // left-hand row types 1, 3 and 5.
        if (msg.ackCode == 2) {
            avatar = selfAvatar;
        } else {
            avatar = peerAvatar;
        }

        // select becomes the row's time visibility, so a message named in selectedIds shows its
        // time.
        boolean select = selectedIds.contains(msg.name);
        View itemView;
        if (convertView == null) {
            itemView = createItemView(msg, type, select, avatar);
        } else {
            // Reuse needs the recycled view's class to match the type. For example, a
            // TypeRightText handed in for a type-5 message fails the instanceof test, so a new
            // TypeLeftImage is built instead.
            switch (type) {
                case 1:
                    if (convertView instanceof TypeLeftText) {
                        itemView = convertView;
                        bindItemState((TypeLeftText) itemView, select, msg, avatar);
                    } else {
                        itemView = createItemView(msg, type, select, avatar);
                    }
                    break;
                case 2:
                    if (convertView instanceof TypeRightText) {
                        itemView = convertView;
                        bindItemState((TypeRightText) itemView, select, msg, avatar);
                    } else {
                        itemView = createItemView(msg, type, select, avatar);
                    }
                    break;
                case 3:
                    if (convertView instanceof TypeLeftSound) {
                        itemView = convertView;
                        bindItemState((TypeLeftSound) itemView, select, msg, avatar);
                    } else {
                        itemView = createItemView(msg, type, select, avatar);
                    }
                    break;
                case 4:
                    if (convertView instanceof TypeRightSound) {
                        itemView = convertView;
                        bindItemState((TypeRightSound) itemView, select, msg, avatar);
                    } else {
                        itemView = createItemView(msg, type, select, avatar);
                    }
                    break;
                case 5:
                    if (convertView instanceof TypeLeftImage) {
                        itemView = convertView;
                        bindItemState((TypeLeftImage) itemView, select, msg, avatar);
                    } else {
                        itemView = createItemView(msg, type, select, avatar);
                    }
                    break;
                case 6:
                    if (convertView instanceof TypeRightImage) {
                        itemView = convertView;
                        bindItemState((TypeRightImage) itemView, select, msg, avatar);
                    } else {
                        itemView = createItemView(msg, type, select, avatar);
                    }
                    break;
                case 11:
                    if (convertView instanceof TypeLeftConsult) {
                        itemView = convertView;
                        bindItemState((TypeLeftConsult) itemView, select, msg, avatar);
                    } else {
                        itemView = createItemView(msg, type, select, avatar);
                    }
                    break;
                case 12:
                    if (convertView instanceof TypeRightConsult) {
                        itemView = convertView;
                        bindItemState((TypeRightConsult) itemView, select, msg, avatar);
                    } else {
                        itemView = createItemView(msg, type, select, avatar);
                    }
                    break;
                case 14:
                    if (convertView instanceof TypeTipsMessage) {
                        itemView = convertView;
                        bindItemState((TypeTipsMessage) itemView, select, msg, avatar);
                    } else {
                        itemView = createItemView(msg, type, select, avatar);
                    }
                    break;
                // Types without a case get a fresh placeholder row instead of the recycled view.
                default:
                    itemView = createItemView(msg, type, select, avatar);
                    break;
            }
        }
        return itemView;
    }

    /**
     * Builds and binds a new row for the given type. For types without a case, such as 0, it
     * returns an empty placeholder view and sets no tag.
     */
    private View createItemView(ChatMessage msg, int type, boolean select, Bitmap avatar) {
        ChatItemView chatItemView = null;
        View view = null;

        switch (type) {
            case 1:
                chatItemView = new TypeLeftText(context);
                view = (TypeLeftText) chatItemView;
                bindItemState(chatItemView, select, msg, avatar);
                break;
            case 2:
                chatItemView = new TypeRightText(context);
                view = (TypeRightText) chatItemView;
                bindItemState(chatItemView, select, msg, avatar);
                break;
            case 3:
                chatItemView = new TypeLeftSound(context);
                view = (TypeLeftSound) chatItemView;
                bindItemState(chatItemView, select, msg, avatar);
                break;
            case 4:
                chatItemView = new TypeRightSound(context);
                view = (TypeRightSound) chatItemView;
                bindItemState(chatItemView, select, msg, avatar);
                break;
            case 5:
                chatItemView = new TypeLeftImage(context);
                view = (TypeLeftImage) chatItemView;
                bindItemState(chatItemView, select, msg, avatar);
                break;
            case 6:
                chatItemView = new TypeRightImage(context);
                view = (TypeRightImage) chatItemView;
                bindItemState(chatItemView, select, msg, avatar);
                break;
            case 11:
                chatItemView = new TypeLeftConsult(context);
                view = (TypeLeftConsult) chatItemView;
                bindItemState(chatItemView, select, msg, avatar);
                break;
            case 12:
                chatItemView = new TypeRightConsult(context);
                view = (TypeRightConsult) chatItemView;
                bindItemState(chatItemView, select, msg, avatar);
                break;
            case 14:
                // Tips rows built here get only time visibility and the message, with no icon or
                // send state; those are set only when a recycled tips row goes through
                // bindItemState.
                TypeTipsMessage tipsMessage = new TypeTipsMessage(context);
                tipsMessage.setTimeVisible(select);
                tipsMessage.setMqttChatMsg(msg);
                chatItemView = tipsMessage;
                view = tipsMessage;
                break;
            default:
                view = new View(context);
                break;
        }
        if (chatItemView != null) {
            view.setTag(type);
        }
        return view;
    }

    /**
     * Sets the time label, message and avatar, then a send state derived from msg.version: 0 gives
     * SEND_FAIL, 2 gives SENDING, and any other value, such as 1, leaves NORMAL.
     */
    private void bindItemState(ChatItemView view, boolean select, ChatMessage msg, Bitmap avatar) {
        view.setTimeVisible(select);
        view.setMqttChatMsg(msg);
        view.setIcon(avatar);
        MessageState state = MessageState.NORMAL;
        switch (msg.version) {
            case 0:
                state = MessageState.SEND_FAIL;
                break;
            case 2:
                state = MessageState.SENDING;
                break;
        }
        view.setMessageState(state);
    }

    /**
     * Maps msg.text and the sender side to a row type. "text", "sound" and "image" give 1, 3 and 5
     * when ackCode is 2, and 2, 4 and 6 otherwise; "tips" gives 14; anything else gives 0. For
     * example, an "image" message with ackCode 3 gives 6. msg.text must not be null, since equals
     * is called on it.
     */
    private int getItemType(ChatMessage msg) {
        int type;
        if (msg.text.equals("text")) {
            if (msg.ackCode == 2) {
                type = 1;
            } else {
                type = 2;
            }
        } else if (msg.text.equals("sound")) {
            if (msg.ackCode == 2) {
                type = 3;
            } else {
                type = 4;
            }
        } else if (msg.text.equals("image")) {
            if (msg.ackCode == 2) {
                type = 5;
            } else {
                type = 6;
            }
        } else if (msg.text.equals("tips")) {
            type = 14;
        } else {
            type = 0;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 15;
    }
}
