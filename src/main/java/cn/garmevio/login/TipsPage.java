/*
 * Covers its parent with a full-size overlay that holds a centered rounded card. The card has a
 * title area, a confirm button on a theme-tinted image and a cancel text below it. Every
 * constructor builds the same views through initViews, both buttons route to one click listener
 * built with this page, and the overlay root has its own click listener. Callers set texts with
 * setTexts, pick a backdrop with setBackground and add the page to a layout with attachTo, which
 * also stores the callback.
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
import cn.garmevio.home.home4.Home4Page;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.DrawableUtils;

public class TipsPage extends FrameLayout {
    protected Callback2 callback;
    protected LinearLayout container;
    protected TextView titleText;
    protected TextView confirmButton = null;
    protected TextView cancelButton = null;
    protected FrameLayout parent = null;
    /**
     * Both buttons and clickCancel share this listener, so a cancel from code takes the same path
     * as a tap.
     */
    View.OnClickListener clickListener = new TipsPageClickListener(this);

    public interface Callback2 {
        void onConfirm();

        void onCancel();
    }

    public TipsPage(Context context) {
        super(context);
        initViews();
    }

    public TipsPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TipsPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        FrameLayout.LayoutParams params = null;
        this.container = new LinearLayout(getContext());
        this.container.setOrientation(LinearLayout.VERTICAL);
        // The card's width is fixed at getRealPixel(569) and its height wraps the children. Its
        // params are read back to add center gravity before the card is added.
        this.container.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getRealPixel(569), FrameLayout.LayoutParams.WRAP_CONTENT));
        params = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        params.gravity = Gravity.CENTER;
        this.container.setLayoutParams(params);
        addView(this.container);
        this.container.setBackgroundDrawable(DrawableUtils.createRoundRectDrawable(-1, ScreenUtils.getRealPixel(30)));
        this.titleText = new TextView(getContext());
        this.container.addView(this.titleText);
        // The title area has a fixed width and height; setTexts can change only the height.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ScreenUtils.getRealPixel(450), ScreenUtils.getRealPixel(185));
        linearParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.titleText.setLayoutParams(linearParams);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        this.titleText.setTextColor(-13421773);
        this.titleText.setGravity(Gravity.CENTER);
        this.confirmButton = new TextView(getContext());
        this.container.addView(this.confirmButton);
        linearParams = new LinearLayout.LayoutParams(ScreenUtils.getRealPixel(418), ScreenUtils.getRealPixel(78));
        linearParams.gravity = 49;
        this.confirmButton.setLayoutParams(linearParams);
        this.confirmButton.setTextColor(Color.WHITE);
        this.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        this.confirmButton.setText(getContext().getResources().getString(R.string.userinfo_tips_confirm));
        this.confirmButton.getPaint().setFakeBoldText(true);
        // The button image is tinted for the current theme before it becomes the confirm
        // background.
        Bitmap bt = BitmapFactory.decodeResource(getResources(), R.drawable.dialog_big_button);
        Bitmap themeTintBmp = ImageUtils2.themeTintBitmap(getContext(), bt);
        BitmapDrawable background = new BitmapDrawable(themeTintBmp);
        this.confirmButton.setBackgroundDrawable(background);
        this.confirmButton.setGravity(Gravity.CENTER);
        this.confirmButton.setOnClickListener(this.clickListener);
        this.cancelButton = new TextView(getContext());
        this.container.addView(this.cancelButton);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = 49;
        linearParams.topMargin = ScreenUtils.getRealPixel(20);
        linearParams.bottomMargin = ScreenUtils.getRealPixel(20);
        this.cancelButton.setLayoutParams(linearParams);
        this.cancelButton.setTextColor(-6710887);
        this.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        this.cancelButton.getPaint().setFakeBoldText(true);
        this.cancelButton.setText(getContext().getResources().getString(R.string.userinfo_tips_cancel));
        this.cancelButton.setGravity(Gravity.CENTER);
        this.cancelButton.setOnClickListener(this.clickListener);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A click listener on the root makes the whole overlay clickable, so taps outside the card
        // are consumed instead of reaching the views beneath.
        setOnClickListener(new TipsPageNoopClickListener(this));
    }

    public void clickCancel() {
        if (this.clickListener != null) {
            this.clickListener.onClick(this.cancelButton);
        }
    }

    public void setTexts(String titleStr, String leftStr, String rightStr, int titleH) {
        if (this.titleText != null) {
            // A titleH of -1 keeps the current title height; any other value replaces it.
            if (titleH != -1) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.titleText.getLayoutParams();
                params.height = titleH;
                this.titleText.setLayoutParams(params);
            }
            this.titleText.setText(titleStr);
        }
        if (this.confirmButton != null) {
            this.confirmButton.setText(leftStr);
        }
        if (this.cancelButton != null) {
            this.cancelButton.setText(rightStr);
        }
        // A null string hides its button with GONE, and nothing here makes it visible again, so a
        // later call with text leaves it hidden.
        if (leftStr == null && this.confirmButton != null) {
            this.confirmButton.setVisibility(View.GONE);
        }
        if (rightStr == null && this.cancelButton != null) {
            this.cancelButton.setVisibility(View.GONE);
        }
    }

    public void setBackground(Bitmap bmp) {
        // The backdrop is chosen in this order: the given bitmap, then the file at
        // Home4Page.backgroundPath, then the bundled big_bg drawable.
        if (bmp != null) {
            setBackgroundDrawable(new BitmapDrawable(bmp));
        } else if (Home4Page.backgroundPath != null) {
            setBackgroundDrawable(new BitmapDrawable(Utils.DecodeFile(false, Home4Page.backgroundPath, null, false)));
        } else {
            setBackgroundResource(R.drawable.big_bg);
        }
    }

    public void attachTo(FrameLayout l, Callback2 callback) {
        this.parent = l;
        // Adding the page while it already has a parent makes addView throw, so it must be removed
        // before attaching again.
        this.parent.addView(this);
        // A null callback keeps the one already stored rather than clearing it.
        if (callback != null) {
            this.callback = callback;
        }
    }
}
