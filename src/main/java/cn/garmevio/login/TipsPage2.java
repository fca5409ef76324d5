/*
 * Covers its parent with a full-size overlay that holds a centered rounded card with a title, a
 * centered message and a single confirm button on a theme-tinted image. All three constructors
 * build the same views through initViews. The confirm button routes to a click listener built with
 * this page. No method here sets the title or message text or the callback.
 */
package cn.garmevio.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.util.TypedValue;
import android.graphics.Color;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.DrawableUtils;

public class TipsPage2 extends FrameLayout {
    protected Callback2 callback;
    protected LinearLayout container;
    protected TextView messageText;
    protected TextView titleText;
    protected TextView confirmButton = null;
    protected TextView subtitleText = null;
    protected FrameLayout parent = null;
    View.OnClickListener clickListener = new TipsPage2ClickListener(this);

    public interface Callback2 {
        void onConfirm();

        void onCancel();
    }

    public TipsPage2(Context context) {
        super(context);
        initViews();
    }

    public TipsPage2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TipsPage2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        FrameLayout.LayoutParams params = null;
        this.container = new LinearLayout(getContext());
        this.container.setOrientation(LinearLayout.VERTICAL);
        // The card is getRealPixel(569) wide with a wrapping height, and it is centered in the
        // overlay through gravity added to its params.
        this.container.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getRealPixel(569), FrameLayout.LayoutParams.WRAP_CONTENT));
        params = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        params.gravity = Gravity.CENTER;
        this.container.setLayoutParams(params);
        addView(this.container);
        this.container.setBackgroundDrawable(DrawableUtils.createRoundRectDrawable(-1, ScreenUtils.getRealPixel(30)));
        this.titleText = new TextView(getContext());
        this.container.addView(this.titleText);
        // The title wraps its text and sits getRealPixel(30) below the card's top, so the card's
        // height follows the title and message lengths.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER_HORIZONTAL;
        linearParams.topMargin = ScreenUtils.getRealPixel(30);
        this.titleText.setLayoutParams(linearParams);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.5f);
        this.titleText.setTextColor(-13421773);
        this.messageText = new TextView(getContext());
        this.container.addView(this.messageText);
        // The message width is fixed at getRealPixel(460) and its height wraps, so long messages
        // wrap onto more lines and grow the card.
        linearParams = new LinearLayout.LayoutParams(ScreenUtils.getRealPixel(460), LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER_HORIZONTAL;
        linearParams.topMargin = ScreenUtils.getRealPixel(20);
        linearParams.bottomMargin = ScreenUtils.getRealPixel(45);
        this.messageText.setLayoutParams(linearParams);
        this.messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        this.messageText.setTextColor(-13421773);
        this.messageText.setGravity(Gravity.CENTER);
        this.confirmButton = new TextView(getContext());
        this.container.addView(this.confirmButton);
        linearParams = new LinearLayout.LayoutParams(ScreenUtils.getRealPixel(418), ScreenUtils.getRealPixel(78));
        linearParams.gravity = 49;
        // With no view after it, this bottom margin sets the space between the button and the
        // card's lower edge.
        linearParams.bottomMargin = ScreenUtils.getRealPixel(45);
        this.confirmButton.setLayoutParams(linearParams);
        this.confirmButton.setTextColor(Color.WHITE);
        this.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        this.confirmButton.setText(getContext().getResources().getString(R.string.userinfo_tips_confirm2));
        this.confirmButton.getPaint().setFakeBoldText(true);
        Bitmap bt = BitmapFactory.decodeResource(getResources(), R.drawable.dialog_big_button);
        // The button image is tinted for the current theme before use as the background.
        Bitmap themeTintBmp = ImageUtils2.themeTintBitmap(getContext(), bt);
        BitmapDrawable background = new BitmapDrawable(themeTintBmp);
        this.confirmButton.setBackgroundDrawable(background);
        this.confirmButton.setGravity(Gravity.CENTER);
        this.confirmButton.setOnClickListener(this.clickListener);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The root's own click listener makes the overlay clickable, so taps outside the card do
        // not reach views below.
        setOnClickListener(new TipsPage2NoopClickListener(this));
    }
}
