/*
 * Wraps a FullscreenDialog around an inflated layout holding a message, an OK button area and a
 * cancel text. The setters are chained calls that change the views directly. Setting the message
 * registers a ButtonTextLayoutListener that resizes the message view after layout. Taps are routed
 * through OkTouchListener and CancelClickListener, which read the package-visible callback and
 * view fields.
 */
package cn.garmevio.cloudalbumlibs.api;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import cn.garmevio.cloudalbumlibs.R;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.widget.FullscreenDialog;

public class ConfirmDialog {

    public interface ConfirmDialogCallback {

        void onOkClicked();

        void onCancelClicked();
    }

    /**
     * Package-visible so both listeners can read it at tap time. If it is null, OK and cancel taps
     * are ignored.
     */
    ConfirmDialogCallback callback;
    private FullscreenDialog dialog;
    private Context context;

    /**
     * Left package-visible for ButtonTextLayoutListener, which changes its layout params.
     */
    TextView messageView;
    private ImageView buttonBackground;
    private TextView okText;
    /**
     * OkTouchListener checks this reference to confirm that a click came from the OK area.
     */
    View okButtonLayout;
    private TextView cancelText;

    private int dialogWidth;
    private int dialogHeight;
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView attaches it.
     */
    private View.OnTouchListener touchListener = new OkTouchListener(this);

    public ConfirmDialog(Context context, int dialogWidth, int dialogHeight) {
        this.context = context;
        this.dialogWidth = dialogWidth;
        // Only the width has a default. WRAP_CONTENT becomes a scaled 569, and the height is kept
        // exactly as given, even WRAP_CONTENT or MATCH_PARENT.
        if (dialogWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
            this.dialogWidth = ScreenUtils.scale(569);
        }
        this.dialogHeight = dialogHeight;
        // Has to run after the fields above are set, because it reads the context and both
        // dimensions.
        this.initView();
    }

    /**
     * Every call adds a new listener. Each one removes itself after its first layout pass, so
     * setting the message repeatedly does not pile up active listeners.
     */
    private void addLayoutListener() {
        // the line count is only known after the message view has been laid out
        this.messageView.getViewTreeObserver().addOnGlobalLayoutListener(new ButtonTextLayoutListener(this));
    }

    private void initView() {
        this.dialog = new FullscreenDialog(this.context);
        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setDimAmount(0.5f);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        this.dialog.setCornerRadius(ScreenUtils.scale(32));
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View contentView = inflater.inflate(R.layout.cloud_album_dialog_layout, null);
        if (this.dialog != null) {
            Drawable background = this.dialog.createBackground(Color.WHITE);
            contentView.setBackgroundDrawable(background);
        }
        this.messageView = (TextView) contentView.findViewById(R.id.tv_message);
        this.okButtonLayout = contentView.findViewById(R.id.fl_ok);
        this.buttonBackground = (ImageView) contentView.findViewById(R.id.iv_button_bg);
        this.okText = (TextView) contentView.findViewById(R.id.tv_ok);
        // OK uses a touch listener that also gives press feedback, while cancel uses a plain click
        // listener.
        this.okButtonLayout.setOnTouchListener(this.touchListener);
        this.cancelText = (TextView) contentView.findViewById(R.id.tv_cancel);
        this.cancelText.setOnClickListener(new CancelClickListener(this));
        // The content params use the width and height resolved in the constructor.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.dialogWidth, this.dialogHeight);
        this.dialog.addContent(contentView, layoutParams);
    }

    public ConfirmDialog setCancelable(boolean prop) {
        if (this.dialog != null) {
            this.dialog.setCancelable(prop);
        }
        return this;
    }

    /**
     * Adding the listener after setting the text lets the height follow the line count of the new
     * text.
     */
    public ConfirmDialog setMessageRes(@StringRes int resId) {
        this.messageView.setText(resId);
        this.addLayoutListener();
        return this;
    }

    public ConfirmDialog setOkTextRes(@StringRes int resId) {
        this.okText.setText(resId);
        return this;
    }

    public ConfirmDialog setMessage(String text) {
        this.messageView.setText(text);
        this.addLayoutListener();
        return this;
    }

    public ImageView getButtonBackground() {
        return this.buttonBackground;
    }

    public ConfirmDialog setCancelTextRes(@StringRes int cancelTextRes) {
        this.cancelText.setText(cancelTextRes);
        return this;
    }

    public ConfirmDialog setCallback(ConfirmDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Neither show nor dismiss checks state. They call the wrapped dialog directly.
     */
    public void show() {
        this.dialog.show();
    }

    public void dismiss() {
        this.dialog.dismiss();
    }
}
