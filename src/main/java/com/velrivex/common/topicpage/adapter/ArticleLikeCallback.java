/*
 * Listener that an article row in OpusListAdapter receives as its like listener. When the row
 * reports an action, it writes the new count and like flag into the article's stats and actions.
 * It then stores that article back as the opusData of the adapter item at the captured position.
 */
package com.velrivex.common.topicpage.adapter;

import android.view.View;

import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.OpusListInfo;
import com.velrivex.common.meetpage.holder.OpusItemListener;

class ArticleLikeCallback implements OpusItemListener {
    final OpusListAdapter adapter;
    final ArticleDetailInfo info;
    final int position;
            ArticleLikeCallback(OpusListAdapter adapter, ArticleDetailInfo info, int position) {
                this.adapter = adapter;
                this.info = info;
                this.position = position;
            }

            @Override
            public void onItemAction(View v, String count, int isLike) {
                info.stats.like_count = count;
                info.actions.is_like = isLike;
                // The position is fixed when the row is bound, so this write targets whatever item
                // sits at that index in the adapter's list when the callback fires.
                adapter.items.get(position).opusData = info;
            }

        }
