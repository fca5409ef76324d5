/*
 * Builds a confirm dialog's content in code, stacked in a FrameLayout: the caller's bitmap becomes
 * the view's own background, a full-size dim view covers it, and a centred card holds the title,
 * message and confirm button. setInfo fills the card after construction. release clears the
 * background drawable and recycles the bitmap, so the bitmap passed in belongs to this view from
 * then on and must not be used after release.
 */
package cn.garmevio.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

/**
 * A confirm dialog's view: the page behind it (the glass background, may be null) under a dim
 * layer, and a white card with a title, a message and a confirm button. The dialog that holds it
 * calls release when it goes, which frees the background.
 */
public class DialogView2 extends FrameLayout {

    /**
     * Kept so release can recycle it; null when none was given or after release.
     */
    private Bitmap background;

    private TextView title;

    private TextView message;

    TextView confirmButton;

    public DialogView2(Context context, Bitmap background) {
        super(context);
        this.background = background;
        if (background != null) {
            setBackgroundDrawable(new BitmapDrawable(getResources(), background));
        }
        View dim = new View(context);
        // An alpha of 0x99 is about 60% opaque black, which dims the page behind the card.
        dim.setBackgroundColor(0x99000000);
        addView(dim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        float density = getResources().getDisplayMetrics().density;
        // All sizes scale with density: at density 2.0 the padding is 40 px and the card 560 px
        // wide, while the card's bottom padding and the vertical padding of the message and button
        // are 20 px each.
        int pad = (int) (20 * density);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(0xffffffff);
        card.setPadding(pad, pad, pad, pad / 2);
        LayoutParams cardParams = new LayoutParams((int) (280 * density), LayoutParams.WRAP_CONTENT);
        cardParams.gravity = Gravity.CENTER;
        addView(card, cardParams);

        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        title.setTextColor(0xff333333);
        card.addView(title);

        message = new TextView(context);
        message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        message.setTextColor(0xff666666);
        message.setPadding(0, pad / 2, 0, pad / 2);
        card.addView(message);

        confirmButton = new TextView(context);
        confirmButton.setText(R.string.ensure);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        confirmButton.setTextColor(0xffff6b8f);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(0, pad / 2, 0, pad / 2);
        card.addView(confirmButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The listener replaces any earlier one on the confirm button.
     */
    public void setInfo(String titleText, String msg, View.OnClickListener listener) {
        title.setText(titleText);
        message.setText(msg);
        confirmButton.setOnClickListener(listener);
    }

    public void release() {
        // The drawable is dropped before the bitmap is recycled so the view never draws a recycled
        // bitmap; nulling the field makes a second release do nothing.
        setBackgroundDrawable(null);
        if (background != null) {
            background.recycle();
            background = null;
        }
    }
}
