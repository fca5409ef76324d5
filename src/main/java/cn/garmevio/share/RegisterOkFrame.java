/*
 * Lays out the frame in code on a white background: the message centred near the top and, below
 * it, a full-width row of two equal buttons, cancel on the left and OK on the right. Both buttons
 * share one RegisterOkClickListener built with this frame. dialog, infoTitle and infoText are
 * public fields for outside code to set; the constructor leaves them null.
 */
package cn.garmevio.share;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;
import my.zaldeZo.R;

/**
 * The frame that tells a registered account, built in code like RegisterFrame: its text and the OK
 * and cancel buttons (RegisterOkClickListener). OK shows the account's info (infoTitle, infoText)
 * through the frame's dialog, cancel closes it.
 */
public class RegisterOkFrame extends FrameLayout {

    protected TextView okBtn;
    protected TextView cancelBtn;
    protected TextView messageText;
    public ShareDialog2 dialog = null;
    public String infoTitle;
    public String infoText;

    public RegisterOkFrame(Context context) {
        super(context);
        // initViews is protected and called from the constructor, so a subclass override runs
        // before that subclass's own fields are initialised.
        initViews(context);
    }

    protected void initViews(Context context) {
        setBackgroundColor(0xFFFFFFFF);
        RegisterOkClickListener listener = new RegisterOkClickListener(this);

        messageText = new TextView(context);
        messageText.setTextColor(0xFF333333);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        messageText.setText(R.string.registerok_text);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // Offsets are in ScreenUtils.toPx units: the message's top is at 87 and the button row
        // spans 200 to 278, which leaves 113 for the message's height.
        params.topMargin = ScreenUtils.toPx(87);
        addView(messageText, params);

        LinearLayout buttons = new LinearLayout(context);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPx(78));
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.topMargin = ScreenUtils.toPx(200);
        addView(buttons, params);

        cancelBtn = makeButton(context, R.string.cancel, 0xFFB2B2B2);
        // Zero width with weight 1 on both buttons splits the row evenly, whatever the label
        // lengths.
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        cancelBtn.setOnClickListener(listener);
        okBtn = makeButton(context, R.string.share_ok, 0xFF2BB673);
        buttons.addView(okBtn, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        okBtn.setOnClickListener(listener);
    }

    /**
     * Only the background colour differs between the buttons; the text is always white, 16dip and
     * centred.
     */
    private TextView makeButton(Context context, int text, int color) {
        TextView btn = new TextView(context);
        btn.setText(text);
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(0xFFFFFFFF);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        btn.setBackgroundColor(color);
        return btn;
    }
}
