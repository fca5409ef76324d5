/*
 * Shows the emoji panel and switches the emoji button to its selected icon with the default color
 * filter. This is the reverse of what EmojiFocusListener does when the input gains focus.
 */
package com.velrivex.common.threaddetail.threadreply;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;
import android.view.View;

class ShowEmojiRunnable
    implements Runnable
{
    public void run()
    {
        CommonUtils.applyDefaultFilter(page.getContext(), page.emojiButton);
        page.emojiButton.setImageResource( R.drawable.chat_page_emoji_selected_btn_normal);
        page.emojiLayout.setVisibility(View.VISIBLE);
    }
    ShowEmojiRunnable(ReplyListPage page1)
    {
        page = page1;
    }
    final ReplyListPage page;
}
