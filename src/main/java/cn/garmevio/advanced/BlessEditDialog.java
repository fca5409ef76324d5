/*
 * Hosts a BlessEditLayout in a dialog sized from the screen width and passes its results to an
 * EditCallback. The layout calls back through its dialog field into confirm or submit, and each
 * notifies the callback and dismisses. A cancel is reported as onConfirm. Closing by either path
 * releases the layout and clears the link both ways, so setInputText does nothing afterwards.
 */
package cn.garmevio.advanced;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

import cn.garmevio.tianutils.ShareData;

public class BlessEditDialog extends Dialog {
    /**
     * Optional: each notification checks for null, so a dialog without a callback just closes.
     */
    public EditCallback callback = null;
    public BlessEditLayout editLayout;

    public interface EditCallback {
        void onConfirm();

        void onSubmit(String text, String number);
    }

    public BlessEditDialog(Context context) {
        super(context);
        initLayout(context);
    }

    public BlessEditDialog(Context context, int theme) {
        super(context, theme);
        initLayout(context);
    }

    public BlessEditDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initLayout(context);
    }

    /**
     * Every constructor calls this after super, so editLayout exists before any public method
     * runs. Example: if m_screenWidth / m_resScale is 320, scale is about 0.889 and both sizes
     * shrink by that factor, while 400 gives 1.11, which is clamped to 1.
     */
    protected void initLayout(Context context) {
        RelativeLayout.LayoutParams params2;
        // scale relative to a 360dp-wide screen, never enlarged
        float scale = ShareData.m_screenWidth / ShareData.m_resScale / 360.0F;
        if (scale > 1.0F) {
            scale = 1.0F;
        }
        int content_width = (int) (ShareData.PxToDpi_xhdpi(653) * scale);
        int content_height = (int) (ShareData.PxToDpi_xhdpi(443) * scale);
        params2 = new RelativeLayout.LayoutParams(content_width, content_height);
        editLayout = new BlessEditLayout(context);
        editLayout.dialog = this;
        // cancel() releases the layout before super.cancel() runs this listener, so the dismiss
        // here finds editLayout null and only closes the window.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onConfirm();
                }
                dismiss();
            }
        });
        setContentView(editLayout, params2);
    }

    public void setOnLoginOkListener(EditCallback cb) {
        callback = cb;
    }

    public void setInputText(String text) {
        if (editLayout != null) {
            editLayout.setInputText(text);
        }
    }

    public void confirm() {
        if (callback != null) {
            callback.onConfirm();
        }
        dismiss();
    }

    public void submit(String text, String number) {
        if (callback != null) {
            callback.onSubmit(text, number);
        }
        dismiss();
    }

    /**
     * Releases the layout before calling super, so the cancel listener and its dismiss see null
     * and the layout is released only once.
     */
    @Override
    public void cancel() {
        if (editLayout != null) {
            editLayout.release();
            editLayout.dialog = null;
            editLayout = null;
        }

        super.cancel();
    }

    @Override
    public void dismiss() {
        if (editLayout != null) {
            editLayout.release();
            editLayout.dialog = null;
            editLayout = null;
        }

        super.dismiss();
    }
}
