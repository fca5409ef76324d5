package cn.garmevio.share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import my.zaldeZo.R;

/**
 * Dialog whose showInfo takes a title and a body text: it holds a RegisterOkFrame, and showInfo
 * closes it and tells the title and the text.
 */
public class ShareDialog2 extends Dialog {

    protected RegisterOkFrame frame;

    public void showInfo(String title, String text) {
        dismiss();
        new AlertDialog.Builder(getContext()).setTitle(title).setMessage(text).setPositiveButton(R.string.share_ok, null).show();
    }

    public ShareDialog2(Context context) {
        super(context);
        frame = new RegisterOkFrame(context);
        frame.dialog = this;
        setContentView(frame);
    }
}
