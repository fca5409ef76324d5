/*
 * Closes the comment screen by finishing the activity when the title bar's back button is tapped.
 */
package com.velrivex.common.news.comment;

import android.view.View;

class CommentBackClickListener implements View.OnClickListener {
    final CommentActivity activity;

    CommentBackClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
