/*
 * Confirm-dialog action reached from VideoShareBlogCallback. Whatever the flag, it tries to open
 * Weibo through the page two holders up and shows a toast when Weibo cannot be opened.
 */
package cn.garmevio.lightApp06;

import my.zaldeZo.R;

class VideoShareLoginCheck implements BeautyVideoSharePage.ShareActionCallback
{
    final VideoShareBlogCallback holder;

    VideoShareLoginCheck(VideoShareBlogCallback p) {
        this.holder = p;
    }

    @Override
    public void onResult(boolean flag) {
        if (!this.holder.holder.page.openWeibo()) {
            android.widget.Toast.makeText(this.holder.holder.page.getContext(), this.holder.holder.page.getContext().getResources().getString(R.string.share_weibo_not_installed), android.widget.Toast.LENGTH_LONG).show();
        }
    }
}
