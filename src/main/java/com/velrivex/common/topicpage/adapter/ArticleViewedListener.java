/*
 * Action listener that OpusListAdapter sets on each article row. It appends the row's bound
 * position to the adapter's likedPositions, which decides the follow button state on later binds.
 */
package com.velrivex.common.topicpage.adapter;

import com.velrivex.common.meetpage.holder.OpusArticleHolder;

class ArticleViewedListener implements OpusArticleHolder.ActionListener {
    final OpusListAdapter adapter;
    final int position;
            ArticleViewedListener(OpusListAdapter adapter, int position) {
                this.adapter = adapter;
                this.position = position;
            }

            @Override
            public void onAction() {
                // Duplicates are not filtered, but the adapter only checks membership, so repeated
                // actions have the same effect as one.
                adapter.likedPositions.add(position);
            }
        }
