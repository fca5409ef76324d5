package com.velrivex.common.friendbytag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The share card of ShareFromFriendShow (share_from_friend_show): picture, author, text and QR
 * code, which the page draws into the bitmap that it shares.
 */
public class New_View extends LinearLayout {

    public New_View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
