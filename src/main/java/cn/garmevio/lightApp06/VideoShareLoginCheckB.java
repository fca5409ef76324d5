package cn.garmevio.lightApp06;

/**
 * Like VideoShareLoginCheck but holds ShareClickListener directly. The flag is ignored.
 */
class VideoShareLoginCheckB implements BeautyVideoSharePage.ShareActionCallback
{
    final ShareClickListener holder;

    VideoShareLoginCheckB(ShareClickListener p) {
        this.holder = p;
    }

    @Override
    public void onResult(boolean flag) {
        if (!this.holder.page.openWeibo()) {
            android.widget.Toast.makeText(this.holder.page.getContext(), this.holder.page.getContext().getResources().getString(2131822140), android.widget.Toast.LENGTH_LONG).show();
        }
    }
}
