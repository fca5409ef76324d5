/*
 * On every focus change, whichever view it concerns, the content field's hint is cleared when the
 * field holds text and restored to the page's hintText when it is empty.
 */
package cn.garmevio.share;

import android.view.View;

class SendBlogFocusListener implements View.OnFocusChangeListener {


    final SendBlogPage page;


    SendBlogFocusListener(SendBlogPage page) {
        super();
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String content = this.page.contentInput.getText().toString();
        if (content != null && content.length() > 0) {
            this.page.contentInput.setHint("");
        } else {
            this.page.contentInput.setHint(this.page.hintText);
        }
    }
}
