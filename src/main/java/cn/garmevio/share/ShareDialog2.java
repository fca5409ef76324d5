package cn.garmevio.share;

import android.app.Dialog;

/**
 * Dialog whose showInfo takes a title and a body text.
 */
public class ShareDialog2 extends Dialog {


    public void showInfo(String title, String text) {
        throw null;
    }

    protected ShareDialog2() {
        super(null);
    }
}
