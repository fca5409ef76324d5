/*
 * Frame layout whose setInfo fills in a status icon, a message and the confirm button's click
 * listener.
 */
package cn.garmevio.share;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import my.zaldeZo.R;

public class DialogView extends FrameLayout {


    private ImageView icon;

    private TextView title;

    private TextView confirmButton;


    public void setInfo(boolean success, String msg, View.OnClickListener listener) {
        // Both branches make the icon visible; success only chooses between the success and fail
        // drawables.
        if (success) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.sharepage_dialog_success);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.sharepage_dialog_fail);
        }
        title.setText(msg);
        confirmButton.setOnClickListener(listener);
    }

    protected DialogView() {
        super(null);
    }
}
