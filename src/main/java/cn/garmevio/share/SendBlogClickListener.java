/*
 * Dispatches SendBlogPage's buttons. Back and send report 0 and 1 to the page's callback when one
 * is set. The topic button hides the input before showing the topic list, and the hash-tag button
 * inserts "##" as a topic.
 */
package cn.garmevio.share;

import android.view.View;

class SendBlogClickListener implements View.OnClickListener {


    final SendBlogPage page;


    SendBlogClickListener(SendBlogPage page) {
        super();
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == this.page.backBtn) {
            if (this.page.callback != null) {
                this.page.callback.onButtonClick(0);
            }
        } else if (v == this.page.sendBtn) {
            if (this.page.callback != null) {
                this.page.callback.onButtonClick(1);
            }
        } else if (v == this.page.topicBtn) {
            this.page.hideInput();
            this.page.showTopics();
        } else if (v == this.page.hashTagBtn) {
            this.page.insertTopic("##");
        }
    }
}
