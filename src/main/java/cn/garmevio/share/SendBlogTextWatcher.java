/*
 * Warns with a toast when the blog text reaches 140 characters.
 */
package cn.garmevio.share;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;
import my.zaldeZo.R;

class SendBlogTextWatcher implements TextWatcher {
    final SendBlogPage page;

    SendBlogTextWatcher(SendBlogPage page) {

        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check reads the field's full length rather than the change, and it blocks nothing.
        // Each edit at 140 or more, such as typing the 141st character, shows the toast again.
        if (this.page.contentInput.getText().length() >= 140) {
            Toast.makeText((Activity) this.page.getContext(), this.page.getContext().getResources().getString(R.string.sendblog_text_limit), Toast.LENGTH_LONG).show();
        }
    }
}
