/*
 * Applies a checked user profile to the chat screen: title text, online flag, receiver avatar and
 * block state. Only a profile whose userName equals receiverId changes the title, avatar and block
 * state, while the online flag is set from any non-null profile.
 */
package com.velrivex.common.news.chat;

import com.taltabex.chat.model.UserProfile;

class ChatInfoRunnable implements Runnable {
    final ChatInfoListener owner;
    final UserProfile info;

    ChatInfoRunnable(ChatInfoListener owner, UserProfile info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        UserProfile userProfile = this.info;
        // The title takes avatarUrl when it is non-null, not the text "null" and non-empty;
        // otherwise it falls back to userName.
        if (userProfile == null || !userProfile.userName.equals(owner.activity.receiverId) || this.info.avatarUrl == null || "null".equals(this.info.avatarUrl) || owner.activity.chatView.titleView == null || this.info.avatarUrl.length() <= 0) {
            UserProfile userProfile2 = this.info;
            if (userProfile2 != null && userProfile2.userName.equals(owner.activity.receiverId) && owner.activity.chatView.titleView != null) {
                owner.activity.chatView.titleView.setText(this.info.userName);
            }
        } else {
            owner.activity.chatView.titleView.setText(this.info.avatarUrl);
        }
        UserProfile userProfile3 = this.info;
        // Level 1 turns the online flag on; no other level turns it off here.
        if (userProfile3 != null && userProfile3.level == 1) {
            owner.activity.isOnline = true;
            owner.activity.refreshItemIcons();
        }
        if (this.info != null && this.info.userName.equals(owner.activity.receiverId)) {
            // userId is stored in receiverAvatarUrl before loading, the same field
            // AvatarBitmapTarget compares its key against.
            owner.activity.receiverAvatarUrl = this.info.userId;
            owner.activity.loadAvatar(owner.activity.receiverAvatarUrl);
        }
        UserProfile userProfile4 = this.info;
        if (userProfile4 != null && userProfile4.userName.equals(owner.activity.receiverId)) {
            // An age of 1 sets the blocked flag; any other value clears it.
            owner.activity.isBlocked = this.info.age == 1;
        }
    }
}
