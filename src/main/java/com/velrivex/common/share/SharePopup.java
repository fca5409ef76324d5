/*
 * Wraps a ShareMoreView in a full-screen PopupWindow. The setters pass share data, content
 * visibility, extra items and the page straight to the view. show opens the popup at the bottom of
 * the anchor's window and dims the window to 0.7 alpha. Dismissal goes through
 * ShareDialogDismissListener, which releases the view, calls the DismissCallback and later
 * restores alpha. The context, showing flag and handler are package-visible because those listener
 * classes read and change them.
 */
package com.velrivex.common.share;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import cn.garmevio.communitylib.R;

import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.ShareInfo;
import com.velrivex.common.bean.mine.MineInfo;
import com.velrivex.utils.CommonUtils;

import java.util.List;

public class SharePopup {

    Context context;

    /**
     * Created once in the constructor and reused across every show.
     */
    ShareMoreView shareMoreView;

    private PopupWindow popupWindow;

    DismissCallback dismissCallback;

    /**
     * Set in show and cleared only by RestoreAlphaTask, so a repeated show before that task runs
     * is ignored.
     */
    boolean showing = false;

    /**
     * Created with the popup, so it posts to the looper of the thread that constructed it; it runs
     * the delayed alpha restore.
     */
    Handler handler = new Handler();


    public SharePopup(Context context) {
        this.context = context;
        shareMoreView = new ShareMoreView(context);
        shareMoreView.setShareCallback(new ShareActionHandler(this));
    }

    /**
     * Only asks the view to refresh its card; it does not dismiss the popup.
     */
    public void hideShareMore() {
        if (shareMoreView != null) {
            shareMoreView.refreshCard();
        }
    }

    public interface DismissCallback {
        void onDismiss();
    }

    public void setShareInfo(ShareInfo shareInfo) {
        shareMoreView.setShareInfo(shareInfo);
    }

    public void setShareInfo(MineInfo mineInfo, List<ArticleDetailInfo> list) {
        shareMoreView.setShareInfo(mineInfo, list);
    }

    public void setShareInfo(ArticleDetailInfo articleDetailInfo) {
        shareMoreView.setShareInfo(articleDetailInfo);
    }

    public void setContentVisibility(boolean topVisible, boolean bottomVisible) {
        shareMoreView.setShareContentVisibility(topVisible, bottomVisible);
    }

    public void addShareItem(int iconResId, String name, View.OnClickListener listener) {
        shareMoreView.addShareItem(iconResId, name, listener);
    }

    public void setPage(int page) {
        shareMoreView.setPageIn(page);
    }

    /**
     * Safe to call before show, when no window exists yet.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

    }


    public void show(View view) {
        // A null anchor is ignored, as is any call made while the popup is still marked as
        // showing.
        if (!showing && view != null) {
            showing = true;
            // Each show builds a new window; -1 is MATCH_PARENT for both width and height.
            popupWindow = new PopupWindow(-1, -1);
            popupWindow.setContentView(shareMoreView);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.popwin_anim_style);

            // Gravity 80 is Gravity.BOTTOM.
            popupWindow.showAtLocation(view, 80, 0, 0);
            CommonUtils.setWindowAlpha(Float.valueOf(0.7f), context);

            // The listener is attached to this window only, so each new window gets its own.
            popupWindow.setOnDismissListener(new ShareDialogDismissListener(this));

        }
    }


    public void release() {

    }

}
