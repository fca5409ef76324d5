/*
 * When the reply input gains focus, hides the emoji panel, clears emojiShown and resets the emoji
 * button to its normal icon with no color filter, undoing ShowEmojiRunnable. Losing focus changes
 * nothing.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.view.View;

import cn.garmevio.communitylib.R;

class EmojiFocusListener
    implements View.OnFocusChangeListener
{
    EmojiFocusListener(ReplyListPage page1)
    {
        page = page1;
    }
    public void onFocusChange(View v, boolean haveFocus)
    {
        if (haveFocus)
        {
            page.emojiShown = false;
            page.emojiLayout.setVisibility(View.GONE);
            page.emojiButton.clearColorFilter();
            page.emojiButton.setImageResource( R.drawable.framework_emoji_icon_normal);
        }
    }
    final ReplyListPage page;
}
