/*
 * Vertical LinearLayout base for the album frames. It holds the shared action bar, content view,
 * dialog and user credentials, which subclasses supply through the two abstract getters.
 */
package cn.garmevio.cloudalbumlibs;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import cn.garmevio.cloudalbumlibs.view.ActionBar;
import cn.garmevio.cloudalbumlibs.view.widget.NotificationDialog;

public abstract class BaseAlbumFrame extends LinearLayout {

    protected ActionBar actionBar;
    public NotificationDialog dialog;
    protected View contentView;
    protected Handler handler;


    public String userId;
    public String accessToken;

    protected abstract String getAccessToken();

    protected abstract String getUserId();

    public BaseAlbumFrame(Context context) {
        super(context);
        // A clickable frame consumes taps, so they do not fall through to views beneath it.
        this.setClickable(true);
        this.setBackgroundColor(Color.parseColor("#f0f0f0"));
        this.setOrientation(VERTICAL);
        // new Handler() binds to the constructing thread's Looper, so the frame must be built on a
        // thread that has one.
        handler = new Handler();

    }

    public void showDialog(NotificationDialog.DialogParams params) {
        // A null params is ignored and any earlier dialog stays in the field; otherwise each call
        // replaces it with a new vertical-style dialog and shows it.
        if (params != null) {
            this.dialog = new NotificationDialog(getContext(), NotificationDialog.DialogLayoutStyle.VERTICAL_STYLE, params);
            this.dialog.show();
        }

    }


}
