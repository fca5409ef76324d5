/*
 * Acts on one EmojiPage from messages handled on the given looper. It reads pageIndicator,
 * pageCount and pagerAdapter from the page when each message arrives, not when it is sent. What 1
 * redraws the indicator, and what 2 builds one more grid page.
 */
package com.velrivex.ctrls;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velrivex.utils.CommonUtils;

/**
 * Emoji 页面指示点 Handler
 *
 * <p>负责绘制页面指示点（圆点），支持初始化和选中状态更新</p>
 *
 * <p>消息类型：</p>
 * <ul>
 *   <li>1 - 重新生成指示点，arg1 为选中项</li>
 *   <li>2 - 更新选中状态</li>
 * </ul>
 */
class EmojiIndicatorHandler extends Handler
{
    /** emoji页面实例引用 */
    final EmojiPage page;

    EmojiIndicatorHandler(EmojiPage emojiPage, Looper looper)
    {
        super(looper);
        this.page = emojiPage;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        int totalCount;
        switch (message.what)
        {
            // Every dot is rebuilt from scratch, so this can be sent again after pageCount or the
            // selection changes. Nothing happens when the page has no indicator container.
            case 1:
                if (page.pageIndicator != null)
                {
                    page.pageIndicator.removeAllViews();

                    totalCount = page.pageCount;
                    for (int i = 0; i < totalCount; i++)
                    {
                        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(CommonUtils.scaleWidth(30),
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        rl.addRule(RelativeLayout.CENTER_VERTICAL);
                        ImageView imageView = new ImageView(page.getContext());
                        // Ids start at 1 so that each dot can anchor to the previous dot's id i,
                        // because RelativeLayout reads an anchor of 0 as no rule. For example, dot
                        // i=2 gets id 3 and sits right of id 2.
                        imageView.setId(i + 1);
                        if (i != 0)
                        {
                            rl.addRule(RelativeLayout.RIGHT_OF, i);
                        }
                        // Only the dot whose index equals arg1 gets indicate_1. With 3 pages and
                        // arg1 1, the second dot is lit.
                        if (i == message.arg1)
                        {
                            imageView.setImageResource(cn.garmevio.communitylib.R.drawable.indicate_1);
                        }
                        else
                        {
                            imageView.setImageResource(cn.garmevio.communitylib.R.drawable.indicate_2);
                        }
                        page.pageIndicator.addView(imageView, rl);
                    }
                }
                break;
            case 2:
                // Here arg1 is a page index. A grid is added and the adapter notified only below
                // pageCount, so arg1 3 with pageCount 3 does nothing.
                totalCount = message.arg1;
                if (totalCount < page.pageCount)
                {
                    page.addGrid(message.arg1);
                    page.pagerAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
