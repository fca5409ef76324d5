package cn.garmevio.share;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class DialogView extends FrameLayout {


    private ImageView icon;

    private TextView title;

    private TextView confirmButton;


    /**
     * Both branches show the icon, and `success` only picks the image. The listener replaces any
     * earlier one on the confirm button.
     */
    public void setInfo(boolean success, String msg, View.OnClickListener listener) {
        if (success) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(2131235284);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(2131235283);
        }
        title.setText(msg);
        confirmButton.setOnClickListener(listener);
    }

    protected DialogView() {
        super(null);
    }
}
