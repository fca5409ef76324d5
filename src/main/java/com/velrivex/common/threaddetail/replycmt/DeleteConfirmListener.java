/*
 * Runs when the delete confirmation is accepted. It records the pressed reply as replyInfo, asks
 * the presenter to delete that post, then clears pressedReply.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
    final DeleteMenuClickListener menu;

    DeleteConfirmListener(DeleteMenuClickListener menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        this.menu.note.replyInfo = this.menu.note.pressedReply;
        this.menu.note.presenter.deletePost(this.menu.note.pressedReply.post_id);
        this.menu.note.pressedReply = null;
    }
}
