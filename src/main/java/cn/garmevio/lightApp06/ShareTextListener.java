/*
 * Follows edits to the share text and shows a toast on share errors.
 */
package cn.garmevio.lightApp06;

import android.view.View;
import android.widget.Toast;

import my.zaldeZo.R;

class ShareTextListener implements BeautyVideoSharePage.ShareTextCallback {


    final SharePageCallback owner;

    ShareTextListener(SharePageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onShareTextChanged(String text) {
        owner.pageHolder.page.shareText = text;
        // Switches the page from default to custom text only on the first edit that differs from
        // the channel's default text, and swaps the visible views. Nothing here switches back if
        // the default text is typed again later.
        if (!owner.pageHolder.page.isSameText(owner.pageHolder.page.shareText, owner.pageHolder.page.getDefaultText(owner.pageHolder.page.shareChannel)) && owner.pageHolder.page.isDefaultText) {
            owner.pageHolder.page.isDefaultText = false;
            owner.pageHolder.page.keepDefaultText = false;
            owner.pageHolder.page.customTextView.setVisibility(View.VISIBLE);
            owner.pageHolder.page.defaultTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShareError() {
        Toast.makeText(owner.pageHolder.page.getContext(), owner.pageHolder.page.getResources().getString(R.string.shareerror), Toast.LENGTH_LONG).show();
    }
}
